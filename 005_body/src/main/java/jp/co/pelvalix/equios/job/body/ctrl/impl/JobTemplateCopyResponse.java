/*
 * Creates a job on the photo server by copying a template folder while the target job URL is
 * locked through the gatekeeper. setArgumentList fills the server, job, sender, target and
 * template fields that run() reads, derives the jobroot name, and falls back to a default template
 * when none is given. run() checks that the target is free, then locks, copies and unlocks.
 * Whatever happens, it records one ResponseDetail for the job name and sets the phase to finished.
 * Lock and Unlock replies pass through gatekeeperAccess, which turns any non-success reply into a
 * JobControlException.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.net.URL;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Copies a template folder onto the photo server as a new job. Steps run in order: existence
 * check, Lock, copy, Unlock. Any failure stops the remaining steps and marks the response ABORTED,
 * except that Unlock is still sent once Lock has succeeded.
 */
public class JobTemplateCopyResponse extends AbstractJobResponse {

	/** クラス名 */
	private static final String CLASS_NAME = "JobDownloadResponse";

	/** 写真サーバアドレス */
	private String mSendURL = null;

	/** ジョブ名称 */
	private String mJobName = null;

	/** ジョブルート名称 */
	private String mJobrootName = null;

	/** 送信者識別子 */
	private String mSenderID = null;

	/** 送信者IPアドレス */
	private String mSenderIP = null;

	/** コピー先フォルダ */
	private String mTargetURL = null;

	/** コピー元ファイル */
	private String mTemplateURL = null;

	/**
	 * Evaluated once at class load; executeCopy appends it straight after mSendURL with no
	 * separator added.
	 */
	private static final String MANAGEMENT_PATH = WebDAVFolderStructure.getJobJobrootPath();

	/**
	 * 引数リストを設定します。
	 * @param argList 引数リスト
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#setArgumentList(List)
	 */
	public void setArgumentList(List argList) {
		// The list needs at least six Strings in this order: server URL, job name, sender ID,
		// sender IP, target folder URL, template URL; fewer elements throw
		// IndexOutOfBoundsException.
		mSendURL     = (String)argList.get(0);
		mJobName     = (String)argList.get(1);
		mSenderID 	 = (String)argList.get(2);
		mSenderIP 	 = (String)argList.get(3);
		mTargetURL   = (String)argList.get(4);
		mTemplateURL = (String)argList.get(5);

		// Used only by executeCopy, to build the copy destination.
		mJobrootName = WebDavJobFolderStructure.getJobrootNameForClient(mJobName, null);

		// An empty template URL selects the default: e.g. server S and templates path P give
		// S/P/template. The argument must not be null, since equals is called on it.
		if (mTemplateURL.equals("")){
			mTemplateURL = mSendURL + "/"
					+ WorkFolderStructure.getTemplatesJobPath() + "/template";
		}
	}

	/**
	 * 応答処理を行います。<br>
	 * コピー先に同一名称のジョブの存在チェックを行う<br>
	 * コピー先のジョブに排他制御を行う<br>
	 * コピー元ファイルを指定の場所にコピーする<br>
	 * コピー先のジョブの排他解除を行う<br>
	 *
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		ResponseDetail.EventType event = ResponseDetail.EventType.NORMAL;

		// The existence check, Lock and Unlock all use this URL, e.g. target T and job J1 give
		// T/J1, while executeCopy builds its destination separately.
		String targetJobrootURL = mTargetURL + "/" + mJobName;

		try {
			//同一名称のジョブの存在チェック
			checkTargetURL(targetJobrootURL);

			//排他制御
			executeExclusiveLock(targetJobrootURL);

			// An exception thrown by executeUnlock here replaces any exception from executeCopy,
			// so the outer catch then sees the unlock error.
			try {
				//フォルダコピー
				executeCopy();
			} finally {
				//排他解除
				executeUnlock(targetJobrootURL);
			}
		} catch (Exception e) {
			event = ResponseDetail.EventType.ABORTED;
			mStatus = JobResponseInterface.Status.ABORTED;
			LoggerHolder.getLogger().warning(
					new LogMessage("jobLoad failed : " + e, "run()", CLASS_NAME));
			return;
		} finally {
			// Only a status still RUNNING becomes COMPLETED, so the ABORTED set in the catch block
			// is kept; that block's return still runs this finally block.
			if (mStatus == JobResponseInterface.Status.RUNNING) {
				mStatus = JobResponseInterface.Status.COMPLETED;
			}
			mResponseDetailList.add(new ResponseDetail(mJobName, event));
			// 処理終了
			mPhase = PHASE_FINISHED;
		}
	}

	/**
	 * コピー先フォルダ配下に同一名称のフォルダの存在を確認します。<br>
	 *
	 * @param targetURL コピー先URL
	 * @throws Exception 処理エラー
	 */
	private void checkTargetURL(String targetURL) throws Exception {
		boolean isActive = PlayClient.isActive(new URL(targetURL.replace('\\', '/')));
		// An existing resource means a job of that name is already there, so the run stops before
		// any lock is taken.
		if (isActive) {
			LoggerHolder.getLogger().warning(
					new LogMessage("make target AlreadyExists : "
							+ targetURL, "checkTargetURL", CLASS_NAME));
			throw new JobControlException("template copy error",
					"exists same job name");
		}
	}

