package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * ECDファイル用要素<b>PageSetting</b>
 * <pre>
 * DTD:
 * <!ELEMENT PageSetting EMPTY >
 * <!ATTLIST PageSetting
 *         Bleed CDATA #REQUIRED
 *         Trim CDATA #REQUIRED
 *         Milling CDATA #REQUIRED
 *         OverFoldPos CDATA #REQUIRED
 *         OverFold CDATA #REQUIRED
 *         Margin CDATA #REQUIRED
 *         GlueSide CDATA #REQUIRED
 *         GlueWidth CDATA #REQUIRED
 *         SetGlueMargin CDATA #REQUIRED
 * >
 * </pre>
 */
public class EQ_PageSetting extends EQElement {
	/** 要素名 */
	public static final String EL_PAGESETTING= "PageSetting";
	/** 属性名 */
	public static final String AT_BLEED= "Bleed";
	/** 属性名 */
	public static final String AT_TRIM= "Trim";
	/** 属性名 */
	public static final String AT_MILLING= "Milling";
	/** 属性名 */
	public static final String AT_OVERFOLDPOS= "OverFoldPos";
	/** 属性名 */
	public static final String AT_OVERFOLD= "OverFold";
	/** 属性名 */
	public static final String AT_MARGIN= "Margin";
	/** 属性名 */
	public static final String AT_GLUEWIDTH= "GlueWidth";
	/** 属性名 */
	public static final String AT_GLUESIDE= "GlueSide";
	/** 属性名 */
	public static final String AT_SETGLUEMARGIN= "SetGlueMargin";

	/**
	 * コンストラクタ
	 */
	public EQ_PageSetting() {
		// All nine attributes are #REQUIRED in the DTD and stored as raw strings; no setter
		// parses, checks or defaults a value.
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		return EL_PAGESETTING;
	}

	// AT_BLEED
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_Bleed(String attrData) {
		// Bleed, Trim and Margin values are passed through unchanged, so any unit or number format
		// is fixed by whoever reads and writes the file.
		super.setAttrValue(AT_BLEED, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_Bleed(){
		return super.getAttrValue(AT_BLEED);
	}
	// AT_TRIM
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_Trim(String attrData) {
		super.setAttrValue(AT_TRIM, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_Trim(){
		return super.getAttrValue(AT_TRIM);
	}
	// AT_MILLING
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_Milling(String attrData) {
		super.setAttrValue(AT_MILLING, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_Milling(){
		return super.getAttrValue(AT_MILLING);
	}
	// AT_OVERFOLDPOS
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_OverFoldPos(String attrData) {
		// OverFoldPos and OverFold are two separate attributes; setting one leaves the other as it
		// was.
		super.setAttrValue(AT_OVERFOLDPOS, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_OverFoldPos(){
		return super.getAttrValue(AT_OVERFOLDPOS);
	}
	// AT_OVERFOLD
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_OverFold(String attrData) {
		super.setAttrValue(AT_OVERFOLD, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_OverFold(){
		return super.getAttrValue(AT_OVERFOLD);
	}
	// AT_MARGIN
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_Margin(String attrData) {
		super.setAttrValue(AT_MARGIN, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_Margin(){
		return super.getAttrValue(AT_MARGIN);
	}
	// AT_GLUESIDE
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_GlueSide(String attrData) {
		// The constants declare GlueWidth before GlueSide, while these accessors follow the DTD
		// order. Every call names its attribute, so neither order carries meaning.
		super.setAttrValue(AT_GLUESIDE, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_GlueSide(){
		return super.getAttrValue(AT_GLUESIDE);
	}
	// AT_GLUEWIDTH
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_GlueWidth(String attrData) {
		super.setAttrValue(AT_GLUEWIDTH, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_GlueWidth(){
		return super.getAttrValue(AT_GLUEWIDTH);
	}
	// AT_SETGLUEMARGIN
	/**
	 * 属性を設定する
	 * @param attrData 属性値
	 */
	public void setAttr_SetGlueMargin(String attrData) {
		// SetGlueMargin is a separate attribute from Margin and from GlueWidth; this class keeps
		// no rule tying their values together.
		super.setAttrValue(AT_SETGLUEMARGIN, attrData);
	}
	/**
	 * 属性を取得する
	 * @return Attribute value
	 */
	public String getAttr_SetGlueMargin(){
		return super.getAttrValue(AT_SETGLUEMARGIN);
	}

}
