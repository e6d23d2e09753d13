/*
 * Defines the imposition management icon keys as full PNG file paths. Each key appends a file name
 * to CURRENT_PATH, the canonical impositionmgr resource folder followed by a separator.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.impositionmgr;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 帖付け管理アイコンのキー一覧.
 * 
 */
public interface IconKeyImpositionMgr extends IconKeyCommon {

    /**
     * Computed at runtime when the interface is first initialized, so the folder is resolved only
     * once. The trailing system separator lets each key append a bare file name directly.
     */
    public static final String CURRENT_PATH = ClientConfigMap
            .getCanonicalPath(ClientConfigMap.getSysDirResource()
                    + "/icon/feature/impositionmgr")
            + System.getProperty("file.separator");

    /** 新規帖付けアイコン */
    public static final String NEW_IMPOSITION_20 = CURRENT_PATH + "new_imposition_20.png";
    
    /**
     * Unlike the _20 keys around them, this file name and the one below carry no size suffix.
     */
    public static final String DEFAULT_IMPOSITION = CURRENT_PATH + "default_imposition.png";
    
    public static final String DEFAULT_IMPOSITION_MARK = CURRENT_PATH + "default_imposition_mark.png";
    
    public static final String RENAME_IMPOSITION_20 = CURRENT_PATH + "rename_imposition_20.png";
    
    public static final String IMPORT_IMPOSITION_20 = CURRENT_PATH + "import_imposition_20.png";
    
}
