/*
 * Help menu action that shows the basic page-assignment page of the online manual through
 * ExternalApplicationSelector.viewHtml, logging verbose begin and end entries around the call. Its
 * label is read from the word.PageAssign entry of the common language resource, and it is
 * authorized with a no-argument AuthorizationKey.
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
 * <p>ヘルプメニュー: 基本面付け</p>
 */
public class HelpPageAssignAction extends AbstractAuthorizedAction {

	/**
	 * <p>
	 * ヘルプ -> マニュアル -> 基本面付け
	 * </p>
	 */
	public HelpPageAssignAction() {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/common/common.res").getProperty("word.PageAssign"));
	}

	/**
	 * オンラインマニュアルの基本面付けのページを表示する
	 */
	public void actionPerformed(ActionEvent arg0) {
		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "HelpPageAssignAction"));
		// The event argument is not used, so any trigger opens the same page.
		ExternalApplicationSelector.viewHtml(OnlineManualPath.JOB_PAGE_ASSIGN);
		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "HelpPageAssignAction"));
	}
}
