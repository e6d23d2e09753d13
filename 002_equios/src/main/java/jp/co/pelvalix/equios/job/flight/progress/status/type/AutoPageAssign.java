/*
 * Runs automatic page assignment for a job's document content and keeps surface list statuses up
 * to date afterwards. assignDocument reads the document's pages, its auto-assign options and the
 * target product, then rewrites the options' page range into absolute page-order numbers, refusing
 * any range that covers a proof-OK page or its spread partner. For a "SimpleVariable" root section
 * it first wipes the section, then runs two local tasks in sequence: one computes assign tables
 * and the other applies them. reassignApprovedDocument and reassignApprovedPageOrder work later on
 * existing surface lists and flag entries that have just become fully assigned so they can be
 * output again. Model files are edited by locking them through GKServlet, editing the temporary
 * copy, sending Update with Overwrite, and unlocking on failure; plain reads go through
 * readDataObject, which retries up to ten times.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.JobFolderStructure;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignCondition;
import jp.co.pelvalix.equios.eqimp.pageassigner.AssignRecord;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignTable;
import jp.co.pelvalix.equios.eqimp.pageassigner.PageAssignUtil;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperSeverAccessor;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.JobModelFinderServer;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.logic.AssignAppointCreator;
import jp.co.pelvalix.equios.job.body.logic.AssignAppointInformation;
import jp.co.pelvalix.equios.job.body.model.base.DataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.RootDataObjectInterface;
import jp.co.pelvalix.equios.job.body.model.base.XMLManager;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.AutoAssignOpt;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autoassign.XMLManagerForAutoAssign;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.XMLManagerForAutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.DocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.XMLManagerForDocPages;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.JobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.job.XMLManagerForJob;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.jobrootlink.JobRootLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPartList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.XMLManagerForOw;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.AssignedInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrder;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.PageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.pageorderlist.XMLManagerForPageOrderList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.SectionLink;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.XMLManagerForProduct;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.AssignedPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.Progress;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPage;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionPageSetting;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.XMLManagerForSection;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.XMLManagerForSurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.flight.progress.status.type.assign.LocalPageAssignData;
import jp.co.pelvalix.equios.job.flight.progress.status.type.assign.LocalPageAssignInfoResponse;
import jp.co.pelvalix.equios.job.flight.progress.status.type.assign.LocalPageAssignProcResponse;
import jp.co.pelvalix.equios.unit.gk.bean.RequestData;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.gk.service.servlet.GKServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.xml.sax.SAXException;

/**
 * ページを自動的に自動ギャンギング、網処理を行う実装クラス
 */
public class AutoPageAssign {

    /** クラス名 */
    private static final String CLASS_NAME = "AutoPageAssign";

    /** レンジ指定の最小値 */
    private static final String RANGE_MIN = "1";
    /** レンジ指定の最大値 */
    private static final String RANGE_MAX = "10000";
    /** レンジ機能が使われないときの値 */
    private static final String RANGE_NOT_SPECIFIED = "-1";

    /** 倍率指定に対して使う閾値 */
    private static final double SPREADING_THRESHOLD = 1.4;

    /** ギャンギングエラーイベントID */
    private static final String EVENT_CODE_NOT_VALID_ASSIGN_RANGE_ERROR = "31019";

    /**
     * <technology text="公開メソッド宣言部 Type Of Method" />
     * 
     * <p>
     * ギャンギング、網付けを行う。
     * </p>
     * 
     * @param documentPath DocPages.xmlのURL
     * @param isFullAssigend 未使用
     * @return 網付け処理を行って、再出力対象となったsurfacelist。処理できなかった場合はnullを返す。
     * @throws Exception 割付情報の変換に失敗した場合
     */
    public static List<String> assignDocument(String documentPath, boolean isFullAssigend)
        throws Exception {

        // Without a document path nothing can be located, so the method logs and returns null
        // before touching any file; later lookup failures also end in a logged null, and only a
        // failed range conversion throws.
        if (null == documentPath) {
            LoggerHolder.getLogger().error(new LogMessage("illegal argument", "assignPage(DocPages,String)", CLASS_NAME));
            return null;
        }

        // (1) ファイルクラスの作成
        // ジョブフォルダ
        String jobName = getJobName(documentPath);
        // The job name is the third folder above the document path, and the job folder is resolved
        // from it through WorkJobFolderStructure; every later model path is built relative to this
        // folder.
        File jobFolder = getJobFolder(jobName);

        // (2) DocPages.xmlの読込
        String contentName = getContentName(documentPath);
        // DocPages is read with the retrying reader, so a missing or unparsable file costs up to
        // ten attempts about 100 ms apart before the read gives up.
        DocPages docPages = readDocPagesXML(jobFolder, jobName, contentName);

        // (3) AutoAssignOpt.xmlの読込
        AutoAssignOpt autoAssignOpt = readAutoAssignXML(jobFolder, jobName, contentName);
        // readAutoAssignXML returns null at once when the options file is not a regular file, so a
        // document without auto-assign options ends here with a logged null.
        if (null == autoAssignOpt) {
            LoggerHolder.getLogger().error(
                new LogMessage("not found auto-assign information", "assignPage(DocPages,String)", CLASS_NAME));
            return null;
        }

        // (4) Product.xmlの読込
        String productName = autoAssignOpt.getTargetProductName();
        // The product comes from the options' target product name, not from the document path, so
        // the options decide which product receives the pages.
        ProductProperty product = readProductXML(jobFolder, jobName, productName);
        if (null == product) {
            LoggerHolder.getLogger().error(
                new LogMessage("not found product information", "assignPage(DocPages,String)", CLASS_NAME));
            return null;
        }
        // (5) 条件付きページ順序と物理ページ順序の変換
        if (!toPageOrderdAssign(autoAssignOpt, jobFolder, jobName, product)) {
            // Reached when toPageOrderdAssign refused the range: no page order list, no
            // appointment could be built, or a page in the range or its spread partner is proof
            // OK. On success that call has rewritten the options in memory to a "start end"
            // page-order range with section number -1, the two-number form getAssignCondition
            // later parses.
            RequestData rd = null;
            LoggerHolder.getLogger().error(
                new LogMessage("failed to convert the assign information",
                               "assignPage(DocPages,String)",
                               CLASS_NAME));

            String extraInformation;
            // The extra text names the setting the user has to check: the "Nomble" target for that
            // classification, otherwise the page range held in the options.
            if ("Nomble".equals(autoAssignOpt.getAssignClassification())) {
                extraInformation =
                    String.format("Please check foliohead setting.[Foliohead=%s]", autoAssignOpt.getTargetNomble());
            } else {
                String targetPageRange = autoAssignOpt.getTargetPageRange();
                if (null == targetPageRange) {
                    targetPageRange = "";
                }
                // With limit 2 everything after the first space lands in the second element, so "3
                // 8" yields "3" and "8" and the message reads "Page range=3-8".
                String[] pageRanges = targetPageRange.split(" ", 2);
                extraInformation =
                    String.format("Please check page range setting.[Page range=%s-%s]", pageRanges[0], pageRanges[1]);
            }
            // The message is three fields joined by tab characters, event code first, e.g. 31019,
            // then "failed to convert the assign information", then "Please check page range
            // setting.[Page range=3-8]".
            throw new Exception(EVENT_CODE_NOT_VALID_ASSIGN_RANGE_ERROR + '\t'
                + "failed to convert the assign information" + '\t' + extraInformation);
        }

        // (7) SectionProperty選択
        XMLManagerForSection xmlManagerForSection = new XMLManagerForSection();
        // Only the product's root section is read here; the assignment tasks below receive the
        // product and its root section name rather than individual child sections.
        String sectionName = product.getRootSectionName();
        SectionProperty section = readSectionXML(xmlManagerForSection, jobFolder, jobName, productName, sectionName);

        // 対象sectionが存在しない場合
        if (null == section) {
            LoggerHolder.getLogger().error(
                new LogMessage("not found target section", "assignPage(DocPages,String)", CLASS_NAME));
            return null;
        }

        // For a root section whose page assign method is "SimpleVariable" the earlier state is
        // wiped first: section progress set to Waiting, assigned pages cleared, surface list
        // entries and job progress reset. This runs before the assignment tasks, so they start
        // from an empty section.
        if (section.getPageAssignMethod().equals("SimpleVariable")) {
            // 各種XMLのステータス状態の変更と配下のJob/Section/SurfaceListの情報リセット
            xmlInitialization(section);
        }

        Map<Integer, SectionProperty> sectionMap = new HashMap<Integer, SectionProperty>();

        List<SectionProperty> combinedSectionList = new ArrayList<SectionProperty>();

        // (8) ページ自動ギャンギング、自動網付け実行
        List<String> retrnList = invokePageAssignResponse(
            jobName, product, docPages, autoAssignOpt,
            contentName);

        // The result is the surface list URL list gathered by the info task, or null when that
        // task produced no assign tables.
        return retrnList;
    }

    /**
     * <technology text="公開メソッド宣言部 Type Of Method" />
     * 
     * <p>
     * 承認の有無に応じて、再網付けを行う。
     * </p>
     * 
     * @param documentPath DocPages.xmlのURL
     * @param pageProofResult "Approved"なら承認された場合、それ以外は承認なし
     * @param pageNumbers 再網付け対象のページ番号群
     * @return 再出力対象となったsurfacelistのURLのリスト。無い場合は<code>null</code>
     */
    public static String[] reassignApprovedDocument(
        String documentPath, String pageProofResult, List<String> pageNumbers) {

        // A null document path returns null, the same value that stands for nothing to re-output.
        if (null == documentPath) {
            return null;
        }

        // (1) ファイルクラスの作成
        // ジョブフォルダ
        String jobName = getJobName(documentPath);
        // Job name, job folder and content name come from the document path exactly as in
        // assignDocument, so the path has to sit three folders below the job folder and inside a
        // folder whose name contains ".db".
        File jobFolder = getJobFolder(jobName);
        String contentName = getContentName(documentPath);

        // (2) FullAssignJudgement作成
        FullAssignedJudgement judgement = null;
        // Only the exact string "Approved" selects GO_WITH_APPROVE; any other value, null
        // included, selects STOP. This method never chooses GO_WITHOUT_APPROVE, so a full entry is
        // either re-output after approval checks or not at all.
        if ("Approved".equals(pageProofResult)) {
            judgement = FullAssignedJudgement.GO_WITH_APPROVE;
        } else {
            judgement = FullAssignedJudgement.STOP;
        }

        // (2) SectionProperty[]作成
        SectionProperty[] sectionArray = searchSectionProperties(jobFolder, jobName, contentName, pageNumbers);

        // Null means no section of any product holds a non-blank assigned page of this document
        // with one of the given numbers.
        if (null == sectionArray) {
            return null;
        }

        int sectionArrayLength = sectionArray.length;
        // 先頭がルートSection("_")の場合は、ルートSectionのSurfaceListのみを再出力対象とする
        boolean isRootSectionFirst = (sectionArrayLength > 0) && "_".equals(sectionArray[0].getSectionName());

        // Paths are collected in a set, so a path reached more than once is reported once; the set
        // becomes a String array at the end.
        Set<String> modifiedSurfaceListSet = new HashSet<String>();

        // (3) SectionProperty単位でSurfaceListの格子・ギャンギング・ステータス更新
        for (int i = 0; i < sectionArrayLength; ++i) {

            // 対象となるSectionのPropertyを取得
            SectionProperty section = sectionArray[i];
            // フォリオ別のSectionPageだけ取得したものを作成
            HashMap<Integer, SectionPage> assignedSectionPageMap =
                remakeAssignedSectionPageMap(contentName, section.getSectionPageSetting(), pageNumbers);
            // 整理処理
            File sectionXMLFile = new File(section.getPath());
            // The section path is a folder (writeSectionXML appends "section.xml" to it); its name
            // must contain ".db", and everything from the last ".db" on is cut off, e.g. "S1.db"
            // gives "S1".
            String sectionXMLFileName = sectionXMLFile.getName();
            String sectionName = sectionXMLFileName.substring(0, sectionXMLFileName.lastIndexOf(".db"));
            // The product name is the section folder's parent name taken as it stands; it is used
            // to build the autopilot and surface list paths below.
            String productName = sectionXMLFile.getParentFile().getName();

            // Section内の全SurfaceList（ModifyList,PDI含む）のPathList取得
            List<String> surfaceListUrlList =
                getAllSurfaceListPathInSection(jobFolder, jobName, productName, sectionName);

            // The flag holds the result for the latest surface list only; reporting is decided per
            // list further down.
            boolean justFullAssigned = false;
            for (String surfaceListPath : surfaceListUrlList) {
                // （5-1）SurfaceListのLock
                String method = "reassignApprovedDocument(String,String,List<String>)";
                String key = null;
                RequestData requestData = null;

                // Each surface list is locked before editing; the response carries a temporary
                // copy path, and all reading and writing below happen on that copy.
                requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                              "Lock", new String[] { surfaceListPath }, null, null, null, null, null,
                                              null);
                ResponseData responseData = GKServlet.doActionDirect(requestData);
                // A failed lock ends the whole method with null; surface lists already updated
                // earlier in the loop keep their changes.
                if (!"Succeed".equals(responseData.getM_Status())) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to lock : " + surfaceListPath, method, CLASS_NAME));
                    return null;
                }

                // Only the first temporary path is used because exactly one target path was sent.
                String surfaceListTmpPath = responseData.getM_TmpPath()[0];

                // （5-2）SurfaceListクラス新規作成
                SurfaceList surfaceList = readSurfaceListXML(surfaceListTmpPath);

                // （5-3）SurfaceList更新
                justFullAssigned =
                    updateSurfaceList(jobFolder, jobName, productName, sectionName, surfaceList,
                                      assignedSectionPageMap, section.getSectionPageSetting(), judgement);

                // 変更したSurfaceListの書き込み
                writeSurfaceListXML(surfaceList);

                // （6-1）SurfaceListのUpdate
                RequestData requestData2 = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                                           "Update", new String[] { surfaceListTmpPath },
                                                           new String[] { "Overwrite" }, null, null, null, null, null);

                // Update with "Overwrite" pushes the edited temporary copy back over the locked
                // surface list.
                responseData = GKServlet.doActionDirect(requestData2);

                // If the update is refused the lock is released explicitly before returning null;
                // on success no Unlock is sent here.
                if (!"Succeed".equals(responseData.getM_Status())) {
                    // 更新失敗時はUnLockする（6-2．Unlock）
                    RequestData requestData3 = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                                               "Unlock", new String[] { surfaceListPath },
                                                               null, null, null, null, null, null);

