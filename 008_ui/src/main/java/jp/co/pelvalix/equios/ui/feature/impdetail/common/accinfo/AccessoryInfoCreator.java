package jp.co.pelvalix.equios.ui.feature.impdetail.common.accinfo;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

/** Helpers for building accessory information text */
class AccessoryInfoCreator {
    /** ON */
    static String ON = "ON"; //$NON-NLS-1$
    /** OFF */
    static String OFF = "OFF"; //$NON-NLS-1$

    /** HTML line break */ 
    static String CRLF = "<br>";
    /** HTML space */
    static String SPACE = "&nbsp;";

    /**
     * Converts a length in points to the system unit
     * 
     * @param length length in points
     * @param mark true to append the unit name
     * @return converted value as text
     */
    static String toSystemUnit(double length, boolean mark) {
        String strVal;
        // Converts the point length into the current system unit, rounded to the decimal places
        // shown for that unit.
        strVal = String.valueOf(UnitUtil.convert(UnitUtil.getSystemUnit(), UnitUtil.getPOINT(), length, UnitUtil.getViewDecimalPoint(UnitUtil.getSystemUnit())));
        if (mark) {
            // The unit name follows a single space, e.g. "12.5 mm".
            strVal += " " + UnitUtil.getSystemUnit();
        }
        return strVal;
    }

    /** Returns an empty string for null */
    static String nullToEmpty(String text) {
        // Keeps string concatenation from inserting the text "null".
        return text != null ? text : ""; //$NON-NLS-1$
    }

    /**
     * Returns the language resource of the detail view
     * 
     * @return LangResource
     */
    static LangResource getResource() {
        return LangResourceHolder.getResource("/feature/impdetail/impdetail.res"); //$NON-NLS-1$
    };
}
