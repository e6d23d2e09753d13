package jp.co.pelvalix.equios.eqimp.ifc.data;

/**
 * <p>クラス名　：c@S折りページ単位の情報
 */
public class CaSPageData {

	/**
	 * ページ番号
	 */
	private int mPageNumber;
	/**
	 * ジョブ内のページ番号
	 */
	private int mJobPageNumber;
	/**
	 * ページサイズ
	 */
	private double[] mPageSize = new double[2];

	/**
	 * 折り処理の表裏情報
	 */
	private int mSide = 0;


	/**
	 * <p>
	 *
	 * @return mPageNumber
	 */
	public int getPageNumber() {
		return mPageNumber;
	}
	/**
	 * <p>
	 *
	 * @param pageNumer セットする mPageNumber
	 */
	public void setPageNumer(int pageNumer) {
		this.mPageNumber = pageNumer;
	}
	/**
	 * <p>
	 *
	 * @return mJobPageNumber
	 */
	public int getJobPageNumber() {
		return mJobPageNumber;
	}
	/**
	 * <p>
	 *
	 * @param mJobPageNumber セットする mJobPageNumber
	 */
	public void setJobPageNumber(int mJobPageNumber) {
		this.mJobPageNumber = mJobPageNumber;
	}
	/**
	 * <p>
	 *
	 * @return mPageSize
	 */
	public double[] getPageSize() {
		// Index 0 holds the width and index 1 the height. The same array is returned on every
		// call.
		return mPageSize;
	}

	/**
	 * Writes into the existing array, so any array reference obtained earlier from getPageSize
	 * sees the new values.
	 */
	public void setPageSize(double w, double h){
		mPageSize[0] = w;
		mPageSize[1] = h;
	}
	/**
	 * <p>
	 *
	 * @return mSide
	 */
	public int getSide() {
		return mSide;
	}
	/**
	 * <p>
	 *
	 * @param side セットする mSide
	 */
	public void setSide(int side) {
		this.mSide = side;
	}



}
