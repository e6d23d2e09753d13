/*
 * Shows a signature's details as a two-column table of item name and contents, inside a scroll
 * pane in the centre of the panel. The column definitions, stored under KEY_GUI_PROP, and the
 * FreeLayoutSigInfoTableModel are each created on first request and then cached. The model takes
 * its column names from those definitions, so both getters share one column order.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.infomation;

import java.awt.BorderLayout;

import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.renderer.DefaultTableRendererEx;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.DoubleLineTextRenderer;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.SignatureInfoPanel;

/**
 * 各面の情報（面基本情報・印刷情報）表示パネル（テーブル）クラスです。<BR>
 * <BR>
 */
public class FreeLayoutSigInfoPanel extends SignatureInfoPanel {

	/**
	 * プロパティキー
	 */
	private static final String KEY_GUI_PROP = "Info.Imposition.FreeLayoutSig";

	/**
	 * テーブルモデル
	 */
	private FreeLayoutSigInfoTableModel mTableModel;

	/**
	 * テーブル別情報
	 */
	private TableDefaultInfo mTableDefInfo;

	/**
	 * コンストラクタ
	 */
	public FreeLayoutSigInfoPanel() {
		super();
		this.init();
	}

	/**
	 * 初期化:<BR>
	 * <BR>
	 */
	private void init() {
		this.setLayout(new BorderLayout());
		this.add(this.getScrollPane(), BorderLayout.CENTER);
	}

	/**
	 * テーブルモデルを取得します。<BR>
	 * @return テーブルモデル
	 */
	@Override
	public FreeLayoutSigInfoTableModel getTableModel() {

		if (mTableModel == null) {
			mTableModel = new FreeLayoutSigInfoTableModel();
			// Adds one model column per column-data entry, in the order the entries were
			// registered, so the item-name column comes before the contents column.
			for (int i = 0; i < this.getTableDefaulInfo().getColumnDataCount(); i++) {
				mTableModel.addColumn(this.getTableDefaulInfo().getColumnData(i).getName());
			}
		}

		return mTableModel;
	}

	/**
	 * 別情報を取得します。<BR>
	 * @return 別情報
	 */
	@Override
	public TableDefaultInfo getTableDefaulInfo() {

		if (mTableDefInfo == null) {
			mTableDefInfo = new TableDefaultInfo(KEY_GUI_PROP);
			// Item names are drawn with DoubleLineTextRenderer and contents with
			// DefaultTableRendererEx.
			mTableDefInfo.addColumnData("word.ItemName", 200, true, new DoubleLineTextRenderer(), null);
			mTableDefInfo.addColumnData("word.Contents", 300, true, new DefaultTableRendererEx(), null);
		}

		return mTableDefInfo;

	}
}
