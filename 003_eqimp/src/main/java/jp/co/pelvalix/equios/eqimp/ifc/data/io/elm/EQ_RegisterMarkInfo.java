/*
 * Describes one register mark as string attributes of a "RegisterMarkInfo" element: whether it is
 * set and used, its type, line width, height, width, image URL and the print side it targets. Each
 * accessor forwards to the inherited setAttrValue and getAttrValue, keyed by an AT_ constant, with
 * no parsing or checks. EQ_RegisterMarkSetting holds any number of these and returns them as an
 * array.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQMultipleNode;

/**
 * Implements EQMultipleNode, which matches how EQ_RegisterMarkSetting treats this element: it
 * appends it repeatedly and reads it back with getChildElements as an array.
 */
public class EQ_RegisterMarkInfo extends EQElement implements EQMultipleNode {

    /**
     * トンボ情報要素名を表す文字列定数です。
     */
    public final static String EL_REGISTERMARKINFO = "RegisterMarkInfo";

    /**
     * トンボ使用状態を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISSET = "IsSet";

    /**
     * トンボ種類を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_TYPE = "Type";

    /**
     * トンボ線幅を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_LINEWIDTH = "LineWidth";

    /**
     * トンボ高さを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_HEIGHT = "Height";

    /**
     * トンボ幅を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_WIDTH = "Width";

    /**
     * 画像ファイル URL を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_URL = "URL";

    /**
     * マーク貼付位置を想定する印刷面を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_MARKSIDE = "MarkSide";

    /**
     * 使用フラグを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISUSEDMARK = "IsUsedMark";

    @Override
    public String getElementName() {
        // EQ_RegisterMarkSetting uses EL_REGISTERMARKINFO as the key for listing and clearing
        // these children, so this name and that key change together.
        return EL_REGISTERMARKINFO;
    }

    /**
     * IsSet and IsUsedMark are two independent string flags; setting one leaves the other as it
     * was.
     */
    public void setAttr_IsSet(String val) {
        super.setAttrValue(AT_ISSET, val);
    }
    public String getAttr_IsSet() {
        return super.getAttrValue(AT_ISSET);
    }

    public void setAttr_IsUsedMark(String val) {
        super.setAttrValue(AT_ISUSEDMARK, val);
    }
    public String getAttr_IsUsedMark() {
        return super.getAttrValue(AT_ISUSEDMARK);
    }

    public void setAttr_MarkSide(String val) {
        super.setAttrValue(AT_MARKSIDE, val);
    }
    public String getAttr_MarkSide() {
        return super.getAttrValue(AT_MARKSIDE);
    }

    public void setAttr_Type(String val) {
        super.setAttrValue(AT_TYPE, val);
    }
    public String getAttr_Type() {
        return super.getAttrValue(AT_TYPE);
    }

    /**
     * LineWidth, Height and Width are stored as text; their units and number format are whatever
     * the caller supplies.
     */
    public void setAttr_LineWidth(String val) {
        super.setAttrValue(AT_LINEWIDTH, val);
    }
    public String getAttr_LineWidth() {
        return super.getAttrValue(AT_LINEWIDTH);
    }

    public void setAttr_Height(String val) {
        super.setAttrValue(AT_HEIGHT, val);
    }
    public String getAttr_Height() {
        return super.getAttrValue(AT_HEIGHT);
    }

    public void setAttr_Width(String val) {
        super.setAttrValue(AT_WIDTH, val);
    }
    public String getAttr_Width() {
        return super.getAttrValue(AT_WIDTH);
    }

    public void setAttr_URL(String val) {
        super.setAttrValue(AT_URL, val);
    }
    public String getAttr_URL() {
        return super.getAttrValue(AT_URL);
    }
}
