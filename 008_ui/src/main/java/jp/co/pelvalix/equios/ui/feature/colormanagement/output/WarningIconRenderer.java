/*
 * Renders a table cell as an icon only: Boolean cells get the warning icon when true and no icon
 * when false, centered.
 */
package jp.co.pelvalix.equios.ui.feature.colormanagement.output;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

import jp.co.pelvalix.equios.ui.common.resource.icon.ImageLoader;
import jp.co.pelvalix.equios.ui.resource.icon.feature.colormanagement.IconKeyColorManagement;

/**
 * 警告アイコンのセルレンダラー
 *
 */
public class WarningIconRenderer extends DefaultTableCellRenderer {

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {

    // Only Boolean values change the icon and alignment; other values reach the base renderer with
    // those settings untouched.
    if (value != null && value instanceof Boolean) {
      Boolean warnig_value = ((Boolean) value).booleanValue();
      if (warnig_value) {
        setIcon(ImageLoader.getImageIcon(IconKeyColorManagement.WARNING_14));
      } else {
        setIcon(null);
      }
      setHorizontalAlignment(SwingConstants.CENTER);
    }

    // Passing null instead of the value makes the base renderer show empty text, so only the icon
    // is visible.
    return super.getTableCellRendererComponent(table, null, isSelected, hasFocus, row, col);
  }

}
