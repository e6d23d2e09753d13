/*
 * Defines the icon keys for the job detail screens as full image file paths under the jobdetail
 * resource folder. CURRENT_PATH joins ClientConfigMap's system resource directory with
 * "/icon/feature/jobdetail" and canonicalizes the result, then appends the platform file
 * separator, so each key is CURRENT_PATH plus a file name. Because CURRENT_PATH comes from method
 * calls, none of these strings is a compile-time constant. They are computed once, when the
 * interface is first initialized, and are not inlined into the classes that use them. Many process
 * icons come in pairs, where the second key points to a "pressed" variant of the same file name.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.jobdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * ジョブ詳細アイコンのキー一覧.
 * 
 */
public interface IconKeyJobDetail extends IconKeyCommon {

    /** ジョブ詳細アイコンのパス */
    public static final String CURRENT_PATH = ClientConfigMap
            .getCanonicalPath(ClientConfigMap.getSysDirResource()
                    + "/icon/feature/jobdetail")
            + System.getProperty("file.separator");

    /** レイアウトビュー(26px) */
    public static final String JOBDETAIL_LAYOUTVIEW_26 = CURRENT_PATH
            + "layoutview_26.png";

    /** リストビュー(26px) */
    public static final String JOBDETAIL_LISTVIEW_26 = CURRENT_PATH
            + "listview_26.png";

    /** ページオーダービュー(26px) */
    public static final String JOBDETAIL_PAGEORDERVIEW_26 = CURRENT_PATH
            + "pageorderview_26.png";

    /** ワークフロービュー(26px) */
    public static final String JOBDETAIL_WORKFLOWVIEW_26 = CURRENT_PATH
            + "workflowview_26.png";

    /** ジョブプロパティ(41px) */
    public static final String JOBDETAIL_JOBPROPERTY_41 = CURRENT_PATH
            + "jobproperty_41.png";

    /** ジョブプロパティ(41px) */
    public static final String JOBDETAIL_JOBPROPERTY_PRS_41 = CURRENT_PATH
            + "jobproperty_pressed_41.png";

    /** ファイル登録(41px) */
    public static final String JOBDETAIL_REGISTERFILE_PROCESS_41 = CURRENT_PATH
            + "registerfile_process_41.png";

    /** ファイル登録(41px) */
    public static final String JOBDETAIL_REGISTERFILE_PROCESS_PRS_41 = CURRENT_PATH
            + "registerfile_process_pressed_41.png";

    /** ファイルインプット(41px) */
    public static final String JOBDETAIL_FILEREINPUT_PROCESS_41 = CURRENT_PATH
            + "filereinput_process_41.png";

    /** ファイルインプット(41px) */
    public static final String JOBDETAIL_FILEREINPUT_PROCESS_PRS_41 = CURRENT_PATH
            + "filereinput_process_pressed_41.png";

    /** ページ処理(41px) */
    public static final String JOBDETAIL_PAGE_PROCESS_41 = CURRENT_PATH
            + "page_process_41.png";

    /** ページ処理(41px) */
    public static final String JOBDETAIL_PAGE_PROCESS_PRS_41 = CURRENT_PATH
            + "page_process_pressed_41.png";

    /** プリント処理(41px) */
    public static final String JOBDETAIL_PRINT_PROCESS_41 = CURRENT_PATH
            + "print_process_41.png";

    /** プリント処理(41px) */
    public static final String JOBDETAIL_PRINT_PROCESS_PRS_41 = CURRENT_PATH
            + "print_process_pressed_41.png";

    /** ティケット・ストップ(20px) */
    public static final String JOBDETAIL_TICKET_STOP_20 = CURRENT_PATH
            + "ticket_stop_20.png";

    /** アサイン(41px) */
    public static final String JOBDETAIL_ASSIGN_PROCESS_41 = CURRENT_PATH
            + "assign_process_41.png";

    /** アサイン(41px) */
    public static final String JOBDETAIL_ASSIGN_PROCESS_PRS_41 = CURRENT_PATH
            + "assign_process_pressed_41.png";

    /** 帖付け */
    public static final String IMPOSITION_PROCESS_41 = CURRENT_PATH
            + "imposition_process_41.png";

    /** 帖付け */
    public static final String IMPOSITION_PROCESS_PRS_41 = CURRENT_PATH
            + "imposition_process_pressed_41.png";

    /** 承認(12px) */
    public static final String JOBDETAIL_PROCESS_APPROVAL = CURRENT_PATH
            + "process_approval_12.png";

