/*
 * Sorts incoming update signals onto background worker queues. sendSignal asks each registered
 * receiver to classify a signal, and addQueue puts it on the job-list, auto-pilot, status,
 * optional-job or model-sync queue for that category. A job add/remove signal is prepared first:
 * justComplete clears a just-completed flag through a lock and update exchange with the local /db
 * service, then updateJobProperty reloads the job XML, stamps the start date or releases the job
 * ID, and attaches the result to the signal. The queues are static, so every instance shares them.
 * The status queue starts when the class loads; the others start on first use.
 */
package jp.co.pelvalix.equios.auto;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.auto.jobList.JobListUpdaterQueue;
import jp.co.pelvalix.equios.auto.optJobList.OptionalJobListUpdaterQueue;
import jp.co.pelvalix.equios.auto.status.StatusUpdaterQueue;
import jp.co.pelvalix.equios.auto.synchroModel.SynchronizeModelUpdaterQueue;
import jp.co.pelvalix.equios.auto.taskoncompletion.TaskOnCompletion;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.unit.gk.automation.ReactorRepositoryBase;
import jp.co.pelvalix.equios.unit.gk.automation.autoPilot.AutoPilotQueue;
import jp.co.pelvalix.equios.unit.gk.automation.external.ExternalNotifierQueue;
import jp.co.pelvalix.equios.unit.gk.automation.signal.JobOperatorSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signal.UpdateSignal;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReactor;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.logic.JobIDManager;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 *
 * シグナルの処理部
 * 更新シグナルを対応するキューへ次処理で使用可能なように
 * データとして整え加える
 *
 */
public class ReactorRepository extends ReactorRepositoryBase{

    /**クラス名*/
    private final String CLASS_NAME = "ReactorRepository";

    /** 通知先に声登録リストが無い */
    private static final String ERROR_TARGET_LIST_IS_NOT_REGISTERE
                    = "The list is not registered at the notification destination.";

    // HTTPプロトコル
    private static final String HTTP_PROTOCOL = "http://";

    // ポート区切り
    private static final char PORT_SEPARATOR = ':';

    /** ジョブキュー保持部*/
    private static JobListUpdaterQueue _JobUpdaterQueue = null;

    /** 自動継続ジョブキュー保持部*/
    private static AutoPilotQueue _AutoPilotQueue = null;

    /** 外部連携キュー保持部*/
    private static ExternalNotifierQueue _ExternalQueue = null;

    /** ステータス更新キュー保持部*/
    private static StatusUpdaterQueue  _StatusUpdaterQueue = null;

    /** オプションジョブ追加/削除部 */
    private static OptionalJobListUpdaterQueue mOptionalJobUpdaterQueue = null;

    /** スケジュール管理部分の模型更新部 */
    private static SynchronizeModelUpdaterQueue mSynchronizeModelUpdaterQueue = null;

    /**
     * ステータス更新キューの生成と起動
     */
    static
    {
        // Created and started once at class load, so getStatusUpdaterQueue can return it without a
        // null check.
        _StatusUpdaterQueue = new StatusUpdaterQueue();
        _StatusUpdaterQueue.start();
    }

    /**
     * タイプに適したキューに登録する
     * @param queueType 0:ジョブ更新 1:自動継続 2:ステータス更新 4:オプションジョブ更新 5:模型更新
     * @param updateSignal キューにの中に入れる更新情報のデータ
     * @return boolean false=登録できなかった
     */
    private boolean addQueue(int        queueType,
                             Object     updateSignal){

        // 実行結果
        boolean result = true;

        // ジョブの追加/削除
        if(queueType == 0)
        {
            // A category-0 signal must be a JobOperatorSignal or this cast throws
            // ClassCastException; justComplete runs before the property is read and attached
            // below.
            JobOperatorSignal jobOperatorSignal = (JobOperatorSignal)updateSignal;

            // ジョブ情報ファイルのパスの取得
            String jobInfoPath = jobOperatorSignal.get_JobInfoPath();

            // 最終起動を設定する
            justComplete(jobOperatorSignal);

            // ジョブ情報ファイルのパスより,ジョブプロパティを読込み
            JobProperty jobproperty = updateJobProperty(jobInfoPath, jobOperatorSignal.get_Type());
            if (null == jobproperty)
            {
                // A null property means the XML could not be read or parsed, so the signal is not
                // queued and the caller gets false.
                result = false;
            }
            else
            {
                // The freshly read property travels with the signal so the queue consumer does not
                // have to read the file again.
                jobOperatorSignal.set_JobProperty(jobproperty);

                // ジョブキューに対するキューの追加処理
                getJobUpdaterQueue().add(
                        (UpdateSignal)updateSignal);
            }
        }
        else if(queueType == 1)
        {
            // 自動継続ジョブキューの追加処理
            getAutoPilotQueue().add(
                    (UpdateSignal)updateSignal);
        }
        else if(queueType == 2)
        {
            // ステータス更新部
            getStatusUpdaterQueue().add(
                    (UpdateSignal)updateSignal);
        }else if(4 == queueType){
            // Created and started on first use by a synchronized getter.
            getOptionalJobUpdaterQueue().add((UpdateSignal)updateSignal);
        }else if(5 == queueType){
            getSynchronizeModelUpdaterQueue().add((UpdateSignal)updateSignal);
        }
        // A category other than 0, 1, 2, 4 or 5 queues nothing and still returns true.
        return result;
    }

