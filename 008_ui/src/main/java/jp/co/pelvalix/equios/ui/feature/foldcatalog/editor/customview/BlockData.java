/*
 * Holds a page direction and a page number as static int fields, both starting at 0.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.customview;

public class BlockData {
  public static int pageDirection = 0;
  public static int pageNumber = 0;
}
