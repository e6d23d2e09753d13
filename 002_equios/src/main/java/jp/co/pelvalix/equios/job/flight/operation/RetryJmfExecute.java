/*
 * Re-runs a JMF message that was received earlier from the MIS. It loads the job's received-list
 * history XML, finds the JmfReceive element whose command, command type and JMF response ID match
 * the request, and reads its JmfExecuteInfo child and the JMF text stored as CDATA. From these it
 * rebuilds a MimeData marked as a retry, with input file paths remapped into the work backup area,
 * and passes it together with the first parsed JMF message to the MIS servlet's notifyEvent. The
 * history element is updated only when that call returns 0, and the servlet's return code,
 * reference ID and type become the response.
 */
package jp.co.pelvalix.equios.job.flight.operation;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.RecieveJmfListCreator;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrRetryJmfExecute;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrRetryJmfExecuteParams;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseScrRetryJmfExeccute;
import jp.co.pelvalix.equios.job.server.mis.status.MISServletHolder;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.equios.unit.gk.common.ToolLib;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * RetryJmfExecute
 * <p>
 * MISからのJMF通知情報を再処理する。<br/>
 */
public class RetryJmfExecute implements JCIObjectInterface {
    /** RecievedListXMLファイル名 */
    private static final String FILE_NAME = "received_list.xml";

    /** JmfReceiver */
    private static final String JMF_RECEIVER = "JmfReceive";

    /** JmfExecuteInfo */
    private static final String JMF_EXECUTE_INFO = "JmfExecuteInfo";

    /** Attribute: Command */
    private static final String ATTR_COMMAND = "Command";

    /** Attribute: CommandType */
    private static final String ATTR_COMMAND_TYPE = "CommandType";

    /** Attribute: JmfResponseID */
    private static final String ATTR_JMF_RESPONSE_ID = "JmfResponseID";

    /** Attribute: JdfFilePath */
    private static final String ATTR_JDF_FILE_PATH = "JdfFilePath";

    /** Attribute: JobID */
    private static final String ATTR_JOB_ID = "JobID";

    /** Attribute: JobName */
    private static final String ATTR_JOB_NAME = "JobName";

    /** Attribute: DescriptiveName */
    private static final String ATTR_DESCRIPTIVE_NAME = "DescriptiveName";

    /** Attribute: QueueEntryID */
    private static final String ATTR_QUEUE_ENTRY_ID = "QueueEntryID";

    /** Attribute: IsMime */
    private static final String ATTR_IS_MIME = "IsMime";

    /** Attribute: JobPartID */
    private static final String ATTR_JOB_PART_ID = "JobPartID";

    /** Attribute: ScrSenderID */
    private static final String ATTR_SENDER_ID = "ScrSenderID";

    /** Attribute: ScrSenderName */
    private static final String ATTR_SENDER_NAME = "ScrSenderName";

    /** Attribute: InputFiles */
    private static final String ATTR_INPUT_FILES = "InputFiles";

    /** Attribute: ContentIDs */
    private static final String ATTR_CONTENTS_IDS = "ContentIDs";

    /** Attribute: OrgJobName */
    private static final String ATTR_ORG_JOB_NAME = "OrgJobName";

    /** Attribute: NamedFeatures */
    private static final String ATTR_NAMED_FEATURES = "NamedFeatures";

    /** Attribute: RelatedJobID */
    private static final String ATTR_RELATED_JOB_ID = "RelatedJobID";


