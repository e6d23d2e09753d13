/*
 * Handles a set-approval command. It builds a response that echoes the command, and it rejects any
 * target other than all pages in page order. It then reads the job's doclist.xml and each
 * document's page list into three parallel lists, giving the document file name, page number and
 * approval flag at the same index. It hands these lists to PageApprove. Return codes are 0 for
 * success, -1 for an unsupported target, -10 when the doc list cannot be read, and -31 when any
 * page fails to update.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSetApproval;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrSetApprovalOption;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrSetApproval;
import jp.co.pelvalix.equios.job.body.ctrl.base.PageActionTarget;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.nmodel.DocListXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.DocPagesXMLAccessor;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ジョブの全ページに校了フラグを設定する機能クラス
 */
public class SetApproval implements JCIObjectInterface {
    /** クラス名 */
    private static final String CLASS_NAME = "SetApproval";
    /** エラーコード: フォーマットエラー */
    private static final int ERR_JMF_PARAMETER = -1;
    /** エラーコード: doclist.xmlが読めない */
    private static final int ERR_NOT_FOUND_DOCLIST = -10;
    /** エラーコード: 更新できないページがある */
    private static final int ERR_FAILED_UPDATE = -31;

    @Override
    public Response runObject(Message message) throws Exception {
        String methodName = "runObject(Message)";

        /* ---- パラメータのチェック ---- */
        CommandScrSetApproval   command = (CommandScrSetApproval)message;
        ScrJobOperationParams   params  = command.getScrJobOperationParams();
        ScrSetApprovalOption    option  = command.getScrSetApprovalOption();
        // The response starts with return code 0. Each error path below overwrites it, and RefID
        // is set to the command's ID so the reply points to its request.
        ResponseScrSetApproval  res     = (ResponseScrSetApproval)command.makeResponse();
        res.setFamily                (command.getFamily());
        res.setID                    (command.getID());
        res.setRefID                 (command.getID());
        res.setReturnCode            (0);
        res.setScrSenderIP           (command.getScrSenderIP());
        res.setScrSenderName         (command.getScrSenderName());
        res.setScrSetApprovalOption  (option);
        res.setType                  (command.getType());

        // 対象はページオーダの全ページのみ
        if (!option.isTarget_PageOrder() || !option.isTargetRange_AllPage()) {
            LoggerHolder.getLogger().error(new LogMessage("unsupported Target[" + option.getTarget()
                    + "] TargetRange[" + option.getTargetRange() + "].", methodName, CLASS_NAME));
            res.setReturnCode(ERR_JMF_PARAMETER);
            return res;
        }

        /* ---- 全文書の全ページを集める ---- */
        String jobName = params.getJobName();
        DocList docList = DocListXMLAccessor.readFromJOB(jobName);
        if (docList == null) {
            LoggerHolder.getLogger().error(new LogMessage("failed Load doclist.xml[" + jobName + "].",
                    methodName, CLASS_NAME));
            res.setReturnCode(ERR_NOT_FOUND_DOCLIST);
            return res;
        }
        List<String> contentsNames = new ArrayList<String>();
        List<String> pageNumbers = new ArrayList<String>();
        List<Boolean> approves = new ArrayList<Boolean>();
        for (int i = 0; i < docList.sizeDocSummary(); i++) {
            DocSummary summary = docList.getDocSummary(i);
            // A document whose page list cannot be read (null) adds no entries and raises no
            // error. For example, documents of 3 and 2 pages give 5 entries in each list.
            DocPages pages = DocPagesXMLAccessor.readFromJOB(jobName, summary.getFileName());
            for (int j = 0; pages != null && j < pages.sizePageProperty(); j++) {
                contentsNames.add(summary.getFileName());
                pageNumbers.add(pages.getPageProperty(j).getPageNumber());
                // Every page gets the same flag from the option, whether setting or clearing
                // approval.
                approves.add(Boolean.valueOf(option.getIsApproval()));
            }
        }

        /* ---- 校了フラグの更新 ---- */
        List<PageActionTarget> failed = new PageApprove().execute(jobName, params.getOperatorName(),
                contentsNames, pageNumbers, approves);
        // Some pages failed to update, but the response is still returned normally, carrying -31.
        if (!failed.isEmpty()) {
            res.setReturnCode(ERR_FAILED_UPDATE);
        }
        return res;
    }
}
