/*
 * Launcher action that opens the imposition manager as a modal, edit-only dialog owned by the
 * launcher frame, logging the start and end of the call.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.AbstractImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.imposition.dialog.ImpManagerDlg;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付け管理ダイアログを開くアクション
 *
 */
public class OpenImpManagerAction extends AbstractAuthorizedAction {

	/** ロケールリソース */
	private static LangResource mResource = LangResourceHolder.getResource("/feature/launcherframe/launcherframe.res");

	/**
	 * インスタンス化します
	 */
	public OpenImpManagerAction() {
		super(new AuthorizationKey(), mResource.getProperty("word.Imposition_Manager"));
	}

	/**
	 * ボタンが押されたときの挙動を定義します
	 */
	public void actionPerformed(ActionEvent e) {

    	LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "OpenImpManagerAction"));

    	// Besides the owner, the dialog receives a fresh ImpositionEditDlgFactory and two null
    	// arguments; a new dialog is created on every invocation.
    	ImpManagerDlg dlg = new ImpManagerDlg(LauncherFrameAccessor.getLauncherFrame(), new ImpositionEditDlgFactory(), null, null);
    	// EDITONLY is the same mode the fold catalog manager action uses. It is set before the
    	// dialog is shown because the blocking setVisible call below returns only when the dialog
    	// closes.
    	dlg.setMode(AbstractImpManagerDlg.MODE.EDITONLY);
    	dlg.setModal(true);
    	dlg.setVisible(true);

    	// Reached only after the user closes the dialog.
    	LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "OpenImpManagerAction"));

	}
}
