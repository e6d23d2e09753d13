/*
 * Describes one ColorBarInfo node, the placement of a single color bar. It has the same attribute
 * keys as an accessory entry, from IsSet and Type through Anchor, Offset and ClipBox, and adds
 * IsAutoClip and EscapeAmount, but it has no output type or condition keys. Each getter and setter
 * pair shares one AT_ key and passes strings straight to the inherited attribute store with no
 * parsing. Because its element name differs from AccessoryInfo, ColorBarSetting keeps the two
 * kinds as separate child lists even though their attributes overlap.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQMultipleNode;

/**
 * カラーバーの指定情報.
 */
public class EQ_ColorBarInfo extends EQElement implements EQMultipleNode {
	// 要素名
	public final static String EL_COLORBARINFO = "ColorBarInfo";
	
	// 属性名
	public final static String AT_ISSET        = "IsSet";         // BOOL 指定有無
	public final static String AT_TYPE         = "Type";          // STRING 種別
	public final static String AT_URL          = "URL";           // STRING 対応するフッタ情報のURL
	public final static String AT_MARKSIDE     = "MarkSide";      // BOOL_ARRAY 記入面(数値)
	/**
	 * Rotate is in radians, so a half turn is written as about 3.1416, not 180.
	 */
	public final static String AT_ROTATE       = "Rotate";        // FLOAT 回転角(ラジアン)
	public final static String AT_REFANCHOR    = "RefAnchor";     // POINT2D 基準アンカー点
	public final static String AT_ANCHOR       = "Anchor";        // VALUE_ARRAY アンカー点座標(BASIC:＋寸法(mm))
	public final static String AT_OFFSET       = "Offset";        // POINT2D オフセット(mm)
	public final static String AT_ISUSEDMARK   = "IsUsedMark";    // BOOL カラーバー等を刷版に入れたくないときに
	/**
	 * ClipBox holds a rectangle in millimetres as a float array, passed and returned as a single
	 * string.
	 */
	public final static String AT_CLIPBOX      = "ClipBox";       // FLOAT_ARRAY クリップ矩形：mm
									
	/**
	 * IsAutoClip and EscapeAmount exist only on this class and not on EQ_AccessoryInfo, so code
	 * that copies attributes between the two must handle them separately.
	 */
	public final static String AT_ISAUTOCLIP    = "IsAutoClip";        // BOOL
	public final static String AT_ESCAPEAMOUNT  = "EscapeAmount";      // FLOAT

	@Override
	public String getElementName() {
		// ColorBarSetting fetches and clears these children by this name, so changing it changes
		// which children are found.
		return EL_COLORBARINFO;
	}

	/**
	 * 指定有無
	 */
	public void setAttr_IsSet(String val) {
		super.setAttrValue(AT_ISSET, val);
	}
	public String getAttr_IsSet(){
		return super.getAttrValue(AT_ISSET);
	}
	/**
	 * マーク使用有無
	 */
	public void setAttr_IsUsedMark(String val) {
		super.setAttrValue(AT_ISUSEDMARK, val);
	}
	public String getAttr_IsUsedMark(){
		return super.getAttrValue(AT_ISUSEDMARK);
	}
	/**
	 * マーク種別
	 */
	public void setAttr_Type(String val) {
		super.setAttrValue(AT_TYPE, val);
	}
	public String getAttr_Type(){
		return super.getAttrValue(AT_TYPE);
	}
	/**
	 * fms情報のURL
	 */
	public void setAttr_URL(String val) {
		super.setAttrValue(AT_URL, val);
	}
	public String getAttr_URL(){
		return super.getAttrValue(AT_URL);
	}
	/**
	 *　記入面
	 */
	public void setAttr_MarkSide(String val) {
		super.setAttrValue(AT_MARKSIDE, val);
	}
	public String getAttr_MarkSide(){
		return super.getAttrValue(AT_MARKSIDE);
	}
	/**
	 *　回転角
	 */
	public void setAttr_Rotate(String val) {
		super.setAttrValue(AT_ROTATE, val);
	}
	public String getAttr_Rotate(){
		return super.getAttrValue(AT_ROTATE);
	}
	/**
	 *　基準アンカー点
	 */
	public void setAttr_RefAnchor(String val) {
		super.setAttrValue(AT_REFANCHOR, val);
	}
	public String getAttr_RefAnchor(){
		return super.getAttrValue(AT_REFANCHOR);
	}
	/**
	 *　アンカー点
	 */
	public void setAttr_Anchor(String val) {
		super.setAttrValue(AT_ANCHOR, val);
	}
	public String getAttr_Anchor(){
		return super.getAttrValue(AT_ANCHOR);
	}
	/**
	 *　オフセット
	 */
	public void setAttr_Offset(String val) {
		super.setAttrValue(AT_OFFSET, val);
	}
	public String getAttr_Offset(){
		return super.getAttrValue(AT_OFFSET);
	}
	/**
	 * クリップ矩形
	 */
	public void setAttr_ClipBox(String val) {
		super.setAttrValue(AT_CLIPBOX, val);
	}
	public String getAttr_ClipBox(){
		return super.getAttrValue(AT_CLIPBOX);
	}
	/**
	 * @return IsAutoClip
	 */
	public String getAttr_IsAutoClip() {
		return super.getAttrValue(AT_ISAUTOCLIP);
	}
	/**
	 * @param val IsAutoClip
	 */
	public void setAttr_IsAutoClip(String val) {
		super.setAttrValue(AT_ISAUTOCLIP, val);
	}
	/**
	 * @return EscapeAmount
	 */
	public String getAttr_EscapeAmount() {
		return super.getAttrValue(AT_ESCAPEAMOUNT);
	}
	/**
	 * @param val EscapeAmount
	 */
	public void setAttr_EscapeAmount(String val) {
		super.setAttrValue(AT_ESCAPEAMOUNT, val);
	}
}
