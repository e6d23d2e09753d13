/*
 * Locks, deletes or unlocks a list of job folders through Gatekeeper requests, and picks the
 * action from mRequestType, which defaults to LOCK. The LOCK path tries each job's folder, job XML
 * and document folder locks, sorts the jobs into a deletable list and a not-deletable list, and
 * then checks each deletable job for a PDF still being printed by running a
 * JobFindProcessingPdfResponse synchronously. The DELETE path removes each job XML record, moves
 * the job folder into the trash under a timestamped name and then releases the XML and document
 * locks, while CANCEL only releases them. Progress goes into ProgressDetail entries keyed by the
 * sender URL, and run ends by setting phase and status and appending one ResponseDetail.
 * setArgumentList must be called before run, because the Gatekeeper target URL and every request
 * are built from the sender URL, ID and IP it stores.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.util.UserLockUtil;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブ削除(ゴミ箱フォルダへ移動)
 * 
 */
public class JobDeleteResponse extends AbstractJobResponse {

	/** クラス名 */
	private static final String CLASS_NAME = JobDeleteResponse.class.getSimpleName();

	/** URL セパレータ */
	protected static final String URL_SEPARATOR = "/";

	/** ドキュメントフォルダ */
	protected static final String DIR_DOCUMENT = "document";

	/** 送信元URL */
	protected String mSenderUrl = null;

	/** 送信元ID */
	protected String mSenderId = null;

	/** 送信元IP */
	protected String mSenderIp = null;

	/** ジョブリスト */
	protected List<String> mJobList = new ArrayList<String>();

	/** 処理種別 */
	protected JobDeleteCommander.RequestType mRequestType = JobDeleteCommander.RequestType.LOCK;

	/** 削除可能ジョブリスト */
	protected List<String> mCanDeleteJobList = new ArrayList<String>();
	/** 削除不可ジョブリスト */
	protected List<String[]> mNotDeleteJobList = new ArrayList<String[]>();
	/** 印刷中ファイルの削除可否 */
	protected Boolean mCanDeletePDFEditing = false;
	/** キャンセル時のキャンセル追加ジョブURL */
	protected List<String> mAdditionalCancelUrls;

	/** 適用割合 */
	protected int mParcent = 0;

	/**
	 * 引数リストの設定
	 * @param argList
	 *            引数リスト
	 * @see JobResponseInterface#setArgumentList(java.util.List)
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void setArgumentList(final List argList) {
		// Expected layout: index 0 is the list of job URLs, index 1 a sender list of URL, ID and
		// IP, index 2 an optional Boolean and index 3 an optional list of extra cancel URLs. The
		// job list object itself is kept, so URLs that unlockJob appends also show up in the
		// caller's list.
		this.mJobList = (List<String>) argList.get(0);
		// 送信元情報の設定
		if (2 <= argList.size()) {
			// The sender list must hold at least three entries, in the order URL, ID, IP; a
			// shorter list throws IndexOutOfBoundsException here.
			List senderInfo = (List) argList.get(1);

			this.mSenderUrl = (String) senderInfo.get(0);
			this.mSenderId = (String) senderInfo.get(1);
			this.mSenderIp = (String) senderInfo.get(2);
		}
		// 印刷中ファイルの削除可否
		if (3 <= argList.size() && (argList.get(2) != null)) {
			// A null or missing entry leaves the default false, so jobs with a PDF being printed
			// are then removed from the deletable list in searchProcessingPDF.
			this.mCanDeletePDFEditing = (Boolean) argList.get(2);
		}
		//キャンセル時追加ジョブURL
		if (4 <= argList.size() && (argList.get(3) != null)) {
			// Read only by unlockJob, which merges these URLs into mJobList. It stays null when
			// index 3 is absent or null.
			this.mAdditionalCancelUrls  = (List<String>) argList.get(3);
		}
	}

	/**
	 * 削除可能ジョブリストのゲッター
	 * @return 削除可能ジョブリストを戻す。
	 */
	public List<String> getCanDeleteJobList() {
		return this.mCanDeleteJobList;
	}
	
	/**
	 * 削除不可ジョブリストのゲッター
	 * @return 削除不可ジョブリストを戻す。
	 */
	public List<String[]> getNotDeleteJobList() {
		return this.mNotDeleteJobList;
	}

	/**
	 * 処理種別のセッター
	 * @param reqType RequestType
	 */
	protected void setRequestType(JobDeleteCommander.RequestType reqType) {
		this.mRequestType = reqType;
	}

