/*
 * Help menu action that opens the output-processing page of the online manual via
 * ExternalApplicationSelector.viewHtml, with verbose begin and end log entries around that single
 * call. The menu label comes from the word.PrintProcess entry of the common language resource.
 * Authorization uses a no-argument AuthorizationKey.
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
 * <p>ヘルプメニュー: 出力処理</p>
 */
public class HelpOutputAction extends AbstractAuthorizedAction {

	/**
	 * <p>
	 * ヘルプ -> マニュアル -> 出力処理
	 * </p>
	 */
	public HelpOutputAction() {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/common/common.res").getProperty("word.PrintProcess"));
	}

	/**
	 * オンラインマニュアルの出力処理のページを表示する
	 */
	public void actionPerformed(ActionEvent arg0) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "HelpOutputAction"));
		// The event argument is ignored, so each invocation shows the same manual page.
		ExternalApplicationSelector.viewHtml(OnlineManualPath.JOB_OUTPUT);
		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "HelpOutputAction"));
	}
}
