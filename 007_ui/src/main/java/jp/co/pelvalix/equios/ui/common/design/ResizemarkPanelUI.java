/*
 * Paints a panel with a resize grip: up to three short diagonal lines in the lower-right corner,
 * drawn over whatever the basic panel paint produced.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * サイズ変更線のあるPanel
 *
 */
public class ResizemarkPanelUI extends BasicPanelUI {
	/** 線の幅 */
	public static final float LINE_WIDTH = 1.5F;
	/** 線の色 */
	public static final Color LINE_COLOR = new Color(181,181,181);

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g,c);

		Graphics2D g2d = (Graphics2D) g;
		g2d.setColor(LINE_COLOR);
		g2d.setStroke(new BasicStroke(LINE_WIDTH));

		int width = c.getWidth();
		int height = c.getHeight();
		int gap = 4;
		// 右下に最大3本の斜線を描く
		while(true){
			// gap steps 4, 8, 12, giving at most three lines. On a 10px-wide panel only gaps 4 and
			// 8 fit, and below 4px nothing is drawn.
			if(gap > 12 || width - gap < 0 || height - gap < 0){
				break;
			}
			// Each line runs from the bottom edge gap pixels left of the corner up to the right
			// edge gap pixels above it.
			g2d.draw(new Line2D.Double(width - gap, height,width,height - gap));
			gap = gap + 4;
		}
	}
}
