/*
 * Paints a toolbar backdrop as a fixed vertical gradient, from near-white at the top to mid gray
 * at the bottom, over the full panel.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * ツールバーの背景用panel
 */
public class ToolbarBackgroundPanelUI extends BasicPanelUI {

    private static final Color GRADIENTCOLOR_START = new Color(0xfe, 0xfe, 0xfe);
    private static final Color GRADIENTCOLOR_END = new Color(0xbc, 0xbc, 0xbc);

    @Override
    public void paint(Graphics g, JComponent c) {
        // The inherited paint runs first, so the gradient drawn afterward covers anything it drew.
        super.paint(g, c);

        Graphics2D g2 = (Graphics2D) g;

        g2.setPaint(new GradientPaint(0, 0, GRADIENTCOLOR_START, 0, c.getHeight(), GRADIENTCOLOR_END));
        g2.fill(new Rectangle(0, 0, c.getWidth(), c.getHeight()));
    }
}
