/*
 * Names the indicator resource path and one item key as compile-time constants.
 */
package jp.co.pelvalix.equios.ui.resource.system.feature.indicator;

/**
 * 
 * 定義値
 */
public interface SysKeyIndicator {

    public String RESOURCE_PATH = "feature/indicator/indicator.res";        
    public String ITEM_SELECTCLIENT = "item.SelectClient";

    
}
