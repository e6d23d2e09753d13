/*
 * Launcher action that opens the plate and paper template manager as a modal dialog over the
 * launcher frame, supplying it with a new MediaTplEditorFactory and logging before and after.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MediaTplEditorFactory;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mediatpl.dialog.MediaTplManagerDlg;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 版・用紙テンプレート管理ダイアログを開くアクション
 *
 */
public class OpenMediaTplManagerAction extends AbstractAuthorizedAction {

	/** ロケールリソース */
	private static LangResource mResource = LangResourceHolder.getResource("/feature/launcherframe/launcherframe.res");

	/**
	 * インスタンス化します
	 */
	public OpenMediaTplManagerAction() {
		super(new AuthorizationKey(), mResource.getProperty("word.PlatePaperManager"));
	}

	/**
	 * ボタンが押されたときの挙動を定義します
	 */
	public void actionPerformed(ActionEvent e) {

    	LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "OpenMediaTplManagerAction"));

    	// Unlike the imposition and fold catalog manager actions, no mode is set here, so the
    	// dialog opens in whatever mode its constructor leaves it in.
    	MediaTplManagerDlg dlg = new MediaTplManagerDlg(LauncherFrameAccessor.getLauncherFrame(), new MediaTplEditorFactory());
    	// Set before setVisible so that the call below blocks until the dialog is closed; the end
    	// log entry therefore follows the close.
    	dlg.setModal(true);
    	dlg.setVisible(true);

    	LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "OpenMediaTplManagerAction"));

	}
}
