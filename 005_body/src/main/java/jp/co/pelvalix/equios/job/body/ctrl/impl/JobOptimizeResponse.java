/*
 * Runs a job-optimize request for a batch of jobs and records the outcome as progress and response
 * details. setArgumentList must be called first. It stores the sender URL, ID and IP and the
 * optimize models, and copies each model's job URL into mJobList. run then branches on
 * mRequestType. LOCK probes each job with a lock/unlock round trip through the gatekeeper and
 * reads its progress.xml, sorting jobs into mCanDeleteJobList or mNotDeleteJobList. DELETE sends
 * one ScrOptimizeJob JMF command per model and then unlocks, and CANCEL only unlocks; failed
 * optimize results gathered in mExtensionList go onto the final ResponseDetail.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrOptimizeJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrOptimizeJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrOptimizeJob;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.OptimizeJobModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.XMLManagerForProgress;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ最適化レスポンスクラスです。
 *
 */
public class JobOptimizeResponse extends JobDeleteResponse {

	/** ALIAS_JCI 定数 */
	private static final String ALIAS_JCI = "jci";

	/** ジョブ最適化リスト */
	private OptimizeJobModel[] mModels = null;
	
	/** 追加情報 */
	private List<ScrJobProcessResult> mExtensionList = null;
	
	/** クラス名 */
	private static final String CLASS_NAME = "JobOptimizeResponse";
	
	/**
	 * 引数リストをセットします。<br>
	 * 第１引数は、｢レスポンス送信先URL｣、｢送信者ID｣、｢送信者IP｣のリストです。<br>
	 * 第２引数は、最適化ジョブモデルリストです。<br>
	 * 
	 * @param inArgumentList 引数リスト
	 * @throws IllegalArgumentException ・引数の数が不足している場合、・引数が不正な場合
	 */
	@SuppressWarnings("unchecked")
	public void setArgumentList(List inArgumentList) {
		// The list needs at least two elements, so a null or one-element list throws. Element 0
		// must be a List holding URL, ID and IP at indexes 0 to 2, and element 1 an
		// OptimizeJobModel array; otherwise the casts or get calls throw.
		if ((null == inArgumentList ? 0 : inArgumentList.size()) <= 1) throw new IllegalArgumentException("short arguments");
		List argList = (List) inArgumentList.get(0);
		this.mSenderUrl = (String) argList.get(0);
		this.mSenderId = (String) argList.get(1);
		this.mSenderIp = (String) argList.get(2);
		this.mModels = (OptimizeJobModel[]) inArgumentList.get(1);
		
		OptimizeJobModel tmpModel;
		// Job URLs are appended in model order, and the percent math in executeOptimize divides by
		// mJobList.size().
		for (int i = 0; i < this.mModels.length; i++) {
			tmpModel = this.mModels[i];
			this.mJobList.add(tmpModel.getJobUrl());
		}
	}

	/**
	 * リクエスト種別をセットします。
	 * 
	 * @param inRequestType リクエスト種別
	 */
	protected void setRequestType(JobDeleteCommander.RequestType inRequestType) {
		this.mRequestType = inRequestType;
	}

	/**
	 * ジョブ最適化処理を実行します。
	 */
	public void run() {

		boolean isAllSuccess = false;

		// LOCK only checks and reports, so it always counts as success here. Per-job results go to
		// mCanDeleteJobList and mNotDeleteJobList instead. For DELETE, unlockJob runs whether or
		// not every optimize succeeded.
		if (JobDeleteCommander.RequestType.LOCK == this.mRequestType) {
			// 削除可否チェック
			preCheck();
			// サムネイル状態チェック
			searchProcessingPDF();
			
			isAllSuccess = true;

		} else if (JobDeleteCommander.RequestType.DELETE == this.mRequestType) {
			// ジョブ最適化処理実行
			isAllSuccess = (executeOptimize() & unlockJob());

		} else if (JobDeleteCommander.RequestType.CANCEL == this.mRequestType) {
			// ジョブロック解除
			isAllSuccess = unlockJob();

		}

		// LOCK and DELETE end in PHASE_FINISHED with COMPLETED or ABORTED, and CANCEL ends in
		// PHASE_CANCEL with CANCELED or ABORTED. For any other request type, phase and status are
		// left as they were, but a NORMAL response detail is still added below.
		ResponseDetail.EventType evtType = ResponseDetail.EventType.NORMAL;
		if ((JobDeleteCommander.RequestType.LOCK == this.mRequestType) || (JobDeleteCommander.RequestType.DELETE == this.mRequestType)) {
			this.mPhase = PHASE_FINISHED;
			if (isAllSuccess) {
				this.mStatus = JobResponseInterface.Status.COMPLETED;
			} else {
				this.mStatus = JobResponseInterface.Status.ABORTED;
				evtType = ResponseDetail.EventType.ABORTED;
			}
		} else if (JobDeleteCommander.RequestType.CANCEL == this.mRequestType) {
			this.mPhase = PHASE_CANCEL;
			if (isAllSuccess) {
				this.mStatus = JobResponseInterface.Status.CANCELED;
			} else {
				this.mStatus = JobResponseInterface.Status.ABORTED;
				evtType = ResponseDetail.EventType.ABORTED;
			}
		}

		// mExtensionList is only filled by executeOptimize, so for LOCK and CANCEL on a fresh
		// instance it stays null and no extension list is attached.
		ResponseDetail rsDtl = new ResponseDetail(this.mSenderUrl, evtType);
		// 追加情報をセット
		if (this.mExtensionList != null && this.mExtensionList.size() != 0) {
			rsDtl.setExtensionList(this.mExtensionList);
		}
		this.mResponseDetailList.add(rsDtl);
	}

