/*
 * Keeps a job's Jdf.xml ticket in step with processing progress and reports newly available
 * resources to an MIS as JMF messages. reflectProcessInfo and updateJDFStatus write audit data
 * (ProcessRun, PhaseTime, MediaLink amounts, Status) into the ticket; sendSignalResource,
 * sendManualSignalResource and sendPPFJMF mark ExposedMedia or Preview parts Available, copy the
 * relevant resource subtree into a SignalResource or Resource command JMF string, and post it
 * through SendDataToMIS, in some paths on a new thread via SendToMIS. Each public writer is static
 * synchronized, so those calls run one at a time on the class, and each one loads Jdf.xml, edits
 * the DOM in memory and saves it back. The class-wide state is the link counter used by
 * createLinkGenerator and the PrePress category and type lists that the static block fills and
 * checkPrePressNode reads.
 */
package jp.co.pelvalix.equios.job.server.mis.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxPartProgress;
import jp.co.pelvalix.egleg.rlx.procjobrecord.RlxProcJobRecord;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfElementEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfResourceEx;
import jp.co.pelvalix.equios.form.jdfEx.IFJdfRootEx;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.command.CommandResource;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.part.MISDetails;
import jp.co.pelvalix.equios.form.jmfEx.part.MISDetailsEx;
import jp.co.pelvalix.equios.form.jmfEx.part.Part2;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceCmdParams;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceInfo;
import jp.co.pelvalix.equios.form.jmfEx.part.ResourceQuParams;
import jp.co.pelvalix.equios.form.jmfEx.signal.SignalResource;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessProgressParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrProcessResource;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.MISInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.SendJMF;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.SectionXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.SurfaceListXMLAccessor;
import jp.co.pelvalix.equios.job.flight.operation.ProcessInfo;
import jp.co.pelvalix.equios.job.flight.operation.ProcessTimeDetailParam;
import jp.co.pelvalix.equios.job.flight.progress.status.type.parts.ProcJobXMLReader;
import jp.co.pelvalix.equios.job.server.mis.SendDataToMIS;
import jp.co.pelvalix.equios.job.server.mis.command.jobcreate.MISJdfParser;
import jp.co.pelvalix.equios.unit.gk.common.ToolLib;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.cip4.jdflib.core.JDFDoc;
import org.cip4.jdflib.core.JDFParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * JDFライブラリクラス。<br>
 * 
 * FlightManagerから取得したデータを元にJDFの変更を行う為のライブラリクラスです。
 * 
 */
public class JdfLib {

    /** クラス名 */
    private static final String CLASS_NAME = "JdfLib";

    /** JDFファイル名 */
    private static final String JDF_NAME = "Jdf.xml";

    /** カウンタ */
    private static int mCount = 1;
    
    /** 「刷版処理」処理jdfのAttribute値（Category属性） */
    public static final String ATTRIBUTE_NAME_IMPOSITION_PREPARATION = "ImpositionPreparation";
    
    /** 「面付」処理jdfのAttribute値（Category属性） */
    public static final String ATTRIBUTE_NAME_PAGE_PREPARATION = "PagePreparation";
    
    /** 「ページ校正」処理jdfのAttribute値（Category属性） */
    public static final String ATTRIBUTE_NAME_PAGE_PROOFING = "PageProofing";
    
    /** 「面付校正」処理jdfのAttribute値（Category属性） */
    public static final String ATTRIBUTE_NAME_IMPOSITION_PROOFING = "ImpositionProofing";
    
    /** 「ページ校正」処理jdf（Rendering）のAttribute値（Type属性） */
    public static final String ATTRIBUTE_NAME_PAGE_PROOF = "PageProof";
    
    /** 「面付校正」処理jdf（Rendering）のAttribute値（Type属性） */
    public static final String ATTRIBUTE_NAME_IMPOSITION_PROOF = "ImpositionProof";
    
    /** 「面付校正」処理jdf（従来）のAttribute値（Type属性） */
    public static final String ATTRIBUTE_NAME_PROOF_IMAGING = "ProofImaging";
    
    /** 「刷版」処理jdf（従来）のAttribute値（Category属性、Type属性） */
    public static final String ATTRIBUTE_NAME_PLATE_MAKING = "PlateMaking";
    
    /** 「刷版」処理jdf（Rendering）のAttribute値（Type属性） */
    public static final String ATTRIBUTE_NAME_FINAL_IMAGING = "FinalImaging";
    
    /** 「DigitalPrinting」処理jdf（DIP）のAttribute値（Type属性） */
    public static final String ATTRIBUTE_NAME_DIGITAL_PRINTING = "DigitalPrinting";
    
    /** 台紙番号-折番の区切り文字	 */
    public static final String SEPARATOR_STRING = ":::";

    /** PrePressProcessのタイプ属性レストリクション */
    private static Vector<String> prePressTypes = new Vector<String>();

    /** PrePressProcessのカテゴリ属性レストリクション */
    private static Vector<String> prePressCategories = new Vector<String>();

    /** 各レストリクションのデフォルト */
    private static String prePressCategory = "PrePress" + "," + "PrePressPreparation" + "," + "ImpositionPreparation"
                    + "," + "FinalImaging";
    /**
     * Comma-joined list of the JDF Type values that mark a PrePress process; the static block
     * splits it into prePressTypes, and checkPrePressNode matches a node's Type and each token of
     * its Types attribute against those entries exactly and case-sensitively.
     */
    private static String prePressType = "ImageSetting" + "," + "RIPing" + "," + "Stripping" + "," + "Imposition"
                    + "," + "PreviewGeneration" + "," + "Interpreting" + "," + "Trapping" + "," + "Separating" + ","
                    + "Screening" + "," + "Rendering" + "," + "DigitalDelivery" + "," + "Preflight" + "," + "Proofing"
                    + "," + "ProofImaging";

    /**
     * クラス初期化時の処理です。
     * 
     * 
     */
    static {

        // Splitting on commas turns the category list into four separate entries, so
        // checkPrePressNode can test whole values; "PrePress" matches only a Category that is
        // exactly "PrePress", not "MISPRE.PrePress".
        String[] array = prePressCategory.split(",");
        // Each array entry is appended in order; duplicates in the source string would just be
        // stored twice and matched the same way.
        for (int i = 0; i < array.length; i++) {
            // The vectors are filled once, when the class is first initialized, before any static
            // method can read them.
            prePressCategories.add(array[i]);
        }

        // Same split for the Type list, which yields fourteen entries from ImageSetting to
        // ProofImaging.
        array = prePressType.split(",");
        // Loop index walks the Type array in the order it was written; the lookup only needs
        // membership, so the order has no effect on results.
        for (int i = 0; i < array.length; i++) {
            // After this line prePressTypes holds every Type that getTopPrePress treats as a
            // PrePress process node.
            prePressTypes.add(array[i]);
        }
    }

    /**
     * 受け取ったデータを元にJdf.xmlの更新を行うメソッドです。<br>
     * 
     * これを実行するとJDFファイルが更新されます。<br>
     * 
     * @param pFile
     *            Jdf.xmlのファイル
     * @param pProcessInfoArray
     *            FlightManagerから受け取ったデータ
     * 
     */
   public static synchronized void reflectProcessInfo(File pFile, ProcessInfo[] pProcessInfoArray) {

       // 反映するJDFファイル(Jdf.xml)のロード
       Document jdfXml = null;
       try {
           // Only FileNotFoundException is caught; when the file is missing the error is logged
           // and the method returns at once, so nothing is written for any of the ProcessInfo
           // entries.
           jdfXml = ToolLib.makeNewDocument(new FileInputStream(pFile));
       } catch (FileNotFoundException e) {
           LoggerHolder.getLogger().error(
                   new LogMessage("Jdf.xml load error " + e.getMessage(),
                           "reflectProcessInfo(String, File, ProcessInfo[])", CLASS_NAME));
           return;
       }
       // The document element is the starting point for both the Product lookup and the fallback
       // PrePress lookup for each entry.
       Element jdfRoot = jdfXml.getDocumentElement();

       // Each ProcessInfo is handled on its own against the same in-memory document, so later
       // entries see the changes made for earlier ones, such as ProcessRun elements already
       // removed or MediaLinks already created.
       for (int processIndex = 0; processIndex < pProcessInfoArray.length; processIndex++) {

           ProcessInfo processInfo = pProcessInfoArray[processIndex];

           // Jobpartidが一致する箇所のエレメントjdfのエレメント
           Element targetJDF = null;
           // getElementsByTagName returns every descendant JDF in document order, so the first
           // Product node with a matching JobPartID wins, even when it is nested deep inside
           // another JDF.
           NodeList nodeList = jdfRoot.getElementsByTagName("JDF");

           for (int jdfIndex = 0; jdfIndex < nodeList.getLength(); jdfIndex++) {

               // targetJDF is set on every pass so that the break below leaves it pointing at the
               // match.
               targetJDF = (Element) nodeList.item(jdfIndex);
               // Both conditions must hold: a node with Type Product but a different JobPartID, or
               // the right JobPartID on a non-Product node, is skipped.
               if (targetJDF.getAttribute("Type").equals("Product")
                       && targetJDF.getAttribute("JobPartID").equals(processInfo.getJobPartID())) {

                   // 該当するエレメントが見つかった
                   break;
               }
               // Resetting to null on each miss makes null after the loop mean no match; without
               // it the last JDF visited would be used as the target.
               targetJDF = null;
           }

           // 該当するエレメントが見つからなかった場合
           if (targetJDF == null) {
               // 最上位のPrePressProcessのJDFを取得
               targetJDF = getTopPrePress(jdfRoot);
           }

           // Neither a matching Product nor any PrePress node was found, so this entry is only
           // logged at verbose level and the loop moves on without editing the ticket.
           if (targetJDF == null) {
               LoggerHolder.getLogger().verbose(
                       new LogMessage("Jdf.xml not found equal jobPartID = " + processInfo.getJobPartID(),
                               "reflectProcessInfo(String, File, ProcessInfo[])", CLASS_NAME));

           } else {

               // 取得したjdfからAuditPoolを取得
               ToolLib.searchElement(jdfXml, targetJDF, "AuditPool", true);

               // ProcessRunをすべて削除
               removeAllProcessRun(jdfXml, targetJDF);

               // The list holds ProcessTimeDetailParam items, each a start and end time in
               // milliseconds plus a process type; every item becomes at most one ProcessRun
               // element.
               List processTimeList = processInfo.getProcessTime();

               // Trace情報があれば、ProcessRunエレメントを追加
               if (processTimeList != null && processTimeList.size() != 0) {

                   // Formatting and reparsing with this second-precision pattern drops the
                   // milliseconds: a start of 1000123 ms becomes 1000000 ms after the round trip,
                   // because both steps use the same default time zone.
                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");

                   for (int traceIndex = 0; traceIndex < processTimeList.size(); traceIndex++) {

                       // ProcessRunエレメントの作成
                       Element processRunElement = jdfXml.createElement("ProcessRun");
                       if (processRunElement != null)
                       {
                       	// Each ProcessRun gets a fresh random ID from createID; the random value
                       	// is not checked against IDs already in the document.
                       	processRunElement.setAttribute("ID",createID("ProcessRun"));
                       }


                       // Entries are cast one at a time because the list is a raw List; an item of
                       // any other class would throw ClassCastException.
                       ProcessTimeDetailParam processTimeDetailParam = (ProcessTimeDetailParam) processTimeList
                               .get(traceIndex);
                       long starttime = processTimeDetailParam.getProcessStartTime();
                       long endtime = processTimeDetailParam.getProcessEndTime();

                       Date start = null;
                       Date end = null;
                       try {
                           // A ParseException here skips this trace item via continue; the
                           // ProcessRun built above is then left unattached and discarded.
                           start = sdf.parse(sdf.format(new Date(starttime)));
                           end = sdf.parse(sdf.format(new Date(endtime)));
                       } catch (ParseException e) {
                           LoggerHolder.getLogger().warning(
                                   new LogMessage("Process start or end time parse error" + e.getMessage(),
                                           "reflectProcessInfo(String, File, ProcessInfo[])", CLASS_NAME));
                           continue;
                       }

                       processRunElement.setAttribute("End", ToolLib.getTimeString(end));
                       processRunElement.setAttribute("Start", ToolLib.getTimeString(start));
                       processRunElement.setAttribute("EndStatus", "Completed");

                       try {
                           // The elapsed time in whole seconds is passed on: a run from 10:00:00
                           // to 10:01:30 gives 90000 ms, divided by 1000 gives 90.
                           String duration = ToolLib.convertMinutesToDuration((end.getTime() - start.getTime()) / 1000);
                           processRunElement.setAttribute("Duration", duration);
                       } catch (NumberFormatException nfe) {
                           // If the duration cannot be converted, the element is left without a
                           // Duration attribute rather than holding a partial value.
                           processRunElement.removeAttribute("Duration");
                       }
                       // TimeStamp records when the audit was written, not when the process ran.
                       processRunElement.setAttribute("TimeStamp", ToolLib.getTimeString(new Date()));

                       // 追加するエレメントの親を特定
                       // 対象プロセスタイプのjdfをすべて取得
                       NodeList targetProcessNodeList = targetJDF.getElementsByTagName("JDF");
                       // Every JDF below the target is tried in document order, and the first one
                       // that isProcessJdf accepts for this process type receives the ProcessRun;
                       // when none matches, the ProcessRun is dropped.
                       for (int i = 0; i < targetProcessNodeList.getLength(); i++) {
                           Element tragetProcessElement = (Element) targetProcessNodeList.item(i);
                           // プロセスjdf特定
                           tragetProcessElement = isProcessJdf(tragetProcessElement, processTimeDetailParam
                                   .getProcessType());
                           // isProcessJdf returns the same element on a match and null otherwise,
                           // which is why the variable is reassigned and then tested.
                           if (tragetProcessElement != null) {
                               // 取得したjdfからAuditPoolを取得
                               Element tragetAuditPool = ToolLib.searchElement(jdfXml, tragetProcessElement,
                                       "AuditPool", true);
                               // エレメントの追加（最後の子）
                               tragetAuditPool.appendChild(processRunElement);
                               // The file is saved after each appended ProcessRun, and once more
                               // at the end of the method, so a failure later in the loop still
                               // leaves the earlier runs on disk.
                               ToolLib.saveDocument(pFile.getAbsolutePath(), jdfXml);
                               // The break attaches the element to a single process JDF; a DOM
                               // node can have only one parent, so appending it again elsewhere
                               // would just move it.
                               break;
                           }
                       }

                   }

               }

               // 既にjdf変更済みの処理を得る最上位のPrePressProcessのJDFを取得
               Element topprepress = getTopPrePress(targetJDF);
               // 最上位のPrePressProcessのJDFが存在しない場合は新規作成
               if (topprepress == null) {
                   // A new ProcessGroup with Category PrePress is created under the target, so
                   // checkPrePressNode will recognise it and a later call will reuse it instead of
                   // adding another.
                   topprepress = jdfXml.createElement("JDF");
                   targetJDF.appendChild(topprepress);
                   topprepress.setAttribute("Type", "ProcessGroup");
                   // The new group takes the target's Status so the roll-up done by
                   // updateParentJDF starts from a consistent value.
                   topprepress.setAttribute("Status", targetJDF.getAttribute("Status"));
                   String jobPartID = null;
                   boolean isExist = true;
                   // IDs with prefix EQ are generated until ToolLib.checkID reports one that is
                   // not yet in the document; the loop runs at least once because isExist starts
                   // true.
                   while (isExist) {
                       jobPartID = ToolLib.createID("EQ");
                       isExist = ToolLib.checkID(jdfXml, jobPartID);
                   }
                   topprepress.setAttribute("JobPartID",jobPartID);
                   topprepress.setAttribute("Category","PrePress");
               }

               // 最上位のPrePressProcessのJDFからAuditPoolを取得
               Element auditPool = ToolLib.searchElement(jdfXml, topprepress, "AuditPool", true);

               // AuditPoolからResourceAudit取得
               Element resourceAudit = ToolLib.searchElement(jdfXml, auditPool, "ResourceAudit", true);

               // エレメントの属性を設定
               resourceAudit.setAttribute("Reason", "ProcessResult");
               // ContentsModified, TimeStamp and ID are overwritten on every call, so one
               // ResourceAudit is reused and refreshed rather than a new one added per report.
               resourceAudit.setAttribute("ContentsModified", "false");
               resourceAudit.setAttribute("TimeStamp", ToolLib.getTimeString(new Date()));

               // A new random ResourceAudit ID replaces the old one each time, so the ID changes
               // on every call.
               resourceAudit.setAttribute("ID", createID("ResourceAudit"));

               // Plate出力枚数表す台紙のリソースと紙のリソースをローカル変数に格納
               Element plateMediaLink = null;
               Element paperMediaLink = null;

               // Only direct children of the ResourceAudit are scanned; each MediaLink is
               // classified by the MediaType of the resource its rRef points to.
               NodeList childNodes = resourceAudit.getChildNodes();
               if (childNodes != null) {
                   // With several MediaLinks of the same type, the last one seen wins, and each
                   // one seen gets Usage Input on the way.
                   for (int j = 0; j < childNodes.getLength(); j++) {
                       if (childNodes.item(j).getNodeType() == Element.ELEMENT_NODE) {
                           if (childNodes.item(j).getNodeName().equals("MediaLink")) {
                               Element mediaLinkElement = (Element) childNodes.item(j);
                               // The MediaType lookup is repeated for the else branch; a link
                               // whose medium is neither Plate nor Paper is left unchanged.
                               if (getMediaTypeFromMediaLink(jdfXml, mediaLinkElement).equals("Plate")) {
                                   plateMediaLink = mediaLinkElement;
                                   plateMediaLink.setAttribute("Usage", "Input");
                               } else if (getMediaTypeFromMediaLink(jdfXml, mediaLinkElement).equals("Paper")) {
                                   paperMediaLink = mediaLinkElement;
                                   paperMediaLink.setAttribute("Usage", "Input");
                               }
                           }
                       }
                   }
               }
               // Medialinkのエレメントが取得できなかった場合は作成する
               if (plateMediaLink == null) {
                   // When no Plate link was found under this audit, createMediaLink reuses an
                   // existing Plate Media or adds one to the root ResourcePool and links it from
                   // the PrePress node's audit.
                   plateMediaLink = createMediaLink(jdfXml, jdfRoot, topprepress, "Plate");
               }
               if (paperMediaLink == null) {
                   // Same for Paper, which carries the proof count.
                   paperMediaLink = createMediaLink(jdfXml, jdfRoot, topprepress, "Paper");
               }

               // FlightManagerから取得したデータを元にMediaLinkエレメントのActualAmountを設定
               if (processInfo.getPlateCount() != null) {
                   // The plate count string is copied as given; a missing count is written as "0"
                   // so ActualAmount is never left empty by this method.
                   plateMediaLink.setAttribute("ActualAmount", processInfo.getPlateCount());
               } else {
                   plateMediaLink.setAttribute("ActualAmount", "0");
               }
               if (processInfo.getProofCount() != null) {
                   // The proof count goes to the Paper link, with "0" when absent.
                   paperMediaLink.setAttribute("ActualAmount", processInfo.getProofCount());
               } else {
                   paperMediaLink.setAttribute("ActualAmount", "0");
               }

               // ProcessRunを取得
               Element processRunElement = ToolLib.searchElement(jdfXml, auditPool, "ProcessRun", true);
               // The ProcessRun under the PrePress AuditPool also gets a fresh random ID on every
               // call.
               if (processRunElement != null)
               {
               	processRunElement.setAttribute("ID",createID("ProcessRun"));
               }
               

               // FlightManagerから取得したデータを元にProcessRunエレメントの属性を書き換え
               String processStartTime = processInfo.getProcessStartTime();
               // The times arrive as strings of epoch milliseconds; a null value leaves the
               // matching attribute as it was.
               if (processStartTime != null) {

                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");

                   // Long.valueOf throws NumberFormatException for a non-numeric string; it is not
                   // caught here, so it leaves the method before the final save.
                   long starttime = Long.valueOf(processStartTime).longValue();

                   Date start = new Date(starttime);

                   try {
                       // Same round trip as above, dropping milliseconds before the value is
                       // written in ToolLib's time format.
                       start = sdf.parse(sdf.format(start));
                   } catch (ParseException e) {
                       LoggerHolder.getLogger().warning(
                               new LogMessage("Process start or end time parse error" + e.getMessage(),
                                       "reflectProcessInfo(String, File, ProcessInfo[])", CLASS_NAME));
                       // On a parse error the rest of this entry, including End, Duration and
                       // TimeStamp, is skipped and the next ProcessInfo is handled.
                       continue;
                   }

                   processRunElement.setAttribute("Start", ToolLib.getTimeString(start));
                   processRunElement.setAttribute("EndStatus", "Completed");
               }
               String processEndTime = processInfo.getProcessEndTime();
               if (processEndTime != null) {

                   SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd' 'HH:mm:ss");

                   // Parsed the same way as the start time; EndStatus is set to Completed
                   // whichever of the two times is present.
                   long endtime = Long.valueOf(processEndTime).longValue();

                   Date end = new Date(endtime);

                   try {
                       end = sdf.parse(sdf.format(end));
                   } catch (ParseException e) {
                       LoggerHolder.getLogger().warning(
                               new LogMessage("Process start or end time parse error" + e.getMessage(),
                                       "reflectProcessInfo(String, File, ProcessInfo[])", CLASS_NAME));
                       // Skips the remaining updates for this entry, like the start-time branch.
                       continue;
                   }
                   processRunElement.setAttribute("End", ToolLib.getTimeString(end));
                   processRunElement.setAttribute("EndStatus", "Completed");
               }

               String processTotalTime = processInfo.getProcessTotalTime();
               if (processTotalTime != null) {
                   try {
                       // The total time is in milliseconds and is passed on in whole seconds:
                       // "125000" becomes 125.
                       String duration = ToolLib.convertMinutesToDuration(Long.valueOf(processTotalTime).longValue() / 1000);
                       processRunElement.setAttribute("Duration", duration);
                   } catch (NumberFormatException nfe) {
                       processRunElement.removeAttribute("Duration");
                       // A malformed total removes Duration and is reported on standard error
                       // rather than through the logger.
                       System.err.println("NumberFormatException : " + nfe);
                   }
               }
               // The ProcessRun TimeStamp is refreshed even when none of the three times was
               // supplied.
               processRunElement.setAttribute("TimeStamp", ToolLib.getTimeString(new Date()));
           }
       }

       // 最後にDocumentの保存
       ToolLib.saveDocument(pFile.getAbsolutePath(), jdfXml);
   }
    /**
     * ProcessRunエレメントをすべて削除するメソッドです。<br>
     * 
     * 
     * @param pJdf
     *            ProcessRunエレメトを持つJdfファイルのDocumentクラス
     * @param pJdfElement
     *            処理を行うjdfエレメント
     * 
     */
    private static void removeAllProcessRun(Document pJdf, Element pJdfElement) {

        // AuditPool is looked up with false, and the loop below stops as soon as searchElement
        // returns null for ProcessRun.
        Element auditPool = ToolLib.searchElement(pJdf, pJdfElement, "AuditPool", false);

        Element processRun = null;
        // Each pass removes the first ProcessRun found under the AuditPool and searches again, so
        // the loop ends only when none remain.
        while (true) {
            // ProcessRunをすべて削除する
            processRun = ToolLib.searchElement(pJdf, auditPool, "ProcessRun", false);
            if (processRun == null) {
                break;
            }
            // removeChild detaches the node from this AuditPool; the ProcessRun is expected to be
            // its direct child.
            auditPool.removeChild(processRun);
        }

        // The same clean-up is repeated on each JDF returned by searchElements, so every JDF below
        // the starting node loses its ProcessRun audits too.
        Element[] childJdfElement = ToolLib.searchElements(pJdfElement, "JDF");
        // A null result means there are no JDF children and the recursion stops here.
        if (childJdfElement == null) {
            return;
        }
        // Recursion depth follows the nesting depth of JDF nodes in the ticket.
        for (int i = 0; i < childJdfElement.length; i++) {
            removeAllProcessRun(pJdf, childJdfElement[i]);
        }

    }

