/*
 * Models one document of the content table: its ID, page count, start position, an optional list
 * of pages, and a page range used for cut and stack. The owning ContentTable creates each instance
 * and links it back to itself, and `getRefID` reads the table ID through that link.
 * `checkPageRange` moves a cursor `mPos` across the document and returns one ContentInfoRef slice
 * per call, until `isFinished` reports the end. `createJDFResourceForVariable` builds the
 * ContentInfo element, with one RunList child for each PageData when a page list is held. The
 * cut-and-stack variant also adds the range and start-position attributes.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node;

import java.io.File;
import java.net.MalformedURLException;
import java.util.List;
import java.util.zip.DataFormatException;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.egleg.cfw.scope.WrongRecipeElementTypeException;
import jp.co.pelvalix.equios.job.body.ctrl.impl.WorkJobFolderStructure;
import jp.co.pelvalix.equios.job.body.model.base.Rectangle;
import jp.co.pelvalix.equios.job.body.model.base.XYPair;
import jp.co.pelvalix.equios.job.body.model.impl.xml.doclist.DocSummary;
import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;
import jp.co.pelvalix.equios.job.flight.nticket.model.PageData;
import jp.co.pelvalix.swc.plaf.wapi.UNC;
import jp.co.pelvalix.swc.util.FileUtil;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * contentInfoを表現するクラスです。
 */
public class ContentInfo extends VNodeBase {

    /** コンテントテーブルの参照*/
    private ContentTable mParent;
    /** PDFドキュメントのIDです*/
    private String  mDocID;
    /** NPAGEです。*/
    private int mPageN;
    /** スタートポジションです*/
    private String mStartPos;
    /** 処理ページリストです。*/
    private List<PageData> mPages;
    /** ポジションです*/
    private int mPos = 0;
    /** カットアンドスタックの開始ページ*/
    private int mStartPaageNo;
    /** カットアンドスタックの終了ページ*/
    private int mEndPageNo;

    /**
     * コンストラクタ
     *
     * @param parent コンテントテーブルの参照です。
     * @param docID
     * @param allPages
     * @param startPos
     */
    public ContentInfo(ContentTable parent, String docID,
    		List<PageData> allPages, String startPos) {
        // The page list must not be empty, because NPage comes from the DocSummary of the first
        // page and not from the list size.
        DocSummary docSummary = allPages.get(0).get_DocSummary();
    	// A document built without an explicit stack range covers every page, 0 to NPage-1.
    	init(parent, docID, docSummary.getNPages(), 0, docSummary.getNPages() - 1, startPos);
    	mPages = allPages;
    }

    /**
     * コンストラクタ
     *
     * @param parent コンテントテーブルの参照です。
     * @param docID PDFドキュメントのIDです
     * @param pageN NPAGEです。
     * @param startPos スタートポジション
     */
    public ContentInfo(ContentTable parent, String docID, int pageN, String startPos) {
    	// No page list is stored here, so `mPages` stays null and `createJDFResourceForVariable`
    	// later emits only the DocID and NPage attributes.
    	init(parent, docID, pageN, 0, pageN - 1, startPos);
    }

    /**
     * コンストラクタ（カットアンドスタック）
     *
     * @param parent
     * @param docID
     * @param allPages
     * @param stackStartNo
     * @param stackEndNo
     * @param cutAndStackPos
     */
    public ContentInfo(ContentTable parent, String docID, List<PageData> allPages,
    		int stackStartNo, int stackEndNo, String cutAndStackPos) {
        DocSummary docSummary = allPages.get(0).get_DocSummary();
    	// Unlike the first constructor, the cut-and-stack range is taken from the caller rather
    	// than set to the full 0 to NPage-1.
    	init(parent, docID, docSummary.getNPages(), stackStartNo, stackEndNo, cutAndStackPos);
    	mPages = allPages;
    }

    /**
     * コンストラクタ（カットアンドスタック）
     *
     * @param parent
     * @param docID
     * @param nPage
     * @param stackStartNo
     * @param stackEndNo
     * @param cutAndStackPos
     */
    public ContentInfo(ContentTable parent, String docID, int nPage, int stackStartNo, int stackEndNo,
    		String cutAndStackPos) {
    	init(parent, docID, nPage, stackStartNo, stackEndNo, cutAndStackPos);
    }

