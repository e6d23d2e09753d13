/*
 * Creates or opens a job on the work server for a new, edit or display screen, and ends by writing
 * one operation log through the gatekeeper unless the create step fails. setArgumentList must be
 * called first: it fills the fields that every later step reads. In create mode run first checks
 * that the job path is free, locks it, copies the template to the server and unlocks it. Then, in
 * every mode, it locks the lockList URLs (not in display mode), downloads files and zipped folders
 * into the local cache, copies the job into the work folder, rewrites the job XML, uploads files
 * in parallel through JobUploadResponseSub and ensures a product XML exists. The paths returned by
 * the lock request are kept in the inherited temporary list, which feeds the upload's save
 * destination and the logged target name.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletionService;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobControlException;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.base.ResponseDetail;
import jp.co.pelvalix.equios.job.body.logic.ImpObjectCoordinator;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.FileOperation;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * 新規Jobのレスポンスクラス
 */
public class JobCreateNewJobResponse extends AbstractJobResponse {
    /** クラス名 */
    private static final String CLASS_NAME = "JobCreateResponse";

    /** サーバURL */
    private String mSendURL = null;
    /** 転送するJob名 */
    private String mJobName = null;
    /** JobRoot名 */
    private String mJobrootName = null;
    /** ユーザID */
    private String mSenderID = null;
    /** ユーザIP */
    private String mSenderIP = null;
    /** コピー先URL */
    private String mTargetURL = null;
    /** テンプレートURL */
    private String mTemplateURL = null;
    /** 管理項目ファイルパス */
    private static final String MANAGEMENT_PATH = WebDAVFolderStructure.getJobJobrootPath();
    /** ダウンロード対象File群 */
    private List _FileDownLoadList = null;
    /** ZIPダウンロード対象Folder群 */
    private List _FolderDownLoadList = null;
    /** ロック対象リスト */
    private List lockList = null;
    /** アップロード対象Ｆｉｌｅ群 **/
    private List mUpdateFileList = null;
    /** WF用リソース */
    private String mResource = null;
    /** テンプレートJOB/実体JOB */
    private boolean mIsTemplate = false;
    /** 画面モード */
    public enum EDITMODE {
        /** 新規 */
        CREATE,
        /** 編集 */
        EDIT,
        /** 参照 */
        DISPLAY
    }
    /** 新規/編集/参照 */
    private EDITMODE mEditMode;
    /** JOB配置用ローカルキャッシュ */
    private String mCachePath = null;
    /** 操作JOB配置用ワークフォルダ */
    private String mPoolPath = null;
    /** JOBテンプレート名 */
    private String mJobTempName = null;
    /** 区切り文字 */
    private static final char URL_SEPARATOR = '/';
    /** JOB ID */
    private String mJobID = null;
    /** 製品フォルダ名 */
    private static final String FOLDER_NAME_PRODUCT = "product1";

    /**
     * 処理に必要な情報のセットを行う
     */
    @Override
    @SuppressWarnings("unchecked")
    public void setArgumentList(List list) {
        // サーバURL
        mSendURL = (String) list.get(0);
        // JOB名
        mJobName = (String) list.get(1);
        // userId
        mSenderID = (String) list.get(2);
        // userIp
        mSenderIP = (String) list.get(3);
        // JOB作成先
        mTargetURL = (String) list.get(4);
        // テンプレートURL
        mTemplateURL = (String) list.get(5);
        // JOBRootURL
        if (mTargetURL.indexOf(WorkFolderStructure
                .getTemplatesJobPath()) == -1) {
            int sPos = mTargetURL.lastIndexOf(URL_SEPARATOR);
            // A separator at index 0, or none at all (-1), leaves the job-root name null.
            if (0 < sPos) {
                mJobrootName = mTargetURL.substring(sPos + 1);
            }
        }
        // ダウンロード対象Ｆｉｌｅ群
        _FileDownLoadList = (List) list.get(6);
        // キャッシュ用ＺＩＰダウンロード対象Ｆｏｌｄｅｒ群
        _FolderDownLoadList = (List) list.get(7);
        // ロック対象リスト
        lockList = (List) list.get(8);
        // 画面モード
        mEditMode = (EDITMODE) list.get(9);
        // アップロード対象ファイルリスト
        mUpdateFileList = (List) list.get(10);
        // WF用リソース
        mResource = (String) list.get(11);
        // テンプレートJOB/実体JOB
        mIsTemplate = (Boolean) list.get(12);
        // JOB配置用ローカルキャッシュ
        mCachePath = (String) list.get(13);
        // 操作JOB配置用ワークフォルダ
        mPoolPath = (String) list.get(14);
        // JOB ID
        mJobID = (String) list.get(15);
        // JOBテンプレート名
        mJobTempName = (String) list.get(16);
    }