	/**
	 * Jobから参照された場合には、ロックを行う<br>
	 * Top（Home）画面からの場合は、削除・ロック解除を行う<br>
	 * 
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#run()
	 */
	public void run() {

		boolean isOpe = false;

		// Jobから参照された場合には、ロックを行う
		if (JobDeleteCommander.RequestType.LOCK == this.mRequestType) {
			// In this path the boolean from lockJob is not used. The result comes from
			// searchProcessingPDF, and that still fails when lockJob has put any job into the
			// not-deletable list.
			lockJob();

			// 印刷プレビュー中ファイルの検索（結果は検索結果で判定）
			isOpe = searchProcessingPDF();
			
		// Top（Home）画面からの削除の場合は、削除・ロック解除を行う
		} else if (JobDeleteCommander.RequestType.DELETE == this.mRequestType) {
			// Both steps always run. When any job fails to delete or move, unlockJob is still
			// called, so the locks taken for the jobs are released.
			isOpe = deleteJob() & unlockJob();
		// Top（Home）画面からのキャンセルの場合は、ロック解除を行う
		} else if (JobDeleteCommander.RequestType.CANCEL == this.mRequestType) {
			// Cancel only releases the job XML and document locks that the LOCK path left held;
			// nothing is deleted or moved.
			isOpe = unlockJob();
		}

		// パラメータの設定
		ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
		// LOCK and DELETE end in PHASE_FINISHED with COMPLETED or ABORTED, and CANCEL ends in
		// PHASE_CANCEL with CANCELED or ABORTED. A request type outside these three leaves phase
		// and status untouched but still adds a NORMAL detail.
		if ((JobDeleteCommander.RequestType.LOCK == this.mRequestType)
				|| (JobDeleteCommander.RequestType.DELETE == this.mRequestType)) {
			this.mPhase = PHASE_FINISHED;
			if (isOpe) {
				this.mStatus = JobResponseInterface.Status.COMPLETED;
			} else {
				this.mStatus = JobResponseInterface.Status.ABORTED;
				eventType = ResponseDetail.EventType.ABORTED;
			}
		} else if (JobDeleteCommander.RequestType.CANCEL == this.mRequestType) {
			this.mPhase = PHASE_CANCEL;
			if (isOpe) {
				this.mStatus = JobResponseInterface.Status.CANCELED;
			} else {
				this.mStatus = JobResponseInterface.Status.ABORTED;
				eventType = ResponseDetail.EventType.ABORTED;
			}
		}

		// 応答詳細を生成
		ResponseDetail responseDetail = new ResponseDetail(this.mSenderUrl, eventType);
		// Exactly one response detail, keyed by the sender URL, is added on each run, whatever the
		// outcome.
		this.mResponseDetailList.add(responseDetail);
	}

