/*
 * Gives toggle buttons with an icon the same fixed square size as the toolbar button, with a
 * configurable corner arc. The outline is drawn in paint after the whole button has been painted.
 * While the button is selected or hovered it shows a rounded outline, in the pressed color when
 * selected and in gray otherwise. The replacement listener is registered only for mouse events,
 * and it tracks rollover on enter and exit. paintButtonPressed puts a gray rounded fill under the
 * icon while the mouse is held.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicToggleButtonUI;

import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * ツールバーボタン用ToggleButtonUI
 */
public class ToolbarToggleButtonUI extends BasicToggleButtonUI {
    private static final int BORDER_INSETS = 2;
    private static final Color PRESSED_LINE_COLOR =ComponentUtilities.getToolbarBorderColor();
    private static final Color ROLLOVER_LINE_COLOR = new Color(120, 120, 120);
    private static final Color BACKGROUND_COLOR = new Color(160, 160, 160);
    private static final int ARC_CORNER = 4;
    private static final float LINE_STROKE = 1.0f;
    /**
     * This corner arc, 4 by default, is used for both the outline and the pressed fill.
     */
    private int mArc = ARC_CORNER;

    /**
     * インスタンスを生成します。<br>
     * <br>
     */
    public ToolbarToggleButtonUI() {
    }

    /**
     * インスタンスを生成します。<br>
     * <br>
     */
    public ToolbarToggleButtonUI(int arc) {
        // The given arc becomes both the width and the height of each rounded corner.
        this.mArc = arc;
    }

    /*
     * (非 Javadoc)<br>
     * @see javax.swing.plaf.basic.BasicButtonUI#installDefaults(javax.swing.AbstractButton)<br>
     */
    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);

        Icon icon = b.getIcon();
        // A button without an icon keeps the inherited border, fill and sizes.
        if (icon == null) {
            return;
        }

        // Example: a 16x16 icon gives a 20x20 button.
        int maxSize = Math.max(icon.getIconWidth(), icon.getIconHeight());

        b.setBorder(new EmptyBorder(BORDER_INSETS, BORDER_INSETS, BORDER_INSETS, BORDER_INSETS));
        b.setContentAreaFilled(false);
        b.setOpaque(false);
        Dimension dimension = new Dimension(maxSize + BORDER_INSETS * 2, maxSize + BORDER_INSETS * 2);
        b.setPreferredSize(dimension);
        b.setMaximumSize(dimension);
        b.setMinimumSize(dimension);
    }

    /*
     * (非 Javadoc)<br>
     * @see javax.swing.plaf.basic.BasicButtonUI#installListeners(javax.swing.AbstractButton)<br>
     */
    @Override
    protected void installListeners(AbstractButton b) {
        // The inherited handling runs first, then rollover is set directly, so the flag tracks the
        // pointer. super.installListeners is not called, so this listener takes the place of the
        // default one.
        BasicButtonListener ml = new BasicButtonListener(b) {
            @Override
            public void mouseEntered(MouseEvent e) {
                super.mouseEntered(e);
                AbstractButton button = (AbstractButton) e.getSource();
                button.getModel().setRollover(true);
            }

            @Override
            public void mouseExited(MouseEvent e) {
                super.mouseExited(e);
                AbstractButton button = (AbstractButton) e.getSource();
                button.getModel().setRollover(false);
            }
        };
        // Only mouse events reach this listener. Unlike in the plain toolbar button, motion,
        // focus, property and change events are not registered.
        if (ml != null) {
            b.addMouseListener(ml);
        }
    }

    /*
     * (非 Javadoc)<br>
     * @see javax.swing.plaf.basic.BasicButtonUI#paint(java.awt.Graphics, javax.swing.JComponent)<br>
     */
    @Override
    public void paint(Graphics g, JComponent c) {
        // The inherited paint draws the pressed fill, the icon and the text first, so the outline
        // below ends up on top.
        super.paint(g, c);

        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        if (model.isRollover() || model.isSelected()) {
            Graphics2D g2 = (Graphics2D) g;
            RenderingHints renderingHints = g2.getRenderingHints();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // Selection is checked before rollover, so a selected button under the pointer keeps
            // the pressed outline color.
            if (model.isSelected()) {
                g2.setPaint(PRESSED_LINE_COLOR);
            } else {
                g2.setPaint(ROLLOVER_LINE_COLOR);
            }
            g2.setStroke(new BasicStroke(LINE_STROKE));
            Dimension d = b.getPreferredSize();
            // The outline uses the preferred size minus one, so a 20x20 button gets a 19x19
            // outline inside its bounds.
            g2.drawRoundRect(0, 0, d.width - 1, d.height - 1, mArc, mArc);
            g2.setRenderingHints(renderingHints);
        }
    }

    /*
     * (非 Javadoc)<br>
     * @see javax.swing.plaf.basic.BasicButtonUI#paintButtonPressed(java.awt.Graphics, javax.swing.AbstractButton)<br>
     */
    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
        // The inherited paint calls this while the button is armed and pressed and before the icon
        // is drawn, so the fill lies beneath the icon.
        super.paintButtonPressed(g, b);

        Graphics2D g2 = (Graphics2D) g;
        RenderingHints renderingHints = g2.getRenderingHints();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setPaint(BACKGROUND_COLOR);
        Dimension d = b.getPreferredSize();
        g2.fill(new RoundRectangle2D.Double(0.0, 0.0, d.width - 1, d.height - 1, mArc, mArc));
        g2.setRenderingHints(renderingHints);
    }
}
