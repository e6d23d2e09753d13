/*
 * Base for sort conditions that fixes ascending or descending order at construction; subclasses
 * supply isReplace and initialize.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.sort;

abstract public class AbstractSortCondition implements ISortCondition {

    /** 昇順・降順 */
    private boolean mIsAscendingOrder = true;

    /**
     * コンストラクタ
     */
    public AbstractSortCondition(boolean b) {
        mIsAscendingOrder = b;
    }

    public boolean isAscendingOrder() {
        return mIsAscendingOrder;
    }
}
