/*
 * Creates, finishes and cancels detailed operation log sessions for a job, a job template or the
 * system, keeping local folders in step with Lock, Update and Unlock requests sent to a gatekeeper
 * at the server URL. A static factory picks the log type and base folder, then
 * startDetailedOperationLog creates a uniquely named working folder, registers the instance under
 * a key through the base class, locks the server-side folders and records the returned temporary
 * paths. The caller ends the session with finishDetailedOperationLog, which copies the staged
 * files and sends Update, or with cancelDetailedOperationLog, which unlocks and deletes the
 * folders. Both depend on mTmpFolderPath, mTmpFolderList and mLockTargetList filled during a
 * successful start, and both unregister the key and write an operation log entry.
 */
package jp.co.pelvalix.equios.job.body.logic.dl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 詳細操作ログの開始および終了を管理するクラス
 */
public class ServerDetailedOperationLogMaker extends BaseDetailedOperationLogMaker {

	/** クラス名 */
	private static final String CLASS_NAME = "ServerDetailedOperationLogMaker";

	/**
	 * 詳細操作ログの開始
	 * @param jobName :ジョブ名
	 * @param key :詳細操作ログフォルダのキー
	 * @param serverURL :サーバ側PCのURL
	 * @param clientURL :クライアント側PCのURL
	 * @param operation :操作の種類
	 * @param target :操作対象
	 * @param message :操作ログに出力するメッセージ
	 * @param senderID :リクエストの送り主のID
	 * @param senderIP :リクエストの送り主のIPアドレス
	 * @return 管理クラスのインスタンス、開始に失敗した場合はnull
	 */
	public static ServerDetailedOperationLogMaker startDetailedOperationLogForJob(String jobName, String key, String serverURL, String clientURL, String operation, String[] target, String message, String senderID, String senderIP){
		ServerDetailedOperationLogMaker logMaker = null;
		//ジョブのルートパスを取得
		String jobrootPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);

