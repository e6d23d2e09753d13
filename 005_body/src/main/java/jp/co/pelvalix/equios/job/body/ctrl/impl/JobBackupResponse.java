/*
 * Backs up one or more jobs by sending one ScrBackupJob command JMF per job model to the sender
 * URL's jci endpoint. It reuses the sender fields, job list and percent counter inherited from
 * JobOptimizeResponse. setArgumentList must be called before run, because it fills in the sender
 * data, the models and the backup flags that all the commands share. executeBackup goes on to the
 * next model even after a failure, collects a ScrJobProcessResult for each failed job, and returns
 * false if any job failed. run turns that result into a completed or aborted, finished response.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrBackupJob;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrBackupJobParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobProcessResult;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrBackupJob;
import jp.co.pelvalix.equios.job.body.ctrl.base.BackupRestoreJobModel;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JOBのバックアップ処理を行う Responser クラス。
 * 
 * 
 */
public class JobBackupResponse extends JobOptimizeResponse {

	// JCI向けのURLの別名
	private static final String ALIAS_JCI = "jci";
	
	/** クラス識別名 */
	private static final String CLASS_NAME = "JobBackupResponse";

	/** 実行結果 */
	private List<ScrJobProcessResult> mExtensionList = null;

	
	/** バックアップ対象JOBモデル */
	private BackupRestoreJobModel[] mModels = null;

	/** 最適化を行うかどうか */
	private Boolean isOptimize = null;

	/** リソースをパッキングするかどうか */
	private Boolean isPacking = null;

	/** バックアップ後に元リソースを削除するかどうか */
	private Boolean isDeletedAfterBackUp = null;

	/** バックアップ実行時にバックアップ先が指定されていれば、指定先フォルダを表すパス */
	private String mBackUpFolderPath = null;
	
	/** 
	 *  Typeが"Job"かどうかを示す<br>
	 *  TRUE→"Job"<br>
	 *  FALSE→"JobList"
	 */
	private Boolean isJob = null;
	
	/**
	 * JobBackupCommanderで実行時に指定された引数のセット。<br>
	 * 引数の並びは以下の通り。<br>
	 * 0：送信者に関する情報(URL, ID, IP)<br>
	 * 1：バックアップ対象のJOBモデル(複数個)<br>
	 * 2：最適化を行うかどうか<br>
	 * 3：リソースをパッキングするかどうか<br>
	 * 4：バックアップ後に元リソースを削除するかどうか<br>
	 * 5：バックアップ実行時にバックアップ先が指定されていれば、指定先フォルダを表すパス<br>
	 * 6：Typeが"Job"かどうか
	 * 
	 */
	public void setArgumentList(List list) {
		// A null list counts as empty, and at least seven entries are required. Entries are cast
		// without checks, so an entry of the wrong type throws ClassCastException.
		int count = list == null ? 0 : list.size();
		if (count <= 6)
			throw new IllegalArgumentException("short arguments");
		// 送信者に関する情報
		List sender = (List) list.get(0);
		// The sender sublist is read by position: URL, then ID, then IP.
		mSenderUrl = (String) sender.get(0);
		mSenderId = (String) sender.get(1);
		mSenderIp = (String) sender.get(2);
		// バックアップ対象のJOBモデル(複数個)
		mModels = (BackupRestoreJobModel[]) list.get(1);
		// バックアップリクエストコマンド用リスト
		for (int i = 0; i < mModels.length; i++) {
			BackupRestoreJobModel model = mModels[i];
			mJobList.add(model.getJobUrl());
		}
		// 最適化を行うかどうか
		isOptimize = (Boolean)list.get(2);
		// リソースをパッキングするかどうか
		isPacking = (Boolean)list.get(3);
		// バックアップ後に元リソースを削除するかどうか
		isDeletedAfterBackUp = (Boolean)list.get(4);
		// バックアップ実行時にバックアップ先が指定されていれば、指定先フォルダを表すパス
		mBackUpFolderPath = (String)list.get(5);
		// Typeが"Job"かどうか
		isJob = (Boolean)list.get(6);
	}

	/**
	 * Both branches finish the phase and add a single detail keyed by the sender URL. They differ
	 * only in status and event type. Failure results are attached only when at least one was
	 * recorded; successful jobs add none.
	 */
	public void run() {
			boolean result = executeBackup();
			if (result) { // バックアップ完
				ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
				mStatus = JobResponseInterface.Status.COMPLETED;
				mPhase = PHASE_FINISHED;
				ResponseDetail detail = new ResponseDetail(mSenderUrl, eventType);
				if (mExtensionList != null && mExtensionList.size() != 0) {
					detail.setExtensionList(mExtensionList);
				}
				mResponseDetailList.add(detail);
			} else { // バックアップ未完
				ResponseDetail.EventType eventType = ResponseDetail.EventType.ABORTED;
				mStatus = JobResponseInterface.Status.ABORTED;
				mPhase = PHASE_FINISHED;
				ResponseDetail detail = new ResponseDetail(mSenderUrl, eventType);
				if (mExtensionList != null && mExtensionList.size() != 0) {
					detail.setExtensionList(mExtensionList);
				}
				mResponseDetailList.add(detail);
			}
	}

