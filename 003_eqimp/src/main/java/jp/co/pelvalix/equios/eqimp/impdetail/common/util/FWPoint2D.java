/*
 * Point2D.Double subclass marked Serializable, with converters that copy plain points, singly or
 * as arrays, into new instances. A null input gives null.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.awt.geom.Point2D;
import java.io.Serializable;

/**
 * Point2D.Doubleの拡張クラス
 * 
 */
public class FWPoint2D extends Point2D.Double implements Serializable {

	/**
	 * コンストラクタ
	 */
	public FWPoint2D() {
		super();
	}

	/**
	 * コンストラクタ
	 */
	public FWPoint2D(double x, double y) {
		super(x, y);
	}

	/**
	 * Point2D.Doubleから、FWPoint2D化します。
	 */
	public static FWPoint2D convPoint2FWPoint(Point2D.Double point) {
		FWPoint2D fwPoint = null;
		if (point != null) {
			fwPoint = new FWPoint2D(point.x, point.y);
		}
		return fwPoint;
	}

	/**
	 * Point2D.Doubleから、FWPoint2D化します。
	 */
	public static FWPoint2D[] convPoint2FWPoint(Point2D.Double[] point) {
		FWPoint2D[] fwPoint = null;
		int i;

		if (point != null) {
			fwPoint = new FWPoint2D[point.length];
			for (i = 0; i < point.length; i++) {
				// Every element is dereferenced, so the array must hold no nulls; an empty array
				// gives an empty result.
				fwPoint[i] = new FWPoint2D(point[i].x, point[i].y);
			}
		}
		return fwPoint;
	}
}