    /**
     * 処理のカテゴリでFlightManagerのどの作業の時間をそのJDFに反映するかフィルタリングするメソッドです。<br>
     * 
     * @param pJdf
     *            作業時間を反映する対象のjdf
     * @param pProcessType
     *            FlightManagerから受け取った作業のタイプ
     * @return 要求されたjdfがあればそのjdf、なければnull
     * 
     */
    public static Element isProcessJdf(Element pJdf, String pProcessType) {
        // Maps a progress type to the process Category values it may be written to: INPUT to
        // PrePressPreparation or its MISPRE form, Paper to ProofImaging, ImpositionProofing or
        // MISPRE.ImpositionProofing, and Plate or Film to FinalImaging, PlateMaking or
        // MISPRE.PlateMaking; any other type, or a node without Category, yields null.
        if (pJdf.hasAttribute("Category")) {
            // 作業タイプがINPUTの場合
            if (pProcessType.equals("INPUT")) {
                // Comparisons are exact and case-sensitive, so "prepresspreparation" would not
                // match.
                if (pJdf.getAttribute("Category").equals("PrePressPreparation")
                        || pJdf.getAttribute("Category").equals("MISPRE.PrePressPreparation")) {
                    return pJdf;
                } else {

                    return null;
                }
            }
            // 作業タイプがPaperの場合
            else if (pProcessType.equals("Paper")) {
                // A Paper time goes to proof processes; for example a JDF with Category
                // ImpositionProofing returns itself.
                if ((pJdf.getAttribute("Category").equals("ProofImaging")
                        || pJdf.getAttribute("Category").equals("MISPRE.ImpositionProofing") || pJdf.getAttribute(
                        "Category").equals("ImpositionProofing"))) {
                    return pJdf;
                } else {
                    return null;
                }
            }
            // 作業タイプがPlateまたはFilmの場合
            else if (pProcessType.equals("Plate") || pProcessType.equals("Film")) {

                // Plate and Film share one mapping, so both are recorded on the same plate-making
                // process.
                if (pJdf.getAttribute("Category").equals("FinalImaging")
                        || pJdf.getAttribute("Category").equals("MISPRE.PlateMaking")
                        || pJdf.getAttribute("Category").equals("PlateMaking")) {
                    return pJdf;
                } else {
                    return null;
                }
            }
        }
        // Reached when Category is missing or the type is none of INPUT, Paper, Plate or Film.
        return null;
    }

    /**
     * 最上位のPrePressProcessに対応するJDFを取得するメソッドです。<br>
     * 
     * @param pJdfElement
     *            最上位のPrePressProcessが存在するか調べる範囲
     * @return 最上位のPrePressProcessのJDFエレメント
     * 
     */
    private static Element getTopPrePress(Element pJdfElement) {

        // Holds the non-matching child JDFs so they can be searched after all direct children have
        // been checked.
        Vector vector = new Vector();

        // The starting node itself is returned when it already qualifies, so a call on a PrePress
        // node returns that node.
        if (checkPrePressNode(pJdfElement)) {
            return pJdfElement;
        } else {
            NodeList nodeList = pJdfElement.getChildNodes();

            int i = 0;
            // Direct JDF children are checked first; a matching child wins over a matching
            // grandchild under an earlier sibling.
            while (i < nodeList.getLength()) {
                if (nodeList.item(i).getNodeType() == Element.ELEMENT_NODE
                        && nodeList.item(i).getNodeName().equals("JDF")) {
                    Element jdfElement = (Element) nodeList.item(i);
                    if (checkPrePressNode(jdfElement)) {
                        return jdfElement;
                    } else {
                        // Children that do not qualify are kept in order so their subtrees are
                        // searched afterwards.
                        vector.addElement(jdfElement);
                    }
                }
                i++;

            }

            i = 0;
            // Each kept child is searched recursively in document order, and the first non-null
            // result is returned; for children A and B where only A's grandchild and B itself
            // qualify, B is returned from the first loop.
            while (i < vector.size()) {
                Element element = getTopPrePress((Element) vector.elementAt(i));
                if (element != null) {
                    return element;
                }
                i++;

            }

            // 最上位のPrePressProcessが存在しない場合
            return null;
        }
    }

    /**
     * 受け取ったJDFがPrePressProcessにあたるか調べるメソッドです。<br>
     * 
     * @param pElement
     *            調べるJDFエレメント
     * @return そのJDFがPrePressProcessにあたればtrue、そうでなければfalse
     * 
     */
    private static boolean checkPrePressNode(Element pElement) {

        // A node qualifies when its Category is in the category list, its Type is in the type
        // list, or any token of its Types is in the type list.
        if (pElement.hasAttribute("Category")) {
            String category = pElement.getAttribute("Category");
            for (int i = 0; i < prePressCategories.size(); i++) {
                if (category.equals(prePressCategories.elementAt(i))) {
                    return true;
                }
            }
        }
        if (pElement.hasAttribute("Type")) {
            String type = pElement.getAttribute("Type");
            for (int i = 0; i < prePressTypes.size(); i++) {
                if (type.equals(prePressTypes.elementAt(i))) {
                    return true;
                }
            }
        }
        if (pElement.hasAttribute("Types")) {

            String types = pElement.getAttribute("Types");
            // Types is split on single spaces, so "Interpreting Rendering" qualifies through
            // Interpreting; a double space produces an empty token, which matches nothing.
            String[] typeArray = types.split(" ");

            int i = 0;
            while (i < typeArray.length) {
                for (int j = 0; j < prePressTypes.size(); j++) {
                    if (typeArray[i].equals(prePressTypes.elementAt(j))) {
                        return true;
                    }
                }
                i++;
            }

        }

        // No attribute matched, including when none of the three attributes is present.
        return false;

    }

    /**
     * MediaLinkエレメントからMediaTypeを取得するメソッドです。<br>
     * 
     * @param pJdf
     *            MediaLinkエレメントのあるファイルのDocumentクラス
     * @param pElement
     *            MediaTypeを取得したいMediaLinkエレメント
     * @return 受け取ったMediaLinkエレメントのMediaType
     * 
     */
    private static String getMediaTypeFromMediaLink(Document pJdf, Element pElement) {

        // The MediaLink's rRef is resolved against the resource pools and the MediaType of the
        // resource found is returned.
        Element resourceElement = searchElementFromResourcePool(pJdf, pElement.getAttribute("rRef"));
        return resourceElement.getAttribute("MediaType");

    }

    /**
     * ResourcePool下のリソース群から要求されたエレメントを取得するメソッドです。<br>
     * 
     * @param pJdf
     *            ResourcePoolエレメントを含むJdf
     * @param pID
     *            取得を要求するエレメントのID属性
     * @return 要求されたエレメント
     * 
     */
    private static Element searchElementFromResourcePool(Document pJdf, String pID) {

        Element element = null;

        // Every ResourcePool in the document is searched in document order, but only its direct
        // children, and the first element whose ID equals pID is returned.
        NodeList resourcePool = pJdf.getElementsByTagName("ResourcePool");
        for (int i = 0; i < resourcePool.getLength(); i++) {
            Element pool = (Element) resourcePool.item(i);
            NodeList resources = pool.getChildNodes();
            for (int j = 0; j < resources.getLength(); j++) {
                if (resources.item(j).getNodeType() == Element.ELEMENT_NODE) {
                    element = (Element) resources.item(j);
                    // getAttribute gives an empty string for a missing attribute, so resources
                    // without ID are compared the same way as the rest.
                    if (element.getAttribute("ID").equals(pID)) {
                        return element;
                    }
                }
            }
        }
        // No pool contained a matching ID.
        return null;
    }

    /**
     * ResourcePool下のリソース群からDeviceを取得するメソッドです。<br>
     * 
     * @param pJdf
     *            ResourcePoolエレメトを含むjdf
     * @param pDeviceID
     *            ID
     * @return 要求されたエレメント
     * 
     */
    private static Element searchDeviceElementFromResourcePool(Document pJdf, String pDeviceID) {

        Element node = null;
        NodeList resourcePool;
        // Only direct children of the root element are scanned, whatever their name, and within
        // each only direct Device children are compared by DeviceID.
        resourcePool = pJdf.getDocumentElement().getChildNodes();

        for (int i = 0; i < resourcePool.getLength(); i++) {
            if (resourcePool.item(i).getNodeType() == Element.ELEMENT_NODE) {
                NodeList resources = ((Element) resourcePool.item(i)).getChildNodes();
                for (int j = 0; j < resources.getLength(); j++) {
                    if (resources.item(j).getNodeType() == Element.ELEMENT_NODE
                            && resources.item(j).getNodeName().equals("Device")) {
                        node = (Element) resources.item(j);
                        // Matching uses DeviceID, not ID, because callers look up the device built
                        // from the local address.
                        if (node.getAttribute("DeviceID").equals(pDeviceID)) {
                            return node;
                        }
                    }
                }
            }
        }
        // Returns null so updateJDFStatus knows it must create the Device.
        return null;

    }

    /**
     * 受け取ったJDFエレメントに台紙か紙のMediaエレメントとMediaLinkを作成するメソッドです。<br>
     * 
     * @param pJdf
     *            MediaLinkエレメントを作成するファイルのDocumentクラス
     * @param pJdfRoot
     *            Jdfファイルのルートのエレメントクラス
     * @param pJdfElement
     *            MediaLinkエレメントを作成するファイルのJdfエレメントクラス
     * @param pType
     *            Mediaエレメントに対応するMediaTypeの名前
     * @return 作成したMediaLinkエレメント
     * 
     */
    private static Element createMediaLink(Document pJdf, Element pJdfRoot, Element pJdfElement, String pType) {

        // An existing Media of this type already linked from the process node is reused, so at
        // most one new Media is added per type and call.
        String mediaID = getMedia(pJdf, pJdfElement, pType);

        // Mediaエレメントが存在しない場合
        if (mediaID == null) {

            // New Media resources go into the root's ResourcePool, not the process node's pool.
            Element resourcePool = ToolLib.searchElement(pJdf, pJdfRoot, "ResourcePool", true);

            // The node is attached before its attributes are set; the order has no effect on the
            // result.
            Element node = pJdf.createElement("Media");
            resourcePool.appendChild(node);

            // Mediaエレメントの属性設定
            node.setAttribute("Class", "Consumable");
            // DescriptiveName is set only for Plate or Paper; any other type gets none.
            if (pType.equals("Plate")) {
                node.setAttribute("DescriptiveName", "Number of output Plates");
            } else if (pType.equals("Paper")) {
                node.setAttribute("DescriptiveName", "Number of output Proofing");
            }
            boolean isExist = true;
            while (isExist) {
                // IDs with prefix TF are generated until ToolLib.checkID finds one not in use.
                mediaID = ToolLib.createID("TF");
                isExist = ToolLib.checkID(pJdf, mediaID);
            }
            node.setAttribute("ID", mediaID);
            node.setAttribute("MediaType", pType);
            node.setAttribute("Status", "Available");

        }

        // PrePressProcessのAuditPoolを取得
        Element auditPool = ToolLib.searchElement(pJdf, pJdfElement, "AuditPool", true);

        // AuditPoolからResourceAudit取得
        Element resourceAudit = ToolLib.searchElement(pJdf, auditPool, "ResourceAudit", true);

        // MediaLinkエレメントの作成
        Element mediaLink = pJdf.createElement("MediaLink");
        // The link is added under the ResourceAudit of the process node's AuditPool; ActualAmount
        // starts empty and the caller fills it in.
        resourceAudit.appendChild(mediaLink);
        mediaLink.setAttribute("rRef", mediaID);
        mediaLink.setAttribute("ActualAmount", "");
        mediaLink.setAttribute("Usage", "Input");

        // The caller holds this link to write the plate or proof count into it.
        return mediaLink;

    }

