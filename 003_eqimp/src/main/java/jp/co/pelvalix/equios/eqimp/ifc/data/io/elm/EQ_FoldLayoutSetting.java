package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * ECDファイル用要素<b>FoldLayoutSetting</b>
 * <pre>
 * DTD:
 * <!ELEMENT FoldLayoutSetting EMPTY >
 * <!ATTLIST FoldLayoutSetting
 *         IsReverseStripping CDATA #REQUIRED
 * >
 * </pre>
 */
public class EQ_FoldLayoutSetting extends EQElement {
	/** 要素名 */
	public static final String EL_FOLDLAYOUTSETTING= "FoldLayoutSetting";
	/** 属性名 */
	public static final String AT_ISREVERSESTRIPPING= "IsReverseStripping";

	/**
	 * コンストラクタ
	 */
	public EQ_FoldLayoutSetting() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		return EL_FOLDLAYOUTSETTING;
	}

	// AT_ISREVERSESTRIPPING
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_IsReverseStripping(String attrData) {
		// IsReverseStripping is #REQUIRED and stored as a raw string; this class neither checks
		// that it is set nor converts it to a boolean.
		super.setAttrValue(AT_ISREVERSESTRIPPING, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_IsReverseStripping(){
		return super.getAttrValue(AT_ISREVERSESTRIPPING);
	}

}
