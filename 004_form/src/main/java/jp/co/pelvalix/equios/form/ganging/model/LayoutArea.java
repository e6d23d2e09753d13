/*
 * Adds a media descriptor and a standard-area flag to Sheet, both stored only through their
 * accessors.
 */
package jp.co.pelvalix.equios.form.ganging.model;

import jp.co.pelvalix.equios.form.jdfEx.IFJdfMediaEx;

public class LayoutArea extends Sheet {
	/**
	 * Kept apart from Sheet's paper media, so getPaperWidth and getPaperHeight never read it.
	 */
	private IFJdfMediaEx mediaInfo;
	private boolean mIsStandardArea= false;
	
	
	public boolean isStandardArea() {
		return mIsStandardArea;
	}

	public void setIsStandardArea(boolean mIsStandardArea) {
		this.mIsStandardArea = mIsStandardArea;
	}

	/**
	 * @return the mediaInfo
	 */
	public IFJdfMediaEx getMediaInfo() {
		return mediaInfo;
	}

	/**
	 * @param mediaInfo the mediaInfo to set
	 */
	public void setMediaInfo(IFJdfMediaEx mediaInfo) {
		this.mediaInfo = mediaInfo;
	}
	

}
