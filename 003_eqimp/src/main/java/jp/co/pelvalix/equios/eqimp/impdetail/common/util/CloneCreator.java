/*
 * Static helpers return copies of maps, arrays and geometry objects, and each one returns null for
 * a null source so that callers can copy optional values without checking first.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CloneCreator {

	/**
	 * Only entries whose value implements ICloneable are copied, as that value's clone() under the
	 * same key in a new HashMap. Other entries are dropped, so a two-entry map with one plain
	 * value yields a one-entry map.
	 */
	public static Map clone(Map source) {
		if (source == null) {
			return null;
		}
		Map clone = new HashMap();
		for (Iterator ite = source.keySet().iterator(); ite.hasNext();) {
			Object key = ite.next();
			Object val = source.get(key);
			if (val instanceof ICloneable) {
				clone.put(key, ((ICloneable) val).clone());
			}
		}
		return clone;
	}

	public static Double[] clone(Double[] source) {
		if (source == null) {
			return null;
		}
		Double[] clone = new Double[source.length];
		for (int i = 0; i < clone.length; i++) {
			// Each element is unboxed, so every element must be non-null.
			clone[i] = new Double(source[i].doubleValue());
		}
		return clone;
	}

	public static int[] clone(int[] source) {
		if (source == null) {
			return null;
		}
		int[] clone = new int[source.length];
		for (int i = 0; i < clone.length; i++) {
			clone[i] = source[i];
		}
		return clone;
	}
	
	public static String[] clone(String[] source) {
		if (source == null) {
			return null;
		}
		String[] clone = new String[source.length];
		for (int i = 0; i < clone.length; i++) {
			// The String references are shared, which is harmless because strings cannot change.
			clone[i] = source[i];
		}
		return clone;
	}

	public static Rectangle2D.Double clone(Rectangle2D.Double source) {
		if (source == null) {
			return null;
		}
		Rectangle2D.Double clone = new Rectangle2D.Double();
		// x,y,w,hをコピー
		clone.setRect(source);
		return clone;
	}

	public static Point2D.Double clone(Point2D.Double source) {
		if (source == null) {
			return null;
		}
		return (Point2D.Double) source.clone();
	}
}
