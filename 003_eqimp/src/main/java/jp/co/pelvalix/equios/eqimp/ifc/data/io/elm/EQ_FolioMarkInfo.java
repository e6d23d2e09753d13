package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * JDFデータ用要素<b>FolioMarkInfo</b>
 * 
 * <pre>
 * DTD:
 * <!ELEMENT FolioMarkInfo EMPTY >
 * <!ATTLIST FolioMarkInfo
 *         IsSet CDATA #REQUIRED
 *         Rotate CDATA #REQUIRED
 *         RefAnchor CDATA #REQUIRED
 *         Anchor CDATA #REQUIRED
 *         Offset CDATA #REQUIRED
 *         IsAreaInfo CDATA #REQUIRED
 *         AreaSize CDATA #REQUIRED
 *         IsWhiteGround CDATA #REQUIRED
 *         FontName CDATA #REQUIRED
 *         FontSize CDATA #REQUIRED
 *         IsUsedMark CDATA
 *         ColorInfo CDATA
 *         All CDATA
 *         Cyan CDATA
 *         Magenta CDATA
 *         Yellow CDATA
 *         Black CDATA
 * >
 * </pre>
 */
public class EQ_FolioMarkInfo extends EQElement {
	/** 要素名 */
	public static final String EL_FOLIOMARKINFO= "FolioMarkInfo";

	/** IsSet属性の属性名 */
	public static final String AT_ISSET= "IsSet";
	/** Rotate属性の属性名 */
	public static final String AT_ROTATE= "Rotate";
	/** RefAnchor属性の属性名 */
	public static final String AT_REFANCHOR= "RefAnchor";
	/** Anchor属性の属性名 */
	public static final String AT_ANCHOR= "Anchor";
	/** Offset属性の属性名 */
	public static final String AT_OFFSET= "Offset";
	/** IsAreaInfo属性の属性名 */
	public static final String AT_ISAREAINFO= "IsAreaInfo";
	/** AreaSize属性の属性名 */
	public static final String AT_AREASIZE= "AreaSize";
	/** IsWhiteGround属性の属性名 */
	public static final String AT_ISWHITEGROUND= "IsWhiteGround";
	/** FontName属性の属性名 */
	public static final String AT_FONTNAME= "FontName";
	/** FontSize属性の属性名 */
	public static final String AT_FONTSIZE= "FontSize";
	/** IsUsedMark属性の属性名 */
	public static final String AT_ISUSEDMARK= "IsUsedMark";
	/** ColorInfo属性の属性名 */
	public static final String AT_COLORINFO= "ColorInfo";
	/** All属性の属性名 */
	public static final String AT_ALL= "All";
	/** Cyan属性の属性名 */
	public static final String AT_CYAN= "Cyan";
	/** Magenta属性の属性名 */
	public static final String AT_MAGENTA= "Magenta";
	/** Yellow属性の属性名 */
	public static final String AT_YELLOW= "Yellow";
	/** Black属性の属性名 */
	public static final String AT_BLACK= "Black";

	/**
	 * コンストラクタ。
	 */
	public EQ_FolioMarkInfo() {
		super();
	}

	/**
	 * 要素名を返す
	 */
	public String getElementName() {
		// The DTD marks IsSet through FontSize as #REQUIRED; nothing in this class enforces that.
		return EL_FOLIOMARKINFO;
	}

