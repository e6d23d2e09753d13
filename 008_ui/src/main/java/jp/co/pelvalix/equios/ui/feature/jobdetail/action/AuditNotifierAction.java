/*
 * Starts sending an audit to MIS from the job detail screen. It closes the open operation dialogs
 * and suspends the update watchers, then hands the job property to an AuditNotifier and calls
 * startNotifyAudit. The update watchers resume once that call returns.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.mis.AuditNotifier;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * MISへAuditを通知するアクション。
 * 
 */
public class AuditNotifierAction extends AbstractAuthorizedAction {
	
	/** 元画面 */
	private JobDetailFrame mFrame;

	/** 言語リソース */
	private static final LangResource mResource = 
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res");

	/**
	 * コンストラクタ
	 */
	public AuditNotifierAction(JobDetailFrame frame) {
		// Authorization uses a newly built AuthorizationKey, and the label and tooltip come from
		// word.AuditToMIS through getPropertyAdd3Period.
		super(new AuthorizationKey(), mResource.getPropertyAdd3Period("word.AuditToMIS"));
		this.putValue(SHORT_DESCRIPTION, mResource.getPropertyAdd3Period("word.AuditToMIS"));
		mFrame = frame;
	}

	/**
	 * MISへのAudit送信を開始する。
	 */
	public void actionPerformed(ActionEvent event) {
		// The begin and end entries are logged at notice level.
		LoggerHolder.getLogger().notice(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "AuditNotifierAction"));
		
		// 開いているダイアログ系をすべて閉じる。
		mFrame.closeAllOperationDialog();
		
		// UpdateWatcherの停止
		UpdateWatcherManager.getInstance().suspendAll();
		
		// MISへAudit送信
		final AuditNotifier notifier = new AuditNotifier(mFrame, mFrame.getJobDetailRepository().getJobProperty());
		
		// The watchers stay suspended for as long as this call runs and resume only after it
		// returns.
		notifier.startNotifyAudit();
		
		// UpdateWatcherの再開
		UpdateWatcherManager.getInstance().resumeAll();
		
		LoggerHolder.getLogger().notice(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)", "AuditNotifierAction"));
	}

}
