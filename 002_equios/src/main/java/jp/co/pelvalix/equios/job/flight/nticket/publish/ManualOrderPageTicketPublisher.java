/*
 * Publishes a page-order ticket for a job's page range instead of for a single document. execute
 * checks the ticket folder and publishing target and collects the PageData list for the range
 * through NOutputPageDataCollector. It then builds an order string from the first page's order and
 * the page count. That string, the page list and the range feed a ProgressEntryEditor and a
 * BaseTicketMerge, which publish from the base class sends. Failures after EventData is built are
 * logged, raised as events and end with false.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish;

import java.util.List;

import jp.co.pelvalix.egleg.tfa.util.URLConverter;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageOption;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootPageTicketParams;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.AutoPilotConfig;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot.InputWorkFlowList;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilotXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.OrderPageStringCretor;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.URLUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.BaseTicketMerge;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.SubmitInfo;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.NOutputPageDataCollector;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.ProgressEntryEditor;
import jp.co.pelvalix.equios.job.flight.nticket.publish.parts.TicketMergeClassCreator;
import jp.co.pelvalix.equios.job.flight.regevt.EventData;

/**
 * Publisher for page-order tickets. It uses the same operation code as ManualInputTicketPublisher.
 */
public class ManualOrderPageTicketPublisher extends BaseTicketPublisher {
    private static final String CLASS_NAME = "ManualOrderPageTicketPublisher";

    @Override
    protected int getOperationCode() {
        return 2000;
    }

    /**
     * 頁順指定のチケットを発行します.<br>
     * @param operationParams 操作パラメータ
     * @param shootPageTicketParams チケット発行パラメータ
     * @return 成否
     */
    public boolean execute(ScrJobOperationParams operationParams, ScrShootPageTicketParams shootPageTicketParams) {
        String jobName = operationParams.getJobName();

        // A missing job name returns false without an event, because EventData does not exist yet.
        if (jobName == null) {
            LogOut.ERROR("Parameter:JobName is null", "execute(ScrJobOperationParams, ScrShootPageTicketParams)",
                    CLASS_NAME);
            return false;
        }

        EventData eventData = new EventData(operationParams);

        /* チケットスプール */
        String ticketFullPath;

        // The fixed target "OrderPage" is used because this ticket covers a page range rather than
        // one document.
        eventData.setTarget("OrderPage");

        /* チケットスプールの変換 */
        String ticketFolderString = shootPageTicketParams.getTicketPath();

        if (null == ticketFolderString) {
            String errorMessage = "Parameter:Ticket Folder is null";
            LogOut.ERROR(errorMessage, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_PARAMETER, errorMessage, null);
            return false;
        }

        String logData = "Path Converter:" + ticketFolderString;
        // Converts the ticket folder URL to a local absolute path used by both the editor and the
        // merge.
        ticketFullPath = URLConverter.URLtoFile(ticketFolderString).getAbsolutePath();

        if (null == ticketFullPath) {
            LogOut.ERROR(logData, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_PARAMETER, logData, null);
            return false;
        }

        /* 頁範囲 */
        String inPageRangeStr = shootPageTicketParams.getPageRange();

        // A job with no auto-pilot config or no input workflow list counts as not waiting.
        boolean needJobStatus = getWaitAfterProcessJob(jobName);

        /* (取得仕様) 取得するのはコメント文だけ */
        String commentString = null;
        ScrPageOption pageOption = shootPageTicketParams.getScrPageOption();

        // Only the page option's comment is used; without a page option the merge gets a null
        // comment.
        if (null != pageOption) {
            commentString = pageOption.getComment();

        }

        // For job "J1" the prefix is "[Job=J1, OrderPage]".
        String logPrefix = String.format("[Job=%s, OrderPage]", jobName);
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

        // 頁データ一覧を取得
        NOutputPageDataCollector currentPageDataListGet = new NOutputPageDataCollector(jobName);
        List<PageData> pageDataList;

        try {
            // The collected list gives both the order string, from the first page's order and the
            // list size, and the pages for the merge, so it must hold at least one page. A
            // TicketMergeException raised here happens before the operation log is written, so a
            // failed collection leaves no log entry.
            pageDataList = currentPageDataListGet.exec_PageDataList(inPageRangeStr);
        } catch (TicketMergeException e) {
            LogOut.ERROR(e, logPrefix + "Failed to submit ticket.", "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, e);
            return false;
        }

        // 操作ログ出力
        super.writeOperationLog(jobName, inPageRangeStr, "eqlog.Ticket.Publish.Page.Ord", new String[] {inPageRangeStr}, operationParams.getOperatorName());

        // 先頭頁の順番と頁数から頁順文字列を作成
        String orderString = OrderPageStringCretor
                .execute(pageDataList.get(0).get_Order(), pageDataList.size());

        // ProgressEntryEditor
        ProgressEntryEditor progressEntryEditor = ProgressEntryEditor.createForOrderPage(true, orderString, inPageRangeStr, needJobStatus, ticketFullPath, submitInfo);
        // The editor records the order string and the raw range string, with true as its first
        // argument, as in the manual input publisher.
        if (progressEntryEditor == null) {
            String errorMessage = "Failed to create ProgressEntryEditor.";
            LogOut.ERROR(logPrefix + errorMessage, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_TICKET_MERGE, errorMessage, null);
            return false;
        }

        // BaseTicketMerge
        BaseTicketMerge merge = TicketMergeClassCreator.createForOrderPage(submitInfo, jobName, ticketFullPath, orderString
                            , pageDataList, commentString, operatorName, eventData);
        // The merge gets the collected pages directly rather than the range string.
        if (merge == null) {
            String errorMessage = "Failed to create BaseTicketMerge.";
            LogOut.ERROR(logPrefix + errorMessage, "execute(ScrJobOperationParams, ScrShootPageTicketParams)", CLASS_NAME);
            raiseEvent(eventData, TicketMergeErrorType.FAILED_TICKET_MERGE, errorMessage, null);
            return false;
        }

        // Publish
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
        // Same rule as in the manual input publisher: the approval flag of the input workflow list
        // decides the result, and anything missing gives false.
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
}
