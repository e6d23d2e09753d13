/*
 * Carries out incoming JMF commands on the server by handing each one to a job controller, a
 * contents porter, the process-wide event recorder and log reader, or an optional device manager.
 * Most queue-entry methods share one pattern: call the controller, and on FlcJobException log it
 * and turn its reason string into a numeric JmfExecuteException code through
 * throwJmfExeException(FlcJobException); on NullPointerException log it and return the method's
 * default value. Upload failures instead go through throwJmfExeException(Exception, File), which
 * chooses an event by exception type, registers it, then throws a coded exception. Export and
 * cleanup start a background thread and return at once, so their later failures only reach the
 * error log. Both constructors reject a null controller or porter, and only the three-argument one
 * sets the device manager.
 */
package jp.co.pelvalix.equios.server.pjm;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.cfw.chef.GetStatusJMFResults;
import jp.co.pelvalix.egleg.cfw.chef.JobControlException;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobCleanupParams;
import jp.co.pelvalix.egleg.cfw.chef.ProcJobRegisterInfo;
import jp.co.pelvalix.egleg.cfw.chef.ReplaceDocumentInfo;
import jp.co.pelvalix.egleg.cfw.chef.SetDocColorsParams;
import jp.co.pelvalix.egleg.evt.ErrorInfomation;
import jp.co.pelvalix.egleg.evt.EventLogReader;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorder;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.call.JmfExecuteException;
import jp.co.pelvalix.egleg.flc.call.JmfReceiver;
import jp.co.pelvalix.egleg.flc.dev.DeviceManager;
import jp.co.pelvalix.egleg.flc.event.FileEventRecorder;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.flc.ifm.IFMCheckRegisteredFilesException;
import jp.co.pelvalix.egleg.flc.ifm.IFMRemoveLinkItemException;
import jp.co.pelvalix.egleg.flc.ifm.IFMSubmitRegisteredFilesException;
import jp.co.pelvalix.egleg.flc.ifm.InputFileManagerIF;
import jp.co.pelvalix.egleg.flc.pjm.FlcIndicateSender;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobControllerIF;
import jp.co.pelvalix.egleg.flc.pjm.FlcJobException;
import jp.co.pelvalix.egleg.flc.pjr.ScrEventDetailsSignalCreator;
import jp.co.pelvalix.egleg.flc.porter.ContentsPorter;
import jp.co.pelvalix.egleg.jmfrw.part.ScrConditionParams;
import jp.co.pelvalix.egleg.logsearch.reclog.RecordingOutputLog;
import jp.co.pelvalix.egleg.reclog.RecOutputLogCollector;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;
import jp.co.pelvalix.swc.net.http.err.ConflictAtDispatcherException;
import jp.co.pelvalix.swc.net.http.err.DispatcherException;
import jp.co.pelvalix.swc.net.http.err.LastPageImpossibleException;
import jp.co.pelvalix.swc.net.http.err.OutOfBoundsAtDispatcherException;
import jp.co.pelvalix.swc.net.http.err.PageShortageException;
import jp.co.pelvalix.swc.net.http.err.ProcJobPublishingException;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * JMFコマンド実行クラス
 */
public class FlcJmfExecuter extends JmfReceiver {
    /** クラス名。 */
    public static final String CLASS_NAME = "FlcJmfExecuter";
    
    /** PJM */
    private FlcJobControllerIF mFlcJobController = null;
    /** ポーターオブジェクト。 */
    private ContentsPorter mContentsPorter = null;
    /** デバイスマネージャオブジェクト */
    private DeviceManager mDeviceManager = null;

    /** イベント定義キーのソート用比較子 */
    // Orders String[] keys by their first element only. Example: {"B","1"} and {"A","9"} sort
    // as {"A","9"}, {"B","1"}. Null arrays sort first and two nulls compare equal. A non-null
    // array whose first element is null throws NullPointerException. Arrays.sort on objects is
    // stable, so keys with equal first elements keep their input order. This field is set here,
    // so it is available with either constructor.
    private Comparator mEventDefComparator = new Comparator() {
        public int compare(Object o1, Object o2) {
            // Stays 0 when both arguments are null, which is the only case that reaches none of
            // the branches below.
            int result = 0;
            if (null != o1 && null != o2) {
                String s1 = ((String[])o1)[0];
                String s2 = ((String[])o2)[0];
                // String.compareTo compares char values one by one and is case-sensitive, so for
                // example "Z" sorts before "a" and "A10" sorts before "A9".
                result = s1.compareTo(s2);
            } else if (null == o1){
                result = -1;
            } else if (null == o2){
                result = 1;
            }
            return result;
        }
    };
    
    
    /**
     * コンストラクタ
     *
     * @param inFlcJobController    PJMのFlcJobControllerオブジェクト
     * @param inPorter  ポーターオブジェクト
     */
    public FlcJmfExecuter(FlcJobControllerIF inFlcJobController, ContentsPorter inPorter) {
        // The controller is checked before the porter, so when both arguments are null only the
        // controller is named in the log and in the exception.
        if (inFlcJobController != null) {
            mFlcJobController = inFlcJobController;
        } else {
            String errMes = "Called constructor with the invalid parameters in FlcJmfExecuter(), "
                        + "inFlcJobController was null.";
            LoggerHolder.getLogger().warning(
            		new LogMessage(errMes, CLASS_NAME, CLASS_NAME));
            // Logs a warning and then throws NullPointerException, so no instance exists with a
            // null controller or porter; since the class assigns these private fields nowhere
            // else, the "is null" branches in later methods log the other text.
            throw new NullPointerException(errMes);
        }
        if (inPorter != null) {
            // The porter serves the upload methods and hands out the input file manager used by
            // the registered-file methods.
            mContentsPorter = inPorter;
        } else {
            String errMes = "Called constructor with the invalid parameters in FlcJmfExecuter(), "
                        + "inPorter was null.";
            LoggerHolder.getLogger().warning(
            		new LogMessage(errMes, CLASS_NAME, CLASS_NAME));
            throw new NullPointerException(errMes);
        }
    }

