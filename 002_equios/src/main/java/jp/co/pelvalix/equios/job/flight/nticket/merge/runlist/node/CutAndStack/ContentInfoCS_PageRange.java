/*
 * Builds one scr:ContentInfo recipe node for cut-and-stack imposition. Either constructor turns
 * page ranges, or the whole document, into zero-based PageRangeInfo entries, taking the page count
 * from the DocSummary of the file named by the locator. A ContentTableCS_PageRange then links
 * itself in through setParent and setDocID. createJDFResource writes the DocID, the joined range
 * strings, the total page count and the stack start position, then appends one RunList for each
 * held PageData and numbers the pages in order as it goes. clear drops the parent link, the pages
 * and the ranges.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.CutAndStack;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.VNodeBase;
import jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node.variable.PageRangeInfo;
import jp.co.pelvalix.equios.job.flight.nticket.model.ContentPageData;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページ範囲指定での面付け(分割・積み重ね)のContentInfoノード。
 */
public class ContentInfoCS_PageRange extends VNodeBase {

    /** 積み高さ中のこのページ群の最上部開始位置 */
    private String mStartPos;
    /** jdf:Dat.locatorで指定されるファイル名称 */
    private String mFileName;
    /** 構成ページデータ */
    private List<PageData> mPages;

    /** ページ範囲情報のリスト */
    private List<PageRangeInfo> mPageRangeList = new ArrayList<PageRangeInfo>();

    /** 親となる目次 */
    private ContentTableCS_PageRange mParent;
    /** DocID */
    private String mDocID;

    /**
     * コンストラクタ。
     * ページ範囲指定での面付け用。
     *
     * @param pos StartPosForStackの値
     * @param file locatorで指定するファイル名
     * @param pageRangeList ページ範囲指定のリスト
     * @param pages ページリスト
     */
    public ContentInfoCS_PageRange(String pos, String file, List<ScrPageRange> pageRangeList, List<PageData> pages) {
        mStartPos = pos;
        mFileName = file;
        mPages = pages;

        // 指定範囲の-1は最終ページとして扱う。
        DocSummary summary = pages.get(0).get_DocSummary();
        // If the first page's summary is for a different file than the locator name, the re-output
        // summary for that name is used, so totalPage counts the file actually referenced. pages
        // must not be empty, because get(0) throws on an empty list.
        if(!summary.getFileName().equals(mFileName)){
            summary = pages.get(0).getCntsDataForReOutput(mFileName).getDocSummary();
        }
        int totalPage = summary.getNPages();

        // Input ranges are 1-based, and -1 in either slot means the last page; both ends are then
        // shifted to 0-based. Example: with totalPage 10, the range {3,-1} becomes
        // PageRangeInfo(2, 9).
        for (ScrPageRange range : pageRangeList) {
            int[] pageRange = range.getPageRange();
            int readStartPage = pageRange[0];
            if (readStartPage == -1) {
                readStartPage = totalPage;
            }
            int readEndPage = pageRange[1];
            if (readEndPage == -1) {
                readEndPage = totalPage;
            }
            mPageRangeList.add(new PageRangeInfo(readStartPage - 1, readEndPage - 1));
        }
    }

    /**
     * コンストラクタ。
     * 一括での面付け用。
     *
     * @param pos StartPosForStackの値
     * @param file　locatorで指定するファイル名
     * @param pages ページリスト
     */
    public ContentInfoCS_PageRange(String pos, String file, List<PageData> pages) {
        mStartPos = pos;
        mFileName = file;
        mPages = pages;

        // 全ページ数分の範囲を追加。
        DocSummary summary = pages.get(0).get_DocSummary();
        // Same file-name substitution as in the range constructor.
        if(!summary.getFileName().equals(mFileName)){
            summary = pages.get(0).getCntsDataForReOutput(mFileName).getDocSummary();
        }
        int totalPage = summary.getNPages();
        // The whole document becomes a single range; a 10-page file gives PageRangeInfo(0, 9).
        mPageRangeList.add(new PageRangeInfo(0, totalPage - 1));
    }

    /**
     * 内部のループをクリア
     */
    @Override
    public void clear(){
        mParent = null;
        // With mPages null, a later createJDFResource emits the ContentInfo without any child
        // RunLists.
        mPages = null;
        mPageRangeList.clear();
    }

    /**
     * ContentTableを登録
     * @param parent
     */
    public void setParent(ContentTableCS_PageRange parent){
        mParent = parent;
    }

