/*
 * Grid layout for pairs of process icons and name labels, in 80x90 cells starting at (21, 4).
 * Pairs come only through addProcess into two parallel lists, not through the LayoutManager
 * callbacks. layoutContainer first positions the icons and resizes the parent to fit the rows. It
 * then walks the same grid again to size each name label and center it under its icon.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;
import java.awt.Point;
import java.util.ArrayList;

public class CategoryPanelLayout implements LayoutManager {

    private static final int ROW_MIM_SIZE = 90;
    private static final int COLUMN_MIM_SIZE = 80;
    private static final Point ORIGIN = new Point(21, 4);
    /**
     * Index i of m_PrsList pairs with index i of m_PrsNmList, since addProcess appends to both
     * together. removeLayoutComponent does nothing, so entries are never removed.
     */
    private ArrayList m_PrsList;
    private ArrayList m_PrsNmList;

    public CategoryPanelLayout() {
        m_PrsList = new ArrayList();
        m_PrsNmList = new ArrayList();
    }

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        if (m_PrsList.size() == 0 || m_PrsNmList.size() == 0) {
            return new Dimension(0, 0);
        }
        int row = 0, column = 0;
        Dimension parentSize = parent.getSize();
        // A parent 400 wide gives 5 columns, so 7 pairs need 2 rows.
        int columnMax = parentSize.width / COLUMN_MIM_SIZE;
        Dimension preferredSize = new Dimension();
        for (int i = 0; i < m_PrsList.size(); i++) {
            if (column >= columnMax && column != 0) {
                row++;
                column = 0;
            }
            column++;
        }
        // Height is 90 per row, so 7 pairs at width 400 give 180. layoutContainer itself sets the
        // parent to 4 + 180 = 184.
        preferredSize.setSize(parentSize.width, (ROW_MIM_SIZE) * (row + 1));
        return preferredSize;
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    public void addProcess(ProcessPanel pp, ProcessNamePanel pnp) {
        if (pp == null || pnp == null) {
            return;
        }
        m_PrsList.add(pp);
        m_PrsNmList.add(pnp);
    }

    public void layoutContainer(Container parent) {
        if (m_PrsList.size() == 0 || m_PrsNmList.size() == 0) {
            return;
        }
        Dimension parentSize = parent.getSize();
        int columnMax = parentSize.width / COLUMN_MIM_SIZE;
        int row = 0, column = 0;
        Dimension parentDim = new Dimension();
        ProcessPanel childComp = null;
        for (int i = 0; i < m_PrsList.size(); i++) {
            if (column >= columnMax && column != 0) {
                row++;
                column = 0;
            }
            childComp = (ProcessPanel) m_PrsList.get(i);
            childComp.setLocation(ORIGIN.x + COLUMN_MIM_SIZE * column,
                    ORIGIN.y + ROW_MIM_SIZE * row);
            column++;
        }
        parentDim.setSize(parentSize.width, (ORIGIN.y)
                + (ROW_MIM_SIZE) * (row + 1));
        // The parent is resized from inside the layout pass, so its height follows the number of
        // rows.
        parent.setSize(parentDim);

        // The counters are reset so the second pass walks exactly the same cells as the first.
        column = 0;
        row = 0;
        ProcessNamePanel prsName = null;
        for (int i = 0; i < m_PrsNmList.size(); i++) {
            childComp = (ProcessPanel) m_PrsList.get(i);
            prsName = (ProcessNamePanel) m_PrsNmList.get(i);
            // Labels are 76 wide and fill the rest of the cell's height; a 48-pixel-tall icon
            // leaves 90 - 48 = 42.
            prsName.setSize(COLUMN_MIM_SIZE - 4, ROW_MIM_SIZE
                    - childComp.getHeight());
            if (column >= columnMax && column != 0) {
                row++;
                column = 0;
            }
            // The label is centered on the icon. With an icon 48 wide and a label 76 wide the
            // offset is (48 - 76) / 2 = -14, so the label starts 14 pixels left of the icon,
            // directly below it.
            prsName.setLocation(ORIGIN.x + COLUMN_MIM_SIZE * column
                    + (childComp.getWidth() - prsName.getWidth()) / 2, ORIGIN.y
                    + childComp.getSize().height + ROW_MIM_SIZE * row);
            column++;
        }
    }
}
