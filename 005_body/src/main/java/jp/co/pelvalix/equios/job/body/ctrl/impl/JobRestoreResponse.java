/*
 * Restores a batch of jobs by sending one ScrRestoreJob JMF command per model, then reports the
 * result. setArgumentList stores the sender URL, ID and IP and the restore models, and copies each
 * job URL into mJobList. run calls executeRestore, which collects failed results in mExtensionList
 * and reports progress. run then sets the final phase and status and adds one ResponseDetail
 * carrying those failures. No request-type branching happens here.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRestoreJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRestoreJobParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRestoreJob;
import jp.co.pelvalix.equios.job.body.ctrl.base.BackupRestoreJobModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブリストアレスポンスクラスです。
 *
 */
public class JobRestoreResponse extends JobDeleteResponse {

	/** ALIAS_JCI 定数 */
	private static final String ALIAS_JCI = "jci";

	/** 追加情報 */
	private List<ScrJobProcessResult> mExtensionList = null;
	/** ジョブリストアリスト */
	private BackupRestoreJobModel[] mModels = null;

	/** クラス名 */
	private static final String CLASS_NAME = "JobRestoreResponse";

	/**
	 * 引数リストをセットします。<br>
	 * 第１引数は、｢レスポンス送信先URL｣、｢送信者ID｣、｢送信者IP｣のリストです。<br>
	 * 第２引数は、リストアジョブモデルリストです。<br>
	 * 
	 * @param inArgumentList 引数リスト
	 * @throws IllegalArgumentException ・引数の数が不足している場合、・引数が不正な場合
	 */
	@SuppressWarnings("unchecked")
	public void setArgumentList(List inArgumentList) {
		// The list needs at least two elements: element 0 is a List of URL, ID and IP, and element
		// 1 is a BackupRestoreJobModel array. A null or one-element list throws.
		if ((null == inArgumentList ? 0 : inArgumentList.size()) <= 1) throw new IllegalArgumentException("short arguments");
		List argList = (List) inArgumentList.get(0);
		this.mSenderUrl = (String) argList.get(0);
		this.mSenderId = (String) argList.get(1);
		this.mSenderIp = (String) argList.get(2);
		this.mModels = (BackupRestoreJobModel[]) inArgumentList.get(1);
		
		BackupRestoreJobModel tmpModel;
		// Job URLs are appended in model order, and the percent math in executeRestore divides by
		// mJobList.size().
		for (int i = 0; i < this.mModels.length; i++) {
			tmpModel = this.mModels[i];
			this.mJobList.add(tmpModel.getJobUrl());
		}
	}

	/**
	 * ジョブリストア処理を実行します。
	 */
	public void run() {

			// ジョブリストア処理実行
			boolean isAllSuccess = executeRestore();

			ResponseDetail.EventType evtType = ResponseDetail.EventType.NORMAL;
			// The phase is always PHASE_FINISHED. The status is COMPLETED only if every restore
			// succeeded; otherwise it is ABORTED with an ABORTED event.
			this.mPhase = PHASE_FINISHED;
			if (isAllSuccess) {
				this.mStatus = JobResponseInterface.Status.COMPLETED;
			} else {
				this.mStatus = JobResponseInterface.Status.ABORTED;
				evtType = ResponseDetail.EventType.ABORTED;
			}

			ResponseDetail rsDtl = new ResponseDetail(this.mSenderUrl, evtType);
			// 追加情報をセット
			if (this.mExtensionList != null && this.mExtensionList.size() != 0) {
				rsDtl.setExtensionList(this.mExtensionList);
			}
			this.mResponseDetailList.add(rsDtl);
	}

