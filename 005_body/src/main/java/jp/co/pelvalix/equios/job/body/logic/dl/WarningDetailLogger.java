/*
 * Keeps a detailed operation history for a job or a job template. A static factory sets the log
 * type and the log folder under the work directory. startDetailedOperationLog then creates a
 * uniquely named subfolder, registers this instance under a lock key and asks the Gatekeeper
 * server to lock that subfolder. After a successful start, addDetailedOperationLog writes entries
 * into the locked subfolder. finishDetailedOperationLog (update) or cancelDetailedOperationLog
 * (unlock) ends the session: it drops the registered instance and writes a closing operation log.
 * Gatekeeper requests go through accesGatekeeper, which turns exceptions into a null response that
 * callers treat as failure.
 */
package jp.co.pelvalix.equios.job.body.logic.dl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLog;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogMaker;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 警告状態の操作履歴詳細ロガーの記録・作成クラス
 */
public class WarningDetailLogger extends BaseDetailedOperationLogMaker {

	/** クラス名 定数 */
	private static final String CLASS_NAME = "WarningDetailLogger";

	/**
	 * コンストラクタ
	 * @param jobName ジョブ名
	 * @param serverURL サーバURL
	 * @param senderID ユーザ名
	 * @param senderIP ユーザIP
	 */
	private WarningDetailLogger(String jobName, String serverURL, String senderID, String senderIP) {
		mGatekeeper = new GatekeeperSeverAccessor();
		mJobName = jobName;
		if (serverURL == null || serverURL.equals("")) {
			serverURL = "http://" + IPManager.getInstance().getGlobaIPAddress() + ":" + FlcConfigMap.getEQPortNo() + "/";
		}
		mServerURL = serverURL;
		mSenderID = senderID;
		mSenderIP = senderIP;
	}

	/**
	 * 警告状態の操作履歴詳細ロガーを開始し、WarningDetailLoggerのインスタンスを返す
	 * (ジョブ用)
	 * @param jobName 操作を行ったジョブの名前
	 * @param lockTarget ロックする操作対象
	 * @param serverURL サーバのURL
	 * @param message メッセージ
	 * @param operatedObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param comment コメント
	 * @param senderID ユーザ名
	 * @param senderIP ユーザIP
	 * @return WarningDetailLoggerのインスタンス(開始に失敗した場合はnull)
	 */
	public static WarningDetailLogger startDetailedOperationLogForJob(String jobName, String lockTarget, String serverURL, String message, String operatedObject, String[] additionalInfo, String comment, String senderID, String senderIP) {
		final WarningDetailLogger instance = new WarningDetailLogger(jobName, serverURL, senderID, senderIP);
		// The log type is set before starting because addDetailedOperationLog later maps it to the
		// operation log category.
		instance.mLogType = LogType.Job;

		// The job's record-operation folder under the work directory's job area; it must already
		// exist and be writable, or the start fails.
		String logPath = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getJobPath() + File.separator
				+ JobFolderStructure.getRecordOperationPath(jobName);
		// Forward slashes from the folder-structure helpers become the platform separator, so the
		// whole path uses one style.
		logPath = logPath.replace("/", File.separator);

		// A failed start returns null instead of a half-initialised instance, so callers must
		// check for null.
		if (!instance.startDetailedOperationLog(logPath, lockTarget, operatedObject, additionalInfo, comment)) {
			return null;
		}
		return instance;
	}