	/**
	 * The method for checking the job. (ジョブの存在及びロック状態をチェックします。)
	 */
	private void preCheck() {
		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "preCheck()", CLASS_NAME));
		// One progress detail is registered before the loop, and its percent is updated in place
		// for each job.
		ProgressDetail progDtl = new ProgressDetail(this.mSenderUrl, this.mParcent);
		this.mProgressDetailList.add(progDtl);

		for (int i = 0; i < this.mJobList.size(); i++) {
			// The percent runs from 1/n to 100 over n jobs, truncated: with 3 jobs it is set to
			// 33, 66, then 100.
			this.mParcent = (int) (((i + 1.0) / this.mJobList.size()) * 100.0);
			progDtl.setPercent(this.mParcent);
			String jobUrl = this.mJobList.get(i);
			String jobName = getJobName(jobUrl);
			String errorCode = null;
			ResponseData rspData = null;
			try {
				// If the gatekeeper throws during the lock probe, the job is marked not deletable
				// with code 2 and the loop moves on to the next job.
				rspData = this.lockDocumentFolder(jobUrl);
			} catch (JobControlException e) {
				errorCode = "2";
				this.mNotDeleteJobList.add(new String[] {jobName, errorCode });
				continue;
			}

			// A granted lock means no one else held the job. The lock is released at once so the
			// check leaves nothing locked, then the job's progress is examined.
			if (rspData != null && "Succeed".equals(rspData.getM_Status())) {
				// 他のユーザによりロックされているか確認
				try {
					this.unlockDocumentFolder(jobUrl);
				} catch (JobControlException e) {
					errorCode = "2";
					this.mNotDeleteJobList.add(new String[] {jobName, errorCode });
					continue;
				}

				// progress.xmlより状態を確認
				boolean b = searchProcessingProcess(jobUrl);
				if (b) {
					errorCode = "5";
					this.mNotDeleteJobList.add(new String[] {jobName, errorCode });
				} else {
					this.mCanDeleteJobList.add(jobName);
				}

			} else {
				// 他のユーザによりロックされている場合
				String[] delStatus = null;
				List<String> users = null;
				String us = null;
				StringBuffer sb = null;
				users = UserLockUtil.getUserLocks(rspData);
				if ((users != null) && (users.size() > 0)) {
					// ロックしているユーザー名の取得
					errorCode = "2";
					delStatus = new String[3];
					sb = new StringBuffer();
					for (int j = 0; j < users.size(); j++) {
						sb.append(users.get(j));
						if (j != users.size() - 1) {
							sb.append(", ");
						}
					}
					us = sb.toString();
					delStatus[2] = us;
				} else {
					// ロックユーザーの取得に失敗した場合
					errorCode = "2";
					delStatus = new String[2];
				}
				delStatus[0] = jobName;
				delStatus[1] = errorCode;
				this.mNotDeleteJobList.add(delStatus);

				// 他のユーザにロックされていたので、自身ロックも解除
				try {
					// A failure to release here is only printed to the stack trace, because the
					// job is already recorded as not deletable.
					unlockDocumentFolder(jobUrl);
				} catch (JobControlException e) {
					e.printStackTrace();
				}
			}
		}
		LoggerHolder.getLogger().verbose(new LogMessage("End.", "preCheck()", CLASS_NAME));
	}

	/**
	 * 処理中のプロセスを検索します。
	 * @param aJobUrl aJobUrl
	 * @return true:処理中、false:処理中なし
	 */
	private boolean searchProcessingProcess(String aJobUrl){
		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "searchProcessingProcess()", CLASS_NAME));
		// The flag starts as true so every failure path reports the job as busy rather than free.
		boolean isCheckNG = true;
		String tmpJobName = getJobName(aJobUrl);
		StringBuffer xmlPath = new StringBuffer();
		// The progress.xml URL is the parent of the job URL, then "/", then the path
		// JobFolderStructure gives for the job name.
		xmlPath.append(this.getJobUrl(aJobUrl));
		xmlPath.append("/");
		xmlPath.append(JobFolderStructure.getProgressXmlPath(tmpJobName));
		FileMgr.ReceptionFile xmlFile = null;
		try {
			xmlFile = FileMgr.getResource(new URL(xmlPath.toString()));
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"failed load progress.xml.(" + e.getMessage() + ")", "searchProcessingProcess()", CLASS_NAME));
			return isCheckNG;
		}
		XMLManagerForProgress xmlManager = new XMLManagerForProgress();
		try{
			Progress progress = (Progress) xmlManager.read(xmlFile);
			for (int i = 0; i < progress.sizeProgressEntry(); i++) {
				ProgressEntry entry = progress.getProgressEntry(i);
				// The first entry whose status is Active, Ready, Setup or InProgress ends the
				// search with true, and any other status counts as idle. A null status throws and
				// is caught below, which also gives true.
				if (entry.getStatus().equals("Active") || entry.getStatus().equals("Ready")
						|| entry.getStatus().equals("Setup") || entry.getStatus().equals("InProgress")) {
					// 処理中プロセスあり
					return isCheckNG;
				}
			}
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage(
					"failed load progress.xml.(" + e.getMessage() + ")", "searchProcessingProcess()", CLASS_NAME));
			return isCheckNG;
		}
		LoggerHolder.getLogger().verbose(new LogMessage("End.", "searchProcessingProcess()", CLASS_NAME));
		// Only the idle path reaches the end log and returns false; a progress file with zero
		// entries also gives false.
		return false;
	}
	
	
	/**
	 * URLから最後のパス要素を除いた親URLを取得する
	 * @param inJobUrl inJobUrl
	 * @return jobUrl jobUrl
	 */
	private String getJobUrl(String inJobUrl){
		String jobUrl = null;
		// The URL is cut at the last "/", so "a/b/JobA" becomes "a/b". A trailing slash would drop
		// only that slash, and a string with no "/" makes lastIndexOf return -1 so substring
		// throws.
		jobUrl = inJobUrl.substring(0, inJobUrl.lastIndexOf('/'));
		return jobUrl;
	}

	
	/**
	 * ジョブ最適化処理を実行します。
	 * @return boolean ジョブ最適化処理が成功したか否か
	 */
	@SuppressWarnings("unchecked")
	private boolean executeOptimize() {

		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "executeOptimize()", CLASS_NAME));

		// The flag stays true only if every model gets a converted response with return code 0.
		boolean isAllSuccess = true;

		ProgressDetail progDtl = new ProgressDetail(this.mSenderUrl, this.mParcent);
		this.mProgressDetailList.add(progDtl);

		// The alias is appended to the sender URL with no separator added.
		String serviceUrl = this.mSenderUrl + ALIAS_JCI;

		OptimizeJobModel model = null;
		
		// The list is reset on each call, so it holds only this run's failures.
		this.mExtensionList = new ArrayList<ScrJobProcessResult>();
		
		String responseJMFString = null;
		ResponseScrOptimizeJob rsp = null;
		ScrJobProcessResult result = null;
		
		for (int i = 0; i < this.mModels.length; i++) {
			model = this.mModels[i];
			// Send Jobs To Optimize
			responseJMFString = submitJMF(makeCommandScrOptimizeJobJMFString(model), serviceUrl);
			
			//ResponseJMF変換
			rsp = (ResponseScrOptimizeJob) getResponseJMF(responseJMFString);
			
			// A response that could not be converted records a new result with the job name and
			// reason ID -1. A nonzero return code records the result carried in the response, and
			// successful jobs add nothing.
			if (rsp == null || 0 != rsp.getReturnCode()) {
				isAllSuccess = false;
				// JMFが変換失敗した場合
				if (rsp == null) {
					result = new ScrJobProcessResult();
					result.setJobName(getJobName(model.getJobUrl()));
					result.setErrorReasonID("-1");
					this.mExtensionList.add(result);
				} else {
					result = rsp.getScrJobProcessResult();
					// reason idをリストに格納
					this.mExtensionList.add(result);
				}
			}
			// Optimize progress is scaled to 50: with 4 jobs the percent goes 12, 25, 37, 50.
			this.mParcent = (int) (((i + 1.0) / this.mJobList.size()) * 50.0);
			progDtl.setPercent(this.mParcent);
		}


		LoggerHolder.getLogger().verbose(new LogMessage("End.", "executeOptimize()", CLASS_NAME));
		return isAllSuccess;
	}


	/**
	 * ドキュメントフォルダをロックします。(Gatekeeperへロックを依頼します。)ジョブ最適化用の処理分です。
	 * 
	 * @param inTargetUrl ロックを行うドキュメントフォルダのURLです。トレイリングスラッシュはつけないでください。
	 * @return ResponseData ロック結果です。
	 * @throws JobControlException ロックに失敗した場合
	 */
	protected ResponseData lockDocumentFolder(String inTargetUrl) throws JobControlException {

		// The doclist.xml under the folder's document directory and the job.xml are locked
		// together in one gatekeeper request; only the request type differs from
		// unlockDocumentFolder.
		String docPath = inTargetUrl + "/" + "document"
		+ "/" + "doclist.xml";
		String jobXMLPath = inTargetUrl + "/" + "job.xml";

		String[] paths = {docPath, jobXMLPath };
		RequestData data = new RequestData(this.mSenderId, this.mSenderIp, "Lock", paths,
				null, null, null, null, null, null);
		
		ResponseData rsp = null;
		try {
			// Failures are logged at warning level with the target URL and rethrown unchanged. On
			// success the gatekeeper's ResponseData is returned as is, and preCheck inspects it
			// for status Succeed.
			rsp = this.accessGatekeeper(data);
		} catch (JobControlException e) {
			String msg = "Failed in the lock. [inTargetUrl=" + inTargetUrl + "] " + e.getMessage();
			LoggerHolder.getLogger().warning(new LogMessage(msg, "lockDocumentFolder(String)", CLASS_NAME));
			throw e;
		}

		return rsp;
	}


	/**
	 * ドキュメントフォルダをアンロックします。(Gatekeeperへアンロックを依頼します。)ジョブ最適化用の処理分です。
	 * @param inTargetUrl アンロックを行うドキュメントフォルダのURLです。トレイリングスラッシュはつけないでください。
	 * @return ResponseData アンロック結果です。
	 * @throws JobControlException アンロックに失敗した場合。
	 */
	protected ResponseData unlockDocumentFolder(String inTargetUrl) throws JobControlException {

		// The two paths match lockDocumentFolder, so the unlock names the same files the lock
		// took.
		String docPath = inTargetUrl + "/" + "document"
				+ "/" + "doclist.xml";
		String jobXMLPath = inTargetUrl + "/" + "job.xml";

		String[] paths = {docPath, jobXMLPath };
		
		RequestData data = new RequestData(this.mSenderId, this.mSenderIp, "Unlock", paths,
				null, null, null, null, null, null);

		ResponseData rsp = null;
		try {
			rsp = this.accessGatekeeper(data);
		} catch (JobControlException e) {
			String msg = "Failed in the unlock. [inTargetUrl=" + inTargetUrl + "] " + e.getMessage();
			LoggerHolder.getLogger().warning(new LogMessage(msg, "unlockDocumentFolder(String)", CLASS_NAME));
			throw e;
		}

		return rsp;
	}

	/**
	 * ScrOptimizeJob コマンド送信JMF文字列作成
	 * 
	 * @param inModel 最適化ジョブモデル
	 * 
	 * @return JMF JMF文字列
	 */
	private String makeCommandScrOptimizeJobJMFString(OptimizeJobModel inModel) {
		
		// Optimize mode All and type Input are fixed for every job; only the job name and operator
		// vary.
		ScrOptimizeJobParams params = new ScrOptimizeJobParams();
		params.setJobName(getJobName(inModel.getJobUrl()));
		params.setOperator(this.mSenderId);
		params.setOptimizeMode("All");
		params.setOptimizeType("Input");

		CommandScrOptimizeJob cmdOptimizeJob = new CommandScrOptimizeJob();
		cmdOptimizeJob.setScrOptimizeJobParams(params);
		
		// The sender ID serves as both operator and JMF sender, and the exported string is what
		// submitJMF sends.
		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.addMessageList(cmdOptimizeJob);
		jmfRoot.setSenderID(this.mSenderId);
		// 送信JMF文字列作成
		String jmfString = jmfRoot.exportJMFString();
		

		return jmfString;
	}
}
