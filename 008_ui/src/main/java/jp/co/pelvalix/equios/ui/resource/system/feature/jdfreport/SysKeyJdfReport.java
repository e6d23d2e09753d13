/*
 * Gathers the jdfreport resource path and six item key strings as constants. As interface fields
 * they are implicitly static and final, so Java inlines them into the classes that use them.
 */
package jp.co.pelvalix.equios.ui.resource.system.feature.jdfreport;

/**
 * 
 * 定義値
 */
public interface SysKeyJdfReport {

    public String RESOURCE_PATH = "feature/jdfreport/jdfreport.res";
    public String ITEM_NODENAME = "item.NodeName";
    public String ITEM_ICONSMALL = "item.IconSmall";
    public String ITEM_ICONLARGE = "item.IconLarge";
    public String ITEM_PREPRESSCATEGORY = "item.PrePressCategory";
    public String ITEM_PREPRESSTYPE = "item.PrePressType";
    public String ITEM_CHECKPARENTNODE = "item.CheckParentNode";
    
}
