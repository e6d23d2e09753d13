/*
 * Help menu action that opens the file-registration page of the online manual through
 * ExternalApplicationSelector.viewHtml, with verbose begin and end log entries around the call.
 * The label is taken from the word.RegisterFile entry of the common language resource. The action
 * is created with a no-argument AuthorizationKey.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>ヘルプメニュー: ファイル登録</p>
 */
public class HelpRegisterFileAction extends AbstractAuthorizedAction {

	/**
	 * <p>
	 * ヘルプ -> マニュアル -> ファイル登録
	 * </p>
	 */
	public HelpRegisterFileAction() {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/common/common.res").getProperty("word.RegisterFile"));
	}

	/**
	 * オンラインマニュアルのファイル登録のページを表示する
	 */
	public void actionPerformed(ActionEvent arg0) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "HelpRegisterFileAction"));
		// The event argument is not read, so each invocation opens the same manual page.
		ExternalApplicationSelector.viewHtml(OnlineManualPath.JOB_REGISTER_FILE);
		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "HelpRegisterFileAction"));
	}
}
