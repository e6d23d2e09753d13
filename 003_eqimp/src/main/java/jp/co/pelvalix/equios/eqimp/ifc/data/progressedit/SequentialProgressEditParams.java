/*
 * Describes a sequential edit over several pages: the list of target pages, the page number to
 * start from, and one of eight directions for the run. It only stores these values for the code
 * that performs the edit, and it checks none of them.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.progressedit;

import java.util.List;

import jp.co.pelvalix.equios.eqimp.impdetail.data.edit.IEditTargetPageParams;

public class SequentialProgressEditParams {

	public enum DIRECTION { RIGHTBOTOM,RIGHTTOP,BOTTOMRIGHT,TOPRIGHT,
		LEFTBOTTOM, LEFTTOP,BOTTOMLEFT,TOPLEFT }
	/**
	 * Has no initializer, so the getter returns null until a list is set. The setter stores the
	 * list reference as given rather than a copy.
	 */
	private List<IEditTargetPageParams> mEditTargetPageParamsList;
	private int mUpdateStartPageNo = 0;
	private DIRECTION mUpdataDirection = DIRECTION.TOPLEFT;

	public List<IEditTargetPageParams> getEditTargetPageParamsList() { return mEditTargetPageParamsList; }
	public void setEditTargetPageParamsList(List<IEditTargetPageParams> editTargetPageParamsList) {
		mEditTargetPageParamsList = editTargetPageParamsList;
	}
	public int getUpdateStartPageNo() { return mUpdateStartPageNo; }
	public void setUpdateStartPageNo(int updateStartPageNo) {
		mUpdateStartPageNo = updateStartPageNo;
	}
	public DIRECTION getUpdataDirection() { return mUpdataDirection; }
	public void setUpdataDirection(DIRECTION updataDirection) {
		mUpdataDirection = updataDirection;
	}
}