	/**
	 * ジョブ削除（ロック確認）<br>
	 * ロックできないジョブは削除不可リストへ追加する。
	 * 
	 * @return 処理結果
	 */
	protected boolean lockJob() {
		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "lockJob()", CLASS_NAME));

		boolean isOpe = false;

		// 進捗通知を生成
		ProgressDetail progressDetail = new ProgressDetail(this.mSenderUrl, this.mParcent);
		// The detail is registered before the loop with the current mParcent and is then updated
		// in place as each job finishes.
		this.mProgressDetailList.add(progressDetail);

		boolean canLock = true;
		for (int i = 0; i < this.mJobList.size(); i++) {
			String jobUrl = this.mJobList.get(i);
			// For each job: lock the job folder and release it at once, so only its lockability is
			// tested, then lock the job XML, then the document folder. Each later step runs only
			// while responseData holds a Succeed status, and the last responseData decides whether
			// the job counts as deletable.
			ResponseData responseData = null;

			//
			// ジョブフォルダの確認(ロック→解除)
			//
			try {
				// ジョブフォルダのロック
				responseData = this.lockJobFolder(jobUrl);
				// ロック成功の場合は、解除も行う（ロックのチェックのみ）
				if ((null != responseData)
						&& ("Succeed".equals(responseData.getM_Status()))) {
					// ジョブフォルダのアンロック
					responseData = this.unlockJobFolder(jobUrl);
				}
			} catch (JobControlException e) {
				// 処理なし
			}

			//
			// ジョブXMLのロック
			//
			if ((null != responseData)
					&& ("Succeed".equals(responseData.getM_Status()))) {
				// This XML lock is kept held on success; unlockJob or searchProcessingPDF releases
				// it later.
				try {
					responseData = this.lockJobXml(jobUrl);
				} catch (JobControlException e) {
					// 処理なし
				}
			}

			//
			// documentフォルダのロック
			//
			if ((null != responseData)
					&& ("Succeed".equals(responseData.getM_Status()))) {
				// The document folder is the job URL plus "/document". Like the XML lock, it stays
				// held on success.
				try {
					responseData = this.lockDocumentFolder(jobUrl);
				} catch (JobControlException e) {
					// 処理なし
				}
			}

			//
			// 表示用・削除可否リストの設定
			//
			// XXXの取得
			String jobName = this.getJobName(jobUrl);
			// ＜サマリー画面＞削除可否リストへ追加
			if ((null != responseData)
					&& ("Succeed".equals(responseData.getM_Status()))) {
				// The summary lists hold job names from getJobName, not URLs; searchProcessingPDF
				// maps them back to URLs by last path segment.
				this.mCanDeleteJobList.add(jobName);
			} else {
				// Lock holders are read from the last Gatekeeper response. When any are found,
				// they become a third element of the not-deletable entry.
				List<String> userIds = UserLockUtil.getUserLocks(responseData);
				String[] notDeleteInfo = null;
				if (userIds != null && userIds.size() > 0) {
					notDeleteInfo = new String[3];
					StringBuffer userNames = new StringBuffer();
					// IDs are joined with a comma and a space and no trailing separator, so u1,
					// u2, u3 gives "u1, u2, u3".
					for (int ii = 0; ii < userIds.size(); ii++) {
						userNames.append(userIds.get(ii));
						if (ii != userIds.size() - 1) {
							userNames.append(", ");
						}
					}
					notDeleteInfo[2] = userNames.toString();
				} else {
					// Without lock holders the entry has only the name and the status code.
					notDeleteInfo = new String[2];
				}

				// ＜サマリー画面＞削除不可リストへ追加
				notDeleteInfo[0] = jobName;
				// Status code "2" marks a lock failure; searchProcessingPDF adds entries with "1"
				// or "-1" to the same list.
				notDeleteInfo[1] = "2"; // 状況２X
				this.mNotDeleteJobList.add(notDeleteInfo);

				// ロック失敗があった場合
				canLock = false;
			}

			// 進捗更新
			this.mParcent = (int) ((i + 1.0d) / this.mJobList.size() * 100);
			// Percent runs over the whole 0 to 100 range, so three jobs give 33, 66 and 100
			// through the int truncation.
			progressDetail.setPercent(this.mParcent);
		}
		// True only when every job passed all of its lock steps.
		if (canLock) {
			isOpe = true;
		}

		LoggerHolder.getLogger().verbose(new LogMessage("End.", "lockJob()", CLASS_NAME));
		return isOpe;
	}

	/**
	 * 画面情報を更新する場合のジョブ削除<br>
	 * 
	 * @return 処理結果
	 */
	private boolean deleteJob() {
		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "deleteJob()", CLASS_NAME));

		boolean isOpe = false;
		// 進捗通知を生成
		ProgressDetail progressDetail = new ProgressDetail(this.mSenderUrl, this.mParcent);
		// Registered with the current mParcent; unlockJob later finds this same detail by sender
		// URL and adds its own half to it.
		this.mProgressDetailList.add(progressDetail);

		boolean isAllSuccess = true;
		for (int i = 0; i < this.mJobList.size(); i++) {
			String jobUrl = this.mJobList.get(i);

			// 削除XMLの記録
			ResponseData responseData = null;
			try {
				// The job XML record is removed through Gatekeeper first, and the folder is moved
				// only when that removal reports Succeed. A thrown JobControlException leaves
				// responseData null and counts as a failure.
				responseData = this.deleteJobXml(jobUrl);
			} catch (JobControlException e) {
				// 処理なし
			}
			if ((null != responseData)
					&& ("Succeed".equals(responseData
							.getM_Status()))) {
				// ジョブの移動
				boolean moveRet = this.moveJob(jobUrl); 
				// A failed move is logged and counted, but the loop goes on with the remaining
				// jobs.
				if (!moveRet) {
					isAllSuccess = false;
					String message = "Faild in the move. [jobUrl=" + jobUrl + "]";
					LoggerHolder.getLogger().warning(new LogMessage(message, "deleteJob()", CLASS_NAME));
				}
			} else {
				isAllSuccess = false;
				String message = "Failed in the delete. [jobUrl=" + jobUrl + "]";
				LoggerHolder.getLogger().warning(new LogMessage(message, "deleteJob()", CLASS_NAME));
			}

			// 進捗更新
			this.mParcent = (int) ((i + 1.0d) / this.mJobList.size() * 50);
			// Deletion fills only the first half of the bar: four jobs give 12, 25, 37 and 50, and
			// mParcent keeps the last value for unlockJob.
			progressDetail.setPercent(this.mParcent);
		}
		// True only when every job's XML removal and folder move succeeded.
		if (isAllSuccess) {
			isOpe = true;
		}

		LoggerHolder.getLogger().verbose(new LogMessage("End.", "deleteJob()", CLASS_NAME));
		return isOpe;
	}

	/**
	 * ジョブロック解除<br>
	 * 
	 * @return 処理結果
	 */
	protected boolean unlockJob() {
		LoggerHolder.getLogger().verbose(new LogMessage("Start.", "unlockJob()", CLASS_NAME));

		boolean isOpe = false;
		// 既存の進捗通知を取得
		ProgressDetail progressDetail = null;
		// Unlock uses the full 100 points by default and drops to 50 when it shares the progress
		// detail with a preceding deleteJob call.
		int per = 100;
		// In the DELETE path this finds the detail that deleteJob added under the sender URL, so
		// both steps move one bar.
		for (ProgressDetail pDetail : this.mProgressDetailList) {
			if (this.mSenderUrl.equals(pDetail.getTargetKey())) {
				progressDetail = pDetail;
				per = 50;
				break;
			}
		}
		// Cancel-only case: no detail for this sender exists yet, so a new one starts from the
		// current mParcent.
		if (null == progressDetail) {
			// 進捗通知を生成(ロック解除のみ時)
			progressDetail = new ProgressDetail(this.mSenderUrl, this.mParcent);
			this.mProgressDetailList.add(progressDetail);
		}
		
		// キャンセル追加ジョブURLを処理対象に追加
		if (this.mAdditionalCancelUrls != null) {
			// Extra cancel URLs are appended once each, with duplicates skipped, so they are
			// unlocked too and count in the percentage below.
			for (String newAdditionalCancelUrl : this.mAdditionalCancelUrls) {
				if (!this.mJobList.contains(newAdditionalCancelUrl)) {
					this.mJobList.add(newAdditionalCancelUrl);	// 処理対象の追加
				}
			}
		}

		boolean isAllSuccess = true;
		for (int i = 0; i < this.mJobList.size(); i++) {
			String jobUrl = this.mJobList.get(i);

			// ジョブXMLのロック解除
			ResponseData responseData = null;
			try {
				// The job XML is unlocked first, and the document folder only after that reports
				// Succeed.
				responseData = this.unlockJobXml(jobUrl);
			} catch (JobControlException e) {
				// 処理なし
			}

			//
			// documentフォルダのロック解除
			//
			if ((null != responseData)
					&& ("Succeed".equals(responseData
							.getM_Status()))) {
				try {
					responseData = this.unlockDocumentFolder(jobUrl);
				} catch (JobControlException e) {
					// 処理なし
				}
			}

			// A null response from a thrown exception or a status other than Succeed marks the job
			// as failed; the loop still goes on to the next job.
			if ((null == responseData)
					|| (!"Succeed".equals(responseData
							.getM_Status()))) {
				isAllSuccess = false;
				String message = "Failed in the unlock. [jobUrl=" + jobUrl + "]";
				LoggerHolder.getLogger().warning(
						new LogMessage(message, "unlockJob()", CLASS_NAME));
			}

			// 進捗更新
			int now = (int) ((i + 1.0d) / this.mJobList.size() * per);
			// The offset is mParcent, which this loop never changes. After deleteJob, mParcent is
			// 50, so with two jobs and per 50 the bar shows 75 and then 100; in a cancel with
			// mParcent 0 and per 100 it shows 50 and then 100.
			progressDetail.setPercent((this.mParcent + now));
		}
		if (isAllSuccess) {
			isOpe = true;
		}

		LoggerHolder.getLogger().verbose(new LogMessage("End.", "unlockJob()", CLASS_NAME));
		return isOpe;
	}

	/**
	 * Gatekeeper起動
	 * 
	 * @param inputData
	 *            JsonData
	 * @return ResponseData ResponseData
	 * @throws JobControlException
	 *             JobControlException
	 */
	protected ResponseData accessGatekeeper(final RequestData inputData) 
			throws JobControlException {
		// パスの連結
		String targetUrl = this.mSenderUrl.concat(WebDAVFolderStructure.getDbPath());
		// Gatekeeper起動
		try {
			// Every request goes to the sender URL with the Gatekeeper database path appended.
			return this.mGatekeeper.gatekeeperAccessor(inputData, targetUrl);
		} catch (JobControlException e) {
			// JobControlException passes through unchanged, so callers can log its message.
			throw e; 
		} catch(Exception e) {
			// Any other exception becomes a JobControlException with a fixed message, so callers
			// only ever catch that type.
			throw new JobControlException("unexpected error", "failed accessGatekeeper");
		}
	}

	/**
	 * JobXMLのロック<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return ResponseData
	 * @throws JobControlException
	 *             JobControlException
	 */
	protected ResponseData lockJobXml(final String jobUrl) throws JobControlException {
		ResponseData responseData = null;

		// JobXMLのパスを作成
		String inTargetUrl = this.concatJobXml(jobUrl);
		// リクエストデータの作成
		String[] targetUrl = new String[] { inTargetUrl };
		// Targets the job XML URL from concatJobXml, not the job folder.
		String gatekeeperId = "Lock";
		RequestData arguments = new RequestData(this.mSenderId, this.mSenderIp, gatekeeperId,
				targetUrl, null, null, null, null, null, null);
		try {
			// Gatekeeper起動
			responseData = this.accessGatekeeper(arguments);
		} catch (JobControlException e) {
			// ログ出力
			String message = "Failed in the lock. [inTargetUrl=" + jobUrl + "] "
					+ e.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(message, "lockJobXml(String)", CLASS_NAME));
			// Rethrown after logging, so the caller's catch leaves its previous responseData in
			// place.
			throw e;
		}
		return responseData;
	}

	/**
	 * JobXMLのロック解除<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return ResponseData
	 * @throws JobControlException
	 *             JobControlException
	 */
	protected ResponseData unlockJobXml(final String jobUrl) throws JobControlException {
		ResponseData responseData = null;

		// JobXMLのパスを作成
		String inTargetUrl = this.concatJobXml(jobUrl);
		// リクエストデータの作成
		String[] targetUrl = new String[] { inTargetUrl };
		// Same target as lockJobXml, sent with the Unlock ID.
		String gatekeeperId = "Unlock";
		RequestData arguments = new RequestData(this.mSenderId, this.mSenderIp, gatekeeperId,
				targetUrl, null, null, null, null, null, null);
		try {
			// Gatekeeper起動
			responseData = this.accessGatekeeper(arguments);
		} catch (JobControlException e) {
			// ログ出力
			String message = "Failed in the unlock. [inTargetUrl=" + jobUrl + "] "
					+ e.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(message, "unlockJobXml(String)", CLASS_NAME));
			throw e;
		}
		return responseData;
	}

	/**
	 * ジョブフォルダのロック<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return ResponseData
	 * @throws JobControlException
	 *             JobControlException
	 */
	protected ResponseData lockJobFolder(final String jobUrl) throws JobControlException {
		ResponseData responseData = null;

		// リクエストデータの作成
		String inTargetUrl = jobUrl;
		String[] targetUrl = new String[] { inTargetUrl };
		// Targets the job folder URL exactly as given.
		String gatekeeperId = "Lock";
		RequestData arguments = new RequestData(this.mSenderId, this.mSenderIp, gatekeeperId,
				targetUrl, null, null, null, null, null, null);
		
		try {
			// Gatekeeper起動
			responseData = this.accessGatekeeper(arguments);
		} catch (JobControlException e) {
			// ログ出力
			String message = "Failed in the lock. [inTargetUrl=" + inTargetUrl + "] "
					+ e.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(message, "lockJobXml(String)", CLASS_NAME));
			throw e;
		}
		return responseData;
	}

	/**
	 * ジョブフォルダのアンロック<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return ResponseData
	 * @throws JobControlException
	 *             JobControlException
	 */
	protected ResponseData unlockJobFolder(final String jobUrl) throws JobControlException {
		ResponseData responseData = null;

		// リクエストデータの作成
		String inTargetUrl = jobUrl;
		String[] targetUrl = new String[] { inTargetUrl };
		// Releases the folder lock that lockJob takes only to test whether the folder can be
		// locked.
		String gatekeeperId = "Unlock";
		RequestData arguments = new RequestData(this.mSenderId, this.mSenderIp, gatekeeperId,
				targetUrl, null, null, null, null, null, null);
		try {
			// Gatekeeper起動
			responseData = this.accessGatekeeper(arguments);
		} catch (JobControlException e) {
			// ログ出力
			String message = "Failed in the lock. [inTargetUrl=" + inTargetUrl + "] "
					+ e.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(message, "lockJobXml(String)", CLASS_NAME));
			throw e;
		}
		return responseData;
	}

	/**
	 * ジョブXML削除<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return ResponseData
	 * @throws JobControlException
	 *             JobControlException
	 */
	private ResponseData deleteJobXml(final String jobUrl) 
			throws JobControlException {
		ResponseData responseData = null;

		// JobXMLのパスを作成
		String jobXmlUrl = this.concatJobXml(jobUrl);
		// Unlike the lock requests, the removal targets the job XML path rewritten into the pooldb
		// temp area.
		String inTargetUrl = this.convertJobXmlPath(jobXmlUrl);
		// リクエストデータの作成
		String[] targetUrl = new String[] { inTargetUrl };
		// The Update Gatekeeper ID combined with the Remove operation asks for the record to be
		// removed.
		String[] operations = new String[] { "Remove" };

		String gatekeeperId = "Update";
		RequestData arguments = new RequestData(this.mSenderId, this.mSenderIp, gatekeeperId,
				targetUrl, operations, null, null, null, null, null);
		try {
			// Gatekeeper起動
			responseData = this.accessGatekeeper(arguments);
		} catch(JobControlException e) {
			// ログ出力
			String message = "Failed in the delete. [inTargetUrl=" + jobUrl + "] "
			+ e.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(message, "deleteJobXml(String)", CLASS_NAME));
			throw e;	
		}
		return responseData;
	}

	/**
	 * ジョブの移動
	 * @param jobUrl ジョブURL
	 * @return boolean
	 */
	private boolean moveJob(String jobUrl){
		boolean isMove = false;
		String jobName = this.getJobName(jobUrl);
		String jobNameWithDate = this.getJobNameWithDate(jobName);
		// Destination: sender URL, then the trash job path, then a slash, then the timestamped job
		// name.
		String move2Url = this.mSenderUrl + WebDAVFolderStructure.getTrashJobPath() + "/" + jobNameWithDate;
		URL sourceUrl = null;
		URL  destUrl = null;
		try {
			destUrl = new URL(move2Url);
			sourceUrl = new URL(jobUrl);
			// The result is whatever PlayClient.move returns. Malformed URLs, protocol errors and
			// connection errors are logged and caught, so the method then returns false and never
			// throws them.
			isMove = PlayClient.move(sourceUrl, destUrl);
		} catch (MalformedURLException mue){
			// URL作成エラー.
			String eMessage = mue.getMessage();
			// ログ出力
			LoggerHolder.getLogger().error(
					new LogMessage(eMessage, "moveJob(String)", CLASS_NAME));
		} catch (ProtocolException pre) {
			// フォルダの移動処理中のエラー
			String eMessage = pre.getMessage();
			// ログ出力
			LoggerHolder.getLogger().error(
					new LogMessage(eMessage, "moveJob(String)", CLASS_NAME));
		} catch (ConnectException ce) {
			// 通信エラー
			String eMessage = ce.getMessage();
			// ログ出力
			LoggerHolder.getLogger().error(
					new LogMessage(eMessage, "moveJob(String)", CLASS_NAME));
		}
		
		return isMove;
	}
	
	/**
	 * ゴミ箱用のジョブ名に変換<br>
	 * 
	 * @param jobName
	 *            ジョブフォルダのローカル名
	 * @return String
	 */
	protected String getJobNameWithDate(final String jobName) {
		// A new formatter on each call gives millisecond precision with no formatter shared
		// between calls.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
		String dateStr = sdf.format(new Date());
		// For a job named job1 the result is the 17-digit local timestamp, an underscore and job1,
		// so deleting the same job name again at a different millisecond gives a different trash
		// name.
		String jobNameWithDate = dateStr + "_" + jobName;
		return jobNameWithDate;
	}
	
	/**
	 * JobURLからジョブ名(XXX)を取得<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return String
	 */
	protected String getJobName(final String jobUrl) {
		String jobName = null;

		// Works for URLs containing either the job root path or the templates job path.
		String jobJobrootPath = WebDAVFolderStructure.getJobJobrootPath();
		// レンダリング中URL/WORK/XXX
		// またはテンプレートURL/XXX
		if ((jobUrl.indexOf(WebDAVFolderStructure.getTemplatesJobPath()) != -1)
				|| (jobUrl.indexOf(jobJobrootPath) != -1)) {
			// Returns the text after the last slash; for a URL ending in /abc this is abc. It
			// returns null when neither path occurs in the URL.
			jobName = jobUrl.substring(jobUrl.lastIndexOf('/') + 1);
		}
		return jobName;
	}

	/**
	 * Jobフォルダ配下のJobXMLのパスを作成<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return String
	 */
	protected String concatJobXml(final String jobUrl) {
		// The job URL must contain one of the paths that getJobName recognizes, because a null
		// name would fail at length() on the next lines.
		String jobName = this.getJobName(jobUrl);
		String jobXmlPath = JobFolderStructure.getJobXmlPath(jobName);
		// Strips the trailing job name from the URL and appends the XML path for that name, so a
		// URL ending in /abc becomes the prefix ending in / followed by getJobXmlPath("abc").
		String jobXmlUrl = jobUrl.substring(0, jobUrl.length() - jobName.length()) + jobXmlPath;
		return jobXmlUrl;
	}

	/**
	 * JobXMLパス変換 処理
	 * Gatekeeperへの登録時にsender-id配下から、<br>
	 * 「sender-id/pooldb/temp/～」直下に移動させる必要ある
	 * ファイル格納フォルダ配下移動 処理
	 * @param sourcePath 処理対象ファイル
	 * @return String パス変更後のファイルURL
	 */
	protected String convertJobXmlPath(final String sourcePath) {
		String retStr = sourcePath;
		
		//XXX/pooldb/temp/～ を生成
		int startPos = -1;
		String jobJobrootPath = WebDAVFolderStructure.getJobJobrootPath();
		String templatesJobPath = WebDAVFolderStructure.getTemplatesJobPath();
		// The templates path is checked before the job root path, so it wins when both occur.
		if (sourcePath.indexOf(templatesJobPath) != -1) {
			startPos = sourcePath.indexOf(templatesJobPath); 
		} else if (sourcePath.indexOf(jobJobrootPath) != -1) {
			startPos = sourcePath.indexOf(jobJobrootPath);
		}
		// A match at index 0 counts as no match here, and then the path is returned unchanged.
		if (0 < startPos) {
			StringBuffer sbBuffer = new StringBuffer();
				// The pooldb path and "/temp/" are inserted just before the matched segment: a
				// path P + S + rest becomes P + pooldb + "/temp/" + S + rest.
				sbBuffer.append(sourcePath.substring(0, startPos));
				sbBuffer.append(WebDAVFolderStructure.getPoolDbPath());
				sbBuffer.append("/temp/");
				sbBuffer.append(sourcePath.substring(startPos));
			retStr = sbBuffer.toString();
		}
		return retStr;
	}
	
	/**
	 * 削除可能ジョブのうち印刷中ファイルのあるものを検索<br>
	 * 印刷中の削除不可検索用
	 * 
	 * @return boolean
	 *            処理結果
	 */
	protected boolean searchProcessingPDF() {
		boolean isOpe = false;
		// 削除可能ジョブの数だけ繰り返し
		for (int i = this.mCanDeleteJobList.size() -1; 0 <= i; i--) {
			String deleteJobName = this.mCanDeleteJobList.get(i);
			String	targetUrl = new String();
			String jobName =  new String();
			// 対象ジョブURL取得
			for (int j=0; j<this.mJobList.size(); j++) {
				// Finds the request URL whose last segment equals the stored job name.
				jobName = this.mJobList.get(j).substring(this.mJobList.get(j).lastIndexOf("/")+1);
				if (deleteJobName.equals(jobName)){
					targetUrl = this.mJobList.get(j);
					break;
				}
			}
			// A name with no matching URL (targetUrl still empty) is skipped and keeps its current
			// state.
			if (targetUrl.length() == 0) {
				continue;
			}
			
			// 印刷中ファイルサーチ
			JobFindProcessingPdfResponse jobResp = null;
			List argumentList = null;
			// The search runs synchronously in this thread with the sender URL, sender ID and job
			// URL, and its responses are read right after run returns.
			jobResp = new JobFindProcessingPdfResponse();
			argumentList = new ArrayList();
			argumentList.add(this.mSenderUrl);
			argumentList.add(this.mSenderId);
			argumentList.add(targetUrl);
			jobResp.setArgumentList(argumentList);
			jobResp.run();	// コマンド実行

			// 処理状況
			String result = "-1";
			// JobResponseInterfaceの実装クラスのgetResponseDetailList を取得する
			List<ResponseDetail> respList = jobResp.getResponseDetailList();
			// The search adds exactly one detail in its finally block, so index 0 is its result.
			ResponseDetail responseDetail = respList.get(0);
			try {
				// Each throw here only jumps to the catch below, which records the job as not
				// deletable.
				if (! ResponseDetail.EventType.NORMAL.equals(responseDetail.getEventType())) {
					throw new Exception();	// 処理異常
				}
				List<Boolean> extension = responseDetail.getExtensionList();
				if ((extension == null) || (extension.size()== 0)){
					throw new Exception();	// 処理異常
				}
				Boolean isProcessing = extension.get(0);
				if (isProcessing){
					// Result "1" means a PDF is being processed; an aborted search or an empty
					// extension list keeps "-1".
					result = "1";	// 処理中なら状況XXXで削除不可に
					throw new Exception();
				}
			} catch(Exception e){
				// 処理状況追加の削除不可リストへ追加
				String[] notDeleteInfo = new String[2]; 
				notDeleteInfo[0] = deleteJobName;
				notDeleteInfo[1] = result;
				this.mNotDeleteJobList.add(notDeleteInfo);	// サマリー画面に表示する削除不可リストに追加
				if (mCanDeletePDFEditing == false) {
					this.mCanDeleteJobList.remove(i);
					// ロック解除
					if ("-1".equals(result)) {
						try {
							this.unlockJobXml(targetUrl);
							this.unlockDocumentFolder(targetUrl);
						} catch(JobControlException jce) {
							jce.printStackTrace();
						}
					}
				}
			}
		}
		
		// True only when no job was recorded as not deletable, whether here or by lockJob.
		if (this.mNotDeleteJobList.size() == 0) {
			isOpe = true;
		}
		return isOpe;
	}
	/**
	 * ドキュメントフォルダのロック<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return ResponseData ResponseData
	 * @throws JobControlException
	 *             JobControlException
	 */
	protected ResponseData lockDocumentFolder(final String jobUrl) throws JobControlException {
		ResponseData responseData = null;

		// ドキュメントフォルダのパスを作成
		String inTargetUrl = jobUrl + URL_SEPARATOR + DIR_DOCUMENT;
		// リクエストデータの作成
		String[] targetUrl = new String[] { inTargetUrl };
		// Same Lock request as the others, aimed at the job URL plus "/document".
		String gatekeeperId = "Lock";
		RequestData arguments = new RequestData(this.mSenderId, this.mSenderIp, gatekeeperId,
				targetUrl, null, null, null, null, null, null);
		try {
			// Gatekeeper起動
			responseData = this.accessGatekeeper(arguments);
		} catch (JobControlException e) {
			// ログ出力
			String message = "Failed in the lock. [inTargetUrl=" + jobUrl + "] "
					+ e.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(message, "lockDocumentFolder(String)", CLASS_NAME));
			throw e;
		}
		return responseData;
	}
	/**
	 * ドキュメントフォルダのアンロック<br>
	 * 
	 * @param jobUrl
	 *            ジョブURL
	 * @return ResponseData ResponseData
	 * @throws JobControlException
	 *             JobControlException
	 */
	protected ResponseData unlockDocumentFolder(final String jobUrl) throws JobControlException {
		ResponseData responseData = null;

		// ドキュメントフォルダのパスを作成
		String inTargetUrl = jobUrl + URL_SEPARATOR + DIR_DOCUMENT;
		// リクエストデータの作成
		String[] targetUrl = new String[] { inTargetUrl };
		// Releases the document folder lock; unlockJob calls it only after the job XML unlock
		// succeeded.
		String gatekeeperId = "Unlock";
		RequestData arguments = new RequestData(this.mSenderId, this.mSenderIp, gatekeeperId,
				targetUrl, null, null, null, null, null, null);
		try {
			// Gatekeeper起動
			responseData = this.accessGatekeeper(arguments);
		} catch (JobControlException e) {
			// ログ出力
			String message = "Failed in the unlock. [inTargetUrl=" + jobUrl + "] "
					+ e.getMessage();
			LoggerHolder.getLogger().warning(
					new LogMessage(message, "unlockDocumentFolder(String)", CLASS_NAME));
			throw e;
		}
		return responseData;
	}
}
