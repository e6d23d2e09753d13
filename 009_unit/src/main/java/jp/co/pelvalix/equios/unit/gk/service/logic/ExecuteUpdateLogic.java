/*
 * Applies a batch of update requests to the managed file tree. For each requested path it checks
 * the caller's lock and backs up the managed copy. It then copies the received temporary file or
 * folder into place or deletes the managed copy, and finally clears backups, unlocks and sends a
 * change signal. Each received path is mapped to a managed location with replaceFilePath "2" and
 * to a backup location with "3". A failure on entry i writes reason codes into the response and
 * replays backups through executeRollBack. File work runs inside blocks synchronized on the
 * interned literals "ManagementFolder", "TmpFolder" and "SaveFolder", which every method here
 * shares.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.unit.fclone.FileCloneThreadHolder;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.common.FileLib;
import jp.co.pelvalix.equios.unit.gk.common.LockInfo;
import jp.co.pelvalix.equios.unit.gk.common.LockMemory;
import jp.co.pelvalix.equios.unit.gk.service.GKInitInformation;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 更新処理を実行する
 */
public class ExecuteUpdateLogic extends ExecuteBaseLogic{
    /** クラス名初期化 */
    private final String CLASS_NAME = "ExecuteUpdateLogic";



    /** 処理実行
     *  @param inData リクエストデータ
     *  @return レスポンスデータ
     *  @throws Exception */
    @Override
    protected synchronized ResponseData invoke(RequestData inData) throws Exception {
    	{
    		// invoke is synchronized on this instance, so calls on the same object run one at a
    		// time; this block only logs entry.
    		final String METHOD_NAME = "invoke(RequestData)";

    		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", METHOD_NAME, CLASS_NAME));
    	}

    	/** レスポンスデータ初期化 */
    	ResponseData resuData = new ResponseData();
    	// The response echoes sender id, sender IP and type for every outcome; status and reasons
    	// are filled in later by the success path or by executeErrorProcess.
    	resuData.setM_SendID(inData.get_SenderId());
    	resuData.setM_SendIP(inData.get_SenderIp());
    	resuData.setM_Type(inData.get_Type());

    	// Only the first process type selects the event-only modes: "event" and "eventRemove" send
    	// a signal for the first target path and touch no files, locks or backups. A signal
    	// failure sets reason "1" on index 0.
    	if(inData.get_ProcessType()[0].equals("event")){

    		/** シグナル送信クラス初期化 */
    		SendSignal sendSignal = new SendSignal();

    		// urlToLocal is the inherited mapping from the request's external path to a local
    		// path; only element 0 is converted here.
    		String filePath = urlToLocal(inData.get_TargetPath()[0]);

    		// イベント通知のみ行う
    		boolean flag = sendSignal.sendSignal(filePath, inData.get_ProcessType()[0], inData.get_EventType(), inData.get_EventTarget(), inData);
    		if(!flag) {
    			LoggerHolder.getLogger().verbose(new LogMessage("event publish failed.", "doActionEventDirect(RequestData)", CLASS_NAME));
        		executeErrorProcess(inData, resuData, "An internal error occurred. <event> ：targetPath = " + filePath, "1",0);
        		return resuData;
    		}
    		resuData.setM_Status("Succeed");
    		return resuData;
    	}else if(inData.get_ProcessType()[0].equals("eventRemove")){

    		/** シグナル送信クラス初期化 */
    		SendSignal sendSignal= new SendSignal();

    		// The whole array is converted, but only element 0 is signalled; the other paths are
    		// ignored.
    		String[] filePaths = urlToLocal(inData.get_TargetPath());

    		// イベント通知のみ行う
    		boolean flag = sendSignal.sendSignal(filePaths[0], inData.get_ProcessType()[0], inData.get_EventType(), inData.get_EventTarget(), inData);
    		if(!flag) {
    			LoggerHolder.getLogger().verbose(new LogMessage("event remove publish failed.", "doActionEventDirect(RequestData)", CLASS_NAME));
        		executeErrorProcess(inData, resuData,"An internal error occurred. <eventRemove> ：targetPath = " + filePaths[0], "1",0);
        		return resuData;
    		}
    		resuData.setM_Status("Succeed");
    		return resuData;
    	}
        /** 外部パスのデータをローカルパスに変換 */
    	String[] urlPaths = inData.get_TargetPath();

    	// Each index i ties filePaths[i] to updateTypes[i], so updateTypes must be at least as
    	// long as filePaths; a shorter one throws out of invoke at the assignment below, before
    	// the try. userIds and ipAddresses are passed whole to every signal.
    	String[] filePaths = urlToLocal(urlPaths);
    	/** 更新処理の形式 */
                String[] updateTypes = inData.get_ProcessType();
                /** イベント種別 */
                String[] userIds = inData.get_EventType();
                /** イベント対象 */
                String[] ipAddresses = inData.get_EventTarget();

                // The request is logged once for the whole batch, before any entry is processed.
                LogWriterLogic.writeLog(inData);
                /** シグナル送信クラス初期化 */
                SendSignal sendSignal = new SendSignal();
                String targetPath = null;
                String prgType = null;
                boolean flag = false;

                // Entries are processed in order and the loop stops at the first failure. Entries
                // 0..i-1 have by then been copied, unlocked and signalled, which is why the error
                // paths roll back by index range.
                for(int i = 0; i < filePaths.length; i++){

                	targetPath = filePaths[i];
                	prgType = updateTypes[i];
                	flag = false;

                	File tmpFile = null;       // 受信ファイル(一時ファイル)
                    File targetFile = null;    // 本番格納ファイル
                    File backupFile = null;    // バックアップファイル

                   	// tmpFile is the received file or folder. The managed target ("2") and the
                   	// backup location ("3") are both derived from its absolute path by the
                   	// inherited replaceFilePath.
                   	tmpFile = new File(targetPath);

                    // 対象パスを本番置き場・バックアップファイルにつけかえる
                    targetFile = replaceFilePath(tmpFile.getAbsolutePath(), "2");
              		backupFile = replaceFilePath(tmpFile.getAbsolutePath(), "3");

                   	// A pending clone of an existing doclist.xml is cancelled before the file
                   	// changes. The matching cloneFile call runs only when this entry ends without
                   	// an early return or continue.
                   	if(targetFile.isFile() && targetFile.getName().equals("doclist.xml")) {
                   		// doclist.xmlのclone延期キャンセル依頼
                   		FileCloneThreadHolder.cancelCloneFile(targetFile);
            		}

                    // Any exception inside, including one from unlock or a signal call, sets
                    // reason "1" and rolls back entries 0..i.
                    try{
	                        LockInfo lockUser = null;
	                        // Only the first lock entry counts, and only when its lock type is 0.
	                        // Any other result is treated as not locked: this entry fails with
	                        // reason "4" before it is touched, and entries 0..i-1 are rolled back.
	                        LockInfo[] lockUsers = LockMemory.checkLockPath(targetFile.getAbsolutePath(), inData.get_SenderId(), inData.get_SenderIp());
	                        if(lockUsers!=null && lockUsers[0].getLockType()==0){
	                        	lockUser = lockUsers[0];
	                        }

	                        //ロックがかかっていない場合
	                        if(lockUser== null){
	                        	// 非ロック状態のエラー処理
	                        	// エラーを返す
	                        	executeErrorProcess(inData, resuData, "Not locked the Target.　：targetPath = " + targetFile.getAbsolutePath(), "4", i);
	                        	// Rollback処理
	                        	executeRollBack(filePaths, updateTypes, i-1);
	                        	return resuData;
	                        }

                        /** 書き込み共通化処理
                         *  1.更新処理の形式で処理分岐
                         *  2.ロックチェック
                         *  3.ファイルor フォルダバックアップ
                         *   ・Java lockしてコピーする
                         *  4.テンポラリからコピー
                         *   ・Java lockしてコピーする
                         *  5.シグナル送信クラス呼び出し
                         *  6. 各処理形式によって処理変更*/

                        // Overwriteの場合
                        if(prgType.equals("Overwrite")){
                            // 本番格納先がない場合はエラーを返す
                            if(!targetFile.exists()){
                                // Overwrite needs an existing target; otherwise reason "6" is
                                // returned and the rollback range includes index i.
                                executeErrorProcess(inData, resuData, "Not found the Target.　：targetPath = " + targetFile.getAbsolutePath(), "6", i);
                                // Rollback処理
                                executeRollBack(filePaths, updateTypes, i);
                                return resuData;
                            }
                            // ファイルをバックアップ格納する
                            flag = executeBackup(targetFile, backupFile);
                            // executeBackup also returns false when a backup already exists at
                            // backupFile. A leftover backup therefore fails this entry with reason
                            // "2" before the target is changed, and only entries before i are
                            // rolled back.
                            if(!flag) {
                                executeErrorProcess(inData, resuData, "Backup failed.　：targetPath = " + targetFile.getAbsolutePath(), "2" ,i);
                                // Rollback処理
                    			executeRollBack(filePaths, updateTypes, i-1);
                                return resuData;
                            }
                            // コピーする
                            flag = executeCopy(tmpFile, targetFile);
                            // The target was already backed up, so the rollback range includes i
                            // and its backup is copied back. Afterwards the backups of every path
                            // in the batch are deleted.
                            if(!flag) {
                                executeErrorProcess(inData, resuData, "Copy failed. from temp to management.　：tempTargetPath = " + tmpFile.getAbsolutePath(), "2", i);
                                // Rollback処理
                    			executeRollBack(filePaths, updateTypes, i);
                    			// バックアップの削除
                    			deleteSaveFolder(filePaths);
                                return resuData;
                            }
                            // バックアップの削除
                            deleteSaveFolder(filePaths);
                          	// アンロック処理
                            unlock(inData.get_SenderId(), inData.get_SenderIp(), targetFile.getAbsolutePath());

                            // By this point the backups of every path in the batch have been
                            // deleted and the target unlocked. A failed signal below therefore
                            // returns reason "1" with no rollback, and the new content stays in
                            // place.
                            LoggerHolder.getLogger().verbose(new LogMessage("## sendSignal ##", "invoke(RequestData)", CLASS_NAME));
                            // シグナル送信処理
                            flag = sendSignal.sendSignal(targetFile.getAbsolutePath(), prgType, userIds, ipAddresses, inData);
                            if (!flag) {
                    			executeErrorProcess(inData, resuData, "An internal error occurred. <Overwrite> ：targetPath = "
                    					+ targetFile.getAbsolutePath(), "1", i);
                                return resuData;
                            }

                        }else if(prgType.equals("Append")){ // Appendの場合
                                // 本番格納先がある場合はエラーを返す
                                if(targetFile.exists()){
                                    // Append requires that the target does not exist yet. No
                                    // backup is taken, because rolling back an Append simply
                                    // deletes the managed path.
                                    executeErrorProcess(inData, resuData, "Already exists the target.　：targetPath = " + targetFile.getAbsolutePath(), "7", i);
                                    // Rollback処理
                                	executeRollBack(filePaths, updateTypes, i-1);
                                    return resuData;
                                }

                                // コピーする
                                flag = executeCopy(tmpFile, targetFile);
                                // The rollback range includes i so that whatever was created at
                                // the target is deleted again by the Append branch of
                                // executeRollBack.
                                if(!flag) {
                                    executeErrorProcess(inData, resuData, "Copy failed. from temp to management.　：tempTargetPath = " + tmpFile.getAbsolutePath(), "2", i);
                                    // Rollback処理
                                	executeRollBack(filePaths, updateTypes, i);
                                    return resuData;
                                }

                                // バックアップの削除
                                deleteSaveFolder(filePaths);
                              	// アンロック処理
                                unlock(inData.get_SenderId(), inData.get_SenderIp(), targetFile.getAbsolutePath());

                                // As with Overwrite, the batch's backups are gone and the lock is
                                // released before signalling, so a signal failure is not rolled
                                // back.
                                LoggerHolder.getLogger().verbose(new LogMessage("## sendSignal ##", "invoke(RequestData)", CLASS_NAME));
                                // シグナル送信処理
                                flag = sendSignal.sendSignal(targetFile.getAbsolutePath(), prgType, userIds, ipAddresses, inData);
                                if (!flag) {
                        					executeErrorProcess(inData, resuData, "An internal error occurred. <Append> ：targetPath = "
                        							+ targetFile.getAbsolutePath(), "1",i);
                                    return resuData;
                                }

                        }else if(prgType.equals("Force_Append") || prgType.equals("Restore")){  // Force_AppendとRestoreの場合

                                // コピーする
                                flag = executeCopy(tmpFile, targetFile);
                                // Force_Append and Restore copy over whatever is at the target
                                // with no existence check and no backup. executeRollBack has no
                                // branch for these types, so an earlier target state is not
                                // restored for them.
                                if(!flag) {
                                    executeErrorProcess(inData, resuData, "Copy failed. from temp to management.　：tempTargetPath = " + tmpFile.getAbsolutePath(), "2", i);
                                    // Rollback処理
                                	executeRollBack(filePaths, updateTypes, i);
                                    return resuData;
                                }

                                // バックアップの削除
                                deleteSaveFolder(filePaths);
                              	// アンロック処理
                                unlock(inData.get_SenderId(), inData.get_SenderIp(), targetFile.getAbsolutePath());

                                    LoggerHolder.getLogger().verbose(new LogMessage("## sendSignal ##", "invoke(RequestData)", CLASS_NAME));
                                // シグナル送信処理
                                flag = sendSignal.sendSignal(targetFile.getAbsolutePath(), prgType, userIds, ipAddresses, inData);
                                if (!flag) {
                        					executeErrorProcess(inData, resuData, "An internal error occurred. <" + prgType + ">"
                        							+ " ：targetPath = " + targetFile.getAbsolutePath(), "1",i);
                                    return resuData;
                                }

                                //RESTOREとFORCEAPPENDの場合はjob.xmlのインデックスファイルを削除
                                if(targetFile.getAbsolutePath().endsWith("job.xml")){
                                	// After a job.xml is replaced, every file under the job's
                                	// folder whose path ends in folder_index.xml is deleted. This
                                	// happens only after a successful signal.
                                	indexFileDelete(targetFile.getParent());
                                }

                        }else if(prgType.equals("Remove")){ // Removeの場合
                            // 本番格納先がない場合は何もしない
                                if(!targetFile.exists()){
                                	// A missing target skips the entry: no backup, unlock, signal
                                	// or doclist clone request happens for it, and the loop moves
                                	// to the next index.
                                	continue;
                                }

                                	// ファイルをバックアップ格納する
                                	flag = executeBackup(targetFile, backupFile);
                                    // The target is untouched when the backup fails, so only
                                    // entries before i are rolled back.
                                    if(!flag) {
                                        executeErrorProcess(inData, resuData, "Backup failed.　：targetPath = " + targetFile.getAbsolutePath(), "2", i);
                                        // Rollback処理
                                    	executeRollBack(filePaths, updateTypes, i-1);
                                        return resuData;
                                    }

                                    // 本番管理フォルダ群を削除する
                                    flag = deleteManagementFolder(targetFile);
                                    // Deletion has no transaction, so a failure rolls back through
                                    // i, copying backupFile back over the target.
                                    if(!flag) {
                                        executeErrorProcess(inData, resuData, "Delete failed.　：targetPath = " + targetFile.getAbsolutePath(), "2",i);
                                        // Rollback処理
                                    	executeRollBack(filePaths, updateTypes, i);
                                        return resuData;
                                    }

                                    // job.xmlの場合はゴミ箱へコピーしたパスを通知先とする
                                    String signalPath = null;
                                    // For job.xml, the signal carries the path of a trash copy
                                    // made from backupFile, which must happen before
                                    // deleteSaveFolder below removes that backup. A null path from
                                    // a failed trash copy is reported as reason "1" after the
                                    // target is already deleted and unlocked.
                                    if(backupFile.getName().equals("job.xml")){
                                    	signalPath = copyRemovedFile(backupFile);
                                    }
                                    else{
                                    	signalPath = targetFile.getAbsolutePath();
                                    }

                                    // バックアップの削除
                                    deleteSaveFolder(filePaths);
                                  	// アンロック処理
                                    unlock(inData.get_SenderId(), inData.get_SenderIp(), targetFile.getAbsolutePath());

                                    LoggerHolder.getLogger().verbose(new LogMessage("## sendSignal ##", "invoke(RequestData)", CLASS_NAME));

                                    // シグナル送信処理
                                if (null == signalPath || !sendSignal.sendSignal(signalPath, prgType, userIds, ipAddresses, inData)) {
                                    executeErrorProcess(inData, resuData, "An internal error occurred. <Remove> ：targetPath = "
                                        + backupFile.getAbsolutePath(), "1",i);
                                    return resuData;
                                }

                        }else if(prgType.equals("RemoveAppend")){  // RemoveAppendの場合
                                // 本番格納先がない場合はエラーを返す
                                if(!targetFile.exists()){
                                    // RemoveAppend replaces an existing item wholesale: back up,
                                    // delete, then copy the received content. A missing target
                                    // gives reason "6".
                                    executeErrorProcess(inData, resuData, "Not found the Target.　：targetPath = "
                                                                    + targetFile.getAbsolutePath(), "6", i);
                                    // Rollback処理
                                	executeRollBack(filePaths, updateTypes, i);
                                    return resuData;
                                }

                                flag = false;
                                //バックアップの開始
                                LoggerHolder.getLogger().verbose(new LogMessage("Management folder backup start.", "invoke(RequestData)", CLASS_NAME));
                                // A target named product is backed up with executeProductBackup,
                                // which spreads the copy of its subfolders over worker threads.
                                if(targetFile.getName().equals("product")) {
                                    // productは並列処理でバックアップを行う
                                	flag = executeProductBackup(targetFile, backupFile);
                                }else {
                                	flag = executeBackup(targetFile, backupFile);
                                }

                                if(!flag) {
                                    executeErrorProcess(inData, resuData, "Backup failed.　：targetPath = "
                                                                    + targetFile.getAbsolutePath(), "2",i);
                                    // Rollback処理
                                	executeRollBack(filePaths, updateTypes, i-1);
                                    return resuData;
                                }
                                LoggerHolder.getLogger().verbose(new LogMessage("Management folder backup end.", "invoke(RequestData)", CLASS_NAME));

                                //フォルダ削除の開始
                                LoggerHolder.getLogger().verbose(new LogMessage("Management folder delete start.", "invoke(RequestData)", CLASS_NAME));
                                // 本番管理フォルダ群を削除する
                                flag = deleteManagementFolder(targetFile);
                                // After a failed delete, the rollback through i copies the backup
                                // back, skipping the entry if no backup exists. Then the backups
                                // of all paths are removed.
                                if(!flag) {
                                    executeErrorProcess(inData, resuData, "Delete failed.　：targetPath = "
                                                                    + targetFile.getAbsolutePath(), "2",i);
                                    // Rollback処理
                                	executeRollBack(filePaths, updateTypes, i);

                                	//バックアップ削除
                                	deleteSaveFolder(filePaths);

                                    return resuData;
                                }
                                LoggerHolder.getLogger().verbose(new LogMessage("Management folder delete end.", "invoke(RequestData)", CLASS_NAME));


                                //フォルダアップデートの開始
                                LoggerHolder.getLogger().verbose(new LogMessage("Management folder update start.", "invoke(RequestData)", CLASS_NAME));
                                // lockObject is the interned literal "ManagementFolder", the same
                                // monitor executeCopy takes, and "TmpFolder" matches the lock
                                // executeCopy takes for temp-area paths. Java monitors are
                                // reentrant, so those nested locks do not block this thread; the
                                // worker threads themselves take none of them.
                                String lockObject = "ManagementFolder";
                                // コピーする
                            if(targetFile.getName().equals("product")) {
                            	//並列処理でコピーを行う
                            	synchronized(lockObject){
                            	synchronized("TmpFolder"){
                               		flag = executeProductCopy(tmpFile, targetFile);
                               	}
                               	}
                            }else {
                               	flag = executeCopy(tmpFile, targetFile);
                            }

                            if(!flag) {
                                executeErrorProcess(inData, resuData, "Copy failed. from temp to management.　：tempTargetPath = " + tmpFile.getAbsolutePath(), "2" ,i);
                                // Rollback処理
                            	executeRollBack(filePaths, updateTypes, i);

                            	//バックアップ削除
                            	deleteSaveFolder(filePaths);

                                return resuData;
                            }
                            LoggerHolder.getLogger().verbose(new LogMessage("Management folder update end.", "invoke(RequestData)", CLASS_NAME));

                            //シグナル送信処理の開始
                            LoggerHolder.getLogger().verbose(new LogMessage("## sendSignal ##", "invoke(RequestData)", CLASS_NAME));
                            // バックアップの削除
                            deleteSaveFolder(filePaths);

                            // アンロック処理
                            unlock(inData.get_SenderId(), inData.get_SenderIp(), targetFile.getAbsolutePath());
                            // シグナル送信処理
                            flag = sendSignal.sendSignal(targetFile.getAbsolutePath(), prgType, userIds, ipAddresses, inData);
                            if (!flag) {
                                executeErrorProcess(inData, resuData, "An internal error occurred. <Append> ：targetPath = " + targetFile.getAbsolutePath(), "1", i);
                                return resuData;
                            }

                        }
            // Reached only when the entry finished without an early return or continue. After a
            // Remove the file is gone, so isFile is false and no clone is queued.
            if(targetFile.isFile() && targetFile.getName().equals("doclist.xml")) {
           		// doclist.xmlのclone依頼
           		FileCloneThreadHolder.cloneFile(targetFile);
            }
                    }catch( Exception e ) {
                    	// targetPath here is the local received path of entry i, not the managed
                    	// path used in the other messages.
                    	executeErrorProcess(inData, resuData, "An internal error occurred. "
                                                            + " ：targetPath = " + targetPath, "1", i);
                    	// Rollback処理
                    	executeRollBack(filePaths, updateTypes, i);
                    	return resuData;
                    }
                }

               	// 処理成功
               	resuData.setM_Status("Succeed");
               	// Succeed is set only when every entry finished or was skipped. A type matching
               	// none of the branches is passed over silently and also counts as success.
               	LoggerHolder.getLogger().verbose(new LogMessage("Succeed", "invoke(RequestData)", CLASS_NAME));

                // 処理終了
            	{
            		final String METHOD_NAME = "invoke(RequestData)";

            		LoggerHolder.getLogger().verbose(new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));
            	}

