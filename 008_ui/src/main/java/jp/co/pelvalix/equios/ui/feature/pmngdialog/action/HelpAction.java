/*
 * Opens the online manual by handing the stored help path to the external HTML viewer and logging
 * the path first. A null path makes the action do nothing.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.unit.external.ExternalApplicationSelector;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ヘルプ表示アクションです.<br>
 */
public class HelpAction extends AbstractResourceImageAction {

	/**
	 * Reported as the source class in log messages.
	 */
	private String CLASS_NAME = "HelpAction";

	//ヘルプパス
	private String mHelpPath;

	public HelpAction(AbstractDirectoryManagerPanel panel, String helpPath) {
		// An empty authorization key is passed; the help path is kept unchanged for each click.
		super(panel, new AuthorizationKey());
		mHelpPath = helpPath;
	}

	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		return null;
	}

	@Override
	protected String getClassName() {
		return CLASS_NAME;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// With no help path neither the log entry nor the viewer call happens.
		if (mHelpPath != null) {
			LoggerHolder.getLogger().notice(new LogMessage("show Online Manual. : " + mHelpPath, "actionPerformed(ActionEvent)", this.getClassName()));
			ExternalApplicationSelector.viewHtml(mHelpPath);
		}
	}
}
