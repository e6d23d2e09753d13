/*
 * Defines the icon keys for the JDF report screens as full image file paths under the jdfreport
 * resource folder. CURRENT_PATH is resolved from ClientConfigMap when the interface is
 * initialized, and every key appends a file name to it. The keys cover job status icons (sj_
 * files), resource status icons (sr_ files), button and resource-frame images, and a per-screen
 * group. File names are kept exactly as written, including spaces and letter case.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.jdfreport;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * JDF Reportアイコンのキー一覧.
 * 
 */
public interface IconKeyJdfReport extends IconKeyCommon {

    /** JDF Reportアイコンのパス */
    public static final String CURRENT_PATH = ClientConfigMap
            .getCanonicalPath(ClientConfigMap.getSysDirResource()
            + "/icon/feature/jdfreport")
            + System.getProperty("file.separator");

    /** 待機中ステータスアイコンのキー */
    public static final String KEY_STATUS_WAITING = CURRENT_PATH
            + "sj_waiting.png";

    /** 公開ステータスアイコンのキー */
    public static final String KEY_STATUS_READY = CURRENT_PATH
            + "sj_ready.png";

    /** 処理中ステータスアイコンのキー */
    public static final String KEY_STATUS_INPROGRESS = CURRENT_PATH
            + "sj_inprogress.png";

    /** 完了ステータスアイコンのキー */
    public static final String KEY_STATUS_COMPLETED = CURRENT_PATH
            + "sj_completed.png";

    /** 中断ステータスアイコンのキー */
    public static final String KEY_STATUS_ABORTED = CURRENT_PATH
            + "sj_aborted.png";

    /** 不明ステータスアイコンのキー */
    public static final String KEY_STATUS_SJ_OTHERS = CURRENT_PATH
            + "sj_other.png";
    
    /** 派生 */
    public static final String KEY_STATUS_SPAWNED = CURRENT_PATH
            + "sj_spawned.png";
    
    /** jdfreport job アイコンのキー */
    public static final String KEY_JOB_MIS = CURRENT_PATH + "TJL job ICON_32pix.png";

    /** submitbutton image */
    public static final String KEY_SUBMIT_BUTTON = CURRENT_PATH
            + "TJL-button-86x22.png";

    /** submit 透明 button image */
    public static final String KEY_SUBMIT_BUTTON_UNVISIBLE = CURRENT_PATH
            + "TJL-button-86x22_unvisible.png";

    /** jdf report リソース left */
    public static final String KEY_RESOURCE_LEFT = CURRENT_PATH
            + "Resouce_Left.png";

    /** jdf report リソース right */
    public static final String KEY_RESOURCE_RIGHT = CURRENT_PATH
            + "Resouce_Right.png";

    /** リソースcenter */
    public static final String KEY_RESOURCE_CENTER = CURRENT_PATH
            + "Resouce_Center.png";

    /** sending */
    public static final String KEY_SENDING = CURRENT_PATH
            + "sending.png";
    
    /** 使用可 */
    public static final String KEY_STATUS_AVAILABLE = CURRENT_PATH
            + "sr_available.png";
    
    /** 使用不可 */
    public static final String KEY_STATUS_UNAVAILABLE = CURRENT_PATH
            + "sr_unavailable.png";
    
    /** 不完全 */
    public static final String KEY_STATUS_INCOMPLETE = CURRENT_PATH
            + "sr_Incomplete.png";
    
    /** Rejected */
    public static final String KEY_STATUS_REJECTED = CURRENT_PATH
            + "sr_Rejected.png";
    
    /** 処理中 */
    public static final String KEY_STATUS_INUSE = CURRENT_PATH
            + "sr_inuse.png";

    /** 不明 */
    public static final String KEY_STATUS_SR_OTHERS = CURRENT_PATH
            + "sr_Other.png";
    
    /** 各画面用アイコン一覧 */
    public static final String KEY_SJ_WAITING_SINGLE =
        CURRENT_PATH + "sj_waiting single.png";
    
    /**
     * The space before "single" is part of the file name and stays in the resulting path, so the
     * image file on disk must carry that space to match.
     */
    public static final String KEY_SJ_INPROGRESS_SINGLE =
        CURRENT_PATH + "sj_inprogress single.png";
    
    /**
     * Follows the same pattern as the waiting and in-progress variants: the status name, a space,
     * then "single.png".
     */
    public static final String KEY_SJ_COMPLETED_SINGLE =
        CURRENT_PATH + "sj_completed single.png";
    
    /**
     * Builds the same string as KEY_JOB_MIS, since both append "TJL job ICON_32pix.png" to
     * CURRENT_PATH, so either key refers to the same image file.
     */
    public static final String KEY_TJL_JOB_ICON_32PIX =
        CURRENT_PATH + "TJL job ICON_32pix.png";
    
    /**
     * The value is CURRENT_PATH followed by "sepa.png", a full path in the jdfreport folder rather
     * than a bare file name.
     */
    public static final String KEY_SEPA =
        CURRENT_PATH + "sepa.png";
}
