/*
 * Collects versioning constants: the resource path, indexed item keys for the PDFBox,
 * VersioningType and VersioingOutput lists, prefix and identifier keys, an
 * invalid-layer-name-character key and a maximum-output-layer key. Values are plain String
 * literals used as compile-time constants.
 */
package jp.co.pelvalix.equios.ui.resource.system.feature.versioning;

/**
 * 
 * 定義値
 */
public interface SysKeyVersioning {

    public String RESOURCE_PATH = "feature/versioning/versioning.res";
    /**
     * PDFBox is followed by six indexed variants, _0 through _5.
     */
    public String ITEM_PDFBOX = "item.PDFBox";
    public String ITEM_PDFBOX_0 = "item.PDFBox_0";
    public String ITEM_PDFBOX_1 = "item.PDFBox_1";
    public String ITEM_PDFBOX_2 = "item.PDFBox_2";
    public String ITEM_PDFBOX_3 = "item.PDFBox_3";
    public String ITEM_PDFBOX_4 = "item.PDFBox_4";
    public String ITEM_PDFBOX_5 = "item.PDFBox_5";
    /**
     * BaseFile and Page each get their own prefix key.
     */
    public String BASEFILE_PREFIX = "BaseFile.prefix";
    public String PAGE_PREFIX = "Page.prefix";
    public String INVALIDLAYERNAMECHARACTER = "InvalidLayerNameCharacter";
    public String VERSIONINGFILE_IDENTIFIER = "VersioningFile.identifier";
    
    //最大出力レイヤー数
    public String OUTPUTLAYER_MAX = "OutputLayer.Max";
    
    //バージョン管理種別のリテラル
    public String ITEM_VERSIONINGTYPE = "item.VersioningType";
    /**
     * VersioningType has three variants, _0 to _2, and VersioingOutput below has two, _0 and _1.
     */
    public String ITEM_VERSIONINGTYPE_0 = "item.VersioningType_0";
    public String ITEM_VERSIONINGTYPE_1 = "item.VersioningType_1";
    public String ITEM_VERSIONINGTYPE_2 = "item.VersioningType_2";
    
    //重ね合わせ出力種別のリテラル
    public String ITEM_VERSIOINGOUTPUT = "item.VersioingOutput";
    public String ITEM_VERSIOINGOUTPUT_0 = "item.VersioingOutput_0";
    public String ITEM_VERSIOINGOUTPUT_1 = "item.VersioingOutput_1";
}
