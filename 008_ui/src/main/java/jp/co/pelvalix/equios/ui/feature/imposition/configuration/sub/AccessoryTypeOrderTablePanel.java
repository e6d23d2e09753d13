/*
 * Provides the concrete setup for the accessory order panel: one fixed GUI property key and, for
 * each layer, a lazily created type-order model whose columns come from lazily created column
 * info.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.common.bean.table.TableDefaultInfo;

/**
 * 付属物（種類）の順序設定画面
 *
 * @see AccessoryOrderTablePanel
 */

public class AccessoryTypeOrderTablePanel extends AccessoryOrderTablePanel {

	/** GUIプロパティキー */
	private static final String KEY_GUI_PROP = "Info.Imposition.Configuration.Accessory";

	/**
	 * インスタンス生成.
	 *
	 * @param help 情報ヘルプ項目
	 */
	public AccessoryTypeOrderTablePanel(LineHelp help) {
		super(help);
	}


	@Override
	public String getGUIProp() {
		return KEY_GUI_PROP;
	}

	@Override
	public AccessoryOrderTableModel getTblModelUpperOrder() {
		if (mTblModelUpperOrder == null) {
			mTblModelUpperOrder = new AccessoryTypeOrderTableModel();
			// The layer flag is set before the columns are added; column names are read from the
			// column info in order, and that info is created on first use, so the getters can be
			// called in any order.
			mTblModelUpperOrder.setMIsUpperLayer(true);

			// データカラム追加
			for (int i = 0; i < this.getTblInfoUpperOrder().getColumnDataCount(); i++) {
				mTblModelUpperOrder.addColumn(this.getTblInfoUpperOrder().getColumnData(i).getName());
			}
		}

		return mTblModelUpperOrder;
	}

	@Override
	public TableDefaultInfo getTblInfoUpperOrder() {
		if (mTblInfoUpperOrder == null) {
			mTblInfoUpperOrder = new TableDefaultInfo(KEY_GUI_PROP);
			// Both layers define the same two columns, word.Type and then word.BasePt, with
			// identical settings under the same GUI property key.
			mTblInfoUpperOrder.addColumnData("word.Type", 200, true, null, null);
			mTblInfoUpperOrder.addColumnData("word.BasePt", 200, true, null, null);

		}
		return mTblInfoUpperOrder;
	}

	@Override
	public AccessoryOrderTableModel getTblModelLowerOrder() {
		if (mTblModelLowerOrder == null) {
			mTblModelLowerOrder = new AccessoryTypeOrderTableModel();
			// The lower model differs from the upper only in its false layer flag.
			mTblModelLowerOrder.setMIsUpperLayer(false);

			// データカラム追加
			for (int i = 0; i < this.getTblInfoLowerOrder().getColumnDataCount(); i++) {
				mTblModelLowerOrder.addColumn(this.getTblInfoLowerOrder().getColumnData(i).getName());
			}
		}

		return mTblModelLowerOrder;
	}

	@Override
	public TableDefaultInfo getTblInfoLowerOrder() {
		if (mTblInfoLowerOrder == null) {
			mTblInfoLowerOrder = new TableDefaultInfo(KEY_GUI_PROP);
			mTblInfoLowerOrder.addColumnData("word.Type", 200, true, null, null);
			mTblInfoLowerOrder.addColumnData("word.BasePt", 200, true, null, null);
		}

		return mTblInfoLowerOrder;
	}

}
