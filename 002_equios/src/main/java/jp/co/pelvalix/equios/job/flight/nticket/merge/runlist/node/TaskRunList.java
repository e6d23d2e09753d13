/*
 * Gathers the ContentInfoRef slices for one logical page and writes them as a RunList element. Its
 * NPage attribute is recalculated from those slices, not taken from the constructor's `nPage`,
 * which appears only in `toString`. A separate static helper, independent of instance state, wraps
 * a cut-and-stack resource in a RunList that carries brochure-set index and count attributes.
 */
package jp.co.pelvalix.equios.job.flight.nticket.merge.runlist.node;

import java.text.DecimalFormat;
import java.util.ArrayList;

import jp.co.pelvalix.egleg.cfw.scope.RecipeResource;
import jp.co.pelvalix.egleg.cfw.scope.RecipeRunList;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 * Node TaskRunList.
 * <li>変動割付、カットアンドスタックなどで利用する。
 * <li>他のVNodeと違って引数がない場合でも実インスタンスが必要
 * <li>RunList配下をまとめるコンテナ的な存在。
 */
public class TaskRunList extends VNodeBase {

    /** NPage数です*/
    private final int mNPage;
    /** レイアウトページ */
    private final int mLogicalPage;
    /** ContentInfoRefのリストです*/
    private final ArrayList<ContentInfoRef> mRanges;

    /**
     * コンストラクタ
     * @param nPage NPAGE
     * @param logicalPage 論理ページです。
     */
    public TaskRunList(int nPage, int logicalPage) {
        // Slices start out empty and are added through `addDocRange`; the insertion order becomes
        // the order of child elements.
        mNPage = nPage;
        mLogicalPage = logicalPage;
        mRanges = new ArrayList<ContentInfoRef>();
    }

    @Override
    public void clear() {
        // Detaches every slice from its document before emptying the list.
        for (ContentInfoRef v : mRanges) {
            v.clear();
        }
        mRanges.clear();
    }

    /**
     * ContentInfoRefを追加します。
     *
     * @param info ContentInfoRef
     */
    public boolean addDocRange(ContentInfoRef info) {
        // Returns the list's add result, which for an ArrayList is always true.
        return mRanges.add(info);
    }

    /**
     * RunList要素 変動版を作成します。
     * @param scrOrder コンテンツテーブル内のScrOrderの値です。
     * @return RunList要素のRecipeRunListのインスタンスです。
     * @throws Exception
     */
    public RecipeRunList createJDFResourceForVariable(int scrOrder) throws Exception {
        RecipeRunList runList = RecipeMaker.createRunList();

        runList.setAttribute(ATT_STATUS, VALUE_AVAILABLE);
        runList.setAttribute(ATT_LOGICAL_PAGE, String.valueOf(mLogicalPage));
        // The RunSet key is the logical page padded to five digits, so page 12 gives
        // "RunSet00012".
        runList.setAttribute(ATT_RUNSET, "RunSet" + new DecimalFormat("00000").format(mLogicalPage));
        runList.setAttribute(ATT_SCR_ORDER, String.valueOf(scrOrder));

        // NPage is the sum of the slice counts; slices of 4 and 2 pages give "6".
        int nPage = 0;
        for (ContentInfoRef range : mRanges) {
            nPage += range.getNPage();
            runList.appendChildResource(range.createJDFResource());
        }
        runList.setAttribute(ATT_NPAGE, String.valueOf(nPage));

        return runList;
    }

    /**
	 * 指定された RecipeResourceを子として持つ RecipeRunList要素を作成します。
	 *
	 *
	 *
	 *<pre>
	  ex)
		&lt;RunList LogicalPage="0" scr:Order="0" scr:BrochureSetIndex="0" Status="Available"&gt;
		  &lt;scr:CutAndStack
		    Class="Parameter"
		    Throughput="1.0" /&gt;
		&lt;/RunList&gt;
	 *</pre>
	 *
	 * @param cutAndStackRes
	 * @param order
	 * @param logicalPage
	 * @param currentIdx
	 * @param maxIdx
	 * @return RunList要素のRecipeRunListインスタンスです。
	 * @throws Exception
     */
	public static RecipeRunList createJDFResourceForCutAndStack(RecipeResource cutAndStackRes, int order,
			int logicalPage, int currentIdx, int maxIdx) throws Exception {
        // Uses only its arguments; the index and count are copied into the brochure-set attributes
        // unchanged.
        RecipeRunList runList = RecipeMaker.createRunList();

        runList.setAttribute(ATT_LOGICAL_PAGE, String.valueOf(logicalPage));
        runList.setAttribute(ATT_SCR_ORDER, String.valueOf(order));
        // Key値はすべて同じ値
        runList.setAttribute(ATT_RUNSET, "RunSet" + new DecimalFormat("00000").format(logicalPage));
        runList.setAttribute(ATT_STATUS, VALUE_AVAILABLE);
        runList.setAttribute(ATT_BROCHURE_SET_INDEX, String.valueOf(currentIdx));
        runList.setAttribute(ATT_BROCHURE_SET_NUM, String.valueOf(maxIdx));

        // The given cut-and-stack resource becomes the only child of this RunList.
        runList.appendChildResource(cutAndStackRes);
        return runList;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(getClass().getSimpleName());
        sb.append("@");
        sb.append(Integer.toHexString(hashCode()));

        // Shows the stored constructor values, followed by one line for each slice.
        sb.append("\t LogicalPage=[");
        sb.append(mLogicalPage);
        sb.append("]\t:NPage=[");
        sb.append(mNPage);
        sb.append("]\n");

        for (ContentInfoRef v : mRanges) {
            sb.append("\t");
            sb.append(v.toString());
        }

        return sb.toString();
    }
}
