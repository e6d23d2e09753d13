/*
 * Holds one placement: a block name, four double arrays for relative box, absolute box, inner gap
 * and margin, a flip flag and a rotation. Box values pass in and out through getters and setters
 * that share the stored array with the caller. Only clone gives back arrays that are independent
 * of the source.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * 配置に関するデータセット
 */
public class DS_Position implements Cloneable, Serializable {

	/** Serial Vesion UID */
	private static final long serialVersionUID = 5382448129421182512L;

	/** ブロック名 */
	private String mBlockName;
	/** 相対座標 */
	private double[] mRelativeBox;
	/** 絶対座標 */
	private double[] mAbsoluteBox;
	/** 内部余白 */
	private double[] mInnerGap;
	/** マージン */
	private double[] mMargin;
	/** フリップ */
	private boolean mIsFlip;
	/** 回転 */
	private int mRotate;

	/**
	 * Gives each box a zero-filled four-element array, so a box getter returns null only after a
	 * setter has stored null.
	 */
	public DS_Position() {
		mBlockName = null;
		mRelativeBox = new double[4];
		mAbsoluteBox = new double[4];
		mInnerGap = new double[4];
		mMargin = new double[4];
		mIsFlip = false;
		mRotate = 0;
	}

	/**
	 * 座標配列は先頭4要素を新しい配列に複製する
	 */
	public DS_Position clone() {
		try {
			DS_Position ds = ( DS_Position ) super.clone();
			// Without this copy, super.clone would leave both objects sharing one array, and a
			// coordinate changed in the clone would also change the original; a null array stays
			// null in the clone.
			if ( null != mRelativeBox ) {
				ds.mRelativeBox = new double[ 4 ];
				// Exactly indexes 0 to 3 are copied: a longer array, such as a six-element box,
				// clones to four elements, and a shorter one throws
				// ArrayIndexOutOfBoundsException.
				for ( int i = 0; i < 4; i++ ) {
					ds.mRelativeBox[ i ] = mRelativeBox[ i ];
				}
			}
			if ( null != mAbsoluteBox ) {
				ds.mAbsoluteBox = new double[ 4 ];
				for ( int i = 0; i < 4; i++ ) {
					ds.mAbsoluteBox[ i ] = mAbsoluteBox[ i ];
				}
			}
			if ( null != mInnerGap ) {
				ds.mInnerGap = new double[ 4 ];
				for ( int i = 0; i < 4; i++ ) {
					ds.mInnerGap[ i ] = mInnerGap[ i ];
				}
			}
			if ( null != mMargin ) {
				ds.mMargin = new double[ 4 ];
				for ( int i = 0; i < 4; i++ ) {
					ds.mMargin[ i ] = mMargin[ i ];
				}
			}
			return ds;
		} catch ( CloneNotSupportedException e ) {
			return null;
		}
	}

	public void setBlockName( String blockName ) {
		mBlockName = blockName;
	}

	public String getBlockName() {
		return mBlockName;
	}

	/**
	 * Keeps the caller's array itself, so later writes to it by the caller show up in this object
	 * and in what getRelativeBox returns.
	 */
	public void setRelativeBox( double[] box ) {
		mRelativeBox = box;
	}

	public double[] getRelativeBox() {
		return mRelativeBox;
	}

	public void setAbsoluteBox( double[] box ) {
		mAbsoluteBox = box;
	}

	public double[] getAbsoluteBox() {
		return mAbsoluteBox;
	}

	public void setInnerGap( double[] gap ) {
		mInnerGap = gap;
	}

	public double[] getInnerGap() {
		return mInnerGap;
	}

	public double[] getMargin() {
		return mMargin;
	}

	public void setMargin( double[] margin ) {
		mMargin = margin;
	}

	public boolean isIsFlip() {
		return mIsFlip;
	}

	public void setIsFlip( boolean isFlip ) {
		mIsFlip = isFlip;
	}

	public int getRotate() {
		return mRotate;
	}

	public void setRotate( int rotate ) {
		mRotate = rotate;
	}

}
