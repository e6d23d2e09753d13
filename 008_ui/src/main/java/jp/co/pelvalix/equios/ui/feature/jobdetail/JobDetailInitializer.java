/*
 * Opens a job-detail window in one of two modes: initialize it straight away, or first download
 * the job's product folder and XML files and then initialize it. Each open method records the
 * owner and job name, seeds the repository's selected product from the first product link and sets
 * the two flags that steer the work. It then calls initFrame, which starts a JobInitWatcher thread
 * behind a progress dialog that has no cancel button. The watcher runs the download when flagged,
 * then the frame's asynchronous initialization, polling each response and mapping progress onto
 * one bar. Afterwards the open method sends a job XML unlock request and throws if no frame was
 * produced.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;

import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobCacheDownloadResponse;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.jobdetail.jobmodel.JobDetailRepository;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Holds per-open state that the inner watcher reads and writes, so one instance serves one job:
 * the repository is fixed to the job name seen on its first use.
 */
public class JobDetailInitializer
{
    /*
     * Job名称
     */
    private String mJobName;

    /*
     * JobDetailFrame 本体
     */
    private JobDetailFrame mJobDetailFrame;

    /*
     * JobDetailFrame リポジトリ
     */
    private JobDetailRepository mJobRepository;

    /*
     * フレームの親フレーム
     */
    private JFrame mOwner;

    /*
     * データダウンロードが必要か？
     */
    private boolean mNeedDataDownload;

    /*
     * データのダウンロード中か？
     */
    private boolean mIsLoadingData;

