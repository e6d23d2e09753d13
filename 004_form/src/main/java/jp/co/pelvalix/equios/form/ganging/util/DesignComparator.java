package jp.co.pelvalix.equios.form.ganging.util;

import java.util.Comparator;

import jp.co.pelvalix.equios.form.ganging.model.Design;

/**
 * 	<PRE>
 * 	Note：
 * 	Class used to compare two Design's area. Design with larger area
 * will get higher order. In case of these two Designs have equal area,
 * Design with fewer copies will get higher order
 * </PRE>
 */
public class DesignComparator implements Comparator<Design> {

	@Override
	public int compare(Design current, Design comparedTo) {
		// The area is width times height. The result is negated below so that larger areas sort
		// first.
		Double first = Double.valueOf(current.getHeight() * current.getWidth());
		Double second = Double.valueOf(comparedTo.getHeight() * comparedTo.getWidth());
		int result = first.compareTo(second);
		if (result == 0) {
			Integer firstCopies = Integer.valueOf(current.getNoOfCopies());
			Integer secondCopies = Integer.valueOf(comparedTo.getNoOfCopies());
			// The double negation reduces to firstCopies.compareTo(secondCopies): with equal
			// areas, a design with 2 copies sorts before one with 5.
			return -secondCopies.compareTo(firstCopies);
		}
		return -result;
	}
}
