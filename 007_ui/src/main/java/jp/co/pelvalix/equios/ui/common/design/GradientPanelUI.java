/*
 * Draws a panel background in three stacked vertical gradient bands: dark top, a blend band, then
 * a light bottom. Band heights are fractions of the panel height, taken from this instance's
 * constructor values or else from the shared static fractions. Everything is computed from the
 * current size on each paint, so nothing is cached.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicPanelUI;

/**
 * パネル拡張UIクラス(グラデーション可)<BR>
 * TOP-BOTTOM-TOPグラデーション
 *
 */
public class GradientPanelUI extends BasicPanelUI {
	/** 上部グラデーションの高さの割合 */
	public static float PARCENT_TOPCOLOR = 0.49F;
	/** パネルのグラデーションカラー */
	public static final Color GRADIENTCOLOR_TOP_START = new Color(0,0,0);
	/** パネルのグラデーションカラー */
	public static final Color GRADIENTCOLOR_TOP_END = new Color(41,41,41);
	/** 下部グラデーションの高さの割合 */
	public static float PARCENT_BOTTOMCOLOR = 0.5F;
	/** パネルのグラデーションカラー */
	public static final Color GRADIENTCOLOR_BOTTOM_START = new Color(58,64,70);
	/** パネルのグラデーションカラー */
	public static final Color GRADIENTCOLOR_BOTTOM_END = new Color(220,221,222);
	/** このインスタンスの上部グラデーションの高さの割合(未指定時は共通値) */
	private Float topColorPercent;
	/** このインスタンスの下部グラデーションの高さの割合(未指定時は共通値) */
	private Float bottomColorPercent;

	/**
	 * デフォルトコンストラクタ
	 */
	public GradientPanelUI() {
		super();
	}

	/**
	 * コンストラクタ
	 */
	public GradientPanelUI(float topColorPercent, float bottomColorPercent) {
		super();
		// These values apply only to this instance.
		this.topColorPercent = topColorPercent;
		// These are stored as Float so that null means "use the static fraction" in paint.
		this.bottomColorPercent = bottomColorPercent;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paint(Graphics g, JComponent c) {
		super.paint(g,c);

		// 上部
		Graphics2D g2d = (Graphics2D) g;
		// Instance fractions win; otherwise the static values are read at paint time, so changing
		// them affects every default-built instance.
		float topPercent = topColorPercent != null ? topColorPercent : PARCENT_TOPCOLOR;
		float bottomPercent = bottomColorPercent != null ? bottomColorPercent : PARCENT_BOTTOMCOLOR;
		// Top band: with a 200px panel and defaults 0.49/0.5, it runs from y=0 to y=98, black to
		// dark gray.
		float height = c.getHeight() * topPercent;
		g2d.setPaint(new GradientPaint(
				0.0f, 0.0f, GRADIENTCOLOR_TOP_START, 0.0f, height, GRADIENTCOLOR_TOP_END));
		Rectangle2D gradRect = new Rectangle2D.Double(0,0,c.getWidth(),height);
		g2d.fill(gradRect);

		// 上部の下から始まる2色目
		height = c.getHeight() * (1 - (topPercent + bottomPercent));
		// The middle band is what is left after both fractions; here 200*(1-0.99)=2px, so
		// ypoint=100.
		float ypoint = height + c.getHeight() * topPercent;
		g2d.setPaint(new GradientPaint(
				 0.0f, c.getHeight() * topPercent,
				 GRADIENTCOLOR_TOP_END,
				0.0f, ypoint,
				GRADIENTCOLOR_BOTTOM_START));
		// Fill order matters here. This rectangle is ypoint tall, so it reaches below its band,
		// and the bottom fill that follows paints over that overlap.
		gradRect = new Rectangle2D.Double(0,c.getHeight() * topPercent,c.getWidth(),ypoint);
		g2d.fill(gradRect);

		// ボトムまで
		g2d.setPaint(new GradientPaint(
			 0.0f, c.getHeight() * topPercent + height,
			 GRADIENTCOLOR_BOTTOM_START,
			0.0f, c.getHeight(),
			GRADIENTCOLOR_BOTTOM_END));
		// The bottom band runs from y=100 to the panel bottom, 100px in this example, fading to
		// light gray.
		gradRect = new Rectangle2D.Double(0,c.getHeight() * topPercent + height,c.getWidth(),
				c.getHeight() - c.getHeight() * topPercent - height);
		g2d.fill(gradRect);
	}

}