	/**
	 * 警告状態の操作履歴詳細ロガーを開始し、WarningDetailLoggerのインスタンスを返す
	 * (ジョブテンプレート用)
	 * @param templateJobName 操作を行ったテンプレートジョブの名前
	 * @param lockTarget ロックする操作対象
	 * @param serverURL サーバのURL
	 * @param operatedObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param comment コメント
	 * @param sernderID ユーザ名
	 * @param senderIP ユーザIP
	 * @return WarningDetailLoggerのインスタンス(開始に失敗した場合はnull)
	 */
	public static WarningDetailLogger startDetailedOperationLogForTemplateJob(String templateJobName, String lockTarget, String serverURL, String operatedObject, String[] additionalInfo, String comment, String sernderID, String senderIP) {
		// Same steps as the job factory, but with the JobTemplate type and the templates folder.
		final WarningDetailLogger instance = new WarningDetailLogger(templateJobName, serverURL, sernderID, senderIP);
		instance.mLogType = LogType.JobTemplate;

		String logPath = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getTemplatesJobPath() + File.separator
				+ JobFolderStructure.getRecordOperationPath(templateJobName);
		logPath = logPath.replace("/", File.separator);

		if (!instance.startDetailedOperationLog(logPath, lockTarget, operatedObject, additionalInfo, comment)) {
			return null;
		}
		return instance;
	}

