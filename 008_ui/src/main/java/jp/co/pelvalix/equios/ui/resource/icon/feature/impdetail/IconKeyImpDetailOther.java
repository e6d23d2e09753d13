package jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;

/**
 * インポーズ詳細画面（その他）用アイコンキー<BR>
 */
public interface IconKeyImpDetailOther {

	/**カレントパス*/
	public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource() + "/icon/feature/impdetail/other")
			+ System.getProperty("file.separator");

	/**未定義用*/
	public static final String IMPDETAIL_OTHER_UNKNOWN = CURRENT_PATH
			+ "unknown.png";

	/**インポーズ詳細他 ボタン左右（左）(17pix)*/
	public static final String IMPDETAIL_OTHER_BUTTON_LEFT_17 = CURRENT_PATH
			+ "button_left_17pix.png";
	/**インポーズ詳細他 ボタン左右（右）(17pix)*/
	public static final String IMPDETAIL_OTHER_BUTTON_RIGHT_17 = CURRENT_PATH
			+ "button_right_17pix.png";

	/**インポーズ詳細他 クリップ領域画像*/
	public static final String IMPDETAIL_OTHER_DLG_CLIPAREA = CURRENT_PATH
			+ "clip_area.png";

	/**インポーズ詳細他 パネル背景 青*/
	public static final String IMPDETAIL_OTHER_PANEL_WIN_BLUE = CURRENT_PATH
			+ "win_blue.png";
	/**インポーズ詳細他 パネル背景 グレー*/
	public static final String IMPDETAIL_OTHER_PANEL_WIN_GRAY = CURRENT_PATH
			+ "win_gray.png";

}
