/*
 * Supplies the column layouts and table models for the lower and upper accessory order tables.
 * Each layout has type, file name, base point and fold count columns, and the models copy their
 * column names from it. Everything is built on first request and cached in inherited fields.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryOrderTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryOrderTablePanel;

/**
 * <p>
 * 新しい面付け順設定テーブルパネル。<br>
 * <br>
 * </p>
 * 
 */
public class AccessoryIndividualOrderTablePanel extends AccessoryOrderTablePanel {

	/** 面付け順設定のGUIプロパティ */
	private static final String KEY_GUI_PROP = "Info.Imposition.AccessoryOrder";

	/** 
	 * コンストラクタ。 <br>
	 *
	 * @param aHelp チップヘルプ
	 */
	public AccessoryIndividualOrderTablePanel(LineHelp aHelp) {

		super(aHelp);

	}

	@Override
	public String getGUIProp() {
		return KEY_GUI_PROP;
	}

	@Override
	public TableDefaultInfo getTblInfoLowerOrder() {

		if (mTblInfoLowerOrder == null) {

			// Built once; later calls return the cached object, so these four columns are added
			// only once.
			mTblInfoLowerOrder = new TableDefaultInfo(KEY_GUI_PROP);

			// The widths are 150, 200, 150 and 50, in column order, and that order also fixes the
			// model's column indexes.
			mTblInfoLowerOrder.addColumnData("word.Type", 150,
					true, null, null); //種別
			mTblInfoLowerOrder.addColumnData("word.FileName", 200,
					true, null, null); //ファイル名
			mTblInfoLowerOrder.addColumnData("word.BasePt", 150,
					true, null, null); //基準位置
			mTblInfoLowerOrder.addColumnData("word.FoldNo", 50,
					true, null, null); //折り数
		}

		return mTblInfoLowerOrder;
	}

	@Override
	public TableDefaultInfo getTblInfoUpperOrder() {

		if (mTblInfoUpperOrder == null) {

			mTblInfoUpperOrder = new TableDefaultInfo(KEY_GUI_PROP);

			mTblInfoUpperOrder.addColumnData("word.Type", 150,
					true, null, null); //種別
			mTblInfoUpperOrder.addColumnData("word.FileName", 200,
					true, null, null); //ファイル名
			mTblInfoUpperOrder.addColumnData("word.BasePt", 150,
					true, null, null); //基準位置
			mTblInfoUpperOrder.addColumnData("word.FoldNo", 50,
					true, null, null); //折り数

		}

		return mTblInfoUpperOrder;
	}

	@Override
	public AccessoryOrderTableModel getTblModelLowerOrder() {

		if (mTblModelLowerOrder == null) {

			// The layer flag is the only difference from the upper model built in
			// getTblModelUpperOrder.
			mTblModelLowerOrder = new AccessoryIndividualOrderTableModel();
			mTblModelLowerOrder.setMIsUpperLayer(false);

			// Calling getTblInfoLowerOrder here builds the layout if needed, so the model can be
			// requested first. With four columns the loop runs col 0 to 3, adding one model column
			// per layout column.
			for (int col = 0; col < getTblInfoLowerOrder().getColumnDataCount(); col++) {
				mTblModelLowerOrder.addColumn(getTblInfoLowerOrder().getColumnData(col).getName());
			}
		}

		return mTblModelLowerOrder;

	}

	@Override
	public AccessoryOrderTableModel getTblModelUpperOrder() {

		if (mTblModelUpperOrder == null) {

			mTblModelUpperOrder = new AccessoryIndividualOrderTableModel();
			// Flagged as the upper layer and sized from the upper layout; otherwise the same as
			// the lower model.
			mTblModelUpperOrder.setMIsUpperLayer(true);

			for (int col = 0; col < getTblInfoUpperOrder().getColumnDataCount(); col++) {
				mTblModelUpperOrder.addColumn(getTblInfoUpperOrder().getColumnData(col).getName());
			}
		}

		return mTblModelUpperOrder;

	}

}
