package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQMultipleNode;

/**
 * ECDファイル用要素<b>CutLineParams</b>
 * <pre>
 * DTD:
 * <!ELEMENT CutLineParams EMPTY >
 * <!ATTLIST CutLineParams
 *         StartPosition CDATA #REQUIRED
 *         WorkingPath CDATA #REQUIRED
 *         CutWidth CDATA #REQUIRED
 *         OriginalPoint CDATA #REQUIRED
 *         Direction CDATA #REQUIRED
 *         LengthFromOriginalPoint CDATA #REQUIRED
 *         Selected CDATA #REQUIRED
 *         OrgStartPosition CDATA #IMPLIED
 *         OrgEndPosition CDATA #IMPLIED
 * >
 * </pre>
 */
public class EQ_CutLineParams extends EQElement implements EQMultipleNode {
	/** 要素名 */
	public static final String EL_CUTLINEPARAMS= "CutLineParams";
	/** 属性名 */
	public static final String AT_STARTPOSITION= "StartPosition";
	/** 属性名 */
	public static final String AT_WORKINGPATH= "WorkingPath";
	/** 属性名 */
	public static final String AT_CUTWIDTH= "CutWidth";
	/** 属性名 */
	public static final String AT_ORIGINALPOINT= "OriginalPoint";
	/** 属性名 */
	public static final String AT_DIRECTION= "Direction";
	/** 属性名 */
	public static final String AT_LENGTHFROMORIGINALPOINT= "LengthFromOriginalPoint";
	/** 属性名 */
	public static final String AT_SELECTED= "Selected";
	/** 属性名 */
	public static final String AT_ORGSTARTPOSITION= "OrgStartPosition";
	/** 属性名 */
	public static final String AT_ORGENDPOSITION= "OrgEndPosition";

	/**
	 * コンストラクタ
	 */
	public EQ_CutLineParams() {
		// Every attribute here is kept as a raw string. No setter parses or range-checks its
		// value, so numeric and flag formats are the caller's to keep.
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		// This name is the tag used for the element and must stay equal to CutLineParams in the
		// DTD.
		return EL_CUTLINEPARAMS;
	}

	// AT_STARTPOSITION
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_StartPosition(String attrData) {
		// StartPosition through Selected are #REQUIRED in the DTD, yet nothing in this class
		// checks that all seven were set.
		super.setAttrValue(AT_STARTPOSITION, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_StartPosition(){
		return super.getAttrValue(AT_STARTPOSITION);
	}
	// AT_WORKINGPATH
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_WorkingPath(String attrData) {
		super.setAttrValue(AT_WORKINGPATH, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_WorkingPath(){
		return super.getAttrValue(AT_WORKINGPATH);
	}
	// AT_CUTWIDTH
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_CutWidth(String attrData) {
		super.setAttrValue(AT_CUTWIDTH, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_CutWidth(){
		return super.getAttrValue(AT_CUTWIDTH);
	}
	// AT_ORIGINALPOINT
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_OriginalPoint(String attrData) {
		super.setAttrValue(AT_ORIGINALPOINT, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_OriginalPoint(){
		return super.getAttrValue(AT_ORIGINALPOINT);
	}
	// AT_DIRECTION
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_Direction(String attrData) {
		super.setAttrValue(AT_DIRECTION, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_Direction(){
		return super.getAttrValue(AT_DIRECTION);
	}
	// AT_LENGTHFROMORIGINALPOINT
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_LengthFromOriginalPoint(String attrData) {
		super.setAttrValue(AT_LENGTHFROMORIGINALPOINT, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_LengthFromOriginalPoint(){
		return super.getAttrValue(AT_LENGTHFROMORIGINALPOINT);
	}
	// AT_SELECTED
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_Selected(String attrData) {
		// Selected is a plain string like the rest; no boolean conversion happens in this class.
		super.setAttrValue(AT_SELECTED, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_Selected(){
		return super.getAttrValue(AT_SELECTED);
	}
	// AT_ORGSTARTPOSITION
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_OrgStartPosition(String attrData) {
		// OrgStartPosition and OrgEndPosition are #IMPLIED, so a file may omit them and callers of
		// these getters must allow for an element without them.
		super.setAttrValue(AT_ORGSTARTPOSITION, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_OrgStartPosition(){
		return super.getAttrValue(AT_ORGSTARTPOSITION);
	}
	// AT_ORGENDPOSITION
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_OrgEndPosition(String attrData) {
		super.setAttrValue(AT_ORGENDPOSITION, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_OrgEndPosition(){
		return super.getAttrValue(AT_ORGENDPOSITION);
	}

}