		return resuData;
    }


    /**
     * ファイル群コピー
     * @param inTmpFolder コピー元
     * @param inTargetFolder コピー先
     * @return 事後条件
     */
	private boolean executeCopy(File inTmpFolder, File inTargetFolder){
		// Copies the source into the parent directory of inTargetFolder, so the result is
		// parent/<source name>; it equals inTargetFolder only when both names agree.
		boolean result = false;
		String hashCode = "ManagementFolder";
		// The second lock depends on where the paths lie: a path containing the pool's temp folder
		// gets "TmpFolder", one containing its backup folder gets "SaveFolder", and otherwise
		// "ManagementFolder" is taken again. '/' is converted to the local separator before
		// matching.
		String tmpPath = WebDAVFolderStructure.getPoolDbPath() + '/' + "temp";
		tmpPath = tmpPath.replace("/", File.separator);
		String savePath = WebDAVFolderStructure.getPoolDbPath() + '/' + "backup";
		savePath = savePath.replace("/", File.separator);

		// indexOf > 0 ignores a match starting at position 0. The temp check is tested first, so
		// it wins when one path is in temp and the other in backup.
		if(inTmpFolder.getAbsolutePath().indexOf(tmpPath) > 0  ||
			inTargetFolder.getAbsolutePath().indexOf(tmpPath) > 0){
			hashCode = "TmpFolder";
			LoggerHolder.getLogger().verbose(new LogMessage("## TMPHash ##" + hashCode.hashCode(), "executeCopy", CLASS_NAME));
		}else if(inTmpFolder.getAbsolutePath().indexOf(savePath) > 0  ||
			inTargetFolder.getAbsolutePath().indexOf(savePath) > 0){
			hashCode = "SaveFolder";
			LoggerHolder.getLogger().verbose(new LogMessage("## SAVEHash ##" + hashCode.hashCode(), "executeCopy", CLASS_NAME));
		}

		String orgFileName = inTargetFolder.getName();
		String orgPathName = inTargetFolder.getAbsolutePath();
		// newParentPath is everything before the last occurrence of the name, separator included;
		// for /x/y/doc.xml it is /x/y/. The name ends the path, so lastIndexOf finds that final
		// occurrence.
		String newParentPath = orgPathName.substring(0, orgPathName.lastIndexOf(orgFileName));

		/** コピー処理 */
		synchronized ("ManagementFolder") {
			synchronized(hashCode){
				// A source that is neither a file nor a directory, for example one that does not
				// exist, leaves result false.
				if(inTmpFolder.isFile()){
					result = copyFile(inTmpFolder, new File(newParentPath));
				}else if(inTmpFolder.isDirectory()){
					result = copyFolder(inTmpFolder, new File(newParentPath));
				}
			}
		}
		return result;
	}

	/**
	 * 画像並列コピー
	 * @param inTmpFolder コピー元
	 * @param inTargetFolder コピー先
	 * @return 事後条件
	 */
	private boolean executeProductCopy(File inTmpFolder, File inTargetFolder){
		// Copies a product tree in parallel. Only the first entry listed in inTmpFolder is used as
		// the kiBan folder: each of its subfolders becomes one duplicate task, and its loose file
		// is copied by a last, delayed task into destFolder. Any Throwable that escapes is
		// rethrown unchanged through rethrow.
		try {
			boolean result = true;
			// 機番配下のフォルダを取得する
			File[] kiBanFolders = inTmpFolder.listFiles();
			// An empty listing, or a null one for an unreadable folder, falls back to the ordinary
			// locked executeCopy.
			if(kiBanFolders == null || kiBanFolders.length == 0) {
				// フォルダが存在しない場合は通常コピーを行う
				return executeCopy(inTmpFolder, inTargetFolder);
			}
			// 機番フォルダ直下のフォルダ・ファイルを取得する
			File[] dirOrFolders =  kiBanFolders[0].listFiles();

	    	// destFolder is inTargetFolder/<kiBan folder name>; it is final so the anonymous tasks
	    	// can capture it.
	    	String destPath = inTargetFolder.getAbsolutePath() + File.separator + kiBanFolders[0].getName();
			// 作成されている機番フォルダを指定する
			final File destFolder = new File(destPath);
			// 画像ファイルのパス
			String imageFilePath = null;
			ArrayList<Callable<String>> list = new ArrayList<Callable<String>>();
			for(int i=0; i < dirOrFolders.length; i++) {
				final File folder = dirOrFolders[i];
				// imageFilePath holds a single path, so when several files are listed, the one
				// seen last is the one copied.
				if(folder.isFile()) {
					// 画像があれば、機番配下に持っておく
					imageFilePath = folder.getAbsolutePath();
				}else if(folder.isDirectory()){
					// フォルダはタスクを作成し、一括で並列に複製をかける
					// タスクをリストに格納
					list.add(new Callable<String>() {
					    @Override
					    public String call() throws Exception {
					    	// Each task returns "" on success and null on failure, and the
					    	// collector below treats null as a failed copy. On a first failure the
					    	// task waits 500 ms, calls mkdirs on the source folder and tries once
					    	// more.
					    	File copyFolder = new File(destFolder, folder.getName());
					    	if(!FileLib.duplicateFolder(folder, copyFolder)) {
					    		LoggerHolder.getLogger().warning(new LogMessage("Folder copy failed. carry out a re-try." + folder.getAbsolutePath(), "executeProductCopy(File, File)", CLASS_NAME));
					    		Thread.sleep(500);
					    		// 作成を試み、失敗した場合はエラーにする
					    		folder.mkdirs();
						    	if(!FileLib.duplicateFolder(folder, copyFolder)) {
						    		LoggerHolder.getLogger().error(new LogMessage("Error folder is = " + folder.getAbsolutePath(), "executeProductCopy(File, File)", CLASS_NAME));
						    		return null;
						    	}
					    	}
					        return "";
					    }
					});
				}
			}
			// 最後に直下にある画像ファイルを機番フォルダ配下にコピーする
			if(imageFilePath != null) {
				// The file task sleeps 300 ms before copying and retries once after 500 ms if
				// FileLib.copyFile fails. It is added to the list after every folder task.
				final File sourceFile = new File(imageFilePath);
				// タスクをリストに格納
				list.add(new Callable<String>() {
					@Override
					public String call() throws Exception {
						// 画像コピーは遅延させて行う
						Thread.sleep(300);
					   	if(!FileLib.copyFile(sourceFile, destFolder)) {
				    		LoggerHolder.getLogger().warning(new LogMessage("File copy failed. carry out a re-try.", "executeProductCopy(File, File)", CLASS_NAME));
				    		// 待機後に再試行する
				    		Thread.sleep(500);
					    	if(!FileLib.copyFile(sourceFile, destFolder)) {
					    		LoggerHolder.getLogger().error(new LogMessage("Error file is = " + sourceFile.getAbsolutePath(), "executeProductCopy(File, File)", CLASS_NAME));
					    		return null;
					    	}
				    	}
					    return "";
					}
				});
			}

			// The list is empty when the kiBan folder has no entries; the tree then goes through
			// executeCopy instead.
			if(list.isEmpty()) {
				return executeCopy(inTmpFolder, inTargetFolder);
			}
			// Pool size is the task count capped at 20; for example, 35 tasks run on 20 threads
			// and 6 tasks on 6.
			ExecutorService executor;
			// 最大20スレッドで並列処理を行う
			if(list.size() > 20) {
				executor = Executors.newFixedThreadPool(20);
			}else {
				executor = Executors.newFixedThreadPool(list.size());
			}

			// ExecutorCompletionService returns futures in completion order, so the loop below
			// waits for exactly list.size() results whichever task ends first.
			CompletionService<String> processor = new ExecutorCompletionService<String>(executor);
			//画像フォルダ配下のフォルダをコピーする
			for (Callable<String> task:list) {
				processor.submit(task);
			}
			//ExecutorServiceのシャットダウン
			executor.shutdown();

			// shutdown lets submitted tasks finish and stops the threads afterwards; it does not
			// wait, so the take loop is what blocks.
			try {
				for(int i=0;i<list.size(); i++)
				{
					//Futureオブジェクトを取得してFutureオブジェクトからコピーの成否を取得する
					Future<String> future = processor.take();
					// A task that threw makes get throw ExecutionException. That exception, or an
					// interrupt, lands in the catch, which marks failure and stops waiting, while
					// the remaining tasks keep running on their threads.
					String messageId = future.get();
					if(messageId == null) {
						result = false;
					}
				}
			} catch (Exception e) {
				result = false;
			}
			return result;
		} catch (Throwable t) {
			// rethrow lets any Throwable, checked ones included, leave this method without being
			// wrapped or declared.
			throw rethrow(t);
		}
	}


	/** バックアップからリストア処理
     */
	private boolean executeRollBack(String[] inFilePath, String[] inUpdateTypes, int i){
		// Restores entries 0..i (inclusive) under the "ManagementFolder" then "SaveFolder" locks;
		// i = -1 restores nothing. Append is undone by deleting the managed path, while Overwrite,
		// Remove and RemoveAppend copy the backup ("3") back to the managed path ("2"). flag ends
		// as the result of the last entry handled, not of all of them.
		boolean flag = false;
		synchronized ("ManagementFolder") {
			synchronized("SaveFolder"){
				for(int j = 0; j < i+1; j++){
					String updateType = inUpdateTypes[j];
					String backUpPath = inFilePath[j];
					if(updateType.equals("Append")){
					   	flag = deleteManagementFolder(backUpPath);
					}else if(updateType.equals("Overwrite")){
						File file = null;
						File targetFile = null;
						File movedFile = null;
						file = new File(backUpPath);
						// When the received item is a directory, the managed folder is deleted
						// first, so content absent from the backup does not remain beside the
						// restored copy.
						if(file.isDirectory()){
							deleteManagementFolder(backUpPath);
						}
						targetFile = replaceFilePath(file.getAbsolutePath(), "2");
						movedFile = replaceFilePath(file.getAbsolutePath(), "3");
						flag = executeCopy(movedFile, targetFile);
					}else if(updateType.equals("Remove")){
						File file = null;
						File targetFile = null;
						File movedFile = null;
						file = new File(backUpPath);
						targetFile = replaceFilePath(file.getAbsolutePath(), "2");
						movedFile = replaceFilePath(file.getAbsolutePath(), "3");
						flag = executeCopy(movedFile, targetFile);
					}else if(updateType.equals("RemoveAppend")){
						File file = null;
						File targetFile = null;
						File movedFile = null;
						file = new File(backUpPath);
						targetFile = replaceFilePath(file.getAbsolutePath(), "2");
						movedFile = replaceFilePath(file.getAbsolutePath(), "3");

						// Without a backup the entry is skipped and flag keeps the previous
						// entry's value. Otherwise the managed item is deleted before the backup
						// is copied back, with the parallel copy for product.
						if(!movedFile.exists()){
                    		LoggerHolder.getLogger().warning(new LogMessage("Backup folder doesn't exist. = " + file.getAbsolutePath(),
                    				"executeRollBack(String[], String[], int)", CLASS_NAME));
                    		continue;
                    	}else{
                    		deleteManagementFolder(targetFile);
                    	}

                    	if(targetFile.getName().equals("product")) {
                    		//画像をコピーする処理を並列処理で行う
                    		flag = executeProductCopy(movedFile, targetFile);
                    	}else {
                    		flag = executeCopy(movedFile, targetFile);
                    	}
					}
				}
			}
		}
		// Backups are deleted only when the last restore reported success. Append entries are
		// skipped because they never made a backup.
		synchronized ("SaveFolder") {
			if(flag){
				//バックアップの削除
				for(int j = 0; j < i+1; j++){
					if(!inUpdateTypes[j].equals("Append")){
						deleteSaveFolder(new String[]{inFilePath[j]});
					}
				}
			}else{
				// With i = 0, a failure is not logged here. With i = -1 nothing was restored and
				// flag stays false, so the warning is still written.
				if(i != 0)  LoggerHolder.getLogger().warning(new LogMessage("RollBack Failed", "executeRollBack(String[], String[], int)", CLASS_NAME));
			}
		}
		return flag;
	}


    /** エラー処理
     * @param inReqData リクエストデータ
     * @param inResuData レスポンスデータ
     * @param inLog ログ出力内容
     * @param inReason 理由
     * @param inSameTime 理由を設定する位置
     */
	private void executeErrorProcess(RequestData inReqData, ResponseData inResuData, String inLog, String inReason, int inSameTime) {

		// Marks the response Failed and puts inReason at index inSameTime of a reason array sized
		// like the request's target paths, leaving the other slots null. For three paths, a
		// failure at index 1 with reason "4" yields {null, "4", null}; an index outside the array,
		// such as 5, leaves every slot null. invoke uses "1" internal error, "2"
		// backup/copy/delete failure, "4" not locked, "6" target missing and "7" target exists.
		LoggerHolder.getLogger().error(new LogMessage(inLog, "executeErrorProcess", CLASS_NAME));

		String[] targetPaths = inReqData.get_TargetPath();

		// ステータス
		inResuData.setM_Status("Failed");

		//レスポンスデータのセット
		inResuData.setM_TargetPath(inReqData.get_TargetPath());
		inResuData.setM_UpdateType(inReqData.get_ProcessType());
		//理由のセット
		String[] reason = new String[targetPaths.length];
		for(int i = 0; i < reason.length; i++){
			if(i==inSameTime){
				reason[i] = inReason;
			}else {
				reason[i] = null;
			}
		}
		inResuData.setM_Reason(reason);

	}

	/** 本番管理フォルダ群削除
     * @param inFolder
     * @return 処理実行結果
     */
	private boolean deleteManagementFolder(File inFolder){
		// delete is the inherited deletion helper; its result is passed through with no retry.
		boolean result = false;

		/** 本番管理フォルダ群を削除してよい */
		result = delete(inFolder);	// トランザクション無し
		return result;
	}

	/** 本番管理フォルダ群削除
     * @param inPath 対象
     * @return 処理実行結果
     */
	private boolean deleteManagementFolder(String inPath){
		// Takes a received path, maps it to its managed counterpart with "2" and deletes that.
		// executeRollBack uses this form for Append and Overwrite entries.
		boolean result = false;

		File target = null;

		target = replaceFilePath(inPath, "2");

		/** 本番管理フォルダ群を削除してよい */
		result = deleteManagementFolder(target);	// トランザクション無し

		return result;
	}

	/**
	 * ファイル群削除
	 * @param inFilePath 対象群
	 * @param inLimited 限界
	 * @return 事後条件
	 */
	private boolean deleteFolder(String[] inFilePath, String[] inLimited){
		// Deletes each target, then walks up its parents, deleting those that are empty
		// directories. The walk stops at the paired limit path, at the first non-empty directory,
		// or once a parent is shorter than the limit. With limit L and target L/a/b/f, f is
		// deleted, then L/a/b and L/a if each is empty, and L is kept. A null array, entry or
		// limit, or a target not starting with its limit, returns false, and earlier entries stay
		// deleted.
		boolean result = true;

		try{

			if(inFilePath == null){
				throw new Exception();
			}

			// 限界内で対象削除
			for(int i = 0; i < inFilePath.length; i++){
				String target = inFilePath[i];
				if((target == null) || (inLimited[i] == null)){
					throw new Exception();
				}
				if(!target.startsWith(inLimited[i])){
					throw new Exception();
				}
				if(new File(target).exists()){
					/** 対象に@tmp無し */
					delete(target);	// トランザクション無し
				}
				// 対象に@tmp無し
				String parentStr = new File(target).getParent();
				//親ディレクトリが限界位置以下ならば終了
				while(!inLimited[i].equals(parentStr)){
					// Ends a parent chain that passes above the limit without ever equalling it;
					// for example, limit /L/ and target /L/a/f reach parent /L, which is shorter
					// than the limit.
					if(parentStr.length() < inLimited[i].length()){
						break;
					}
					File parentFile = new File(parentStr);

					if(parentFile.isDirectory()){
						String[] files = parentFile.list();
						// Only an existing empty directory is deleted; a non-empty one ends the
						// walk, and a parent that is not a directory is passed over to check the
						// next level.
						if(files != null && files.length == 0){
						}else{
							break;
						}
					}

					// 対象に@tmp無し
					if(new File(parentStr).exists()){
						delete(parentStr);	// トランザクション無し
					}
					parentStr = new File(parentStr).getParent();
				}
			}
		}catch(Exception e){
			result = false;
		}
		return result;
	}

	/** バックアップ群削除
     * @param inSaveFolder 対象
     * @return 処理実行結果
     */
	private boolean deleteSaveFolder(String[] inSaveFolder){
		// Maps each received path to its backup location ("3") and pairs it with a limit from
		// getLimitTopSavePath, so deleteFolder clears the backups and any parents they leave empty
		// up to that limit. A path with no known top folder keeps a null limit, and deleteFolder
		// then fails at that entry. invoke passes the whole filePaths array, so one call removes
		// the backups of every entry in the batch.
		String[] inLimit = new String[inSaveFolder.length];
		boolean flag = false;
		String[] saveFolder = new String[inSaveFolder.length];
		File file = null;

		if(inSaveFolder != null){
			for(int j = 0; j < inSaveFolder.length; j++){

				file = new File(inSaveFolder[j]);
				saveFolder[j] = replaceFilePath(file.getAbsolutePath(), "3").toString();

				String saveLimit = getLimitTopSavePath(file.getAbsolutePath());
				if(saveLimit != null){
					inLimit[j] = saveLimit;
				}
			}

			/** 対象に@tmp無し */
			synchronized("SaveFolder"){
				flag = deleteFolder(saveFolder, inLimit);
			}
		}
		return flag;
	}

	/** 上位フォルダ情報からバックアップ側の制限パスを取得
     * @param inPath 対象
     * @return 制限パス
     */
	private String getLimitTopSavePath(String inPath){
		// Looks up the top folder registered for the managed form ("2") of the path through
		// GKInitInformation.getTopFolder. It then maps that folder with "1" and then "3" to reach
		// the matching folder on the backup side. A null input, or no matching top folder (which
		// also logs a warning), returns null.
		String limitPath = null;
		if(inPath != null){
			String limitTopPath = GKInitInformation.getTopFolder(replaceFilePath(inPath, "2").getAbsolutePath());
			if(limitTopPath != null){
				limitPath = replaceFilePath(replaceFilePath(new File(limitTopPath).getAbsolutePath(), "1").getAbsolutePath(), "3").getPath();
			}else{
				LoggerHolder.getLogger().warning(new LogMessage("Illegal path.",
                            "getLimitTopSavePath(String)", CLASS_NAME));
			}
		}
		return limitPath;
	}

	/** 本番管理フォルダ(product)のバックアップ
     * @param inTarget ターゲット(本番)
     * @param inSource バックアップ先
     * @return 成否
     */
	private boolean executeProductBackup(File inTarget, File inSource){
		// Same rule as executeBackup, but copies with executeProductCopy: an existing backup at
		// inSource is never overwritten, and in that case the method returns false. inTarget is
		// the managed source of the copy and inSource the backup destination.
		boolean flag = false;
	   	synchronized ("ManagementFolder") {
	   		synchronized ("SaveFolder") {
   				if(!inSource.exists()){
	   				flag = executeProductCopy(inTarget, inSource);
	   			}else{
	   				LoggerHolder.getLogger().warning(new LogMessage("Target has already existed in savefolder[target:"
	                        + inSource.getName()
	                        + "]",
	                        "executeBackup(File, File)", CLASS_NAME));
	   			}
	   		}
	   	}
	   	return flag;
	}

	/** バックアップ
     * @param inTarget ターゲット(本番)
     * @param inSource バックアップ先
     * @return 成否
     */
	private boolean executeBackup(File inTarget, File inSource){
		// Copies the managed item to its backup location only when nothing is there yet, so the
		// first backup of an item is kept. An existing backup logs a warning and returns false,
		// which invoke reports as a backup failure.
		boolean flag = false;
	   	synchronized ("ManagementFolder") {
	   		synchronized ("SaveFolder") {
   				if(!inSource.exists()){
	   				flag = executeCopy(inTarget, inSource);
	   			}else{
	   				LoggerHolder.getLogger().warning(new LogMessage("Target has already existed in savefolder[target:"
	                        + inSource.getName()
	                        + "]",
	                        "executeBackup(File, File)", CLASS_NAME));
	   			}
	   		}
	   	}
	   	return flag;
	}

	/**
	 * インデックスファイル削除
	 * @param folderPath
	 */
	private void indexFileDelete(String folderPath) {

        // ファイル、フォルダ情報を格納するComponent
		File[] fileFolderInfo = new File(folderPath).listFiles();
		// ファイル、フォルダ情報を1レコードずつループする
		if(fileFolderInfo != null){
			// Recursively walks folderPath and deletes every file whose path ends with
			// folder_index.xml, so any name with that ending matches. A missing or unreadable
			// folder gives a null listing and is skipped.
			for(int i=0; i< fileFolderInfo.length; i++) {
				File file = fileFolderInfo[i];
				if(file.isFile())
				{
					String filePath = file.toString();
					if(filePath.endsWith("folder_index.xml")){
						delete(file);
					}
				}
				// フォルダの場合、再帰的に処理する
				else if(file.isDirectory())
				{
					String dirPath = file.toString();
					indexFileDelete(dirPath);
				}
			}
		}
	}

	/** アンロック処理
	 * @param inSenderID
	 * @param inSenderIP
	 * @param inPath
	 * @throws Exception
	 */
	private void unlock(String inSenderID, String inSenderIP, String inPath) throws Exception {

		// Releases the lock by building an Unlock request for the single path and running
		// ExecuteUnLockLogicSub, whose response is ignored. An exception it throws propagates to
		// invoke, whose catch reports reason "1" and rolls back.
		final String METHOD_NAME = "unlock(String,String,String)";

		LoggerHolder.getLogger().verbose(new LogMessage("## start ##", METHOD_NAME, CLASS_NAME));

		ExecuteUnLockLogicSub unlockLogicSub = new ExecuteUnLockLogicSub();

        String[] targetPath = new String[1];
        targetPath[0] = inPath;

		RequestData reqData = new RequestData(inSenderID, inSenderIP, "Unlock", targetPath,
				null, null, null, null, null, null);

		unlockLogicSub.invoke(reqData);

		LoggerHolder.getLogger().verbose(new LogMessage("## end ##", METHOD_NAME, CLASS_NAME));

	}

	/**
	 * 削除されたファイルをゴミ箱の日時フォルダへコピーする。
	 * @param inTrashJobFilePath	削除されたJOBファイル
	 * @return								コピーできた場合はコピー先のパス、できなければnull
	 */
	private String copyRemovedFile(File inTrashJobFilePath) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");

		// ゴミ箱フォルダへのコピー先
		String toFolderPath = FlcConfigMap.getWorkDir();

		Date now = new Date();
		String dateStr = sdf.format(now);

		// The trash path from WebDAVFolderStructure uses '/' and is converted to the local
		// separator before it is joined.
		File to = new File(new File(toFolderPath, WebDAVFolderStructure.getTrashJobPath().replace('/', File.separatorChar)), dateStr);

		String copiedPath = null;
		// ファイルをゴミ箱にコピー
		if(FileUtil.copyFile(inTrashJobFilePath, to)) {
			copiedPath = new File(to, inTrashJobFilePath.getName()).getAbsolutePath();
		}

		return copiedPath;
	}

	/**
	 * At the call site T is inferred as RuntimeException, so the compiler accepts throwing any
	 * Throwable here; the cast is erased at run time and the original exception is thrown
	 * unchanged. The RuntimeException return type is never produced; it only lets callers write
	 * throw rethrow(t).
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
