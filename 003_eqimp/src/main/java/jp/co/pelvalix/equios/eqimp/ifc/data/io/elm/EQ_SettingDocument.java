/*
 * Root "SettingDocument" element of a setting file, carrying the FormatVersion attribute, a
 * BasicSetting child and a list of EQ_SignatureSetting children. BasicSetting is added through
 * appendFirstChildElement and read with getFirstChild. Signature settings are added with
 * appendChildElement and read back as an array.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * 設定情報仕様のドキュメント要素を表すクラス。
 * 
 */
public class EQ_SettingDocument extends EQElement {
    
    /**
     * 設定情報仕様のドキュメント要素名を表す文字列定数です。
     */
    public final static String EL_SETTINGDOCUMENT = "SettingDocument";

    /**
     * フォーマット・バージョンを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_FORMAT_VERSION = "FormatVersion";

    /**
     * エレメント名を取得します。
     */
    public String getElementName() {
        return EL_SETTINGDOCUMENT;
    }

    /*
     * 以下、構造からAT_プロパティを作成
     */
    public void setAttr_FormatVersion(String val) {
    	super.setAttrValue(AT_FORMAT_VERSION, val);
    }
    public String getAttr_FormatVersion() {
    	return super.getAttrValue(AT_FORMAT_VERSION);
    }

    /*
     * 以下、構造からEL_プロパティを作成
     */
    public EQ_BasicSetting createBasicSetting() {
    	// Uses appendFirstChildElement, unlike every other create method in these files, which
    	// call appendChildElement.
    	return (EQ_BasicSetting)super.appendFirstChildElement(new EQ_BasicSetting());
    }
    public EQ_BasicSetting getBasicSetting() {
    	// Looks up by the literal "BasicSetting", so it finds only children whose name is exactly
    	// that string.
    	return (EQ_BasicSetting)super.getFirstChild("BasicSetting", EQ_BasicSetting.class);
    }
    public void clearBasicSetting() {
    	super.removeChildren("BasicSetting");
    }
    public EQ_SignatureSetting createSignatureSetting() {
    	return (EQ_SignatureSetting)super.appendChildElement(new EQ_SignatureSetting());
    }
    public EQ_SignatureSetting[] getSignatureSetting() {
    	return (EQ_SignatureSetting[])super.getChildElements(EQ_SignatureSetting.EL_SIGNATURESETTING, EQ_SignatureSetting.class);
    }
}
