/*
 * Holds the pageassign resource path and the item keys for the LayoutOrigin and SpreadOrigin
 * choice lists.
 */
package jp.co.pelvalix.equios.ui.resource.system.feature.pageassign;

/**
 * 
 * 定義値
 */
public interface SysKeyPageAssign {

    public String RESOURCE_PATH = "feature/pageassign/pageassign.res";
    /**
     * These literals are identical to the ones in SysKeyJobProperty but sit beside a different
     * RESOURCE_PATH, so editing one interface leaves the other unchanged.
     */
    public String ITEM_LAYOUTORIGIN = "item.LayoutOrigin";
    public String ITEM_LAYOUTORIGIN_0 = "item.LayoutOrigin_0";
    public String ITEM_LAYOUTORIGIN_1 = "item.LayoutOrigin_1";
    public String ITEM_LAYOUTORIGIN_2 = "item.LayoutOrigin_2";
    public String ITEM_SPREADORIGIN = "item.SpreadOrigin";
    public String ITEM_SPREADORIGIN_0 = "item.SpreadOrigin_0";
    public String ITEM_SPREADORIGIN_1 = "item.SpreadOrigin_1";
    public String ITEM_SPREADORIGIN_2 = "item.SpreadOrigin_2";
    public String ITEM_SPREADORIGIN_3 = "item.SpreadOrigin_3";
}
