/*
 * Transparent, double-buffered component that hands all of its painting to one registered
 * GlassPaneListener; while no listener is set, paint draws nothing.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane;

import java.awt.Graphics;

import javax.swing.JComponent;

/*
 * グラスペインコンポーネント
 *
 */
public class GlassPane extends JComponent {
    private GlassPaneListener m_GlassPaneListener;

    public GlassPane() {
        super.setOpaque(false);
        super.setDoubleBuffered(true);
    }

    public void paint(Graphics g) {
        if (m_GlassPaneListener != null) {
            m_GlassPaneListener.paint(g, this);
        }
        return;
    }

    /**
     * Replaces any earlier listener; passing null turns painting off.
     */
    public void setGlassPaneListener(GlassPaneListener listener) {
        m_GlassPaneListener = listener;

        return;
    }
}
