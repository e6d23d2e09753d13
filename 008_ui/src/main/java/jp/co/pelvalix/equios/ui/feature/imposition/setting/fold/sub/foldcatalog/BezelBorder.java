/*
 * Paints a sunken frame one pixel wide, grey on the top and left edges and white on the bottom and
 * right. It reserves a 1-pixel inset on every side so content starts inside the lines.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.fold.sub.foldcatalog;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * プレビュー領域の、くぼんだ縁取り(上と左が暗く、下と右が明るい線)
 */
public class BezelBorder extends AbstractBorder {

	/** 縁取りの内側の背景色 */
	public static final Color BG_COLOR = new Color(240, 240, 240);

	/** 影の色 */
	private static final Color SHADOW = new Color(128, 128, 128);

	/** 明るい側の色 */
	private static final Color HIGHLIGHT = Color.WHITE;

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		g.setColor(SHADOW);
		g.drawLine(x, y, x + width - 1, y);
		g.drawLine(x, y, x, y + height - 1);
		// The white lines are drawn after the grey ones, so the top-right and bottom-left corner
		// pixels end up white.
		g.setColor(HIGHLIGHT);
		g.drawLine(x, y + height - 1, x + width - 1, y + height - 1);
		g.drawLine(x + width - 1, y, x + width - 1, y + height - 1);
	}

	@Override
	public Insets getBorderInsets(Component c) {
		return new Insets(1, 1, 1, 1);
	}
}