	// AT_ISSET

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_IsSet(String attrData) {
		// IsSet here belongs to this element only; EQ_InformationSetting and
		// EQ_OtherAccessorySetting use the same "IsSet" name on their own elements, and nothing
		// here links them.
		super.setAttrValue(AT_ISSET, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_IsSet() {
		return super.getAttrValue(AT_ISSET);
	}

	// AT_ISUSEDMARK

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_IsUsedMark(String attrData) {
		// IsUsedMark comes before Rotate here, unlike the DTD; accessor order carries no meaning,
		// since each call addresses its attribute by name.
		super.setAttrValue(AT_ISUSEDMARK, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_IsUsedMark() {
		return super.getAttrValue(AT_ISUSEDMARK);
	}
	
	// AT_ROTATE

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_Rotate(String attrData) {
		super.setAttrValue(AT_ROTATE, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_Rotate() {
		return super.getAttrValue(AT_ROTATE);
	}
	
	// AT_REFANCHOR

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_RefAnchor(String attrData) {
		super.setAttrValue(AT_REFANCHOR, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_RefAnchor() {
		return super.getAttrValue(AT_REFANCHOR);
	}
	
	// AT_ANCHOR

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_Anchor(String attrData) {
		super.setAttrValue(AT_ANCHOR, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_Anchor() {
		return super.getAttrValue(AT_ANCHOR);
	}
	
	// AT_OFFSET

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_Offset(String attrData) {
		// Offset and AreaSize are single strings; any multi-value format inside them is left to
		// the caller to build and split.
		super.setAttrValue(AT_OFFSET, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_Offset() {
		return super.getAttrValue(AT_OFFSET);
	}
	
	// AT_ISAREAINFO

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_IsAreaInfo(String attrData) {
		super.setAttrValue(AT_ISAREAINFO, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_IsAreaInfo() {
		return super.getAttrValue(AT_ISAREAINFO);
	}
	
	// AT_AREASIZE

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_AreaSize(String attrData) {
		super.setAttrValue(AT_AREASIZE, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_AreaSize() {
		return super.getAttrValue(AT_AREASIZE);
	}
	
	// AT_ISWHITEGROUND

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_IsWhiteGround(String attrData) {
		super.setAttrValue(AT_ISWHITEGROUND, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_IsWhiteGround() {
		return super.getAttrValue(AT_ISWHITEGROUND);
	}
	
	// AT_FONTNAME

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_FontName(String attrData) {
		super.setAttrValue(AT_FONTNAME, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_FontName() {
		return super.getAttrValue(AT_FONTNAME);
	}
	
	// AT_FONTSIZE

	/**
	 * 属性を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_FontSize(String attrData) {
		// FontSize and FontName are stored unparsed; a font size is not checked here to be numeric
		// or positive.
		super.setAttrValue(AT_FONTSIZE, attrData);
	}

	/**
	 * 属性値を取得する.
	 * 
	 * @return 属性値
	 */
	public String getAttr_FontSize() {
		return super.getAttrValue(AT_FONTSIZE);
	}
	
	/**
	 * 色情報を取得する.
	 * 
	 * @return 色情報
	 */
	public String getAttr_ColorInfo() {
		// ColorInfo, All, Cyan, Magenta, Yellow and Black each keep a separate string; setting All
		// does not change the four process-color values, nor the reverse.
		return super.getAttrValue(AT_COLORINFO);
	}
	
	/**
	 * カラー使用状況(すべて)を取得する.
	 * 
	 * @return カラー使用状況
	 */
	public String getAttr_All() {
		return super.getAttrValue(AT_ALL);
	}
	
	/**
	 * カラー使用状況(Cyan)を取得する.
	 * 
	 * @return カラー使用状況
	 */
	public String getAttr_Cyan() {
		return super.getAttrValue(AT_CYAN);
	}
	
	/**
	 * カラー使用状況(Magenta)を取得する.
	 * 
	 * @return カラー使用状況
	 */
	public String getAttr_Magenta() {
		return super.getAttrValue(AT_MAGENTA);
	}
	
	/**
	 * カラー使用状況(Yellow)を取得する.
	 * 
	 * @return カラー使用状況
	 */
	public String getAttr_Yellow() {
		return super.getAttrValue(AT_YELLOW);
	}
	
	/**
	 * カラー使用状況(Black)を取得する.
	 * 
	 * @return カラー使用状況
	 */
	public String getAttr_Black() {
		return super.getAttrValue(AT_BLACK);
	}
	
	/**
	 * 色情報を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_ColorInfo(String attrData) {
		// The color setters follow all the getters in this file; they write the same six attribute
		// names that the getters above read.
		super.setAttrValue(AT_COLORINFO, attrData);
	}

	/**
	 * カラー使用状況(すべて)を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_All(String attrData) {
		super.setAttrValue(AT_ALL, attrData);
	}

	/**
	 * カラー使用状況(Cyan)を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_Cyan(String attrData) {
		super.setAttrValue(AT_CYAN, attrData);
	}

	/**
	 * カラー使用状況(Magenta)を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_Magenta(String attrData) {
		super.setAttrValue(AT_MAGENTA, attrData);
	}

	/**
	 * カラー使用状況(Yellow)を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_Yellow(String attrData) {
		super.setAttrValue(AT_YELLOW, attrData);
	}

	/**
	 * カラー使用状況(Black)を設定する。
	 * 
	 * @param attrData 属性値
	 */
	public void setAttr_Black(String attrData) {
		super.setAttrValue(AT_BLACK, attrData);
	}
	
}
