package jp.co.pelvalix.equios.form.ganging.util;

import java.util.Comparator;

import jp.co.pelvalix.equios.form.ganging.datatypes.FoldInfo;

/**
 * 	<PRE>
 * 	Note：The FoldAmountAscComparator is used to sort the order of the FoldInfo list
 * by Required Amount in ascending order
 * </PRE>
 */
public class FoldAmountAscComparator implements Comparator<FoldInfo>  {

	@Override
	public int compare(FoldInfo first, FoldInfo  second) {
		Integer firstFold = Integer.valueOf(first.getRequiredAmount());
		Integer secondFold = Integer.valueOf(second.getRequiredAmount());
		// Integer.compareTo avoids the overflow that subtracting two large amounts could cause;
		// smaller amounts sort first.
		return firstFold.compareTo(secondFold);
	}
}