    /**
     * Every constructor calls this shared setup; the cursor `mPos` is not touched and starts at 0
     * from its field initializer.
     */
    private void init(ContentTable parent, String docID, int pageN, int stackStartNo, int stackEndNo, String startPos) {
        mParent = parent;
        mDocID = docID;
        mPageN = pageN;
        mStartPos = startPos;
        mStartPaageNo = stackStartNo;
        mEndPageNo = stackEndNo;
    }

    @Override
    public void clear() {
        // Drops the back reference and the page list; afterwards `getRefID` returns an empty
        // string and no RunList children are produced.
        mParent = null;
        mPages = null;
    }

    /**
     * TableIDを取得します。
     * @return TableIDです。
     */
    public String getRefID() {
        // A detached instance, such as one after `clear`, reports an empty table ID instead of
        // failing.
        if (null == mParent) {
            return "";
        } else {
            return mParent.getID();
        }
    }

    /**
     * ドキュメントIDを取得します。
     * @return ドキュメントIDです
     */
    public String getDocID() {
        return mDocID;
    }

    /**
     * ポジションをリセットします。
     */
    public void reset() {
        // Rewinds the cursor so the next `checkPageRange` call starts again at page 0 and again
        // carries `mStartPos`.
        mPos = 0;
    }

    /**
     * ContentInfoRefのインスタンスを作成します。
     * @param docPageCountPerBrochure　冊子ページあたりの面付け数です。
     * @param minBrochurePage　ページ数の最小値です。
     * @return ContentInfoRefのインスタンスです。
     */
    public ContentInfoRef checkPageRange(int docPageCountPerBrochure, int minBrochurePage) {
        // Once the cursor reaches NPage this returns null, so callers loop until null or
        // `isFinished`.
        if (isFinished()) {
            return null;
        }
        int s = mPos;
        // Only the first slice (cursor at 0) carries the configured start position; every later
        // slice is marked "continue".
        String startpos = "continue";
        if (0 == mPos) {
            startpos = mStartPos;
        }
        mPos += docPageCountPerBrochure;

        // `mod` is the number of pages left after this slice; it is negative when the slice would
        // run past the end.
        int mod = mPageN - mPos;
        // A tail shorter than `minBrochurePage` is merged into this slice. For example, with
        // NPage=10, per-brochure 4 and minimum 3, the second call has s=4, mPos=8 and mod=2, so it
        // returns 6 pages (4 to 9) and jumps the cursor to 10.
        if (mod < minBrochurePage) {
            mPos = mPageN;
            return new ContentInfoRef(this, s, docPageCountPerBrochure + mod, startpos);
        } else if (mPos <= mPageN) {
            return new ContentInfoRef(this, s, docPageCountPerBrochure, startpos);
        } else {
            // Reached only when `mod` is negative but still not below `minBrochurePage`. It
            // returns the pages left, and the cursor stays past the end so `isFinished` becomes
            // true.
            int nPage = mPageN - s;
            return new ContentInfoRef(this, s, nPage, startpos);
        }
    }

    /**
     * 終了判定処理です。
     * @return 終了時は true
     */
    public boolean isFinished() {
        return mPos >= mPageN;
    }

