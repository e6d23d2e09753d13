/*
 * Merges lower-level job tickets and submits the merged ticket to a job manager as a JMF
 * SubmitQueueEntry command, returning the queue entry ID it gets back. The protected publish runs
 * the merger, saves the merge result and the returned entry on a ProgressEntryEditor, then has the
 * merger post the ID back into the ticket. The private publish turns the ticket's local path into
 * a URL and builds the submission parameters, and sendJMF wraps the command, sends it and checks
 * the reply. Every submission failure is logged and rethrown as TicketMergeException with
 * FAILED_SEND_SUBMIT_JMG.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.command.CommandSubmitQueueEntry;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.QueueSubmissionParams;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.jmfrw.response.ResponseSubmitQueueEntry;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.merge.MergeResult;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.ProgressEntryEditor;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.equios.job.flight.regevt.EventRegister;
import jp.co.pelvalix.equios.job.flight.regevt.EventRegister.EventType;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * 下位チケット発行処理を行う。
 */
abstract class BaseTicketPublisher {

    /**
     * Passed to LogOut.ERROR as the class label for every log entry written here.
     */
    private static final String CLASS_NAME = "BaseTicketPublisher";

    /** URLのセパレータ */
    protected static final char URL_SEPARATOR = '/';

    /**
     * 業務処理コードを取得する。
     *
     * @return 業務処理コード
     */
    protected abstract int getOperationCode();

    /**
     * イベントを送信する。
     *
     * @param inData イベント関連情報
     * @param errorType エラーコード
     * @param info 付加情報
     * @param addInfo 追加情報
     */
    protected void raiseEvent(EventData inData,
            TicketMergeErrorType errorType, String info, String[] addInfo) {
        // Delegates with the error type's numeric code, so the event ID becomes the subclass
        // operation code plus that code.
        raiseEvent(inData, errorType.getErrorCode(), info, addInfo);
    }

    /**
     * Builds the event from the exception: its internal error code, its additional messages first,
     * and its message as the trailing entry.
     */
    protected void raiseEvent(EventData inData,
            TicketMergeException toEx) {
        raiseEvent(inData, toEx.getInternaErrorCode(), toEx.getMessage(), toEx.getAdditionalMessages());
    }

    /**
     * イベントを送信する。
     * @param inData イベント関連情報
     * @param errorCode エラーコード(業務処理コードに加算される)
     * @param info 付加情報(末尾に追加される)
     * @param addInfo 追加情報
     */
    protected void raiseEvent(EventData inData,
            int errorCode, String info, String[] addInfo) {
        // For example, if getOperationCode() returns 1000 and errorCode is 5, the event is
        // registered under the ID string "1005".
        int id = getOperationCode() + errorCode;
        List<String> addIDs = new ArrayList<String>();
        // A null addInfo leaves only info in the list, and info is appended last in either case,
        // even when it is null.
        if (null != addInfo) {
            addIDs.addAll(Arrays.asList(addInfo));
        }
        addIDs.add(info);
        new EventRegister(EventType.EQ_JOB_EVENT).execute(inData, "" + id,
                addIDs.toArray(new String[addIDs.size()]));
    }

    /**
     * ベースとなるパスの中で、指定したパスよりも下位のパスから、
     * ジョブ名となる部分を取り出す。
     *
     * @param inBasePath ベースとなるパス
     * @param inBelowPath 指定したパス
     * @return ジョブ名
     * @throws IllegalArgumentException 引数がおかしい
     */
    protected String pickJobName(String inBasePath, String inBelowPath) {
        if (null == inBasePath) {
            throw new IllegalArgumentException("argument is null");
        }

        // Both paths are normalised to '/' first, so backslash paths match forward-slash paths.
        String basePath = inBasePath.replace(File.separatorChar, URL_SEPARATOR);
        // lastIndexOf uses the last occurrence of the lower path. A null inBelowPath is not
        // checked above and fails at its replace call.
        int targetIndex = basePath.lastIndexOf(
                inBelowPath.replace(File.separatorChar, URL_SEPARATOR));
        if (-1 == targetIndex) {
            throw new IllegalArgumentException(
                    "target mismatch : inBasePath="
                    + inBasePath
                    + " inBelowPath="
                    + inBelowPath);
        }

        // Example: base "C:\jobs\JobA\ticket\sub" and below "\ticket\sub" become
        // "C:/jobs/JobA/ticket/sub" and "/ticket/sub", which match at index 12, leaving the prefix
        // "C:/jobs/JobA".
        String jobName = basePath.substring(0, targetIndex);
        // In the example the last '/' in "C:/jobs/JobA" is at index 7.
        int nameIndex = jobName.lastIndexOf(URL_SEPARATOR);
        // No separator in the prefix means there is no parent segment to take as a job name, for
        // example when the lower path matches at the very start.
        if (-1 == nameIndex) {
            throw new IllegalArgumentException(
                    "structure mismatch : inBasePath="
                    + inBasePath
                    + " inBelowPath="
                    + inBelowPath);
        }

        // Takes the text after the last separator, "JobA" in the example.
        return jobName.substring(nameIndex + 1);
    }

