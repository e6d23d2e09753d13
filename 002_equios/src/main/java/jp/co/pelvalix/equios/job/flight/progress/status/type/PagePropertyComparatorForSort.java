/*
 * Orders PageProperty objects by page number string. getPageNumber turns unparsable values and
 * values below 1 into 0 but keeps -1. compare then sorts every value below 1 ahead of real page
 * numbers and treats them as equal to one another.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type;

import java.util.Comparator;

import jp.co.pelvalix.equios.job.body.model.impl.xml.docpages.PageProperty;

/**
 * PagePropertyをページ番号で並べ替えるためのコンパレータです。
 */
public class PagePropertyComparatorForSort implements Comparator {

    private static final int RESULT_NEGATIVE = -1;
    private static final int RESULT_POSITIVE = 1;
    private static final int PAGE_NOT_SPECIFIED = 0;
    private static final int PAGE_NUMBER_SUMMARY = -1 ;
    private static final int PAGE_NUMBER_MIN = 1;

    @Override
    public int compare(Object inPageProperty1, Object inPageProperty2) {

        // A null second argument returns positive before the first argument is examined; a null
        // first argument returns negative, so nulls sort ahead.
        if (null == inPageProperty2) {
            return RESULT_POSITIVE;
        } else if (null == inPageProperty1) {
            return RESULT_NEGATIVE;
        }

        if (!(inPageProperty1 instanceof PageProperty)) {
            throw new IllegalArgumentException("inPageProperty1 is not instanceof PageProperty");
        }

        if (!(inPageProperty2 instanceof PageProperty)) {
            throw new IllegalArgumentException("inPageProperty2 is not instanceof PageProperty");
        }

        int p2 = getPageNumber(((PageProperty)inPageProperty2).getPageNumber());
        int p1 = getPageNumber(((PageProperty)inPageProperty1).getPageNumber());
        // Example: "abc" against "2" gives p1 = 0, so the result is negative and the unnumbered
        // page comes first.
        if (PAGE_NUMBER_MIN > p2) {
            return (PAGE_NUMBER_MIN > p1) ? 0 : RESULT_POSITIVE;
        }
        if (PAGE_NUMBER_MIN > p1) {
            return RESULT_NEGATIVE;
        }

        // Both values are at least 1 here, so the subtraction cannot overflow; "3" against "5"
        // gives -2.
        return p1 - p2;
    }

    private int getPageNumber(String inPageNumberString) {
        int p = PAGE_NOT_SPECIFIED;
        try {
            p = Integer.parseInt(inPageNumberString);
        } catch(Exception e) {
        }
        if (PAGE_NUMBER_SUMMARY != p) {
            if (PAGE_NUMBER_MIN > p) {
                p = PAGE_NOT_SPECIFIED;
            }
        }
        return p;
    }

}
