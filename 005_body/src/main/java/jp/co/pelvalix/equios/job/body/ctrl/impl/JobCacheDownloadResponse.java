/*
 * Runs a cache download job: it takes shared locks and then exclusive locks through the
 * gatekeeper, then downloads each listed file and each listed folder (folders as zip) into the
 * client cache at the same time, and updates a progress entry as tasks finish. Each run records
 * one response, either NORMAL or ABORTED. setArgumentList must be called before run, because run
 * reads the fields it fills. Locator strings returned by lock requests are added to the inherited
 * mTemporaryList. A lock failure unlocks that lock list and aborts the job, while a download
 * failure is only logged.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * キャッシュダウンロード処理を行う。<br>
 */
public class JobCacheDownloadResponse extends AbstractJobResponse {

    /**
     * クラス名
     */
    private static final String CLASS_NAME = "JobCacheDownloadResponse";

    /**
     * ゲートキーパーのURL
     */
    private String mSendURL = null;


    /**
     * ジョブ名
     */
    private String mJobName = null;

    /**
     * ロックをかけるユーザのID
     */
    private String mSenderID = null;

    /**
     * ロックをかけるユーザのIPアドレス
     */
    private String mSenderIP = null;

    /**
     * キャッシュダウンロードリスト ファイルの場合 *
     */
    private List downLoadListFile = null;

    /**
     * キャッシュダウンロードリスト フォルダの場合 *
     */
    private List downLoadListFileFolder = null;

    /**
     * 共有ロックをかけるロケータのリスト
     */
    private List mSharedLoclList = null;

    /**
     * 排他ロックをかけるロケータのリスト
     */
    private List mExclusiveLoclList = null;

    /**
     * 引数からフィールドに保持する。<br>
     *
     * @param pArgList 引数リスト
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse
     * #setArgumentList(java.util.List)
     */
    @SuppressWarnings("unchecked")
    public void setArgumentList(List pArgList) {
        // Arguments are read by fixed position: 0 gatekeeper URL, 1 job name, 2 sender ID, 3
        // sender IP, 4 file URLs, 5 folder URLs, 6 shared-lock locators, 7 exclusive-lock
        // locators. The list needs at least eight entries or get throws, and entries 4 to 7 may be
        // null, which later steps treat as nothing to do.
        mSendURL = (String) pArgList.get(0);

        mJobName = (String) pArgList.get(1);
        mSenderID = (String) pArgList.get(2);
        mSenderIP = (String) pArgList.get(3);
        downLoadListFile = (List) pArgList.get(4);
        downLoadListFileFolder = (List) pArgList.get(5);
        mSharedLoclList = (List) pArgList.get(6);
        mExclusiveLoclList = (List) pArgList.get(7);
    }

    /**
     * キャッシュダウンロード処理を行う。<br>
     *
     * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse
     * #run()
     */
    public void run() {

        // The result starts as NORMAL and is switched to ABORTED only in the catch; the finally
        // block records it however run ends.
        ResponseDetail.EventType result = ResponseDetail.EventType.NORMAL;
        // The progress entry is registered before locking, so it exists even when the job aborts
        // early.
        ProgressDetail detail = new ProgressDetail(mJobName);
        mProgressDetailList.add(detail);
        try {
            // 共有ロックの取得
            executeSharedLock();

            // 排他ロックの取得
            executeExclusiveLock();

            // キャッシュダウンロードの実行
            ArrayList taskList = executeDownloadToClientCache();

            // A cached pool creates threads as needed, so all downloads can run at once; the
            // completion service returns futures in the order tasks finish, not the order they
            // were submitted.
            ExecutorService exec = Executors.newCachedThreadPool();
            CompletionService service = new ExecutorCompletionService(exec);
            for (Runnable task: (ArrayList<Runnable>) taskList) {
                // The "" result only gives each future a value; take().get() below is used to
                // wait, not to read that value.
                service.submit(task, "");
            }

            // shutdown refuses new submissions but lets the downloads already submitted run to the
            // end.
            exec.shutdown();

            // One take per task waits for each to finish, and get rethrows a task's failure into
            // the catch; with an empty task list the loop does not run and the percent is left
            // unchanged.
            for (int i = 0; i < taskList.size(); i++) {
                service.take().get();
                // Each finished task adds the gap left to 100, divided by the task count, times
                // the number finished so far; with 4 tasks and a start of 0, the first completion
                // gives 0 + 100 / 4 * 1 = 25.
                detail.setPercent(detail.getPercent() // 前回のパーセント
                    + (100 - detail.getPercent()) / taskList.size() * (i + 1)); // 今回の進捗
            }
        } catch (Exception pEx) {
            // Any exception from locking, task building or waiting marks both result and status
            // ABORTED; the return still runs the finally block.
            result = ResponseDetail.EventType.ABORTED;
            mStatus = JobResponseInterface.Status.ABORTED;
            return;
        } finally {
            // Status becomes COMPLETED only if it is still RUNNING, so an ABORTED status set in
            // the catch is kept.
            if (mStatus == JobResponseInterface.Status.RUNNING) {
                mStatus = JobResponseInterface.Status.COMPLETED;
            }
            // Exactly one response detail is added per run, and the phase is set to finished on
            // every exit path.
            mResponseDetailList.add(new ResponseDetail(mJobName, result));
            mPhase = PHASE_FINISHED;
        }
    }

