/*
 * Starts, finishes and cancels a detailed operation log session from the client side, for a job, a
 * job template or the system. A static start method builds an instance, sets its log type and
 * calls startDetailedOperationLog. That method creates a uniquely named folder over WebDAV,
 * registers the instance under a key through addInstance, asks the gatekeeper to lock the folders
 * and records a start entry. The lock fills mLockTargetList and mTmpFolderList, and mTmpFolderPath
 * points at the local directory of the first temp folder. finishDetailedOperationLog or
 * cancelDetailedOperationLog must follow a successful start, because both read those lists and
 * then remove the instance with removeInstance.
 */
package jp.co.pelvalix.equios.job.body.logic.dl;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * クライアント上で使用する詳細作業ログを作成するクラスです。<br>
 */
public class ClientDetailedOperationLogMaker extends BaseDetailedOperationLogMaker {

	/**
	 * Class name passed, together with the method name, to each LogMessage warning.
	 */
	private static final String CLASS_NAME = "ClientDetailedOperationLogMaker";

	/**
	 * コンストラクター<br>
	 * 
	 * @param jobName ジョブ名
	 * @param defaultServerUrl デフォルトのサーバURL
	 * @param senderId 作業者ID
	 * @param senderIP 作業者のIPアドレス
	 */
	private ClientDetailedOperationLogMaker(String jobName, String defaultServerUrl, String senderId, String senderIP) {
		// The client accessor serves both accesGatekeeper and every writeOperationLog call made by
		// this class.
		mGatekeeper = new GatekeeperClientAccessor();

		mJobName = jobName;
		mServerURL = defaultServerUrl;
		if (!mServerURL.endsWith("/")) {
			mServerURL += "/";
		}
		mSenderID = senderId;
		mSenderIP = senderIP;
	}

	/**
	 * ジョブの詳細な作業ログを取得する<br>
	 * 
	 * @param jobName ジョブ名
	 * @param key イベント発行者固有のキー
	 * @param defaultServerUrl サーバのURL
	 * @param basePath 一時フォルダ名
	 * @param operationObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param message その他
	 * @param senderId 作業者ID
	 * @param senderIP 作業者のIPアドレス
	 * @return クライアント上で使用する詳細作業ログを作成するクラスのインスタンス
	 */
	public static ClientDetailedOperationLogMaker startDetailedOperationLogForJob(
			String jobName, String key, String defaultServerUrl,
			String basePath, String operationObject, String[] additionalInfo,
			String message, String senderId, String senderIP) {

		// クライアント上で使用する詳細作業ログを作成するクラスのインスタンスを生成する
		ClientDetailedOperationLogMaker maker =
				new ClientDetailedOperationLogMaker(jobName, defaultServerUrl, senderId, senderIP);
		// ログタイプをジョブに設定する
		maker.mLogType = LogType.Job;

		// ジョブの詳細な作業ログを出力する
		boolean result = maker.startDetailedOperationLog(
				basePath + "/" + JobFolderStructure.getRecordOperationPath(jobName), key, operationObject, additionalInfo, message);

		// Returns null when the key is already registered, the folder cannot be created or the
		// lock fails, so callers must check for null.
		return (result) ? maker : null;
	}

	/**
	 * ジョブテンプレートの詳細な作業ログを取得する<br>
	 * 
	 * @param jobName ジョブ名
	 * @param key イベント発行者固有のキー
	 * @param defaultServerUrl サーバのURL
	 * @param operationObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param message その他
	 * @param senderId 作業者ID
	 * @param senderIP 作業者のIPアドレス
	 * @return クライアント上で使用する詳細作業ログを作成するクラスのインスタンス
	 */
	public static ClientDetailedOperationLogMaker startDetailedOperationLogForTemplateJob(
			String jobName, String key, String defaultServerUrl,
			String operationObject, String[] additionalInfo, String message,
			String senderId, String senderIP) {

		// クライアント上で使用する詳細作業ログを作成するクラスのインスタンスを生成する
		ClientDetailedOperationLogMaker maker =
				new ClientDetailedOperationLogMaker(jobName, defaultServerUrl, senderId, senderIP);
		// ログタイプをジョブテンプレートに設定する
		maker.mLogType = LogType.JobTemplate;

		// ジョブテンプレートのパスを取得する
		String templatePath = maker.mServerURL + WorkFolderStructure.getTemplatesJobPath().replace(File.separator, "/");

		// ジョブテンプレートの詳細な作業ログを出力する
		boolean result = maker.startDetailedOperationLog(
				templatePath + "/" + JobFolderStructure.getRecordOperationPath(jobName), key, operationObject, additionalInfo, message);

		return (result) ? maker : null;
	}

