/*
 * Builds the input-document run list of a recipe root from one document summary and its list of
 * page properties, then points the output at that document. The execute method runs
 * makeInputDocumentRunList first, which adds one child run holding a page run per page property,
 * each pointing at that page's PDF under the job folder. Only after that does it set the output
 * path and the output separate flags through RecipeEditUtil. Any failure is logged and surfaces as
 * a TicketMergeException. The constructor refuses a null document summary and a null or empty page
 * list.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRoot;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.equios.form.file.color.ColorInfo;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.ColorEntry;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeEditUtil;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * コンテンツPDF指定RunListの生成を処理するクラス。
 */
public class PDFPageRunListEditor extends BaseRunListEditor {

    /** クラス名。*/
    private static final String CLASS_NAME = "PDFPageRunListEditor";

    /** イベントメッセージ。*/
    protected static final String EVENT_MESSAGE = "Error Creating RunList(Contents Page Input)";

    /** ドキュメントリスト。*/
    protected final DocSummary mDocSummary;
    
    /** ページリスト。*/
    protected final List<PageProperty> mPageList;

    /**
     * コンテンツPDFを利用するRunListを生成するための
     * クラスのインスタンスを生成する。
     * @param inEditableRoot 編集（RunList生成）処理を行う対象となるRecipe構造を表したRoot。
     * @param inJobName ジョブ名。
     * @param inDocSummary チケットドキュメントを表す、ドキュメントリスト。
     * @param inPageList チケットドキュメントを表す、ページリスト。
     * @throws IllegalArgumentException 引数に不正がある場合に発生する。
     */
    public PDFPageRunListEditor(RecipeRoot inEditableRoot, String inJobName, DocSummary inDocSummary, List<PageProperty> inPageList) throws IllegalArgumentException {
        // The superclass receives the root and job name before the arguments of this class are
        // checked, so any check it makes runs first.
        super(inEditableRoot, inJobName);
        if (inDocSummary == null) {
            throw new IllegalArgumentException("inDocSummary is null.");
        }
        if (inPageList == null) {
            throw new IllegalArgumentException("inPageList is null.");
        }
        // Refusing an empty list means makeInputDocumentRunList always writes at least one page
        // and never sets NPage to zero.
        if (inPageList.size() == 0) {
            throw new IllegalArgumentException("inPageList Size is ZERO.");
        }
        mDocSummary = inDocSummary;
        mPageList = inPageList;
    }

    /**
     * コンテンツPDFを利用するRunListの生成処理を行う。
     * @throws TicketMergeException 処理に失敗した場合に発生。
     */
    @Override
    public void execute() throws TicketMergeException {
        try {
            // コンテンツPDFのRunList生成処理を呼び出す。
            makeInputDocumentRunList();
            // The document's file name is the issuer reference for the output path, and both
            // RecipeEditUtil calls are reached only if the input run list was built without error.
            String issuerRef = mDocSummary.getFileName();
            // OutputRunListの出力パスを設定する。
            RecipeEditUtil.setProcessJobOutputPath(mEditableRoot, mJobName, issuerRef);
            // OutputRunListのRunPageのSeparateFlagを変更する。
            RecipeEditUtil.arrangeSeparateFlagOfOutputRunList(mEditableRoot);
        }
        catch (Exception ex) {
            // Every failure from the three calls, including one already raised as a
            // TicketMergeException, ends here; the cause is kept only in the log and the caller
            // gets FAILED_TICKET_MERGE with EVENT_MESSAGE.
            LogOut.ERROR(ex, EVENT_MESSAGE, "execute()", CLASS_NAME);
            throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
        }    
    }

