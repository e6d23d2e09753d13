/*
 * Describes one cut block: its number, ID, name, size and position on the original media including
 * trim, a flat-size flag and four invalid-area margins. The three arrays keep fixed lengths from
 * construction. Setters write into them in place and getters return the live arrays. clone gives
 * the copy its own arrays, and getInvalidAreaForJDF writes the margins out as a string in a
 * different order.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;

/**
 * カットブロックを表すクラス。
 */

public class CutBlockParams implements Cloneable, Serializable {
	/**
	 * ブロック識別子
	 */
	private int mBlockNumber;
	/**
	 * ブロック固有ID
	 */
	private String mID;
	/**
	 * ブロック名称
	 */
	private String mDescriptiveName;
	/**
	 * ブロックサイズ（切代含む）
	 */
	private double[] mDimension = new double[2];
	/**
	 * フラットサイズブロック
	 */
	private boolean mIsStandardArea = false;
	/**
	 * 原稿上の位置（切代含む）
	 */
	private double[] mPositionOnOrgMedia = new double[2];

	/**
	 * 無効領域
	 */
	private double[] mInvalidArea = new double[4];

	@Override
	public CutBlockParams clone(){
		CutBlockParams copy = null;
		try{
			copy = (CutBlockParams)super.clone();
			copy.mDescriptiveName = this.mDescriptiveName;
			// Each array is cloned so the copy's setters cannot write into the original's arrays;
			// super.clone alone would share them.
			copy.mDimension = this.mDimension.clone();
			copy.mPositionOnOrgMedia = this.mPositionOnOrgMedia.clone();
			copy.mInvalidArea = this.mInvalidArea.clone();
		}catch(CloneNotSupportedException e){
			// On failure the stack trace is printed and null is returned, since copy is still
			// null.
			e.printStackTrace();
		}
		return copy;
	}
	/**
	 * <p>
	 *
	 * @return mBlockNumber
	 */
	public int getBlockNumber() {
		return mBlockNumber;
	}
	/**
	 * <p>
	 *
	 * @param blockNumber セットする mBlockNumber
	 */
	public void setBlockNumber(int blockNumber) {
		this.mBlockNumber = blockNumber;
	}
	/**
	 * <p>
	 *
	 * @return mID
	 */
	public String getID() {
		return mID;
	}
	/**
	 * <p>
	 *
	 * @param id セットする mID
	 */
	public void setID(String id) {
		this.mID = id;
	}
	/**
	 * <p>
	 *
	 * @return mDescriptiveName
	 */
	public String getDescriptiveName() {
		return mDescriptiveName;
	}
	/**
	 * <p>
	 *
	 * @param name セットする mDescriptiveName
	 */
	public void setDescriptiveName(String name) {
		mDescriptiveName = name;
	}

	/**
	 * Writes into the existing array, so an array previously obtained from getDimension sees the
	 * new width and height.
	 */
	public void setDimension(double w, double h) {
		mDimension[0] = w;
		mDimension[1] = h;
	}
	/**
	 * <p>
	 *
	 * @return mDimension
	 */
	public double[] getDimension() {
		return mDimension;
	}
	/**
	 * <p>
	 *
	 * @return mIsStandardArea
	 */
	public boolean isStandardArea() {
		return mIsStandardArea;
	}

	/**
	 * <p>
	 *
	 * @param isStandardArea セットする mIsStandardArea
	 */
	public void setStandardArea(boolean isStandardArea) {
		this.mIsStandardArea = isStandardArea;
	}

	public void setPositionOnOrgMedia(double x, double y) {
		mPositionOnOrgMedia[0] = x;
		mPositionOnOrgMedia[1] = y;
	}
	/**
	 * <p>
	 *
	 * @return mPositionOnOrgMedia
	 */
	public double[] getPositionOnOrgMedia() {
		return mPositionOnOrgMedia;
	}

	/**
	 * Stores the margins as top, bottom, left, right at indexes 0 to 3.
	 */
	public void setInvalidArea(double t, double b, double l, double r) {
		mInvalidArea[0] = t;
		mInvalidArea[1] = b;
		mInvalidArea[2] = l;
		mInvalidArea[3] = r;
	}
	/**
	 * <p>
	 *
	 * @return mInvalidArea
	 */
	public double[] getInvalidArea() {
		return mInvalidArea;
	}
	/**
	 * JDF無効領域を表す文字列を返すメソッド
	 * <p>
	 *
	 * @return
	 */
	public String getInvalidAreaForJDF(){
		// Emits left, bottom, right, top separated by spaces. Example: setInvalidArea(1, 2, 3, 4)
		// yields "3.0 2.0 4.0 1.0".
		return this.getInvalidArea()[2] + 	" " + this.getInvalidArea()[1] + " "+
			   this.getInvalidArea()[3] +	" " + this.getInvalidArea()[0];
	}

}
