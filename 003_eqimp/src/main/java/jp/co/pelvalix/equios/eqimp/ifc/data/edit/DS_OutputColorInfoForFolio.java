/*
 * Holds six independent string values, one general colour value, one overall value and one each
 * for cyan, magenta, yellow and black. Each value is read and replaced by its own getter and
 * setter, with no checks on null or content.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

public class DS_OutputColorInfoForFolio implements Cloneable, Serializable {

	private String mColorInfo;
	private String mAll;
	private String mCyan;
	private String mMagenta;
	private String mYellow;
	private String mBlack;

	/**
	 * Copies through Object.clone, so the copy points to the same String objects; strings are
	 * immutable, so a setter on either object leaves the other unchanged.
	 */
	public DS_OutputColorInfoForFolio clone() {
		try {
			return ( DS_OutputColorInfoForFolio ) super.clone() ;
		} catch ( CloneNotSupportedException e ) {
			return null;
		}
	}

	public String getColorInfo() {
		return mColorInfo;
	}
	
	public void setColorInfo( String colorinfo ) {
		mColorInfo = colorinfo;
	}
	
	public String getAll() {
		return mAll;
	}
	
	public void setAll( String all ) {
		mAll = all;
	}
	
	public String getCyan() {
		return mCyan;
	}

	public String getMagenta() {
		return mMagenta;
	}

	public String getYellow() {
		return mYellow;
	}

	public String getBlack() {
		return mBlack;
	}
	
	public void setCyan( String cyan ) {
		mCyan = cyan;
	}
	
	public void setMagenta( String magenta ) {
		mMagenta = magenta;
	}
	
	public void setYellow( String yellow ) {
		mYellow = yellow;
	}
	
	public void setBlack( String black ) {
		mBlack = black;
	}
	
}
