/*
 * Converts a millimetre value to points (×72/25.4) or inches (÷25.4), then passes it to
 * MathUtil.cutOff with UnitUtil's digit count for that unit, less one.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

public class UnitNumConverter {

    public static double toPoint(double val) {
        val = val * 72 / 25.4;
        return round(val, UnitUtil.decimalPoint(UnitUtil.getPOINT()) - 1);
    }
    
    public static double toInch(double val) {
        val = val / 25.4;
        return round(val, UnitUtil.decimalPoint(UnitUtil.getINCH()) - 1);
    }
    
    private static double round(double val, int decimalPoint) {
        val = MathUtil.cutOff(val, decimalPoint);
        return val;
    }
}
