/*
 * Describes one spine mark as string attributes of a "SpineMarkInfo" element: a set flag, a type,
 * a URL and a used flag. Each is read and written through the inherited attribute methods, keyed
 * by an AT_ constant. Like EQ_RegisterMarkInfo, it implements EQMultipleNode, and
 * EQ_SpineMarkSetting holds any number of them as an array.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQMultipleNode;

/**
 * 背貼マーク情報要素を表すクラス。
 * 
 */
public class EQ_SpineMarkInfo extends EQElement implements EQMultipleNode {

    /**
     * 背貼マーク情報要素名を表す文字列定数です。
     */
    public final static String EL_SPINEMARKINFO = "SpineMarkInfo";

    /**
     * 定義済み背貼マーク設定フラグを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISSET = "IsSet";

    /**
     * 定義済み背貼マーク種類を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_TYPE = "Type";

    /**
     * 定義済み背貼マークURLを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_URL = "URL";

    /**
     * 背貼マーク使用フラグを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISUSEDMARK = "IsUsedMark";

    @Override
    public String getElementName() {
        return EL_SPINEMARKINFO;
    }

    public void setAttr_IsSet(String val) {
        // IsSet and IsUsedMark are separate string flags and are stored without interpretation.
        super.setAttrValue(AT_ISSET, val);
    }
    public String getAttr_IsSet() {
        return super.getAttrValue(AT_ISSET);
    }

    public void setAttr_Type(String val) {
        super.setAttrValue(AT_TYPE, val);
    }
    public String getAttr_Type() {
        return super.getAttrValue(AT_TYPE);
    }

    public void setAttr_URL(String val) {
        // The URL is kept as text; nothing here opens or checks it.
        super.setAttrValue(AT_URL, val);
    }
    public String getAttr_URL() {
        return super.getAttrValue(AT_URL);
    }

    public void setAttr_IsUsedMark(String val) {
        super.setAttrValue(AT_ISUSEDMARK, val);
    }
    public String getAttr_IsUsedMark() {
        return super.getAttrValue(AT_ISUSEDMARK);
    }
}
