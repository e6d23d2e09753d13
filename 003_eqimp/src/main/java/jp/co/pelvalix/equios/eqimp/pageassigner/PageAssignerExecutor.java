/*
 * Gathers a layout, an assign condition and an optional order list, hands them to one reused
 * PageAssigner and returns the table it builds. Callers set the layout, from a template file or
 * directly, and the condition before calling execute or creataPageAssignInfo. execute runs without
 * an order list, so page numbers serve as order numbers, while creataPageAssignInfo passes the
 * stored list.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

import java.io.File;
import java.util.List;

/**
 * = PageAssigner実行関連パッケージ<BR>
 * @see PageAssigner
 */
public class PageAssignerExecutor {
    /**
     * Holds whichever layout was set last, by setTplPath or setLayoutList.
     */
    private LayoutList mLayout_Param = null;
    private AssignCondition mAssignCondition = null;
    private List<AssignOrderInfo> mOrderList = null;
    /**
     * Created once; every run overwrites its layout, condition and order list.
     */
    private PageAssigner mPageAssigner = null;

    public PageAssignerExecutor() {
        mPageAssigner = new PageAssigner();
        mLayout_Param = null;
        mAssignCondition = null;
        mOrderList = null;
    }

    /**
     * 版面情報Obj.のセット
     * @param tplPath TPLファイルパス
     */
    public void setTplPath(File tplPath) {
        // Builds the layout from the template file at once, replacing any layout set before.
        this.mLayout_Param = new EQLayout_Param(tplPath);
    }


    /**
     * LayoutList:版面情報Obj.を、直接セットする場合
     */
    public void setLayoutList(LayoutList eqPageLayout) {
        this.mLayout_Param = eqPageLayout;
    }

    /**
     * 割付条件Obj.のセット
     * @param mAssignCondition 割付条件Obj.
     */
    public void setCondition(AssignCondition mAssignCondition) {
        this.mAssignCondition = mAssignCondition;
    }

    /**
     * 順番管理Obj.のセット
     * @param mOrderList 順番管理Obj.
     */
    public void setOrderList(List<AssignOrderInfo> mOrderList) {
        this.mOrderList = mOrderList;
    }

    /**
     * 割付実行API
     * @return 版面割付情報Obj.
     */
    public AssignTable execute() throws PageAssignException {
        // A missing layout or condition fails before the assigner is touched; the order list may
        // stay null.
        if (mLayout_Param == null) {
            throw new PageAssignException(
                "Not yet unassigned Imposition Template Information.");
        }

        if (mAssignCondition == null) {
            throw new PageAssignException(
                "Not yet unassigned Content Assign Condition.");
        }

        // This empty table is replaced by the assigner's result or discarded when an exception is
        // thrown.
        AssignTable outputTable = new PageAssignTable();

        // Obj.のセット
        mPageAssigner.setPageLayoutList(mLayout_Param);
        mPageAssigner.setAssignCondition(mAssignCondition);
        // orderListはセットしない
        mPageAssigner.setOrderList(null);

        try {
            // Any exception, including a PageAssignException, is rewrapped with its toString as
            // the message, so the new exception carries only that text.
            outputTable = mPageAssigner.executePageAssign();
        } catch (Exception e) {
            throw new PageAssignException(e.toString());
        }

        return outputTable;
    }

    /**
     * 割付実行API
     * @return 版面割付情報Obj.
     */
    public AssignTable creataPageAssignInfo() throws PageAssignException {
        if (mLayout_Param == null) {
            throw new PageAssignException(
                "Not yet unassigned Imposition Template Information.");
        }

        if (mAssignCondition == null) {
            throw new PageAssignException(
                "Not yet unassigned Content Assign Condition.");
        }

        AssignTable outputTable = new PageAssignTable();

        // Obj.のセット
        mPageAssigner.setPageLayoutList(mLayout_Param);
        mPageAssigner.setAssignCondition(mAssignCondition);
        // Unlike execute, the stored order list is passed, so page sizes and statuses are looked
        // up through the order entries; a null list behaves as in execute.
        mPageAssigner.setOrderList(mOrderList);

        try {
            outputTable = mPageAssigner.executePageAssign();
        } catch (Exception e) {
            throw new PageAssignException(e.toString());
        }

        return outputTable;
    }

}
