/*
 * Closes the resource image dialog by sending a WINDOW_CLOSING event to the window that contains
 * the panel, so that window's own close handling runs as if the user had closed it, and then logs
 * the close. It needs no language or system resources and no response, so those getters return
 * null.
 */
package jp.co.pelvalix.equios.ui.feature.pmngdialog.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.dialog.AbstractDirectoryManagerPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 * ResourceImage操作ダイアログを閉じるアクションです.<br>
 */
public class CloseAction extends AbstractResourceImageAction {

	/**
	 * Reported as the source class in log messages.
	 */
	private String CLASS_NAME = "CloseAction"; 
	
	/**
	 * 
	 * コンストラクタ
	 * 
	 * @param panel ResourceImage操作パネル
	 */
	public CloseAction(AbstractDirectoryManagerPanel panel) {
		// An empty authorization key is passed.
		super(panel, new AuthorizationKey());
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// The window ancestor is looked up twice, once as the target and once as the event source,
		// and must be the same window both times.
		this.getWindowAncestor().dispatchEvent(new WindowEvent(this.getWindowAncestor(), WindowEvent.WINDOW_CLOSING));
		// The log entry is written after the closing event has been dispatched.
		LoggerHolder.getLogger().notice(new LogMessage("Close Dialog", "actionPerformed(ActionEvent)", this.getClassName()));
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction#getClassName()
	 */
	@Override
	protected String getClassName() {
		return CLASS_NAME;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction#getLangResource()
	 */
	@Override
	protected LangResource getLangResource() {
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction#getSyeResource()
	 */
	@Override
	protected SysResource getSyeResource() {
		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction#createResponse()
	 */
	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		return null;
	}
}
