/*
 * Help menu action that shows the manual's top page, OnlineManualPath.MAIN_TOP_PAGE, via
 * ExternalApplicationSelector.viewHtml, with verbose log entries around the call.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.manual.OnlineManualPath;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/** 
 * <p>ヘルプメニュー </p>
 */
public class HelpMainTopAction extends AbstractAuthorizedAction {

	/**
	 * <p>
	 * oヘルプ -> トップページ
	 * </p>
	 */
	public HelpMainTopAction() {
		// Label key word.TopPage is read from the launcher frame resource each time an instance is
		// built.
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/feature/launcherframe/launcherframe.res").getProperty("word.TopPage"));
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent arg0) {
    	// These log entries give the class name as HelpTopAction, so search the logs for that
    	// string rather than for HelpMainTopAction.
    	LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "HelpTopAction"));
        
        ExternalApplicationSelector.viewHtml(OnlineManualPath.MAIN_TOP_PAGE);
    	
    	LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "HelpTopAction"));
    	
	}

}