    /**
     * 処理本体
     */
    public void run() {
        // Starts as NORMAL and is switched to ABORTED by whichever stage fails; it is reported
        // once through mResponseDetailList.
        ResponseDetail.EventType eventType = ResponseDetail.EventType.NORMAL;
        ProgressDetail progressDetail = new ProgressDetail(mJobName);
        mProgressDetailList.add(progressDetail);
        // This path is used for the existence check and the creation lock. executeCopy and
        // deleteCreatedJob build the server copy path themselves from mSendURL and the job-root
        // name.
        String makedJobRoot = mTargetURL + "/" + mJobName;
        // 処理区分
        if (mEditMode == EDITMODE.CREATE) {
            // Create mode only: check, lock, copy and unlock all run before the common stage. Any
            // failure here ends run early, and no operation log is written.
            try {
                // 存在チェック
                checkTargetURL(makedJobRoot);
                // jobLock１回目
                executeExclusiveLock(makedJobRoot);
                try {
                    // テンプレートをコピー
                    executeCopy();
                    // The single-path lock is released right after the copy, before the locks
                    // taken from lockList below.
                    executeUnlock(makedJobRoot);
                } catch (Exception ex) {
                    // コピーまたはアンロック失敗時は作成したJOBを削除
                    deleteCreatedJob();
                    // Unlock is tried again here because the failure may have come from the copy,
                    // before the unlock ran. A failure of this unlock is dropped so that the copy
                    // error is the one rethrown.
                    try {
                        executeUnlock(makedJobRoot);
                    } catch (Exception unlockEx) {
                        // executeUnlock() already logs the failure; the original error is kept
                    }
                    throw ex;
                }
            } catch (Exception e) {
                // Any failure of the create stage, including an existing job of the same name,
                // marks the response aborted and stops here.
                eventType = ResponseDetail.EventType.ABORTED;
                mStatus = JobResponseInterface.Status.ABORTED;
                LogMessage logMsg = new LogMessage(
                        "jobCreate failed : " + e, "run()", CLASS_NAME);
                LoggerHolder.getLogger().error(logMsg);
                mResponseDetailList.add(new ResponseDetail(mJobName, eventType));
                mPhase = PHASE_FINISHED;
                return;
            }
        }
        try {
            // Display mode skips locking. The other modes lock every lockList URL and keep the
            // server's answer in the temporary list.
            if (mEditMode != EDITMODE.DISPLAY) {
                // job Lock
                executeExclusiveLock();
            }
            // ＪＯＢ配置用ローカルキャッシュへＪＯＢをダウンロードする
            ArrayList<Runnable> downLoadTasks = executeDownloadToClientCache();
            // A single worker runs the download tasks one after another in list order. The
            // completion service hands back each finished task so progress can be advanced once
            // per task.
            ExecutorService downLoads = Executors
                    .newFixedThreadPool(1);
            CompletionService downLoadPool = new ExecutorCompletionService(
                    downLoads);
            for (Runnable job : downLoadTasks) {
                // The task is submitted with an empty-string result only so that take() has a
                // Future to wait on.
                downLoadPool.submit(job, "");
            }
            // shutdown() lets the submitted tasks finish and only refuses new submissions.
            downLoads.shutdown();
            for (int i = 0; i < downLoadTasks.size(); i++) {
                Future downLoadFuture = downLoadPool.take();
                // get() rethrows, as ExecutionException, anything a task lets escape. Download
                // errors caught inside getResource and getZipResource never reach here.
                downLoadFuture.get();
                // The percent is read again on each pass, so the steps compound. With four tasks,
                // integer division and a start at 0 it goes 0+25*1=25, 25+18*2=61, 61+9*3=88,
                // 88+3*4=100. An empty task list skips the loop, so there is no division by zero.
                int percent = progressDetail.getPercent() + ((100 - progressDetail
                        .getPercent()) / downLoadTasks.size()) * (i + 1);
                progressDetail.setPercent(percent);
            }
            // ＪＯＢ配置用ローカルキャッシュから操作JOB配置用ワークフォルダへ、JOBをコピーする
            FileOperation.CopyDir(mCachePath + File.separator + mJobName,
                    mPoolPath + File.separator + mJobName);
            // JOBファイルの初期化
            initJobProperty();
            // upload実行
            execUpload();
            // productファイル作成
            if (!initProductProperty()) {
                // initProductProperty reports failure by returning false; turning that into an
                // exception sends it to the clean-up in the catch below.
                throw new JobControlException("product error", "product file creation failed");
            }
        } catch (Exception e) {
            // The job is removed from the server only in create mode, where this run created it;
            // in the other modes it is left in place.
            if (mEditMode == EDITMODE.CREATE) {
                deleteCreatedJob();
            }
            // Releases every lockList URL. Unlock failures are logged inside clearLock and never
            // thrown from here.
            clearLock();
            eventType = ResponseDetail.EventType.ABORTED;
            mStatus = JobResponseInterface.Status.ABORTED;
        } finally {
            // The status is still RUNNING only when nothing above set ABORTED, so a success
            // becomes COMPLETED and an abort is kept.
            if (mStatus == JobResponseInterface.Status.RUNNING) {
                mStatus = JobResponseInterface.Status.COMPLETED;
            }
            // The finally block records exactly one response detail and finishes the phase,
            // whether the common stage succeeded or failed.
            mResponseDetailList.add(new ResponseDetail(mJobName, eventType));
            mPhase = PHASE_FINISHED;
        }
        // gatekeeperにオペレーションログを積む
        GatekeeperClientAccessor gatekeeper = new GatekeeperClientAccessor();
        String strOperation = ""; //運用
        // The logged category follows the template flag passed as argument 12.
        if (mIsTemplate) {
            // テンプレートJOB
            strOperation = OperationLogConstant.OPERATION_CATEGORY_JOB_TEMPLATE;
        } else {
            // 実体JOB
            strOperation = OperationLogConstant.OPERATION_CATEGORY_JOB;
        }
        // Uses the first entry of the temporary list, filled from the lock response in
        // executeExclusiveLock(), or the job path when it is empty. Only the last path segment is
        // logged; for example ".../jr/J1" gives "J1".
        String targetURL = getTemporaryList().isEmpty() ? makedJobRoot
                : getTemporaryList().get(0);
        if (targetURL.lastIndexOf('/') > -1) {
            targetURL = targetURL.substring(targetURL.lastIndexOf('/') + 1);
        }
        String[] associate = { "" }; // 関連付け
        // A missing resource is logged with the same label used as the operation name.
        if (mResource == null) {
            mResource = "Job Upload";
        }
        // The operation log is written even when the common stage aborted, and it goes to the
        // server URL joined with the database path.
        gatekeeper.writeOperationLog(strOperation, mJobName,
                targetURL, mResource, associate,
                "Job Upload", mSenderID, mSenderIP,
                mSendURL + WebDAVFolderStructure.getDbPath());
    }

