/*
 * Handles a JMF RemoveQueueEntry command. After a licence check it resolves the queue entry ID to
 * a JobProperty, decides whether the job may be removed, and maps the entry's status for the
 * reply. It then removes the job through the GK servlet. executeCommand drives the flow, isRemove
 * combines the auto-remove setting with isHeldAndAborted and isRunning, and updateProperty
 * performs Lock, Update with "Remove" and job folder deletion in that order. Failures are returned
 * as responses built by makeErrorResponse rather than thrown, each with its own error code and
 * return code.
 */
package jp.co.pelvalix.equios.job.server.mis.command;

import java.io.File;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.MisConfigUtil;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandRemoveQueueEntry;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.part.Comment;
import jp.co.pelvalix.equios.form.jmfEx.part.Notification;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.form.jmfEx.response.ResponseRemoveQueueEntry;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 
 * ジョブを削除するクラス
 *
 */
public class RemoveQueueEntry extends JMFTypeBase {
	
    /**
     * コマンドを実行する.
     * @param mimedata Mimeデータ
     * @param message JMFメッセージ
     * @return Responseデータ
     * @throws MisException 例外
     */
    /* (no javadoc)
     * @see jp.co.pelvalix.equios.job.server.mis.common.JMFTypeBase#executeCommand(
     * jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData,
     * jp.co.pelvalix.equios.form.jmfEx.common.Message)
     */
    public Response executeCommand(MimeData mimedata, Message message) throws MisException {
		// Without a licence the reply uses createErrorResponse, which builds the error info from
		// the message family, type, sender IP and ID instead of a fixed code.
		boolean vCheckLicense = checkLicence();
		if (!vCheckLicense) {
			ResErrInfo returnErrorInfo = createErrorResponse(message.getFamily(), message.getType(), message
					.getScrSenderIP(), message.getID());
			return makeErrorResponse((CommandRemoveQueueEntry) message, returnErrorInfo);
		}
		
        // The cast assumes the message is a CommandRemoveQueueEntry; any other Message type would
        // throw ClassCastException here and in the licence branch above.
        CommandRemoveQueueEntry rmvCmd = ((CommandRemoveQueueEntry) message);
        String id = rmvCmd.getQueueEntryDef().getQueueEntryID();
        // jobIDがnullのときエラーレスポンスで返す
        if (id == null) {
            // errorCode:656
            return makeErrorResponse(rmvCmd, getResErrInfo(message.getType(), message.getID(),
            656, "Queue entry not in queue list.", 5));
        }
        // The ID is recorded on the MIME data before any lookup, so it is set even when a later
        // step returns an error.
        mimedata.setQueueEntryID(id);
        JobProperty jprop = null;
        try {
            jprop = getTargetJobPropertyFromQueueEntryId(id);
        } catch (JobModelFinderException e) {
            // errorCode:2
            return makeErrorResponse(rmvCmd, getResErrInfo(message.getType(), message.getID(),
            2, "Internal error(" + e.getMessage() + ")", 2));
        }
        //JobPropertyがnullまたは削除できない状態の時エラーレスポンスを返す
        try {
            // jprop == null is tested first so isRemove never receives null; isRemove can throw
            // JobModelFinderException from isRunning, which maps to the same error code 2 as a
            // failed lookup.
            if (jprop == null || (!isRemove(jprop))) {
                // errorCode:655
                return makeErrorResponse(rmvCmd, getResErrInfo(message.getType(), message.getID(),
                655, "Command cannot handle in current status.", 5));
            }
        } catch (JobModelFinderException e) {
            // errorCode:2
            return makeErrorResponse(rmvCmd, getResErrInfo(message.getType(), message.getID(),
            2, "Internal error(" + e.getMessage() + ")", 2));
        }
        
        // Status mapping example: "Completed" becomes "Waiting", "InProgress" becomes "Running",
        // and any other non-null value is passed to the response unchanged.
        String status = getTargetJobStatusFromJobId(id);
        if (status == null) {
            // errorCode:656
            return makeErrorResponse(rmvCmd, getResErrInfo(message.getType(), message.getID(),
            656, "Queue entry not in queue list.", 5));
        } else if (status.equals("Waiting") || status.equals("Completed")) {
            status = "Waiting";
        } else if (status.equals("InProgress")) {
            status = "Running";
        }
        // モデルの処理
        return updateProperty(jprop, message, rmvCmd, status);
    }
    
