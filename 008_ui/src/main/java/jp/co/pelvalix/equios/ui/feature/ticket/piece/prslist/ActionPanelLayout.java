/*
 * Places children left to right on a fixed grid of 38-pixel columns and 24-pixel rows, starting at
 * (16, 13), and wraps to a new row once the parent's width holds no more columns. It only sets
 * locations and never resizes children. The preferred height comes from the same walk, plus the
 * last child's height. Parent insets are not taken into account.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;

public class ActionPanelLayout implements LayoutManager {

    private static final int ROW_MIM_SIZE = 24;
    private static final int COLUMN_MIM_SIZE = 38;
    private static final Point ORIGIN = new Point(16, 13);

    public ActionPanelLayout() {
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        if (parent == null) {
            return null;
        }
        Component[] components = parent.getComponents();
        if (components.length == 0) {
            return new Dimension(0, 0);
        }
        int row = 0, column = 0;
        Dimension parentSize = parent.getSize();
        // A parent 200 wide gives 5 columns. Below 38 wide this is 0, and the column != 0 test
        // then puts each child on its own row.
        int columnMax = parentSize.width / COLUMN_MIM_SIZE;
        int height = 0;
        Component component = null;
        for (int i = 0; i < components.length; i++) {
            if (column >= columnMax && column != 0) {
                row++;
                column = 0;
            }
            // Only the last value is kept, which is the top of the final row. For 7 children at
            // width 200 that is row 1, so 13 + 24 = 37, and the last child's height is added when
            // returning.
            height = ORIGIN.y + ROW_MIM_SIZE * row;
            component = components[i];
            column++;
        }
        return new Dimension(parentSize.width, height
                + component.getSize().height);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    public void layoutContainer(Container parent) {
        if (parent == null) {
            return;
        }
        Component[] components = parent.getComponents();
        if (components == null || components.length == 0) {
            return;
        }
        int columnMax = parent.getSize().width / COLUMN_MIM_SIZE;
        int row = 0, column = 0;
        int width = 0, height = 0;
        for (int i = 0; i < components.length; i++) {
            // Same wrapping rule as preferredLayoutSize, so both methods agree on rows.
            if (column >= columnMax && column != 0) {
                row++;
                column = 0;
            }
            // At width 200 the sixth child (index 5) wraps to row 1, column 0, so it lands at (16,
            // 37).
            width = ORIGIN.x + COLUMN_MIM_SIZE * column;
            height = ORIGIN.y + ROW_MIM_SIZE * row;
            components[i].setLocation(width, height);
            column++;
        }
    }
}
