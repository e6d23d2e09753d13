/*
 * Panel UI that paints a diagonal gradient behind a page cell, light when the panel is selected
 * and dark otherwise, and then hands over to the normal panel painting. It casts the component to
 * AbstPageDataPanel, so it can only be installed on those panels.
 */
package jp.co.pelvalix.equios.ui.feature.pageassign.collaborator.pagedata;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * ページデータPanelのUI。<BR>
 * <BR>
 *
 */
public class PageDataPanelUI extends BasicPanelUI {

    public static ComponentUI createUI(JComponent c) {
        // Each component gets its own UI instance.
        return new PageDataPanelUI();
    }
    
    public PageDataPanelUI() {
        super();
    }
    
    /* (非 Javadoc)
     * @see javax.swing.plaf.basic.BasicPanelUI#update(java.awt.Graphics, javax.swing.JComponent)
     */
    public void update(Graphics g, JComponent c) {

        GradientPaint gp = null;
        // The gradient runs from the top-left corner to x = 150 at the panel's bottom edge;
        // selected panels go from white to light gray, others from mid gray to dark gray.
        if (((AbstPageDataPanel)c).isSelected()) {
            gp = new GradientPaint(0, 0, new Color(255, 255, 255), 150, c.getHeight(), new Color(200, 200, 200));
        } else {
            gp = new GradientPaint(0, 0, new Color(130, 130, 130), 150, c.getHeight(), new Color(100, 100, 100));
        }
        Graphics2D g2 = (Graphics2D) g;
        g2.setPaint(gp);
        // The whole component is filled here instead of using the default background fill, and the
        // contents are then painted on top by paint().
        g2.fillRect(0, 0, c.getWidth(), c.getHeight());
      
        paint(g, c);
    }
}
