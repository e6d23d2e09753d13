/*
 * Pairs a page to be edited with the page number it should be updated to. The number defaults to 0
 * and the page parameters to null until the setters are called.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.progressedit;

import jp.co.pelvalix.equios.eqimp.impdetail.data.edit.IEditTargetPageParams;

public class ProgressEditParams {

	private IEditTargetPageParams mEditTargetPageParams = null;
	private int mUpdatePageNo = 0;

	public IEditTargetPageParams getEditTargetPageParams() { return mEditTargetPageParams; }
	public void setEditTargetPageParams(IEditTargetPageParams editTargetPageParams) {
		mEditTargetPageParams = editTargetPageParams;
	}
	public int getUpdatePageNo() { return mUpdatePageNo; }
	public void setUpdatePageNo(int updatePageNo) {
		mUpdatePageNo = updatePageNo;
	}
}
