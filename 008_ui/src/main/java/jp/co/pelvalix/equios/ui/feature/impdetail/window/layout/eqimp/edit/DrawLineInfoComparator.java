/*
 * Orders two Comparable values by their own compareTo and multiplies every result by the sort
 * factor, so ASC (1) keeps the natural order and DESC (-1) reverses it. For example, a compareTo
 * of -1 becomes 1 under DESC.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.eqimp.edit;

import java.util.Comparator;

public class DrawLineInfoComparator implements Comparator {
    public static final int ASC = 1;
    public static final int DESC = -1;

    private int sort = ASC;

    public DrawLineInfoComparator() {
        super();
    }

    public DrawLineInfoComparator(int sort) {
        super();
        this.sort = sort;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        if (!(arg0 instanceof Comparable) || !(arg1 instanceof Comparable)) {
            throw new IllegalArgumentException(
                    "arg0 & arg1 must implements interface of java.lang.Comparable.");
        }

        if (arg0 == null && arg1 == null) {
            return 0;
        } else if (arg0 == null) {
            return ASC * sort;
        } else if (arg1 == null) {
            return DESC * sort;
        }

        // Any int passed to the constructor scales the result, not only ASC or DESC.
        return ((Comparable) arg0).compareTo((Comparable) arg1) * sort;
    }
}
