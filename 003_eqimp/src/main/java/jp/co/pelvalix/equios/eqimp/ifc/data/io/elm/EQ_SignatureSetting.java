/*
 * Holds one signature's settings as a "SignatureSetting" element: a BindingType string attribute
 * plus eight kinds of child sections, namely print, page, fold layout, accessory, three
 * accessory-info areas and cut block. For each kind, a create method appends a new child and
 * returns it, a getter fetches the first child with the matching name, and a clear method removes
 * all children of that name. The class implements EQMultipleNode, and EQ_SettingDocument keeps
 * several of these and reads them as an array.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.io.elm;

import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQElement;
import jp.co.pelvalix.equios.eqimp.ifc.data.io.EQMultipleNode;

/**
 * 仕様情報要素を表すクラス。
 * 
 */
public class EQ_SignatureSetting extends EQElement implements EQMultipleNode {
    
    /**
     * 仕様情報要素名を表す文字列定数です。
     */
    public final static String EL_SIGNATURESETTING = "SignatureSetting";

    /**
     * 製本種類を表す属性の要素名を表す文字列定数です。
     */
    public final static String AT_BINDINGTYPE = "BindingType";

    /**
     * エレメント名を取得します。
     */
    public String getElementName() {
        // EQ_SettingDocument lists these children by EL_SIGNATURESETTING, the same constant
        // returned here.
        return EL_SIGNATURESETTING;
    }

    /*
     * 以下、構造からAT_プロパティを作成
     */
    public void setAttr_BindingType(String val) {
    	super.setAttrValue(AT_BINDINGTYPE, val);
    }
    public String getAttr_BindingType() {
    	return super.getAttrValue(AT_BINDINGTYPE);
    }

    /*
     * 以下、構造からEL_プロパティを作成
     */
    public EQ_PrintSetting createPrintSetting() {
    	// Create methods only append: calling one twice leaves two children of that name, and the
    	// getter then hands back whichever one getFirstChild picks. Call the matching clear method
    	// first to keep a single child.
    	return (EQ_PrintSetting)super.appendChildElement(new EQ_PrintSetting());
    }
    public EQ_PrintSetting getPrintSetting() {
    	return (EQ_PrintSetting)super.getFirstChild(EQ_PrintSetting.EL_PRINTSETTING, EQ_PrintSetting.class);
    }
    public void clearPrintSetting() {
    	super.removeChildren(EQ_PrintSetting.EL_PRINTSETTING);
    }
    public EQ_PageSetting createPageSetting() {
    	return (EQ_PageSetting)super.appendChildElement(new EQ_PageSetting());
    }
    public EQ_PageSetting getPageSetting() {
    	// Page, fold layout, accessory and the later sections are looked up by literal names
    	// rather than constants, so a child is found only when its element name is exactly that
    	// string.
    	return (EQ_PageSetting)super.getFirstChild("PageSetting", EQ_PageSetting.class);
    }
    public void clearPageSetting() {
    	super.removeChildren("PageSetting");
    }
    public EQ_FoldLayoutSetting createFoldLayoutSetting() {
    	return (EQ_FoldLayoutSetting)super.appendChildElement(new EQ_FoldLayoutSetting());
    }
    public EQ_FoldLayoutSetting getFoldLayoutSetting() {
    	return (EQ_FoldLayoutSetting)super.getFirstChild("FoldLayoutSetting", EQ_FoldLayoutSetting.class);
    }
    public void clearFoldLayoutSetting() {
    	super.removeChildren("FoldLayoutSetting");
    }
    public EQ_AccessorySetting createAccessorySetting() {
    	return (EQ_AccessorySetting)super.appendChildElement(new EQ_AccessorySetting());
    }
    public EQ_AccessorySetting getAccessorySetting() {
    	return (EQ_AccessorySetting)super.getFirstChild("AccessorySetting", EQ_AccessorySetting.class);
    }
    public void clearAccessorySetting() {
    	super.removeChildren("AccessorySetting");
    }
    public EQ_FinishedAreaAccessoryInfo createFinishedAreaAccessorySetting() {
    	return (EQ_FinishedAreaAccessoryInfo)super.appendChildElement(new EQ_FinishedAreaAccessoryInfo());
    }
    public EQ_FinishedAreaAccessoryInfo getFinishedAreaAccessorySetting() {
    	return (EQ_FinishedAreaAccessoryInfo)super.getFirstChild("FinishedAreaAccessorySetting", EQ_FinishedAreaAccessoryInfo.class);
    }
    public void clearFinishedAreaAccessorySetting() {
    	super.removeChildren("FinishedAreaAccessorySetting");
    }
    public EQ_PaperAccessoryInfo createPaperAccessorySetting() {
    	return (EQ_PaperAccessoryInfo)super.appendChildElement(new EQ_PaperAccessoryInfo());
    }
    public EQ_PaperAccessoryInfo getPaperAccessorySetting() {
    	return (EQ_PaperAccessoryInfo)super.getFirstChild("PaperAccessorySetting", EQ_PaperAccessoryInfo.class);
    }
    public void clearPaperAccessorySetting() {
    	super.removeChildren("PaperAccessorySetting");
    }
    public EQ_PlateAccessoryInfo createPlateAccessorySetting() {
    	return (EQ_PlateAccessoryInfo)super.appendChildElement(new EQ_PlateAccessoryInfo());
    }
    public EQ_PlateAccessoryInfo getPlateAccessorySetting() {
    	return (EQ_PlateAccessoryInfo)super.getFirstChild("PlateAccessorySetting", EQ_PlateAccessoryInfo.class);
    }
    public void clearPlateAccessorySetting() {
    	super.removeChildren("PlateAccessorySetting");
    }
    public EQ_CutBlockSetting createCutBlockSetting() {
        // CutBlockSetting follows the same append, first-child and remove-all pattern, and
        // clearChildrenAll also clears it.
        return (EQ_CutBlockSetting)super.appendChildElement(new EQ_CutBlockSetting());
    }
    public EQ_CutBlockSetting getCutBlockSetting() {
        return (EQ_CutBlockSetting)super.getFirstChild("CutBlockSetting", EQ_CutBlockSetting.class);
    }
    public void clearCutBlockSetting() {
        super.removeChildren("CutBlockSetting");
    }
    public void clearChildrenAll() {
    	// Clears all eight child kinds this class can create, with one removeChildren call each;
    	// BindingType and any children with other names stay in place.
    	clearPrintSetting();
    	clearPageSetting();
    	clearFoldLayoutSetting();
    	clearAccessorySetting();
    	clearFinishedAreaAccessorySetting();
    	clearPaperAccessorySetting();
    	clearPlateAccessorySetting();
        clearCutBlockSetting();
    }
}
