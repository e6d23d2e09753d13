/*
 * Holds constant absolute paths to the icons of the fold catalog editor, which cover cutting,
 * folding, rotation, moving, reversing, page adjustment and page direction. Each path joins the
 * canonical system resource folder "icon/feature/foldcatalog/editor" with a PNG file name. The
 * values are fixed when the interface is first initialized.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 
 * Description. 
 *  Icon keys for the fold catalog editor
 */
public interface IconKeyFoldCatalogEditor extends IconKeyCommon
{
	/**
	 * The path ends with the platform separator, so the constants below can append a file name
	 * directly.
	 */
	public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource() + "/icon/feature/foldcatalog/editor")
				+ System.getProperty("file.separator");

	public static final String FOLD_CATALOG_EDITOR_SHEARS = CURRENT_PATH + "shears.png";
	/**
	 * Fold up and fold down each have their own image, and fold cut is kept separate from the
	 * shears icon.
	 */
	public static final String FOLD_CATALOG_EDITOR_FOLD_UP = CURRENT_PATH + "foldup.png";
	public static final String FOLD_CATALOG_EDITOR_FOLD_DOWN = CURRENT_PATH + "folddown.png";
	public static final String FOLD_CATALOG_EDITOR_FOLD_CUT = CURRENT_PATH + "foldcut.png";
	/**
	 * Rotation has a forward image and a reverse image.
	 */
	public static final String FOLD_CATALOG_EDITOR_FOLD_ROTATE = CURRENT_PATH + "foldrotate.png";
	public static final String FOLD_CATALOG_EDITOR_FOLD_ROTATE_REVERSE = CURRENT_PATH + "foldrotatereverse.png";
	/**
	 * There is one move icon for each of the four directions.
	 */
	public static final String FOLD_CATALOG_EDITOR_MOVE_LEFT = CURRENT_PATH + "moveleft.png";
	public static final String FOLD_CATALOG_EDITOR_MOVE_RIGHT = CURRENT_PATH + "moveright.png";
	public static final String FOLD_CATALOG_EDITOR_MOVE_TOP = CURRENT_PATH + "movetop.png";
	public static final String FOLD_CATALOG_EDITOR_MOVE_BOTTOM = CURRENT_PATH + "movebottom.png";
	public static final String FOLD_CATALOG_EDITOR_REVERSE = CURRENT_PATH + "reverse.png";
	/**
	 * Page adjustment has a separate icon for the X axis and the Y axis.
	 */
	public static final String FOLD_CATALOG_EDITOR_PAGE_AJUSTMENT_X = CURRENT_PATH + "pageajustmentx.png";
	public static final String FOLD_CATALOG_EDITOR_PAGE_AJUSTMENT_Y = CURRENT_PATH + "pageajustmenty.png";
	/**
	 * Page direction has both a forward image and a back image.
	 */
	public static final String FOLD_CATALOG_EDITOR_PAGE_DIRECTION = CURRENT_PATH + "pagedirection.png";
	public static final String FOLD_CATALOG_EDITOR_PAGE_DIRECTION_BACK = CURRENT_PATH + "pagedirectionback.png";
   
 
}
