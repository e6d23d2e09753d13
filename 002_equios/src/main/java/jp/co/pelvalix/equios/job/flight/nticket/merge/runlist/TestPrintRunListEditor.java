/*
 * Builds the input-document run list for a test print of one page, taken from a single PageData.
 * One side is made for one-sided printing and two for two-sided. Each side gets a child run with a
 * single page run that points either at the job's content PDF or at blank.pdf from the system test
 * folder of the printer model. The assigned side decides which index, if any, gets the blank. Page
 * size, boxes, rotation and file type always come from the one page property, even for the blank
 * side.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import java.io.File;
import java.net.MalformedURLException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.ofa.printer.PrinterInfo;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * テスト印刷指定時のRunListの生成・編集を処理するクラス。
 */
public class TestPrintRunListEditor extends BaseRunListEditor {

    /** クラス名。*/
    private static final String CLASS_NAME = "TestPrintRunListEditor";

    /** イベントメッセージ。*/
    private static final String EVENT_MESSAGE = "Error Creating RunList(Output)";

    /** 指定面を表す文字列。 */
    private static final String SIDE_FRONT = "Front";
    /**
     * These are compared with the assigned side only when two-sided printing is on; any other
     * value, or null, matches none of them.
     */
    private static final String SIDE_BACK  = "Back";
    private static final String SIDE_BOTH  = "Both";

    /** 白紙PDFのファイル名。 */
    private static final String BLANK_PDF_FILE_NAME =  "blank.pdf";

    /** ページの処理単位のデータ。*/
    private final PageData mPageData;

    /** 対象となるプリンターの情報を表す、PrinterInfo。*/
    private final PrinterInfo mPrinterInfo;

    /** 両面処理を行うか否かを示す。 */
    private final boolean mIsTwoSide;

    /** テスト印刷の指定面を示す。 */
    private final String mAssignedSide;

    /**
     * テスト印刷指定時のRunListの生成・編集を処理するクラスのインスタンスを生成する。
     * @param inEditableRoot 編集（RunList生成）処理を行う対象となるRecipe構造を表したRoot。
     * @param inJobName ジョブ名。
     * @param inPageData ページの処理単位のデータ。
     * @param inPrinterInfo プリンターの情報を表す、PrinterInfo。
     * @param inIsTwoSide 両面処理を行うか否か。
     * @param pAssignedSide テスト印刷の指定面。
     * @throws IllegalArgumentException 引数に不正がある場合に発生する。
     */
    public TestPrintRunListEditor(RecipeRoot inEditableRoot, String inJobName, PageData inPageData, PrinterInfo inPrinterInfo, boolean inIsTwoSide, String pAssignedSide) throws IllegalArgumentException {
        super(inEditableRoot, inJobName);
        if (inPageData == null) {
            throw new IllegalArgumentException("inPageData is null.");
        }
        if (inPrinterInfo == null) {
            throw new IllegalArgumentException("inPrinterInfo is null.");
        }
        mPageData = inPageData;
        mPrinterInfo = inPrinterInfo;
        mIsTwoSide = inIsTwoSide;
        // The assigned side is not checked, so null is accepted and then selects no blank side.
        mAssignedSide  = pAssignedSide;
    }

