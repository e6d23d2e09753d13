/*
 * Extends the offset, rotation and size kept by PrePosition with mark data: an owning object id, a
 * fold number, whether the mark is sheet- or fold-based, a sheet index, the mark side and optional
 * adsorption-hole info. The added fields are plain get/set pairs, and no setter checks its value
 * against the others. Cloning relies on PrePosition.clone for the inherited arrays and then
 * deep-copies only the adsorption info, because the remaining fields are primitives, an enum or a
 * String.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_AdsorptionInfo;

public class PreMarkPosition extends PrePosition
									implements Cloneable, Serializable{

	private static final long serialVersionUID = -1834135543250167010L;


	/*
	 *  マークコンテキスト
	 */
	public enum MarkContext{
									/** シート基準マーク */SHEET,
									/** フォールド枚葉基準マーク */FOLD
									};

	/**
	 * 所属オブジェクトID
	 * ＞シート基準マーク：無効
	 * ＞フォールド枚葉基準マーク:フォールドオブジェクトID
	 */
	private long mFWObjectID = 0;

	/** フォールド順番 */
	private int mFoldNo = 0;

	/** マークコンテキスト */
	private MarkContext mMarkContext = MarkContext.FOLD;

	/** シート番号  */
	private int mSheetIndex = 0;

	/** マーク面 */
	private String mMarkSide = DSStrippingEnum.enumMarkSide.FRONT.getValue();

	/** 吸着ホール情報 */
	private DS_AdsorptionInfo mDS_AdsorptionInfo = null;

	@Override
	public PreMarkPosition clone() {
		// super.clone here is PrePosition.clone, which already copies the offset and size arrays
		// and declares no CloneNotSupportedException, so none is handled here.
		PreMarkPosition ret = (PreMarkPosition)super.clone();

		// A null adsorption info stays null in the clone; otherwise the clone gets its own copy
		// rather than sharing the source's instance.
		if(mDS_AdsorptionInfo != null){
			ret.mDS_AdsorptionInfo = mDS_AdsorptionInfo.clone();
		}
		return ret;
	}

	public long getFWObjectID() {
		return mFWObjectID;
	}

	public void setFWObjectID(long Fwobjectid) {
		this.mFWObjectID = Fwobjectid;
	}

	public int getFoldNo() {
		return mFoldNo;
	}

	public void setFoldNo(int foldno) {
		this.mFoldNo = foldno;
	}

	public MarkContext getMarkContext() {
		return mMarkContext;
	}

	public void setMarkContext(MarkContext Markcontext) {
		this.mMarkContext = Markcontext;
	}

	public int getSheetIndex() {
		return mSheetIndex;
	}

	public void setSheetIndex(int sheetindex) {
		this.mSheetIndex = sheetindex;
	}

	public String getMarkSide() {
		return mMarkSide;
	}

	public void setMarkSide(String markside) {
		this.mMarkSide = markside;
	}

	public void setDS_AdsorptionInfo(DS_AdsorptionInfo dsadmission){
		this.mDS_AdsorptionInfo = dsadmission;
	}

	public DS_AdsorptionInfo getDS_AdsorptionInfo(){
		return this.mDS_AdsorptionInfo;
	}


}
