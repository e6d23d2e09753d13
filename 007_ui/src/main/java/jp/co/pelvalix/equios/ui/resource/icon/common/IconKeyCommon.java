/*
 * Holds the absolute file paths of the common PNG icons as string constants in an interface, so
 * users read them directly or implement the interface. CURRENT_PATH is computed once, when the
 * interface is first initialized: the resource directory from ClientConfigMap plus "/icon/common"
 * is made canonical and given the platform file separator. Almost every other constant appends a
 * file name to that prefix. JOBDETAIL_STATUS is only the prefix plus "Status_", so a caller must
 * append the rest of the name. REORDER_RIGHT_ARROW is a bare file name with no directory. These
 * values are not compile-time constants, so they are fixed at initialization and do not follow
 * later changes to the configured resource directory.
 */
package jp.co.pelvalix.equios.ui.resource.icon.common;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * 共通部用アイコンキー
 *
 */
public interface IconKeyCommon {

	/** アイコンの存在する現在パス */
	String CURRENT_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/common") + System.getProperty("file.separator");

	/** ゴミ箱アイコンのキー */
	String TRASH_20 = CURRENT_PATH + "trash_20.png";
	/** コピーアイコンのキー */
	String COPY_20 = CURRENT_PATH + "copy_20.png";

	/** ローカルからサーバに登録 */
	String REGISTERALLFILE_21 = CURRENT_PATH + "registerallfile_21.png";
	/** ビューのアイコン */
	String VIEW_ICON_20 = CURRENT_PATH + "view_icon_20.png";
	/** ビューのリスト */
	String VIEW_LIST_20 = CURRENT_PATH + "view_list_20.png";
	/** ビューのサムネイル */
	String VIEW_THUMBNAIL_20 = CURRENT_PATH + "view_thumbnail_20.png";

	/** プログレス表示のON */
	String PROGRESS_ON_14 = CURRENT_PATH + "progress_on_14.png";
	/** プログレス表示のOFF */
	String PROGRESS_OFF_14 = CURRENT_PATH + "progress_off_14.png";

	/** タイトルアイコン */
	String TITLE_16 = CURRENT_PATH + "title.png";
	/** PSファイルアイコン */
	String FILE_PS_16 = CURRENT_PATH + "file_ps_16.png";
	/** PDFファイルアイコン */
	String FILE_PDF_16 = CURRENT_PATH + "file_pdf_16.png";
	/** 白紙ファイルアイコン */
	String BLANK_PAGE_26 = CURRENT_PATH + "file_none_26px.png";

	/** ディレクトリ全開アイコン */
	String ALL_OPEN_20 = CURRENT_PATH + "all_open_20.png";
	/** ディレクトリ全閉アイコン */
	String ALL_CLOSE_20 = CURRENT_PATH + "all_close_20.png";
	/** ディレクトリアイコン */
	String ARROW_NODE_CLOSE_10 = CURRENT_PATH + "arrowNode_Close10.png";
	/** ディレクトリアイコン */
	String ARROW_NODE_OPEN_10 = CURRENT_PATH + "arrowNode_Open10.png";
	/** ディレクトリアイコン */
	String ARROW_NODE_CLOSE_16 = CURRENT_PATH + "arrowNode_Close16.png";
	/** ディレクトリアイコン */
	String ARROW_NODE_OPEN_16 = CURRENT_PATH + "arrowNode_Open16.png";
	/** ディレクトリアイコン */
	String ARROW_NODE_CLOSE_21 = CURRENT_PATH + "arrow_node_close_21.png";
	/** ディレクトリアイコン */
	String ARROW_NODE_OPEN_21 = CURRENT_PATH + "arrow_node_open_21.png";

	/** チェックアイコン */
	String CHECK_16 = CURRENT_PATH + "check_16.png";

	/** 垂直セパレータアイコン */
	String SEPARATOR_VERTICAL_12_20 = CURRENT_PATH + "separator_vertical_12_20.png";
	/** 水平セパレータアイコン */
	String SEPARATOR_HORIZON = CURRENT_PATH + "separator_horizon.png";

