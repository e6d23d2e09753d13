package jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit.action;

import jp.co.pelvalix.equios.ui.feature.imposition.normal.settingedit.NormalSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action.SettingAction;

/**
 * [h2]折設定タブ表示Action 。
 *
 */
public class FoldSettingAction extends SettingAction {

	/**
	 * Creates a new instance of the action.
	 * @param dlg 対象ダイアログ
	 */
	public FoldSettingAction(NormalSettingEditDlg dlg) {
		// Takes the fold board from the dialog's view when the action is created, not when it
		// runs.
		super(dlg, dlg.getView().getFoldBoard());
	}
}
