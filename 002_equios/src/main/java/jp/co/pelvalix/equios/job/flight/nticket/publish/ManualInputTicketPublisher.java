/*
 * Publishes a manual input ticket for one document of a job, after checking the request and, for a
 * re-input, preparing the existing content through ContentRemovingLogic. execute reads the job
 * name, document name, ticket folder, page range and publishing target. It then builds the content
 * path under the job's original folder, a ProgressEntryEditor and a BaseTicketMerge, and hands
 * them to publish from the base class. Each failure after EventData exists is logged and raised as
 * an event, except the two re-input preparation failures, which are only logged. The private
 * helpers read job XML, run the PP_DocAna analyzer one run at a time through JobBrain, and
 * register and forward job events to the operation screen.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventRecorderHolder;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.event.FlcEventMessage;
import jp.co.pelvalix.egleg.flc.pjm.FcSetup;
import jp.co.pelvalix.egleg.flc.pjr.ScrEventDetailsSignalCreator;
import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootPageTicketParams;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WebDavJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.ContentRemovingLogic;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilotXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.ProgressEntryEditor;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.TicketMergeClassCreator;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;
import jp.co.pelvalix.equios.job.pilot.brain.JobBrain;
import jp.co.pelvalix.equios.unit.dmap.docana.DocAnaDataMap;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.plaf.wapi.WapiException;
import jp.co.pelvalix.swc.plaf.wapi.WinProcess;
import jp.co.pelvalix.swc.security.cam.CommonAccountManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Publisher for manual input tickets; every failure ends execute with false rather than an
 * exception.
 */
public class ManualInputTicketPublisher extends BaseTicketPublisher {
    private static final String CLASS_NAME = "ManualInputTicketPublisher";

    private static final String HTTP_PROTOCOL = "http://";

    private static final String PORT_SEPARATOR = ":";

    private static final String ALIAS_JCI = "jci";

    /**
     * Analyzer run by getInputFileType, resolved under the system folder's module bin path.
     */
    private static final String PREFLIGHT_EXE_NAME = "PP_DocAna.exe";

    /**
     * Suffix added to the document's file name to find the analyzer's result file in the output
     * folder.
     */
    private static final String PREFLIGHT_OUTPUT_FILE_NAME = ".DocAna";

    /**
     * Document types read from the analyzer result and compared in checkExecutableInputFileType.
     */
    private static final String INPUT_FILE_OUTLINE_PDF     = "OutlinePDF";

    private static final String INPUT_FILE_RIPED_PDF       = "RipedPDF";

    private static final String INPUT_FILE_RIPED_PS        = "RipedPS";

    private static final String INPUT_FILE_EXPORT_PS       = "ExportPS";

    @Override
    protected int getOperationCode() {
        // Returns the same value as ManualOrderPageTicketPublisher.
        return 2000;
    }

