/*
 * Ties the shared SettingAction to a free-layout dialog, using that dialog's free-layout board as
 * the board the action works on.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.action;

import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.FreeLayoutSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.SettingAction;

public class FreeLayoutSettingAction extends SettingAction {

	/**
	 * コンストラクタ
	 * @param dlg ダイアログ
	 */
	public FreeLayoutSettingAction(FreeLayoutSettingEditDlg dlg) {
		// getView() is called before the superclass constructor runs, so dlg must be non-null.
		super(dlg, dlg.getView().getFreeLayoutBoard());
	}

}