	/**
	 * コピー先のジョブに排他ロック要求を送信します。<br>
	 *
	 * @param targetURL コピー先URL
	 * @throws Exception 処理エラー
	 */
	private void executeExclusiveLock(String targetURL) throws Exception {
		String[] paths = {targetURL};
		try {
			gatekeeperAccess(new RequestData(
					mSenderID, mSenderIP, "Lock", paths, null, "process", null, null, null, null));
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed executeExclusiveLock <target=" + paths[0]
							+ "> : " + e, "executeExclusiveLock(String)", CLASS_NAME));
			throw new JobControlException("lock error", "jobLock failed : " + e);
		}
	}

	/**
	 * コピー元ファイルをコピー先にコピーします。<br>
	 *
	 * @throws Exception 処理エラー
	 */
	private void executeCopy() throws Exception {
		// E.g. server S, management path M, jobroot R and job J1 give SM/R/J1.
		String uploadPath = mSendURL + MANAGEMENT_PATH + "/" + mJobrootName
				+ "/" + mJobName;
		URL uploadURL = new URL(uploadPath.replace('\\', '/'));

		//フォルダコピー実行
		if (!FileMgr.copy(new URL(mTemplateURL.replace('\\', '/')), uploadURL)) {
			// Reached when FileMgr.copy returns false; the template URL also had its backslashes
			// turned into slashes before the call.
			LoggerHolder.getLogger().warning(
					new LogMessage("copy failed",
							"executeCopy", CLASS_NAME));
			throw new JobControlException("template copy error",
					"copy failed");
		}
	}

	/**
	 * コピー先のジョブに排他解除要求を送信します。<br>
	 *
	 * @param targetURL コピー先URL
	 * @throws Exception 処理エラー
	 */
	private void executeUnlock(String targetURL) throws Exception {
		String[] paths = {targetURL};
		try {
			gatekeeperAccess(new RequestData(
					mSenderID, mSenderIP, "Unlock", paths, null, "process", null, null, null, null));
		} catch (Exception e) {
			LoggerHolder.getLogger().warning(
					new LogMessage("failed executeUnlock <target=" + paths[0]
							+ "> : " + e, "executeUnlock(String)", CLASS_NAME));
			throw new JobControlException("unlock error", "jobUnlock failed : " + e);
		}
	}

	/**
	 * 管理ツールにリクエストデータを送信します。<br>
	 *
	 * @param data リクエストデータ
	 * @throws Exception 実行エラー
	 */
	private void gatekeeperAccess(RequestData data) throws Exception {
		String path = mSendURL + WebDAVFolderStructure.getDbPath();
		ResponseData responseInf = new GatekeeperClientAccessor().gatekeeperAccessor(data, path);
		String status = responseInf.getM_Status();
		// Only the exact status "Succeed" passes; null or any other value fails.
		if (!"Succeed".equals(status)) {
			LoggerHolder.getLogger().warning(
					new LogMessage("gatekeeper failed",
							"gatekeeperAccess(RequestData)", CLASS_NAME));
			String m_type = responseInf.getM_Type();
			String[] m_Reason = responseInf.getM_Reason();
			String[] getDate = responseInf.getM_TargetPath();
			String errorMessage1 = m_type + " failed";
			// Takes the first target path and the first reason, so both arrays must be non-empty;
			// e.g. type Lock, target T/J1 and reason X give "T/J1 Lockfailed ：X".
			String errorMessage2 = getDate[0] + " " + m_type + "failed" + " ："
					+ m_Reason[0];
			throw new JobControlException(errorMessage1, errorMessage2);
		}
	}
}
