package jp.co.pelvalix.equios.form.file.pdfinfo;

/**
 * PDF Bounds Box情報クラス.
 */
public class BoundsBoxInfo {

	/** 設定されているかどうか. */
	private boolean mIsUse = false;
	/** Box情報. */
	private double[] mBox = new double[4];

	/**
	 * 設定されているかどうかを返す
	 * 
	 * @return 設定されているかどうか
	 */
	public boolean isUse() {
		return mIsUse;
	}

	/**
	 * 設定されているかどうかを設定する。
	 * 
	 * @param isUse 設定されているかどうか
	 */
	public void setIsUse(boolean isUse) {
		this.mIsUse = isUse;
	}

	/**
	 * Box情報を返す
	 * 
	 * @return Box情報
	 */
	public double[] getBox() {
		// Returns the live array, so writes through it change this box. It starts as four zeros.
		return mBox;
	}

	/**
	 * Box情報を設定する。
	 * 
	 * @param box
	 *            Box情報(要素数4)
	 */
	public void setBox(double[] box) {
		// Only a non-null array of exactly four values is kept. Anything else throws and leaves
		// the previous box in place.
		if (null != box && 4 == box.length) {
			this.mBox = box;
		} else {
			throw new IllegalArgumentException("inBox is not double[4].");
		}
	}

}
