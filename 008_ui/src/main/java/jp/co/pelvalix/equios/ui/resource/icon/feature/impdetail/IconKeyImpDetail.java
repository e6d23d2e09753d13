package jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * IconKeyImpDetailインタフェースです。<br>
 */
public interface IconKeyImpDetail extends IconKeyCommon  {

	/** アイコンパス */
	static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/impdetail" )
			+ System.getProperty("file.separator");

	/** [imp]@pluginタブに表示されるナビゲーションアイコン */
	static final String IMPDETAIL_PLUGIN_NAVI_16				= CURRENT_PATH + "16pixNavi_02.png";
	/** [imp]@レイアウトプラグインタブに表示されるアクセサリ無効アイコン(16pix) */
	static final String IMPDETAIL_ACCESSORY_DISABLE_16			= CURRENT_PATH + "accessoryDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるアクセサリ無効アイコン(26pix) */
	static final String IMPDETAIL_ACCESSORY_DISABLE_26			= CURRENT_PATH + "accessoryDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるアクセサリ無効アイコン(16pix 複数) */
	static final String IMPDETAIL_ACCESSORY_MLT_DISABLE_16		= CURRENT_PATH + "accessoryMltDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるアクセサリ無効アイコン(26pix 複数) */
	static final String IMPDETAIL_ACCESSORY_MLT_DISABLE_26		= CURRENT_PATH + "accessoryMltDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるアクセサリ表示アイコン(16pix 複数) */
	static final String IMPDETAIL_ACCESSORY_MLT_16				= CURRENT_PATH + "accessoryMlt_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるアクセサリ表示アイコン(26pix 複数) */
	static final String IMPDETAIL_ACCESSORY_MLT_26				= CURRENT_PATH + "accessoryMlt_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるアクセサリ表示アイコン(16pix) */
	static final String IMPDETAIL_ACCESSORY_16					= CURRENT_PATH + "accessory_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるアクセサリ表示アイコン(26pix) */
	static final String IMPDETAIL_ACCESSORY_26					= CURRENT_PATH + "accessory_26pix.png";
	/** [imp]@anchor FoldLayoutArea アイコン */
	static final String IMPDETAIL_ANCHOR_FOLDLAYOUTAREA			= CURRENT_PATH + "anchor_FoldLayoutArea.png";
	/** [imp]@anchor LayoutC アイコン */
	static final String IMPDETAIL_ANCHOR_LAYOUT_C				= CURRENT_PATH + "anchor_layoutC.png";
	/** [imp]@anchor LayoutH アイコン */
	static final String IMPDETAIL_ANCHOR_LAYOUT_H				= CURRENT_PATH + "anchor_layoutH.png";
	/** [imp]@anchor LayoutV アイコン */
	static final String IMPDETAIL_ANCHOR_LAYOUT_V				= CURRENT_PATH + "anchor_layoutV.png";
	/** [imp]@anchor Object アイコン */
	static final String IMPDETAIL_ANCHOR_OBJECT					= CURRENT_PATH + "anchor_object.png";
	/** [imp]@anchor Paper アイコン */
	static final String IMPDETAIL_ANCHOR_PAPER					= CURRENT_PATH + "anchor_paper.png";
	/** [imp]@anchor Plate アイコン */
	static final String IMPDETAIL_ANCHOR_PLATE					= CURRENT_PATH + "anchor_plate.png";
	/** [imp]@anchor tool-both アイコン */
	static final String IMPDETAIL_ANCHOR_TOOL_BOTH				= CURRENT_PATH + "anchor_tool_both.png";
	/** [imp]@anchor tool-ninepoint アイコン */
	static final String IMPDETAIL_ANCHOR_TOOL_NINEPOINT			= CURRENT_PATH + "anchor_tool_ninepoint.png";
	/** [imp]@anchor tool-preview アイコン */
	static final String IMPDETAIL_ANCHOR_TOOL_PREVIEW			= CURRENT_PATH + "anchor_tool_preview.png";
	/** [imp]@矢印アイコン */
	static final String IMPDETAIL_ARROW							= CURRENT_PATH + "Arrow.png";
	/** [imp]@レイアウトプラグインタブに表示される裏アイコン(16pix) */
	static final String IMPDETAIL_BACK							= CURRENT_PATH + "Back_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される左右編集アイコン(16pix) */
	static final String IMPDETAIL_BOTH_HORIZONTAL_16			= CURRENT_PATH + "BothHorizontal_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される上下編集アイコン(16pix) */
	static final String IMPDETAIL_BOTH_VERTICAL_16				= CURRENT_PATH + "BothVertical_16pix.png";
	/** [imp]@clip area アイコン */
	static final String IMPDETAIL_CLIPAREA						= CURRENT_PATH + "clip_area.png";
	/** [imp]@レイアウトプラグインタブに表示されるカラーバー無効アイコン(16pix) */
	static final String IMPDETAIL_COLORBAR_DISABLE_16			= CURRENT_PATH + "colorBarDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるカラーバー無効アイコン(26pix) */
	static final String IMPDETAIL_COLORBAR_DISABLE_26			= CURRENT_PATH + "colorBarDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるカラーバー無効アイコン(16pix 複数) */
	static final String IMPDETAIL_COLORBAR_MLT_DISABLE_16		= CURRENT_PATH + "colorBarMltDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるカラーバー無効アイコン(26pix 複数) */
	static final String IMPDETAIL_COLORBAR_MLT_DISABLE_26		= CURRENT_PATH + "colorBarMltDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるカラーバー表示アイコン(16pix 複数) */
	static final String IMPDETAIL_COLORBAR_MLT_16				= CURRENT_PATH + "colorBarMlt_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるカラーバー表示アイコン(26pix 複数) */
	static final String IMPDETAIL_COLORBAR_MLT_26				= CURRENT_PATH + "colorBarMlt_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるカラーバー表示アイコン(16pix) */
	static final String IMPDETAIL_COLORBAR_16					= CURRENT_PATH + "colorBar_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるカラーバー表示アイコン(26pix) */
	static final String IMPDETAIL_COLORBAR_26					= CURRENT_PATH + "colorBar_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される注釈無効アイコン(16pix) */
	static final String IMPDETAIL_COMMENT_DISABLE_16			= CURRENT_PATH + "commentDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される注釈無効アイコン(26pix) */
	static final String IMPDETAIL_COMMENT_DISABLE_26			= CURRENT_PATH + "commentDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される注釈表示アイコン(16pix) */
	static final String IMPDETAIL_COMMENT_16					= CURRENT_PATH + "comment_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される注釈表示アイコン(26pix) */
	static final String IMPDETAIL_COMMENT_26					= CURRENT_PATH + "comment_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ作成アイコン(16pix)のアイコン無効 */
	static final String IMPDETAIL_CREATEFOLDER_DISABLE_16		= CURRENT_PATH + "createFolderDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ作成アイコン(16pix) */
	static final String IMPDETAIL_CREATEFOLDER_16				= CURRENT_PATH + "createFolder_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるパーツ作成アイコン(16pix)のアイコン無効 */
	static final String IMPDETAIL_CREATEPARTS_DISABLE_16		= CURRENT_PATH + "createPartsDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるパーツ作成アイコン(16pix) */
	static final String IMPDETAIL_CREATEPARTS_16				= CURRENT_PATH + "createParts_16pix.png";
	/** [imp]@data-jsg-26pix アイコン */
	static final String IMPDETAIL_DATA_JSG_26					= CURRENT_PATH + "data-jsg-26pix.png";
	/** [imp]@data-jsg アイコン */
	static final String IMPDETAIL_DATA_JSG						= CURRENT_PATH + "data-jsg.png";
	/** [imp]@レイアウトプラグインタブに表示される詳細無効アイコン(16pix） */
	static final String IMPDETAIL_DETAIL_DISABLE_16				= CURRENT_PATH + "detailDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される詳細表示アイコン(16pix) */
	static final String IMPDETAIL_DETAILLIST_16					= CURRENT_PATH + "detailList_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるビューの土台アイコン(Fitall)(16pix) */
	static final String IMPDETAIL_FITALL_16						= CURRENT_PATH + "FitAll_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるビューの土台アイコン(Fitwidth)(16pix) */
	static final String IMPDETAIL_FITWIDTH_16					= CURRENT_PATH + "FitWidth_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ解除アイコン(16pix)のアイコン無効 */
	static final String IMPDETAIL_FOLDERBROKEN_DISABLED_16		= CURRENT_PATH + "folderBrokenDisabled_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ解除アイコン(26pix)のアイコン無効 */
	static final String IMPDETAIL_FOLDERBROKEN_DISABLED_26		= CURRENT_PATH + "folderBrokenDisabled_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ解除アイコン(16pix)のアイコン有効 */
	static final String IMPDETAIL_FOLDERBROKEN_16				= CURRENT_PATH + "folderBroken_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ解除アイコン(26pix)のアイコン有効 */
	static final String IMPDETAIL_FOLDERBROKEN_26				= CURRENT_PATH + "folderBroken_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ作成アイコン(16pix)のアイコン無効 */
	static final String IMPDETAIL_FOLDER_DISABLED_16			= CURRENT_PATH + "folderDisabled_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ作成アイコン(26pix)のアイコン無効 */
	static final String IMPDETAIL_FOLDER_DISABLED_26			= CURRENT_PATH + "folderDisabled_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ作成アイコン(16pix)のアイコン有効 */
	static final String IMPDETAIL_FOLDER_16						= CURRENT_PATH + "folder_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダ作成アイコン(26pix)のアイコン有効 */
	static final String IMPDETAIL_FOLDER_26						= CURRENT_PATH + "folder_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される表アイコン(16pix) */
	static final String IMPDETAIL_FRONT_16						= CURRENT_PATH + "Front_16pix.png";
	/** [imp]@fwj アイコン */
	static final String IMPDETAIL_FWJ							= CURRENT_PATH + "FWJ.png";
	/** [imp]@レイアウトプラグインタブに表示される手のひらアイコン(16pix) */
	static final String IMPDETAIL_HANDS02_CURSOR_16				= CURRENT_PATH + "Hands02_16pix-Cursor.png";
	/** [imp]@レイアウトプラグインタブに表示される手のひらアイコン(クリックなし16pix) */
	static final String IMPDETAIL_HANDS02_16					= CURRENT_PATH + "Hands02_16pix.png";
	/** [imp]@Imposition */
	static final String IMPDETAIL_IMPOSITION					= CURRENT_PATH + "imposition_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される詳細情報無効アイコン(16pix) */
	static final String IMPDETAIL_INFORMATION_DISABLE_16		= CURRENT_PATH + "informationDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される詳細情報無効アイコン(26pix) */
	static final String IMPDETAIL_INFORMATION_DISABLE_26		= CURRENT_PATH + "informationDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される詳細情報表示アイコン(16pix) */
	static final String IMPDETAIL_INFORMATION_16				= CURRENT_PATH + "information_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される詳細情報表示アイコン(26pix) */
	static final String IMPDETAIL_INFORMATION_26				= CURRENT_PATH + "information_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される紙Lrングリッパー以外排出アイコン(16pix) */
	static final String IMPDETAIL_LRCENTEROFPAPER_EG_16			= CURRENT_PATH + "L-RCenterOfPaper_ExcludeGripper_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される紙Lrングリッパー以外排出アイコン(26pix) */
	static final String IMPDETAIL_LRCENTEROFPAPER_EG_26			= CURRENT_PATH + "L-RCenterOfPaper_ExcludeGripper_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される紙Lrングリッパー含む排出アイコン(16pix) */
	static final String IMPDETAIL_LRCENTEROFPAPER_IG_16			= CURRENT_PATH + "L-RCenterOfPaper_IncludeGripper_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される紙Lrングリッパー含む排出アイコン(26pix) */
	static final String IMPDETAIL_LRCENTEROFPAPER_IG_26			= CURRENT_PATH + "L-RCenterOfPaper_IncludeGripper_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される版Lrングリッパー以外排出アイコン(16pix) */
	static final String IMPDETAIL_LRCENTEROFPLATE_EG_16			= CURRENT_PATH + "L-RCenterOfPlate_ExcludeGripper_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される版Lrングリッパー以外排出アイコン(26pix) */
	static final String IMPDETAIL_LRCENTEROFPLATE_EG_26			= CURRENT_PATH + "L-RCenterOfPlate_ExcludeGripper_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される版Lrングリッパー含む排出アイコン(16pix) */
	static final String IMPDETAIL_LRCENTEROFPLATE_IG_16			= CURRENT_PATH + "L-RCenterOfPlate_IncludeGripper_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される版Lrングリッパー含む排出アイコン(26pix) */
	static final String IMPDETAIL_LRCENTEROFPLATE_IG_26			= CURRENT_PATH + "L-RCenterOfPlate_IncludeGripper_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ折りレイヤ(16pix) */
	static final String IMPDETAIL_LAYER_FOLD_16					= CURRENT_PATH + "layer_fold_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ折りレイヤ(26pix) */
	static final String IMPDETAIL_LAYER_FOLD_26					= CURRENT_PATH + "layer_fold_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ完成面レイヤ(16pix) */
	static final String IMPDETAIL_LAYER_L_FINISH_16				= CURRENT_PATH + "layer_l_finish_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ完成面レイヤ(26pix) */
	static final String IMPDETAIL_LAYER_L_FINISH_26				= CURRENT_PATH + "layer_l_finish_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブページ枠レイヤ(16pix) */
	static final String IMPDETAIL_LAYER_L_PAGEBOX_16			= CURRENT_PATH + "layer_l_pagebox_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブページ枠レイヤ(26pix) */
	static final String IMPDETAIL_LAYER_L_PAGEBOX_26			= CURRENT_PATH + "layer_l_pagebox_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ紙版レイヤ(16pix) */
	static final String IMPDETAIL_LAYER_L_PAPERPLATE_16			= CURRENT_PATH + "layer_l_paperplate_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ紙版レイヤ(26pix) */
	static final String IMPDETAIL_LAYER_L_PAPERPLATE_26			= CURRENT_PATH + "layer_l_paperplate_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ紙レイヤ(16pix) */
	static final String IMPDETAIL_LAYER_L_PAPER_16				= CURRENT_PATH + "layer_l_paper_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ紙レイヤ(26pix) */
	static final String IMPDETAIL_LAYER_L_PAPER_26				= CURRENT_PATH + "layer_l_paper_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ版レイヤ(16pix) */
	static final String IMPDETAIL_LAYER_L_PLATE_16				= CURRENT_PATH + "layer_l_plate_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ版レイヤ(26pix) */
	static final String IMPDETAIL_LAYER_L_PLATE_26				= CURRENT_PATH + "layer_l_plate_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブページレイヤ(16pix) */
	static final String IMPDETAIL_LAYER_PAGE_16					= CURRENT_PATH + "layer_page_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブページレイヤ(26pix) */
	static final String IMPDETAIL_LAYER_PAGE_26					= CURRENT_PATH + "layer_page_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ完成面レイヤ(U)(16pix) */
	static final String IMPDETAIL_LAYER_U_FINISH_16				= CURRENT_PATH + "layer_u_finish_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ完成面レイヤ(U)(26pix) */
	static final String IMPDETAIL_LAYER_U_FINISH_26				= CURRENT_PATH + "layer_u_finish_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブページ枠レイヤ(U)(16pix) */
	static final String IMPDETAIL_LAYER_U_PAGEBOX_16			= CURRENT_PATH + "layer_u_pagebox_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブページ枠レイヤ(U)(26pix) */
	static final String IMPDETAIL_LAYER_U_PAGEBOX_26			= CURRENT_PATH + "layer_u_pagebox_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ紙版レイヤ(U)(16pix) */
	static final String IMPDETAIL_LAYER_U_PAPERPLATE_16			= CURRENT_PATH + "layer_u_paperplate_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ紙版レイヤ(U)(26pix) */
	static final String IMPDETAIL_LAYER_U_PAPERPLATE_26			= CURRENT_PATH + "layer_u_paperplate_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ紙レイヤ(U)(16pix) */
	static final String IMPDETAIL_LAYER_U_PAPER_16				= CURRENT_PATH + "layer_u_paper_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ紙レイヤ(U)(26pix) */
	static final String IMPDETAIL_LAYER_U_PAPER_26				= CURRENT_PATH + "layer_u_paper_26pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ版レイヤ(U)(16pix) */
	static final String IMPDETAIL_LAYER_U_PLATE_16				= CURRENT_PATH + "layer_u_plate_16pix.png";
	/** [imp]@高度なオブジェクト操作プラグインタブ版レイヤ(U)(26pix) */
	static final String IMPDETAIL_LAYER_U_PLATE_26				= CURRENT_PATH + "layer_u_plate_26pix.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaLB無効状態アイコン */
	static final String IMPDETAIL_LB_FOLDLAYOUTAREA				= CURRENT_PATH + "LB_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectLB無効状態アイコン */
	static final String IMPDETAIL_LB_OBJECT						= CURRENT_PATH + "LB_Object.png";
	/**  高度なオブジェクト操作プラグインPaperLB無効状態アイコン */
	static final String IMPDETAIL_LB_PAPER						= CURRENT_PATH + "LB_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateLB無効状態アイコン */
	static final String IMPDETAIL_LB_PLATE						= CURRENT_PATH + "LB_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjLB無効状態アイコン */
	static final String IMPDETAIL_LB_SELOBJ						= CURRENT_PATH + "LB_SelObj.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaLC無効状態アイコン */
	static final String IMPDETAIL_LC_FOLDLAYOUTAREA				= CURRENT_PATH + "LC_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectLC無効状態アイコン */
	static final String IMPDETAIL_LC_OBJECT						= CURRENT_PATH + "LC_Object.png";
	/**  高度なオブジェクト操作プラグインPaperLC無効状態アイコン */
	static final String IMPDETAIL_LC_PAPER						= CURRENT_PATH + "LC_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateLC無効状態アイコン */
	static final String IMPDETAIL_LC_PLATE						= CURRENT_PATH + "LC_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjLC無効状態アイコン */
	static final String IMPDETAIL_LC_SELOBJ						= CURRENT_PATH + "LC_SelObj.png";
	/** [imp]@レイアウトプラグインタブラベルリスト無効アイコン(16pix) */
	static final String IMPDETAIL_LIST_DISABLE_16				= CURRENT_PATH + "listDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブラベルリストアイコン(16pix) */
	static final String IMPDETAIL_LIST_16						= CURRENT_PATH + "list_16pix.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaLT無効状態アイコン */
	static final String IMPDETAIL_LT_FOLDLAYOUTAREA				= CURRENT_PATH + "LT_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectLT無効状態アイコン */
	static final String IMPDETAIL_LT_OBJECT						= CURRENT_PATH + "LT_Object.png";
	/**  高度なオブジェクト操作プラグインPaperLT無効状態アイコン */
	static final String IMPDETAIL_LT_PAPER						= CURRENT_PATH + "LT_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateLT無効状態アイコン */
	static final String IMPDETAIL_LT_PLATE						= CURRENT_PATH + "LT_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjLT無効状態アイコン */
	static final String IMPDETAIL_LT_SELOBJ						= CURRENT_PATH + "LT_SelObj.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaMB無効状態アイコン */
	static final String IMPDETAIL_MB_FOLDLAYOUTAREA				= CURRENT_PATH + "MB_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectMB無効状態アイコン */
	static final String IMPDETAIL_MB_OBJECT						= CURRENT_PATH + "MB_Object.png";
	/**  高度なオブジェクト操作プラグインPaperMB無効状態アイコン */
	static final String IMPDETAIL_MB_PAPER						= CURRENT_PATH + "MB_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateMB無効状態アイコン */
	static final String IMPDETAIL_MB_PLATE						= CURRENT_PATH + "MB_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjMB無効状態アイコン */
	static final String IMPDETAIL_MB_SELOBJ						= CURRENT_PATH + "MB_SelObj.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaMC無効状態アイコン */
	static final String IMPDETAIL_MC_FOLDLAYOUTAREA				= CURRENT_PATH + "MC_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectMC無効状態アイコン */
	static final String IMPDETAIL_MC_OBJECT						= CURRENT_PATH + "MC_Object.png";
	/**  高度なオブジェクト操作プラグインPaperMC無効状態アイコン */
	static final String IMPDETAIL_MC_PAPER						= CURRENT_PATH + "MC_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateMC無効状態アイコン */
	static final String IMPDETAIL_MC_PLATE						= CURRENT_PATH + "MC_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjMC無効状態アイコン */
	static final String IMPDETAIL_MC_SELOBJ						= CURRENT_PATH + "MC_SelObj.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaMT無効状態アイコン */
	static final String IMPDETAIL_MT_FOLDLAYOUTAREA				= CURRENT_PATH + "MT_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectMT無効状態アイコン */
	static final String IMPDETAIL_MT_OBJECT						= CURRENT_PATH + "MT_Object.png";
	/**  高度なオブジェクト操作プラグインPaperMT無効状態アイコン */
	static final String IMPDETAIL_MT_PAPER						= CURRENT_PATH + "MT_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateMT無効状態アイコン */
	static final String IMPDETAIL_MT_PLATE						= CURRENT_PATH + "MT_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjMT無効状態アイコン */
	static final String IMPDETAIL_MT_SELOBJ						= CURRENT_PATH + "MT_SelObj.png";
	/** オブジェクトプロパティツリーアイコン */
	static final String IMPDETAIL_OBJTREE						= CURRENT_PATH + "objtree.png";
	/** オブジェクトプロパティツリーアイコン(グレー) */
	static final String IMPDETAIL_OBJTREE_GRAY					= CURRENT_PATH + "objtree_gray.png";
	/** [imp]@レイアウトプラグインタブに表示されるページ枠表示無効アイコン(16pix) */
	static final String IMPDETAIL_PAGEBOX_DISABLE_16			= CURRENT_PATH + "pageboxDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるページ枠表示無効アイコン(26pix) */
	static final String IMPDETAIL_PAGEBOX_DISABLE_26			= CURRENT_PATH + "pageboxDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるページ枠表示アイコン(16pix) */
	static final String IMPDETAIL_PAGEBOX_16					= CURRENT_PATH + "pagebox_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるページ枠表示アイコン(26pix) */
	static final String IMPDETAIL_PAGEBOX_26					= CURRENT_PATH + "pagebox_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される紙非表示アイコン(16pix) */
	static final String IMPDETAIL_PAPER_DISABLE_16				= CURRENT_PATH + "paperDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される紙非表示アイコン(26pix) */
	static final String IMPDETAIL_PAPER_DISABLE_26				= CURRENT_PATH + "paperDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される紙表示アイコン(16pix) */
	static final String IMPDETAIL_PAPER_16						= CURRENT_PATH + "paper_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される紙表示アイコン(26pix) */
	static final String IMPDETAIL_PAPER_26						= CURRENT_PATH + "paper_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される版非表示アイコン(16pix) */
	static final String IMPDETAIL_PLATE_DISABLE_16				= CURRENT_PATH + "plateDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される版非表示アイコン(26pix) */
	static final String IMPDETAIL_PLATE_DISABLE_26				= CURRENT_PATH + "plateDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される版表示アイコン(16pix) */
	static final String IMPDETAIL_PLATE_16						= CURRENT_PATH + "plate_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される版表示アイコン(26pix) */
	static final String IMPDETAIL_PLATE_26						= CURRENT_PATH + "plate_26pix.png";
	/** [imp]@ポップアップ用の半透明キャンバス上のボタン要素のアイコンX */
	static final String IMPDETAIL_POPUP_BUTTON_X				= CURRENT_PATH + "PopUpButton_X.png";
	/** [imp]@ポップアップ用の半透明キャンバス上のボタン要素のアイコン2X */
	static final String IMPDETAIL_POPUP_BUTTON_X2				= CURRENT_PATH + "PopUpButton_X2.png";
	/** [imp]@ポップアップ用の半透明キャンバス上のボタン要素のアイコンY */
	static final String IMPDETAIL_POPUP_BUTTON_Y				= CURRENT_PATH + "PopUpButton_Y.png";
	/** [imp]@ポップアップ用の半透明キャンバス上のボタン要素のアイコン2Y */
	static final String IMPDETAIL_POPUP_BUTTON_Y2				= CURRENT_PATH + "PopUpButton_Y2.png";
	/** [imp]@preview芯あり */
	static final String IMPDETAIL_PREVIEW						= CURRENT_PATH + "preview.png";
	/** [imp]@preview芯なし */
	static final String IMPDETAIL_PREVIEW2						= CURRENT_PATH + "preview2.png";
	/** [imp]@プロパティ編集アイコン */
	static final String IMPDETAIL_PROPEDIT						= CURRENT_PATH + "propedit.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaRB無効状態アイコン */
	static final String IMPDETAIL_RB_FOLDLAYOUTAREA				= CURRENT_PATH + "RB_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectRB無効状態アイコン */
	static final String IMPDETAIL_RB_OBJECT						= CURRENT_PATH + "RB_Object.png";
	/**  高度なオブジェクト操作プラグインPaperRB無効状態アイコン */
	static final String IMPDETAIL_RB_PAPER						= CURRENT_PATH + "RB_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateRB無効状態アイコン */
	static final String IMPDETAIL_RB_PLATE						= CURRENT_PATH + "RB_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjRB無効状態アイコン */
	static final String IMPDETAIL_RB_SELOBJ						= CURRENT_PATH + "RB_SelObj.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaRC無効状態アイコン */
	static final String IMPDETAIL_RC_FOLDLAYOUTAREA				= CURRENT_PATH + "RC_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectRC無効状態アイコン */
	static final String IMPDETAIL_RC_OBJECT						= CURRENT_PATH + "RC_Object.png";
	/**  高度なオブジェクト操作プラグインPaperRC無効状態アイコン */
	static final String IMPDETAIL_RC_PAPER						= CURRENT_PATH + "RC_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateRC無効状態アイコン */
	static final String IMPDETAIL_RC_PLATE						= CURRENT_PATH + "RC_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjRC無効状態アイコン */
	static final String IMPDETAIL_RC_SELOBJ						= CURRENT_PATH + "RC_SelObj.png";
	/** [imp]@レイアウトプラグインタブに表示されるレジスターマーク表示無効アイコン(16pix) */
	static final String IMPDETAIL_REGISTERMARK_DISABLE_16		= CURRENT_PATH + "registerMarkDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるレジスターマーク表示無効アイコン(26pix) */
	static final String IMPDETAIL_REGISTERMARK_DISABLE_26		= CURRENT_PATH + "registerMarkDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるレジスターマーク表示アイコン(16pix) */
	static final String IMPDETAIL_REGISTERMARK_16				= CURRENT_PATH + "registerMark_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるレジスターマーク表示アイコン(26pix) */
	static final String IMPDETAIL_REGISTERMARK_26				= CURRENT_PATH + "registerMark_26pix.png";
	/**  高度なオブジェクト操作プラグインFoldLayoutAreaRT無効状態アイコン */
	static final String IMPDETAIL_RT_FOLDLAYOUTAREA				= CURRENT_PATH + "RT_FoldLayoutArea.png";
	/**  高度なオブジェクト操作プラグインObjectRT無効状態アイコン */
	static final String IMPDETAIL_RT_OBJECT						= CURRENT_PATH + "RT_Object.png";
	/**  高度なオブジェクト操作プラグインPaperRT無効状態アイコン */
	static final String IMPDETAIL_RT_PAPER						= CURRENT_PATH + "RT_Paper.png";
	/**  高度なオブジェクト操作プラグインPlateRT無効状態アイコン */
	static final String IMPDETAIL_RT_PLATE						= CURRENT_PATH + "RT_Plate.png";
	/**  高度なオブジェクト操作プラグインSelObjRT無効状態アイコン */
	static final String IMPDETAIL_RT_SELOBJ						= CURRENT_PATH + "RT_SelObj.png";
	/** [imp]@レイアウトプラグインタブに表示される簡易入力アクセサリ無効アイコン(16pix) */
	static final String IMPDETAIL_SIMPLEACCESSORY_DISABLE_16	= CURRENT_PATH + "smplAccessoryDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される簡易入力アクセサリ無効アイコン(26pix) */
	static final String IMPDETAIL_SIMPLEACCESSORY_DISABLE_26	= CURRENT_PATH + "smplAccessoryDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される簡易入力アクセサリ表示アイコン(16pix) */
	static final String IMPDETAIL_SIMPLEACCESSORY_16			= CURRENT_PATH + "smplAccessory_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される簡易入力アクセサリ表示アイコン(26pix) */
	static final String IMPDETAIL_SIMPLEACCESSORY_26			= CURRENT_PATH + "smplAccessory_26pix.png";
	/** [imp]@起動時のどこのポップアップ画像 */
	static final String IMPDETAIL_SPLASHWINDOW					= CURRENT_PATH + "SplashWindow.png";
	/** [imp]@レイアウトプラグインタブに表示される裏非表示アイコン(16pix) */
	static final String IMPDETAIL_SURFACE_BACK_16				= CURRENT_PATH + "surface_b_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される裏非表示アイコン(26pix) */
	static final String IMPDETAIL_SURFACE_BACK_26				= CURRENT_PATH + "surface_b_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示される表非表示アイコン(16pix) */
	static final String IMPDETAIL_SURFACE_FRONT_16				= CURRENT_PATH + "surface_f_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される表非表示アイコン(26pix) */
	static final String IMPDETAIL_SURFACE_FRONT_26				= CURRENT_PATH + "surface_f_26pix.png";
	/** [imp]@タブ下端カーソルアイコン。タブにカーソルを合わせた際に表示される矢印画像 */
	static final String IMPDETAIL_TABBOTTOM_CUR					= CURRENT_PATH + "tabbottomcur.png";
	/** [imp]@タブカーソルアイコン。タブにカーソルを合わせた際に表示される矢印画像 */
	static final String IMPDETAIL_TAB_CUR						= CURRENT_PATH + "tabcur.png";
	/** [imp]@タブ左端カーソルアイコン。タブにカーソルを合わせた際に表示される矢印画像 */
	static final String IMPDETAIL_TABLEFT_CUR					= CURRENT_PATH + "tableftcur.png";
	/** [imp]@タブ右端カーソルアイコン。タブにカーソルを合わせた際に表示される矢印画像 */
	static final String IMPDETAIL_TABRIGHT_CUR					= CURRENT_PATH + "tabrightcur.png";
	/** [imp]@タブ上端カーソルアイコン。タブにカーソルを合わせた際に表示される矢印画像 */
	static final String IMPDETAIL_TABTOP_CUR					= CURRENT_PATH + "tabtopcur.png";
	/** [imp]@レイアウトプラグインタブに表示されるレイアウト更新アイコン(16pix)のアイコン無効 */
	static final String IMPDETAIL_UPDATE_DISABLE_16				= CURRENT_PATH + "updateDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるレイアウト更新アイコン(26pix)のアイコン無効 */
	static final String IMPDETAIL_UPDATE_DISABLE_26				= CURRENT_PATH + "updateDisable_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるレイアウト更新アイコン(16pix)のアイコン有効 */
	static final String IMPDETAIL_UPDATE_16						= CURRENT_PATH + "update_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるレイアウト更新アイコン(26pix)のアイコン有効 */
	static final String IMPDETAIL_UPDATE_26						= CURRENT_PATH + "update_26pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダを戻るアイコン(16pix)のアイコン無効 */
	static final String IMPDETAIL_UPFOLDER_DISABLE_16			= CURRENT_PATH + "upFolderDisable_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示されるフォルダを戻るアイコン(16pix) */
	static final String IMPDETAIL_UPFOLDER_16					= CURRENT_PATH + "upFolder_16pix.png";
	/** [imp]@ベンダーロゴ */
	static final String IMPDETAIL_VENDER_LOGO					= CURRENT_PATH + "Vender-logo.png";
	/** [imp]@レイアウトプラグインタブに表示される拡大アイコン(16pix) */
	static final String IMPDETAIL_ZOOMIN01_CURSOR_16			= CURRENT_PATH + "ZoomIn01_16pix-Cursor.png";
	/** [imp]@レイアウトプラグインタブに表示される拡大アイコン(クリックなし16pix　) */
	static final String IMPDETAIL_ZOOMIN01_16					= CURRENT_PATH + "ZoomIn01_16pix.png";
	/** [imp]@レイアウトプラグインタブに表示される縮小アイコン(16pix) */
	static final String IMPDETAIL_ZOOMOUT01_CURSOR_16			= CURRENT_PATH + "ZoomOut01_16pix-Cursor.png";
	/** [imp]@レイアウトプラグインタブに表示される縮小アイコン(クリックなし16pix)　*/
	static final String IMPDETAIL_ZOOMOUT01_16					= CURRENT_PATH + "ZoomOut01_16pix.png";
}
