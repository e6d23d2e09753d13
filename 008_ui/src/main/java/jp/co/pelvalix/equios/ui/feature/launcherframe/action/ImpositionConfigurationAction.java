/*
 * Opens the imposition configuration dialog over the launcher frame and, once the dialog closes,
 * records an operation log entry through a GatekeeperClientAccessor. Unlike the other launcher
 * actions here, it takes its authorization key from FunctionKeys for imposition configuration. It
 * reads its label from the imposition resource rather than the launcher frame resource, and the
 * same word.ImpConfig text also serves as the dialog title.
 */
package jp.co.pelvalix.equios.ui.feature.launcherframe.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.imposition.configuration.ImpositionConfigurationDlg;
import jp.co.pelvalix.equios.ui.feature.launcherframe.LauncherFrameAccessor;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/** 
 * 面付け設定ダイアログ呼び出しクラス<br>
 * 
 */
public class ImpositionConfigurationAction extends AbstractAuthorizedAction {

	/** ロケールリソース */
	private static LangResource mResource = LangResourceHolder.getResource("/feature/imposition/imposition.res");
	
	/**
	 * インスタンス化します<br />
	 * 権限は面付け設定権限を設定します<br />
	 */
	public ImpositionConfigurationAction() {
		super(FunctionKeys.getFunction_ImpositionConfiguration(), mResource.getProperty("word.ImpConfig"));
	}

	/**
	 * 面付け設定ダイアログを表示し、操作ログを記録します<br />
	 */
	public void actionPerformed(ActionEvent e) {

		LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "ImpositionConfigurationAction"));

		ImpositionConfigurationDlg dlg = new ImpositionConfigurationDlg(LauncherFrameAccessor.getLauncherFrame(), mResource.getProperty("word.ImpConfig") );
    	
    	// Modality is set before setVisible, so setVisible(true) blocks until the user closes the
    	// dialog, and everything below runs only after that.
    	dlg.setModal(true);           
    	dlg.setLocationRelativeTo(LauncherFrameAccessor.getLauncherFrame());        
    	
    	dlg.setVisible(true);
    	
    	LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "ImpositionConfigurationAction"));

    	GatekeeperClientAccessor accessor = new GatekeeperClientAccessor();
    	try {
			// The entry is written after the dialog has closed and carries the current user ID,
			// this host's local address, and the target URL joined with the WebDAV database path.
			// The arguments are evaluated before the call, so if the local host cannot be
			// resolved, the stack trace is printed and no entry is written.
			accessor.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM, null, "Imposition Configuration", "eqlog.ImpConfig.Open", null, "open imposition configuration", ClientRepository.getInstance().getLoginInfo().getUserID(), InetAddress.getLocalHost().getHostAddress(), ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
		} catch (UnknownHostException e1) {
			e1.printStackTrace();
		}
		
	}

}
