/*
 * Runs a detailed operation log session for the system on the server side, keeping the log folder
 * on the local file system under the work directory. startDetailedOperationLogForSystem builds the
 * instance, then startDetailedOperationLog makes a uniquely named folder with mkdir, registers the
 * instance under a key, asks the gatekeeper to lock the folder and records a start entry. Between
 * a successful start and finish or cancel, addDetailedOperationLog appends entries to the locked
 * folder, which is index 0 of mLockTargetList. Finish and cancel use the lists and mTmpFolderPath
 * set by the lock, and both remove the instance with removeInstance.
 */
package jp.co.pelvalix.equios.job.body.logic.dl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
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
 * エラー詳細の作業ログを作成するクラスです。<br>
 */
public class ErrorDetailLogger extends BaseDetailedOperationLogMaker {

	private static final String CLASS_NAME = "ErrorDetailLogger";

	/**
	 * コンストラクター<br>
	 * 
	 * @param jobName ジョブ名
	 * @param defaultServerUrl デフォルトのサーバURL
	 * @param senderId 作業者ID
	 * @param senderIP 作業者のIPアドレス
	 */
	private ErrorDetailLogger(String jobName, String defaultServerUrl, String senderId, String senderIP) {
		// The server accessor serves both accesGatekeeper and every writeOperationLog call made by
		// this class.
		mGatekeeper = new GatekeeperSeverAccessor();

		mJobName = jobName;

		// defaultServerUrlが指定されていない場合は自サーバのURLを取得する
		String defaultUrl;
		if (defaultServerUrl == null || defaultServerUrl.equals("")) {
			defaultUrl = "http://" + IPManager.getInstance().getGlobaIPAddress()
					+ ":" + FlcConfigMap.getEQPortNo() + "/";
		} else {
			defaultUrl = defaultServerUrl;
		}

		mServerURL = defaultUrl;
		mSenderID = senderId;
		mSenderIP = senderIP;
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
	 * @return エラー詳細の作業ログを作成するクラスのインスタンス
	 */
	public static ErrorDetailLogger startDetailedOperationLogForSystem(
			String key, String defaultServerUrl, String operationObject, String[] additionalInfo,
			String message, String senderId, String senderIP) {

		// エラー詳細の作業ログを作成するクラスのインスタンスを生成する
		ErrorDetailLogger maker =
				new ErrorDetailLogger(null, defaultServerUrl, senderId, senderIP);
		// ログタイプをシステムに設定する
		maker.mLogType = LogType.System;

		// システムログフォルダの存在するパスを取得する
		StringBuilder localFolderPath = new StringBuilder();
		// The base is the work directory plus the system operation log folder; any "/" in it
		// becomes File.separator before it is passed on.
		localFolderPath.append(FlcConfigMap.getWorkDir());
		localFolderPath.append(File.separator);
		localFolderPath.append(WorkFolderStructure.getSystemOperationLogFolder());

		// システムの詳細な作業ログを出力する
		boolean result = maker.startDetailedOperationLog(
				localFolderPath.toString().replace("/", File.separator), key, operationObject, additionalInfo, message);

		return (result) ? maker : null;
	}

	/**
	 * 詳細な作業ログを取得する<br>
	 * 
	 * @param basePath 作業ログの出力フォルダ
	 * @param key イベント発行者固有のキー
	 * @param operationObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param message その他
	 * @return true:成功 false:失敗
	 */
	private boolean startDetailedOperationLog(String basePath, String key,
			String operationObject, String[] additionalInfo, String message) {

		// Follows the same steps as the WebDAV start, but with local folders. Returns true only
		// after mkdir, registration and the gatekeeper lock all succeed; an explicit key that is
		// already registered fails at once.
		String METHOD_NAME = "startDetailedOperationLog(String, String, String, String[], String)";

		// 「key」が指定されていて、既に登録されている場合は処理を終了する
		if (key != null && !key.equals("") && containsKey(key)) {
			return false;
		}

		// ランダムなフォルダ名を取得する
		String folderName = getFolderName();
		// 作業ログの出力フォルダ名
		String localFolderPath = basePath + File.separator + folderName;

		// 作業フォルダを作成する
		boolean result = createDetailedOperationLogFolder(localFolderPath);
		// すでにログディレクトリが存在している場合は、フォルダ作成に失敗するので繰り返す。
		while (result == false) {

			// Runs until mkdir succeeds, trying a new random name every 300 ms. An existing folder
			// always counts as a failure. A missing or read-only base folder ends the start.
			File baseFolder = new File(basePath);
			if (!baseFolder.isDirectory() || !baseFolder.canWrite()) {
				return false;
			}
			try {
				// 少し待ってからログフォルダ名を再取得する
				Thread.sleep(300);

				// ランダムなフォルダ名を取得する
				folderName = getFolderName();
				// 作業ログの出力フォルダパスを取得する
				localFolderPath = localFolderPath.substring(0, localFolderPath.lastIndexOf(File.separator) + 1) + folderName;

				// The path is rebuilt from basePath with the new name, e.g. base/X becomes base/Y.
				localFolderPath = basePath + File.separator + folderName;
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 作業フォルダを作成する
			result = createDetailedOperationLogFolder(localFolderPath);
		}

		// keyが指定されている場合は、指定されたキーで自身を管理クラスに登録し、keyが指定されていない場合は、ランダムなkeyで自身を管理クラスに登録する
		String instanceKey = (key != null && !key.equals("")) ? key : folderName;
		// A registration failure deletes the empty folder just made. An explicit key then ends the
		// start, while a random key is retried with new names.
		if (!addInstance(instanceKey, this)) {

			// ログ用のフォルダを削除する
			File folder = new File(localFolderPath);
			folder.delete();

			// インスタンスは既に登録されているが、key値が指定されている場合は処理を終了する
			if (key != null && !key.equals("")) {
				return false;
			}

			// Each pass sleeps 300 ms, then tries a new name; a failed mkdir goes straight to the
			// next pass, and a folder whose registration fails is deleted first. Exceptions are
			// printed and the loop continues.
			while (true) {

				try {
					// 少し待ってからログフォルダ名を再取得する
					Thread.sleep(300);

					// ランダムなフォルダ名を取得する
					folderName = getFolderName();
					// キーを取得する
					instanceKey = folderName;
					// 作業ログの出力フォルダパスを取得する
					localFolderPath = localFolderPath.substring(0, localFolderPath.lastIndexOf(File.separator) + 1) + folderName;

					localFolderPath = basePath + File.separator + folderName;

					// 作業フォルダを作成する
					if (!createDetailedOperationLogFolder(localFolderPath)) {
						continue;
					}

					if (addInstance(instanceKey, this)) {
						break;
					}

					File newFolder = new File(localFolderPath);
					newFolder.delete();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// インスタンスにキーを設定する
		setKey(instanceKey);

		// ロックの対象を保持するリスト
		List list = new ArrayList();

		String remotePath =
				mServerURL + WebDAVFolderStructure.getLogOperationPath() + "/" + folderName;

		// Only the local folder is locked, so both lists hold a single entry and later code uses
		// index 0.
		list.add(localFolderPath);

		// [ロック]ログのリクエストを作成する
		ResponseData res = accesGatekeeper(new RequestData(mSenderID, mSenderIP,
				"Lock", (String[])list.toArray(new String[0]), null, null, null, null, null, null));
		if (res != null && "Succeed".equals(res.getM_Status())) {

			// 一時フォルダの絶対パスを取得
			String folderPath = res.getM_TmpPath()[0].substring(mServerURL.length());
			mTmpFolderPath = FlcConfigMap.getWorkDir() + File.separator + folderPath.replace("/", File.separator);

			mLockTargetList.addAll(list);
			mTmpFolderList.add(res.getM_TmpPath()[0]);

			if (message == null || message.equals("")) {
				message = "start detailed operation log";
			}

			// Start and cancel entries use the system category, and finish uses the system
			// EDIT_DETAIL category.
			mGatekeeper.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM,
					mJobName, folderName, operationObject, additionalInfo, message, mSenderID, mSenderIP, mServerURL + WebDAVFolderStructure.getDbPath());

			return true;
		} else {
			// A lock failure removes the registration and deletes the new folder.
			LoggerHolder.getLogger().warning(new LogMessage(
					"failed to lock", METHOD_NAME, CLASS_NAME));

			// インスタンスを削除する
			removeInstance(instanceKey);

			try {
				File folder = new File(localFolderPath);
				folder.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 成功した作業ログを記録する<br>
	 * 
	 * @param operationObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param message オペレーションログの出力時に記録するその他の任意情報
	 * @param senderId 作業者ID
	 * @param senderIP 作業者のIPアドレス
	 */
	@Override
	public void finishDetailedOperationLog(String operationObject,
			String[] additionalInfo, String message, String senderId,
			String senderIP) {

		// Sends an Update with one Overwrite mode per lock target. On failure it unlocks and
		// deletes the entry in the system log folder named after the temp folder's last segment.
		// The instance is removed and the end entry written in either case; an empty message,
		// sender ID or IP falls back to a fixed text or the start values.
		String METHOD_NAME = "finishDetailedOperationLog(String, String[], String, String, String)";

		// 更新方法のリスト
		List klist = new ArrayList();
		for (int i = 0; i < mLockTargetList.size(); i++) {
			klist.add("Overwrite");
		}

		// ログの転送リクエストを作成する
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

				// システムのログファイルを保存しているディレクトリのパスを取得する
				StringBuilder folderPath = new StringBuilder();
				folderPath.append(FlcConfigMap.getWorkDir());
				folderPath.append(File.separator);
				folderPath.append(WorkFolderStructure.getSystemOperationLogFolder());

				// ログフォルダパスを生成する
				StringBuilder logFilePath = new StringBuilder();
				logFilePath.append(folderPath.toString().replace("/", File.separator));
				logFilePath.append(File.separator);
				logFilePath.append(new File(mTmpFolderPath).getName());

				// 作業ログを削除する
				File logFile = new File(logFilePath.toString());
				logFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// インスタンスを削除する
		removeInstance(mKey);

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
		mGatekeeper.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM_EDIT_DETAIL,
				mJobName, new File(mTmpFolderPath).getName(), operationObject, additionalInfo, message, senderId, senderIP, mServerURL + WebDAVFolderStructure.getDbPath());
	}

	/**
	 * 作業ログの記録をキャンセルする<br>
	 * 
	 * @param operationObject 操作対象
	 * @param additionalInfo 追加情報
	 * @param message オペレーションログの出力時に記録するその他の任意情報
	 * @param senderId 作業者ID
	 * @param senderIP 作業者のIPアドレス
	 */
	@Override
	public void cancelDetailedOperationLog(String operationObject,
			String[] additionalInfo, String message, String senderId,
			String senderIP) {

		// Unlocks, deletes the entry in the system log folder named after the temp folder's last
		// segment, removes the instance and records a cancel entry. An exception in the unlock and
		// delete step is printed and does not stop the rest.
		String METHOD_NAME = "cancelDetailedOperationLog(String, String[], String, String, String)";

		try {
			// [ロック解除]ログのリクエストを作成する
			ResponseData res = accesGatekeeper(new RequestData(mSenderID, mSenderIP,
					"Unlock", mLockTargetList.toArray(new String[0]), null, null, null, null, null, null));
			if (res == null || !"Succeed".equals(res.getM_Status())) {
				LoggerHolder.getLogger().warning(new LogMessage(
						"failed to unlock", METHOD_NAME, CLASS_NAME));
			}

			// システムのログファイルを保存しているディレクトリのパスを取得する
			StringBuilder folderPath = new StringBuilder();
			folderPath.append(FlcConfigMap.getWorkDir());
			folderPath.append(File.separator);
			folderPath.append(WorkFolderStructure.getSystemOperationLogFolder());

			// ログフォルダパスを生成する
			StringBuilder logFilePath = new StringBuilder();
			logFilePath.append(folderPath.toString().replace("/", File.separator));
			logFilePath.append(File.separator);
			logFilePath.append(new File(mTmpFolderPath).getName());

			// 作業ログを削除する
			File logFile = new File(logFilePath.toString());
			logFile.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// インスタンスを削除する
		removeInstance(mKey);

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
		mGatekeeper.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_SYSTEM,
				mJobName, new File(mTmpFolderPath).getName(), operationObject, additionalInfo, message, senderId, senderIP, mServerURL + WebDAVFolderStructure.getDbPath());
	}

	/**
	 * システムの詳細な作業ログを記録する<br>
	 * 
	 * @param operationObject 操作対象
	 * @param title 項目名
	 * @param additionalInfo 追加情報
	 * @param message オペレーションログの出力時に記録するその他の任意情報
	 * @param senderId 作業者ID
	 * @param senderIP 作業者のIPアドレス
	 */
	@Override
	public void addDetailedOperationLog(String operationObject, String title,
			String[] additionalInfo, String message, String senderId,
			String senderIP) {

		// Writes one entry straight into the locked folder at index 0 of mLockTargetList, so it
		// needs a successful start; without one, get(0) throws. Unlike finish and cancel, only
		// null sender values fall back to the start values, and an empty string is kept; a null
		// job name is stored as "".
		OperationLog log = new OperationLog();

		// ジョブ名
		String jobName = "";
		if (mJobName != null) {
			jobName = mJobName;
		}

		// 作業IP
		if (senderIP == null) {
			senderIP = mSenderIP;
		}
		// 作業者ID
		if (senderId == null) {
			senderId = mSenderID;
		}

		log.setOperationCategory(OperationLogConstant.OPERATION_CATEGORY_SYSTEM);
		log.setJobName(jobName);
		log.setOperatedObject(operationObject);
		log.setTitle(title);
		log.setAdditionalInfo(additionalInfo);
		log.setMessage(message);
		log.setOperatorID(senderId);
		log.setOperatorIP(senderIP);
		log.setDateByLong(System.currentTimeMillis());

		OperationLogMaker logMaker = new OperationLogMaker();
		logMaker.addOperationLog(log);

		// A write failure is only logged as a warning, and the caller gets no result.
		if (!logMaker.makeDetailedOperationLog(mLockTargetList.get(0))) {
			LoggerHolder.getLogger().warning(new LogMessage(
					"failed to write the detailed operation log", "addDetailedOperationLog(String, String, String[], String, String, String)", CLASS_NAME));
		}
	}

	/**
	 * ログフォルダを作成する<br>
	 * 
	 * @param path ログフォルダ名
	 * @return true:成功 false:失敗
	 */
	private boolean createDetailedOperationLogFolder(String path) {
		try {
			File newDir = new File(path);

			// 既に同一名のフォルダが存在するまたは作成に失敗した場合は、falseを返す
			if (newDir.exists() || !newDir.mkdir()) {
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
