/*
 * Holds four strings for one reference anchor: an anchor ID, an anchor type, an R reference and an
 * SCR anchor ID. Each is read and replaced by its own getter and setter.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * 参照アンカーに関するデータセット
 */
public class DS_RefAnchor implements Cloneable, Serializable {

	/** Serial Vesion UID */
	private static final long serialVersionUID = 8264610412093341004L;

	/** アンカーID */
	private String mAnchor;
	/** アンカー種別 */
	private String mAnchorType;
	/** R参照 */
	private String mRRef;
	/** SCRアンカーID */
	private String mScrAnchor;

	/**
	 * Every identifier starts as null, so a getter called before its setter returns null.
	 */
	public DS_RefAnchor() {
		mAnchor = null;
		mAnchorType = null;
		mRRef = null;
		mScrAnchor = null;
	}

	/**
	 * Object.clone copies the four string references; strings are immutable, so later setter calls
	 * on the clone or the original do not affect the other.
	 */
	public DS_RefAnchor clone() {
		try {
			return ( DS_RefAnchor ) super.clone();
		} catch ( CloneNotSupportedException e ) {
			return null;
		}
	}

	public String getAnchor() {
		return mAnchor;
	}

	public void setAnchor( String anchor ) {
		mAnchor = anchor;
	}

	public String getAnchorType() {
		return mAnchorType;
	}

	public void setAnchorType( String anchorType ) {
		mAnchorType = anchorType;
	}

	public String getRRef() {
		return mRRef;
	}

	public void setRRef( String ref ) {
		mRRef = ref;
	}

	public String getScrAnchor() {
		return mScrAnchor;
	}

	public void setScrAnchor( String scrAnchor ) {
		mScrAnchor = scrAnchor;
	}

}
