/*
 * Represents the BasicSetting node, which sets the page-level layout: page count, size, binding
 * side and type, jog edge, and page order flags. Every attribute is kept as a raw string under its
 * AT_ key through the inherited setAttrValue and getAttrValue, with no parsing or range check, so
 * numbers such as NumberOfPages arrive as text. Two optional children, the creep and tumble
 * settings, are each created by appending a new instance and read back as the first child with
 * that name.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * ノード情報（BasicSetting）.
 */
public class EQ_BasicSetting extends EQElement {
	// ノード名
	public final static String EL_BASICSETTING = "BasicSetting";

	// 属性名
	public final static String AT_NUMBEROFPAGES = "NumberOfPages";   // INTEGER 基本項目のページ数
	public final static String AT_STANDARDPAGESIZE = "StandardPageSize"; // STRING 規格サイズ
	public final static String AT_PAGESIZE = "PageSize"; // POINT2D タテ横サイズ
	/**
	 * BindingSide and JogEdge use the same four values, LEFT, RIGHT, TOP and BOTTOM, but nothing
	 * here checks the string against them.
	 */
	public final static String AT_BINDINGSIDE = "BindingSide"; // STRING LEFT | RIGHT | TOP | BOTTOM
	public final static String AT_BINDINGTYPE = "BindingType"; // STRING OPEN | PARTING |「省略」
	public final static String AT_JOGEDGE = "JogEdge"; // STRING LEFT | RIGHT | TOP | BOTTOM
	public final static String AT_ISFIXEDPAGE = "IsFixedPage"; // BOOL 対向ページの指定方法
	public final static String AT_PAGEPROGRESS = "PageProgress"; // STRING 対向ページの構成 STRING LEFTWARD（右綴じ） |「省略」
	public final static String AT_ISFREEPROGRESSED = "IsFreeProgressed"; // BOOL 編み込み設定

	@Override
	public String getElementName() {
		return EL_BASICSETTING;
	}

	/**
	 * 商品の頁数
	 */
	public void setAttr_NumberOfPages(String val) {
		// Because the value is text, a 16-page product is set with the string "16", not an int.
		super.setAttrValue(AT_NUMBEROFPAGES, val);
	}
	public String getAttr_NumberOfPages(){
		return super.getAttrValue(AT_NUMBEROFPAGES);
	}
	/**
	 * h210 ｘ w297 などの規格文字列
	 */
	public void setAttr_StandardPageSize(String val) {
		super.setAttrValue(AT_STANDARDPAGESIZE, val);
	}
	public String getAttr_StandardPageSize(){
		return super.getAttrValue(AT_STANDARDPAGESIZE);
	}
	/**
	 * TYS, BYSがonの場合に必要.
	 * 　縦 x 横ではなく、横のx縦。つまり、縦と横を逆転することに注意。
	 */
	public void setAttr_PageSize(String val) {
		// The string is stored exactly as given and no swap happens here, so callers must already
		// have put the width first.
		super.setAttrValue(AT_PAGESIZE, val);
	}
	public String getAttr_PageSize(){
		return super.getAttrValue(AT_PAGESIZE);
	}
	/**
	 * 背綴じサイドの位置
	 */
	public void setAttr_BindingSide(String val) {
		super.setAttrValue(AT_BINDINGSIDE, val);
	}
	public String getAttr_BindingSide(){
		return super.getAttrValue(AT_BINDINGSIDE);
	}
	/**
	 * 綴じの種類
	 */
	public void setAttr_BindingType(String val) {
		super.setAttrValue(AT_BINDINGTYPE, val);
	}
	public String getAttr_BindingType(){
		return super.getAttrValue(AT_BINDINGTYPE);
	}
	/**
	 * どの方向に2部ずらすかを指定
	 */
	public void setAttr_JogEdge(String val) {
		super.setAttrValue(AT_JOGEDGE, val);
	}
	public String getAttr_JogEdge(){
		return super.getAttrValue(AT_JOGEDGE);
	}
	/**
	 * 対向ページの指定方法(true => ffa)
	 */
	public void setAttr_IsFixedPage(String val) {
		super.setAttrValue(AT_ISFIXEDPAGE, val);
	}
	public String getAttr_IsFixedPage(){
		return super.getAttrValue(AT_ISFIXEDPAGE);
	}
	/**
	 * 和文：右とじ，洋文：左とじを想定
	 */
	public void setAttr_PageProgress(String val) {
		super.setAttrValue(AT_PAGEPROGRESS, val);
	}
	/**
	 * 和文：右とじ，洋文：左とじを想定
	 */
	public String getAttr_PageProgress(){
		return super.getAttrValue(AT_PAGEPROGRESS);
	}
	/**
	 * 編み込み設定
	 */
	public void setAttr_IsFreeProgressed(String val) {
		super.setAttrValue(AT_ISFREEPROGRESSED, val);
	}
	public String getAttr_IsFreeProgressed(){
		return super.getAttrValue(AT_ISFREEPROGRESSED);
	}

	/**
	 * クリープ 
	 */
	public EQ_CreepSetting createCreepSetting() {
		return (EQ_CreepSetting) appendChildElement(new EQ_CreepSetting());
	}
	public EQ_CreepSetting getCreepSetting() {
		// This getter uses the class constant, while getTumbleSetting uses a literal that must
		// stay equal to the element name EQ_TumbleSetting reports.
		return (EQ_CreepSetting) getFirstChild(
				EQ_CreepSetting.EL_CREEPSETTING, EQ_CreepSetting.class);
	}
	/**
	 * 回転T＆天地B
	 */
	public EQ_TumbleSetting createTumbleSetting() {
		return (EQ_TumbleSetting) appendChildElement(new EQ_TumbleSetting());
	}
	public EQ_TumbleSetting getTumbleSetting() {
		return (EQ_TumbleSetting) getFirstChild(
				"TumbleSetting", EQ_TumbleSetting.class);
	}
}