    /**
     * コピー先の存在チェック
     * @param targetURL コピー先URL
     * @throws Exception 存在した際はJobControlExceptionを投げます
     */
    private void checkTargetURL(String targetURL) throws Exception {
        // 存在チェック
        URL checkTarget = new URL(targetURL.replace('\\', '/'));
        // コピー先のフォルダが存在するかチェック
        if (PlayClient.isActive(checkTarget)) {
            // 既に存在するJob名で作成されようとしていたらエラー
            LogMessage logMsg = new LogMessage(
                    "make target AlreadyExists : " + targetURL,
                    "checkTargetURL", CLASS_NAME);
            // The check only logs a warning; run turns the thrown exception into an aborted
            // response before any lock is taken.
            LoggerHolder.getLogger().warning(logMsg);
            throw new JobControlException("template copy error",
                    "exists same job name");
        }
    }

    /**
     * 編集のWFサーバに排他をかける。対象
     * @param jobPath JOBのパス
     * @throws Exception
     *             排他取得に失敗した場合にJobControlExceptionが投げられます
     */
    private void executeExclusiveLock(String jobPath) throws Exception {
        // Locks this one path by itself. Unlike the no-argument overload, the server's reply is
        // discarded, so the temporary list is not filled here.
        String[] lockTarget = new String[] { jobPath };
        try {
            gatekeeperAccess(mSendURL,
                    new RequestData(mSenderID,
                            mSenderIP,
                            "Lock",
                            lockTarget,
                            null,
                            "process",
                            null,
                            null,
                            null,
                            null));
        } catch (Exception e) {
            // Any failure of the request is logged and wrapped in a JobControlException that
            // carries the cause's text.
            LogMessage logMsg = new LogMessage(e.getMessage(),
                    "executeExclusiveLock(String)",
                    CLASS_NAME);
            LoggerHolder.getLogger().warning(logMsg);
            throw new JobControlException("lock error",
                    "jobLock failed : " + e);
        }
    }

