/*
 * Holds a folio's frame: a two-element size array, whether the frame is used, and whether it gets
 * a white ground. clone copies the size array so the copy does not share it.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * ノンブルの枠情報（枠の大きさ、枠を使うか、白地にするか）。
 */
public class DS_AreaInfoForFolio implements Cloneable, Serializable {

	private double[] mAreaSize = new double[2];
	private boolean mIsAreaInfo;
	private boolean mIsWhiteGround;

	public DS_AreaInfoForFolio clone() {
		try {
			DS_AreaInfoForFolio info = (DS_AreaInfoForFolio) super.clone();
			info.mAreaSize = mAreaSize == null ? null : mAreaSize.clone();
			return info;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public double[] getAreaSize() {
		return mAreaSize;
	}

	/**
	 * Stores the array without copying; clone tolerates null here.
	 */
	public void setAreaSize(double[] size) {
		mAreaSize = size;
	}

	public boolean isIsAreaInfo() {
		return mIsAreaInfo;
	}

	public void setIsAreaInfo(boolean isAreaInfo) {
		mIsAreaInfo = isAreaInfo;
	}

	public boolean isIsWhiteGround() {
		return mIsWhiteGround;
	}

	public void setIsWhiteGround(boolean isWhiteGround) {
		mIsWhiteGround = isWhiteGround;
	}
}
