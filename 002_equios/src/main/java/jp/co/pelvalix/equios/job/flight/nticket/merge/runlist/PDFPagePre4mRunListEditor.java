/*
 * Builds the opening document run list of the editable recipe for a single document of one job,
 * replacing the input run list step of PDFPageRunListEditor. It uses the inherited job name,
 * editable root, doc summary and page list. It works out the job root path and a color value
 * getter once, adds a single layout run at logical page 0, then one run per page property. Each
 * run carries the input file URL, page boxes, rotation, offset, layer versioning info, and a
 * separation spec for every color entry that resolves. Unlike OutputRunListEditor, it removes the
 * Pages attribute instead of setting it and sets no file type.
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
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.LayerInfo;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.flight.nticket.LogOut;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException;
import jp.co.pelvalix.equios.job.flight.nticket.TicketMergeException.TicketMergeErrorType;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;

/**
 * Editor for one document's pages; construction and the other steps come from
 * PDFPageRunListEditor, and only makeInputDocumentRunList is replaced.
 */
public class PDFPagePre4mRunListEditor extends PDFPageRunListEditor {

    /** クラス名 */
    private static final String CLASS_NAME = "PDFPagePre4mRunListEditor";

    /**
     * PDFPagePre4mRunListEditor
     * @param baseRecipe
     * @param inJobID
     * @param inDocSummary
     * @param inPageList
     * @throws IllegalArgumentException
     */
    public PDFPagePre4mRunListEditor(final RecipeRoot baseRecipe,
                                     final String inJobID,
                                     final DocSummary inDocSummary,
                                     final List<PageProperty> inPageList)
        throws IllegalArgumentException {
        // Passes all arguments to PDFPageRunListEditor unchanged.
        super(baseRecipe, inJobID, inDocSummary, inPageList);
    }

    /*
     * (非 Javadoc)
     * @see jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.PDFPageRunListEditor#makeInputDocumentRunList()
     */
    @Override
    protected void makeInputDocumentRunList() throws TicketMergeException {

        // There is one job here, so the root path (job root folder plus separator plus job name)
        // is built once. It is converted to a UNC path when it does not begin with the separator.
        String jobRootPath = WorkJobFolderStructure.getJobrootFolderPath(mJobName) + File.separatorChar + mJobName;

        if (!jobRootPath.startsWith(File.separator)) {
            jobRootPath = UNC.localPathToUNCPathByAdress(jobRootPath);
        }

        /** 色値取得クラス */
        NProxyColorValueGetter colorValueGetter = null;

        // One color getter serves every page, built from the color pool of the editable root. A
        // failure to fetch the pool is wrapped as FAILED_TICKET_MERGE.
        try {
            colorValueGetter = new NProxyColorValueGetter(this.mJobName,
                                                                RecipeMaker.getColorPool(this.mEditableRoot));
        } catch (WrongRecipeElementTypeException wretex) {
            final String msg = "Failed get ColorPool(TicketJDF).";
            LogOut.ERROR(wretex, msg, "makeInputDocumentRunList()", CLASS_NAME);
            throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
        }

        if (colorValueGetter == null) {
            final String msg = "ColorPool(TicketJDF) is null.";
            LogOut.ERROR(msg, "makeInputDocumentRunList()", CLASS_NAME);
            throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE, msg);
        }

        /** 編集対象のRecipeの出力JDF情報取得 */
        final RecipeRunList outputBase = this.mEditableRoot.getOpeningDocumentRunList();

        // 出力範囲はAvailable
        outputBase.setStatus(RecipeResource.STAT_AVAILABLE);

        // パートＩＤキーは"Run RunPage"
        outputBase.setAttribute("PartIDKeys", "Run RunPage");

        /** 論理ページ番号 */
        int logicalPageCount = 0;

        /** +Layout[LogicalPage=n] */
        final RecipeRunList outputLayout = outputBase.addRun();
        // All pages go under this single layout, which always has LogicalPage 0.
        outputLayout.setAttribute("LogicalPage", String.valueOf(logicalPageCount));

        // 出力範囲はAvailable
        outputLayout.setStatus(RecipeResource.STAT_AVAILABLE);

        /** LayoutのNPage */
        outputLayout.setNPage(this.mPageList.size());

        // 出力範囲設定を事前に一度削除
        outputLayout.removePages();