    /** 承認取消(12px) */
    public static final String JOBDETAIL_PROCESS_CANCEL = CURRENT_PATH
            + "ticket_stop_12.png";

    /** 拡大(20px) */
    public static final String JOBDETAIL_SCALE_UP_20 = CURRENT_PATH
            + "scale_up_20.png";

    /** 拡大縮小カーソル(32px) */
    public static final String JOBDETAIL_ZOOM_CURSOR_32 = CURRENT_PATH
            + "zoom_cursor_32.png";

    /** 拡大縮小選択(26px) */
    public static final String JOBDETAIL_ZOOM_TARGET_26 = CURRENT_PATH
            + "zoom_target_26.png";

    /** 位置合わせ(20px) */
    public static final String JOBDETAIL_ADJUST_OFFSET_20 = CURRENT_PATH
            + "adjust_offset_20.png";

    /** ノンブル(20px) */
    public static final String JOBDETAIL_NOMBRE_SETUP_20 = CURRENT_PATH
            + "nombre_setup_20.png";

    /** 白紙セット(20px) */
    public static final String JOBDETAIL_BLANK_SET_20 = CURRENT_PATH
            + "blankset_20.png";

    /** アサイン解除(20px) */
    public static final String JOBDETAIL_RELEASE_ASSIGN_20 = CURRENT_PATH
            + "release_assign_20.png";

    /** 版出力(20px) */
    public static final String JOBDETAIL_OUTPUTPLATE_20 = CURRENT_PATH
            + "outputplate_20.png";

    /** PDFオープンアイコン */
    public static final String JOBDETAIL_OPEN_PDF = CURRENT_PATH
            + "open_pdf_20.png";
    
    /** 編集終了アイコン */
    public static final String JOBDETAIL_END_EDITING = CURRENT_PATH
            + "end_editing_20.png";

    /**
     * The constant name carries no size, but the file name ends in _68, as do the other two
     * layout-origin keys. CURRENT_PATH already ends in the separator, so the value is the
     * canonical jobdetail folder path followed directly by "layoutorigin_lefttop_68.png", with no
     * extra separator needed.
     */
    public static final String JOBDETAIL_LAYOUTORIGIN_LEFTTOP = CURRENT_PATH
            + "layoutorigin_lefttop_68.png";
    
    /**
     * Left-top, left-bottom and center are the only layout-origin positions this interface
     * defines, and each follows the same layoutorigin_<position>_68.png naming.
     */
    public static final String JOBDETAIL_LAYOUTORIGIN_LEFTBOTTOM = CURRENT_PATH
            + "layoutorigin_leftbottom_68.png";

    /**
     * Like the other two origin keys, this is only a path string. Whether the file exists is not
     * checked here, since the interface just concatenates strings at initialization.
     */
    public static final String JOBDETAIL_LAYOUTORIGIN_CENTER = CURRENT_PATH
            + "layoutorigin_center_68.png";

    /** ポスト・プレス(20px) */
    public static final String JOBDETAIL_POSTPRESS_20 = CURRENT_PATH
            + "postpress_20.png";

    /** 監査通知(20px) */
    public static final String JOBDETAIL_AUDITNOTIFIER_20 = CURRENT_PATH
            + "auditnotifier_20.png";

    /** 版出力(20px) */
    public static final String JOBDETAIL_STATUS_OUTPUTPLATE_20 = CURRENT_PATH
            + "StatusOutputplate.png";

    /** 製版中(20px) */
    public static final String JOBDETAIL_STATUS_PLATEMAKING_20 = CURRENT_PATH
            + "StatusPlateMaking.png";

    /** 帖付け校正(20px) */
    public static final String JOBDETAIL_STATUS_IMPPROOFING_20 = CURRENT_PATH
            + "StatusImpProof.png";

    /** 作業中状態マークアイコン */
    public static final String INPROGRESS = CURRENT_PATH + "InProgress.png";

    /** 監査サマリー */
    public static final String JOBDETAIL_AUDIT_SUM_12 = CURRENT_PATH +
            "auditsum_12.png";

    /** 帖付け編集 */
    public static final String EDIT_IMPOSITION_20 = CURRENT_PATH +
    "edit_impositon_20.png";

    /** 帖の選択 */
    public static final String SELECT_IMPOSITION_20 = CURRENT_PATH +
    "select_impositon_20.png";
    
