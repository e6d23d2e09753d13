/*
 * Holds constant absolute paths to the color management icon images. Each path joins the canonical
 * system resource folder "icon/feature/colormanagement" with a file name. The values are computed
 * once, when the interface is first initialized.
 */
package jp.co.pelvalix.equios.ui.resource.icon.feature.colormanagement;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.icon.common.IconKeyCommon;

/**
 * 
 * Description. 
 *  Icon keys for color management
 */
public interface IconKeyColorManagement  extends IconKeyCommon
{
	/**
	 * The path ends with the platform file separator, so each constant below only appends a bare
	 * file name.
	 */
	public static final String CURRENT_PATH = ClientConfigMap.getCanonicalPath(
			ClientConfigMap.getSysDirResource() + "/icon/feature/colormanagement")
				+ System.getProperty("file.separator");

	public static final String RECIPI_RGB_31_18 = CURRENT_PATH + "recipe_rgb_31_18.png";
	public static final String RECIPI_CMYK_31_18 = CURRENT_PATH + "recipe_cmyk_31_18.png";
	  
	/**
	 * There is one color space icon for each of CMYK, gray, RGB, Lab, image and text.
	 */
	public static final String COLOR_SPACE_CMYK_16 = CURRENT_PATH + "cs_cmyk_16.png";
	public static final String COLOR_SPACE_GRAY_16 = CURRENT_PATH + "cs_gray_16.png";
	public static final String COLOR_SPACE_RGB_16 = CURRENT_PATH + "cs_rgb_16.png";
	public static final String COLOR_SPACE_LAB_16 = CURRENT_PATH + "cs_lab_16.png";
	public static final String COLOR_SPACE_IMAGE_16 = CURRENT_PATH + "cs_image_16.png";
	public static final String COLOR_SPACE_TEXT_16 = CURRENT_PATH + "cs_text_16.png";
	
	/**
	 * These are the ICC-related icons for paper, ink, pure color and black.
	 */
	public static final String ICC_PAPER_16 = CURRENT_PATH + "icc_paper_16.png";
	public static final String ICC_INK_BETA_16 = CURRENT_PATH + "icc_ink_beta_16.png";
	public static final String ICC_PURE_COLOR_16 = CURRENT_PATH + "icc_pure_color_16.png";
    public static final String ICC_BLACK_16 = CURRENT_PATH + "icc_black_16.png";
    public static final String ICC_BLACK_ONLY_16 = CURRENT_PATH + "icc_black_only_16.png";

  
 
}