    /**
     * コンテンツPDFを利用するRunListを生成する。
     * @throws TicketMergeException 処理に失敗した場合に発生。
     */
    protected void makeInputDocumentRunList() throws TicketMergeException {
        NProxyColorValueGetter colorValueGetter = null;
        try {
            // 色情報を取得し、ColorValueGetterを生成する。
            colorValueGetter = new NProxyColorValueGetter(mJobName, RecipeMaker.getColorPool(mEditableRoot));
        }
        catch (WrongRecipeElementTypeException ex) {
            // A color pool that cannot be read as the expected element type stops the whole run
            // list build before the root is changed.
            String wMessage = "Failed get ColorPool(TicketJDF).";
            LogOut.ERROR(ex, wMessage, "makeInputDocumentRunList()", CLASS_NAME);
            throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, wMessage);            
        }
        // 色情報がある場合のみ、処理する。
        if (colorValueGetter == null) {
            String wMessage = "ColorPool(TicketJDF) is null.";
            LogOut.ERROR(wMessage, "makeInputDocumentRunList()", CLASS_NAME);
            throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, wMessage);            
        }
        // ZIP、PDFファイルの親パスを取得する。
        String tmpPath = WorkJobFolderStructure.getJobrootFolderPath(mJobName) + File.separatorChar + mJobName;
        // A path that already begins with the separator, such as a UNC path, is kept; any other
        // path goes through UNC.localPathToUNCPathByAdress.
        if (!tmpPath.startsWith(File.separator)) {
            tmpPath = UNC.localPathToUNCPathByAdress(tmpPath);
        }
        // Root内の入力PDFを設定する要素を取得する。
        RecipeRunList documentRunList = mEditableRoot.getOpeningDocumentRunList();
        documentRunList.setStatus(RecipeResource.STAT_AVAILABLE);
        documentRunList.setAttribute("PartIDKeys", "Run RunPage");
        int logicalPage = 0;
        
        // All pages share one child run with LogicalPage 0; NPage is the page count, so five page
        // properties give NPage 5, and existing pages are removed before per-page runs are added.
        RecipeRunList runList = documentRunList.addRun();
        runList.setAttribute("LogicalPage", String.valueOf(logicalPage));
        runList.setStatus(RecipeResource.STAT_AVAILABLE);
        runList.setNPage(mPageList.size());
        runList.removePages();
        
        for (int i = 0; i < mPageList.size(); i++) {
            logicalPage++;
            PageProperty page = mPageList.get(i);
            try {
                
                // Only the first file info of a page is used; its job path has '/' turned into the
                // platform separator, so doc/p1.pdf under D:\jobs\J1 becomes D:\jobs\J1\doc\p1.pdf
                // on Windows.
                String pdf_sorcePath = tmpPath + File.separatorChar
                        + page.getFileInfo(0).getJobPath().replace('/', File.separatorChar);
                String url = FileUtil.fileToURL(pdf_sorcePath);
                // Each page gets its own run under the shared run ID, and only the first
                // LayoutElement and FileSpec found at any depth are edited; an empty or missing
                // result ends in the catch-all below.
                RecipeRunList run = runList.addRun(runList.getRunID(), url);
                RecipeResource layout = run.getDeepChildren("LayoutElement")[0];
                RecipeResource fileSpec = run.getDeepChildren("FileSpec")[0];
                XYPair wrkPageSize = page.getPageSize();
                Rectangle wrkMediaBox = page.getMediaBox();
                Rectangle wrkTrimBox = page.getTrimBox();
                Rectangle wrkCropBox = page.getCropBox();
                Rectangle wrkBleedBox = page.getBleedBox();
                String wrkScrOrigin = mDocSummary.getOriginBox();
                // The source trim box always starts at the origin and takes the page size as its
                // far corner, e.g. a size pair of 595 842 gives "0.0 0.0 595 842".
                layout.setAttribute("SourceTrimBox", "0.0 0.0 " + wrkPageSize.getXYPair());
                layout.setAttribute("SourceBleedBox", wrkBleedBox.getRectangle());
                layout.setAttribute("scr:SourceMediaBox", wrkMediaBox.getRectangle());
                layout.setStatus(RecipeResource.STAT_AVAILABLE);
                fileSpec.setStatus(RecipeResource.STAT_AVAILABLE);
                fileSpec.setAttribute("Class", "Parameter");
                // A short input process marks the file as ADV_Fast; every other document is
                // ADV_Edit.
                if (mDocSummary.getShortInputProcess()) {
                    fileSpec.setAttribute("scr:FileType", "ADV_Fast");
                }
                else {
                    fileSpec.setAttribute("scr:FileType", "ADV_Edit");
                }
                // Pages are keyed by RunPage instead of Run, using the zero-based position in the
                // list, so three pages get RunPage 0, 1 and 2.
                run.removeAttr("Run");
                run.setAttribute("RunPage", String.valueOf(i));
                String attr = "";
                // In the one-page, divided case marked below, page index 0 is used; otherwise the
                // one-based page number becomes zero-based, e.g. "3" gives "2", and a non-numeric
                // number fails through the catch-all.
                if ("SinglePage".equals(mDocSummary.getDividing())) {
                    // 1ページ/分割あり
                    attr = "0";
                }
                else {
                    attr = String.valueOf(Integer.parseInt(page.getPageNumber()) - 1);
                }
                run.setAttribute("Pages", attr);
                
                Rectangle outPageBox = null;
                // The page's trim box is what goes out as the page trim box; crop, media and bleed
                // boxes are copied as they are.
                outPageBox = wrkTrimBox;
                run.setScrOrigin(wrkScrOrigin);
                run.setPageTrimBox(outPageBox.getRectangle(), true);
                run.setPageCropBox(wrkCropBox.getRectangle(), true);
                run.setPageMediaBox(wrkMediaBox.getRectangle(), true);
                run.setPageBleedBox(wrkBleedBox.getRectangle(), true);
                // Only the first scr:SourcePageInfo gets the rotation, written as "Rotate"
                // followed by the page value, e.g. 90 gives "Rotate90".
                RecipeResource scrSourcePageInfo[] = layout.getDeepChildren("scr:SourcePageInfo");
                if (scrSourcePageInfo != null) {
                    scrSourcePageInfo[0].setAttribute("Rotate", "Rotate" + page.getRotate());
                }
                // 特色用の設定
                run.setScrOffset(mDocSummary.getOffsetOrigin().getXYPair());
                // Separation specs are added only for divided single-page documents, and color
                // names with no entry in the color pool are skipped without error.
                if ("SinglePage".equals(mDocSummary.getDividing())) {
                    ColorEntry colorEntry[] = page.getColorEntryArray();
                    for (int j = 0; j < colorEntry.length; j++) {
                        ColorInfo info = colorValueGetter.getColorInfo(colorEntry[j].getColorName());
                        if (info != null) {
                            run.addSeparationSpec(info.getColorName(), info.getColorCMYKValueString());
                        }
                    }
                }
            }
            catch (MalformedURLException ex) {
                LogOut.ERROR(ex, EVENT_MESSAGE, "makeInputDocumentRunList()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
            }
            catch (WrongRecipeElementTypeException ex) {
                LogOut.ERROR(ex, EVENT_MESSAGE, "makeInputDocumentRunList()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
            }
            catch (DataFormatException ex) {
                LogOut.ERROR(ex, EVENT_MESSAGE, "makeInputDocumentRunList()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
            }
            catch (Exception ex) {
                LogOut.ERROR(ex, EVENT_MESSAGE, "makeInputDocumentRunList()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeException.TicketMergeErrorType.FAILED_TICKET_MERGE, EVENT_MESSAGE);
            }
        }
    }
}
