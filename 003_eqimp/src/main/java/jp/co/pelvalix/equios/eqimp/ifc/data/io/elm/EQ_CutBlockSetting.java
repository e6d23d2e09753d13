/*
 * Represents a CutBlockSetting node: an ID, a paper media ID, and two child lists, one of cut line
 * parameters and one of cut block parameters. Children are added by create methods that append a
 * new instance with no attributes set. They are read back by index, with a count method for each
 * list, so callers loop num within that count.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * カットブロック情報.
 */
public class EQ_CutBlockSetting extends EQElement {
	// ノード名
	public final static String EL_CUTBLOCKSETTING = "CutBlockSetting";
	
	// 属性名
	public final static String AT_ID           = "ID";           // 識別ID ID
	public final static String AT_PAPERMEDIAID = "PaperMediaID"; // 用紙標準ID IndexedStringVector

	@Override
	public String getElementName() {
		return EL_CUTBLOCKSETTING;
	}

	public void setAttr_ID(String val) {
		super.setAttrValue(AT_ID, val);
	}
	public String getAttr_ID(){
		return super.getAttrValue(AT_ID);
	}
	public void setAttr_PaperMediaID(String val) {
		super.setAttrValue(AT_PAPERMEDIAID, val);
	}
	public String getAttr_PaperMediaID(){
		return super.getAttrValue(AT_PAPERMEDIAID);
	}
	public EQ_CutLineParams createCutLineParams() {
		return (EQ_CutLineParams) appendChildElement(new EQ_CutLineParams());
	}
	/**
	 * The count and the indexed getter below work as a pair; keep num within the number this
	 * returns.
	 */
	public int getCutLineParamsNum() {
		// The name is a literal here while blocks use the class constant, so this string must
		// match the element name that EQ_CutLineParams reports.
		return getChildLength(
				"CutLineParams");
	}
	/**
	 * @param num
	 * @return EQ_CutLineParams
	 */
	public EQ_CutLineParams getCutLineParams(int num){
		return (EQ_CutLineParams) getChildElement(
				"CutLineParams", num, EQ_CutLineParams.class);
	}
	public EQ_CutBlockParams createCutBlockParams() {
		// The new block has no attributes set, so the caller gives it a BlockNumber that is unique
		// within this setting.
		return (EQ_CutBlockParams) appendChildElement(new EQ_CutBlockParams());
	}
	public int getCutBlockParamsNum() {
		return getChildLength(
				EQ_CutBlockParams.EL_CUTBLOCKPARAMS);
	}
	/**
	 * @param num
	 * @return EQ_CutBlockParams
	 */
	public EQ_CutBlockParams getCutBlockParams(int num){
		return (EQ_CutBlockParams) getChildElement(
				EQ_CutBlockParams.EL_CUTBLOCKPARAMS, num, EQ_CutBlockParams.class);
	}
}
