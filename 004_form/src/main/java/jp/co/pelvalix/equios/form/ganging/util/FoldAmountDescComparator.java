package jp.co.pelvalix.equios.form.ganging.util;

import java.util.Comparator;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;

/**
 * 	<PRE>
 * 	Note：The FoldAmountDescComparator is used to sort the order of the FoldInfo list
 * by Required Amount in descending order
 * </PRE>
 */
public class FoldAmountDescComparator implements Comparator<FoldInfo> {

	@Override
	public int compare(FoldInfo first, FoldInfo second) {
		Integer firstFold = Integer.valueOf(first.getRequiredAmount());
		Integer secondFold = Integer.valueOf(second.getRequiredAmount());
		// Integer.compareTo returns only -1, 0 or 1, so negating it cannot overflow; larger
		// amounts sort first.
		return -firstFold.compareTo(secondFold);
	}
}
