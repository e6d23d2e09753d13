/*
 * Handles a job-creation request in three modes: new job, edit with locking, or display only. For
 * CREATE it first checks the target job URL does not exist, locks it through the gatekeeper,
 * copies the template there and unlocks it. Unless the mode is DISPLAY, it then locks the URLs in
 * the lock list. Every mode downloads the listed files and zip folders into the client cache on a
 * thread pool, advancing one progress entry as each download ends. setArgumentList must fill the
 * fields before run(), which reports through the inherited progress and response lists, mStatus
 * and mPhase.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JobCreate処理用のJobResponse実装クラス.<br>
 */
public class JobCreateResponse extends AbstractJobResponse {

    /** クラス名 */
    private static final String CLASS_NAME = "JobCreateResponse";

    /** Gatekeeperへのアクセスパス*/
    private String mSendURL = null;

    /** 新規登録するジョブネット名 */
    private String mJobName = null;

    /** 投入先のJobRoot名 */
    private String mJobrootName = null;

    /** リクエスト送信端末識別子 */
    private String mSenderID = null;

    /** リクエスト送信端末IPアドレス */
    private String mSenderIP = null;

    /** 配置場所 */
    private String mTargetURL = null;

    /** template存在場所 */
    private String mTemplateURL = null;

    /** Job Management Folder Path */
    private static final String MANAGEMENT_PATH =
            WebDAVFolderStructure.getJobJobrootPath();

    /** データファイルダウンロードリスト(ArrayList<URL>) */
    private List _FileDownLoadList = null;

    /** フォルダファイルダウンロードリスト(ArrayList<URL>) */
    private List _FolderDownLoadList = null;

    /** 編集ロック対象リスト(ArrayList<URL>) */
    private List lockList = null;

    /** 編集モード(新規 or 編集(排他設定) or 参照) */
    private EDITMODE mEditMode;

    /**
     * ジョブ編集モードの列挙型。
     *
     */
    public enum EDITMODE {
        /** 1. 新規登録 */
        CREATE,

        /** 2. 編集 */
        EDIT,

        /** 3. 編集表示 */
        DISPLAY;
    }

    /**
     * {@inheritDoc}
     */
    public void setArgumentList(List argumentList) {
        // 各パラメータを設定
        mSendURL = (String) argumentList.get(0);
        // Arguments are read by position, from index 0 to 9, so callers must build the list in
        // exactly this order and with these element types.
        mJobName = (String) argumentList.get(1);
        mSenderID = (String) argumentList.get(2);
        mSenderIP = (String) argumentList.get(3);
        mTargetURL = (String) argumentList.get(4);
        mTemplateURL = (String) argumentList.get(5);

        // mTargetURLからmJobrootNameを取得
        if (mTargetURL.indexOf(WorkFolderStructure.getTemplatesJobPath()) == -1) {
            // mJobrootName is set only when the target is outside the templates job path. For a
            // target ending in "/R1", the last slash gives "R1". If the target is a template
            // location, the name stays null and the template path is used instead.
            int index = mTargetURL.lastIndexOf('/');
            // An index of -1 (no slash) or 0 (only a leading slash) leaves mJobrootName null. A
            // trailing slash would yield an empty name.
            if (0 < index) {
                mJobrootName = mTargetURL.substring(index + 1);
            }
        }

        // ダウンロードファイルの情報を取得
        _FileDownLoadList = (List)argumentList.get(6);
        // Both download lists are read with size() and their elements cast to URL later, so they
        // must be non-null lists of URL.
        _FolderDownLoadList = (List)argumentList.get(7);

        // 編集ロック対象リストを取得
        lockList = (List)argumentList.get(8);

        // 編集モードを取得
        mEditMode = (EDITMODE)argumentList.get(9);
    }