    /**
     * {@inheritDoc}
     */
    @Override
    public Response runObject(Message msgBeam) throws Exception {
        CommandScrRetryJmfExecute command = (CommandScrRetryJmfExecute) msgBeam;
        ScrRetryJmfExecuteParams commandParams = command.getScrRetryJmfExecuteParams();

        // JMFオブジェクトの作成
        jp.co.pelvalix.equios.form.jmfEx.common.Message jmfObject = null;

        // Response設定
        ResponseScrRetryJmfExeccute responseObj = (ResponseScrRetryJmfExeccute) command.makeResponse();

        // JmfExecuteInfoノード取得
        Document receivedListXMLDoc = this.loadReceivedListXml(getJmfListXmlPath(commandParams.getJobName()));
        // Returns the first element in document order whose three attributes all equal the request
        // values, or null when none matches.
        Element jmfReciever = this.getJmfReceive(receivedListXMLDoc, commandParams);
        Element jmfExecuteInfoElement = null;

        // jmfString and jmfObject stay null if the element has no CDATA child.
        String jmfString = null;
        // JmfReceiverの子ノード取得
        Node jmfNode = jmfReciever.getFirstChild();
        // Only direct children are scanned; if several JmfExecuteInfo or CDATA children exist, the
        // last of each kind wins.
        while (jmfNode != null) {
            String nodeName = jmfNode.getNodeName();

            if (nodeName.equals(JMF_EXECUTE_INFO)) {
                jmfExecuteInfoElement = (Element) jmfNode;
            } else if (nodeName.indexOf("#cdata-section") != -1) {
                // JMFの取得
                jmfString = jmfNode.getNodeValue();

                // JMF解析
                JMFRoot jmfRoot = new JMFRoot();
                jmfRoot.importJMFString(jmfString);
                // Only the first message in the parsed JMF is passed to the servlet.
                jmfObject = (jp.co.pelvalix.equios.form.jmfEx.common.Message) jmfRoot.getMessageList().get(0);
            }

            jmfNode = jmfNode.getNextSibling();
        }

        // MisServletに渡す為にMimeDataを組み立てる
        MimeData mimeData = createMimeData(jmfExecuteInfoElement, jmfString, commandParams.getJobName());
        // MisServlet呼び出し
        jp.co.pelvalix.equios.form.jmfEx.response.Response notifyMisEventResp = MISServletHolder.getMISServlet()
                .notifyEvent(mimeData, jmfObject);

        // The history is touched only when the servlet returns 0; on any other code the entry
        // stays as it was.
        if (notifyMisEventResp.getReturnCode() == 0) {
            // 成功していれば、履歴の属性を再処理済みに変更する
            RecieveJmfListCreator.updateJmfReceive(jmfReciever, receivedListXMLDoc, mimeData, true);
        }

        // MisServletのResponse情報を設定
        responseObj.setReturnCode(notifyMisEventResp.getReturnCode());
        responseObj.setRefID(notifyMisEventResp.getRefID());
        responseObj.setType(notifyMisEventResp.getType());
        return responseObj;

    }

    /** JMF受信履歴XMLのパス取得 */
    private String getJmfListXmlPath(String jobName) {
        // Builds workDir/jobPath/historyPath(jobName)/received_list.xml, joining the parts with
        // "/".
        StringBuffer filePath = new StringBuffer();
        filePath.append(FlcConfigMap.getWorkDir());
        filePath.append("/");
        filePath.append(WorkFolderStructure.getJobPath());
        filePath.append("/");
        filePath.append(JobFolderStructure.getHistoryPath(jobName));
        filePath.append("/");
        filePath.append(FILE_NAME);
        return filePath.toString();
    }

    /** JmfReceiver取得 */
    private Element getJmfReceive(Document receivedListXMLDoc, ScrRetryJmfExecuteParams commandParams) {
        // JmfReceiverの属性値を元に対象の要素を検索する
        NodeList allJmfReceives = receivedListXMLDoc.getElementsByTagName(JMF_RECEIVER);
        // getElementsByTagName searches the whole document, not just top-level elements. Under DOM
        // rules getAttribute returns "" for a missing attribute, so an empty request value also
        // matches an element that lacks that attribute.
        for (int i = 0; i < allJmfReceives.getLength(); i++) {
            Element tmpJmfReceive = (Element) allJmfReceives.item(i);
            if (tmpJmfReceive.getAttribute(ATTR_COMMAND).equals(commandParams.getCommand())
                 && tmpJmfReceive.getAttribute(ATTR_COMMAND_TYPE).equals(commandParams.getCommandType())
                 && tmpJmfReceive.getAttribute(ATTR_JMF_RESPONSE_ID).equals(commandParams.getJmfResponseID())) {
                return tmpJmfReceive;
            }
        }
        return null;
    }

    /** 受信履歴XMLファイルをロードする */
    private Document loadReceivedListXml(String filePath) {
        return ToolLib.loadXML(filePath);
    }