    /**
     * 共有ロックの取得を行う。 <br>
     * 
     * @throws Exception ロック制御に失敗した場合
     */
    private void executeSharedLock() throws Exception {
        // With no shared-lock list, no shared lock is requested.
        if (this.mSharedLoclList == null) {
            return;
        }
        
        int size = mSharedLoclList.size();
        String[] locators = new String[size];
        
        // Lock対象のコンテントIDをgatekeeperへ渡すためのString配列に変更
        for (int i = 0; i < size; i++) {
            // Each element must be a URL, or the cast throws ClassCastException before any request
            // is sent.
            locators[i] = ((URL) mSharedLoclList.get(i)).toString();
        }
        
        // Lockする対象がない場合は何もしないで終了
        if (locators.length > 0) {
            // One SharingLock request carries all locators at once, and each string it returns is
            // added to mTemporaryList.
            try {
                // Lock要求
                String[] results = gatekeeperAccess(mSendURL, new RequestData(
                    mSenderID,
                    mSenderIP,
                    "SharingLock",
                    locators,
                    null,
                    "process",
                    null, null, null, null));

                // Lock済みリストに追加
                for (String success : results) {
                    mTemporaryList.add(success);
                }
            } catch (Exception e) {
                // On failure the whole shared list is sent for unlock, and the error is rethrown
                // as JobControlException so that run aborts.
                LoggerHolder.getLogger().warning(
                    new LogMessage(e.getMessage(), "executeSharedLock", CLASS_NAME));
                // 例外処理
                clearLock(mSharedLoclList, size);
                throw new JobControlException("lock error", "jobLock failed : " + e);
            }
        }
    }

    /**
     * 排他ロックの取得を行う。 <br>
     * 
     * @throws Exception ロック制御に失敗した場合
     */
    private void executeExclusiveLock() throws Exception {
        // Same flow as the shared lock but with a Lock request; it is reached only after the
        // shared lock succeeded, because a shared-lock failure throws first.
        if (this.mExclusiveLoclList == null) {
            return;
        }

        int size = mExclusiveLoclList.size();
        String[] locators = new String[size];

        // Lock対象のコンテントIDをgatekeeperへ渡すためのString配列に変更
        for (int i = 0; i < size; i++) {
            locators[i] = ((URL) mExclusiveLoclList.get(i)).toString();
        }

        // Lockする対象がない場合は何もしないで終了
        if (locators.length > 0) {
            try {
                // Lock要求
                String[] results = gatekeeperAccess(mSendURL, new RequestData(mSenderID,
                    mSenderIP, 
                    "Lock",
                    locators,
                    null,
                    "process",
                    null, null, null, null));

                // Lock済みリストに追加
                for (String success : results) {
                    mTemporaryList.add(success);
                }
            } catch (Exception e) {
                // The failure is logged, the exclusive list is sent for unlock, and a
                // JobControlException is thrown, which run turns into ABORTED.
                LoggerHolder.getLogger().warning(
                    new LogMessage(e.getMessage(), "executeExclusiveLock", CLASS_NAME));

                // 例外処理
                clearLock(mExclusiveLoclList, size);
                throw new JobControlException("lock error", "jobLock failed : " + e);
            }
        }
    }

