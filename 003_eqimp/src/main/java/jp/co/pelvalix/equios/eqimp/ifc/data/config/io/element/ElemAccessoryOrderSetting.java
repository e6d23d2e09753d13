/*
 * Models the AccessoryOrderSetting element, which groups per-layer accessory settings: it sits
 * under AccessoryConfiguration and holds Layer children, which are appended one per create call
 * and read back together by name.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * アクセサリ設定をレイヤ単位で持っているドキュメント要素の実装クラスです。
 */
public class ElemAccessoryOrderSetting extends EQElement {


	public static final String EL_ACCESSORY_ORDERSETTING = "AccessoryOrderSetting";

	public ElemAccessoryOrderSetting() {
		super();
	}


	@Override
	public String getElementName() {
		return EL_ACCESSORY_ORDERSETTING;
	}


	/* -------------------------------------------------------------------------
	 * 子要素の作成/取得
	 */
	public ElemLayer createElemLayer() {
		return (ElemLayer)appendChildElement(new ElemLayer());
        }

        /**
         * Returns the Layer children found under the Layer element name, cast to an ElemLayer
         * array.
         */
        public ElemLayer[] getElemLayer() {
        	return (ElemLayer[])getChildElements(ElemLayer.EL_LAYER, ElemLayer.class);
        }
}