    /**
     * 自動削除設定がされている And (保持済み・中止済み、または実行中でない)か否かをチェックする.
     * @param jprop JobProperty
     * @return 削除可能な場合「true」、以外の場合「false」
     * @throws JobModelFinderException 例外
     */
    private boolean isRemove(JobProperty jprop) throws JobModelFinderException {
        //フラグが立っているか否かチェックする
        if (!isAutoDeleteMode()) {
            // With the auto-remove setting off no job is removable, whatever its state, and the
            // later checks are skipped, including the unlock done inside isHeldAndAborted.
            return false;
        }
        //保持済みまたは中止済みならば削除可能
        if (isHeldAndAborted(jprop)) {
            return true;
        }
        //ジョブが実行中かのチェックを行う
        if (!isRunning(jprop)) {
            // A job that is neither held nor aborted is removable only when isRunning reports no
            // active work.
            return true;
        }
        
        return false;
    }
    
    /**
     * 自動削除設定がされているか否かをチェックする.
     * @return 自動削除設定がされている場合「true」、以外の場合「false」
     */
    private boolean isAutoDeleteMode() {
        return MisConfigUtil.getAutoRemoveMode();
    }
    
    /**
     * 中止済みか否かをチェックする.
     * ジョブのMISInfo部に保持済み（Held）が設定されている、または
     * ジョブが中止済み（Aborted）の場合は「true」。
     * 保持済みの場合はジョブXMLのロックを解除する。
     * @param jprop JobProperty
     * @return 中止済みの場合「true」、以外の場合「false」
     */
    private boolean isHeldAndAborted(JobProperty jprop) {
        MISInfo mifo = jprop.getMISInfo();
        if (mifo != null) {
            // abort holds the hold value and heldflg the aborted flag; the "Held" test comes
            // first, so a held job takes the unlock branch even if it is also aborted.
            String abort = mifo.getHold();
            boolean heldflg = mifo.isAborted();
            
            if (abort.equals("Held")) {
                //gk呼び出し
                String jobxml = JobFolderStructure.getJobXmlPath(jprop.getJobName());
                // Unlock is sent for the job XML under the job root folder, the same path
                // updateProperty later locks; the GK reply is not checked here.
                GKServlet.doActionDirect(createRequestData(
                        "Unlock", "", new File(
                                WorkJobFolderStructure.getJobrootFolderPath(jprop.getJobName()),
                                jobxml).getAbsolutePath()));
                return true;
            } else if (heldflg) {
                return true;
            }
        }
        return false;
    }
    
    
    /**
     * ジョブが実行中か否かをチェックする.
     * QueueEntryの状態が"Completed"のジョブはfalseを返す。
     * PagePreparationの状態が"Waiting"以外のジョブはtrueを返す。
     * PagePreparationの状態が"Waiting"の時は
     * 実行中ProgressEntryのProcessProgressEntrysを見に行き、
     * タスクが存在する場合はtrue、無い場合はfalseを返す。
     * @param jprop JobProperty
     * @return ジョブが実行中の場合は「true」、以外の場合は「false」
     * @throws JobModelFinderException 例外
     */
    private boolean isRunning(JobProperty jprop) throws JobModelFinderException {
        Progress pro = jprop.getProgress();
        String pagePreparation = pro.getPagePreparation();
        String finalOutput = pro.getFinalOutput();
        
        // A completed final output means not running, regardless of the page preparation state.
        if (finalOutput.equals("Completed")) {
            return false;
        }
        // Only when page preparation is still "Waiting" is the progress model consulted; any other
        // page preparation value counts as running.
        if (pagePreparation.equals("Waiting")) {
            // A new finder pointed at the configured work directory loads this job's progress
            // model; a JobModelFinderException from findProgress propagates to executeCommand as
            // error 2.
            JobModelFinderServer modelfinder = new JobModelFinderServer();
            modelfinder.setServerWorkDir(FlcConfigMap.getWorkDir());
            jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress prog = modelfinder.findProgress(jprop);
            ProgressEntry[] proent = prog.getProgressEntryArray();
            if (proent == null) {
                return false;
            } else {
                // Example: entries whose process-entry counts are 0, 0 and 3 return true at the
                // third; all zeros or a null array means nothing is running.
                for (int i = 0; i < proent.length; i++) {
                    int r = proent[i].sizeProcessProgressEntry();
                    if (r != 0) {
                        return true;
                    }
                }
                return false;
            }
        } else {
            return true;
        }
    }
    
    
	/**
	 * 指定されたJobPropertyのジョブをGK経由で削除し、ジョブフォルダを削除する.
	 * @param jprop 削除対象となるJobProperyのインスタンス
	 * @param message JMFメッセージ
	 * @param rmvCmd コマンドインスタンス
	 * @param status キューエントリのステータス
	 * @return 設定したステータスを含むResponseRemoveQueueEntry
	 */
    private Response updateProperty(JobProperty jprop, Message message,
            CommandRemoveQueueEntry rmvCmd, String status) {
        //ロック呼び出し
        String jobxmlpath = JobFolderStructure.getJobXmlPath(jprop.getJobName());
        // The job XML path is resolved under the job root folder; its absolute path identifies the
        // lock to GK.
        File jobxml = new File(WorkJobFolderStructure.getJobrootFolderPath(jprop.getJobName()),
                jobxmlpath);
        // Lock must succeed before Update, because the Update request works on the temporary file
        // path that the lock reply provides.
        ResponseData response = GKServlet.doActionDirect(createRequestData(
                "Lock", "", jobxml.getAbsolutePath()));
        if (response.getM_Status().equals("Failed")) {
            LoggerHolder.getLogger().error(
                    new LogMessage("Failed to lock. : " + jobxml.getAbsolutePath(),
                            "updateProperty()",
                    "AbortQueueEntry"));
            // Only the first reason string from GK goes into the error comment, under code 657
            // with return code 2.
            String msg[] = response.getM_Reason();
            // errorCode:657
            return makeErrorResponse(rmvCmd,
                    getResErrInfo(message.getType(), message.getID(), 657, msg[0],
                    2));
        }
        //ロックで得た一時ファイルのパス
        String tmpJobPropPath = response.getM_TmpPath()[0];
        
        //updateをつけて、gk呼び出し
        // 第3引数には0番目の要素を引数とする
        response = GKServlet.doActionDirect(createRequestData(
                "Update", "Remove", tmpJobPropPath));
        // On a failed Update the lock taken above is released before replying, so the job XML is
        // not left locked.
        if (response.getM_Status().equals("Failed")) {
            GKServlet.doActionDirect(createRequestData("Unlock", "", jobxml
                    .getAbsolutePath()));
            LoggerHolder.getLogger().error(
                    new LogMessage("Failed to update. : " + tmpJobPropPath, "updateProperty()",
                    "AbortQueueEntry"));
            String msg[] = response.getM_Reason();
            // errorCode:657
            return makeErrorResponse(rmvCmd,
                    getResErrInfo(message.getType(), message.getID(), 657, msg[0],
                    2));
        }
        // ジョブフォルダ削除
        FileUtil.deleteFolder(new File(WorkJobFolderStructure.getJobrootFolderPath(jprop
                .getJobName()), JobFolderStructure.getJobnamePath(jprop.getJobName()))
                .getAbsolutePath());
        // Reaching here means both Lock and Update succeeded and the job folder under the job root
        // was deleted; the reply carries the mapped status.
        return makeResponse(rmvCmd, status);
    }

