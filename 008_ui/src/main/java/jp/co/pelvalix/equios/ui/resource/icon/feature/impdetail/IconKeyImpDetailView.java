/*
 * Supplies absolute paths for the view icons, built the same way as the other icon key interfaces:
 * a canonical view folder under ClientConfigMap's resource directory, fixed when the interface is
 * initialized, plus a file name. Most entries come in 16 and 26 pixel forms, a few exist only at
 * 16 pixels, and the ball images carry no size at all.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.impdetail;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * ビュー系アイコンキー。
 */
public interface IconKeyImpDetailView extends IconKeyCommon {

	/** 現在のパス名 */
	String CURRENT_PATH = ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/icon/feature/impdetail/view")
							+ System.getProperty("file.separator");

	// ナビゲーター
	String IMPDETAIL_VIEW_NAVI_16 = CURRENT_PATH + "16pixNavi_02.png";

	String IMPDETAIL_VIEW_BACK_16 = CURRENT_PATH + "Back_16pix.png";
	String IMPDETAIL_VIEW_BACK_26 = CURRENT_PATH + "Back_26pix.png";
	/**
	 * The seven ball images are numbered 01 to 07 with a leading zero in the file name, which
	 * matches the constant suffix.
	 */
	String IMPDETAIL_VIEW_BALL01 = CURRENT_PATH + "ball_01.png";
	String IMPDETAIL_VIEW_BALL02 = CURRENT_PATH + "ball_02.png";
	String IMPDETAIL_VIEW_BALL03 = CURRENT_PATH + "ball_03.png";
	String IMPDETAIL_VIEW_BALL04 = CURRENT_PATH + "ball_04.png";
	String IMPDETAIL_VIEW_BALL05 = CURRENT_PATH + "ball_05.png";
	String IMPDETAIL_VIEW_BALL06 = CURRENT_PATH + "ball_06.png";
	String IMPDETAIL_VIEW_BALL07 = CURRENT_PATH + "ball_07.png";
	String IMPDETAIL_VIEW_BLANK_16 = CURRENT_PATH + "Blank_16pix.png";
	String IMPDETAIL_VIEW_BLANK_26 = CURRENT_PATH + "Blank_16pix.png";
	String IMPDETAIL_VIEW_BOTH_HORIZONTAL_16 = CURRENT_PATH + "BothHorizontal_16pix.png";
	String IMPDETAIL_VIEW_BOTH_HORIZONTAL_26 = CURRENT_PATH + "BothHorizontal_26pix.png";
	String IMPDETAIL_VIEW_BOTH_VERTICAL_16 = CURRENT_PATH + "BothVertical_16pix.png";
	String IMPDETAIL_VIEW_BOTH_VERTICAL_26 = CURRENT_PATH + "BothVertical_26pix.png";
	/**
	 * FitAll, FitReal and FitWidth are three separate fit icons, and each comes in both sizes.
	 */
	String IMPDETAIL_VIEW_FITALL_16 = CURRENT_PATH + "FitAll_16pix.png";
	String IMPDETAIL_VIEW_FITALL_26 = CURRENT_PATH + "FitAll_26pix.png";
	String IMPDETAIL_VIEW_FITREAL_16 = CURRENT_PATH + "FitReal_16pix.png";
	String IMPDETAIL_VIEW_FITREAL_26 = CURRENT_PATH + "FitReal_26pix.png";
	String IMPDETAIL_VIEW_FITWIDTH_16 = CURRENT_PATH + "FitWidth_16pix.png";
	String IMPDETAIL_VIEW_FITWIDTH_26 = CURRENT_PATH + "FitWidth_26pix.png";
	String IMPDETAIL_VIEW_FRONT_16 = CURRENT_PATH + "Front_16pix.png";
	String IMPDETAIL_VIEW_FRONT_26 = CURRENT_PATH + "Front_26pix.png";
	/**
	 * Hands01 and Hands02 exist here only at 16 pixels, while the plain Hands icon has both sizes.
	 */
	String IMPDETAIL_VIEW_HANDS01_16 = CURRENT_PATH + "Hands01_16pix.png";
	/**
	 * Cursor variants put the -Cursor suffix after the size in the file name, whereas the constant
	 * puts CURSOR before the size.
	 */
	String IMPDETAIL_VIEW_HANDS_CURSOR_16 = CURRENT_PATH + "Hands02_16pix-Cursor.png";
	String IMPDETAIL_VIEW_HANDS02_16 = CURRENT_PATH + "Hands02_16pix.png";
	String IMPDETAIL_VIEW_HANDS_16 = CURRENT_PATH + "Hands_16pix.png";
	String IMPDETAIL_VIEW_HANDS_26 = CURRENT_PATH + "Hands_26pix.png";
	String IMPDETAIL_VIEW_SELECT_CURSOR_16 = CURRENT_PATH + "SelectCursor_16pix.png";
	String IMPDETAIL_VIEW_SELECT_CURSOR_26 = CURRENT_PATH + "SelectCursor_26pix.png";
	String IMPDETAIL_VIEW_UPDATE_16 = CURRENT_PATH + "Update_16pix.png";
	String IMPDETAIL_VIEW_UPDATE_26 = CURRENT_PATH + "Update_26pix.png";
	/**
	 * For zoom in, only level 01 has a cursor image, level 02 has both sizes and level 03 has only
	 * 16 pixels.
	 */
	String IMPDETAIL_VIEW_ZOOMIN01_CURSOR_16 = CURRENT_PATH + "ZoomIn01_16pix-Cursor.png";
	String IMPDETAIL_VIEW_ZOOMIN01_16 = CURRENT_PATH + "ZoomIn01_16pix.png";
	String IMPDETAIL_VIEW_ZOOMIN01_26 = CURRENT_PATH + "ZoomIn01_26pix.png";
	String IMPDETAIL_VIEW_ZOOMIN02_16 = CURRENT_PATH + "ZoomIn02_16pix.png";
	String IMPDETAIL_VIEW_ZOOMIN02_26 = CURRENT_PATH + "ZoomIn02_26pix.png";
	String IMPDETAIL_VIEW_ZOOMIN03_16 = CURRENT_PATH + "ZoomIn03_16pix.png";
	/**
	 * Zoom out follows zoom in for the 01 cursor image and for the 01 and 02 size pairs.
	 */
	String IMPDETAIL_VIEW_ZOOMOUT01_CURSOR_16 = CURRENT_PATH + "ZoomOut01_16pix-Cursor.png";
	String IMPDETAIL_VIEW_ZOOMOUT01_16 = CURRENT_PATH + "ZoomOut01_16pix.png";
	String IMPDETAIL_VIEW_ZOOMOUT01_26 = CURRENT_PATH + "ZoomOut01_26pix.png";
	String IMPDETAIL_VIEW_ZOOMOUT02_16 = CURRENT_PATH + "ZoomOut02_16pix.png";
	String IMPDETAIL_VIEW_ZOOMOUT02_26 = CURRENT_PATH + "ZoomOut02_26pix.png";
	String IMPDETAIL_VIEW_ZOOMOUT0_16 = CURRENT_PATH + "ZoomOut0_26pix.png";

}
