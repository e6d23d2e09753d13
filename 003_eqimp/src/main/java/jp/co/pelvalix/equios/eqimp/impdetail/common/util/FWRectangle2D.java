/*
 * Rectangle2D.Double subclass marked Serializable; convRect2FWRect copies a rectangle's x, y,
 * width and height into a new instance, or returns null for null.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;

/**
 * Rectangle2D.Doubleの拡張クラス
 * 
 */
public class FWRectangle2D extends Rectangle2D.Double implements Serializable {

	/**
	 * コンストラクタ
	 */
	public FWRectangle2D() {
		super();
	}

	/**
	 * コンストラクタ
	 */
	public FWRectangle2D(double x, double y, double w, double h) {
		super(x, y, w, h);
	}

	/**
	 * Rectangle2D.DoubleからFWRectangle2D化します。
	 */
	public static FWRectangle2D convRect2FWRect(Rectangle2D.Double rect) {
		FWRectangle2D fwRectangle = null;
		if (rect != null) {
			fwRectangle = new FWRectangle2D(rect.x, rect.y, rect.width,
					rect.height);
		}
		return fwRectangle;
	}
}