    /**
     * ジョブキュー保持部の取得
     * @return _JobUpdaterQueue ジョブキュー保持部
     */
    private JobListUpdaterQueue getJobUpdaterQueue()
    {
        // The first call creates and starts the worker; later calls return the same static
        // instance.
        if(_JobUpdaterQueue == null){
            _JobUpdaterQueue = new JobListUpdaterQueue();
            _JobUpdaterQueue.start();
        }
        return _JobUpdaterQueue;
    }

    /**
     * 自動継続ジョブキュー保持部の取得
     * @return _AutoPilotQueue 自動継続ジョブキュー保持部
     */
    private AutoPilotQueue getAutoPilotQueue()
    {

        if(_AutoPilotQueue == null){
            _AutoPilotQueue = new AutoPilotQueue();
            _AutoPilotQueue.start();
        }
        return _AutoPilotQueue;
    }

    /**
     * ジョブステータス更新キュー保持部の取得
     * @return _StatusUpdaterQueue ジョブステータス更新キュー保持部
     */
    private StatusUpdaterQueue getStatusUpdaterQueue()
    {
        // Never null here, because the static initializer has already created and started it.
        return _StatusUpdaterQueue;
    }

    /**
     * 外部連携機能モジュールのキューの取得
     * @return 外部連携モジュールのキュー
     */
    private ExternalNotifierQueue getExternalQueue()
    {

        if(_ExternalQueue == null){
            _ExternalQueue = new ExternalNotifierQueue();
            _ExternalQueue.start();
        }
        return _ExternalQueue;
    }

    /**
     * getOptionalJobUpdaterQueue
     * @return OptionalJobListUpdaterQueue
     */
    private synchronized OptionalJobListUpdaterQueue getOptionalJobUpdaterQueue(){
        // Synchronized on the instance; the queue is created and started at most once per check
        // and then reused.
        if(null == mOptionalJobUpdaterQueue){
            mOptionalJobUpdaterQueue = new OptionalJobListUpdaterQueue();
            mOptionalJobUpdaterQueue.start();
        }
        return mOptionalJobUpdaterQueue;
    }

