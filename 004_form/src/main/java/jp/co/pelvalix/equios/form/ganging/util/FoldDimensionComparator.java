package jp.co.pelvalix.equios.form.ganging.util;

import java.util.Comparator;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;

/**
 * 	<PRE>
 * 	Note: The FoldDimensionComparator is used to sort the order of the FoldInfo list
 * by dimension in descending order. FoldInfo with higher dimension will be order
 * to before FoldInfo with lower dimension
 * </PRE>
 */
public class FoldDimensionComparator  implements Comparator<FoldInfo> {

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public int compare(FoldInfo first, FoldInfo second) {
		// The area of the media box. The result is negated so larger boxes sort first; NaN ranks
		// above all values in Double.compareTo, so a NaN area sorts first.
		double one = first.getMediaBox().getWidth() * first.getMediaBox().getHeight();
		double other= second.getMediaBox().getWidth() * second.getMediaBox().getHeight();
		return -Double.valueOf(one).compareTo(other);
	}

}