    /**
     * 下位チケットをマージしジョブを発行する。
     *
     * @param inMerger チケットマージ処理クラス
     * @param inEntry オペレーション中のジョブエントリ
     * @param inProcJobInfo ジョブチケットの処理に必要な情報
     * @return ジョブエントリID
     * @throws TicketMergeException チケットマージまたはジョブの発行に失敗、
     */
    protected String publish(BaseTicketMerge inMerger,
            ProgressEntryEditor inEntry, SubmitInfo inProcJobInfo)
            throws TicketMergeException {

        // マージ。結果を保存
        MergeResult mergedResult = inMerger.execute();
        // The merge result is saved before submission, so it stays on the entry even if submission
        // throws. If the merge itself throws, nothing is saved.
        inEntry.updateTicketMergeResult(mergedResult);

        // QueueEntry取得。エントリを保存
        String queueEntryID = publish(mergedResult.getResultTicket(),
                inProcJobInfo.getProcJobEventWatchURL(),
                inProcJobInfo.getTicketPostURL(),
                inProcJobInfo.getLBGroupID(),
                mergedResult.getProcJobPriority());
        // The entry is updated and cleared only after a queue entry ID has been obtained.
        inEntry.updateSubmitQueueEntry(inMerger.getJobName(), queueEntryID);
        inEntry.clear();

        // 投入したジョブのQueueEntryIDをチケットに保存
        inMerger.postTicket(mergedResult);

        // QueueEntryIDを返す
        return queueEntryID;
    }

    /**
     * チケットを投入し、投入したジョブのジョブエントリIDを取得する。<br>
     * チケットのローカルパスは URLConverter でURLに変換する。
     *
     * @param inURL マージしたチケット
     * @param inQueueDeviceURL ジョブ完了時のイベント受信デバイスURL
     * @param inJobManagerURL ジョブ投入先URL
     * @param inGroupID グループID(null または空なら設定しない)
     * @param inPriority ジョブの優先度
     * @return 投入したジョブのジョブエントリID
     * @throws TicketMergeException ジョブ投入に失敗
     */
    private String publish(File inURL, String inQueueDeviceURL,
            String inJobManagerURL, String inGroupID, int inPriority)
                throws TicketMergeException {

        // Only UnsatisfiedLinkError from the conversion is turned into a TicketMergeException.
        // Other throwables from it propagate unchanged.
        String jobURL = null;

        try {
            jobURL = URLConverter.localPathToURLUNCByAdress(
                    inURL.getAbsolutePath());
        } catch (UnsatisfiedLinkError e) {
            String msg = "failed to convert local path to URL.:"
                + inURL;
            LogOut.ERROR(e, msg, "publishTicket(File,String,String,String,int)",
                    CLASS_NAME);
            throw new TicketMergeException(
                  TicketMergeErrorType.FAILED_SEND_SUBMIT_JMG, msg);
        }

        QueueSubmissionParams params = new QueueSubmissionParams();
        params.setURL(jobURL);
        // The submission always uses "Direct" data collection, and job completion events go to the
        // watch URL.
        params.setDataCollectionMode("Direct");
        params.setWatchURL(inQueueDeviceURL);
        // The group ID is set only when it is non-null and non-empty. Otherwise the parameter is
        // left unset.
        if (null != inGroupID && !"".equals(inGroupID)) {
            params.setGroupId(inGroupID);
        }
        params.setPriority(inPriority);
        CommandSubmitQueueEntry command = new CommandSubmitQueueEntry();
        command.setQueueSubmissionParams(params);

        // The cast relies on the job manager answering a SubmitQueueEntry command with a
        // SubmitQueueEntry response.
        ResponseSubmitQueueEntry response =
                (ResponseSubmitQueueEntry) sendJMF(inJobManagerURL, command);
        return response.getQueueEntry().getQueueEntryID();
    }

