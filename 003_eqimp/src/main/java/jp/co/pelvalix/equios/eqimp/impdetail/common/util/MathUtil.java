package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * 数値関連に特化したユーティリティクラス
 */
public class MathUtil {

	/**
	 * 単位：１バイト
	 */
	public static final String UNIT_B = "B";

	/**
	 * 単位：１キロバイト
	 */
	public static final String UNIT_KB = "KB";

	/**
	 * 単位：１メガバイト
	 */
	public static final String UNIT_MB = "MB";

	/**
	 * 単位：１ギガバイト
	 */
	public static final String UNIT_GB = "GB";

	/**
	 * 単位：１テラバイト
	 */
	public static final String UNIT_TB = "TB";

	/**
	 * 計算時のスケーリング係数(小数点桁数ごとの10のn乗)
	 */
	private static double[] scaleFactors = { 1, 10, 100, 1000, 10000, 100000, 1000000, 10000000 };

	/**
	 * （数値丸め・小数点桁数指定）<br>
	 * 数値を小数点第n位で四捨五入する。
	 *
	 * @param target
	 *            目的の数値
	 * @param scale
	 *            scaleフォーマットをする小数点の位置 n
	 * @return 文字列
	 */
	public static String decimalFormat(double target, int scale) {
		// scale must be 0 to 7 because it indexes scaleFactors. For example, 1.2345 with scale 2
		// gives round(123.45) = 123, then "1.23".
		return deleteZero(String.valueOf(Math.round(target * scaleFactors[scale]) / scaleFactors[scale]), scale);
	}

	/**
	 * 小数点の桁数を取得する <br>
	 * 数値に変換できない場合、-1を返す。<br>
	 */
	public static int getFractionDigitsNum(String target) {
		if (!isNumeric(target)) {
			return -1;
		}

		int i = target.indexOf(".");
		if (i < 0) {
			return (0); // 小数点の位置がない場合は、0 桁
		} else {
			// Counts every character after the dot, so "1.50" gives 2 and "1.5E3" gives 3.
			return (target.length() - i - 1);
		}
	}

	/**
	 * 文字列が数値かを評価
	 *
	 * @param target
	 *            対象文字列
	 * @return true or false
	 */
	public static boolean isNumeric(String target) {
		if (target == null) {
			return false;
		}

		// 判定方法は微妙で、文字列数字のオブジェクトに変換、エラーが発生すれば、失敗
		// エラーが発生しなければ、真となる。
		try {
			// Double parsing also accepts surrounding whitespace, "NaN", "Infinity" and a trailing
			// "d" or "f".
			new Double(target);
		} catch (NumberFormatException e) {
			return false;
		}
		return true;
	}

	/**
	 * （数値丸め・小数点桁数指定）<br>
	 * 数値を小数点第n位で四捨五入する
	 * 引数でマイナスの数字と小数点位置を負の場合はそのまま返す
	 *
	 * @param num
	 *            目的の数値
	 * @param n
	 *            四捨五入をする小数点の位置
	 * @return 四捨五入された数値
	 */
	public static double roundOff(double num, int n) {
		// Negative numbers and a negative n are returned unrounded.
		if (num < 0 || n < 0) {
			return num;
		}

		double d = Math.pow(10, n);
		return roundOff(num * d) / d;
	}

	/**
	 * 数値を四捨五入する
	 *
	 * @param num
	 *            目的の数値
	 * @return 四捨五入された数値
	 */
	public static long roundOff(double num) {
		if (num >= 0.0D) {
			// Rounds half away from zero, and the cast truncates toward zero. So 2.5 gives 3 and
			// -2.5 gives -3.
			num += 0.5D;
		} else {
			num -= 0.5D;
		}
		return ((long) num);
	}

	/**
	 * （数値丸め・小数点桁数指定）<br>
	 * 数値を小数点第n位以下を切り捨てる
	 *
	 * @param num
	 *            目的の数値
	 * @param n
	 *            切り捨てをする小数点の位置
	 * @return 切り捨てられた数値
	 */
	public static double cutOff(double num, int n) {
		// Truncates toward zero. For example, cutOff(-1.27, 1) gives -1.2.
		return new BigDecimal(Double.toString(num)).setScale(n, RoundingMode.DOWN).doubleValue();
	}

