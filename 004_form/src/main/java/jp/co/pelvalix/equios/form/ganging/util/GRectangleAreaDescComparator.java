package jp.co.pelvalix.equios.form.ganging.util;

import java.util.Comparator;

import jp.co.pelvalix.equios.form.ganging.model.GRectangle;

/**
 * 	<PRE>
 * 	Note：Class used to compare the area of two GRectangle in descending order
 * </PRE>
 */
public class GRectangleAreaDescComparator implements Comparator<GRectangle> {
	@Override
	public int compare(GRectangle first, GRectangle second) {
		Double firstRect = first.getArea();
		Double secondRect = second.getArea();
		// Negated Double.compareTo puts larger areas first, the exact reverse of
		// GRectangleAreaAscComparator.
		return -firstRect.compareTo(secondRect);
	}
}