    /**
     * getSynchronizeModelUpdaterQueue
     * @return SynchronizeModelUpdaterQueue
     */
    private synchronized SynchronizeModelUpdaterQueue getSynchronizeModelUpdaterQueue(){
        if(null == mSynchronizeModelUpdaterQueue){
            mSynchronizeModelUpdaterQueue = new SynchronizeModelUpdaterQueue();
            mSynchronizeModelUpdaterQueue.start();
        }
        return mSynchronizeModelUpdaterQueue;
    }
    /**
     * ジョブ管理の更新
     * @param jobInfoPath    ジョブ情報ファイルのpath
     * @param type    監視のタイプ
     * @return ジョブプロパティ(失敗時はnull)
     */
    private JobProperty updateJobProperty(String jobInfoPath
                                        , String type)
    {

        String methodName = "updateJobProperty";
        // A new XML manager is made on every call, so nothing is kept between signals.
        XMLManagerForJob JobManager = new XMLManagerForJob();
        JobProperty jobProperty = null;

        try {

            File jobJobInfoFile = new File(jobInfoPath);
            jobProperty = (JobProperty)JobManager.readExtension(jobJobInfoFile);

            if(jobProperty == null)
            {
                // エラーが発生したことをログに残す
                LoggerHolder.getLogger().warning(
                        new LogMessage("JobProperty is null. (" + jobInfoPath + ")", methodName, CLASS_NAME));
                // An unreadable job deletes the parent folder of its job info file, then null is
                // returned.
                FileUtil.deleteFile(jobJobInfoFile.getParentFile());
            }
            else if(!jobInfoPath.startsWith(
                    new File(
                            FlcConfigMap.getWorkDir(),
                            WorkFolderStructure.getTemplatesJobPath().replace('/',File.separatorChar)).getAbsolutePath()))
            {
                // Reached only for a job outside the templates folder; for example, with work dir
                // W and templates path "a/b" the prefix is W/a/b in absolute form, and any path
                // not starting with it counts as a regular job.
                JobIDManager jobIDManager = JobIDManager.getInstance();

                // For an append, the start date of schedule 0 is set to the current time and the
                // job file is rewritten in place; type is compared by equals, so a null type
                // throws.
                if(type.equals("Append")
                        ||type.equals("Force_Append") )
                {
                    // 監視対象だけ開始日付に現在時刻を入れ、再設定する
                    long curTime = System.currentTimeMillis();
                    jobProperty.getSchedule(0).setStartDate(curTime);
                    JobManager.write(jobProperty,new File(jobInfoPath));

                }
                else if(type.equals("Remove"))
                {
                    //  jobIDをプールへ
                    jobIDManager.removeJobID(jobProperty.getJobID());
                }
            }
            else  //テンプレートジョブの場合
            {
                // Template jobs get the same start-date stamping on append, but a Remove does
                // nothing here and no job ID is released.
                if(type.equals("Append")
                        ||type.equals("Force_Append") )
                {
                    // 新しい日付に現在時刻を入れ、更新する
                    long curTime = System.currentTimeMillis();
                    jobProperty.getSchedule(0).setStartDate(curTime);
                    JobManager.write(jobProperty,new File(jobInfoPath));
                }
            }


        } catch (ParserConfigurationException e) {
            // エラーが発生したことをログに残す
            LoggerHolder.getLogger().error(
                    new LogMessage("ParserConfigurationException Error : " + jobInfoPath, methodName, CLASS_NAME));
            // Every read or write failure ends in null, which addQueue treats as a failed
            // registration.
            jobProperty = null;
        } catch (SAXException e) {
            // エラーが発生したことをログに残す
            LoggerHolder.getLogger().error(
                    new LogMessage("SAXException Error : " + jobInfoPath, methodName, CLASS_NAME));
            jobProperty = null;
        } catch (IOException e) {
            // エラーが発生したことをログに残す
            LoggerHolder.getLogger().error(
                    new LogMessage("IOException Error : " + jobInfoPath, methodName, CLASS_NAME));
            jobProperty = null;
        }
        return jobProperty;
    }

    /**
     * Gives a signal to every registered receiver and returns false for a null signal or when the
     * last classified signal failed to queue, otherwise true.
     */
    public boolean sendSignal(Object updateSignal) {
        boolean result = true;
        String methodName = "sendSignal(signal)";
        String methodParam="";

        LoggerHolder.getLogger().verbose(
                new LogMessage("## received signal ##",methodName,CLASS_NAME));

        // 受け取ったシグナルが何もなければ何もへんぷ
        if(updateSignal == null){
            // A null signal is logged and rejected before any receiver is asked.
            LoggerHolder.getLogger().error(
                    new LogMessage("## update signal create error ##",methodName,CLASS_NAME));
            result = false;
            return result;
        }

        // 通知先配列の取得
        ArrayList notifyTargets = SignalReactor.getTargetList();
        // The list is raw, and each element is cast to SignalReceiver when used.
        int targetCount = notifyTargets.size();

        if(targetCount > 0){
            for(int i = 0; i < targetCount; i++){
                // checkSignal returns a queue category or -1; several receivers may claim the same
                // signal, so it can be queued more than once, and result keeps only the outcome of
                // the last one.
                int type= ((SignalReceiver)notifyTargets.get(i)).checkSignal(updateSignal);

                // 分類タイプ(カテゴリ)の不明のフラグ
                if(-1 != type){
                    // 分類
                    result = addQueue(type,updateSignal);
                }
            }
        } else{

            LoggerHolder.getLogger().warning(
                    new LogMessage(
                            ERROR_TARGET_LIST_IS_NOT_REGISTERE,methodName,CLASS_NAME));
            // Having no receivers is only a warning; the signal is dropped and success is still
            // reported.
            result = true;
        }

        return result;
    }

