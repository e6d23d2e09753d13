/*
 * Builds the table that maps JDF element names to the localized labels shown in the tree. Each
 * constant is an element name used as a map key, and the constructor fills the map with the text
 * of the "word." key of the same name from the jdfreport language resource. The map is static, so
 * every instance shares it and each construction rewrites the same 28 entries. getResourceNamaMap
 * returns that live map, which JdfReportInitInformation.getWord reads.
 */
package jp.co.pelvalix.equios.ui.feature.jdfreport.collaborator;

import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;

/**
 * このクラスはJDF ResourceNameを作成します
 */
public class JdfReportResourceName {

    /** リソース */
    private static LangResource mResource = LangResourceHolder
            .getResource("/feature/jdfreport/jdfreport.res");

    /** ツリーで表示する名前*/
    static private Map<String, String> mResourceNamaMap = new HashMap<String, String>();

    /**
     * Element names used as map keys; a lookup succeeds only when the tag string matches exactly,
     * including case.
     */
    final static String TagCustomerInfo = "CustomerInfo";
    
    final static String TagBindingIntent = "BindingIntent";
    
    final static String TagDeliveryIntent = "DeliveryIntent";
    
    final static String TagArtDeliveryIntent = "ArtDeliveryIntent";
    
    final static String TagLayoutIntent = "LayoutIntent";
    
    final static String TagColorIntent = "ColorIntent";
    
    final static String TagMediaIntent = "MediaIntent";
    
    final static String TagFoldingIntent = "FoldingIntent";
    
    final static String TagComponent = "Component";
    
    final static String TagAssembly = "Assembly";
    
    final static String TagBinderySignature = "BinderySignature";
    
    final static String TagDevice = "Device";
    
    final static String TagColorantControl = "ColorantControl";
    
    final static String TagColorantParams = "ColorantParams";
    
    final static String TagColorantOrder = "ColorantOrder";
    
    final static String TagColorPool = "ColorPool";
    
    final static String TagExposedMedia = "ExposedMedia";
    
    final static String TagLayout = "Layout";
    
    final static String TagSignature = "Signature";
    
    final static String TagSheet = "Sheet";
    
    final static String TagSurface = "Surface";
    
    final static String TagMedia = "Media";
    
    final static String TagPreview = "Preview";
    
    final static String TagPreviewGeneration = "PreviewGeneration";
    
    final static String TagRunList = "RunList";
    
    final static String TagSeparationSpec = "SeparationSpec";
    
    final static String TagStrippingParams = "StrippingParams";
    
    final static String TagIMProp = "IMProp";

    /**
     * コンストラクタ
     *
     */
    public JdfReportResourceName() {
        // The map is filled on every construction, and repeated puts overwrite the values, so this
        // class adds no keys beyond these 28.
        setResourceName();
    }

    /**
     * ツリーで表示する名前を返す
     * @return ツリーで表示する名前
     */
    public Map<String, String> getResourceNamaMap() {
        // Returns the shared HashMap itself, not a copy, so entries a caller adds or removes
        // affect every later lookup; HashMap has no synchronization of its own.
        return mResourceNamaMap;
    }

    /**
     * ツリーで表示する名前を設定する
     */
    private void setResourceName() {

        // The value is whatever the resource returns for the key; if it is null or empty, getWord
        // falls back to showing the raw tag, for example "CustomerInfo".
        mResourceNamaMap.put(TagCustomerInfo, mResource.getProperty("word.CustomerInfo"));
        mResourceNamaMap.put(TagBindingIntent, mResource.getProperty("word.BindingIntent"));
        mResourceNamaMap.put(TagDeliveryIntent, mResource.getProperty("word.DeliveryIntent"));
        mResourceNamaMap.put(TagArtDeliveryIntent, mResource
                .getProperty("word.ArtDeliveryIntent"));
        mResourceNamaMap.put(TagLayoutIntent, mResource.getProperty("word.LayoutIntent"));
        mResourceNamaMap.put(TagColorIntent, mResource.getProperty("word.ColorIntent"));
        mResourceNamaMap.put(TagMediaIntent, mResource.getProperty("word.MediaIntent"));
        mResourceNamaMap.put(TagFoldingIntent, mResource.getProperty("word.FoldingIntent"));
        mResourceNamaMap.put(TagComponent, mResource.getProperty("word.Component"));
        mResourceNamaMap.put(TagAssembly, mResource.getProperty("word.Assembly"));
        mResourceNamaMap.put(TagBinderySignature, mResource
                .getProperty("word.BinderySignature"));
        mResourceNamaMap.put(TagDevice, mResource.getProperty("word.Device"));
        mResourceNamaMap.put(TagColorantControl, mResource.getProperty("word.ColorantControl"));
        mResourceNamaMap.put(TagColorantParams, mResource.getProperty("word.ColorantParams"));
        mResourceNamaMap.put(TagColorantOrder, mResource.getProperty("word.ColorantOrder"));
        mResourceNamaMap.put(TagColorPool, mResource.getProperty("word.ColorPool"));
        mResourceNamaMap.put(TagExposedMedia, mResource.getProperty("word.ExposedMedia"));
        mResourceNamaMap.put(TagLayout, mResource.getProperty("word.Layout"));
        mResourceNamaMap.put(TagSignature, mResource.getProperty("word.Signature"));
        mResourceNamaMap.put(TagSheet, mResource.getProperty("word.Sheet"));
        mResourceNamaMap.put(TagSurface, mResource.getProperty("word.Surface"));
        mResourceNamaMap.put(TagMedia, mResource.getProperty("word.Media"));
        mResourceNamaMap.put(TagPreview, mResource.getProperty("word.Preview"));
        mResourceNamaMap.put(TagPreviewGeneration, mResource
                .getProperty("word.PreviewGeneration"));
        mResourceNamaMap.put(TagRunList, mResource.getProperty("word.RunList"));
        mResourceNamaMap.put(TagSeparationSpec, mResource.getProperty("word.SeparationSpec"));
        mResourceNamaMap
                .put(TagStrippingParams, mResource.getProperty("word.StrippingParams"));
        // To show a new element under a translated name, add a constant, add a put here with its
        // word key, and add that key to the language resource.
        mResourceNamaMap.put(TagIMProp, mResource.getProperty("word.IMProp"));
    }
}
