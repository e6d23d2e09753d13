/*
 * Holds the on/off switch and accessory information for four kinds of mark: fold, finished area,
 * paper frame and plate. All four switches start as true and each accessory info starts as a new
 * AccessoryInfo, unless the four-flag constructor or the setters change them. clone gives a copy
 * that shares none of the four AccessoryInfo objects with the original, while the getters and
 * setters pass the held objects by reference.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.AccessoryInfo;

/**
 * マーク生成設定クラス。
 * 
 */
public class MarkSettingData implements Cloneable {

	// フィールド定義（○○Mark：当該マークを生成するか否か）
	/** 折り目マークを作成するか否か。 */
	private boolean isAddFoldMark = true;
	
	/** 折り目マークの付属品情報。 */
	private AccessoryInfo mFoldAccessoryInfo = new AccessoryInfo();

	/** 仕上がり面積マークを作成するか否か。 */
	private boolean isAddFinishedAreaMark = true;

	/** 仕上がり面積マークの付属品情報。 */
	private AccessoryInfo mFinishedAreaAccessoryInfo = new AccessoryInfo();

	/** 用紙枠マークを作成するか否か。 */
	private boolean isAddPaperMark = true;

	/** 用紙枠マークの付属品情報。 */
	private AccessoryInfo mPaperAccessoryInfo = new AccessoryInfo();

	/** プレート(版)マークを作成するか否か。 */
	private boolean isAddPlateMark = true;

	/** プレート(版)マークの付属品情報。 */
	private AccessoryInfo mPlateAccessoryInfo = new AccessoryInfo();


	/**
	 * コンストラクタ。
	 */
	public MarkSettingData() {
	}

	/**
	 * コンストラクタ。<br>
	 * 引数に指定された各マーク生成設定を初期値とする。
	 *
	 * @param isAddFoldMark
	 * 折り目マークを作成するか否か
	 * @param isAddFinishedAreaMark
	 * 仕上がり面積マークを作成するか否か
	 * @param isAddPaperMark
	 * 用紙枠マークを作成するか否か
	 * @param isAddPlateMark
	 * プレート(版)マークを作成するか否か

	 */
	public MarkSettingData(boolean isAddFoldMark, boolean isAddFinishedAreaMark, boolean isAddPaperMark, boolean isAddPlateMark) {
		// Goes through the setters, so only the four flags change; the accessory infos keep their
		// default instances.
		this.setAddFoldMark(isAddFoldMark);
		this.setAddFinishedAreaMark(isAddFinishedAreaMark);
		this.setAddPaperMark(isAddPaperMark);
		this.setAddPlateMark(isAddPlateMark);
	}

	/**
	 * オブジェクトのコピーを返す。
	 * （AccessoryInfoもコピーする。）
	 */
	@Override
	public MarkSettingData clone() {
		MarkSettingData markSettingData = null;
		try {
			// Object.clone copies the flags and the four references, so the lines after it must
			// replace each reference with its own clone; otherwise the copy and the original would
			// share the same AccessoryInfo objects.
			markSettingData = (MarkSettingData)super.clone();

			//AccessoryInfoのディープコピー
			markSettingData.setFoldAccessoryInfo(mFoldAccessoryInfo.clone());
			// Each accessory info must be non-null at this point, because clone is called on each
			// one.
			markSettingData.setFinishedAreaAccessoryInfo(mFinishedAreaAccessoryInfo.clone());
			markSettingData.setPaperAccessoryInfo(mPaperAccessoryInfo.clone());
			markSettingData.setPlateAccessoryInfo(mPlateAccessoryInfo.clone());

		} catch (CloneNotSupportedException e) {
			// On CloneNotSupportedException the method returns null instead of throwing, so
			// callers must check the result.
			markSettingData = null;
		}

		return markSettingData;
	}

	/**
	 * 折り目マークの付属品情報を返す。
	 *
	 * @return 折り目マークの付属品情報
	 */
	public AccessoryInfo getFoldAccessoryInfo() {
		// Returns the held object itself, so edits made through it change this setting; use clone
		// to get a separate copy.
		return mFoldAccessoryInfo;
	}

