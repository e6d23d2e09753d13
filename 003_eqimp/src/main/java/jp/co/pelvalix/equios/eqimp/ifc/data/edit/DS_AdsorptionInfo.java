/*
 * Holds one mark's snap state: grid index of the snap point, offset, rotation, an enabled flag,
 * and current and previous coordinates. clone gives the copy its own arrays, while the getters and
 * setters hand arrays over without copying.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * マークの自動アライメント（吸着）情報。吸着点は格子のインデックス（-1,-1は対象外）、
 * オフセットは吸着点からのずれ、回転は吸着点での向きです。
 */
public class DS_AdsorptionInfo implements Cloneable, Serializable {

	private int[] mAdsorptionPoint = { -1, -1 };
	private double[] mOffset = { 0, 0 };
	private int mRotate;
	private boolean mEnabled = true;
	private double[] mPoint;
	private double[] mOldPoint;

	/**
	 * 配列も複製するので、複製と元は値を共有しません。
	 */
	public DS_AdsorptionInfo clone() {
		try {
			DS_AdsorptionInfo info = (DS_AdsorptionInfo) super.clone();
			info.mAdsorptionPoint = mAdsorptionPoint.clone();
			info.mOffset = mOffset.clone();
			// mPoint and mOldPoint start null, so they are copied only once set.
			info.mPoint = mPoint == null ? null : mPoint.clone();
			info.mOldPoint = mOldPoint == null ? null : mOldPoint.clone();
			return info;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public int[] getAdsorptionPoint() {
		return mAdsorptionPoint;
	}

	public void setAdsorptionPoint(int x, int y) {
		mAdsorptionPoint = new int[] { x, y };
	}

	public void setAdsorptionPoint(int[] point) {
		// Stores the caller's array as it is; a null here would make clone throw
		// NullPointerException, since only mPoint and mOldPoint are null-checked there.
		mAdsorptionPoint = point;
	}

	public double[] getOffset() {
		return mOffset;
	}

	public void setOffset(double[] offset) {
		mOffset = offset;
	}

	public int getRotate() {
		return mRotate;
	}

	public void setRotate(int rotate) {
		mRotate = rotate;
	}

	public boolean isEnabled() {
		return mEnabled;
	}

	public void setEnabled(boolean enabled) {
		mEnabled = enabled;
	}

	/** 吸着点の現在の座標 */
	public void setPoint(double[] point) {
		mPoint = point;
	}

	/** 吸着点の変更前の座標 */
	public double[] getOldPoint() {
		return mOldPoint;
	}

	public void setOldPoint(double[] point) {
		mOldPoint = point;
	}
}