    /**
     * JMFコマンドを送信し、レスポンスを取得する。
     *
     * @param inURL JMFコマンド送信先URL
     * @param inCommand JMFコマンド
     * @return JMFレスポンス
     * @throws TicketMergeException 例外発生
     */
    private Response sendJMF(String inURL, Message inCommand)
    throws TicketMergeException {

        // JMFにしてメッセージ送信
        JMFRoot root = new JMFRoot();
        // The sender ID embeds this host's IP address from FlcConfigMap.
        root.setSenderID("Flc[" + FlcConfigMap.getIPAdress() + "]");
        root.addMessageList(inCommand);
        String strJMF = root.exportJMFString();
        String recievedJMF;
        try {
            recievedJMF = PlayClient.send(strJMF, inURL);

            // 応答のパース
            if (null == recievedJMF || "".equals(recievedJMF)) {
                // A null or empty reply is treated as a failed submission rather than being
                // parsed.
                String msg = "Not Returned JMF Response Message( null Or Message length ZERO).";
                LogOut.ERROR(msg, "sendJMF(String,Message)", CLASS_NAME);
                throw new TicketMergeException(
                        TicketMergeErrorType.FAILED_SEND_SUBMIT_JMG, msg);
            }
            JMFRoot recievedJMFRoot = new JMFRoot();
            // importJMFString returning false means the reply could not be parsed as JMF, so the
            // raw reply text is logged.
            if (!recievedJMFRoot.importJMFString(recievedJMF)) {
                String msg = "Not import JMF Response Message:"
                        + recievedJMF;
                LogOut.ERROR(msg, "sendJMF(String,Message)", CLASS_NAME);
                throw new TicketMergeException(
                        TicketMergeErrorType.FAILED_SEND_SUBMIT_JMG, msg);
            }
            // Only the first message in the reply is examined. An empty list or a non-Response
            // message ends in the catch-all handler below.
            Response response = (Response) recievedJMFRoot
                    .getMessageList().get(0);
            int returnCode = response.getReturnCode();

            // JMF入出力でエラー発生
            if (0 != returnCode) {
                // Any nonzero JMF return code counts as failure, and its value goes into the
                // message.
                String msg = "Recieved JMF Response Error Code:"
                        + returnCode;
                LogOut.ERROR(msg, "sendJMF(String,Message)", CLASS_NAME);
                throw new TicketMergeException(
                        TicketMergeErrorType.FAILED_SEND_SUBMIT_JMG, msg);
            }
            // The failures thrown above are rethrown as-is by the first catch. Without it, the
            // generic Exception handler would log them a second time and replace their messages
            // with "unkwown error."
            return response;
        } catch (TicketMergeException e) {
            // 既にログ出力済みのためそのまま送出
            throw e;
        } catch (ConnectException e) {
            // 未接続
            String msg = "Not Connected Server.";
            LogOut.ERROR(e, msg, "sendJMF(String,Message)", CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeErrorType.FAILED_SEND_SUBMIT_JMG, msg);
        } catch (ProtocolException e) {
            // 通信エラー
            String msg = "Not Implemented Protocol.";
            LogOut.ERROR(e, msg, "sendJMF(String,Message)", CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeErrorType.FAILED_SEND_SUBMIT_JMG, msg);
        } catch (Exception e) {
            // Any other exception, including runtime errors from parsing or casting the reply, is
            // reported with this generic message.
            String msg = "unkwown error.";
            LogOut.ERROR(e, msg, "sendJMF(String,Message)", CLASS_NAME);
            throw new TicketMergeException(
                    TicketMergeErrorType.FAILED_SEND_SUBMIT_JMG, msg);
        }

    }

    /**
     * Writes a job-category operation log entry. loginID is passed in two argument positions of
     * GKServlet.writeOperationLog.
     */
    protected void writeOperationLog(String operationDetailCode, String targetInfo, String loginID, String[] messages, String resourceID) {
        // A null targetInfo is replaced with an empty string before logging.
        if (null == targetInfo) {
            targetInfo = "";
        }
        GKServlet.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, operationDetailCode, targetInfo, loginID, messages, loginID, resourceID);
    }

}
