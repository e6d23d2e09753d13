/*
 * Builds the opening document run list of the editable recipe for output, from an ordered list of
 * document names and a map from each name to its page data. execute adds one layout run per
 * document, in list order. Under each layout it adds one run per page, carrying the input file
 * URL, page boxes, the Pages index, rotation, offset, separation specs for SinglePage documents,
 * and layer versioning info. When a page range list is given, only the first range of the first
 * file name is used: it seeds a running sheet counter, and each page switches to the page data
 * kept for re-output of that file. The remaining helpers group the ranges by file name, pick a
 * page data list, and report whether PageDelivery asks for reverse order.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeColorPool;
import jp.co.pelvalix.egleg.cfw.scope.RecipeProcess;
import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.outputsetting.OutputSetting;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.ProcessTypeChecker;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.model.ContentPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * Run list editor whose execute fills the recipe's opening document run list from several
 * documents, possibly from different jobs.
 */
public class OutputRunListEditor extends BaseRunListEditor {

    /** クラス名 */
    private static final String CLASS_NAME = "OutputRunListEditor";

    /**
     * Shared log and exception message for every failure inside the per-page loop of execute.
     */
    protected static final String EVENT_MESSAGE = "Error Creating RunList(Output)";

    protected static final String SCR_INKJET_RENDERING = "scr:InkjetRendering";

    /**
     * Resource type that getRipForIJProcess_Order looks for among the RipForIJ process's input
     * resources.
     */
    private static final String SCR_DIGITAL_PRINTING_PARAMS = "scr:DigitalPrintingParams";

    private static final String PAGE_DELIVERY = "PageDelivery";

    /**
     * Prefix that both order checks test PageDelivery against, so any value starting with it
     * counts as reverse order.
     */
    private static final String REVERSE_ORDER = "ReverseOrder";

    /** ドキュメント名リスト */
    protected final List<String> _DocNameList;

    /** ページ情報Map */
    protected final Map<String,List<PageData>> _PageInfo;

    /** ページ範囲リスト */
    protected final List<ScrPageRange> _PageRangeList;

    /**
     * <P>ページ範囲指定なしの場合</P>
     * <P>コンストラクタで変数に正常値が設定された場合の準備完了</P>
     * @param baseRecipe
     * @param inJobID
     * @param inDocNameList
     * @param inPageDataMap
     */
    public OutputRunListEditor(final RecipeRoot baseRecipe,
                               final String inJobID,
                               final List<String> inDocNameList,
                               final Map<String,List<PageData>> inPageDataMap) throws IllegalArgumentException {
        // Both constructors reject null names or page maps before any work is done; execute then
        // relies on both being non-null.
        super(baseRecipe, inJobID);

        if (inDocNameList == null) {
            throw new IllegalArgumentException("inDocNameList is null.");
        }
        if (inPageDataMap == null) {
            throw new IllegalArgumentException("inPageDataMap is null.");
        }

        // The list and map are kept as passed, so later changes by the caller are visible to
        // execute.
        _DocNameList = inDocNameList;
        _PageInfo = inPageDataMap;

        /** ページ範囲なし */
        _PageRangeList = null;
    }

