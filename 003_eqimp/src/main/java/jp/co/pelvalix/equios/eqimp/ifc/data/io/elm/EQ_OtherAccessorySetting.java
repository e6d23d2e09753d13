package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * JDFデータ用要素<b>OtherAccessorySetting</b>
 * 
 * <pre>
 * DTD:
 * <!ELEMENT OtherAccessorySetting ( AccessoryInfo* )>
 * <!ATTLIST OtherAccessorySetting
 *         IsSet CDATA #REQUIRED
 * >
 * </pre>
 */
public class EQ_OtherAccessorySetting extends EQElement {
	/** 要素名 */
	public static final String EL_OTHERACCESSORYSETTING= "OtherAccessorySetting";
	/** 属性名 */
	public static final String AT_ISSET= "IsSet";

	/**
	 * コンストラクタ
	 */
	public EQ_OtherAccessorySetting() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		// Same structure as EQ_InformationSetting; this OtherAccessorySetting tag name is all that
		// tells the two elements apart.
		return EL_OTHERACCESSORYSETTING;
	}

	// AT_ISSET
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_IsSet(String attrData) {
		super.setAttrValue(AT_ISSET, attrData);
	}

	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_IsSet(){
		return super.getAttrValue(AT_ISSET);
	}

	// AccessoryInfo
	/**
	 * 要素を追加する
	 * @return 追加したAccessoryInfoノード
	 */
	public EQ_AccessoryInfo createAccessoryInfo() {
		// Each call adds one more AccessoryInfo. The lookup and removal below go by the literal
		// "AccessoryInfo", which must match that element's name.
		return (EQ_AccessoryInfo) appendChildElement(new EQ_AccessoryInfo());
	}

	/**
	 * 要素を取得する
	 * @return 取得したAccessoryInfoノードの配列
	 */
	public EQ_AccessoryInfo[] getAccessoryInfo(){
		return (EQ_AccessoryInfo[]) getChildElements("AccessoryInfo", EQ_AccessoryInfo.class);
	}

	/**
	 * 要素をクリアする
	 */
	public void clearAccessoryInfo() {
		removeChildren("AccessoryInfo");
	}

}
