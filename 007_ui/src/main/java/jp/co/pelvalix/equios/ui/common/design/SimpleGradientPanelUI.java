/*
 * Fills an opaque panel with a vertical gradient, from the top color at y=0 to the bottom color at
 * the panel height. A non-opaque panel falls back to the inherited update.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * 上下方向のグラデーションで背景を塗るパネルUIです。
 */
public class SimpleGradientPanelUI extends BasicPanelUI {

    /**  上部グラデーションの色 */
    private Color mColorTop;
    /**  下部グラデーションの色*/
    private Color mColorBottom;


    /**
     * コンストラクタ。
     */
    public SimpleGradientPanelUI(Color colorTop, Color colorBottom) {
        this.mColorTop = colorTop;
        this.mColorBottom = colorBottom;
    }

    @Override
    public void update(Graphics g, JComponent c) {
        // The opaque branch replaces the inherited background fill and does not call paint. A null
        // color makes the GradientPaint constructor throw.
        if (c.isOpaque()) {
            Graphics2D g2 = (Graphics2D) g;
            g2.setPaint(new GradientPaint(0, 0, mColorTop, 0, c.getSize().height, mColorBottom));
            g2.fillRect(0, 0, c.getWidth(), c.getHeight());
        } else {
            super.update(g, c);
        }
    }
}
