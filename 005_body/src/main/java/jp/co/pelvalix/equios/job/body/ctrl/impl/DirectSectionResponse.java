/*
 * Uploads locally prepared section folders and files to temporary WebDAV locations, then asks the
 * gatekeeper to apply them and finally to unlock the affected targets. setArgumentList must be
 * called first, because every other method reads the eight positional arguments it stores.
 * searchTemporaryPath pairs each local path with its temporary URL by final name component. run
 * drives four stages in a fixed order: folder uploads as zip archives, file uploads, the Update
 * request built by createUpdateData, and the Unlock request. It advances one shared progress entry
 * by a quarter after each stage, and a failure in any of the first three stages leaves the job
 * ABORTED, with the file and update stages first deleting the temporary uploads through
 * rollBackUpload.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.net.http.util.ZipCompresser;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * <p>Section画通信ジョブレスポンスクラス。<br>
 * </p>
 */
public class DirectSectionResponse extends AbstractJobResponse {

    /** クラス名（ログ用） */
    private static final String CLASS_NAME = "DirectSectionResponse";

    /** gatekeeper接続先URL */
    private String mSendURL = null;

    /** ジョブ名 */
    protected String mJobName = null;

    /** 送信者ID */
    private String mSenderID = null;

    /** 送信者IP */
    private String mSenderIP = null;

    /** 更新ファイルリスト */
    private List mUpdateFileList = null;

    /** 作成ディレクトリリスト */
    private List mUpdateFolderList = null;

    /** closeジョブリスト */
    private List mUnlockList = null;

    /** テンポラリ送信先URL */
    private ArrayList mTempList = null;

    /**
     * 引数リストを設定する。
     * @param paramList 送信先URL,ジョブ名,送信者ID,送信者IP,更新リストURL,closeリストURL,テンポラリURlなどが格納されたリスト
     */
    @Override
    public void setArgumentList(List paramList) {
        // サーバーURL
        mSendURL = (String) paramList.get(0);
        // ジョブ名
        mJobName = (String) paramList.get(1);
        // 送信者ID
        mSenderID = (String) paramList.get(2);
        // 送信者IP
        mSenderIP = (String) paramList.get(3);
        // 更新ファイルリスト
        mUpdateFileList = (ArrayList) paramList.get(4);
        // 作成ディレクトリリスト
        mUpdateFolderList = (ArrayList) paramList.get(5);
        // closeリスト
        mUnlockList = (ArrayList) paramList.get(6);
        // テンポラリリスト
        mTempList = (ArrayList) paramList.get(7);
    }

