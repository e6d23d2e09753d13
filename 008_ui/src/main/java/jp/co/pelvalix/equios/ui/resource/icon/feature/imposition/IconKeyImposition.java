/*
 * Maps each imposition-feature image to its full file path as a string key, built by appending a
 * fixed PNG file name to one shared folder path. That folder path is taken from the resource
 * directory ClientConfigMap reports, with "/icon/feature/imposition" appended; the result is
 * canonicalized and ended with the platform file separator. The folder path is not a compile-time
 * constant, so no key here is one either. The first read of any key therefore initializes the
 * interface and runs that computation once, and every key keeps that result for the rest of the
 * JVM run. Types that extend or implement this interface also see the keys of IconKeyCommon.
 * Nothing here opens or checks the files, so a wrong name only shows up where a key is loaded.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.imposition;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * アイコンキー：Impositionアイコン
 */
public interface IconKeyImposition extends IconKeyCommon {

    /** パスどりのためのカレントパス */
    String CURRENT_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource()
            + "/icon/feature/imposition") + System.getProperty("file.separator");

    /**
     * Every key follows this pattern: the shared folder path, which already ends in the separator,
     * followed by a file name appended as written. If the canonical folder were F and the
     * separator '/', this key would be F/basic_setup_40.png. Only the folder part is
     * canonicalized. The file name is not touched, so on a case-sensitive file system its case
     * must match the file on disk. A file name added here must not begin with a separator, or the
     * path would hold two.
     */
    String BASIC_SETUP_40 = CURRENT_PATH + "basic_setup_40.png";

    /**
     * Pressed counterpart of BASIC_SETUP_40. The key abbreviates the state to PRES, while the file
     * name spells out pressed and places it before the suffix. A search for one spelling will not
     * find the other.
     */
    String BASIC_SETUP_PRES_40 = CURRENT_PATH + "basic_setup_pressed_40.png";

    /**
     * Unpressed and pressed fold-setup pair. It follows the same PRES-versus-pressed naming as the
     * basic-setup pair above.
     */
    String FOLD_SETUP_40 = CURRENT_PATH + "fold_setup_40.png";

    String FOLD_SETUP_PRES_40 = CURRENT_PATH + "fold_setup_pressed_40.png";

    /**
     * FOLD_VIEW_26 and the progress-view key below are the two keys with suffix 26. Each key's
     * suffix repeats the one in its file name.
     */
    String FOLD_VIEW_26 = CURRENT_PATH + "fold_view_26.png";

    String PROGRESS_VIEW_26 = CURRENT_PATH + "progress_view_26.png";

    /**
     * Differs from PREVIEW_VIEW_20 only by the list_ prefix in both the key and the file name.
     * They are two separate files, not one image used twice.
     */
    String LIST_PREVIEW_VIEW_20 = CURRENT_PATH + "list_preview_view_20.png";

    String PREVIEW_VIEW_20 = CURRENT_PATH + "preview_view_20.png";

    /**
     * Points at measure_20.png. MEASURE_16, further down, points at measure_16.png, so the two
     * suffixes select distinct files rather than one image drawn at two sizes.
     */
    String MEASURE_20 = CURRENT_PATH + "measure_20.png";

    String NEW_FOLD_20 = CURRENT_PATH + "new_fold_20.png";

    String LOUPE_20 = CURRENT_PATH + "loupe_20.png";

    /** ズームイン（拡大）アイコン */
    String CURSOR_PLUS_32 = CURRENT_PATH + "cursor_plus_32.png";

    /** ズームアウト（縮小）アイコン */
    String CURSOR_MINUS_32 = CURRENT_PATH + "cursor_minus_32.png";

    /** パンニング（掴む）アイコン */
    String CURSOR_HAND_32 = CURRENT_PATH + "cursor_hand_32.png";

    /**
     * Holds the fit-in-window image with suffix 20, in the same family as the preview, measure and
     * loupe keys above.
     */
    String FIT_IN_WINDOW_20 = CURRENT_PATH + "fit_in_window_20.png";

    /**
     * The file name contains _mode_, which the key leaves out: STRIPPING_H_29_17 resolves to
     * stripping_mode_h_29_17.png. The H keys end in 29_17 and the V keys in 17_29, the two numbers
     * swapped, exactly as in their file names.
     */
    String STRIPPING_H_29_17 = CURRENT_PATH + "stripping_mode_h_29_17.png";

    /**
     * Disabled variant of the horizontal key. The key abbreviates to DIS and the file name spells
     * out disabled, with the same 29_17 suffix.
     */
    String STRIPPING_H_DIS_29_17 = CURRENT_PATH + "stripping_mode_h_disabled_29_17.png";

    /**
     * Vertical counterpart of STRIPPING_H_29_17, with the suffix order reversed to 17_29.
     */
    String STRIPPING_V_17_29 = CURRENT_PATH + "stripping_mode_v_17_29.png";

    String STRIPPING_V_DIS_17_29 = CURRENT_PATH + "stripping_mode_v_disabled_17_29.png";

    /**
     * At suffix 180 the bleed keys cover five sides: ALL, FACE, SPINE, TOP and BOTTOM. The 160
     * group below declares only FACE, SPINE, TOP and BOTTOM. Code that picks a bleed key by side
     * and suffix therefore finds no ALL image at 160.
     */
    String BLEED_ALL_180 = CURRENT_PATH + "bleed_all_180.png";

    String BLEED_FACE_180 = CURRENT_PATH + "bleed_face_180.png";

    String BLEED_SPINE_180 = CURRENT_PATH + "bleed_spine_180.png";

    String BLEED_TOP_180 = CURRENT_PATH + "bleed_top_180.png";

    String BLEED_BOTTOM_180 = CURRENT_PATH + "bleed_bottom_180.png";

    /**
     * First of the four bleed keys at suffix 160. The file names repeat the 180 names with only
     * the suffix changed.
     */
    String BLEED_FACE_160 = CURRENT_PATH + "bleed_face_160.png";

    String BLEED_SPINE_160 = CURRENT_PATH + "bleed_spine_160.png";

    String BLEED_TOP_160 = CURRENT_PATH + "bleed_top_160.png";

    String BLEED_BOTTOM_160 = CURRENT_PATH + "bleed_bottom_160.png";

    /**
     * The over-fold keys declare TOP and BOTTOM at both 180 and 160, so each side has a file at
     * each suffix. Unlike the bleed and page-margin groups, there is no ALL key in either size.
     */
    String OVER_FOLD_TOP_180 = CURRENT_PATH + "over_fold_top_180.png";

    String OVER_FOLD_BOTTOM_180 = CURRENT_PATH + "over_fold_bottom_180.png";

    String OVER_FOLD_TOP_160 = CURRENT_PATH + "over_fold_top_160.png";

    String OVER_FOLD_BOTTOM_160 = CURRENT_PATH + "over_fold_bottom_160.png";

    /**
     * Horizontal and vertical layout-direction pair. They share suffix 66, the only keys here with
     * that suffix.
     */
    String LAYOUT_DIRECTION_H_66 = CURRENT_PATH + "layout_direction_h_66.png";

    String LAYOUT_DIRECTION_V_66 = CURRENT_PATH + "layout_direction_v_66.png";

    /**
     * The page-margin keys repeat the bleed layout: five sides including ALL at suffix 180 and
     * four sides without ALL at 160. The same lookup gap at ALL 160 applies.
     */
    String PAGE_MARGIN_ALL_180 = CURRENT_PATH + "page_margin_all_180.png";

    String PAGE_MARGIN_FACE_180 = CURRENT_PATH + "page_margin_face_180.png";

    String PAGE_MARGIN_SPINE_180 = CURRENT_PATH + "page_margin_spine_180.png";

    String PAGE_MARGIN_TOP_180 = CURRENT_PATH + "page_margin_top_180.png";

    String PAGE_MARGIN_BOTTOM_180 = CURRENT_PATH + "page_margin_bottom_180.png";

    /**
     * First page-margin key at suffix 160. As with bleed, only the suffix differs from the
     * matching 180 file name.
     */
    String PAGE_MARGIN_FACE_160 = CURRENT_PATH + "page_margin_face_160.png";

    String PAGE_MARGIN_SPINE_160 = CURRENT_PATH + "page_margin_spine_160.png";

    String PAGE_MARGIN_TOP_160 = CURRENT_PATH + "page_margin_top_160.png";

    String PAGE_MARGIN_BOTTOM_160 = CURRENT_PATH + "page_margin_bottom_160.png";

    /**
     * Grain-direction pair for horizontal and vertical, both with suffix 32.
     */
    String GRAIN_DIRECTION_H_32 = CURRENT_PATH + "grain_direction_h_32.png";

    String GRAIN_DIRECTION_V_32 = CURRENT_PATH + "grain_direction_v_32.png";

    /**
     * The three print-style-setting keys (simplex, flip h, flip v) point at files separate from
     * PRINT_STYLE_SIMPLEX_40 and PRINT_STYLE_DUPLEX_40 below. The two simplex keys differ only by
     * the _setting part of the file name.
     */
    String PRINT_STYLE_SETTING_SIMPLEX_40 = CURRENT_PATH + "print_style_setting_simplex_40.png";

    String PRINT_STYLE_SETTING_FLIP_H_40 = CURRENT_PATH + "print_style_setting_flip_h_40.png";

    String PRINT_STYLE_SETTING_FLIP_V_40 = CURRENT_PATH + "print_style_setting_flip_v_40.png";

    /**
     * Simplex and duplex pair without the _setting part, both with suffix 40.
     */
    String PRINT_STYLE_SIMPLEX_40 = CURRENT_PATH + "print_style_simplex_40.png";

    String PRINT_STYLE_DUPLEX_40 = CURRENT_PATH + "print_style_duplex_40.png";

    /**
     * Milling has one key at 180 and one at 160, matching the two suffix sizes used by the bleed
     * and margin groups.
     */
    String MILLING_180 = CURRENT_PATH + "milling_180.png";

    String MILLING_160 = CURRENT_PATH + "milling_160.png";

    /**
     * The only default-page key, declared at suffix 180 alone, with no 160 file.
     */
    String DEFAULT_PAGE_180 = CURRENT_PATH + "default_page_180.png";

    /** ページセルの選択切替えアイコン */
    String PAGECELL_SELECTTOOL_16 = CURRENT_PATH + "cellselecttool_16.png";

    /** パーツの選択切替えアイコン */
    String PARTS_SELECTTOOL_16 = CURRENT_PATH + "selecttool_16.png";

    /** カーソル選択切替えアイコン */
    String CURSOR_SELECTTOOL_32 = CURRENT_PATH + "cursor_selecttool_32.png";

    /**
     * The key says PROPERTY, while the file stem is page_setting_properties. The pressed key below
     * inserts _pressed before the suffix of that same stem.
     */
    String PAGE_PROPERTY_40 = CURRENT_PATH + "page_setting_properties_40.png";

    String PAGE_PROPERTY_PRES_40 = CURRENT_PATH + "page_setting_properties_pressed_40.png";

    /**
     * Edit-fold, edit-page-size and edit-blank form a group of three at suffix 16, none with a
     * pressed variant.
     */
    String EDIT_FOLD_16 = CURRENT_PATH + "edit_fold_16.png";

    String EDIT_PAGE_SIZE_16 = CURRENT_PATH + "edit_page_size_16.png";

    String EDIT_BLANK_16 = CURRENT_PATH + "edit_blank_16.png";

    /**
     * From here the pressed keys spell PRESSED in full, unlike PRES in the keys above. Each file
     * name still inserts _pressed before the _40 suffix.
     */
    String PLATE_PAPER_SETUP_40 = CURRENT_PATH + "plate_paper_setup_40.png";

    String PLATE_PAPER_SETUP_PRESSED_40 = CURRENT_PATH + "plate_paper_setup_pressed_40.png";

    /**
     * Signature-setup pair, named the same way as the plate-paper pair above.
     */
    String SIGNATURE_SETUP_40 = CURRENT_PATH + "signature_setup_40.png";

    String SIGNATURE_SETUP_PRESSED_40 = CURRENT_PATH + "signature_setup_pressed_40.png";

    /**
     * Accessories-setup pair. The file stem is accessories_setup in both the plain and the pressed
     * name.
     */
    String ACCESSORIES_SETUP_40 = CURRENT_PATH + "accessories_setup_40.png";

    String ACCESSORIES_SETUP_PRESSED_40 = CURRENT_PATH + "accessories_setup_pressed_40.png";

    /**
     * Page-setup pair at suffix 40. PAGE_DETAIL_20, further down, points at page_setup_20.png, a
     * different file from the same stem.
     */
    String PAGE_SETUP_40 = CURRENT_PATH + "page_setup_40.png";

    String PAGE_SETUP_PRESSED_40 = CURRENT_PATH + "page_setup_pressed_40.png";

    /**
     * Layout-setup pair, the last of the PRESSED-spelled setup pairs at suffix 40.
     */
    String LAYOUT_SETUP_40 = CURRENT_PATH + "layout_setup_40.png";

    String LAYOUT_SETUP_PRESSED_40 = CURRENT_PATH + "layout_setup_pressed_40.png";

    /**
     * Set and release keys exist as a pair at suffix 20. At suffix 16 only the set key is
     * declared, so there is no release image at that suffix to pick from.
     */
    String SET_INCREASE_AND_DECREASE_TARGET_20 = CURRENT_PATH + "set_increase_and_decrease_target_20.png";

    /**
     * Wrapped across two lines, but the value is still one concatenation: the folder path followed
     * by release_increase_and_decrease_target_20.png.
     */
    String RELEASE_INCREASE_AND_DECREASE_TARGET_20 = CURRENT_PATH
            + "release_increase_and_decrease_target_20.png";

    /**
     * Same stem as SET_INCREASE_AND_DECREASE_TARGET_20, differing only in the _16 suffix.
     */
    String SET_INCREASE_AND_DECREASE_TARGET_16 = CURRENT_PATH + "set_increase_and_decrease_target_16.png";


    //Layout Setup Icon
    /** ページ並び方向設定ダイアログ(縦)ボタン */
    String PAGE_DIRECTION_VERTICAL_42x28 = CURRENT_PATH + "42x28pix_Page-Layout-[Vertical].png";

    /** ページ並び方向設定ダイアログ(横)ボタン */
    String PAGE_DIRECTION_HORIZONTAL_42x28 = CURRENT_PATH + "42x28pix_Page-Layout-[Horizontal].png";

    /** レイアウトセル詳細設定ダイアログボタン */
    String LAYOUTCELL_EDIT_32x16 = CURRENT_PATH + "imposiEdit_32_16.png";

    /** レイアウトセル詳細設定ダイアログボタン(押下) */
    String LAYOUTCELL_EDIT_PUSH_32x16 = CURRENT_PATH + "imposiEdit_pressed_32_16.png";

    /** 折情報追加ダイアログボタン */
    String ADD_FOLD_52x32 = CURRENT_PATH + "52x32pix_fold-setup-button.png";

    /** 折情報追加ダイアログボタン(押下) */
    String ADD_FOLD_PUSH_52x32 = CURRENT_PATH + "52x32pix_fold-setup-button-push.png";

    //Fold Setup Dialog
    /** 16x16pix コピーアイコン */
    String COPY_FOLD_16 = CURRENT_PATH + "16pix_copy_fold.png";

    /** 16x16pix 削除アイコン */
    String DELETE_FOLD_16 = CURRENT_PATH + "16pix_delete_fold.png";

    /** 16x16pix 回転アイコン */
    String ROTATE_FOLD_16 = CURRENT_PATH + "16pix_rotate_fold.png";

    /** 16x16pix 方向設定（反転）アイコン */
    String FLIP_FOLD_16 = CURRENT_PATH + "16pix_flip_fold.png";

    /** 16x16pix Gap設定アイコン */
    String SET_GAP_FOLD_16 = CURRENT_PATH + "16pix_set_gap.png";

    /** 16x16pix プレビュー表示（表面）アイコン */
    String PREVIEW_FRONT_FOLDCATALOG_16 = CURRENT_PATH + "16pix_Front-Fold-view.png";

    /** 16x16pix プレビュー表示（裏面）アイコン */
    String PREVIEW_BACK_FOLDCATALOG_16 = CURRENT_PATH + "16pix_Back-Fold-view.png";

    /** レイアウトセル情報アイコン */
    String LAYOUTCELL_INFORMATION_16 = CURRENT_PATH + "16pix_information.png";

    /** 折コピー右下アイコン */
    String FOLD_COPY_RB_32 = CURRENT_PATH + "fold_copy_rb_32.png";

    /** 折コピー右下押下アイコン */
    String FOLD_COPY_RB_PRESSED_32 = CURRENT_PATH + "fold_copy_rb_pressed_32.png";

    /** 折コピー右上アイコン */
    String FOLD_COPY_RT_32 = CURRENT_PATH + "fold_copy_rt_32.png";

    /** 折コピー右上押下アイコン */
    String FOLD_COPY_RT_PRESSED_32 = CURRENT_PATH + "fold_copy_rt_pressed_32.png";

    /** 折コピー右下-左下アイコン */
    String FOLD_COPY_BR_32 = CURRENT_PATH + "fold_copy_br_32.png";

    /** 折コピー右下-左下押下アイコン */
    String FOLD_COPY_BR_PRESSED_32 = CURRENT_PATH + "fold_copy_br_pressed_32.png";

    /** 折コピー右下-右上アイコン */
    String FOLD_COPY_TR_32 = CURRENT_PATH + "fold_copy_tr_32.png";

    /** 折コピー右下-右上押下アイコン */
    String FOLD_COPY_TR_PRESSED_32 = CURRENT_PATH + "fold_copy_tr_pressed_32.png";

    /** 折コピー左下アイコン */
    String FOLD_COPY_LB_32 = CURRENT_PATH + "fold_copy_lb_32.png";

    /** 折コピー左下押下アイコン */
    String FOLD_COPY_LB_PRESSED_32 = CURRENT_PATH + "fold_copy_lb_pressed_32.png";

    /** 折コピー左上アイコン */
    String FOLD_COPY_LT_32 = CURRENT_PATH + "fold_copy_lt_32.png";

    /** 折コピー左上押下アイコン */
    String FOLD_COPY_LT_PRESSED_32 = CURRENT_PATH + "fold_copy_lt_pressed_32.png";

    /** 折コピー左下-左下アイコン */
    String FOLD_COPY_BL_32 = CURRENT_PATH + "fold_copy_bl_32.png";

    /** 折コピー左下-左下押下アイコン */
    String FOLD_COPY_BL_PRESSED_32 = CURRENT_PATH + "fold_copy_bl_pressed_32.png";

    /** 折コピー左下-右上アイコン */
    String FOLD_COPY_TL_32 = CURRENT_PATH + "fold_copy_tl_32.png";

    /** 折コピー左下-右上押下アイコン */
    String FOLD_COPY_TL_PRESSED_32 = CURRENT_PATH + "fold_copy_tl_pressed_32.png";

    /** ステップアンドリピート右下アイコン */
    String FOLD_STEPANDREPEAT_RB_32 = CURRENT_PATH + "fold_copy_11_32.png";

    /** ステップアンドリピート右下押下アイコン */
    String FOLD_STEPANDREPEAT_RB_PRESSED_32 = CURRENT_PATH + "fold_copy_11_pressed_32.png";

    /** ステップアンドリピート右上アイコン */
    String FOLD_STEPANDREPEAT_RT_32 = CURRENT_PATH + "fold_copy_12_32.png";

    /** ステップアンドリピート右上押下アイコン */
    String FOLD_STEPANDREPEAT_RT_PRESSED_32 = CURRENT_PATH + "fold_copy_12_pressed_32.png";

    /** ステップアンドリピート左下アイコン */
    String FOLD_STEPANDREPEAT_LB_32 = CURRENT_PATH + "fold_copy_21_32.png";

    /** ステップアンドリピート左下押下アイコン */
    String FOLD_STEPANDREPEAT_LB_PRESSED_32 = CURRENT_PATH + "fold_copy_21_pressed_32.png";

    /** ステップアンドリピート左上アイコン */
    String FOLD_STEPANDREPEAT_LT_32 = CURRENT_PATH + "fold_copy_22_32.png";

    /** ステップアンドリピート左上押下アイコン */
    String FOLD_STEPANDREPEAT_LT_PRESSED_32 = CURRENT_PATH + "fold_copy_22_pressed_32.png";

    /** シグネチャコピーダイアログ目次屏アイコン */
    String SIG_COPY_BASE_102X67 = CURRENT_PATH + "sigcopy-base_102x67.png";

    /** シグネチャコピーダイアログ列方向複製アイコン */
    String SIG_COPY_COL_102X67 = CURRENT_PATH + "sigcopy-col_102x67.png";

    /** シグネチャコピーダイアログ行方向複製アイコン */
    String SIG_COPY_ROW_102X67 = CURRENT_PATH + "sigcopy-row_102x67.png";

    /** 2面（表裏）アイコン */
    String TUMBLEBOOK_2SIDES = CURRENT_PATH + "tumblebook_2side_148.png";
    /** 2面（表裏）アイコン(左回転) */
    String TUMBLEBOOK_2SIDES_LEFTTURN = CURRENT_PATH + "tumblebook_2side_lturn_148.png";
    /** 右段裏アイコン */
    String TUMBLEBOOK_RIGHTSIDE = CURRENT_PATH + "tumblebook_rside_148.png";
    /** 2面（右段裏）アイコン(左回転) */
    String TUMBLEBOOK_RIGHTSIDE_LEFTTURN = CURRENT_PATH + "tumblebook_rside_lturn_148.png";
    /** 2面（表裏）アイコン(右回転) */
    String TUMBLEBOOK_2SIDES_RIGHTTURN = CURRENT_PATH + "tumblebook_2side_rturn_148.png";
    /** 左段裏アイコン */
    String TUMBLEBOOK_LEFTSIDE = CURRENT_PATH + "tumblebook_lside_148.png";
    /** 左段裏アイコン(右回転) */
    String TUMBLEBOOK_LEFTSIDE_RIGHTTURN = CURRENT_PATH + "tumblebook_lside_rturn_148.png";
    /** 2面表アイコン */
    String TUMBLEBOOK_TOP_2SIDES = CURRENT_PATH + "tumblebook_t_2side_148.png";
    /** 2面表アイコン(裏返し) */
    String TUMBLEBOOK_TOP_2SIDES_BACKTURN = CURRENT_PATH + "tumblebook_t_2side_bturn_148.png";
    /** 1面アイコン */
    String TUMBLEBOOK_TOP_1SIDE = CURRENT_PATH + "tumblebook_t_1side_148.png";
    /** 1面アイコン(裏返し) */
    String TUMBLEBOOK_TOP_1SIDE_BACKTURN = CURRENT_PATH + "tumblebook_t_1side_bturn_148.png";

    /** プレビュー上で使用する表示枠のベースアイコン */
    String PREVIEW_BASE = CURRENT_PATH + "waku_148.png";

    /** プレビュー上で使用する移動方向を指定するアイコン */
    String CREEP_DIRECTION = CURRENT_PATH + "creep_direction_16.png";
    /** プレビュー上で使用する基準位置を指定するアイコン */
    String CREEP_BASE_POINT = CURRENT_PATH + "creep_basepoint_16.png";
    /** プレビュー上で使用する１の位移動量を指定するアイコン */
    String CREEP_INITIAL = CURRENT_PATH + "creep_initial_16.png";
    /** プレビュー上で使用する移動量無視を指定するアイコン */
    String CREEP_TOTAL = CURRENT_PATH + "creep_total_16.png";

    /** プレビュー上で使用する移動量の表示アイコン(移動量０) */
    String CREEP_OFF = CURRENT_PATH + "creep_off_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(背から奥) */
    String CREEP_SPINE_I0_B0_T0 = CURRENT_PATH + "creep_di-i0-b0-t0_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(背から天) */
    String CREEP_SPINE_I0_B0_T1 = CURRENT_PATH + "creep_di-i0-b0-t1_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(背から地) */
    String CREEP_SPINE_I0_B1_T0 = CURRENT_PATH + "creep_di-i0-b1-t0_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(背から地−天) */
    String CREEP_SPINE_I0_B1_T1 = CURRENT_PATH + "creep_di-i0-b1-t1_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(ノ−ド無視：背から奥) */
    String CREEP_SPINE_I1_B0_T0 = CURRENT_PATH + "creep_di-i1-b0-t0_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(ノ−ド無視：背から地) */
    String CREEP_SPINE_I1_B1_T0 = CURRENT_PATH + "creep_di-i1-b1-t0_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(ノ−ド無視：背から天) */
    String CREEP_SPINE_I1_B0_T1 = CURRENT_PATH + "creep_di-i1-b0-t1_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(ノ−ド無視：背から地−天) */
    String CREEP_SPINE_I1_B1_T1 = CURRENT_PATH + "creep_di-i1-b1-t1_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(面から奥) */
    String CREEP_FACE_I0_B0_T0 = CURRENT_PATH + "creep_do-i0-b0-t0_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(面から天) */
    String CREEP_FACE_I0_B0_T1 = CURRENT_PATH + "creep_do-i0-b0-t1_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(面から地) */
    String CREEP_FACE_I0_B1_T0 = CURRENT_PATH + "creep_do-i0-b1-t0_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(面から地−天) */
    String CREEP_FACE_I0_B1_T1 = CURRENT_PATH + "creep_do-i0-b1-t1_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(ノ−ド無視：面から奥) */
    String CREEP_FACE_I1_B0_T0 = CURRENT_PATH + "creep_do-i1-b0-t0_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(ノ−ド無視：面から地) */
    String CREEP_FACE_I1_B1_T0 = CURRENT_PATH + "creep_do-i1-b1-t0_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(ノ−ド無視：面から天) */
    String CREEP_FACE_I1_B0_T1 = CURRENT_PATH + "creep_do-i1-b0-t1_128.png";
    /** プレビュー上で使用する移動量の表示アイコン(ノ−ド無視：面から地−天) */
    String CREEP_FACE_I1_B1_T1 = CURRENT_PATH + "creep_do-i1-b1-t1_128.png";