    /** セクション(LayerInput)追加アイコン */
    public static final String JOBDETAIL_SECTION_ADD_16 = CURRENT_PATH
            + "addsection.png";
    
    /** セクション(LayerInput)リネームアイコン */
    public static final String JOBDETAIL_SECTION_RENAME_16 = CURRENT_PATH
            + "rename_section.png";
    
    /** レイヤータイプ */
    public static final String JOBDETAIL_LAYER_TYPE_20 = CURRENT_PATH
            + "layertype_20.png";
    
    /** バージョニングプラン */
    public static final String JOBDETAIL_VERSIONING_PLAN_20 = CURRENT_PATH
            + "versioning_plan_20.png";

    /** レイヤーインプットアイコン */
    public static final String JOBDETAIL_LAYER_INPUT_16 = CURRENT_PATH
            + "layerinput_16.png";

    /** 最新バージョンのみ表示アイコン */
    public static final String JOBDETAIL_TO_NEWEST_16 = CURRENT_PATH
            + "toNewest_16.png";
    
    /** 最新寄りのバージョンを次表示アイコン */
    public static final String JOBDETAIL_TO_NEWER_16 = CURRENT_PATH
            + "toNewer_16.png";
    
    /** 古い寄りのバージョンを次表示アイコン */
    public static final String JOBDETAIL_TO_OLDER_16 = CURRENT_PATH
            + "toOlder_16.png";
    
    /** アサインなし */
    public static final String JOBDETAIL_ASSIGN_NONE_16 = CURRENT_PATH
            + "assign_None_16.png";

    /** アサイン半分 */
    public static final String JOBDETAIL_ASSIGN_HALF_16 = CURRENT_PATH
            + "assign_Half_16.png";

    /** アサインフル */
    public static final String JOBDETAIL_ASSIGN_FULL_16 = CURRENT_PATH
            + "assign_Full_16.png";

    /** 出力なし */
    public static final String JOBDETAIL_OUTPUT_NONE_16 = CURRENT_PATH
            + "output_None_16.png";

    /** 出力半分 */
    public static final String JOBDETAIL_OUTPUT_HALF_16 = CURRENT_PATH
            + "output_Half_16.png";

    /** 出力フル */
    public static final String JOBDETAIL_OUTPUT_FULL_16 = CURRENT_PATH
            + "output_Full_16.png";

    /** 削除 */
    public static final String JOBDETAIL_WF_DELTE_22 = CURRENT_PATH
            + "wf_delete_22.png";

    /** 削除 */
    public static final String JOBDETAIL_WF_DELTE_OVR_22 = CURRENT_PATH
            + "wf_delete_ovr_22.png";

    /** 接続 */
    public static final String JOBDETAIL_WF_LINK_22 = CURRENT_PATH
            + "wf_link_22.png";

    /** 追加 */
    public static final String JOBDETAIL_WF_ADD_22 = CURRENT_PATH
            + "wf_add_22.png";

    /** 追加(32px) */
    public static final String JOBDETAIL_WF_ADD_32 = CURRENT_PATH
            + "wf_add_32.png";

    /** STOP */
    public static final String JOBDETAIL_WF_STOP_20 = CURRENT_PATH
            + "wf_stop_20.png";

    /** メール */
    public static final String JOBDETAIL_WF_MAIL_20 = CURRENT_PATH
            + "wf_mail_20.png";

    /** カーソル(アロー) */
    public static final String JOBDETAIL_WF_ARROW = CURRENT_PATH
            + "wf_arrow.png";

    /** カーソル(帖付け) */
    public static final String JOBDETAIL_WF_IMPOSITION = CURRENT_PATH
            + "wf_imposition.png";

    /** カーソル(ルール) */
    public static final String JOBDETAIL_WF_RULE = CURRENT_PATH
            + "wf_rule.png";

    /** カーソル(カラー) */
    public static final String JOBDETAIL_WF_COLOR = CURRENT_PATH
            + "wf_color.png";

    /** カーソル(ガイド矢印) */
    public static final String JOBDETAIL_WF_GUIDEARROW = CURRENT_PATH
            + "wf_guidearrow.png";

    /** カーソル(チケット入力) */
    public static final String JOBDETAIL_WF_TICKET_INPUT = CURRENT_PATH
    + "wf_ticket_input.png";

    /** カーソル(チケット出力) */
    public static final String JOBDETAIL_WF_TICKET_OUTPUT = CURRENT_PATH
    + "wf_ticket_output.png";

}
