/*
 * Groups the inputs for one fold detail: an imposition path, target fold info, sheet settings,
 * accessory info, a strip mark list, and separate front and back sheet-detail folds and reference
 * folds. The overloads that take toFront choose the front field when it is true and the back field
 * when it is false. Only the accessory info starts non-null. Every other field stays null until
 * its setter is called.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.edit.DS_StripMarkList;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reffold.RefFold;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail.SheetDetailFold;

public class FoldDetailInfo {
	private String mImpositionPath = null;
	private TargetFoldInfo mTargetFoldInfo = null;
	private SheetDetailFold mSheetDetailFold_F = null;
	private SheetDetailFold mSheetDetailFold_B = null;

	private SheetSettingData mSheetSettingData = null;
	/**
	 * Starts with a fresh instance, so getAcessoryInfo returns non-null unless null is set
	 * explicitly.
	 */
	private AccessoryInfo mAcessoryInfo = new AccessoryInfo();
	private DS_StripMarkList mDS_StripMarkList = null;

	private RefFold mRefFold_F = null;
	private RefFold mRefFold_B = null;

	public String getImpositionPath() {
		return mImpositionPath;
	}

	public void setImpositionPath(String impositionPath) {
		this.mImpositionPath = impositionPath;
	}

	public TargetFoldInfo getTargetFoldInfo() {
		return mTargetFoldInfo;
	}

	public SheetDetailFold getSheetDetailFold(boolean toFront) {
		// true selects the front sheet-detail fold and false selects the back one; either may be
		// null if it was never set.
		return toFront ? getSheetDetailFold() : getSheetDetailFold_Back();
	}
	public SheetDetailFold getSheetDetailFold() {
		return mSheetDetailFold_F;
	}
	public SheetDetailFold getSheetDetailFold_Back() {
		return mSheetDetailFold_B;
	}

	public SheetSettingData getSheetSettingData() {
		return mSheetSettingData;
	}

	public void setTargetFoldInfo(TargetFoldInfo targetFoldInfo) {
		this.mTargetFoldInfo= targetFoldInfo;
	}
	public void setSheetDetailFold(SheetDetailFold sheetDetailFold) {
		this.mSheetDetailFold_F= sheetDetailFold;
	}
	public void setSheetDetailFold_Back(SheetDetailFold sheetDetailFold_Back) {
		this.mSheetDetailFold_B= sheetDetailFold_Back;
	}
	public void setSheetSettingData(SheetSettingData sheetSettingData) {
		this.mSheetSettingData = sheetSettingData;
	}

	public void setDS_StripMarkList(DS_StripMarkList strip_markList) {
		this.mDS_StripMarkList = strip_markList;
	}
	public DS_StripMarkList getDS_StripMarkList() {
		return this.mDS_StripMarkList;
	}

	public void setAcessoryInfo(AccessoryInfo mAcessoryInfo) {
		this.mAcessoryInfo = mAcessoryInfo;
	}
	public AccessoryInfo getAcessoryInfo() {
		return mAcessoryInfo;
	}

	public RefFold getRefFold() {
		return mRefFold_F;
	}
	public void setRefFold(RefFold refFold) {
		this.mRefFold_F = refFold;
	}
	public RefFold getRefFold_Back() {
		return mRefFold_B;
	}
	public void setRefFold_Back(RefFold refFold_Back) {
		this.mRefFold_B = refFold_Back;
	}
	public RefFold getRefFold(boolean toFront) {
		// Same front/back choice as getSheetDetailFold(boolean), applied to the reference folds.
		return toFront ? getRefFold() : getRefFold_Back();
	}

}