    /**
     * テスト印刷指定時のRunListの生成・編集を処理する。
     * 両面処理の場合は2面分のRunListを生成し、指定面に応じて一方の面に白紙PDFを割り当てる。
     * @throws TicketMergeException 処理に失敗した場合に発生。
     */
    @Override
    public void execute() throws TicketMergeException {

        // The cache maps a job name to its resolved job folder so the second side does not resolve
        // the path again; it lives only for one call.
        Map<String, String> homeMap = new HashMap<String, String>();
        int loopCount    = 1;
        // 白紙PDFを割り当てる面（-1の場合は割り当てない）
        int blankPageIndex = -1;
        // On two sides, Front and Both put the blank at index 1 and Back puts it at index 0; any
        // other value leaves both sides with content, and one-sided printing never uses the blank.
        if(mIsTwoSide == true) {
            loopCount = 2;
            if(SIDE_FRONT.equals(mAssignedSide)){
                blankPageIndex = 1;
            }
            else if(SIDE_BACK.equals(mAssignedSide)){
                blankPageIndex = 0;
            }
            else if(SIDE_BOTH.equals(mAssignedSide)){
                blankPageIndex = 1;
            }
        }
        // The opening document run list of the root is the parent, partitioned by Run and then
        // RunPage for the side runs added below.
        RecipeRunList parentNode = mEditableRoot.getOpeningDocumentRunList();
        parentNode.setStatus(RecipeResource.STAT_AVAILABLE);
        parentNode.setAttribute("PartIDKeys", "Run RunPage");
        for (int i = 0; i < loopCount; i++) {
            try {
                // 本紙面側、裏面側RunListの生成
                RecipeRunList nodeList = parentNode.addRun();
                nodeList.setAttribute("LogicalPage", String.valueOf(i));
                nodeList.setStatus(RecipeResource.STAT_AVAILABLE);
                nodeList.setNPage(1);
                nodeList.removePages();
                DocSummary docSum   = mPageData.get_DocSummary();
                PageProperty pageProperty   = mPageData.get_PageProperty();
                // The content page number is one-based here and becomes zero-based, e.g. page 4
                // gives 3.
                int    contentPage  = mPageData.getContentPageNumber() - 1;
                String attr         = "";
                String url;
                // The blank comes from the system folder's test folder for the printer model,
                // always converted by the UNC call, and page 0 of that file is used.
                if (i == blankPageIndex) {
                    // デフォルト白紙指定
                    File parentFolder = new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getSysPETestDir(mPrinterInfo.getPrinterModel()));
                    File sorceFile    = new File(parentFolder,BLANK_PDF_FILE_NAME);
                    String localPath  = UNC.localPathToUNCPathByAdress(sorceFile.getAbsolutePath());
                    url = FileUtil.fileToURL(localPath);
                    contentPage = 0;
                }
                else {
                    // URL取得
                    String wJobName    = mPageData.getJobName();
                    String wJobURL     = null;
                    wJobURL = homeMap.get(wJobName);
                    if (wJobURL == null) {
                        wJobURL = WorkJobFolderStructure.getJobrootFolderPath(wJobName) + File.separatorChar + wJobName;
                        if (!wJobURL.startsWith(File.separator)) {
                            wJobURL = UNC.localPathToUNCPathByAdress(wJobURL);
                        }
                        homeMap.put(wJobName, wJobURL);
                    }
                        
                    // アセットPDFのURLを組み立てる。
                    String pdf_sorcePath = wJobURL + File.separatorChar + pageProperty.getFileInfo(0).getJobPath().replace('/', File.separatorChar);
                    url = FileUtil.fileToURL(pdf_sorcePath);
                }
                // TrimBoxをアセットページから取得する。
                String wrkScrOrigin      = docSum.getOriginBox();
                XYPair wrkPageSize       = pageProperty.getPageSize();
                Rectangle wrkBleedBox    = pageProperty.getBleedBox();
                Rectangle wrkMediaBox    = pageProperty.getMediaBox();
                Rectangle wrkCropBox     = pageProperty.getCropBox();
                Rectangle wrkTrimBox     = pageProperty.getTrimBox();
                RecipeRunList nodeListWhite = nodeList.addRun(nodeList.getRunID(), url);
                nodeListWhite.removeAttr("Run");
                // Each side holds a single page, so its RunPage is always 0.
                nodeListWhite.setAttribute("RunPage", "0");
                // For the blank side contentPage is already 0, so Pages is 0 whatever the dividing
                // mode; a content side in a non-divided document uses the zero-based content page.
                if ("SinglePage".equals(docSum.getDividing())) {
                    // 1ページ/分割あり
                    attr = "0";
                }
                else {
                    attr = String.valueOf(contentPage);
                }
                
                nodeListWhite.setAttribute("Pages", attr);
                nodeListWhite.setScrOrigin(wrkScrOrigin);
                nodeListWhite.setPageTrimBox(wrkTrimBox.getRectangle(),true);
                nodeListWhite.setPageCropBox(wrkCropBox.getRectangle(), true);
                nodeListWhite.setPageMediaBox(wrkMediaBox.getRectangle(),true);
                nodeListWhite.setPageBleedBox(wrkBleedBox.getRectangle(),true);
                nodeListWhite.setScrOffset(docSum.getOffsetOrigin().getXYPair());

                // LayoutElement要素を取得する。
                // 孫要素まで検索するためにgetDeepChildrenを使用する。
                RecipeResource layoutRunItem[] = nodeListWhite.getDeepChildren("LayoutElement");
                RecipeResource layoutElemRunItem = layoutRunItem[0];
                // The source trim box starts at the origin and ends at the page size, e.g. a size
                // pair of 595 842 gives "0.0 0.0 595 842".
                layoutElemRunItem.setAttribute("SourceTrimBox", "0.0" + " " + "0.0"  + " " + wrkPageSize.getXYPair());
                layoutElemRunItem.setAttribute("SourceBleedBox", wrkBleedBox.getRectangle());
                layoutElemRunItem.setAttribute("scr:SourceMediaBox", wrkMediaBox.getRectangle());
                layoutElemRunItem.setStatus(RecipeResource.STAT_AVAILABLE);
                
                RecipeResource scrSourcePageInfo[] = layoutElemRunItem.getDeepChildren("scr:SourcePageInfo");
                if (scrSourcePageInfo != null) {
                    // Only the first scr:SourcePageInfo found gets the rotation string from
                    // PageData.
                    scrSourcePageInfo[0].setAttribute("Rotate", PageData.get_Page_RotateString(pageProperty));
                }
                
                // FileSpecを記述する。
                RecipeResource fileSPecRunItem[] = nodeListWhite.getDeepChildren("FileSpec");
                RecipeResource fileSPecRunItemElem = fileSPecRunItem[0];
                fileSPecRunItemElem.setStatus(RecipeResource.STAT_AVAILABLE);
                fileSPecRunItemElem.setAttribute("Class", "Parameter");
                // A short input process marks the file as ADV_Fast; every other document is
                // ADV_Edit.
                if (docSum.getShortInputProcess()) {
                    fileSPecRunItemElem.setAttribute("scr:FileType", "ADV_Fast");
                }
                else {
                    fileSPecRunItemElem.setAttribute("scr:FileType", "ADV_Edit");
                }
            }
            catch (MalformedURLException ex) {
                LogOut.ERROR(ex, EVENT_MESSAGE, "execute()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
            }
            catch (WrongRecipeElementTypeException ex) {
                LogOut.ERROR(ex, EVENT_MESSAGE, "execute()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
            }
            catch (DataFormatException ex) {
                LogOut.ERROR(ex, EVENT_MESSAGE, "execute()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
            }
            catch (Exception ex) {
                LogOut.ERROR(ex, EVENT_MESSAGE, "execute()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
            }
        }
    }
}