	/**
	 * ジョブリストア処理を実行します。
	 * @return boolean ジョブリストア処理が成功したか否か
	 */
	@SuppressWarnings("unchecked")
	private boolean executeRestore() {

		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "executeRestore()", CLASS_NAME));

		boolean isAllSuccess = true;

		ProgressDetail progDtl = new ProgressDetail(this.mSenderUrl, this.mParcent);
		this.mProgressDetailList.add(progDtl);

		// The alias is appended to the sender URL with no separator added.
		String serviceUrl = this.mSenderUrl + ALIAS_JCI;

		BackupRestoreJobModel model = null;
		
		this.mExtensionList = new ArrayList<ScrJobProcessResult>();
		
		String responseJMFString = null;
		ResponseScrRestoreJob rsp = null;
		ScrJobProcessResult result = null;
		
		for (int i = 0; i < this.mModels.length; i++) {
			model = this.mModels[i];
			// The progress detail's target key is switched to each job's name before that job is
			// sent.
			progDtl.setTargetKey(model.getJobName());
			// Send Jobs To Restore
			responseJMFString = submitJMF(makeCommandScrRestoreJobJMFString(model), serviceUrl);
			
			//ResponseJMF変換
			if(responseJMFString==null){
				// With no response string, the job counts as failed with reason ID -1 under the
				// model's job name, and nothing is parsed.
				this.mParcent = (int) (((i + 1.0) / this.mJobList.size()) * 50.0);
				progDtl.setPercent(this.mParcent);
				isAllSuccess = false;
				result = new ScrJobProcessResult();
				result.setJobName(model.getJobName());
				result.setErrorReasonID("-1");
				this.mExtensionList.add(result);
				continue;
			}else{
				rsp = (ResponseScrRestoreJob) (getResponseJMF(responseJMFString));
				
				// A nonzero return code records the result from the response, while code 0 only
				// advances the progress.
				if (0 != rsp.getReturnCode()) {
					this.mParcent = (int) (((i + 1.0) / this.mJobList.size()) * 50.0);
					progDtl.setPercent(this.mParcent);
					isAllSuccess = false;
					result = rsp.getScrJobProcessResult();
					// reason idをリストに格納
					this.mExtensionList.add(result);
					continue;
				}else{
					// Every branch sets the same percent, scaled to 50: with 2 jobs it is 25, then
					// 50.
					this.mParcent = (int) (((i + 1.0) / this.mJobList.size()) * 50.0);
					progDtl.setPercent(this.mParcent);
				}
			}
		}

		LoggerHolder.getLogger().verbose(new LogMessage("End.", "executeRestore()", CLASS_NAME));
		return isAllSuccess;
	}

	/**
	 * ScrRestoreJob コマンド送信JMF文字列作成
	 * 
	 * @param inModel リストアジョブモデル
	 * 
	 * @return JMF JMF文字列
	 */
	private String makeCommandScrRestoreJobJMFString(BackupRestoreJobModel inModel) {
		
		ScrRestoreJobParams params = new ScrRestoreJobParams();
		// Restore parameters come straight from the model, and the model's backup folder path is
		// sent as the restore job folder path.
		params.setRestoreJobID(inModel.getRestoreJobID());
		params.setJobName(inModel.getJobName());
		params.setRestoreJobName(inModel.getRestoreJobName());
		params.setJobRoot(inModel.getJobRoot());
		params.setRestoreJobFolderPath(inModel.getBackupFolderPath());
		
		CommandScrRestoreJob cmdRestoreJob = new CommandScrRestoreJob();
		cmdRestoreJob.setScrRestoreJobParams(params);
		
		JMFRoot jmfRoot = new JMFRoot();
		jmfRoot.addMessageList(cmdRestoreJob);	
		jmfRoot.setSenderID(this.mSenderId);
		// The sender name is the sender ID when present, otherwise the server JMF sender name from
		// FlcConfigMap.
		if (this.mSenderId != null) jmfRoot.setScrSenderName(this.mSenderId);
		else jmfRoot.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		// 送信JMF文字列作成
		String jmfString = jmfRoot.exportJMFString();
		
		
		return jmfString;
	}
}
