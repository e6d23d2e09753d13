package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

public class DoubleUtil {
	/**
	 * 文字列を区切り文字で分割してdouble配列に変換します。
	 * 
	 * @param source 変換元文字列
	 * @param separator 区切り文字(正規表現)
	 * @return 変換したdouble配列。変換元が空の場合はnull
	 */
	public static double[] toDoubleArray(String source, String separator) {
		if (source == null || source.length() == 0)
			return null;
		
		// The separator is a regular expression. Trailing empty pieces are dropped, but a leading
		// or doubled separator yields an empty piece, and Double.valueOf then throws
		// NumberFormatException.
		String[] areaStr = source.split(separator);
		if (areaStr == null)
			return null;

		double[] areas = new double[areaStr.length];
		for (int i = 0; i < areaStr.length; i++) {
			areas[i] = Double.valueOf(areaStr[i]);
		}
		return areas;
	}
	
	/**
	 * 空白区切りの文字列を指定要素数のdouble配列に変換します。
	 * 
	 * @param source 変換元文字列
	 * @param length 要素数
	 * @param defaultValue 変換できない場合や要素数が違う場合の戻り値
	 * @return 変換したdouble配列
	 */
	public static double[] toDoubleArray(String source, int length, double[] defaultValue) {
		// A count mismatch returns defaultValue itself, e.g. "1 2 3" with length 4. Unparsable
		// text also returns defaultValue.
		double[] areas;
		try {
			areas = toDoubleArray(source," ");
		} catch (NumberFormatException e) {
			return defaultValue;
		}
		if (areas == null || areas.length != length) {
			areas = defaultValue;
		}
		return areas;
	}

	/**
	 * DoubleをString化します。
	 */
	public static String toStr(double[] area) {
		return toStr(area, " ", "");
	}
	
	/**
	 * DoubleをString化します。
	 */
	public static String toStr(double[] area, int roundDigits) {
		return toStr(area, " ", "", roundDigits);
	}
	
	/**
	 * DoubleをString化します。
	 */
	public static String toStr(double[] area, String separator, String postfix) {
		return toStr(area, separator, postfix, -1);
	}

	/**
	 * DoubleをString化します。
	 */
	public static String toStr(double[] area, String separator, String postfix, int roundDigits) {
		// Null and empty both give "".
		if (area == null || area.length == 0)
			return "";

		String ret = "";
		for (double d : area) {
			// The separator goes only between values, while the postfix follows every value, the
			// last included.
			if (ret.length() > 0)
				ret += separator;
			ret += MathUtil.roundOff(d,roundDigits) + postfix;
		}
		return ret;

	}
	
	/**
	 * 各double配列の値がすべてほぼ等しいかどうかを判定します。
	 * ほぼ等しいかどうかの判定はMathUtil.isNearlyEqual5を用います。
	 * @param area1 double配列1
	 * @param area2 double配列2
	 * @return 配列同士がほぼ等しい場合はtrue。数値やインデックスが違っている場合はfalse。
	 */
	public static boolean isNearlyEqual(double[] area1,double[] area2){
		// A null array counts as equal to an empty one.
		if(area1 == null && area2 != null){
			return area2.length == 0 ? true :false;
		}
		else if(area1 != null && area2 == null){
			return area1.length == 0 ? true : false;
		}
		else if(area1 == null && area2 == null){
			return true;
		}
		if(area1.length != area2.length){
			return false;
		}
		for(int i=0 ; i < area1.length ; i++){
			if(!MathUtil.isNearlyEqual5(area1[i],area2[i])){
				return false;
			}
		}
		return true;
		
	}
}
