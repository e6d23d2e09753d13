/*
 * Drains status and event signals from a shared ProgressManager on its own thread and applies each
 * one to the matching progress entry. run polls under a lock on the manager, and when no signal is
 * left it calls notifyFinish and exits. Queue-entry, process and task status signals go to the
 * matching Type…Status handler, while event-detail signals are written to the operation log or
 * appended to the job's event log, optional-job file and progress entry. Each entry touched by a
 * signal then has its degree updated and is removed from the manager once isProgressFinished
 * judges it done. Query events also record their event ID against the job ID in a properties file,
 * using Lock, Update and Unlock requests to GKServlet.
 */
package jp.co.pelvalix.equios.job.flight.progress.thread;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.part.ScrEventDetails;
import jp.co.pelvalix.egleg.jmfrw.signal.Signal;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalQueueEntryStatus;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrEventDetails;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrNotifyRecycleQueueEntry;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrQueueEntryProcessStatus;
import jp.co.pelvalix.egleg.jmfrw.signal.SignalScrQueueEntryTaskStatus;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.XMLManagerForJobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.EventEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.flight.event.EventReceiveProcessor;
import jp.co.pelvalix.equios.job.flight.progress.manager.EQJobSetup;
import jp.co.pelvalix.equios.job.flight.progress.manager.ProgressManager;
import jp.co.pelvalix.equios.job.flight.progress.status.type.TypeQueueEntryProcessStatus;
import jp.co.pelvalix.equios.job.flight.progress.status.type.TypeQueueEntryStatus;
import jp.co.pelvalix.equios.job.flight.progress.status.type.TypeQueueEntryTaskStatus;
import jp.co.pelvalix.equios.job.flight.progress.thread.procjoblog.ProgressReserveThread;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.IPManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 処理ｽﾚｯﾄﾞｸﾗｽです。
 */
public class ProgressThread extends Thread implements ThreadInterface {

    /**
     * クラス名
     */
    private static final String CLASS_NAME = "ProgressThread";

    /**
     *  ローカルホスト
     */
    private static final String LOCAL_HOST = "localhost";

    /**
     * 進捗管理マネージャ
     */
    private ProgressManager mProgressManager = null;

    /**
     * コンストラクタ<br>
     * @param progressManager 処理マネージャ
     */
    public ProgressThread(ProgressManager progressManager) {
        // The manager is both the source of signals and the monitor that run synchronizes on, so
        // every piece of state this thread reads or changes is reached through it.
        mProgressManager = progressManager;
    }