	/**
	 * システムの詳細な作業ログを取得する<br>
	 * 
	 * @param key イベント発行者固有のキー
	 * @param defaultServerUrl デフォルトのサーバURL
	 * @param operationObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param message その他
	 * @param senderId 送信者ID
	 * @param senderIP 送信者のIPアドレス
	 * @return クライアント上で使用する詳細作業ログを作成するクラスのインスタンス
	 */
	public static ClientDetailedOperationLogMaker startDetailedOperationLogForSystem(
			String key, String defaultServerUrl, String operationObject, String[] additionalInfo,
			String message, String senderId, String senderIP) {

		// クライアント上で使用する詳細作業ログを作成するクラスのインスタンスを生成する
		ClientDetailedOperationLogMaker maker =
				new ClientDetailedOperationLogMaker(null, defaultServerUrl, senderId, senderIP);
		// ログタイプをシステムに設定する
		maker.mLogType = LogType.System;

		// システムの詳細な作業ログを出力する
		boolean result = maker.startDetailedOperationLog(
				maker.mServerURL + WebDAVFolderStructure.getLogOperationPath(), key, operationObject, additionalInfo, message);

		return (result) ? maker : null;
	}

	/**
	 * 詳細な作業ログを取得する<br>
	 * 
	 * @param basePath 作業ログの出力フォルダ
	 * @param key イベント発行者固有のキー
	 * @param operationObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param message オペレーションログの出力時に記録するその他の任意情報
	 * @return true:成功 false:失敗
	 */
	private boolean startDetailedOperationLog(String basePath, String key,
			String operationObject, String[] additionalInfo, String message) {

		// Returns true only when a folder is created, the instance is registered and the
		// gatekeeper lock succeeds; each failure after the folder exists undoes the earlier steps.
		// An explicit key that is already registered fails at once, while with no key the random
		// folder name doubles as the key.
		String METHOD_NAME = "startDetailedOperationLog(String, String, String, String[], String)";

		// 「key」が指定されていて、既に登録されている場合は処理を終了する
		if (key != null && !key.equals("") && containsKey(key)) {
			return false;
		}

		// ランダムなフォルダ名を取得する
		String folderName = getFolderName();
		// 作業ログの出力フォルダ名
		String localFolderPath = null;
		// リモートの作業ログの出力フォルダ名
		String remoteFolderPath = null;


		// For a job or template the local folder sits under basePath, and a remote folder with the
		// same random name sits under the server's log operation path. For the system type
		// basePath already is that log operation path, so both are the same URL. Example: name X
		// gives basePath/X and serverURL + logPath + "/X".
		localFolderPath = basePath + "/" + folderName;

		// リモートの作業ログフォルダ名
		remoteFolderPath = localFolderPath;

		// システム以外の場合は、リモートの作業ログの出力フォルダを別に使用する
		if (!mLogType.equals(LogType.System)) {

			// リモートの作業ログの出力フォルダパスを取得する
			remoteFolderPath = mServerURL + WebDAVFolderStructure.getLogOperationPath() + "/" + folderName;
		}

		// フォルダの作成に失敗した場合は、別のフォルダ名で作成できるまで繰り返す。
		boolean result = createDetailedOperationLogFolder(remoteFolderPath);
		// Runs until a folder is created, trying a new random name every 300 ms. A path that
		// already exists counts as a failure, so an existing folder is never reused. A failed path
		// that does not exist, as when the server cannot be reached, ends the start.
		while (result == false) {

			try {
				if (!PlayClient.isActive(new URL(remoteFolderPath))) {
					return false;
				}
				// 少し待ってからログフォルダ名を再取得する
				Thread.sleep(300);

				// ランダムなフォルダ名を取得する
				folderName = getFolderName();
				// リモートの作業ログの出力フォルダパスを取得する
				remoteFolderPath = remoteFolderPath.substring(0, remoteFolderPath.lastIndexOf("/") + 1) + folderName;

				// Only the last segment of the remote path is replaced, e.g. ".../log/X" becomes
				// ".../log/Y", and the local path is rebuilt with the same new name so the two
				// stay paired.
				localFolderPath = basePath + "/" + folderName;
			} catch (Exception e) {
				// An exception here, such as a malformed URL, is only printed; the loop then
				// retries the create on the current path.
				e.printStackTrace();
			}

			// リモートの作業フォルダを作成する
			result = createDetailedOperationLogFolder(remoteFolderPath);
		}

		// keyが指定されている場合は、指定されたキーで自身を管理クラスに登録し、keyが指定されていない場合は、ランダムなkeyで自身を管理クラスに登録する
		String instanceKey = (key != null && !key.equals("")) ? key : folderName;
		// addInstance fails when the key is taken. The remote folder just made is deleted first so
		// none is left behind; then an explicit key ends the start, while a random key is retried.
		if (!addInstance(instanceKey, this)) {

			try {
				// ログ用のフォルダを削除する
				PlayClient.delete(new URL(remoteFolderPath));
			} catch (Exception e) {
				// 処理なし（保存先のディレクトリが存在しない（作成に失敗している）場合は処理を終了する）
				e.printStackTrace();
			}

			// インスタンスは既に登録されているが、key値が指定されている場合は処理を終了する
			if (key != null && !key.equals("")) {
				return false;
			}

			// Each pass sleeps, picks a new random name and tries to create and register it; a
			// folder whose registration fails is deleted before the next pass, and exceptions are
			// printed without leaving the loop.
			while (true) {

				try {
					// 少し待ってからログフォルダ名を再取得する
					Thread.sleep(300);

					// ランダムなフォルダ名を取得する
					folderName = getFolderName();
					// キーを取得する
					instanceKey = folderName;
					// リモートの作業ログの出力フォルダパスを取得する
					remoteFolderPath = remoteFolderPath.substring(0, remoteFolderPath.lastIndexOf("/") + 1) + folderName;

					localFolderPath = basePath + "/" + folderName;

					if (!createDetailedOperationLogFolder(remoteFolderPath)) {

						// Nothing was created, so there is nothing to delete. A failed path that
						// does not exist ends the start as above; otherwise the next pass still
						// sleeps first.
						if (!PlayClient.isActive(new URL(remoteFolderPath))) {
							return false;
						}
						continue;
					}

					if (addInstance(instanceKey, this)) {
						break;
					}

					PlayClient.delete(new URL(remoteFolderPath));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}


		// The local folder is made only after the key is settled; for the system type it is the
		// remote folder already created.
		if (!mLogType.equals(LogType.System)) {
			createDetailedOperationLogFolder(localFolderPath);
		}

		setKey(instanceKey);

		// Lock targets keep a fixed order: index 0 is the local folder, and index 1, present only
		// for job and template, is the remote one. The finish and cancel code index both lists by
		// that order.
		List list = new ArrayList();
		list.add(localFolderPath);
		if (!mLogType.equals(LogType.System)) {
			list.add(remoteFolderPath);
		}

		// accesGatekeeper returns null on any exception, and null is handled the same as a status
		// other than Succeed.
		ResponseData res = accesGatekeeper(new RequestData(mSenderID, mSenderIP,
				"Lock", (String[])list.toArray(new String[0]), null, null, null, null, null, null));
		if (res != null && "Succeed".equals(res.getM_Status())) {

			try {
				// 一時フォルダのローカルパスを取得する
				mTmpFolderPath = FileMgr.getCollection(new URL(res.getM_TmpPath()[0])).getAbsolutePath();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// The lists are filled only after a successful lock, and the code treats temp path i
			// as belonging to lock target i.
			mLockTargetList.addAll(list);
			mTmpFolderList.add(res.getM_TmpPath()[0]);
			if (!mLogType.equals(LogType.System)) {
				mTmpFolderList.add(res.getM_TmpPath()[1]);
			}

			// The start entry uses the plain category of the log type, while finish uses the
			// matching EDIT_DETAIL category.
			String opeCategory = "";
			if (mLogType.equals(LogType.Job)) {
				opeCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
			} else if (mLogType.equals(LogType.JobTemplate)) {
				opeCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
			} else {
				opeCategory = OperationLogConstant.OPERATION_CATEGORY_SYSTEM;
			}

			if (message == null || message.equals("")) {
				message = "start detailed operation log";
			}

			// The start entry records the random folder name, which is also the key when none was
			// given.
			mGatekeeper.writeOperationLog(opeCategory, mJobName,
					folderName, operationObject, additionalInfo, message, mSenderID, mSenderIP, mServerURL + WebDAVFolderStructure.getDbPath());

			return true;
		} else {
			// A lock failure unwinds the start: the registration is removed and the remote and
			// local folders are deleted; for the system type only the one shared folder is
			// deleted.
			LoggerHolder.getLogger().warning(new LogMessage(
					"failed to lock", METHOD_NAME, CLASS_NAME));

			// インスタンスを削除する
			removeInstance(instanceKey);

			try {
				PlayClient.delete(new URL(remoteFolderPath));
				if (!mLogType.equals(LogType.System)) {
					PlayClient.delete(new URL(localFolderPath));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker#finishDetailedOperationLog(java.lang.String, java.lang.String[], java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void finishDetailedOperationLog(String operationObject,
			String[] additionalInfo, String message, String senderId, String senderIP) {

		// Uploads the files found in the temp folder, asks the gatekeeper to apply them with
		// Overwrite, and records an end entry. If the update fails it unlocks and deletes the
		// locked folders. In either case the instance is removed and the entry is written.
		String METHOD_NAME = "finishDetailedOperationLog(String, String[], String, String, String)";

		// 一時フォルダの場所にある詳細作業ログの出力ファイルを取得する
		File tmpFile = new File(mTmpFolderPath);
		// The listing is taken before the tmp subfolder is made, so that subfolder is not in the
		// array and is not uploaded.
		File[] logFileArray = tmpFile.listFiles();

		// ファイルを一時フォルダにコピーする
		if (!mLogType.equals(LogType.System)) {

			// For job and template, each file is copied into a tmp subfolder and the copy is put
			// to the second temp path, the one paired with the remote folder; a file that fails is
			// printed and skipped.
			File tmpFolder = new File(mTmpFolderPath + File.separator + "tmp");
			tmpFolder.mkdir();

			for (File file : logFileArray) {
				try {
					String distPathName = tmpFolder.getAbsolutePath() + File.separator
							+ file.getName();
					FileOperation.CopyFile(file.getAbsolutePath(), distPathName);

					FileMgr.put(new URL(mTmpFolderList.get(1)
							+ "/" + file.getName()), new File(distPathName), true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 0番目は詳細ログフォルダ
		for (File file : logFileArray) {
			try {
				// Each original file is put to the first temp path, the one paired with the local
				// folder.
				FileMgr.put(new URL(mTmpFolderList.get(0)
						+ "/" + file.getName()), file, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// [更新]ログの転送リクエストを作成する
		List klist = new ArrayList();
		// There is one Overwrite mode per lock target, so the mode array matches the temp path
		// array in length: 1 for system, 2 otherwise.
		for (int i = 0; i < mLockTargetList.size(); i++) {
			klist.add("Overwrite");
		}

		ResponseData res = accesGatekeeper(new RequestData(mSenderID, mSenderIP,
				"Update", mTmpFolderList.toArray(new String[0]), (String[])klist.toArray(new String[0]),
				null, null, null, null, null));
		if (res == null || !"Succeed".equals(res.getM_Status())) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"failed to update", METHOD_NAME, CLASS_NAME));

			try {
				// [ロック解除]ログのリクエストを作成する
				res = accesGatekeeper(new RequestData(mSenderID, mSenderIP,
						"Unlock", mLockTargetList.toArray(new String[0]), null, null, null, null, null, null));
				if (res == null || !"Succeed".equals(res.getM_Status())) {
					LoggerHolder.getLogger().warning(new LogMessage(
							"failed to unlock", METHOD_NAME, CLASS_NAME));
				}

				// Deletes the locked folders in the order they were added: the local folder, then
				// the remote one for job and template.
				PlayClient.delete(new URL(mLockTargetList.get(0)));
				if (!mLogType.equals(LogType.System)) {
					PlayClient.delete(new URL(mLockTargetList.get(1)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// インスタンスを削除する
		removeInstance(mKey);

		// End entries use the EDIT_DETAIL category of the log type; an empty message, sender ID or
		// sender IP falls back to a fixed text or to the values given at start.
		String opeCategory = "";
		if (mLogType.equals(LogType.Job)) {
			opeCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_EDIT_DETAIL;
		} else if (mLogType.equals(LogType.JobTemplate)) {
			opeCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE_EDIT_DETAIL;
		} else {
			opeCategory = OperationLogConstant.OPERATION_CATEGORY_SYSTEM_EDIT_DETAIL;
		}

		if (message == null || message.equals("")) {
			message = "end detailed operation log";
		}

		if (senderId == null || senderId.equals("")) {
			senderId = mSenderID;
		}

		if (senderIP == null || senderIP.equals("")) {
			senderIP = mSenderIP;
		}

		// ログを記録する
		mGatekeeper.writeOperationLog(opeCategory, mJobName, new File(mTmpFolderPath).getName(),
				operationObject, additionalInfo, message, senderId, senderIP, mServerURL + WebDAVFolderStructure.getDbPath());
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.logic.dl.BaseDetailedOperationLogMaker#cancelDetailedOperationLog(java.lang.String, java.lang.String[], java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void cancelDetailedOperationLog(String operationObject,
			String[] additionalInfo, String message, String senderId, String senderIP) {

		// Unlocks without applying anything, deletes the locked folders and the local temp folder,
		// removes the instance and records a cancel entry under the plain category. An exception
		// in the unlock and delete block, for example from get(0) on an empty list, is printed,
		// and the remaining steps still run.
		String METHOD_NAME = "cancelDetailedOperationLog(String, String[], String, String, String)";

		// [ロック解除]ログのリクエストを作成する
		try {
			ResponseData res = accesGatekeeper(new RequestData(mSenderID, mSenderIP,
					"Unlock", mLockTargetList.toArray(new String[0]), null, null, null, null, null, null));
			if (res == null || !"Succeed".equals(res.getM_Status())) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"failed to unlock", METHOD_NAME, CLASS_NAME));
			}

			PlayClient.delete(new URL(mLockTargetList.get(0)));
			if (!mLogType.equals(LogType.System)) {
				PlayClient.delete(new URL(mLockTargetList.get(1)));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		FileOperation.DeleteDirectory(mTmpFolderPath);

		// インスタンスを削除する
		removeInstance(mKey);

		String opeCategory = "";
		if (mLogType.equals(LogType.Job)) {
			opeCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
		} else if (mLogType.equals(LogType.JobTemplate)) {
			opeCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
		} else {
			opeCategory = OperationLogConstant.OPERATION_CATEGORY_SYSTEM;
		}

		if (message == null || message.equals("")) {
			message = "cancel detailed operation log";
		}

		if (senderId == null || senderId.equals("")) {
			senderId = mSenderID;
		}

		if (senderIP == null || senderIP.equals("")) {
			senderIP = mSenderIP;
		}

		// ログを記録する
		mGatekeeper.writeOperationLog(opeCategory, mJobName, new File(mTmpFolderPath).getName(),
				operationObject, additionalInfo, message, senderId, senderIP, mServerURL + WebDAVFolderStructure.getDbPath());
	}

	/**
	 * ログフォルダを作成する<br>
	 * 
	 * @param path ログフォルダ名
	 * @return true:成功 false:失敗
	 */
	private boolean createDetailedOperationLogFolder(String path) {
		try {
			// HEAD is checked first, so a folder that already exists counts as a failure instead
			// of being reused; any exception, such as a malformed URL, also gives false.
			if (PlayClient.head(new URL(path)) || !PlayClient.create(path)) {
				return false;
			}

			return true;

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * ゲートキーパーにリクエストを送信する<br>
	 * 
	 * @param req リクエスト内容
	 * @return レスポンス
	 */
	private ResponseData accesGatekeeper(RequestData req) {

		// Stays null when the call throws, so every caller treats null as a failed request.
		ResponseData res = null;

		try {
			res = mGatekeeper.gatekeeperAccessor(req, mServerURL + WebDAVFolderStructure.getDbPath());

		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}
}
