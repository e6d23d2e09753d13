package jp.co.pelvalix.equios.tool.mediadbutil.bean;

/**
 * XY2つの要素を持つクラス

 *
 * @param <T> 格納する要素のクラス
 */
public class Pair<T> {

	/** X要素 */
	private T mX;

	/** Y要素 */
	private T mY;

	/**
	 * コンストラクタ
	 */
	public Pair() {
		super();
	}

	/**
	 * コンストラクタ
	 *
	 * @param inX Pair.mXに格納する値
	 * @param inY Pair.mYに格納する値
	 */
	public Pair(T inX, T inY) {
		super();
		// Both values go through the setters, so an override of setX or setY also runs at
		// construction. Either value may be null.
		setX(inX);
		setY(inY);
	}

	/**
	 * Pair.mXを取得する
	 *
	 * @return Pair.mX
	 */
	public T getX() {
		return mX;
	}

	/**
	 * Pair.mXをセットする
	 *
	 * @param inX Pair.mXに格納する値
	 */
	public void setX(T inX) {
		mX = inX;
	}

	/**
	 * Pair.mYを取得する
	 *
	 * @return Pair.mY
	 */
	public T getY() {
		return mY;
	}

	/**
	 * Pair.mYをセットする
	 *
	 * @param inY Pair.mYに格納する値
	 */
	public void setY(T inY) {
		mY = inY;
	}
}
