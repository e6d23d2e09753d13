/*
 * Manual assignment conditions: isAutoAssign returns false, and the vertical scaling setter is
 * made public. Otherwise it behaves like AssignCondition.
 */
package jp.co.pelvalix.equios.eqimp.pageassigner;

/**
 * マニュアル面付けの条件クラス
 */
public class ManualAssignCondition extends AssignCondition {

	/**
	 * 手動面付けの有無 true:自動面付け false:手動面付け
	 */
	public boolean isAutoAssign(){
		return false;
	}

	public ManualAssignCondition(
			Integer startPageNo,
			Integer endPageNo,
			int basePoint,
			int spreadPermission,
			int spreadIncludingCover,
			int spreadBaseEdge,
			double spreadThreshold){
		super(startPageNo, endPageNo, basePoint,
				spreadPermission,
				spreadIncludingCover,
				spreadBaseEdge,
				spreadThreshold);
	}

	public ManualAssignCondition(AssignCondition cond) {
		super(cond);
	}

	/**
	 * This widens the protected setter in AssignCondition to public.
	 */
	public void setScalingEdgeIsVertical(boolean val) {
		super.setScalingEdgeIsVertical(val);
	}

}