	/** ページアイコン */
	String PAGE_16 = CURRENT_PATH + "page_16.png";
	/** セクションアイコン */
	String SECTION_FRONT_16 = CURRENT_PATH + "section_front_16.png";
	/** セクションアイコン */
	String SECTION_BACK_16 = CURRENT_PATH + "section_back_16.png";
	/** スプリッタポインタアイコン */
	String SPLITPOINTER_H_40_7 = CURRENT_PATH + "splitpointer_h_40_7.png";
	/** スプリッタポインタアイコン */
	String SPLITPOINTER_V_7_40 = CURRENT_PATH + "splitpointer_v_7_40.png";
	/** 全面プレート表示アイコン */
	String PLATE_ALL_29 = CURRENT_PATH + "plate_all_29.png";
	/** 任意のプレート表示アイコン */
	String PLATE_ARBITARY_29 = CURRENT_PATH + "plate_arbitrary_29.png";
	/** 全面プレート表示アイコン */
	String PLATE_ALL_13 = CURRENT_PATH + "plate_all_13.png";
	/** 任意のプレート表示アイコン */
	String PLATE_ARBITARY_13 = CURRENT_PATH + "plate_arbitrary_13.png";

	/** エラーアイコン */
	String ERROR_12 = CURRENT_PATH + "error_12.png";
	/**
	 * The error icon in more sizes. Each size is its own file, with the number in the constant
	 * matching the number in the file name. Choosing a size means choosing a constant, since
	 * nothing here scales an image.
	 */
	String ERROR_16 = CURRENT_PATH + "error_16.png";
	/**
	 * Built like every prefixed entry: if the resource directory canonicalizes to D, this value is
	 * D + "/icon/common" + separator + "error_24.png". The separator comes from the file.separator
	 * system property, so it is "\" on Windows and "/" elsewhere.
	 */
	String ERROR_24 = CURRENT_PATH + "error_24.png";
	/**
	 * Largest error size. This line only builds a string and never checks the file, so a missing
	 * or renamed image shows up only when a consumer loads the path.
	 */
	String ERROR_32 = CURRENT_PATH + "error_32.png";
	/** ワーニングアイコン */
	String WARNING_14 = CURRENT_PATH + "warning_14.png";
	/**
	 * The warning set begins at 14 rather than 12, so it has no size matching ERROR_12. A caller
	 * that picks a size by number must allow for the sets having different sizes.
	 */
	String WARNING_16 = CURRENT_PATH + "warning_16.png";
	/**
	 * A 24-size warning image from the same folder, following the suffix-to-size pattern of the
	 * error set.
	 */
	String WARNING_24 = CURRENT_PATH + "warning_24.png";
	/**
	 * A 32-size warning image. Together with ERROR_32, INFORMATION_32, REPORT_32, QUERY_32,
	 * FATAL_32 and REQUEST_32 it gives a matching large set across the message kinds.
	 */
	String WARNING_32 = CURRENT_PATH + "warning_32.png";
	/** インフォメーションアイコン */
	String INFORMATION_16 = CURRENT_PATH + "information_16.png";
	/**
	 * The information set begins at 16 and has only 16, 24 and 32 entries. A smaller size has no
	 * constant here.
	 */
	String INFORMATION_24 = CURRENT_PATH + "information_24.png";
	/**
	 * A 32-size information image, resolved against the same prefix as the rest of the interface.
	 */
	String INFORMATION_32 = CURRENT_PATH + "information_32.png";
	/** レポートアイコン */
	String REPORT_16 = CURRENT_PATH + "report_16.png";
	/**
	 * The report icon at 24, sharing the comment placed above REPORT_16.
	 */
	String REPORT_24 = CURRENT_PATH + "report_24.png";
	/**
	 * The report icon at 32. Like its siblings, it depends on CURRENT_PATH already being set,
	 * which Java guarantees because interface fields are initialized in the order they are
	 * written.
	 */
	String REPORT_32 = CURRENT_PATH + "report_32.png";
	/** クエリーアイコン */
	String QUERY_16 = CURRENT_PATH + "query_16.png";
	/**
	 * The query icon at 24. The 16, 24 and 32 entries differ only in the number in the file name.
	 */
	String QUERY_24 = CURRENT_PATH + "query_24.png";
	/**
	 * The query icon at 32, resolved from the same canonical folder.
	 */
	String QUERY_32 = CURRENT_PATH + "query_32.png";
	/** ファタールエラーアイコン */
	String FATAL_16 = CURRENT_PATH + "fatal_16.png";
	/**
	 * The fatal-error icon at 24. This set keeps the same three sizes as the information, report,
	 * query and request sets.
	 */
	String FATAL_24 = CURRENT_PATH + "fatal_24.png";
	/**
	 * The fatal-error icon at 32, the last size of that set.
	 */
	String FATAL_32 = CURRENT_PATH + "fatal_32.png";

