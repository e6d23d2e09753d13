/*
 * Holds the print setup of one signature as string attributes of a "PrintSetting" element: plate
 * and paper sizes, gripper positions, base points and offsets, invalid areas, paper thickness and
 * several flags. Every accessor pair forwards to the inherited setAttrValue and getAttrValue,
 * keyed by one of the AT_ constants. The constant's string value is therefore the attribute name
 * that is written and read. No value is parsed, checked or converted here, so numbers, coordinates
 * and flags stay exactly as the caller's strings. EQ_SignatureSetting creates this element and
 * looks it up by EL_PRINTSETTING.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * 出力情報要素を表すクラス。
 * 
 */
public class EQ_PrintSetting extends EQElement {
	
    /**
     * 出力情報要素名を表す文字列定数です。
     */
    public final static String EL_PRINTSETTING = "PrintSetting";

    /**
     * 有効状態を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISSET = "IsSet";

    /**
     * 印刷スタイルを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PRINTSTILE = "PrintStile";
    /**
     * メディア URL を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_MEDIA_URL = "MediaURL";

    /**
     * 版サイズを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PLATESIZE = "PlateSize";

    /**
     * 版つかみしろ位置を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PLATEGRIPPER = "PlateGripper";

    /**
     * 用紙サイズを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PAPERSIZE = "PaperSize";

    /**
     * 用紙のつかみしろ位置を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PAPERGRIPPER = "PaperGripper";

    /**
     * 用紙方向を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PAPERDIRECTION = "PaperDirection";

    /**
     * 起点座標を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_BASEPOINT = "BasePoint";

    /**
     * オフセット座標を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_OFFSET = "Offset";

    /**
     * 割付基準を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ALLOCATEREF = "AllocateRef";

    /**
     * 断裁後ブリード情報を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_MARGINBOX = "MarginBox";

    /**
     * ページの大きさ情報を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_LAYOUTBLEED = "LayoutBleed";

    /**
     * 印刷方式を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PRINTINGMETHOD = "PrintingMethod";

    /**
     * 版座標（版左下、画像回転中心）を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PLATEBASEPOINT = "PlateBasePoint";

    /**
     * 版センターと印刷中心のズレ量を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PLATECENTEROFFSET = "PlateCenterOffset";

    /**
     * 用紙座標（用紙左下、画像回転中心）を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PAPERBASEPOINT = "PaperBasePoint";

    /**
     * 用紙厚を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PAPERTHICKNESS = "PaperThickness";

    /**
     * つかみしろを除く範囲を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISEXEBCUTEGRIPPER = "IsExcludeGripper";

    /**
     * 版無効領域を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PLATEINVALIDAREA = "PlateInvalidArea";

    /**
     * 用紙無効領域を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PAPERINVALIDAERA = "PaperInvalidArea";

    /**
     * 版ー用紙間の回転中心までの距離を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_PLATEPAPEROFFSET = "PlatePaperOffset";

    /**
     * 両面剥版を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISREVERSESTRIPPING = "IsReverseStripping";

    /**
     * レイアウト計算時に余白（マージン）を無視するかフラグを表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_ISIGNOREMARGIN = "IsIgnoreMargin";

    /**
     * エレメント名を取得します。
     */
    public String getElementName() {
        // The name returned here matches the key EQ_SignatureSetting uses to find and remove this
        // child, since both come from EL_PRINTSETTING.
        return EL_PRINTSETTING;
    }

    /*
     * 以下、構造からAT_プロパティを作成
     */
    public void setAttr_IsSet(String val) {
    	// IsSet is stored as a plain string, so flags and numbers alike are handed to the
    	// superclass as given, without parsing.
    	super.setAttrValue(AT_ISSET, val);
    }
    /**
     * Reads back the same key the setter writes; the result for an attribute that was never set is
     * whatever the inherited getAttrValue returns.
     */
    public String getAttr_IsSet() {
    	return super.getAttrValue(AT_ISSET);
    }

    public void setAttr_PrintStile(String val) {
    	// The attribute name is the constant's value "PrintStile" as spelled; setter and getter
    	// share AT_PRINTSTILE, so they always address the same attribute.
    	super.setAttrValue(AT_PRINTSTILE, val);
    }
    public String getAttr_PrintStile() {
    	return super.getAttrValue(AT_PRINTSTILE);
    }

    public void setAttr_MediaURL(String val) {
        // MediaURL is kept as text only; nothing here resolves, opens or checks the location.
        super.setAttrValue(AT_MEDIA_URL, val);
    }
    public String getAttr_MediaURL() {
        return super.getAttrValue(AT_MEDIA_URL);
    }
    public void setAttr_PlateSize(String val) {
    	// Plate size and plate gripper are separate attributes, so setting one leaves the other
    	// untouched; the paper size and paper gripper pair below works the same way.
    	super.setAttrValue(AT_PLATESIZE, val);
    }
    public String getAttr_PlateSize() {
    	return super.getAttrValue(AT_PLATESIZE);
    }
    
    public void setAttr_PlateGripper(String val) {
    	super.setAttrValue(AT_PLATEGRIPPER, val);
    }
    public String getAttr_PlateGripper() {
    	return super.getAttrValue(AT_PLATEGRIPPER);
    }

    public void setAttr_PaperSize(String val) {
    	super.setAttrValue(AT_PAPERSIZE, val);
    }
    public String getAttr_PaperSize() {
    	return super.getAttrValue(AT_PAPERSIZE);
    }
    
    public void setAttr_PaperGripper(String val) {
    	super.setAttrValue(AT_PAPERGRIPPER, val);
    }
    public String getAttr_PaperGripper() {
    	return super.getAttrValue(AT_PAPERGRIPPER);
    }

