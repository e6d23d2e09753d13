/*
 * Wraps the Swing RepaintManager for a component, so callers can mark a whole component dirty and
 * then repaint pending regions at once.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.RepaintManager;

public class RepaintManagerEx {

  private RepaintManager m_RepaintManager;

  public RepaintManagerEx(Component comp) {
    m_RepaintManager = RepaintManager.currentManager(comp);
  }

  public void addDirtyRegion(JComponent comp) {
    int x = 0;
    int y = 0;
    int w = comp.getWidth();
    int h = comp.getHeight();
    // The region is in the component's own coordinates, so 0,0 and its size cover all of it.
    m_RepaintManager.addDirtyRegion(comp, x, y, w, h);
  }

  public void paintDirtyRegions() {

    try {
      m_RepaintManager.paintDirtyRegions();
    } catch (NullPointerException e) {
      e.printStackTrace();
    }
  }

  public RepaintManager getRepaintManager() {
    return m_RepaintManager;
  }

}