	/**
	 * 警告状態の操作履歴詳細ロガーを開始
	 * @param logPath ログファイルパス
	 * @param lockTarget ロックする操作対象
	 * @param operatedObject 操作対象
	 * @param additionalInfo 付加情報
	 * @param comment コメント
	 * @return true / false
	 */
	private boolean startDetailedOperationLog(String logPath, String lockTarget, String operatedObject, String[] additionalInfo, String comment) {
		final String METHOD_NAME = "startDetailedOperationLog(String, String, String, String[], String)";
		// A caller-given lock target that is already registered refuses the start before any
		// folder is created.
		if (lockTarget != null && !lockTarget.equals("") && containsKey(lockTarget)) {
			return false;
		}

		/* ログ記録するためのフォルダを作成 */
		String shortName = getFolderName();
		String folderPath = logPath + File.separator + shortName;

		final File parentFolder = new File(logPath);
		// The subfolder is made with a single mkdir, so the parent must already exist; checking it
		// here also keeps the retry loop below from spinning on a missing or read-only folder.
		if (!parentFolder.isDirectory() || !parentFolder.canWrite()) {
			LoggerHolder.getLogger().warning(new LogMessage("log folder is not available", METHOD_NAME, CLASS_NAME));
			return false;
		}
		// Retries every 300 ms with a new folder name until mkdir succeeds; a missing or
		// read-only log folder is refused above.
		while (!createDetailedOperationLogFolder(folderPath)) {
			try {
				Thread.sleep(300);
				shortName = getFolderName();
				folderPath = folderPath.substring(0,folderPath.lastIndexOf(File.separator)+1);//クライアントコードから取得した分のフォルダ名を消して
				folderPath = folderPath + shortName;//共通処理ログ作成フォルダの一つ手前に新しくフォルダ名を付け足し
				// This assignment alone decides the next attempt: the fresh short name is joined
				// directly to logPath.
				folderPath = logPath + File.separator + shortName;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/* ロックする対象を作成 */
		final boolean isLockTargetGiven = lockTarget != null && !lockTarget.equals("");
		if (!isLockTargetGiven) {
			// With no lock target given, the folder's short name becomes the registry key.
			lockTarget = shortName;
		}
		/* ログ案件のインスタンスをメモリ上で保持 */
		if (!addInstance(lockTarget, this)) {
			/* 作ったログ記録するためのフォルダを削除 */
			final File tmpFolder = new File(folderPath);
			// The folder is removed because its name could not be registered.
			tmpFolder.delete();
			/* 指定されたロック対象の登録に失敗した場合は中止 */
			if (isLockTargetGiven) {
				// A lock target named by the caller cannot be renamed, so a failed registration
				// ends the start here.
				return false;
			}
			// With a generated key, this loop has no retry limit: every 300 ms it tries a fresh
			// name until both the folder and its registration succeed. A folder whose registration
			// fails is deleted before the next try.
			while (true) {
				try {
					Thread.sleep(300);
					shortName = getFolderName();
					lockTarget = shortName;
					folderPath = folderPath.substring(0,folderPath.lastIndexOf(File.separator)+1);//クライアントコードから取得した分のフォルダ名を消して
					folderPath = folderPath + shortName;//共通処理ログ作成フォルダの一つ手前に新しくフォルダ名を付け足し
					folderPath = logPath + File.separator + shortName;
					if (createDetailedOperationLogFolder(folderPath)) {
						if (addInstance(lockTarget, this)) {
							break;
						} else {
							/* 作ったログ記録するためのフォルダを削除 */
							final File tmpfolfer1 = new File(folderPath);
							tmpfolfer1.delete();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		/* ログ案件のキーをセット */
		setKey(lockTarget);

		/* lockする対象のFullPathリストを作成 */
		final List<String> lockTargetList = new ArrayList<String>();
		final String targetUrl = mServerURL + WebDAVFolderStructure.getLogOperationPath() + "/" + shortName;
		// The Gatekeeper is asked to lock the local folder path; that path is also the single
		// entry later used by addDetailedOperationLog.
		lockTargetList.add(folderPath);
		/* GatekeeperへLock要求を行う */
		final RequestData reqDate = new RequestData(mSenderID, mSenderIP,
				"Lock", lockTargetList.toArray(new String[]{}),
				null, null, null, null, null, null);
		final ResponseData resDate = accesGatekeeper(reqDate);

		/* lockに失敗した場合 */
		if (resDate == null || !"Succeed".equals(resDate.getM_Status())) {
			// On failure the folder and the registry entry are both rolled back, so the key is
			// free for a later start.
			LoggerHolder.getLogger().warning(new LogMessage("failed to lock", METHOD_NAME, CLASS_NAME));
			try {
				final File tmpfolfer1 = new File(folderPath);
				tmpfolfer1.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			removeInstance(lockTarget);
			return false;
		}

		/* 共通のロックデータをメモリ上で保持 */
		mTmpFolderPath = FlcConfigMap.getWorkDir() + File.separator + resDate.getM_TmpPath()[0].substring(mServerURL.length()).replace("/", File.separator);
		// The lock target and temporary path lists each gain one entry here, so finish and cancel
		// send parallel arrays of the same length.
		mLockTargetList.addAll(lockTargetList);
		mTmpFolderList.add(resDate.getM_TmpPath()[0]);
		if (comment == null || comment.equals("")) {
			comment = "start detailed operation log";
		}
		// The start entry uses the system category, with the folder's short name in the third
		// argument.
		mGatekeeper.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM,
				mJobName, shortName, operatedObject, additionalInfo, comment, mSenderID, mSenderIP, mServerURL + WebDAVFolderStructure.getDbPath());
		return true;
	}

	/**
	 * 警告状態の操作履歴詳細ロガーを終了
	 * @param operatedObject 操作対象
	 * @param additionalInfo 付加情報
	 * @param comment コメント
	 * @param segmentID ユーザ名
	 * @param ipAdress ユーザIP
	 */
	@Override
	public void finishDetailedOperationLog(String operatedObject, String[] additionalInfo, String comment, String segmentID, String ipAdress) {
		final String METHOD_NAME = "finishDetailedOperationLog(String, String[], String, String, String)";
		/* 共通処理ログ作成フォルダの内容をGatekeeperへアップデートするリクエストを送信 */
		final List<String> dummyList = new ArrayList<String>();

		/* ダミーリストを作成 */
		for (int i = 0; i < mLockTargetList.size(); i++) {
			// The Update request needs one "Overwrite" mode per temporary path; the count follows
			// mLockTargetList, which has the same length as mTmpFolderList.
			dummyList.add("Overwrite");
		}
		final RequestData reqDate = new RequestData(mSenderID, mSenderIP, "Update", mTmpFolderList.toArray(new String[]{}), dummyList.toArray(new String[]{}), null, null, null, null, null);
		final ResponseData resDate = accesGatekeeper(reqDate);
		if (resDate == null || !"Succeed".equals(resDate.getM_Status())) {
			// Only a failed update unlocks and deletes the local temporary folder; in both cases
			// the registry entry is removed and the closing log is still written below.
			LoggerHolder.getLogger().warning(new LogMessage("failed to update", METHOD_NAME, CLASS_NAME));
			try {
				/* Unlock要求を送信 */
				final RequestData reqUnlockDate = new RequestData(mSenderID, mSenderIP, "Unlock", mLockTargetList.toArray(new String[]{}), null, null, null, null, null, null);
				final ResponseData resUnlockDate = accesGatekeeper(reqUnlockDate);
				if (resUnlockDate == null || !"Succeed".equals(resUnlockDate.getM_Status())) {
					LoggerHolder.getLogger().warning(new LogMessage("failed to unlock", METHOD_NAME, CLASS_NAME));
				}
				/* 作ったログ記録するためのフォルダを削除 */
				String tmplogPath = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSystemOperationLogFolder();
				tmplogPath = tmplogPath.replace("/", File.separator);
				// The folder to delete sits under the system operation log folder and has the same
				// last name as mTmpFolderPath.
				tmplogPath = tmplogPath + File.separator + new File(mTmpFolderPath).getName();
				final File tmpfolder = new File(tmplogPath);
				// File.delete removes a directory only when it is empty; its result is ignored.
				tmpfolder.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		/* ログ案件のインスタンスを削除 */
		removeInstance(mKey);
		if (comment == null || comment.equals("")) {
			comment = "end detailed operation log";
		}
		// Null or empty operator ID and IP fall back to the values given at construction.
		if (segmentID == null || segmentID.equals("")) {
			segmentID = mSenderID;
		}
		if (ipAdress == null || ipAdress.equals("")) {
			ipAdress = mSenderIP;
		}
		// The finish entry uses the edit-detail category and names the temporary folder, unlike
		// the start entry, which names the short name.
		mGatekeeper.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM_EDIT_DETAIL,
				mJobName, new File(mTmpFolderPath).getName(), operatedObject, additionalInfo, comment, segmentID, ipAdress, mServerURL + WebDAVFolderStructure.getDbPath());
	}

	/**
	 * 警告状態の操作履歴詳細ロガーの中断
	 * @param operatedObject 操作対象
	 * @param additionalInfo 付加情報
	 * @param comment コメント
	 * @param segmentID ユーザ名
	 * @param ipAdress ユーザIP
	 */
	@Override
	public void cancelDetailedOperationLog(String operatedObject, String[] additionalInfo, String comment, String segmentID, String ipAdress) {
		final String METHOD_NAME = "cancelDetailedOperationLog(String, String[], String, String, String)";
		// Unlock and folder removal are wrapped together so that an exception still lets the
		// registry cleanup and the cancel log run.
		try {
			/* Unlock要求を送信 */
			final RequestData reqUnlockDate = new RequestData(mSenderID, mSenderIP, "Unlock", mLockTargetList.toArray(new String[]{}), null, null, null, null, null, null);
			final ResponseData resUnlockDate = accesGatekeeper(reqUnlockDate);
			if (resUnlockDate == null || !"Succeed".equals(resUnlockDate.getM_Status())) {
				LoggerHolder.getLogger().warning(new LogMessage("failed to unlock", METHOD_NAME, CLASS_NAME));
			}
			/* 作ったログ記録するためのフォルダを削除 */
			String tmplogPath = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSystemOperationLogFolder();
			tmplogPath = tmplogPath.replace("/", File.separator);
			tmplogPath = tmplogPath + File.separator + new File(mTmpFolderPath).getName();
			final File tmpfolder = new File(tmplogPath);
			tmpfolder.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}

		/* ログ案件のインスタンスを削除 */
		removeInstance(mKey);
		if (comment == null || comment.equals("")) {
			comment = "cancel detailed operation log";
		}
		if (segmentID == null || segmentID.equals("")) {
			segmentID = mSenderID;
		}
		if (ipAdress == null || ipAdress.equals("")) {
			ipAdress = mSenderIP;
		}
		// The cancel entry uses the system category like the start entry, but names the temporary
		// folder.
		mGatekeeper.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM,
				mJobName, new File(mTmpFolderPath).getName(), operatedObject, additionalInfo, comment, segmentID, ipAdress, mServerURL + WebDAVFolderStructure.getDbPath());
	}

	/**
	 * 警告状態の操作履歴詳細ロガーにログを追加
	 * @param operatedObject 操作を行ったもの
	 * @param title タイトル
	 * @param additionalInfo 付加情報(string[])
	 * @param comment 操作内容
	 * @param senderID ユーザ名
	 * @param senderIP ユーザIP
	 */
	@Override
	public void addDetailedOperationLog(String operatedObject, String title, String[] additionalInfo, String comment, String senderID, String senderIP) {
		final String METHOD_NAME = "addDetailedOperationLog(String, String, String[], String, String, String)";
		final OperationLog addOperatpinLog = new OperationLog();

		/* ログ種別から操作履歴カテゴリを決定 */
		String category;
		// Job and JobTemplate map to their own categories; any other log type is recorded as
		// system.
		if (mLogType.equals(LogType.Job)) {
			category = OperationLogConstant.OPERATION_CATEGORY_JOB;
		} else if (mLogType.equals(LogType.JobTemplate)) {
			category = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
		} else {
			category = OperationLogConstant.OPERATION_CATEGORY_SYSTEM;
		}

		String sendJobName = "";
		if (mJobName != null) {
			sendJobName = mJobName;
		}
		// Only null falls back to the construction-time sender; an empty string is kept as given,
		// unlike in finish and cancel.
		if(senderIP == null){
			senderIP = mSenderIP;
		}
		if(senderID == null){
			senderID = mSenderID;
		}
		addOperatpinLog.setOperationCategory(category);
		addOperatpinLog.setJobName(sendJobName);
		addOperatpinLog.setOperatedObject(operatedObject);
		addOperatpinLog.setTitle(title);
		addOperatpinLog.setAdditionalInfo(additionalInfo);
		addOperatpinLog.setMessage(comment);
		addOperatpinLog.setOperatorID(senderID);
		addOperatpinLog.setOperatorIP(senderIP);
		// The timestamp is taken when the entry is added, not when the session started.
		addOperatpinLog.setDateByLong(System.currentTimeMillis());

		final OperationLogMaker operationLogMaker = new OperationLogMaker();
		operationLogMaker.addOperationLog(addOperatpinLog);
		// Entries go into the first locked folder path, so this needs a successful start; an empty
		// lock list would throw IndexOutOfBoundsException. A write failure is only logged.
		if (!operationLogMaker.makeDetailedOperationLog(mLockTargetList.get(0))) {
			LoggerHolder.getLogger().warning(new LogMessage("failed to write the detailed operation log", METHOD_NAME, CLASS_NAME));
		}
	}

	/**
	 * 警告状態の操作履歴詳細ロガーのフォルダを作成します。
	 * @param folderPath 警告状態の操作履歴詳細ロガーを作成するフォルダのフルパス
	 * @return フォルダの作成の成否
	 */
	private boolean createDetailedOperationLogFolder(String folderPath) {
		try {
			/* フォルダを作成 */
			final File file = new File(folderPath);
			// An existing folder returns false so the caller retries with a new name instead of
			// sharing a folder.
			if (!file.exists()) {
				// mkdir creates only the last path level; a failure, like an exception, reports
				// false.
				return file.mkdir();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Gatekeeperへリクエストを送信します。
	 * @param reqData リクエストデータ
	 * @return レスポンスデータ(失敗時はnull)
	 */
	private ResponseData accesGatekeeper(RequestData reqData) {
		ResponseData retResDate = null;
		try {
			// Every request goes to mServerURL plus the database path; an exception leaves the
			// result null, which callers treat as failure.
			retResDate = mGatekeeper.gatekeeperAccessor(reqData, mServerURL + WebDAVFolderStructure.getDbPath());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retResDate;
	}
}
