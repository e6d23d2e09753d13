/*
 * Holds a folio's font name and size. clone copies both fields and shares the immutable name
 * string, so the copy changes only through its own setters.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.edit;

import java.io.Serializable;

/**
 * ノンブルのフォント情報。
 */
public class DS_FontInfoForFolio implements Cloneable, Serializable {

	private String mFontName;
	private double mFontSize;

	public DS_FontInfoForFolio clone() {
		try {
			return (DS_FontInfoForFolio) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public String getFontName() {
		return mFontName;
	}

	public void setFontName(String name) {
		mFontName = name;
	}

	public double getFontSize() {
		return mFontSize;
	}

	public void setFontSize(double size) {
		mFontSize = size;
	}
}