    /**
     * responseの実行部。<br>
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface#run()
     */
    public void run() {
        // Starts as NORMAL and is switched to ABORTED only by the catch below; the finally block
        // reports whichever value is left.
        ResponseDetail.EventType eventStatus = ResponseDetail.EventType.NORMAL;
        // 作成ディレクトリ、更新ファイル、updateジョブ、closeそれぞれの進捗を割合で示す
        double percent = 0;
        // The four stages share the bar equally, so each finished stage adds 0.25, and the percent
        // set after stages one to four is 25, 50, 75 and 100.
        double increased = (double) 1 / (double) 4;
        // パーセント中継ProgressDetail
        ProgressDetail prgs = new ProgressDetail(CLASS_NAME, 0);
        // The single progress entry, keyed by the class name, is registered at 0 before any work,
        // so it is already in the list even if the first stage fails.
        mProgressDetailList.add(prgs);
        try {
            // 作成ディレクトリアップロード
            int updateFolderLength = mUpdateFolderList.size();
            // Folders are handled first, and the first folder that fails stops the loop; the
            // exception thrown here is caught by the catch below, which aborts the job.
            for (int index = 0; index < updateFolderLength; index++) {
                String srcFolderPath = (String) mUpdateFolderList.get(index);
                boolean isSuccess = uploadFolder(srcFolderPath);
                if (!isSuccess) {
                    throw new JobControlException(
                            "update error", "failed upload section folder.");
                }
            }
            // パーセントセット
            percent = percent + increased;
            // (int)(0.25 * 100) gives 25, and each later quarter is exact as well, so the cast
            // never loses a point.
            prgs.setPercent((int) (percent * 100));
            
            // 更新ファイルアップロード
            int updateFileLength = mUpdateFileList.size();
            // Each file goes to its matching temporary URL. On a failure, rollBackUpload tries to
            // delete the temporary target of every listed folder and file, and the exception then
            // passes into the catch below.
            for (int index = 0; index < updateFileLength; index++) {
                String srcPath = (String) mUpdateFileList.get(index);
                boolean isSuccess = uploadFile(srcPath);
                if (!isSuccess) {
                    rollBackUpload();
                    throw new JobControlException(
                            "update error", "failed upload product.xml.");
                }
            }
            // パーセントセット
            percent = percent + increased;
            prgs.setPercent((int) (percent * 100));

            // updateジョブ起動
            boolean isSuccessUpdate = updateFolderAndFile(createUpdateData());
            // The Update request lists every temporary target; if the gatekeeper call fails, the
            // uploads are rolled back just as for a failed file upload.
            if (!isSuccessUpdate) {
                rollBackUpload();
                // This exception only routes control into the catch below, which marks both the
                // status and the event ABORTED.
                throw new JobControlException();
            }
            // パーセントセット
            percent = percent + increased;
            prgs.setPercent((int) (percent * 100));
            
            // close
            executeUnlock();
            // パーセントセット
            percent = percent + increased;
            // executeUnlock catches failures of its gatekeeper call itself, so an unlock error
            // does not abort the job and the bar still reaches 100.
            prgs.setPercent((int) (percent * 100));
        } catch (Exception ex) {
            // Every failure, including the JobControlExceptions thrown above, lands here.
            LoggerHolder.getLogger().error(new LogMessage(ex.getMessage(), "run()", CLASS_NAME));
            eventStatus = ResponseDetail.EventType.ABORTED;
            mStatus = JobResponseInterface.Status.ABORTED;
        } finally {
            // Only a status still RUNNING becomes COMPLETED, so an ABORTED set in the catch is
            // kept.
            if (mStatus == JobResponseInterface.Status.RUNNING) {
                mStatus = JobResponseInterface.Status.COMPLETED;
            }
            // One response detail, keyed by the job name, is added per run whether it succeeded or
            // not, and the phase is then set to finished.
            mResponseDetailList.add(new ResponseDetail(mJobName, eventStatus));
            // ジョブ終了
            mPhase = PHASE_FINISHED;
        }
    }