    public void setAttr_PaperDirection(String val) {
    	// Paper direction is passed through as given; no list of allowed values is enforced here.
    	super.setAttrValue(AT_PAPERDIRECTION, val);
    }
    public String getAttr_PaperDirection() {
    	return super.getAttrValue(AT_PAPERDIRECTION);
    }
    
    public void setAttr_BasePoint(String val) {
    	// BasePoint and Offset each hold a coordinate as one string; nothing here splits it or
    	// validates its components.
    	super.setAttrValue(AT_BASEPOINT, val);
    }
    public String getAttr_BasePoint() {
    	return super.getAttrValue(AT_BASEPOINT);
    }

    public void setAttr_Offset(String val) {
    	super.setAttrValue(AT_OFFSET, val);
    }
    public String getAttr_Offset() {
    	return super.getAttrValue(AT_OFFSET);
    }

    /*
     * 以下、構造からAT_プロパティを作成
     */
    public void setAttr_AllocateRef(String val) {
    	// AllocateRef, MarginBox and LayoutBleed each map to their own attribute name, so mixing
    	// up the constants would swap stored values without any error.
    	super.setAttrValue(AT_ALLOCATEREF, val);
    }
    public String getAttr_AllocateRef() {
    	return super.getAttrValue(AT_ALLOCATEREF);
    }

    public void setAttr_MarginBox(String val) {
    	super.setAttrValue(AT_MARGINBOX, val);
    }
    public String getAttr_MarginBox() {
    	return super.getAttrValue(AT_MARGINBOX);
    }

    public void setAttr_LayoutBleed(String val) {
    	super.setAttrValue(AT_LAYOUTBLEED, val);
    }
    public String getAttr_LayoutBleed() {
    	return super.getAttrValue(AT_LAYOUTBLEED);
    }

    public void setAttr_PrintingMethod(String val) {
    	super.setAttrValue(AT_PRINTINGMETHOD, val);
    }
    public String getAttr_PrintingMethod() {
    	return super.getAttrValue(AT_PRINTINGMETHOD);
    }

    public void setAttr_PlateBasePoint(String val) {
    	// Plate and paper base points use keys distinct from BasePoint above; updating one never
    	// moves the others.
    	super.setAttrValue(AT_PLATEBASEPOINT, val);
    }
    public String getAttr_PlateBasePoint() {
    	return super.getAttrValue(AT_PLATEBASEPOINT);
    }

    public void setAttr_PlateCenterOffset(String val) {
    	super.setAttrValue(AT_PLATECENTEROFFSET, val);
    }
    public String getAttr_PlateCenterOffset() {
    	return super.getAttrValue(AT_PLATECENTEROFFSET);
    }

    public void setAttr_PaperBasePoint(String val) {
    	super.setAttrValue(AT_PAPERBASEPOINT, val);
    }
    public String getAttr_PaperBasePoint() {
    	return super.getAttrValue(AT_PAPERBASEPOINT);
    }

    public void setAttr_PaperThickness(String val) {
    	// Paper thickness is stored as the caller's text; units and number format are not checked.
    	super.setAttrValue(AT_PAPERTHICKNESS, val);
    }
    public String getAttr_PaperThickness() {
    	return super.getAttrValue(AT_PAPERTHICKNESS);
    }

    public void setAttr_IsExcludeGripper(String val) {
    	// The key constant is AT_ISEXEBCUTEGRIPPER, but its value "IsExcludeGripper" is the
    	// attribute name actually used, so renaming the constant must keep that value.
    	super.setAttrValue(AT_ISEXEBCUTEGRIPPER, val);
    }
    public String getAttr_IsExcludeGripper() {
    	return super.getAttrValue(AT_ISEXEBCUTEGRIPPER);
    }

    public void setAttr_PlateInvalidArea(String val) {
    	super.setAttrValue(AT_PLATEINVALIDAREA, val);
    }
    public String getAttr_PlateInvalidArea() {
    	return super.getAttrValue(AT_PLATEINVALIDAREA);
    }

    public void setAttr_PaperInvalidArea(String val) {
    	// Likewise AT_PAPERINVALIDAERA carries the name "PaperInvalidArea"; the value, not the
    	// constant name, decides which attribute is read and written.
    	super.setAttrValue(AT_PAPERINVALIDAERA, val);
    }
    public String getAttr_PaperInvalidArea() {
    	return super.getAttrValue(AT_PAPERINVALIDAERA);
    }

    public void setAttr_PlatePaperOffset(String val) {
    	// PlatePaperOffset is independent of PlateCenterOffset and the other offsets; each has its
    	// own key.
    	super.setAttrValue(AT_PLATEPAPEROFFSET, val);
    }
    public String getAttr_PlatePaperOffset() {
    	return super.getAttrValue(AT_PLATEPAPEROFFSET);
    }

    public void setAttr_IsReverseStripping(String val) {
    	// IsReverseStripping is a string flag like IsSet; no true/false conversion happens in this
    	// class.
    	super.setAttrValue(AT_ISREVERSESTRIPPING, val);
    }
    public String getAttr_IsReverseStripping() {
    	return super.getAttrValue(AT_ISREVERSESTRIPPING);
    }

    public void setAttr_IsIgnoreMargin(String val) {
        // IsIgnoreMargin is likewise stored as text; any code that reads it must interpret the
        // string itself.
        super.setAttrValue(AT_ISIGNOREMARGIN, val);
    }
    public String getAttr_IsIgnoreMargin() {
        return super.getAttrValue(AT_ISIGNOREMARGIN);
    }

}
