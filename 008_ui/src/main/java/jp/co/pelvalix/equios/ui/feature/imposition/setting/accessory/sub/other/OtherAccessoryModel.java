/*
 * Holds the state shared while an accessory is added or edited on an imposition: the active
 * add/edit mode, the accessory detail being edited, the imposition service and the signature data.
 * It is a plain holder with no checks. Each field stays null until its setter is called, so a
 * caller must set every value it later reads back.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.other;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.OtherAccessoryDetailInfo;

public class OtherAccessoryModel {

	/**
	 * Each of the four kinds (color bar, information, other accessory, barcode) has one ADD value
	 * and one EDIT value, so one value gives both the kind and whether the entry is new.
	 */
	public enum Type	{
		COLOR_BAR_ADD,INFORMATION_ADD
		,OTHER_ACCESSORY_ADD,BARCODE_ADD
		,COLOR_BAR_EDIT,INFORMATION_EDIT
		,OTHER_ACCESSORY_EDIT,BARCODE_EDIT
	}

	private Type mType;
	private OtherAccessoryDetailInfo mOtherAccessory;
	private EQImpositionService mEQImpositionService;
	private SignatureData mSignatureData;

	/**
	 * タイプ取得
	 * @return mType
	 */
	public Type getType() {
		return mType;
	}

	/**
	 * タイプ設定
	 * @param mType
	 */
	public void setType(Type mType) {
		this.mType = mType;
	}

	/**
	 * その他付帯物設定
	 * @param mOtherAccessory
	 */
	public void setOtherAccessory(OtherAccessoryDetailInfo mOtherAccessory) {
		this.mOtherAccessory = mOtherAccessory;
	}

	/**
	 * その他付帯物取得
	 * @return mOtherAccessory
	 */
	public OtherAccessoryDetailInfo getOtherAccessory() {
		return mOtherAccessory;
	}

	/**
	 * EQImpositionService取得
	 * @return mEQImpositionService
	 */
	public EQImpositionService getEQImpositionService() {
		return mEQImpositionService;
	}

	/**
	 * EQImpositionService設定
	 * @param mEQImpositionService
	 */
	public void setEQImpositionService(EQImpositionService mEQImpositionService) {
		this.mEQImpositionService = mEQImpositionService;
	}

	public SignatureData getSignatureData() {
		return mSignatureData;
	}

	public void setSignatureData(SignatureData mSignatureData) {
		this.mSignatureData = mSignatureData;
	}
}