    /**
     * テンプレートをコピー→保存先URLを生成 Job名
     * @throws Exception Jobのコピーに失敗した際にJobControlExceptionが投げられる
     */
    private void executeCopy() throws Exception {
        URL targetURL = null;
        // 新規Job作成のコピー処理 テンプレートがあるWF
        String makedJobRoot = null;
        // Same path rule as deleteCreatedJob: the job goes under the management job-root path when
        // a job-root name was found, otherwise under the templates job path. The two must stay in
        // step so that a failed create removes exactly what was copied.
        if (mJobrootName != null) {
            makedJobRoot = mSendURL + MANAGEMENT_PATH + "/" + mJobrootName
                + "/" + mJobName;
        } else {
            makedJobRoot = mSendURL + WorkFolderStructure
            .getTemplatesJobPath() + "/" + mJobName;
        }
        // Backslashes become '/' before URL parsing, as in checkTargetURL and deleteCreatedJob.
        targetURL = new URL(makedJobRoot.replace('\\', '/'));
        // A false return from the copy is the failure signal; the clean-up steps below run only
        // after a successful copy.
        if (!FileMgr.copy(
                new URL(mTemplateURL.replace('\\', '/')),
                targetURL)) {
            // コピーに失敗したらエラーを投げる
            LogMessage logMsg = new LogMessage("copy failed",
                    "executeCopy", CLASS_NAME);
            LoggerHolder.getLogger().warning(logMsg);
            throw new JobControlException("template copy error", "copy failed");
        }

        // JOBオペレーションログが存在すれば、削除する。
        String makePath = makedJobRoot.substring(0, makedJobRoot.lastIndexOf(mJobName));
        // makePath is the job's parent folder with its trailing '/', cut at the last occurrence of
        // the job name: ".../jr1/J1" gives ".../jr1/". The job's operation-record path is appended
        // to it.
        String jobOPPath = makePath + JobFolderStructure.getRecordOperationPath(mJobName);
        URL operationLog = new URL(jobOPPath.replace('\\', '/'));
        // A failed delete is only logged, so the copy still counts as done when the template
        // carried no operation log.
        if (!FileMgr.delete(operationLog)) {
            LogMessage logMsg = new LogMessage(
                    "delete operationLog failed", "executeCopy", CLASS_NAME);
            LoggerHolder.getLogger().warning(logMsg);
        }
        // Job集計ファイルが存在すれば、削除する。
        if (!mIsTemplate) {
            // Real jobs only: the summary path built for an empty name is appended to the new
            // job's URL text, and any error from the delete is ignored.
            URL jobSumPath = new URL(targetURL + JobFolderStructure.getJobSumTxtPath(""));
            try {
                FileMgr.delete(jobSumPath);
            } catch (Exception ignore) {

            }
        }

    }

    /**
     * 編集のWFサーバに排他を解除する。対象
     * @param unlockPath 排他を解除するパス
     * @throws Exception アンロック失敗時にJobControlExceptionが投げられる
     */
    private void executeUnlock(String unlockPath) throws Exception {
        LogMessage logMsg = null;
        String[] unlockTarget = new String[] { unlockPath };
        try {
            // The mirror of the single-path lock: the same path is released through the
            // gatekeeper, and any failure is logged and rewrapped.
            gatekeeperAccess(mSendURL, new RequestData(mSenderID, mSenderIP,
                    "Unlock", unlockTarget, null,
                    "process", null, null, null, null));
        } catch (Exception e) {
            logMsg = new LogMessage(e.getMessage(),
                    "executeUnlock(String)", CLASS_NAME);
            LoggerHolder.getLogger().warning(logMsg);
            throw new JobControlException("unlock error",
                    "jobUnlock failed : " + e);
        }

    }

