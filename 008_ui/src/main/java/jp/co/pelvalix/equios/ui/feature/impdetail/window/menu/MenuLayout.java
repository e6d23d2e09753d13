/*
 * Lays out a container's visible children in one row at their preferred sizes, centring each one
 * vertically on the tallest child's height. layoutContainer measures the row, and moveComponents
 * then places the children from the left inset, or mirrored from the right edge when the
 * orientation is right-to-left.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.menu;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;

/**
 * 行の高さに合わせて縦方向をセンタリングするMenuLayout。右から左の配置にも対応する。
 *
 */
class MenuLayout extends FlowLayout {
  public void layoutContainer(Container target) {
    synchronized (target.getTreeLock()) {
      // The gaps are fixed at 0 here, so the hgap and vgap set on the FlowLayout have no effect.
      // start stays 0, so every visible child is placed in the single row.
      int hgap = 0;
      int vgap = 0;
      Insets insets = target.getInsets();
      int maxwidth = target.getWidth() - (insets.left + insets.right + hgap * 2);
      int nmembers = target.getComponentCount();
      int x = 0;
      int y = insets.top + vgap;
      int rowh = 0;
      int start = 0;

      boolean ltr = target.getComponentOrientation().isLeftToRight();
      for (int i = 0; i < nmembers; i++) {
        Component m = target.getComponent(i);
        if (m.isVisible()) {
          Dimension mSize = m.getPreferredSize();
          m.setSize(mSize.width, mSize.height);

          // Only the first child, or one that still fits, adds to x and rowh. x ends as the used
          // width, and maxwidth - x is passed on as the spare space.
          if ((x == 0) || ((x + mSize.width) <= maxwidth)) {
            if (x > 0) {
              x += hgap;
            }
            x += mSize.width;
            rowh = Math.max(rowh, mSize.height);
          }
        }
      }
      moveComponents(target, insets.left + hgap, y, maxwidth - x, rowh, start, nmembers, ltr);
    }
  }

  private void moveComponents(Container target, int x, int y, int width, int height, int rowStart,
      int rowEnd, boolean ltr) {
    synchronized (target.getTreeLock()) {
      x += ltr ? 0 : width;
      for (int i = rowStart; i < rowEnd; i++) {
        Component m = target.getComponent(i);
        if (m.isVisible()) {
          if (ltr) {
            // Example: with a row height of 24 and a child 16 pixels high, the child sits 4 pixels
            // below y.
            m.setLocation(x, y + (height - m.getHeight()) / 2);
          }
          else {
            m.setLocation(target.getWidth() - x - m.getWidth(), y + (height - m.getHeight()) / 2);
          }
          x += m.getWidth();
        }
      }
    }
  }
}