    /**
     * 正常なレスポンスを生成する.
     * @param rmvCmd コマンドインスタンス
     * @param status キューエントリのステータス
     * @return 正常なレスポンス
     */
    private Response makeResponse(CommandRemoveQueueEntry rmvCmd, String status) {
        // The success response reports the device ID and the status chosen by the mapping in
        // executeCommand.
        ResponseRemoveQueueEntry response = 
            (ResponseRemoveQueueEntry) rmvCmd.makeResponse();
        // ResponseQueueEntryDefのQueueElementのDeviceIDに設定する
        response.getQueue().setDeviceID(DEVICE_ID);
        // ResponseQueueEntryDefのQueueElementのStatusに設定する
        response.getQueue().setStatus(status);
        return response;
    }

    /**
     * エラーレスポンスを作成する.
     * @param rmvCmd コマンドのインスタンス
     * @param errorinfo エラー情報のインスタンス
     * @return エラーレスポンス
     */
    private Response makeErrorResponse(CommandRemoveQueueEntry rmvCmd, ResErrInfo errorinfo) {
        Comment comment = null;
        // The response is built from the command itself; its Queue part is cleared because an
        // error reply reports no queue state.
        Response response = rmvCmd.makeResponse();

        //Queue部だけnullとする
        ((ResponseRemoveQueueEntry) response).setQueue(null);

        // The notification carries class and type "Error", a "Description" comment with the error
        // text, and the numeric error ID converted to a string.
        Notification notification = new Notification();
        notification.setClassValue("Error");
        notification.setType("Error");

        comment = new Comment();
        comment.setName("Description");
        comment.setText(errorinfo.getCommentTxt());

        jp.co.pelvalix.equios.form.jmfEx.part.Error error = new jp.co.pelvalix.equios.form.jmfEx.part.Error();
        error.setErrorID(String.valueOf(errorinfo.getErrorID()));

        notification.setError(error);
        notification.setTitleComment(comment);
        // RefID and return code come from the ResErrInfo; for example, code 656 pairs with return
        // code 5 and internal error 2 pairs with return code 2.
        response.setRefID(errorinfo.getRefID());
        ((ResponseRemoveQueueEntry) response).setNotification(notification);
        response.setReturnCode(errorinfo.getReturnCode());

        return response;
    }
}
