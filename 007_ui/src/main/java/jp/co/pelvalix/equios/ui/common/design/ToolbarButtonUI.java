/*
 * Turns icon buttons into fixed squares with toolbar-style feedback. For a button with an icon,
 * installDefaults sets a 2-pixel empty border, turns off content fill and opacity, and pins the
 * preferred, minimum and maximum sizes to the larger icon side plus 4. A replacement listener sets
 * the model's rollover flag on mouse enter and exit. paintIcon reads that flag and the selected
 * state to draw either a rounded outline or a gray rounded fill behind a repainted icon. All
 * shapes are sized from the preferred size, not the current bounds.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.geom.RoundRectangle2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicButtonUI;

import jp.co.pelvalix.equios.ui.common.util.ComponentUtilities;

/**
 * ツールバーボタン用ButtonUI
 */
public class ToolbarButtonUI extends BasicButtonUI {
    private static final int BORDER_INSETS = 2;
    /**
     * The pressed outline color is fetched once, when the class is loaded.
     */
    private static final Color PRESSED_LINE_COLOR =ComponentUtilities.getToolbarBorderColor();
    private static final Color ROLLOVER_LINE_COLOR = new Color(120, 120, 120);
    private static final Color BACKGROUND_COLOR = new Color(160, 160, 160);
    private static final int ARC_CORNER = 4;
    private static final float LINE_STROKE = 1.0f;

    /**
     * @see javax.swing.plaf.basic.BasicButtonUI#installDefaults(javax.swing.AbstractButton)
     */
    @Override
    protected void installDefaults(AbstractButton b) {
        super.installDefaults(b);

        Icon icon = b.getIcon();
        // A button without an icon keeps the inherited border, fill and sizes.
        if (icon == null) {
            return;
        }

        // Example: a 24x16 icon gives maxSize 24 and a 28x28 button.
        int maxSize = Math.max(icon.getIconWidth(), icon.getIconHeight());

        b.setBorder(new EmptyBorder(BORDER_INSETS, BORDER_INSETS, BORDER_INSETS, BORDER_INSETS));
        b.setContentAreaFilled(false);
        b.setOpaque(false);
        Dimension dimension = new Dimension(maxSize + BORDER_INSETS * 2, maxSize + BORDER_INSETS * 2);
        b.setPreferredSize(dimension);
        b.setMaximumSize(dimension);
        b.setMinimumSize(dimension);
    }

    /**
     *
     * @see javax.swing.plaf.basic.BasicButtonUI#installListeners(javax.swing.AbstractButton)
     */
    @Override
    protected void installListeners(AbstractButton b) {
        // The inherited handlers run first, then rollover is set directly, so the flag follows the
        // pointer whatever the inherited handler decided. super.installListeners is not called, so
        // this listener takes the place of the default one.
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
        if (ml != null) {
            // The listener is registered for mouse, focus, property and state events.
            b.addMouseListener(ml);
            b.addMouseMotionListener(ml);
            b.addFocusListener(ml);
            b.addPropertyChangeListener(ml);
            b.addChangeListener(ml);
        }

    }

    @Override
    protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
        // The icon is drawn first, and the rollover outline is then drawn over it.
        super.paintIcon(g, c, iconRect);
        AbstractButton b = (AbstractButton) c;
        ButtonModel model = b.getModel();
        // Rollover is checked before selection, so a selected button under the pointer shows only
        // the outline, without the gray fill.
        if (model.isRollover()) {
            Graphics2D g2 = (Graphics2D) g;
            // The hints are saved and restored so that antialiasing does not carry over to later
            // painting on the same Graphics.
            RenderingHints renderingHints = g2.getRenderingHints();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            if (model.isPressed()) {
                g2.setPaint(PRESSED_LINE_COLOR);
            } else {
                g2.setPaint(ROLLOVER_LINE_COLOR);
            }
            g2.setStroke(new BasicStroke(LINE_STROKE));
            Dimension d = b.getPreferredSize();
            // Subtracting one keeps the 1-pixel stroke inside the button. Example: a 28x28 button
            // gets a 27x27 outline at the origin.
            g2.drawRoundRect(0, 0, d.width - 1, d.height - 1, ARC_CORNER, ARC_CORNER);
            g2.setRenderingHints(renderingHints);
        } else if (model.isSelected()) {
            Graphics2D g2 = (Graphics2D) g;
            RenderingHints renderingHints = g2.getRenderingHints();
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setPaint(BACKGROUND_COLOR);
            Dimension d = b.getPreferredSize();
            g2.fill(new RoundRectangle2D.Double(0.0, 0.0, d.width - 1, d.height - 1, ARC_CORNER, ARC_CORNER));
            // The icon is painted a second time so that it sits above the gray fill just drawn.
            super.paintIcon(g, c, iconRect);
            g2.setRenderingHints(renderingHints);
        }
    }

    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
        // The inherited button paint calls this before the icon while the model is armed and
        // pressed, so this gray fill lies beneath the icon.
        super.paintButtonPressed(g, b);

        Graphics2D g2 = (Graphics2D) g;
        RenderingHints renderingHints = g2.getRenderingHints();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setPaint(BACKGROUND_COLOR);
        Dimension d = b.getPreferredSize();
        g2.fill(new RoundRectangle2D.Double(0.0, 0.0, d.width - 1, d.height - 1, ARC_CORNER, ARC_CORNER));
        g2.setRenderingHints(renderingHints);
    }

}
