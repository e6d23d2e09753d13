/*
 * Replaces horizontal progress bar painting with a rounded track filled by a vertical gradient,
 * and a bar whose color fades from the edge color at top and bottom to the center color at
 * mid-height. Vertical bars fall back to the basic painting. paint sets antialiasing hints and
 * then hands off to the basic paint, which calls paintDeterminate or paintIndeterminate depending
 * on the bar's mode. Colors are fixed per instance at construction.
 */
package jp.co.pelvalix.equios.ui.common.design;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.Area;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicProgressBarUI;

/**
 *
 * ProgressBar拡張
 * 縦のグラデーションを行うようにする。
 */
public class ProgressBarUIEx extends BasicProgressBarUI {
	/** プログレスバーの背景：上の色 */
	private Color mColorBgTop = Color.black;
	/** プログレスバーの背景：下の色 */
	private Color mColorBgBottom = Color.lightGray;
	/** 進捗バーの端の色 */
	private Color mColorBarBothend = Color.blue;
	/** 進捗バーの中央の色 */
	private Color mColorBarCenter = Color.lightGray;

	/**
	 * コンストラクタ
	 */
	public ProgressBarUIEx() {}

	/**
	 * 描画用の色を変更したい場合はこのコンストラクタを使う
	 * @param topBg 上色
	 * @param bottomBg 下色
	 * @param bar 端の色
	 * @param center 中央の色
	 */
	public ProgressBarUIEx(Color topBg, Color bottomBg, Color bar, Color center) {
		// No null checks are done here; the colors are passed straight to GradientPaint when
		// painting.
		mColorBgTop = topBg;
		mColorBgBottom = bottomBg;
		mColorBarBothend = bar;
		mColorBarCenter = center;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public void paint(Graphics g, JComponent c) {
		Graphics2D g2d = (Graphics2D) g;

        //アンチエイリアス（縁なめらか処理）
        g2d.setRenderingHint(
                RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        //テキストのアンチエイリアス処理
        g2d.setRenderingHint(
                RenderingHints.KEY_TEXT_ANTIALIASING,
        		RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        //品質優先処理
        g2d.setRenderingHint(
                RenderingHints.KEY_RENDERING,
                RenderingHints.VALUE_RENDER_QUALITY);

		// The rendering hints set above stay on g, so the determinate and indeterminate methods
		// reached from here draw smooth round rectangles.
		super.paint(g, c);
	}

	/**
	 * プログレスバーの状態が進捗表示の場合のUI
	 */
	@Override
	protected void paintDeterminate(Graphics g, JComponent c) {
		if (progressBar.getOrientation() == SwingConstants.VERTICAL) {
			super.paintDeterminate(g, c);
			return;
		}
		Graphics2D g2d = (Graphics2D) g;

		Insets b = progressBar.getInsets(); // area for border
		// For a 200x20 bar with 1px insets on every side, this gives a 198x18 track.
		int barRectWidth = progressBar.getWidth() - (b.right + b.left);
		int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);

		g2d.setPaint(new GradientPaint(b.left, b.top, mColorBgTop, b.left, b.top + barRectHeight, mColorBgBottom));
		// The arc size equals the track height, so each end is a full half-circle.
		g2d.fillRoundRect(b.left, b.top, barRectWidth, barRectHeight, barRectHeight, barRectHeight);

		int barW = barRectWidth;
		int barH = barRectHeight;

		// getAmountFull turns percent complete into a pixel width within barW, for example about
		// 99px at 50% on a 198px track.
		int amountFull = getAmountFull(b, barW, barH);

		// This is a cyclic paint: the edge color at the top, the center color at barH/2 (9px
		// here), then back to the edge color at the bottom.
		g2d.setPaint(new GradientPaint(b.left, b.top, mColorBarBothend, b.left, b.top + barH/2, mColorBarCenter, true));

        //setClipで描画領域を進捗分に制限してfillRoundRectを実行する
        Shape savedClip = g2d.getClip();
        // The clip is narrowed to the filled width, so the full-width rounded shape below shows
        // only the completed part while keeping a rounded left end.
        g2d.setClip(new Rectangle(b.left, b.top, amountFull, barH).createIntersection(savedClip.getBounds2D()));
        //塗りつぶし
        g2d.fillRoundRect(b.left, b.top, barW, barH, barH, barH);
        // The saved clip is restored so the string and any later painting are not limited to the
        // progress width.
        g2d.setClip(savedClip);
        // g2.setClipは１回、セットすると、setClipがクリアされるまで前の状態が保持される。
        // これ以外の描画のClipの範囲は、全て上と同じになってしまったのでクリア。
        //進捗の文字列(割合等)を描画
		if (progressBar.isStringPainted()) {
			// The text color is set from the bar's foreground before paintString draws the percent
			// string centered over the track.
			g2d.setColor(c.getForeground());
			paintString(g, b.left, b.top, barW, barH, amountFull, b);
		}
	}

	/**
	 * プログレスバーの状態が不定の場合のUI
	 */
	@Override
	protected void paintIndeterminate(Graphics g, JComponent c) {
		// Vertical bars keep the basic indeterminate animation.
		if (progressBar.getOrientation() == SwingConstants.VERTICAL) {
			super.paintIndeterminate(g, c);
			return;
		}
		Insets b = progressBar.getInsets(); // area for border

		int barRectWidth = progressBar.getWidth() - (b.right + b.left);
		int barRectHeight = progressBar.getHeight() - (b.top + b.bottom);

		Graphics2D g2d = (Graphics2D) g;

		//横 縦
		barRectWidth = progressBar.getWidth() - (b.right + b.left);
		barRectHeight = progressBar.getHeight() - (b.top + b.bottom);
		g2d.setPaint(new GradientPaint(b.left, b.top, mColorBgTop, b.left, b.top + barRectHeight, mColorBgBottom));
		g2d.fillRoundRect(b.left, b.top, barRectWidth, barRectHeight, barRectHeight, barRectHeight);

		int barW = barRectWidth;
		int barH = barRectHeight;
		// boxRect stays null until the basic animation has created it. getBox moves it to the
		// current animation frame and may return null.
		if (boxRect != null) {
			boxRect = getBox(boxRect);
			if (boxRect != null) {
				g2d.setPaint(new GradientPaint(b.left, b.top, mColorBarBothend, b.left, b.top + barH/2, mColorBarCenter, true));
				//角丸の領域にクリップしてから塗りつぶす
				Shape savedClip = g2d.getClip();
				// The rounded track shape is intersected with the existing clip, so the moving box
				// is trimmed to the rounded ends without drawing outside the old clip.
				RoundRectangle2D.Double round = new RoundRectangle2D.Double(b.left, b.top, barW, barH, barH, barH);

				Area a1 = new Area(savedClip);
				Area a2 = new Area(round);
				a1.intersect(a2);

				g2d.setClip(a1);

				if (boxRect != null) {
					//boxRectは移動しているので、座標はそのまま使う
					g2d.fillRect(boxRect.x, boxRect.y, boxRect.width, boxRect.height);
				}

				// The clip is restored so later painting is not limited to the track shape.
				g2d.setClip(savedClip);

				// g2.setClipは１回、セットすると、setClipがクリアされるまで前の状態が保持される。
				// これ以外の描画のClipの範囲は、全て上と同じになってしまったのでクリア。
			}

			// The string is passed boxRect.width as its amount, so the text color split follows
			// the moving box.
			if (progressBar.isStringPainted() && progressBar.getOrientation() == SwingConstants.HORIZONTAL) {
				paintString(g2d, b.left, b.top, barRectWidth, barRectHeight, boxRect.width, b);
			}

		}
	}
}
