/*
 * Static numeric helpers for the UI: byte counts shown with 1024-based units in US number format,
 * merging and subtracting sorted int arrays, binary-search membership, numeric string checks,
 * rounding to a number of decimals, and comparison of doubles within 1e-8. The methods keep no
 * state. convertByte picks a unit and hands off to convertByteUnit, and decimalFormat rounds and
 * hands off to deleteZero. roundOff(double,int) builds on roundOff(double), and nearlyCompare and
 * getFractionDigitsNum reuse the equality and numeric checks.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 計算に関する共通ユーティリティクラス。
 *
 */
public class MathUtil {
	/**
	 * 単位Bを表すKey
	 */
	public static final String UNIT_B = "B";
	/**
	 * 単位KBを表すKey
	 */
	public static final String UNIT_KB = "KB";
	/**
	 * 単位MBを表すKey
	 */
	public static final String UNIT_MB = "MB";
	/**
	 * 単位GBを表すKey
	 */
	public static final String UNIT_GB = "GB";
	/**
	 * 単位TBを表すKey
	 */
	public static final String UNIT_TB = "TB";

	/**
	 * 小数点以下各桁数の数値を単位に合わせて最適な単位に変換する。<br>
	 *
	 * @param value
	 *            値
	 * @return 変換後の値
	 */
	public static String convertByte(long value) {
		// 最適な単位を求める
		String convertedUnit = null;
		// Each threshold is a power of 1024: 1536 bytes gives 1536/1024 = 1.5 >= 1 and selects KB,
		// while 1023 stays B. Because the ifs are nested, a larger unit is tested only once the
		// smaller one has passed.
		String unit = "B";

		if (1 <= (value / Math.pow(1024, 1))) {
			unit = "KB";
			if (1 <= (value / Math.pow(1024, 2))) {
				unit = "MB";
				if (1 <= (value / Math.pow(1024, 3))) {
					unit = "GB";
					if (1 <= (value / Math.pow(1024, 4))) {
						unit = "TB";
					}
				}
			}
		}
		convertedUnit = unit;

		// convertByteUnit then divides by the same power, so 1536 becomes "1.50 KB".
		return convertByteUnit(value, convertedUnit);
	}

	/**
	 * 小数点以下各桁数の数値を単位に合わせて最適な単位に変換する。<br>
	 *
	 * @param value
	 *            値
	 * @param unit
	 *            単位
	 * @return 変換後の値
	 */
	public static String convertByteUnit(double value, String unit) {
		// Locale.US fixes '.' as the decimal point and ',' as the grouping separator whatever the
		// user's locale.
		NumberFormat format = NumberFormat.getInstance(Locale.US);

		// 最適な単位に表示
		if (unit.equals(UNIT_B)) {
			// Bytes are shown as a whole number, e.g. 1234 becomes "1,234 B".
			format.setMaximumFractionDigits(0);
			format.setMinimumFractionDigits(0);
			return format.format(value) + " B";
		}

		// B以外の場合は小数点２桁までの表示とする。
		format.setMaximumFractionDigits(2);
		// Minimum and maximum are both 2, so 2 MB prints as "2.00 MB" rather than "2 MB".
		format.setMinimumFractionDigits(2);
		if (unit.equals(UNIT_KB)) {
			return format.format(value / Math.pow(1024, 1)) + " KB";
		} else if (unit.equals(UNIT_MB)) {
			return format.format(value / Math.pow(1024, 2)) + " MB";
		} else if (unit.equals(UNIT_GB)) {
			return format.format(value / Math.pow(1024, 3)) + " GB";
		} else if (unit.equals(UNIT_TB)) {
			return format.format(value / Math.pow(1024, 4)) + " TB";
		}
		// 不正な単位が入力された場合は自動で算出する。
		if (value < Math.pow(1024, 1)) {
			// Reached only for an unrecognised unit string with a value below 1024; the unit is
			// otherwise chosen from the value's size using the same thresholds as convertByte.
			format.setMaximumFractionDigits(0);
			format.setMinimumFractionDigits(0);
			return format.format(value) + " B";
		}
		// KB単位での表示
		else if (value < Math.pow(1024, 2)) {
			return format.format(value / Math.pow(1024, 1)) + " KB";
		}
		// MB単位での表示
		else if (value < Math.pow(1024, 3)) {
			return format.format(value / Math.pow(1024, 2)) + " MB";
		}
		// GB単位での表示
		else if (value < Math.pow(1024, 4)) {
			return format.format(value / Math.pow(1024, 3)) + " GB";
		}
		// TB単位での表示
		else {
			return format.format(value / Math.pow(1024, 4)) + " TB";
		}
	}

