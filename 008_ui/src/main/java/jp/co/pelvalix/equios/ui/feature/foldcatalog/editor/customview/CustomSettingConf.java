package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

/**
 * Layout constants of the custom setting view.
 *
 */
public class CustomSettingConf {

  /**
   * This is not final, so any caller can change the main panel size at run time.
   */
  public static int DEF_WIDTH_MAIN_PANEL = 400;

  public static int DEF_HEIGHT_MAIN_MAIN_PANEL = 300;

  public static final int PAGE_SIZE_X = 48;

  public static final int PAGE_SIZE_Y = 48;

  public static final int ORIGIN_X = 50;

  public static final int ORIGIN_Y = 50;

  public static final int PNG_OFFSET_X = 2;

  public static final int PNG_OFFSET_Y = 2;

  public static final int LINE_MARGIN = 1;

  public static final int MARK_OFFSET = 5;

  public static final int MARK_LENGTH = 5;

  public static final int MARK_SPACE = 4;
  
  public static final int NO_OFFSET = 13;
  
  public static final int MARK_IMAGE_X = 18;
  
  public static final int MARK_IMAGE_Y = 18;
  
  /**
   * X offset between the front and back sides.
   */
  public static final int OFFSET_FRONT_BACK_X = 200;

  /**
   * Y offset between the front and back sides.
   */
  public static int OFFSET_FRONT_BACK_Y  = 50;

  /**
   * Upper bounds of the block grid: 64 columns by 64 rows.
   */
  public static final int MAXCOL = 64;

  public static final int MAXROW = 64;
}
