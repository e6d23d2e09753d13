/*
 * Icon that takes up space but paints nothing, sized either explicitly or from another icon.
 */
package jp.co.pelvalix.equios.ui.common.bean.icon;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

public class EmptyIcon implements Icon {
	
	private int mHeight;
	private int mWidth;
	
	/**
	 * The parameters are height first, then width.
	 */
	public EmptyIcon(int height, int width) {
		mHeight = height;
		mWidth = width;
	}
	
	/**
	 * The base icon's size is read once here, and later changes to it are not followed.
	 */
	public EmptyIcon(Icon iconBase) {
		this(iconBase.getIconHeight(), iconBase.getIconWidth());
	}

	public int getIconHeight() {
		return mHeight;
	}

	public int getIconWidth() {
		return mWidth;
	}

	public void paintIcon(Component c, Graphics g, int x, int y) {
		// 何もしない
		
	}
}