    /**
     * ContentInfo要素を変動割付の場合に作成します。
     * <pre>
     * ex)
     * &lt;scr:ContentInfo
	 *	Class="Parameter"
	 *	scr:DocID="DOC_1"
	 *	NPage="5" &gt;
	 *	&lt;RunList
	 *		Class="Parameter"
	 *		ID="id1122442071992"
	 *		Pages="0~4"
	 *		Run="mnt/nas/example/job/APPDATA/Template/ba/layout-a1.pdf"
	 *		Status="Available"
	 *		scr:Origin="0.0 0.0"
	 *		scr:Offset="0.0 0.0"&gt;
	 *		&lt;Layout
	 *			Class="Parameter"
	 *			CropBox="0.0 0.0 1457.638395433657 1050.708665231563"
	 *			MediaBox="0.0 0.0 1457.638395433657 1050.708665231563"
	 *			Status="Available"
	 *			Trimbox="0.0 0.0 1457.638395433657 1050.708665231563"&gt;
	 *			&lt;scr:SourcePageInfo
	 *				Class="Parameter"
	 *				Rotate="90" /&gt;
	 *		&lt;/Layout&gt;
	 *
	 *		&lt;FileSpec
	 *			URL="../Resource/a3pdf/sample_001.pdf"
	 *			scr:FileType="ADV_Edit"/&gt;
	 *	&lt;/RunList&gt;
	 *
	 *&lt;/scr:ContentInfo&gt;
     * </pre>
     *
     * @return ContentInfo要素のRecipeResourceインスタンスです。
     */
    public RecipeResource createJDFResourceForVariable() throws Exception {
        // The element always gets DocID and NPage; RunList children are added only when a page
        // list was given.
        RecipeResource contentInfo = RecipeMaker.createResource(NODE_CNTS);
        contentInfo.setAttribute(ATT_DOC_ID, mDocID);
        contentInfo.setAttribute(ATT_NPAGE, String.valueOf(mPageN));
        if (mPages != null) {
	    	// `order` counts only RunLists actually appended, because each `continue` below skips
	    	// the increment at the end of the loop.
	    	int order = 0;
	    	// The job folder is worked out once from the first page's job name, as root folder +
	    	// separator + job name.
	    	String jobID = mPages.get(0).getJobName();
	        String jobrootPath = WorkJobFolderStructure.getJobrootFolderPath(jobID);
	        String path = jobrootPath + File.separatorChar + jobID;
	        // A path that does not begin with the file separator is converted by
	        // `UNC.localPathToUNCPathByAdress` before URLs are built from it.
	        if (!path.startsWith(File.separator)) {
	            path = UNC.localPathToUNCPathByAdress(path);
	        }
	    	for (PageData pageData: mPages) {
	    		DocSummary docSummary = pageData.get_DocSummary();
	    		PageProperty pageProperty = pageData.get_PageProperty();
		    	String url = null;
				try {
			    	// Each page points to the first file entry of its PageProperty, resolved under
			    	// the job folder.
			    	url = FileUtil.fileToURL(path + File.separatorChar + pageProperty.getFileInfo(0).getJobPath());
				} catch (MalformedURLException e) {
		    		String err = "[" + e.getClass().getSimpleName() + "]:" + "failed FileUtil#fileToURL";
		    		LoggerHolder.getLogger().error(new LogMessage(err , "createJDFResource" , this.getClass().getSimpleName()));
					e.printStackTrace();
					// A page whose URL cannot be built is logged and skipped; no RunList is added
					// for it.
					continue;
				}
		
		        RecipeRunList runList = RecipeMaker.createRunList(url);
		        if (null == runList) {
		        	String err = "failed createRunList";
		    		LoggerHolder.getLogger().error(new LogMessage(err , "createJDFResource" , this.getClass().getSimpleName()));
		    		// A page whose RunList cannot be created is skipped in the same way and does
		    		// not use up an order number.
		    		continue;
		        }
		
        		// Layout
		        XYPair xyPair = pageProperty.getPageSize();
		        Rectangle bleedBox = pageProperty.getBleedBox();
		        Rectangle mediaBox = pageProperty.getMediaBox();
		        Rectangle cropBox = pageProperty.getCropBox();
		        Rectangle trimBox = pageProperty.getTrimBox();
		        RecipeResource layout = runList.addLayoutElement();
		        // The source trim box is the page size placed at the origin, so a page size "595
		        // 842" becomes "0.0 0.0 595 842".
		        layout.setAttribute("SourceTrimBox", "0.0 0.0 " + xyPair.getXYPair());
		        layout.setAttribute("SourceBleedBox", bleedBox.getRectangle());
		        layout.setAttribute("scr:SourceMediaBox", mediaBox.getRectangle());
		        layout.setStatus(RecipeResource.STAT_AVAILABLE);
	
		        // FileSpec
		        RecipeResource fileSpec = runList.getDeepChildren("FileSpec")[0];
		        fileSpec.setStatus(RecipeResource.STAT_AVAILABLE);
		        fileSpec.setAttribute("Class", "Parameter");
		    	// The file type depends on the page's DocSummary flag: "ADV_Fast" when it is set,
		    	// otherwise "ADV_Edit".
		    	if (pageData.get_DocSummary().getShortInputProcess()) {
		    		fileSpec.setAttribute("scr:FileType", "ADV_Fast");
		    	} else {
		    		fileSpec.setAttribute("scr:FileType", "ADV_Edit");
		    	}
	
		        // RunList
		        runList.removeAttr("Run");
		        // RunPage is the index of this RunList among those appended so far, starting at 0.
		        runList.setAttribute("RunPage", String.valueOf(order));
		        // Content page numbers start at 1 and Pages starts at 0, so content page 3 is
		        // written as "2".
		        runList.setAttribute(ATT_PAGES, String.valueOf(pageData.getContentPageNumber() - 1));
		        runList.setScrOrigin(docSummary.getOriginBox());
		        runList.setScrOffset(docSummary.getOffsetOrigin().getXYPair());
	
				try {
					// If any box setter throws, the page is logged and skipped. The half-filled
					// RunList is dropped and not appended.
					runList.setPageTrimBox(trimBox.getRectangle(), true);
			        runList.setPageCropBox(cropBox.getRectangle(), true);
			        runList.setPageMediaBox(mediaBox.getRectangle(), true);
			        runList.setPageBleedBox(bleedBox.getRectangle(), true);
				} catch (WrongRecipeElementTypeException e) {
		    		String err = "[" + e.getClass().getSimpleName() + "]:" + "failed set Box Attributes";
		    		LoggerHolder.getLogger().error(new LogMessage(err , "createJDFResource" , this.getClass().getSimpleName()));
					e.printStackTrace();
					continue;
				} catch (DataFormatException e) {
		    		String err = "[" + e.getClass().getSimpleName() + "]:" + "failed set Box Attributes";
		    		LoggerHolder.getLogger().error(new LogMessage(err , "createJDFResource" , this.getClass().getSimpleName()));
					e.printStackTrace();
					continue;
				}

		        // Layout情報
				String clazz = "scr:SourcePageInfo";
		        // Rotation goes only on the first SourcePageInfo under the layout, and only when
		        // the lookup returns an array.
		        RecipeResource[] sourcePageInfos = layout.getDeepChildren(clazz);
		        if (sourcePageInfos != null) {
		            sourcePageInfos[0].setAttribute("Rotate", pageData.get_Page_RotateString());
		        }

		        contentInfo.appendChildResource(runList);

		        // The index given to this page is written back into the shared PageData, so
		        // calling the method again rewrites those orders.
		        pageData.set_Order(order++);
	    	}
        }

        return contentInfo;
    }