    /**
     * RequestDataオブジェクトを生成する種
     * @return RequestDataオブジェクト
     */
    private RequestData createRequestDataSeed()
    {
        // インスタンス生成
        RequestData request = new RequestData();
        // 要求ID
        request.set_SenderID("ReactorRepository");
        // The sender IP comes from the configuration, the same value used to build the /db
        // address.
        request.set_SenderIP(FlcConfigMap.getIPAdress());

        // The log, search and event fields are cleared explicitly, so each request begins with
        // only sender data.
        request.set_Log(null);
        request.set_SearchInfo(null);
        request.set_EventType(null);
        request.set_EventTarget(null);

        return request;
    }

    /**
     * 最終起動を設定する
     * @param   signal    シグナル
     */
    private void justComplete(JobOperatorSignal signal)
    {
        try
        {
            String jobInfoPath = signal.get_JobInfoPath();

            XMLManagerForJob jobManager = new XMLManagerForJob();
            // A missing file or a null property throws here, and the outer catch only logs it, so
            // addQueue goes on regardless.
            JobProperty jobProperty = (JobProperty)jobManager.read(new File(jobInfoPath));

            // 最終実行をチェックする
            if ((jobProperty.getSchedule(0) == null) || !jobProperty.getSchedule(0).isJustCompleted())
            {
                // 終了しないとき
                return;
            }

            // 最終実行後の処理
            TaskOnCompletion taskOnCompletion = new TaskOnCompletion(signal);
            // The completion task starts on the signal before the flag reset is stored.
            taskOnCompletion.start();

            // テンポラリファイルを再設定し戻す
            GatekeeperInterface gatekeeper = new GatekeeperSeverAccessor();
            StringBuilder urlBf = new StringBuilder(HTTP_PROTOCOL)
                        .append(FlcConfigMap.getIPAdress())
                        .append(PORT_SEPARATOR)
                        .append(FlcConfigMap.getEQPortNo())
                        .append("/db");
            String u = urlBf.toString();
            URL url = null;
            InputStreamReader isr = (InputStreamReader)null;

            // 要求送信
            RequestData request = createRequestDataSeed();
            // Locking the job file returns a temporary copy path on success; any other status
            // skips the reset entirely.
            request.set_Type("Lock");
            request.set_TargetPath(new String[] {jobInfoPath});
            ResponseData response = gatekeeper.gatekeeperAccessor(request, u);
            if ("Succeed".equals(response.getM_Status()))
            {
                // Only one path was locked, so the first temporary path is the copy of that file.
                String tempPath = response.getM_TmpPath()[0];
                // 最終実行の状態をリセットする
                jobProperty.getSchedule(0).setJustCompleted(false);
                try
                {
                    // The reset property is written to the temporary copy, not to the original job
                    // file.
                    jobManager.write(jobProperty, new File(tempPath));
                }
                catch (IOException e)
                {
                    // A copy that could not be written is not put back; only the lock is released.
                    request = createRequestDataSeed();
                    request.set_Type("Unlock");
                    request.set_TargetPath(new String[] {jobInfoPath});
                    // When the copy cannot be written, the lock is released before the exception
                    // is passed to the outer catch.
                    gatekeeper.gatekeeperAccessor(request, u);
                    throw e;
                }

                request = createRequestDataSeed();
                request.set_Type("Update");
                // One request overwrites the original with the temporary copy and then releases
                // the lock.
                request.set_ProcessType(new String[] {"Overwrite", "Unlock"});
                request.set_TargetPath(new String[] {tempPath});
                gatekeeper.gatekeeperAccessor(request, u);
            }
        }
        catch (Exception e)
        {
            // Every failure is only logged, under the addQueue method name, and the caller is not
            // told of it.
            LoggerHolder.getLogger().error(
                    new LogMessage(
                            "Failed to just complete",
                            "addQueue(type,signal)",
                            CLASS_NAME));
        }
    }
}