    /**
     * 実際の処理.<br>
     * 1. ジョブネット名重複チェック<br>
     * 2. ジョブネットコピー<br>
     * 3. ファイルダウンロード<br>
     */
    public void run() {

        // 終了イベント
        ResponseDetail.EventType event = ResponseDetail.EventType.NORMAL;

        // プログレス情報
        ProgressDetail progressDetail = new ProgressDetail(mJobName);
        // The progress entry is registered before any work, so the job appears in progress even if
        // creation aborts.
        mProgressDetailList.add(progressDetail);

        // URL
        String targetURLStr = mTargetURL + "/" + mJobName;

        // Only a new job goes through the existence check, the template copy and the temporary
        // lock; EDIT and DISPLAY start at the download phase.
        if (mEditMode == EDITMODE.CREATE) {
            // 新規登録の場合

            try {
                // コピー先URL存在チェック
                checkTargetURL(targetURLStr);
                // コピー先ディレクトリを排他設定する
                executeExclusiveLock(targetURLStr);
                // The inner try removes a partly created job and releases the lock before the
                // failure reaches the outer handler, which marks the run aborted.
                try {
                    // Job雛形コピー
                    executeCopy();
                    // コピー先ディレクトリを解放する
                    executeUnlock(targetURLStr);
                } catch (Exception ex) {
                    // エラー時はジョブを削除する
                    deleteCreatedJob();
                    // コピー先ディレクトリを解放する
                    try {
                        // If unlocking also fails, that failure is dropped so the copy error is
                        // the one reported.
                        executeUnlock(targetURLStr);
                    } catch (Exception unlockEx) {
                        // executeUnlock already logs the failure; the original error is reported.
                    }
                    // Rethrowing hands the original error to the outer catch, which sets ABORTED.
                    throw ex;
                }
            } catch (Exception ex) {

                // 終了イベントを設定
                event = ResponseDetail.EventType.ABORTED;
                // ステータスを変更
                mStatus = JobResponseInterface.Status.ABORTED;

                // エラーログ出力
                LoggerHolder.getLogger()
                        .error(new LogMessage("jobCreate failed : " + ex,
                                "run()", CLASS_NAME));

                // 終了情報を設定
                ResponseDetail res = new ResponseDetail(mJobName, event);
                mResponseDetailList.add(res);

                // 後処理を実行済みにする
                mPhase = PHASE_FINISHED;

                // Returning here skips the download phase. The response entry and finished phase
                // are recorded in this block, because the later finally is never reached.
                return;
            }
        }

        try {
            // DISPLAY only reads the job, so no lock is taken for it.
            if (mEditMode != EDITMODE.DISPLAY) {
                // 編集or新規の場合
                executeExclusiveLock();
            }

            // ファイルダウンロード用のスレッドのリストを取得する。
            ArrayList<Runnable> list = executeDownloadToClientCache();

            // スレッドリストを実行する
            ExecutorService execSvc = Executors.newCachedThreadPool();
            // Each Runnable is paired with an empty-string result; take() then yields tasks in the
            // order they finish, not the order submitted.
            CompletionService<String> service =
                    new ExecutorCompletionService<String>(execSvc);
            for (Runnable th : list) {
                service.submit(th, "");
            }
            // shutdown() lets the submitted tasks run to completion but accepts no new ones, so
            // the pool threads end once the downloads finish.
            execSvc.shutdown();

            // プログレスを更新する
            for (int i = 0; i < list.size(); ++i) {
                // take() blocks until the next task finishes. get() would raise an
                // ExecutionException if a task threw, but both download helpers catch their own
                // exceptions. An interrupt here goes to the catch below.
                service.take().get();
                // Integer arithmetic: starting from 0 with four tasks, the percent goes
                // 0+100/4*1=25, 25+75/4*2=61, 61+39/4*3=88, 88+12/4*4=100. An empty list skips the
                // loop, so nothing is divided by zero.
                progressDetail.setPercent(progressDetail.getPercent()
                        + (100 - progressDetail.getPercent()) / list.size()
                        * (i + 1));
            }
        } catch (Exception ex) {
            // Only a job made by this run is deleted; an edited job existed beforehand and is
            // kept.
            if (mEditMode == EDITMODE.CREATE) {
                // エラー時はジョブを削除する（新規登録の場合のみ）
                deleteCreatedJob();
            }
            // Unlocks every URL in the lock list; its own failures are only logged.
            clearLock();
            event = ResponseDetail.EventType.ABORTED;
            mStatus = JobResponseInterface.Status.ABORTED;
            // The finally block still runs after this return, adding the ABORTED response and
            // setting the finished phase.
            return;
        } finally {
            // Only a status still RUNNING becomes COMPLETED; the catch block has already set
            // ABORTED on failure.
            if (mStatus == JobResponseInterface.Status.RUNNING) {
                // 例外がなければステータスを変更する
                mStatus = JobResponseInterface.Status.COMPLETED;
            }
            // 終了情報を設定
            ResponseDetail res = new ResponseDetail(mJobName, event);
            mResponseDetailList.add(res);
            // 後処理を実行済みにする
            mPhase = PHASE_FINISHED;
        }
    }