    /**
     * ContentInfo要素をカットアンドスタックの場合に作成します。
     *
     * @return ContentInfo要素のRecipeResourceインスタンスです。
     */
    public RecipeResource createJDFResourceForCutAndStack() throws Exception {
        // Builds the same element as the variable case and adds two attributes: the inclusive
        // stack range (start 0, end 3 gives "0~3") and the start position under the stack-specific
        // attribute name.
        RecipeResource contentInfo = createJDFResourceForVariable();
        contentInfo.setAttribute(ATT_PAGES, mStartPaageNo + "~" + mEndPageNo);
        contentInfo.setAttribute(ATT_STARTPOSFORSTACK, mStartPos);
        return contentInfo;
    }


    @Override
    public String toString() {
        // Builds a single diagnostic line with the table ID, DocID, NPage, stack range and start
        // position; "NONE" is shown when detached.
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getSimpleName());
        sb.append("@");
        sb.append(Integer.toHexString(hashCode()));

         if (null != mParent) {
            sb.append("\t RefID=[");
            sb.append(mParent.getID());
        } else {
            sb.append("\t RefID=[NONE");
        }
        sb.append("]\t:DocID=[");
        sb.append(mDocID);
        sb.append("]\t:NPage=[");
        sb.append(mPageN);
        sb.append("]\t:PageRange=[");
        sb.append(mStartPaageNo + "~" + mEndPageNo);
        sb.append("]\t:StartPos=[");
        sb.append(mStartPos);
        sb.append("]\n");

        return sb.toString();
    }

    /**
     * `ContentTable.getAllDocumentsNPage` adds this value up across documents.
     */
    public int getNPage() {
        return mPageN;
    }
}