    /**
     * DocIDを登録
     * @param id
     */
    public void setDocID(String id){
        mDocID = id;
    }

    /**
     * ContentTableRefのID
     * @return
     */
    public String getRefID() {
        // Returns an empty string until a table has registered itself through setParent.
        if(mParent == null)return "";
        return mParent.getID();
    }

    /**
     * DocID
     * @return
     */
    public String getDocID(){
        return mDocID;
    }

    /**
     * 保有ページ数の合計値を返す
     * @return
     */
    public int getNPage(){
        // Sums getNPage over all ranges, so an empty range list, for example after clear, gives 0.
        int page = 0;
        for(PageRangeInfo range : mPageRangeList){
            page += range.getNPage();
        }
        return page;
    }

    /**
     * scr:ContentInfoノードを作成し、ページごとのRunListを子として追加する。
     */
    public RecipeResource createJDFResource() throws Exception {
        // Collects the range strings separated by spaces and the summed page count. trim removes
        // the trailing space; with no ranges this gives "" and "0".
        String pages = "";
        int toPage = 0;
        for(PageRangeInfo range : mPageRangeList){
            toPage += range.getNPage();
            pages += range.getPageRangeString() + " ";
        }
        pages = pages.trim();

        // 本ノード作成
        RecipeResource res = RecipeMaker.createResource("scr:ContentInfo");
        res.setAttribute("scr:DocID", mDocID);
        res.setAttribute("Pages", pages);
        res.setAttribute("NPage", String.valueOf(toPage));
        res.setAttribute("scr:StartPosForStack", mStartPos);

        //子を追加
        //	*1ページPDF毎に処理を行なう
        if(mPages != null){
            String jobName = mPages.get(0).getJobName();
            // The job root is built from the first page's job name only, so all pages are assumed
            // to share one job.
            String jobRoot = WorkJobFolderStructure.getJobrootFolderPath(jobName) + File.separatorChar + jobName;
            // A path that does not start with the platform separator is converted to a UNC path.
            if(!jobRoot.startsWith(File.separator)) {
                jobRoot = UNC.localPathToUNCPathByAdress(jobRoot);
            }

            // order advances only for pages whose RunList is appended, because every failure path
            // continues before the increment. This keeps RunPage and set_Order consecutive across
            // the appended pages.
            int order = 0;
            for(PageData page : mPages){
                DocSummary docSummary = page.get_DocSummary();
                PageProperty pageProperty = page.get_PageProperty();

                // Per page, the same substitution as in the constructor: if this page's summary
                // names another file, both the summary and the page property come from the
                // re-output data for mFileName.
                if(!mFileName.equals(docSummary.getFileName())){
                    ContentPageData dt = page.getCntsDataForReOutput(mFileName);
                    docSummary = dt.getDocSummary();
                    pageProperty = dt.getPageProperty();
                }

                // ファイルパス取得
                String filePath = null;
                try {
                    // A malformed URL is logged and the page is skipped; the file location is the
                    // job root joined with the first file info's job path.
                    filePath = FileUtil.fileToURL(jobRoot + File.separatorChar + pageProperty.getFileInfo(0).getJobPath());
                } catch (MalformedURLException e1) {
                    LoggerHolder.getLogger().error(new LogMessage("[" + e1.getClass().getSimpleName() + "]:" + "failed FileUtil#fileToURL", "createJDFResource", getClass().getSimpleName()));
                    e1.printStackTrace();
                    continue;
                }

                // RunList作成
                RecipeRunList runList = RecipeMaker.createRunList(filePath);
                // A null RunList is logged and the page is skipped without consuming an order
                // number.
                if(runList == null){
                    LoggerHolder.getLogger().error(new LogMessage("failed createRunList", "createJDFResource", getClass().getSimpleName()));
                    continue;
                }

                // 0,0を始点としたTrimBox座標(+寸法)をAttribute SourceTrimBoxで指定
                XYPair xy = pageProperty.getPageSize();
                Rectangle bleedBox = pageProperty.getBleedBox();
                Rectangle mediaBox = pageProperty.getMediaBox();
                Rectangle cropBox = pageProperty.getCropBox();
                Rectangle trimBox = pageProperty.getTrimBox();

                RecipeResource layoutElement = runList.addLayoutElement();
                // SourceTrimBox is the origin 0.0 0.0 followed by the page size pair, not the
                // page's TrimBox rectangle, which is set separately on the RunList below.
                String trimRect = "0.0" + " " + "0.0" + " " + xy.getXYPair();
                layoutElement.setAttribute("SourceTrimBox", trimRect);
                layoutElement.setAttribute("SourceBleedBox", bleedBox.getRectangle());
                layoutElement.setAttribute("scr:SourceMediaBox", mediaBox.getRectangle());

                layoutElement.setStatus(RecipeResource.STAT_AVAILABLE);

                //FileSpecを設定
                RecipeResource[] specs = runList.getDeepChildren("FileSpec");
                // Only the first FileSpec found under the RunList is configured. Its FileType
                // depends on whether the document went through the short input process.
                RecipeResource spec = specs[0];
                spec.setStatus(RecipeResource.STAT_AVAILABLE);
                //jdf:RunList/jdf:FileSpec/@Class -> Parameter
                spec.setAttribute("Class", "Parameter");
                //jdf:RunList/jdf:FileSpec/@scr:FileType-> ADV_Fast(短縮版のみ)、ADV_Edit(通常版、未指定時)
                if(docSummary.getShortInputProcess()){
                    spec.setAttribute("scr:FileType", "ADV_Fast");
                }else{
                    spec.setAttribute("scr:FileType", "ADV_Edit");
                }

                //RunListにScr系の各指定を追加
                //	*RunList/@Run を削除
                runList.removeAttr("Run");
                //	*RunList/@RunPage
                runList.setAttribute("RunPage", String.valueOf(order));
                //	*RunList/@Pages
                runList.setAttribute("Pages", String.valueOf(page.getContentPageNumber() - 1));

                //以下の情報もRunListの要素として取得する
                //	*原点座標情報
                runList.setScrOrigin(docSummary.getOriginBox());
                //  *オフセット情報
                runList.setScrOffset(docSummary.getOffsetOrigin().getXYPair());
                //	*PageBox
                try {
                    // If any box setter throws, the RunList is not appended and order does not
                    // advance.
                    runList.setPageTrimBox(trimBox.getRectangle(), true);
                    runList.setPageCropBox(cropBox.getRectangle(), true);
                    runList.setPageMediaBox(mediaBox.getRectangle(), true);
                    runList.setPageBleedBox(bleedBox.getRectangle(), true);
                } catch (WrongRecipeElementTypeException e) {
                    LoggerHolder.getLogger().error(new LogMessage("[" + e.getClass().getSimpleName() + "]:" + "failed set Box Attributes", "createJDFResource", getClass().getSimpleName()));
                    e.printStackTrace();
                    continue;
                } catch (DataFormatException e) {
                    LoggerHolder.getLogger().error(new LogMessage("[" + e.getClass().getSimpleName() + "]:" + "failed set Box Attributes", "createJDFResource", getClass().getSimpleName()));
                    e.printStackTrace();
                    continue;
                }

                //Rotateは明示的にSourcePageInfoノードに記述する
                RecipeResource[] pageInfo = layoutElement.getDeepChildren("scr:SourcePageInfo");
                // Only the first SourcePageInfo receives the rotation, written as "Rotate" plus
                // the page's rotate value; for example, 90 gives "Rotate90".
                if(pageInfo != null){
                    String rotateAttr = "Rotate" + pageProperty.getRotate();
                    pageInfo[0].setAttribute("Rotate", rotateAttr);
                }

                //本ノード直下に追加
                res.appendChildResource(runList);

                //ここでorderを適用する
                page.set_Order(order);
                // set_Order runs before the increment, so the first appended page is order 0,
                // matching its RunPage.
                order++;
            }
        }

        //以下の形式でノードを返す
        //<scr:ContentInfo
        //    NPage="1"
        //    DocID="DOC_1"
        //    Pages="1^1"
        //    scr:StartPosForStack="0.0"
        ///>
        return res;
    }

    /* (非 Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Writes the class name, hash, parent ID (or NONE), DocID and start position on one line,
        // followed by each range after a tab.
        StringBuffer sb = new StringBuffer();
        sb.append(this.getClass().getSimpleName());
        sb.append("@");
        sb.append(Integer.toHexString(hashCode()));

        if(mParent != null){
            sb.append("\t RefID=[");
            sb.append(mParent.getID());
        }else{
            sb.append("\t RefID=[NONE");
        }
        sb.append("]\t:DocID=[");
        sb.append(mDocID);
        sb.append("]\t:StartPos=[");
        sb.append(mStartPos);
        sb.append("]\n");
        for(PageRangeInfo range : mPageRangeList){
            sb.append("\t");
            sb.append(range.toString());
        }
        return sb.toString();
    }

}
