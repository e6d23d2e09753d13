package jp.co.pelvalix.egleg.imposition.common;

import java.io.Serializable;

/**
 * int型のx、yの組(面付の面数や位置)を表します。
 */
public class IntXyPair implements Serializable {

	/** X */
	private final int mX;
	/** Y */
	private final int mY;

	/**
	 * インスタンスを生成します。
	 *
	 * @param x x
	 * @param y y
	 */
	public IntXyPair(int x, int y) {
		mX = x;
		mY = y;
	}

	/**
	 * xを返します。
	 *
	 * @return x
	 */
	public int getX() {
		return mX;
	}

	/**
	 * yを返します。
	 *
	 * @return y
	 */
	public int getY() {
		return mY;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof IntXyPair)) {
			return false;
		}
		IntXyPair t = (IntXyPair) o;
		return mX == t.mX && mY == t.mY;
	}

	@Override
	public int hashCode() {
		return 37 * mX + mY;
	}

	@Override
	public String toString() {
		return "( " + mX + " , " + mY + " )";
	}
}