    /**
     * 受け取ったJDFに含まれるMediaLinkの中から、指定されたMediaTypeのMediaのIDを取得するメソッドです。<br>
     * 
     * @param pJdf
     *            Mediaエレメントを取得するファイルのDocumentクラス
     * @param pJdfElement
     *            PrePressProcessのJDF
     * @param pType
     *            取得するMediaエレメントのMediaType
     * @return 指定されたMediaエレメントのID、なければnull
     * 
     */
    private static String getMedia(Document pJdf, Element pJdfElement, String pType) {

        String mediaID;
        // All MediaLinks below the process node are considered, including those in nested JDFs.
        NodeList mediaLinkList = pJdfElement.getElementsByTagName("MediaLink");

        for (int i = 0; i < mediaLinkList.getLength(); i++) {
            mediaID = ((Element) mediaLinkList.item(i)).getAttribute("rRef");
            // For each link, every Media in the document is scanned for the referenced ID, so the
            // cost grows with links times media.
            NodeList mediaListRoot = pJdf.getDocumentElement().getElementsByTagName("Media");

            // Mediaエレメント群からpTypeと一致するMediaエレメントを探す
            for (int j = 0; j < mediaListRoot.getLength(); j++) {
                Element mediaList = (Element) mediaListRoot.item(j);
                if (mediaList.getAttribute("ID").equals(mediaID)) {
                    // A link whose Media has a different MediaType is skipped and the search
                    // continues with the next link.
                    if (mediaList.getAttribute("MediaType").equals(pType)) {
                        return mediaID;
                    }
                }
            }

        }

        // No linked Media of this type exists below the node.
        return null;
    }

