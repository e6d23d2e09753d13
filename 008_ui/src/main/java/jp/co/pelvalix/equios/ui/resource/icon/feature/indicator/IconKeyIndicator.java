package jp.co.pelvalix.equios.ui.resource.icon.feature.indicator;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 状態表示バーアイコンのキー一覧.
 * 
 */
public interface IconKeyIndicator extends IconKeyCommon {
    
    /** ヘッダ部アイコンキー */
    public static final String TABLE_HEADER = "Thd";
    
    /** 状態表示バーアイコンパス */
    public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
            ClientConfigMap.getSysDirResource() + "/icon/feature/indicator")
            + System.getProperty("file.separator");
    
    /** 白抜き上矢印 */
    public static final String KEY_THD_WHITE_UP_ARROW = TABLE_HEADER
            + "WhiteUpArrow";
    
    /** 白抜き下矢印 */
    public static final String KEY_THD_WHITE_DOWN_ARROW = TABLE_HEADER
            + "WhiteDownArrow";
    
    /** SYSTEM Base */
    public static final String KEY_INDICATE_SYSTEM_BASE = CURRENT_PATH
            + "system_base.png";
    
    /** SYSTEM Flashing */
    public static final String KEY_INDICATE_SYSTEM_FLASHING = CURRENT_PATH
            + "system_flashing.png";
    
    /** REQUEST Base */
    public static final String KEY_INDICATE_REQUEST_BASE = CURRENT_PATH
            + "request_base.png";
    
    /** REQUEST Flashing */
    public static final String KEY_INDICATE_REQUEST_FLASHING = CURRENT_PATH
            + "request_flashing.png";
    
    /** ERROR Base */
    public static final String KEY_INDICATE_ERROR_BASE = CURRENT_PATH
            + "error_base.png";
    
    /** ERROR Flashing */
    public static final String KEY_INDICATE_ERROR_FLASHING = CURRENT_PATH
            + "error_flashing.png";

}
