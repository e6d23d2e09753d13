/*
 * Marks a slice of one ContentInfo document: a start page `mS` and a count `mNPage`, plus a start
 * position. ContentInfo.checkPageRange creates these slices and TaskRunList collects them.
 * `createJDFResource` writes a ContentInfoRef element whose table and document IDs are read from
 * the parent at the moment of the call.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 * ContentInfoRef要素(カットアンドスタック用にも使用される)を表現するクラスです。
 */
public class ContentInfoRef extends VNodeBase {

    /** PDFドキュメントの参照*/
    private ContentInfo mParent;
    /** ページの開始位置です。*/
    private int mS;
    /** ページ数です*/
    private int mNPage;
    /** スタートポジションです。*/
    private String mStartPos;

    /**
     * コンストラクタ
     * @param parent PDFドキュメントの参照
     * @param s ページの開始位置です。
     * @param nPage　ページ数です
     * @param startPos スタートポジションです。
     */
    public ContentInfoRef(ContentInfo parent, int s, int nPage, String startPos) {
        // Values are stored as given without checks; a count of 0 would give a range such as
        // "5~4".
        mParent = parent;
        mS = s;
        mNPage = nPage;
        mStartPos = startPos;
    }

    @Override
    public void clear() {
        // Detaches the slice from its document; later renders leave out the TableID and DocID
        // attributes.
        mParent = null;
    }

    /**
     * TaskRunList adds these counts together to fill in its NPage attribute.
     */
    public int getNPage() {
        return mNPage;
    }

    /**
     * ContentInfoRef要素のRecipeResourceインスタンスを作成します。
     * <pre>
     * ex)
     *   <scr:ContentInfoRef Class="Parameter" scr:TableID="PC_1" scr:DocID="DOC_1" Pages="0~3" scr:StartPos="Layout"/>
     * ex)(カットアンドスタック)
     *   <scr:ContentInfoRef Class="Parameter" scr:TableID="PC_1" scr:DocID="DOC_1" Pages="0~0" scr:StartPos="LogicalStack"/>
     * </pre>
     * @return ContentInfoRef要素のRecipeResourceインスタンスです。
     * @throws Exception
     */
    public RecipeResource createJDFResource() throws Exception {
        RecipeResource contentInfoRef = RecipeMaker.createResource(NODE_CNTS_REF);
        // IDs are read through the parent each time, so the element reflects the parent's state at
        // render time.
        if (null != mParent) {
            contentInfoRef.setAttribute(ATT_SCR_TABLE_ID, mParent.getRefID());
            contentInfoRef.setAttribute(ATT_DOC_ID, mParent.getDocID());
        }
        // The range end is inclusive: s=4 with 6 pages gives "4~9".
        contentInfoRef.setAttribute(ATT_PAGES, mS + "~"
                + (mS + (mNPage - 1)));
        contentInfoRef.setAttribute(ATT_START_POS,  mStartPos);

        return contentInfoRef;
    }


    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getSimpleName());
        sb.append("@");
        sb.append(Integer.toHexString(hashCode()));

        // The same inclusive range is shown here, and "NONE" appears for both IDs once the slice
        // is detached.
        if (null != mParent) {
            sb.append("\t RefID=[");
            sb.append(mParent.getRefID());
            sb.append("]\t:DocID=[");
            sb.append(mParent.getDocID());
        } else {
            sb.append("\t RefID=[NONE");
            sb.append("]\t:DocID=[NONE");
        }
        sb.append("]\t:Range=[");
        sb.append(mS);
        sb.append("~");
        sb.append(mS + (mNPage - 1));
        sb.append("]\t:StartPos=[");
        sb.append(mStartPos);
        sb.append("]\n");

        return sb.toString();
    }
}
