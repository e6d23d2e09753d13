/*
 * Models the root ImpositionConfigurationDocument element, which carries a FormatVersion attribute
 * and an AccessoryConfiguration child. The child is added with appendFirstChildElement, unlike the
 * other elements here that use appendChildElement. It is found again by its element name, and
 * clearAccessoryConfiguration removes the children with that name. The create method does not look
 * for an existing child before adding one.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.config.io.element;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;

/**
 * インポジション設定ドキュメントのルート要素の実装クラスです。
 */
public class ImpositionConfigurationDocument extends EQElement {


	public static final String EL_IMPOSITIONCONFIGURATIONDOCUMENT = "ImpositionConfigurationDocument";
	// Attribute
	public static final String AT_FORMAT_VERSION = "FormatVersion";


	public ImpositionConfigurationDocument() {
		super();
	}


	@Override
	public String getElementName() {
		return EL_IMPOSITIONCONFIGURATIONDOCUMENT;
	}


	/* -------------------------------------------------------------------------
	 * 属性設定/取得
	 */
	public void setAttr_FormatVersion(String version){
	    super.setAttrValue(AT_FORMAT_VERSION, version);
	}

	public String getAttr_FormatVersion(){
	    return super.getAttrValue(AT_FORMAT_VERSION);
	}


	/* -------------------------------------------------------------------------
	 * 子要素の作成/取得
	 */
	public ElemAccessoryConfiguration createAccessoryConfiguration() {
        return (ElemAccessoryConfiguration)appendFirstChildElement(new ElemAccessoryConfiguration());
    }

    public ElemAccessoryConfiguration getAccessoryConfiguration() {
    	return (ElemAccessoryConfiguration)getFirstChild(ElemAccessoryConfiguration.EL_ACCESSORY_CONFIGURATION, ElemAccessoryConfiguration.class);
    }

    public void clearAccessoryConfiguration() {
    	removeChildren(ElemAccessoryConfiguration.EL_ACCESSORY_CONFIGURATION);
    }
    }