	/** リクエストアイコン */
	String REQUEST_16 = CURRENT_PATH + "request_16.png";
	/**
	 * The request icon at 24. It has no comment of its own and relies on the one above REQUEST_16.
	 */
	String REQUEST_24 = CURRENT_PATH + "request_24.png";
	/**
	 * The request icon at 32. It completes the 16, 24 and 32 run for requests.
	 */
	String REQUEST_32 = CURRENT_PATH + "request_32.png";

	/** 版アイコン */
	String COLORINFO_CMYK_16 = CURRENT_PATH + "colorinfo_cmyk_16.png";
	/**
	 * Grouped under the same comment as COLORINFO_CMYK_16. All three color-info constants are the
	 * same size and differ only in the part of the file name before the size.
	 */
	String COLORINFO_SPOT_16 = CURRENT_PATH + "colorinfo_spot_16.png";
	/**
	 * The gray color-info image, the third of that trio, also at 16.
	 */
	String COLORINFO_GRAY_16 = CURRENT_PATH + "colorinfo_gray_16.png";

	/** 編集アイコン */
	String EDIT_20 = CURRENT_PATH + "edit_20.png";
	/** ヒストリアイコン */
	String HISTORY_20 = CURRENT_PATH + "history_20.png";
	/** グローバル情報アイコン */
	String GLOBAL_20 = CURRENT_PATH + "global_20.png";
	/** ローカル情報アイコン */
	String LOCAL_20 = CURRENT_PATH + "local_20.png";

	/** 優先度一番下アイコン */
	String PRIORITY_BOTTOM_24 = CURRENT_PATH + "priority_bottom_24.png";
	/** 優先度上へアイコン */
	String PRIORITY_UP_24 = CURRENT_PATH + "priority_up_24.png";
	/** 優先度下へアイコン */
	String PRIORITY_DOWN_24 = CURRENT_PATH + "priority_down_24.png";
	/** 優先度一番上アイコン */
	String PRIORITY_TOP_24 = CURRENT_PATH + "priority_top_24.png";

	/** ソートアップアイコン */
	String SORT_UP_9 = CURRENT_PATH + "sort_up_9.png";
	/** ソートダウンアイコン */
	String SORT_DOWN_9 = CURRENT_PATH + "sort_down_9.png";
	/** ルートアイコン */
	String ROOT_16 = CURRENT_PATH + "root_16.png";
	/** 右矢印アイコン */
	String ARROW_RIGHT_21_41 = CURRENT_PATH + "arrow_right_21_41.png";

	/** 手のツールアイコン */
	String HAND_TOOL_20 = CURRENT_PATH + "hand_tool_20.png";
	/** ズームアップアイコン */
	String ZOOM_UP_20 = CURRENT_PATH + "zoom_up_20.png";
	/** ズームダウンアイコン */
	String ZOOM_DOWN_20 = CURRENT_PATH + "zoom_down_20.png";

	/** 段取りのステータス：黄色アイコン */
	String SETUP_STATUS_YELLOW_14 = CURRENT_PATH + "setup_status_yellow_14.png";
	/** 段取りのステータス：緑色アイコン */
	String SETUP_STATUS_GREEN_14 = CURRENT_PATH + "setup_status_green_14.png";
	/** 段取りのステータス：灰色アイコン */
	String SETUP_STATUS_GRAY_14 = CURRENT_PATH + "setup_status_gray_14.png";

	/** リスト上げアイコン */
	String LIST_UP_20 = CURRENT_PATH + "list_up_20.png";

	/** リスト下げアイコン */
	String LIST_DOWN_20 = CURRENT_PATH + "list_down_20.png";

	/** 前へアイコン */
	String PREVIOUS_20 = CURRENT_PATH + "previous_20.png";

	/** 次へアイコン */
	String NEXT_20 = CURRENT_PATH + "next_20.png";

	/** 承認待ちアイコン */
	String APPROVALWAITING = CURRENT_PATH + "approvalwaiting.png";

