/*
 * Sends a process job approval to a server for each process job ID and reports the IDs the servers
 * did not accept. setArgumentList builds one server URL per ID, matched by index. run then builds
 * an approve progress JMF for each ID, submits it, and counts any non-zero return code or
 * exception as a failure.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.CommandScrApproveProgress;
import jp.co.pelvalix.egleg.jmfrw.part.ScrProgressParam;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;

/**
 * プロセスジョブ承認指示ジョブクラス.
 * 
 */
public class ProcJobApproveResponse extends AbstractJobResponse {
	
	/** クラス名. */
	private static final String CLASS_NAME  = "ProcJobApproveResponse";

	/** エイリアス. */
	private static final String ALIAS_FLC = "/flc";
	
	/** HTTPプロトコル. */
	private static final String HTTP_PROTOCOL = "http://";
	
	/** ポートのセパレータ. */
	public static final String PORT_SEPARATOR = ":";
	
	/** 各サーバURL. */
	private String[] mServerUrl;

	/** 処理JOB_ID配列. */
	private String[] mProcessJobIDArray;
	
	/** 送信元ID. */
	private String mSenderID;
	
	/** サーバJMFの送信者名. */
	private String mSenderName = null;
	
	/**
	 * Argument layout: 0 job ID array, 1 sender ID, 2 logical server names, 3 port numbers, and 4
	 * an optional sender name. Logical names and ports are paired by index.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void setArgumentList(List pArgs) {
		this.mProcessJobIDArray = (String[]) pArgs.get(0);
		this.mSenderID = (String) pArgs.get(1);
		
		String[] logicalName = (String[]) pArgs.get(2);
		List<String> logicalNameList = new ArrayList<String>();
		String[] portNo = (String[]) pArgs.get(3);
		for (int i = 0; i < logicalName.length; i++) {
			logicalNameList.add(HTTP_PROTOCOL + logicalName[i] + PORT_SEPARATOR + portNo[i] + ALIAS_FLC);
		}
		this.mServerUrl = logicalNameList.toArray(new String[0]);
		// 送信者名が指定されていれば設定する
		if (5 <= pArgs.size()) {
			this.mSenderName = (String) pArgs.get(4);
		}
	}
	
	/**
	 * CommandScrApproveProgressのJMF を作成します.
	 * 
	 * @param pQueueEntryID  QueueEntryID
	 * @return               JMF
	 * @throws Exception
	 */
	private String makeCommandScrApproveProgressJMFString(String pQueueEntryID) throws Exception {
		// A null ID gives a null JMF, which is passed to submitJMF.
		if (null == pQueueEntryID) {
			return null;
		}
		
		// リクエスト
        ScrProgressParam param = new ScrProgressParam();
        param.setQueueEntryID(pQueueEntryID); // QueueEntryID
        // Approval is reported per whole process job, and as successful.
        param.setApprovalUnit("ProcessJob"); // Job承認単位
        param.setIsSucceed(true); // 処理の成否

        // 登録
        CommandScrApproveProgress command = new CommandScrApproveProgress();
        command.setScrProgressParam(param);

        // JMFを作成
        JMFRoot root = new JMFRoot();
        root.addMessageList(command);
        root.setSenderID(this.mSenderID);
        // Without an explicit sender name, the server JMF sender name from FlcConfigMap is used.
        if (this.mSenderName == null) {
        	root.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
        } else {
        	root.setScrSenderName(mSenderName);
        }

        return root.exportJMFString();
    }

	/** {@inheritDoc} */
	public void run() {
		int jobIDLength = mProcessJobIDArray.length;
		double progress  = (double) 100 / jobIDLength;
		double percent = 0;
		ProgressDetail progressDetail = new ProgressDetail(CLASS_NAME);
		mProgressDetailList.add(progressDetail);
		ResponseDetail responseDetail = null;
		
		ArrayList<String> errorList = new ArrayList<String>();
		
		// 登録
		for (int i = 0; i < jobIDLength; i++) {
			// Cancellation is checked before each ID, so IDs already submitted are not rolled
			// back.
			if (PHASE_CANCEL == mPhase){
				responseDetail = new ResponseDetail(CLASS_NAME,
						ResponseDetail.EventType.CANCELED);
				mStatus = JobResponseInterface.Status.CANCELED;
				break;
			}

	        try {
		        String jmf = this.makeCommandScrApproveProgressJMFString(mProcessJobIDArray[i]);
				String responseJMF = submitJMF(jmf, mServerUrl[i]);
				// Failed IDs are collected rather than stopping the loop, so one bad server does
				// not block the rest.
				if (0 != getReturnCodeFromResponseJMF(responseJMF)) {
					errorList.add(mProcessJobIDArray[i]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				errorList.add(mProcessJobIDArray[i]);
			}
			percent += progress;
			progressDetail.setPercent((int) percent);

		}

		// Only a run that was not cancelled reaches COMPLETED, whether or not some IDs failed.
		if (null == responseDetail) {
			responseDetail = new ResponseDetail(CLASS_NAME,
					ResponseDetail.EventType.NORMAL);
			mPhase = PHASE_FINISHED;
			mStatus = JobResponseInterface.Status.COMPLETED;
		}
		// The extension list holds the failed IDs for the caller; it is attached to both completed
		// and cancelled results.
		responseDetail.setExtensionList(errorList);
		mResponseDetailList.add(responseDetail);
	}

}
