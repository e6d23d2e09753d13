package jp.co.pelvalix.equios.form.ganging.util;

import java.util.Comparator;

import jp.co.pelvalix.equios.form.ganging.model.GRectangle;

/**
 * 	<PRE>
 * 	Note：Class used to compare the height of two GRectangle in descending order
 * </PRE>
 */
public class GRectangleHeightDescComparator implements Comparator<GRectangle> {

	@Override
	public int compare(GRectangle r1, GRectangle r2) {
		// The tallest rectangle comes first. Equal heights return 0, so a stable sort keeps their
		// previous order.
		return -Double.valueOf(r1.getHeight()).compareTo(Double.valueOf(r2.getHeight()));
	}
}
