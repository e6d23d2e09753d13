/*
 * Static checks on text input where true means the input is rejected: missing, not numeric,
 * outside a range, or not a well-formed URL. isLongURL is the exception, where true means the text
 * is too long. isNull is the shared first step, so null and the empty string fail every check.
 * isLongURL treats them as not too long.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.process.util;

import java.net.MalformedURLException;
import java.net.URL;

/**
 *
 * エラーチェッカークラス
 */
public class UIPluginErrChecker {

    /**
     * True for null or a zero-length string; whitespace such as " " counts as present.
     */
    public static boolean isNull(String str) {

        if (str == null) {
            return true;
        }

        if (str.length() == 0) {
            return true;
        }

        return false;
    }

    /**
     * Accepts anything Double.parseDouble or Long.parseLong can read; "1e3" and "-0.5" pass, "abc"
     * and "" fail.
     */
    public static boolean isIllegalNumber(String str) {

        if (isNull(str)) {
            return true;
        }

        if (isDouble(str)) {
            return false;
        }

        if (isLong(str)) {
            return false;
        }

        return true;
    }

    /**
     * Bounds are inclusive and may be given in either order: "5" with (10, 0) is in range, so
     * false. Text that fails to parse counts as out of range.
     */
    public static boolean isOutOfValue(String str, double dMin, double dMax) {

        if (isNull(str)) {
            return true;
        }

        try {
            // "NaN" parses here, but every comparison with NaN is false, so it is reported out of
            // range.
            double i = Double.parseDouble(str);

            return ! isValueOfRange(i, dMin, dMax);

        } catch (NumberFormatException e) {
        	return true;
        }

    }

    public static boolean isIlegalXMLFormat(String str) {
        return true;
    }

    public static boolean isIlegalURL(String str) {

        if (isNull(str)) {
            return true;
        }

        try {
            @SuppressWarnings("unused")
            URL url = new URL(str);
        } catch (MalformedURLException e) {
            return true;
        }

        if (isURLProhibitionURL(str)) {
            return true;
        }

        return false;
    }

    public static boolean isLongURL(String str) {

        if (isNull(str)) {
            return false;
        }

        // Strictly longer than 255 characters; exactly 255 is not long.
        if (255 < str.length()) {
            return true;
        }

        return false;
    }

    private static boolean isURLProhibitionURL(String str) {
        return false;
    }

    /**
     * Swaps the bounds when needed so callers need not order them.
     */
    private static boolean isValueOfRange(double TargetValue, double ValueA, double ValueB) {

        double MinValue = ValueA < ValueB ? ValueA: ValueB;
        double MaxValue = ValueA < ValueB ? ValueB: ValueA;

        if (MinValue <= TargetValue && TargetValue <= MaxValue) {
            return true;
        } else {
            return false;
        }
    }

    private static boolean isDouble(String str) {

        if (str == null) {
            return false;
        }

        try {
            @SuppressWarnings("unused")
            double ret = Double.parseDouble(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }

    private static boolean isLong(String str) {

        if (str == null) {
            return false;
        }

        try {
            @SuppressWarnings("unused")
            long ret = Long.parseLong(str);
        } catch (NumberFormatException e) {
            return false;
        }
        return true;
    }
}
