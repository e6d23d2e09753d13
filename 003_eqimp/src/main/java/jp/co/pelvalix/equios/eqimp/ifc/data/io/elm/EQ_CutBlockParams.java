package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQMultipleNode;

/**
 * ブロック情報.
 */
public class EQ_CutBlockParams extends EQElement implements EQMultipleNode {
	// ノード名
	public final static String EL_CUTBLOCKPARAMS = "CutBlockParams";
	// 属性名
	public final static String AT_DIMENSION          = "Dimension";          // POINT2D タテ横サイズ
	/**
	 * IsStandardArea is a String like the rest, so "true" and "false" have to be written as text.
	 */
	public final static String AT_ISSTANDARDAREA     = "IsStandardArea";     // BOOL 規格サイズの指定(true => TYS, falseはBYS)
	public final static String AT_POSITIONONORGMEDIA = "PositionOnOrgMedia"; // POINT2D 親となる大きい板のサイズ
	public final static String AT_INVALIDAREA        = "InvalidArea";        // RECT 使用不可領域規,但し,内容はRECT値では無い
	public final static String AT_BLOCKNUMBER        = "BlockNumber";        // INTEGER ブロック数
	public final static String AT_ID                 = "ID";                 // STRING 識別ID
	public final static String AT_DESCRIPTIVENAME    = "DescriptiveName";    // STRING 定義名

	/**
	 * This class implements EQMultipleNode. EQ_CutBlockSetting holds several of these nodes and
	 * reaches them by position under EL_CUTBLOCKPARAMS.
	 */
	@Override
	public String getElementName() {
		return EL_CUTBLOCKPARAMS;
	}

	/**
	 * タテ横サイズ
	 * @param val
	 */
	public void setAttr_Dimension(String val) {
		super.setAttrValue(AT_DIMENSION, val);
	}
	public String getAttr_Dimension() {
		return super.getAttrValue(AT_DIMENSION);
	}
	/**
	 * true => TYS, false => BYS
	 * @param val
	 */
	public void setAttr_IsStandardArea(String val) {
		super.setAttrValue(AT_ISSTANDARDAREA, val);
	}
	public String getAttr_IsStandardArea() {
		return super.getAttrValue(AT_ISSTANDARDAREA);
	}
	/**
	 * this area is defined when PaperMedia is loaded to the printer.
	 */
	public void setAttr_PositionOnOrgMedia(String val) {
		super.setAttrValue(AT_POSITIONONORGMEDIA, val);
	}
	public String getAttr_PositionOnOrgMedia() {
		return super.getAttrValue(AT_POSITIONONORGMEDIA);
	}
	/**
	 * coordinates is relative to the outsize of this blocks.
	 * @param val InvalidArea
	 */
	public void setAttr_InvalidArea(String val) {
		// The value is stored as given. Whatever its layout, it is not parsed into a rectangle
		// here.
		super.setAttrValue(AT_INVALIDAREA, val);
	}
	/**
	 * coordinates is relative to the outsize of this blocks.
	 * @return InvalidArea
	 */
	public String getAttr_InvalidArea() {
		return super.getAttrValue(AT_INVALIDAREA);
	}
	/**
	 * CutBlockSetting内で一意になる番号である事.
	 * @param val BlockNumber
	 */
	public void setAttr_BlockNumber(String val) {
		// Neither this setter nor EQ_CutBlockSetting.createCutBlockParams checks the number for
		// duplicates. Whoever assigns numbers has to keep them unique.
		super.setAttrValue(AT_BLOCKNUMBER, val);
	}
	/**
	 * CutBlockSetting内で一意になる番号である事.
	 * @return BlockNumber
	 */
	public String getAttr_BlockNumber() {
		return super.getAttrValue(AT_BLOCKNUMBER);
	}
	public void setAttr_ID(String val) {
		super.setAttrValue(AT_ID, val);
	}
	public String getAttr_ID() {
		return super.getAttrValue(AT_ID);
	}
	/**
	 * Name that defines this object.
	 * @param val
	 */
	public void setAttr_DescriptiveName(String val) {
		super.setAttrValue(AT_DESCRIPTIVENAME, val);
	}
	/**
	 * Name that defines this object.
	 * @return DescriptiveName
	 */
	public String getAttr_DescriptiveName() {
		return super.getAttrValue(AT_DESCRIPTIVENAME);
	}
}
