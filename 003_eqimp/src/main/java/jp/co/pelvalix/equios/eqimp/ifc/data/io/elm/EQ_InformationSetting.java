package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * ECDファイル用要素<b>InformationSetting</b>
 * 
 * <pre>
 * DTD:
 * <!ELEMENT InformationSetting ( AccessoryInfo* )>
 * <!ATTLIST InformationSetting
 *         IsSet CDATA #REQUIRED
 * >
 * </pre>
 */
public class EQ_InformationSetting extends EQElement {
	/** 要素名 */
	public static final String EL_INFORMATIONSETTING= "InformationSetting";
	/** 属性名 */
	public static final String AT_ISSET= "IsSet";

	/**
	 * コンストラクタ
	 */
	public EQ_InformationSetting() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		return EL_INFORMATIONSETTING;
	}

	// AT_ISSET
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_IsSet(String attrData) {
		// IsSet is #REQUIRED by the DTD even when no AccessoryInfo children exist, so it has to be
		// set either way.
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
		// AccessoryInfo may repeat, so each call adds another child. The getter returns them all
		// as an array, and clearAccessoryInfo drops them together.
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
