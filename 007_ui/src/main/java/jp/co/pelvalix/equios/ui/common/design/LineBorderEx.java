package jp.co.pelvalix.equios.ui.common.design;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;

import javax.swing.border.LineBorder;

/**
 *
 * 線だけを描画する
 */
public class LineBorderEx extends LineBorder {
	/**
	 * Bit flags from TOP, BOTTOM, LEFT and RIGHT. For example, TOP | RIGHT is 9.
	 */
	protected int mDrawOrder;

	/** 線を引く位置：上 */
	public static final int TOP = 1;
	/** 線を引く位置：下 */
	public static final int BOTTOM = 2;
	/** 線を引く位置：左 */
	public static final int LEFT = 4;
	/** 線を引く位置：右 */
	public static final int RIGHT = 8;

	private int mArc = 0;

	/**
	 * 線を引く向きを指定可能
	 * @param color 線の色
	 * @param thickness 線の太さ
	 * @param top 上部に線を引くか
	 * @param left 左部に線を引くか
	 * @param bottom 下部に線を引くか
	 * @param right 右部に線を引くか
	 */
	public LineBorderEx(Color color, int thickness, boolean top, boolean left, boolean bottom, boolean right) {
		super(color, thickness);

		if (top) {
			mDrawOrder |= TOP;
		}
		if (left) {
			mDrawOrder |= LEFT;
		}
		if (bottom) {
			mDrawOrder |= BOTTOM;
		}
		if (right) {
			mDrawOrder |= RIGHT;
		}
	}

	/**
	 * 線を引く向きを2種から指定
	 * @param color 線の色
	 * @param thickness 線の太さ
	 * @param drawRounded true:丸み
	 * @param isVertical 縦にセパレータを引くか
	 */
	public LineBorderEx(Color color, int thickness, boolean drawRounded, boolean isVertical) {
		super(color, thickness, drawRounded);

		if (isVertical) {
			// When true, only the top and bottom lines are drawn. Otherwise all four sides are
			// drawn.
			mDrawOrder |= (TOP | BOTTOM);
		} else {
			mDrawOrder |= (TOP | BOTTOM | LEFT | RIGHT);
		}
	}

	/**
	 * 線を引く向きを指定
	 * @param color 線の色
	 * @param thickness 線の太さ
	 * @param drawRounded true:丸み
	 * @param drawOrder 描画方法のOR値(TOP,RIGHT...etc)
	 */
	public LineBorderEx(Color color, int thickness, boolean drawRounded, int drawOrder) {
		super(color, thickness, drawRounded);

		// Used as given. Pass an OR of the side constants; for example, TOP | LEFT is 5.
		mDrawOrder = drawOrder;
	}

	/**
	 * 角丸の長方形を指定
	 * @param color 線の色
	 * @param thickness 線の太さ
	 * @param arc 丸みの度合い
	 * @param drawRounded true:丸み
	 */
	public LineBorderEx(Color color, int thickness, int arc, boolean drawRounded) {
		super(color, thickness, drawRounded);

		// mDrawOrder stays 0 here, so getBorderInsets reports zero insets even though a rounded
		// rectangle is painted.
		mArc = arc;
	}

	/**
	 * 角丸の線(丸みの度合いを線の太さにも使用)
	 * @param color 線の色
	 * @param arc 丸みの度合い
	 * @param drawRounded true:丸み
	 */
	public LineBorderEx(Color color, int arc, boolean drawRounded) {
		// The arc value is also passed as the line thickness.
		super(color, arc, drawRounded);

		mArc = arc;
	}

	/**
	 * インスタンス生成
	 * @param color 指定色
	 * @param thickness 線幅
	 */
	public LineBorderEx(Color color, int thickness) {
		super(color, thickness);

	}

	/**
	 * インスタンス生成
	 * @param color 指定色
	 */
	public LineBorderEx(Color color) {
		super(color);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		Graphics2D g2d = (Graphics2D) g;
		Color oldColor = g2d.getColor();

		g2d.setColor(lineColor);
		// The stroke width follows the line thickness so wide borders draw wide lines.
		g2d.setStroke(new BasicStroke(thickness));

		// 基本の長方形
		if (!roundedCorners) {
			if ((mDrawOrder & TOP) == TOP) {
				g2d.drawLine(x, y + 1, width, y + 1);
			}
			if ((mDrawOrder & BOTTOM) == BOTTOM) {
				g2d.drawLine(x, height - thickness, width, height - thickness);
			}
			if ((mDrawOrder & LEFT) == LEFT) {
				g2d.drawLine(x, y - thickness, x, height - thickness);
			}
			if ((mDrawOrder & RIGHT) == RIGHT) {
				g2d.drawLine(width - 1, y - thickness, width - 1, height - thickness );
			}
		} else {
			// 角丸
			g2d.drawRoundRect(x, y, width - thickness, height - thickness, mArc, mArc);
		}

		g2d.setColor(oldColor);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Insets getBorderInsets(Component c) {
		// Insets are reserved only on sides whose flag is set. A border with no flags takes up no
		// space.
		Insets insets = new Insets(0, 0, 0, 0);

		if ((mDrawOrder & TOP) == TOP) { insets.top = thickness; }
		if ((mDrawOrder & BOTTOM) == BOTTOM) { insets.bottom = thickness; }
		if ((mDrawOrder & LEFT) == LEFT) { insets.left = thickness; }
		if ((mDrawOrder & RIGHT) == RIGHT) { insets.right = thickness; }
		return insets;
	}
}
