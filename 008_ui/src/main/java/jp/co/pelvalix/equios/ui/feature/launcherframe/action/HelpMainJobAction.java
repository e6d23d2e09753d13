/*
 * Help menu action that shows a manual page: each invocation writes a verbose begin marker, hands
 * OnlineManualPath.MAIN_JOBLIST to ExternalApplicationSelector.viewHtml, then writes an end
 * marker.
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
public class HelpMainJobAction extends AbstractAuthorizedAction {

	/**
	 * <p>
	 * oヘルプ -> ジョブ
	 * </p>
	 */
	public HelpMainJobAction() {
		// The label comes from the word.Job entry of the launcher frame resource, which is looked
		// up again each time an instance is built rather than being kept in a static field.
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/feature/launcherframe/launcherframe.res").getProperty("word.Job"));
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent arg0) {
    	LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "HelpMainJobAction"));
        
        // The action event is ignored; the page shown depends only on this constant, and the end
        // marker is written only if viewHtml returns normally.
        ExternalApplicationSelector.viewHtml(OnlineManualPath.MAIN_JOBLIST);
    	
    	LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "HelpMainJobAction"));
    	
	}

}
