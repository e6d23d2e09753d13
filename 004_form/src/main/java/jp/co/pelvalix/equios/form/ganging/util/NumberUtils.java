package jp.co.pelvalix.equios.form.ganging.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 	<PRE>
 * 	Note：Double arithmetic and comparison helpers based on BigDecimal.
 * </PRE>
 */
public class NumberUtils {

	/**
	 * This is a count of decimal places, not a tolerance value: differences smaller than 0.000001
	 * compare as zero.
	 */
	private static final int EPSILON = 6;

	/**
	 * Sums the given doubles using BigDecimal to avoid floating point
	 * discrepancies.
	 *
	 * @param doubles
	 *            A list of doubles.
	 * @return a BigDecimal, or null if doubles is null.
	 */
	public static BigDecimal sumDouble(double... doubles) {
		// Null input returns null rather than zero; an empty argument list returns 0.
		BigDecimal result = null;
		if (doubles != null) {
			result = BigDecimal.valueOf(0);
			for (double d : doubles) {
				// BigDecimal.valueOf uses the double's shortest decimal string, so 0.1 + 0.2 sums
				// to exactly 0.3.
				result = result.add(BigDecimal.valueOf(d));
			}
		}
		return result;
	}

	public static Double subtractDouble(double d1, double d2) {
		// NaN or infinite input throws NumberFormatException here, and so does every comparison
		// built on this method.
		BigDecimal bd1 = BigDecimal.valueOf(d1);
		BigDecimal bd2 = BigDecimal.valueOf(d2);

		return bd1.subtract(bd2).doubleValue();
	}

	public static Double addDouble(double d1, double d2) {
		BigDecimal bd1 = BigDecimal.valueOf(d1);
		BigDecimal bd2 = BigDecimal.valueOf(d2);
		return bd1.add(bd2).doubleValue();
	}

	/**
	 * 
	 * @param d1
	 * @param d2
	 * @return result of division of d1 by d2
	 */
	public static double divideDouble(double d1, double d2) {
		BigDecimal bd1 = BigDecimal.valueOf(d1);
		BigDecimal bd2 = BigDecimal.valueOf(d2);
		// The quotient is rounded half-up to 8 decimals: 1 / 3 gives 0.33333333. A zero divisor
		// throws ArithmeticException.
		return bd1.divide(bd2, 8, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * Alias method.
	 * 
	 * @param d1
	 * @param d2
	 * @return double product.
	 */
	public static double multiplyDouble(double d1, double d2) {
		BigDecimal bd1 = BigDecimal.valueOf(d1);
		BigDecimal bd2 = BigDecimal.valueOf(d2);
		return bd1.multiply(bd2).doubleValue();
	}

	/**
	 * 
	 * @param d1
	 * @param d2
	 * @return true if d1 and d2 are equal up to EPSILON decimal places
	 */
	public static boolean equals(double d1, double d2) {
		// This truncates rather than rounds: a difference of 0.0000009 in either direction counts
		// as equal, while 0.000001 does not.
		return (round(subtractDouble(d1, d2)) == 0);
	}

	/**
	 * 
	 * @param d1
	 * @param d2
	 * @return true if d1 greater than d2
	 */
	public static boolean greaterThan(double d1, double d2) {
		// True only when d1 exceeds d2 by at least 0.000001.
		return (round(subtractDouble(d1, d2)) > 0);
	}
	/**
	 * 
	 * @param d1
	 * @param d2
	 * @return true if d1 greater than or equal to d2
	 */
	public static boolean greaterThanOrEqual(double d1, double d2) {
		return (round(subtractDouble(d1, d2)) >= 0);
	}
	public static boolean lessThan(double d1, double d2) {
		return (round(subtractDouble(d1, d2)) < 0);
	}
	
	public static boolean lessThanOrEqual(double d1, double d2) {
		return (round(subtractDouble(d1, d2)) <= 0);
	}

	/**
	 * Truncates the value to EPSILON decimal places.
	 */
	private static double round(double result) {
		// RoundingMode.DOWN truncates toward zero, so -0.0000009 also becomes 0.
		result = BigDecimal.valueOf(result).setScale(EPSILON, RoundingMode.DOWN)
				.doubleValue();
		return result;
	}
}