    /**
     * {@inheritDoc}
     */
    public void run() {
        LoggerHolder.getLogger().verbose(new LogMessage("## start ##", "run", CLASS_NAME));

        // 進捗情報
        Progress progress = null;
        // シグナルの取得
        Signal signal = null;

        // One signal is handled per pass, and the loop exits only when poll returns null. progress
        // keeps its value across passes but is assigned only in the event-details branch.
        while (true) {
            // シグナルの取得
            synchronized (mProgressManager) {
                signal = mProgressManager.poll();

                // The empty check and notifyFinish stay inside the same synchronized block as
                // poll, so code that also locks the manager cannot add a signal between finding
                // the queue empty and the finish notice.
                if(signal == null) {
                    LoggerHolder.getLogger().verbose(new LogMessage(
                            "no more signal to handle.", "run", CLASS_NAME));
                    // 処理シグナルがない場合反復処理中断
                    mProgressManager.notifyFinish();
                    break;
                }
            }

            String queueEntryID = null;
            // Collects the IDs whose state changed in this signal, and only these get the degree
            // update and finish check below. In the event branch the same ID can be added once per
            // matching detail, so the update pass then runs several times for one entry.
            List<String> updateIDList = new ArrayList<String>();

            if (signal instanceof SignalQueueEntryStatus) {
                queueEntryID = ((SignalQueueEntryStatus)signal).getQueueEntry()
                    .getQueueEntryID();
                LoggerHolder.getLogger().verbose(new LogMessage(
                        "## SignalQueueEntryStatus:QueueEntryID:" + queueEntryID,
                        "run", CLASS_NAME));

                ProgressEntry progressEntry = mProgressManager
                        .getProgressEntry(queueEntryID);
                // A signal whose queue entry ID is unknown to the manager is dropped without a log
                // entry.
                if (progressEntry != null) {
                    // サービス送信元IPの保存
                    progressEntry.setProcessingHostIP(signal.getScrSenderName());
                    // ActiveJob IDの保存
                    progressEntry.setProcessJobID(((SignalQueueEntryStatus)signal).getQueueEntry().getProcessJobID());

                    // The sender and process job ID are stored before the handler runs, so they
                    // are kept even when setStatus rejects the status. getQueueEntryID later
                    // matches event details against these two values.
                    TypeQueueEntryStatus typeQueueEntryStatus = new TypeQueueEntryStatus(
                            progressEntry, mProgressManager);
                    // Only a status that setStatus accepts queues the ID and runs execute. A
                    // rejected status leaves the entry out of the degree and finish pass.
                    if (typeQueueEntryStatus.setStatus(
                        ((SignalQueueEntryStatus)signal).getQueueEntry().getStatus())) {
                        updateIDList.add(queueEntryID);
                        typeQueueEntryStatus.execute();
                    }

                    // 終了状態で、MISのジョブか予約対象の場合、
                    // サービス送信元IPを使ってプロセスJobを予約する
                    if (isEndStatus(progressEntry.getStatus())
                            && (isMisJob(mProgressManager.getJobName()) || isReserveProcessJob())) {
                        // The test reads the entry's stored status, not the signal's, so it fires
                        // for any queue-entry status signal that arrives while the stored status
                        // is Aborted, Completed or Canceled. isMisJob reads job.xml, and
                        // isReserveProcessJob is consulted only when that read does not return
                        // true.
                        reserveProcessJob(progressEntry.getProcessJobID(), progressEntry.getProcessingHostIP());
                    }
                }
            } else if (signal instanceof SignalScrQueueEntryProcessStatus) {
                // Same steps as the queue-entry branch, except that no reservation follows.
                queueEntryID = ((SignalScrQueueEntryProcessStatus)signal)
                    .getScrQueueEntryProcess().getQueueEntryID();
                LoggerHolder.getLogger().verbose(new LogMessage(
                        "## SignalScrQueueEntryProcessStatus:QueueEntryID:" + queueEntryID,
                        "run", CLASS_NAME));

                ProgressEntry progressEntry = mProgressManager
                        .getProgressEntry(queueEntryID);
                if (progressEntry != null) {
                    // サービス送信元IPの保存
                    progressEntry.setProcessingHostIP(signal.getScrSenderName());
                    progressEntry.setProcessJobID(((SignalScrQueueEntryProcessStatus)signal)
                            .getScrQueueEntryProcess().getProcessJobID());

                    TypeQueueEntryProcessStatus typeQueueEntryProcessStatus = new TypeQueueEntryProcessStatus(
                            progressEntry, mProgressManager);

                    // Process ID and type are set on the handler before setStatus and execute are
                    // called on it.
                    typeQueueEntryProcessStatus.setProcessID(((SignalScrQueueEntryProcessStatus)signal)
                            .getScrQueueEntryProcess().getProcessID());
                    typeQueueEntryProcessStatus.setType(((SignalScrQueueEntryProcessStatus)signal)
                            .getScrQueueEntryProcess().getType());
                    if (typeQueueEntryProcessStatus.setStatus(
                        ((SignalScrQueueEntryProcessStatus)signal).getScrQueueEntryProcess().getStatus())) {
                        updateIDList.add(queueEntryID);
                        typeQueueEntryProcessStatus.execute();
                    }
                }
            } else if (signal instanceof SignalScrQueueEntryTaskStatus) {
                // The task branch also passes the sub type, task ID and percent completed to the
                // handler before setStatus.
                queueEntryID = ((SignalScrQueueEntryTaskStatus)signal)
                    .getScrQueueEntryTask().getQueueEntryID();
                LoggerHolder.getLogger().verbose(new LogMessage(
                        "## SignalScrQueueEntryTaskStatus:QueueEntryID:" + queueEntryID,
                        "run", CLASS_NAME));

                ProgressEntry progressEntry = mProgressManager
                        .getProgressEntry(queueEntryID);
                if (progressEntry != null) {
                    // サービス送信元IPの保存
                    progressEntry.setProcessingHostIP(((SignalScrQueueEntryTaskStatus)signal).getScrSenderName());
                    progressEntry.setProcessJobID(((SignalScrQueueEntryTaskStatus)signal)
                            .getScrQueueEntryTask().getProcessJobID());

                    TypeQueueEntryTaskStatus typeQueueEntryTaskStatus =
                        new TypeQueueEntryTaskStatus(progressEntry, mProgressManager);

                    typeQueueEntryTaskStatus.setProcessID(((SignalScrQueueEntryTaskStatus)signal)
                            .getScrQueueEntryTask().getProcessID());
                    typeQueueEntryTaskStatus.setType(((SignalScrQueueEntryTaskStatus)signal)
                            .getScrQueueEntryTask().getType());
                    typeQueueEntryTaskStatus.setSubType(((SignalScrQueueEntryTaskStatus)signal)
                            .getScrQueueEntryTask().getSubType());
                    typeQueueEntryTaskStatus.setTaskID(((SignalScrQueueEntryTaskStatus)signal)
                            .getScrQueueEntryTask().getTaskID());
                    typeQueueEntryTaskStatus.setPercentCompleted(((SignalScrQueueEntryTaskStatus)signal)
                            .getScrQueueEntryTask().getPercentCompleted());

                    if (typeQueueEntryTaskStatus.setStatus(
                        ((SignalScrQueueEntryTaskStatus)signal).getScrQueueEntryTask().getStatus())){
                        updateIDList.add(queueEntryID);
                        typeQueueEntryTaskStatus.execute();
                    }
                }
            } else if (signal instanceof SignalScrEventDetails) {
                ScrEventDetails[] eventDetailsList = ((SignalScrEventDetails)signal)
                    .getScrEventDetails();

                String jobName = mProgressManager.getJobName();

                // ジョブルートフォルダのパス
                String jobFolderPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);
                // イベントログファイルのパスを作成し、区切り文字をOSのものに置換する
                String eventFilePath = (jobFolderPath + File.separator +
                        JobFolderStructure.getEventlogXmlPath(jobName))
                        .replace("/", File.separator);

                // The progress object is fetched once per signal and shared by getQueueEntryID and
                // every EventEntry built below.
                progress = mProgressManager.getProgress();
                for(int i = 0; i < eventDetailsList.length; i++){
                    ScrEventDetails eventDetails = eventDetailsList[i];
                    EventReceiveProcessor eventReceiveProcessor = new EventReceiveProcessor();

                    // Operation-log details never touch a progress entry. A failed write breaks
                    // out of the loop, so the remaining details in this signal are skipped, while
                    // IDs already collected still go through the update pass.
                    if (eventReceiveProcessor.isOperationLog(eventDetails)) {
                        if (!eventReceiveProcessor.writeOperationLog(eventDetails)) {
                            LoggerHolder.getLogger().error(new LogMessage(
                                    "failed to write the operation log : " + eventDetails.getEventID(), "run", CLASS_NAME));
                            break;
                        }
                    } else {
                        // The detail's queue entry ID field is used as a process job ID. The real
                        // queue entry is found by pairing it with the sender IP.
                        String processJobID = eventDetails.getQueueEntryID();

                        String serviceSenderIP = null;
                        queueEntryID = null;
                        try {
                            // The host is lowercased before comparison, so "LocalHost" or this
                            // machine's configured host name in any case maps to IPManager's
                            // global address. Any other host is resolved by InetAddress, so it can
                            // be compared with the IPs stored from status signals.
                            String sHost = eventDetails.getHost().toLowerCase();
                            if (LOCAL_HOST.equals(sHost) ||
                                    FlcConfigMap.getHostName().toLowerCase().equals(sHost)) {
                                serviceSenderIP = IPManager.getInstance().getGlobaIPAddress();
                            } else {
                                serviceSenderIP = InetAddress.getByName(eventDetails.getHost())
                                    .getHostAddress();
                            }

                            queueEntryID = getQueueEntryID(serviceSenderIP, processJobID, progress);
                        } catch (UnknownHostException e) {
                            LoggerHolder.getLogger().error(new LogMessage(
                                "getHostAddress failed. ", "run", CLASS_NAME));
                        }
                        LoggerHolder.getLogger().verbose(new LogMessage(
                                "## SignalScrEventDetails:QueueEntryID:" + queueEntryID,
                                "run", CLASS_NAME));

                        ProgressEntry progressEntry = mProgressManager
                                .getProgressEntry(queueEntryID);
                        // Only details that resolve to a known entry are persisted or added to
                        // progress.
                        if (progressEntry != null) {
                            updateIDList.add(queueEntryID);
                            try {
                                // The append and the Query bookkeeping share one try block. If
                                // appendEventlog throws, the properties step is skipped, but the
                                // optional-job update and the EventEntry below still run.
                                eventReceiveProcessor.appendEventlog(eventDetails, eventFilePath);
                                // Queryイベントの場合、jobeventoption.propertiesにEventIDを追加する
                                if ("Query".equals(eventDetails.getClassValue())) {
                                    // 排他制御を行う。
                                    synchronized (CLASS_NAME) {
                                        // CLASS_NAME is a string literal, and string literals are
                                        // interned, so every ProgressThread instance locks the
                                        // same monitor. Their read-modify-write of the properties
                                        // file is therefore serialized within this JVM, on top of
                                        // the GKServlet lock.
                                        addJobEventOptionProperties(eventDetails.getEventID(), jobName);
                                    }
                                }
                            } catch (Exception e) {
                                // イベントログの追記失敗
                                LoggerHolder.getLogger().error(new LogMessage(
                                        "Appending Eventlog failed. ", "run", CLASS_NAME));
                                e.printStackTrace();
                            }

                            // オプションJob情報を更新する
                            String optionalJobXmlPath = jobFolderPath + File.separator +
                                JobFolderStructure.getOptionalJobXml(jobName);
                            // Runs whether or not the event log append succeeded.
                            eventReceiveProcessor.updateOptionalJob(eventDetails, optionalJobXmlPath);

                            // The event entry is built against the shared progress object, filled
                            // from the detail, then attached to the matched progress entry.
                            EventEntry eventEntry = new EventEntry(progress);
                            eventReceiveProcessor.setProgressEntry(eventDetails, eventEntry);
                            progressEntry.addEventEntry(eventEntry);
                        }
                    }
                }
            } else if (signal instanceof SignalScrNotifyRecycleQueueEntry) {
                // Recycle notices are only logged. updateIDList stays empty, so the update pass
                // below does nothing for them.
                LoggerHolder.getLogger().verbose(new LogMessage(
                        "## SignalScrNotifyRecycleQueueEntry:QueueEntryID:"
                                + queueEntryID, "run", CLASS_NAME));
            }

            // 更新メソッドの呼び出し
            for (int i = 0; i < updateIDList.size(); i++) {
                // The degree is updated before the finish check, so an entry's final degree is set
                // before it is removed from the manager.
                queueEntryID = updateIDList.get(i);

                // 進捗のデグリーを設定
                mProgressManager.updateDegree(queueEntryID);
                // シグナル削除処理が必要か判断する
                if (isProgressFinished(queueEntryID)) {
                    // シグナル削除処理の呼び出し
                    mProgressManager.removeProgressManager(queueEntryID);
                }
            }
        }
        LoggerHolder.getLogger().verbose(new LogMessage("## end ##", "run", CLASS_NAME));
    }

    /**
     * プロセスJobを別スレッドで予約する
     * @param processJobID ActiveJob ID
     * @param processingHostIP サービス送信元IP
     */
    private void reserveProcessJob(String processJobID, String processingHostIP) {
        // Starts a new thread for each reservation and does not wait for it, so run carries on
        // with the next signal.
        ProgressReserveThread  thread= new ProgressReserveThread(processJobID, processingHostIP);
        thread.start();
    }

    /**
     * 実行状態が終了状態の場合、trueを返す
     * @return 結果
     */
    private boolean isEndStatus(String stauts) {
        // The comparison ignores case, so "completed" counts as an end status. A null status
        // matches none of the three and gives false.
        if ("Aborted".equalsIgnoreCase(stauts) ||
            "Completed".equalsIgnoreCase(stauts) ||
            "Canceled".equalsIgnoreCase(stauts)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * MISがとったJobかどうかを確認する。
     * @return 結果
     */
    private boolean isMisJob(String jobName) {
        JobProperty jobProperty = null;
        try {
            // The path is the job root, then "\" + jobName + "\job.xml". A root "R" and job "J"
            // give "R\J\job.xml".
            String jobFilePath = WorkJobFolderStructure.getJobrootFolderPath(jobName)
                + "\\" + jobName + "\\" + "job.xml";
            jobProperty = (JobProperty) new XMLManagerForJob().read(new File(jobFilePath));

            // Any failure, such as an unreadable file or a null director type, is caught and ends
            // in false, so a job is treated as MIS only when job.xml reads cleanly with type
            // "MIS".
            if (jobProperty.getDirectorType().equals("MIS")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * EQJobSetupの予約監査設定を返す。
     * @return 結果
     */
    private boolean isReserveProcessJob() {
        // Despite its name, isMisJob holds the reserve-audit flag. The method returns false when
        // the singleton is null or getIsReserveAudit throws.
        boolean isMisJob = false;
        try {
            EQJobSetup eqJobSetup = EQJobSetup.getInstance();
            if (null == eqJobSetup) {
                LoggerHolder.getLogger().error(new LogMessage(
                    "failed to get instance of EQJobSetup.", "isReserveProcessJob", CLASS_NAME));
                return false;
            }
            isMisJob = eqJobSetup.getIsReserveAudit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return isMisJob;
    }

    /**
     * 処理済みのシグナルの削除を登録します<br>
     * @param signalNO シグナル番号
     */
    public void deleteSignalQueue(String signalNO) {
        // Implements ThreadInterface by forwarding the ID to the manager's delete registration.
        // run itself never calls it.
        mProgressManager.addDeleteManager(signalNO);
    }

    /**
     * 送信元IPとActiveJobIDから該当するEntryIDを返します。<br>
     * @param serviceSenderIP 送信元IP
     * @param processJobID ActiveJobID
     * @param progress 進捗オブジェクト
     * @return queueEntryID
     */
    private String getQueueEntryID(
            String serviceSenderIP, String processJobID, Progress progress){

        ProgressEntry progressEntry = null;
        String queueEntryID = null;
        String activeJobID  = null;
        String senderIP     = null;

        // A null processJobID or progress returns null at once. Otherwise the scan returns the
        // first entry whose stored process job ID and host IP both equal the inputs, and an entry
        // with a null stored value never matches.
        if (processJobID != null &&
            progress != null){
            for (int i = 0; i < progress.sizeProgressEntry(); i++) {
                progressEntry = progress.getProgressEntry(i);
                // 調査対象のequios(進捗情報用XML)からactiveJobIDの取得
                activeJobID = progressEntry.getProcessJobID();
                // 調査対象のequios(進捗情報用XML)から送信元IPの取得
                senderIP  = progressEntry.getProcessingHostIP();


                if (processJobID.equals(activeJobID) &&
                        serviceSenderIP.equals(senderIP)) {
                    queueEntryID = progressEntry.getQueueEntryID();
                    break;
                }
            }
        }
        return queueEntryID;
    }

    /**
     * 進捗が完了しているのかどうか返します<br>
     * 判断基準はQueueEntryの完了である（場合によってはプロセスが完了していない状態もあり得る）<br>
     *
     * @param queueEntryID 確認を行うQueueEntryのID
     * @return 進捗が完了した場合はTrueを、完了しないばあいはFalseを返す。
     */
    private boolean isProgressFinished(String queueEntryID) {
        // Both sets are rebuilt on every call. The queue-entry set includes Canceled, while the
        // process set includes Deleted and Ready instead.
        Set<String> queueEntryComplete = new HashSet<String>();
        queueEntryComplete.add("Completed");
        queueEntryComplete.add("Aborted");
        queueEntryComplete.add("Canceled");

        Set<String> processJobComplete = new HashSet<String>();
        processJobComplete.add("Completed");
        processJobComplete.add("Aborted");
        processJobComplete.add("Deleted");
        processJobComplete.add("Ready");


        boolean resultValue = false;

        ProgressEntry progressEntry = mProgressManager.getProgressEntry(queueEntryID);
        // If the entry itself is not Completed, Aborted or Canceled, the answer is false without
        // looking at its processes. An entry with no process entries and an end status counts as
        // finished.
        if (queueEntryComplete.contains(progressEntry.getStatus())) {
            // QueueEntryが完了している場合

            resultValue = true;
            // Each process must be in a finished state and have finished all its tasks. For
            // example, a Canceled entry with a Waiting process skips that process, a Completed
            // entry with a Waiting process gives false, and a Completed process with 5 tasks and 4
            // finished gives false.
            for (int i = 0; i < progressEntry.sizeProcessProgressEntry(); i++) {
                ProcessProgressEntry processProgressEntry = progressEntry.getProcessProgressEntry(i);

                // QueueEntryが完了しておらず、ProcessJobが待機状態の場合はProcessJobの状態はチェックしない
                if (!("Completed".equals(progressEntry.getStatus())) &&
                        "Waiting".equals(processProgressEntry.getStatus())) {
                    continue;
                }

                if (!(processJobComplete.contains(processProgressEntry.getStatus()))){
                    // 全プロセスJobが完了になっていない場合はFalse
                    resultValue = false;
                    break;
                }
                // The process counts as done only when its task amount equals its finished task
                // count.
                if (processProgressEntry.getTaskAmount() !=
                        processProgressEntry.getFinishedTaskCount()) {
                    // 全タスクJobが完了になっていない場合はFalse
                    resultValue = false;
                    break;
                }
            }
        }
        return resultValue;
    }

    /**
     * オプションジョブ起動時に呼ばれます。<br>
     * オプションジョブのJob IDを保存するために呼ばれます。<br>
     * GKServletに更新要求をします。<br>
     *
     * @param eventID EvenDetailsから取ってきたEuqios Event ID
     * @param jobName IDを記録するJob名
     */
    private void addJobEventOptionProperties(String eventID, String jobName) {
        String methodName = "addJobEventOptionIndex(String,String)";

        // jobListから該当JobIDを取得する
        String jobID = null;
        // The in-memory job list is used when present. Otherwise joblist.xml is read from disk,
        // and a null result from both ends the method with a warning.
        JobList joblist = JobListMemory.getJoblistMemory();
        if (null == joblist) {
            joblist = readJobList();
            // joblistの読込み失敗
            if (null == joblist) {
                LoggerHolder.getLogger().warning(new LogMessage(
                        "failed to read joblist.xml", methodName, CLASS_NAME));
                return;
            }
        }
        int count =  joblist.sizeJobSummary();
        JobSummary summary;
        // The first summary whose job name matches supplies the job ID.
        for (int i = 0; i < count; i++) {
            summary = joblist.getJobSummary(i);
            if (jobName.equals(summary.getJobName())) {
                jobID = summary.getJobID();
                break;
            }
        }
        // 該当のjobId が無ければ処理しない
        if (null == jobID) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "not exist job : " + jobName, methodName, CLASS_NAME));
            return;
        }

        // jobeventoption.propertiesにEventIDを追加する
        // jobeventoption.propertiesのパスを作成する
        StringBuffer eopFilePathBuf = new StringBuffer(FlcConfigMap.getWorkDir());
        // The path is the work directory, the summary-job folder and the properties file's
        // relative path, each '/' replaced by the platform separator character.
        eopFilePathBuf.append(File.separatorChar);
        eopFilePathBuf.append(WorkFolderStructure
                .getSummaryJobPath().replace('/', File.separatorChar));
        eopFilePathBuf.append(File.separatorChar);
        eopFilePathBuf.append(JobFolderStructure
                .getJobEventOptionProperties().replace('/', File.separatorChar));

        // lockを要求する
        String[] targetPaths = new String[] {eopFilePathBuf.toString()};
        // The Lock request goes straight to GKServlet. The edit is made on the first temporary
        // path in the response, not on targetPaths, and that temporary path is what the Update
        // request later sends back.
        RequestData request = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                "Lock", targetPaths, null, null, null, null, null, null);
        ResponseData response = GKServlet.doActionDirect(request);
        // lockに失敗
        if (!"Succeed".equals(response.getM_Status())) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "failed to lock : " + targetPaths[0], methodName, CLASS_NAME));
            return;
        }

        // jobeventoption.propertiesを更新する
        if (!updateJobEventOptionProperties(response.getM_TmpPath()[0], eventID, jobID)) {
            // 更新に失敗
            LoggerHolder.getLogger().warning(new LogMessage(
                    "failed to update : " + targetPaths[0], methodName, CLASS_NAME));
            // lockを解除
            request = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                    "Unlock", targetPaths, null, null, null, null, null, null);
            // Unlock is sent after a failed local edit so that the target file does not stay
            // locked.
            GKServlet.doActionDirect(request);

            return;
        } else {
            // 更新を要求する
            request = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                    "Update", response.getM_TmpPath(), new String[] {"Force_Append"},
                    null, null, null, null, null);
            // The Update sends the temporary paths with the "Force_Append" option.
            response = GKServlet.doActionDirect(request);
            // 更新に失敗
            if (!"Succeed".equals(response.getM_Status())) {
                LoggerHolder.getLogger().warning(new LogMessage(
                        "failed to update : " + targetPaths[0], methodName, CLASS_NAME));
                // lockを解除
                request = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                        "Unlock", targetPaths, null, null, null, null, null, null);
                // Unlock is sent here only when the Update did not come back "Succeed".
                GKServlet.doActionDirect(request);
            }
        }
    }

    /**
     * 指定された情報からjobeventoption.propertiesを更新する
     *
     * @param eopFilePath jobeventoption.propertiesのパス
     * @param eventID Euqios Event ID
     * @param ID IDを記録するJob のJobID
     * @return 更新結果 更新に成功した場合にはtrue、失敗した场合にはfalse
     */
    private boolean updateJobEventOptionProperties(
            String eopFilePath, String eventID, String ID) {
        // The whole file is loaded, the new key is added, and the whole set is written back, so
        // existing entries are kept.
        Properties eop = new Properties();
        FileInputStream fis = null;
        FileOutputStream fos = null;
        File eopFile = new File(eopFilePath);

        // An existing regular file is loaded first. An existing path that is not a file, such as a
        // directory, gives false, and a missing path starts from empty properties and is created
        // by the write below.
        if (eopFile.isFile()) {
            try {
                fis = new FileInputStream(eopFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return false;
            }
            try {
                eop.load(fis);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // close処理は失敗しても続ける
                try {
                    // A close failure is only printed and does not undo the load that already
                    // succeeded.
                    if (null != fis) {
                        fis.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                fis = null;
            }
        } else {
            // ファイルではない場合
            if (eopFile.exists()) {
                // 不正なデータがあれば、処理を落とす
                return false;
            }
        }

        // 値を追加する
        eop.setProperty(eventID , ID );

        try {
            // Opening the stream truncates the file. Because the key is the event ID, a repeated
            // event ID overwrites its earlier job ID.
            fos = new FileOutputStream(eopFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        try {
            // With a null comment only Properties.store's own timestamp line comes before the
            // entries.
            eop.store(fos, null);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // close処理は失敗しても続ける
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            fos = null;
        }

        // True only when the optional load and the store both succeeded. A failed close alone does
        // not change the result.
        return true;
    }

    /**
     * Joblistを読み込む
     *
     * @return JobList
     */
    private JobList readJobList() {
        JobList result = null;

        // Built the same way as the properties path in addJobEventOptionProperties, with only the
        // final component different.
        StringBuffer joblistPathBuf = new StringBuffer(FlcConfigMap.getWorkDir());
        joblistPathBuf.append(File.separatorChar);
        joblistPathBuf.append(WorkFolderStructure
                .getSummaryJobPath().replace('/', File.separatorChar));
        joblistPathBuf.append(File.separatorChar);
        joblistPathBuf.append(JobFolderStructure
                .getJoblistXml().replace('/', File.separatorChar));

        File joblistFile = new File(joblistPathBuf.toString());
        XMLManagerForJobList xmlManager = new XMLManagerForJobList();

        try {
            // Any read failure is printed and yields null, which the caller reports as a warning.
            result = (JobList)xmlManager.read(joblistFile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
