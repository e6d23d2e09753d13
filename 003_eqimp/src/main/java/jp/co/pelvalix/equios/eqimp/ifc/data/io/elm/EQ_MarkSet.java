package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * ECDファイル用要素<b>MarkSet</b>
 * 
 * <pre>
 * DTD:
 * <!ELEMENT MarkSet ( AccessorySetting?, FinishedAreaAccessorySetting?, PaperAccessorySetting?, PlateAccessorySetting? )>
 * <!ATTLIST MarkSet
 *         Name CDATA #REQUIRED
 *         FormatVersion CDATA #REQUIRED
 *         WorkStyle CDATA #REQUIRED
 *         Comment CDATA #REQUIRED
 * >
 * </pre>
 */
public class EQ_MarkSet extends EQElement {
	/** 要素名 */
	public static final String EL_MARKSET= "MarkSet";
	/** 属性名 */
	public static final String AT_MARKSET_NAME= "Name";
	/** 属性名 */
	public static final String AT_FORMAT_VERSION= "FormatVersion";
	/** 属性名 */
	public static final String AT_WORKSTYLE= "WorkStyle";
	/** 属性名 */
	public static final String AT_COMMENT= "Comment";

	/**
	 * コンストラクタ
	 */
	public EQ_MarkSet() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		return EL_MARKSET;
	}

	// AT_MARKSET_NAME
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_MarkSetName(String attrData) {
		// The method says MarkSetName, but the attribute it writes is plain "Name".
		super.setAttrValue(AT_MARKSET_NAME, attrData);
	}

	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_MarkSetName(){
		return super.getAttrValue(AT_MARKSET_NAME);
	}

	// AT_FORMAT_VERSION
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_FormatVersion(String attrData) {
		super.setAttrValue(AT_FORMAT_VERSION, attrData);
	}

	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_FormatVersion(){
		return super.getAttrValue(AT_FORMAT_VERSION);
	}

	// AT_WORKSTYLE
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_WorkStyle(String attrData) {
		super.setAttrValue(AT_WORKSTYLE, attrData);
	}

	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_WorkStyle(){
		return super.getAttrValue(AT_WORKSTYLE);
	}

	// AT_COMMENT
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_Comment(String attrData) {
		super.setAttrValue(AT_COMMENT, attrData);
	}

	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_Comment(){
		return super.getAttrValue(AT_COMMENT);
	}

	// AccessorySetting
	/**
	 * 要素を追加する
	 * @return 追加したAccessorySettingノード
	 */
	public EQ_AccessorySetting createAccessorySetting() {
		// The DTD orders the four optional children as AccessorySetting, FinishedArea, Paper,
		// Plate. Each create call appends, so callers must create them in that order to keep the
		// output valid.
		return (EQ_AccessorySetting) appendChildElement(new EQ_AccessorySetting());
	}

	/**
	 * 要素を取得する
	 * @return 取得したAccessorySettingノード
	 */
	public EQ_AccessorySetting getAccessorySetting(){
		// EQ_FinishedAreaAccessoryInfo and its Paper and Plate subclasses are all
		// EQ_AccessorySetting instances. The name argument, not the class, keeps this lookup to
		// the AccessorySetting tag.
		return (EQ_AccessorySetting) getFirstChild("AccessorySetting", EQ_AccessorySetting.class);
	}

	/**
	 * 要素をクリアする
	 */
	public void clearAccessorySetting() {
		removeChildren("AccessorySetting");
	}

	// FinishedAreaAccessorySetting
	/**
	 * 要素を追加する
	 * @return 追加したFinishedAreaAccessoryInfoノード
	 */
	public EQ_FinishedAreaAccessoryInfo createFinishedAreaAccessorySetting() {
		// Each child is optional and allowed at most once, yet nothing here checks for an existing
		// one before adding another.
		return (EQ_FinishedAreaAccessoryInfo) appendChildElement(new EQ_FinishedAreaAccessoryInfo());
	}

	/**
	 * 要素を取得する
	 * @return 取得したFinishedAreaAccessoryInfoノード
	 */
	public EQ_FinishedAreaAccessoryInfo getFinishedAreaAccessorySetting(){
		return (EQ_FinishedAreaAccessoryInfo) getFirstChild(EQ_FinishedAreaAccessoryInfo.EL_FINISHEDAREAACCESSORYSETTING, EQ_FinishedAreaAccessoryInfo.class);
	}

	/**
	 * 要素をクリアする
	 */
	public void clearFinishedAreaAccessorySetting() {
		removeChildren(EQ_FinishedAreaAccessoryInfo.EL_FINISHEDAREAACCESSORYSETTING);
	}

	// PaperAccessorySetting
	/**
	 * 要素を追加する
	 * @return 追加したPaperAccessoryInfoノード
	 */
	public EQ_PaperAccessoryInfo createPaperAccessorySetting() {
		return (EQ_PaperAccessoryInfo) appendChildElement(new EQ_PaperAccessoryInfo());
	}

	/**
	 * 要素を取得する
	 * @return 取得したPaperAccessoryInfoノード
	 */
	public EQ_PaperAccessoryInfo getPaperAccessorySetting(){
		// An EQ_PaperAccessoryInfo is also an EQ_FinishedAreaAccessoryInfo; only the element name
		// separates the two lookups.
		return (EQ_PaperAccessoryInfo) getFirstChild(EQ_PaperAccessoryInfo.EL_PAPERACCESSORYSETTING, EQ_PaperAccessoryInfo.class);
	}

	/**
	 * 要素をクリアする
	 */
	public void clearPaperAccessorySetting() {
		removeChildren(EQ_PaperAccessoryInfo.EL_PAPERACCESSORYSETTING);
	}

	// PlateAccessorySetting
	/**
	 * 要素を追加する
	 * @return 追加したPlateAccessoryInfoノード
	 */
	public EQ_PlateAccessoryInfo createPlateAccessorySetting() {
		return (EQ_PlateAccessoryInfo) appendChildElement(new EQ_PlateAccessoryInfo());
	}

	/**
	 * 要素を取得する
	 * @return 取得したPlateAccessoryInfoノード
	 */
	public EQ_PlateAccessoryInfo getPlateAccessorySetting(){
		return (EQ_PlateAccessoryInfo) getFirstChild(EQ_PlateAccessoryInfo.EL_PLATEACCESSORYSETTING, EQ_PlateAccessoryInfo.class);
	}

	/**
	 * 要素をクリアする
	 */
	public void clearPlateAccessorySetting() {
		removeChildren(EQ_PlateAccessoryInfo.EL_PLATEACCESSORYSETTING);
	}

	/**
	 * すべての子要素をクリアする
	 */
	public void clearChildrenAll() {
		// Each call removes by its own tag name, so the order does not matter. The attributes of
		// MarkSet are left unchanged.
		clearAccessorySetting();
		clearFinishedAreaAccessorySetting();
		clearPaperAccessorySetting();
		clearPlateAccessorySetting();
	}

}
