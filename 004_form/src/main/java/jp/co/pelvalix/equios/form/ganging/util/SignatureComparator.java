package jp.co.pelvalix.equios.form.ganging.util;

import java.util.Comparator;

import jp.co.pelvalix.equios.form.ganging.datatypes.SignatureInfo;

/**
 * 	<PRE>
 * 	Note：The SignatureComparator is used to sort the order of the SignatureInfo list
 * by the total output papers and the total wastes of paper in ascending order
 * </PRE>
 */
public class SignatureComparator implements Comparator<SignatureInfo> {
	@Override
	public int compare(SignatureInfo info1, SignatureInfo info2) {
		// Fewer total papers sort first.
		Integer outputAmt1 = info1.getTotalPaperAmount();
		Integer outputAmt2 = info2.getTotalPaperAmount();
		int result = outputAmt1.compareTo(outputAmt2);
		if (result == 0) {
			// A tie on paper falls back to waste copies, also ascending: info1 with 3 and info2
			// with 7 puts info1 first.
			Integer worstCopies = info1.getTotalWasteCopies();
			Integer litteWastedCopies = info2.getTotalWasteCopies();
			result = worstCopies.compareTo(litteWastedCopies);
		}
		return result;
	}
}
