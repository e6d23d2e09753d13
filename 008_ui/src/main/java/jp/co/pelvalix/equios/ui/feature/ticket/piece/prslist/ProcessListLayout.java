package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.LayoutManager;

/**
 * Stacks the category panels of the process list from the top, each as wide as the parent and as
 * tall as its preferred height.
 */
public class ProcessListLayout implements LayoutManager {

    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
        int height = 0;
        for (Component c : parent.getComponents()) {
            // The width is set first, because a category's height depends on how many processes
            // fit in a row.
            c.setSize(parent.getWidth(), c.getHeight());
            height += c.getPreferredSize().height;
        }
        return new Dimension(parent.getWidth(), height);
    }

    public Dimension minimumLayoutSize(Container parent) {
        return new Dimension(0, 0);
    }

    public void layoutContainer(Container parent) {
        int y = 0;
        for (Component c : parent.getComponents()) {
            c.setSize(parent.getWidth(), c.getHeight());
            int height = c.getPreferredSize().height;
            c.setBounds(0, y, parent.getWidth(), height);
            y += height;
        }
    }
}