    /**
     * データのダウンロードを行わずに JobDetailFrame を生成する
     *
     * @param owner 親フレーム
     * @param jobName Job名
     * @return 生成したJobDetailFrame
     * @throws Exception JobDetailFrameを生成できなかった場合
     */
    public JobDetailFrame openJobDetailFrameAfterCreate(JFrame owner, String jobName)
        throws Exception
    {
        // Owner and name must be set before getJobDetailRepository is first called below, because
        // the repository is created lazily from mJobName.
        this.mOwner = owner;
        this.mJobName = jobName;

        // getProductLink(0) expects at least one product link; any exception here or in initFrame
        // is logged and handled by the finally block.
        try
        {
            /* プロパティ初期化 */
            getJobDetailRepository().getJobModel().setSelectProductName(
                getJobDetailRepository().getJobProperty().getProductLink(0).getProductName());

            /* ロード不要設定 */
            mNeedDataDownload = false;
            // With both flags false the watcher skips the download pass, and actionRunning puts
            // the initialization percent on the bar unscaled.
            mIsLoadingData = false;
            // Runs the watcher; mJobDetailFrame is expected to have been set by it (or cleared on
            // failure) when this returns.
            initFrame();
        }
        catch(Exception e)
        {
            LoggerHolder.getLogger()
            .warning(
                new LogMessage(e.getMessage(), "openJobDetailFrameAfterCreate(JFrame,String)",
                    JobDetailInitializer.class.getSimpleName()));
            // The finally block still runs after this return, and with no frame built its null
            // check throws, so the caller gets the exception instead of null.
            return null;
        }
        finally
        {
            // The unlock is attempted after success and failure alike; its own errors are only
            // printed, so they cannot replace the frame result.
            try
            {
                // Jobロック解除
                execJobXMLUnlock();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // 失敗判断
            if (null == mJobDetailFrame)
            {
                // Also reached when the watcher disposed and cleared the frame after an aborted or
                // failed response.
                throw new Exception("failed to create JobDetailFrame");
            }
        }

        // Reached only when the finally block found a frame.
        return mJobDetailFrame;
    }

    /**
     * ジョブのデータをダウンロードしてから JobDetailFrame を生成する
     *
     * @param owner 親フレーム
     * @param jobName Job名
     * @return 生成したJobDetailFrame
     * @throws Exception JobDetailFrameを生成できなかった場合
     */
    public JobDetailFrame openJobDetailFrame(JFrame owner, String jobName)
        throws Exception
    {
        this.mOwner = owner;
        this.mJobName = jobName;

        try
        {
            /* プロパティ初期化 */
            getJobDetailRepository().getJobModel().setSelectProductName(
                getJobDetailRepository().getJobProperty().getProductLink(0).getProductName());

            /* ロードが必要設定 */
            mNeedDataDownload = true;
            // Both flags true: the first watcher pass downloads and fills 0 to 30 on the bar, then
            // clears mIsLoadingData and initializes into 30 to 100; mNeedDataDownload stays true
            // so that scaling holds for both passes.
            mIsLoadingData = true;

            initFrame();
        }
        catch(Exception e)
        {
            LoggerHolder.getLogger()
            .warning(
                new LogMessage(e.getMessage(), "openJobDetailFrame(JFrame,String)",
                    JobDetailInitializer.class.getSimpleName()));
            // As in the other open method, the finally null check turns this return into the
            // thrown exception.
            return null;
        }
        finally
        {
            try
            {
                // Jobロック解除
                execJobXMLUnlock();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            if (null == mJobDetailFrame)
            {
                // Same outcome check as openJobDetailFrameAfterCreate.
                throw new Exception("failed to create JobDetailFrame");
            }
        }

        return mJobDetailFrame;
    }

    /**
     * ダウンロード実行
     *
     * @return AbstractJobResponse
     */
    private AbstractJobResponse executeJobCacheDownload()
    {
        // 1.引数は設定
        ArrayList<Object> paramList = new ArrayList<Object>();
        // 1.1 ServerInstanceURL
        paramList.add(ClientRepository.getInstance().getTargetURL());

        // 1.2 JobName
        String jobName = getJobDetailRepository().getJobProperty().getJobName();
        // The parameter list is positional: entry order, not names, tells the controller what each
        // value means.
        paramList.add(jobName);

        // 1.3 UserID
        paramList.add(ClientRepository.getInstance().getLoginInfo().getUserID());

        // 1.4 NodePath
        String nodePath;
        try
        {
            // The local host's IP address is sent as the node path; if lookup fails, null fills
            // the slot so later entries keep their positions.
            nodePath = InetAddress.getLocalHost().getHostAddress();
            paramList.add(nodePath);
        }
        catch(UnknownHostException e)
        {
            e.printStackTrace();
            paramList.add(null);
        }

        // 1.5 未設定
        paramList.add(null);

        // 1.6 ProductFolder Download to Local
        List<URL> srcProductList = new ArrayList<URL>();
        URL xmlPath = null;
        // A malformed URL is only printed, and null is added in its place, so each list keeps its
        // fixed length.
        try
        {
            xmlPath =
                new URL(getJobDetailRepository().getJobProperty().getJobRoot() + "/"
                    + JobFolderStructure.getProductPath(getJobDetailRepository().getJobProperty().getJobName()));
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
        srcProductList.add(xmlPath);
        paramList.add(srcProductList);

        // 1.7 XmlFile Download to Local
        List<URL> srcXmlList = new ArrayList<URL>();
        // Reset so a failed URL below adds null rather than repeating the previous path.
        xmlPath = null;
        try
        {
            xmlPath =
                new URL(getJobDetailRepository().getJobProperty().getJobRoot() + "/"
                    + JobFolderStructure.getJobnamePath(getJobDetailRepository().getJobProperty().getJobName()));
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
        srcXmlList.add(xmlPath);

        xmlPath = null;
        try
        {
            xmlPath =
                new URL(getJobDetailRepository().getJobProperty().getJobRoot() + "/"
                    + JobFolderStructure.getJobXmlPath(getJobDetailRepository().getJobProperty().getJobName()));
        }
        catch(MalformedURLException e)
        {
            e.printStackTrace();
        }
        srcXmlList.add(xmlPath);
        paramList.add(srcXmlList);

        // 1.8 空リスト
        List<URL> dstProductList = new ArrayList<URL>();
        // The destination list is sent empty.
        paramList.add(dstProductList);

        // 2.実行
        JobCacheDownloadResponse response =
            (JobCacheDownloadResponse)JobController.getJobController().executeJobCacheDownloadAsync(paramList);

        // Returns at once with the async response; the watcher polls its status until it leaves
        // RUNNING.
        return response;
    }

    /**
     * Jobロック解除
     *
     * @throws Exception
     */
    private void execJobXMLUnlock()
        throws Exception
    {
        // 1.引数は設定
        ArrayList<Object> param = new ArrayList<Object>();

        // 1.1 ServerInstanceURL
        param.add(ClientRepository.getInstance().getTargetURL());

        // 1.2 JobName
        param.add(getJobDetailRepository().getJobProperty().getJobName());

        // 1.3 UserID
        param.add(ClientRepository.getInstance().getLoginInfo().getUserID());

        // 1.4 NodePath
        String nodePath;
        try
        {
            nodePath = InetAddress.getLocalHost().getHostAddress();
            param.add(nodePath);
        }
        catch(UnknownHostException e)
        {
            e.printStackTrace();
            // Null keeps the node-path slot so the XML list stays in fifth position.
            param.add(null);
        }

        // 1.5 XML file list
        List<URL> xmlPathList = new ArrayList<URL>();
        URL xmlPath = null;
        try
        {
            xmlPath =
                new URL(getJobDetailRepository().getJobProperty().getJobRoot() + "/"
                    + JobFolderStructure.getJobXmlPath(getJobDetailRepository().getJobProperty().getJobName()));
            xmlPathList.add(xmlPath);
        }
        catch(MalformedURLException e)
        {
            // Unlike the download parameters, a malformed URL here propagates, so no unlock
            // request is sent; the open methods catch and print it.
            throw e;
        }
        param.add(xmlPathList);

        // 2.実行
        JobController.getJobController().executeJobUnlockAsync(param);
    }

    /**
     * JobDetailFrame 初期化
     */
    private void initFrame()
    {
        JobInitWatcher watcher = new JobInitWatcher();
        // Job初期化はキャンセルはNG
        watcher.getProgressDialog().getBtnCancel().setVisible(false);
        // Determinate mode, because actionRunning sets explicit percent values.
        watcher.getProgressDialog().getProgressBar().setIndeterminate(false);
        watcher.start();
    }

    /**
     * リポジトリを取得
     *
     * @return リポジトリ
     */
    public JobDetailRepository getJobDetailRepository()
    {
        // Created only once; later changes to mJobName do not replace it.
        if (mJobRepository == null)
        {
            mJobRepository = new JobDetailRepository(this.mJobName);
        }
        return mJobRepository;
    }

    /**
     * ジョブ初期化状態をチェックし、完了してから処理ステータスを反映してフレームを表示する。
     *
     */
    private class JobInitWatcher
        extends DefaultJobResponseWatcher
    {

        /*
         * ダウンロードまたは初期化必要で次の処理が実行できるか？
         */
        private boolean canContinue;

        /**
         * コンストラクタ
         */
        public JobInitWatcher()
        {
            // The dialog is owned by mOwner and titled from the resource key word.preparing.
            super(mOwner, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty(
                "word.preparing"));
        }

        @Override
        public void start()
        {
            // The polling thread is started before the progress dialog is shown.
            new Thread(this).start();
            getProgressDialog().show();
        }

        /**
         * ダウンロードまたは、初期化状態をチェックする
         */
        public void run()
        {
            try
            {
                while(true)
                {
                    // Reset at each pass, so a completed download pass can go on to the
                    // initialization pass.
                    canContinue = true;
                    // Each pass sets its own abort message first: the lock message for the
                    // download, the broken-job message for initialization.
                    if (mIsLoadingData) // 必要な場合ダウンロードのみ
                    {
                        // 初期化失敗の表示文字列設定
                        setReasonInAborted(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                            .getProperty("msg.err.FailedJobDetailOpen.Lock"));
                        mResponse = executeJobCacheDownload();
                    }
                    else
                    // Job初期化
                    {
                        setReasonInAborted(LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                            .getProperty("msg.err.FailedJobDetailOpen.BrokenJob"));
                        // The frame is built on this worker thread and stored in the outer field
                        // that the open methods check.
                        mJobDetailFrame = new JobDetailFrame(mOwner, mJobName, getJobDetailRepository());
                        mResponse = mJobDetailFrame.executeInitializeAsync();
                    }
                    while(mResponse.getStatus().equals(JobResponseInterface.Status.RUNNING))
                    {
                        actionRunning();
                        Thread.sleep(POLLING_INTERVAL);
                    }
                    // Once the response leaves RUNNING, cancel is disabled before the result is
                    // handled.
                    getProgressDialog().getBtnCancel().setEnabled(false);
                    if (mResponse.getStatus().equals(JobResponseInterface.Status.COMPLETED))
                    {
                        actionCompleted();
                    }
                    else if (mResponse.getStatus().equals(JobResponseInterface.Status.ABORTED))
                    {
                        canContinue = false;
                        actionAborted();
                    }
                    else if (mResponse.getStatus().equals(JobResponseInterface.Status.CANCELED))
                    {
                        canContinue = false;
                        actionCanceled();
                        // 初期化はキャンセルすることが出来ないため基本的に実行されない
                    }
                    else
                    {
                        canContinue = false;
                        LoggerHolder.getLogger().warning(
                            new LogMessage("The response is not running, but the status is not "
                                + "COMPLETED/ABORTED/CANCELED", "run()", JobInitWatcher.class
                                .getSimpleName()));
                    }
                    // Example: open with download, and the download COMPLETED, so the flag clears
                    // and the loop repeats for initialization; if the download was ABORTED,
                    // canContinue is false and the loop ends with no frame built.
                    if(mIsLoadingData && canContinue)
                    {
                        mIsLoadingData = false;
                        continue;
                    }
                    // Reached after the initialization pass or a failed download pass; waits
                    // ENDING_INTERVAL, then leaves.
                    Thread.sleep(ENDING_INTERVAL);
                    break;
                }
            }
            catch(InterruptedException e)
            {
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    // On any non-completed end, a partly built frame is disposed and cleared so
                    // the open method throws, and the progress dialog shrinks to zero size before
                    // the aborted-result dialog appears.
                    if(!canContinue ||
                        (mResponse.getStatus().equals(JobResponseInterface.Status.ABORTED)))
                    {
                        if (mJobDetailFrame != null)
                        {
                            mJobDetailFrame.dispose(false);
                            mJobDetailFrame = null;
                        }
                        getProgressDialog().getDialog().setSize(0, 0);
                        super.showResponsResultDialog_Aborted();
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
                finally
                {
                    // The progress dialog is hidden in every case, including after an interrupt.
                    getProgressDialog().getDialog().setVisible(false);
                }
            }
        }

        protected void actionRunning()
        {
            getProgressDialog().getLblStatus().setText(
                LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty(
                    "word.response.status.Running"));

            ProgressDetail lowerPDetail = null;

            // 値を変換してプログレスバーに値を入れる
            if((mResponse.getProgressDetailList() != null) && (0 < mResponse.getProgressDetailList().size()))
            {
                ProgressDetail progressDetail = mResponse.getProgressDetailList().get(0);
                getProgressDialog().getLblTarget().setText(mJobName);

                // ダウンロード必要な場合
                if (mNeedDataDownload)
                {
                    // ダウンロード時0～30、初期化時30～100と設定
                    getProgressDialog().getProgressBar().setValue(
                        (mIsLoadingData) ? (int)(progressDetail.getPercent() * 0.3) : (30 + (int)(progressDetail
                            .getPercent() * 0.7)));
                }
                else
                // 初期化のみ必要な場合
                {
                    getProgressDialog().getProgressBar().setValue(progressDetail.getPercent());
                }
            }
        }

        @Override
        protected void actionCompleted()
        {
            // During the download pass the base completion handling is skipped so the dialog stays
            // up for initialization; the flag is still true here because run clears it only after
            // this returns.
            if (mIsLoadingData)
            {
                return;
            }
            else
            {
                super.actionCompleted();
            }
        }
    }
}