    /**
     * Job編集に伴う排他処理を行う
     */
    private void executeExclusiveLock() throws Exception {
        String[] lockUrl = null;
        // Without a lock list nothing is locked and the temporary list gets no entries.
        if (lockList == null) {
            return;
        }

        lockUrl = new String[lockList.size()];
        for (int i = 0; i < lockUrl.length; i++) {
            // Each entry must be a URL; the cast fails for any other type.
            lockUrl[i] = ((URL) lockList.get(i)).toString();
        }

        List<String> lockURLs = null;
        // An empty list sends no request.
        if (lockUrl.length > 0) {
            try {
                lockURLs = Arrays.asList(gatekeeperAccess(mSendURL,
                        new RequestData(mSenderID,
                                mSenderIP,
                                "Lock",
                                lockUrl,
                                null,
                                "process",
                                null,
                                null,
                                null,
                                null)));
                for (Iterator<String> it = lockURLs.iterator(); it.hasNext();) {
                    // Each path returned by the lock request is kept in the inherited temporary
                    // list. execUpload passes that list as the save destination, and run logs its
                    // first entry.
                    mTemporaryList.add(it.next()); // 一時保存用にVectorに保存（アンロック用）
                }
            } catch (Exception e) {
                LogMessage logMsg = new LogMessage(e.getMessage(),
                        "executeExclusiveLock", CLASS_NAME);
                LoggerHolder.getLogger().warning(logMsg);
                // Releases every URL that was requested before the failure is rethrown.
                clearLock(lockUrl.length);
                throw new JobControlException("lock error", "jobLock failed : "
                        + e);
            }
        }
    }

    /**
     * 排他をクリアする。
     */
    private void clearLock() {
        if (lockList == null) {
            return;
        }
        // Unlocks as many entries as lockList holds.
        clearLock(lockList.size());
    }

    /**
     * 排他をクリアする。
     *
     * @param lockSize ロック数
     */
    private void clearLock(int lockSize) {
        // The unlock targets come from the first lockSize entries of lockList, so lockSize must
        // not exceed its size; zero sends nothing.
        String[] lockUrl = new String[lockSize];
        for (int i = 0; i < lockUrl.length; i++) {
            lockUrl[i] = ((URL) lockList.get(i)).toString();
        }
        // gatekeeperでjobの排他を解除する
        if (lockUrl.length > 0) {
            try {
                gatekeeperAccess(mSendURL,
                        new RequestData(mSenderID,
                                mSenderIP,
                                "Unlock",
                                lockUrl,
                                null,
                                "process",
                                null,
                                null,
                                null,
                                null));
            } catch (Exception e) {
                // Unlock failures are only logged, so the clean-up paths that call this never
                // throw from it.
                LogMessage logMsg = new LogMessage(e.getMessage(),
                        "clearLock", CLASS_NAME);
                LoggerHolder.getLogger().warning(logMsg);
                return;
            }
        }
    }

    /**
     * 作成しかけたれたJOBの削除
     */
    private void deleteCreatedJob() {
        URL targetURL = null;
        String makedJobRoot = null;
        // Must build the same path as executeCopy.
        if (mJobrootName != null) {
            makedJobRoot = mSendURL + MANAGEMENT_PATH + "/" + mJobrootName
                + "/" + mJobName;
        } else {
            makedJobRoot = mSendURL + WorkFolderStructure
            .getTemplatesJobPath() + "/" + mJobName;
        }
        try {
            // Any error from the URL or the delete is caught and logged, so a failed clean-up
            // never hides the error that led here.
            targetURL = new URL(makedJobRoot.replace('\\', '/'));
            // JOBの削除
            FileMgr.delete(targetURL);
        } catch (Exception exception) {
            // 削除に失敗した際、ロギングを行なうが処理は続けさせる
            LogMessage logMsg = new LogMessage("failed delete created job folder <target="
                    + makedJobRoot
                    + "> : " + exception, "deleteCreatedJob", CLASS_NAME);
            LoggerHolder.getLogger().error(logMsg);
        }

    }