	/** 承認アイコン */
	String APPROVAL = CURRENT_PATH + "approval_20.png";

	/** 非承認アイコン */
	String DISAPPROVAL = CURRENT_PATH + "disapprove_20.png";

	/** 承認解除アイコン */
	String APPROVE_REMOVE = CURRENT_PATH + "approve_remove_20.png";

	/** ステータスアイコン */
	String JOBDETAIL_STATUS = CURRENT_PATH + "Status_";

	/** キーワード検索ON */
	String KEYWORD_SEARCH_ON = CURRENT_PATH + "keyword_search_on_20.png";

	/** キーワード検索OFF */
	String KEYWORD_SEARCH_OFF = CURRENT_PATH + "keyword_search_off_20.png";

	/** プログレス待機中アイコン */
	String PROGRESS_WAITING_14 = CURRENT_PATH + "progress_waiting_14.png";

	/** プログレス実行中アイコン */
	String PROGRESS_INPROGRESS_14 = CURRENT_PATH + "progress_inprogress_14.png";

	/** プログレス実行完了アイコン */
	String PROGRESS_COMPLETED_14 = CURRENT_PATH + "progress_completed_14.png";

	/** 成功アイコン */
	public static final String SUCCESS_16 = CURRENT_PATH + "success_16.png";

	/** 失敗アイコン */
	public static final String FAILED_16 = CURRENT_PATH + "failed_16.png";
	
	/** マニュアルアイコン */
	public static final String MANUAL_20 = CURRENT_PATH + "manual_20.png";;
	
	/** 概要 */
	public static final String ABOUT_BASE = CURRENT_PATH + "about_base.png";
	
	/** 処理中アイコン */
	public static final String PAGE_PROCESSING = CURRENT_PATH + "Processing_20.png";
	
	/** 32×32 ジョブアイコン */
	public static final String JOB_32 = CURRENT_PATH + "Job_32.png";

	/** 16×16 ジョブアイコン */
	public static final String JOB_16 = CURRENT_PATH + "Job_16.png";


	/** 編集アイコン 32×16画素 */
	public static final String EDIT_32_16 = CURRENT_PATH + "edit_32_16.png";
	/** 編集アイコン 32×16画素　クリック時 */
	public static final String EDIT_PRS_32_16 = CURRENT_PATH + "edit_pressed_32_16.png";
	/** 追加アイコン 32×16画素 */
	public static final String ADD_32_16 = CURRENT_PATH + "add_32_16.png";
	/** 追加アイコン 32×16画素　クリック時 */
	public static final String ADD_PRS_32_16 = CURRENT_PATH + "add_pressed_32_16.png";
	/** 削除アイコン 32×16画素 */
	public static final String DELETE_32_16 = CURRENT_PATH + "delete_32_16.png";
	/** 削除アイコン 32×16画素　クリック時 */
	public static final String DELETE_PRS_32_16 = CURRENT_PATH + "delete_pressed_32_16.png";

	/** ビュー詳細ボタンアイコン */
	public static final String VIEW_DETAIL_20 = CURRENT_PATH + "view_detail_20.png";
	/** ビュー大ボタンアイコン */
	public static final String VIEW_ICONBIG_20 = CURRENT_PATH + "view_IconBig_20.png";
	/** ビュー小ボタンアイコン */
	public static final String VIEW_ICONSMALL_20 = CURRENT_PATH + "view_IconSmall_20.png";
	/** QueueID 情報アイコン */
	public static final String INFO_QUEUEID_20 = CURRENT_PATH + "information_queueID_20.png";

