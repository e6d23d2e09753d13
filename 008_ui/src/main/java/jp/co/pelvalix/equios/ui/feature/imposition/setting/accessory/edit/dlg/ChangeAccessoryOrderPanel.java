/*
 * Accessory configuration panel whose order table is an AccessoryIndividualOrderTablePanel, giving
 * the change-order dialog the type, file name, base point and fold count columns.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.edit.dlg;

import jp.co.pelvalix.equios.ui.common.bean.help.LineHelp;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryConfigurationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.sub.AccessoryOrderTablePanel;

/**
 * <p>
 * 付物順設定パネルのクラス。<br>
 * <br>
 * </p>
 */
public class ChangeAccessoryOrderPanel extends AccessoryConfigurationPanel {

	/** 
	 * コンストラクタ。 <br>
	 *
	 * @param aHelp
	 */
	public ChangeAccessoryOrderPanel(LineHelp aHelp) {
		super(aHelp);
	}

	@Override
	public AccessoryOrderTablePanel getPnlAccessoryOrderTable() {
		// Overrides the inherited getter so the first call stores the individual order table panel
		// in the inherited field.
		if (mPnlAccessoryOrderTable == null) {
			mPnlAccessoryOrderTable = new AccessoryIndividualOrderTablePanel(null);
			mPnlAccessoryOrderTable.setOpaque(true);

		}
		return mPnlAccessoryOrderTable;
	}

}
