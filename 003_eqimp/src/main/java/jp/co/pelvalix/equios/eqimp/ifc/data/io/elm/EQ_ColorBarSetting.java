/*
 * Holds the ColorBarSetting node: an IsSet flag and two independent child lists, one of
 * AccessoryInfo entries and one of ColorBarInfo entries. Each list has its own create, get-all and
 * clear methods, keyed by that child's element name, so clearing one list leaves the other
 * untouched.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * カラーバー情報.
 */
public class EQ_ColorBarSetting extends EQElement {
	// ノード名
	public final static String EL_COLORBARSETTING = "ColorBarSetting";
	
	// 属性名
	public final static String AT_ISSET = "IsSet"; // BOOL カラーバーの指定有無

	@Override
	public String getElementName() {
		return EL_COLORBARSETTING;
	}

	/**
	 * カラーバーの指定有無
	 * @param val IsSet
	 */
	public void setAttr_IsSet(String val) {
		super.setAttrValue(AT_ISSET, val);
	}
	/**
	 * カラーバーの指定有無
	 * @return IsSet
	 */
	public String getAttr_IsSet() {
		return super.getAttrValue(AT_ISSET);
	}
	
	// [子Element]
	public EQ_AccessoryInfo createAccessoryInfo() {
		return (EQ_AccessoryInfo) appendChildElement(new EQ_AccessoryInfo());
	}
	public EQ_AccessoryInfo[] getAccessoryInfo() {
		return (EQ_AccessoryInfo[]) getChildElements(
				EQ_AccessoryInfo.EL_ACCESSORYINFO, EQ_AccessoryInfo.class);
	}
	public void clearAccessoryInfo(){
		// Removes every AccessoryInfo child at once; follow it with createAccessoryInfo calls to
		// rebuild the list.
		removeChildren(EQ_AccessoryInfo.EL_ACCESSORYINFO);
	}
	
	public EQ_ColorBarInfo createColorBarInfo() {
		return (EQ_ColorBarInfo) appendChildElement(new EQ_ColorBarInfo());
	}
	public EQ_ColorBarInfo[] getColorBarInfo() {
		return (EQ_ColorBarInfo[]) getChildElements(
				EQ_ColorBarInfo.EL_COLORBARINFO, EQ_ColorBarInfo.class);
	}
	public void clearColorBarInfo(){
		// Only children named ColorBarInfo are removed; AccessoryInfo children stay in place.
		removeChildren(EQ_ColorBarInfo.EL_COLORBARINFO);
	}
}