	/**
	 * （数値の文字列を指定した桁数で、指定した桁位を超えた小数を有する場合に丸め、またゼロ除去）<br>
	 *
	 * @param dblstr
	 *            目的の数値文字列
	 * @param cnt
	 *            小数点以下の最大桁数
	 * @return 整形された数値文字列
	 */
	public static String deleteZero(String dblstr, int cnt) {
		// Locale.US fixes "." as the separator, and grouping is off. Extra digits use
		// NumberFormat's default rounding. For example, "1.500" with 2 gives "1.5".
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);
		formatter.setGroupingUsed(false);
		formatter.setMaximumFractionDigits(cnt);
		formatter.setMinimumFractionDigits(0);
		Double dbl = new Double(dblstr);
		return formatter.format(dbl.doubleValue());
	}



	/**
	 * 単位 バイト単位で表示 1M byteを超えた場合はMB、1G byteを超えた場合はGB。<br>
	 * バイト単位で表記された数値を KB MB GB TB の単位に置き換える。
	 *
	 * @param byteNum
	 *            数値
	 */
	public static String convertByte(long byteNum) {
		String unitName = null;

		unitName = MathUtil.UNIT_B;
		// Each step needs at least 1024 of the smaller unit. For example, 1536 gives "1.50 KB",
		// and negative values stay in B.
		if (1 <= (byteNum / Math.pow(1024, 1))) {
			unitName = MathUtil.UNIT_KB;
			if (1 <= (byteNum / Math.pow(1024, 2))) {
				unitName = MathUtil.UNIT_MB;
				if (1 <= (byteNum / Math.pow(1024, 3))) {
					unitName = MathUtil.UNIT_GB;
					if (1 <= (byteNum / Math.pow(1024, 4))) {
						unitName = MathUtil.UNIT_TB;
					}
				}
			}
		}
		return (convertByteUnit(byteNum, unitName));
	}

	/**
	 * 単位 バイト単位で表示 1M byteを超えた場合はMB、1G byteを超えた場合はGB。<br>
	 * バイト単位で表記された数値を KB MB GB TB の単位に置き換える。
	 *
	 * @param byteNum
	 *            数値
	 * @param unitName
	 *            単位
	 */
	public static String convertByteUnit(double byteNum, String unitName) {
		String result = null;
		NumberFormat formatter = NumberFormat.getInstance(Locale.US);

		// A null unitName throws NullPointerException. An unknown name chooses the unit from the
		// size below.
		if (unitName.equals(MathUtil.UNIT_B)) {
			formatter.setMaximumFractionDigits(0);
			formatter.setMinimumFractionDigits(0);
			result = formatter.format(byteNum) + " B";
			return (result);
		}
		formatter.setMaximumFractionDigits(2);
		formatter.setMinimumFractionDigits(2);
		if (unitName.equals(MathUtil.UNIT_KB)) {
			result = formatter.format(byteNum / Math.pow(1024, 1)) + " KB";
		} else if (unitName.equals(MathUtil.UNIT_MB)) {
			result = formatter.format(byteNum / Math.pow(1024, 2)) + " MB";
		} else if (unitName.equals(MathUtil.UNIT_GB)) {
			result = formatter.format(byteNum / Math.pow(1024, 3)) + " GB";
		} else if (unitName.equals(MathUtil.UNIT_TB)) {
			result = formatter.format(byteNum / Math.pow(1024, 4)) + " TB";
		} else {
			if (byteNum < Math.pow(1024, 1)) {
				formatter.setMaximumFractionDigits(0);
				formatter.setMinimumFractionDigits(0);
				result = formatter.format(byteNum) + " B";
			} else if (byteNum < Math.pow(1024, 2)) {
				result = formatter.format(byteNum / Math.pow(1024, 1)) + " KB";
			} else if (byteNum < Math.pow(1024, 3)) {
				result = formatter.format(byteNum / Math.pow(1024, 2)) + " MB";
			} else if (byteNum < Math.pow(1024, 4)) {
				result = formatter.format(byteNum / Math.pow(1024, 3)) + " GB";
			} else {
				result = formatter.format(byteNum / Math.pow(1024, 4)) + " TB";
			}
		}
		return (result);
	}

	/**
	 * 2つのdouble数値が、概ね(差が0.000001未満で)等しいかを返す。
	 *
	 * <pre>
	 *     あまり厳密な数値評価には使用しないこと。
	 * </pre>
	 *
	 * @param num1
	 *            数値1
	 * @param num2
	 *            数値2
	 * @return 一致=true
	 */
	public static boolean isNearlyEqual(double num1, double num2) {
		if (Math.abs(num1 - num2) < 0.000001) {
			return (true);
		} else {
			return (false);
		}
	}

	/**
	 * 2つのdouble数値が、概ね(差が0.00001未満で)等しいかを返す。
	 *
	 * <pre>
	 *     あまり厳密な数値評価には使用しないこと。
	 * </pre>
	 *
	 * @param num1
	 *            数値1
	 * @param num2
	 *            数値2
	 * @return 一致=true
	 */
	public static boolean isNearlyEqual5(double num1, double num2) {
		if (Math.abs(num1 - num2) < 0.00001) {
			return (true);
		} else {
			return (false);
		}
	}

	/**
	 * 2つのdouble数値の大小比較を行う。
	 *
	 * @param num1
	 *            数値1
	 * @param num2
	 *            数値2
	 * @return 一致=0 小さい=-1　大きい=1
	 */
	public static int nearlyCompare5(double num1, double num2) {
		// Values within 0.00001 of each other compare as 0.
		if (isNearlyEqual5(num1, num2)) {
			return (0);
		} else {
			if (num1 < num2) {
				return (-1);
			} else {
				return (1);
			}
		}
	}

	/**
	 * 2つのdouble数値が、概ね(差が10の-n乗未満で)等しいかを返す。
	 *
	 * <pre>
	 *     あまり厳密な数値評価には使用しないこと。
	 * </pre>
	 *
	 * @param num1
	 *            数値1
	 * @param num2
	 *            数値2
	 * @param n
	 *            概ね= 10の-n乗
	 * @return 一致=true
	 */
	public static boolean isNearlyEqual(double num1, double num2, int n) {
		// For example, n = 3 gives a tolerance of 0.001.
		double near = 1 / Math.pow(10, n);
		if (Math.abs(num1 - num2) < near) {
			return (true);
		} else {
			return (false);
		}
	}

	/**
	 * 2つのdouble数値の大小比較を行う(差が10の-n乗未満なら等しいとする)。
	 *
	 * <pre>
	 *     あまり厳密な数値評価には使用しないこと。
	 * </pre>
	 *
	 * @param num1
	 *            数値1
	 * @param num2
	 *            数値2
	 * @param n
	 *            概ね= 10の-n乗
	 * @return 一致=0 小さい=-1　大きい=1
	 */
	public static int nearlyCompare(double num1, double num2, int n) {
		if (isNearlyEqual(num1, num2, n)) {
			return (0);
		} else {
			if (num1 < num2) {
				return (-1);
			} else {
				return (1);
			}
		}
	}

}
