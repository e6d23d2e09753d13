/*
 * Pairs a page to be edited with a new page-direction value. It is a plain carrier with no logic:
 * the direction defaults to 0 and the page parameters to null until they are set.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.progressedit;

import jp.co.pelvalix.equios.eqimp.impdetail.data.edit.IEditTargetPageParams;

public class PageDirectionEditParams {

	private IEditTargetPageParams mEditTargetPageParams = null;
	private int mUpdatePageDirection = 0;

	public IEditTargetPageParams getEditTargetPageParams() { return mEditTargetPageParams; }
	public void setEditTargetPageParams(IEditTargetPageParams editTargetPageParams) {
		mEditTargetPageParams = editTargetPageParams;
	}
	public int getUpdatePageDirection() { return mUpdatePageDirection; }
	public void setUpdatePageDirection(int updatePageDirection) {
		mUpdatePageDirection = updatePageDirection;
	}
}
