/*
 * Orders two Comparable objects by their natural order, optionally reversed. The sort factor fixed
 * at construction multiplies each compareTo result, so ASC keeps the result and DESC flips its
 * sign.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.progressedit;

import java.util.Comparator;

public class EditPageBasePointComparator implements Comparator {

	public static final int ASC = 1;
	public static final int DESC = -1;

	private int sort = ASC;

	public EditPageBasePointComparator(int sort) {
		this.sort = sort;
	}

	@SuppressWarnings("unchecked")
	public int compare(Object arg0, Object arg1) {
		if (arg0 instanceof Comparable
				&& arg1 instanceof Comparable) {
			if (arg0 == null && arg1 == null) return 0;
			if (arg0 == null) return 1 * sort;
			if (arg1 == null) return -1 * sort;
			// Example: compareTo gives 3 with sort set to DESC, so this returns -3 and the larger
			// item sorts first.
			return ((Comparable) arg0).compareTo(arg1) * sort;
		} else {
			// Arguments that are not Comparable are rejected with an IllegalArgumentException.
			throw new IllegalArgumentException("arg0 & arg1 must implements interface of java.lang.Comparable.");
		}
	}
}
