package jp.co.pelvalix.equios.eqimp.flatting.stripmark.sub;

/**
 * 	断裁タンブなど基準線からの距離用ツールクラス<br>
 *
 */
public class MarkAnchorOffsetInfo {

	/** ※原点(左下)のアンカー */
	private int mAnchor;
	/** ※基準線に紐付くアンカー */
	private int mRefAnchor;
	/** オフセット */
	private double[] mOffset;
	/** 回転 */
	private int mRotate;

	/**
	 * コンストラクタ
	 *
	 */
	public MarkAnchorOffsetInfo() {
		mAnchor 	= 0;
		mRefAnchor 	= 0;
		// Two slots, x then y. setOffset(x, y) writes into whichever array is current.
		mOffset 	= new double[2];
		mRotate 	= 0;
	}

	/**
	 * アンカーをセット
	 * @param pAnchor アンカー
	 */
	public void setAnchor(int pAnchor) {
		this.mAnchor = pAnchor;
	}

	/**
	 * アンカーを取得
	 * @return アンカー
	 */
	public int getAnchor() {
		return mAnchor;
	}

	/**
	 * 基準線に紐付くアンカーをセット
	 * @param pRefAnchor 基準線に紐付くアンカー
	 */
	public void setRefAnchor(int pRefAnchor) {
		this.mRefAnchor = pRefAnchor;
	}

	/**
	 * 基準線に紐付くアンカーを取得
	 * @return 基準線に紐付くアンカー
	 */
	public int getRefAnchor() {
		return mRefAnchor;
	}

	/**
	 * オフセット(x,y)をセット
	 * @param x オフセット x
	 * @param y オフセット y
	 */
	public void setOffset(double x, double y) {
		mOffset[0] = x;
		mOffset[1] = y;
	}

	/**
	 * オフセットをセット
	 * @param pOffset オフセット
	 */
	public void setOffset(double[] pOffset) {
		// Keeps the caller's array itself, so later setOffset(x, y) calls write into it. It needs
		// at least two elements.
		this.mOffset = pOffset;
	}

	/**
	 * オフセットを取得
	 * @return オフセット
	 */
	public double[] getOffset() {
		// Returns the internal array, so changes to it change this object.
		return mOffset;
	}

	/**
	 * 回転をセット
	 * @param i 回転
	 */
	public void setRotate(int i) {
		mRotate = i;
	}

	/**
	 * 回転を取得
	 * @return 回転
	 */
	public int getRotate() {
		return mRotate;
	}

}
