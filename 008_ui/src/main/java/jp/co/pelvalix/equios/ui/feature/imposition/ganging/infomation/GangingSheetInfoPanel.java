/*
 * Defines the sheet information panel for ganging imposition as a two-column table of item names
 * and their contents, shown in the inherited scroll pane. The column definitions, stored under the
 * GUI property key, are created once and then drive the table model, which gets one column per
 * definition in the same order.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.infomation;

import java.awt.BorderLayout;

import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.DoubleLineTextRenderer;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoPanel;

/**
 * 連携イメージイメージ面付場：「面情報」パネル
 */
public class GangingSheetInfoPanel extends SignatureInfoPanel{

	/** GUIプロパティ取得用キー */
	private static final String KEY_GUI_PROP = "Info.Imposition.GangingSheet";

	/** テーブルモデル */
	private GangingSheetInfoTableModel mTableModel;

	/** テーブル既定情報取得 */
	private TableDefaultInfo mTableDefInfo;

	/**
	 * コンストラクタ。
	 */
	public GangingSheetInfoPanel() {

		init();
	}

	/**
	 * 初期化。
	 */
	private void init(){
		setLayout(new BorderLayout());
		add(getScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * テーブルモデルを取得。
	 *
	 * @return テーブルモデル
	 */
	@Override
	public GangingSheetInfoTableModel getTableModel(){

		if(mTableModel == null){

			mTableModel = new GangingSheetInfoTableModel();
			// Columns are added in the order they were defined, so index 0 is the item name and
			// index 1 the contents.
			for (int i = 0; i < getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(getTableDefaulInfo().getColumnData(i).getName());
			}
		}

		return mTableModel;
	}

	/** {@inheritDoc} */
	@Override
	public TableDefaultInfo getTableDefaulInfo(){

		if(mTableDefInfo == null){

			mTableDefInfo = new TableDefaultInfo(KEY_GUI_PROP);
			// Item names use a renderer that can show two lines of text; the name column is 200
			// wide and the contents column 300.
			mTableDefInfo.addColumnData("word.ItemName", 200, true, new DoubleLineTextRenderer(), null);
			mTableDefInfo.addColumnData("word.Contents", 300, true, new DefaultTableRendererEx(), null);
		}

		return mTableDefInfo;
	}

}