	/** Aborted画像ファイルパス */
	public static final String STATUS_PROCJOB_ABORTED = CURRENT_PATH + "Status_Aborted.png";
	/** Canceled画像ファイルパス */
	public static final String STATUS_PROCJOB_CANCELED = CURRENT_PATH + "Status_Canceled.png";
	/** Completed画像ファイルパス */
	public static final String STATUS_PROCJOB_COMPLETED = CURRENT_PATH + "Status_Completed.png";
	/** Exporting画像ファイルパス */
	public static final String STATUS_PROCJOB_EXPORTING = CURRENT_PATH + "Status_Exporting.png";
	/** Held画像ファイルパス */
	public static final String STATUS_PROCJOB_HELD = CURRENT_PATH + "Status_Held.png";
	/** In Canceling画像ファイルパス */
	public static final String STATUS_PROCJOB_INCANCELING = CURRENT_PATH + "Status_InCanceling.png";
	/** In Cleanup 画像ファイルパス */
	public static final String STATUS_PROCJOB_INCLEANUP = CURRENT_PATH + "Cleanup.png";
	/** In Deleting画像ファイルパス */
	public static final String STATUS_PROCJOB_INDELETING = CURRENT_PATH + "Status_InDeleting.png";
	/** In Holding画像ファイルパス */
	public static final String STATUS_PROCJOB_INHOLDING = CURRENT_PATH + "Status_InHolding.png";
	/** In Progress 画像ファイルパス */
	public static final String STATUS_PROCJOB_INPROGRESS = CURRENT_PATH + "Status_InProgress.png";
	/** Ready 画像ファイルパス */
	public static final String STATUS_PROCJOB_READY = CURRENT_PATH + "Status_Ready.png";
	/** Setup画像ファイルパス */
	public static final String STATUS_PROCJOB_SETUP = CURRENT_PATH + "Status_Setup.png";

	/** ジョブセレクション用ステータスアイコン：ProcJob Lockedアイコン */
	public static final String PROCJOB_LOCKED = CURRENT_PATH + "ProcJob_Locked_16.png";

	/** ジョブセレクション用ステータスアイコン：Held画像ファイルパス  */
	public static final String TASK_HELD = CURRENT_PATH + "Task_Held_16.png";

	/** キューリストBoxの順番変更＿＿上へアイコン */
	public static String TO_UP = CURRENT_PATH + "toUp_20.png";
	/** キューリストBoxの順番変更＿＿下へアイコン */
	public static String TO_DOWN = CURRENT_PATH + "toDown_20.png";
	/** キューリストBoxの順番変更＿＿最後尾へアイコン */
	public static String TO_BOTTOM = CURRENT_PATH + "toBottom_20.png";
	/** キューリストBoxの順番変更＿＿先頭へアイコン */
	public static String TO_TOP = CURRENT_PATH + "toTop_20.png";

	/** ローカルのフォルダアイコン */
	public static String FOLDER_LOCAL = CURRENT_PATH + "folder_local_16.png";
	/** サーバのフォルダアイコン */
	public static String FOLDER_SERVER = CURRENT_PATH + "folder_server_16.png";

	/** PRIORITY_TOP */
	public static String PRIORITY_TOP = CURRENT_PATH + "PriorityTop.png";
	/** PRIORITY_HIGH */
	public static String PRIORITY_HIGH = CURRENT_PATH + "PriorityHigh.png";
	
	/** 保留ボタン */
	public static final String HOLD_BUTTON = CURRENT_PATH + "Hold_button.png";
	/** 解除ボタン */
	public static final String RETURN_BUTTON = CURRENT_PATH + "Return_button.png";

	/** Cancel画像ファイルパス */
	public static final String CANCEL_BTN = CURRENT_PATH + "Cancel_btn.png";

	/** Divider knob */
	String DIVIDER_KNOB = CURRENT_PATH + "divider_knob_8.png";

	/** Zoom in */
	String ZOOM_IN_16 = CURRENT_PATH + "zoom_in_16.png";
	/** Zoom out */
	String ZOOM_OUT_16 = CURRENT_PATH + "zoom_out_16.png";

	/** INPROGRESS画像ファイルパス **/
	String INPROGRESS = CURRENT_PATH + "InProgress.png";

	/** マウスオーバーとマウスダウンの時色を変わる画像ファイルパス **/
	String X_22 = CURRENT_PATH + "x_22.png";
	/**
	 * Second of three images for the same 22-size control named X. By its name this is the image
	 * for when the pointer is over the control, as the comment above X_22 describes.
	 */
	String X_ROLLOVER_22 = CURRENT_PATH + "x_rollover_22.png";
	/**
	 * Third image of the X_22 trio, for when the mouse button is pressed. A consumer swaps among
	 * these three paths as the pointer state changes.
	 */
	String X_PRESS_22 = CURRENT_PATH + "x_press_22.png";
	
	/** 右矢印画像ファイル名（パスなし） */
	String REORDER_RIGHT_ARROW = "reorder_right_arrow.png";
}
