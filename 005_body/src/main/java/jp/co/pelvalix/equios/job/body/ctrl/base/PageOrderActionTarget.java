/*
 * Collects page order numbers for one output workflow part ID. The HashSet keeps each number once,
 * and both readers return the numbers sorted ascending, either as an Integer array or as a
 * space-separated string built from that array.
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.Arrays;
import java.util.HashSet;

/**
 * 再出力の単位取得
 */
public class PageOrderActionTarget {

    /** ページオーダー番号のセット */
    private HashSet<Integer> mPageOrderSet = new HashSet<Integer>();

    /** 出力ワークフローID */
    private String mOutputWorkFlowPartID = null;

    /**
     * コンストラクタ
     * @param outputWorkFlowPartID 出力ワークフローID
     */
    public PageOrderActionTarget(String outputWorkFlowPartID) {
        super();
        mOutputWorkFlowPartID = outputWorkFlowPartID;
    }

    /**
     * ページオーダー番号を追加
     * @param pageOrder ページオーダー番号
     */
    public void addPageOrder(int pageOrder) {
        mPageOrderSet.add(new Integer(pageOrder));
    }

    /**
     * ページオーダー番号を追加
     * @param pageOrders ページオーダー番号
     */
    public void addPageOrderAll(Integer[] pageOrders) {
        // Arrays.asList of a null array throws NullPointerException. Elements must be non-null,
        // because getPageOrderArray sorts them.
        mPageOrderSet.addAll(Arrays.asList(pageOrders));
    }

    /**
     * 出力ワークフローIDを取得
     * @return 出力ワークフローID
     */
    public String getOutputWorkFlowPartID() {
        return mOutputWorkFlowPartID;
    }

    /**
     * ページオーダー番号の配列を取得
     * @return ページオーダー番号の配列
     */
    public Integer[] getPageOrderArray() {

        Integer[] pageOrders = mPageOrderSet.toArray(new Integer[0]);
        // HashSet order is arbitrary, so the array is sorted: adding 5, 1, 3 and 1 returns [1, 3,
        // 5].
        Arrays.sort(pageOrders);

        return pageOrders;
    }

    /**
     * ページオーダー番号の配列を、空白を区切り文字とした文字列で取得
     * @return ページオーダー番号の配列の文字列
     */
    public String getPageOrderString() {

        StringBuffer stbfResult = new StringBuffer();

        Integer[] pageOrders = this.getPageOrderArray();

        for (int i = 0, n = pageOrders.length; i < n; i++) {
            // A space goes only before the second and later items, so [1, 3, 5] gives "1 3 5" and
            // an empty set gives "".
            if (0 != i) {
                stbfResult.append(' ');
            }
            stbfResult.append(pageOrders[i].toString());
        }

        return stbfResult.toString();
    }
}
