/*
 * Holds one page's base point together with its page parameters, and orders such holders by base
 * point, smallest first, so a sorted list gives pages in ascending position.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.progressedit;

import jp.co.pelvalix.equios.eqimp.impdetail.data.edit.IEditTargetPageParams;

public class PageBoxLocationParams
	implements Comparable {

	private double mPageBasePoint = 0.0;
	private IEditTargetPageParams mPageParams = null;
	
	public double getPageBasePoint() { return mPageBasePoint; }
	public void setPageBasePoint(double pageBasePoint) {
		mPageBasePoint = pageBasePoint;
	}
	public IEditTargetPageParams getPageParams() { return mPageParams; }
	public void setPageParams(IEditTargetPageParams pageParams) {
		mPageParams = pageParams;
	}
	/**
	 * Returns -1, 0 or 1 by comparing this base point with the other's, and any object that is not
	 * a PageBoxLocationParams compares as equal. Example: this at 10.0 against another at 20.0
	 * gives -1.
	 */
	public int compareTo(Object obj) {
		int result = 0;

		if (obj instanceof PageBoxLocationParams) {
			PageBoxLocationParams params = (PageBoxLocationParams)obj;
			// If either point is NaN, every test below is false and the result stays 0.
			if (params.getPageBasePoint() == mPageBasePoint) {
				result = 0;
			} else if (params.getPageBasePoint() > mPageBasePoint) {
				result = -1;
			} else if (params.getPageBasePoint() < mPageBasePoint) {
				result = 1;
			}
		}

		return result;
	}
}
