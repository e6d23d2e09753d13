/*
 * Assign condition that also stores a size adjust mode, starting at Auto, and always reports
 * non-automatic assignment, so the assigner takes each page's status from the order list instead
 * of using 1.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

public class SizeAdjustCondition extends AssignCondition {
    private PageAssignUtil.SizeAdjustMode mMode = PageAssignUtil.SizeAdjustMode.Auto;

    public SizeAdjustCondition(Integer startPageNo, Integer endPageNo, int fileCount, int spreadPermission, int spreadIncludingCover, int spreadBaseEdge, double spreadThreshold) {
        super(startPageNo, endPageNo, fileCount, spreadPermission, spreadIncludingCover, spreadBaseEdge, spreadThreshold);
    }

    public SizeAdjustCondition(AssignCondition assign) {
        super(assign);
    }

    public void setSizeAdjustMode(PageAssignUtil.SizeAdjustMode mode) {
        this.mMode = mode;
    }

    @Override
    public boolean isAutoAssign() {
        return false;
    }

}
