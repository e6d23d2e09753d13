/*
 * Represents the CreepSetting node, the creep options that BasicSetting creates as a child. It is
 * a flat attribute holder: each setter stores its string under one AT_ key through the inherited
 * setAttrValue, and the matching getter reads that key back. No value is parsed, so Direction and
 * Amount, noted as integers, and the three float distances are all passed and returned as text.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * クリープ設定.
 */
public class EQ_CreepSetting extends EQElement {
	// ノード名
	public final static String EL_CREEPSETTING = "CreepSetting";
	
	// 属性名
	public final static String AT_ISSET          = "IsSet";           // BOOL 指定有無
	/**
	 * Direction is noted as an integer, so it is sent as whole-number text such as "1" rather than
	 * a fraction.
	 */
	public final static String AT_DIRECTION      = "Direction";       // Integer 方向
	public final static String AT_INITIALCREEP   = "InitialCreep";    // FLOAT 初期クリープ
	public final static String AT_INITIALPOSITION= "InitialPosition"; // FLOAT 初期クリープ位置
	public final static String AT_TOTALDISTANCE  = "TotalDistance";   // FLOAT 待ち受けクリープ
	public final static String AT_TYPE           = "Type";            // STRING 種別
	/**
	 * Amount is an integer, unlike the float InitialCreep, so a value like 2 goes in as "2", while
	 * InitialCreep can take "0.1".
	 */
	public final static String AT_AMOUNT         = "Amount";          // Integer クリープ量
	public final static String AT_METHOD         = "Method";          // STRING クリープの方法

	@Override
	public String getElementName() {
		return EL_CREEPSETTING;
	}

	/**
	 * 指定有無
	 */
	public void setAttr_IsSet(String val) {
		super.setAttrValue(AT_ISSET, val);
	}
	/**
	 * 指定有無
	 */
	public String getAttr_IsSet() {
		return super.getAttrValue(AT_ISSET);
	}
	/**
	 *　Direction
	 */
	public void setAttr_Direction(String val) {
		super.setAttrValue(AT_DIRECTION, val);
	}
	/**
	 *　Direction
	 */
	public String getAttr_Direction() {
		return super.getAttrValue(AT_DIRECTION);
	}
	/**
	 *　InitialCreep
	 */
	public void setAttr_InitialCreep(String val) {
		super.setAttrValue(AT_INITIALCREEP, val);
	}
	/**
	 *　InitialCreep
	 */
	public String getAttr_InitialCreep() {
		return super.getAttrValue(AT_INITIALCREEP);
	}
	/**
	 * InitialPositon
	 */
	public void setAttr_InitialPosition(String val) {
		super.setAttrValue(AT_INITIALPOSITION, val);
	}
	/**
	 *　InitialPositon
	 */
	public String getAttr_InitialPosition() {
		return super.getAttrValue(AT_INITIALPOSITION);
	}
	/**
	 *　TotalDistance
	 */
	public void setAttr_TotalDistance(String val) {
		super.setAttrValue(AT_TOTALDISTANCE, val);
	}
	/**
	 *　TotalDistance
	 */
	public String getAttr_TotalDistance() {
		return super.getAttrValue(AT_TOTALDISTANCE);
	}
	/**
	 * @param val Type
	 */
	public void setAttr_Type(String val) {
		super.setAttrValue(AT_TYPE, val);
	}
	/**
	 *　Type
	 */
	public String getAttr_Type() {
		return super.getAttrValue(AT_TYPE);
	}
	/**
	 * @param val Amount
	 */
	public void setAttr_Amount(String val) {
		super.setAttrValue(AT_AMOUNT, val);
	}
	/**
	 *　Amount
	 */
	public String getAttr_Amount(){
		return super.getAttrValue(AT_AMOUNT);
	}
	/**
	 * クリープの方法
	 * @param val Method
	 */
	public void setAttr_Method(String val) {
		// Method is a second free string alongside Type, and nothing in this class links or checks
		// the two.
		super.setAttrValue(AT_METHOD, val);
	}
	/**
	 * クリープの方法
	 * @return Method
	 */
	public String getAttr_Method(){
		return super.getAttrValue(AT_METHOD);
	}
}