    /**
     * URL存在チェック<br>
     *
     * @param targetURLStr コピー先URL文字列
     * @throws Exception ジョブ名重複エラー等
     */
    private void checkTargetURL(String targetURLStr) throws
    Exception {

        // Backslashes are turned into slashes before parsing. A malformed URL throws here, and run
        // treats that as an abort.
        URL targetURL = new URL(targetURLStr.replace('\\', '/'));

        // An existing resource at the target means the job name is already used, so creation stops
        // before any lock is taken.
        if (PlayClient.isActive(targetURL)) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "make target AlreadyExists : " + targetURLStr,
                    "checkTargetURL" , CLASS_NAME));
            throw new JobControlException("template copy error",
                    "exists same job name");
        }
    }

    /**
     * ジョブネット配下を排他設定する
     *
     * @param targetURLStr 配下まで排他設定するディレクトリ
     * @throws Exception 排他設定エラー等
     */
    private void executeExclusiveLock(String targetURLStr) throws Exception {
        // リクエストデータ作成
        String[] urlArray = {targetURLStr};
        // A single-URL "Lock" request, sent to the gatekeeper at mSendURL, covers the new job
        // directory.
        RequestData data1 = new RequestData(mSenderID, mSenderIP,
                "Lock", urlArray, null, "process", null, null, null, null);

        try {
            // Gatekeeperヘアクセス
            gatekeeperAccess(mSendURL, data1);
        } catch (Exception ex) {
            LoggerHolder.getLogger().warning(new LogMessage(ex.getMessage(),
                    "executeExclusiveLock(String)" , CLASS_NAME));
            // Wrapping the failure in JobControlException makes run abort the creation.
            throw new JobControlException("lock error", "jobLock failed : "
                    + ex);
        }
    }

    /**
     * Job雛形をコピーする
     *
     * @throws Exception Job雛形コピーエラー等
     */
    private void executeCopy() throws Exception {

        // Target URL String
        String targetStr = null;
        // This path must match the one built in deleteCreatedJob so cleanup removes exactly what
        // was copied, e.g. mSendURL + MANAGEMENT_PATH + "/R1/J1", or the templates job path +
        // "/J1" when no jobroot name was found.
        if (mJobrootName != null) {
            targetStr = mSendURL + MANAGEMENT_PATH + "/" + mJobrootName + "/"
                    + mJobName;
        } else {
            targetStr = mSendURL + WorkFolderStructure.getTemplatesJobPath()
                    + "/" + mJobName;
        }
        URL target = new URL(targetStr.replace('\\', '/'));

        // コピー実行
        if (!FileMgr.copy(new URL(mTemplateURL.replace('\\', '/')), target)) {
            LoggerHolder.getLogger().warning(new LogMessage("copy failed",
                    "executeCopy" , CLASS_NAME));
            throw new JobControlException("template copy error", "copy failed");
        }

        // コピーされたJobから不要なデータを削除
        String jobRootUrl = targetStr.substring(0, targetStr
                .lastIndexOf(mJobName));

        // jobRootUrl is targetStr cut at the last occurrence of the job name, e.g. ".../R1/J1"
        // becomes ".../R1/", and the record-operation path for the job is appended to it.
        String deleteFolder = jobRootUrl
                + JobFolderStructure.getRecordOperationPath(mJobName);

        // A failed delete is only logged, so the copy still counts as successful.
        if (!FileMgr.delete(new URL(deleteFolder.replace('\\', '/')))) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "delete operationLog failed", "executeCopy" , CLASS_NAME));
        }
    }

    /**
     * ジョブネット配下の排他設定を解除する
     *
     * @param targetURLStr 排他解除ディレクトリ
     * @throws Exception 排他解除エラー等
     */
    private void executeUnlock(String targetURLStr) throws Exception {
        // リクエストデータ作成
        String[] urlArray = { targetURLStr };
        // Mirrors the lock request with "Unlock" on the same single URL.
        RequestData data1 = new RequestData(mSenderID, mSenderIP,
                "Unlock", urlArray, null, "process", null, null, null, null);

        try {
            // Gatekeeperヘアクセス
            gatekeeperAccess(mSendURL, data1);
        } catch (Exception ex) {
            LoggerHolder.getLogger().warning(new LogMessage(ex.getMessage(),
                    "executeUnlock(String)" , CLASS_NAME));
            throw new JobControlException("unlock error", "jobUnlock failed : "
                    + ex);
        }
    }

    /**
     * 編集ジョブの連動フォルダ排他設定処理.<br>
     *
     * @throws Exception 排他設定エラー
     */
    private void executeExclusiveLock() throws Exception {
        // With no lock list there is nothing to lock, so the edit goes ahead without locks.
        if (lockList == null) {
            return;
        }

        int length = lockList.size();

        String[] files = new String[length];
        for (int i = 0; i < length; i++) {
            // Each element must be a URL, or the cast throws ClassCastException.
            files[i] = ((URL) lockList.get(i)).toString();
        }

        if (files.length > 0) {

            try {

                // The gatekeeper returns an array of strings, which are appended to the inherited
                // mTemporaryList.
                String[] releaseFiles =
                        gatekeeperAccess(mSendURL, new RequestData(mSenderID,
                                mSenderIP, "Lock", files, null,
                                "process", null, null, null, null));
                for (String s : releaseFiles) {
                    mTemporaryList.add(s);
                }
            } catch (Exception ex) {
                // 排他失敗イベントを設定
                LoggerHolder.getLogger()
                        .warning(new LogMessage(ex.getMessage(),
                                        "executeExclusiveLock",
                                        CLASS_NAME));
                // On failure, all length entries, the whole list, are sent for unlocking before
                // the error is rethrown.
                clearLock(length);
                throw new JobControlException("lock error", "jobLock failed : "
                        + ex);
            }
        }
    }

    /**
     * ファイルロック解除処理.<br>
     */
    private void clearLock() {
        if (lockList == null) {
            return;
        }
        // Delegates with the full list size, so every URL in lockList is released.
        clearLock(lockList.size());
    }

    /**
     * ファイルロック解除処理.<br>
     *
     * @param length ロック解除するファイルの数
     */
    private void clearLock(int length) {
        // length must not exceed lockList.size(), or get() throws IndexOutOfBoundsException.
        String[] files = new String[length];
        for (int i = 0; i < length; i++) {
            files[i] = ((URL) lockList.get(i)).toString();
        }

        if (files.length > 0) {
            try {
                // Unlock failures are only logged, so this cleanup never throws to its callers.
                gatekeeperAccess(mSendURL, new RequestData(mSenderID,
                        mSenderIP, "Unlock", files, null, "process", null,
                        null, null, null));

            } catch (Exception ex) {
                LoggerHolder.getLogger().warning(new LogMessage(
                        ex.getMessage(), "clearLock", CLASS_NAME));
            }
        }
    }

    /**
     * 作成したジョブデータを削除する
     */
    private void deleteCreatedJob() {

        // Target URL String
        String targetStr = null;
        // Builds the same target path as executeCopy, so it deletes the folder that the copy
        // created.
        if (mJobrootName != null) {
            targetStr = mSendURL + MANAGEMENT_PATH + "/" + mJobrootName + "/"
                    + mJobName;
        } else {
            targetStr = mSendURL + WorkFolderStructure.getTemplatesJobPath()
                    + "/" + mJobName;
        }

        try {
            // 対象フォルダ配下のファイルを再帰的にすべて削除
            FileMgr.delete(new URL(targetStr.replace('\\', '/')));

        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "failed delete created job folder <target=" + targetStr
                            + "> : " + e,
                            "deleteCreatedJob", CLASS_NAME));
        }
    }

    /**
     * クライアントキャッシュにダウンロードする処理<br>
     *
     * @return ファイルダウンロード用のスレッドのリスト
     */
    private ArrayList<Runnable> executeDownloadToClientCache() {

        // Only builds the tasks; run submits them to the thread pool.
        ArrayList<Runnable> list = new ArrayList<Runnable>();

        // File tasks are listed before folder tasks, but the pool may run them in any order.
        for (int i = 0, m = _FileDownLoadList.size(); i < m; ++i) {
            // データダウンロード
            final URL url = (URL)_FileDownLoadList.get(i);
            // The URL is copied into a final local so each anonymous Runnable captures its own
            // element.
            list.add(new Runnable() {
                @Override
                public void run() {
                    getResource(url);
                }
            });
        }

        for (int i = 0, m = _FolderDownLoadList.size(); i < m; ++i) {
            // zipリソースダウンロード
            final URL folderUrl = (URL)_FolderDownLoadList.get(i);
            list.add(new Runnable() {
                @Override
                public void run() {
                    getZipResource(folderUrl);
                }
            });
        }

        return list;
    }

    /**
     * リソースダウンロード.<br>
     *
     * @param url URL
     */
    private void getResource(URL url) {
        try {
            // Errors are caught and logged, so a failed download does not fail its task or abort
            // the run.
            FileMgr.getResource(url);
        } catch (Exception e) {
            String msg = "failed cache download" + e.getMessage();
            LoggerHolder.getLogger().error(
                    new LogMessage(msg + e.getMessage() + "<target="
                            + url.toString() + "> : " + e, "getZipResource()",
                            CLASS_NAME));
        }
    }

    /**
     * リソースダウンロード.<br>
     *
     * @param url URL
     */
    private void getZipResource(URL url) {
        try {
            // Same as getResource, but fetches a folder as a zip resource.
            FileMgr.getZipResource(url);
        } catch (Exception e) {
            String msg = "failed cache download" + e.getMessage();
            LoggerHolder.getLogger().error(
                    new LogMessage(msg + e.getMessage() + "<target="
                            + url.toString() + "> : " + e, "getZipResource()",
                            CLASS_NAME));
        }
    }
}