    /**
     * 作成領域ファイルにフォルダをアップロード。<br>
     * @param sectionPath 作成領域ファイルパス
     * @return boolean アップロード結果
     */
    private boolean uploadFolder(String sectionPath) {
        File srcFile = new File(sectionPath);
        // WebDAV上のテンポラリパスを取得
        String tempURL = searchTemporaryPath(srcFile.getName());
        // The temporary URL is found by the folder's final name component; with no match the
        // folder has nowhere to go and false is returned.
        if (tempURL == null) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed executeUploadFolderList ",
                    "uploadFolder(String)",
                    CLASS_NAME));
            return false;
        } 
        boolean isSuccess = false;
        try {
            // The folder is zipped and sent as the temporary URL plus ".zip". Both a false result
            // and any exception from sendArchiveFolder are logged and turned into false, so run
            // only ever sees a boolean.
            isSuccess = this.sendArchiveFolder(srcFile, tempURL);
            if (!isSuccess) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "failed archeive product folder",
                        "uploadFolder(String)",
                        CLASS_NAME));
                return false;
            }
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed executeUploadFolderList " + e.getMessage(),
                    "uploadFolder(String)",
                    CLASS_NAME));
            return false;
        }
            return true;
    }
 
    /**
     * 作業領域ファイルリストから対象ファイルを1件アップロード。<br>
     * @param sectionPath 作成領域ファイルパス
     * @return boolean アップロード結果
     */
    private boolean uploadFile(String sectionPath) {
        File srcFile = new File(sectionPath);
        // WebDAV上のテンポラリパスを取得
        String tempURL = searchTemporaryPath(srcFile.getName());
        if (tempURL == null) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed executeUpdateFileList ",
                    "uploadFile(String)",
                    CLASS_NAME));
            return false;
        } 
        boolean isSuccess = false;
        // putResource reports every failure, including a false result from FileMgr, as a
        // JobControlException, so catching that type here turns any upload failure into false.
        try {
            // テンポラリファイルとしてWebDAVへアップロード
            this.putResource(tempURL, srcFile, true);
            isSuccess = true;
        } catch (JobControlException e) {
            return false;
        }
        return isSuccess;
    }

    /**
     * WebDAV上のテンポラリフォルダパスを返す。<br>
     * @param containsTempName テンポラリフォルダ名
     * @return tempPath テンポラリフォルダパス
     */
    protected String searchTemporaryPath(String containsTempName) {
        // Returns the first temporary entry whose final name component equals the given name, or
        // null when none matches or the list is empty; for example the name "sec01" matches an
        // entry ending in "/sec01".
        String result = null;
        int tempListLength = mTempList.size();
        // テンポラリフォルダパスを検索
        for (int index = 0; index < tempListLength; index++) {
            String tempPath = (String) mTempList.get(index);
            File temporayFile = new File(tempPath);
            String temporayFileName = temporayFile.getName();
            if (temporayFileName.equals(containsTempName)) {
                result = tempPath;
                break;
            }
        }
        return result;
    }

    /**
     * Product配下アーカイブ処理。<br>
     * @param targetFile アーカイブ対象ファイル
     * @param tempURL アーカイブファイル送信先テンポラリフォルダURL
     * @return アーカイブ送信成否
     * @throws Exception 例外
     */
    private boolean sendArchiveFolder(File targetFile, String tempURL) throws Exception {

        boolean result = false;
        // 圧縮ファイルデータ
        ZipCompresser compressor = new ZipCompresser(targetFile);
        // The archive is created before the try, so a compression failure propagates unchanged,
        // while every later failure is rethrown as ProtocolException with the original message.
        // The finally block deletes the local archive whether or not the upload succeeded.
        File archeiveFile = compressor.archive();
        try {
            URL desURL  = new URL((tempURL + ".zip").replace('\\', '/'));
            // result becomes true only when the reception reports success; any other reply leaves
            // it false without throwing.
            if (FileMgr.zipPut(desURL, archeiveFile, true).getReception().isSuccessed()) {
                result = true;
            }

        } catch (Exception ex) {
            throw new ProtocolException(ex.getMessage());
        } finally {
            // 一時ファイル削除
            archeiveFile.delete();
        }
        return result;
    }

    /**
     * 作成ディレクトリ更新失敗の場合ロールバック処理。<br>
     */
    private void rollBackFolderList() {
        // アップロードファイル削除
        int updateFileListLength = mUpdateFolderList.size();
        // Tries to delete the temporary copy of every listed folder, not only the ones already
        // uploaded. A missing match or any delete failure is logged as a warning and the loop
        // continues, so rollback itself never throws these exceptions.
        for (int index = 0; index < updateFileListLength; index++) {
            String updateFilePath = (String) mUpdateFolderList.get(index);
            // WebDAV上のテンポラリパスを取得
            File srcFile = new File(updateFilePath);
            String fileName = srcFile.getName();
            String tempURL = searchTemporaryPath(fileName);
            if (tempURL == null) {
                LoggerHolder.getLogger().warning(new LogMessage(
                        "failed executeUpdateFileList ",
                        "rollBackUpload(String)",
                        CLASS_NAME));
            } else {
                try {
                    URL deleteURL = new URL(tempURL);
                    FileMgr.delete(deleteURL);
                } catch (ProtocolException ex) {
                    LoggerHolder.getLogger().warning(new LogMessage(
                            "failed executeUpdateFileList ",
                            "rollBackUpload(String)",
                            CLASS_NAME));
                } catch (ConnectException ex) {
                    LoggerHolder.getLogger().warning(new LogMessage(
                            "failed executeUpdateFileList ",
                            "rollBackUpload(String)",
                            CLASS_NAME));
                } catch (CacheException ex) {
                    LoggerHolder.getLogger().warning(new LogMessage(
                            "failed executeUpdateFileList ",
                            "rollBackUpload(String)",
                            CLASS_NAME));
                } catch (MalformedURLException ex) {
                    LoggerHolder.getLogger().warning(new LogMessage(
                            "failed executeUpdateFileList ",
                            "rollBackUpload(String)",
                            CLASS_NAME));
                }
            }
        }
    }

    /**
     * 更新ファイル更新失敗の場合ロールバック処理。<br>
     */
    private void rollBackFileList() {
        // アップロードファイル削除
        int updateFileListLength = mUpdateFileList.size();
        // Same pattern as the folder rollback, applied to the update file list: each file's
        // temporary URL is deleted, and failures are only logged.
        for (int index = 0; index < updateFileListLength; index++) {
            String updateFilePath = (String) mUpdateFileList.get(index);
            // WebDAV上のテンポラリパスを取得
            File srcFile = new File(updateFilePath);
            String fileName = srcFile.getName();
            String tempURL = searchTemporaryPath(fileName);
            if (tempURL == null) {
                LoggerHolder.getLogger().warning(new LogMessage(
                        "failed executeUpdateFileList ",
                        "rollBackUpload(String)",
                        CLASS_NAME));
            } else {
                try {
                    URL deleteURL = new URL(tempURL);
                    FileMgr.delete(deleteURL);
                } catch (ProtocolException ex) {
                    LoggerHolder.getLogger().warning(new LogMessage(
                            "failed executeUpdateFileList ",
                            "rollBackUpload(String)",
                            CLASS_NAME));
                } catch (ConnectException ex) {
                    LoggerHolder.getLogger().warning(new LogMessage(
                            "failed executeUpdateFileList ",
                            "rollBackUpload(String)",
                            CLASS_NAME));
                } catch (CacheException ex) {
                    LoggerHolder.getLogger().warning(new LogMessage(
                            "failed executeUpdateFileList ",
                            "rollBackUpload(String)",
                            CLASS_NAME));
                } catch (MalformedURLException ex) {
                    LoggerHolder.getLogger().warning(new LogMessage(
                            "failed executeUpdateFileList ",
                            "rollBackUpload(String)",
                            CLASS_NAME));
                }
            }
        }
    }
    /**
     * 更新失敗の場合ロールバック処理。<br>
     * テンポラリにアップロードしたファイル、フォルダの削除。<br>
     */
    private void rollBackUpload() {
        // 作成ディレクトリ削除
        rollBackFolderList();
        // ファイル削除
        rollBackFileList();
    }


    /**
     * update用RequestData作成。<br>
     * @return RequestData
     */
    private RequestData createUpdateData() {
        // Builds the Update request from the sender identity, the "process" log type and two
        // parallel arrays of temporary target paths and process types.
        RequestData requestData = new RequestData();
        // 送信者ID
        requestData.set_SenderID(mSenderID);
        // 送信者IP
        requestData.set_SenderIP(mSenderIP);
        // タイプ
        requestData.set_Type("Update");
        // logged in the process log, as its unlock is
        requestData.set_LogType("process");
        // update対象パスとタイプ
        String[] targetPath =
            new String[
                     mUpdateFolderList.size()
                   + mUpdateFileList.size()];
        // The two arrays run in parallel, with folders first and files after; with 2 folders and 3
        // files, indices 0–1 are "Append" and 2–4 are "Overwrite".
        String[] processType = new String[targetPath.length];

        // update対象パス設定(作成ディレクトリ)
        for (int i = 0; i < mUpdateFolderList.size(); i++) {
            String updateFilePath = (String) mUpdateFolderList.get(i);
            // WebDAV上のテンポラリパスを取得
            File srcFolder = new File(updateFilePath);
            String fileName = srcFolder.getName();
            // When run calls this method, uploadFolder and uploadFile have already found a
            // temporary entry for every item, so each lookup here returns the same URL used for
            // the upload.
            String tempURL = searchTemporaryPath(fileName);
            targetPath[i] = tempURL;
            // タイプ設定
            processType[i] = "Append";
        }
        // update対象パス設定(対象ファイル)
        for (int i = 0; i < mUpdateFileList.size(); i++) {
            String updateFilePath = (String) mUpdateFileList.get(i);
            // WebDAV上のテンポラリパスを取得
            File srcFile = new File(updateFilePath);
            String fileName = srcFile.getName();
            String tempURL = searchTemporaryPath(fileName);
            // File slots are offset by the folder count so they follow the folder entries.
            targetPath[i + mUpdateFolderList.size()] = tempURL;
            // タイプ設定
            processType[i + mUpdateFolderList.size()] = "Overwrite";
        }

        // The order of both arrays matters, because each process type pairs with the path at the
        // same index.
        requestData.set_TargetPath(targetPath);
        requestData.set_ProcessType(processType);
        return requestData;
    }

    /**
     * 更新用ジョブ実行。<br>
     * @param requestData 実行するレクエストのデータ
     * @return結果
     */
    private boolean updateFolderAndFile(RequestData requestData) {
        try {
            // Any exception from the gatekeeper call is logged twice, once in string form and once
            // as its message, and reported as false so run can roll back.
            this.gatekeeperAccess(mSendURL, requestData);
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "failed update Job data " + e,
                    "updateFolderAndFile(RequestData)",
                    CLASS_NAME));
            LoggerHolder.getLogger().warning(new LogMessage(
                    e.getMessage(),
                    "updateFolderAndFile(RequestData)",
                    CLASS_NAME));
            return false;
        }
        return true;
    }

    /**
     * unlock用ジョブ実行。<br>
     */
    private void executeUnlock() {
        int length = mUnlockList.size();
        String[] targetPath = new String[length];
        for (int i = 0; i < length; i++) {
            URL tempURL = (URL) mUnlockList.get(i);
            targetPath[i] = mSendURL + tempURL.getPath();
        }

        try {
            // The Unlock request uses the same sender identity and "process" log type as the
            // Update, and its remaining constructor arguments are null. A failure is only logged,
            // so run still completes.
            gatekeeperAccess(mSendURL, new RequestData(
                    mSenderID,
                    mSenderIP,
                    "Unlock",
                    targetPath,
                    null,
                    "process",
                    null,
                    null,
                    null,
                    null));
        } catch (Exception ex) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    ex.getMessage(),
                    "executeUnlock()",
                    CLASS_NAME));
        }
    }

    /**
     * リソースファイルアップロード。<br>
     * @param url setする先のurl
     * @param file アップロードファイル
     * @param isOverWrite 上書き許可
     * @throws JobControlException 例外
     */
    protected void putResource(String url, File file, boolean isOverWrite)
        throws JobControlException {

        // Every failure path ends in a JobControlException whose first argument names the
        // category: "communication error" for protocol or connection errors, "cache error" for
        // cache errors, and "unexpected error" for anything else.
        boolean isSuccess = false;
        try {
            // Backslashes are turned into slashes before the URL is built; a malformed URL falls
            // into the generic branch as "unexpected error".
            URL desUrl = new URL(url.replace('\\', '/'));
            isSuccess = FileMgr.putResource(desUrl, file, isOverWrite);
        } catch (ProtocolException pe) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "putResource failed : ProtocolException",
                    "putResource(String, String, boolean)",
                    CLASS_NAME));
            throw new JobControlException(
                    "communication error", "putResource failed : ProtocolException");
        } catch (ConnectException ce) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "putResource failed : ConnectException",
                    "putResource(String, String, boolean)",
                    CLASS_NAME));
            throw new JobControlException(
                    "communication error", "putResource failed : ConnectException");
        } catch (CacheException cae) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "putResource failed : CacheException",
                    "putResource(String, String, boolean)",
                    CLASS_NAME));
            throw new JobControlException(
                    "cache error", "putResource failed : CacheException");
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "putResource failed : " + e,
                    "putResource(String, String, boolean)",
                    CLASS_NAME));
            throw new JobControlException(
                    "unexpected error", "putResource failed : " + e);
        }
        // A put that returns false without throwing is also reported as a communication error, so
        // callers only need to handle the exception.
        if (!isSuccess) {
            throw new JobControlException(
                    "communication error", "putResource failed");
        }
    }

}