    /**
     * ＪＯＢ配置用ローカルキャッシュへＪＯＢをダウンロードする
     * @return ダウンロード処理クラスのリスト
     */
    private ArrayList<Runnable> executeDownloadToClientCache() {
        // Only builds the tasks; run executes them. File downloads come first and zipped folder
        // downloads after, each task holding its own final URL.
        final ArrayList<Runnable> dest = new ArrayList<Runnable>();
        // Both download lists must be non-null here, and each entry must be a URL.
        final int countSC = _FileDownLoadList.size();
        for (int i = 0; i < countSC; i++) {
            final URL url = (URL) _FileDownLoadList.get(i);
            dest.add(new Runnable(){
                @Override
                public void run() {
                    getResource(url);
                }
            });
        }
        // JOBフォルダのZIPダウンロード
        final int downLoadZipCountSC = _FolderDownLoadList.size();
        for (int i = 0; i < downLoadZipCountSC; i++) {
            final URL folderUrl = (URL) _FolderDownLoadList.get(i);
            dest.add(new Runnable(){
                @Override
                public void run() {
                    getZipResource(folderUrl);
                }

            });
        }
        return dest;
    }

    /**
     * ローカルキャッシュにダウンロードする
     *
     * @param url ダウンロード対象URL
     */
    private void getResource(final URL url) {
        LogMessage logMsg = null;
        try {
            // A failed download is logged and swallowed, so the task ends normally and run goes on
            // with whatever reached the cache.
            FileMgr.getResource(url);
        } catch (Exception exception) {
            String msg = "failed cache download" + exception.getMessage();
            logMsg = new LogMessage(msg + exception.getMessage()
                    + "<target=" + url.toString() + "> : " + exception,
                    "getZipResource()", CLASS_NAME);
            LoggerHolder.getLogger().error(logMsg);
        }

    }

    /**
     * ローカルキャッシュの圧縮ダウンロードする
     *
     * @param folderurl ダウンロード対象URL
     */
    private void getZipResource(final URL folderurl) {
        LogMessage logMsg = null;
        try {
            // As with getResource, a failed zip download is logged, not rethrown.
            FileMgr.getZipResource(folderurl);
        } catch (Exception exception) {
            String msg = "failed cache download" + exception.getMessage();
            logMsg = new LogMessage(msg + exception.getMessage() + "<target="
                    + folderurl.toString() + "> : " + exception,
                    "getZipResource()", CLASS_NAME);
            LoggerHolder.getLogger().error(logMsg);
        }

    }

