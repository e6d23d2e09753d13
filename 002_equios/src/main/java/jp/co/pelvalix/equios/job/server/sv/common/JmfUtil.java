/*
 * Builds JMF job-messaging XML for a MIS, sends it over HTTP, and writes RIP, input and printing
 * results back into a job's Jdf.xml. Each builder starts a fresh JDFJMF root through JDFLib and
 * stamps SenderID and namespace attributes on it. It then appends one Response, Acknowledge,
 * Command or Signal, fills it from the request Message and from job files, and either returns
 * toXML() or posts it with sendJMF and records it through SendJmfListCreator. Job and device
 * status come from job list, job.xml, progress and result files read through JobModelFinderServer,
 * rooted at the FlcConfigMap work directory. The printer list and product name are cached in
 * static fields on first successful use and are not reset anywhere in this class.
 */
package jp.co.pelvalix.equios.job.server.sv.common;

import com.heidelberg.JDFLib.core.JDFDoc;
import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.NewJDFObject;
import com.heidelberg.JDFLib.jmf.JDFMessage;
import com.heidelberg.JDFLib.pool.JDFJMF;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.media.ExtraAttribute;
import jp.co.pelvalix.egleg.ofa.media.Media;
import jp.co.pelvalix.egleg.ofa.media.MediaDB;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.rapi.RapiFileAccessor;
import jp.co.pelvalix.egleg.rlx.devicestatus.RlxDevice;
import jp.co.pelvalix.egleg.rlx.devicestatus.RlxDeviceList;
import jp.co.pelvalix.egleg.tfa.util.TfaInitializedException;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WorkFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceLinkEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfProcessEx;
import jp.co.pelvalix.equios.form.jdfEx.impl.JdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.SendJmfListCreator;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.XMLManagerForDocList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProcessProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.progress.ProgressEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Device;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.InkList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.Part;
import jp.co.pelvalix.equios.job.body.model.impl.xml.result.XMLManagerForResult;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.InternalServerErrorException;
import jp.co.pelvalix.swc.net.http.err.NotFoundException;
import jp.co.pelvalix.swc.net.http.urlsol.NoURLSolverException;
import jp.co.pelvalix.swc.net.http.urlsol.URLSolverHolder;
import jp.co.pelvalix.swc.net.http.urlsol.URLTransferException;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.dav.MessageClient;
import jp.co.pelvalix.swc.util.UnitConverter;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * <p>
 * JMFファイル作成処理
 * </p>
 */
public class JmfUtil{

    /** クラス名 */
    public static final String CLASS_NAME =  "JmfUtil";
 
    /**
     * Computed once when the class is initialised, so every message built here carries the IP
     * address that was read at class load as its SenderID.
     */
    private static final String SENDER_ID = "EQUIOS_" + FlcConfigMap.getIPAdress();
    
    /**
     * Declared on the JMF root so that the "xsi:type" attributes added to Response, Acknowledge,
     * Command and Signal elements have a bound prefix.
     */
    private static final String XML_NS_XSI = "xmlns:xsi";
    
    private static final String XML_NS_XSI_VALUE =  "http://www.w3.org/2001/XMLSchema-instance";
    
    /**
     * Declares the "scr:" prefix; every builder that emits scr: attributes or elements
     * (scr:JobStatus, scr:MediaList, scr:PrintedPages and so on) appends this pair to its root
     * first.
     */
    private static final String XML_NS_SCR = "xmlns:scr";
    
    private static final String XML_NS_SCR_VALUE = "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0";
    
    /**
     * Printer list cache filled by getDeviceInfo; it stays null while loading fails, so each later
     * call tries the load again.
     */
    private static List<PrinterInfo> mPrinterList = null;
    
    /**
     * File read by getProductName from the fc folder under the system directory; KEY_PRODUCT_TYPE
     * below is the property looked up in it.
     */
    private static final String OEM_INFO_FILE_NAME = "OEMInfo.txt";
    
    private static final String KEY_PRODUCT_TYPE = "ProductName";
    
    /**
     * Product name cache, built once by getProductName as the OEM product name, an underscore and
     * the IP address, and reused as DeviceID in every device and queue element.
     */
    private static String mProductName = null;
    
    // ---------------------------------------
    // MISへのJMF
    // ---------------------------------------
    
    /**
     * SubmitQueueEntry のレスポンスJMFを作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @param logJobId ジョブID
     * @param queueEntryId キューエントリID
     * @return 出力JMF
     */
    public static String makeResponse
        (final Message in,
         final String logJobId,
         final String queueEntryId){
        
        // A new one-root JDF document is created per call and its root wrapped as JMF, so no
        // element is shared between messages or threads.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);
        // AppendResponse adds the typed Response child; it is then fetched back by name, which
        // works because the fresh root has only this one Response.
        jmf.AppendResponse(JDFMessage.Type_SubmitQueueEntry);
        KElement e = jmf.GetElement("Response");
        
        // A non-null queueEntryId gives a bare acknowledged response. A null one gives
        // Acknowledged="false" but still ReturnCode 0, plus Queue and QueueEntry children that
        // describe the job as waiting.
        if(queueEntryId != null){
            
            //Acknowledged 属性
            e.AppendAttribute("Acknowledged", "true");
            
            //ReturnCode 属性
            e.AppendAttribute("ReturnCode", "0");
            
            //xsi:type 属性
            e.AppendAttribute("xsi:type", "ResponseSubmitQueueEntry");
            
            //refID 属性
            e.AppendAttribute("refID", in.getID());
            
        }else{
            
            //Acknowledged 属性
            e.AppendAttribute("Acknowledged", "false");
            
            //ReturnCode 属性
            e.AppendAttribute("ReturnCode", "0");
            
            //xsi:type 属性
            e.AppendAttribute("xsi:type", "ResponseSubmitQueueEntry");
            
            //refID 属性
            e.AppendAttribute("refID", in.getID());
            
            //Queue 要素
            KElement q = e.AppendElement("Queue");
            // DeviceID is the cached product-name-plus-IP string, the same value used by the
            // status and known-devices builders.
            q.AppendAttribute("DeviceID", getProductName());
            q.AppendAttribute("Status", "Running");
            
            //QueueEntry 要素
            KElement qe = e.AppendElement("QueueEntry");
            qe.AppendAttribute("JobID", logJobId);
            // In this branch the QueueEntryID is derived rather than taken from the parameter,
            // which is null here: job ID "J1" becomes "J1_" followed by the IP address.
            qe.AppendAttribute("QueueEntryID", logJobId + "_" + FlcConfigMap.getIPAdress());
            qe.AppendAttribute("Status", "Waiting");
            qe.AppendAttribute("scr:JobStatus", "idle");
            
        }
        // Serialises the whole JMF tree; the caller sends this string back as the HTTP reply.
        return jmf.toXML();
    }
    
    /**
     * エラーレスポンスJMF(既定は SubmitQueueEntry)を作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @param errorCode エラーコード
     * @param errorText エラーコメント
     * @return 出力JMF
     */
    public static String makeErrorResponse
        (final Message in,
         final String errorCode,
         final String errorText){
        
        // Same root setup as the other builders but without the scr: namespace, since nothing in
        // an error response uses that prefix.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        
        // The response has the request's type (SubmitQueueEntry when there is no request).
        String type = (in == null) ? JDFMessage.Type_SubmitQueueEntry : in.getType();
        // The Response type follows the request, so a failed Status query gets a Status response,
        // and xsi:type becomes "Response" plus that type, for example "ResponseSubmitQueueEntry".
        jmf.AppendResponse(type);
        KElement e = jmf.GetElement("Response");
        
        //Acknowledged 属性
        e.AppendAttribute("Acknowledged", "false");
        
        //ReturnCode 属性
        e.AppendAttribute("ReturnCode", errorCode);
        
        //xsi:type 属性
        e.AppendAttribute("xsi:type", "Response" + type);
        
        //refID 属性
        if (in == null) {
            // With no request message there is no ID to refer to, so refID is written as an empty
            // attribute rather than omitted.
            e.AppendAttribute("refID", "");
        } else {
            e.AppendAttribute("refID", in.getID());
        }
        
        //Notification 要素
        e.AppendElement("Notification");
        // The Notification was just appended to a new Response, so GetElement returns that same
        // child; Comment and Error below are re-fetched the same way.
        KElement errNotice = e.GetElement("Notification");
        errNotice.AppendAttribute("Class", "Error");
        errNotice.AppendAttribute("Type", "Error");
        
        // Notification/Comment 要素
        errNotice.AppendElement("Comment");
        KElement notifyCom = errNotice.GetElement("Comment");
        // The free-form error text goes into the Comment as element text, not as an attribute.
        notifyCom.AppendText(errorText);
        
        // Notification/Error 要素
        errNotice.AppendElement("Error");
        KElement notifyErr = errNotice.GetElement("Error");
        // ErrorID repeats errorCode, so the Response ReturnCode and the Notification Error always
        // carry the same code.
        notifyErr.AppendAttribute("ErrorID", errorCode);
        
        return jmf.toXML();
    }
    