	/**
	 * 折り目マークの付属品情報を設定する。
	 * @param foldAccessoryInfo
	 * 折り目マークの付属品情報
	 */
	public void setFoldAccessoryInfo(AccessoryInfo foldAccessoryInfo) {
		// Stores the given reference as it is; the other three accessory setters work the same
		// way.
		mFoldAccessoryInfo = foldAccessoryInfo;
	}

	/**
	 * 仕上がり面積マークの付属品情報を返す。
	 * @return 仕上がり面積マークの付属品情報
	 */
	public AccessoryInfo getFinishedAreaAccessoryInfo() {
		return mFinishedAreaAccessoryInfo;
	}

	/**
	 * 仕上がり面積マークの付属品情報を設定する。
	 * @param finishedAreaAccessoryInfo
	 *  仕上がり面積マークの付属品情報
	 */
	public void setFinishedAreaAccessoryInfo(
			AccessoryInfo finishedAreaAccessoryInfo) {
		mFinishedAreaAccessoryInfo = finishedAreaAccessoryInfo;
	}

	/**
	 * 用紙枠マークの付属品情報を返す。
	 * @return 用紙枠マークの付属品情報
	 */
	public AccessoryInfo getPaperAccessoryInfo() {
		return mPaperAccessoryInfo;
	}

	/**
	 * 用紙枠マークの付属品情報を設定する。
	 * @param paperAccessoryInfo
	 * 用紙枠マークの付属品情報
	 */
	public void setPaperAccessoryInfo(AccessoryInfo paperAccessoryInfo) {
		mPaperAccessoryInfo = paperAccessoryInfo;
	}

	/**
	 * プレート(版)マークの付属品情報を返す。
	 * @return プレート(版)マークの付属品情報
	 */
	public AccessoryInfo getPlateAccessoryInfo() {
		return mPlateAccessoryInfo;
	}

	/**
	 * プレート(版)マークの付属品情報を設定する。
	 * @param plateAccessoryInfo
	 * プレート(版)マークの付属品情報
	 */
	public void setPlateAccessoryInfo(AccessoryInfo plateAccessoryInfo) {
		mPlateAccessoryInfo = plateAccessoryInfo;
	}

	/**
	 * 折り目マークを作成するか否かを返す。
	 * @return 折り目マークを作成するか否か
	 */
	public boolean isAddFoldMark() {
		return isAddFoldMark;
	}

	/**
	 * 折り目マークを作成するか否かを設定する。
	 * @param isAddFoldMark
	 * 折り目マークを作成するか否か
	 */
	public void setAddFoldMark(boolean isAddFoldMark) {
		this.isAddFoldMark = isAddFoldMark;
	}

	/**
	 * 仕上がり面積マークを作成するか否かを返す。
	 * @return 仕上がり面積マークを作成するか否か
	 */
	public boolean isAddFinishedAreaMark() {
		return isAddFinishedAreaMark;
	}

	/**
	 * 仕上がり面積マークを作成するか否かを設定する。
	 * @param isAddFinishedAreaMark
	 * 仕上がり面積マークを作成するか否か
	 */
	public void setAddFinishedAreaMark(boolean isAddFinishedAreaMark) {
		this.isAddFinishedAreaMark = isAddFinishedAreaMark;
	}

	/**
	 * 用紙枠マークを作成するか否かを返す。
	 * @return 用紙枠マークを作成するか否か
	 */
	public boolean isAddPaperMark() {
		return isAddPaperMark;
	}

	/**
	 * 用紙枠マークを作成するか否かを設定する。
	 * @param isAddPaperMark
	 * 用紙枠マークを作成するか否か
	 */
	public void setAddPaperMark(boolean isAddPaperMark) {
		this.isAddPaperMark = isAddPaperMark;
	}

	/**
	 * プレート(版)マークを作成するか否かを返す。
	 * @return プレート(版)マークを作成するか否か
	 */
	public boolean isAddPlateMark() {
		return isAddPlateMark;
	}

	/**
	 * プレート(版)マークを作成するか否かを設定する。
	 * @param isAddPlateMark
	 * プレート(版)マークを作成するか否か
	 */
	public void setAddPlateMark(boolean isAddPlateMark) {
		this.isAddPlateMark = isAddPlateMark;
	}
}
