/*
 * Applies a process-progress command to a job. It reads Job.xml for the first product's name, then
 * searches the job's Jdf.xml for the JDF node of the named process to get its JobPartID. It then
 * passes the command's parameters, that ID and the product name to
 * JdfLib.sendManualSignalResource. The return code stays 0 on success and becomes 1 (aborted) when
 * any step fails.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrUpdateProcessProgress;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessProgressParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrUpdateProcessProgress;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.nmodel.JobXMLAccessor;
import jp.co.pelvalix.equios.job.server.mis.common.JdfLib;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 工程進捗をジョブ定義ファイル(Jdf.xml)に反映し、変更をMISへ送信する機能クラス
 */
public class UpdateJdfXml implements JCIObjectInterface {
    /** クラス名 */
    private static final String CLASS_NAME = "UpdateJdfXml";
    /** ジョブ定義ファイル名 */
    private static final String JDF_NAME = "Jdf.xml";
    /** MIS由来の工程カテゴリの接頭語 */
    private static final String MIS_CATEGORY_PREFIX = "MISPRE.";
    /** 戻り値: 失敗 (応答側はABORTEDとして扱う) */
    private static final int RETURN_CODE_ABORTED = 1;

    @Override
    public Response runObject(Message message) throws Exception {
        String methodName = "runObject(Message)";

        CommandScrUpdateProcessProgress  command = (CommandScrUpdateProcessProgress)message;
        ScrProcessProgressParams         params  = command.getScrProcessProgressParams();
        ResponseScrUpdateProcessProgress res     = (ResponseScrUpdateProcessProgress)command.makeResponse();
        res.setFamily      (command.getFamily());
        res.setID          (command.getID());
        res.setRefID       (command.getID());
        res.setReturnCode  (0);
        res.setScrSenderIP (command.getScrSenderIP());
        res.setScrSenderName(command.getScrSenderName());
        res.setType        (command.getType());

        /* ---- 対象ジョブの製品名 ---- */
        String jobName = params.getJobName();
        // If Job.xml cannot be read, the command stops here with 1 and JdfLib is never called.
        JobProperty jobProp = JobXMLAccessor.readFromJOB(jobName);
        if (jobProp == null) {
            LoggerHolder.getLogger().error(new LogMessage("failed Load Job.xml[" + jobName + "].", methodName, CLASS_NAME));
            res.setReturnCode(RETURN_CODE_ABORTED);
            return res;
        }
        // Only the first product link's name is used, whatever other products the job has.
        String productName = jobProp.getProductLink(0).getProductName();

        /* ---- 工程に当たる処理JDFのJobPartID ---- */
        File jdfFile = new File(new File(WorkJobFolderStructure.getJobrootFolderPath(jobName),
                JobFolderStructure.getJdfPath(jobName)), JDF_NAME);
        // The file is Jdf.xml in the job's jdf folder, which is resolved under the job root
        // folder.
        String jobPartID = findJobPartID(jdfFile, params.getProcessName());
        // null covers both a process that is not found and a Jdf.xml that cannot be read. In both
        // cases the command stops with 1 before JdfLib is called.
        if (jobPartID == null) {
            LoggerHolder.getLogger().error(new LogMessage("Not Found process[" + params.getProcessName() + "] in "
                    + jdfFile, methodName, CLASS_NAME));
            res.setReturnCode(RETURN_CODE_ABORTED);
            return res;
        }

        /* ---- Jdf.xmlの更新とMISへの通知 ---- */
        if (!JdfLib.sendManualSignalResource(params, jobPartID, productName)) {
            // When JdfLib reports false, the code becomes 1, and the response is still returned
            // rather than an exception thrown.
            res.setReturnCode(RETURN_CODE_ABORTED);
        }
        return res;
    }

    /**
     * Category が工程名(またはMIS由来の "MISPRE." 付きの工程名)である最初のJDFノードのJobPartIDを返す。
     * @return 見つからない、または読めない場合はnull
     */
    private String findJobPartID(File jdfFile, String processName) {
        // Parses the whole file with a default DocumentBuilderFactory. getElementsByTagName
        // returns every JDF element at any depth, in document order.
        try {
            NodeList nodes = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(jdfFile)
                    .getElementsByTagName("JDF");
            for (int i = 0; i < nodes.getLength(); i++) {
                Element node = (Element)nodes.item(i);
                String category = node.getAttribute("Category");
                // The match is exact and case-sensitive, on either the name itself or its
                // "MISPRE." form. For example, "Printing" matches Category "Printing" or
                // "MISPRE.Printing". The first matching node in document order wins.
                if (category.equals(processName) || category.equals(MIS_CATEGORY_PREFIX + processName)) {
                    return node.getAttribute("JobPartID");
                }
            }
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("failed to read " + jdfFile + " : " + e,
                    "findJobPartID(File, String)", CLASS_NAME));
        }
        return null;
    }
}
