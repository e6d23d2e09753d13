/*
 * Draws a square split into four triangles that meet at the centre, one per process ink. Each
 * triangle is filled in its colour only when its flag is set, over a white background and under a
 * black border. All four are copies of one left-edge triangle rotated about the centre, so
 * together they cover the square. The flags may be changed after construction, and the next paint
 * shows the change. The size defaults to 16.
 */
package jp.co.pelvalix.equios.ui.common.bean.icon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.Icon;

public class ProcessColorIcon implements Icon {
	private static final int ICON_SIZE = 16;
	
	private boolean mIsCyan;
	private boolean mIsMagenta;
	private boolean mIsYellow;
	private boolean mIsBlack;
	
	private static final Color COLOR_CYAN = new Color(1, 154, 255);
	private static final Color COLOR_MAGENTA = new Color(252, 1, 202);
	private static final Color COLOR_YELLOW = new Color(255, 203, 51);
	private static final Color COLOR_BLACK = Color.black;

	private double mIconSize = ICON_SIZE;
	
	public ProcessColorIcon() {
		mIsCyan = true;
		mIsMagenta = true;
		mIsYellow = true;
		mIsBlack = true;
		mIconSize = ICON_SIZE;
	}
	
	public ProcessColorIcon(boolean isCyan, boolean isMagenta, boolean isYellow, boolean isBlack) {
		mIsCyan = isCyan;
		mIsMagenta = isMagenta;
		mIsYellow = isYellow;
		mIsBlack = isBlack;
		mIconSize = ICON_SIZE;
	}
	
	public ProcessColorIcon(boolean isCyan, boolean isMagenta, boolean isYellow, boolean isBlack, int iconSize) {
		mIsCyan = isCyan;
		mIsMagenta = isMagenta;
		mIsYellow = isYellow;
		mIsBlack = isBlack;
		mIconSize = iconSize;
	}

	/**
	 * シアンを表示する
	 * @param seted
	 */
	public void setCyanVisible(boolean seted) {
		mIsCyan = seted;
	}
	/**
	 * マゼンタを表示する
	 * @param seted
	 */
	public void setMagentaVisible(boolean seted) {
		mIsMagenta = seted;
	}
	/**
	 * 黄色を表示する
	 * @param seted
	 */
	public void setYellow(boolean seted) {
		mIsYellow = seted;
	}

	/**
	 * 黒を表示する
	 * @param seted
	 */
	public void setBlackVisible(boolean seted) {
		mIsBlack = seted;
	}

	/* (非 Javadoc)
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		return (int)mIconSize;
	}

	/* (非 Javadoc)
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		return (int)mIconSize;
	}
	
	/* (非 Javadoc)
	 * @see javax.swing.Icon#paintIcon(java.awt.Component, java.awt.Graphics, int, int)
	 */
	public void paintIcon(Component arg0, Graphics g, int left, int top) {
		Graphics2D g2d = (Graphics2D)g;
		
		// 枠を描く
		g2d.setColor(Color.white);
		// The background is one pixel short in each direction, matching the border rectangle drawn
		// last.
		g2d.fill(new Rectangle2D.Double(left, top, mIconSize - 1, mIconSize - 1));
		
		Area m = new Area(createTriangle(left, top));
		Area c = new Area(createTriangle(left, top));
		Area k = new Area(createTriangle(left, top));
		Area y = new Area(createTriangle(left, top));

		// The rotations turn clockwise on screen about the centre. A quarter turn carries the left
		// triangle to the top edge (cyan), a half turn to the right (black) and three quarters to
		// the bottom (yellow), while magenta keeps the left edge.
		double offset = mIconSize / 2.0;
		// c
		AffineTransform ta = AffineTransform.getRotateInstance(Math.PI / 2, left + offset, top + offset);
		c.transform(ta);
		// k
		ta = AffineTransform.getRotateInstance(Math.PI, left + offset, top + offset);
		k.transform(ta);
		// y
		ta = AffineTransform.getRotateInstance(Math.PI * 3 / 2, left + offset, top + offset);
		y.transform(ta);

		if (mIsCyan) {
			// c
			g2d.setColor(COLOR_CYAN);
			g2d.fill(c);
		}
		if (mIsMagenta) {
			// m
			g2d.setColor(COLOR_MAGENTA);
			g2d.fill(m);
		}
		if (mIsYellow) {
			// y
			g2d.setColor(COLOR_YELLOW);
			g2d.fill(y);
		}
		if (mIsBlack) {
			// k
			g2d.setColor(COLOR_BLACK);
			g2d.fill(k);
		}
		
		// The border is painted after the fills so the triangles' outer edges do not cover it.
		g2d.setColor(Color.black);
		g2d.draw(new Rectangle2D.Double(left, top, mIconSize - 1, mIconSize - 1));
	}
	
	/**
	 * For size 16 at (x, y) the vertices are (x, y), (x, y + 16) and (x + 8, y + 8), closed back
	 * to the start.
	 */
	public GeneralPath createTriangle(int x, int y) {
		GeneralPath ret = new GeneralPath();
		
		ret.moveTo(x, y);
		ret.lineTo(x, y + (float)mIconSize);
		ret.lineTo(x + (float)mIconSize / 2.0f, y + (float)mIconSize / 2.0f);
		ret.lineTo(x, y);
	
		return ret;
	}

}
