/*
 * Holds the BarcodeSetting node: an IsSet flag string plus a list of AccessoryInfo children, one
 * per barcode.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * バーコード情報（BarcodeSetting）.
 */
public class EQ_BarcodeSetting extends EQElement {
	// ノード名
	public final static String EL_BARCODESETTING = "BarcodeSetting";
	
	// 属性名
	public final static String AT_ISSET = "IsSet"; // BOOL バーコードの指定有無

	@Override
	public String getElementName() {
		return EL_BARCODESETTING;
	}

	/**
	 * バーコードの指定有無
	 * @param val
	 */
	public void setAttr_IsSet(String val) {
		super.setAttrValue(AT_ISSET, val);
	}
	public String getAttr_IsSet(){
		return super.getAttrValue(AT_ISSET);
	}
	
	/**
	 * このタグがｎ個ある場合はバーコードは複数個ある。
	 */
	public EQ_AccessoryInfo createAccessoryInfo() {
		return (EQ_AccessoryInfo) appendChildElement(new EQ_AccessoryInfo());
	}
	public EQ_AccessoryInfo[] getAccessoryInfo() {
		// To replace the barcodes, call clearAccessoryInfo first, then createAccessoryInfo once
		// for each barcode, because create on its own only adds to the list.
		return (EQ_AccessoryInfo[]) getChildElements(
				EQ_AccessoryInfo.EL_ACCESSORYINFO, EQ_AccessoryInfo.class);
	}
	public void clearAccessoryInfo(){
		removeChildren(
				EQ_AccessoryInfo.EL_ACCESSORYINFO);
	}

}
