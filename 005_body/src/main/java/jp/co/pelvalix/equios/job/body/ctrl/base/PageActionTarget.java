/*
 * Gathers, for one named content, a set of page numbers, each with an optional approval state, in
 * a TreeMap keyed by page. addActionPage adds a page with no state, addPageApprove sets or
 * overwrites a page's state, and the getters render pages in ascending order as strings. Example:
 * after addActionPage(3), addActionPage(1) and addPageApprove(3, true), getActionPageString gives
 * "1 3" and getPageApproveArray gives ["1 null", "3 true"].
 */
package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

/**
 * ページアクション対象オブジェクト。
 * 
 */
public class PageActionTarget {
    /** オブジェクト名　*/
    private String mContentName;
    /** ページ承認マップ　*/
    private Map<Integer, Boolean> mPageApproveMap = new TreeMap<Integer, Boolean>();

    /**
     * コンストラクタ
     * @param inContentName オブジェクト名
     */
    public PageActionTarget(String inContentName) {
        // A null name is rejected at construction, so getContentName never returns null.
        if (null == inContentName) {
            throw new NullPointerException("inContentName is null");
        }
        this.mContentName = inContentName;
    }

    /**
     * アクションページをメンバーに追加
     * （内部的にはmapのキーとして追加することによりsetになるようにしてある）
     * @param inPage ページ
     */
    public void addActionPage(int inPage) {
        // put with a null value also overwrites, so calling this after addPageApprove for the same
        // page clears that page's state back to null.
        mPageApproveMap.put(new Integer(inPage), null);
    }

    public String getContentName() {
        return mContentName;
    }

    /**
     * アクションのあるページリストをページ番号順にならべたString配列にして返す。
     * （内部的にはmapのキーとして追加されているものをStringにした配列）
     * @return ページ番号の配列
     */
    public String[] getActionPageArray() {
        Integer[] pages = mPageApproveMap.keySet().toArray(new Integer[0]);
        // TreeMap keys already come out ascending, so this sort keeps that order.
        Arrays.sort(pages);
        int length = pages.length;
        String[] ret = new String[length];
        for (int i = 0; i < length; i++) {
            ret[i] = pages[i].toString();
        }
        return ret;
    }

    /**
     * アクションのあるページをページ番号順にならびかえ、スペース区切りの文字列にして返す
     * @return スペース区切りの文字列
     */
    public String getActionPageString() {
        StringBuffer sb = new StringBuffer();
        String [] actionPageArray = getActionPageArray();
        int length = actionPageArray.length;
        for (int i = 0; i < length; i++) {
            // A space goes only between entries, so no pages gives "" and pages 1 and 3 give "1
            // 3".
            if (0 != i) {
                sb.append(' ');
            }
            sb.append(actionPageArray[i]);
        }
        return sb.toString();
    }

    /**
     * ページに承認状態を登録
     * (内部的にはmapのキーとしてページ，valueとして承認状態のbooleanを登録)
     * @param inPage ページ
     * @param inIsActive 承認状態
     */
    public void addPageApprove(int inPage, boolean inIsActive) {
        mPageApproveMap.put(new Integer(inPage), new Boolean(inIsActive));
    }

    /**
     * mapのキーのページと承認状態の組を「ページ 承認状態」の形式で
     * String配列にして返す。<br>
     * (mapのキー順にならぶ)
     * @return 「ページ 承認状態」の配列
     */
    public String[] getPageApproveArray() {
        Integer[] pages = mPageApproveMap.keySet().toArray(new Integer[0]);
        String[] ret = new String[pages.length];
        for (int i = 0; i < pages.length; i++) {
            // A page added only through addActionPage prints its state as "null".
            ret[i] = "" + pages[i] + " " + mPageApproveMap.get(pages[i]);
        }
        return ret;
    }

    public Map<Integer, Boolean> getPageApproveMap() {
        // Returns the live map, so changes made through it show up in the other getters.
        return mPageApproveMap;
    }

}