    /**
     * 必要なJDF部分のステータスを更新し、変更があったJDFをMISに送信する為のメソッドです。<br>
     * 
     * @param pScrProcessProgressParams
     *            処理の進捗パラメータ
     * @param pJobID
     *            JMFに設定するJobPartID
     * @param pProductName
     *            プロダクト名
     * @return 成功:true 失敗:false
     * 
     */
    public static synchronized boolean sendManualSignalResource(ScrProcessProgressParams pScrProcessProgressParams,
            String pJobID, String pProductName) {

        // JOB下のJdf.xmlを読み込むための準備
        String jobName = pScrProcessProgressParams.getJobName();
        // The ticket path is derived from the job name through the job folder structure, then
        // Jdf.xml is opened inside it.
        String jdfPath = JobFolderStructure.getJdfPath(jobName);
        File rsc2 = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), jdfPath);
        File file = new File(rsc2, JDF_NAME);

        IFJdfRootEx jdfRoot = null;
        try {
            // MISJdfParser loads the ticket into the IFJdfRootEx wrapper; every status change
            // below is made on this object and written back by flushTo at the end.
            jdfRoot = parseJDF(file);
        } catch (MisException e3) {
            LoggerHolder.getLogger().error(new LogMessage("Jdf.xml parse error.", "sendInputSignalResource()", CLASS_NAME));
            return false;
        }

        // SendUrlを取得するためにJob.xmlを読み込む準備
        String path = JobFolderStructure.getJobXmlPath(jobName);
        File rscFolder = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName), path);

        JobProperty job = null;
        try {
            // Job.xml is read for the MIS settings; any exception ends the call with false before
            // anything is changed.
            job = (JobProperty) new XMLManagerForJob().read(rscFolder);
        } catch (Exception e2) {
            LoggerHolder.getLogger()
                    .warning(new LogMessage("Failed to load Job.xml", "sendSignalResource()", CLASS_NAME));
            return false;
        }

        MISInfo misInfo = job.getMISInfo();
        String sendUrl = null;
        String refID = null;
        boolean bSend = false;
        int cnt2 = misInfo.sizeSendJMFInfo();
        // The first SendJMF entry of type SignalResource supplies the URL, the RefID and the flag
        // that decides whether anything is sent.
        for (int j = 0; j < cnt2; j++) {
            SendJMF sendJmf = misInfo.getSendJMF(j);
            if (sendJmf.getJMFType().equals("SignalResource")) {
                sendUrl = sendJmf.getURL();
                refID = sendJmf.getRefID();
                bSend = sendJmf.getSendSignal();
                break;
            }
        }

        // Without a URL the method stops before touching any resource, so Jdf.xml stays as it was.
        if (sendUrl == null) {
            LoggerHolder.getLogger().error(
                    new LogMessage("Watch URL is null", "sendSignalResource()", CLASS_NAME));
            return false;
        }
        
        // Each progress resource is handled in turn; flushTo runs only after the loop, so a false
        // return inside the loop leaves Jdf.xml unchanged on disk even if messages for earlier
        // resources have already been posted.
        int resourceLength = pScrProcessProgressParams.getScrProcessResourceLength();
        for (int i = 0; i < resourceLength; i++) {
            ScrProcessResource scrProcessResource = pScrProcessProgressParams.getScrProcessResource(i);
            String resourceID = scrProcessResource.getResourceID();
            String signatureName = scrProcessResource.getSignatureName();
            String sheetName = scrProcessResource.getSheetName();
            String side = scrProcessResource.getSide();

            if (resourceID == null || resourceID.equals("")) {
                LoggerHolder.getLogger().error(
                        new LogMessage("ResourceID is null.", "sendInputSignalResource()", CLASS_NAME));
                return false;
            }

            // Part-level handling needs all three keys; if any of SignatureName, SheetName or Side
            // is null or empty, the whole resource is marked Available instead.
            boolean isLinkRef = true;

            if (signatureName == null || signatureName.equals("")) {
                isLinkRef = false;
            }
            if (sheetName == null || sheetName.equals("")) {
                isLinkRef = false;
            }
            if (side == null || side.equals("")) {
                isLinkRef = false;
            }

            // The resource is looked up by its ID in the parsed ticket.
            IFJdfResourceEx RefEx = jdfRoot.getResource(resourceID);
            if (isLinkRef) {
                // SignatureName、SheetName、Sideで対象の子リソースを特定
                IFJdfResourceEx targetProcess = getTargetProcess(RefEx, "SignatureName", signatureName);

                // The partition tree is descended one level per key: signature, then sheet, then
                // side; getTargetProcess returns null when no child has the value.
                IFJdfResourceEx targetProcess2 = getTargetProcess(targetProcess, "SheetName", sheetName);

                // targetProcess3 is the side-level partition, the smallest unit that is marked
                // first.
                IFJdfResourceEx targetProcess3 = getTargetProcess(targetProcess2, "Side", side);

                // 最小単位にステータスAvailable
                targetProcess3.setAttribute("Status", "Available");
                // Stays null unless the resource is a Preview and a surface entry matching the
                // sheet and side is found; children's URL attributes are then left unchanged.
                String previewUrl = null;
                if (RefEx.getNodeName().equals("Preview")) {
                    // A missing SurfaceList.xml aborts the call, because the fold number can only
                    // come from that file.
                    if (!isSurfaceListCheck(jobName, pProductName, pScrProcessProgressParams.getSectionName())) {
                        String comment = String.format("Not exist SurfaceList.xml. JOB[%s],SectionName[%s],ProductName[%s]",
                                jobName, pScrProcessProgressParams.getSectionName(), pProductName);
                        LoggerHolder.getLogger().error(
                                new LogMessage(comment, "sendManualSignalResource()", CLASS_NAME));
                        return false;
                    }

                    XMLManagerForProduct xmlManager = new XMLManagerForProduct();
                    ProductProperty productProperty = null;
                    try {
                        File productFile = new File(WorkJobFolderStructure.getJobrootFolderPath(jobName),
                                JobFolderStructure.getProductXmlPath(jobName, pProductName));
                        productProperty = (ProductProperty) xmlManager.read(productFile);
                    } catch (Exception e) {
                        LoggerHolder.getLogger().error(
                                new LogMessage(e.getMessage(), "sendManualSignalResource()", CLASS_NAME));
                        return false;
                    }
                    OutputWorkflowCtrl outputWorkflowCtrl = new OutputWorkflowCtrl(productProperty);
                    // The number of workflow part references picks the last one: with 3
                    // references, size - 1 is 2 and the third part's surface list is read.
                    int size = outputWorkflowCtrl.getAutoPilot4Section(pScrProcessProgressParams.getSectionName())
                            .getOutputWorkFlowRef().sizeOutputWorkFlowPartRef();
                    String surfaceListID = outputWorkflowCtrl.getSurfacelist(pScrProcessProgressParams
                            .getSectionName(), size - 1);
                    SurfaceList surfaceList = SurfaceListXMLAccessor.readWithSharingLockFromJOB(jobName, pProductName,
                            pScrProcessProgressParams.getSectionName(), surfaceListID);
                    if (surfaceList == null) {
                        String comment = String
                                .format(
                                        "Failed read SurfaceList.xml. JOB[%s],SectionName[%s],ProductName[%s]",
                                        jobName, pScrProcessProgressParams.getSectionName(), pProductName);
                        LoggerHolder.getLogger().error(
                                new LogMessage(comment, "sendManualSignalResource", CLASS_NAME));
                        return false;
                    }
                    // -1 means no surface entry matched both sheet name and side.
                    int foldNoFromSufaceList = -1;
                    for (int sufaceListCnt = 0; sufaceListCnt < surfaceList.sizeSurfaceEntry(); sufaceListCnt++) {
                        SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(sufaceListCnt);
                        // The first entry with the same sheet and side supplies the signature ID
                        // used as the fold number.
                        if (surfaceEntry.getSheetName().equals(sheetName) && surfaceEntry.getSide().equals(side)) {
                            foldNoFromSufaceList = surfaceEntry.getSignatureID();
                            break;
                        }
                    }
                    if (foldNoFromSufaceList != -1) {
                        SectionProperty sectionProperty = SectionXMLAccessor.readWithSharingLockFromJOB(jobName,
                                pProductName, pScrProcessProgressParams.getSectionName());
                        if (sectionProperty == null) {
                            String comment = String
                                    .format(
                                            "Failed read Section.xml. JOB[%s],SectionName[%s],ProductName[%s]",
                                            jobName, pScrProcessProgressParams.getSectionName(), pProductName);
                            LoggerHolder.getLogger().error(
                                    new LogMessage(comment, "sendManualSignalResource()", CLASS_NAME));
                            return false;
                        }
                        // The PPF location is built from the job root, job name, the section's
                        // JobPartID, fold number and side; for example root R, job J, part P1,
                        // fold 2 and side Front give R/J/data/inkpreview/P1/FOLD2-Front.ppf.
                        previewUrl = job.getJobRoot() + "/" + jobName + "/data/inkpreview/"
                                + sectionProperty.getJobPartID() + "/FOLD" + foldNoFromSufaceList + "-"
                                + side + ".ppf";
                    }
                }

                // Every child element of the side-level partition is marked Available, and for a
                // Preview with a known URL also gets the encoded URL.
                IFJdfElementEx[] xEx2 = targetProcess3.getChildElements();
                for (int k = 0; k < xEx2.length; k++) {
                    IFJdfElementEx xEx3 = xEx2[k];
                    xEx3.setAttribute("Status", "Available");
                    if (RefEx.getNodeName().equals("Preview")) {
                        if (previewUrl != null) {
                            // encode escapes each path segment and spaces while keeping '/' and
                            // ':' and the http:/ or file:/ prefix.
                            xEx3.setAttribute("URL", encode(previewUrl));
                        }
                    }
                }

                // 最小単位から一つずつ上をチェックし、子がすべてAvailableならStatusにAvailableをセット
                if (isStatusAvailable(targetProcess2)) {
                    // Status rolls upward only while every child of a level is not Unavailable:
                    // sheet first, then signature, then the resource itself; stopping at a level
                    // leaves all higher levels untouched.
                    targetProcess2.setAttribute("Status", "Available");
                    if (isStatusAvailable(targetProcess)) {
                        targetProcess.setAttribute("Status", "Available");
                        if (isStatusAvailable(RefEx)) {
                            RefEx.setAttribute("Status", "Available");
                        }
                    }
                }
            } else {
                // Without part keys the resource as a whole becomes Available and no roll-up is
                // needed.
                RefEx.setAttribute("Status", "Available");
            }

            // Stays null for a resource that is not RunList, Layout, ExposedMedia or Preview, and
            // is passed to SendDataToMIS as it is.
            String message = null;
            // リソースがinputの場合
            if (RefEx.getNodeName().equals("RunList") || RefEx.getNodeName().equals("Layout")) {
                // RunList and Layout are sent as input resources, with the whole resource copied
                // into the JMF.
                message = createInputResourceJMF(refID, job, pJobID,
                        signatureName, sheetName, side, RefEx);

                // リソースがOutputの場合
            } else if (RefEx.getNodeName().equals("ExposedMedia")) {
                // 台紙の場合

                IFJdfElementEx[] ex2 = RefEx.getChildElements();

                // The loop does not break, so when several MediaRef children exist the last one
                // decides the medium.
                IFJdfResourceEx media = null;
                for (int k = 0; k < ex2.length; k++) {
                    IFJdfElementEx ex3 = ex2[k];
                    if (ex3.getNodeName().equals("MediaRef")) {
                        media = jdfRoot.getResource(ex3.getAttribute("rRef"));
                    }
                }

                if (media == null) {
                    // When no direct child is a MediaRef, the first MediaRef anywhere below the
                    // resource is used instead.
                    NodeList list = ((Element) RefEx.JDFNodeToNode()).getElementsByTagName("MediaRef");
                    for (int k = 0; k < list.getLength(); k++) {
                        media = jdfRoot.getResource(((Element) list.item(k)).getAttribute("rRef"));
                        break;
                    }
                }

                // The process name decides the ProcessUsage in the output JMF; the medium, if
                // found, is sent as a second ResourceInfo.
                message = createOutputResourceJMF(refID, job, pJobID,
                        pScrProcessProgressParams.getProcessName(), signatureName, sheetName, side, RefEx, media);

            } else if (RefEx.getNodeName().equals("Preview")) {
                // PreviewFileType is rewritten to CIP3Multiple only when the attribute is already
                // present.
                if (RefEx.hasAttribute("PreviewFileType")) {
                    RefEx.setAttribute("PreviewFileType", "CIP3Multiple");
                }
                message = createManualPPFJMF(refID, job, pJobID,
                        RefEx, pScrProcessProgressParams.getProcessName(), signatureName, sheetName, side);
            }

            // MISにSignalResourceを送信する
            if (bSend) {
                // The send runs on the calling thread here, so a RequestException is seen at once
                // and ends the call with false.
                try {
                    new SendDataToMIS(sendUrl, message, jobName, null);
                } catch (RequestException e) {
                    LoggerHolder.getLogger().error(
                            new LogMessage("MIS failed to notice.", "sendInputSignalResource()", CLASS_NAME));
                    return false;

                }
            }

        }

        try {
            // The ticket is written only after every resource succeeded; an IOException is logged
            // and reported as false.
            jdfRoot.flushTo(file);
        } catch (IOException e) {
            LoggerHolder.getLogger().error(
                    new LogMessage("Jdf.xml failed to update the file.", "sendInputSignalResource()", CLASS_NAME));
            return false;
        }

        return true;
    }

    /**
     * Existence check only: the file is not read, so an existing but unreadable SurfaceList.xml
     * still passes and fails later in the read.
     */
    private static boolean isSurfaceListCheck(String pJobName, String pProductName, String pSectionName) {
        String path = JobFolderStructure.getSurfacelistXmlPath(pJobName, pProductName, pSectionName);
        // The folder-structure path uses '/' and is converted to the platform separator before
        // being joined to the job root.
        File surfaceListFlie = new File(WorkJobFolderStructure.getJobrootFolderPath(pJobName), path.replace('/', File.separatorChar));
        if (!surfaceListFlie.exists()) {
            return false;
        }
        return true;

    }

    /**
     * リソースと、属性、値を渡して、該当する子リソースを取得するメソッド<br>
     * 
     * @param pResource
     *            親リソース
     * @param pName
     *            属性名
     * @param pValue
     *            属性値
     * 
     * @return 条件に一致する子リソース
     * 
     */
    private static IFJdfResourceEx getTargetProcess(IFJdfResourceEx pResource, String pName, String pValue) {
        // Returns the first child resource whose attribute equals pValue; null when none does,
        // including when there are no children.
        IFJdfResourceEx[] processes = pResource.getChildeResources();
        for (int i = 0; i < processes.length; i++) {
            IFJdfResourceEx targetProcess = processes[i];
            // getAttribute is compared with equals on the attribute side, so a null pValue simply
            // never matches.
            if (targetProcess.getAttribute(pName).equals(pValue)) {
                return targetProcess;
            }
        }
        return null;
    }

    /**
     * 子リソースのステータスがAvailableか調べるメソッド
     * 
     * @param pResource
     *            リソース
     * 
     * @return 子要素のステータスがすべてAvailableの場合、true 一つでも該当しない場合、false
     * 
     */

    private static boolean isStatusAvailable(IFJdfResourceEx pResource) {
        // Called bottom-up by sendManualSignalResource, so a parent is marked only after its own
        // children have been checked.
        IFJdfResourceEx[] childResources = pResource.getChildeResources();
        for (int i = 0; i < childResources.length; i++) {
            IFJdfResourceEx childResource = childResources[i];
            // A child counts as available when it has a Status attribute whose value is anything
            // but "Unavailable" in any letter case, so "Draft" or "Available" both pass. A child
            // without Status fails. A resource with no children returns true.
            if (!(childResource.hasAttribute("Status") && !childResource.getAttribute("Status").equalsIgnoreCase("Unavailable"))) {
                return false;
            }
        }
        return true;
    }

    /**
     * ファイルからJDFを取得するメソッド
     * 
     * @param pFile
     *            JDFファイルオブジェクト
     * @return JDF
     * @throws MisException
     *             データ処理中に例外が発生した場合
     */
    private static IFJdfRootEx parseJDF(File pFile) throws MisException {
        // XMLファイルロード
        MISJdfParser parser = new MISJdfParser(pFile);
        // MisException from the load is passed to the caller, which logs it and returns false.
        IFJdfRootEx root = parser.load();
        return root;
    }

    /**
     * Inputリソース用のJMFを作成するメソッドです。<br>
     * 
     * @param refID
     *            RefID
     * @param job
     *            JobPropertyオブジェクト
     * @param jobpartID
     *            JobPartID
     * @return JMF
     */
    private static String createInputResourceJMF(String refID, JobProperty job, String jobpartID, String signatureName,
            String sheetName, String side, IFJdfResourceEx pJdf) {

        // The message is first built with the JMF form classes and exported to a string, then
        // reopened as a DOM in createInputResourceJMF2 to add the Part and the resource copy.
        SignalResource sig = new SignalResource();
        // LinkGeneratorで作成したリンク用IDをセットする
        sig.setID(createLinkGenerator());
        sig.setType("Resource");
        sig.setRefID(refID);
        sig.addResourceInfo(new ResourceInfo());
        ResourceQuParams quParam = new ResourceQuParams();
        quParam.setJobID(job.getJobID());
        quParam.setJobPartID(jobpartID);
        MISInfo misInfo = job.getMISInfo();
        quParam.setQueueEntryID(misInfo.getQueueEntryID());
        sig.setResourceQuParams(quParam);

        JMFRoot root = new JMFRoot();
        // SenderID is the fixed prefix EQUIOS_ followed by this host's address, the same value
        // used as DeviceID in updateJDFStatus.
        root.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
        root.setScrSenderName(FlcConfigMap.getIPAdress());

        root.addMessageList(sig);
        String message = root.exportJMFString();

        try {
            // If the DOM step fails with ParserConfigurationException, the exported message is
            // sent without the Part or the resource.
            message = createInputResourceJMF2(message, signatureName, sheetName, side, pJdf);
        } catch (ParserConfigurationException e) {
            // パーサーコンフィグ例外
            return message;
        }

        return message;
    }

    /**
     * ＩｎｐｕｔジョブチケットＪＭＦを作成するメソッドです。<br>
     * 
     * @param message
     *            JMFの元になる文字列
     * @param pJdf
     *            Jdf.xmlから取得したリソース
     * @return JMF
     */
    private static String createInputResourceJMF2(String message, String signatureName, String sheetName,
            String side, IFJdfResourceEx pJdf) throws ParserConfigurationException {

        // The exported JMF text is parsed back into a Document so foreign nodes can be imported
        // into it.
        Document jmf = ToolLib.makeNewDocument(message);
        Node child = pJdf.JDFNodeToNode();

        NodeList parentNode = jmf.getElementsByTagName("ResourceInfo");

        // The Part element is added under the first ResourceQuParams only when all three keys are
        // non-empty.
        if (!(signatureName == null || signatureName.equals(""))) {
            if (!(sheetName == null || sheetName.equals(""))) {
                if (!(side == null || side.equals(""))) {
                    Element element = (Element) jmf.getElementsByTagName("ResourceQuParams").item(0);
                    Element part = ToolLib.searchElement(jmf, element, "Part", true);

                    part.setAttribute("SignatureName", signatureName);
                    part.setAttribute("SheetName", sheetName);
                    part.setAttribute("Side", side);
                }
            }
        }

        // A deep copy of the resource is imported into each ResourceInfo, so the source ticket is
        // not modified by the JMF build.
        for (int i = 0; i < parentNode.getLength(); i++) {
            Element target = (Element) parentNode.item(i);
            target.appendChild(jmf.importNode(child, true));
        }

        return ToolLib.documentToString(jmf);

    }

    /**
     * Outputリソースを作成するメソッドです。<br>
     * 
     * @param refID
     *            RefID
     * @param job
     *            JobPropertyオブジェクト
     * @param jobpartID
     *            JobPartID
     * @param processName
     *            ProcessUsageの判定に使う処理名
     * @param signatureName
     *            シグネチャ名（台紙）
     * @param sheetName
     *            シート名（台紙）
     * @param side
     *            面
     * @param pProcessJdf
     *            対象のリソース
     * @param pMedia
     *            台紙のMediaリソース
     * @return JMF
     * 
     */
    private static String createOutputResourceJMF(String refID, JobProperty job, String jobpartID,
            String processName, String signatureName, String sheetName, String side, IFJdfResourceEx pProcessJdf,
            IFJdfElementEx pMedia) {
        // Two ResourceInfo entries are added: this one with MISDetails and ActualAmount 1, and an
        // empty one further down; createOutputResourceJMF2 tells them apart by the presence of
        // MISDetails.
        SignalResource sig = new SignalResource();
        // LinkGeneratorで作成したリンク用IDをセットする
        sig.setID(createLinkGenerator());
        sig.setType("Resource");
        sig.setRefID(refID);

        ResourceInfo ri = new ResourceInfo();
        MISDetails misd = new MISDetails();
        ri.setMISDetails(misd);
        ri.setActualAmount("1");
        sig.addResourceInfo(ri);

        ResourceQuParams param = new ResourceQuParams();

        param.setJobID(job.getJobID());
        MISInfo misInfo = job.getMISInfo();
        param.setQueueEntryID(misInfo.getQueueEntryID());
        param.setJobPartID(jobpartID);
        param.setResourceName("ExposedMedia");

        // ProcessUsageの判定のためProcessName取得
        if ((processName.indexOf("ImpositionProofing") != -1) || (processName.indexOf("ProofImaging") != -1)) {
            param.setProcessUsage("Proof");
        } else if ((processName.indexOf("PlateMaking") != -1) || (processName.indexOf("FinalImaging") != -1)) {
            param.setProcessUsage("Plate");
        }

        sig.setResourceQuParams(param);
        sig.addResourceInfo(new ResourceInfo());

        JMFRoot root = new JMFRoot();
        root.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
        root.setScrSenderName(FlcConfigMap.getIPAdress());

        root.addMessageList(sig);
        // The exported string is reparsed in createOutputResourceJMF2 to insert the Part and the
        // copied resources.
        String message = root.exportJMFString();

        try {
            message = createOutputResourceJMF2(message, signatureName, sheetName, side, pProcessJdf, pMedia);
        } catch (ParserConfigurationException e) {
            // On ParserConfigurationException the plain message is returned without Part or
            // resources.
            return message;
        }

        return message;
    }

    /**
     * OutputリソースJMFを作成するメソッドです。
     * 
     * @param message
     *            JMFの元になる文字列
     * @param pProcessJdf
     *            対象のリソース
     * @param pMedia
     *            台紙の情報を持つエレメント
     * 
     */
    private static String createOutputResourceJMF2(String message, String signatureName, String sheetName,
            String side, IFJdfResourceEx pProcessJdf, IFJdfElementEx pMedia) throws ParserConfigurationException {

        Document joutputJmf = ToolLib.makeNewDocument(message);
        // Conversion to a DOM node lets the resource be imported into the JMF document.
        Element ProcessElement = (Element) pProcessJdf.JDFNodeToNode();
        Node mediaNode = null;
        if (pMedia != null) {
            mediaNode = pMedia.JDFNodeToNode();
        }
        NodeList parentNode = joutputJmf.getElementsByTagName("ResourceInfo");

        // The Part under the first ResourceQuParams is filled with the three keys.
        Element element = (Element) joutputJmf.getElementsByTagName("ResourceQuParams").item(0);
        Element part = ToolLib.searchElement(joutputJmf, element, "Part", true);
        part.setAttribute("SignatureName", signatureName);
        part.setAttribute("SheetName", sheetName);
        part.setAttribute("Side", side);

        for (int i = 0; i < parentNode.getLength(); i++) {
            Element target = (Element) parentNode.item(i);

            // The ResourceInfo holding MISDetails gets the process resource; the other gets the
            // medium.
            if (target.getElementsByTagName("MISDetails").getLength() != 0) {
                // 最小単位のJdfが存在する場合
                if (pProcessJdf != null) {
                    Node processNode = joutputJmf.importNode(ProcessElement, true);
                    target.appendChild(processNode);
                }
            } else {
                // 台紙のエレメントが存在する場合
                if (pMedia != null) {
                    Node exposedMediaNode = joutputJmf.importNode(mediaNode, true);
                    String amount;
                    IFJdfElementEx[] xEx2 = pMedia.getChildElements();
                    int count = 0;

                    // Counts direct ExposedMedia children of the medium; 4 such children give
                    // ActualAmount "4" and none give "1".
                    for (int k = 0; k < xEx2.length; k++) {
                        IFJdfElementEx xEx3 = xEx2[k];
                        if (xEx3.getNodeName().equals("ExposedMedia")) {
                            count++;
                        }
                    }
                    if (count != 0) {
                        amount = String.valueOf(count);
                    } else {
                        amount = String.valueOf(1);
                    }
                    // The amount is set on the ResourceInfo itself and the deep medium copy is
                    // appended under it.
                    target.setAttribute("ActualAmount", amount);
                    target.appendChild(exposedMediaNode);
                }
            }

        }
        return ToolLib.documentToString(joutputJmf);
    }

    /**
     * PPFのJMFを作成するメソッドです。<br>
     * 
     * @param refID
     *            RefID
     * @param job
     *            JobPropertyオブジェクト
     * @param jobpartID
     *            JobPartID
     * @param pPreview
     *            当てはまるPreviewエレメント
     * @param processName
     *            ProcessUsageの判定に使う処理名
     * @param signatureName
     *            シグネチャ名（台紙）
     * @param sheetName
     *            シート名（台紙）
     * @param side
     *            面
     * @return JMF
     */
    private static String createManualPPFJMF(String refID, JobProperty job, String jobpartID,
            IFJdfResourceEx pPreview, String processName, String signatureName, String sheetName, String side) {
        // Builds a Preview SignalResource whose only ResourceInfo receives the Preview resource in
        // createManualPPFJMF2.
        SignalResource sig = new SignalResource();

        // LinkGeneratorで作成したリンク用IDをセットする
        sig.setID(createLinkGenerator());
        sig.setType("Resource");

        sig.setRefID(refID);
        sig.addResourceInfo(new ResourceInfo());
        ResourceQuParams quParam = new ResourceQuParams();
        quParam.setJobID(job.getJobID());

        MISInfo misInfo = job.getMISInfo();
        quParam.setQueueEntryID(misInfo.getQueueEntryID());

        quParam.setJobPartID(jobpartID);
        quParam.setResourceName("Preview");
        sig.setResourceQuParams(quParam);

        // ProcessUsageの判定のためProcessName取得
        if ((processName.indexOf("ImpositionProofing") != -1) || (processName.indexOf("ProofImaging") != -1)) {
            quParam.setProcessUsage("Proof");
        } else if ((processName.indexOf("PlateMaking") != -1) || (processName.indexOf("FinalImaging") != -1)) {
            quParam.setProcessUsage("Plate");
        }

        JMFRoot root = new JMFRoot();
        root.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
        root.setScrSenderName(FlcConfigMap.getIPAdress());
        root.addMessageList(sig);

        String message = root.exportJMFString();

        // No exception path exists here, since createManualPPFJMF2 declares none.
        message = createManualPPFJMF2(message, pPreview, signatureName, sheetName, side);
        return message;
    }

    /**
     * Outputプレビュシート JMFを作成するメソッドです。<br>
     * 
     * @param message
     *            JMFの元になる文字列
     * @param pResourceEx
     *            Previewリソース
     * 
     */

    private static String createManualPPFJMF2(String message, IFJdfResourceEx pResourceEx, String signatureName,
            String sheetName, String side) {
        Document outputJmf = ToolLib.makeNewDocument(message);
        Node previewResource = pResourceEx.JDFNodeToNode();
        // Part goes under the first ResourceQuParams, and only when all three keys are non-empty.
        Element parentNode = (Element) outputJmf.getElementsByTagName("ResourceQuParams").item(0);
        if (!(signatureName == null || signatureName.equals(""))) {
            if (!(sheetName == null || sheetName.equals(""))) {
                if (!(side == null || side.equals(""))) {
                    Element part = ToolLib.searchElement(outputJmf, parentNode, "Part", true);
                    part.setAttribute("SignatureName", signatureName);
                    part.setAttribute("SheetName", sheetName);
                    part.setAttribute("Side", side);
                }
            }

        }
        // The Preview copy is appended only to the first ResourceInfo, which is the single one
        // this message has.
        parentNode = (Element) outputJmf.getElementsByTagName("ResourceInfo").item(0);
        parentNode.appendChild(outputJmf.importNode(previewResource, true));

        return ToolLib.documentToString(outputJmf);
    }

    /**
     * Jdf.xmlのステータスの変更と、変更のあったリソースをMISに送信するメソッドです。<br>
     * 
     * @param job
     *            JobPropertyオブジェクト
     * @param pJobName
     *            Jobの名前(jobIDでない)
     * @param pJobPartID
     *            JobPartID
     * @param pProcessCategory
     *            処理のカテゴリ
     * @param pside
     *            Side
     * @param pfoldnumber
     *            折番
     * @param pProcessName
     *            ProcJobの記録を読むための処理名
     * @param pProcessType
     *            ProcJobの記録を読むための処理タイプ
     * 
     */
    public static synchronized void sendSignalResource(JobProperty job, String pJobName,
            String pJobPartID, String pProcessCategory, String pside, int pfoldnumber, String pProcessName,
            String pProcessType) {
        // Reports one ExposedMedia side-level part as Available to the MIS; the process JDF comes
        // from getProcessJDF, the link's Part gives sheet and signature, and the JMF is built from
        // the recorded process run.
        LoggerHolder.getLogger().verbose(
                new LogMessage("resource status send process start.", "sendSignalResource()", CLASS_NAME));
        // getProcessJDF loads its own copy of Jdf.xml; element belongs to that copy, so the link
        // lookups below read from it while status changes are made on the separately loaded jdf.
        Element element = getProcessJDF(pJobName, pJobPartID, pProcessCategory);
        if (element != null) {
            // The first ResourceLinkPool below the process JDF is used, including one in a nested
            // JDF.
            Element resource = (Element) element.getElementsByTagName("ResourceLinkPool").item(
                    0);
            if (resource == null) {
                LoggerHolder.getLogger().warning(
                        new LogMessage("Nof found ResourceLinkPool. targetJDF is = "
                                + element.getAttribute("JobPartID"), "sendSignalResource()", CLASS_NAME));
                return;
            }

            // The ExposedMediaLink is looked for in that pool first, then anywhere below the
            // process JDF.
            resource = (Element) resource.getElementsByTagName("ExposedMediaLink").item(0);
            if (resource == null) {
                resource = (Element) element.getElementsByTagName("ExposedMediaLink").item(0);
                if (resource == null) {
                    LoggerHolder.getLogger().warning(
                            new LogMessage("Nof found ExposedMediaLink. targetJDF is = "
                                    + element.getAttribute("JobPartID"), "sendSignalResource()", CLASS_NAME));
                    return;
                }
            }
            // JOB下のJdf.xmlを読み込むための準備
            String jdfPath = JobFolderStructure.getJdfPath(pJobName);
            File rsc2 = new File(WorkJobFolderStructure.getJobrootFolderPath(pJobName), jdfPath);
            File file = new File(rsc2, JDF_NAME);

            Document jdf = null;
            try {
                // A missing file is ignored here, leaving jdf null.
                jdf = ToolLib.makeNewDocument(new FileInputStream(file));
            } catch (FileNotFoundException e3) {
            }

            MISInfo misInfo = job.getMISInfo();
            String sendUrl = null;
            String refID = null;
            boolean bSend = false;
            int cnt2 = misInfo.sizeSendJMFInfo();
            // As in sendManualSignalResource, the first SignalResource entry supplies URL, RefID
            // and the send flag.
            for (int j = 0; j < cnt2; j++) {
                SendJMF sendJmf = misInfo.getSendJMF(j);
                if (sendJmf.getJMFType().equals("SignalResource")) {
                    sendUrl = sendJmf.getURL();
                    refID = sendJmf.getRefID();
                    bSend = sendJmf.getSendSignal();
                    break;
                }
            }

            if (sendUrl == null) {
                LoggerHolder.getLogger().error(
                        new LogMessage("Watch URL is null", "sendSignalResource()", CLASS_NAME));
                return;
            }

            //発注JDFの台紙Link
            Element mediaLink = resource;
            NodeList childNodes = mediaLink.getElementsByTagName("Part");
            String rRef = mediaLink.getAttribute("rRef");
            String sheetName = null;
            String signatureName = null;
            Element partElement;
            // pfoldnumber is a 1-based index into the link's Part elements: with 3 Parts and fold
            // 2, item(1) is used; when there are no Parts or too few, sheet and signature stay
            // null and the fold-based lookup is used instead.
            if (childNodes.getLength() != 0 && childNodes.getLength() > pfoldnumber - 1) {
                partElement = (Element) childNodes.item(pfoldnumber - 1);
                // With fold 0 the index is -1, which passes the length test, and NodeList.item
                // returns null, so the call ends with a warning.
                if (partElement == null) {
                    LoggerHolder.getLogger().warning(
                            new LogMessage("Nof found Part. targetJDF is = "
                                    + element.getAttribute("JobPartID"), "sendSignalResource()", CLASS_NAME));
                    return;
                }
                sheetName = partElement.getAttribute("SheetName");
                signatureName = partElement.getAttribute("SignatureName");
            }
                  
            //発注JDF内のExposedMediaリソース（台紙）を取得
            Element exposedMedia = getTargetExposedMedia(jdf, rRef, sheetName, signatureName, pside, pfoldnumber);
            // A null result is logged as already notified and nothing is sent or saved.
            if (exposedMedia == null) {
                LoggerHolder.getLogger().verbose(
                        new LogMessage("I have already notified MIS of Resource.", "sendSignalResource()", CLASS_NAME));
                return;
            }
            //Jdfルート配下のMediaリソース（台紙）を取得
            Element target = getTargetMedia(jdf, rRef);

            LoggerHolder.getLogger().verbose(
                    new LogMessage("resource status data signatureName " + signatureName, "sendSignalResource()",
                            CLASS_NAME));
            LoggerHolder.getLogger().verbose(
                    new LogMessage("resource status data sheetName " + sheetName, "sendSignalResource()", CLASS_NAME));
            LoggerHolder.getLogger().verbose(
                    new LogMessage("resource status data side " + pside, "sendSignalResource()", CLASS_NAME));

            String message = createResourceJMF(job, refID, pJobPartID, exposedMedia, target, sheetName,
                    signatureName, pside, pProcessCategory, pProcessName, pProcessType);
            // createResourceJMF returns null when no qualifying completed process run was
            // recorded.
            if (message == null) {
                LoggerHolder.getLogger().warning(
                        new LogMessage("stop to send Siganl-Resource because Signal-JMF is null.",
                                "sendSignalResource()", CLASS_NAME));
                return;
            }

            // MISにSignalResourceを送信する
            if (bSend) {
                // The send runs on a new thread, so this method does not wait for it, and the
                // ticket is saved whatever the send outcome.
                Thread sendthread = new Thread(new SendToMIS(sendUrl, message, pJobName, null));
                sendthread.start();
            }

            // Jdf.xmlの保存
            ToolLib.saveDocument(file.getAbsolutePath(), jdf);

        }
        LoggerHolder.getLogger().verbose(
                new LogMessage("resource status send process end.", "sendSignalResource()", CLASS_NAME));
    }

    /**
     * 受け取った情報に当てはまる出力後Jdfを取得するメソッドです。<br>
     */
    private static Element getTargetExposedMedia(Document jdf, String rRef, String sheetName, String signatureName,
            String side, int foldNo) {
        // Finds the ExposedMedia whose ID equals rRef, marks the requested side Available, rolls
        // the status upward where all siblings are Available, and returns the side-level element.
        NodeList loopNodes = jdf.getElementsByTagName("ExposedMedia");
        for (int i = 0; i < loopNodes.getLength(); i++) {
            Element element = (Element) loopNodes.item(i);
            if (element.hasAttribute("ID") && element.getAttribute("ID").equals(rRef)) {
                //発注JDFの台紙Link
                NodeList sheetMedia = element.getElementsByTagName("ExposedMedia");
                // Without names, the fold number picks the signature-level element instead.
                if (sheetName == null || signatureName == null) {
                	// SignatureName属性を持つExposedMediaを折番で取得する
                    Element childElement = getSignatureChildElement(element, "ExposedMedia", foldNo);
                    if (childElement == null) {
                        LoggerHolder.getLogger().warning(
                                new LogMessage("Target ExposedMedia not found. ID = " + element.getAttribute("ID")
                                        + ". signatureID = " + foldNo, "sendSignalResource()", CLASS_NAME));
                        return null;
                    }
                    // 台紙Linkエレメントの次に来る要素を取得
                    Element exposedMediaLink = (Element) childElement.getFirstChild().getNextSibling();
                    NodeList childNodes = exposedMediaLink.getElementsByTagName("ExposedMedia");
                    for (int n = 0; n < childNodes.getLength(); n++) {
                        Element child2Element = (Element) childNodes.item(n);
                        // The first side element whose Side equals the requested side is the one
                        // reported.
                        if (child2Element.hasAttribute("Side") && child2Element.getAttribute("Side").equals(side)) {
                            NodeList mediaNodes = child2Element.getElementsByTagName("ExposedMedia");
                            if (mediaNodes.getLength() != 0) {
                                for (int j = 0; j < mediaNodes.getLength(); j++) {
                                    Element target = (Element) mediaNodes.item(j);
                                    target.setAttribute("Status", "Available");
                                }
                            }
                            // The side and all ExposedMedia below it become Available.
                            child2Element.setAttribute("Status", "Available");

                            // The sheet and signature are marked only when every ExposedMedia
                            // below the sheet is Available; the resource root is marked only if
                            // every ExposedMedia under it is too.
                            boolean available = true;
                            for (int j = 0; j < childNodes.getLength(); j++) {
                                Element target = (Element) childNodes.item(j);
                                if (!target.hasAttribute("Status") || !target.getAttribute("Status").equals("Available")) {
                                    available = false;
                                    break;
                                }
                            }
                            if (available) {
                                exposedMediaLink.setAttribute("Status", "Available");
                                childElement.setAttribute("Status", "Available");
                                for (int j = 0; j < sheetMedia.getLength(); j++) {
                                    Element elem = (Element) sheetMedia.item(j);
                                    if (!elem.hasAttribute("Status") || !elem.getAttribute("Status").equals("Available")) {
                                        available = false;
                                        break;
                                    }
                                }
                            }
                            if (available) {
                                element.setAttribute("Status", "Available");
                            }
                            // The side element is returned even when no higher level could be
                            // marked.
                            return child2Element;

                        }
                    }
                } else {
                    // With names, the path goes signature by SignatureName, then sheet by
                    // SheetName, then side by Side, each among the descendants of the previous
                    // level.
                    for (int j = 0; j < sheetMedia.getLength(); j++) {
                        Element sheetMediaElement = (Element) sheetMedia.item(j);
                        if (sheetMediaElement.hasAttribute("SignatureName")
                                && sheetMediaElement.getAttribute("SignatureName").equals(signatureName)) {
                            NodeList sigMedia = sheetMediaElement.getElementsByTagName("ExposedMedia");
                            for (int k = 0; k < sigMedia.getLength(); k++) {
                                Element sigMediaElement = ((Element) sigMedia.item(k));
                                if (sigMediaElement.hasAttribute("SheetName")
                                        && sigMediaElement.getAttribute("SheetName").equals(sheetName)) {
                                    NodeList sideMedia = sigMediaElement.getElementsByTagName("ExposedMedia");
                                    for (int l = 0; l < sideMedia.getLength(); l++) {
                                        Element sideMediaElement = (Element) sideMedia.item(l);
                                        if (sideMediaElement.hasAttribute("Side")
                                                && sideMediaElement.getAttribute("Side").equals(side)) {
                                            NodeList processMedia = sideMediaElement
                                                    .getElementsByTagName("ExposedMedia");
                                            if (processMedia.getLength() != 0) {
                                                for (int m = 0; m < processMedia.getLength(); m++) {
                                                    Element mediaElement = (Element) processMedia.item(m);
                                                    mediaElement.setAttribute("Status", "Available");
                                                }
                                            }
                                            // Same roll-up as the fold-based branch: side and its
                                            // descendants first, then sheet and signature, then
                                            // the root.
                                            sideMediaElement.setAttribute("Status", "Available");

                                            boolean available = true;
                                            for (int m = 0; m < sideMedia.getLength(); m++) {
                                                Element target = (Element) sideMedia.item(m);
                                                if (!target.hasAttribute("Status")
                                                        || !target.getAttribute("Status").equals("Available")) {
                                                    available = false;
                                                    break;
                                                }
                                            }
                                            if (available) {
                                                sigMediaElement.setAttribute("Status", "Available");
                                                sheetMediaElement.setAttribute("Status", "Available");
                                                for (int m = 0; m < sheetMedia.getLength(); m++) {
                                                    Element target = (Element) sheetMedia.item(m);
                                                    if (!target.hasAttribute("Status")
                                                            || !target.getAttribute("Status").equals("Available")) {
                                                        available = false;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (available) {
                                                element.setAttribute("Status", "Available");
                                            }
                                            // The side element is what createResourceJMF2 copies
                                            // into the JMF with its ancestors.
                                            return sideMediaElement;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // No ExposedMedia had ID rRef, or no side matched below it.
        return null;
    }

    /**
     * Follows the first MediaRef below the ExposedMedia with ID rRef to the Media with the same
     * ID; null when either lookup fails.
     */
    private static Element getTargetMedia(Document jdf, String rRef) {
        Element target = null;

        NodeList lstNodes = jdf.getElementsByTagName("ExposedMedia");
        for (int i = 0; i < lstNodes.getLength(); i++) {
            Element element = (Element) lstNodes.item(i);
            if (element.hasAttribute("ID")) {
                if (element.getAttribute("ID").equals(rRef)) {
                    // Mediaエレメントを取得
                    NodeList lstNodes2 = element.getElementsByTagName("MediaRef");
                    // Only the first MediaRef counts; a resource without one makes item(0) return
                    // null.
                    Element mediaRef = (Element) lstNodes2.item(0);
                    String ref = mediaRef.getAttribute("rRef");
                    // MediaエレメントのIDを取得
                    NodeList lstNodes3 = jdf.getElementsByTagName("Media");
                    for (int j = 0; j < lstNodes3.getLength(); j++) {
                        Element media = (Element) lstNodes3.item(j);
                        if (media.hasAttribute("ID")) {
                            if (media.getAttribute("ID").equals(ref)) {
                                return media;
                            }
                        }

                    }

                }
            }
        }
        // target is never reassigned, so this line returns null.
        return target;
    }

    /**
     * 該当するJDFを取得するメソッドです。<br>
     */
    public static Element getProcessJDF(String pJobName, String pJobPartID, String pProcessCategory) {

        // PageProofing and DigitalPrinting have no process JDF in this lookup, so callers get null
        // for them.
        if (pProcessCategory.equals("PageProofing") || pProcessCategory.equals("DigitalPrinting")) {
            return null;
        } else {

            // JOB下のコピー後のJdf.xmlを読み込むための準備
            String jdfPath = JobFolderStructure.getJdfPath(pJobName);
            File rsc2 = new File(WorkJobFolderStructure.getJobrootFolderPath(pJobName), jdfPath);
            File file = new File(rsc2, JDF_NAME);
            Document jdf = null;
            int retryCount = 0;
            // loadJdfXml retries while the file cannot be loaded.
            jdf = loadJdfXml(file, retryCount);
            if (jdf == null) {
                return null;
            }

            // The search goes Product JDF with the JobPartID, then a descendant JDF with Category
            // PrePress, then a descendant process chosen by the category mapping below; the first
            // match in document order is returned.
            NodeList jdfNodes = jdf.getElementsByTagName("JDF");

            for (int i = 0; i < jdfNodes.getLength(); i++) {
                Element element = (Element) jdfNodes.item(i);
                if (element.hasAttribute("Type")) {
                    if (element.getAttribute("Type").equals("Product")) {
                        if (element.hasAttribute("JobPartID")) {
                            if (element.getAttribute("JobPartID").equals(pJobPartID)) {
                                NodeList checkNodes = element.getElementsByTagName("JDF");
                                for (int j = 0; j < checkNodes.getLength(); j++) {
                                    Element prePress = (Element) checkNodes.item(j);
                                    if (prePress.hasAttribute("Category")) {
                                        if (prePress.getAttribute("Category").equals("PrePress")) {
                                            NodeList processNodes = prePress.getElementsByTagName("JDF");
                                            // 刷版処理
                                            if (pProcessCategory.equals(ATTRIBUTE_NAME_IMPOSITION_PREPARATION)) {
                                                for (int k = 0; k < processNodes.getLength(); k++) {
                                                    Element process = (Element) processNodes.item(k);
                                                    if (process.hasAttribute("Category")) {
                                                        if (process.getAttribute("Category").equals(
                                                        		ATTRIBUTE_NAME_IMPOSITION_PREPARATION )  || process.getAttribute("Category").equals(
                                                                "MISPRE.ImpositionPreparation")) {
                                                            return process;
                                                        }
                                                    }
                                                }
                                                // 面付処理
                                            } else if (pProcessCategory.equals(ATTRIBUTE_NAME_PAGE_PREPARATION)) {
                                                // PagePreparation maps to Category
                                                // PrePressPreparation or MISPRE.PrePressPreparation.
                                                for (int k = 0; k < processNodes.getLength(); k++) {
                                                    Element process = (Element) processNodes.item(k);
                                                    if (process.hasAttribute("Category")) {
                                                        if (process.getAttribute("Category").equals("PrePressPreparation") || process.getAttribute("Category").equals(
                                                                "MISPRE.PrePressPreparation")) {
                                                            return process;
                                                        }
                                                    }
                                                }
                                                // 面付校正処理
                                            } else if (pProcessCategory.equals("ImpositionProofing")) {
                                                // ImpositionProofing maps to ProofImaging,
                                                // MISPRE.ImpositionProofing or ImpositionProofing.
                                                for (int k = 0; k < processNodes.getLength(); k++) {
                                                    Element process = (Element) processNodes.item(k);
                                                    if (process.hasAttribute("Category")) {
                                                        if ((process.getAttribute("Category").equals("ProofImaging")
                                                                || process.getAttribute("Category").equals(
                                                                        "MISPRE.ImpositionProofing") || process.getAttribute(
                                                                "Category").equals("ImpositionProofing"))) {
                                                            return process;
                                                        }
                                                    }
                                                }
                                                // PlateMaking
                                            } else if (pProcessCategory.equals("PlateMaking")) {
                                                // PlateMaking maps to FinalImaging,
                                                // MISPRE.PlateMaking or PlateMaking; any other
                                                // category leaves every loop without a match.
                                                for (int k = 0; k < processNodes.getLength(); k++) {
                                                    Element process = (Element) processNodes.item(k);
                                                    if (process.hasAttribute("Category")) {
                                                        if (process.getAttribute("Category").equals("FinalImaging")
                                                                || process.getAttribute("Category").equals(
                                                                        "MISPRE.PlateMaking") || process.getAttribute(
                                                                "Category").equals("PlateMaking")) {
                                                            return process;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }

            }

            // The returned element belongs to a document loaded just for this lookup and is not
            // saved, so edits to it do not reach Jdf.xml.
            return null;
        }
    }

    private static Document loadJdfXml(File pFile, int pRetryCount) {
        // Counts start at 0, so up to 20 loads are tried, each failure followed by a 500 ms pause,
        // about 10 seconds in all before null is returned.
        if (pRetryCount == 20) {
            return null;
        }

        Document jdf = null;
        try {
            // A missing file and a null result from makeNewDocument both leave jdf null and lead
            // to a retry.
            jdf = ToolLib.makeNewDocument(new FileInputStream(pFile));
        } catch (FileNotFoundException e) {
        }

        if (jdf == null) {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                // An interrupt ends the retries at once with null.
                return null;
            }

            pRetryCount++;
            // Each retry is a recursive call, so the depth is at most 20 frames.
            jdf = loadJdfXml(pFile, pRetryCount);
        }
        return jdf;
    }

    /**
     * Outputリソースを作成するメソッドです。<br>
     */
    private static String createResourceJMF(JobProperty pJob, String pRefID, String pJobPartID,
            Element pExposedMediaElement, Element pMeiaElement, String pSheetName, String pSignatureName,
            String pSide, String pProcessCategory, String pProcessName, String pProcessType) {
        // Builds the ExposedMedia SignalResource for sendSignalResource, taking MISDetails values
        // from the task JDF of the newest completed qualifying process run.
        SignalResource sig = new SignalResource();

        // LinkGeneratorで作成したリンク用IDをセットする
        sig.setID(createLinkGenerator());
        sig.setType("Resource");
        sig.setRefID(pRefID);
        ResourceInfo ri = new ResourceInfo();
        MISDetailsEx mISDetailsEx = new MISDetailsEx();
        // The proc job record for this process name and type supplies the list of part progress
        // entries.
        RlxProcJobRecord procRecord = ProcJobXMLReader.readProcJobRecord(pProcessName, pProcessType);

        Boolean checkflag = false;
        if (procRecord.getProgressRecord() != null && procRecord.getProgressRecord().getPartProgress() != null) {
            int len = procRecord.getProgressRecord().getPartProgress().length;

            // Entries are walked from the last to the first, so the newest completed entry with a
            // qualifying type is used.
            for (int i = len - 1; i >= 0; i--) {
                // 処理番号で降順
                RlxPartProgress partProgress = procRecord.getProgressRecord().getPartProgress(i);
                // Entries whose status is anything other than Completed are ignored.
                if (!partProgress.getStatus().equals("Completed")) {
                    continue;
                }
                // プロセスタイプ、サブタイプ
                if ((partProgress.getProcessType().equals("scr:PwPDFOutput") && partProgress.getProcessSubType()
                        .equals(""))

                  || (partProgress.getProcessType().equals("scr:PdfRendering") && partProgress.getProcessSubType()
                          .equals(""))
                  || (partProgress.getProcessType().equals("scr:PdfRendering") && partProgress.getProcessSubType().equals("scr:ProofPDF"))      
                        
                        || (partProgress.getProcessType().equals("scr:PdfScreening") && partProgress.getProcessSubType()
                                .equals(""))
                        || (partProgress.getProcessType().equals("scr:DotTiffRecording") && partProgress
                                .getProcessSubType().equals(""))
                        ) {
                    // Qualifying pairs are PwPDFOutput, PdfRendering, PdfScreening and
                    // DotTiffRecording with an empty subtype, and PdfRendering with subtype
                    // ProofPDF.
                    try {
                        // The flag is set before the task JDF is read, so an exception while
                        // reading still counts as a found process and the message is still built.
                        checkflag = true;
                        RecipeRoot recipe = ProcJobXMLReader.readTaskJDF(pProcessName, pProcessType, partProgress
                                .getID());
                        HashMap resMap = new HashMap();
                        // The first MISDetails resource with an attribute map supplies the values;
                        // DeviceOperationMode and WorkTypeDetails equal to None in any case are
                        // left out.
                        for (RecipeResource resource : recipe.getResources()) {
                            if ("MISDetails".equals(resource.getType())) {
                                mISDetailsEx.setIsAppend(true);
                                Map attMap = resource.getAttributeMap();
                                if (attMap != null) {
                                    mISDetailsEx.setID((String) attMap.get("ID"));
                                    mISDetailsEx.setStatus((String) attMap
                                            .get("Status"));
                                    mISDetailsEx.setCostType((String) attMap
                                            .get("CostType"));
                                    mISDetailsEx.setWorkType((String) attMap
                                            .get("WorkType"));
                                    if (attMap.get("DeviceOperationMode") != null
                                            && !attMap.get("DeviceOperationMode")
                                                    .toString().equalsIgnoreCase("None")) {
                                        mISDetailsEx.setDeviceOperationMode(attMap.get(
                                                "DeviceOperationMode").toString());
                                    }
                                    if (attMap.get("WorkTypeDetails") != null
                                            && !attMap.get("WorkTypeDetails").toString()
                                                    .equalsIgnoreCase("None")) {
                                        mISDetailsEx.setWorkTypeDetails(attMap
                                                .get("WorkTypeDetails").toString());
                                    }
                                    break;
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Only one qualifying entry is used, even if reading its recipe failed.
                    break;
                }
            }
        }

        if (!checkflag) {
            LoggerHolder.getLogger().warning(
                    new LogMessage("stop to send Siganl-Resource because there are no taget process.",
                            "createSignalResource()", CLASS_NAME));
            // No completed qualifying run means no message, and the caller stops without sending
            // or saving.
            return null;
        }

        ri.setMISDetailsEx(mISDetailsEx);

        ri.setActualAmount("1");
        sig.addResourceInfo(ri);
        ResourceQuParams quParam = new ResourceQuParams();
        quParam.setJobID(pJob.getJobID());
        MISInfo misInfo = pJob.getMISInfo();
        quParam.setQueueEntryID(misInfo.getQueueEntryID());
        quParam.setJobPartID(pJobPartID);
        quParam.setResourceName("ExposedMedia");

        // 刷版処理「ImpositionProofing」は校正（Proof）
        if (pProcessCategory.equals(ATTRIBUTE_NAME_IMPOSITION_PROOFING)) {
            quParam.setProcessUsage("Proof");
            // 刷版処理「PlateMaking」はプレート（Plate）
        } else if (pProcessCategory.equals(ATTRIBUTE_NAME_PLATE_MAKING)) {
            quParam.setProcessUsage("Plate");
        }
        sig.setResourceQuParams(quParam);
        // The second, empty ResourceInfo later receives the Media copy and the MISDetails element.
        sig.addResourceInfo(new ResourceInfo());

        JMFRoot root = new JMFRoot();
        root.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
        root.setScrSenderName(FlcConfigMap.getIPAdress());
        root.addMessageList(sig);
        String message = root.exportJMFString();

        try {

            // A ParserConfigurationException is ignored and the exported message is returned
            // without Part or resources.
            message = createResourceJMF2(message, pExposedMediaElement, pMeiaElement, pSheetName, pSignatureName,
                    pSide, mISDetailsEx);
        } catch (ParserConfigurationException e) {
        }

        return message;
    }

    /**
     * OutputリソースJMFを作成するメソッドです。
     * 
     */
    private static String createResourceJMF2(String pMessage, Element pExposedMediaElement,
            Element pMeiaElement, String pSheetName, String pSignatureName, String pSide, MISDetailsEx pms)
            throws ParserConfigurationException {
        // The exported text is reparsed so ticket nodes can be imported into it.
        Document jmfDocument = ToolLib.makeNewDocument(pMessage);

        NodeList exposedInfo = jmfDocument.getElementsByTagName("ResourceInfo");

        // Part under the first ResourceQuParams takes the three keys, which may be null when the
        // link had no matching Part.
        Element element = (Element) jmfDocument.getElementsByTagName("ResourceQuParams").item(0);
        Element part = ToolLib.searchElement(jmfDocument, element, "Part", true);
        part.setAttribute("SignatureName", pSignatureName);
        part.setAttribute("SheetName", pSheetName);
        part.setAttribute("Side", pSide);

        for (int i = 0; i < exposedInfo.getLength(); i++) {
            Element target = (Element) exposedInfo.item(i);

            // The ResourceInfo carrying MISDetails receives the ExposedMedia structure.
            if (target.getElementsByTagName("MISDetails").getLength() != 0) {

                if (pExposedMediaElement != null) {

                    // A side-level element is wrapped in shallow copies of its parent, grandparent
                    // and great-grandparent, so the JMF holds only the path from the resource root
                    // down to this side.
                    if (pExposedMediaElement.hasAttribute("Side")) {
                        Node node = jmfDocument.importNode(pExposedMediaElement, true);
                        Node t3 = pExposedMediaElement.getParentNode();
                        Node node2 = jmfDocument.importNode(t3, false);
                        Node t1 = t3.getParentNode();
                        Node node3 = jmfDocument.importNode(t1, false);
                        Node node4 = jmfDocument.importNode(t1.getParentNode(), false);
                        node2.appendChild(node);
                        node3.appendChild(node2);
                        node4.appendChild(node3);
                        ((Element) node).setAttribute("Status", "Available");

                        // The for loop has no update step and ends with break, so its body runs
                        // exactly once, marking every ExposedMedia in the copied side Available.
                        for (NodeList immediateChildNodes = ((Element) node)
                                .getElementsByTagName("ExposedMedia"); true;) {
                            for (int i2 = 0; i2 < immediateChildNodes.getLength(); i2++) {
                                ((Element) immediateChildNodes.item(i2)).setAttribute("Status", "Available");
                            }

                            break;
                        }

                        // The MediaRef is attached to the outermost copy, the resource root.
                        if (pMeiaElement != null) {
                            Element f = jmfDocument.createElement("MediaRef");
                            f.setAttribute("rRef", pMeiaElement.getAttribute("ID"));
                            node4.appendChild(f);
                        }
                        target.appendChild(node4);

                    } else {
                        // Without a Side attribute the element is imported shallowly, keeping its
                        // attributes but no children, then marked Available.
                        Node node = jmfDocument.importNode(pExposedMediaElement, false);
                        ((Element) node).setAttribute("Status", "Available");

                        NodeList immediateChildNodes = ((Element) node).getElementsByTagName("ExposedMedia");
                        for (int i2 = 0; i2 < immediateChildNodes.getLength(); i2++) {
                            ((Element) immediateChildNodes.item(i2)).setAttribute("Status", "Available");
                        }

                        if (pMeiaElement != null) {
                            Element f = jmfDocument.createElement("MediaRef");
                            f.setAttribute("rRef", pMeiaElement.getAttribute("ID"));
                            node.appendChild(f);
                        }
                        target.appendChild(node);
                    }

                }
                // When no MISDetails came from the recipe, the placeholder MISDetails from the
                // form classes is removed.
                if (!pms.isAppend()) {
                    target.removeChild(target.getElementsByTagName("MISDetails").item(0));
                }

            } else {

                // The other ResourceInfo gets a deep Media copy; ActualAmount is the number of
                // ExposedMedia below the selected element, so a side with 2 process-level children
                // gives 2, and 1 when there are none.
                if (pMeiaElement != null) {
                    Node mediaNode = jmfDocument.importNode(pMeiaElement, true);
                    if (pExposedMediaElement != null) {
                        NodeList sigsheets = pExposedMediaElement.getElementsByTagName("ExposedMedia");
                        if (sigsheets.getLength() != 0) {
                            target.setAttribute("ActualAmount", String.valueOf(sigsheets.getLength()));
                        } else {
                            target.setAttribute("ActualAmount", String.valueOf(1));
                        }
                    } else {
                        target.setAttribute("ActualAmount", String.valueOf(1));
                    }
                    if (pms.isAppend()) {
                        // MISDetails is rebuilt from the recipe values, skipping null fields and
                        // None values.
                        Element mis = jmfDocument.createElement("MISDetails");
                        if (pms.getID() != null) {
                            mis.setAttribute("ID", pms.getID());
                        }
                        if (pms.getStatus() != null) {
                            mis.setAttribute("Status", pms.getStatus());
                        }
                        if (pms.getCostType() != null) {
                            mis.setAttribute("CostType", pms.getCostType());
                        }
                        if (pms.getDeviceOperationMode() != null
                                && !pms.getDeviceOperationMode().toString().equalsIgnoreCase("None")) {
                            mis.setAttribute("DeviceOperationMode", pms.getDeviceOperationMode());
                        }
                        if (pms.getWorkType() != null) {
                            mis.setAttribute("WorkType", pms.getWorkType());
                        }
                        if (pms.getWorkTypeDetails() != null
                                && !pms.getWorkTypeDetails().toString().equalsIgnoreCase("None")) {
                            mis.setAttribute("WorkTypeDetails", pms.getWorkTypeDetails());
                        }

                        target.appendChild(mis);
                    }

                    // The Media copy follows the MISDetails element inside the same ResourceInfo.
                    target.appendChild(mediaNode);
                }
            }
        }
        return ToolLib.documentToString(jmfDocument);
    }

    /**
     * Jdf.xmlのステータス情報とPhaseTime情報のみ更新するメソッドです。<br>
     * 
     * @param pJobXml
     *            JobPhaseを含むXMLの文字列
     * @param pJobName
     *            Jobの名前
     * 
     */
    public static synchronized void updateJDFStatus(String pJobXml, String pJobName) {

        // Applies each JobPhase of the given job XML to the matching JDF: ProcessRun for
        // imposition preparation, a PhaseTime audit with device and employee, the node Status, and
        // the roll-up to ancestors.
        String jdfPath = JobFolderStructure.getJdfPath(pJobName);
        File rsc2 = new File(WorkJobFolderStructure.getJobrootFolderPath(pJobName), jdfPath);
        File file = new File(rsc2, JDF_NAME);
        Document jdf = null;
        try {
            // A missing ticket is ignored here, leaving jdf null.
            jdf = ToolLib.makeNewDocument(new FileInputStream(file));
        } catch (FileNotFoundException e3) {
        }

        Document jobXml = ToolLib.makeNewDocument(pJobXml);
        // The first child of the job XML document is taken as the element whose TimeStamp fills
        // times that a JobPhase lacks.
        Element parentElement = (Element) jobXml.getFirstChild();

        NodeList list = jobXml.getElementsByTagName("JobPhase");
        for (int i = 0; i < list.getLength(); i++) {
            Element element = (Element) list.item(i);
            String partID = element.getAttribute("JobPartID");
            String Status = element.getAttribute("Status");
            NodeList jdfNodes = jdf.getElementsByTagName("JDF");
            for (int j = 0; j < jdfNodes.getLength(); j++) {

                Element tmp = (Element) jdfNodes.item(j);
                // A JobPhase with an empty JobPartID targets the root JDF; the break further down
                // ensures it is applied once, not once per JDF.
                if (tmp.getAttribute("JobPartID").equals(partID) || partID.equals("")) {
                    Element dtmp = null;
                    if (partID.equals("")) {
                        dtmp = jdf.getDocumentElement();
                    } else {
                        dtmp = tmp;
                    }
                    Element auditpool = ToolLib.searchElement(jdf, dtmp, "AuditPool", true);

                    // 処理情報配下にProcessRunが無い場合は追加
                    Element processRun = null;

                    // Only ImpositionPreparation processes get a ProcessRun, with Start and End
                    // both set to the phase StartTime and a zero duration.
                    if (dtmp.hasAttribute("Category")) {
                        if (dtmp.getAttribute("Category").equals("ImpositionPreparation")
                                || dtmp.getAttribute("Category").equals("MISPRE.ImpositionPreparation")) {
                            if (processRun == null) {
                                // The ProcessRun is found under the process node itself; it is
                                // then appended to the AuditPool, which moves it there.
                                processRun = ToolLib.searchElement(jdf, dtmp, "ProcessRun", true);
                            }
                            if (processRun != null)
                            {
                            	processRun.setAttribute("ID",createID("ProcessRun"));
                            }
                            processRun.setAttribute("Start", element.getAttribute("StartTime"));
                            processRun.setAttribute("End", element.getAttribute("StartTime"));
                            processRun.setAttribute("EndStatus", "Completed");
                            processRun.setAttribute("TimeStamp", parentElement.getAttribute("TimeStamp"));
                            processRun.setAttribute("Duration", ToolLib.convertMinutesToDuration(0));
                            auditpool.appendChild(processRun);
                        }
                    }
                    // Case rules: no PhaseTime yet adds one; a last PhaseTime with a different
                    // Status is closed at the phase start time and a new one is added, except when
                    // the new Status is Completed and the last one is InProgress, which is reused;
                    // a last PhaseTime with the same Status is reused unless it already has End.
                    boolean add = false;
                    Element phaseTime = null;
                    Element[] list2 = ToolLib.searchElements(auditpool, "PhaseTime");
                    if (list2.length == 0) {
                        phaseTime = jdf.createElement("PhaseTime");
                        auditpool.appendChild(phaseTime);
                        add = true;
                    } else {
                        phaseTime = list2[list2.length - 1];
                        if (!phaseTime.getAttribute("Status").equals(Status)) {
                            if (element.hasAttribute("StartTime")) {
                                phaseTime.setAttribute("TimeStamp", element.getAttribute("StartTime"));
                                phaseTime.setAttribute("End", element.getAttribute("StartTime"));
                            } else {
                                phaseTime.setAttribute("TimeStamp", parentElement.getAttribute("TimeStamp"));
                                phaseTime.setAttribute("End", parentElement.getAttribute("TimeStamp"));
                            }

                            if (Status.equals("Completed") && phaseTime.getAttribute("Status").equals("InProgress")) {
                                // 最後のPhaseTimeをそのまま使う
                            } else {
                                phaseTime = jdf.createElement("PhaseTime");
                                auditpool.appendChild(phaseTime);
                                add = true;
                            }
                        } else {
                            if (phaseTime.hasAttribute("End")) {
                                phaseTime = jdf.createElement("PhaseTime");
                                auditpool.appendChild(phaseTime);
                                add = true;
                            }
                        }
                    }

                    // ID属性追加
                    if (phaseTime != null) 
                    {
                    	// Every pass gives the chosen PhaseTime a new random ID, including a
                    	// reused one.
                    	phaseTime.setAttribute("ID",createID("PhaseTime"));
                    }

                    // Start is written once: the phase StartTime when present, otherwise the root
                    // TimeStamp for a newly added PhaseTime.
                    if (element.hasAttribute("StartTime") && !phaseTime.hasAttribute("Start")) {
                        phaseTime.setAttribute("Start", element.getAttribute("StartTime"));
                        if (!Status.equals("Completed")) {
                            phaseTime.setAttribute("TimeStamp", element.getAttribute("StartTime"));
                        }
                    } else if (add) {
                        phaseTime.setAttribute("Start", parentElement.getAttribute("TimeStamp"));
                        phaseTime.setAttribute("TimeStamp", parentElement.getAttribute("TimeStamp"));
                    }
                    // A non-Completed phase copies its Status; a Completed phase closes the
                    // PhaseTime with the root TimeStamp, and a newly added one gets Status
                    // InProgress with a Start, so for example an open InProgress PhaseTime
                    // receiving Completed is reused, gains End and stays InProgress.
                    if (!Status.equals("Completed")) {
                        phaseTime.setAttribute("Status", Status);
                    } else {

                        phaseTime.setAttribute("End", parentElement.getAttribute("TimeStamp"));
                        phaseTime.setAttribute("TimeStamp", parentElement.getAttribute("TimeStamp"));
                        if (add) {
                            if (element.getAttribute("StartTime").equals("")) {
                                phaseTime.setAttribute("Start", parentElement.getAttribute("TimeStamp"));
                            } else {
                                phaseTime.setAttribute("Start", element.getAttribute("StartTime"));
                            }
                            phaseTime.setAttribute("Status", "InProgress");
                        }
                    }

                    // PhaseTime下のDevice要素、DeviceRef要素、Employee要素を削除
                    Element device = ToolLib.searchElement(jdf, phaseTime, "Device", false);
                    if (device != null) {
                        phaseTime.removeChild(device);
                    }

                    Element deviceRef = ToolLib.searchElement(jdf, phaseTime, "DeviceRef", false);
                    if (deviceRef != null) {
                        phaseTime.removeChild(deviceRef);
                    }

                    Element employee = ToolLib.searchElement(jdf, phaseTime, "Employee", false);
                    if (employee != null) {
                        phaseTime.removeChild(employee);
                    }

                    Element parent = (Element) element.getParentNode();
                    // The device identity is EQUIOS_ plus this host's address, matching the JMF
                    // SenderID.
                    String equiosDeviceId = "EQUIOS_" + FlcConfigMap.getIPAdress();
                    Element jobPartIDRefDevice = searchDeviceElementFromResourcePool(jdf, equiosDeviceId);

                    if (jobPartIDRefDevice == null) {
                        // 追加
                        jobPartIDRefDevice = jdf.createElement("Device");
                        jobPartIDRefDevice.setAttribute("DeviceID", equiosDeviceId);
                        jobPartIDRefDevice.setAttribute("ID", createID("Dev"));
                        jobPartIDRefDevice.setAttribute("Status", "Available");
                        jobPartIDRefDevice.setAttribute("Class", "Implementation");
                        NodeList resPoolList = jdf.getDocumentElement().getChildNodes();
                        for (int k = 0; k < resPoolList.getLength(); k++) {
                            if (resPoolList.item(k).getNodeType() == Element.ELEMENT_NODE) {
                                Element each = (Element) resPoolList.item(k);
                                if (each.getNodeName().equals("ResourcePool")) {
                                    each.appendChild(jobPartIDRefDevice);
                                    break;
                                }
                            }
                        }
                    }
                    Element deviceRef2 = jdf.createElement("DeviceRef");
                    // The DeviceRef points at the Device's ID, not its DeviceID.
                    deviceRef2.setAttribute("rRef", jobPartIDRefDevice.getAttribute("ID"));
                    phaseTime.appendChild(deviceRef2);

                    // JobPhaseの親にあるEmployeeをPhaseTimeに追加
                    Element jobempidref = ToolLib.searchElement(jobXml, parent, "Employee", false);
                    if (jobempidref != null) {
                        phaseTime.appendChild(jdf.importNode(jobempidref, true));
                    }

                    // Status is copied from the phase and then rolled up through the ancestors.
                    if (!dtmp.getAttribute("Status").equals(Status)) {
                        dtmp.setAttribute("Status", Status);
                    }
                    // The roll-up starts at the parent element; a nonzero result ends the method
                    // before the save.
                    int result = (dtmp.getParentNode() instanceof Element) ? updateParentJDF(jdf, (Element) dtmp.getParentNode()) : 0;
                    if (result != 0) {
                        LoggerHolder.getLogger().error(new LogMessage("updateParentJDF() is failed."));
                        return;
                    }
                    // Only the first matching JDF is updated for each JobPhase.
                    break;
                }
            }
        }
        // The ticket is saved once after all phases are applied.
        ToolLib.saveDocument(file.getAbsolutePath(), jdf);

    }

    /**
     * Sets an ancestor's Status from its direct JDF children and repeats on the parent: any child
     * InProgress or Completed turns Waiting or Ready into InProgress, and all children Completed
     * turns Waiting, Ready or InProgress into Completed; for children Completed and Waiting, a
     * Ready parent becomes InProgress.
     */
    private static int updateParentJDF(Document pJDF, Element pProcess) {
        boolean already = false;
        boolean change = false;
        boolean complete = true;
        NodeList nodeList = pProcess.getChildNodes();

        for (int i = 0; i < nodeList.getLength(); i++) {
            Node child = nodeList.item(i);
            if (child.getNodeType() == Element.ELEMENT_NODE && child.getNodeName().equals("JDF")) {
                Element target = (Element) child;
                // A node with no JDF children keeps its Status.
                already = true;

                if (target.getAttribute("Status").equals("InProgress")
                        || target.getAttribute("Status").equals("Completed")) {
                    change = true;
                }

                if (!target.getAttribute("Status").equals("Completed")) {
                    complete = false;
                }

            }
        }
        // Both checks can apply in turn: a Ready parent with all children Completed becomes
        // InProgress and then Completed.
        if (already == true) {
            if (change == true) {

                if (pProcess.getAttribute("Status").equals("Waiting")
                        || pProcess.getAttribute("Status").equals("Ready")) {
                    pProcess.setAttribute("Status", "InProgress");
                }
            }

            if (complete == true) {

                if (pProcess.getAttribute("Status").equals("Waiting")
                        || pProcess.getAttribute("Status").equals("Ready")
                        || pProcess.getAttribute("Status").equals("InProgress")) {
                    pProcess.setAttribute("Status", "Completed");
                }
            }
        }
        
        // The walk stops at the document element, whose parent is the Document node rather than an
        // element.
        if(pProcess.getParentNode()==null)
        {
        	return 0;
        }
        else if(pProcess.getParentNode().getNodeType() != Element.ELEMENT_NODE)
        {
        	return 0;
        }
        

        // Recursion depth equals the nesting depth of the starting node.
        return updateParentJDF(pJDF, (Element) pProcess.getParentNode());
    }

    /**
     * 一意のリンク用IDを取得するメソッドです。<br>
     * 
     * @return IDの文字列
     * 
     */
    public static synchronized String createLinkGenerator() {
        // IDs take the form Link, then the local time as yyMMddHHmmss, a dash and a five-digit
        // counter; the first call in a run gives Link…-00001.
        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmss");
        TimeZone tz = TimeZone.getDefault();
        sdf.setTimeZone(tz);
        String dateLinkID = sdf.format(new Date()).toString();
        DecimalFormat df = new DecimalFormat("00000");
        // The shared counter is padded to five digits and grows past that width after 99999;
        // synchronized keeps two callers from reading the same value.
        String count = df.format(mCount);
        String LinkID = "Link" + dateLinkID + "-" + count;
        // The counter is never reset, so IDs within one second still differ.
        mCount++;
        return LinkID;
    }

    /**
     * PPFプレビューを通知するかチェックするメソッドです。<br>
     * 
     * @param pFile
     *            PPFオプションを確認するテンプレートチケットファイル
     * @param pTemplete
     *            ファイルが無い場合にWebDAVから取得するテンプレート名
     * @return NotifyToPressがtrueのPPFOptionが存在すればtrue、なければfalse
     * 
     */

    public static boolean checkPPFSend(File pFile, String pTemplete) {
        // Decides whether PPF previews are announced by reading the template ticket, locally or
        // over HTTP, and looking for an scr:PPFOption with NotifyToPress "true".
        JDFDoc JDFFile = null;

        JDFParser parser = new JDFParser();
        if (!pFile.exists()) {
            /* もしローカルにファイルがなければWebDAVからダウンロードする */
            URL url = null;
            StringBuffer addr = new StringBuffer();
            addr.append("http://");
            addr.append(FlcConfigMap.getIPAdress());
            addr.append(':');
            addr.append(FlcConfigMap.getEQPortNo());

            String baseURL = addr.toString();
            String tmpStr = "/";
            final String url2 = baseURL + tmpStr + WebDAVFolderStructure.getTemplatesTicketOutputPath() + "/" + pTemplete
                    + "/" + ".template";

            InputStream in = null;
            try {
                url = new URL(url2);
                URLConnection urlc = url.openConnection();
                in = urlc.getInputStream();
                // Any IOException or MalformedURLException is logged and JDFFile stays null.
                JDFFile = parser.parseStream(in);
            } catch (MalformedURLException e) {
                LoggerHolder.getLogger().error(new LogMessage("load output template ticket." + e.getMessage(),
                        "+checkPPFSend()", CLASS_NAME));
            } catch (IOException e) {
                LoggerHolder.getLogger().error(new LogMessage("load output template ticket." + e.getMessage(),
                        "+checkPPFSend()", CLASS_NAME));
            }
        } else {
            JDFFile = parser.parseFile(pFile);
        }

        // A ticket that could not be loaded counts as no notification.
        if (JDFFile == null) {
            return false;
        }

        NodeList nodeList = JDFFile.getJDFRoot().getElementsByTagName("scr:PPFOption");
        int nodeLength = nodeList.getLength();

        if (nodeLength != 0) {
            // 全部のPPFOptionのNotifyToPressをみる

            for (int i = 0; i < nodeLength; i++) {
                Element each = (Element) nodeList.item(i);
                // The value must be exactly "true"; "TRUE" or a missing attribute do not count.
                if (each.getAttribute("NotifyToPress").equals("true")) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * PreviewのURLを取得するメソッドです。<br>
     * 
     * @param pFile
     *            Jdf.xml
     * @return URL
     * 
     */
    public static String getPreviewURL(File pFile) {
        // Only the first Preview with PreviewUsage Separation is examined.
        Document jdf = null;
        try {
            jdf = ToolLib.makeNewDocument(new FileInputStream(pFile));
        } catch (FileNotFoundException e3) {
        }

        NodeList nodeList = jdf.getElementsByTagName("Preview");

        for (int i = 0, len = nodeList.getLength(); i < len; i++) {
            Element element = (Element) nodeList.item(i);
            if ("Separation".equals(element.getAttribute("PreviewUsage"))) {
                String url = element.getAttribute("URL");
                // Its URL is returned only when it starts with "http:"; otherwise the loop ends
                // and null is returned.
                if (url.startsWith("http:")) {
                    return url;
                }
                break;
            }
        }
        return null;
    }

    /**
     * PPF JMFを送信するメソッドです。
     * 
     * @param pJobID
     *            JobID
     * @param pJobName
     *            JOB名
     * @param pJobPartID
     *            JobPartID
     * @param pNotifyUrl
     *            PPF JMFの送信先URL
     * @param pMisUrl
     *            MISの送信先URL
     * @param pJdfFile
     *            管理Jdfファイル
     * @param pSide
     *            面
     * @param pSheetName
     *            シート名
     * @param pSignatureName
     *            シグネチャ名
     * @param pPreviewUrl
     *            PreviewエレメントのURL属性に設定する値
     * @param pQueueEntryID
     *            QueueEntryID
     * @param pRefID
     *            RefID
     * @param pProcessCategory
     *            処理のカテゴリ
     * @return 成功:true 失敗:false
     */

    public static synchronized boolean sendPPFJMF(String pJobID, String pJobName, String pJobPartID,
            String pNotifyUrl, String pMisUrl, File pJdfFile, String pSide, String pSheetName,
            String pSignatureName, String pPreviewUrl, String pQueueEntryID, String pRefID,
            String pProcessCategory) {
        // The public overload takes the job name second and passes it on in a different position;
        // the two overloads differ by where the File parameter sits.
        return sendPPFJMF(pJobID, pJobPartID, pNotifyUrl, pMisUrl, pJdfFile, pSide, pSheetName, pSignatureName,
                pPreviewUrl, pQueueEntryID, pJobName, pRefID, pProcessCategory);
    }

    /**
     * PPF JMFを送信するメソッドです。
     * 
     */
    private static boolean sendPPFJMF(String pJobID, String pJobPartID, String pNotifyUrl,
            String pMisUrl, File pJdfFile, String pSide, String pSheetName, String pSignatureName,
            String pPreviewUrl, String pQueueEntryID, String pJobName, String pRefID,
            String pProcessCategory) {

        Document jdf = null;
        try {
            // The call fails only if the management ticket is missing; later failures are logged
            // and still return true.
            jdf = ToolLib.makeNewDocument(new FileInputStream(pJdfFile));
        } catch (FileNotFoundException e3) {
            LoggerHolder.getLogger().error(
                    new LogMessage("Failed load management jdf file", "sendPPFJMF(String)", CLASS_NAME));
            return false;
        }

        NodeList nodeList = jdf.getElementsByTagName("Preview");
        int length = nodeList.getLength();
        for (int i = 0; i < length; i++) {
            Element element = (Element) nodeList.item(i);
            // Each Separation Preview is tried until getTargetPreview finds the requested
            // signature, sheet and side.
            if (element.hasAttribute("PreviewUsage") && element.getAttribute("PreviewUsage").equals("Separation")) {

                // getTargetPreview marks the side Available, writes the encoded preview URL and
                // rolls the status upward.
                Element targetPreview = getTargetPreview(element, pSheetName, pSignatureName, pSide, pPreviewUrl);
                if (targetPreview != null) {
                    String message = createPPFJMF(pJobID, pJobPartID, targetPreview, pSheetName, pSignatureName,
                            pSide, pRefID);

                    if (message != null) {
                        // The PPF command goes to the notify URL on its own thread with content
                        // type application/x-ppf.
                        if (pNotifyUrl != null) {
                            Thread sendthread = new Thread(new SendToMIS(pNotifyUrl, message, pJobName,
                                    "application/x-ppf"));
                            sendthread.start();
                        } else {
                            LoggerHolder.getLogger().warning(
                                    new LogMessage("I cannot acquire 'notify' party URL.", "+notifyPPF()", CLASS_NAME));
                        }
                    } else {
                        // PPFJMF生成失敗
                        LoggerHolder.getLogger().error(
                                new LogMessage("failed create preview JMF", "sendPPFJMF()", CLASS_NAME));
                    }
                    
                    
                    // A separate SignalResource is posted to the MIS when an MIS URL is given.
                    if(pMisUrl!=null) {
                        String jmf = createPPFJMFToMIS(pJobID, pJobPartID, targetPreview, pSheetName, pSignatureName,
                                pSide, pQueueEntryID, pRefID, pProcessCategory);
                        if (jmf != null) {
                            Thread t = new Thread(new SendToMIS(pMisUrl, jmf, pJobName, null));
                            t.start();
                        } else {
                            // PPFJMF生成失敗
                            LoggerHolder.getLogger().warning(
                                    new LogMessage("failed create preview JMF", "sendPPFJMF()", CLASS_NAME));
                        }
                    }

                    // Only the first matching Preview resource is reported.
                    break;
                }
            }
        }

        // The ticket is saved even when no Preview matched, in which case its content is
        // unchanged.
        ToolLib.saveDocument(pJdfFile.getAbsolutePath(), jdf);

        return true;
    }

    /**
     * 台紙番号と折番の名前を取得するメソッドです。
     * 
     * @param pJobPartID
     *            JobPartID
     * @param pJdfFile
     *            Jdf.xmlのFile
     * @return シート名とシグネチャ名を区切り文字で結合した文字列の配列
     */
    public static String[] getSheetAndSignatureName(String pJobPartID, File pJdfFile) {
        // Collects distinct sheet and signature pairs from the PreviewLink Parts of the first JDF
        // with this JobPartID.
        Document jdf = null;
        try {
            jdf = ToolLib.makeNewDocument(new FileInputStream(pJdfFile));
        } catch (FileNotFoundException e3) {
        }

        // JDF nodes come in document order, so a parent with the same JobPartID is used before its
        // children.
        NodeList jdfNodeList = jdf.getElementsByTagName("JDF");
        Vector namesVec = new Vector();
        String names = null;
        for (int i = 0, len = jdfNodeList.getLength(); i < len; i++) {
            Element jdfElement = (Element) jdfNodeList.item(i);
            if (!jdfElement.getAttribute("JobPartID").equals(pJobPartID)) {
                continue;
            } else {
                // 取得したいJobPartIDのもの
                NodeList previewLinkNodeList = jdfElement.getElementsByTagName("PreviewLink");
                int previewLen = previewLinkNodeList.getLength();
                for (int j = 0; j < previewLen; j++) {
                    Element previewLinkElement = (Element) previewLinkNodeList.item(j);
                    NodeList previewLinkPartList = previewLinkElement.getElementsByTagName("Part");
                    for (int k = 0, partlen = previewLinkPartList.getLength(); k < partlen; k++) {
                        Element part = (Element) previewLinkPartList.item(k);
                        String sheet = part.getAttribute("SheetName");
                        String signature = part.getAttribute("SignatureName");
                        // Pairs are joined with the separator, for example sheet S1 and signature
                        // F2 give "S1:::F2", and a pair seen before is skipped.
                        if (namesVec.size() == 0) {
                            names = sheet + SEPARATOR_STRING + signature;
                            namesVec.add(names);
                        } else {
                            // 重複防止
                            if (!namesVec.contains(sheet + SEPARATOR_STRING + signature)) {
                                names = sheet + SEPARATOR_STRING + signature;
                                namesVec.add(names);
                            }
                        }
                    }
                }
            }
            // The break ends the search after the first matching JDF.
            break;
        }
        // An empty array is returned when no JDF has the JobPartID or it has no PreviewLink Parts.
        return (String[]) namesVec.toArray(new String[0]);

    }
    
    /**
     * 台紙番号と折番の名前を取得するメソッドです。
     * 
     * @param pJobName
     *            pJobName
     * @param jobPartID
     *            JobPartID
     * @param pfoldnumber
     *            折番
     * @param pProcess
     *            処理のカテゴリ
     * @param pJdfFile
     *            Jdf.xmlのFile
     * @return シート名とシグネチャ名を区切り文字で結合した文字列 or null
     */
    public static String getSheetAndSignatureName(String pJobName, String jobPartID, int pfoldnumber,
            String pProcess, File pJdfFile) {
        // Returns one "sheet:::signature" string for a fold, from the PreviewLink Part at that
        // position or, when the link has no Parts, from the linked Preview resource.
        Element jdfElement = getProcessJDF(pJobName, jobPartID, pProcess);
        if (jdfElement == null) {
            return null;
        }
        Document jdf = null;
        try {
            // A missing file leaves jdf null and is only reached in the rRef branch.
            jdf = ToolLib.makeNewDocument(new FileInputStream(pJdfFile));
        } catch (FileNotFoundException e3) {
        }

        // 取得したいJobPartIDのもの
        NodeList previewLinkNodeList = jdfElement.getElementsByTagName("PreviewLink");
        if (previewLinkNodeList.getLength() == 0) {
            return null;
        }
        int previewLen = previewLinkNodeList.getLength();
        for (int j = 0; j < previewLen; j++) {
            Element previewLinkElement = (Element) previewLinkNodeList.item(j);
            NodeList previewLinkPartList = previewLinkElement.getElementsByTagName("Part");
            Element partElement;
            String sheet = null;
            String signature = null;
            if (previewLinkPartList.getLength() != 0) {
                // Fold numbers count from 1: fold 3 with 4 Parts reads item(2); with fewer Parts
                // this link is skipped and the next one is tried.
                if (previewLinkPartList.getLength() > pfoldnumber - 1) {
                    partElement = (Element) previewLinkPartList.item(pfoldnumber - 1);
                    sheet = partElement.getAttribute("SheetName");
                    signature = partElement.getAttribute("SignatureName");
                    return sheet + SEPARATOR_STRING + signature;
                }
            } else {
                // Without Parts, the Preview whose ID equals rRef is found and its foldNo-th
                // descendant with a SignatureName is taken.
                String rRef = previewLinkElement.getAttribute("rRef");
                
                NodeList lstR = jdf.getElementsByTagName("Preview");
                for (int i = 0; i < lstR.getLength(); i++) {
                    Element resource = (Element) lstR.item(i);
                    if (resource.getAttribute("ID").equals(rRef)) {
                        Element element = getSignatureChildElement(resource, "Preview", pfoldnumber);

                        if (element == null) {
                            LoggerHolder.getLogger().warning(
                                    new LogMessage("Target Preview not found. ID = " + resource.getAttribute("ID")
                                            + ". signatureID = " + pfoldnumber, "getSheetAndSignatureName()", CLASS_NAME));
                            return null;
                        }

                        // 台紙Linkエレメントの次に来る要素を取得
                        Element exposedMedia = (Element) element.getFirstChild().getNextSibling();

                        signature = element.getAttribute("SignatureName");
                        sheet = exposedMedia.getAttribute("SheetName");
                        return sheet + SEPARATOR_STRING + signature;
                    }
                }
            }

        }

        // No link yielded a name for this fold.
        return null;

    }

    /**
     * Outputプレビュシート JMFを作成するメソッドです。<br>
     * 
     * @param pJobID
     *            JobID
     * @param jobpartID
     *            jobpartID
     * @param pReferenceJdf
     *            台紙情報に当てはまるPreviewエレメント
     * @param sheetName
     *            Part「SheetName」
     * @param signatureName
     *            Part「SignatureName」
     * @param side
     *            Part「Side」
     * @param pRefID
     *            RefID
     * @return JMFの文字列
     * 
     */
    private static String createPPFJMF(String pJobID, String jobpartID, Node pReferenceJdf,
            String sheetName, String signatureName, String side, String pRefID) {

        // Builds a Resource command for the press: Exact false, Activation Active, the Preview
        // resource name and a Part with the three keys.
        CommandResource resource = new CommandResource();
        // LinkGeneratorで作成したリンク用IDをセットする
        resource.setID(createLinkGenerator());
        resource.setType("Resource");
        resource.setRefID(pRefID);
        ResourceCmdParams cmdParams = new ResourceCmdParams();
        cmdParams.setExact("false");
        cmdParams.setActivation("Active");
        cmdParams.setJobID(pJobID);
        cmdParams.setJobPartID(jobpartID);
        cmdParams.setResourceName("Preview");

        Part2 part = new Part2();
        part.setSheetName(sheetName);
        part.setSide(side);
        part.setSignatureName(signatureName);
        cmdParams.addPart(part);
        resource.setResourceCmdParams(cmdParams);

        JMFRoot root = new JMFRoot();
        root.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
        root.setScrSenderName(FlcConfigMap.getIPAdress());
        root.addMessageList(resource);
        String message = root.exportJMFString();

        // The Preview subtree is added to the exported JMF in the overload below.
        message = createPPFJMF(message, pReferenceJdf);
        return message;
    }

    /**
     * PPFプレビュ通知用 JMFを作成するメソッドです。<br>
     * 
     * @param message
     *            JMFの元になる文字列
     * @param pReferenceJdf
     *            台紙情報に当てはまるpreviewの持つエレメント
     * 
     */
    private static String createPPFJMF(String message, Node pReferenceJdf) {
        // The side-level Preview is copied deep, and its parent, grandparent and great-grandparent
        // shallow, so only the path from the resource down to this side is sent.
        Document ppfJmf = ToolLib.makeNewDocument(message);

        Node prevResource = ppfJmf.importNode(pReferenceJdf, true);
        Node prevResourceLinkunit = pReferenceJdf.getParentNode();
        Node prevResourceLinkunitNode = ppfJmf.importNode(prevResourceLinkunit, false);
        Node prevResourcelinkunitROOT = prevResourceLinkunit.getParentNode();
        Node prevResroucelinkunitnode = ppfJmf.importNode(prevResourcelinkunitROOT, false);
        Node prevResourcelinkunitJDF = prevResourcelinkunitROOT.getParentNode();
        Node previewJDF = ppfJmf.importNode(prevResourcelinkunitJDF, false);
        
        // PPFファイル種類の設定
        Element jdf = (Element) previewJDF;
        // The file type attribute is rewritten on the outermost copy only when it is already
        // present.
        if (jdf.hasAttribute("PreviewFileType")) {
            jdf.setAttribute("PreviewFileType", "CIP3Multiple");
        }

        prevResourceLinkunitNode.appendChild(prevResource);
        prevResroucelinkunitnode.appendChild(prevResourceLinkunitNode);
        previewJDF.appendChild(prevResroucelinkunitnode);

        Element resourceCmdParams = (Element) ppfJmf.getElementsByTagName("ResourceCmdParams").item(0);
        // The rebuilt chain goes under the first ResourceCmdParams.
        resourceCmdParams.appendChild(previewJDF);

        return ToolLib.documentToString(ppfJmf);
    }

    /**
     * PPFプレビュ通知用 JMFを作成するメソッドです。<br>
     * 
     */
    private static String createPPFJMFToMIS(String pJobID, String jobpartID, Node pReferenceJdf,
            String sheetName, String signatureName, String side, String pQueueEntryID, String pRefID,
            String pProcessCategory) {

        // Builds the MIS Signal for the same preview, with the QueueEntryID passed in and
        // ProcessUsage chosen by exact category.
        SignalResource sig = new SignalResource();

        // LinkGeneratorで作成したリンク用IDをセットする
        sig.setID(createLinkGenerator());
        sig.setType("Resource");

        sig.setRefID(pRefID);
        sig.addResourceInfo(new ResourceInfo());
        ResourceQuParams quParam = new ResourceQuParams();
        quParam.setJobID(pJobID);

        quParam.setQueueEntryID(pQueueEntryID);

        quParam.setJobPartID(jobpartID);
        quParam.setResourceName("Preview");
        sig.setResourceQuParams(quParam);

        // 刷版処理「ImpositionProofing」は校正（Proof）
        if (pProcessCategory.equals(ATTRIBUTE_NAME_IMPOSITION_PROOFING)) {
            quParam.setProcessUsage("Proof");
            // 刷版処理「PlateMaking」はプレート（Plate）
        } else if (pProcessCategory.equals(ATTRIBUTE_NAME_PLATE_MAKING)) {
            quParam.setProcessUsage("Plate");
        }

        JMFRoot root = new JMFRoot();
        root.setSenderID("EQUIOS_" + FlcConfigMap.getIPAdress());
        root.setScrSenderName(FlcConfigMap.getIPAdress());
        root.addMessageList(sig);

        String message = root.exportJMFString();
        message = createPPFJMFToMIS(message, pReferenceJdf, sheetName, signatureName, side);
        return message;
    }

    /**
     * PPFプレビュ通知用 JMFを作成するメソッドです。<br>
     * 
     * @param message
     *            JMFの元になる文字列
     * @param pReferenceJdf
     *            台紙情報に当てはまるpreviewの持つエレメント
     * 
     */
    private static String createPPFJMFToMIS(String message, Node pReferenceJdf, String sheetName,
            String signatureName, String side) {
        // The same ancestor chain is rebuilt as in createPPFJMF and appended to the first
        // ResourceInfo.
        Document ppfJmf = ToolLib.makeNewDocument(message);

        Node prevResource = ppfJmf.importNode(pReferenceJdf, true);
        Node prevResourceLinkunit = pReferenceJdf.getParentNode();
        Node prevResourceLinkunitNode = ppfJmf.importNode(prevResourceLinkunit, false);
        Node prevResourcelinkunitROOT = prevResourceLinkunit.getParentNode();
        Node prevResroucelinkunitnode = ppfJmf.importNode(prevResourcelinkunitROOT, false);
        Node prevResourcelinkunitJDF = prevResourcelinkunitROOT.getParentNode();
        Node previewJDF = ppfJmf.importNode(prevResourcelinkunitJDF, false);

        // PPFファイル種類の設定
        Element jdf = (Element) previewJDF;
        if (jdf.hasAttribute("PreviewFileType")) {
            jdf.setAttribute("PreviewFileType", "CIP3Multiple");
        }

        prevResourceLinkunitNode.appendChild(prevResource);
        prevResroucelinkunitnode.appendChild(prevResourceLinkunitNode);
        previewJDF.appendChild(prevResroucelinkunitnode);

        Element resourceCmdParams = (Element) ppfJmf.getElementsByTagName("ResourceInfo").item(0);
        resourceCmdParams.appendChild(previewJDF);

        Element element = (Element) ppfJmf.getElementsByTagName("ResourceQuParams").item(0);
        // Part under the first ResourceQuParams gets the three keys.
        Element part = ToolLib.searchElement(ppfJmf, element, "Part", true);
        part.setAttribute("SignatureName", signatureName);
        part.setAttribute("SheetName", sheetName);
        part.setAttribute("Side", side);

        return ToolLib.documentToString(ppfJmf);
    }

    /**
     * 受け取った情報に当てはまるPreviewエレメントを取得し、ステータスとURLを設定するメソッドです。<br>
     * 
     * @param pControlJdf
     *            管理Jdf
     * @param panelID
     *            SheetName
     * @param signatureNo
     *            SignatureName
     * @param pSide
     *            Side
     * @param pRRef
     *            PreviewのURL属性に設定する値
     * @return 該当するSide単位のPreviewエレメント
     * 
     */
    private static Element getTargetPreview(Element pControlJdf, String panelID, String signatureNo, String pSide,
            String pRRef) {
        // Searches signature, then sheet, then side among Preview descendants; the side and every
        // Preview below it get Available, and the children also get the encoded URL.
        NodeList nodeList = pControlJdf.getElementsByTagName("Preview");
        for (int i = 0, len = nodeList.getLength(); i < len; i++) {
            Element elmNode1 = (Element) nodeList.item(i);
            if (elmNode1.hasAttribute("SignatureName") && elmNode1.getAttribute("SignatureName").equals(signatureNo)) {
                NodeList childNodeList1 = elmNode1.getElementsByTagName("Preview");
                for (int j = 0, len2 = childNodeList1.getLength(); j < len2; j++) {
                    Element elmNode2 = (Element) childNodeList1.item(j);
                    if (elmNode2.hasAttribute("SheetName") && elmNode2.getAttribute("SheetName").equals(panelID)) {
                        NodeList childNodeList2 = elmNode2.getElementsByTagName("Preview");
                        for (int k = 0, len3 = childNodeList2.getLength(); k < len3; k++) {
                            Element elmNode3 = (Element) childNodeList2.item(k);
                            if (elmNode3.hasAttribute("Side") && elmNode3.getAttribute("Side").equals(pSide)) {
                                elmNode3.setAttribute("Status", "Available");

                                NodeList childNodeList3 = elmNode3.getElementsByTagName("Preview");
                                for (int l = 0, len4 = childNodeList3.getLength(); l < len4; l++) {
                                    Element elmNode4 = (Element) childNodeList3.item(l);

                                    elmNode4.setAttribute("Status", "Available");
                                    elmNode4.setAttribute("URL", encode(pRRef));
                                }

                                // componentがすべてAvailableか
                                boolean available = true;
                                // The sheet and signature are marked only if every Preview below
                                // the sheet is Available.
                                for (int l = 0; l < len3; l++) {
                                    Element elmNode4 = (Element) childNodeList2.item(l);
                                    if (!elmNode4.hasAttribute("Status")
                                            || !elmNode4.getAttribute("Status").equals("Available")) {
                                        available = false;
                                        break;
                                    }
                                }

                                if (available) {
                                    elmNode2.setAttribute("Status", "Available");
                                    elmNode1.setAttribute("Status", "Available");
                                    // The resource root is marked only if every Preview under it
                                    // is Available.
                                    for (int l = 0; l < len; l++) {
                                        Element elmNode4 = (Element) nodeList.item(l);
                                        if (!elmNode4.hasAttribute("Status")
                                                || !elmNode4.getAttribute("Status").equals("Available")) {
                                            available = false;
                                            break;
                                        }
                                    }

                                }
                                if (available) {
                                    pControlJdf.setAttribute("Status", "Available");
                                }

                                // The side-level Preview is returned and copied into both JMF
                                // messages.
                                return elmNode3;
                            }
                        }

                    }
                }
            }

        }
        // Returns null when the signature, sheet or side is not found.
        return null;
    }

    /**
     * 現在のJDFに、新しく受け取った型と一致するJDF情報を追加した文字列を返すメソッドです。<br>
     * 
     * @param pCurrentJDF
     *            現在のJdfの文字列
     * @param pJDFFile
     *            型と一致するJdfファイル
     * @return 追加後の文字列
     * 
     */
    public static String appendJDFString(String pCurrentJDF, File pJDFFile) {
        // A missing file leaves the input string unchanged.
        Document jdf = null;
        try {
            jdf = ToolLib.makeNewDocument(new FileInputStream(pJDFFile));

        } catch (FileNotFoundException e) {
            LoggerHolder.getLogger().warning(
                    new LogMessage("load error jdf.xml", "appendJDFString(String, File)", CLASS_NAME));
            return pCurrentJDF;
        }
        Document controlJdf = ToolLib.makeNewDocument(pCurrentJDF);
        // The whole ticket is deep-imported under the first JobPhase of the given XML.
        Element root = (Element) controlJdf.getElementsByTagName("JobPhase").item(0);
        Node jdfRoot = controlJdf.importNode(jdf.getDocumentElement(), true);
        root.appendChild(jdfRoot);
        return ToolLib.documentToString(controlJdf);
    }

    /**
     * Returns the element at a 1-based position among descendants named pChildName that carry
     * SignatureName: with 3 such elements, ID 2 gives the second and ID 4 gives null.
     */
    private static Element getSignatureChildElement(Element pParent, String pChildName, int pSignatureID) {

        Vector contain = new Vector();
        NodeList childNodes = pParent.getElementsByTagName(pChildName);
        for (int i = 0; i < childNodes.getLength(); i++) {
            Element temp = (Element) childNodes.item(i);
            if (temp.hasAttribute("SignatureName")) {
                contain.add(temp);
            }
        }

        Element[] array = (Element[]) contain.toArray(new Element[0]);
        if (array.length != 0) {
            if (array.length > pSignatureID - 1) {
                return array[pSignatureID - 1];
            }
        }
        return null;

    }

    /**
	 * プレビューURLエンコード
	 * 
	 * @param url
	 *            エンコードするURL
	 * @return エンコード後のURL
	 */
	private static String encode(String url) {
		if (url == null) return "";

		String prefix = null;
		// The scheme prefix is removed before encoding so its colon and slash are not processed,
		// and is put back at the end.
		if (url.startsWith("http:/")) {
			prefix = "http:/";
		} else if (url.startsWith("file:/")) {
			prefix = "file:/";
		}
		if (prefix != null) {
			url = url.substring(prefix.length());
		}

		StringBuffer sb = new StringBuffer();
		StringBuffer val = new StringBuffer();
		char c;
		for (int i = 0; i < url.length(); i++) {
			c = url.charAt(i);
			if (c == '/' || c == ':') {// 区切り文字は、valの文字列をエンコードして結果と合わせる
				sb.append(_enc(val.toString()));
				sb.append(c);
				val.setLength(0);
			} else if (c == ' ') {
				sb.append(_enc(val.toString()));
				sb.append("%20");
				val.setLength(0);
			} else {
				val.append(c);
			}
		}
		if (val.length() > 0) {
			sb.append(_enc(val.toString()));
		}

		if (prefix != null) sb.insert(0, prefix);
		return sb.toString();
	}

	/**
	 * URLエンコード
	 * 
	 * @param s
	 *            エンコードする文字列
	 * @return エンコード後の文字列
	 */
	private static String _enc(String s) {
		// An empty or null segment becomes an empty string, so consecutive separators stay
		// adjacent.
		if (s == null || s.length() == 0) return "";
		try {
			s = URLEncoder.encode(s, "utf-8");// utf-8に設定
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
     * Generate and return a random ID for the item.
     * 
     * @return ID
     */
    private static String createID(String pPrefix) {
        // IDs are the prefix, an underscore and a whole number from 0 to 9999998, for example
        // ProcessRun_4821377; uniqueness is not checked here.
        String ID = pPrefix + "_";
        double random=Math.random();
        random=random*9999999;
        ID += (long)random;

        return ID;

    }
    
    /**
     * MISに送信を行うクラスです。
     * 
     */
    private static class SendToMIS implements Runnable {

        /**
         * Destination URL for the post.
         */
        private String mUrl;

        private String mJmf;

        private String mJobName;

        /**
         * Null for the MIS signals; application/x-ppf for the PPF notification.
         */
        private String mContentType;

        /**
         * コンストラクタです。
         * 
         * @param pUrl
         *            URL
         * @param pJmf
         *            JMFの文字列
         * @param pJobName
         *            JOB名
         * @param pContentType
         *            コンテントタイプ
         */
        public SendToMIS(String pUrl, String pJmf, String pJobName, String pContentType) {
            mUrl = pUrl;
            mJmf = pJmf;
            mJobName = pJobName;
            mContentType = pContentType;
        }

        /**
         * メインメソッドです。<br>
         * 
         */
        public void run() {
            // Runs on its own thread; a RequestException is logged and the thread ends, so the
            // caller never learns of the failure.
            try {
                // MISにSignalResourceを送信する。
                new SendDataToMIS(mUrl, mJmf, mJobName, mContentType);
            } catch (RequestException e2) {
                LoggerHolder.getLogger().error(
                        new LogMessage(e2.getMessage(), "run()", "sendToMIS"));
            }

        }

    }
}
