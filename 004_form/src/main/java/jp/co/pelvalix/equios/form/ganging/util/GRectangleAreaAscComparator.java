package jp.co.pelvalix.equios.form.ganging.util;

import java.util.Comparator;

import jp.co.pelvalix.equios.form.ganging.model.GRectangle;

/**
 * 	<PRE>
 * 	Note：Class used to compare the area of two GRectangle in ascending order
 * </PRE>
 */
public class GRectangleAreaAscComparator implements Comparator<GRectangle> {
	@Override
	public int compare(GRectangle f, GRectangle s) {
		Double first = f.getArea();
		Double second = s.getArea();
		// Double.compareTo gives a total order: equal areas return 0 and smaller areas sort first.
		return first.compareTo(second);
	}
}