                    GKServlet.doActionDirect(requestData3);
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to update : " + surfaceListPath, method, CLASS_NAME));
                    return null;
                }
                // (7-1）Status値の取得
                String status = getAssignStatus(surfaceList);

                // (7-2）GKServletへステータス変化を通知
                notifyGKServlet(surfaceListPath, "update_surfacelist_status", "JobName:" + jobName + "/" +
                    "SurfaceID: " + "" + "/" + "PagePreparation:" + status);

                // When the first section found is the root section "_", only surface lists of that
                // first section are reported; newly full lists of later sections are still updated
                // and notified but left out of the result.
                if (justFullAssigned) {
                    if (isRootSectionFirst && 0 != i) {
                        continue;
                    }
                    modifiedSurfaceListSet.add(surfaceListPath);
                }
            }
        }
        // An empty set yields null rather than an empty array.
        String[] modifiedSurfaceListArray = null;
        if (!modifiedSurfaceListSet.isEmpty()) {
            modifiedSurfaceListArray = modifiedSurfaceListSet.toArray(new String[0]);
        }
        return modifiedSurfaceListArray;
    }

    /**
     * <p>
     * document Pathから、ジョブ名を取得する。
     * </p>
     * 
     * @param documentPath 文章コンテントのDocpath
     * @return ジョブ名
     */
    private static String getJobName(String documentPath) {
        // Takes the name of the third ancestor folder; e.g. ".../JobA/X/Doc1.db/docpages.xml"
        // gives "JobA". The path needs at least three parent folders.
        return new File(documentPath).getParentFile().getParentFile().getParentFile().getName();
    }

    /**
     * <p>
     * documentPathのジョブ内の一意のドキュメント名を取得する。
     * </p>
     * 
     * @param documentPath 文章コンテントのDocpath
     * @return 一意のドキュメント名
     */
    private static String getContentName(String documentPath) {

        // The content name is the document's parent folder name up to the first ".db", e.g.
        // "Doc1.db" gives "Doc1"; the folder name must contain ".db".
        String contentName = new File(documentPath).getParentFile().getName();
        return contentName.substring(0, contentName.indexOf(".db"));
    }

    /**
     * <p>
     * ジョブ名からジョブフォルダファイルオブジェクトを取得する。
     * </p>
     * 
     * @param jobName ジョブ名
     * @return ジョブフォルダ
     */
    private static File getJobFolder(String jobName) {
        String jobFolderPath = WorkJobFolderStructure.getJobrootFolderPath(jobName);
        // The job root path uses '/', so it is converted to the platform separator before building
        // the File.
        return new File(jobFolderPath.replace('/', File.separatorChar));
    }

    /**
     * <p>
     * パスから割付テンプレート用のパスを取得する。
     * </p>
     * 
     * @param basePath 基礎となるパス
     * @return 各種設定が含まれたフォルダのファイルオブジェクト
     */
    private static File getImpositonTemplatePath(String basePath) {

        // Returns the "imposition" child of the given path, with no check that it exists.
        File file = new File(basePath);
        return new File(file, "imposition");
    }

    /**
     * <p>
     * 対象となるSectionPropertyを取得する。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param options AutoPageAssignのオプション情報
     * @param rootProduct ルート製品
     * @return 対象となるSectionProperty
     */
    private static SectionProperty searchSectionProperty(File jobFolder, String jobName,
                                                         AutoAssignOpt options, ProductProperty rootProduct) {

        // (a) PageOrderListクラス作成
        PageOrderList pageOrderList = readPageOrderListXML(jobFolder, jobName);

        // Without the page order list no appointment can be computed, so the search gives up with
        // null.
        if (null == pageOrderList) {
            LoggerHolder.getLogger().error(
                new LogMessage("failed to read pageorderlist.xml", "searchSectionProperty(AutoAssignOpt)", CLASS_NAME));
            return null;
        }

        // (b) 自ジョブの自製品配下のSectionクラスを取得
        String productName = options.getTargetProductName();
        // A section number of -1 lets any section hold the start; another value restricts the
        // start to the section with that number.
        int sectionNumber = options.getTargetSectionNumber();
        boolean isTarget = false;
        String targetSectionName = null;
        SectionProperty targetSection = null;
        // sectionStartPage and sectionEndPage are 1-based page positions inside the section being
        // looked at; after each section they are shifted so they stay relative to the next one.
        int sectionStartPage = 1;
        int sectionEndPage = -1;
        XMLManagerForSection mng = new XMLManagerForSection();
        // Sections are visited in product link order, which is also the order in which the page
        // range runs across them.
        for (int i = 0, size = rootProduct.sizeSectionLink(); i < size; ++i) {
            SectionLink link = rootProduct.getSectionLink(i);
            String sectionName = link.getSectionName();
            SectionProperty section = null;
            // Until a target name is known, each readable, non-combined section with a matching
            // number is asked for an appointment; the first appointment fixes the target name,
            // which may name a later section than the one asked.
            if (null == targetSectionName) {
                section = readSectionXML(mng, jobFolder, jobName, productName, sectionName);
                if (null == section) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to read section.xml", "searchSectionProperty(AutoAssignOpt)",
                                       CLASS_NAME));
                    // Read failures return whatever target was found so far, which is null before
                    // any target was chosen.
                    return targetSection;
                }
                // 異なるセクション番号
                if (-1 != sectionNumber && sectionNumber != section.getSectionNumber()) {
                    continue;
                }
                // Sections with imposition type "CombineSection" are never chosen as the start.
                if ("CombineSection".equals(section.getImpositionType())) {
                    continue;
                }

                AssignAppointInformation information = null;
                String assignClassification = options.getAssignClassification();
                if ("Section".equals(assignClassification)) {

                    String targetPageRange = options.getTargetPageRange();
                    if (null == targetPageRange) {
                        targetPageRange = "";
                    }
                    // Range parsing: an empty first token means page 1, and a missing, empty or
                    // "-1" second token means 10000; e.g. "" gives 1 to 10000, "3" or "3 -1" gives
                    // 3 to 10000, "3 8" gives 3 to 8.
                    String[] range = targetPageRange.split(" ", 2);

                    information =
                        AssignAppointCreator.createAssignAppointForSectionName(
                            pageOrderList, sectionName, ("".equals(range[0])) ? Integer.parseInt(RANGE_MIN) :
                                    Integer.parseInt(range[0]),
                                (2 <= range.length && !"".equals(range[1]) && !RANGE_NOT_SPECIFIED.equals(range[1])) ?
                                        Integer.parseInt(range[1]) :
                                        Integer.parseInt(RANGE_MAX));
                    // The appointment gives the start index inside the section and a page count;
                    // e.g. index 5 and count 4 make the range 5 to 8, and that range is written
                    // back into the options.
                    sectionStartPage = information.getSectionOrderIndex();
                    sectionEndPage = sectionStartPage + information.getAssignPageNumber() - 1;
                    options.setTargetPageRange(sectionStartPage + " " + sectionEndPage);
                    targetSectionName = information.getSectionName();
                } else if ("Nomble".equals(assignClassification)) {
                    // For "Nomble" the appointment is built from the options' target value and
                    // assign length, restricted to the section being looked at.
                    information =
                        AssignAppointCreator.createAssignAppointForNomble(
                            pageOrderList, options.getTargetNomble(), options.getNombleAssignLength(), sectionName);
                    sectionStartPage = information.getSectionOrderIndex();
                    int assignPageNumber = information.getAssignPageNumber();
                    // A count below 1 is taken as open-ended, so the end becomes 10000.
                    if (assignPageNumber < 1) {
                        sectionEndPage = Integer.parseInt(RANGE_MAX);
                    } else {
                        sectionEndPage = sectionStartPage + assignPageNumber - 1;
                    }
                    // The options are switched to "Section" with the computed range, so later
                    // steps read them as an ordinary page range.
                    options.setAssignClassification("Section");
                    options.setTargetPageRange(sectionStartPage + " " + sectionEndPage);

                    targetSectionName = information.getSectionName();
                } else {
                    // Any other classification, null included, ends the search with null.
                    LoggerHolder.getLogger().error(
                        new LogMessage("unknown assign classification : " + assignClassification,
                                       "searchSectionProperty(AutoAssignOpt)", CLASS_NAME));
                    return null;
                }
                targetSection = section;
            }
            // 対象Sectionに到達するまでは判定を行わない
            if (!isTarget) {
                // Sections before the one named by the appointment are passed over without checks;
                // once it is reached isTarget stays true for all later sections.
                isTarget = sectionName.equals(targetSectionName);
                if (!isTarget) {
                    continue;
                }
                // The section may not have been read yet in this iteration when the appointment
                // named a later section than the one first asked.
                if (null == section) {
                    section = readSectionXML(mng, jobFolder, jobName, productName, sectionName);
                    if (null == section) {
                        LoggerHolder.getLogger().error(
                            new LogMessage("failed to read section.xml", "searchSectionProperty(AutoAssignOpt)",
                                           CLASS_NAME));
                        return targetSection;
                    }
                }
                targetSection = section;
                // The options now carry the real section number of the start section.
                options.setTargetSectionNumber(section.getSectionNumber());
            }
            // 判定用のSection読込
            if (null == section) {
                // Sections after the target are read here so their pages can be checked for proof
                // OK as the range runs on.
                section = readSectionXML(mng, jobFolder, jobName, productName, sectionName);
                if (null == section) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to read section.xml", "searchSectionProperty(AutoAssignOpt)",
                                       CLASS_NAME));
                    return targetSection;
                }
            }

            SectionPageSetting setting = section.getSectionPageSetting();
            int sectionPageNumber = setting.sizeSectionPage();
            // Only pages inside this section are checked, because the end is capped at the
            // section's page count; e.g. start 3 and end 20 in an 8-page section check indexes 2
            // to 7, that is pages 3 to 8.
            int currentSectionLastPage = (sectionEndPage < sectionPageNumber) ? sectionEndPage : sectionPageNumber;
            for (int sectionPageIndex = sectionStartPage - 1; sectionPageIndex < currentSectionLastPage; ++sectionPageIndex) {
                SectionPage page = setting.getSectionPage(sectionPageIndex);
                // 検索対象ページ内にProofOKステータスが存在する場合は、null。
                if ("OK".equals(page.getPageProofChecking())) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("found OK page", "searchSectionProperty(AutoAssignOpt)", CLASS_NAME));
                    return null;
                }
            }
            // ページの残り数を求める。
            sectionStartPage -= (sectionStartPage > sectionPageNumber) ? sectionPageNumber : (sectionStartPage - 1);
            // The end always drops by the section size; e.g. 20 with 8 pages leaves 12 for the
            // following sections.
            sectionEndPage -= sectionPageNumber;
            // Zero or less means the range ended inside this section, and the target found so far
            // is returned.
            if (0 >= sectionEndPage) {
                return targetSection;
            }
        }
        return targetSection;
    }

    /**
     * <p>
     * 指定されたドキュメントのページが割り付けられているSectionPropertyを、
     * ジョブ配下の全Productから検索する。
     * </p>
     * 
     * @param jobFolder ジョブのフォルダ
     * @param jobName ジョブ名
     * @param docName docpagesファイル名
     * @param pageNumber ページ番号群
     * @return 指定されたページが存在するSectionProperty群。無い場合は<code>null</code>
     */
    private static SectionProperty[] searchSectionProperties(
        File jobFolder, String jobName, String docName, List<String> pageNumber) {
        // (1) Jobクラス作成
        JobProperty job = null;
        // The job.xml path from JobFolderStructure is relative and '/'-separated, so it is
        // converted and resolved against the job folder.
        String jobFile = JobFolderStructure.getJobXmlPath(jobName).replace('/', File.separatorChar);
        File jobXMLFileObject = new File(jobFolder, jobFile);
        job = (JobProperty) readDataObject(new XMLManagerForJob(), jobXMLFileObject);

        // No job model means no products to search, so null is returned.
        if (null == job) {
            LoggerHolder.getLogger().error(
                new LogMessage("not found job information : " + jobName, "searchSectionProperties()", CLASS_NAME));
            return null;
        }

        List<SectionProperty> sectionPropertyList = new ArrayList<SectionProperty>();
        // (2) 自ジョブの自製品配下のSectionクラスを取得
        XMLManagerForProduct productManager = new XMLManagerForProduct();
        XMLManagerForSection sectionManager = new XMLManagerForSection();
        ProductProperty product = null;
        SectionProperty section = null;
        String productName = null;
        String sectionName = null;
        String productFile = null;
        // 下記のルールでSectionPropertyを探索する。
        // (ア) ProductPropertyを順番に参照
        // (イ) ProductPropertyと紐づくSectionPropertyそれぞれのSectionPageSettingを探索
        // (ウ) AssignedPageにDocPagesFileNameと一致する場合を含むSectionPropertyをListに格納
        for (int i = 0, sizei = job.sizeProductLink(); i < sizei; i++) {
            productName = job.getProductLink(i).getProductName();
            productFile = JobFolderStructure.getProductXmlPath(jobName, productName).replace('/', File.separatorChar);
            File productXMLFileObject = new File(jobFolder, productFile);
            product = (ProductProperty) readDataObject(productManager, productXMLFileObject);

            if (null == product) {
                LoggerHolder.getLogger().warning(
                    new LogMessage("not found product information : " + productName, "searchSectionProperties()",
                                   CLASS_NAME));
                continue;
            }
            // Each product's root section autopilot file is read to decide whether the root
            // section is searched too.
            String autoPilot4SectionFile =
                JobFolderStructure.getAutopilot4sectionXmlPath(jobName, productName, product.getRootSectionName())
                    .replace('/',
                             File.separatorChar);
            File autoPilot4SectionFileObject = new File(jobFolder, autoPilot4SectionFile);

            AutoPilot4Section autoPilot4Section = null;
            autoPilot4Section =
                (AutoPilot4Section) readDataObject(new XMLManagerForAutoPilot4Section(), autoPilot4SectionFileObject);
            // A product whose root autopilot file cannot be read is skipped entirely, including
            // its linked sections.
            if (null == autoPilot4Section) {
                continue;
            }
            // Names to search, in order: the root section first, only when its autopilot file has
            // at least one output workflow reference, then every linked section. The root's place
            // first matters to reassignApprovedDocument, which inspects the first array element.
            List<String> sectionNameList = new ArrayList<String>();

            // ルートSectionもOutputワークフローを持つ場合は検索対象とする
            if (null != autoPilot4Section.getOutputWorkFlowRef() &&
                0 < autoPilot4Section.getOutputWorkFlowRef().sizeOutputWorkFlowPartRef()) {
                sectionNameList.add(product.getRootSectionName());
            }
            // Linked sections are appended in product link order.
            for (int j = 0, sizej = product.sizeSectionLink(); j < sizej; j++) {
                SectionLink sectionLink = product.getSectionLink(j);
                sectionNameList.add(sectionLink.getSectionName());
            }
            for (int k = 0, sizek = sectionNameList.size(); k < sizek; k++) {
                sectionName = sectionNameList.get(k);
                section = readSectionXML(sectionManager, jobFolder, jobName, productName, sectionName);
                if (null == section) {
                    // エラーログの出力
                    LoggerHolder.getLogger().warning(
                        new LogMessage("not found section information : " + sectionName, "searchSectionProperties()",
                                       CLASS_NAME));
                    continue;
                }
                SectionPageSetting setting = section.getSectionPageSetting();
                int sizeSectionPage = setting.sizeSectionPage();
                // Each section page is scanned in turn; a section is added at most once per name
                // visited, at the first matching assigned page, which also ends the scan of that
                // section.
                for (int l = 0; l < sizeSectionPage; l++) {
                    boolean add = false;
                    SectionPage page = setting.getSectionPage(l);
                    int sizeAssignedPage = page.sizeAssignedPage();
                    for (int m = 0; m < sizeAssignedPage; m++) {
                        AssignedPage assignedDocPage = page.getAssignedPage(m);
                        // 白紙ページは比較対象外とする
                        if (assignedDocPage.getIsBlankPage()) {
                            continue;
                        }

                        // Page numbers are compared as the decimal strings String.valueOf
                        // produces, so "5" matches page 5 but "05" does not.
                        if (docName.equals(assignedDocPage.getDocumentName())
                            && pageNumber.contains(String.valueOf(assignedDocPage.getPageNumber()))) {
                            sectionPropertyList.add(section);
                            add = true;
                            break;
                        }
                    }
                    // Leaving the page loop here keeps one section from being added twice for
                    // several matching pages.
                    if (add) {
                        break;
                    }
                }
            }
        }
        // Null, not an empty array, when nothing matched.
        SectionProperty[] sectionPropertys = null;
        if (!sectionPropertyList.isEmpty()) {
            sectionPropertys = sectionPropertyList.toArray(new SectionProperty[0]);
        }
        return sectionPropertys;
    }

    /**
     * <p>
     * 対象ドキュメント用のSectionPageを抽出マップに再定義する。
     * </p>
     * 
     * @param documentName ドキュメント名
     * @param allSectionPageSetting 対象SectionのSectionPageSetting
     * @param pageNumbers 対象ページ番号群
     * @return 対象ドキュメントのSectionPageのマップ。
     */
    private static HashMap<Integer, SectionPage> remakeAssignedSectionPageMap(
        String documentName, SectionPageSetting allSectionPageSetting, List<String> pageNumbers) {
        // Keys are the orders of section pages that hold a page of this document with one of the
        // given numbers; e.g. numbers "4" and "5" and a page of order 7 holding document page 5
        // give key 7.
        HashMap<Integer, SectionPage> assignedSectionPageMap = new HashMap<Integer, SectionPage>();
        int sectionPageSize = allSectionPageSetting.sizeSectionPage();
        for (int i = 0; i < sectionPageSize; ++i) {
            SectionPage section = allSectionPageSetting.getSectionPage(i);
            int assignedPageSize = section.sizeAssignedPage();
            for (int assignedIndex = 0; assignedIndex < assignedPageSize; ++assignedIndex) {
                AssignedPage assignedPage = section.getAssignedPage(assignedIndex);
                if (documentName.equals(assignedPage.getDocumentName())) {
                    for (int j = 0; j < pageNumbers.size(); j++) {
                        // Each number is parsed from its string on every comparison; a non-numeric
                        // entry throws NumberFormatException out of this method.
                        if (new Integer(pageNumbers.get(j)).intValue() == assignedPage.getPageNumber()) {
                            assignedSectionPageMap.put(new Integer(section.getOrder()), section);
                            break;
                        }
                    }
                }
            }
        }
        return assignedSectionPageMap;
    }

    /**
     * <p>
     * 対象SurfaceListの網付け処理を実行する
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param productName 製品名
     * @param sectionName セクション名
     * @param surfaceList 更新対象となるSurfaceList
     * @param assignedSectionPageMap 再網付けを行うSectionPageのMap
     * @param allSectionPageSetting 当Sectionの網付け情報
     * @param judgement 再網付け判定
     * @return 再出力対象となるエントリがあった場合に<code>true</code>、それ以外で<code>false</code>
     */
    private static boolean updateSurfaceList(
        File jobFolder, String jobName, String productName,
        String sectionName, SurfaceList surfaceList,
        HashMap<Integer, SectionPage> assignedSectionPageMap,
        SectionPageSetting allSectionPageSetting,
        FullAssignedJudgement judgement) {
        // Output2回目チェック用の為、判定用のoutputWorkflowFile読み込み
        boolean justFullAssigned = false;

        // The output workflow part list decides whether a second output is allowed; if it cannot
        // be read, nothing in this surface list is changed and false is returned.
        OutputWorkFlowPartList owPartList = readOwXML(jobFolder, jobName);
        if (null == owPartList) {
            return false;
        }
        // The surface list folder name minus ".db" serves as the output workflow part ID, both for
        // the second-output check and for finding the matching autopilot reference.
        String surfaceFileName = new File(surfaceList.getPath()).getName();
        String surfaceName = surfaceFileName.substring(0, surfaceFileName.lastIndexOf(".db"));
        boolean canOutput2nd = canOutput2nd(owPartList, surfaceName);

        // AutoPilotFileから各OutputWorkflowIdの情報読み込み
        OutputWorkFlowRef outputWorkflowRef = null;
        boolean isBookingImp = false;
        File autoPilotFile =
            new File(jobFolder, JobFolderStructure.getAutopilot4sectionXmlPath(jobName, productName, sectionName)
                .replace('/', File.separatorChar));
        XMLManagerForAutoPilot4Section xmlMng = new XMLManagerForAutoPilot4Section();
        // A read or parse failure here is only logged; isBookingImp then stays false and all
        // entries are handled as non-booking.
        try {
            AutoPilot4Section autoPilot4Section = (AutoPilot4Section) xmlMng.read(autoPilotFile);
            outputWorkflowRef = autoPilot4Section.getOutputWorkFlowRef();

            // The first reference whose ID equals the surface name supplies the booking flag.
            for (int i = 0; i < outputWorkflowRef.sizeOutputWorkFlowPartRef(); i++) {
                if (surfaceName.equals(outputWorkflowRef.getOutputWorkFlowPartRef(i).getRefID())) {
                    isBookingImp = outputWorkflowRef.getOutputWorkFlowPartRef(i).getIsBookingImp();
                    break;
                }
            }
        } catch (IOException ex) {
            LoggerHolder.getLogger()
                .error(new LogMessage("caught IOException : " + autoPilotFile.getAbsolutePath(),
                                      "updateSurfaceList(SurfaceList,HashMap,SectionPageSetting)", CLASS_NAME));
        } catch (ParserConfigurationException ex) {
            LoggerHolder.getLogger().error(
                new LogMessage("caught ParserConfigurationException : " + ex.getMessage(),
                               "updateSurfaceList(SurfaceList,HashMap,SectionPageSetting)", CLASS_NAME));
        } catch (SAXException ex) {
            LoggerHolder.getLogger().error(
                new LogMessage("caught SAXException : " + ex.getMessage(),
                               "updateSurfaceList(SurfaceList,HashMap,SectionPageSetting)", CLASS_NAME));
        }

        // SurfaceListのSurfaceEntryリスト取得
        for (int listIndex = 0, listSize = surfaceList.sizeSurfaceEntry(); listIndex < listSize; ++listIndex) {
            // SurfaceListのSurfaceEntry取得
            SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(listIndex);
            // SurfaceEntryのPageNumberフィールドからPageNumber配列取得
            Integer[] pageNumberArray = getPageNumberArray(surfaceEntry.getPages());
            // An entry whose pages string is null, empty or not numeric is logged, skipped and
            // left unchanged.
            if (null == pageNumberArray) {
                LoggerHolder.getLogger().error(
                    new LogMessage("not found page number",
                                   "updateSurfaceList(SurfaceList,HashMap,SectionPageSetting)", CLASS_NAME));
                continue;
            }
            // Entry pages are section page orders; the stored status is the starting point and
            // only changes when at least one page is being reassigned.
            String assignStatus = surfaceEntry.getAssignStatus();
            // isFull starts true and drops as soon as one page has nothing assigned; isUpdate
            // becomes true when any page is in the reassign map.
            boolean isFull = true;
            boolean isUpdate = false;
            // Maps document name to page numbers of single-assigned pages in this entry, later
            // used for the approval check.
            HashMap<String, List> documentPageMap = new HashMap<String, List>();
            for (int pageNumberIndex = 0; pageNumberIndex < pageNumberArray.length; pageNumberIndex++) {
                // 再網付け対象のSectionPageを取得
                SectionPage sectionPage = assignedSectionPageMap.get(pageNumberArray[pageNumberIndex]);
                // A reassigned page clears the entry's waiting flag and sets approve to "None";
                // only "Single" pages record their document page for the approval check.
                if (null != sectionPage) {
                    isUpdate = true;
                    // SurfaceEntryの各種ステータスを変更
                    surfaceEntry.setIsWaiting(false);
                    surfaceEntry.setApprove("None");

                    if ("Single".equals(sectionPage.getAssignType())) {
                        setDocumentPageMap(documentPageMap, sectionPage.getAssignedPage(0).getDocumentName(),
                                           sectionPage.getAssignedPage(0).getPageNumber());
                    }
                } else {
                    // orderが一致するSectionPageを取得
                    sectionPage = getSectionPageByOrder(allSectionPageSetting, pageNumberArray[pageNumberIndex]);
                    // 未付着ならisFull=false
                    if (null == sectionPage || 0 == sectionPage.sizeAssignedPage()) {
                        // A page not being reassigned keeps the entry full only if a section page
                        // with that order exists and holds at least one assigned page.
                        isFull = false;
                    } else {
                        // Blank single pages are not recorded, so they never block approval.
                        if ("Single".equals(sectionPage.getAssignType())
                            && !sectionPage.getAssignedPage(0).getIsBlankPage()) {
                            setDocumentPageMap(documentPageMap, sectionPage.getAssignedPage(0).getDocumentName(),
                                               sectionPage.getAssignedPage(0).getPageNumber());
                        }
                    }
                }
            }
            // Entries none of whose pages were reassigned keep their status, output files and
            // counters untouched.
            if (isUpdate) {
                surfaceEntry.clearLatestOutputFile();
                if (isFull) {
                    // An entry whose every page is assigned is marked "Full" even when the checks
                    // below decide against re-output; STOP always withholds re-output, otherwise
                    // every recorded document page must pass isApprovedDocumentPage.
                    assignStatus = "Full";

                    // 再付着実行条件
                    if (FullAssignedJudgement.STOP.equals(judgement)) {
                        isFull = false;
                    } else if (!isApprovedDocumentPage(jobFolder, jobName, documentPageMap,
                                                       judgement)) {
                        isFull = false;
                    }
                }
                // Booking entries keep their count and flag; other entries get the full-assigned
                // count raised by one.
                if (isFull) {
                    if (!isBookingImp) {
                        int fullAssignedCount = surfaceEntry.getFullAssignedCount() + 1;
                        surfaceEntry.setFullAssignedCount(fullAssignedCount);
                        // The entry is flagged for re-output the first time it becomes full, and
                        // on later times only when its output workflow part allows a second
                        // output; e.g. new count 1 is flagged, new count 2 only with canOutput2nd.
                        if (1 == fullAssignedCount || canOutput2nd) {
                            justFullAssigned = true;
                            surfaceEntry.setJustFullAssigned(justFullAssigned);
                        }
                    }
                } else if ("None".equals(assignStatus)) {
                    // An entry that was "None" and got a reassigned page without becoming full
                    // turns "Partial"; a stored "Partial" or "Full" otherwise stays as it was.
                    assignStatus = "Partial";
                }
                surfaceEntry.setAssignStatus(assignStatus);
            }
        }
        // True when at least one entry of this list was flagged in this call.
        return justFullAssigned;
    }

    /**
     * Appends the page number to the document's list, creating the list on first use; duplicates
     * are kept, e.g. page 3 recorded twice for "Doc1" gives [3, 3].
     */
    private static void setDocumentPageMap(HashMap<String, List> documentPageMap,
                                           String documentName, int pageNumber) {
        List pageList = null;
        if (documentPageMap.containsKey(documentName)) {
            pageList = documentPageMap.get(documentName);
            pageList.add(pageNumber);
        } else {
            pageList = new ArrayList<Integer>();
            pageList.add(pageNumber);
            documentPageMap.put(documentName, pageList);
        }
    }

    /**
     * <p>
     * 指定されたドキュメントのページが、承認機能及びオプションで
     * 指定された設定において、網付着の条件を満たすかを
     * 判定する。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param documentPageMap ドキュメント名とページ番号群のマップ
     * @param judgement 網付着の判定オブジェクト
     * @return 全て校正通過している場合は<code>true</code>、それ以外は<code>false</code>
     */
    private static boolean isApprovedDocumentPage(File jobFolder, String jobName,
                                                  HashMap<String, List> documentPageMap,
                                                  FullAssignedJudgement judgement) {
        // Starts true and only turns false, so an empty map counts as approved.
        boolean isFullOkPage = true;
        // Document names are taken once from the key set; each document's DocPages is then read
        // once.
        String[] documentNames = documentPageMap.keySet().toArray(new String[0]);

        DocPages docPages = null;
        String documentName = null;
        int documentNamesSize = documentNames.length;
        List<String> pageNumberList = new ArrayList<String>();
        for (int documentIndex = 0; documentIndex < documentNamesSize; documentIndex++) {
            documentName = documentNames[documentIndex];

            // DocPagesXMLを読み込む
            docPages = readDocPagesXML(jobFolder, jobName, documentName);
            // A document whose file cannot be read makes the result false, but the remaining
            // documents are still checked.
            if (null == docPages) {
                isFullOkPage = false;
                continue;
            }
            // With GO_WITH_APPROVE a page must have approve value "Approved"; with any other
            // judgement it must literally be "None". In both cases the page must not be waiting.
            String mode = "None"; // 校正通過チェック時のモード指定
            if (FullAssignedJudgement.GO_WITH_APPROVE.equals(judgement)) {
                mode = "Approved";
            }
            List pageNumberListForSection = documentPageMap.get(documentName);
            // The first page failing its check ends the whole method with false.
            for (int i = 0; i < pageNumberListForSection.size(); i++) {
                if (!checkApprovedPage(docPages,
                                       (Integer) pageNumberListForSection.get(i), mode)) {
                    return false;
                }
            }
        }
        return isFullOkPage;
    }

    /**
     * <p>
     * 指定されたページが、指定された校正通過の
     * 条件を満たすものであるかを判定する。
     * </p>
     * 
     * @param docPages 対象DocPagesクラス
     * @param pageNo 対象ページ番号
     * @param mode 校正通過判定モード
     * @return 指定された校正通過条件を満たす場合<code>true</code>
     *         それ以外の場合<code>false</code>
     */
    private static boolean checkApprovedPage(DocPages docPages, int pageNo, String mode) {
        // Looks for the first PageProperty whose page number equals pageNo; if none has it, the
        // page counts as not approved.
        boolean isApprovedPage = false;

        int pagePropertySize = docPages.sizePageProperty();
        for (int pageIndex = 0; pageIndex < pagePropertySize; ++pageIndex) {
            PageProperty pageProperty = docPages.getPageProperty(pageIndex);
            // The stored page number is a string parsed into an Integer here; a non-numeric value
            // throws NumberFormatException.
            Integer pdfPageNo = new Integer(pageProperty.getPageNumber());

            if (!pdfPageNo.equals(pageNo)) {
                continue;
            }

            // Only the first matching entry is judged; later entries with the same number are
            // ignored.
            if (mode.equals(pageProperty.getApprove())) {
                if (!pageProperty.getIsWaiting()) {
                    isApprovedPage = true;
                }
            }
            break;
        }

        return isApprovedPage;
    }

    /**
     * <p>
     * 引数orderで指定されたorderを持つSectionPageを、対象のSectionPageSettingから取得する
     * </p>
     * 
     * @param assignedSectionPageSetting 対象SectionPageSetting
     * @param order SectionPageを取得するためのorder値
     * @return 対象orderのSectionPage。無い場合は<code>null</code>
     */
    private static SectionPage getSectionPageByOrder(SectionPageSetting assignedSectionPageSetting, int order) {
        // Linear search for the first section page with the given order, or null; pages are not
        // assumed to be sorted by order.
        SectionPage sectionPage = null;
        SectionPage compareSectionPage = null;
        for (int sectionPageIndex = 0, sectionPageSize = assignedSectionPageSetting.sizeSectionPage();
             sectionPageIndex < sectionPageSize; ++sectionPageIndex) {
            compareSectionPage = assignedSectionPageSetting.getSectionPage(sectionPageIndex);
            if (order == compareSectionPage.getOrder()) {
                sectionPage = compareSectionPage;
                break;
            }
        }
        return sectionPage;
    }

    /**
     * <p>
     * ページ数の昇順に整列したPageProperty列を構築し返す。
     * </p>
     * 
     * @param docPages 対象DocPages
     * @param sourcePageOffset 開始ページ番号
     * @return 昇順ソート済みのPageProperty列
     */
    private static PageProperty[] getSortedPagePropertyArray(DocPages docPages, int sourcePageOffset) {
        int pageCount = docPages.sizePageProperty();
        // An empty document yields null, which getAssignCondition turns into a null condition.
        if (0 == pageCount) {
            LoggerHolder.getLogger().error(
                new LogMessage("page-property is empty", "getSortedPagePropertyArray(DocPages,int)", CLASS_NAME));

            return null;
        }
        // The offset is a 1-based page position, and anything past the page count yields null;
        // e.g. 10 pages allow offsets up to 10.
        if (sourcePageOffset > pageCount) {
            LoggerHolder.getLogger().error(
                new LogMessage("starting page number is over page number",
                               "getSortedPagePropertyArray(DocPages,int)",
                               CLASS_NAME));
            return null;
        }
        PageProperty[] pagePropertyArray = new PageProperty[pageCount];
        for (int i = 0; i < pageCount; ++i) {
            pagePropertyArray[i] = docPages.getPageProperty(i);
        }
        // The page properties are copied into a new array before sorting with
        // PagePropertyComparatorForSort, so the order inside DocPages is not changed.
        Arrays.sort(pagePropertyArray, new PagePropertyComparatorForSort());

        // Offset 1 keeps every page.
        if (1 == sourcePageOffset) {
            return pagePropertyArray;
        }
        // Otherwise pages before the offset are dropped; e.g. 10 pages and offset 4 give 7 pages,
        // copied from index 3 on. The offset is expected to be at least 1.
        int newPageCount = pageCount - sourcePageOffset + 1;
        PageProperty[] newPagePropertyArray = new PageProperty[newPageCount];
        System.arraycopy(pagePropertyArray, sourcePageOffset - 1, newPagePropertyArray, 0, newPageCount);

        return newPagePropertyArray;
    }

    /**
     * <p>
     * AssignedPageクラスインスタンスを生成し、各種値を設定する。
     * </p>
     * 
     * @param parentSectionPropery 親となるSectionProperty
     * @param documentName ドキュメント名
     * @param pageNumber PDFでのページ番号
     * @param layoutOrigin 割付時の基準点
     * @param autoCalcOffset 自動計算されたオフセット値
     * @param otherSidePageNo 見開きの場合、もう一方のページを示す値。それ以外の場合<code>0</code>。
     * 
     * @return 生成・値設定済みのAssignPageインスタンス
     */
    private static AssignedPage createAssignedPage(SectionProperty parentSectionPropery, String documentName,
                                                   int pageNumber, String layoutOrigin, XYPair autoCalcOffset,
                                                   int otherSidePageNo) {
        // 1. AssignedPage
        AssignedPage assignedPage = new AssignedPage(parentSectionPropery);
        // 2. AssignedPage インスタンスの内容入力
        assignedPage.setDocumentName(documentName);
        assignedPage.setPageNumber(pageNumber);
        assignedPage.setLayoutOrigin(layoutOrigin);
        assignedPage.setAutoCalcOffset(autoCalcOffset);
        // A positive partner page number marks the page as spread, zero or negative as single; the
        // number itself is stored either way.
        if (0 < otherSidePageNo) {
            assignedPage.setIsSpreaded(true);
        } else {
            assignedPage.setIsSpreaded(false);
        }
        assignedPage.setOtherSpreadedPage(otherSidePageNo);
        return assignedPage;
    }

    /**
     * <p>
     * 割付情報をセットする。
     * </p>
     * 
     * @param sectionPage 更新対象となるセクションページ設定
     * @param assignedPage セクションページ設定にセットする割付情報
     */
    private static void assignPage(SectionPage sectionPage, AssignedPage assignedPage) {
        // Clearing first means the section page afterwards holds exactly this one assigned page.
        sectionPage.clearAssignedPage();
        sectionPage.addAssignedPage(assignedPage);
    }

    /**
     * <p>
     * PageNumberのStringフィールドを空白で分割し、ページ番号のInteger配列に変換する
     * </p>
     * 
     * @param pageString 数値が空白で区切られた文字列
     * @return 引数pageStringに対するInteger配列
     *         引数がnull・空・数値以外を含む場合は<code>null</code>
     */
    private static Integer[] getPageNumberArray(String pageString) {

        // Null input yields null, as do empty and non-numeric input, so callers need a single null
        // check.
        if (null == pageString) {
            LoggerHolder.getLogger().error(
                new LogMessage("illegal argument (nuil)", "getPageNumberArray(String)", CLASS_NAME));
            return null;
        }
        List<Integer> pageNumberList = new ArrayList<Integer>();
        // StringTokenizer with default delimiters splits on spaces, tabs and line breaks and
        // ignores repeated delimiters; e.g. "3  4" gives [3, 4].
        StringTokenizer tokenizer = new StringTokenizer(pageString);
        // A string made only of delimiters has no tokens and counts as empty.
        if (0 == tokenizer.countTokens()) {
            LoggerHolder.getLogger().error(
                new LogMessage("illegal argument (empty)", "getPageNumberArray(String)", CLASS_NAME));
            return null;
        }
        String splitedToken = null;
        while (tokenizer.hasMoreTokens()) {
            splitedToken = tokenizer.nextToken();
            try {
                // One bad token discards the whole result; e.g. "3 x" gives null, not [3].
                pageNumberList.add(new Integer(splitedToken));
            } catch (NumberFormatException ex) {
                LoggerHolder.getLogger().error(
                    new LogMessage("illegal argument (not number)", "getPageNumberArray(String)", CLASS_NAME));
                return null;
            }
        }
        return pageNumberList.toArray(new Integer[0]);
    }

    /**
     * <p>
     * 文字列で指定した範囲を、アルゴリズムと同じ形式に変換する。
     * </p>
     * 
     * @param rangeStr 文字列のレンジ指定（"2 6"）なら2～6をさす。
     * @param NPages 総ページ数
     * @return 配列表記のレンジ（配列インデックス0のページから、配列インデックス1までのページ）
     *         指定範囲が適切でない場合は <code>null</code>
     */
    private static int[] convertPageRange(String rangeStr, int NPages) {
        // Ranges are "start end" strings; an end of "-1" means no upper limit and becomes 10000,
        // and a null or empty string means 1 to 10000.
        String[] range = null;
        if (null != rangeStr && !"".equals(rangeStr)) {
            range = rangeStr.split(" ");
            if (2 > range.length || RANGE_NOT_SPECIFIED.equals(range[1])) {
                range[1] = RANGE_MAX;
            }
        } else {
            // 未指定の場合は１ページ目～最終ページ
            range = new String[2];
            range[0] = RANGE_MIN;
            range[1] = RANGE_MAX;
        }

        int[] pageRange = new int[2];
        // Only the start is checked against the page count: e.g. "12 15" with 10 pages yields
        // null. The end is not capped, so "2 -1" with 10 pages gives [2, 10000].
        pageRange[0] = Integer.parseInt(range[0]);

        // 引数Rangeが範囲外指定の場合
        if (pageRange[0] > NPages) {
            LoggerHolder.getLogger().error(
                new LogMessage("invalid page range : lower=" + range[0] + ", NPages=" + NPages,
                               "convertPageRange(String, int)", CLASS_NAME));
            return null;
        }
        pageRange[1] = Integer.parseInt(range[1]);

        return pageRange;
    }

    /**
     * <p>
     * ページ順序管理リストの読み込みを行う。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @return ページ順序管理リスト
     */
    private static PageOrderList readPageOrderListXML(File jobFolder, String jobName) {
        // (a) PageOrderListクラス作成
        XMLManagerForPageOrderList xmlManagerForPageOrderList = new XMLManagerForPageOrderList();
        // The page order list path comes from JobFolderStructure with '/' converted, resolved
        // against the job folder and read with retries.
        File xmlFile =
            new File(jobFolder, JobFolderStructure.getPageorderlistXmlPath(jobName).replace('/', File.separatorChar));

        return (PageOrderList) readDataObject(xmlManagerForPageOrderList, xmlFile);
    }

    /**
     * <p>
     * 基準点表現の基準点値をローカルな数値表現に変換する
     * </p>
     * 
     * @param layoutOrigin 基準点値
     * @return 数値に変換された基準点値
     */
    private static int convertBasePoint(String layoutOrigin) {
        // Maps layout origin names to the integers passed to AssignCondition: "LowerLeft" 0,
        // "UpperLeft" 1, "Center" 2; anything else, null included, gives -1.
        int basePointInt = -1;
        if ("LowerLeft".equals(layoutOrigin)) {
            basePointInt = 0;
        } else if ("UpperLeft".equals(layoutOrigin)) {
            basePointInt = 1;
        } else if ("Center".equals(layoutOrigin)) {
            basePointInt = 2;
        }

        return basePointInt;
    }

    /**
     * <p>
     * 自動見開きフラグを数値に変換する
     * </p>
     * 
     * @param autoSpreading
     * @return 数値に変換されたフラグ
     */
    private static int convertSpreadFlag(boolean autoSpreading) {

        // true becomes 1 and false 0, the integer form AssignCondition is given.
        return (autoSpreading) ? 1 : 0;
    }

    /**
     * <p>
     * カバーページだけ見開き見なすフラグを変換
     * </p>
     * 
     * @param spreadCoverPage
     * @return カバーページだけ見開き見なすフラグ
     */
    private static int convertCoverSpreadFlag(boolean spreadCoverPage) {

        // true becomes 1 and false 0 for the AssignCondition constructor.
        return (spreadCoverPage) ? 1 : 0;
    }

    /**
     * <p>
     * 見開き展開の基準点表現の基準点値を変換する
     * </p>
     * 
     * @param spreadOrigin 基準点値
     * @return 数値に変換された基準点値
     */
    private static int convertSpreadBasePoint(String spreadOrigin) {
        // Defaults to 6 for null or any unlisted name; "Center" gives 2, "BottomRight" 7 and
        // "BothEnds" 3.
        int spreadBasePointInt = 6;
        if ("Center".equals(spreadOrigin)) {
            spreadBasePointInt = 2;
        } else if ("BottomRight".equals(spreadOrigin)) {
            spreadBasePointInt = 7;
        } else if ("BothEnds".equals(spreadOrigin)) {
            spreadBasePointInt = 3;
        }

        return spreadBasePointInt;
    }

    /**
     * <p>
     * パスからSurfaceListのパス取得する。
     * </p>
     * 
     * @param folderPath SurfaceListXMLが存在するディレクトリパス
     * @return SurfaceListのパス
     */
    private static String getSurfaceListXMLPath(String folderPath) {
        // Surface lists are stored as "surfacelist.xml" inside the given folder; only the path is
        // built, nothing is read.
        File targetSurfaceListXMLFile = new File(new File(folderPath), "surfacelist.xml");

        return targetSurfaceListXMLFile.getPath();
    }

    /**
     * <p>
     * DocPages.xmlを読み込む。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param contentName 文章コンテント名
     * @return 文章コンテント名に当てはまるDocPagesのクラス
     */
    private static DocPages readDocPagesXML(File jobFolder, String jobName, String contentName) {
        XMLManagerForDocPages xmlManagerForDocPages = new XMLManagerForDocPages();
        // The DocPages path depends on job and content name; a failed read returns null after the
        // reader's retries.
        File xmlFile = new File(jobFolder, JobFolderStructure.getDocpagesXmlPath(jobName, contentName)
                                            .replace('/', File.separatorChar));

        return (DocPages) readDataObject(xmlManagerForDocPages, xmlFile);
    }

    /**
     * <p>
     * AutoAssignOpt.xmlを読み込む。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param contentName 文章コンテント名
     * @return 文章コンテント名に当てはまるAutoAssignOptのクラス
     */
    private static AutoAssignOpt readAutoAssignXML(File jobFolder, String jobName, String contentName) {
        File xmlFile = new File(jobFolder, JobFolderStructure.getAutoassignXmlPath(jobName, contentName)
                                            .replace('/', File.separatorChar));
        AutoAssignOpt autoAssignOpt = null;
        // Checking for a regular file first means a missing options file is reported at once
        // instead of costing ten timed retries in readDataObject.
        if (xmlFile.isFile()) {
            autoAssignOpt = (AutoAssignOpt) readDataObject(new XMLManagerForAutoAssign(), xmlFile);
        } else {
            LoggerHolder.getLogger().notice(
                new LogMessage("not found : " + xmlFile.getAbsolutePath(), "readAutoAssignXML", CLASS_NAME));
        }
        return autoAssignOpt;
    }

    /**
     * <p>
     * Product.xmlを読み込む。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param productName 製品ごとのフォルダ名
     * @return 製品ごとのフォルダ名に当てはまるProductのクラス
     */
    private static ProductProperty readProductXML(File jobFolder, String jobName, String productName) {
        XMLManagerForProduct xmlManagerForProduct = new XMLManagerForProduct();
        // Product model path from job and product name; null after failed retries.
        File xmlFile = new File(jobFolder, JobFolderStructure.getProductXmlPath(jobName, productName)
                                            .replace('/', File.separatorChar));

        return (ProductProperty) readDataObject(xmlManagerForProduct, xmlFile);
    }

    /**
     * <p>
     * Sectionsの対象セクションのXMLを読み込む。
     * </p>
     * 
     * @param xmlManager
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param productName 製品フォルダ名
     * @param sectionName セクションフォルダ名
     * @return セクションフォルダ名に当てはまるSectionのクラス
     */
    private static SectionProperty readSectionXML(XMLManagerForSection xmlManager, File jobFolder, String jobName,
                                                  String productName, String sectionName) {
        // Callers reading several sections in a loop pass one XMLManagerForSection, so the manager
        // is created once per loop.
        File xmlFile = new File(jobFolder, JobFolderStructure.getSectionXmlPath(jobName, productName, sectionName)
                                            .replace('/', File.separatorChar));

        return (SectionProperty) readDataObject(xmlManager, xmlFile);
    }

    /**
     * <p>
     * 指定URLのSectionのXMLを読み込む。
     * </p>
     * 
     * @param sectionURL 対象section.xmlのパス
     * @return 対象Sectionのクラス
     */
    private static SectionProperty readSectionXML(String sectionURL) {
        // Reads a section from a ready-made path, such as a temporary copy from a lock response,
        // without separator conversion.
        File xmlFile = new File(sectionURL);

        return (SectionProperty) readDataObject(new XMLManagerForSection(), xmlFile);
    }

    /**
     * <p>
     * SurfaceListのXMLを読み込む。
     * </p>
     * 
     * @param surfaceListPath 対象SurfaceListのパス
     * @return 対象SurfaceList
     */
    private static SurfaceList readSurfaceListXML(String surfaceListPath) {
        // The path is used as given, typically a temporary copy returned by a Lock request.
        XMLManagerForSurfaceList xmlManagerForSurfaceList = new XMLManagerForSurfaceList();
        File xmlFile = new File(surfaceListPath);
        return (SurfaceList) readDataObject(xmlManagerForSurfaceList, xmlFile);
    }

    /**
     * <p>
     * 対象XMLManagerとFileObjectから対象データを読込む。<br>
     * 指定された回数の読込みを試み、読み込めなかった場合は、<br>
     * nullを返す。
     * </p>
     * 
     * @param mng 対象XMLManager
     * @param fileObj 対象ファイルオブジェクト
     * @return 対象データ。取得できない場合はnull
     */
    private static DataObjectInterface readDataObject(XMLManager mng, File fileObj) {
        // Up to ten attempts; each failed attempt, exceptions included, is logged and followed by
        // a 100 ms sleep, so a file that never reads costs about one second before null is
        // returned.
        DataObjectInterface substance = null;
        // (a) XMLが読み込めるまで、retryする。
        for (int i = 0; i < 10; ++i) {
            try {
                // A read that returns null without throwing also counts as a failure and is
                // retried.
                substance = mng.read(fileObj);
            } catch (SAXException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(
                    new LogMessage("caught SAXException : " + fileObj.getPath(),
                                   "getDataObject(XMLManager,File)", CLASS_NAME));
            } catch (ParserConfigurationException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(
                    new LogMessage("caught ParserConfigurationException : " + fileObj.getPath(),
                                   "getDataObject(XMLManager,File)", CLASS_NAME));
            } catch (IOException e) {
                e.printStackTrace();
                LoggerHolder.getLogger().error(
                    new LogMessage("caught IOException : " + fileObj.getPath(),
                                   "getDataObject(XMLManager,File)", CLASS_NAME));
            }
            // The first non-null result ends the loop at once, without sleeping.
            if (null != substance) {
                break;
            }
            try {
                // An interrupt during the pause only prints a stack trace; the retries go on.
                Thread.sleep(100);
                LoggerHolder.getLogger().verbose(
                    new LogMessage("Read Error : retry count = " + (i + 1) + " " + fileObj.getPath(),
                                   "getDataObject(XMLManager,File)", CLASS_NAME));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return substance;
    }

    /**
     * <p>
     * SectionのXMLを書き込む。
     * </p>
     * 
     * @param section 対象Section
     */
    private static void writeSectionXML(SectionProperty section) {
        // The section path is a folder; the model is written as "section.xml" inside it.
        writeDataObject(new XMLManagerForSection(), section, new File(section.getPath(), "section.xml"));
    }

    /**
     * <p>
     * SurfaceListのXMLを書き込む。
     * </p>
     * 
     * @param surfaceList 対象SurfaceList
     */
    private static void writeSurfaceListXML(SurfaceList surfaceList) {
        writeDataObject(new XMLManagerForSurfaceList(), surfaceList,
                        new File(surfaceList.getPath(), "surfacelist.xml"));
    }

    /**
     * <p>
     * 対象RDOIとXMLManager、Fileオブジェクトから、<br>
     * RDOIの書き出しを行う。
     * </p>
     * 
     * @param mng 対象XMLManager
     * @param rdoi 対象RDOI
     * @param fileObj 対象ファイルオブジェクト
     */
    private static void writeDataObject(XMLManager mng, RootDataObjectInterface rdoi, File fileObj) {
        // Write failures are logged and swallowed, so callers get no signal and carry on, for
        // example to send Update.
        try {
            mng.write(rdoi, fileObj);

        } catch (IOException e) {
            e.printStackTrace();
            LoggerHolder.getLogger().error(
                new LogMessage("caught IOException : " + rdoi.getPath(),
                               "getDataObject(XMLManager,RootDataObjectInterface,File)", CLASS_NAME));
        }
    }

    /**
     * <p>
     * SurfaceListの情報を、PageAssignStatusに変換する。
     * </p>
     * 
     * @param surfaceList 対象SurfaceList
     * @return 全エントリが未付着の場合は"Waiting"、全て付着済みの場合は"Completed"<br>
     *         一部付着している場合は"InProgress"を返す。判定できない場合は<code>null</code>
     */
    private static String getAssignStatus(SurfaceList surfaceList) {
        // A null list gives null; so does a list with no entries, or with no entry whose status is
        // "Full", "None" or "Partial".
        if (surfaceList == null) {
            return null;
        }
        // SurfaceListに含まれる各EntryのAssignStatusから、"Full","None","Partial"のうちいずれかを取得
        String assignStatus = "";
        // Entries with other status values are passed over; the first recognised entry decides
        // which check runs.
        for (int surfaceEntryIndex = 0, surfaceEntryNumber = surfaceList.sizeSurfaceEntry();
             surfaceEntryIndex < surfaceEntryNumber; ++surfaceEntryIndex) {
            assignStatus = surfaceList.getSurfaceEntry(surfaceEntryIndex).getAssignStatus();

            // From the first "Full" entry on, every remaining entry must be "Full" for
            // "Completed", and one other value gives "InProgress"; e.g. Full, Full, None gives
            // "InProgress", Full, Full gives "Completed".
            if (assignStatus.equals("Full")) {
                for (int i = surfaceEntryIndex; i < surfaceEntryNumber; i++) {
                    if (!surfaceList.getSurfaceEntry(i).getAssignStatus().equals("Full")) {
                        return "InProgress";
                    }
                }
                return "Completed";
            } else if (assignStatus.equals("None")) {
                for (int i = surfaceEntryIndex; i < surfaceEntryNumber; i++) {
                    if (!surfaceList.getSurfaceEntry(i).getAssignStatus().equals("None")) {
                        return "InProgress";
                    }
                }
                // Likewise every remaining entry "None" gives "Waiting"; e.g. None, None gives
                // "Waiting", None, Full gives "InProgress".
                return "Waiting";
            } else if (assignStatus.equals("Partial")) {
                // A first recognised "Partial" entry means "InProgress" at once.
                return "InProgress";
            }
        }

        return null;
    }

    /**
     * <p>
     * GKServletにステータス更新イベントを送る。
     * </p>
     * 
     * @param updatePath アップデート対象モデルのパス
     * @param processTypes 送信するEventType
     * @param eventTargets 送信するEventTarget
     */
    private static synchronized void notifyGKServlet(String updatePath, String processTypes, String eventTargets) {

        // The method is synchronized on the class, so concurrent notifications from this class go
        // out one at a time.
        LoggerHolder.getLogger().verbose(new LogMessage("## start send status update event to Gatekeeper ##",
                                                        "notifyGKServlet()", CLASS_NAME));

        // Gatekeeperにステータス変化を通知
        RequestData requestData = new RequestData();
        // The request is an "Update" of the given path with process type "event"; event type and
        // event target each go as a one-element array.
        requestData.set_SenderID(CLASS_NAME);
        requestData.set_SenderIP(FlcConfigMap.getIPAdress());

        String[] targetPath = new String[1];
        targetPath[0] = updatePath;
        requestData.set_TargetPath(targetPath);
        requestData.set_Type("Update");

        String[] processType = new String[1];
        processType[0] = "event";
        requestData.set_ProcessType(processType);

        String[] eventType = new String[1];
        eventType[0] = processTypes;
        requestData.set_EventType(eventType);

        String[] eventTarget = new String[1];
        eventTarget[0] = eventTargets;
        requestData.set_EventTarget(eventTarget);

        // Only a "Failed" status is logged; the caller always carries on, since nothing is
        // returned.
        ResponseData responseData = GKServlet.doActionDirect(requestData);
        // 呼び出し失敗時はエラーログを出力して処理を続行
        if ("Failed".equals(responseData.getM_Status())) {
            LoggerHolder.getLogger().error(
                new LogMessage("GKServlet doActionDirect Error : Update", "notifyGKServlet()", CLASS_NAME));
        }

        LoggerHolder.getLogger()
            .verbose(new LogMessage("## end send status update event to Gatekeeper ##", "notifyGKServlet()",CLASS_NAME));
        return;
    }
    
    /**
     * <p>
     * 残りのコンテントに対する次の自動網付け情報を設定する。
     * </p>
     * 
     * @param autoAssignOpt AutoAssignOpt.xmlの自動網付け情報を保存しているクラス
     * @param docPages DocPages.xmlの情報を保存しているクラス
     * @param section Section.xmlの情報を保存しているクラス
     * @param contentPageNumber 割り付けたコンテントのページ数
     * @param nextDocOffset 次文章コンテントのオフセット
     * @return 次の自動網付け情報。対象が無い場合は<code>null</code>
     */
    private static AutoAssignOpt setNextAutoAssignData(AutoAssignOpt autoAssignOpt, DocPages docPages,
                                                     SectionProperty section, int contentPageNumber,
                                                     int nextDocOffset) {
        // Computes the options for a further round of assignment when the current content did not
        // fill the range and document pages are left.
        AutoAssignOpt nautoAssignOpt = null;

        // The range must hold two numbers; e.g. "1 16" gives room for 16 pages.
        String pageRange = autoAssignOpt.getTargetPageRange();
        String[] rangeArray = pageRange.split(" ");
        int start = Integer.parseInt(rangeArray[0]);
        int end = Integer.parseInt(rangeArray[1]);
        int rangePageNumber = end - start + 1;

        // Index of the first leftover page, counted from the 1-based source offset; e.g. offset 1
        // and nextDocOffset 10 give 10.
        int startOffset = autoAssignOpt.getSourcePageOffset() + nextDocOffset - 1; // 対象ドキュメントへのオフセット
        // A further round exists only when fewer pages were placed than the range holds and the
        // document has more pages than that index; e.g. 10 placed into "1 16" with a 20-page
        // document qualifies.
        if (contentPageNumber < rangePageNumber && docPages.sizePageProperty() > startOffset) {
            nautoAssignOpt = autoAssignOpt;

            // The returned object is the one passed in, changed in place; for "CombineSection" it
            // comes back with range and offset unchanged.
            if (!"CombineSection".equals(section.getImpositionType())) {
                // ページレンジを再計算
                String nTargetPageRange = "1 " + (end - contentPageNumber);
                // The new range starts at 1 and ends at the old end minus the placed pages; e.g.
                // end 16 and 10 placed give "1 6", and the source offset moves from 1 to 11.
                nautoAssignOpt.setTargetPageRange(nTargetPageRange);
                // 残りコンテントの付着シーケンス番号更新
                nautoAssignOpt.setSourcePageOffset(autoAssignOpt.getSourcePageOffset() + nextDocOffset);
            }
        }
        // Null means no further round.
        return nautoAssignOpt;
    }

    /**
     * <p>
     * 次にAssignをかけるSectionPropertyを取得する。
     * </p>
     * 
     * @param product 対象ProductProperty
     * @param currentSectionName 現在のSection名
     * @param jobFlolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param productName 製品名
     * @return 次にAssignをかけるSectionProperty
     */
    private static SectionProperty getNextAssignSection(
        ProductProperty product, String currentSectionName, File jobFlolder, String jobName,
        String productName) {
        // Section読込
        String method = "getNextAssignSection()";
        // Finds the link after the current section name and reads that section under a sharing
        // lock; null when the current section is last or not linked, or when the lock or the read
        // fails.
        SectionProperty nextSection = null;
        String nextSectionName = null;
        String targetSectionName = currentSectionName;

        // If the current section is the last link, only a verbose note is logged and the name
        // stays null.
        for (int i = 0; i < product.sizeSectionLink(); i++) {
            if (product.getSectionLink(i).getSectionName().equals(targetSectionName)) {
                if (i + 1 < product.sizeSectionLink()) {
                    nextSectionName = product.getSectionLink(i + 1).getSectionName();
                    break;
                }
                LoggerHolder.getLogger()
                    .verbose(new LogMessage("NextSection is no exist.", "getNextAssignSection()", CLASS_NAME));
            }
        }
        if (null != nextSectionName) {
            String sectionFile =
                JobFolderStructure.getSectionXmlPath(jobName, productName, nextSectionName).replace('/',
                                                                                                    File.separatorChar);
            File sectionFileObject = new File(jobFlolder, sectionFile);
            String currentSectionPath = sectionFileObject.getAbsolutePath();
            // 1．ロック処理
            ResponseData responseData = null;
            RequestData requestData = null;

            // A sharing lock is held just for the read and released right after; the section is
            // read from its own path, not from the temporary copy in the response.
            requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                          "SharingLock", new String[] { currentSectionPath }, null, null, null, null,
                                          null, null);
            responseData = GKServlet.doActionDirect(requestData);
            if (!"Succeed".equals(responseData.getM_Status())) {
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to lock : " + currentSectionPath, method, CLASS_NAME));
                return null;
            }
            String sectionTmpPath = responseData.getM_TmpPath()[0];

            // 2．Section読込
            nextSection = readSectionXML(currentSectionPath);

            // 3．アンロック処理
            requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                          "Unlock", new String[] { currentSectionPath }, null, null, null, null, null,
                                          null);

            // The unlock is sent even when the read failed, and its result is not checked.
            responseData = GKServlet.doActionDirect(requestData);

            // A failed read is reported only after the lock has been released.
            if (null == nextSection) {
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to read : " + currentSectionPath, method, CLASS_NAME));
                return null;
            }
        }
        return nextSection;
    }

    /**
     * <p>
     * 対象Sectionの先頭を基準にするよう、ページレンジを更新する。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param options 割付情報
     * @param targetSection 検索対象ページ範囲のSectionPropety
     * @param productProperty 検索対象ページ範囲のProductProperty
     * @return 処理に成功した場合は<code>true</code>
     */
    private static boolean revisePageRangeForAllSection(
        File jobFolder, String jobName, AutoAssignOpt options,
        SectionProperty targetSection,
        ProductProperty productProperty) {
        // Turns a product-wide page range into one relative to the target section by subtracting
        // the page counts of all sections linked before it.
        String method = "revisePageRangeForAllSection()";
        ResponseData responseData = null;
        RequestData requestData = null;

        boolean isTarget = true;

        // ページレンジを取得
        int offset = 0;
        String targetPageRange = options.getTargetPageRange();
        int sectionNumber = options.getTargetSectionNumber();
        // Accepts only a negative section number, that is a range not yet tied to a section; zero
        // or more is rejected with false.
        if (0 <= sectionNumber) {
            LoggerHolder.getLogger().error(
                new LogMessage("Illegal SectionNumber = " + sectionNumber, method, CLASS_NAME));
            return false;
        }
        String[] pageRange = new String[2];
        // Same range defaults as elsewhere: empty means 1 to 10000, and a missing or "-1" end
        // means 10000.
        if (null == targetPageRange || "".equals(targetPageRange)) {
            // 未指定の場合は１ページ目～最終ページ
            pageRange[0] = "1";
            pageRange[1] = "10000";
        } else {
            String[] temp = targetPageRange.split(" ");
            pageRange[0] = temp[0];
            if (2 > temp.length || RANGE_NOT_SPECIFIED.equals(temp[1])) {
                pageRange[1] = "10000";
            } else {
                pageRange[1] = temp[1];
            }
        }

        // 共有ロックをかけて既存XMLを読み込む
        String currentSectionPath = null;
        SectionProperty currentSection = null;
        String sectionPageRangeBegin = pageRange[0];
        String sectionPageRangeEnd = pageRange[1];
        // Every linked section up to the target is locked with a sharing lock, read from the
        // temporary copy and unlocked right after.
        for (int i = 0; i < productProperty.sizeSectionLink(); i++) {
            String currentSectionName = productProperty.getSectionLink(i).getSectionName();

            String sectionFile =
                JobFolderStructure.getSectionXmlPath(jobName, productProperty.getProductName(), currentSectionName)
                    .replace('/',
                             File.separatorChar);
            File sectionFileObject = new File(jobFolder, sectionFile);
            currentSectionPath = sectionFileObject.getAbsolutePath();
            // 1．ロック処理
            requestData =
                new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                "SharingLock", new String[] { currentSectionPath }, null, null, null, null, null,
                                null);

            // A refused sharing lock ends the method with false before any range change.
            responseData = GKServlet.doActionDirect(requestData);
            if (!"Succeed".equals(responseData.getM_Status())) {
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to lock : " + currentSectionPath, method, CLASS_NAME));
                return false;
            }

            // 2．Section読込
            currentSection = readSectionXML(responseData.getM_TmpPath()[0]);

            // 3．アンロック処理
            requestData =
                new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                "Unlock", new String[] { currentSectionPath }, null, null, null, null, null,
                                null);

            responseData = GKServlet.doActionDirect(requestData);

            // A failed read ends with false; sections before the target only add their page counts
            // to the offset.
            if (null == currentSection) {
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to read : " + currentSectionPath, method, CLASS_NAME));
                return false;
            }
            // 対象Sectionより前のSectionのページ数をオフセットとして加算
            if (!(targetSection.getSectionName()).equals(currentSectionName)) {
                // Each section ahead of the target widens the offset by its full page count.
                offset += currentSection.getNPages();
                continue;
            }
            // 対象Sectionの先頭を基準にページレンジを減算
            if ((pageRange[0] != null) && !("".equals(pageRange[0]))) {
                // E.g. sections of 8 and 12 pages with the target second and range "10 15": offset
                // 8 makes it "2 7", and an open end of 10000 becomes 9992.
                Integer tempInt = Integer.parseInt(pageRange[0]);
                sectionPageRangeBegin = new Integer(tempInt.intValue() - offset).toString();
            }

            if ((pageRange[1] != null) && !("".equals(pageRange[1])) && !(RANGE_NOT_SPECIFIED.equals(pageRange[1]))) {
                Integer tempInt = Integer.parseInt(pageRange[1]);
                sectionPageRangeEnd = new Integer(tempInt.intValue() - offset).toString();
            }
            // The options are changed in place and the loop stops at the target.
            options.setTargetPageRange(sectionPageRangeBegin + " " + sectionPageRangeEnd);
            break;

        } // Section番号ループ

        // Returns true whenever no lock or read failed, also when the target name never occurs
        // among the links.
        return isTarget;
    }

    /**
     * <p>
     * 割付開始ページを含むSectionを対象Section以降から探し、ページレンジを更新する。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param options 割付情報
     * @param targetSection 検索対象ページ範囲のSectionPropety
     * @param product 検索対象ページ範囲のProductProperty
     * @return 割付開始ページを含むSectionProperty。無い場合は<code>null</code>
     */
    private static SectionProperty revisePageRangeForSelectSection(File jobFolder, String jobName,
                                                                   AutoAssignOpt options,
                                                                   SectionProperty targetSection, ProductProperty product) {
        // Finds, from the target section onward, the section in which the start page falls and
        // rewrites the range relative to it.
        String method = "revisePageRangeForSelectSection()";
        ResponseData responseData = null;
        RequestData requestData = null;

        // ページレンジを取得
        int offset = 0;
        boolean isTarget = false;
        int sectionNumber = options.getTargetSectionNumber();
        // Needs a section number of 0 or more; a negative one yields null.
        if (0 > sectionNumber) {
            LoggerHolder.getLogger().error(
                new LogMessage("Illegal SectionNumber = " + sectionNumber, method, CLASS_NAME));
            return null;
        }
        String[] pageRange = new String[2];
        String targetPageRange = options.getTargetPageRange();
        if (null == targetPageRange || "".equals(targetPageRange)) {
            // 未指定の場合は１ページ目～最終ページ
            pageRange[0] = "1";
            pageRange[1] = "10000";
        } else {
            String[] temp = targetPageRange.split(" ");
            pageRange[0] = temp[0];
            if (2 > temp.length || RANGE_NOT_SPECIFIED.equals(temp[1])) {
                pageRange[1] = RANGE_MAX;
            } else {
                pageRange[1] = temp[1];
            }
        }
        SectionProperty targetSect = null;
        // 共有ロックをかけて既存XMLを読み込む
        String sectionPageRangeBegin = pageRange[0];
        String sectionPageRangeEnd = pageRange[1];
        // All links are locked and read, but only sections from the target on take part, and the
        // offset sums only their pages.
        for (int i = 0; i < product.sizeSectionLink(); i++) {
            String sectionName = product.getSectionLink(i).getSectionName();

            String sectionFile =
                JobFolderStructure.getSectionXmlPath(jobName, product.getProductName(), sectionName).replace('/',
                                                                                                             File.separatorChar);
            File sectionFileObject = new File(jobFolder, sectionFile);
            String currentSectionPath = sectionFileObject.getAbsolutePath();
            // 1．ロック処理
            requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                          "SharingLock", new String[] { currentSectionPath }, null, null, null, null,
                                          null, null);

            responseData = GKServlet.doActionDirect(requestData);
            if (!"Succeed".equals(responseData.getM_Status())) {
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to lock : " + currentSectionPath, method, CLASS_NAME));
                return targetSect;
            }
            // The temporary copy path is taken from the response, while the section itself is read
            // from its own path.
            String currentSectionPathTmpPath = responseData.getM_TmpPath()[0];

            // 2．Section読込
            SectionProperty currentSection = readSectionXML(currentSectionPath);

            // 3．アンロック処理
            requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                          "Unlock", new String[] { currentSectionPath }, null, null, null, null, null,
                                          null);

            responseData = GKServlet.doActionDirect(requestData);

            // A failed read returns the current result, which is null at this point.
            if (null == currentSection) {
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to read : " + currentSectionPath, method, CLASS_NAME));
                return targetSect;
            }
            // Once the target is reached isTarget stays true for every later section.
            if (targetSection.getSectionName().equals(sectionName)) {
                isTarget = true;
            }
            if (isTarget) {
                // 割付開始ページがこのSection内にかかるか判定
                if ((pageRange[0] != null) && !("".equals(pageRange[0]))) {
                    Integer tempInt = Integer.parseInt(pageRange[0]);
                    // The start falls in this section when start minus pages already passed does
                    // not exceed its page count. E.g. target A of 8 pages, then B of 12, range "10
                    // 15": A gives 10-0-8=2, so offset becomes 8; B gives 10-8-12, not positive,
                    // so the range becomes "2 7" and B is returned.
                    if (tempInt.intValue() - offset - currentSection.getNPages() <= 0) {
                        sectionPageRangeBegin = new Integer(tempInt.intValue() - offset).toString();
                        if ((pageRange[1] != null) && !("".equals(pageRange[1])) &&
                            !(RANGE_NOT_SPECIFIED.equals(pageRange[1]))) {
                            Integer tempEnd = Integer.parseInt(pageRange[1]);
                            sectionPageRangeEnd = new Integer(tempEnd.intValue() - offset).toString();
                        }
                        // The options get the relative range and the found section's number, in
                        // place.
                        options.setTargetPageRange(sectionPageRangeBegin + " " + sectionPageRangeEnd);
                        options.setTargetSectionNumber(currentSection.getSectionNumber());
                        return currentSection;
                    }
                }
                // Pages of a section that does not contain the start are added to the offset
                // before moving on.
                offset += currentSection.getNPages();
            }

        } // Section番号ループ

        // Null when no section from the target on contains the start.
        return targetSect;
    }

    /**
     * <p>
     * 製品配下のSectionをSection番号別に整理したマップを作成する。
     * </p>
     * 
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param productName 製品フォルダ名
     * @return Section別に整理したマップ
     */
    private static Map<Integer, SectionProperty> createSectionMap(File jobFolder, String jobName, String productName) {
        // Maps section number to section for every readable linked section of the product; a later
        // section with the same number replaces an earlier one.
        Map<Integer, SectionProperty> retMap = new HashMap<Integer, SectionProperty>();

        ProductProperty rootProduct = readProductXML(jobFolder, jobName, productName);
        XMLManagerForSection sectionXMLManager = new XMLManagerForSection();

        // A product that cannot be read gives zero links and therefore an empty map.
        int sectionNum = (null == rootProduct) ? 0 : rootProduct.sizeSectionLink();

        for (int i = 0; i < sectionNum; ++i) {

            SectionProperty section = readSectionXML(sectionXMLManager, jobFolder, jobName, productName,
                                                     rootProduct.getSectionLink(i).getSectionName());
            if (null != section) {
                retMap.put(new Integer(section.getSectionNumber()), section);
            }

        }
        return retMap;
    }

    /**
     * <p>
     * 対象ページを参照するCombinedSectionのSurfaceListを更新する。
     * </p>
     * 
     * @param sectionNumber Sectionの番号
     * @param pageOrderSet 対象PageOrderのセット
     * @param sectionMap 全Sectionの情報
     */
    private static void updateCombinedSection(Integer sectionNumber, Set<Integer> pageOrderSet,
                                              Map<Integer, SectionProperty> sectionMap) {
        // 対象CombinedSectionPropertyのセットを取得

        Set<SectionProperty> sectionPropertySet =
            searchCombinedSectionProperty(sectionNumber, pageOrderSet, new HashSet<SectionProperty>(sectionMap.values()));
        // Each combined section that references one of the given pages of the given section has
        // its surface list statuses recomputed.
        for (SectionProperty section : sectionPropertySet) {
            updateCombinedSurfaceList(section, sectionMap);
        }

    }

    /**
     * <p>
     * 指定Sectionの指定ページを参照するCombinedSectionPropertyを検索する。
     * </p>
     * 
     * @param sectionNumber Sectionの番号
     * @param pageOrderSet 左右ページ含むPageOrderのセット
     * @param sectionPropertySet 検索対象のSection群
     * @return 変更対象となるCombinedSectionPropertyのセット
     */
    private static Set<SectionProperty> searchCombinedSectionProperty(Integer sectionNumber,
                                                                      Set<Integer> pageOrderSet,
                                                                      Set<SectionProperty> sectionPropertySet) {
        Set<SectionProperty> targetCombinedSectionPropertySet = new HashSet<SectionProperty>();

        // 対象CombinedSectionPropertyのセットを取得
        for (SectionProperty sectionProperty : sectionPropertySet) {

            // Only sections with imposition type "CombineSection" are examined.
            if (!"CombineSection".equals(sectionProperty.getImpositionType())) {
                continue;
            }
            SectionPageSetting setting = sectionProperty.getSectionPageSetting();
            int pageCount = setting.sizeSectionPage();
            for (int i = 0; i < pageCount; ++i) {
                SectionPage sectionPage = setting.getSectionPage(i);
                // A page of type "SectionRef" matches when both reference values are present, the
                // section number is equal and the referenced page order is in the set; one match
                // is enough to add the section.
                if ("SectionRef".equals(sectionPage.getAssignType())) {
                    Integer refSetionNumber = sectionPage.getRefSectionNumber();
                    Integer refPageOrder = sectionPage.getRefPageOrder();
                    if (null != refSetionNumber && null != refPageOrder
                        && sectionNumber.equals(refSetionNumber) && pageOrderSet.contains(refPageOrder)) {
                        // 対象SectionのPageOrderを参照している場合にセットに格納
                        targetCombinedSectionPropertySet.add(sectionProperty);
                        break;
                    }
                }
            }
        }

        return targetCombinedSectionPropertySet;
    }

    /**
     * <p>
     * CombinedSectionのSurfaceListの割付状況を更新する。
     * </p>
     * 
     * @param combinedSection 対象CombinedSection
     * @param sectionMap 全Sectionの情報
     */
    private static void updateCombinedSurfaceList(SectionProperty combinedSection,
                                                  Map<Integer, SectionProperty> sectionMap) {

        // 対象となるSectionのPropertyを取得
        String method = "updateCombinedSurfaceList(SectionProperty,Map<Integer,SectionProperty>)";
        String key = null;
        ResponseData responseData;
        RequestData requestData;

        // The combined section's surfacelist.xml sits in its section folder; it is locked, edited
        // on the temporary copy, and either updated or unlocked.
        SurfaceList surfaceList = null;

        // SurfaceListのパスを生成
        String targetSurfaceListXMLPath = getSurfaceListXMLPath(combinedSection.getPath());
        // 1．ロック処理
        requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                      "Lock", new String[] { targetSurfaceListXMLPath }, null, null, null, null,
                                      null, null);
        // A refused lock ends the method without reading anything.
        responseData = GKServlet.doActionDirect(requestData);
        if (!"Succeed".equals(responseData.getM_Status())) {
            LoggerHolder.getLogger().error(
                new LogMessage("failed to lock : " + targetSurfaceListXMLPath, method, CLASS_NAME));
            return;
        }
        // As with the other lock calls, the first temporary path is the copy to edit.
        String surfaceListXMLTmpPath = responseData.getM_TmpPath()[0];

        surfaceList = readSurfaceListXML(surfaceListXMLTmpPath);
        // A surface list that cannot be read is unlocked below without changes.
        if (null != surfaceList) {

            // SurfaceList内の各行で下記処理を行う
            int sizei = surfaceList.sizeSurfaceEntry();
            for (int i = 0; i < sizei; ++i) {
                SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(i);

                // 3-1．Statusを取得
                String status = surfaceEntry.getAssignStatus();

                // 3-2 -> 3
                if ("Full".equals(status)) {
                    // Entries already "Full" are left as they are; only other statuses are
                    // recomputed.
                    continue;
                }

                // 4．行のエントリからページ順序を取得 String→Integer
                String pages = surfaceEntry.getPages();
                // Unreadable page strings are logged as a warning and the entry is skipped.
                Integer[] orderArray = getPageNumberArray(pages);
                if (null == orderArray) {
                    LoggerHolder.getLogger().warning(
                        new LogMessage("illegal pages : " + pages, method, CLASS_NAME));
                    continue;
                }
                // PageOrder判定
                String surfaceAssignStatus = getSurfaceAssignStatus(orderArray, combinedSection, sectionMap);
                // The status is set only when the computed value differs from the stored one.
                if (!surfaceAssignStatus.equals(status)) {
                    surfaceEntry.setAssignStatus(surfaceAssignStatus);
                }
                // 5 -> 次の行
            }
            // Only a list the model reports as changed is written and pushed with Update and
            // Overwrite; an unchanged list is unlocked instead.
            if (surfaceList.IsUpdate()) {
                // 6．surfaceListXMLの更新
                writeSurfaceListXML(surfaceList);
                // 7 更新のあったSurfaceListの反映
                RequestData requestData2 = null;
                requestData2 = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                               "Update", new String[] { surfaceListXMLTmpPath },
                                               new String[] { "Overwrite" }, null, null, null, null, null);

                responseData = GKServlet.doActionDirect(requestData2);

                if (!"Succeed".equals(responseData.getM_Status())) {
                    // 更新失敗時はUnLockする
                    LoggerHolder.getLogger().warning(
                        new LogMessage("failed to update : " + surfaceListXMLTmpPath, method, CLASS_NAME));

                    // A refused update is logged as a warning, and setting the list to null routes
                    // it to the unlock below.
                    surfaceList = null;
                }
            } else {
                // 更新がない場合はnullにしてUnLockする
                surfaceList = null;
            }
        }
        // Null here means unreadable, unchanged or refused; after a successful update no Unlock is
        // sent from this method.
        if (null == surfaceList) {
            requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                          "Unlock", new String[] { targetSurfaceListXMLPath }, null, null, null, null,
                                          null, null);
            responseData = GKServlet.doActionDirect(requestData);
            // A refused unlock is only logged.
            if (!"Succeed".equals(responseData.getM_Status())) {
                LoggerHolder.getLogger().warning(
                    new LogMessage("failed to unlock : " + targetSurfaceListXMLPath, method, CLASS_NAME));
                return;
            }
        }
    }

    /**
     * <p>
     * エントリ単位の指定ページ順序の割付状況を取得する
     * </p>
     * 
     * @param pagesByOrder 指定エントリのページ順序群
     * @param combinedSection 検索対象のSection
     * @param sectionMap 全Sectionの情報
     * @return エントリ単位の全体のPageAssign状況
     */
    private static String getSurfaceAssignStatus(
        Integer[] pagesByOrder, SectionProperty combinedSection,
        Map<Integer, SectionProperty> sectionMap) {
        // Both flags start true: every referenced page assigned keeps isAllShipment, every one
        // unassigned keeps isAllBackOrder.
        boolean isAllShipment = true;
        boolean isAllBackOrder = true;

        SectionPageSetting setting = combinedSection.getSectionPageSetting();
        int pageCount =setting.sizeSectionPage();
        
        // Each entry page order is matched against the combined section's pages; an order with no
        // matching page changes neither flag.
        for (Integer pageNumber : pagesByOrder) {
            // 対象ページ番号のPageOrderを持つSectionPageを検索
            for (int i = 0; i < pageCount; ++i) {
                SectionPage sectionPage = setting.getSectionPage(i);
                if (pageNumber.intValue() != sectionPage.getOrder()) {
                    continue;
                }
                boolean isFound =
                    isAssigned(sectionPage.getRefSectionNumber(), sectionPage.getRefPageOrder(), sectionMap);
                // Found assigned clears isAllBackOrder; not found clears isAllShipment.
                if (isFound) {
                    isAllBackOrder = false;
                } else if (!isFound) {
                    isAllShipment = false;
                }
                break;
            }
            // Once both flags are false the answer can only be "Partial", so the scan stops early.
            if (!isAllShipment && !isAllBackOrder) {
                break;
            }
        }
        String surfaceAssignStatus = null;
        // isAllShipment is tested first, so an entry whose orders match no page, leaving both
        // flags true, becomes "Full". E.g. refs assigned and unassigned give "Partial"; two
        // unassigned give "None".
        if (isAllShipment) {
            surfaceAssignStatus = "Full";
        } else if (isAllBackOrder) {
            surfaceAssignStatus = "None";
        } else {
            surfaceAssignStatus = "Partial";
        }

        return surfaceAssignStatus;
    }

    /**
     * <p>
     * 指定のセクション番号とページ順序のSectionPageに
     * 割付済みのページがあるかを判定する
     * </p>
     * 
     * @param sectionNumber 検索対象section番号
     * @param pageNumber 検索対象ページ番号
     * @param sectionMap 全Sectionの情報
     * @return 指定情報を保有するAssignedPageが存在する場合<code>true</code>、それ以外は<code>false</code>
     */
    private static boolean isAssigned(int sectionNumber, int pageNumber, Map<Integer, SectionProperty> sectionMap) {
        // Looks up the referenced section by number; a missing section or an order not found gives
        // false.
        boolean isAssigned = false;
        SectionProperty sectionProperty = sectionMap.get(new Integer(sectionNumber));
        if (null != sectionProperty) {
            SectionPageSetting setting = sectionProperty.getSectionPageSetting();
            int pageCount = setting.sizeSectionPage();
            for (int i = 0; i < pageCount; ++i) {
                SectionPage page = setting.getSectionPage(i);
                if (pageNumber == page.getOrder()) {
                    // Only the first page with that order is judged; it counts as assigned when it
                    // holds at least one assigned page.
                    isAssigned = (0 < page.sizeAssignedPage());
                    break;
                }
            }
        }
        return isAssigned;
    }

    /**
     * <p>
     * 指定の書類コンテントで割り付けられたAssignedPageの配列を返す
     * </p>
     * 
     * @param contentName 対象ドキュメント名
     * @param sectionPageSet 検索対象Setion群に含まれるSectionPage群
     * @return 指定コンテントが割り付けられたSectionPage群を構成する
     *         AssignedPage配列【AssignedPageは1つのSectionPageに対し、複数PageNumberを持つ場合があるので複数】
     */
    private static AssignedPage[] getAssignedPageByContentName(String contentName, Set<SectionPage> sectionPageSet) {
        // Collects, in set iteration order, every non-blank assigned page whose document name is
        // the content name; one section page may contribute several.
        List<AssignedPage> assignedPageList = new ArrayList<AssignedPage>();
        for (SectionPage page : sectionPageSet) {
            int pageCount = page.sizeAssignedPage();
            for (int i = 0; i < pageCount; ++i) {
                AssignedPage assignedPage = page.getAssignedPage(i);
                // 白紙ページは比較対象外とする
                if (assignedPage.getIsBlankPage()) {
                    continue;
                }
                if (contentName.equals(assignedPage.getDocumentName())) {
                    assignedPageList.add(assignedPage);
                }
            }
        }
        // An empty array, never null, when nothing matches.
        return assignedPageList.toArray(new AssignedPage[0]);
    }

    /**
     * <p>
     * 指定のAssignedPage配列に含まれる異なるPageNumberの数を返す
     * </p>
     * 
     * @param assignedPageArray 対象AssignedPage配列
     * @return 対象のPageNumberの数
     */
    private static int getContentPageNumberCount(AssignedPage[] assignedPageArray) {
        // Counts distinct page numbers; e.g. assigned pages numbered 3, 3 and 4 count as 2.
        Set<Integer> pageNumberSet = new HashSet<Integer>();
        for (AssignedPage assignedPage : assignedPageArray) {
            Integer pageNumber = new Integer(assignedPage.getPageNumber());
            if (!pageNumberSet.contains(pageNumber)) {
                pageNumberSet.add(pageNumber);
            }
        }
        return pageNumberSet.size();
    }

    /**
     * 各種XMLのステータス状態の変更と配下のJob/Section/SurfaceListの情報リセット
     **/
    private static void xmlInitialization(SectionProperty section) {
        // Resets a section, its surface list and the job's progress to the waiting state; the
        // three files are locked in the order section, surface list, job, and each lock and each
        // read is retried once after 100 ms.
        String method = "xmlInitialization(SectionProperty)";
        String key = null;
        ResponseData responseData = null;

        // sectionファイルを読み込む
        String sectionPath = new File(section.getPath(), "section.xml").getAbsolutePath();
        // The surface list is looked for in the same folder as section.xml.
        String surfaceListPath = getSurfaceListXMLPath((new File(sectionPath)).getParent());
        // The job name is derived from the section.xml path, and job.xml is located under the job
        // folder built from it.
        String jobName = getJobNameForSectionXML(sectionPath);
        String jobFolderPath = (getJobFolder(jobName)).getPath();
        String jobXMLPath = (new File(jobFolderPath + File.separator + JobFolderStructure.getJobXmlPath(jobName))).getPath();

        String sectionTmpPath = "";
        String surfaceListTmpPath = "";
        String jobTmpPath = "";
        // Any failure after this point throws a bare Exception caught at the end, which unlocks
        // every file whose temporary path was obtained.
        try {

            // 1．ロック処理
            responseData = lock(sectionPath, true);
            // 失敗時は100ms待って1回だけリトライ
            if (null == responseData) {
                // One retry after 100 ms; a second failure aborts the reset.
                Thread.sleep(100);
                responseData = lock(sectionPath, true);
                if (null == responseData) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to lock :" + sectionPath, method, CLASS_NAME));
                    throw new Exception();
                }
            }
            // The temporary path is recorded right after locking, so from here on the catch block
            // unlocks the section if anything later fails.
            sectionTmpPath = responseData.getM_TmpPath()[0];

            // 2．sectionファイルを読み込む
            SectionProperty sectionProp = readSectionXML(sectionTmpPath);
            // 失敗時100ms待ってリトライ
            if (null == sectionProp) {
                // The section copy has already had readDataObject's own retries; one more attempt
                // follows after 100 ms.
                Thread.sleep(100);
                sectionProp = readSectionXML(sectionTmpPath);
                if (null == sectionProp) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to read : " + sectionPath, method, CLASS_NAME));
                    throw new Exception();
                }
            }

            // 3．surfacelist.xmlを読み込む(更新の為、SurfaceListをLock)
            responseData = lock(surfaceListPath, true);

            // 失敗時は100ms待って1回だけリトライ
            if (null == responseData) {
                Thread.sleep(100);
                responseData = lock(surfaceListPath, true);
                if (null == responseData) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to lock :" + surfaceListPath, method, CLASS_NAME));
                    throw new Exception();
                }
            }
            // Recording the surface list's temporary path marks it for unlocking on failure, as
            // for the section.
            surfaceListTmpPath = responseData.getM_TmpPath()[0];

            SurfaceList surfaceList = readSurfaceListXML(surfaceListTmpPath);
            if (null == surfaceList) {
                Thread.sleep(100);
                surfaceList = readSurfaceListXML(surfaceListTmpPath);
                if (null == surfaceList) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to read" + surfaceListPath, method, CLASS_NAME));
                    throw new Exception();
                }
            }

            // 4．job.xmlを読み込む(更新の為、jobXMLをLock)
            responseData = lock(jobXMLPath, true);
            // 失敗時は100ms待って1回だけリトライ
            if (null == responseData) {
                Thread.sleep(100);
                responseData = lock(jobXMLPath, true);
                if (null == responseData) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to lock :" + jobXMLPath, method, CLASS_NAME));
                    throw new Exception();
                }
            }
            // job.xml is the last lock; all three files are held before anything is written.
            jobTmpPath = responseData.getM_TmpPath()[0];

            JobProperty jobProp = readJobXML(jobTmpPath);
            if (null == jobProp) {
                Thread.sleep(100);
                jobProp = readJobXML(jobTmpPath);
                if (null == jobProp) {
                    LoggerHolder.getLogger().error(
                        new LogMessage("failed to read" + jobXMLPath, method, CLASS_NAME));
                    throw new Exception();
                }
            }

            // 5．section.xml初期化
            Progress progress = sectionProp.getProgress();
            // Section Progressを初期化
            progress.setPagePreparation("Waiting");
            progress.setPageProofing("Waiting");
            progress.setImpositionProofing("Waiting");
            progress.setPlateMaking("Waiting");
            progress.setDigitalPrinting("Waiting");

            // With the progress stages set to "Waiting" just above, every section page now loses
            // its assigned pages.
            int pageNumberSize = sectionProp.getSectionPageSetting().sizeSectionPage();

            for (int p = 0; p < pageNumberSize; p++) {
                sectionProp.getSectionPageSetting().getSectionPage(p)
                    .clearAssignedPage();

            }
            // The section is written before the surface list and the job are changed; all three
            // are pushed with Update only after every write.
            writeSectionXML(sectionProp);

            // surfacelist初期化
            int surfaceEntrySize = surfaceList.sizeSurfaceEntry();

            // 9 各エントリを初期化
            for (int s = 0; s < surfaceEntrySize; s++) {
                // Every entry goes back to a not-assigned state: status "None", counters and
                // output flags cleared, approval "None", latest output files cleared.
                SurfaceEntry surf = surfaceList.getSurfaceEntry(s);
                surf.setAssignStatus("None");
                surf.setJustFullAssigned(false);
                surf.setFullAssignedCount(0);
                surf.setIsWaiting(false);
                surf.setApprove("None");
                surf.setImpositionProofing(false);
                surf.setPlateMaking(false);
                surf.setDigitalPrinting(false);
                surf.setJustOutputFinished(false);
                surf.clearLatestOutputFile();

                KeepSurfaceOrderControl keepSurfOrderControl = surf.getKeepSurfaceOrderControl();
                // Entries that have an order control get both of its statuses set to "Waiting".
                if (keepSurfOrderControl != null) {
                    keepSurfOrderControl.setFinalOutputStatus("Waiting");
                    keepSurfOrderControl.setImposedProofStatus("Waiting");
                    surf.setKeepSurfaceOrderControl(keepSurfOrderControl);
                }
                surf.setIsFixed(false);
                surf.setStatus("");
                surf.setOutputFinished(false);

            }
            // SurfaceListを保存
            writeSurfaceListXML(surfaceList);

            // job.xml初期化
            // 10 ステータスの再設定
            jp.co.pelvalix.equios.job.body.model.impl.xml.job.Progress jobProgress = jobProp.getProgress();
            // Job progress is copied from the section progress just reset, so all five stages
            // become "Waiting".
            jobProgress.setPagePreparation(progress.getPagePreparation());
            jobProgress.setPageProofing(progress.getPageProofing());
            jobProgress.setImpositionProofing(progress.getImpositionProofing());
            jobProgress.setPlateMaking(progress.getPlateMaking());
            jobProgress.setDigitalPrinting(progress.getDigitalPrinting());
            String finalOutputStatus = "";
            // Final output is "Waiting" only when plate making and digital printing both are,
            // "Completed" when both are completed, otherwise "InProgress"; after the reset above
            // it is always "Waiting".
            if (jobProgress.getPlateMaking().equals("Waiting") && jobProgress.getDigitalPrinting().equals("Waiting")) {
                finalOutputStatus = "Waiting";
            } else if (jobProgress.getPlateMaking().equals("Completed") &&
                jobProgress.getDigitalPrinting().equals("Completed")) {
                finalOutputStatus = "Completed";
            } else {
                finalOutputStatus = "InProgress";
            }
            jobProgress.setFinalOutput(finalOutputStatus);

            // A set force-changed flag is cleared.
            if (jobProgress.getForceChanged()) {
                jobProgress.setForceChanged(false);
            }

            // 11 更新したJobPropertyを保存
            writeJobXML(jobProp);

            // 12 更新したXMLをUpdate（失敗時はアンロック）
            if (!update(sectionTmpPath)) {
                // Each file is updated separately; a refused update unlocks only that file and the
                // others still proceed.
                lock(sectionPath, false);
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to update : " + sectionPath, method, CLASS_NAME));
            }

            if (!update(surfaceListTmpPath)) {
                lock(surfaceListPath, false);
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to update : " + surfaceListPath, method, CLASS_NAME));
            }

            if (!update(jobTmpPath)) {
                lock(jobXMLPath, false);
                LoggerHolder.getLogger().error(
                    new LogMessage("failed to update : " + jobXMLPath, method, CLASS_NAME));
            }
        } catch (Exception e) {
            // Only files whose lock succeeded have a non-empty temporary path, so a file whose
            // lock failed is not unlocked.
            if (sectionTmpPath != null && !sectionTmpPath.equals("")) {
                lock(sectionPath, false);
            }
            if (surfaceListTmpPath != null && !surfaceListTmpPath.equals("")) {
                lock(surfaceListPath, false);
            }
            if (jobTmpPath != null && !jobTmpPath.equals("")) {
                lock(jobXMLPath, false);
            }
        }

    }

    /**
     * section.xmlのパスからジョブ名を取得する
     **/
    private static String getJobNameForSectionXML(String path) {
        // Returns the name of the third ancestor folder of the given file; e.g.
        // ".../JobA/P.db/S.db/section.xml" gives "JobA".
        File sectionFile = new File(path);
        File productFile = sectionFile.getParentFile();
        File sectionListFile = productFile.getParentFile();
        File JobFile = sectionListFile.getParentFile();
        return JobFile.getName();
    }

    /**
     * job.xmlを書き込む
     **/
    private static void writeJobXML(JobProperty jobProp) {
        // job.xml is written inside the job model's path folder.
        writeDataObject(new XMLManagerForJob(), jobProp, new File(jobProp.getPath(), "job.xml"));
    }

    /**
     * 対象モデルのロック・アンロックを行う
     * 
     * @param targetURL アクション対象モデルのURL
     * @param flg lockならtrue、unlockならfalse
     * @return 成功した場合はレスポンス、失敗した場合は<code>null</code>
     **/
    private static ResponseData lock(String targetURL, boolean flg) {

        String method = "lock(String, boolean)";
        ResponseData responseData = null;
        RequestData requestData;
        String msg = "";
        // true sends "Lock" and false "Unlock"; one method serves both.
        if (flg) {
            msg = "Lock";
        } else {
            msg = "Unlock";
        }

        // 1．ロック処理
        requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                      msg, new String[] { targetURL }, null, null, null, null, null, null);
        responseData = GKServlet.doActionDirect(requestData);
        // Any status other than "Succeed" gives null; callers that unlock ignore the return value.
        if (!"Succeed".equals(responseData.getM_Status())) {
            LoggerHolder.getLogger().error(
                new LogMessage("failed to lock :" + targetURL + " LockType : " + msg,
                               method, CLASS_NAME));
            return null;
        }
        return responseData;
    }

    /**
     * 対象モデルの上書き更新を行う
     **/
    private static boolean update(String targetURL) {

        // Sends Update with "Overwrite" for a temporary copy path.
        ResponseData responseData = null;
        RequestData requestData = null;
        requestData = new RequestData(CLASS_NAME, FlcConfigMap.getIPAdress(),
                                      "Update", new String[] { targetURL }, new String[] { "Overwrite" }, null, null,
                                      null, null, null);

        responseData = GKServlet.doActionDirect(requestData);
        // True only when the status is "Succeed".
        return "Succeed".equals(responseData.getM_Status());
    }

    /**
     * job.xmlを読み込む
     **/
    private static JobProperty readJobXML(String targetURL) {

        XMLManagerForJob xmlManagerForJob = new XMLManagerForJob();
        // The path's '/' characters are converted to the platform separator before reading.
        File xmlFile = new File(targetURL.replace('/', File.separatorChar));
        return (JobProperty) readDataObject(xmlManagerForJob, xmlFile);
    }

    /**
     * ページ割付情報の作成と割付処理を実行する
     * 
     * @return 割付対象となったSurfaceListのURLリスト。割付情報が無い場合は<code>null</code>
     */
    private static List<String> invokePageAssignResponse(
        String urlPath, ProductProperty productProperty,
        DocPages docPages, AutoAssignOpt page4SectionOpt, String DocumentName) {
        // Runs the two local assignment tasks one after the other on this thread: the info task
        // computes assign tables, tables touching proof-OK pages are emptied, and the proc task
        // applies the rest.
        GatekeeperSeverAccessor serverAccessor = new GatekeeperSeverAccessor();
        List argumentList = null;
        String url = "http://" + FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/";
        String senderID = CLASS_NAME;
        String senderUnitName = FlcConfigMap.getIPAdress();
        // urlPath holds the job name here; the job root name may be null when the job or its root
        // entry is not found.
        String jobRootName = getJobRootName(urlPath);
        String jobName = urlPath;
        String productName = productProperty.getProductName();
        argumentList = new ArrayList<Object>();
        argumentList.add(url);
        argumentList.add(senderID);
        argumentList.add(senderUnitName);
        argumentList.add(jobRootName);
        argumentList.add(jobName);
        argumentList.add(productName);
        // The condition is built from options already rewritten to a two-number "start end" range.
        AssignCondition assignCondition = getAssignCondition(page4SectionOpt, docPages, DocumentName);
        // The condition carries the product's root section name.
        assignCondition.setSectionName(productProperty.getRootSectionName());
        argumentList.add(assignCondition);
        // ローカル用のページ割付データ
        argumentList.add(new LocalPageAssignData());

        // The info task gets the accessor and the argument list, in which the condition and a
        // fresh LocalPageAssignData follow URL, sender, job root, job and product names.
        LocalPageAssignInfoResponse pageAssignInfoTask = new LocalPageAssignInfoResponse();
        pageAssignInfoTask.setGatekeeper(serverAccessor);
        pageAssignInfoTask.setArgumentList(argumentList);
        // run() is called directly, so the task has finished before its results are read.
        pageAssignInfoTask.run();
        List<PageAssignTable> responsePageAssignTableList = null;
        responsePageAssignTableList = pageAssignInfoTask.getPageAssignTableList();
        // 割付情報が無い場合は終了
        if (0 == responsePageAssignTableList.size()) {
            return null;
        }
        
        // The page order list is read once for all tables; if it cannot be read, no proof check
        // matches and every table is kept.
        PageOrderList pageOrderList = readPageOrderListXML(getJobFolder(jobName), jobName);
        int pageOrderNumber = (null == pageOrderList) ? 0 : pageOrderList.sizePageOrder();

        // ProofOKのページを含むテーブルは、再面付けしない。
        for(int tableIndex = 0, tableSize = responsePageAssignTableList.size(); tableIndex < tableSize; ++tableIndex) {
            // Each table is sorted by page number, and its records are matched to page orders by
            // order number.
            PageAssignTable table = responsePageAssignTableList.get(tableIndex).sortByPageNo();
            for (Iterator<AssignRecord> tableIterator = table.iterator(); tableIterator.hasNext();) {
                AssignRecord record = tableIterator.next();
                int currentPageNo = record.getPageNo();
                // 対応AssignedInfoの取得
                AssignedInfo assignedInfo = null;
                for(int i = 0; i < pageOrderNumber; ++i) {
                    PageOrder order = pageOrderList.getPageOrder(i);
                    if(currentPageNo == Integer.parseInt(order.getOrderNumber())) {
                        assignedInfo = order.getAssignedInfo();
                        break;
                    }
                }
                // A record whose page order is proof "OK" empties the table returned by
                // sortByPageNo, and the scan moves on to the next table; the whole table is
                // skipped, not just that page.
                if ((null != assignedInfo) && "OK".equals(assignedInfo.getPageProofChecking())) {
                    LoggerHolder.getLogger().notice(
                        new LogMessage("found ProofOK", "invokePageAssignResponse", CLASS_NAME));
                    // 対象のテーブルは再面付けさせない為にテーブル内をクリア
                    table.clearAssignRecord();
                    break;
                }
            }
        }
        // 次に起動するTaskの引数を作成 
        List argList = new ArrayList<Object>();
        // Arguments for the proc task, in order: URL, sender ID, sender unit, job root name, job
        // name, product name, the assign tables, the three URL values from the info task, the
        // section map, two fixed strings and the condition.
        argList.add(url);
        argList.add(senderID);
        argList.add(senderUnitName);
        argList.add(jobRootName);
        argList.add(jobName);
        argList.add(productName);
        argList.add(responsePageAssignTableList);
        argList.add(pageAssignInfoTask.getSectionXmlUrlList());
        argList.add(pageAssignInfoTask.getSec0SectionXmlUrl());
        argList.add(pageAssignInfoTask.getDocListXmlUrl());
        // Sections of the product are mapped by section number through JobModelFinderServer,
        // separately from the files read earlier.
        argList.add(getSectionPropertyMap(productProperty));
        argList.add("eqlog.Job.Other.PageAssigne");
        argList.add("AutoPilot");
        argList.add(assignCondition);
        // 割付処理Taskの実行
        LocalPageAssignProcResponse pageAssignProvTask = new LocalPageAssignProcResponse();
        pageAssignProvTask.setGatekeeper(serverAccessor);
        pageAssignProvTask.setArgumentList(argList);
        // The proc task is also run directly and finishes before the method returns.
        pageAssignProvTask.run();

        // The returned URLs come from the info task, so they are returned even when a table was
        // emptied for a proof-OK page.
        return pageAssignInfoTask.getSurfaceListXmlUrlList();

    }

    /**
     * Resolves the job root name in two steps: the job summary with the same job name gives a job
     * root URL, and the job root entry with that URL gives the name. Null when either lookup fails
     * or the finder throws, which is silently ignored.
     */
    private static String getJobRootName(String jobName) {

        String ret = null;
        JobModelFinderServer jobModelFinder = new JobModelFinderServer();
        jobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
        JobList jobList;
        try {
            jobList = jobModelFinder.findJobList();

            JobRootLink jobRootLink;
            String jobRootURL = null;
            for (int i = 0, size = jobList.sizeJobSummary(); i < size; i++) {
                JobSummary jobSummary = jobList.getJobSummary(i);
                if (jobName.equals(jobSummary.getJobName())) {
                    jobRootURL = jobSummary.getJobRoot();
                    break;
                }
            }

            if (null != jobRootURL) {
                jobRootLink = jobModelFinder.findJobRootLink();
                for (int i = 0, size = jobRootLink.sizeJobRootEntry(); i < size; i++) {
                    JobRootEntry jobRootEntry = jobRootLink.getJobRootEntry(i);
                    if (jobRootURL.equals(jobRootEntry.getUrl())) {
                        ret = jobRootEntry.getJobRootName();
                        break;
                    }
                }
            }
        } catch (JobModelFinderException e) {
        }

        return ret;
    }

    /**
     * <p>
     * 割付情報とDocPagesから、AssignConditionを作成する。
     * </p>
     * 
     * @param page4SectionOpt 割付情報
     * @param docPages 対象DocPages
     * @param contentName 文章コンテント名
     * @return 作成したAssignCondition。対象ページが無い場合は<code>null</code>
     */
    private static AssignCondition getAssignCondition(AutoAssignOpt page4SectionOpt, DocPages docPages,
                                                      String contentName) {
        int[] targetPage;

        // PageRange
        String[] pageRange = null;
        String pageRangeStr = page4SectionOpt.getTargetPageRange();
        // The range is split at the first space and both parts parsed; e.g. "21 28" gives 21 and
        // 28. The options must already hold two numbers, as toPageOrderdAssign leaves them.
        pageRange = pageRangeStr.split(" ", 2);
        targetPage = new int[2];
        targetPage[0] = Integer.parseInt(pageRange[0]);
        targetPage[1] = Integer.parseInt(pageRange[1]);

        // Option values are turned into the integer codes AssignCondition takes.
        int basePoint = convertBasePoint(page4SectionOpt.getLayoutOrigin());
        int spreadFlag = convertSpreadFlag(page4SectionOpt.getAutoSpreading());
        int flagAwarePageSpread = convertCoverSpreadFlag(page4SectionOpt.getSpreadCoverPage());
        int spreadBasePoint = convertSpreadBasePoint(page4SectionOpt.getSpreadOrigin());

        // 2．ソート済みのPageProperty列を取得
        PageProperty[] pagePropertyArray = getSortedPagePropertyArray(docPages, page4SectionOpt.getSourcePageOffset());
        // Null when the document has no pages or the source offset is past its end.
        if (null == pagePropertyArray) {
            LoggerHolder.getLogger().error(
                new LogMessage("not exist assined page", "getAssignCondition(AutoAssignOpt,SectionProperty,DocPages)",
                               CLASS_NAME));
            return null;
        }

        int nPages = pagePropertyArray.length;
        // The spread threshold is the fixed 1.4.
        AssignCondition assignCondition =
            new AssignCondition(targetPage[0], targetPage[1], basePoint, spreadFlag, flagAwarePageSpread,
                                spreadBasePoint,
                                SPREADING_THRESHOLD);
        // Auto scaling maps to SizeAdjustMode.Auto, anything else to None.
        assignCondition.setManualScalingMode((page4SectionOpt.isAutoScaling()) ? PageAssignUtil.SizeAdjustMode.Auto
            : PageAssignUtil.SizeAdjustMode.None);
        // Each remaining page, in sorted order, is added with its page number, content name, size
        // and custom rotation; e.g. offset 3 on a 10-page document adds the eight pages from the
        // third sorted position on.
        for (int pageIndex = 0; pageIndex < nPages; ++pageIndex) {
            PageProperty pageProperty = pagePropertyArray[pageIndex];
            XYPair pageSizeXY = pageProperty.getPageSize();
            int pageNumber = Integer.parseInt(pagePropertyArray[pageIndex].getPageNumber());
            int customRotate = pagePropertyArray[pageIndex].getCustomRotate();

            assignCondition.addInputFile(pageNumber, contentName, pageSizeXY.getXpoint(), pageSizeXY.getYpoint(),
                                         customRotate);
        }

        return assignCondition;
    }

    /**
     * Maps section number to section for each link, found through JobModelFinderServer; a section
     * the finder cannot provide is printed and left out.
     */
    private static Map<Integer, SectionProperty> getSectionPropertyMap(ProductProperty product) {
        Map<Integer, SectionProperty> retMap = new HashMap<Integer, SectionProperty>();

        JobModelFinderServer jobModelFinder = new JobModelFinderServer();
        jobModelFinder.setServerWorkDir(FlcConfigMap.getWorkDir());
        int sectionLinkNum = product.sizeSectionLink();

        for (int i = 0; i < sectionLinkNum; ++i) {
            SectionProperty section = null;
            SectionLink link = product.getSectionLink(i);
            try {
                section = jobModelFinder.findSectionProperty(product, link.getSectionName());
                retMap.put(new Integer(section.getSectionNumber()), section);
            } catch (JobModelFinderException e) {
                e.printStackTrace();
            }
        }
        return retMap;
    }

    /**
     * 対象となるセクションに含まれる全SurfaceListのURLリストを取得する
     */
    private static List<String> getAllSurfaceListPathInSection(
        File jobFolder, String jobName, String productName, String sectionName) {

        // Builds one surface list path per output workflow reference in the section's autopilot
        // file.
        List<String> retList = new ArrayList<String>();

        AutoPilot4Section ap4Sect = null;
        File file =
            new File(jobFolder,
                     JobFolderStructure.getAutopilot4sectionXmlPath(jobName, productName, sectionName).replace('/',
                                                                                                                File.separatorChar));
        XMLManagerForAutoPilot4Section xmlMng = new XMLManagerForAutoPilot4Section();
        try {
            ap4Sect = (AutoPilot4Section) xmlMng.read(file);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An unreadable autopilot file or a missing reference list yields an empty list, never
        // null.
        if (null == ap4Sect) {
            return retList;
        }

        // Outputワークフローの紐づけが無い場合は空のリストを返す
        OutputWorkFlowRef ref = ap4Sect.getOutputWorkFlowRef();
        if (null == ref) {
            return retList;
        }
        // Each path is the extension surface list path for the reference ID, resolved against the
        // job folder.
        for (int i = 0, size = ref.sizeOutputWorkFlowPartRef(); i < size; ++i) {
            String refID = ref.getOutputWorkFlowPartRef(i).getRefID();
            retList.add(new File(jobFolder,
                                 JobFolderStructure.getExtensionSurfacelistXmlPath(jobName, productName,
                                                                                        sectionName, refID)
                                     .replace('/', File.separatorChar))
                .getPath());

        }
        return retList;
    }

    /**
     * <p>
     * 対象AutoAssignOpt内部の割付情報を、条件付きページ順序による条件付きアサインから、
     * 物理ページ順序による条件付きアサインに変換する。
     * </p>
     * 
     * @param autoAssignOpt 対象AutoAssinOptクラス
     * @param jobFolder ジョブフォルダ
     * @param jobName ジョブ名
     * @param product 対象ProductPropertyクラス
     * @return 変換に成功した場合は<code>true</code>、失敗した場合は<code>false</code>
     */
    private static boolean toPageOrderdAssign(
        AutoAssignOpt autoAssignOpt, File jobFolder,
        String jobName, ProductProperty product) {
        // PageOrderListの取得
        PageOrderList pageOrderList = readPageOrderListXML(jobFolder, jobName);
        // Converts the options' range into absolute page-order numbers in place and refuses it
        // when it covers a proof-OK page or its spread partner.
        if (null == pageOrderList) {
            LoggerHolder.getLogger().error(
                new LogMessage("not found page-order information",
                               "toPageOrderdAssign(AutoAssignOpt,File,String,ProductProperty)", CLASS_NAME));
            return false;
        }
        String targetSectionName = null;
        // SectionNameの取得
        int sectionNumber = autoAssignOpt.getTargetSectionNumber();
        // Section number -1 means no section; otherwise the linked sections are read until one has
        // that number, and its name becomes the target. If none matches, the name stays null.
        if (-1 != sectionNumber)
        // -1以外に指定してある場合、その中から、セクション名をSetする。
        {

            XMLManagerForSection xmlManagerForSection = new XMLManagerForSection();
            SectionProperty section = null;
            for (int i = 0, size = product.sizeSectionLink(); i < size; ++i) {
                section =
                    readSectionXML(xmlManagerForSection, jobFolder, jobName, product.getProductName(), product
                        .getSectionLink(i)
                        .getSectionName());
                if (sectionNumber == section.getSectionNumber()) {
                    targetSectionName = section.getSectionName();
                    break;
                }
            }
        }
        String pageOrderRange = null;
        AssignAppointInformation assignAppointInformation = null;
        // 2．物理ページ順序の開始・終了のSet AssingClassification分岐
        String classification = autoAssignOpt.getAssignClassification();
        // For "Section", the range is 1-based as elsewhere: an empty start is 1, and a missing,
        // empty or "-1" end is 10000.
        if ("Section".equals(classification)) {
            String targetPageRange = autoAssignOpt.getTargetPageRange();
            if (null == targetPageRange) {
                targetPageRange = "";
            }
            String[] pageRangeArray = targetPageRange.split(" ", 2);
            int pageOrderStart =
                ("".equals(pageRangeArray[0])) ? Integer.parseInt(RANGE_MIN) :
                    Integer.parseInt(pageRangeArray[0]);
            int pageOrderEnd =
                (2 > pageRangeArray.length || "".equals(pageRangeArray[1]) || RANGE_NOT_SPECIFIED
                    .equals(pageRangeArray[1])) ?
                    Integer.parseInt(RANGE_MAX) :
                    Integer.parseInt(pageRangeArray[1]);
            // 1．セクション名に対するPageOrderListでの位置・ページ数を取得

            if (null == targetSectionName) {
                // Without a section name the numbers are taken as page-order numbers directly;
                // with one they are positions inside that section.
                assignAppointInformation =
                    AssignAppointCreator.createAssignAppointForPageOrderNumber(pageOrderList, pageOrderStart,
                                                                               pageOrderEnd);
            } else {
                assignAppointInformation =
                    AssignAppointCreator.createAssignAppointForSectionName(pageOrderList, targetSectionName,
                                                                           pageOrderStart, pageOrderEnd);
            }

        } else if ("Nomble".equals(classification)) {
            // For "Nomble" the target value and assign length decide, limited to the named section
            // if there is one.
            assignAppointInformation =
                AssignAppointCreator.createAssignAppointForNomble(
                    pageOrderList, autoAssignOpt.getTargetNomble(),
                    autoAssignOpt.getNombleAssignLength(), targetSectionName);
        }
        // Any other classification leaves the information null, which counts as a failed
        // conversion.
        if (assignAppointInformation == null) {
            LoggerHolder.getLogger().error(
                new LogMessage("failed to create AssignAppointInformation",
                               "toPageOrderdAssign(AutoAssignOpt,File,String,ProductProperty)", CLASS_NAME));
            return false;
        }
        // E.g. order number 21 and 8 pages give "21 28"; the section number becomes -1, marking
        // the range as absolute.
        int start = assignAppointInformation.getOrderNumber();
        int end = start + assignAppointInformation.getAssignPageNumber() - 1;
        autoAssignOpt.setTargetPageRange(start + " " + end);
        autoAssignOpt.setTargetSectionNumber(-1);
        // OK紙チェック
        for (int i = 0, size = pageOrderList.sizePageOrder(); i < size; ++i) {
            PageOrder pageOrder = pageOrderList.getPageOrder(i);
            int orderNumber = Integer.parseInt(pageOrder.getOrderNumber());
            // Every page order inside the range is checked together with its spread partners; one
            // proof-OK hit rejects the whole range.
            if ((start <= orderNumber && end >= orderNumber)) {
                // PageProofChecking == Okなページが含まれていたら処理しない
                if (null != pageOrder.getAssignedInfo() && isProofOKPage(pageOrderList, i)) {
                    return false;
                }
            }
        }

        // A rejected range has still been written into the options object before the check; the
        // caller then throws.
        return true;
    }

    /**
     * True when the page order at the index is proof "OK" itself, or, for a spread page, when a
     * partner found by isProofOKPageAtOtherPages or isProofOKPageAtOtherCoverPage is. Non-spread
     * pages and partner values other than 1, 2, 3, 11 and 13 give false.
     */
    private static boolean isProofOKPage(PageOrderList pageOrderList, int index) {
        String method = "isProofOKPage";
        AssignedInfo info = pageOrderList.getPageOrder(index).getAssignedInfo();
        if (null == info) {
            return false;
        }
        if ("OK".equals(info.getPageProofChecking())) {
            LoggerHolder.getLogger().error(
                new LogMessage("found OK page", method, CLASS_NAME));
            return true;
        }
        if (Boolean.TRUE.equals(info.getIsSpreaded()) && null != info.getOtherSpreadedPage()) {
            int otherSide = info.getOtherSpreadedPage().intValue();
            if (1 == otherSide || 2 == otherSide || 3 == otherSide) {
                return isProofOKPageAtOtherPages(pageOrderList, index, otherSide);
            } else if (11 == otherSide || 13 == otherSide) {
                // Values 11 and 13 are passed on as 1 and 3 to the cover search.
                return isProofOKPageAtOtherCoverPage(pageOrderList, index, otherSide - 10);
            } else {
                // 異なる見開き構造
                LoggerHolder.getLogger().error(
                    new LogMessage(
                        "iilegal other spread page : " + otherSide,
                        method, CLASS_NAME));
                return false;
            }
        }
        return false;
    }

    /**
     * Walks from the target toward one or both ends of the page order list to find the partner
     * pages of a spread, skipping nested spreads, and reports whether a partner is proof OK.
     */
    private static boolean isProofOKPageAtOtherPages(PageOrderList pageOrderList, int targetIndex,
                                                        int otherSide) {
        String method = "isProofOKPageAtOtherPages";
        List<Integer> fullIndexListBackward = new ArrayList<Integer>();
        List<Integer> backwardList = new ArrayList<Integer>();
        List<Set<Integer>> otherSideListBackward = new ArrayList<Set<Integer>>();
        int primaryOtherSide = 0;
        int priIndexIncrese = 0;

        if (1 != otherSide && 2 != otherSide && 3 != otherSide) {
            LoggerHolder.getLogger().error(
                new LogMessage(
                    "illegal other spread page : " + otherSide, method, CLASS_NAME));
            return false;
        }
        // Value 1 searches toward the start, 3 toward the end, 2 both ways; for 2 the second block
        // runs last, so the opening and closing values 3 and 1 apply in both directions.
        if (1 == otherSide || 2 == otherSide) { // 先頭方向へ探索
            fullIndexListBackward.add(new Integer(0));
            backwardList.add(new Integer(-1));

            Set<Integer> priset = new HashSet<Integer>();
            priset.add(new Integer(2));
            priset.add(new Integer(3));
            primaryOtherSide = 1;
            priIndexIncrese = 3;
            otherSideListBackward.add(priset);
        }
        if (2 == otherSide || 3 == otherSide) { // 末尾方向へ探索
            fullIndexListBackward.add(new Integer(pageOrderList.sizePageOrder() - 1));
            backwardList.add(new Integer(1));
            Set<Integer> priset = new HashSet<Integer>();
            priset.add(new Integer(1));
            priset.add(new Integer(2));
            primaryOtherSide = 3;
            priIndexIncrese = 1;
            otherSideListBackward.add(priset);
        }

        // fullIndexListBackwardそれぞれに対して
        for (int fullListBackwardIndex = 0, fullListBackwardSize = fullIndexListBackward.size();
             fullListBackwardIndex < fullListBackwardSize; ++fullListBackwardIndex) {

            int fullIndex = fullIndexListBackward.get(fullListBackwardIndex).intValue();
            int beckword = backwardList.get(fullListBackwardIndex);
            Set<Integer> parallelBackSet = otherSideListBackward.get(fullListBackwardIndex);
            // recessCount counts spreads opened between the target and the current page; their
            // pages are ignored until they close.
            int recessCount = 0; // 入れ子になった見開きの数

            // 端に到達するまで、対となる見開きページを探索
            int index = targetIndex;
            // Each step moves one page order and non-spread pages are skipped; if the target
            // already sits at the end, the loop does not run and the partner counts as not found.
            while (fullIndex != index) {

                index += beckword;
                PageOrder currentPage = pageOrderList.getPageOrder(index);
                AssignedInfo assignedInfo = currentPage.getAssignedInfo();
                if (null == assignedInfo ||
                    !(Boolean.TRUE.equals(assignedInfo.getIsSpreaded())) ||
                    null == assignedInfo.getOtherSpreadedPage()) {
                    continue;
                }
                int currentOtherside = assignedInfo.getOtherSpreadedPage().intValue();
                // A page with the opening value starts a nested spread.
                if (primaryOtherSide == currentOtherside) { // 入れ子の開始
                    ++recessCount;

                } else if (0 < recessCount) {
                    // Inside a nested spread only the closing value matters, and it ends one level
                    // of nesting.
                    if (priIndexIncrese == currentOtherside) { // 入れ子の終了
                        --recessCount;
                    }
                } else if (parallelBackSet.contains(new Integer(currentOtherside))) { // 主目標値
                    // Outside nesting, a page whose value is in the partner set is a partner:
                    // proof OK returns true, and a partner carrying the closing value ends this
                    // direction.
                    LoggerHolder.getLogger().error(
                        new LogMessage("\u4e2d\u51facheck!!!!" + pageOrderList.getPageOrder(targetIndex).getOrderNumber(),
                                       method, CLASS_NAME));
                    if ("OK".equals(assignedInfo.getPageProofChecking())) {
                        return true;
                    }
                    if (priIndexIncrese == currentOtherside) { // 見開きの端に到達したので次へ
                        break;
                    }
                }
            }
            // Reaching the end without a closing partner logs and returns false at once, skipping
            // any remaining direction.
            if (fullIndex == index) {
                // エラー処理
                LoggerHolder.getLogger().error(
                    new LogMessage("not found other spread page : OrderNumber = "
                        + pageOrderList.getPageOrder(targetIndex).getOrderNumber(),
                                   method, CLASS_NAME));
                return false;
            }
        }

        // Every direction ended on a partner that was not OK.
        return false;
    }

    /**
     * Searches for the cover partner of a spread within the same section: value 1 walks toward the
     * start looking for 13, value 3 toward the end looking for 11.
     */
    private static boolean isProofOKPageAtOtherCoverPage(PageOrderList pageOrderList, int targetIndex,
                                                            int otherSide) {
        String method = "isProofOKPageAtOtherCoverPage";
        // 対象のセクション内で目的の見開きがあるかどうかしらべる
        PageOrder order = pageOrderList.getPageOrder(targetIndex);
        String targetSectionName = order.getSectionName();

        int indexLimit;
        int indexDifference;
        int target;

        if (1 == otherSide) {
            indexLimit = 0;
            indexDifference = -1;
            target = 13;
        } else if (3 == otherSide) {
            indexLimit = pageOrderList.sizePageOrder() - 1;
            indexDifference = 1;
            target = 11;
        } else {
            LoggerHolder.getLogger().error(
                new LogMessage("illegal other spread page : " + otherSide, method, CLASS_NAME));
            return false;
        }

        // indexLimit到達までにtargetを見つける
        for (int index = targetIndex; indexLimit != index;) {
            // Steps one page order at a time until the list end in the search direction.
            index += indexDifference;
            order = pageOrderList.getPageOrder(index);
            // sectionName不一致のページは対象外
            if (targetSectionName.equals(order.getSectionName())) {
                // Pages of other sections are passed over; the first page in the same section with
                // the wanted value decides, proof "OK" giving true and anything else false.
                AssignedInfo info = order.getAssignedInfo();
                if (null != info && Boolean.TRUE.equals(info.getIsSpreaded()) &&
                    (null != info.getOtherSpreadedPage()) && (target == info.getOtherSpreadedPage().intValue())) {
                    return "OK".equals(info.getPageProofChecking());
                }
            }
        }
        // No partner before the end of the list is logged and gives false.
        LoggerHolder.getLogger().error(
            new LogMessage("not found other spread page : OrderNumber = "
                + pageOrderList.getPageOrder(targetIndex).getOrderNumber(),
                           method, CLASS_NAME));
        return false;
    }

    /**
     * Flags surface list entries after the given output workflow as just fully assigned when all
     * their pages are among the given section page orders; for a root section the surface lists of
     * all linked sections are checked too. Returns the updated surface list paths.
     */
    public static String[] reassignApprovedPageOrder(List<Integer> pageOrderList, ProductStructureInfo info) {
        List<String> updatedSurfaceListList = new ArrayList<String>();
        File jobFolder = info.getJobRootFolder();
        String jobName = info.getJobName();
        String productName = info.getProductName();
        String sectionName = info.getSectionName();
        String outputWorkflowId = info.getOutputWorkflowID();

        // The given numbers are section page orders of this section; they are turned into
        // page-order numbers so they can be compared across sections.
        SectionProperty targetSectionProperty =
            readSectionXML(new XMLManagerForSection(), jobFolder, jobName, productName, sectionName);

        // SectionPageのorderをPageOrder番号に変換
        List<Integer> applicablePageOrderList = sectionPageToPageOrder(targetSectionProperty, pageOrderList);

        // 後段のSurfaceListを更新する
        String url = getFollowingSurfaceList(jobFolder, jobName, productName, sectionName, outputWorkflowId,
                                             targetSectionProperty, applicablePageOrderList);
        // Each call of getFollowingSurfaceList reports at most one path.
        if (null != url) {
            updatedSurfaceListList.add(url);
        }
        // For a root section every linked section is read and checked as well.
        if (info.isRootSection()) {
            // 配下のSectionのSurfaceListを更新
            ProductProperty product = info.getProductProperty();
            for (int i = 0, size = product.sizeSectionLink(); i < size; ++i) {
                SectionLink link = product.getSectionLink(i);
                String currentSectionName = link.getSectionName();
                SectionProperty section =
                    readSectionXML(new XMLManagerForSection(), jobFolder, jobName, productName, currentSectionName);

                // Linked sections start from their first output workflow, since no workflow ID is
                // passed for them.
                String tmpUrl =
                    getFollowingSurfaceList(jobFolder, jobName, productName, currentSectionName, null, section,
                                            applicablePageOrderList);
                // Paths of linked sections are added only when the section itself reported none;
                // their entries are updated either way.
                if (null == url && null != tmpUrl) {
                    updatedSurfaceListList.add(tmpUrl);
                }
            }

        }
        return updatedSurfaceListList.toArray(new String[0]);
    }

    /**
     * Updates the surface lists of the output workflow references that follow outputWorkflowId in
     * the section's autopilot file, or of all references when the ID is null, and returns the
     * first path whose entries matched.
     */
    private static String getFollowingSurfaceList(File jobFolder, String jobName, String productName,
                                                  String sectionName,
                                                  String outputWorkflowId, SectionProperty targetSection,
                                                  List<Integer> pageOrderList) {
        // 後段のSurfaceListを抽出
        String updatedSurfaceList = null;
        // ap4s読込
        File file =
            new File(jobFolder,
                     JobFolderStructure.getAutopilot4sectionXmlPath(jobName, productName, sectionName).replace('/',
                                                                                                                File.separatorChar));
        XMLManagerForAutoPilot4Section xmlMng = new XMLManagerForAutoPilot4Section();
        AutoPilot4Section ap4Section;
        try {
            ap4Section = (AutoPilot4Section) xmlMng.read(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // outputWorkFlowRefの取得
        OutputWorkFlowRef outputWorkFlowRef = ap4Section.getOutputWorkFlowRef();
        // Any failure reading the autopilot file has already returned null; a file without
        // references also gives null.
        if (null == outputWorkFlowRef) {
            return null;
        }

        // サイズの取得 0なら返す
        int outputWorkFlowRefSize;
        // No references at all means nothing follows, so null.
        if (0 == (outputWorkFlowRefSize = outputWorkFlowRef.sizeOutputWorkFlowPartRef())) {
            return null;
        }

        // 指定されたoutputWorkflowIdの次から処理するためのループ開始位置
        int startIndex = -1;
        if (null != outputWorkflowId) {
            // The ID is searched among all references but the last, so an ID naming the last
            // reference, which has nothing after it, gives null; so does an ID not found.
            for (int index = 0; index < outputWorkFlowRefSize - 1; ++index) {
                if (outputWorkflowId.equals(outputWorkFlowRef.getOutputWorkFlowPartRef(index).getRefID())) {
                    startIndex = index + 1;
                    break;
                }
            }
            if (-1 == startIndex) {
                return null;
            }
        } else {
            // A null ID starts at the first reference.
            startIndex = 0;
        }
        // The output workflow part list decides whether a second output is allowed; without it
        // nothing is done.
        OutputWorkFlowPartList owPartList = readOwXML(jobFolder, jobName);
        if (null == owPartList) {
            return null;
        }

        for (int i = startIndex; i < outputWorkFlowRefSize; ++i) {
            String outputWorkFlowPartId = outputWorkFlowRef.getOutputWorkFlowPartRef(i).getRefID();
            File following =
                new File(jobFolder,
                         JobFolderStructure.getExtensionSurfacelistXmlPath(jobName, productName, sectionName,
                                                                                outputWorkFlowPartId)
                             .replace('/',
                                      File.separatorChar));
            String path = following.getAbsolutePath();

            // A surface list that cannot be locked is skipped without error.
            ResponseData responseData = lock(path, true);
            if (null != responseData) {

                // SurfaceListの読込
                String tmpPath = responseData.getM_TmpPath()[0];
                SurfaceList following_SurfaceList = readSurfaceListXML(tmpPath);

                boolean isUpdate = false;
                for (int index = 0, size = following_SurfaceList.sizeSurfaceEntry(); index < size; ++index) {
                    SurfaceEntry entry = following_SurfaceList.getSurfaceEntry(index);
                    // Candidates are "Full" entries not already flagged, and either never counted
                    // or allowed a second output.
                    if ("Full".equals(entry.getAssignStatus()) &&
                        // 既にjustFullAssigned状態の対象は処理しない
                        !entry.getJustFullAssigned()) {
                        // 2回目出力可否の判断
                        if (0 == entry.getFullAssignedCount() || canOutput2nd(owPartList, outputWorkFlowPartId)) {

                            List<Integer> followingSectionPageOrderlist = new ArrayList<Integer>();
                            // 対象ページを含むかチェック
                            followingSectionPageOrderlist.addAll(Arrays.asList(getPageNumberArray(entry.getPages())));
                            // The entry's section page orders are mapped to page-order numbers of
                            // this section; the entry matches only if every one is among the given
                            // numbers. E.g. given 21 to 24, an entry with pages 1 and 2 mapping to
                            // 21 and 22 matches.
                            List<Integer> pageOrderListInThisSurface = sectionPageToPageOrder(targetSection, followingSectionPageOrderlist);
                            if (pageOrderList.containsAll(pageOrderListInThisSurface)) {
                                // Booking references keep their entries unchanged but still count
                                // as matched for the returned path.
                                if (outputWorkFlowRef.getOutputWorkFlowPartRef(i).getIsBookingImp()) {
                                    // 予約割付は更新なし
                                } else {
                                    // ステータスを更新
                                    entry.setJustFullAssigned(true);
                                    // The count is set to 1, not raised.
                                    entry.setFullAssignedCount(1);
                                    isUpdate = true;
                                }
                                // Only the first matching path is kept.
                                if (null == updatedSurfaceList) {
                                    updatedSurfaceList = path;
                                }
                            }
                        }

                    }
                }
                // 更新したエントリがあった場合は上書き、無い場合はUnlock
                if (isUpdate) {
                    // A changed list is written and pushed with Update, and unlocked if refused;
                    // an unchanged one is unlocked at once.
                    writeSurfaceListXML(following_SurfaceList);
                    if (!update(tmpPath)) {
                        lock(path, false);
                    }
                } else {
                    lock(path, false);
                }
            }
        }
        return updatedSurfaceList;
    }

    /**
     * Maps each given section page order to the page-order number of the page with that order; an
     * order the section does not have maps to null. E.g. with orders 1 to 21 and 2 to 22, [2, 1]
     * gives [22, 21].
     */
    private static List<Integer> sectionPageToPageOrder(SectionProperty targetSection,
                                                        List<Integer> sectionPageList) {
        Map<Integer, Integer> sectionMap = new HashMap<Integer, Integer>();
        for (int index = 0, size = targetSection.getSectionPageSetting().sizeSectionPage(); index < size; ++index) {
            SectionPage sectionPage = targetSection.getSectionPageSetting().getSectionPage(index);
            sectionMap.put(new Integer(sectionPage.getOrder()), sectionPage.getPageOrderNumber());
        }
        List<Integer> pageOrderList = new ArrayList<Integer>();
        for (Integer sectPage : sectionPageList) {
            pageOrderList.add(sectionMap.get(sectPage));
        }
        return pageOrderList;
    }

    /**
     * Reads the job's output workflow part list with the retrying reader.
     */
    private static OutputWorkFlowPartList readOwXML(File jobFolder, String jobName) {

        XMLManagerForOw xmlManagerForOw = new XMLManagerForOw();
        File xmlFile =
            new File(jobFolder, JobFolderStructure.getOwXml(jobName).replace('/', File.separatorChar));
        return (OutputWorkFlowPartList) readDataObject(xmlManagerForOw, xmlFile);
    }

    /**
     * The first part with the given ID decides; a null list, a null ID or an unknown ID gives
     * false.
     */
    private static boolean canOutput2nd(OutputWorkFlowPartList owList, String id) {
        boolean isCan2nd = false;
        if (null != owList && null != id) {
            OutputWorkFlowPart part = null;
            for (int index = 0, size = owList.sizeOutputWorkFlowPart(); index < size; ++index) {
                part = owList.getOutputWorkFlowPart(index);
                if (id.equals(part.getID())) {
                    isCan2nd = part.getCanOutput2nd();
                    break;
                }
            }
        }
        return isCan2nd;
    }
    
    /**
     * <p>
     * 網付有無判定定数
     * </p>
     */
    private enum FullAssignedJudgement {

        /** 全付着した場合において、OK紙の確認を行わずに網付着させる場合の定数 */
        GO_WITHOUT_APPROVE,

        /** 全付着した場合において、OK紙の確認を行う場合の定数 */
        GO_WITH_APPROVE,

        /** 全付着した場合においても、網付着させない場合の定数 */
        STOP;
    }
}
