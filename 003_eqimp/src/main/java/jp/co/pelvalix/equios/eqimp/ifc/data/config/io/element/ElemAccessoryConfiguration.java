/*
 * Models the AccessoryConfiguration element of the imposition configuration document, whose child
 * is an AccessoryOrderSetting element; create appends a new child to this element, and the getter
 * looks one up by the child's element name and class.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * アクセサリ設定のドキュメント要素の実装クラスです。
 */
public class ElemAccessoryConfiguration extends EQElement {


	public static final String EL_ACCESSORY_CONFIGURATION = "AccessoryConfiguration";


	public ElemAccessoryConfiguration() {
		super();
	}


	@Override
	public String getElementName() {
		return EL_ACCESSORY_CONFIGURATION;
	}


	/* -------------------------------------------------------------------------
	 * 子要素の作成/取得
	 */
	public ElemAccessoryOrderSetting createAccessoryOrderSetting() {
        // Each call appends another setting element; it does not reuse one already present.
        return (ElemAccessoryOrderSetting)appendChildElement(new ElemAccessoryOrderSetting());
    }

    public ElemAccessoryOrderSetting getAccessoryOrderSetting() {
    	return (ElemAccessoryOrderSetting)getFirstChild(ElemAccessoryOrderSetting.EL_ACCESSORY_ORDERSETTING, ElemAccessoryOrderSetting.class);
    }
}