        /** 入力JDFのすべてのページのループ処理 */
        for (int sheet_i = 0; sheet_i < this.mPageList.size(); sheet_i++ ) {

            // ページカウント
            logicalPageCount++;

            /** ページ毎のデータ群 */
            final PageProperty pageProp_I = this.mPageList.get(sheet_i);

            // Any exception in a page's work is logged and rethrown as a TicketMergeException with
            // a fixed message. The first failing page stops the build.
            try {
                /** 入力ファイルのＵＲＬ */
                final String inputFileUrl = FileUtil.fileToURL(jobRootPath
                       + File.separatorChar + pageProp_I.getFileInfo(0).getJobPath().replace('/', File.separatorChar));

                /** i枚目のページのLayoutElementのRun */
                final RecipeRunList outputRun_I = outputLayout.addRun(outputLayout.getRunID(), inputFileUrl);

                // Takes the first LayoutElement and first FileSpec under the new run; the boxes
                // and status go on these.
                RecipeResource layoutElement_run4page = outputRun_I.getDeepChildren("LayoutElement")[0];
                RecipeResource FileSpec_run4page = outputRun_I.getDeepChildren("FileSpec")[0];

                final XYPair pageSize = pageProp_I.getPageSize();
                final Rectangle bleed = pageProp_I.getBleedBox();
                final Rectangle media = pageProp_I.getMediaBox();
                final Rectangle crop = pageProp_I.getCropBox();
                final Rectangle trim = pageProp_I.getTrimBox();
                final String origin = this.mDocSummary.getOriginBox();

                // The source trim box spans from the origin to the page size; bleed and media come
                // straight from the page property.
                layoutElement_run4page.setAttribute("SourceTrimBox", "0.0 0.0 " + pageSize.getXYPair());
                layoutElement_run4page.setAttribute("SourceBleedBox", bleed.getRectangle());
                layoutElement_run4page.setAttribute("scr:SourceMediaBox", media.getRectangle());

                layoutElement_run4page.setStatus(RecipeResource.STAT_AVAILABLE);
                FileSpec_run4page.setStatus(RecipeResource.STAT_AVAILABLE);
                FileSpec_run4page.setAttribute("Class", "Parameter");

                // RunPage is the page's index in mPageList. Pages is removed, so these runs carry
                // no page selection attribute.
                outputRun_I.removeAttr("Run");

                outputRun_I.setAttribute("RunPage", String.valueOf(sheet_i));

                outputRun_I.removeAttr("Pages");

                // The origin and offset come from the one doc summary and are the same for every
                // page.
                outputRun_I.setScrOrigin(origin);
                outputRun_I.setPageTrimBox(trim.getRectangle(), true);
                outputRun_I.setPageCropBox(crop.getRectangle(), true);
                outputRun_I.setPageMediaBox(media.getRectangle(), true);
                outputRun_I.setPageBleedBox(bleed.getRectangle(), true);

                // ページ回転
                final RecipeResource[] sourcePageInfo_array  = layoutElement_run4page.getDeepChildren("scr:SourcePageInfo");
                // Rotation is written only when scr:SourcePageInfo exists, and only to the first
                // one. The value is "Rotate" plus getRotate, e.g. "Rotate90" if getRotate gave 90.
                if (sourcePageInfo_array  != null) {
                    final RecipeResource SourcePageInfo = sourcePageInfo_array[0];
                    final String rotateStr = "Rotate" + pageProp_I.getRotate();
                    SourcePageInfo.setAttribute("Rotate", rotateStr);
                }

                // Every color entry of the page is looked up, with no SinglePage check. Entries
                // the getter cannot resolve are skipped.
                final ColorEntry[] colorArray = pageProp_I.getColorEntryArray();

                /** 文書内属色は全て出力JDFのRunに設定する */
                for (int ci=0; ci < colorArray.length; ci++) {
                    final ColorInfo colorInfo = colorValueGetter.getColorInfo(colorArray[ci].getColorName());

                    if (colorInfo != null) {
                        outputRun_I.addSeparationSpec(colorInfo.getColorName(),
                                                        colorInfo.getColorCMYKValueString());
                    }
                }

                // レイヤー情報
                final LayerInfo[] layerInfo_array =  pageProp_I.getLayerInfoArray();

                // A VersioningInfo with one Layer per layer info is appended to the layout element
                // only when the page has layers.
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

                /** オフセット設定 */
                outputRun_I.setScrOffset(this.mDocSummary.getOffsetOrigin().getXYPair());

            } catch(MalformedURLException muex) {
                // All exception types are handled alike, so callers see one error type whatever
                // failed.
                LogOut.ERROR(muex, "Error Creating RunList(Contents Page Input)", "makeInputDocumentRunList()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
                        "Error Creating RunList(Contents Page Input)");
            } catch(WrongRecipeElementTypeException wretex) {
                LogOut.ERROR(wretex, "Error Creating RunList(Contents Page Input)", "makeInputDocumentRunList()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
                        "Error Creating RunList(Contents Page Input)");
            } catch (DataFormatException dfex) {
                LogOut.ERROR(dfex, "Error Creating RunList(Contents Page Input)", "makeInputDocumentRunList()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
                        "Error Creating RunList(Contents Page Input)");
            } catch(Exception ex) {
                LogOut.ERROR(ex, "Error Creating RunList(Contents Page Input)", "makeInputDocumentRunList()", CLASS_NAME);
                throw new TicketMergeException(TicketMergeErrorType.FAILED_TICKET_MERGE,
                        "Error Creating RunList(Contents Page Input)");
            }
        } // end of ループ

    }

}
