package jp.co.pelvalix.equios.ui.resource.icon.feature.versioning;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * キーリソース定義インタフェース.
 * <p>
 * アイコン用のリソースのキー定義。<br>
 * アイコンリソースプロパティと1対1対応させること。<br>
 * <br>
 */
public interface IconKeyVersioning extends IconKeyCommon {

    /**
     * アイコンフォルダまでの相対位置
     */
    static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
            ClientConfigMap.getSysDirResource() + "/icon/feature/versioning")
            + System.getProperty("file.separator");

    /**
     * レイヤー表示
     */
    static final String LAYERVISIBLE_14 = CURRENT_PATH + "layervisible_14.png";

    /**
     * セルの更新(C)
     */
    static final String REFRESH_CELL_20 = CURRENT_PATH + "refresh_cell_20.png";

    /**
     * 項目追加(A)
     */
    static final String ADD_COLUMN_20 = CURRENT_PATH + "add_column_20.png";

    /**
     * 項目削除(D)
     */
    static final String REMOVE_COLUMN_20 = CURRENT_PATH + "remove_column_20.png";

    /**
     * 項目名変更(R)
     */
    static final String RENAME_COLUMN_20 = CURRENT_PATH + "rename_column_20.png";

    /**
     * セルの内容をクリア(E)
     */
    static final String CLEAR_CELL_20 = CURRENT_PATH + "clear_cell_20.png";

    /**
     * 行の削除(R)
     */
    static final String REMOVE_ROW_20 = CURRENT_PATH + "remove_row_20.png";
}
