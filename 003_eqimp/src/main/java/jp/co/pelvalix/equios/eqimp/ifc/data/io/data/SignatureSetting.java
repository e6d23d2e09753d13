/*
 * Holds the per-signature settings that the layout subtypes share: mark data with its four
 * accessory entries (paper, plate, fold and finished area), plus print, page and cut-block data.
 * Mark data is created with the object and has no setter, so the accessory getters and setters
 * simply forward to it. The other three start null and are filled only through their setters.
 * clone copies the mark data and any print and page data into the new object, and subclasses call
 * super.clone() before copying their own fields.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.data;

import jp.co.pelvalix.equios.eqimp.ifc.data.CutBlockSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.MarkSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.PrintSettingData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;

public abstract class SignatureSetting implements Cloneable{

	/**
	 * Built eagerly so the accessory delegates below never meet a null; no method of this class
	 * replaces it.
	 */
	private MarkSettingData mMarkSettingData = new MarkSettingData();

	/**
	 * Print, page and cut-block data stay null until set, so callers must check them before use.
	 */
	private PrintSettingData mPrintSettingData = null;
	private PageSettingData mPageSettingData = null;
	private CutBlockSettingData mCutBlockSettingData = null;

	@Override
	public SignatureSetting clone(){
		SignatureSetting clone = null;
		try {
			clone = (SignatureSetting)super.clone();
			// Mark data is never null here, so it is cloned unconditionally, whereas print and
			// page data are cloned only when present.
			clone.mMarkSettingData = mMarkSettingData.clone();
			if(mPrintSettingData != null){
				clone.mPrintSettingData  = mPrintSettingData.clone();
			}
			if(mPageSettingData != null){
				clone.mPageSettingData =  mPageSettingData.clone();
			}
		} catch (CloneNotSupportedException e) {
			// ありえない
		}
		// The catch cannot fire because this class implements Cloneable, so a non-null copy is
		// returned.
		return clone;
	}

	/**
	 * @return mMarkSettingData
	 */
	public MarkSettingData getMarkSettingData() {
		return mMarkSettingData;
	}

	/**
	 * 罫付属物設定情報.
	 * @return 罫付属物設定情報
	 */
	public AccessoryInfo getPaperAccessoryInfo() {
		return mMarkSettingData.getPaperAccessoryInfo();
	}

	/**
	 * 罫付属物設定情報.
	 * @param 罫付属物設定情報
	 */
	public void setPaperAccessoryInfo(AccessoryInfo paperAccessoryInfo) {
		mMarkSettingData.setPaperAccessoryInfo(paperAccessoryInfo);
	}

	/**
	 * 版付属物設定情報.
	 * @return 版付属物設定情報
	 */
	public AccessoryInfo getPlateAccessoryInfo() {
		return mMarkSettingData.getPlateAccessoryInfo();
	}

	/**
	 * 版付属物設定情報.
	 * @param 版付属物設定情報
	 */
	public void setPlateAccessoryInfo(AccessoryInfo plateAccessoryInfo) {
		mMarkSettingData.setPlateAccessoryInfo(plateAccessoryInfo);
	}
	
	/**
	 * 折付属物設定情報.
	 * @return 折付属物設定情報
	 */
	public AccessoryInfo getFoldAccessoryInfo() {
		return mMarkSettingData.getFoldAccessoryInfo();
	}

	/**
	 * 折付属物設定情報.
	 * @param 折付属物設定情報
	 */
	public void setFoldAccessoryInfo(AccessoryInfo foldAccessoryInfo) {
		mMarkSettingData.setFoldAccessoryInfo(foldAccessoryInfo);
	}

	/**
	 * 仕上面付属物の設定情報.
	 * @return 仕上面付属物の設定情報
	 */
	public AccessoryInfo getFinishedAreaAccessoryInfo() {
		return mMarkSettingData.getFinishedAreaAccessoryInfo();
	}

	/**
	 * 仕上面付属物の設定情報.
	 * @param 仕上面付属物の設定情報
	 */
	public void setFinishedAreaAccessoryInfo(
			AccessoryInfo finishedAreaAccessoryInfo) {
		mMarkSettingData.setFinishedAreaAccessoryInfo(finishedAreaAccessoryInfo);
	}

	/**
	 * @return mPrintSettingData
	 */
	public PrintSettingData getPrintSettingData() {
		return mPrintSettingData;
	}

	/**
	 * @param mPrintSettingData セットする mPrintSettingData
	 */
	public void setPrintSettingData(PrintSettingData mPrintSettingData) {
		this.mPrintSettingData = mPrintSettingData;
	}

	/**
	 * @return mPageSettingData
	 */
	public PageSettingData getPageSettingData() {
		return mPageSettingData;
	}

	/**
	 * @param mPageSettingData セットする mPageSettingData
	 */
	public void setPageSettingData(PageSettingData mPageSettingData) {
		this.mPageSettingData = mPageSettingData;
	}

	/**
	 * @return mCutBlockSettingData
	 */
	public CutBlockSettingData getCutBlockSettingData() {
		return mCutBlockSettingData;
	}

	/**
	 * @param mCutBlockSettingData セットする mCutBlockSettingData
	 */
	public void setCutBlockSettingData(CutBlockSettingData mCutBlockSettingData) {
		this.mCutBlockSettingData = mCutBlockSettingData;
	}

	/**
	 * 断ち落とし逆転フラグ設定
	 * @param isReverseStripping 断ち落とし逆転フラグ
	 */
	public void setIsReverseStripping(boolean isReverseStripping){
		// With no print setting yet, the flag is dropped here; NormalSignatureSetting's override
		// also passes it to its fold-layout data.
		if(mPrintSettingData != null){
			mPrintSettingData.setIsReverseStripping(isReverseStripping);
		}
	}
}
