/*
 * Help menu action that opens the job detail page of the online manual through
 * ExternalApplicationSelector.viewHtml, writing verbose begin and end log entries around the call.
 * Its label is the word.DetailJob entry of the common language resource. It is built with a
 * no-argument AuthorizationKey rather than a function key like the one LaunchJobPropertyAction
 * uses.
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
 * <p>ヘルプメニュー: ジョブ詳細</p>
 */
public class HelpJobDetailAction extends AbstractAuthorizedAction {

	/**
	 * <p>
	 * ヘルプ -> マニュアル -> ジョブ詳細
	 * </p>
	 */
	public HelpJobDetailAction() {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/common/common.res").getProperty("word.DetailJob"));
	}

	/**
	 * オンラインマニュアルのジョブ詳細のページを表示する
	 */
	public void actionPerformed(ActionEvent arg0) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "HelpJobDetailAction"));
		// The event argument is never read, so every invocation opens the same page.
		ExternalApplicationSelector.viewHtml(OnlineManualPath.JOB_JOBDETAIL);
		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "HelpJobDetailAction"));
	}
}