		// When the job root path cannot be resolved, no instance or folder is created and null is
		// returned, so an unknown job never starts a session.
		if(jobrootPath != null && jobrootPath.length() > 0){
			logMaker = new ServerDetailedOperationLogMaker(jobName, serverURL, senderID, senderIP);
			logMaker.mLogType = LogType.Job;
			// The base folder is the job root joined with the job's record-operation path;
			// replacing "/" with the platform separator lets the relative path be used on any OS.
			// A false result discards the instance, so callers only receive fully started
			// sessions.
			boolean isSuccess = logMaker.startDetailedOperationLog((jobrootPath + File.separator + JobFolderStructure.getRecordOperationPath(jobName)).replace("/", File.separator), key, operation, target, message);

			if(!isSuccess)
				logMaker = null;

		}
		return logMaker;
	}
	/**
	 * テンプレートの詳細操作ログの開始
	 * @param jobName :テンプレート名
	 * @param key :詳細操作ログフォルダのキー
	 * @param serverURL :サーバ側PCのURL
	 * @param operation :操作の種類
	 * @param target :操作対象
	 * @param message :操作ログに出力するメッセージ
	 * @param senderID :リクエストの送り主のID
	 * @param senderIP :リクエストの送り主のIPアドレス
	 * @return 管理クラスのインスタンス、開始に失敗した場合はnull
	 */
	public static ServerDetailedOperationLogMaker startDetailedOperationLogForTemplateJob(String jobName, String key, String serverURL, String operation, String[] target, String message, String senderID, String senderIP){
		// Unlike the job variant there is no existence check; the base path is built from the work
		// directory and the templates folder, so success depends only on
		// startDetailedOperationLog.
		ServerDetailedOperationLogMaker logMaker = new ServerDetailedOperationLogMaker(jobName, serverURL, senderID, senderIP);
		logMaker.mLogType = LogType.JobTemplate;

		boolean isSuccess = logMaker.startDetailedOperationLog((FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getTemplatesJobPath() + File.separator + JobFolderStructure.getRecordOperationPath(jobName)).replace("/", File.separator), key, operation, target, message);

		if(!isSuccess){
			logMaker = null;
		}
		return logMaker;
	}
	/**
	 * システムの詳細操作ログの開始
	 * @param key :詳細操作ログフォルダのキー
	 * @param serverURL :サーバ側PCのURL
	 * @param operation :操作の種類
	 * @param target :操作対象
	 * @param message :操作ログに出力するメッセージ
	 * @param senderID :リクエストの送り主のID
	 * @param senderIP :リクエストの送り主のIPアドレス
	 * @return 管理クラスのインスタンス、開始に失敗した場合はnull
	 */
	public static ServerDetailedOperationLogMaker startDetailedOperationLogForSystem(String key, String serverURL, String operation, String[] target, String message, String senderID, String senderIP){
		// A system log has no job, so mJobName is null; getJobRoot and the job-side lock target
		// are skipped for this type.
		ServerDetailedOperationLogMaker logMaker = new ServerDetailedOperationLogMaker(null, serverURL, senderID, senderIP);
		logMaker.mLogType = LogType.System;

		// For System the base folder is the system operation log folder itself, which is also
		// where non-System logs are staged, so the working folder and the final folder coincide.
		boolean isSuccess = logMaker.startDetailedOperationLog((FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSystemOperationLogFolder()).replace("/", File.separator), key, operation, target, message);

		if(!isSuccess)
			logMaker = null;

		return logMaker;
	}


	/**
	 * 詳細操作ログの開始
	 * @param logDirPath :詳細操作ログディレクトリのパス
	 * @param key :詳細操作ログフォルダのキー
	 * @param operation :操作の種類
	 * @param target :操作対象
	 * @param message :操作ログに出力するメッセージ
	 * @return true : ログ作成開始成功
	 * 		   false : ログ作成開始失敗
	 */
	private boolean startDetailedOperationLog(String logDirPath, String key, String operation, String[] target, String message){
		final String METHOD_NAME = "startDetailedOperationLog(String, String, String, String[], String)";

		//キーが指定されていて、そのキーに対応するインスタンスが存在する場合は何もせずfalseを返す
		if((key == null || key.equals("")) || !containsKey(key)){

			boolean isSuccess;

			// getFolderName supplies the name used for the working folder and, when no key is
			// given, as the registry key; a new name is drawn after each failed attempt below.
			String tmpLogDirName = getFolderName();

			//SystemならLogDirPathに、それ以外の場合はテンポラリディレクトリ配下に対象フォルダを作成する
			String logDirectoryPath = logDirPath + File.separator + tmpLogDirName;
			String tmpTargetLogDirectoryPath;
			// Non-System logs are staged in the shared system operation log folder and copied to
			// the job or template folder on finish; with folder name N, a job log stages in
			// <work>/<system log folder>/N while its final folder is <logDirPath>/N.
			if(!mLogType.equals(LogType.System))
				tmpTargetLogDirectoryPath = (FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSystemOperationLogFolder()).replace("/", File.separator)
						+ File.separator + tmpLogDirName;
			else
				tmpTargetLogDirectoryPath = logDirectoryPath;

			//作成対象のディレクトリをmkdirに失敗した場合、ディレクトリ作成成功までループ
			while(!createDetailedOperationLogFolder(tmpTargetLogDirectoryPath)){
				// The loop waits 300 ms and tries a fresh folder name on each failed mkdir. It
				// gives up when the parent folder is missing or not writable, or on an interrupt.
				File parentDir = new File(tmpTargetLogDirectoryPath).getParentFile();
				if(parentDir == null || !parentDir.isDirectory() || !parentDir.canWrite())
					return false;
				try {
					Thread.sleep(300);
					tmpLogDirName = getFolderName();
					// Keeps everything up to and including the last separator and swaps only the
					// final name, e.g. "/w/log/A" becomes "/w/log/B", so retries stay in the same
					// parent folder.
					tmpTargetLogDirectoryPath = tmpTargetLogDirectoryPath.substring(0, tmpTargetLogDirectoryPath.lastIndexOf(File.separator) + 1) + tmpLogDirName;
					logDirectoryPath = logDirPath + File.separator + tmpLogDirName ;
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					return false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			//キーを指定しない場合はフォルダ名をそのままキーに使用する
			String tmpKey = (key == null || key.equals(""))? tmpLogDirName:key;
			//ログ管理クラスに追加
			isSuccess = addInstance(tmpKey, this);

			//追加に失敗した場合（既にキーを持つエントリが存在する場合）
			if(!isSuccess){
				//作成したフォルダを削除する
				File failedFolder = new File(tmpTargetLogDirectoryPath);
				// Deleting the just-created folder before returning or retrying leaves no staged
				// folder without a registered owner.
				failedFolder.delete();
				//キーを指定し、そのキーがすでに存在する場合
				if(key != null && !key.equals("")){
					// A caller-chosen key registered by another instance between the containsKey
					// check and addInstance cannot be replaced, so start fails.
					return false;

					//キーを指定していない場合は利用可能なインスタンスが出来るまでループ
				}else{
					// Without a caller key, new folder names are drawn until both folder creation
					// and registration succeed; the loop is left only through the break, and any
					// exception, including an interrupt during sleep, is printed and the loop
					// continues.
					while(true){

						try {
							Thread.sleep(300);
							tmpLogDirName = getFolderName();
							//キーを指定しない場合はフォルダ名をそのままキーに使用する
							tmpKey = tmpLogDirName;

							tmpTargetLogDirectoryPath = tmpTargetLogDirectoryPath.substring(0, tmpTargetLogDirectoryPath.lastIndexOf(File.separator) + 1) + tmpLogDirName;
							logDirectoryPath = logDirPath + File.separator + tmpLogDirName;

							//フォルダ作成に成功した場合、追加をする
							if(createDetailedOperationLogFolder(tmpTargetLogDirectoryPath)){

								//追加に成功した場合、ループ終了
								if(addInstance(tmpKey, this))
									break;
								//失敗した場合（既にキーを持つエントリが存在する場合）
								else{
									//ログ用フォルダの削除をし、処理をやり直す
									failedFolder = new File(tmpTargetLogDirectoryPath);
									failedFolder.delete();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}

			// The final job or template log folder is created only after registration succeeded;
			// for System it is the same folder already created above.
			if(!mLogType.equals(LogType.System)){
				//ログフォルダを作成する
				createDetailedOperationLogFolder(logDirectoryPath);
			}

			// This stored key is the one finish and cancel pass to removeInstance.
			setKey(tmpKey);

			// Lock targets are server URLs: the system log folder entry always, plus the job-side
			// folder for Job and JobTemplate; finish treats the second temporary path returned by
			// the lock as the job-side destination.
			List<String> lockTargetList = new ArrayList<String>();
			//Systemログ用フォルダの追加
			lockTargetList.add(mServerURL + WebDAVFolderStructure.getLogOperationPath() + "/" + tmpLogDirName);

			if(!mLogType.equals(LogType.System)){
				//Job配下のログフォルダの追加
				File jobLogDir = URLConverter.URLtoLocalFile(getJobRoot() + "/" + JobFolderStructure.getRecordOperationPath(mJobName) + "/" + tmpLogDirName);
				// mkdirs creates the local folder behind the job-side URL, including missing
				// parents, before it is locked.
				jobLogDir.mkdirs();
				lockTargetList.add(getJobRoot() + "/" + JobFolderStructure.getRecordOperationPath(mJobName) + "/" + tmpLogDirName);
			}

			//Lockの発行
			ResponseData lockData = accesGatekeeper(new RequestData(mSenderID, mSenderIP, "Lock", lockTargetList.toArray(new String[0]), null, null, null, null, null, null));
			// A null response (the request threw) or any status other than "Succeed" counts as a
			// lock failure.
			if(lockData != null && "Succeed".equals(lockData.getM_Status())){

				mTmpFolderPath =  FlcConfigMap.getWorkDir() + File.separator + lockData.getM_TmpPath()[0].substring(mServerURL.length()).replace("/", File.separator);
				// These lists become the targets of the later Update and Unlock requests, so they
				// are filled only after a successful lock.
				mLockTargetList.addAll(lockTargetList);
				mTmpFolderList.add(lockData.getM_TmpPath()[0]);
				if(!mLogType.equals(LogType.System))
					mTmpFolderList.add(lockData.getM_TmpPath()[1]);

			}else{
				LoggerHolder.getLogger().warning(new LogMessage("failed to lock", METHOD_NAME, CLASS_NAME));
				//ロック失敗時の処理
				try {
					// Rollback removes the staging folder, then the final job or template folder,
					// then the registry entry, so a failed start leaves no registered instance.
					File dir2 = new File(tmpTargetLogDirectoryPath);
					dir2.delete();
					if(!mLogType.equals(LogType.System)){
						File dir3 = new File(logDirectoryPath);
						dir3.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				//インスタンスを削除する
				removeInstance(tmpKey);
				return false;
			}
			//操作ログの書き込み
			String operationCategory = "";
			// Start uses the plain category for the log type while finish uses the EDIT_DETAIL
			// variants, so the two entries can be told apart.
			if(mLogType.equals(LogType.Job))
				operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
			else if(mLogType.equals(LogType.JobTemplate))
				operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
			else
				operationCategory = OperationLogConstant.OPERATION_CATEGORY_SYSTEM;

			String opemessage = (message == null || message.equals(""))? "start detailed operation log" : message;
			// The entry is written through the gatekeeper to the server's database path and names
			// the session by its folder name rather than its key.
			mGatekeeper.writeOperationLog(operationCategory, mJobName, tmpLogDirName, operation, target, opemessage, mSenderID, mSenderIP, mServerURL + WebDAVFolderStructure.getDbPath());
			return true;
		}
		return false;
	}

	/**
	 * 詳細操作ログの終了
	 * @param operation :操作の種類
	 * @param target :操作対象
	 * @param message :操作ログに出力するメッセージ
	 * @param senderID :リクエストの送り主のID
	 * @param senderIP :リクエストの送り主のIPアドレス
	 */
	@Override
	public void finishDetailedOperationLog(String operation, String[] target, String message, String senderID, String senderIP){
		final String METHOD_NAME = "finishDetailedOperationLog(String, String[], String, String, String)";

		//Systemでない場合、テンポラリディレクトリの内容をコピーする
		if(!mLogType.equals(LogType.System)){
			// mTmpFolderPath is set only by a successful start, so this method needs an instance
			// returned by a factory method.
			File tmpDir = new File(mTmpFolderPath);

			//tmpディレクトリ内の全てのファイルをServer側にコピーする
			File[] files = tmpDir.listFiles();
			// The copy destination is the second temporary path from the lock, mapped to the local
			// work directory the same way as mTmpFolderPath; it exists only for non-System types,
			// whose lock listed two targets.
			String logFolderPath = FlcConfigMap.getWorkDir() + File.separator + mTmpFolderList.get(1).substring(mServerURL.length()).replace("/", File.separator);

			// Each file is copied in its own try block so one failed copy is printed and the rest
			// still proceed; listFiles returns only direct children.
			for(File file:files){
				try {
					String tmpFolderPath = logFolderPath + File.separator + file.getName();
					FileOperation.CopyFile(file.getAbsolutePath(), tmpFolderPath);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		// One "Overwrite" entry per lock target, lining up with mTmpFolderList: one for System,
		// two for Job and JobTemplate.
		List<String> type = new ArrayList<String>();
		for(int i = 0;i < mLockTargetList.size();i++){
			type.add("Overwrite");
		}

		//Updateを発行
		ResponseData updateData = accesGatekeeper(new RequestData(mSenderID, mSenderIP, "Update", mTmpFolderList.toArray(new String[0]), type.toArray(new String[0]), null, null, null, null, null));
		// Unlock is issued here only when Update fails; the cleanup then deletes the staging
		// folder and the final log folder, located by the last name component of mTmpFolderPath.
		if(updateData == null || !"Succeed".equals(updateData.getM_Status())){
			LoggerHolder.getLogger().warning(new LogMessage("failed to update", METHOD_NAME, CLASS_NAME));

			//Unlock
			try {
				//Unlockを発行
				ResponseData unlockData = accesGatekeeper(new RequestData(mSenderID, mSenderIP, "Unlock", mLockTargetList.toArray(new String[0]), null, null, null, null, null, null));
				if(unlockData == null || !"Succeed".equals(unlockData.getM_Status()))
					LoggerHolder.getLogger().warning(new LogMessage("failed to unlock", METHOD_NAME, CLASS_NAME));

				//テンポラリ用ログ生成フォルダの削除
				File dir = new File((FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSystemOperationLogFolder()).replace("/", File.separator) + File.separator + new File(mTmpFolderPath).getName());
				dir.delete();

				//ログ生成フォルダの削除
				if(!mLogType.equals(LogType.System)){
					if(mLogType.equals(LogType.Job)){
						dir = new File((WorkJobFolderStructure.getJobrootFolderPath(mJobName) + File.separator + JobFolderStructure.getRecordOperationPath(mJobName)).replace("/", File.separator) + File.separator + new File(mTmpFolderPath).getName());
						dir.delete();
					}else{
						dir = new File((FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getTemplatesJobPath() + File.separator + JobFolderStructure.getRecordOperationPath(mJobName)).replace("/", File.separator) + File.separator + new File(mTmpFolderPath).getName());
						dir.delete();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The registry entry is removed whether Update succeeded or not, so the key becomes free
		// for a new session.
		removeInstance(mKey);

		//操作ログの書き込み
		String operationCategory = "";
		if(mLogType.equals(LogType.Job))
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_EDIT_DETAIL;
		else if(mLogType.equals(LogType.JobTemplate))
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE_EDIT_DETAIL;
		else
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_SYSTEM_EDIT_DETAIL;

		String opemessage = (message == null || message.equals(""))? "end detailed operation log" : message;
		// Sender ID and IP given here take precedence over those from start; null or empty falls
		// back, e.g. senderID "" with mSenderID "u1" logs "u1".
		String opesenderID = (senderID == null || senderID.equals(""))? mSenderID : senderID;
		String opesenderIP = (senderIP == null || senderIP.equals(""))? mSenderIP : senderIP;
		mGatekeeper.writeOperationLog(operationCategory, mJobName, new File(mTmpFolderPath).getName(), operation, target, opemessage, opesenderID, opesenderIP, mServerURL + WebDAVFolderStructure.getDbPath());
	}

	/**
	 * 詳細操作ログの中断
	 * @param operation :操作の種類
	 * @param target :操作対象
	 * @param message :操作ログに出力するメッセージ
	 * @param senderID :リクエストの送り主のID
	 * @param senderIP :リクエストの送り主のIPアドレス
	 */
	@Override
	public void cancelDetailedOperationLog(String operation, String[] target, String message, String senderID, String senderIP){
		final String METHOD_NAME = "cancelDetailedOperationLog(String, String[], String, String, String)";

		// Cancel skips the copy and Update: it releases the locks, deletes the staging and final
		// folders, then unregisters and logs.
		try {
			//Unlockを発行
			ResponseData unlockData = accesGatekeeper(new RequestData(mSenderID, mSenderIP, "Unlock", mLockTargetList.toArray(new String[0]), null, null, null, null, null, null));
			if(unlockData == null || !"Succeed".equals(unlockData.getM_Status()))
				LoggerHolder.getLogger().warning(new LogMessage("failed to unlock", METHOD_NAME, CLASS_NAME));

			//テンポラリ用ログ生成フォルダの削除
			File dir = new File((FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getSystemOperationLogFolder()).replace("/", File.separator) + File.separator + new File(mTmpFolderPath).getName());
			dir.delete();

			//ログ生成フォルダの削除
			if(!mLogType.equals(LogType.System)){
				if(mLogType.equals(LogType.Job)){
					dir = new File((WorkJobFolderStructure.getJobrootFolderPath(mJobName) + File.separator + JobFolderStructure.getRecordOperationPath(mJobName)).replace("/", File.separator) + File.separator + new File(mTmpFolderPath).getName());
					dir.delete();
				}else{
					dir = new File((FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getTemplatesJobPath() + File.separator + JobFolderStructure.getRecordOperationPath(mJobName)).replace("/", File.separator) + File.separator + new File(mTmpFolderPath).getName());
					dir.delete();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		// Removal happens after the try block so the key is freed even when unlock or deletion
		// throws.
		removeInstance(mKey);

		//操作ログの書き込み
		String operationCategory = "";
		// Cancel reuses the start categories rather than the EDIT_DETAIL ones used by finish.
		if(mLogType.equals(LogType.Job))
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB;
		else if(mLogType.equals(LogType.JobTemplate))
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
		else
			operationCategory = OperationLogConstant.OPERATION_CATEGORY_SYSTEM;

		String opemessage = (message == null || message.equals(""))? "cancel detailed operation log" : message;
		String opesenderID = (senderID == null || senderID.equals(""))? mSenderID : senderID;
		String opesenderIP = (senderIP == null || senderIP.equals(""))? mSenderIP : senderIP;
		mGatekeeper.writeOperationLog(operationCategory, mJobName, new File(mTmpFolderPath).getName(), operation, target, opemessage, opesenderID, opesenderIP, mServerURL + WebDAVFolderStructure.getDbPath());
	}

	/**
	 * コンストラクタ
	 * @param jobName :ジョブ名
	 * @param serverURL :サーバ側PCのURL（未指定の場合は自PCのURL）
	 * @param senderID :リクエストの送り主のID
	 * @param senderIP :リクエストの送り主のIPアドレス
	 */
	private ServerDetailedOperationLogMaker(String jobName, String serverURL, String senderID, String senderIP){
		// Each instance has its own gatekeeper accessor, used for Lock, Update, Unlock and
		// operation log writes.
		mGatekeeper = new GatekeeperSeverAccessor();

		mJobName = jobName;
		mServerURL = (serverURL == null || serverURL.equals(""))? "http://" + IPManager.getInstance().getGlobaIPAddress() + ":" + FlcConfigMap.getEQPortNo() + "/":serverURL;
		mSenderID = senderID;
		mSenderIP = senderIP;
	}

	/**
	 * ディレクトリの作成
	 * @param logDirPath :作成するディレクトリ名
	 * @return true : ディレクトリ作成成功
	 * 		   false : ディレクトリ作成失敗
	 */
	private boolean createDetailedOperationLogFolder(String logDirPath){

		try {
			File newDirPath =  new File(logDirPath);
			// An existing folder counts as failure, as does a missing parent since mkdir creates
			// one level only; start relies on this to pick a fresh name instead of reusing a
			// folder.
			if(!newDirPath.exists() && newDirPath.mkdir())
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * gatekeeperBeanへの処理を実行
	 * @param data :リクエストデータ
	 * @return レスポンスデータ（失敗した場合はnull）
	 */
	private ResponseData accesGatekeeper(RequestData data){

		//リモートgatekeeperに命令を送り、結果を取得
		ResponseData ret = null;

		try {
			// Requests go to the server's database path; any exception yields null, which every
			// caller treats like a non-"Succeed" status.
			ret = mGatekeeper.gatekeeperAccessor(data, mServerURL + WebDAVFolderStructure.getDbPath());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;

	}

	/**
	 * ジョブリストに記述されたルートパスを取得
	 * @return　ジョブリストに記述されたルートパス（見つからなかった場合空文字を返す）
	 */
	private String getJobRoot(){
		JobList joblist;
		String result = "";

		//ログのタイプに従い、Job/JobTemplateのジョブリストを取得する。
		if(mLogType.equals(LogType.Job))
			joblist = JobListMemory.getJoblistMemory();
		else
			joblist = JobListMemory.getJobTplListMemory();

		// Job reads the job list and every other type the template list; the first summary whose
		// name equals mJobName wins, and "" is returned when none matches.
		for(JobSummary summary :joblist.getJobSummaryArray()){

			//ジョブ名が存在した場合
			if(summary.getJobName().equals(mJobName)){
				result = summary.getJobRoot();
				break;
			}
		}

		return result;
	}
}