    /** MimeData作成 */
    private MimeData createMimeData(Element jmfExecuteInfoElement, String jmfString, String jobName) {
        // Every attribute is optional; a missing one leaves the MimeData field at its default.
        MimeData mimeData = new MimeData();
        //JMF情報設定
        mimeData.setJmf(jmfString);
        mimeData.setRetryJmfExecute(true);
        if (jmfExecuteInfoElement.hasAttribute(ATTR_JDF_FILE_PATH)) {
            mimeData.setJdfFilePath(jmfExecuteInfoElement.getAttribute(ATTR_JDF_FILE_PATH));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_JOB_ID)) {
            mimeData.setJobID(jmfExecuteInfoElement.getAttribute(ATTR_JOB_ID));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_JOB_NAME)) {
            mimeData.setJobName(jmfExecuteInfoElement.getAttribute(ATTR_JOB_NAME));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_DESCRIPTIVE_NAME)) {
            mimeData.setDescriptiveName(jmfExecuteInfoElement.getAttribute(ATTR_DESCRIPTIVE_NAME));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_QUEUE_ENTRY_ID)) {
            mimeData.setQueueEntryID(jmfExecuteInfoElement.getAttribute(ATTR_QUEUE_ENTRY_ID));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_IS_MIME)) {
            // Boolean.valueOf gives true only for "true", ignoring case; any other text gives
            // false.
            mimeData.setMime(Boolean.valueOf(jmfExecuteInfoElement.getAttribute(ATTR_IS_MIME)));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_JOB_PART_ID)) {
            mimeData.setJobPartID(jmfExecuteInfoElement.getAttribute(ATTR_JOB_PART_ID));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_SENDER_ID)) {
            mimeData.setSenderID(jmfExecuteInfoElement.getAttribute(ATTR_SENDER_ID));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_SENDER_NAME)) {
            mimeData.setScrSenderName(jmfExecuteInfoElement.getAttribute(ATTR_SENDER_NAME));
        }
        // An empty InputFiles value is skipped like a missing one, so no input file array is set.
        if (jmfExecuteInfoElement.hasAttribute(ATTR_INPUT_FILES)
         && !jmfExecuteInfoElement.getAttribute(ATTR_INPUT_FILES).equals("")) {
            // InputFilesの解析
            String[] result = jmfExecuteInfoElement.getAttribute(ATTR_INPUT_FILES).split("//");
            String workDirPath = FlcConfigMap.getWorkDir();
            String bkTempPath = WorkFolderStructure.getBkTempPath();

            List<String> newPathList = new ArrayList<String>();
            // Each path keeps only its parent folder name and file name. For example,
            // "/in/d1/x.pdf" for job J becomes workDir/bkTemp/J/jdf/d1/x.pdf.
            for (int i = 0; i < result.length; i++) {
                String inFilePath = result[i];
                File inputFile = new File(inFilePath);
                StringBuffer workfilePath = new StringBuffer();
                workfilePath.append(workDirPath);
                workfilePath.append("/");
                workfilePath.append(bkTempPath);
                workfilePath.append("/");
                workfilePath.append(jobName);
                workfilePath.append("/jdf/");
                workfilePath.append(inputFile.getParentFile().getName());
                workfilePath.append("/");
                workfilePath.append(inputFile.getName());

                newPathList.add(workfilePath.toString());
            }
            mimeData.setInputFiles(newPathList.toArray(new String[0]));
        }
        // Content IDs use the same "//" separator but are set as they are, without remapping.
        if (jmfExecuteInfoElement.hasAttribute(ATTR_CONTENTS_IDS)
         && !jmfExecuteInfoElement.getAttribute(ATTR_CONTENTS_IDS).equals("")) {
            // ContentIDsの設定
            mimeData.setContentIDs(jmfExecuteInfoElement.getAttribute(ATTR_CONTENTS_IDS).split("//"));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_ORG_JOB_NAME)) {
            mimeData.setOrgJobName(jmfExecuteInfoElement.getAttribute(ATTR_ORG_JOB_NAME));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_NAMED_FEATURES)) {
            mimeData.setNamedFeatures(jmfExecuteInfoElement.getAttribute(ATTR_NAMED_FEATURES));
        }
        if (jmfExecuteInfoElement.hasAttribute(ATTR_RELATED_JOB_ID)) {
            mimeData.setRelatedJobID(jmfExecuteInfoElement.getAttribute(ATTR_RELATED_JOB_ID));
        }
        return mimeData;
    }
}