    /**
     * 指定されたキューエントリを強制終了させる
     *
     * @param inQueueEntryID  キューエントリID
     * @throws JmfExecuteException  
     *          JMF実行エラーが発生した場合
     */
    public void abortQueueEntry(String inQueueEntryID) throws JmfExecuteException {
        try {
            // Tags the termination request with the string form of FlcIndicateSender.JMFClient as
            // the requesting side.
            mFlcJobController.forcedTerminationProcJob(inQueueEntryID, FlcIndicateSender.JMFClient.toString());
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+abortQueueEntry()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.forcedTerminationProcJob(" + inQueueEntryID
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+abortQueueEntry()", CLASS_NAME));
            // Always throws; for example a reason of "not found" becomes JMF code 105, and an
            // unmatched reason becomes -1.
            throwJmfExeException(e);
        }
    }

    /**
     * サービスエンジンが実行要求側に問い合わせを行い、その回答を返信する
     *
     * @param inEventType  得られたメッセージ種別
     * @param inSelectedOption  回答文字列
     * @throws JmfExecuteException  
     *          JMF実行エラーが発生した場合
     */
    public void chooseEventOption(String inEventType, String inSelectedOption) throws JmfExecuteException {
        try {
            // The answer goes to the process-wide recorder from EventRecorderHolder, keyed by
            // event type, not to the job controller.
            EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();
            eventRecorder.indicateEvent(inEventType,inSelectedOption);
        } catch (NullPointerException npe) {
            String errMes = null;
            // The test is on the controller, which this method does not use, so a null recorder or
            // a failure inside it takes the else branch with the exception's own message.
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+chooseEventOption()", CLASS_NAME));
        } catch (WrongNotifyEventException e) {
            String errMes = "eventRecorder.indicateEvent(" + inEventType
                    + "," + inSelectedOption
                    + ") throw WrongNotifyEventException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+chooseEventOption()", CLASS_NAME));
            // WrongNotifyEventException becomes code -1 directly, without the reason mapping used
            // for job errors.
            throw new JmfExecuteException(-1);
        }
    }

    /**
     * 指定されたキューエントリIDのジョブをエクスポートする。
     * 別スレッドで実行して即リターンのため、事後でのエラーはエラーログに記録される。
     * 
     * @param inEntryID キューエントリID
     * @param inUri URI情報
     * @param inIsOverWrite 上書きするか否かのフラグ
     * @throws JmfExecuteException JMF実行エラーが発生した場合
     */
    public void exportProcJob(final String inEntryID, final String inUri, final boolean inIsOverWrite) throws JmfExecuteException {
        // Checks run on the calling thread, so the caller still gets code 5 for a missing
        // controller and code 201 for a null entry ID or URI before any thread starts.
        if (mFlcJobController == null) {
            throw new JmfExecuteException(5);
        }
        if (inEntryID == null || inUri == null) {
            throw new JmfExecuteException(201);
        }
        
        // A new untracked thread per call; the method returns as soon as it is started, and the
        // export's outcome never reaches the caller. The parameters are final so the anonymous
        // class can read them.
        new Thread() {
            public void run() {
                try {
                    mFlcJobController.exportProcJob(inEntryID, inUri, inIsOverWrite);
                } catch (FlcJobException e) {
                    // Only FlcJobException is caught here and it is logged with its toString; any
                    // unchecked exception ends the thread without a log entry from this class.
                    LoggerHolder.getLogger().error(new LogMessage(
                            "failed : " + e.toString(), "exportProcJob(String, String, boolean)", CLASS_NAME));
                }
            }
        }.start();
    }
    
    /**
     * 指定されたキューエントリをホールドさせる
     *
     * @param inQueueEntryID キューエントリID
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public void holdQueueEntry(String inQueueEntryID) throws JmfExecuteException {
        try {
            // Holding an entry is done with the controller's stopProcJob; errors take the shared
            // log-then-map path.
            mFlcJobController.stopProcJob(inQueueEntryID);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+holdQueueEntry()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.stopProcJob(" + inQueueEntryID
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+holdQueueEntry()", CLASS_NAME));
            throwJmfExeException(e);
        }
    }
    
    /**
     * 指定されたキューエントリをキャンセルさせる
     *
     * @param inQueueEntryID  キューエントリID
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public void cancelQueueEntry(String inQueueEntryID) throws JmfExecuteException {
        try {
            // Cancellation goes to cancelProcJob; a swallowed NullPointerException leaves the call
            // returning normally as if it had worked.
            mFlcJobController.cancelProcJob(inQueueEntryID);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "cancelQueueEntry()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.cancelProcJob(" + inQueueEntryID
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "cancelQueueEntry()", CLASS_NAME));
            throwJmfExeException(e);
        }
    }
    
    /**
     * 指定されたインポートディレクトリからキューエントリをインポート
     *
     * @param inPath  インポートパス 
     * @return  キューエントリID 
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public String importProcJob(String inPath) throws JmfExecuteException {
        try {
            // The controller's queue entry ID is returned straight from inside the try.
            return mFlcJobController.importProcJob(inPath);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+importQueueEntry()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.importProcJob(" + inPath
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+importQueueEntry()", CLASS_NAME));
            throwJmfExeException(e);
        }
        // Reached only after a swallowed NullPointerException, because the FlcJobException branch
        // always throws; the caller then gets the literal "General error" in place of an entry ID.
        return "General error";
    }

    /**
     * 指定されたキューエントリの承認処理
     *
     * @param inQueueEntryIDs 承認するエントリIDリスト
     * @param inApproval 承認/非承認フラグ
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public void notifyApproval(List inQueueEntryIDs, boolean inApproval
                              ) throws JmfExecuteException {
        try {
            // Passes the whole list of entry IDs and the approve or refuse flag in one controller
            // call.
            mFlcJobController.notifyApproval(inQueueEntryIDs, inApproval);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyApproval()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.notifyApproval("
                    + inQueueEntryIDs + "," + inApproval + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyApproval()", CLASS_NAME));
            // The controller's own reason is dropped: a new exception is built from APPROVAL_ERR
            // when approving or REFUSE_ERR when refusing, so the returned code comes from mapping
            // that constant, and stays -1 if it matches none of the mapped reasons.
            if (inApproval) {
                throwJmfExeException(new FlcJobException(JobControlException.APPROVAL_ERR));
            } else {
                throwJmfExeException(new FlcJobException(JobControlException.REFUSE_ERR));
            }
        }
    }

    /**
     * 指定されたキューエントリの承認処理
     *
     * @param inQueueEntryIDs 承認するエントリID
     * @param inTaskID
     * @param inApproval 承認/非承認フラグ
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public void notifyApproval(String inQueueEntryIDs, String inTaskID, boolean inApproval
                               ) throws JmfExecuteException {
        try {
            // Same as the list overload, but for one entry ID together with a task ID.
            mFlcJobController.notifyApproval(inQueueEntryIDs, inTaskID, inApproval);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyApproval()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.notifyApproval("
                    + inQueueEntryIDs + "," + inTaskID + "," + inApproval
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyApproval()", CLASS_NAME));
            // As in the list overload, the error code depends only on the approval flag, not on
            // why the controller failed.
            if (inApproval) {
                throwJmfExeException(new FlcJobException(JobControlException.APPROVAL_ERR));
            } else {
                throwJmfExeException(new FlcJobException(JobControlException.REFUSE_ERR));
            }
        }
    }
    
    /**
     * 指定されたキューエントリの承認処理
     *
     * @param inQueueEntryIDs 承認を取り消すエントリID
     * @param inApproval 承認/非承認フラグ
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public void notifyApproval(String inQueueEntryIDs, boolean inApproval
                               ) throws JmfExecuteException {
        try {
            // Single-entry form without a task ID; errors are mapped the same way by the approval
            // flag.
            mFlcJobController.notifyApproval(inQueueEntryIDs, inApproval);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyApproval()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.notifyApproval("
                            + inQueueEntryIDs + "," + inApproval
                            + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyApproval()", CLASS_NAME));
            if (inApproval) {
                throwJmfExeException(new FlcJobException(JobControlException.APPROVAL_ERR));
            } else {
                throwJmfExeException(new FlcJobException(JobControlException.REFUSE_ERR));
            }
        }
    }

    /**
     * 指定されたタスクを再作業させる
     *
     * @param rerunQueueEntryID  再作業するジョブのキューエントリID
     * @param inTaskID     再作業するタスクID 
     * @param inPriority   新しく設定する優先度
     * @param inResource   INPUTリソース
     * @return  付け替え先となるキューエントリID
     * @throws JmfExecuteException  
     *          JMF実行エラーが発生した場合
     */
    public String redoTask(String rerunQueueEntryID, String inTaskID,
                         String inPriority, String[] inResource) throws JmfExecuteException {
        // Stays null when a NullPointerException is swallowed, so callers can get null back
        // without an exception.
        String result = null;
        try {
            // The priority change runs first; if it throws, the rerun is not attempted, and if the
            // rerun throws afterwards, the new priority stays in place.
            mFlcJobController.changeProcJobPriority(rerunQueueEntryID, inPriority);
            // The controller returns the entry ID the rerun task now belongs to, which is what
            // this method returns.
            result = mFlcJobController.reexecuteTask(rerunQueueEntryID, inTaskID, inResource);

        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+redoTask()", CLASS_NAME));
        } catch (FlcJobException e) {
            // The log text names redoTask and prints inResource by the array's default toString,
            // not its elements, and leaves out the priority.
            String errMes = "mFlcJobController.redoTask(" + rerunQueueEntryID + ","
                    + inTaskID + "," + inResource
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+redoTask()", CLASS_NAME));
            throwJmfExeException(e);
        }
        return result;
    }

    /**
     * 指定されたキューエントリを削除する
     *
     * @param inQueueEntryID 削除キューエントリID
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public void removeQueueEntry(String inQueueEntryID) throws JmfExecuteException {
        try {
            // Removal is done with the controller's deleteProcJob; a FlcJobException is logged and
            // mapped, for example an ACTIVE reason to code 106.
            mFlcJobController.deleteProcJob(inQueueEntryID);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+removeQueueEntry()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.deleteProcJob(" + inQueueEntryID
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+removeQueueEntry()", CLASS_NAME));
            throwJmfExeException(e);
        }
    }

    /**
     * ドキュメント入替を行う
     *
     * @param rerunQueueEntryID  ドキュメント入替を指定したキューエントリID
     * @param replaceInfo        置き換え情報
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public void replaceDocument(String rerunQueueEntryID, ReplaceDocumentInfo replaceInfo)
                           throws JmfExecuteException {
        try {
            mFlcJobController.replaceDocument(rerunQueueEntryID, replaceInfo);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+replaceDocument()", CLASS_NAME));
        } catch (FlcJobException e) {
            // replaceInfo.toString() is called while building this text, so with a null
            // replaceInfo a NullPointerException would leave this catch block in place of the
            // mapped JmfExecuteException.
            String errMes = "mFlcJobController.replaceDocument(" + rerunQueueEntryID + ","
                    + replaceInfo.toString()
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+replaceDocument()", CLASS_NAME));
            throwJmfExeException(e);
        }
    }

    /**
     * 指定されたキューエントリを再開する
     *
     * @param inQueueEntryID 再開キューエントリID
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public void resumeQueueEntry(String inQueueEntryID) throws JmfExecuteException {
        try {
            // Resuming is done with the controller's reopeningProcJob.
            mFlcJobController.reopeningProcJob(inQueueEntryID);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+resumeQueueEntry()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.reopeningProcJob(" + inQueueEntryID
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+resumeQueueEntry()", CLASS_NAME));
            throwJmfExeException(e);
        }
    }

    /**
     * 指定されたキューエントリのプロセス待機順序を変更する
     *
     * @param inQueueEntryID      キューエントリID
     * @param inDeviceID          デバイスID
     * @param inPartName          実行するパーツ名
     * @param inNumberInQueueOrder 移動先のプロセス待機順序
     * @return 変更後のプロセス待機順序
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public int setQueueEntryPosition(String inQueueEntryID, String inDeviceID,
                                      String inPartName, Integer inNumberInQueueOrder
                                     ) throws JmfExecuteException {
        // Returned as -1 when a NullPointerException is swallowed.
        int result = -1;
        try {
            // The target order is passed as its decimal string, for example Integer 3 becomes "3";
            // inDeviceID and inPartName are not used. A null order makes toString throw
            // NullPointerException, which the catch below logs, so -1 is returned.
            result = mFlcJobController.changeProcessPriority(inQueueEntryID, inNumberInQueueOrder.toString());
        
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+setQueueEntryPosition()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes
                    = "mFlcJobController.changeProcessPriority("
                    + inQueueEntryID + "," + inNumberInQueueOrder
                    + ") throw FlcJobException :" + e.getMessage() ;
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+setQueueEntryPosition()", CLASS_NAME));
            throwJmfExeException(e);
        }
        return result;
    }

    /**
     * 指定されたキューエントリの優先度を指定する
     *
     * @param inQueueEntryID      キューエントリID
     * @param inPriority          優先度
     * @return 変更後の優先度
     * @throws JmfExecuteException 
     *          JMF実行エラーが発生した場合
     */
    public int setQueueEntryPriority(String inQueueEntryID, String inPriority
                                      ) throws JmfExecuteException {
        // Returned as -1 when a NullPointerException is swallowed, otherwise the controller's
        // resulting priority.
        int result = -1;
        try {
            // The priority is passed through as the caller's string; any parsing or range check is
            // left to the controller.
            result = mFlcJobController.changeProcJobPriority(inQueueEntryID, inPriority);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+setQueueEntryPriority()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.changeProcJobPriority(" + inQueueEntryID
                    + "," + inPriority + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+setQueueEntryPriority()", CLASS_NAME));
            throwJmfExeException(e);
        }
        return result;
    }

    /**
     * 問い合わせのあったコンテンツをクライアント端末に送る
     *
     * @param inContents 転送するコンテンツ
     * @return 受信時に認めたファイル
     * @throws JmfExecuteException  アップロードチェックエラーが発生した場合
     */
    public File uploadRequest(File inContents)
        throws JmfExecuteException {

        // Stays null only if the porter itself returns null, since every failure ends in a thrown
        // exception.
        File resultFile = null;

        try{
            // Any exception from the porter, checked or not, goes to the file-aware overload,
            // which registers an event and then throws a coded JmfExecuteException.
            resultFile = mContentsPorter.notifyUploadRequested(inContents);
        } catch(Exception e){
            throwJmfExeException(e , inContents);
        }

        return resultFile;
    }

    /**
     * 受信ファイルを格納場所に移動する
     *
     * @param inContents 受信ファイル
     * @param inDestination 受信ファイルの転送先
     * @param inTransferMode 転送モード(First/Retry等)
     * @throws JmfExecuteException 
     *            JMFRequestで実行結果EngleException指定時、ファイル転送が失敗した場合
     *            JMF実行エラーが発生した場合
     * @throws ProcJobPublishingException 
     *          JMFRequestの実行結果EngleException指定時、
     *          素材審査中にエラーが発生した場合かつ転送モードが"First"or"Retry"の場合
     */
    public void uploadCompleted(File inContents, File inDestination,
                                 String inTransferMode ) 
            throws JmfExecuteException, ProcJobPublishingException {

        try{
            mContentsPorter.notifyUploadCompleted(inContents, inDestination, inTransferMode);
        } catch(ProcJobPublishingException spe){
            // For transfer modes "First" and "Retry" the publishing exception is rethrown
            // unchanged; any other mode, including null since equals is called on the literal,
            // takes the event-and-code path instead.
            if("First".equals(inTransferMode) ||
               "Retry".equals(inTransferMode)
            ){
                throw spe;
            }
            throwJmfExeException(spe, inContents);
        } catch(Exception e){
            // Every other exception, including unchecked ones, is mapped by type in
            // throwJmfExeException(Exception, File).
            throwJmfExeException(e, inContents);
        }
    }

    /**
     * アップロード失敗した場合のファイル処理を行う
     *
     * @param inContents 
     * @param inDestination 
     * @throws JmfExecuteException 
     */
    public void uploadFailed(File inContents, File inDestination) throws JmfExecuteException {
        // No catch here, so any unchecked exception from the porter passes straight to the caller.
        mContentsPorter.notifyUploadFailed(inContents, inDestination);
    }

    /**
     * 指定エラーイベントを通知する
     *
     * @param inErrorType : String エラー種別
     * @param inErrorCode : String エラーコード
     * @param inAddInfo : String[] 付加情報
     * @param inMessage : String エラーイベントメッセージ
     * @param inOtherInfo : String 補足情報
     * @param inTerminationCode : int 終了方法
     * @throws JmfExecuteException 
     */
    public void notifyEvent(String inErrorType, String inErrorCode, String[] inAddInfo, 
                            String inMessage, String inOtherInfo, int inTerminationCode)
        throws JmfExecuteException {

        // The error type becomes the error class, the error code the info field, and the
        // termination code the unique code.
        SimpleErrorInfo info = new SimpleErrorInfo();
        info.setErrorClass(inErrorType);
        info.setInfo(inErrorCode);
        info.setUniqueCode(inTerminationCode);

        // Optional texts are set only when non-empty, so null and "" are treated alike and leave
        // the info's defaults in place.
        if(null!=inOtherInfo && 0<inOtherInfo.length()){
            info.setOther(inOtherInfo);
        }
        if(null!=inMessage && 0<inMessage.length()){
            info.setMessage(inMessage);
        }

        // An empty additional-info array is skipped in the same way as null.
        if(null!=inAddInfo && 0<inAddInfo.length){
            info.setAdditionalMessage(inAddInfo);
        }

        // Both the message and its origin are tagged "Control", the same tag used by the upload
        // error events.
        FlcEventMessage messageInfo = FlcEventMessage.createEventMessage(info, "Control");
        EventOriginInfo originInfo = new EventOriginInfo();
        originInfo.setErrorType("Control");
        
        EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();
        try {
            // The second argument is passed as null; a WrongNotifyEventException is only logged,
            // so this method does not throw JmfExecuteException in any path shown.
            eventRecorder.registerEvent(messageInfo, null, originInfo);
        } catch(WrongNotifyEventException e) {
            String errMes = "Failed to register event("+inErrorType+","+inErrorCode+","+inTerminationCode+")";
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyEvent()", CLASS_NAME));
        }
    }
    
    /**
     * 指定 EQUIOS ジョブエラーイベントを通知する
     *
     * @param inErrorType 
     * @param inErrorCode 
     * @param inAddInfo 
     * @param inButton 
     * @param inMessage 
     * @param inOtherInfo 
     * @param inTerminationCode 
     * @param inJobID 
     * @param inJobName 
     * @param inJobType 
     * @param inJobOperator 
     * @param inJobTarget 
     * @param inDestination 
     * @throws JmfExecuteException 
     */
    public void notifyEquiosJobEvent(String inErrorType, String inErrorCode, String[] inAddInfo, String[] inButton,
                            String inMessage, String inOtherInfo, int inTerminationCode,
                            String inJobID, String inJobName, String inJobType, String inJobOperator, String inJobTarget, String inDestination)
        throws JmfExecuteException {

        // Fills the same info fields as notifyEvent, plus buttons and job details on the origin.
        SimpleErrorInfo info = new SimpleErrorInfo();
        info.setErrorClass(inErrorType);
        info.setInfo(inErrorCode);
        info.setUniqueCode(inTerminationCode);

        if(null!=inOtherInfo && 0<inOtherInfo.length()){
            info.setOther(inOtherInfo);
        }

        if(null!=inAddInfo && 0<inAddInfo.length){
            info.setAdditionalMessage(inAddInfo);
        }

        // Buttons are numbered from 1, for example {"OK","Cancel"} sets button 1 to "OK" and
        // button 2 to "Cancel"; an empty array sets none and null elements are passed on as they
        // are.
        if (null!=inButton) {
            for (int i = 0; i < inButton.length; i++) {
                info.setBottunString(i+1, inButton[i]);
            }
        }

        if (null!=inMessage && 0 < inMessage.length()) {
            info.setMessage(inMessage);
        }
        // The message and origin are tagged "EQUIOSJob" here instead of "Control".
        FlcEventMessage messageInfo = FlcEventMessage.createEventMessage(info, "EQUIOSJob");

        EventOriginInfo originInfo = new EventOriginInfo();
        originInfo.setErrorType("EQUIOSJob");
        originInfo.setEquiosJobID(inJobID);
        originInfo.setEquiosJobName(inJobName);
        // The job type argument is stored as the job root on the origin; inDestination is not
        // stored but used only as the send target below.
        originInfo.setEquiosJobRoot(inJobType);
        originInfo.setEquiosJobOperator(inJobOperator);
        originInfo.setEquiosJobTarget(inJobTarget);
        
        // Stays null if registration fails.
        String resultKeyVal = null;
        EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();
        try {
            // The recorder returns the key of the stored event, which is then carried in the
            // signal.
            resultKeyVal = eventRecorder.registerEquiosJobEvent(messageInfo, originInfo);
        } catch(WrongNotifyEventException e) {
            String errMes = "Failed to register EquiosJobevent("+inErrorType+","+inErrorCode+","+inTerminationCode+")";
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyEquiosJobEvent()", CLASS_NAME));
        }
        
        // Runs even when registration failed, so the signal may be built with a null key; the send
        // happens on the calling thread, as no thread is started here.
        notifyScrEventDetailsAsync(resultKeyVal, messageInfo, originInfo, inDestination);
    }

    /**
     * Builds a signal from this server's configured IP address, the event key, origin and message,
     * and posts it with PlayClient to the destination URL.
     */
    private void notifyScrEventDetailsAsync(String inKeyVal, EventMessage eventMessage,
            EventOriginInfo orizinInfo, String inDestinationUrl) {
        
        String ip = FlcConfigMap.getIPAdress();
        
        ScrEventDetailsSignalCreator creator = new ScrEventDetailsSignalCreator();
        String signalStr = creator.makeSignal(ip, inKeyVal, orizinInfo, eventMessage);
        // A null signal from the creator means nothing is sent.
        if (null != signalStr){
            try {
                // Protocol and connection failures are only logged; any other exception from the
                // send reaches the caller.
                PlayClient.send(signalStr, inDestinationUrl);
            } catch (ProtocolException pe) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "Catch ProtocolException Error." + pe.getMessage(), "notifyScrEventDetailsAsync", CLASS_NAME));
            } catch (ConnectException ce) {
                LoggerHolder.getLogger().error(new LogMessage(
                        "Catch ProtocolException Error." + ce.getMessage(), "notifyScrEventDetailsAsync", CLASS_NAME));
            }
        }
    }

    /**
     * 指定タスクイベントを通知する
     *
     * @param inErrorType プロセス・デバイス種別
     * @param inErrorCode プロセス・スリップコード
     * @param inAddInfo 付加情報
     * @param inTerminationCode 終了方法
     * @param inJobID 
     * @param inTaskID 
     * @throws JmfExecuteException  
     */
    public void notifyTaskEvent(String inErrorType, String inErrorCode, String[] inAddInfo, int inTerminationCode,
                                String inJobID, String inTaskID)
        throws JmfExecuteException {
      
        // Only the type, code, termination code and additional info are used here; there is no
        // message or other text for task events.
        SimpleErrorInfo info = new SimpleErrorInfo();
        info.setErrorClass(inErrorType);
        info.setInfo(inErrorCode);
        info.setUniqueCode(inTerminationCode);

        if(null!=inAddInfo && 0<inAddInfo.length){
            info.setAdditionalMessage(inAddInfo);
        }

        // Task events are tagged "Task" and set to status "Valid" before registration.
        FlcEventMessage messageInfo = FlcEventMessage.createEventMessage(info, "Task");
        messageInfo.setStatus("Valid");

        try {
            // Unlike the other notify methods, this one registers through the controller with the
            // job and task IDs, and a null controller would throw NullPointerException out of this
            // method.
            mFlcJobController.registerTaskEvent(inJobID, inTaskID, messageInfo, null);
        } catch(WrongNotifyEventException e) {
            String errMes = "Failed to register Task event("+inErrorType+","+inErrorCode+","+inTerminationCode+","+inTaskID+")";
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+notifyTaskEvent()", CLASS_NAME));
        }

    }
  
    /**
     * JMFRequesterから受け取ったキューエントリを登録する
     *
     * @param inQueueEntry 登録するキューエントリ情報
     * @return 登録したキューエントリID
     * @throws JmfExecuteException 
     */
    public String submitQueueEntry(ProcJobRegisterInfo inQueueEntry)
        throws JmfExecuteException {

        String queueID = null ;

        try{
            // The controller parses and registers the submitted entry and returns its new queue
            // entry ID.
            queueID = mFlcJobController.submitJDF(inQueueEntry);

        } catch(Exception e){
            // Any failure, including a NullPointerException, becomes code 1 with no log entry, and
            // the original exception is not kept.
            throw new JmfExecuteException(1);
        }

        return queueID;
    }

    /**
     * 指定されたジョブのタスクを中断状態にする
     *
     * @param rerunQueueEntryID キューエントリID
     * @param task 中断したいのタスク
     * @return 中断したキューエントリID(一部分割される場合があるため)
     * @throws JmfExecuteException 
     */
    public List holdQueueEntryPart(String rerunQueueEntryID, List task)
                                throws JmfExecuteException {
        // Stays null when a NullPointerException is swallowed.
        List result = null;
        try {
            // The controller may split the entry, so it returns a list of the resulting entry IDs
            // rather than one ID.
            result = mFlcJobController.holdTask(rerunQueueEntryID, task);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+holdQueueEntryPart()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.holdTask(" + rerunQueueEntryID
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+holdQueueEntryPart()", CLASS_NAME));
            throwJmfExeException(e);
        }
        return result;
    }

    /**
     * 指定されたジョブのタスクを再開状態にする
     *
     * @param rerunQueueEntryID キューエントリID
     * @param task 再開したいタスク
     * @return 再開したキューエントリID(一部分割される場合があるため)
     * @throws JmfExecuteException 
     */
    public List resumeQueueEntryPart(String rerunQueueEntryID, List task)
                                throws JmfExecuteException {
        List result = null;
        try {
            // Mirrors holdQueueEntryPart: the returned list holds the entry IDs after any split,
            // or null after a swallowed NullPointerException.
            result = mFlcJobController.resumeTask(rerunQueueEntryID, task);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
                npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+resumeQueueEntryPart()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.resumeTask(" + rerunQueueEntryID
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+resumeQueueEntryPart()", CLASS_NAME));
            throwJmfExeException(e);
        }
        return result;
    }

    /**
     * キューエントリをロックする
     *
     * @param inQueueEntryID キューエントリID
     * @param inLockOwner ロック情報
     * @return ロックしたキューエントリのステータス
     * @throws JmfExecuteException 
     */
    public String lockQueueEntry(String inQueueEntryID, String inLockOwner) throws JmfExecuteException {
        String result = null;
        try {
            // The controller records the lock owner for the entry; failures are mapped through the
            // reason table.
            mFlcJobController.lockProcJob(inQueueEntryID, inLockOwner);
            // The status string is fixed here and not read back from the controller: "Locked"
            // after a successful call, null after a swallowed NullPointerException.
            result = "Locked";
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+lockQueueEntry()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.lockQueueEntry(" + inQueueEntryID
                    + "," + inLockOwner
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+lockQueueEntry()", CLASS_NAME));
            throwJmfExeException(e);
        }
        return result;
    }
    
    /**
     * キューエントリをアンロックする
     *
     * @param inQueueEntryID キューエントリID
     * @param inLockOwner ロック情報
     * @return キューエントリのステータス
     * @throws JmfExecuteException 
     */
    public String unlockQueueEntry(String inQueueEntryID, String inLockOwner) throws JmfExecuteException {

        String result = null;
        try {
            // The same owner string as for locking is passed to release the lock.
            mFlcJobController.unlockProcJob(inQueueEntryID, inLockOwner);
            // Always "Waiting" on success, whatever state the entry was in before it was locked.
            result = "Waiting";
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+unlockQueueEntry()", CLASS_NAME));
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.unlockQueueEntry(" + inQueueEntryID
                    + "," + inLockOwner
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+unlockQueueEntry()", CLASS_NAME));
            throwJmfExeException(e);
        }
        return result;
    }
    
    /**
     * キューエントリのリソースを更新する
     *
     * @param inQueueEntryID 更新キューエントリID
     * @param inRescources 更新リソース
     * @return 更新されたリソース
     * @throws JmfExecuteException 
     */
    public String[] updateResource(String inQueueEntryID, String[] inRescources ) throws JmfExecuteException {

        String[] result = null;
        try {
            // The controller edits the entry's ticket with the given resources and returns the
            // resources as updated.
            result = mFlcJobController.editProcJobTicket(inQueueEntryID, inRescources);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+updateResource()", CLASS_NAME));
        } catch (FlcJobException e) {
            // The log text prints the resource array by its default toString, not its elements.
            String errMes = "mFlcJobController.updateResource(" + inQueueEntryID
                    + "," + inRescources
                    + ") throw FlcJobException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+updateResource()", CLASS_NAME));
            throwJmfExeException(e);
        }
        return result;
    }

    /**
     * 指定ホットフォルダの登録ファイルリストを返す
     *
     * @param inHotFolder ホットフォルダ
     * @param inConditions 付加条件
     * @return 登録ファイルリスト
     * @throws JmfExecuteException  
     */
    public File checkRegisteredFiles(File inHotFolder, File inConditions ) throws JmfExecuteException {
        InputFileManagerIF inputFileManager = null;
        File result = null;
        try {
            // The manager is fetched from the porter on each call and not cached in this class.
            inputFileManager = mContentsPorter.getInputFileManager();
            result = inputFileManager.checkRegisteredFiles(inHotFolder, inConditions);
        } catch (NullPointerException e) {
            String errMes = null;
            if(null==mContentsPorter){
                errMes = "mContentsPorter is null.";
            } else if(null==inputFileManager){
                errMes = "mContentsPorter#getInputFileManager returned null.";
            } else {
                //予期しないエラー
                throw e;
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+checkRegisteredFiles()", CLASS_NAME));
        } catch (IFMCheckRegisteredFilesException e) {
            String errMes = "InputFileManger.checkRegisteredFiles("
                    + e.getHotFolder() + "," + e.getRegisteredFilesList()
                    + ") throw IFMCheckRegisteredFilesException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+checkRegisteredFiles()", CLASS_NAME));
            // The manager's exception carries its own JMF return code, which is passed on as it
            // is.
            throw new JmfExecuteException(e.getJMFReturnCode());
        } catch (Exception e) {
            String errMes = "InputFileManger.checkRegisteredFiles("
                    + inHotFolder + "," + inConditions
                    + ") throw Exception :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+checkRegisteredFiles()", CLASS_NAME));
            // Any other exception becomes code 1 after logging.
            throw new JmfExecuteException(1);
        }
        return result;
    }

    /**
     * 登録ファイルリストからキューエントリを生成する
     *
     * @param inRegisteredFiles 登録ファイルリスト
     * @param inCandidateFiles 候補ファイルリスト
     * @param inPriority 優先度
     * @param inParamSets パラメータセット
     * @throws JmfExecuteException 
     */
    public void submitRegisteredFiles(File inRegisteredFiles, File inCandidateFiles, int inPriority, String inParamSets)
        throws JmfExecuteException {
        InputFileManagerIF inputFileManager = null;
        try {
            inputFileManager = mContentsPorter.getInputFileManager();
            // Priority and parameter sets go to the manager unchanged; this class applies no range
            // check.
            inputFileManager.submitRegisteredFiles(inRegisteredFiles, inCandidateFiles, inPriority, inParamSets);
        } catch (NullPointerException e) {
            String errMes = null;
            if(null==mContentsPorter){
                errMes = "mContentsPorter is null.";
            } else if(null==inputFileManager){
                errMes = "mContentsPorter#getInputFileManager returned null.";
            } else {
                //予期しないエラー
                throw e;
            }
            // Only reached for a null porter or manager; the method then returns normally after
            // logging.
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+submitRegisteredFiles()", CLASS_NAME));
        } catch (IFMSubmitRegisteredFilesException e) {
            String errMes = "InputFileManger.submitRegisteredFiles("
                    + e.getHotFolder() + "," + e.getCandidateFilesList() + "," + e.getPriority()
                    + ") throw IFMSubmitRegisteredFilesException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+submitRegisteredFiles()", CLASS_NAME));
            // The specific exception must be caught before Exception so that its own return code
            // is kept.
            throw new JmfExecuteException(e.getJMFReturnCode());
        } catch (Exception e) {
            String errMes = "InputFileManger.submitRegisteredFiles("
                    + inRegisteredFiles + "," + inCandidateFiles + "," + inPriority
                    + ") throw Exception :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+submitRegisteredFiles()", CLASS_NAME));
            throw new JmfExecuteException(1);
        }
    }

    /**
     * 登録ファイルリストに登録されたファイルのリンク指定を解除する
     * 
     * @param inCandidateFiles 削除する候補ファイル
     * @throws JmfExecuteException
     */
    public void removeLinkItem(String inCandidateFiles) throws JmfExecuteException {
        InputFileManagerIF inputFileManager = null;

        try {
            inputFileManager = mContentsPorter.getInputFileManager();
            // Same lookup and error pattern as checkRegisteredFiles, with the item given as a
            // string.
            inputFileManager.removeLinkItem(inCandidateFiles);
        } catch (NullPointerException e) {
            String errMes = null;
            if(null==mContentsPorter){
                errMes = "mContentsPorter is null.";
            } else if(null==inputFileManager){
                errMes = "mContentsPorter#getInputFileManager returned null.";
            } else {
                //予期しないエラー
                throw e;
            }
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+removeLinkItem()", CLASS_NAME));
        } catch (IFMRemoveLinkItemException e) {
            String errMes = "InputFileManger.removeLinkItem("
                    + e.getItemID()
                    + ") throw IFMRemoveLinkItemException :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+removeLinkItem()", CLASS_NAME));
            // The JMF code comes from the manager's exception; the log shows its item ID rather
            // than the argument.
            throw new JmfExecuteException(e.getJMFReturnCode());
        } catch (Exception e) {
            String errMes = "InputFileManger.removeLinkItem("
                    + inCandidateFiles
                    + ") throw Exception :" + e.getMessage();
            LoggerHolder.getLogger().error(new LogMessage(errMes, "+removeLinkItem()", CLASS_NAME));
            throw new JmfExecuteException(1);
        }
    }

    /**
     * 指定ジョブのクリーンアップを行う。 別スレッドで実行して即リターンのため、事後でのエラーはエラーログに記録される。
     * 
     * @param inEntryID クリーンア処理の対象キューエントリID
     * @param inParams クリーンア処理のオプション指定
     * @throws JmfExecuteException
     *             クリーンア終了後に通知するエラー情報
     */
    public void cleanupQueueEntry(final String inEntryID, 
                                  final ProcJobCleanupParams inParams) throws JmfExecuteException {
        
        // Logs at verbose level on every call, before any check, with the entry ID and the params'
        // toString.
        LoggerHolder.getLogger().verbose(
            new LogMessage("Not Implement inEntryID: " + inEntryID + ", ProcJobCleanupParams: " + inParams,
                           "cleanupQueueEntry", CLASS_NAME)
        );

        // Checks run on the calling thread: code 5 for a missing controller, 201 for a null entry
        // ID or null params.
        if (mFlcJobController == null) {
            throw new JmfExecuteException(5);
        }
        if (inEntryID == null || inParams == null) {
            throw new JmfExecuteException(201);
        }
        
        // Starts an untracked thread and returns at once, so the caller never sees the cleanup's
        // outcome.
        new Thread(){
            public void run() {
                try {
                    // The third argument is always false from this entry point.
                    mFlcJobController.cleanupProcJob(inEntryID, inParams, false);
                } catch (NullPointerException npe) {
                    String errMes = null;
                    if (mFlcJobController == null) {
                        errMes = "mFlcJobController is null.";
                    } else {
                        errMes = "Catch NullPointerException : " + npe.getMessage();
                    }
                    LoggerHolder.getLogger().error(
                        new LogMessage(errMes, "cleanupQueueEntry()", CLASS_NAME));
                } catch (FlcJobException e) {
                    // The log lists the three delete flags read from the params and the JMFClient
                    // sender name.
                    String errMes = "mFlcJobController.cleanupProcJob("
                                    + inEntryID + ","  //キューエントリID
                                    + inParams.getDeleteInput() + ","  //インプットファイル削除フラグ
                                    + inParams.getDeleteTemporary() + ","  //テンポラリーファイル削除フラグ
                                    + inParams.getDeleteDotTIFF() + "," //DOT-tiff ファイル削除フラグ
                                    + FlcIndicateSender.JMFClient.toString() + ") throw FlcJobException :" //制御元
                                    + e.getMessage();

                    LoggerHolder.getLogger().error(
                        new LogMessage(errMes, "cleanupQueueEntry()", CLASS_NAME));
                }
            }
        }.start();
    }

    /**
     * 指定ジョブの原版色情報の設定を行う。
     * 
     * @param inDocColorsParams 原版色情報の設定パラメータ
     * @exception JmfExecuteException 原版色情報の設定に失敗した場合に発生する
     */
    public void setDocumentColors(SetDocColorsParams inDocColorsParams) throws JmfExecuteException {
        
        // The start debug line is written on every call; the end line only after success.
        LoggerHolder.getLogger().debug(new LogMessage("-- start --", "setDocumentColors()", CLASS_NAME));

        if (mFlcJobController == null) {
            throw new JmfExecuteException(5);
        }
        // All four fields must be non-null or code 201 is thrown; a null inDocColorsParams itself
        // throws NullPointerException here, before the try.
        if (inDocColorsParams.getProcJobID() == null
                || inDocColorsParams.getRunListID() == null
                || inDocColorsParams.getOrder() == null
                || inDocColorsParams.getColorList() == null) {
            throw new JmfExecuteException(201);
        }
        
        try {
            mFlcJobController.setDocumentColors(inDocColorsParams);
        } catch (NullPointerException npe) {
            String errMes = null;
            if (mFlcJobController == null) {
                errMes = "mFlcJobController is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
            }
            LoggerHolder.getLogger().warning(
                    new LogMessage(errMes, "setDocumentColors()", CLASS_NAME));
            // Unlike the queue-entry methods, a NullPointerException here becomes code -1 instead
            // of being swallowed.
            throw new JmfExecuteException(-1);
        } catch (FlcJobException e) {
            String errMes = "mFlcJobController.setDocumentColors("
                    + inDocColorsParams.getProcJobID() +","           //キューエントリID
                    + inDocColorsParams.getColorList() //原版色情報
                    + " throw FlcJobException :"
                    + e.getMessage();
            LoggerHolder.getLogger().warning(
                    new LogMessage(errMes, "setDocumentColors()", CLASS_NAME));
            // The code comes from the exception's own getSetDocColorsErrorCode, not from the
            // reason mapping.
            throw new JmfExecuteException(e.getSetDocColorsErrorCode());
        }
        
        LoggerHolder.getLogger().debug(new LogMessage("-- end --", "setDocumentColors()", CLASS_NAME));
    }

    /**
     * インデックスからエラーイベント情報を削除する
     * @param inIDList エラーイベント情報格納キーリスト
     * @throws JmfExecuteException JMF実行エラー
     */
    public void removeErrorEventFromIndex(String[] inIDList) throws JmfExecuteException {
        LoggerHolder.getLogger().debug(new LogMessage("-- start --", "removeErrorEventFromIndex(String[])", CLASS_NAME));
        
        // The cast needs the holder's recorder to be a FileEventRecorder or null; any other type
        // throws ClassCastException, and null makes the method do nothing.
        FileEventRecorder eventRecorder = (FileEventRecorder) EventRecorderHolder.getEventRecoder();
        if(null!=eventRecorder){
            try {
                eventRecorder.removeErrorEventFromIndex(inIDList);
            } catch(WrongNotifyEventException e) {
                // A failure to remove becomes code -1; the end debug line is then not written.
                throw new JmfExecuteException(-1);
            }
        }

        LoggerHolder.getLogger().debug(new LogMessage("-- end --", "removeErrorEventFromIndex(String[])", CLASS_NAME));
    }

    /**
     * ログから検索されたエラーイベント情報を取得する
     *
     * @param inKeyList エラーイベント情報格納キーリスト
     * @param inLongKeyName ログ検索に用いるキー名
     * @param inUseIndex インデックスを利用するか否か
     * @return イベントログから取得されたログ情報リスト
     * @throws JmfExecuteException JMF実行エラー
     */
    public List getEventDatails(List inKeyList, String inLongKeyName, boolean inUseIndex) 
        throws JmfExecuteException {
        LoggerHolder.getLogger().debug(new LogMessage("-- start --", "getEventDatails()", CLASS_NAME));
        
        // Never null: an empty key list gives an empty result.
        List resultList = new ArrayList();
        
        // The controller must be set, giving code 5 otherwise, though the lookup below uses only
        // the log reader.
        if(null==mFlcJobController){
            throw new JmfExecuteException(5);
        }

        // A null key list or a missing reader gives code 201; the reader is fetched again just
        // below.
        if( inKeyList==null 
            || null==EventRecorderHolder.getEventLogReader()
        ){
            throw new JmfExecuteException(201);
        }

        EventLogReader reader = EventRecorderHolder.getEventLogReader();

        // The two modes expect different list contents: with the index each element is a String[]
        // whose first element is the sort key, without it each element is a single String.
        if(inUseIndex){
            // toArray sizes a new String[][] to the list; an element that is not a String[] throws
            // ArrayStoreException.
            String[][] keyAry = (String[][]) inKeyList.toArray(new String[0][0]);
            //インデックス利用のときは比較子でソートしたキーを利用する
            Arrays.sort(keyAry, mEventDefComparator);
            // The keys go to the reader in one call after sorting, for example {"B",...},{"A",...}
            // is passed as {"A",...},{"B",...}.
            ErrorInfomation[] errInfoAry = reader.getEventInfoDirect(keyAry, inLongKeyName);
            // A null array from the reader leaves the result empty.
            if(null!=errInfoAry){
                resultList.addAll(Arrays.asList(errInfoAry));
            }
        } else {
            // One lookup per key; keys with no event are skipped, so the result can be shorter
            // than the input and positions need not line up.
            for(int inx=0; inx<inKeyList.size(); inx++){
                ErrorInfomation errInfo = reader.getEventInfo((String)inKeyList.get(inx), inLongKeyName);
                if(null!=errInfo){
                    resultList.add(errInfo);
                }
            }
        }

        LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getEventDatails()", CLASS_NAME));
        return resultList;
    }
    
    /**
     * 指定されたキューエントリのイベント情報取得処理
     * 
     * @param queueEntryIds 検索キーとなるキューエントリIDのリスト
     * @return エントリID:エントリメッセージ・エントリメッセージ詳細のMap
     *         主キー(key)にはRawなキューエントリIDが詰まっていること
     * @throws JmfExecuteException JMF処理実行中に例外が発生するとスローする
     */
    public Map getQueueEntryEventDetails(List queueEntryIds) throws JmfExecuteException {
        LoggerHolder.getLogger().debug(new LogMessage("-- start --", "getQueueEntryEventDetails(List)", CLASS_NAME));
        
        // Keyed by the raw queue entry ID as given in the input list.
        Map resultMap = new HashMap();
        
        if(null==mFlcJobController){
            throw new JmfExecuteException(5);
        }

        // The same checks as getEventDatails, which repeats them again for each entry below.
        if( queueEntryIds==null 
            || null==EventRecorderHolder.getEventLogReader()
        ){
            throw new JmfExecuteException(201);
        }

        String queueEntryId = null;
        List eventIdList = null, eventDetailList = null;
        for (int i = 0; i < queueEntryIds.size(); i++) {
            queueEntryId = (String) queueEntryIds.get(i);
            try {
                // The controller supplies the entry's event IDs, which are then read in per-key
                // mode, so each ID must be a String.
                eventIdList = mFlcJobController.getEventList(queueEntryId);
                // If the controller returns a null list, getEventDatails throws code 201, which is
                // not caught here and ends the whole method; otherwise the result is non-null, so
                // each entry that did not fail gets a key, even with an empty list.
                eventDetailList = getEventDatails(eventIdList, null, false);
                if (eventDetailList != null) {
                    // A repeated entry ID is looked up again and overwrites its earlier value.
                    resultMap.put(queueEntryId, eventDetailList);
                }
            } catch (FlcJobException e) {
                // A FlcJobException for one entry is logged as a warning and that entry is left
                // out; the others are still processed.
                LoggerHolder.getLogger().warning(new LogMessage(
                                 "eventdatail get failed.  e : " + e, 
                                 "getQueueEntryEventDetails(List)", CLASS_NAME));
                continue;
            }
        }
        return resultMap;
    }
    
    /**
     * マシンパワー表示取得
     * @return マシンパワーを表示すするためのJDF
     */
    public String getLoadBalancingStatus() throws JmfExecuteException {
        LoggerHolder.getLogger().debug(new LogMessage("-- start --", "getLoadBalancingStatus()", CLASS_NAME));

        String result = null;
        // Returns whatever string the controller builds; there is no catch, so its unchecked
        // exceptions reach the caller.
        if(null!=mFlcJobController){
            result = mFlcJobController.getLoadBalancingStatus();
        } else {
            throw new JmfExecuteException(5);
        }

        LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getLoadBalancingStatus()", CLASS_NAME));
        return result;
    }

    /**
     * 印刷出力機器毎のログを取得する
     *
     * @param inDevID デバイスID
     * @param inDevType デバイス種別
     * @param inStartDate 取得開始日
     * @param inEndDate 取得終了日
     * @param inNumber 取得件数
     * @return 印刷出力機器毎のログ
     * @throws JmfExecuteException 
     */
    public RecordingOutputLog getRecordingOutputLog(String inDevID, String inDevType, 
                                           Date inStartDate, Date inEndDate, Integer inNumber)
        throws JmfExecuteException {

        LoggerHolder.getLogger().debug(new LogMessage("-- start --", "getRecordingOutputLog()", CLASS_NAME));

        RecordingOutputLog result = null;
        
        // A new collector for the device ID and type on each call.
        RecOutputLogCollector collector = new RecOutputLogCollector(inDevID, inDevType);
        
        // A false result from the collector becomes code 2; the dates and count are passed to it
        // without checks here.
        if(collector.makeRecordingOutputLog(inStartDate, inEndDate, inNumber)){
            result = collector.getRecordingOutputLog();
        } else {
            throw new JmfExecuteException(2);
        }

        LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getRecordingOutputLog()", CLASS_NAME));
        return result;
    }

    /**
     * 指定されたキューエントリのステータス取得処理
     * 
     * @param inIDArray ステータス確認対象のID配列
     * @return ステータス取得結果
     * @throws JmfExecuteException
     *             制御処理中に例外が発生するとスローされる
     */
    public GetStatusJMFResults getProcJobStatusJMF( String[] inIDArray ) throws JmfExecuteException {
        LoggerHolder.getLogger().debug(new LogMessage("-- start --", "getProcJobStatusJMF(String[])", CLASS_NAME));

        GetStatusJMFResults results = null;

        try {
            // This code-5 exception is not a FlcJobException, so it passes the catch below
            // unchanged.
            if (mFlcJobController == null) {
                throw new JmfExecuteException(5);
            }
            results = mFlcJobController.getProcJobStatusJMF(inIDArray);
        } catch (FlcJobException e) {
            // Status failures use the same reason-to-code mapping as the other queue-entry
            // methods.
            throwJmfExeException(e);
        }

        LoggerHolder.getLogger().debug(new LogMessage("-- end --", "getProcJobStatusJMF(String[])", CLASS_NAME));

        return results;
    }

    /**
     * 例外に応じたエラーイベントを登録し、JmfExecuteExceptionを投げる。
     */
    private void throwJmfExeException(Exception e, File file) throws JmfExecuteException {
        // Every path ends by throwing a JmfExecuteException; before that an event naming the file
        // is registered with the "Control" origin.
        EventOriginInfo originInfo = new EventOriginInfo();
        FlcEventMessage socketMessage = null;
        originInfo.setErrorType("Control");
        int returnCode = -1;

        // file.toString() runs first, so a null file throws NullPointerException before any
        // mapping or event.
        String[] fileStrs = new String[] { file.toString() };
        // The first matching test wins, so a DispatcherException subtype not named in the first
        // two tests falls to the DispatcherException branch with code 101.
        if (e instanceof ConflictAtDispatcherException) {//Register時点でRunListノード重複時
            returnCode = 200;
            socketMessage
                    = FlcEventMessage.createEventMessage(
                        null, null, "EG_FlowCenterEvent.txt", "3", "Control", fileStrs);
        } else if (e instanceof OutOfBoundsAtDispatcherException) {//PreView時点でページネーションもどき例外が発生
            returnCode = 200;
            socketMessage
                    = FlcEventMessage.createEventMessage(
                        null, null, "EG_FlowCenterEvent.txt", "4", "Control", fileStrs);
        } else if (e instanceof DispatcherException) {//その他ページネーションもどき例外が発生（ページネーションエラーとして処理）
            returnCode = 101;
            socketMessage
                    = FlcEventMessage.createEventMessage(
                        null, null, "EG_FlowCenterEvent.txt", "5", "Control", fileStrs);
        } else if(e instanceof PageShortageException){
            returnCode = 200;
            socketMessage
                    = FlcEventMessage.createEventMessage(
                        null, null, "EG_FlowCenterEvent.txt", "39", "Control", fileStrs);
        } else if(e instanceof LastPageImpossibleException){
            returnCode = 200;
            socketMessage
                = FlcEventMessage.createEventMessage(
                    null, null, "EG_FlowCenterEvent.txt", "40", "Control", fileStrs);
        } else {
            // Any other exception gets code -1, a warning naming the absolute file path, and a
            // stack trace on standard error.
            returnCode = -1;
            String errMsg = "Catch Exception. exception: " + e.toString()
                + ", file: " + file.getAbsolutePath();
            LoggerHolder.getLogger().warning(
                new LogMessage(errMsg, "throwJmfExeException", CLASS_NAME));
            e.printStackTrace();
            socketMessage
                    = FlcEventMessage.createEventMessage(
                        null, null, "EG_FlowCenterEvent.txt", "6", "Control", fileStrs);
        }

        EventRecorder eventRecorder = EventRecorderHolder.getEventRecoder();
        try {
            // The second argument is passed as null, as in notifyEvent.
            eventRecorder.registerEvent(socketMessage, null, originInfo);
        } catch (WrongNotifyEventException ignored) {
        }

        // Thrown whether or not the event could be registered, since a WrongNotifyEventException
        // above is ignored.
        throw new JmfExecuteException(returnCode);
    }

    /**
     * FlcJobExceptionを受けてJmfExecuteExceptionを投げる。
     *
     * @param inFlcJobException PJMExceptionのインスンタンス
     * @throws JmfExecuteException 為のJmfExeException
     */
    private void throwJmfExeException(final FlcJobException inFlcJobException) throws JmfExecuteException {
        // Stays -1 when the reason matches none of the values tested below.
        int executeCode = -1;
        try {
            // Matching uses equals, so it is exact and case-sensitive; for example "not found"
            // gives 105, and FINISHED gives 105 as well. A null reason throws NullPointerException
            // at this first test, which is caught below.
            if (inFlcJobException.getReason().equals("not found")) {
                executeCode = 105;
            
            } else if (
                       inFlcJobException.getReason().equals(JobControlException.REMOVE_ERR.SYSTEM_ERR)) {
                executeCode = 101;
            
            } else if (
                   inFlcJobException.getReason().equals(JobControlException.REMOVE_ERR.OTHER_PROCESSING)) {
                executeCode = 107;
            
            } else if (
                         inFlcJobException.getReason().equals(JobControlException.REMOVE_ERR.REFUSE)) {
                // A REFUSE reason gives code 100.
                executeCode = 100;

            } else if (
                      inFlcJobException.getReason().equals(JobControlException.REMOVE_ERR.FINISHED)) {
                executeCode = 105;
            }
            
            else if (
                      inFlcJobException.getReason().equals(JobControlException.REMOVE_ERR.ACTIVE)) {
                executeCode = 106;
            }
            
            else if (
                      inFlcJobException.getReason().equals(JobControlException.REMOVE_ERR.BAD_PARAMETER)) {
                // BAD_PARAMETER gives code 6, the only mapped code below 100.
                executeCode = 6;
            }
            
        } catch (NullPointerException npe) {
            // The catch only picks the log text; the method still ends by throwing, with code -1
            // in this case.
            String errMes = null;
            if (inFlcJobException == null) {
                errMes = "inFlcJobException is null.";
            } else if (inFlcJobException.getReason() == null) {
                errMes = "inFlcJobException.getReason() is null.";
            } else {
                errMes = "Catch NullPointerException : " + npe.getMessage();
                npe.printStackTrace();
            }
            LoggerHolder.getLogger().error(
                    new LogMessage(errMes, "-throwJmfExeException()", CLASS_NAME));
        }
        // Always thrown, so every caller's FlcJobException branch ends here.
        throw new JmfExecuteException(executeCode);
    }
    
    /**
     * コンストラクタ_2
     * @param pjm PJM側クラス
     * @param inPorter Porter側クラス
     * @param deviceMannager 装置管理クラス
     */
    public FlcJmfExecuter(FlcJobControllerIF pjm, ContentsPorter inPorter,
                          final DeviceManager deviceMannager) {
        // Runs the two-argument checks first, so a null controller or porter still throws; the
        // device manager itself may be null.
        this(pjm, inPorter);
        mDeviceManager = deviceMannager;
    }
    
    /**
     * デバイス情報リストを文字列で取得する
     * 
     * @param inRequestedOutputs
     *            要求された出力情報
     * @return デバイス情報リスト。デバイスマネージャ未設定時はnull
     */
    public String getDeviceList(String inRequestedOutputs)
            throws JmfExecuteException {
        String result = null;
        // Without a device manager the method returns null and does not throw.
        if (null != mDeviceManager) {
            // The fixed identifier "RJS001" and the requested outputs are passed on; the manager
            // builds the string.
            result = mDeviceManager.getDeviceInfoListAsString(
                    "RJS001", inRequestedOutputs);
        }
        return result;
    }

    /**
     * フォルダ検索要求（未実装）
     *
     * @param folderSearchConditionParams JMFRequest内の指定情報
     * @return 常にnull
     * @throws JmfExecuteException 
     */
    public String searchFolders(ScrConditionParams folderSearchConditionParams)
            throws JmfExecuteException {

        // The search conditions are not read and null is always returned.
        String resultKeyVal = null;
        return resultKeyVal;
    }

    /**
     * フォルダのキャンセル要求
     *
     * @param inKeyVal 登録キーID
     */
    public void cancelSearchFolders(String inKeyVal)
            throws JmfExecuteException {
    }
}
