/*
 * Groups register marks under a "RegisterMarkSetting" element that has an IsSet string flag and
 * any number of EQ_RegisterMarkInfo children. createRegisterMarkInfo appends a new child and
 * returns it for the caller to fill in. getRegisterMarkInfo lists the children named
 * EL_REGISTERMARKINFO, and clearRegisterMarkInfo removes them.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * トンボ情報一覧を表すクラス。
 * 
 */
public class EQ_RegisterMarkSetting extends EQElement {
    
    /**
     * トンボ情報一覧要素名を表す文字列定数です。
     */
    public final static String EL_REGISTERMARKSETTING = "RegisterMarkSetting";

    /**
     * トンボ情報一覧有効状態を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISSET = "IsSet";

    /**
     * エレメント名を取得します。
     */
    public String getElementName() {
        return EL_REGISTERMARKSETTING;
    }

    /*
     * 以下、構造からAT_プロパティを作成
     */
    public void setAttr_IsSet(String val) {
    	super.setAttrValue(AT_ISSET, val);
    }
    public String getAttr_IsSet() {
    	return super.getAttrValue(AT_ISSET);
    }


    /*
     * 以下、構造からEL_プロパティを作成
     */
    public EQ_RegisterMarkInfo createRegisterMarkInfo() {
    	// Each call adds another child; nothing here removes earlier ones.
    	return (EQ_RegisterMarkInfo)super.appendChildElement(new EQ_RegisterMarkInfo());
    }
    public EQ_RegisterMarkInfo[] getRegisterMarkInfo() {
    	// The cast to EQ_RegisterMarkInfo[] throws ClassCastException unless the inherited
    	// getChildElements returns an array of that runtime type.
    	return (EQ_RegisterMarkInfo[])super.getChildElements(EQ_RegisterMarkInfo.EL_REGISTERMARKINFO, EQ_RegisterMarkInfo.class);
    }
    public void clearRegisterMarkInfo() {
    	super.removeChildren(EQ_RegisterMarkInfo.EL_REGISTERMARKINFO);
    }
}