    /**
     * ロック処理を解除する。 <br>
     * 
     * @param pLockList 解除するロケータのリスト
     * @param size 解除するロケータ数
     */
    private void clearLock(List pLockList, int size) {
        // size comes from the caller and must not exceed the list's size; locator strings are
        // built the same way as when locking.
        String[] locators = new String[size];
        // Lock対象のコンテントIDをgatekeeperへ渡すためのString配列に変更
        for (int i = 0; i < size; i++) {
            locators[i] = ((URL) pLockList.get(i)).toString();
        }
        // Lockする対象がない場合は何もしないで終了
        if (locators.length > 0) {
            try {
                // An Unlock failure is only logged and not thrown, so the lock error that led here
                // is the one that reaches run.
                gatekeeperAccess(this.mSendURL, new RequestData(mSenderID,
                    mSenderIP, 
                    "Unlock",
                    locators,
                    null,
                    "process",
                    null, null, null, null));
            } catch (Exception e) {
                LoggerHolder.getLogger().warning(
                    new LogMessage(e.getMessage(), "clearLock", CLASS_NAME));
            }
        }
    }

    /**
     * キャッシュダウンロードを行う
     * 
     * @return ダウンロードタスクのリスト
     * @throws Exception 例外
     */
    private ArrayList<Runnable> executeDownloadToClientCache() throws Exception {
        // Tasks are built here but not run: file URLs come first, then folder URLs, one Runnable
        // per URL; a null list adds none, so if both are null the result is empty.
        ArrayList<Runnable> taskList = new ArrayList<Runnable>();
        
        if (downLoadListFile != null) {
            int size = downLoadListFile.size();
            
            for (int ii = 0; ii < size; ii++) {
                // The element is held in a final local, so each Runnable captures its own URL.
                final URL url = (URL) downLoadListFile.get(ii);
                taskList.add(new Runnable() {
                    public void run() {
                        getResource(url);
                    }
                });
            }
        }
        if (downLoadListFileFolder != null) {
            int size = downLoadListFileFolder.size();
            
            for (int ii = 0; ii < size; ii++) {
                final URL folderUrl = (URL) downLoadListFileFolder.get(ii);
                taskList.add(new Runnable() {
                    public void run() {
                        getZipResource(folderUrl);
                    }
                });
            }
        }

        return taskList;
    }

    /**
     * リソースをダウンロードする。 <br>
     *
     * @param pTarget ダウンロード対象URL
     */
    private void getResource(URL pTarget) {
        try {
            // Exceptions are caught and logged as errors, not rethrown, so a failed file still
            // counts as a finished task in run and leaves the job result NORMAL.
            FileMgr.getResource(pTarget);

        } catch (Exception e) {
            String message = "failed cache download" + e.getMessage();
            // ログ出力
            LoggerHolder.getLogger().error(
                new LogMessage(message + e.getMessage() + "<target=" + pTarget.toString() + ">" + " : " + e,
                    "getResource", CLASS_NAME));
        }
    }

    /**
     * フォルダをローカル転送する。(実態はZIP版) <br>
     *
     * @param pTarget 転送対象URL
     */
    private void getZipResource(URL pTarget) {
        try {
            // The folder goes through FileMgr's zip path; as in getResource, failures are logged
            // and swallowed.
            FileMgr.getZipResource(pTarget);
        } catch (Exception e) {
            String message = "failed cache download" + e.getMessage();
            // ログ出力
            LoggerHolder.getLogger().error(
                new LogMessage(message + e.getMessage() + "<target=" + pTarget.toString() + ">" + " : " + e,
                "getZipResource()", CLASS_NAME));
        }
    }

}
