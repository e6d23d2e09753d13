/*
 * Groups four display-order settings for accessories: fold, finished area, sheet and plate. Each
 * starts as an empty AccessoryOrderSetting, so the getters return a non-null value unless a setter
 * is given null. The setters keep the reference they receive, so later changes made through the
 * caller's object show up here. ImpositionConfiguration.load replaces the sheet, plate and
 * finished-area settings when it upgrades an old file.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory;

/**
 * 付属物設定クラス。
 *
 */
public class AccessoryConfiguration {
	/** 折手付属物表示順序設定。**/
	private AccessoryOrderSetting mFoldAccessoryOrderSetting = new AccessoryOrderSetting();
	
	/** 完成域付属物表示順序設定。**/
	private AccessoryOrderSetting mFinishedAreaAccessoryOrderSetting = new AccessoryOrderSetting();
	
	/** 面付け紙付属物表示順序設定。**/
	private AccessoryOrderSetting mSheetAccessoryOrderSetting = new AccessoryOrderSetting();
	
	/** 面付け版付属物表示順序設定。**/
	private AccessoryOrderSetting mPlateAccessoryOrderSetting = new AccessoryOrderSetting();

	/**
	 * @return 折手付属物表示順序設定。
	 */
	public AccessoryOrderSetting getMFoldAccessoryOrderSetting() {
		return mFoldAccessoryOrderSetting;
	}

	/**
	 * @param foldAccessoryOrderSetting セットする折手付属物表示順序設定。
	 */
	public void setMFoldAccessoryOrderSetting(
			AccessoryOrderSetting foldAccessoryOrderSetting) {
		// Getter and setter names differ in the M prefix between the fold/finished-area pair and
		// the sheet/plate pair.
		this.mFoldAccessoryOrderSetting = foldAccessoryOrderSetting;
	}
	
	/**
	 * @return 完成域付属物表示順序設定。
	 */
	public AccessoryOrderSetting getMFinishedAreaAccessoryOrderSetting() {
		return mFinishedAreaAccessoryOrderSetting;
	}

	/**
	 * @param finishedAreaAccessoryOrderSetting セットする完成域付属物表示順序設定。
	 */
	public void setMFinishedAreaAccessoryOrderSetting(
			AccessoryOrderSetting finishedAreaAccessoryOrderSetting) {
		this.mFinishedAreaAccessoryOrderSetting = finishedAreaAccessoryOrderSetting;
	}
	
	/**
	 * @return 面付付属物表示順序設定。
	 */
	public AccessoryOrderSetting getSheetAccessoryOrderSetting() {
		return mSheetAccessoryOrderSetting;
	}

	/**
	 * @param sheetAccessoryOrderSetting セットする面付付属物表示順序設定。
	 */
	public void setSheetAccessoryOrderSetting(
			AccessoryOrderSetting sheetAccessoryOrderSetting) {
		this.mSheetAccessoryOrderSetting = sheetAccessoryOrderSetting;
	}
	
	/**
	 * @return 版付付属物表示順序設定。
	 */
	public AccessoryOrderSetting getPlateAccessoryOrderSetting() {
		return mPlateAccessoryOrderSetting;
	}

	/**
	 * @param plateAccessoryOrderSetting セットする版付付属物表示順序設定。
	 */
	public void setPlateAccessoryOrderSetting(
			AccessoryOrderSetting plateAccessoryOrderSetting) {
		this.mPlateAccessoryOrderSetting = plateAccessoryOrderSetting;
	}
}