	/**
	 * 2つの配列を比較してソートを維持しながら結合する。<BR>
	 * もし、どちらかがnullの場合、もう一つの配列が返却される。<BR>
	 * nullチェックは、null同士でnullを返す。<BR>
	 *
	 * @param array1
	 * @param array2
	 *
	 * @return ソートされた配列
	 */
	public static int[] combine(int[] array1, int[] array2) {
		// A null input returns the other array itself, not a copy; two nulls give null.
		if (array1 == null)
			return array2;
		if (array2 == null)
			return array1;

		int idx1 = 0;
		int idx2 = 0;

		int[] result = new int[array1.length + array2.length];

		// Two-way merge that needs both inputs already ascending; on equal values array2's element
		// goes first because the test is strict less-than. Example: {1,4} and {2,4} give
		// {1,2,4,4}, keeping duplicates.
		for (int idx = 0; idx < result.length; idx++) {

			if (array1.length == idx1) {
				result[idx] = array2[idx2++];
				continue;
			}
			if (array2.length == idx2) {
				result[idx] = array1[idx1++];
				continue;
			}

			if (array1[idx1] < array2[idx2]) {
				result[idx] = array1[idx1++];
			} else {
				result[idx] = array2[idx2++];
			}
		}

		return result;
	}

	/**
	 * 配列のなかから、削除対象の配列の中身を削除する。<BR>
	 *
	 * @param array1
	 * @param array2
	 *
	 * @return 削除後の配列
	 */
	public static int[] remove(int[] array1, int[] array2) {

		int idx1 = 0;
		int idx2 = 0;

		// The result length relies on every element of array2 appearing in array1; if array2 is
		// longer, the allocation throws NegativeArraySizeException.
		int[] result = new int[array1.length - array2.length];

		for (int idx = 0; idx < array1.length; idx++) {

			// Elements below the next value to remove are copied, and so are all remaining
			// elements once array2 is used up; an equal element is skipped and consumes one entry
			// of array2. Example: {1,2,3,5} minus {2,5} gives {1,3}.
			if (array2.length == idx2 || array1[idx] < array2[idx2]) {
				result[idx1++] = array1[idx];
				continue;
			}

			if (array1[idx] == array2[idx2]) {
				idx2++;
			} else {
				result[idx] = array2[idx2++];
			}
		}

		return result;
	}

	/**
	 * ソートされた配列で包含をチェックする。<br>
	 *
	 * @param array1
	 * @param value
	 *
	 * @return true:含む false:含まない
	 */
	public static boolean contains(int[] array1, int value) {
		if (array1 == null)
			return false;

		// Arrays.binarySearch requires array1 to be sorted ascending; on unsorted input the answer
		// is undefined.
		return (Arrays.binarySearch(array1, value) >= 0);
	}