    /**
     * JOBのアップロードを実施
     * @throws JobControlException 実処理例外
     */
    private void execUpload() throws JobControlException, InterruptedException,
            ExecutionException {
        // Hands the upload to JobUploadResponseSub: its arguments go in as a list, its tasks run
        // here in parallel, and its own methods roll back or record the result.
        JobUploadResponseSub updateTargetIns = new JobUploadResponseSub();
        // Entries are added in a fixed order. The empty ArrayList fills the delete-target slot,
        // and the save-destination slot gets the temporary list filled by the lock request.
        ArrayList list = new ArrayList();
        // サーバURL
        list.add(mSendURL);
        // Job名
        list.add(mJobName);
        // UserID
        list.add(mSenderID);
        // userIp
        list.add(mSenderIP);
        // アップロード対象File
        list.add(mUpdateFileList);
        // 削除指定対象File
        list.add(new ArrayList());
        // 排他対象ファイルリスト
        list.add(lockList);
        // 保存先指定
        list.add(getTemporaryList());
        // 排他解除実行有無
        list.add(Boolean.valueOf(false));
        // 運用名
        list.add(null);
        // リソース
        list.add(mTargetURL);  // 保存先
        // テンプレートアップロード
        list.add(Boolean.valueOf(false));
        // オペレーションログに積むリソース
        list.add(mResource);
        // テンプレートJOB・実体JOB
        list.add(Boolean.valueOf(mIsTemplate));

        updateTargetIns.setArgumentList(list);

        // ファイルのアップロード処理を並列実行する
        List<Callable<Boolean>> rwFileTasks = updateTargetIns.executeUpdate();
        // One thread per task, so all uploads run at once.
        ExecutorService updates = Executors
                .newFixedThreadPool(rwFileTasks.size());
        CompletionService updatesPool = new ExecutorCompletionService(updates);

        for (Callable job : rwFileTasks) {
            updatesPool.submit(job);
        }
        updates.shutdown();

        Boolean resultFlg = false;
        for (int i = 0; i < rwFileTasks.size(); i++) {
            // Results are taken in completion order. The first null or false result triggers a
            // rollback and stops the waiting; the pool, already shut down, lets the remaining
            // tasks finish.
            Future<Boolean> updatesFuture = updatesPool.take();
            resultFlg = updatesFuture.get();
            // 失敗時はロールバックして終了
            if (resultFlg == null || !resultFlg) {
                updateTargetIns.rollBackUpload();
                throw new JobControlException("update error", "upload failed");
            }
        }

        // createUpdateData is called only after every task returned true. Its result feeds
        // updateFolderAndFile, and a false return from that aborts with an empty
        // JobControlException.
        RequestData updateTargetList = updateTargetIns.createUpdateData();
        // ファイルへのアップロードが成功したら、管理ファイルを更新する
        boolean retUpload = updateTargetIns.updateFolderAndFile(updateTargetList);
        if (!retUpload) {
            // リソースファイル更新に失敗
            throw new JobControlException();
        }
    }
    /**
     * JOBファイルを初期化します。
     * @return 処理結果
     */
    private boolean initJobProperty() {
        // JOBフォルダ内のJOB設定ファイル格納先
        File xml = new File(mPoolPath + File.separator
                + JobFolderStructure.getJobXmlPath(mJobName));

        boolean result = false;

        // JOBファイルの読み込み
        XMLManagerForJob jobXML = new XMLManagerForJob();
        JobProperty property = null;
        try {
            // A parse or read error is printed and leaves property null; that case is logged below
            // and makes the method return false.
            property = (JobProperty) jobXML.read(xml);
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        } catch (SAXException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (property != null) {
            // jobPropertyの初期化
            property.setJobName(mJobName); // JOB名
            property.setJobRoot(mTargetURL); // JOBルート
            property.setJobID(mJobID); // JOB ID
            property.setJobTemplate(mJobTempName); // JOBテンプレート名
            property.setAuthor(mSenderID); // 作成者

            try {
                // 再度、同じファイルに書き込み
                jobXML.write(property, xml);
                // Set to true only after the write succeeds; a write IOException leaves it false.
                result = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            LoggerHolder.getLogger().warning(
                    new LogMessage("Failed to read the file.["
                            + xml.getAbsolutePath() + "]"));
        }

        return result;
    }

    /**
     * productファイルを作成します。
     * @return 処理結果
     */
    private boolean initProductProperty() {
        boolean result = false;

        // 製品フォルダ内のproduct設定ファイル格納先
        File product = new File(mPoolPath + File.separator
                + JobFolderStructure.getProductXmlPath(mJobName, FOLDER_NAME_PRODUCT));

        // An existing product file is kept as it is and counts as success; nothing is sent to the
        // server.
        if (!product.exists()) {
            // 存在しない場合、productXmlPropertyを生成
            XMLManagerForProduct productXML = new XMLManagerForProduct();
            // A new product property for the fixed folder "product1" is first written locally;
            // then a folder is made on the server and the file is put there.
            ProductProperty productProperty =
                ImpObjectCoordinator.createProductProperty(FOLDER_NAME_PRODUCT);

            try {
                // JOBフォルダ内は、既にフォルダが作成されているが、念の為にチェック
                FileOperation.MakeDirs(product.getParent());
                // productXmlの新規作成
                productXML.write(productProperty, product);
                // WF Serverに転送（製品フォルダのフォルダ作成、ファイル転送）
                FileMgr.mkdir(new URL(mTargetURL + "/"
                    + JobFolderStructure.getProductnamePath(mJobName, FOLDER_NAME_PRODUCT)));
                // A false return from putResource raises IllegalStateException. The IOException
                // catch below does not take it, so it reaches the catch in run as an exception
                // rather than as a false result.
                if (FileMgr.putResource(
                        new URL(mTargetURL + "/"
                                + JobFolderStructure.getProductXmlPath(
                                        mJobName, FOLDER_NAME_PRODUCT)),
                        product, true)) {
                    result = true;
                } else {
                    throw new IllegalStateException(
                            "failed to put resource");
                }
            } catch (IOException e) {
                // An IOException leaves result false, which run() treats as a failure.
                e.printStackTrace();
            }
        } else {
            result = true;
        }

        return result;
    }
}