    /**
     * 確認応答JMFを作成して送信する<br>
     * 
     * @param logJobId ログ用ジョブID
     * @param jobID ジョブID
     * @param url 送信先URL
     * @param refId リクエストJMFのID
     * @param queueEntryId キューエントリID
     */
    public static void makeAcknowlegdeResponse
        (final String logJobId,
         final String jobID,
         final String url,
         final String refId,
         final String queueEntryId) {
        
        // URLが無い場合は送信しない
        if (url == null) {
            // Without a URL nothing is built, sent or written to the send log; only this error
            // line records that the acknowledgement was skipped.
            LoggerHolder.getLogger().error(new LogMessage(
                    "Acknowledge url is none.",
                    "makeAcknowlegdeResponse()", CLASS_NAME));
            return;
        }
        
        // Unlike the response builders, this message is pushed to the MIS rather than returned, so
        // its content must stand alone without a request to answer.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        
        //SubmitQueueEntry Ack
        jmf.AppendAcknowledge(JDFMessage.Type_SubmitQueueEntry);
        // The Acknowledge appended by AppendAcknowledge is fetched back by name to receive
        // ReturnCode, xsi:type and refID; refId links it to the original SubmitQueueEntry command.
        KElement submitAck = jmf.GetElement("Acknowledge");
        
        //ReturnCode 属性
        submitAck.AppendAttribute("ReturnCode", "0");
        
        //xsi:type 属性
        submitAck.AppendAttribute("xsi:type", "ResponseSubmitQueueEntry");
        
        //refID 属性
        submitAck.AppendAttribute("refID", refId);
        
        //Queue 要素
        KElement q = submitAck.AppendElement("Queue");
        // The Queue here is nested under the Acknowledge and its QueueEntry under the Queue,
        // whereas makeResponse puts both directly under the Response.
        q.AppendAttribute("DeviceID", getProductName());
        q.AppendAttribute("Status", "Running");
        
        //Queue/QueueEntry 要素
        KElement qe = q.AppendElement("QueueEntry");
        // JobID uses jobID while the send log below is keyed by logJobId, so the two parameters
        // may differ.
        qe.AppendAttribute("JobID", jobID);
        qe.AppendAttribute("QueueEntryID", queueEntryId);
        // Reports the entry as Completed while scr:JobStatus stays "idle"; both values are fixed
        // strings, not read from the job.
        qe.AppendAttribute("Status", "Completed");
        qe.AppendAttribute("scr:JobStatus", "idle");
        
        // Stays -1 when the send throws or when sendJMF skips a non-"http:" URL, and that value is
        // what the send log receives.
        int resultCode = -1;
        
        try {
            // Acknowledgeを送る
            resultCode = sendJMF(url, jmf.toXML());
          
        } catch (RequestException e) {
            // A failed send is only logged; execution continues so the attempt is still recorded
            // in the send log with code -1.
            LoggerHolder.getLogger().error(new LogMessage(
            "Acknowledge Failed to send command.",
            "makeAcknowlegdeResponse()", CLASS_NAME));
        }
        
        // Re-serialises the unchanged message and records it with its media type, target URL and
        // HTTP result under logJobId, so sent acknowledgements appear in the job's send history.
        SendJmfListCreator.saveLog(logJobId,
                jmf.toXML(), "application/vnd.cip4-jmf+xml", url, "",
                resultCode);
        
    }
    
    
    /**
     * 確認応答異常JMFを作成して送信する<br>
     * 
     * @param url 送信先URL
     * @param refId リクエストJMFのID
     * @param acknowlegdeReturnCode 戻りコード
     * @param errorComment エラーコメント
     */
    public static void makeAcknowlegdeErrorResponse(
            final String url,
            final String refId,
            final String acknowlegdeReturnCode,
            final String errorComment) {
        
        // URLが無い場合は送信しない
        if (url == null) {
            // A missing URL is skipped silently here, with no log line, unlike
            // makeAcknowlegdeResponse.
            return;
        }
        
        // Builds a negative acknowledgement of the same shape as makeAcknowlegdeResponse but with
        // a Notification in place of Queue and QueueEntry.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        
        //SubmitQueueEntry Ack
        jmf.AppendAcknowledge(JDFMessage.Type_SubmitQueueEntry);
        KElement submitAck = jmf.GetElement("Acknowledge");
        
        //ReturnCode 属性
        submitAck.AppendAttribute("ReturnCode", acknowlegdeReturnCode);
        
        //xsi:type 属性
        submitAck.AppendAttribute("xsi:type", "ResponseSubmitQueueEntry");
        
        //refID 属性
        submitAck.AppendAttribute("refID", refId);
                
        //Notification 要素
        KElement errNotice = submitAck.AppendElement("Notification");
        // Here AppendElement's return value is used directly rather than re-fetched by name; the
        // resulting tree is the same.
        errNotice.AppendAttribute("Class", "Error");
        errNotice.AppendAttribute("Type", "Error");
        
        // Notification/Comment 要素
        KElement notifyCom = errNotice.AppendElement("Comment");
        notifyCom.AppendText(errorComment);
        
        // Notification/Error 要素
        KElement notifyErr = errNotice.AppendElement("Error");
        // ErrorID and the Acknowledge ReturnCode both take acknowlegdeReturnCode.
        notifyErr.AppendAttribute("ErrorID", acknowlegdeReturnCode);
        
        // The HTTP result is discarded and, unlike the positive acknowledgement, this message is
        // not written to the send log.
        try {
            // Acknowledgeを送る
            sendJMF(url, jmf.toXML());
          
        } catch (RequestException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Acknowledge Failed to send command.",
            "makeAcknowlegdeErrorResponse()", CLASS_NAME));
        }
        
    }
    
    
    /**
     * ReturnQueueEntry JMFを作成して送信する<br>
     * 
     * @param jobProperty ジョブプロパティ
     */
    public static void makeReturnQueueEntryJMF
        (final JobProperty jobProperty) {
            
        // Stays null unless the job's MIS information lists a send target of type
        // CommandReturnQueueEntry.
        String targetURL = null;
        
        // ReturnQueueEntry の送信先URLを取得する
        for (int i = 0; i < jobProperty.getMISInfo().sizeSendJMFInfo(); i++) {
            // The first matching SendJMF entry wins because of the break, so any later entry with
            // the same type is ignored.
            SendJMF sendJMF = jobProperty.getMISInfo().getSendJMF(i);
            if (sendJMF.getJMFType().equals("CommandReturnQueueEntry")) {
                targetURL = sendJMF.getURL();
                break;
            }
        }
        
        // Without a target URL the command is neither built nor logged as sent; only the error
        // line is written.
        if (targetURL == null) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed to send the command ReturnQueueEntry.(target url can be obtained.)",
            "makeReturnQueueEntryJMF()", CLASS_NAME));
            return;
        }
        
        // Absolute location of the job's Jdf.xml: the job root folder joined with the job's JDF
        // sub-path and "/Jdf.xml". It is the same file the update methods below rewrite.
        File jdfXmlFile = new File(WorkJobFolderStructure.getJobrootFolderPath(
                jobProperty.getJobName()), JobFolderStructure.getJdfPath(
                jobProperty.getJobName()) + "/Jdf.xml");
        
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        
        //Command 要素
        jmf.AppendCommand();
        // The Command receives a random ID from createID, for example "ID4999999", because this
        // message starts an exchange instead of answering one.
        KElement command = jmf.GetElement("Command");
        
        //ID 属性
        command.AppendAttribute("ID", createID("ID"));
        
        //Type 属性
        command.AppendAttribute("Type", "ReturnQueueEntry");
        
        //xsi:type 属性
        command.AppendAttribute("xsi:type", "CommandReturnQueueEntry");
        
        //Command/ReturnQueueEntryParams 要素
        KElement rqpParams = command.AppendElement("ReturnQueueEntryParams");
        // The MIS fetches the finished JDF from this URL, so the local file path is turned into a
        // publicly reachable URL through localToUrl.
        rqpParams.AppendAttribute("URL", localToUrl(jdfXmlFile.getAbsolutePath()));
        
        // Stays -1 if the URL does not start with "http:", since sendJMF then returns without
        // posting.
        int resultCode = -1;
        
        try {
            // send command.
            resultCode = sendJMF(targetURL, jmf.toXML());
          
        } catch (RequestException e) {
            // On a send failure the method returns before the log call below, so only successful
            // or skipped sends reach the send history.
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed to send the command ReturnQueueEntry.",
            "makeReturnQueueEntryJMF()", CLASS_NAME));
            return;
        }
        
        // Recorded under the job name, which also names the job folders used above.
        SendJmfListCreator.saveLog(jobProperty.getJobName(),
                jmf.toXML(), "application/vnd.cip4-jmf+xml", targetURL, "",
                resultCode);
    }
    
    
    /**
     * KnownDevices にレスポンスするJMFを作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @return 出力JMF
     */
    public static String makeKnownDevicesResponse
        (final Message in) {
        
        // Answers a KnownDevices query with one DeviceInfo per entry in the device status file,
        // followed by two fixed entries.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);       
        jmf.AppendResponse(JDFMessage.Type_KnownDevices);
        
        KElement e = jmf.GetElement("Response");
        //scr:Type 属性
        e.AppendAttribute("scr:Type", "KnownDevices");
        
        //refID 属性
        e.AppendAttribute("refID", in.getID());
        
        //ReturnCode 属性
        e.AppendAttribute("ReturnCode", "0");
        
        //Response/DeviceList 要素
        KElement dl = e.AppendElement("DeviceList");
        
        //Response/DeviceList/DeviceInfo 要素
        List deviceInfoList = sendKnownDevices();
        // Each entry is the array built by sendKnownDevices: index 0 the printer ID, 1 the raw
        // device status and 2 an empty string.
        for(int i = 0; i < deviceInfoList.size(); i++) {
            String[] info = (String[])deviceInfoList.get(i);
            KElement di = dl.AppendElement("DeviceInfo");
            
            // Maps the device file's status words onto JMF device states: "Idle" becomes
            // "Running", "Unknown" and "NoResponse" become "Down", and any other value is copied
            // unchanged.
            if(info[1].equals("Idle")){
                di.AppendAttribute("DeviceStatus", "Running");
            }else if(info[1].equals("Unknown")){
                di.AppendAttribute("DeviceStatus", "Down");
            }else if(info[1].equals("NoResponse")){
                di.AppendAttribute("DeviceStatus", "Down");
            }else{
                di.AppendAttribute("DeviceStatus", info[1]);
            }
            
            //DeviceInfo/Device 要素
            KElement d = di.AppendElement("Device");
            // The ID is "" when the device name matched no entry of the printer list.
            d.AppendAttribute("DeviceID", info[0]);
            
        }
        
        //Response/DeviceList/DeviceInfo 要素
        KElement di1 = dl.AppendElement("DeviceInfo");
        // Two entries are always added after the real devices: a "Rip" device and the product
        // itself, both reported as Running regardless of state.
        di1.AppendAttribute("DeviceStatus", "Running");
        
        //DeviceInfo/Device 要素
        KElement d1 = di1.AppendElement("Device");
        d1.AppendAttribute("DeviceID", "Rip");
        
       //Response/DeviceList/DeviceInfo 要素
        KElement di2 = dl.AppendElement("DeviceInfo");
        di2.AppendAttribute("DeviceStatus", "Running");
        
        //DeviceInfo/Device 要素
        KElement d2 = di2.AppendElement("Device");
        d2.AppendAttribute("DeviceID", getProductName());
        
        // Returns the list even when the device status file held no devices; then only the two
        // fixed entries appear.
        return jmf.toXML();
    }
    
    /**
     * KnownPapers にレスポンスするJMFを作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @return 出力JMF
     */
    public static String makeKnownPapersResponse(
            final Message in) {
        
        // The printer utility must be initialised from the system directory before getMediaDB is
        // called in the loop below.
        try {
            LocalPrinterUtility.initialize(FlcConfigMap.getSystemDir());
        } catch (OfaException e) {
            LoggerHolder.getLogger().verbose(new LogMessage(
                    "failes initialize printerDB",
                    "makeKnownPapersResponse()", CLASS_NAME));
            // When initialisation fails the method returns null instead of an XML string, so
            // callers must handle a missing response.
            return null;
        }
        
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);
        
        // Added as a plain element rather than through AppendResponse, so its Type attribute is
        // set by hand on the next lines.
        jmf.AppendElement("Response");
        
        // Gets one scr:MediaList per printer from getDeviceInfo, each holding one Media per
        // non-null entry in that printer's media database.
        KElement e = jmf.GetElement("Response");
        //Type 属性
        e.AppendAttribute("Type", "KnownPapers");
        //scr:Type 属性
        e.AppendAttribute("scr:Type", "KnownPapers");
        
        //refID 属性
        e.AppendAttribute("refID", in.getID());
        
        //Response/scr:MediaList 要素
        for(int i = 0; i < getDeviceInfo().size(); i++) {
        	// 全DeviceIDの数だけループ
            PrinterInfo pi = getDeviceInfo().get(i);
            // Each printer names its media database; LocalPrinterUtility resolves that name into
            // the MediaDB whose media are listed.
            MediaDB mdb = LocalPrinterUtility.getMediaDB(pi.getMediaDB()); 
            
            // The list element is created before the media are read, so a printer with no media
            // still gets an empty scr:MediaList.
            KElement ml = e.AppendElement("scr:MediaList");
            ml.SetAttribute("DeviceID", pi.getID());
            
            // Media entries that are null are skipped below without producing a Media element.
            List mediaList = mdb.getMedias();
            for (int j = 0; j < mediaList.size(); j++){
                Media media = (Media)mediaList.get(j);
                if (media != null){
                	// 全用紙情報の数だけループ
                    ExtraAttribute extra = media.getExtraAttribute();
                    
                    //Response/scr:MediaList/Media 要素
                    KElement m = ml.AppendElement("Media");
                    if(media != null){
                        
                        m.AppendAttribute("scr:MediaName", media.getDescriptiveName());
                        // Thickness is written as the number's string form, in whatever unit the
                        // media database stores it.
                        m.AppendAttribute("Thickness", String.valueOf(media.getThickness()));
                        
                        if(media.getDimension() != null){
                        
                            // scr:Dimension is the width and height joined by one space, in the
                            // media database's own values.
                            m.AppendAttribute("scr:Dimension", String.valueOf(
                                    media.getDimension().getXpoint() + " "
                                    + media.getDimension().getYpoint()));
                            
                            // Feed length starts as the Y dimension and is converted to points
                            // according to the page-feed unit. For example, 12 in "1/2inch" units
                            // is 6 inches, passed as inchToPt(6), and 12 in "1/6inch" units
                            // becomes inchToPt(2). An unlisted unit leaves the value unconverted.
                            double feedLenght = media.getDimension().getYpoint();
                                    
                            String unit = media.getPageFeedUnit();
                            
                            if (unit.equals("mm")) {
                                
                                // mmから変換
                                feedLenght = UnitConverter.mmToPt(feedLenght);
                                
                            } else if (unit.equals("inch")) {
                                
                                // inchから変換
                                feedLenght = UnitConverter.inchToPt(feedLenght);
                                
                            } else if (unit.equals("1/2inch")) {
                                
                                // 1/2inchから変換
                                feedLenght = UnitConverter.inchToPt(feedLenght / 2);
                                
                            } else if (unit.equals("1/6inch")) {
                                
                                // 1/6inchから変換
                                feedLenght = UnitConverter.inchToPt(feedLenght / 6);
                                
                            }
                            
                            // Written as the double's string form, with the attribute name spelled
                            // as the receiving side reads it.
                            m.AppendAttribute("scr:PageFeedLenght", String.valueOf(feedLenght));
                        }
                        
                        // isBuiltIn returns an object, so the attribute is omitted when the flag
                        // is unknown and otherwise written as "true" or "false".
                        if(media.isBuiltIn() != null){
                            m.AppendAttribute("scr:IsCurrent",String.valueOf(media.isBuiltIn()));
                        }

                        // 現時点では必ず「Available」固定
                        m.AppendAttribute("Status", "Available");
                        
                        // Each extra attribute is optional and is written only when the media
                        // database supplies a value; scr:MarkOffset uses the same "x y" form as
                        // the dimension.
                        if(extra != null){
                            
                            if(extra.getPerforated() != null) {
                                m.AppendAttribute("scr:Perforated", String.valueOf(extra.getPerforated()));
                            }
                            if(extra.getMarked() != null) {
                                m.AppendAttribute("scr:Marked", String.valueOf(extra.getMarked()));
                            }
                            if(extra.getMarkOffset() != null){
                                m.AppendAttribute("scr:MarkOffset",String.valueOf(
                                        extra.getMarkOffset().getXpoint() + " "
                                        + extra.getMarkOffset().getYpoint()));
                            }
                            if (extra.getPunched() != null){
                                m.AppendAttribute("scr:PrePunched", String.valueOf(extra.getPunched()));
                            }
                            if (extra.getPrePrinted() != null){
                                m.AppendAttribute("scr:PrePrinted", String.valueOf(extra.getPrePrinted()));
                            }                   
                        }
                    }                   
                }
            }
        }
        // Media appear per printer in media-database order, and each Media carries Status
        // "Available" regardless of actual stock.
        return jmf.toXML();
    }
    
    
    /**
     * PrintedPages にレスポンスするJMFを作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @param nPages 印刷ページ数
     * @return 出力JMF
     */
    public static String makePrintedPagesResponse(
            final Message in,
            final double nPages) {
        
        // Answers a PrintedPages query with the page count passed in; no job or device file is
        // read.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);
        
        jmf.AppendElement("Response");
        
        // Only scr:Type identifies this response, because the plain Response has no Type
        // attribute. NPage comes from the double argument, so 12 pages are written as "12.0".
        KElement e = jmf.GetElement("Response");
        //scr:Type 属性
        e.AppendAttribute("scr:Type", "PrintedPages");
        
        //refID 属性
        e.AppendAttribute("refID", in.getID());
        
        //scr:PrintedPages 要素
        KElement pp = e.AppendElement("scr:PrintedPages");
        //@NPage属性
        pp.SetAttribute("NPage", String.valueOf(nPages));
        
        return jmf.toXML();
    }
    
    
    /**
     * RemoveQueueEntryコマンドにレスポンスするJMFを作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @return 出力JMF
     */
    public static String makeRemoveQueueEntryResponse
        (final Message in){
        
        // Positive reply to RemoveQueueEntry; it always reports ReturnCode 0 and says nothing
        // about whether an entry existed.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        
        jmf.AppendResponse(JDFMessage.Type_RemoveQueueEntry);        
        // SetAttribute is used here where other builders append; on a freshly created Response
        // both leave one value per attribute.
        KElement e = jmf.GetElement("Response");
        
        //ReturnCode 属性
        e.SetAttribute("ReturnCode", "0");
        
        //xsi:type 属性
        e.SetAttribute("xsi:type", "ResponseRemoveQueueEntry");
        
        // refID属性 <- CommandのID属性
        e.SetAttribute("refID" , in.getID());
        
        // Serialised for the caller to return as the HTTP reply body.
        return jmf.toXML();
    }
    
    
    /**
     * RemoveQueueEntryコマンドにエラーレスポンスするJMFを作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @param errorCode エラーコード
     * @param errorText エラーコメント
     * @return 出力JMF
     */
    public static String makeRemoveQueueEntryErrorResponse
        (final Message in,
         final String errorCode,
         final String errorText){
        
        // Same layout as makeErrorResponse, but the type is always RemoveQueueEntry and no
        // Acknowledged attribute is written.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        
        jmf.AppendResponse(JDFMessage.Type_RemoveQueueEntry);
        
        KElement e = jmf.GetElement("Response");
        
        //ReturnCode 属性
        e.AppendAttribute("ReturnCode", errorCode);
        
        //xsi:type 属性
        e.AppendAttribute("xsi:type", "ResponseRemoveQueueEntry");
        
        //refID 属性
        if (in == null) {
            // refID is still written, as an empty value, when the failing request could not be
            // parsed into a message.
            e.AppendAttribute("refID", "");
        } else {
            e.AppendAttribute("refID", in.getID());
        }
        
        //Notification 要素
        e.AppendElement("Notification");
        // The Notification just appended is re-fetched by name; Comment and Error are then created
        // under it the same way.
        KElement errNotice = e.GetElement("Notification");
        errNotice.AppendAttribute("Class", "Error");
        errNotice.AppendAttribute("Type", "Error");
        
        // Notification/Comment 要素
        errNotice.AppendElement("Comment");
        KElement notifyCom = errNotice.GetElement("Comment");
        // The error text becomes the Comment's text content.
        notifyCom.AppendText(errorText);
        
        // Notification/Error 要素
        errNotice.AppendElement("Error");
        KElement notifyErr = errNotice.GetElement("Error");
        // ErrorID mirrors errorCode, matching the Response ReturnCode.
        notifyErr.AppendAttribute("ErrorID", errorCode);
        
        // The caller returns this error body in place of the normal response.
        return jmf.toXML();
    }
    
    
    /**
     * Statusコマンドのレスポンスを作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @param logJobId ジョブID
     * @param queueEntryId キューエントリID
     * @return 出力JMF
     */
    public static String makeJobStatusResponse
        (final Message in,
         final String logJobId,
         final String queueEntryId) {
        
        // Answers a per-job Status query: one fixed product DeviceInfo with a JobPhase for the
        // requested job.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);
        
        // AppendResponse(Type_Status) makes this a Status response; refID ties it to the query's
        // ID.
        jmf.AppendResponse(JDFMessage.Type_Status);
        KElement e = jmf.GetElement("Response");
        
        //refID 属性
        e.AppendAttribute("refID", in.getID());
        
        //Response/DeviceInfo 要素
        KElement di = e.AppendElement("DeviceInfo");
        // Device status and availability are fixed strings, not taken from the device status file
        // as in makeDeviceStatusResponse.
        di.AppendAttribute("DeviceStatus", "Running");
        
        //DeviceInfo/Device 要素
        KElement d = di.AppendElement("Device");
        d.AppendAttribute("DeviceID", getProductName());
        d.AppendAttribute("Class", "Implementation");
        d.AppendAttribute("Status", "Available");
        
        //DeviceInfo/JobPhase 要素
        KElement jp = di.AppendElement("JobPhase");
        // The JobPhase echoes the IDs it was given; logJobId is also the key used to find the job
        // below.
        jp.AppendAttribute("JobID", logJobId);
        jp.AppendAttribute("QueueEntryID", queueEntryId);
        
        // Scans the job list for the first summary whose non-empty JobID equals logJobId and loads
        // its job.xml.
        JobProperty job = searchTargetJobPropertyToJobId(logJobId);
        
        // When no job matches, or its job.xml cannot be read, scr:JobStatus is left out and only
        // the IDs are reported.
        if(job != null){
            // The status word comes from the job's progress file through getScrJobStatus, for
            // example "parsing" or "ripped printing".
            jp.AppendAttribute("scr:JobStatus", getScrJobStatus(job));
        }
        
        return jmf.toXML();
    }
    
    
    /**
     * デバイスステータスレスポンスJMFを作成する<br>
     * 
     * @param in in JMFオブジェクト
     * @param jobPartId ジョブパートID
     * @return 出力JMF
     */
    public static String makeDeviceStatusResponse
        (final Message in,
         final String jobPartId) {
        
        // Builds a full Status response: one DeviceInfo per device in the status file, two fixed
        // ones, and a JobPhase for every job under the product entry.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);
        
        // Same Status type as makeJobStatusResponse, but DeviceInfo elements sit directly under
        // the Response and each Device also carries Class and Status.
        jmf.AppendResponse(JDFMessage.Type_Status);
        KElement e = jmf.GetElement("Response");
        
        //refID 属性
        e.AppendAttribute("refID", in.getID());
        
        // Each entry is {printer ID, raw status, ""}; the loop maps status words exactly as
        // makeKnownDevicesResponse does.
        List deviceInfoList = sendKnownDevices();
        
        for (int i = 0; i < deviceInfoList.size(); i++) {
            String[] info = (String[])deviceInfoList.get(i);
            KElement di = e.AppendElement("DeviceInfo");
            
            // "Idle" becomes "Running", "Unknown" and "NoResponse" become "Down", and any other
            // status is copied as it is.
            if (info[1].equals("Idle")) {
                di.AppendAttribute("DeviceStatus", "Running");
            } else if (info[1].equals("Unknown")) {
                di.AppendAttribute("DeviceStatus", "Down");
            } else if (info[1].equals("NoResponse")) {
                di.AppendAttribute("DeviceStatus", "Down");
            } else {
                di.AppendAttribute("DeviceStatus", info[1]);
            }
            
            //DeviceInfo/Device 要素
            KElement d = di.AppendElement("Device");
            // Class and Status of each Device are fixed values; only DeviceStatus reflects the
            // status file.
            d.AppendAttribute("DeviceID", info[0]);
            d.AppendAttribute("Class", "Implementation");
            d.AppendAttribute("Status", "Available");            
        }
        
        //Response/DeviceInfo 要素
        KElement di1 = e.AppendElement("DeviceInfo");
        // The "Rip" entry is always reported as Running, whatever the RIP is doing.
        di1.AppendAttribute("DeviceStatus", "Running");
        
        //DeviceInfo/Device 要素
        KElement d1 = di1.AppendElement("Device");
        d1.AppendAttribute("DeviceID", "Rip");
        d1.AppendAttribute("Class", "Implementation");
        d1.AppendAttribute("Status", "Available");
        
        //Response/DeviceInfo 要素
        KElement di2 = e.AppendElement("DeviceInfo");
        // This product DeviceInfo (di2) is the one that collects the JobPhase elements built
        // below.
        di2.AppendAttribute("DeviceStatus", "Running");
        
        //DeviceInfo/Device 要素
        KElement d2 = di2.AppendElement("Device");
        // DeviceID is the cached product-name-plus-IP string.
        d2.AppendAttribute("DeviceID", getProductName());
        d2.AppendAttribute("Class", "Implementation");
        d2.AppendAttribute("Status", "Available");
        
        
        // DeviceInfo/JobPhase 要素 0..*
        JobModelFinderServer finderServer = new JobModelFinderServer();
        // The finder must be pointed at the work directory before any find call, because it
        // resolves job folders relative to it.
        finderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
        
        try {
            // Reads the whole job list; every job in it gets a JobPhase, whatever its state.
            JobList jobList = finderServer.findJobList();
        
            for (int i = 0; i < jobList.sizeJobSummary(); i++){
                JobSummary js = jobList.getJobSummary(i);
                // Loads the job's job.xml through the same job list so that its MIS information
                // and progress can be reached.
                JobProperty job = finderServer.findJobProperty(jobList, js.getJobName());
                
                // Stays "" for jobs that did not arrive from a MIS and so have no MIS information.
                String queueEntryId = "";
                MISInfo misInfo = job.getMISInfo();
                
                if (misInfo != null) {
                    queueEntryId = misInfo.getQueueEntryID();
                }
                
                // The progress file holds one ProgressEntry per ticket run, each with
                // ProcessProgressEntry items per process type.
                Progress jobProgress = finderServer.findProgress(job);
                
                // Percentages of matching process entries are summed into percentCompleted and
                // counted in count, and their integer average becomes PercentCompleted.
                int percentCompleted = 0;
                int count = 0;
                
                for (int l = 0; l < jobProgress.sizeProgressEntry(); l++){
                    
                    ProgressEntry pe = jobProgress.getProgressEntry(l);
                    
                    // Only FinalOutput entries are considered; Input entries do not affect the
                    // percentage.
                    if (pe.getTicketType().equals("FinalOutput")) {
                        for (int k = 0; k < pe.sizeProcessProgressEntry(); k++){
                            ProcessProgressEntry ppe1 = pe.getProcessProgressEntry(k);
                            // CHILD-1 selects the "scr:InkjetRendering" entries and CHILD-2 the
                            // "scr:DigitalPrinting" ones. Any other jobPartId matches nothing, so
                            // its PercentCompleted is "0".
                            if (jobPartId.equals("CHILD-1")) {
                                
                                // RIPタイプ以外のProcessProgressEntryは関係無い.
                                if (ppe1.getType().equals("scr:InkjetRendering")) {
                                    if (ppe1.getStatus().equals("Completed")) {
                                        // A completed entry counts as 100 whatever its task
                                        // numbers say.
                                        percentCompleted = percentCompleted + 100;
                                    } else if (ppe1.getTaskAmount() != 0) {
                                        // 完了タスク数の割合を百分率で加算する
                                        percentCompleted = percentCompleted
                                        + 100 * (ppe1.getTaskAmount()
                                                - ppe1.getGoingTaskCount()) / ppe1.getTaskAmount();
                                    }
                                    // Entries with zero task amount are still counted and add 0,
                                    // which pulls the average down.
                                    count++;
                                }
                            } else if (jobPartId.equals("CHILD-2")
                                    && ppe1.getType().equals("scr:DigitalPrinting")) {
                                
                                // DigitalPrintingタイプ以外のProcessProgressEntryは関係無い.
                                if (ppe1.getStatus().equals("Completed")) {
                                    // Completed printing entries count fully. Otherwise the share
                                    // of finished tasks is added with integer division: amount 8
                                    // with 3 still going adds 100*5/8 = 62.
                                    percentCompleted = percentCompleted + 100;
                                } else if (ppe1.getTaskAmount() != 0) {
                                    // 完了タスク数の割合を百分率で加算する
                                    percentCompleted = percentCompleted
                                    + 100 * (ppe1.getTaskAmount()
                                            - ppe1.getGoingTaskCount()) / ppe1.getTaskAmount();
                                }
                                // Each DigitalPrinting entry is counted once, whether completed or
                                // partial.
                                count++;
                            }
                        }
                    }
                }
                
                KElement jp = null;
                // Every JobPhase is attached to the product DeviceInfo, not to the device that
                // printed the job.
                jp = di2.AppendElement("JobPhase");
                jp.AppendAttribute("JobID", job.getJobID());
                jp.AppendAttribute("JobPartID", jobPartId);
                jp.AppendAttribute("QueueEntryID", queueEntryId);
                
                // count is 0 when no matching entry exists, which avoids division by zero.
                // Otherwise the average is truncated: entries at 100 and 62 give 162/2 = 81.
                if (count == 0) {
                    jp.AppendAttribute("PercentCompleted", "0");
                } else {
                    jp.AppendAttribute("PercentCompleted", String.valueOf(
                            percentCompleted / count));
                }
                
                // Amount is the media total summed from the job's result files. It is written only
                // for CHILD-1 and CHILD-2, and both helpers add the same MediaList totals.
                if (jobPartId.equals("CHILD-1")) {
                    jp.AppendAttribute("Amount", getTotalAmountInRip(job));
                } else if (jobPartId.equals("CHILD-2")) {
                    jp.AppendAttribute("Amount", getTotalAmountInPrint(job));
                }
                
                // Status word from the progress file (see getScrJobStatus); Status is the job
                // list's own status for the job.
                jp.AppendAttribute("scr:JobStatus", getScrJobStatus(job));
                jp.AppendAttribute("Status", js.getStatus());
            }
        } catch (JobModelFinderException e5) {
            // A failure to read the job list or a job's files stops the loop, but the response is
            // still returned with the JobPhase elements added so far.
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed to send the command ReturnQueueEntry.(load job.xml.)",
            "execute()", CLASS_NAME));
        }
        
        // Serialised even after a finder failure, so the caller always gets XML back.
        return jmf.toXML();
        
    }
    
    /**
     * ステータスSignalを送信する<br>
     * 
     * @param url 送信先URL
     * @param logJobId ログ用ジョブID
     * @param jobID ジョブID
     * @param queueEntryId キューエントリID
     * @param processId 工程ID
     */
    public static void sendSignalStatus
        (final String url,
        final String logJobId,
        final String jobID,
        final String queueEntryId,
        final String processId) {
        
        // Pushes an unsolicited Status signal for one job to the given URL, with the same
        // DeviceInfo and JobPhase shape as makeJobStatusResponse.
        JDFJMF jmf =NewJDFObject.createJDFJMF(new JDFDoc(1).GetRoot());
        jmf.AppendAttribute("SenderID", SENDER_ID);
        jmf.AppendAttribute(XML_NS_XSI, XML_NS_XSI_VALUE);
        jmf.AppendAttribute(XML_NS_SCR, XML_NS_SCR_VALUE);
        
        // A Signal expects no reply; its Type and xsi:type are set by hand on the fetched element.
        jmf.AppendSignal();        
        KElement e = jmf.GetElement("Signal");
        
        // Type 属性
        e.AppendAttribute("Type", "Status");
        
        // xsi:type 属性
        e.AppendAttribute("xsi:type", "SignalStatus");
        
        // Signal/DeviceInfo 要素
        KElement di = e.AppendElement("DeviceInfo");
        // Device values are fixed; only scr:JobStatus below reflects the job's state.
        di.AppendAttribute("DeviceStatus", "Running");
        
        // DeviceInfo/Device 要素
        KElement d = di.AppendElement("Device");
        d.AppendAttribute("DeviceID", getProductName());
        d.AppendAttribute("Class", "Implementation");
        d.AppendAttribute("Status", "Available");
        
        // DeviceInfo/JobPhase 要素
        KElement jp = di.AppendElement("JobPhase");
        // The JobPhase uses jobID, which is also the key for the job lookup, while the send log is
        // keyed by logJobId.
        jp.AppendAttribute("JobID", jobID);
        jp.AppendAttribute("QueueEntryID", queueEntryId);
        
        // First job whose JobID equals jobID; null when none matches or its job.xml fails to load.
        JobProperty job = searchTargetJobPropertyToJobId(jobID);
        
        // Without a matching job the signal is still sent, just without scr:JobStatus.
        if (job != null) {
            jp.AppendAttribute("scr:JobStatus", getScrJobStatus(job));
        }
        
        // 送信
        try {
            // The HTTP status is discarded; a non-"http:" URL is skipped by sendJMF without an
            // error.
            sendJMF(url, jmf.toXML());
        } catch (RequestException e1) {
            // A send failure is only logged, and the signal is still recorded below.
            LoggerHolder.getLogger().error(new LogMessage(
            "Signal(SignalStatus) command Failed to send command.",
            "makeSignalResponse()", CLASS_NAME));
        }        
        
        // Recorded with result code 0 whether or not the send succeeded, unlike the
        // acknowledgement, which logs the real HTTP code.
        SendJmfListCreator.saveLog(
                logJobId, jmf.toXML(), "application/vnd.cip4-jmf+xml",
                url, "", 0);
        
    }
    
    /**
     * Input工程の結果をJDFに記述する
     * @param jobName ジョブ名
     * @param fileName 入力ファイル名
     */
    public static void updateJdfToInputProcessResult(String jobName,
    														String fileName) {
        // The job's JDF folder is the JDF sub-path under the job root; Jdf.xml in it is read,
        // extended and written back.
        File jdfFolderFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobName),
                JobFolderStructure.getJdfPath(jobName)); 
        // This file is parsed by getJdf before the doclist and docpages files are read.
        File jdfFile = new File(jdfFolderFile, "Jdf.xml");
        
        // JDF
        IFJdfRootEx jdfRootEx = getJdf(jdfFile);
        
        /*
         * DocListを読み込む
         */
        
        File doclistFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobName),
                JobFolderStructure.getDoclistXmlPath(jobName));
        // The doclist supplies page count and format type for the input file named by fileName.
        XMLManagerForDocList managerDocList = new XMLManagerForDocList();
        
        DocList docList = null;
        try {
            // Any of the three read failures logs and returns before the JDF is touched, so the
            // file on disk stays unchanged.
            docList = (DocList)managerDocList.read(doclistFile);
        } catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed to load doclist.xml.(" + e.getMessage() + ")",
            "updateJdfToInputProcessResult()", CLASS_NAME));
            return;
        } catch (SAXException e) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "Failed to load doclist.xml.(" + e.getMessage() + ")",
                    "updateJdfToInputProcessResult()", CLASS_NAME));
                    return;
                } catch (IOException e) {
                    LoggerHolder.getLogger().error(new LogMessage(
                            "Failed to load doclist.xml.(" + e.getMessage() + ")",
                            "updateJdfToInputProcessResult()", CLASS_NAME));
                            return;
                        }
        
        // Defaults used when no document summary matches fileName: page count "0" and an unknown
        // format.
        String npageVal = "0";
        String formatType = null;
        for (int i = 0; i < docList.sizeDocSummary(); i++) {
            DocSummary ds = docList.getDocSummary(i);
            // The loop does not stop at a match, so if several summaries carry the same file name
            // the last one supplies the values.
            if (ds.getFileName().equals(fileName)) {
                npageVal = String.valueOf(ds.getNPages());
                boolean fontSolved = false;
                if (ds.getFontSolved() != null) {
                    fontSolved = ds.getFontSolved().booleanValue();
                }
                // Format type decides below whether the box sizes are written or replaced by
                // zeros.
                formatType = ds.getFormatType();
            }
        }
        
        /*
         * DocPagesを読み込む
         */
        
        File docpagesFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobName),
                JobFolderStructure.getDocpagesXmlPath(jobName, fileName));
        // The per-document docpages file, found by job and file name, holds page geometry.
        XMLManagerForDocPages managerDocPages = new XMLManagerForDocPages();
        
        DocPages docPages = null;
        try {
            // A read failure logs and returns without writing the JDF, just like the doclist
            // failure above.
            docPages = (DocPages)managerDocPages.read(docpagesFile);
        } catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed to load docpages.xml.(" + e.getMessage() + ")",
            "updateJdfToInputProcessResult()", CLASS_NAME));
            return;
        } catch (SAXException e) {
            LoggerHolder.getLogger().error(new LogMessage(
                    "Failed to load docpages.xml.(" + e.getMessage() + ")",
                    "updateJdfToInputProcessResult()", CLASS_NAME));
                    return;
                } catch (IOException e) {
                    LoggerHolder.getLogger().error(new LogMessage(
                            "Failed to load docpages.xml.(" + e.getMessage() + ")",
                            "updateJdfToInputProcessResult()", CLASS_NAME));
                            return;
                        }
        
        
        PageProperty pp = null;
        /*
         * 先頭ページのPagePropertyの値を取得する
         */
        if (docPages.sizePageProperty() > 0) {
            // Only the first page's properties are used for the whole document.
            pp = docPages.getPageProperty(0);
        }
        
        // With no page properties nothing is added and the JDF is not rewritten.
        if (pp != null) {
            // Adds a new scr:ParsedInfo resource to the JDF's resource list; the code does not
            // first check for an existing one.
            IFJdfResourceEx resourceEx = jdfRootEx.addResource("scr:ParsedInfo");
            String mediaBox = "";
            String trimBox = "";
            String rotate = "";
            String pageSize = "";
            
            // Boxes are stored as corner pairs, and the sizes written are their differences. A
            // media box from 0,0 to 595,842 gives width 595 and height 842, joined by a space.
            mediaBox = (pp.getMediaBox().getXpoint2() - pp.getMediaBox().getXpoint1())
            + " " + (pp.getMediaBox().getYpoint2() - pp.getMediaBox().getYpoint1());
            trimBox = (pp.getTrimBox().getXpoint2() - pp.getTrimBox().getXpoint1())
            + " " + (pp.getTrimBox().getYpoint2() - pp.getTrimBox().getYpoint1());
            // Rotation and page size are taken as they are; the page size is already a
            // width-height pair.
            rotate = String.valueOf(pp.getRotate());
            pageSize = (pp.getPageSize().getXpoint() + " " + pp.getPageSize().getYpoint());
            
            //初期表示項目のみ設定する
            resourceEx.setAttribute("Class", "Parameter");
            // The resource ID is fixed, so every job's parsed-info resource is identified by the
            // same string.
            resourceEx.setAttribute("ID", "SCRPARSEDINFO-0");          
            // Title and author are written empty; only the fields shown initially are filled.
            resourceEx.setAttribute("scr:Title", "");
            resourceEx.setAttribute("scr:Author", "");
            
            
            // For PostScript input the box sizes are replaced by "0 0", because that format
            // carries no box information.
            if (formatType != null && formatType.equals("PS")) {
                // PSの場合はボックス情報がないので0を設定する
                resourceEx.setAttribute("scr:MediaBox","0 0");
                resourceEx.setAttribute("scr:TrimBox", "0 0");
            } else {
                resourceEx.setAttribute("scr:MediaBox",mediaBox);
                resourceEx.setAttribute("scr:TrimBox", trimBox);
                
            }
            resourceEx.setAttribute("scr:Rotate", rotate);
            // PageCount comes from the doclist summary, not from the number of docpages entries.
            resourceEx.setAttribute("scr:PageCount", npageVal);
            resourceEx.setAttribute("scr:PageSize", pageSize);
            resourceEx.setAttribute("Status", "Available");
            
            try {
                // Overwrites Jdf.xml in place; a write failure is logged and the method ends.
                jdfRootEx.flushTo(jdfFile);
            } catch (IOException e) {
                LoggerHolder.getLogger().error(new LogMessage(
                "Failed flush jdf file.",
                "updateJdfToInputProcessResult()", CLASS_NAME));
                return;
            }
        }
    }
    
    /**
     * Rip工程の結果をJDFに記述する
     * @param jobName ジョブ名
     * @param progressEntry 工程ステータス
     * @param processProgressEntry 個別工程ステータス
     */
    public static void updateJdfToRipProcessResult(String jobName,
    														 ProgressEntry progressEntry,
                                                             ProcessProgressEntry processProgressEntry) {
        
        // Loads the job's Jdf.xml, updates its RunList and RIP process node, and writes it back.
        File jdfFolderFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobName),
                JobFolderStructure.getJdfPath(jobName)); 
        // Same Jdf.xml location as in the input-result update.
        File jdfFile = new File(jdfFolderFile, "Jdf.xml");
        
        // JDF
        IFJdfRootEx jdfRootEx = getJdf(jdfFile);
        
        /*
         * RunListのResourceのStatusを変更しRIP完了ページ数を記述する
         */
        
        IFJdfResourceEx[] resourceEx = jdfRootEx.getResources();
        //RunListのリソースにページ数を記述する
        for (int i = 0; i < resourceEx.length; i++) {
            // Only a RunList resource that carries a DocCopies attribute is updated.
            IFJdfResourceEx rex = resourceEx[i];
            if (rex.getNodeName().equals("RunList")
                    && rex.hasAttribute("DocCopies")) {
                // A completed RIP makes the RunList Available with NPage set to the RIP page
                // total; any other status marks it Unavailable.
                if (processProgressEntry.getStatus().equals("Completed")) {
                    rex.setAttribute("Status", "Available");
                    
                    // A finder rooted at the work directory is needed to reach the job's progress
                    // and doclist for the page total.
                    JobModelFinderServer finderServer = new JobModelFinderServer();
                    finderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
                    
                    JobList jobList = null;
                    JobProperty jobProperty = null;
                    try {
                        jobList = finderServer.findJobList();
                        jobProperty = finderServer.findJobProperty(jobList, jobName);
                        // getRipTotalPage returns "0" unless the latest FinalOutput includes an
                        // InkjetRendering entry; otherwise it sums pages of analysed documents.
                        String range = getRipTotalPage(jobProperty);
                        rex.setAttribute("NPage", range);
                    } catch (JobModelFinderException e) {
                        LoggerHolder.getLogger().error(new LogMessage(
                            "Failed load job.xml.",
                            "updateJdfToRipProcessResult()", CLASS_NAME));
                    }
                } else {
                    rex.setAttribute("Status", "Unavailable");                    
                }
                // The loop stops at the first matching RunList, so only one is changed.
                break;
            }
            
        }
        
        /*
         * JDFにRip工程結果を記述する
         */
        
        // 開始・終了時刻(ミリ秒)
        long startDate = progressEntry.getStartDate();
        // The end time is the moment this method runs, not an end time stored in the progress
        // file.
        long endDate = new Date().getTime();
        
        //RIP工程のProcessがなければ登録する
        IFJdfProcessEx[] jdfProcess =  jdfRootEx.getAllJDF();
        
        // Ends up as the RIP process node: an existing one with category "scr:RIPing", or a new
        // one created below.
        IFJdfProcessEx pEx = null;
        
        // If the JDF has no process nodes, or none in the RIPing category, a combined CHILD-1
        // Product node is created. jdfProcess is then replaced by a one-element array holding only
        // that node.
        if (jdfProcess.length != 0) {
            
            boolean findRipJdf = false;
            // The first process with category "scr:RIPing" ends the search; nodes without a
            // category are skipped.
            for (int i = 0; i < jdfProcess.length; i++) {
                pEx = jdfProcess[i];
                if (pEx.hasCategory()) {
                    if (pEx.getCategory().equals("scr:RIPing")) {
                        findRipJdf = true;
                        break;
                    }
                }
            }
            if (!findRipJdf) {
                // The new node's ID "CHILD-1" is the same job-part ID that
                // makeDeviceStatusResponse uses to select RIP progress.
                pEx = jdfRootEx.addJDF("Product");
                pEx.setAttribute("Type", "Combined");
                pEx.setAttribute("Category", "scr:RIPing");
                pEx.setAttribute("ID", "CHILD-1");
                pEx.setAttribute("Types", "Interpreting Separation Rendering ColorSpaceConversion");
                jdfProcess = new IFJdfProcessEx[1];
                jdfProcess[0] = pEx;
            }
        } else {
            // Same creation as above, for a JDF that had no process nodes at all.
            pEx = jdfRootEx.addJDF("Product");
            pEx.setAttribute("Type", "Combined");
            pEx.setAttribute("Category", "scr:RIPing");
            pEx.setAttribute("ID", "CHILD-1");
            pEx.setAttribute("Types", "Interpreting Separation Rendering ColorSpaceConversion");
            jdfProcess = new IFJdfProcessEx[1];
            jdfProcess[0] = pEx;
        }
        
        // Goes over every process node, so when several RIPing nodes already exist each of them
        // gets a ProcessRun and the status.
        for (int i = 0; i < jdfProcess.length; i++) {
            String category = null;
            pEx = jdfProcess[i];
            if (pEx.hasCategory()) {
                category = pEx.getCategory();
                if (category.equals("scr:RIPing")) {
                    // Adds an AuditPool child with a ProcessRun that records start, end and final
                    // status of this RIP run.
                    IFJdfElementEx auditPoolElement = pEx.addChild("AuditPool");
                    IFJdfElementEx processRunElement =
                        auditPoolElement.addChild("ProcessRun");
                    // Times are epoch milliseconds formatted by JMFUtility; the start comes from
                    // the progress entry.
                    processRunElement.setAttribute("Start", JMFUtility.getTimeString(startDate));
                    processRunElement.setAttribute("End", JMFUtility.getTimeString(endDate));
                    processRunElement.setAttribute("EndStatus", processProgressEntry.getStatus());
                    
                    // The process node's Status mirrors the RIP entry's status, for example
                    // "Completed" or "Aborted".
                    pEx.setAttribute("Status", processProgressEntry.getStatus());
                }
            }
        }
        try {
            // Writes the updated tree back to Jdf.xml; a failure is logged and the method ends.
            jdfRootEx.flushTo(jdfFile);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed flush jdf file.",
            "updateJdfToRipProcessResult()", CLASS_NAME));
            return;
        }
    }
    
    /**
     * Printing工程の結果をJDFに記述する
     * @param jobName ジョブ名
     * @param progressEntry 工程ステータス
     * @param processProgressEntry 個別工程ステータス
     */
    public static void updateJdfToPrintingProcessResult(String jobName,
    																ProgressEntry progressEntry,
                                                                    ProcessProgressEntry processProgressEntry) {
        
        // Loads Jdf.xml, records PrintingControl and DataTransfer runs, sums ink use from result
        // files into it, and writes it back.
        File jdfFolderFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobName),
                JobFolderStructure.getJdfPath(jobName)); 
        // Same Jdf.xml location as the other update methods.
        File jdfFile = new File(jdfFolderFile, "Jdf.xml");
        
        // JDF
        IFJdfRootEx jdfRootEx = getJdf(jdfFile);
        
        /*
         * PrintingControl・DataTransfer工程結果を追加する
         */
        String inkId = addPrintingControl(jdfRootEx,
                                    progressEntry,
                                    processProgressEntry,
                                    "scr:PrintingControl");
        // The DataTransfer node gets its own ProcessRun and ink link, but its returned reference
        // is not used; the Ink resource below takes the PrintingControl reference.
        addPrintingControl(jdfRootEx,
                progressEntry,
                processProgressEntry,
                "scr:DataTransfer");
        
        // Result XML files for the job sit in this folder; each is parsed for per-separation ink
        // amounts.
        String resultDir = JobFolderStructure.getResultXmlPath(jobName);
        File resultDirFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobName),
                resultDir);
        
        // One manager parses every result file in the folder below.
        XMLManagerForResult manager = new XMLManagerForResult();
        // Every entry in the folder is treated as a result file; a file that fails to parse is
        // logged and skipped in the loop.
        File[] resultFiles = resultDirFile.listFiles();
        
        // Looks for an AuditPool directly under the JDF root and reuses the first one found.
        IFJdfElementEx[] jdfElement = jdfRootEx.getChildElements();
        IFJdfElementEx auditPool = null;
        boolean auditPoolElementflg = false;
        
        for (int i = 0; i < jdfElement.length; i++) {
            IFJdfElementEx elementEx = jdfElement[i];
            if (elementEx.getNodeName().equals("AuditPool")) {
                auditPool = elementEx;
                auditPoolElementflg = true;
                break;
            }
        }
        
        // A root-level AuditPool is created only when none exists yet.
        if (!auditPoolElementflg) {
            auditPool = jdfRootEx.addChild("AuditPool");
        }
        
        
        // Each call adds a new ResourceAudit with an InkLink whose rRef points at the Ink resource
        // set up below.
        IFJdfElementEx inkLink = auditPool.addChild("ResourceAudit").addChild("InkLink");
        inkLink.setAttribute("Usage", "Input");
        inkLink.setAttribute("rRef", inkId);
        
        // Maps separation name to the summed actual amount across all result files and entries.
        Map inkMap = new HashMap();
        
        /*
         * 結果ファイルからセパレーションごとのインク使用量を集計する
         */
        for (int i = 0; i < resultFiles.length; i++) {
            // Each result file describes one device run with result entries, each holding an ink
            // list of per-separation parts.
            File f = resultFiles[i];
            
            Device result;
            try {
                result = (Device)manager.read(f.getAbsoluteFile());
                for (int j = 0; j < result.sizeResultEntry(); j++) {
                    InkList inkList = result.getResultEntry(j).getInkList();
                    for (int k = 0; k < inkList.sizePart(); k++) {
                        Part part = inkList.getPart(k);
                        // Amounts for the same separation are added up: Cyan 1.5 in one file and
                        // 2.0 in another give 3.5.
                        if (inkMap.containsKey(part.getSeparation())) {
                            Double amt = (Double)inkMap.get(part.getSeparation())
                            + part.getActualAmount();
                            inkMap.put(part.getSeparation(),amt);
                        } else {
                            inkMap.put(part.getSeparation(),
                                    part.getActualAmount());
                        }
                    }
                }
            } catch (Exception e) {
                LoggerHolder.getLogger().error(new LogMessage(
                        f.getName() + " parse error. " + e.getMessage(),
                        "updateJdfToPrintingProcessResult()", CLASS_NAME));
            }
        }
        
        // One Part per separation with its total amount; HashMap order is unspecified, so Part
        // order may vary between runs.
        for (Iterator ite = inkMap.entrySet().iterator(); ite.hasNext();) {
            Map.Entry entry = (Map.Entry)ite.next();
            IFJdfElementEx part = inkLink.addChild("Part");
            part.setAttribute("Separation", entry.getKey().toString());
            part.setAttribute("Amount", String.valueOf(entry.getValue()));
        }
        
        // The root status mirrors the output progress entry's status.
        jdfRootEx.setAttribute("Status", progressEntry.getStatus());
        
        /*
         * Resource要素を生成
         */
        IFJdfResourceEx[] jdfResource = jdfRootEx.getResources();
        IFJdfElementEx inkResource = null;
        boolean resourceElementflg = false;
        
        // Reuses the first Ink resource in the JDF or creates one, so repeated calls keep one Ink
        // resource at this level.
        for (int i = 0; i < jdfResource.length; i++) {
            IFJdfResourceEx resourceEx = jdfResource[i];
            if (resourceEx.getNodeName().equals("Ink")) {
                inkResource = resourceEx;
                resourceElementflg = true;
                break;
            }
        }
        if (!resourceElementflg) {
            inkResource = jdfRootEx.addResource("Ink");
        }
        
        // These attributes are set again on each call; ID is set to inkId so the InkLink rRef
        // values resolve to this resource.
        inkResource.setAttribute("Class", "Consumable");
        inkResource.setAttribute("ID", inkId);
        inkResource.setAttribute("Status", "Available");
        inkResource.setAttribute("PartIDKeys", "Separation");
        inkResource.setAttribute("Family", "InkJet");
        // Adds one Ink child per separation, with ColorName equal to the separation name, on every
        // call.
        for (Iterator ite = inkMap.entrySet().iterator(); ite.hasNext();) {
            Map.Entry entry = (Map.Entry)ite.next();
            IFJdfElementEx part = inkResource.addChild("Ink");
            part.setAttribute("Separation", entry.getKey().toString());
            part.setAttribute("ColorName", entry.getKey().toString());
        }
        try {
            // Writes the updated tree back to Jdf.xml; a failure is logged and the method ends.
            jdfRootEx.flushTo(jdfFile);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed flush jdf file.",
            "updateJdfToPrintingProcessResult()", CLASS_NAME));
            return;
        }
    }
    
    /**
     * Finds or creates the process node of the given category, sets its status, adds a ProcessRun,
     * and returns the rRef of its InkLink, creating an "INK-0" link when there is none.
     */
    private static String addPrintingControl(IFJdfRootEx jdfRootEx,
                                   ProgressEntry progressEntry,
                                   ProcessProgressEntry processProgressEntry,
                                   String type) {
        
        /*
         * JDFに指定カテゴリの工程結果を追加する
         */
        
        // 開始・終了時刻(ミリ秒)
        long startDate = progressEntry.getStartDate();
        // Unlike the RIP update, the end time here comes from the progress entry.
        long endDate = progressEntry.getEndDate();
        
        //指定カテゴリのProcessがなければ登録する
        JdfProcessEx[] jdfProcess =  jdfRootEx.getAllJDF();
        IFJdfProcessEx pEx = null;
        boolean printingProcessflg = false;
        // Stops at the first process whose category equals type; if none matches, pEx is replaced
        // by a newly created node.
        for (int i = 0; i < jdfProcess.length; i++) {
            pEx = jdfProcess[i];
            if (pEx.hasCategory()) {
                if (pEx.getCategory().equals(type)) {
                   printingProcessflg = true;
                   break;
                }
            }
        }
        if (!printingProcessflg) {
            // New nodes get fixed job-part IDs: CHILD-2 for PrintingControl, CHILD-3 for
            // DataTransfer. CHILD-2 is the ID makeDeviceStatusResponse uses for print progress.
            pEx = jdfRootEx.addJDF("Product");
            pEx.setAttribute("Type", "Combined");
            pEx.setAttribute("Category", type);
            if (type.equals("scr:PrintingControl")) {
                pEx.setAttribute("ID", "CHILD-2");
                pEx.setAttribute("Types", "LayoutPreparation DigitalPrintting");
            } else if (type.equals("scr:DataTransfer")) {
                pEx.setAttribute("ID", "CHILD-3");
            }
        }
        
        // The process node's status follows the given process progress entry.
        pEx.setAttribute("Status", processProgressEntry.getStatus());
            
        IFJdfElementEx auditPool = null;
        boolean auditPoolElementflg = false;
        // The node's first AuditPool child is reused; a new one is created only when none exists.
        IFJdfElementEx[] auditPoolArray = pEx.getChildElements();
            for (int i = 0; i < auditPoolArray.length; i++) {
                IFJdfElementEx elementEx = auditPoolArray[i];
                if (elementEx.getNodeName().equals("AuditPool")) {
                    auditPoolElementflg = true;
                    auditPool = elementEx;
                    break;
                }
            }
            if (!auditPoolElementflg) {
                auditPool = pEx.addChild("AuditPool");
            }
            // A ProcessRun is appended on each call, so repeated updates leave a history of runs.
            IFJdfElementEx processRunElement =
                auditPool.addChild("ProcessRun");
            processRunElement.setAttribute("Start", JMFUtility.getTimeString(startDate));
            processRunElement.setAttribute("End", JMFUtility.getTimeString(endDate));
            processRunElement.setAttribute("EndStatus", processProgressEntry.getStatus());
        
        String inkLinkRefID = null;
        boolean inkLinkflg = false;
        /*
         * リソースリンクからInkLinkのIDを取得、なければ記述する
         */
        IFJdfResourceLinkEx[] resourceLinkEx = pEx.getResourceLink();
        // A node without resource links yields null here and goes straight to the InkLink creation
        // below.
        if (resourceLinkEx != null) {
            for (int i = 0; i < resourceLinkEx.length; i++) {
                IFJdfResourceLinkEx link = resourceLinkEx[i];
                // The loop does not break, so with several ink links the last one's reference is
                // returned.
                if (link.isInkLink()) {
                    inkLinkRefID = link.getRefID();
                    inkLinkflg = true;
                }
            }
        }

        // A new link always points at "INK-0", which the printing update then uses as the Ink
        // resource ID.
        if (!inkLinkflg) {
            IFJdfResourceLinkEx inkLinkRefEx = pEx.addResourceLink("InkLink");
            inkLinkRefEx.setAttribute("Usage", "Input");
            inkLinkRefEx.setAttribute("rRef", "INK-0");
            inkLinkRefID = "INK-0";
        }
        
        return inkLinkRefID;
    }
    
    
    
    
    /**
     * JDFをSCREENのJDFクラスで読み込む
     * @param jdfFile JDFファイル
     * @return 読み込んだJDF(失敗時はnull)
     */
    private static IFJdfRootEx getJdf(File jdfFile) {
        // Parses the file into the job's JDF object model. Returns null when the file is missing
        // or cannot be read, after logging a warning.
        FileInputStream is = null;
        JdfRootEx jdfRootEx = null;
        try {
            is = new FileInputStream(jdfFile);
            jdfRootEx = new JdfRootEx(is);
        } catch (FileNotFoundException e) {
            LoggerHolder.getLogger().warning(new LogMessage(
            "Failed to load JDF.", "getJdf()", CLASS_NAME));
        } catch (IOException e) {
            LoggerHolder.getLogger().warning(new LogMessage(
            "Failed to load JDF.", "getJdf()", CLASS_NAME));
        }
        
        return jdfRootEx;
    }
    
    /**
     * JMFを送信する<br>
     * @param requestUrl 送信先URL
     * @param outXML 送信するJMF
     * @return HTTPレスポンスコード(未送信時は-1)
     */
    public static int sendJMF(
            final String requestUrl, final String outXML)
    		throws RequestException {
        
        // Posts the XML string over HTTP and returns the status code, or -1 when nothing was sent.
        // Failures are turned into RequestException subclasses for callers to catch.
        LoggerHolder.getLogger().verbose(new LogMessage(
        "sendJMF start.", "sendJMF()", CLASS_NAME));
        
        HttpURLConnection con = null;
        OutputStreamWriter osw = null;
        
        // Stays -1 when requestUrl does not start with "http:", including "https:" URLs, because
        // no request is made then.
        int responseCode = -1;
        
        try{
            
            // A null URL throws inside the try and is reported as InternalServerErrorException by
            // the generic handler below.
            if(requestUrl.startsWith("http:")){
                URL url = new URL(requestUrl);
                con = (HttpURLConnection)url.openConnection();
                
                // Content-Typeはapplication/vnd.cip4-jmf+xml
                con.setRequestMethod("POST");
                // Asks for the connection to be closed after this single exchange instead of kept
                // alive.
                con.setRequestProperty("Connection", "close");
                con.setRequestProperty("Content-Type", "application/vnd.cip4-jmf+xml");
                // Must be set before getOutputStream so that the connection accepts a request body
                // for the POST.
                con.setDoOutput(true);
                
                // ストリーミング
                osw = new OutputStreamWriter(
                        new BufferedOutputStream(con.getOutputStream()),
                "UTF-8");
                
                // The body is written as UTF-8, so the JMF text needs no escaping beyond what
                // toXML produced.
                osw.write(outXML);
                
                osw.flush();
                // Closing the writer completes the request body before the response is read; the
                // second close in finally then has no effect.
                osw.close();
                
                // HttpURLConnection returns 4xx and 5xx codes here without throwing, so callers
                // receive codes such as 500 as plain values.
                responseCode = con.getResponseCode();

            }
        }catch(ProtocolException ex){
            // Maps the failures: a bad protocol or malformed URL gives NotFoundException. An I/O
            // error before the connection object exists gives NotFoundException, and any later I/O
            // error, such as a refused connection while opening the output stream, gives
            // InternalServerErrorException.
            String message = "Server not found";
            LoggerHolder.getLogger().error(
                new LogMessage(message, "sendJMF(String, String)", CLASS_NAME));
            throw new NotFoundException(message);
        }catch(MalformedURLException ex){
            String message = "Server not found";
            LoggerHolder.getLogger().error(
                new LogMessage(message, "sendJMF(String, String)", CLASS_NAME));
            throw new NotFoundException(message);
        } catch (IOException ex) {
            if(con == null){
                String message = "Server not found";
                LoggerHolder.getLogger().error(
                    new LogMessage(
                        message, "sendJMF(String, String)", CLASS_NAME));
                throw new NotFoundException(message);
            }else{
                String message = "IOException." + ex;
                LoggerHolder.getLogger().error(
                    new LogMessage(
                        message, "sendJMF(String, String)", CLASS_NAME));
                throw new InternalServerErrorException();
            }
        } catch (Exception ex){
            String message = "Exception." + ex;
            LoggerHolder.getLogger().error(
                new LogMessage(message, "sendJMF(String, String)", CLASS_NAME));
            throw new InternalServerErrorException();
        } finally{
            // The writer is closed and the connection released on every path; errors while closing
            // are ignored so they cannot hide the original exception.
            try {
                if(osw != null){
                    osw.close();
                }
                if(con != null){
                    con.disconnect();
                }
            } catch (IOException ioex) { /* 無視 */ }
        }
        LoggerHolder.getLogger().verbose(new LogMessage(
        "sendJMF end.",
        "sendJMF(String, String)", CLASS_NAME));
        // Reached only when no exception was thrown: the HTTP status, or -1 for a skipped URL.
        return responseCode;
    }
         
    /**
     * Signal JMFを送信する<br>
     * @param requestUrl 送信先URL
     * @param outXML 送信するJMF
     */
    public static void sendSignalJMF(
            final String requestUrl, final String outXML)
    		throws RequestException {
        
        // Same post as sendJMF with the same exception mapping; the log lines reuse sendJMF's
        // wording.
        LoggerHolder.getLogger().verbose(new LogMessage(
        "sendJMF start.", "sendJMF()", CLASS_NAME));
        
        HttpURLConnection con = null;
        OutputStreamWriter osw = null;

        try{
            
            // Same send path as sendJMF, except that the response code is not returned. Only
            // "http:" URLs are posted.
            if(requestUrl.startsWith("http:")){
                URL url = new URL(requestUrl);
                con = (HttpURLConnection)url.openConnection();
                
                // Content-Typeはapplication/vnd.cip4-jmf+xml
                con.setRequestMethod("POST");
                con.setRequestProperty("Connection", "close");
                con.setRequestProperty("Content-Type", "application/vnd.cip4-jmf+xml");
                con.setDoOutput(true);
         
                // ストリーミング
                osw = new OutputStreamWriter(
                        new BufferedOutputStream(con.getOutputStream()),
                "UTF-8");
                
                osw.write(outXML);
                
                // getOutputStream has already opened the connection, so this connect call has no
                // further effect.
                con.connect();

                osw.flush();
                osw.close();
                // Reading the status makes the request complete, but the value is discarded.
                con.getResponseCode();
                
            }
        }catch(ProtocolException ex){
            // ProtocolException and MalformedURLException are both reported as NotFoundException,
            // exactly as in sendJMF.
            String message = "Server not found";
            LoggerHolder.getLogger().error(
                new LogMessage(message, "sendJMF(String, String)", CLASS_NAME));
            throw new NotFoundException(message);
        }catch(MalformedURLException ex){
            String message = "Server not found";
            LoggerHolder.getLogger().error(
                new LogMessage(message, "sendJMF(String, String)", CLASS_NAME));
            throw new NotFoundException(message);
        } catch (IOException ex) {
            if(con == null){
                String message = "Server not found";
                LoggerHolder.getLogger().error(
                    new LogMessage(
                message, "sendJMF(String, String)", CLASS_NAME));
                throw new NotFoundException(message);
            }else{
                String message = "IOException." + ex;
                LoggerHolder.getLogger().error(
                    new LogMessage(
                message, "sendJMF(String, String)", CLASS_NAME));
                throw new InternalServerErrorException();
            }
        } catch (Exception ex){
            String message = "Exception." + ex;
            LoggerHolder.getLogger().error(
                new LogMessage(message, "sendJMF(String, String)", CLASS_NAME));
            throw new InternalServerErrorException();
        } finally{
            try {
                if(osw != null){
                    osw.close();
                }
                if(con != null){
                    con.disconnect();
                }
            } catch (IOException ioex) { /* 無視 */ }
        }
        LoggerHolder.getLogger().verbose(new LogMessage(
        "sendJMF end.",
        "sendJMF(String, String)", CLASS_NAME));
        
    }
    
    
    /**
     * Posts the XML through MessageClient and parses a non-empty reply into a JMFRoot. A
     * connection failure, any other exception, or an empty or null reply all give null.
     */
    public static JMFRoot sendJMF2(
            final String requestUrl, final String outXML)
    		throws RequestException {
        
        JMFRoot in = null;
        
        try{
            
            MessageClient messageClient = new MessageClient();
            String response1 = messageClient.post(requestUrl, outXML);
            
            // An empty reply is treated like no reply, so the caller cannot tell it apart from a
            // failed post.
            if (response1 != null && !response1.equals("")) {
                in = new JMFRoot();
                in.importJMFString(response1);
            }
        
        } catch (ConnectException e) {
            return null;
        } catch (Exception e) {
            return null;
        }
        return in;
    }
    
    /**
     * Builds prefix plus a random whole number from 0 to 9999998; for example Math.random() = 0.5
     * gives 4999999.5, truncated to "ID4999999".
     */
    private static String createID(String prefix) {
        double randomVal = Math.random() * 9999999;
        long longVal = (long)randomVal;
    
        return prefix + longVal;
    }
    
    /**
     * Returns the cached printer list, loading it from the system information on the first
     * successful call.
     */
    private static List<PrinterInfo> getDeviceInfo() {
        
        if (mPrinterList != null) {
            return mPrinterList;
        }
        
        // プリンタ情報の取得
        try {
            // Loaded through TfaSystemInformation; the same list serves device ID lookup, media
            // listing and media database lookup.
            mPrinterList = TfaSystemInformation.getPrinterInfoSelector()
            .getPrinterInfoList(); 
        } catch (TfaInitializedException e1) {
            // On failure the cache stays null and null is returned, so the next call tries the
            // load again.
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed load printerlist.xml.",
            "getDeviceInfo()", CLASS_NAME));
            e1.printStackTrace();
        }

        return mPrinterList;
    }
    
    /**
     * Returns the device ID used for this product: the ProductName property from OEMInfo.txt, an
     * underscore and the IP address, cached after the first call.
     */
    private static String getProductName() {
        
        // すでに読み込んでいる場合はインスタンス値を返却する。
        if (mProductName != null) {
            return mProductName;
        }
        
        //OEMInfo.txtから製品名を取得する。
        File fcDir = new File(FlcConfigMap.getSystemDir(),
        		SystemFolderStructure.getFcPath());
        File oemInfoFile = new File(fcDir, OEM_INFO_FILE_NAME);
        
        // The file is read as a properties file through RapiFileAccessor.
        RapiFileAccessor accessor = new RapiFileAccessor(oemInfoFile);
        
        String name = accessor.getProperties().getProperty(KEY_PRODUCT_TYPE);
        
        // Properties.getProperty returns null for a missing key, and string concatenation then
        // makes the name start with "null_".
        mProductName =  name + "_" + FlcConfigMap.getIPAdress();
        
        return mProductName;
    }

    /**
     * Reads the device status file in the work directory into a fresh RlxDeviceList on each call,
     * so device status is never cached.
     */
    private static RlxDeviceList getDeviceStatusInfo() {
        
        File deviceStatusFile = new File(FlcConfigMap.getWorkDir(),
        		WorkFolderStructure.getDeviceJetStatus());
        
        RlxDeviceList deviceList = new RlxDeviceList();        
        try {
            // Parse or I/O errors are logged and the list object is still returned, whatever setup
            // managed to load.
            deviceList.setup(deviceStatusFile.getAbsolutePath());
        } catch (IOException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed load devicestatus.xml.",
            "getDeviceStatusInfo()", CLASS_NAME));
            e.printStackTrace();
        } catch (SAXException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed load devicestatus.xml.",
            "getDeviceStatusInfo()", CLASS_NAME));
            e.printStackTrace();
        } catch (ParserConfigurationException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "Failed load devicestatus.xml.",
            "getDeviceStatusInfo()", CLASS_NAME));
            e.printStackTrace();
        }        
        return deviceList;
    }
    
    private static List<String[]> sendKnownDevices() {
        
        // Each entry is a three-element array: printer ID, raw device status, and an empty third
        // slot.
        List<String[]> deviceInfoList = new ArrayList<String[]>();
        
        RlxDeviceList deviceStatusInfo = getDeviceStatusInfo();
        
        int devicesNum = 0;
        
        if (deviceInfoList != null) {
            devicesNum = deviceStatusInfo.sizeDevice();
        }
        
        // With no devices in the status file a warning is logged and the empty list is returned,
        // so the builders emit only their fixed entries.
        if (devicesNum == 0) {
            
            LoggerHolder.getLogger().warning(new LogMessage(
                    "Device information is None.",
            "sendKnownDevices()", CLASS_NAME));
            
            return deviceInfoList;
        }
        
        for (int i = 0; i < devicesNum; i++) {
            RlxDevice device = deviceStatusInfo.getDevice(i);
            
            // The status file names devices by printer name; the ID comes from the matching
            // printer list entry.
            String deviceId = searchDeviceId(device.getName());
            
            // Unmatched devices get an empty ID so that the builders can still write a DeviceID
            // attribute.
            if (deviceId == null) {
                deviceId = "";
            }
            
            String[] devices = new String[3];
            devices[0] = deviceId;
            devices[1] = device.getStatus();
            devices[2] = "";
            
            deviceInfoList.add(devices);
        }
        
        return deviceInfoList;
        
    }
    
    /**
     * Returns the ID of the first printer whose name equals printerName exactly, or null when none
     * matches.
     */
    private static String searchDeviceId(String printerName) {
        List infoList = getDeviceInfo();
        for (int i = 0; i < infoList.size(); i++) {
            PrinterInfo info = (PrinterInfo)infoList.get(i);
            if (info.getPrinterName().equals(printerName)) {
                return info.getID();
            }
        }
    	return null;
    }
    
    /**
     * Returns the media database of the first printer with this exact name, or null when none
     * matches.
     */
    public static MediaDB searchMediaInfo(String printerName) {
        
        for (int i = 0; i < getDeviceInfo().size(); i++) {
            PrinterInfo pi = getDeviceInfo().get(i);
            if (pi.getPrinterName().equals(printerName)) {
            	return LocalPrinterUtility.getMediaDB(pi.getMediaDB());
            }
        }
        return null;
    }
    
    /**
     * Turns a job's progress file into the scr:JobStatus word, based on the latest Input entry
     * and, when present and newer, the latest FinalOutput entry.
     */
    private static String getScrJobStatus(JobProperty job) {
        JobModelFinderServer finderServer = new JobModelFinderServer();
        finderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
        
        Progress progress = null;
        try {
            progress = finderServer.findProgress(job);
        } catch (JobModelFinderException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "failed load progress.xml",
            "getScrJobStatus()", CLASS_NAME));
            // null on a progress read failure; the calling builders pass this value on as the
            // attribute value.
            return null;
        }
    	
    	// A job whose progress has no entries reports "idle".
    	if (progress.sizeProgressEntry() == 0) {
    		return "idle";
    	}

    	// Entries are split by ticket type; the last one of each type in file order is taken as
    	// the latest.
    	List inputPe = new ArrayList();
    	List printPe = new ArrayList();
        
    	for (int j = 0; j < progress.sizeProgressEntry(); j++) {
            ProgressEntry pe = progress.getProgressEntry(j);
    		
    		if (pe.getTicketType().equals("Input")) {
    			inputPe.add(pe);
    		} else if (pe.getTicketType().equals("FinalOutput")) {
    			printPe.add(pe);
    		}
    	}
    	
    	ProgressEntry in = null;
    	ProgressEntry out = null;
    	
    	in = (ProgressEntry)inputPe.get(inputPe.size() - 1);
    	
        out = null;
        if (printPe.size() != 0) {
        	out = (ProgressEntry)printPe.get(printPe.size() - 1);
        }
        
	    // 入力の方が出力より新しい場合は出力を無視する
        if (out != null && in.getStartDate() > out.getStartDate()) {
        	out = null;
        }
    	
        // 解析フェーズでまだ出力がない場合
        if (out == null) {
        	LoggerHolder.getLogger().verbose(new LogMessage(
        	"OutputProgressEntry still does not.",
        	"getScrJobStatus()", CLASS_NAME));
        	
        	// Input-only mapping: Ready, Active, Setup, InProgress and Held give "parsing";
        	// Aborted and Canceled give "preflightError"; Completed gives "waitrip"; any other
        	// status gives "broken".
        	if (in.getStatus().equals("Ready")
        			|| in.getStatus().equals("Active")
        			|| in.getStatus().equals("Setup")
        			|| in.getStatus().equals("InProgress")
        			|| in.getStatus().equals("Held")) {
        	    
        		return "parsing";
        	} else if (in.getStatus().equals("Aborted") 
        			|| in.getStatus().equals("Canceled")) {
        		return "preflightError";
        	} else if (in.getStatus().equals("Completed")) {
        		return "waitrip";
        	}
        	return "broken";
        	
        // 解析フェーズ完了後
        } else {
        	// When output exists but the input is not Completed, none of the branches below apply
        	// and "Unknown" is returned.
        	if (in.getStatus().equals("Completed")) {
        		LoggerHolder.getLogger().verbose(new LogMessage(
        		"InputProgressEntry is Completed.",
        		"getScrJobStatus()", CLASS_NAME));
        		
	    	        List ripPpe = new ArrayList();
	    	        List printingPpe = new ArrayList();
	    	        
	            for (int j = 0; j < out.sizeProcessProgressEntry(); j++) {
	                ProcessProgressEntry ppe1 = out.getProcessProgressEntry(j);
	        		
	        		// Process entries of the latest output are split into RIP and printing lists,
	        		// and the last of each is used.
	        		if (ppe1.getType().equals("scr:InkjetRendering")) {
	        			ripPpe.add(ppe1);
	        		} else if (ppe1.getType().equals("scr:DigitalPrinting")) {
	        			printingPpe.add(ppe1);
	        		}
	        	}
	        	
	        	ProcessProgressEntry rip = null;
	        	ProcessProgressEntry ppe = null;
	        	
	        	rip = (ProcessProgressEntry)ripPpe.get(ripPpe.size() - 1);
	        	     

        	ppe = (ProcessProgressEntry)printingPpe.get(printingPpe.size() - 1);
        	
        	LoggerHolder.getLogger().verbose(new LogMessage(
    		 "Rip status = " + rip.getStatus(),
    		 "getScrJobStatus()", CLASS_NAME));
        	
        	LoggerHolder.getLogger().verbose(new LogMessage(
    		 "Print status = " + ppe.getStatus(),
    		 "getScrJobStatus()", CLASS_NAME));
        	
        	
        	// An aborted RIP gives "ripaborted waitprint" whatever the printing status is.
        	if (rip.getStatus().equals("Aborted")) {
        		return "ripaborted waitprint";
        	}
        	
        	// An empty RIP status means the RIP has been scheduled but has no state yet, reported
        	// as "ripping waitprint".
        	if (rip.getStatus().equals("")) {
        		return "ripping waitprint";
        	}
        	
        	// While ripping, printing AmountFixed or InProgress gives "ripping printing"; empty,
        	// Ready or Waiting gives "ripping waitprint"; Aborted gives "ripping printaborted".
        	if (rip.getStatus().equals("InProgress")) {
        		if (ppe.getStatus().equals("AmountFixed")
        			|| ppe.getStatus().equals("InProgress")) {
        			return "ripping printing";
        		} else if (ppe.getStatus().equals("")
    				|| ppe.getStatus().equals("Ready")
    				|| ppe.getStatus().equals("Waiting")) {
        			return "ripping waitprint";
        		} else if (ppe.getStatus().equals("Aborted")) {
        			return "ripping printaborted";
        		}
        	}
        	
        	// After ripping, any unfinished printing state gives "ripped printing", Completed
        	// gives "ripped printed", and Aborted gives "ripped printaborted".
        	if (rip.getStatus().equals("Completed")) {
        		if (ppe.getStatus().equals("")
    				|| ppe.getStatus().equals("AmountFixed")
    				|| ppe.getStatus().equals("Ready")
    				|| ppe.getStatus().equals("Waiting")
    			    || ppe.getStatus().equals("InProgress")) {
        			return "ripped printing";
        		} else if (ppe.getStatus().equals("Completed")) {
        			return "ripped printed";
        		} else if (ppe.getStatus().equals("Aborted")) {
        			return "ripped printaborted";
        		}
        	}

            } 
        }
        
        // Any combination not matched above, such as a RIP status of "Ready", ends here.
        return "Unknown";
        
    }
    
    /**
     * Sums the media totals of all result entries in the job's result files. For example, files
     * totalling 100 and 50 give "150.0".
     */
    private static String getTotalAmountInRip(JobProperty property) {
        
        if (property == null) {
            return "0";
        }
        
        String resultDir = JobFolderStructure.getResultXmlPath(property.getJobName());
        File resultDirFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(property.getJobName()),
                resultDir);
        
        File[] files = resultDirFile.listFiles();
        
        // A missing result folder makes listFiles return null, which is reported as "0".
        if (files == null) {
            return "0";
        }
        
        XMLManagerForResult manager = new XMLManagerForResult();
        
        double amount = 0;
        
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            Device result;
            try {
                result = (Device)manager.read(f.getAbsoluteFile());
                for (int j = 0; j < result.sizeResultEntry(); j++) {
                    amount = amount + result.getResultEntry(j).getMediaList().getTotalAmount();
                }
            } catch (Exception e) {
                LoggerHolder.getLogger().error(new LogMessage(
                f.getName() + " parse error. " + e.getMessage(),
                "getTotalAmountInRip(inJobProperty)", CLASS_NAME));
                // One unreadable file makes the whole result "0", discarding amounts already
                // summed from other files.
                return "0";
            }
        }
        
        return String.valueOf(amount);
    }
    
    /**
     * Same summation over the same result files as getTotalAmountInRip; only the log text differs.
     */
    private static String getTotalAmountInPrint(JobProperty property) {
        
        if (property == null) {
            return "0";
        }
        
        String resultDir = JobFolderStructure.getResultXmlPath(property.getJobName());
        File resultDirFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(property.getJobName()),
                resultDir);
        
        File[] files = resultDirFile.listFiles();
        
        // No result folder yet means nothing has been printed, reported as "0".
        if (files == null) {
            return "0";
        }
        
        XMLManagerForResult manager = new XMLManagerForResult();
        
        double amount = 0;
        
        for (int i = 0; i < files.length; i++) {
            File f = files[i];
            Device result;
            try {
                result = (Device)manager.read(f.getAbsoluteFile());
                for (int j = 0; j < result.sizeResultEntry(); j++) {
                    amount = amount + result.getResultEntry(j).getMediaList().getTotalAmount();
                }
            } catch (Exception e) {
                LoggerHolder.getLogger().error(new LogMessage(
                f.getName() + " parse error. " + e.getMessage(),
                "getTotalAmount(inJobProperty)", CLASS_NAME));
                // Any parse failure turns the total into "0" rather than a partial sum.
                return "0";
            }
        }
        
        return String.valueOf(amount);
    }
    
    /**
     * Returns the job.xml of the first job-list entry whose non-empty JobID equals jobID, or null
     * when none matches or loading fails.
     */
    private static JobProperty searchTargetJobPropertyToJobId(String jobID) {
        
        JobModelFinderServer finderServer = new JobModelFinderServer();
        finderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
        
        JobList joblist = null;
        try {
            joblist = finderServer.findJobList();
        } catch (JobModelFinderException e) {
            LoggerHolder.getLogger().error(new LogMessage(
                "failed load joblist.xml", "sendTargetJobProperty()", CLASS_NAME));
            // A job list read failure is reported as "no job", so callers simply omit the job
            // status.
            return null;
        }
        
        for (int i = 0; i < joblist.sizeJobSummary(); i++) {
            JobSummary js = joblist.getJobSummary(i);
            // Jobs without a JobID, for example ones not submitted by a MIS, are skipped.
            if (js.getJobID() != null && !js.getJobID().equals("")) {
                if (jobID.equals(js.getJobID())) {
                    JobProperty jobProperty = null;
                        try {
                            jobProperty = finderServer.findJobProperty(joblist, js.getJobName());
                        } catch (JobModelFinderException e) {
                            // A job.xml failure for the matched job also returns null, logged only
                            // at verbose level.
                            LoggerHolder.getLogger().verbose(new LogMessage(
                                "failed load job.xml", "sendTargetJobProperty()", CLASS_NAME));
                            return null;
                        }
                    return jobProperty;
                }
            }
        }
        return null;
    }
    
    /**
     * Computes the RIP page count for the RunList NPage attribute, returned as a string.
     */
    private static String getRipTotalPage(JobProperty job) {
        
        int range = 0;
        
        JobModelFinderServer finderServer = new JobModelFinderServer();
        finderServer.setServerWorkDir(FlcConfigMap.getWorkDir());
        Progress progress = null;
        
        try {
            progress = finderServer.findProgress(job);
        } catch (JobModelFinderException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "failed load progress.xml",
            "getRipTotalPage(inJobProperty)", CLASS_NAME));
            // Progress read failures and empty progress both give "0".
            return String.valueOf(range);
        }
        
        
        
        if (progress.sizeProgressEntry() == 0) {
            return String.valueOf(range);
        }

        List printPe = new ArrayList();
        
        for (int j = 0; j < progress.sizeProgressEntry(); j++) {
            ProgressEntry pe = progress.getProgressEntry(j);
            
            // Only FinalOutput entries are kept, and the last one is treated as the current output
            // run.
            if (pe.getTicketType().equals("FinalOutput")) {
                printPe.add(pe);
            }
        }
        
        ProgressEntry out = null;

        boolean ripping = false;
        if (printPe.size() != 0) {
            out = (ProgressEntry)printPe.get(printPe.size() - 1);
            for (int j = 0; j < out.sizeProcessProgressEntry(); j++) {
                ProcessProgressEntry ppe1 = out.getProcessProgressEntry(j);
                // Pages are counted only if that run contains an InkjetRendering entry; otherwise
                // the result is "0".
                if (ppe1.getType().equals("scr:InkjetRendering")) {
                    ripping = true;
                    break;
                }
            }

        }
        if (!ripping) {
            return String.valueOf(range);
        }
        
        DocList docList = null;
        try {
            // The doclist supplies per-document page counts and whether each document has been
            // analysed.
            docList = finderServer.findDocList(job);
        } catch (JobModelFinderException e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "failed load doclist.xml",
            "getRipTotalPage(inJobProperty)", CLASS_NAME));
            return String.valueOf(range);
        }
        
        for (int k = 0; k < docList.sizeDocSummary(); k++) {
            DocSummary docSummary = docList.getDocSummary(k);
            boolean isAnalyzed = docSummary.getIsAnalyzed();
            
            // Only analysed documents count: 10 analysed pages plus 5 unanalysed pages give "10".
            if (isAnalyzed) {
                range = range + docSummary.getNPages();
            }
        }
        return String.valueOf(range);
    }
    
    /*
     * 指定したサーフェスIDに該当する面(Side)の一覧を取得する
     */
    private static List<String> getSurfaceSide(String jobName,
    										   String sectionName,
    										   List<String> mSurfaceIdList) {
        
        // Collects, in first-seen order and without duplicates, the Side values of surface entries
        // whose SurfaceID, as a string, is in mSurfaceIdList.
        List<String> sideList = new ArrayList<String>();
        
        // The surface list is read from the fixed product "product1" and the given section of the
        // job.
        String inSurfacelistXmlPath = JobFolderStructure.getSurfacelistXmlPath(
        		jobName, "product1", sectionName);
        File surfacelistXmlFile = new File(
                WorkJobFolderStructure.getJobrootFolderPath(jobName),
                inSurfacelistXmlPath);
        
        XMLManagerForSurfaceList managerSurfaceList = new XMLManagerForSurfaceList();
        SurfaceList surfaceList = null;
    
        try {
            surfaceList = (SurfaceList)managerSurfaceList.read(surfacelistXmlFile);
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage(
            "failed load surfacelist.xml",
            "getSurfaceSide(inJobName, inSectionName, inSurfaceIdList)",
            CLASS_NAME));
        }
        
        for (int i = 0; i < surfaceList.sizeSurfaceEntry(); i++) {
            SurfaceEntry surf = surfaceList.getSurfaceEntry(i);
            for (int j = 0; j < mSurfaceIdList.size(); j++) {
                // IDs are compared as strings, so list entry "3" matches surface ID 3.
                if (mSurfaceIdList.get(j).equals(String.valueOf(surf.getSurfaceID()))) {
                    if (!sideList.contains(surf.getSide())) {
                    	sideList.add(surf.getSide());
                    }
                }
            }
            
        }
        return sideList;
        
    }
    
    /**
     * Converts a local file path into its public URL through the installed URL solver, returning
     * null when no solver is installed or the conversion fails.
     */
    public static String localToUrl(String localPath) {
        java.net.URL url = null ;

        try {
            File file = new File(localPath);
            // The solver maps files under the served folders to URLs reachable from outside, which
            // is why ReturnQueueEntry can hand the MIS a link to Jdf.xml.
            url = URLSolverHolder.getURLPathSolver().toPublicURL(file);
        } catch (NoURLSolverException ex) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "Failed : URLSolverHolder.getURLPathSolver()", "localToUrl", CLASS_NAME));
        } catch (URLTransferException ex) {
            LoggerHolder.getLogger().warning(new LogMessage(
                    "Failed : URLPathSolver.toPublicURL()", "localToUrl", CLASS_NAME));
        }
        // Both failures have already been logged as warnings, so null is the only signal left to
        // the caller.
        return (null == url) ? null : url.toString();
    }

}
