/*
 * Collects the surfaces of one section that are chosen for publishing and groups their page
 * numbers and colorant controls for ticket output. exec reads Section.xml and the SurfaceList.xml,
 * checks assign status and fraction pages, then passes each selected surface's pages to
 * OutputSectionPageDataCollector and records the results in the maps. The maps are grouped by
 * surface ID or by an input-color-spec/colorant key. The getters expose these collections after
 * one of the two execute methods returns; nothing is cleared between calls, so a second call adds
 * to the first call's results. When a workflow part is supplied, SurfaceList.xml is read with
 * writableRead and is either written back or unlocked before exec ends normally.
 */
package jp.co.pelvalix.equios.job.flight.nticket.publish.parts;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.TreeSet;

import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.flc.jdf.JdfMapOpener;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.logic.OutputWorkflowCtrl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.AutoPilot4Section;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowPartRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.autopilot4section.OutputWorkFlowRef;
import jp.co.pelvalix.equios.job.body.model.impl.xml.colorant.ColorantControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.ow.OutputWorkFlowPart;
import jp.co.pelvalix.equios.job.body.model.impl.xml.product.ProductProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.section.SectionProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.KeepSurfaceOrderControl;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.surfacelist.SurfaceList;
import jp.co.pelvalix.equios.job.body.nmodel.AutoPilot4SectionXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.ProductStructureInfo;
import jp.co.pelvalix.equios.job.body.nmodel.SectionXMLAccessor;
import jp.co.pelvalix.equios.job.body.nmodel.SurfaceListXMLAccessor;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.model.Enums;
import jp.co.pelvalix.equios.job.flight.nticket.model.OutputSectionPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class OutputSurfaceSearcher {

    static private final String CLASS_NAME = "OutputSurfaceSearcher";

    /**
     * Supplies the job, product and section names, the output workflow ID, the product property
     * and the SurfaceList.xml file that exec and the helpers read.
     */
    private final ProductStructureInfo mProductInfo;

    /**
     * Surface IDs in the order their tokens were accepted; an ID repeated in the checked-surface
     * string is appended again.
     */
    private List<Integer>                               surfaceIDList  = new ArrayList<Integer>();
    private Map<Integer, SurfaceEntry>                  surfaceMap     = new HashMap<Integer, SurfaceEntry>();
    /**
     * Holds only colorant control refs above zero that the searcher resolved, keyed by that ref.
     */
    private Map<Integer, ColorantControl>               colorantControlMap = new HashMap<Integer, ColorantControl>();
    /**
     * Filled only when nticket_OneSeparateKeycode is true: the union of page numbers per surface
     * ID.
     */
    private Map<Integer, Set<Integer>>                  outPageNumberMap_OneS   = new HashMap<Integer, Set<Integer>>();
    /**
     * Keys in first-seen order, because the HashMaps below do not keep insertion order; filled
     * only when nticket_OneSeparateKeycode is false.
     */
    private List<OutputSurfaceKeyInfo>                  outKeyList     = new ArrayList<OutputSurfaceKeyInfo>();
    private Map<OutputSurfaceKeyInfo, Set<Integer>>     outSurfaceIDMap= new HashMap<OutputSurfaceKeyInfo, Set<Integer>>();
    private Map<OutputSurfaceKeyInfo, Set<Integer>>     outPageNumberMap = new HashMap<OutputSurfaceKeyInfo, Set<Integer>>();
    private SectionProperty                             mSectionPrp    = null;
    /**
     * Stays null until some surface yields page data; it is then a TreeMap, so iteration follows
     * ascending key order.
     */
    private Map<Integer, OutputSectionPageData>         mOutputSectionPageDataMap = null;
    private AutoPilot4Section                           mAutoPilot4Sec = null;
    /**
     * Changed only by setOutputModeFromJDF, which exec calls only for simple-variable Normal/None
     * imposition with all surfaces fully assigned.
     */
    private Enums.OUTPUT_MODE                           mOutputMode = Enums.OUTPUT_MODE.Normal;

    public OutputSurfaceSearcher(ProductStructureInfo productInfo) {
        mProductInfo = productInfo;
    }

    /**
     *
     * 手組みモードから呼びだし
     */
    public void executeForManualPublishing(String jdfPath, boolean combinePublishing, String checkedSurface,
            boolean nticket_OneSeparateKeycode, List<ScrPageRange> listPageRange) throws TicketMergeException {
        // Passing a null part makes exec read SurfaceList.xml read-only and write nothing, and the
        // page ranges enable the per-file fraction check; checkedSurface is a whitespace-separated
        // list of surface IDs, and null or empty selects every surface.
        exec(jdfPath, combinePublishing, checkedSurface, nticket_OneSeparateKeycode, null, listPageRange);
    }

    /**
     * ワークフローパネルから呼び出し
     */
    public void executeForAutoPublishing(String jdfPath, String outputWorkFlowPartRefID,
            boolean nticket_OneSeparateKeycode, OutputWorkFlowPart part) throws TicketMergeException {
        // The part ref ID is passed in the checked-surface position, so exec tokenizes it and
        // parses each token as a surface ID; combine publishing is always off on this path and no
        // page ranges are given.
        exec(jdfPath, false,outputWorkFlowPartRefID, nticket_OneSeparateKeycode, part, null);
    }

    public ProductStructureInfo getProductStructureInfo() {
        return mProductInfo;
    }

    public List<Integer> getSurfaceIDList() {
        return surfaceIDList;
    }

    public Map<Integer, SurfaceEntry> getSurfaceMap() {
        return surfaceMap;
    }

    public Map<Integer, ColorantControl> getColorantControlMap() {
        return colorantControlMap;
    }
    /**
     * Every getter returns the live internal object, so changes made by callers are seen by this
     * instance.
     */
    public Map<Integer, Set<Integer>> getPageNumberMapForSingleOutput() {
        return outPageNumberMap_OneS;
    }
    public List<OutputSurfaceKeyInfo> getKeyList(){
        return outKeyList;
    }
    public Map<OutputSurfaceKeyInfo, Set<Integer>> getSufaceMapForMultiOutput(){
        return outSurfaceIDMap;
    }
    public Map<OutputSurfaceKeyInfo, Set<Integer>> getPageNumberMapForMultiOutput() {
        return outPageNumberMap;
    }

    public SectionProperty getSectionProperty(){
        return mSectionPrp;
    }

    public Map<Integer, OutputSectionPageData> getOutputSectionPageDataMap() {
        return mOutputSectionPageDataMap;
    }
    public Enums.OUTPUT_MODE getOutputMode() {
        return mOutputMode;
    }

    /**
     *
     * @param nticket_OneSeparateKeycode
     *            入力データとカラーベースを1キーにするフラグ
     * @param part
     *            ワークフローからの呼び出しの場合、非null、手組みの場合はnull
     * @param pageRangeList
     *            手組みの場合の分割出力毎の下限/上限ページ、ワークフローはnull
     * @throws TicketMergeException
     *             処理中断を表わす例外
     */
    private void exec(String jdfPath, boolean combPublish, String checkedSurface, boolean nticket_OneSeparateKeycode,
            OutputWorkFlowPart part, List<ScrPageRange> pageRangeList) throws TicketMergeException {
        // A missing Section.xml aborts before SurfaceList.xml is opened, so nothing has to be
        // unlocked yet.
        mSectionPrp = SectionXMLAccessor.readFromJOB(mProductInfo.getJobName(), mProductInfo.getProductName(),
                mProductInfo.getSectionName());
        if (null == mSectionPrp) {
            String message = "Section.xml Read Error";
            LogOut.ERROR(message, "execute(...)", CLASS_NAME);
            throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
        }
        File xmlFile = mProductInfo.getFile();
        SurfaceList surfaceList = null;
        // The workflow path needs a writable read because surface flags are changed in the loop
        // below and saved in the finally block.
        if (null != part) { // OutputならwritableRead
            surfaceList = SurfaceListXMLAccessor.writableRead(xmlFile);
        } else {
            surfaceList = SurfaceListXMLAccessor.readFromXMLFile(xmlFile);
        }
        if (null == surfaceList) {
            String message = "SurfaceList.xml Read Error";
            LogOut.ERROR(message, "execute(...)", CLASS_NAME);
            throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, message);
        }
        // サーフェス未指定の場合は全サーフェスを対象にする
        if (checkedSurface == null || checkedSurface.length() == 0) {
            // Builds a space-separated ID string from every entry; for surfaces 3 and 7 it becomes
            // "3 7 ", which the tokenizer below splits back into 3 and 7.
            checkedSurface = "";
            int surfaceCount = surfaceList.sizeSurfaceEntry();
            for (int index = 0; index < surfaceCount; index++) {
                SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(index);
                checkedSurface += surfaceEntry.getSurfaceID() + " ";
            }
        }

        // The imposition type comes from AutoPilot4Section for this product's output workflow, and
        // is "" when no matching reference exists.
        String outputWorkFlowPartType_imposition = impositionType_ofAutoPilot4Sec();
        LogOut.VERBOSE("impositionType=[" + outputWorkFlowPartType_imposition + "]", "execute(...)", CLASS_NAME);
        // 簡易変数工法かつ面付けタイプがNormal/Noneの場合のみtrue
        boolean isNormal = true;
        // For a section that is not simple-variable, or for an imposition type such as
        // "CombineSection", isNormal is false; the full-assign check and the JDF mode read are
        // then skipped and mOutputMode keeps its current value.
        if (!mSectionPrp.isSimpleVariableMethod() ||
                (!"Normal".equals(outputWorkFlowPartType_imposition) &&
                        !"None".equals(outputWorkFlowPartType_imposition))) {

            isNormal = false;
        }

        // nPages is the divisor for both fraction-page checks below.
        int nPages = mSectionPrp.getNPages();

        // 全サーフェスがFull割付でなければエラー
        if (isNormal) {
            // Collects the IDs of all non-Full surfaces as "3,5," so that a single error names
            // every offending surface.
            StringBuffer sfidIsNotFull = new StringBuffer();

            int surfaceCount = surfaceList.sizeSurfaceEntry();
            for (int index = 0; index < surfaceCount; index++) {
                SurfaceEntry surfaceEntry = surfaceList.getSurfaceEntry(index);
                if (!"Full".equals(surfaceEntry.getAssignStatus())) {
                    sfidIsNotFull.append(String.format("%d,", surfaceEntry.getSurfaceID()));
                }
            }
            if (0 < sfidIsNotFull.length()) {
                // The writable read is released here because the finally block that normally
                // unlocks is not entered until later.
                if (null != part) {
                    SurfaceListXMLAccessor.unlock(xmlFile);
                }
                String str = String.format("[SurfaceID=%s]",sfidIsNotFull.toString());
                LogOut.ERROR(str, "execute(...)", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.SURFACE_NOT_FULL_ASSIGN_PAGE, str);
            } else {// ここで出力モードが決まる。
                try {
                    setOutputModeFromJDF(jdfPath);
                } catch (TicketMergeException tme) {
                    // Same release as above, so a failed template read does not leave
                    // SurfaceList.xml locked.
                    if (null != part) {
                        SurfaceListXMLAccessor.unlock(xmlFile);
                    }
                    throw tme;
                }
            }
        }

        // 端数ページのチェック（手組みのみ）
        List<String> pageRange_listOnlyFileName = null;
        // Only the manual path supplies page ranges, so this check and the file-name list apply to
        // manual publishing alone.
        if (null != pageRangeList) {
            StringBuffer sbFractionName = new StringBuffer();
            pageRange_listOnlyFileName = new ArrayList<String>();

            for (ScrPageRange tablePageRange : pageRangeList) {
                String pageRange_OnlyFileName = tablePageRange.getFileName();
                if (Enums.OUTPUT_MODE.Normal == mOutputMode &&
                        isNormal) {

                    int[] pages = tablePageRange.getPageRange();
                    // Example: a range 1-10 with nPages 4 gives 10 pages; 10 % 4 = 2, so "name
                    // (1-10) , " is added and the run aborts after all ranges have been checked.
                    int nOutputPage = pages[1] - pages[0] + 1;
                    if (0 < (nOutputPage % nPages)) {
                        String fractionEntry = String.format("%s (%d-%d) , ", pageRange_OnlyFileName, pages[0], pages[1]);
                        sbFractionName.append(fractionEntry);
                    }
                }
                // The file names are kept unique and in first-seen order and are passed to the
                // collector for every surface; on the workflow path the list stays null.
                if (!pageRange_listOnlyFileName.contains(pageRange_OnlyFileName)) {
                    pageRange_listOnlyFileName.add(pageRange_OnlyFileName);
                }
            }
            if (0 < sbFractionName.length()) {
                String str = sbFractionName.toString();
                LogOut.ERROR("Variable(Normal) exists Fraction Page. PDF FileName=[" + str + "]", "execute(...)",
                        CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.NORMAL_VARIABLE_EXIST_FRACTION_PAGE, str);
            }
        }

        ColorantControlSearcher colorantControlSearcher = null;
        OutputSectionPageDataCollector outputSectionPageDataCollector = new OutputSectionPageDataCollector(mProductInfo.getJobName(),
                mSectionPrp.getSectionPageSetting());
        if (null != part) {
            // Before any surface is handled, the previous enabled workflow part's SurfaceList.xml
            // has its JustOutputFinished flags adjusted.
            updateJustOutputFinishedForLastSurfaceList(mProductInfo, part, surfaceList);
        }

        // flag becomes true only after the loop and the final fraction check complete; the finally
        // block uses it to choose between write and unlock.
        boolean flag = false;// 正常終了時のみSurfaceList.xmlを書き込む
        try {
            // Tokens are split on whitespace; a single non-numeric token aborts the whole run
            // rather than being skipped.
            StringTokenizer surfaceIDInTokenizer = new StringTokenizer(checkedSurface);
            while (surfaceIDInTokenizer.hasMoreTokens()) {
                String token = surfaceIDInTokenizer.nextToken();
                Integer surfaceID = -1;
                try {
                    surfaceID = Integer.parseInt(token);
                } catch (NumberFormatException ex) {
                    String str = "SurfaceID convert(String->int) Error";
                    LogOut.ERROR(ex, str, "execute(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, str);
                }
                String ErrorsurfaceID = "[SurfaceID=" + token + "]";

                // b decides whether getSurfaceEntry requires Full status. Simple-variable sections
                // require it only when Section.xml's own imposition type is Normal or None.
                // Otherwise it is required unless combine publishing is on or the type is
                // CombineSection. For example, a non-variable section with combPublish true
                // accepts a surface in any status.
                boolean b = false;
                if (mSectionPrp.isSimpleVariableMethod()) { // 変数工法（Surface変数工法）
                    b = "Normal".equals(mSectionPrp.getImpositionType())
                            || "None".equals(mSectionPrp.getImpositionType());
                } else if( !combPublish){
                    b = !"CombineSection".equals(mSectionPrp.getImpositionType());
                }

                // Null means the ID is absent or, when b is true, the surface is not Full; both
                // cases abort.
                SurfaceEntry surface = getSurfaceEntry(surfaceList, surfaceID, b);
                if (null == surface) {
                    LogOut.ERROR(ErrorsurfaceID, "execute(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.SURFACE_NOT_FULL_ASSIGN_PAGE, ErrorsurfaceID);
                }
                Set<Integer> pageNumberSet = getPageNumberSet(surface);
                if (pageNumberSet.isEmpty()) {
                    String string = ErrorsurfaceID + " have no Pages.";
                    LogOut.ERROR(string, "execute(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, string);
                }
                Map<Integer, OutputSectionPageData> outputSectionPageDataMap = null;

                // The collector receives the surface's signature, side and page numbers plus the
                // manual file-name filter, and returns page data keyed by integer.
                outputSectionPageDataMap = outputSectionPageDataCollector.execute(combPublish,
                        surface.getSignatureID(),
                        surface.getSide(), pageNumberSet,
                        pageRange_listOnlyFileName);

                if (outputSectionPageDataMap.size() == 0) { // 指定したページがないためこの出力候補を無視
                    continue;
                }
                if (null == mOutputSectionPageDataMap) {
                    mOutputSectionPageDataMap = new TreeMap<Integer, OutputSectionPageData>();
                }

                // putAll lets a later surface overwrite an earlier entry under an equal key.
                mOutputSectionPageDataMap.putAll(outputSectionPageDataMap);

                // The searcher is created once, on the first positive ref; a ref that does not
                // resolve is reset to 0, so its surface is grouped as if it had no colorant
                // control.
                int colorantControlRefID = surface.getColorantControlRef();
                ColorantControl colorantControl = null;
                if (0 < colorantControlRefID) {
                    if (null == colorantControlSearcher) {
                        colorantControlSearcher = new ColorantControlSearcher(mProductInfo.getJobName());
                    }
                    colorantControl = colorantControlSearcher.getColorantControl(colorantControlRefID);
                    if (colorantControl == null) {
                        colorantControlRefID = 0;
                    } else {
                        colorantControlMap.put(colorantControlRefID, colorantControl);
                    }
                }

                // Surfaces skipped by the continue above never reach this point, so these
                // collections hold only surfaces that produced page data.
                surfaceIDList.add(surfaceID);
                surfaceMap.put(surfaceID, surface);

                if (nticket_OneSeparateKeycode) {
                    Set<Integer> pageNumberSet_OneS = outPageNumberMap_OneS.get(surfaceID);
                    if (null == pageNumberSet_OneS) {
                        pageNumberSet_OneS = new HashSet<Integer>();
                        outPageNumberMap_OneS.put(surfaceID, pageNumberSet_OneS);
                    }
                    pageNumberSet_OneS.addAll(pageNumberSet);
                } else {
                    // Surfaces sharing the first document's setting file path and the colorant ref
                    // share one key; e.g. surfaces 1 and 2 with spec "a" and ref 5 give one key
                    // with surfaces {1,2} and the union of their pages.
                    String inputColotSpecName = getInputColotSpecName(outputSectionPageDataMap);
                    OutputSurfaceKeyInfo key = new OutputSurfaceKeyInfo(inputColotSpecName, colorantControlRefID);

                    Set<Integer> surfaceIDSet = outSurfaceIDMap.get(key);
                    if (null == surfaceIDSet) {
                        // The TreeSet keeps surface IDs ascending, and outKeyList is appended only
                        // when a key is new.
                        surfaceIDSet = new TreeSet<Integer>();
                        outSurfaceIDMap.put(key, surfaceIDSet);
                        outKeyList.add(key);
                    }
                    surfaceIDSet.add(surfaceID);

                    Set<Integer> pageNumberSet_2 = outPageNumberMap.get(key);
                    if (null == pageNumberSet_2) {
                        pageNumberSet_2 = new HashSet<Integer>();
                        outPageNumberMap.put(key, pageNumberSet_2);
                    }
                    pageNumberSet_2.addAll(pageNumberSet);

                }

                if (null != part) {
                    // These flag changes reach the disk only through the write in the finally
                    // block, which runs only when flag is true.
                    surface.setJustFullAssigned(false);
                    surface.setJustOutputFinished(false);
                    boolean keepSurfaceOrder = part.getKeepSurfaceOrder();
                    if (keepSurfaceOrder) {
                        KeepSurfaceOrderControl control = surface.getKeepSurfaceOrderControl();
                        if (null == control) {
                            control = new KeepSurfaceOrderControl(surfaceList);
                            surface.setKeepSurfaceOrderControl(control);
                        }
                        // The order control is created on demand and bound to the surface list
                        // before it is marked Published.
                        control.setFinalOutputStatus("Published");
                    }
                }
            }

            // ノーマル変数の場合、ページ数はnPagesで割り切れなければならない
            if (Enums.OUTPUT_MODE.Normal == mOutputMode &&
                    isNormal &&
                    null != part) {

                // Takes the entry with the lowest key, because the map is a TreeMap, and the
                // document summary of its first page.
                OutputSectionPageData anyData = mOutputSectionPageDataMap.values().iterator().next();

                DocSummary docSummary = anyData.getPageDataArray()[0].get_DocSummary();
                int pageCount = docSummary.getNPages().intValue();
                // Because this check is inside the try, any runtime failure here is wrapped by the
                // generic catch below as FAILED_TICKET_MERGE.
                if (0 < (pageCount % nPages)) {
                    String fileName = docSummary.getFileName();
                    LogOut.ERROR("Variable(Normal) exists Fraction Page. PDF FileName=[" + fileName + "]",
                            "execute(...)", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.NORMAL_VARIABLE_EXIST_FRACTION_PAGE, fileName);
                }
            }
            flag = true;
        } catch (TicketMergeException tme) {
            // Ticket exceptions pass through unchanged so their error type survives; any other
            // exception becomes FAILED_TICKET_MERGE carrying its message.
            throw tme;
        } catch (Exception e) {
            LogOut.ERROR(e, "unkwown Error.", "execute(...)", CLASS_NAME);
            String str = "unkwown Error.[" + e.getMessage() + "]";
            throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, str);
        } finally {
            // The collector is cleared on every exit from the try, successful or not.
            outputSectionPageDataCollector.clear();
            outputSectionPageDataCollector = null;

            if (null != part) {
                if (flag) {
                    // On success the surface list, including the flag changes, is saved; a failed
                    // save is reported as a merge failure.
                    if (!SurfaceListXMLAccessor.write(surfaceList, xmlFile)) {
                        String str = "SurfaceList.xml Write Error";
                        LogOut.ERROR(str, "execute(...)", CLASS_NAME);
                        throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, str);
                    }
                } else {
                    // Any failed run only releases the file, so the in-memory flag changes are
                    // discarded.
                    SurfaceListXMLAccessor.unlock(xmlFile);
                }
            }
        }
    }

    // 参照が見つからない場合は空文字を返す
    private String impositionType_ofAutoPilot4Sec() {
        // The AutoPilot4Section read is also kept in mAutoPilot4Sec; the part ref is matched by
        // the product's output workflow ID.
        mAutoPilot4Sec = AutoPilot4SectionXMLAccessor.readFromJob(mProductInfo.getJobName(),
                mProductInfo.getProductName(), mProductInfo.getSectionName());
        OutputWorkFlowRef owflowref = mAutoPilot4Sec.getOutputWorkFlowRef();
        if(owflowref == null) {
            return "";
        }
        OutputWorkFlowPartRef refpart = AutoPilot4SectionXMLAccessor.searchOutputWorkFlowPartRef(owflowref,
                mProductInfo.getOutputWorkflowID());
        if (null != refpart) {
            AutoPilot4SectionXMLAccessor.getLinkedWorkFlowPartRef(mAutoPilot4Sec, refpart);
        }
        // The result is "" when no part ref matches, the same as when no workflow ref exists.
        return (null == refpart) ? "" : refpart.getAssignedImpositionType();
    }

    /**
     * @param isOutputWorkflow
     *            trueの場合、割付状態がFullのサーフェスのみ返す
     * @return 存在しなければnull。
     */
    private SurfaceEntry getSurfaceEntry(SurfaceList surfaceList, int surfaceID, boolean isOutputWorkflow) {
        // A linear scan that returns the first entry with the ID; each null return is logged with
        // its reason, either "not found" or "not FULL".
        SurfaceEntry surface = null;
        int surfaceCount = surfaceList.sizeSurfaceEntry();
        for (int index = 0; index < surfaceCount; index++) {
            surface = surfaceList.getSurfaceEntry(index);
            if (surfaceID == surface.getSurfaceID()) {
                if (isOutputWorkflow) {
                    if ("Full".equals(surface.getAssignStatus())) {
                        return surface;
                    } else {
                        String string = "Surface[ID:" + surfaceID + "] Assign Status is not FULL.";
                        LogOut.ERROR(string, "getSurfaceEntry(SurfaceList, int)", CLASS_NAME);
                        return null;
                    }
                } else {
                    return surface;
                }
            }
        }
        String string = "Surface[ID:" + surfaceID + "] is not found.";
        LogOut.ERROR(string, "getSurfaceEntry(SurfaceList, int)", CLASS_NAME);
        return null;
    }
    private Set<Integer> getPageNumberSet(SurfaceEntry surface) {
        // Pages are whitespace-separated tokens; non-numeric tokens are dropped and duplicates
        // collapse, so "1 2 x 2" gives {1, 2}, and a null surface gives an empty set.
        Set<Integer> pageNumberSet = new HashSet<Integer>();
        if(null != surface) {
            StringTokenizer st = new StringTokenizer(surface.getPages());
            while (st.hasMoreTokens()) {
                Integer pageNo = null;
                try {
                    pageNo = new Integer(st.nextToken());
                } catch (NumberFormatException ex) {
                    // 数値でないトークンは無視
                    continue;
                }
                pageNumberSet.add(pageNo);
            }
        }
        return pageNumberSet;
    }

    private String getInputColotSpecName(Map<Integer, OutputSectionPageData> outputSectionPageDataMap) {
        // Returns the setting file path of the first non-null DocSummary in the map's iteration
        // order, or null when there is none; a null result still becomes part of a grouping key.
        for (OutputSectionPageData anyData : outputSectionPageDataMap.values()) {
            PageData[] pageDatas = anyData.getPageDataArray();
            for (int cnt = 0; cnt < pageDatas.length; cnt++) {
                PageData pageData = pageDatas[cnt];
                DocSummary docSummary = pageData.get_DocSummary();
                if (null != docSummary) {
                    return docSummary.getSettingFilePath();
                }
            }
        }
        return null;
    }

    private void updateJustOutputFinishedForLastSurfaceList(ProductStructureInfo productInfo,
            OutputWorkFlowPart targetPart, SurfaceList surfaceList) {
        String OWF = "updateJustOutputFinishedForLastSurfaceList(ProductStructureInfo, OutputWorkFlowPart, SurfaceList)";
        // Failures in this method are logged and end it early, but they never abort the publish
        // run.
        String section = productInfo.getSectionName();
        String productName = productInfo.getProductName();
        String jobName = productInfo.getJobName();
        boolean isRoot = productInfo.isRootSection();
        ProductProperty product = productInfo.getProductProperty();
        if (null == product) {
            LoggerHolder.getLogger().error(
                    new LogMessage("failed to read product.xml", OWF, CLASS_NAME));
            return;
        }
        OutputWorkflowCtrl owCtrl = new OutputWorkflowCtrl(product);
        OutputWorkFlowPart lastPart = null;
        // Walks the product's output workflow parts, root or per section, by index until the
        // target part's ID is found; a null part ends the search with an error.
        for (int index = 0;; index++) {
            OutputWorkFlowPart currPart = null;
            if (isRoot) {
                currPart = owCtrl.getRootOutputWorkFlowPart(index);
            } else {
                currPart = owCtrl.getOutputWorkFlowPart(section, index);
            }
            if (null == currPart) {
                LoggerHolder.getLogger().error(
                        new LogMessage("failed to get OutputWorkflowPart", OWF, CLASS_NAME));
                return;
            } else if (currPart.getID().equals(targetPart.getID())) {
                if (index == 0) {
                    // When the target is the first part there is no previous SurfaceList to
                    // update.
                    return;
                } else {
                    // 直前の有効なパートを探す（見つからなければ先頭のパートになる）
                    while (0 < index) {
                        if (isRoot) {
                            lastPart = owCtrl.getRootOutputWorkFlowPart(--index);
                        } else {
                            lastPart = owCtrl.getOutputWorkFlowPart(section, --index);
                        }
                        if (lastPart.getIsEnable()) {
                            break;
                        }
                    }
                    if (lastPart == null) {
                        LoggerHolder.getLogger().error(
                                new LogMessage("failed to get LastOutputWorkflowPart", OWF, CLASS_NAME));
                        return;
                    }
                    break;
                }
            }
        }
        File xmlFile = SurfaceListXMLAccessor.getXMLFileFromJOB(jobName, productName, section, lastPart.getID());
        // The previous part's list is opened writable and, below, is either written or unlocked.
        SurfaceList lastSurfaceList = SurfaceListXMLAccessor.writableRead(xmlFile);
        if (null == lastSurfaceList) {
            LoggerHolder.getLogger().error(
                    new LogMessage("failed to read last SurfaceList.xml", OWF, CLASS_NAME));
            return;
        }

        // Collects the pages of current surfaces that are Full, not just fully assigned, and have
        // a full-assign count above zero; it is a List, so contains is a linear search.
        List<Integer> fullAssignedPageNumberSet = new ArrayList<>();
        for (SurfaceEntry targetEntry : surfaceList.toArraySurfaceEntry()) {
            if (targetEntry.getAssignStatus().equals("Full")
                    && !targetEntry.getJustFullAssigned()
                    && targetEntry.getFullAssignedCount() > 0) {
                fullAssignedPageNumberSet.addAll(getPageNumberSet(targetEntry));
            }
        }

        boolean updateJustOutputFinished = false;
        // A previous entry flagged JustOutputFinished is cleared only when all of its pages appear
        // in that collection; one missing page keeps the flag, and an entry with no pages is
        // cleared.
        for (SurfaceEntry entry : lastSurfaceList.toArraySurfaceEntry()) {
            if (entry.getJustOutputFinished()) {
                boolean ignored = false;
                for (Integer pageNumber : getPageNumberSet(entry)) {
                    if (!fullAssignedPageNumberSet.contains(pageNumber)) {
                        ignored = true;
                        break;
                    }
                }
                if (!ignored) {
                    entry.setJustOutputFinished(false);
                    updateJustOutputFinished = true;
                }
            }
        }
        // The file is written only when some flag changed, and otherwise released.
        if (updateJustOutputFinished) {
            if (!SurfaceListXMLAccessor.write(lastSurfaceList, xmlFile)) {
                LoggerHolder.getLogger().error(
                        new LogMessage("updateSurfaceList Failed", OWF, CLASS_NAME));
            }
        } else {
            SurfaceListXMLAccessor.unlock(xmlFile);
        }
    }

    private void setOutputModeFromJDF(String jdfPath) throws TicketMergeException {
        // 一度Read
        File templateJDFFile = new File(jdfPath, ".template");
        RecipeRoot readRoot = null;
        try {
            readRoot = new JdfMapOpener().openRecipe(templateJDFFile);
        } catch (Exception ex) {
            String message = "failed to open ticket. :" + templateJDFFile.getAbsolutePath();
            LogOut.ERROR(ex, message, "setOutputModeFromJDF(String)", CLASS_NAME);
            throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE,
                    "Failed load Ticket Template:" + jdfPath);
        }

        boolean isExistForceBackSideRes = false;

        final String PdfRendering    = "scr:PdfRendering";
        final String ProofPDF        = "scr:ProofPDF";
        final String ImpositionParam = "scr:ImpositionParams";

        // The first PdfRendering process with subtype ProofPDF selects ForceBackSide at once;
        // otherwise the process's ImpositionParams inputs are checked for InsertBlank.
        for (RecipeProcess process : readRoot.getProcessChildren()) {
            if(PdfRendering.equals(process.getType()) && ProofPDF.equals(process.getSubType())) {

                isExistForceBackSideRes = true;
                break;
            }

            for (RecipeResource resource : process.getInputResource()) {
                if (ImpositionParam.equals(resource.getType())){
                    String attName = "InsertBlank";
                    if (resource.hasAttribute(attName)) {
                        String value = resource.getAttribute(attName);
                        // Boolean.parseBoolean is true only for "true", ignoring case, so "TRUE"
                        // gives ForceBackSide and "yes" does not; the first true value ends both
                        // loops.
                        boolean isExistForceBackSide = Boolean.parseBoolean(value);// InsertBlank
                        isExistForceBackSideRes = isExistForceBackSide;
                        if (isExistForceBackSideRes) {
                            break;
                        }
                    }
                }
            }
            if (isExistForceBackSideRes) {
                break;
            }
        }

        // With neither signal in any process, the mode goes back to Normal even if an earlier call
        // had set ForceBackSide.
        mOutputMode = (isExistForceBackSideRes) ? Enums.OUTPUT_MODE.ForceBackSide : Enums.OUTPUT_MODE.Normal;
        readRoot = null;
    }
}// class
