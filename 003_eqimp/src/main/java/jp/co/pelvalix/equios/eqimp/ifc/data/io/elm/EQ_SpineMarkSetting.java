/*
 * Groups spine marks under a "SpineMarkSetting" element that has an IsSet string flag and a list
 * of EQ_SpineMarkInfo children. It follows the same create, get and clear pattern as
 * EQ_RegisterMarkSetting.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * 背貼マーク設定要素を表すクラス。
 * 
 */
public class EQ_SpineMarkSetting extends EQElement {

    /**
     * 背貼マーク設定要素名を表す文字列定数です。
     */
    public final static String EL_SPINEMARKSETTING = "SpineMarkSetting";

    /**
     * 定義済み背貼マーク設定フラグを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISSET = "IsSet";

    /**
     * エレメント名を取得します。
     */
    public String getElementName() {
        return EL_SPINEMARKSETTING;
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
    public EQ_SpineMarkInfo createSpineMarkInfo() {
        // Appends a new empty mark and returns it for the caller to fill in; earlier marks stay.
        return (EQ_SpineMarkInfo)super.appendChildElement(new EQ_SpineMarkInfo());
    }
    public EQ_SpineMarkInfo[] getSpineMarkInfo() {
        // The array cast relies on getChildElements returning an EQ_SpineMarkInfo[] at run time.
        return (EQ_SpineMarkInfo[])super.getChildElements(EQ_SpineMarkInfo.EL_SPINEMARKINFO, EQ_SpineMarkInfo.class);
    }
    public void clearSpineMarkInfo() {
        super.removeChildren(EQ_SpineMarkInfo.EL_SPINEMARKINFO);
    }
}