	/**
	 * 指定した文字列が数値として判断する
	 *
	 * @param str 判断する文字列
	 * @return true:数値 false:数値以外
	 */
	public static boolean isNumeric(String str) {
		if (str == null) {
			return false;
		}
		try {
			// Anything the Double constructor accepts counts as numeric, including "1e3", "NaN"
			// and surrounding whitespace.
			new Double(str);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * 指定した文字列が小数として表示する
	 *
	 * @param str 表示する文字列
	 * @param digits 小数点以下桁数
	 * @return 指定した文字列
	 */
	public static String deleteZero(String str, int digits) {
		NumberFormat format = NumberFormat.getInstance(Locale.US);
		// With grouping off and no minimum fraction digits, trailing zeros are dropped: "2.500"
		// with digits 2 gives "2.5", and "3.0" gives "3".
		format.setGroupingUsed(false);
		format.setMaximumFractionDigits(digits);
		format.setMinimumFractionDigits(0);
		return format.format(new Double(str).doubleValue());
	}

	/**
	 * The index is the number of decimal places, so decimalFormat accepts position 0 to 7; larger
	 * values throw ArrayIndexOutOfBoundsException.
	 */
	private static double[] ROUND_SCALES = new double[] {
		1,
		10,
		100,
		1000,
		10000,
		100000,
		1000000,
		10000000
	};

	/**
	 * フォーマット後の値取得
	 *
	 * @param num 数
	 * @param position  位
	 * @return String フォーマット後の値
	 */
	public static String decimalFormat(double num, int position) {
		// Scales up, rounds half up with Math.round, then scales back: 1.2345 with position 2
		// gives round(123.45) = 123 and then 1.23.
		double value = Math.round(num * ROUND_SCALES[position])
				/ ROUND_SCALES[position];
		return deleteZero(String.valueOf(value), position);
	}

	//四捨五入
	public static long roundOff(double d){
	    long l;
	    // Rounds half away from zero, because the cast truncates toward zero: 2.5 gives 3 and -2.5
	    // gives -3.
	    if(d >= 0.0)
	    	l = (long)(d + 0.5D);
	    else
	    	l = (long)(d - 0.5D);
	    return l;
	}

	public static double roundOff(double value, int digit) {
		// Negative values are returned unrounded.
		if(value < 0){
			return value;
		}
	    // Example: value 1.25 with digit 1 gives k = 10, roundOff(12.5) = 13, result 1.3.
	    double k = Math.pow(10, digit);
	    return roundOff(value * k) / k;
	}

	/** 指定した数値の小数点以下の有効桁数を取得する。<br>
	 *
	 * @param value 値
	 * @return 小数点以下の有効桁数、もしくは<br>
	 *         小数点がない場合は0、無効な数値文字列の場合は－１
	 */
	public static int getFractionDigitsNum(String value) {
		if (!MathUtil.isNumeric(value)) {
			return -1;
		}
		// Counts the characters after the first '.', so "12.340" gives 3 (trailing zeros count)
		// and "5" gives 0.
		int idx = value.indexOf(".");
		if (idx < 0) {
			return 0;
		}
		int length = value.length();
		return (length - idx -1);
	}

	/** 指定した浮動小数点値の表記を正規化する。<br>
	 * <UL>
	 * <LI>末尾の「.」を除去</LI>
	 * </UL>
	 *
	 * @param value
	 * @return
	 */
	public static String formatRealNumber(String value) {
		String str = value;
		// Only one trailing dot is removed: "12." becomes "12".
		if(str.endsWith(".")) {
			str = str.substring(0, str.length()-1);
		}
		return str;
	}

	/**指定した文字列が浮動小数点値かチェックする。<br>
	 *
	 * プラスかマイナスの符号はオプションで指定可能。
	 *
	 * @param str 判断する文字列
	 * @return true:実数 false:実数以外
	 */
	public static boolean isRealNumber(String str) {
		boolean result = false;
		if(str != null) {
			// An optional sign, then digits, then optionally a dot followed by at least one digit;
			// matches() needs the whole string, so "12.", ".5" and "1e3" are rejected.
			Pattern p = Pattern.compile("(^(\\+|-))?(\\p{Digit}+)(((\\.{1})(\\p{Digit}+))?)");
			Matcher m = p.matcher(str);
			result = m.matches();
		}

		return result;
	}

	/** 指定した数値が所定の範囲内にあるかチェックする。<br>
	 *
	 * @param num チェック対象値
	 * @param max チェック対象値上限
	 * @param min チェック対象値下限
	 * @return true:指定した範囲内<br>false:範囲外
	 */
	public static boolean isValidateNumeric(float num, float max, float min) {
		// Both bounds are inclusive; the argument order is max before min.
		return (num <= max && num >= min);
	}

	/**
	 * 2つの値が0.00000001の精度で一致しているか判定(大体一致している判定)
	 *
	 * @param val1
	 * @param val2
	 * @return true 一致<br>false 一致しない
	 */
	public static boolean isNearlyEqual(double val1, double val2) {
		// The tolerance of 1e-8 is absolute, the same for values of any magnitude.
		if(Math.abs(val1 - val2) < 0.00000001d){ return true; }
		return false;
	}

	/**
	 * 2つの値比較(0.00000001の精度で比較する)
	 *
	 * @param val1
	 * @param val2
	 * @return -1 val1<val2<br>0 val1=val2<br>1 val1>val2
	 */
	public static int nearlyCompare(double val1, double val2){
		// Values within 1e-8 of each other compare as 0 before ordering is checked.
		if(isNearlyEqual(val1, val2)){ return 0; }
		if(val1 < val2){ return -1; }
		return 1;
	}
}
