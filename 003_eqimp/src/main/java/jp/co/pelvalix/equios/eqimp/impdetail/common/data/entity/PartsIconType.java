/*
 * String keys naming part icon variants: enabled and disabled, each also in multi and broken
 * forms, plus a property-edit icon.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

public class PartsIconType {

    /* アイコンのタイプ指定 */
    public final static String ICON_TYPE_ENABLED_ICON = "Enabled";
    public final static String ICON_TYPE_DISABLED_ICON = "Disabed";
    public final static String ICON_TYPE_MULTI_ENABLED_ICON = "MultiEnabled";
    public final static String ICON_TYPE_MULTI_DISABLED_ICON = "MultiDisabed";
    public final static String ICON_TYPE_BROKEN_ENABLED_ICON = "BrokenEnabled";
    public final static String ICON_TYPE_BROKEN_DISABLED_ICON = "BrokenDisabed";
    public final static String ICON_TYPE_PROP_EDIT = "PropEdit";
}
