/*
 * Bundles a default imposition template: a fold catalog plus four accessory order settings, one
 * each for plate, sheet, finished area and fold. It only stores the references callers set and
 * copies or checks nothing, so each field stays null until its setter is called.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

import jp.co.pelvalix.equios.eqimp.ifc.data.config.accessory.AccessoryOrderSetting;

/**
 * 面付けの既定テンプレート（既定の折カタログと、版・用紙・仕上がり領域・折の付属物の並び順設定）。
 */
public class DefaultTemplateData {

	/**
	 * Default fold catalog; null until setFoldCatalogData is called.
	 */
	private FoldCatalogData mFoldCatalogData;
	/**
	 * Accessory order for the plate; the sheet, finished-area and fold fields below follow the
	 * same pattern for their base objects.
	 */
	private AccessoryOrderSetting mPlateAccessoryOrderSetting;
	private AccessoryOrderSetting mSheetAccessoryOrderSetting;
	private AccessoryOrderSetting mFinishedAreaAccessoryOrderSetting;
	private AccessoryOrderSetting mFoldAccessoryOrderSetting;

	public FoldCatalogData getFoldCatalogData() {
		return mFoldCatalogData;
	}

	public void setFoldCatalogData(FoldCatalogData data) {
		mFoldCatalogData = data;
	}

	public AccessoryOrderSetting getPlateAccessoryOrderSetting() {
		return mPlateAccessoryOrderSetting;
	}

	public void setPlateAccessoryOrderSetting(AccessoryOrderSetting setting) {
		mPlateAccessoryOrderSetting = setting;
	}

	public AccessoryOrderSetting getSheetAccessoryOrderSetting() {
		return mSheetAccessoryOrderSetting;
	}

	public void setSheetAccessoryOrderSetting(AccessoryOrderSetting setting) {
		mSheetAccessoryOrderSetting = setting;
	}

	public AccessoryOrderSetting getFinishedAreaAccessoryOrderSetting() {
		return mFinishedAreaAccessoryOrderSetting;
	}

	public void setFinishedAreaAccessoryOrderSetting(AccessoryOrderSetting setting) {
		mFinishedAreaAccessoryOrderSetting = setting;
	}

	public AccessoryOrderSetting getFoldAccessoryOrderSetting() {
		return mFoldAccessoryOrderSetting;
	}

	public void setFoldAccessoryOrderSetting(AccessoryOrderSetting setting) {
		mFoldAccessoryOrderSetting = setting;
	}
}