    /**
     * <P>ページ範囲指定ありの場合</P>
     * <P>コンストラクタで変数に正常値が設定された場合の準備完了</P>
     * @param baseRecipe
     * @param inJobID
     * @param inDocNameList
     * @param inPageDataMap
     * @param inPageRangeList
     */
    public OutputRunListEditor(final RecipeRoot baseRecipe,
                               final String inJobID,
                               final List<String> inDocNameList,
                               final Map<String,List<PageData>> inPageDataMap,
                               final List<ScrPageRange> inPageRangeList) throws IllegalArgumentException {
        // Same checks as the other constructor. Here the range list may be null, which gives the
        // same behaviour as the no-range constructor.
        super(baseRecipe, inJobID);

        if (inDocNameList == null) {
            throw new IllegalArgumentException("inDocNameList is null.");
        }
        if (inPageDataMap == null) {
            throw new IllegalArgumentException("inPageDataMap is null.");
        }

        _DocNameList = inDocNameList;
        _PageInfo = inPageDataMap;
        // A non-null value switches execute into page range mode.
        _PageRangeList = inPageRangeList;
    }

    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.BaseRunListEditor#execute()
     */
    @Override
    public void execute() throws TicketMergeException {

        /** 直接取得用変数 */
        List<PageData> pageDataList = null;

        // The color pool is fetched once per execute call and shared by every per-job color getter
        // created below.
        RecipeColorPool colorPool = null;
        try {
            colorPool = RecipeMaker.getColorPool(mEditableRoot);
        } catch (WrongRecipeElementTypeException wretex) {
            final String msg = "Failed get ColorPool(TicketJDF).";
            LogOut.ERROR(wretex, msg, "execute()", CLASS_NAME);
            throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
        }

        // A missing pool is reported the same way as a failed lookup, with FAILED_TICKET_MERGE.
        if (colorPool == null) {
            final String msg = "ColorPool(TicketJDF) is null.";
            LogOut.ERROR(msg, "execute()", CLASS_NAME);
            throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
        }

        /** ジョブ毎の色値取得クラス */
        final Map<String,NProxyColorValueGetter> colorValueGetter_MAP
            = new HashMap<String,NProxyColorValueGetter>();

        // PageRange対象の入力ファイル名情報とPageRange情報を保持する変数
        String sourceFileName = null;                    //入力ファイル名
        // Stays at -1 and is never read unless a range list is present; sourceFileName being
        // non-null is the real mode switch.
        int rangeSheetNo = -1; //比較対象枚数

        // In range mode, only the first file name and the first range listed for it are kept. An
        // empty range list makes get(0) throw before any run is added.
        if (_PageRangeList != null) {

            /** 入力ファイル名とページ範囲 */
            final List<String> outFileNameList = new ArrayList<String>();
            final Map<String,List<ScrPageRange>> pageRangeMap  = new HashMap<String,List<ScrPageRange>>();

            // Fills the two local collections. File names come out in first-seen order, so the
            // first one is the file of the first range in _PageRangeList.
            createPageRangeInformation(outFileNameList, pageRangeMap);
            sourceFileName = outFileNameList.get(0);
            final List<ScrPageRange> inputRangeList = pageRangeMap.get(sourceFileName);
            final ScrPageRange inputRange = inputRangeList.get(0);
            // Takes the first element of the range's page array as the starting sheet. For
            // example, a range starting at 5 makes the first non-SinglePage page get Pages "4".
            rangeSheetNo = inputRange.getPageRange()[0];

            // Only sourceFileName and rangeSheetNo are needed later, so the grouping is discarded.
            outFileNameList.clear();

            pageRangeMap.clear();
        }

        // Caches the job ID to job root path mapping, so the folder lookup and UNC conversion run
        // once per job.
        final Map<String, String> jobIDToJobRootPath = new HashMap<String, String>();

        /** 編集対象のRecipeの出力JDF情報取得 */
        final RecipeRunList outputBase = mEditableRoot.getOpeningDocumentRunList();

        // 出力範囲はAvailable
        outputBase.setStatus(RecipeResource.STAT_AVAILABLE);

        // パートＩＤキーは"Run RunPage"
        outputBase.setAttribute("PartIDKeys", "Run RunPage");

        /** 論理ページ番号 */
        int logicalPageCount = 0;

        // A name with no entry in _PageInfo yields null, and the size call below then throws a
        // NullPointerException. That call sits outside the per-page try, so it is not wrapped.
        for(int i= 0; i < _DocNameList.size(); i++) {

            /** ドキュメント名 */
            final String strDocName = _DocNameList.get(i);

            /** i枚目のドキュメントのＪＤＦファイル情報 */
            pageDataList = _PageInfo.get(strDocName);

            /** +Layout[LogicalPage=n] */
            final RecipeRunList outputBase_layout = outputBase.addRun();
            // Set before this document's pages are counted, so each layout gets the number of
            // pages in earlier documents. For example, documents of 3 and 2 pages give LogicalPage
            // 0 and 3.
            outputBase_layout.setAttribute("LogicalPage", String.valueOf(logicalPageCount));
            // 出力範囲はAvailable
            outputBase_layout.setStatus(RecipeResource.STAT_AVAILABLE);

            /** LayoutのNPage */
            outputBase_layout.setNPage(pageDataList.size());

            // 出力範囲設定を事前に一度削除
            outputBase_layout.removePages();

            /** 入力JDFのすべてのページのループ処理 */
            for (int sheet_i=0; sheet_i < pageDataList.size(); sheet_i++ ) {

                // ページカウント
                logicalPageCount++;

                /** ページ毎のデータ群 */
                final PageData pageData = pageDataList.get(sheet_i);

                /** i枚目のページのDocSummary */
                DocSummary docSummary = pageData.get_DocSummary();

                /** i枚目のPageProperty */
                PageProperty PageProperty = pageData.get_PageProperty();

                // ページ範囲指定時は再出力用のデータを使用
                if ( sourceFileName!=null ) {
                    // In range mode, the doc summary and page property used for boxes, origin,
                    // offset, file path, rotation and layers are the ones stored for the selected
                    // file name.
                    final ContentPageData contentPageData = pageData.getCntsDataForReOutput(sourceFileName);
                    docSummary = contentPageData.getDocSummary();
                    PageProperty = contentPageData.getPageProperty();
                }

                // Any exception in a page's work is logged with its cause and rethrown as a
                // TicketMergeException carrying only EVENT_MESSAGE. This stops the whole run list
                // at the first failing page.
                try {
                    // 入力ファイルのＵＲＬ
                    final String currntJobID = pageData.getJobName();

                    // ジョブ毎のルートパスはキャッシュする
                    String jobRootPath = jobIDToJobRootPath.get(currntJobID);

                    if (jobRootPath == null) {
                        // The root path is the job root folder plus a separator plus the job ID
                        // itself.
                        jobRootPath = WorkJobFolderStructure.getJobrootFolderPath(currntJobID) + File.separatorChar + currntJobID;

                        // A path that does not begin with the separator is converted with
                        // UNC.localPathToUNCPathByAdress before caching.
                        if (!jobRootPath.startsWith(File.separator)) {
                            jobRootPath = UNC.localPathToUNCPathByAdress(jobRootPath);
                        }

                        jobIDToJobRootPath.put(currntJobID, jobRootPath);
                    }

                    // Uses the first file info of the page and turns its '/' separators into the
                    // platform separator before building the file URL.
                    final String inputFileUrl = FileUtil.fileToURL(jobRootPath
                           + File.separatorChar + PageProperty.getFileInfo(0).getJobPath().replace('/', File.separatorChar));

                    /** i枚目のページのLayoutElementのRun */
                    final RecipeRunList newRun = outputBase_layout.addRun(outputBase_layout.getRunID(), inputFileUrl);

                    // Takes the first LayoutElement and first FileSpec under the newly added run;
                    // the boxes, status, file type and layers below go on these.
                    RecipeResource layoutElement_run4page = newRun.getDeepChildren("LayoutElement")[0];
                    RecipeResource FileSpec_run4page = newRun.getDeepChildren("FileSpec")[0];

                    final XYPair pageSize = PageProperty.getPageSize();
                    final Rectangle bleed = PageProperty.getBleedBox();
                    final Rectangle media = PageProperty.getMediaBox();
                    final Rectangle crop = PageProperty.getCropBox();
                    final Rectangle trim = PageProperty.getTrimBox();
                    final String origin = docSummary.getOriginBox();

                    // The source trim box is anchored at the origin with the page size as its
                    // extent. If getXYPair gave "595.0 842.0", the attribute would be "0.0 0.0
                    // 595.0 842.0".
                    layoutElement_run4page.setAttribute("SourceTrimBox", "0.0 0.0 " + pageSize.getXYPair());
                    layoutElement_run4page.setAttribute("SourceBleedBox", bleed.getRectangle());
                    layoutElement_run4page.setAttribute("scr:SourceMediaBox", media.getRectangle());

                    layoutElement_run4page.setStatus(RecipeResource.STAT_AVAILABLE);
                    FileSpec_run4page.setStatus(RecipeResource.STAT_AVAILABLE);
                    FileSpec_run4page.setAttribute("Class", "Parameter");
                    // The file type follows the doc summary's short input process flag: ADV_Fast
                    // when it is set, ADV_Edit otherwise.
                    if (docSummary.getShortInputProcess()) {
                    	FileSpec_run4page.setAttribute("scr:FileType", "ADV_Fast");
                    } else {
                    	FileSpec_run4page.setAttribute("scr:FileType", "ADV_Edit");
                    }


                    /** i枚目の出力頁を設定 */
                    newRun.removeAttr("Run");
                    /** RunPageはドキュメント内の頁番号 */
                    newRun.setAttribute("RunPage", String.valueOf(sheet_i));
                    // SinglePageの場合はPages属性に[0]を設定
                    if (sourceFileName!=null) {
                        // A SinglePage page always gets Pages "0" and does not advance the sheet
                        // counter.
                        if ("SinglePage".equals(docSummary.getDividing())) {
                            newRun.setAttribute("Pages", "0");
                        } else {
                            // Other pages take the counter minus one, then advance it. The counter
                            // is not reset between documents, so pages continue across documents,
                            // e.g. 4, 5, 6.
                            final String rangeSheetAttr = String.valueOf(rangeSheetNo - 1);
                            newRun.setAttribute("Pages", rangeSheetAttr);
                            rangeSheetNo = rangeSheetNo + 1;
                        }
                    } else if ("SinglePage".equals(docSummary.getDividing())) {
                        // Outside range mode, a SinglePage page also always uses Pages "0".
                        newRun.setAttribute("Pages", "0");
                    } else {
                        // Otherwise Pages is the content page number minus one, e.g. content page
                        // 3 gives "2".
                        final String rangeSheetAttr = String.valueOf(pageData.getContentPageNumber() - 1);
                        newRun.setAttribute("Pages", rangeSheetAttr);
                    }

                    /** originとページボックスの設定 */
                    newRun.setScrOrigin(origin);
                    // Each page box is set from the page property's rectangles, with the same true
                    // flag on every call.
                    newRun.setPageTrimBox(trim.getRectangle(), true);
                    newRun.setPageCropBox(crop.getRectangle(), true);
                    newRun.setPageMediaBox(media.getRectangle(), true);

                    newRun.setPageBleedBox(bleed.getRectangle(), true);

                    // The order stored back into the page data is the layout's logical page plus
                    // the page's index within its document.
                    pageData.set_Order(outputBase_layout.getLogicalPage() + sheet_i);

                    // ページ回転
                    final RecipeResource[] sourcePageInfo_array  = layoutElement_run4page.getDeepChildren("scr:SourcePageInfo");
                    // Rotation is written only when the layout element has scr:SourcePageInfo
                    // children, and only to the first of them.
                    if (sourcePageInfo_array  != null) {
                        final RecipeResource SourcePageInfo = sourcePageInfo_array[0];
                        final String rotateStr = PageData.get_Page_RotateString(PageProperty);

                        SourcePageInfo.setAttribute("Rotate", rotateStr);
                    }

                    // オフセット設定
                    newRun.setScrOffset(docSummary.getOffsetOrigin().getXYPair());

                    // SinglePageの場合は分版情報を設定
                    if ("SinglePage".equals(docSummary.getDividing())) {
                        // Only SinglePage documents get separation specs, one per color entry that
                        // resolves to color info.
                        final ColorEntry[] colorArray = pageData.get_PageProperty().getColorEntryArray();

                        for (int ci=0; ci < colorArray.length; ci++) {
                            // Color getters are cached per job ID and built on first use with the
                            // shared color pool. Both branches then add the same separation spec
                            // for colors that resolve.
                            final NProxyColorValueGetter colorValue_getter = colorValueGetter_MAP.get(currntJobID);

                            if (colorValue_getter == null) {
                                final NProxyColorValueGetter newColorValue_getter = new NProxyColorValueGetter(currntJobID, colorPool);
                                colorValueGetter_MAP.put(currntJobID, newColorValue_getter);

                                final ColorInfo colorInfo=newColorValue_getter.getColorInfo(colorArray[ci].getColorName());
                                if (colorInfo != null) {
                                    newRun.addSeparationSpec(colorInfo.getColorName(), colorInfo.getColorCMYKValueString());
                                }
                            } else {
                                final ColorInfo colorInfo = colorValue_getter.getColorInfo(colorArray[ci].getColorName());
                                if (colorInfo != null) {
                                    newRun.addSeparationSpec(colorInfo.getColorName(), colorInfo.getColorCMYKValueString());
                                }
                            }
                        }

                    }

                    // レイヤー情報
                    final LayerInfo[] layerInfo_array =  PageProperty.getLayerInfoArray();

                    // A VersioningInfo with one Layer child per layer info is appended to the
                    // layout element only when the page has layers; LayerCount equals that number.
                    if (layerInfo_array.length > 0) {

                        final RecipeResource versioningInfo = RecipeMaker.createResource("VersioningInfo");
                        versioningInfo.setAttribute("LayerCount", "" + layerInfo_array.length);
                        versioningInfo.setAttribute("LayerVersioning", "true");

                        for (int index=0; index < layerInfo_array.length; index++) {
                            LayerInfo layerInfo = layerInfo_array[index];
                            RecipeResource layerTag = RecipeMaker.createResource("Layer");
                            layerTag.setAttribute("HEXName", layerInfo.getHexUnicode());
                            layerTag.setAttribute("UIName", layerInfo.getLayerName());

                            versioningInfo.appendChildResource(layerTag);
                        }

                        layoutElement_run4page.appendChildResource(versioningInfo);
                    }

                } catch(final MalformedURLException muex) {
                    // The specific catches and the general one all log and rethrow in the same
                    // way, so callers see one error type whatever failed.
                    LogOut.ERROR(muex, EVENT_MESSAGE, "execute()", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
                            EVENT_MESSAGE);
                } catch(final WrongRecipeElementTypeException wretex) {
                    LogOut.ERROR(wretex, EVENT_MESSAGE, "execute()", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
                            EVENT_MESSAGE);
                } catch (DataFormatException dfex) {
                    LogOut.ERROR(dfex, EVENT_MESSAGE, "execute()", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
                            EVENT_MESSAGE);
                } catch(final Exception ex) {
                    LogOut.ERROR(ex, EVENT_MESSAGE, "execute()", CLASS_NAME);
                    throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
                            EVENT_MESSAGE);
                }
            } // end of ページ数分のループ

        } // end of ドキュメント数分のループ

    }

    /**
     * ページ範囲情報の生成
     * @param outFileNameList  出力ファイル名リスト
     * @param outPageRangeMap ページ範囲Map
     */
    protected void createPageRangeInformation(final List<String> outFileNameList, final Map<String,List<ScrPageRange>> outPageRangeMap){

        // Without a range list this is a no-op and leaves both output collections untouched.
        if(_PageRangeList == null) {
            return;
        }

        if(outFileNameList == null) {
            throw new IllegalArgumentException("List<String> outFileNameList Is Null.");
        }

        if(outPageRangeMap == null) {
            throw new IllegalArgumentException("List<ScrPageRange>> outPageRangeMap Is Null.");
        }

        List<ScrPageRange> pageRangeList = null;

        // Both outputs are cleared first, so they hold only groups from _PageRangeList after the
        // call.
        outFileNameList.clear();
        outPageRangeMap.clear();

        /** 出力ファイル名毎に構成 */
        for(ScrPageRange pageRange : _PageRangeList){

            final String fileName = pageRange.getFileName();

            // Keeps file names unique and in the order they first appear in _PageRangeList.
            if(!outFileNameList.contains(fileName)) {
                outFileNameList.add(fileName);
            }

            pageRangeList = outPageRangeMap.get(fileName);

            // Each file name's list is created on first sight. Ranges are appended in their
            // original order, so the first range for a file is its first in _PageRangeList.
            if(pageRangeList == null) {
                pageRangeList = new ArrayList<ScrPageRange>();
                outPageRangeMap.put(fileName, pageRangeList);
            }

            pageRangeList.add(pageRange);
        }

        pageRangeList = null;
    }

    /**
     * ページ情報Mapの最初のPageDataListを取得
     * @return
     */
    protected List<PageData> getOneFile_PageDataList() {
        // Returns the value of whichever entry the map's iterator yields first, and null when the
        // map is empty. Which list that is depends on the map implementation passed in.
        List<PageData> pageDataList = null;

        final Set<Entry<String,List<PageData>>> pageDataMapSet = this._PageInfo.entrySet();
        final Iterator<Entry<String,List<PageData>>> pageDataMapIterator = pageDataMapSet.iterator();

        while(pageDataMapIterator.hasNext()) {
            final Entry<String,List<PageData>> jobIndexMapEntry = pageDataMapIterator.next();
            pageDataList = jobIndexMapEntry.getValue();
            break;
        }

        return pageDataList;
    }

     /**
     * IJジョブ向けRIP連携Order取得
     * @param recipe RootJDFノード
     * @return RIP連携が逆順の場合はtrue、それ以外はfalse
     */
    protected boolean getRipForIJProcess_Order(final RecipeRoot recipe)
        throws NullPointerException {

        // Uses the first child process that ProcessTypeChecker.isRipForIJ accepts.
        RecipeProcess vRipForIJProcess = null;
        RecipeProcess[] processChildren = recipe.getProcessChildren();

        for (int index = 0; index < processChildren.length; index++) {
            RecipeProcess inProcess = processChildren[index];
            boolean result = ProcessTypeChecker.isRipForIJ(inProcess);
            if (result) {
                vRipForIJProcess = inProcess;
                break;
            }
        }

        // Each missing step is logged and then raised as a NullPointerException: no such process,
        // no such resource, or an empty PageDelivery.
        if (vRipForIJProcess == null) {
            NullPointerException exception = new NullPointerException("RipForIJ Process is null.");
            LogOut.ERROR(exception, "", "getRipForIJProcess_Order(RecipeRoot)"  ,CLASS_NAME);
            throw exception;
        }

        RecipeResource vRecipeResource = null;
        RecipeResource[] recipeResources = vRipForIJProcess.getInputResource();

        // Searches only the process's input resources and takes the first one of type
        // scr:DigitalPrintingParams.
        for (int index = 0; index < recipeResources.length; index++) {
            RecipeResource inRecipeResource = recipeResources[index];

            if (SCR_DIGITAL_PRINTING_PARAMS.equals(inRecipeResource.getType())) {
                vRecipeResource = inRecipeResource;
                break;
            }
        }

        if (vRecipeResource == null) {
            NullPointerException exception = new NullPointerException("scr:DigitalPrintingParams Resource is null.");
            LogOut.ERROR(exception, "", "getRipForIJProcess_Order(RecipeRoot)"  ,CLASS_NAME);
            throw exception;
        }

        String vAttrPageDelivery = vRecipeResource.getAttribute(PAGE_DELIVERY);

        // A null or empty PageDelivery is treated as an error rather than as normal order.
        if (vAttrPageDelivery == null || "".equals(vAttrPageDelivery)) {
            NullPointerException exception = new NullPointerException("scr:DigiralPrintingParams@PageDelivery is empty.");
            LogOut.ERROR(exception, "", "getRipForIJProcess_Order(RecipeRoot)"  ,CLASS_NAME);
            throw exception;
        }

        // "ReverseOrder"で始まるかチェック。
        if (vAttrPageDelivery.startsWith(REVERSE_ORDER)) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * RIP連携Order取得
     * @param outputSetting 出力JAF
     * @return RIP連携逆順の場合はtrue、それ以外はfalse
     */
    protected boolean isReverseOrder(final OutputSetting outputSetting) {

        // Reads PageDelivery through the print condition of the output setting with no null
        // checks, so a missing link in the chain throws NullPointerException.
        boolean result = outputSetting.getPrintCondition().getPageDelivery().startsWith(REVERSE_ORDER);

        return result;
    }

}