	/** JOBバックアップ実行 */
	private boolean executeBackup() {
		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "executeBackup()", CLASS_NAME));
		boolean returnCode = true;
		// One progress entry serves the whole loop, and its target key is switched to the current
		// job name on each iteration.
		ProgressDetail pd = new ProgressDetail(mSenderUrl, mParcent);
		mProgressDetailList.add(pd);
		String url = mSenderUrl + ALIAS_JCI;
		mExtensionList = new ArrayList<ScrJobProcessResult>();
		for (int i = 0; i < mModels.length; i++) {
			BackupRestoreJobModel model = mModels[i];
			pd.setTargetKey(model.getJobName());
			// The command is sent even when an earlier job failed; a failure sets returnCode to
			// false and the loop moves on to the next model.
			String jmfStr = submitJMF(makeCommandScrBackupJobJMFString(model), url);
			if (jmfStr == null) { // 送信失敗
				// The percentage is the number of jobs handled so far over the size of mJobList,
				// truncated. With 3 jobs, the first gives (1/3)*100 = 33.3, stored as 33, and the
				// third gives 100.
				mParcent = (int) (((double) (i + 1) / (double) mJobList.size()) * 100);
				pd.setPercent(mParcent);
				ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
				scrJobProcessResult.setJobName(model.getJobName());
				scrJobProcessResult.setErrorReasonID("-1");
				mExtensionList.add(scrJobProcessResult);
				returnCode = false;
				// 次へ
				continue;
			}
			// The parsed response is cast to ResponseScrBackupJob. On a non-zero return code, the
			// server's own process result is kept as the failure entry.
			ResponseScrBackupJob response = (ResponseScrBackupJob) getResponseJMF(jmfStr);
			if (response != null) {
				if (response.getReturnCode() != 0) {
					// バックアップ処理に失敗しました
					mParcent = (int) (((double) (i + 1) / (double) mJobList.size()) * 100);
					pd.setPercent(mParcent);
					ScrJobProcessResult scrJobProcessResult = response.getScrJobProcessResult();
					mExtensionList.add(scrJobProcessResult);
					returnCode = false;
					continue;
				}
				// バックアップ処理に成功しました。
				mParcent = (int) (((double) (i + 1) / (double) mJobList.size()) * 100);
				pd.setPercent(mParcent);
			} else { // レスポンスのJMFがnullの場合
				// When no response message is obtained, the job is recorded as failed but the
				// progress percentage is not advanced for it.
				ScrJobProcessResult scrJobProcessResult = new ScrJobProcessResult();
				scrJobProcessResult.setErrorReasonID("25");
				scrJobProcessResult.setJobName(model.getJobName());
				mExtensionList.add(scrJobProcessResult);
				returnCode = false;
			}
		}
		LoggerHolder.getLogger().verbose(new LogMessage("End.", "executeBackup()", CLASS_NAME));
		return returnCode;
	}

	/**
	 * JOBバックアップのコマンドJMFを作成する
	 * 
	 * @return バックアップのコマンドJMF
	 */
	private String makeCommandScrBackupJobJMFString(BackupRestoreJobModel model) {
		// Only the job name varies per model. The folder path and the optimize, packing, delete
		// and Job-type flags are the same for every command in a run.
		ScrBackupJobParams params = new ScrBackupJobParams();
		params.setJobName(model.getJobName());
		params.setBackUpFolderPath(mBackUpFolderPath);
		params.setIsOptimize(isOptimize);
		params.setIsPacking(isPacking);
		params.setIsDeletedAfterBackUp(isDeletedAfterBackUp);
		params.setIsJob(isJob);
		CommandScrBackupJob command = new CommandScrBackupJob();
		command.setScrBackupJobParams(params);
		JMFRoot jmf = new JMFRoot();
		jmf.addMessageList(command);
		jmf.setSenderID(mSenderId);
		if (null != mSenderId) {
			jmf.setScrSenderName(mSenderId);
		} else {
			jmf.setScrSenderName(FlcConfigMap.getServerJMFSenderName());
		}
		String retMi = jmf.exportJMFString();
		return retMi;
	}
}
