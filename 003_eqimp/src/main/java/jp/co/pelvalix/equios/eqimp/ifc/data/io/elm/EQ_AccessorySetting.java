/*
 * Builds and reads the AccessorySetting node, a container for six kinds of mark settings:
 * register, spine, folio, information, other and barcode. Each create method makes a new child of
 * that class, appends it through appendChildElement and returns it cast to its own type, so the
 * caller can fill in its attributes. Each get method returns only the first child found under that
 * kind's element name, so a second create for the same kind adds a child that the getter never
 * returns.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * フッタ情報（AccessorySetting）.
 */
public class EQ_AccessorySetting extends EQElement {
	// ノード名
	public final static String EL_ACCESSORYSETTING = "AccessorySetting";

	@Override
	public String getElementName() {
		return EL_ACCESSORYSETTING;
	}

	/**
	 * 位置決めマーク
	 */
	public EQ_RegisterMarkSetting createRegisterMarkSetting() {
		return (EQ_RegisterMarkSetting) appendChildElement(new EQ_RegisterMarkSetting());
	}
	public EQ_RegisterMarkSetting getRegisterMarkSetting() {
		// The lookup name is a literal string here, unlike the barcode getter, which uses the
		// class constant, so it must be kept equal to the element name that EQ_RegisterMarkSetting
		// reports.
		return (EQ_RegisterMarkSetting) getFirstChild(
				"RegisterMarkSetting", EQ_RegisterMarkSetting.class);
	}
	/**
	 * 背幅マーク
	 */
	public EQ_SpineMarkSetting createSpineMarkSetting() {
		return (EQ_SpineMarkSetting) appendChildElement(new EQ_SpineMarkSetting());
	}
	public EQ_SpineMarkSetting getSpineMarkSetting() {
		return (EQ_SpineMarkSetting) getFirstChild(
				"SpineMarkSetting", EQ_SpineMarkSetting.class);
	}
	/**
	 * ノンブル
	 */
	public EQ_FolioMarkSetting createFolioMarkSetting() {
		return (EQ_FolioMarkSetting) appendChildElement(new EQ_FolioMarkSetting());
	}
	public EQ_FolioMarkSetting getFolioMarkSetting() {
		return (EQ_FolioMarkSetting) getFirstChild(
				"FolioMarkSetting", EQ_FolioMarkSetting.class);
	}
	/**
	 * 情報
	 */
	public EQ_InformationSetting createInformationSetting() {
		return (EQ_InformationSetting) appendChildElement(new EQ_InformationSetting());
	}
	public EQ_InformationSetting getInformationSetting() {
		return (EQ_InformationSetting) getFirstChild(
				"InformationSetting", EQ_InformationSetting.class);
	}
	/**
	 * その他
	 */
	public EQ_OtherAccessorySetting createOtherAccessorySetting() {
		return (EQ_OtherAccessorySetting) appendChildElement(new EQ_OtherAccessorySetting());
	}
	public EQ_OtherAccessorySetting getOtherAccessorySetting() {
		return (EQ_OtherAccessorySetting) getFirstChild(
				"OtherAccessorySetting", EQ_OtherAccessorySetting.class);
	}
	/**
	 * バーコード
	 */
	public EQ_BarcodeSetting createBarcodeSetting() {
		return (EQ_BarcodeSetting) appendChildElement(new EQ_BarcodeSetting());
	}
	public EQ_BarcodeSetting getBarcodeSetting() {
		// Using EL_BARCODESETTING keeps this lookup tied to the name EQ_BarcodeSetting reports for
		// itself.
		return (EQ_BarcodeSetting) getFirstChild(
				EQ_BarcodeSetting.EL_BARCODESETTING, EQ_BarcodeSetting.class);
	}
}
