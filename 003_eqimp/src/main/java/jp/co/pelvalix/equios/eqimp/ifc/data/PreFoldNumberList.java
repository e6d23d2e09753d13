/*
 * Wraps a caller-supplied list of PreFoldNumber without copying it, and sort reorders that same
 * list in place. After sort, entries run by fold index, and entries with the same fold index run
 * by repeat index.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 折り番号設定順ソートクラス
 */
public class PreFoldNumberList {

    /**
     * Holds the caller's list reference; sort needs it to be non-null, and the caller sees every
     * reordering.
     */
    private List<PreFoldNumber> mFoldNumberList = null;

    /**
     * コンストラクタ
     * @param foldNumberList
     */
    public PreFoldNumberList(List<PreFoldNumber> foldNumberList) {
        super();
        this.mFoldNumberList = foldNumberList;
    }

    /**
     * FoldNumberList を返します。
     * @return foldNumberList
     */
    public List<PreFoldNumber> getPreFoldNumberList() {
        return this.mFoldNumberList;
    }

    /**
     * FoldIndex 順、同じ FoldIndex 内では RepeatIndex 順にソートします。
     */
    public void sort(){
        // Sorting by the secondary key first and then by the primary key works because
        // Collections.sort is stable, so the order of the two calls matters. For example, (fold 1,
        // rep 2), (0, 1), (1, 0) becomes (1, 0), (0, 1), (1, 2) after the first sort, then (0, 1),
        // (1, 0), (1, 2) after the second.
        Collections.sort(mFoldNumberList, new RepeatIndexComparator());
        Collections.sort(mFoldNumberList, new FoldIndexComparator());
    }

    /**
     * PreFoldNumber比較クラス（リピート順）
     */
    private static class RepeatIndexComparator implements Comparator<PreFoldNumber> {

        @Override
        public int compare(PreFoldNumber obj1, PreFoldNumber obj2) {

            // Explicit comparisons are used instead of subtraction, so large index values cannot
            // overflow; the same holds for the fold comparator below.
            if(obj1.getRepeatIndex() > obj2.getRepeatIndex()){
                return 1;
            }else if (obj1.getRepeatIndex() < obj2.getRepeatIndex()){
                return -1;
            }else {
                return 0;
            }
        }

    }

    /**
     * PreFoldNumber比較クラス（折り順）
     */
    private static class FoldIndexComparator implements Comparator<PreFoldNumber> {

        @Override
        public int compare(PreFoldNumber obj1, PreFoldNumber obj2) {

            if(obj1.getFoldIndex() > obj2.getFoldIndex()){
                return 1;
            }else if (obj1.getFoldIndex() < obj2.getFoldIndex()){
                return -1;
            }else {
                return 0;
            }
        }

    }
}
