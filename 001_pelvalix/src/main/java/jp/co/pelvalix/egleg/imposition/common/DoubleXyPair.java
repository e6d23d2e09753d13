/*
 * Immutable pair of doubles used for sizes and offsets. equals and hashCode compare by value, so
 * instances work as map keys.
 */
package jp.co.pelvalix.egleg.imposition.common;

import java.io.Serializable;

/**
 * double型のx、yの組(面付のサイズやオフセット)を表します。
 */
public class DoubleXyPair implements Serializable {

	private static final long serialVersionUID = 1L;

	/** (0, 0) */
	public static final DoubleXyPair ZERO = new DoubleXyPair(0.0, 0.0);

	/** X */
	private final double mX;
	/** Y */
	private final double mY;

	/**
	 * インスタンスを生成します。
	 *
	 * @param x x
	 * @param y y
	 */
	public DoubleXyPair(double x, double y) {
		mX = x;
		mY = y;
	}

	/** @return x */
	public double getX() {
		return mX;
	}

	/** @return y */
	public double getY() {
		return mY;
	}

	/** @return {x, y} */
	public double[] toArray() {
		return new double[] { mX, mY };
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof DoubleXyPair)) {
			return false;
		}
		DoubleXyPair t = (DoubleXyPair) o;
		// Double.compare makes NaN equal to NaN and tells 0.0 from -0.0, which matches the
		// bit-based hashCode.
		return Double.compare(mX, t.mX) == 0 && Double.compare(mY, t.mY) == 0;
	}

	@Override
	public int hashCode() {
		// Combines both bit patterns, then folds the 64-bit result into an int.
		long bits = Double.doubleToLongBits(mX) * 37 + Double.doubleToLongBits(mY);
		return (int) (bits ^ (bits >>> 32));
	}

	@Override
	public String toString() {
		return "( " + mX + " , " + mY + " )";
	}
}