// InstantiationMode用アイコン
    /** 自由配置モードボタンアイコン16x16 */
    String FREE_LAY_MODE_16 = CURRENT_PATH + "16pix_free_lay_mode.png";

    /** 自由配置モード解除ボタンアイコン16x16 */
    String FREE_LAY_MODE_OFF_16 = CURRENT_PATH + "16pix_free_lay_mode_off.png";

    /** 選択オブジェクトを破棄ボタンアイコン16x16 */
    String FREE_LAY_DISPOSE_16 = CURRENT_PATH + "16pix_free_lay_dispose.png";

    /** 選択オブジェクトを移動ボタンアイコン16x16 */
    String FREE_LAY_MOVE_16 = CURRENT_PATH + "16pix_free_lay_move.png";

    /** 選択オブジェクトをコピー＆ペーストボタンアイコン16x16 */
    String FREE_LAY_COPY_16 = CURRENT_PATH + "16pix_free_lay_copy.png";

    /** 選択オブジェクトのレイアウトセル間隔設定ボタンアイコン16x16 */
    String FREE_LAY_GAP_16 = CURRENT_PATH + "16pix_free_lay_gap.png";

    /** 選択中のオブジェクトをレイアウトセルに入れるボタンアイコン16x16 */
    String FREE_LAY_PAGESET_16 = CURRENT_PATH + "16pix_free_lay_pageset.png";

    /** 選択中のオブジェクトを削除するボタンアイコン16x16 */
    String FREE_LAY_DELETE_16 = CURRENT_PATH + "16pix_free_lay_delete.png";

    /** なげなわ Undoボタンアイコン16x16 */
    String FREE_LAY_UNDO_16 = CURRENT_PATH + "16pix_free_lay_undo.png";

    /** なげなわ Redoボタンアイコン16x16 */
    String FREE_LAY_REDO_16 = CURRENT_PATH + "16pix_free_lay_redo.png";

    /** ページ詳細アイコン20x20 */
    String PAGE_DETAIL_20 = CURRENT_PATH + "page_setup_20.png";

    /** アクセサリ編集プロパティアイコン16x16 */
    String ACC_EDIT_PROPERTY_16 = CURRENT_PATH + "16pix_property-002.png";
    /** アクセサリ編集順序変更アイコン16x16 */
    String ACC_EDIT_CHANGEORDER_16 = CURRENT_PATH + "16pix_layer-setting-001.png";
    /** アクセサリ編集 最前面に移動アイコン16x16 */
    String ACC_TOUPPER_LAYER_16 = CURRENT_PATH + "16pix_Layer-up-001.png";
    /** アクセサリ編集 最背面に移動アイコン16x16 */
    String ACC_TOLOWER_LAYER_16 = CURRENT_PATH + "16pix_Layer-down-001.png";
    /** アクセサリアクセサリレイヤ1つ上へアイコン16x16 */
    String ACC_LAYER_UP_16 = CURRENT_PATH + "16pix_up-002.png";
    /** アクセサリアクセサリレイヤ1つ下へアイコン16x16 */
    String ACC_LAYER_DOWN_16 = CURRENT_PATH + "16pix_down-002.png";
    /** アクセサリアクセサリレイヤ最前面へアイコン16x16 */
    String ACC_LAYER_TOP_16 = CURRENT_PATH + "16pix_up-highest-002.png";
    /** アクセサリアクセサリレイヤ最背面へアイコン16x16 */
    String ACC_LAYER_BOTTOM_16 = CURRENT_PATH + "16pix_down-lowest-002.png";

    /** 刷版編集機能グループアイコン（刷版紙面編集）*/
    String PLATE_PAPER_32_16 = CURRENT_PATH + "plate_paper_32_16.png";

    /** 刷版編集機能グループアイコン（刷版紙面編集）（押下）*/
    String PLATE_PAPER_PRESSED_32_16 = CURRENT_PATH + "plate_paper_pressed_32_16.png";

    /** 刷版編集機能グループアイコン（折カタログ編集）*/
    String FOLDCATALOG_32_16 = CURRENT_PATH + "foldcatalog_32_16.png";

    /** 刷版編集機能グループアイコン（折カタログ編集）（押下）*/
    String FOLDCATALOG_PRESSED_32_16 = CURRENT_PATH + "foldcatalog_pressed_32_16.png";

    /** 刷版編集機能グループアイコン（アクセサリ編集）*/
    String ACCESSORY_32_16 = CURRENT_PATH + "accessory_32_16.png";

    /** 刷版編集機能グループアイコン（アクセサリ編集）（押下）*/
    String ACCESSORY_PRESSED_32_16 = CURRENT_PATH + "accessory_pressed_32_16.png";

    /** 折カタログアイコン折表面アイコン*/
    String FOLD_FRONT_18 = CURRENT_PATH + "Fold-F_18.png";

    /** 折カタログアイコン折裏面アイコン*/
    String FOLD_BACK_18 = CURRENT_PATH + "Fold-B_18.png";

    /** 位置出し上折位置編集時に使用するアイコン*/
    String LOCATED_FOLD_16 = CURRENT_PATH + "located_fold_16.png";

    /** 有効な針足マーク上で使用するアイコン*/
    String SPINEMAEK_MOVE_ENABLE_16 = CURRENT_PATH + "spinemark_move_enable_24.png";

    /** 無効な針足マーク上で使用するアイコン*/
    String SPINEMAEK_MOVE_DISABLE_16 = CURRENT_PATH + "spinemark_move_disable_24.png";

    /** 針足マーク移動許可アイコン（上方向）*/
    String SPINEMAEK_MOVE_UP_24 = CURRENT_PATH + "allow_up_24.png";

    /** 針足マーク移動許可アイコン（下方向）*/
    String SPINEMAEK_MOVE_DOWN_24 = CURRENT_PATH + "allow_down_24.png";

    /** 針足マーク移動許可アイコン（左方向）*/
    String SPINEMAEK_MOVE_LEFT_24 = CURRENT_PATH + "allow_left_24.png";

    /** 針足マーク移動許可アイコン（右方向）*/
    String SPINEMAEK_MOVE_RIGHT_24 = CURRENT_PATH + "allow_right_24.png";

    /** 針足マーク折返しアイコン*/
    String SPINEMAEK_FLIP_24 = CURRENT_PATH + "spinemark_flip_24.png";

    /** 仕上がり敷き出し範囲指定時に使用するアイコン（左上）*/
    String WORKAREA_LT = CURRENT_PATH + "workarea_lt.png";
    /** 仕上がり敷き出し範囲指定時に使用するアイコン（中央上）*/
    String WORKAREA_CT = CURRENT_PATH + "workarea_ct.png";
    /** 仕上がり敷き出し範囲指定時に使用するアイコン（右上）*/
    String WORKAREA_RT = CURRENT_PATH + "workarea_rt.png";
    /** 仕上がり敷き出し範囲指定時に使用するアイコン（左中央）*/
    String WORKAREA_LC = CURRENT_PATH + "workarea_lc.png";
    /** 仕上がり敷き出し範囲指定時に使用するアイコン（右中央）*/
    String WORKAREA_RC = CURRENT_PATH + "workarea_rc.png";
    /** 仕上がり敷き出し範囲指定時に使用するアイコン（左下）*/
    String WORKAREA_LB = CURRENT_PATH + "workarea_lb.png";
    /** 仕上がり敷き出し範囲指定時に使用するアイコン（中央下）*/
    String WORKAREA_CB = CURRENT_PATH + "workarea_cb.png";
    /** 仕上がり敷き出し範囲指定時に使用するアイコン（右下）*/
    String WORKAREA_RB = CURRENT_PATH + "workarea_rb.png";

    /** バーコード追加アイコン16x16 */
    String BARCODE_16 = CURRENT_PATH + "barcode_16.png";

    /** 測定アイコン16x16 */
    String RULER_16 = CURRENT_PATH + "ruler_16.png";

    /** ページ並び方向変更 アイコン右方向*/
    String PAGECELL_X_RIGHT = CURRENT_PATH + "page_cell_x1_16.png";
    /** ページ並び方向変更 アイコン左方向*/
    String PAGECELL_X = CURRENT_PATH + "page_cell_x2_16.png";
    /** ページ並び方向変更 アイコン上方向*/
    String PAGECELL_Y_UP = CURRENT_PATH + "page_cell_y1_16.png";
    /** ページ並び方向変更 アイコン下方向*/
    String PAGECELL_Y = CURRENT_PATH + "page_cell_y2_16.png";
    /** ページ回転 アイコン90度回転 */
    String ROTATE_90 = CURRENT_PATH + "rotate90_16.png";
    /** ページ回転 アイコン180度回転 */
    String ROTATE_180 = CURRENT_PATH + "rotate180_16.png";
    /** ページ回転 アイコン270度回転 */
    String ROTATE_270 = CURRENT_PATH + "rotate270_16.png";

    /** アクセサリ編集 折設定アイコン16x16 */
    String EDIT_FOLDNUM = CURRENT_PATH + "edit_foldnum_16.png";

    /** 基準アンカー確認ダイアログ */
    String MARK_REFANCHOR_FOLD = CURRENT_PATH + "RefAnchorFold_120x80.png";
    /**
     * Shares the 120x80 suffix with MARK_REFANCHOR_FOLD above and the next two keys. The four
     * differ only in the reference named in the file stem: Fold, FinishedArea, Sheet and Plate.
     * These file names mix upper and lower case, so the case must match on disk.
     */
    String MARK_REFANCHOR_FINISHEDAREA = CURRENT_PATH + "RefAnchorFinishedArea_120x80.png";
    /**
     * Sheet member of the reference-anchor group of four.
     */
    String MARK_REFANCHOR_SHEET = CURRENT_PATH + "RefAnchorSheet_120x80.png";
    /**
     * Plate member of the reference-anchor group, the last of the four.
     */
    String MARK_REFANCHOR_PLATE = CURRENT_PATH + "RefAnchorPlate_120x80.png";

    /** マークセット作成（刷版基準）ボタン */
    String MARK_BASE_PLATE = CURRENT_PATH + "plate_base_46x36.png";
    /**
     * The pressed file name has no underscore before 46x36: it is plate_base_pressed46x36.png,
     * while the plain one is plate_base_46x36.png. The pressed path therefore cannot be formed by
     * inserting _pressed_ into the plain name, so take it from this key as written.
     */
    String MARK_BASE_PLATE_PRESSED = CURRENT_PATH + "plate_base_pressed46x36.png";
    /** マークセット作成（紙面基準）ボタン */
    String MARK_BASE_SHEET = CURRENT_PATH + "sheet_base_46x36.png";
    /**
     * Pressed sheet-base key, with the same missing underscore before 46x36 as the plate-base
     * pressed key.
     */
    String MARK_BASE_SHEET_PRESSED = CURRENT_PATH + "sheet_base_pressed46x36.png";
    /** マークセット作成（仕上がり枠基準）ボタン */
    String MARK_BASE_FINISHDAREA = CURRENT_PATH + "finishedarea_base_46x36.png";
    /**
     * Pressed finished-area key. Its file name also joins pressed directly to 46x36.
     */
    String MARK_BASE_FINISHDAREA_PRESSED = CURRENT_PATH + "finishedarea_base_pressed46x36.png";
    /** マークセット作成（折基準）ボタン */
    String MARK_BASE_FOLD = CURRENT_PATH + "fold_base_46x36.png";
    /**
     * Pressed fold-base key, the last of the four mark-base pairs. Every pressed file in this
     * group lacks the underscore that its plain file has before 46x36.
     */
    String MARK_BASE_FOLD_PRESSED = CURRENT_PATH + "fold_base_pressed46x36.png";

    /** マーク配置面指定（表）アイコン */
    String MARK_LOCATE_FRONT = CURRENT_PATH + "mark_locate_front_40.png";
    /** マーク配置面指定（裏）アイコン */
    String MARK_LOCATE_BACK = CURRENT_PATH + "mark_locate_back_40.png";
    /** マーク配置面指定（同時/同方向）アイコン */
    String MARK_LOCATE_BOTH_SAME = CURRENT_PATH + "mark_locate_both_same_40.png";
    /** マーク配置面指定（同時/反対方向）アイコン */
    String MARK_LOCATE_BOTH_REVERSE = CURRENT_PATH + "mark_locate_both_reverse_40.png";
    /** マーク配置面指定（表）アイコン 押下*/
    String MARK_LOCATE_FRONT_PRESSED = CURRENT_PATH + "mark_locate_front_pressed_40.png";
    /** マーク配置面指定（裏）アイコン 押下*/
    String MARK_LOCATE_BACK_PRESSED = CURRENT_PATH + "mark_locate_back_pressed_40.png";
    /** マーク配置面指定（同時/同方向）アイコン 押下*/
    String MARK_LOCATE_BOTH_SAME_PRESSED = CURRENT_PATH + "mark_locate_both_same_pressed_40.png";
    /** マーク配置面指定（同時/反対方向）アイコン 押下*/
    String MARK_LOCATE_BOTH_REVERSE_PRESSED = CURRENT_PATH + "mark_locate_both_reverse_pressed_40.png";

    /** アクセサリマークセット設定ボタンアイコン */
    String MARKSET_MANAGER = CURRENT_PATH + "markset_manager_32x16.png";
    /** アクセサリマークセット設定ボタンアイコン 押下*/
    String MARKSET_MANAGER_PRESSED = CURRENT_PATH + "markset_manager_pressed_32x16.png";

    /** アクセサリオブジェクト追加ボタンアイコン */
    String ADD_ACCESSORY = CURRENT_PATH + "add_accessory_16.png";
    /** アクセサリオブジェクトリストボタンアイコン */
    String ACCESSORY_LIST = CURRENT_PATH + "accessory-list_16.png";
    /** アクセサリオブジェクト内バーコードボタンアイコン */
    String MARK_BARCODE_16 = CURRENT_PATH + "mark_barcode_16.png";
    /** アクセサリ編集 測定アイコン */
    String MEASURE_16 = CURRENT_PATH + "measure_16.png";

    /** 面付タブ トンボ付加（マージ化）アイコン　（アクセサリ編集・フリー配置）*/
    String REGMARK_MERGE = CURRENT_PATH + "regmark-marge_60x16.png";

    /** 面付タブ トンボ付加（マージ化）アイコン(無効)　（アクセサリ編集・フリー配置）*/
    String REGMARK_MERGE_DISABLE = CURRENT_PATH + "regmark-marge-disable_60x16.png";

    /** 面付タブ トンボ分解（マージ解除）アイコン　（アクセサリ編集・フリー配置）*/
    String REGMARK_DIVIDE = CURRENT_PATH + "regmark-devide_60x16.png";

    /** 面付タブ トンボ分解（マージ解除）アイコン(無効)　（アクセサリ編集・フリー配置）*/
    String REGMARK_DIVIDE_DISABLE = CURRENT_PATH + "regmark-devide-disable_60x16.png";

    /** 面付タブ トンボ表示アイコン　（アクセサリ編集・フリー配置）*/
    String REGMARK_FRONT = CURRENT_PATH + "regmark-front_12x12.png";

    /** 面付タブ トンボ裏表示アイコン　（アクセサリ編集・フリー配置）*/
    String REGMARK_BACK = CURRENT_PATH + "regmark-back_12x12.png";

    /** 面付タブ トンボ両面表示アイコン　（アクセサリ編集・フリー配置）*/
    String REGMARK_BOTHSIDE = CURRENT_PATH + "regmark-bothside_12x12.png";

    /** 折トンボ付加（マージ化）アイコン　（アクセサリ編集・フリー配置）*/
    String FOLD_REGMARK_MERGE = CURRENT_PATH + "fold_regmark-marge_60x16.png";

    /** 折トンボ付加（マージ化）アイコン(無効)　（アクセサリ編集・フリー配置）*/
    String FOLD_REGMARK_MERGE_DISABLE = CURRENT_PATH + "fold_regmark-marge-disable_60x16.png";

    /** 折トンボ分解（マージ解除）アイコン　（アクセサリ編集・フリー配置）*/
    String FOLD_REGMARK_DIVIDE = CURRENT_PATH + "fold_regmark-devide_60x16.png";

    /** 折トンボ分解（マージ解除）アイコン(無効)　（アクセサリ編集・フリー配置）*/
    String FOLD_REGMARK_DIVIDE_DISABLE = CURRENT_PATH + "fold_regmark-devide-disable_60x16.png";

    /** 折トンボ表示アイコン　（アクセサリ編集・フリー配置）*/
    String FOLD_REGMARK_FRONT = CURRENT_PATH + "fold_regmark-front_12x12.png";

    /** 折トンボ裏表示アイコン　（アクセサリ編集・フリー配置）*/
    String FOLD_REGMARK_BACK = CURRENT_PATH + "fold_regmark-back_12x12.png";

    /** 折トンボ両面表示アイコン　（アクセサリ編集・フリー配置）*/
    String FOLD_REGMARK_BOTHSIDE = CURRENT_PATH + "fold_regmark-bothside_12x12.png";
}