    /**
     * 手動入稿のチケットを発行します.<br>
     * @param operationParams 操作パラメータ
     * @param shootPageTicketParams チケット発行パラメータ
     * @return 成功した場合にtrue
     */
    public boolean execute(ScrJobOperationParams operationParams, ScrShootPageTicketParams shootPageTicketParams) {
        String jobName = operationParams.getJobName();

        // A missing job name returns false without raising an event, because EventData is only
        // built after this check.
        if (jobName == null) {
            LogOut.ERROR("Parameter:JobName is null", "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            return false;
        }

        // Built from the operation parameters before the remaining checks, so each later parameter
        // failure can be raised as an event with it.
        EventData eventData = new EventData(operationParams);

        /* JOBルートパス */
        String jobRelativeAbsolutePath;
        /* DAVのルートパス */
        String davRootPath;
        /* JOB内のコンテンツ絶対パス */
        String targetContentsAbsolutePath;
        /* チケット用フルパス */
        String ticketFullPath;

        String contentsFileName = shootPageTicketParams.getDocFileName();

        if (contentsFileName == null) {
            String errorMessage = "Parameter:Contents File Name is null";
            LogOut.ERROR(errorMessage, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_PARAMETER, errorMessage, null);
            return false;
        }

        // From here on, events name the document file as their target.
        eventData.setTarget(contentsFileName);

        /* チケットスプールの変換 */
        String ticketFolderString = shootPageTicketParams.getTicketPath();

        if (null == ticketFolderString) {
            String errorMessage = "Parameter:Ticket Folder is null";
            LogOut.ERROR(errorMessage, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_PARAMETER, errorMessage, null);
            return false;
        }

        String logData = "Path Converter:" + ticketFolderString;
        // The ticket folder arrives as a URL string and is turned into a local absolute path for
        // the editor and the merge.
        ticketFullPath = URLConverter.URLtoFile(ticketFolderString).getAbsolutePath();

        if (null == ticketFullPath) {
            LogOut.ERROR(logData, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_PARAMETER, logData, null);
            return false;
        }

        /* JOBのルートパス絶対パスを生成 */
        jobRelativeAbsolutePath = URLUtil.createJobURLUNCString(jobName);

        /* DAVコンテンツの絶対パスを生成(JOB内フォルダ構造を考慮) */
        targetContentsAbsolutePath = jobRelativeAbsolutePath
                                        + JobFolderStructure.getOriginalPath(jobName).replace('/', File.separatorChar)
                                        + File.separator + contentsFileName;

        // Read from the job's approval setting and passed to ProgressEntryEditor; a job with no
        // auto-pilot config counts as not waiting.
        boolean needJobStatus = getWaitAfterProcessJob(jobName);

        /* (取得仕様) 取得するのはコメント文だけ */
        String commentString = null;
        ScrPageOption pageOption = shootPageTicketParams.getScrPageOption();

        // Only the comment is taken from the page option; without a page option the merge receives
        // a null comment.
        if (null != pageOption) {
            commentString = pageOption.getComment();
        }

        String logPrefix = "[Job=" + jobName + ",File=" + contentsFileName + "]";
        // SubmitInfo作成
        SubmitInfo submitInfo = URLUtil.createSubmitInfo(shootPageTicketParams.getScrTicketPublishingTarget());

        if (null == submitInfo) {
            String errorMessage = logPrefix + "SubmitInfo is null.";
            LogOut.ERROR(errorMessage, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_PARAMETER, errorMessage, null);
            return false;
        }

        // 操作者を取得
        String operatorName = operationParams.getOperatorName();
        // Either "Document" or "DocumentPage", depending on whether the job's document list marks
        // this file as analyzed.
        String inSourceType = getSourceType(jobName, contentsFileName);
        String inPageRangeString = shootPageTicketParams.getPageRange();
        // The page range is split on single spaces, and a first token of "-1" marks a re-input.
        // For example, "-1" gives a re-input, while "1 3 5" gives the tokens 1, 3 and 5, which go
        // to createForPDFPage.
        String[] inExtractionArray = inPageRangeString.split(" ");
        // 先頭が"-1"なら再入稿
        boolean isRepress = "-1".equals(inExtractionArray[0]);

        // 再入稿時のみ・必要な処理を実行
        if (isRepress) {
            // The DAV root and the removal logic are needed only for a re-input, before any ticket
            // object is created.
            davRootPath = URLUtil.createDAVRootURLString();
            ContentRemovingLogic logic = new ContentRemovingLogic(
                new GatekeeperSeverAccessor(),
                davRootPath,
                CLASS_NAME,
                FlcConfigMap.getIPAdress());
            // getKeepAssignInfo picks which preparation runs. A failed preparation logs and
            // returns false but raises no event, unlike the parameter failures above.
            if(!shootPageTicketParams.getKeepAssignInfo()){
                // （通常の再入稿フロー）
                if(!logic.prepareContentForReinputDocument(jobName, contentsFileName)) {
                    LogOut.ERROR(logPrefix + "failed to prepare re-input", "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
                    return false;
                }
            } else {
                // （割り当て情報を保持する再入稿フロー）
                if(!logic.prepareContentForReinputDocumentKeepAssignInfo(jobName, contentsFileName)) {
                    LogOut.ERROR(logPrefix + "failed to prepare re-input keep assign info", "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
                    return false;
                }
            }
        }

        // Written after re-input preparation succeeds and before the editor and merge are built,
        // so a later failure still leaves this log entry.
        super.writeOperationLog(jobName, contentsFileName, "eqlog.Ticket.Publish.Input.Manual", new String[] {contentsFileName}, operationParams.getOperatorName());

        // ProgressEntryEditor
        ProgressEntryEditor progressEntryEditor = ProgressEntryEditor.createForInput(true, inSourceType, contentsFileName, inPageRangeString, needJobStatus, ticketFullPath, submitInfo);

        if (progressEntryEditor == null) {
            String errorMessage = "Failed to create ProgressEntryEditor.";
            LogOut.ERROR(logPrefix + errorMessage, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_TICKET_MERGE, errorMessage, null);
            return false;
        }

        // BaseTicketMerge
        BaseTicketMerge merge;

        // 再入稿かどうかで分岐
        if (isRepress) {
            // A re-input merges the whole content with the layered flag. A normal input passes the
            // split page tokens instead.
            merge = TicketMergeClassCreator.createForInput(submitInfo, jobName, ticketFullPath, targetContentsAbsolutePath
                    , shootPageTicketParams.getLayered(), commentString, operatorName, eventData);
        } else {
            merge = TicketMergeClassCreator.createForPDFPage(submitInfo, jobName, ticketFullPath, targetContentsAbsolutePath
                               , inExtractionArray, commentString, operatorName, eventData);
        }

        if (merge == null) {
            String errorMessage = "Failed to create BaseTicketMerge.";
            LogOut.ERROR(logPrefix + errorMessage, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_TICKET_MERGE, errorMessage, null);
            return false;
        }

        try {
            // A TicketMergeException from publish becomes an event built from that exception, and
            // execute returns false.
            publish(merge, progressEntryEditor, submitInfo);
        } catch (TicketMergeException e) {
            LogOut.ERROR(e, logPrefix + "Failed to submit ticket.", "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, e);
            return false;
        }
        return true;
    }

    /**
     * JOBの設定で入稿後にジョブの実行を待機するかどうかを取得します.<br>
     * @param aJobName JOB名
     * @return 実行を待機する場合にtrue
     */
    private boolean getWaitAfterProcessJob(String aJobName) {
        // The approval flag of the input workflow list decides the result. A missing config or a
        // missing list both give false.
        AutoPilotConfig autoPilotConfig = AutoPilotXMLAccessor.readFromJOB(aJobName);
        if (autoPilotConfig == null) {
            return false;
        }

        boolean waitAfterProcessJob = false;
        InputWorkFlowList inputWorkFlowList = autoPilotConfig.getAutoMainFlow().getInputWorkFlowList();
        if (inputWorkFlowList != null) {
            waitAfterProcessJob = inputWorkFlowList.getUseApproval();
        }
        return waitAfterProcessJob;
    }

    /**
     * 引数のコンテンツの種類を返す<br>
     * 個別チケットは"Document"もしくは"DocumentPage"<br>
     * @param aJobName JOB名
     * @param aDocId 文書ID
     * @return コンテンツの種類
     */
    private String getSourceType(String aJobName, String aDocId) {
        // Falls back to "Document" when no summary has this file name. The loop stops at the first
        // summary whose file name matches.
        String sourceType = "Document";
        DocList docList = DocListXMLAccessor.readFromJOB(aJobName);
        for(int i = 0; i < docList.sizeDocSummary(); i++) {
            DocSummary docSummary = docList.getDocSummary(i);

            if(docSummary.getFileName().equals(aDocId)) {
                if(docSummary.getIsAnalyzed()) {
                    sourceType = "DocumentPage";
                }
                break;
            }
        }
        return sourceType;
    }

    /**
     * 指定された文書タイプがジョブ処理の実行可能な文書タイプかを調べ,<br>
     * 実行不可能な場合には必要に応じてイベント登録を行う<br>
     *
     * @param aJobName ジョブ名
     * @param aJobRootPath ジョブルートURLのWEBDAV形式の文字列
     * @param aDocName 処理待ちの状態の文書名
     * @return boolean ジョブ処理可能な場合はtrue,それ以外はfalse
     */
    private boolean checkExecutableInputFileType(String aJobName, String aJobRootPath, String aDocName){

        // Both settings are read as strings. "2" skips the check for that group, "1" registers an
        // event and allows processing, and any other value registers an event and blocks
        // processing.
        String aRipPDF = FcSetup.getInstance().getAripInOutlinePdf();
        String aRipNikka =  FcSetup.getInstance().getAripInNotCategorized();

        // Raw List of the three ripped or exported types covered by the not-categorized setting.
        List ripNIkkaDocList = Arrays.asList(new String[] {INPUT_FILE_RIPED_PS, INPUT_FILE_RIPED_PDF, INPUT_FILE_EXPORT_PS });

        // どちらも"2"ならPreflightの処理を実行しない
        if(aRipPDF.equals("2") && aRipNikka.equals("2")){
            // When both settings are "2", the analyzer is not run at all.
            return true;
        }

        String path = aJobRootPath + JobFolderStructure.getOriginalPath(aJobName) + File.separator + aDocName ;
        String docType = this.getInputFileType(path);

        // PP_DocAnaからの結果がnullならイベントを登録し処理を実行する
        if(docType == null){
            // If the analyzer gives no type, an event is registered and processing is still
            // allowed.
            this.registerEvent(aJobName, aDocName, "32001");
            return true;
        }

        // 結果判定

        boolean exe = false;
        boolean isEvent = false;
        String eventID =  "";

        // For example, aRipPDF "1" with type OutlinePDF sets exe to true and the event ID to
        // 32003, while aRipPDF "0" gives 32002 and exe stays false. OutlinePDF is not in the
        // ripped list, so at most one of the two blocks sets the event.
        if(!aRipPDF.equals("2") && docType.equals(INPUT_FILE_OUTLINE_PDF)){
            isEvent = true;

            // 設定が"1"の場合は事象登録して処理実行
            if(aRipPDF.equals("1")){
                exe = true;
                eventID =  "32003";
            }else{
                // それ以外は事象登録して処理しない
                eventID = "32002";
            }
        }

        // Each of the three listed types maps to its own event ID, with a separate ID for the
        // allowed case and the blocked case.
        if(!aRipNikka.equals("2") && ripNIkkaDocList.contains(docType)){
            isEvent = true;

            // 設定が"1"の場合は事象登録して処理実行
            if(aRipNikka.equals("1")){
                exe = true;

                if(docType.equals(INPUT_FILE_RIPED_PS)){
                    eventID = "32005";
                }else if(docType.equals(INPUT_FILE_RIPED_PDF)){
                    eventID = "32007";
                }else if(docType.equals(INPUT_FILE_EXPORT_PS)){
                    eventID = "32009";
                }
            }else{
                if(docType.equals(INPUT_FILE_RIPED_PS)){
                    eventID = "32004";
                }else if(docType.equals(INPUT_FILE_RIPED_PDF)){
                    eventID = "32006";
                }else if(docType.equals(INPUT_FILE_EXPORT_PS)){
                    eventID = "32008";
                }
            }
        }

        // イベントの登録
        if(isEvent){
            // Types outside both groups register no event and are allowed.
            this.registerEvent(aJobName, aDocName, eventID);
        }else{        // 対象外の文書タイプ
            exe = true;
        }

        return exe;
    }

    /**
     * PP_DocAnaを実行して文書種類を取得する
     * @param aDocName 文書のフルパス
     * @return 文書種類 取得できなかった場合はnull
     */
    private String getInputFileType(String aDocName) {

        // Runs the analyzer on one document and reads the document type from its result file.
        // Returns null on any failure, and the type is also null when the analyzer exits with a
        // non-zero code.
        String logMessage = "getInputFileType(String)";
        //コマンドの生成
        String preflightExeFullName = FlcConfigMap.getSystemDir() + File.separator + SystemFolderStructure.getPPP_ModuleBinPath() + File.separator + PREFLIGHT_EXE_NAME;
        // Replaces forward slashes from the folder-structure paths with the platform separator so
        // that the quoted command path is consistent.
        preflightExeFullName = preflightExeFullName.replace("/", File.separator);
        String docFullName = aDocName;
        String docName = new File(docFullName).getName();

        String outputDirName = null;

        // Repeats until it makes a folder name that does not exist yet. The name is the
        // millisecond timestamp followed by the file name, so two runs on the same document within
        // one millisecond get separate folders.
        while (outputDirName == null) {
            //出力フォルダ作成
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.getDefault());
            sdf.setTimeZone(sdf.getTimeZone());
            String nowDate = sdf.format(new Date());
            String workPath = FlcConfigMap.getWorkDir() + File.separator + WorkFolderStructure.getTrashDocAnaPath() + File.separator + nowDate + docName;
            workPath = workPath.replace("/", File.separator);
            File outputDir = new File(workPath);
            if (!outputDir.exists()) {
                outputDir.mkdirs();
                outputDirName = workPath;
            }
        }

        StringBuffer command = new StringBuffer();

        // The resulting command is the quoted executable, then -F and the quoted document path,
        // then -O and the quoted output folder.
        command.append("\"");
        command.append(preflightExeFullName);
        command.append("\"");
        command.append(" -F ");
        command.append("\"");
        command.append(docFullName);
        command.append("\"");
        command.append(" -O ");
        command.append("\"");
        command.append(outputDirName);
        command.append("\"");

        String commandString = command.toString();

        // Preflight Exe実行
        String documentType = null;

        // ログ出力
        LoggerHolder.getLogger().verbose(new LogMessage("command :" + commandString, logMessage, CLASS_NAME));
        // Preflight実行可能までここでまつ
        while(!JobBrain.canStartPreflightExecution()){
            // Polls every 500 ms until JobBrain allows a preflight run. An interrupt is printed
            // and polling simply continues.
            try {
                Thread.sleep(500);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The finally block calls JobBrain.finishedPrefligthExecution on every exit from this try,
        // including the null return after a failed start.
        try{

            WinProcess winProcess = null;
            try {
                // The executable's own folder is used as the working directory of the process.
                winProcess = WinProcess.CreateProcess(commandString, new File(preflightExeFullName).getParent());
            } catch (WapiException exception) {
                exception.printStackTrace();
                LoggerHolder.getLogger().error(new LogMessage(":WinProcess#CreateProcess Error.", logMessage, CLASS_NAME));
                // Turned into a plain Exception so that the catch below logs it and returns null.
                throw new Exception();
            }
            if (winProcess == null) {
                LoggerHolder.getLogger().error(new LogMessage(":WinProcess is null.", logMessage, CLASS_NAME));
                throw new Exception();
            }
            // Waits for the process, then reads its exit code and closes it before the result file
            // is opened.
            winProcess.waitProcess(-1L);
            long exitcode = winProcess.GetExitCodeProcess();
            winProcess.closeProcess();


            // Only exit code 0 leads to reading the result. Any other code returns null without
            // logging.
            if (exitcode == 0) {

                //ドキュメントタイプ取得
                String preflightResultFile = outputDirName + File.separator + docName + PREFLIGHT_OUTPUT_FILE_NAME;
                // The result file is the output folder plus the document name plus ".DocAna", so
                // "a.pdf" is read from "a.pdf.DocAna".
                DocAnaDataMap map = new DocAnaDataMap();
                map.read(new File(preflightResultFile));
                documentType = map.getInputFileType();

            }

        } catch (Exception e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(new LogMessage("failed execute PP_DocAna.exe", logMessage, CLASS_NAME));
            return null;
        } finally {
            JobBrain.finishedPrefligthExecution();
        }

        return documentType;
    }

    /**
     * イベントの登録を行う <br>
     *
     * @param aJobName ジョブ名
     * @param aDocName 文書名
     * @param aEventID 事象ID
     */
    private void registerEvent(String aJobName , String aDocName, String aEventID) {
        // EventOrignInfo生成に必要なEQUIOS JOBの各パラメータを生成します
        String equiosJobID = null;
        // Collects the job ID, job root name, target document and auto-pilot operator. These fill
        // EventOriginInfo, and both registration and screen notification use it.
        String equiosJobName = null;
        String jobRootName = null;
        String target = null;
        String operator = null;

        // EQUIOS JOB ID
        equiosJobID = JobXMLAccessor.readFromJOB(aJobName).getJobID();
        // EQUIOS JOB 名
        equiosJobName = aJobName;
        // JOBが所属するルート フォルダ名
        jobRootName = WebDavJobFolderStructure.getJobrootName(aJobName);
        // 登録処理対象の文書名
        target = aDocName;
        // 処理契機を與えたオペレーター名
        operator = CommonAccountManager.getAutoPilotUserName();

        // EventOrignInfoを生成します
        EventOriginInfo originInfo = new EventOriginInfo();
        // Error type is "EQUIOSJob", the same value passed as the error type of the message below.
        originInfo.setErrorType("EQUIOSJob");
        originInfo.setEquiosJobID(equiosJobID);
        originInfo.setEquiosJobName(equiosJobName);
        originInfo.setEquiosJobRoot(jobRootName);
        originInfo.setEquiosJobTarget(target);
        originInfo.setEquiosJobOperator(operator);

        FlcEventMessage message = null;

        // The document name is the only insertion string, so it fills %1. The ID returned by the
        // recorder, not aEventID, is forwarded to the screen. Any exception here is logged as a
        // warning, so a failed registration never reaches the caller.
        try {
            // EventMessageを生成します。
            message = FlcEventMessage
                    .createEventMessage(null,       // use @module name
                            null,                   // use @severity
                            "EQ_JobEvent.txt",      // 出力元文字列
                            aEventID,                       // 事象ID
                            "EQUIOSJob",            // エラー種別
                            new String[] { target });     // 挿し込み文字列(先頭が%1, 次が%2 ...)

            // EQUIOS JOB処理イベントの登録(EQUIOSログ/DBの登録)処理を行います。
            String registeredEventID = EventRecorderHolder.getEventRecoder().registerEquiosJobEvent(message, originInfo);

            // 運用画面にイベント詳細を通知し、画面へのログ表示を行う
            notifyScrEventDetails(registeredEventID, message, originInfo);
        } catch (Exception e) {
            LoggerHolder.getLogger().warning(new LogMessage("Event registration failed", "registerEvent(String, String, String)", CLASS_NAME));
            e.printStackTrace();
        }
    }

    /**
     * イベントの詳細を通知し、運用画面からイベントの詳細を確認できるようにします。<br>
     * @param aRegisteredEventID 登録された事象ID
     * @param aMessage セットされたイベントメッセージ
     * @param aInfo セットされた出力元情報
     */
    private void notifyScrEventDetails(String aRegisteredEventID, EventMessage aMessage, EventOriginInfo aInfo){
        // 共通箇所
        String methodName = "notifyScrEventDetails(String, EventMessage, EventOriginInfo)";
        // The local IP is used both as the host name in the signal and as the host of the send
        // URL.
        String targetHostName = FlcConfigMap.getIPAdress();  // ホスト名
        ScrEventDetailsSignalCreator altgEventDetails = new ScrEventDetailsSignalCreator();

        // 事象IDと事象の詳細情報(EventMessage)の送信
        String altgEventDetailsXML = altgEventDetails.makeSignal(targetHostName, aRegisteredEventID, aInfo, aMessage);
        String uriString = HTTP_PROTOCOL + FlcConfigMap.getIPAdress() + PORT_SEPARATOR + FlcConfigMap.getEQPortNo()
                 + "/" + ALIAS_JCI;

        try {
            // When makeSignal returns null, nothing is sent.
            if(altgEventDetailsXML != null){
                PlayClient.send(altgEventDetailsXML, uriString);
            }
        } catch (ProtocolException e) {
            // Send failures are only logged, so the event stays registered even when the screen is
            // not notified.
            LoggerHolder.getLogger().error(new LogMessage("Catch ProtocolException Error", methodName, CLASS_NAME));
        } catch (ConnectException e) {
            LoggerHolder.getLogger().error(new LogMessage("Catch ConnectException Error:", methodName, CLASS_NAME));
        }
    }
}
