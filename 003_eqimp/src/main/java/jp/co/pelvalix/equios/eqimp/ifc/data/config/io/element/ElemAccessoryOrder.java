/*
 * Models one AccessoryOrder element, which pairs an accessory type with its order as two string
 * attributes under a Layer element; the class is marked EQMultipleNode, and the values are stored
 * and returned as given, with no parsing or range check here.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQMultipleNode;

/**
 * アクセサリ設定をアクセサリタイプと順番対で保存している要素の実装クラスです。
 */
public class ElemAccessoryOrder extends EQElement implements EQMultipleNode {


	public ElemAccessoryOrder() {
		super();
	}


	public static final String EL_ACCESSORY_ORDER = "AccessoryOrder";

	public static final String ATT_ACCESSORY_TYPE = "AccessoryType";
	public static final String ATT_ORDER          = "Order";

	@Override
	public String getElementName() {
		return EL_ACCESSORY_ORDER;
	}


	/* -------------------------------------------------------------------------
	 * 属性設定/取得
	 */
	public void setAttr_AccessoryType(String accessorytype){
		super.setAttrValue(ATT_ACCESSORY_TYPE, accessorytype);
	}
	public String getAttr_AccessoryType(){
		return super.getAttrValue(ATT_ACCESSORY_TYPE);
	}
	/**
	 * The order is kept as text, so a caller wanting a number must parse it.
	 */
	public void setAttr_Order(String order) {
		super.setAttrValue(ATT_ORDER, order);
	}
	public String getAttr_Order() {
		return super.getAttrValue(ATT_ORDER);
	}
}
