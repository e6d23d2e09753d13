/*
 * Help menu action that shows the about dialog over the launcher frame. Its label is the
 * word.VersionInfo entry of the common resource, not of the launcher frame resource the other help
 * actions read.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.bean.dialog.AboutDialog;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/** 
 * <p>ヘルプメニュー </p>
 */
public class VersionAction extends AbstractAuthorizedAction {

	/**
	 * <p>
	 * oヘルプ -> バージョン情報
	 * </p>
	 */
	public VersionAction() {
		super(new AuthorizationKey(),
				LangResourceHolder.getResource("/common/common.res").getProperty("word.VersionInfo"));
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent arg0) {
    	LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "VersionAction"));
        
    	// A new AboutDialog is created each time and not kept. Its modality is not set here, so
    	// whether setVisible blocks, and thus whether the end entry waits for the dialog to close,
    	// depends on the dialog itself.
    	new AboutDialog(LauncherFrameAccessor.getLauncherFrame()).setVisible(true);
    	
    	LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "VersionAction"));
    	
	}

}
