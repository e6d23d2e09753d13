/*
 * Models a Layer element that belongs to an AccessoryOrderSetting and carries BaseObject and Type
 * attributes plus AccessoryOrder children. The two enums supply attribute texts, but the setters
 * take plain strings and check nothing, so callers pass enum values through getValue. Children are
 * appended one per create call and read back as an array by element name.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQMultipleNode;

/**
 * レイヤ要素の実装クラスです。
 */
public class ElemLayer extends EQElement implements EQMultipleNode {

	public static final String EL_LAYER        = "Layer";

	public static final String ATT_BASEOBJECT  = "BaseObject";
	public static final String ATT_TYPE        = "Type";

	/**
	 * Maps each base object constant to its attribute text; for example SHEET.getValue() gives
	 * "Sheet" for setAttr_BaseObject.
	 */
	public enum BaseObject {
		FOLD("Fold"),
		FINIDHEDAREA("FinishedArea"),
		SHEET("Sheet"),
		PLATE("Plate");
		private String value;
		private BaseObject(String value) {
			this.value = value;
		}
		public String getValue() {
			return this.value;
		}
	}

	/**
	 * Gives the text for the Type attribute, either "Upper" or "Lower".
	 */
	public enum LayerType {
		UPPER("Upper"),
		LOWER("Lower");
		private String value;
		private LayerType(String value){
			this.value = value;
		}
		public String getValue(){
			return this.value;
		}
	}
	public ElemLayer() {
		super();
	}


	@Override
	public String getElementName() {
		return EL_LAYER;
	}


	/* -------------------------------------------------------------------------
	 * 属性設定/取得
	 */
	public void setAttr_BaseObject(String baseobject) {
		super.setAttrValue(ATT_BASEOBJECT, baseobject);
	}

	public String getAttr_BaseObject() {
		return super.getAttrValue(ATT_BASEOBJECT);
	}
	public void setAttr_Type(String type) {
		super.setAttrValue(ATT_TYPE, type);
	}

	public String getAttr_Type() {
		return super.getAttrValue(ATT_TYPE);
	}


	/* -------------------------------------------------------------------------
	 * 子要素の作成/取得
	 */
	public ElemAccessoryOrder createElemAccessoryOrder() {
        return (ElemAccessoryOrder)appendChildElement(new ElemAccessoryOrder());
    }


    public ElemAccessoryOrder[] getElemAccessoryOrder() {
        return (ElemAccessoryOrder[])getChildElements(ElemAccessoryOrder.EL_ACCESSORY_ORDER, ElemAccessoryOrder.class);
    }

    }
