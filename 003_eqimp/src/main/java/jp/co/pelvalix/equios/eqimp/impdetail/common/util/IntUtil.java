package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

/**
 * int に関するユーティリティクラス
 */
public class IntUtil {

	/**
	 * 区切り文字列で区切られた文字列をint配列に変換します<br>
	 * null または空文字の場合、nullを返す<br>
	 * 数値に変換できない場合、NumberFormatException が発生する
	 *
	 * @param obj
	 *            int配列に変更する文字列
	 * @param delimiter
	 *            区切り文字列
	 * @return intの配列
	 */
	public static int[] toIntArray(String obj, String delimiter) {
		if (obj == null || obj.length() == 0) {
			return null;
		}

		// The delimiter is a regular expression. Trailing empty parts are dropped, so "1 2 " gives
		// {1, 2}, but "1  2" yields an empty part and throws NumberFormatException.
		String[] numberList = obj.split(delimiter);
		if (numberList == null) {
			return null;
		}
		// 変換後のint配列
		int result[] = new int[numberList.length];
		for (int i = 0; i < numberList.length; i++) {
			result[i] = Integer.valueOf(numberList[i]).intValue();
		}

		return result;
	}

	/**
	 * 空白区切りの文字列をint配列に変換します<br>
	 * null または空文字の場合、defaultArrayを返す<br>
	 * 変換後の配列数が指定の配列数と異なる場合、defaultArrayを返す
	 *
	 * @param obj
	 *            int配列に変更する文字列
	 * @param lengthArg
	 *            int配列の数
	 * @param defaultArray
	 *            変換結果が指定外だった場合に返すint配列
	 * @return intの配列
	 */
	public static int[] toIntArray(String obj, int lengthArg, int defaultArray[]) {
		// 変換後のint配列
		int[] intList = IntUtil.toIntArray(obj, " ");

		/*
		 * 作ったInt配列が指定かそうでないかチェック
		 */
		if ((intList == null) || (intList.length != lengthArg)) {
			// 指定外だったらデフォルト
			intList = defaultArray;
		}

		// Returns either exactly lengthArg values or defaultArray itself, which may be null. Parse
		// errors still throw.
		return intList;
	}

	/**
	 * 引数のint配列の数値を空白区切りの文字列に変更するメソッド
	 */
	public static String toStr(int[] intArray) {
		return toStr(intArray, " ");
	}

	/**
	 * 引数のint配列の数値を区切り文字列で区切った文字列に変更するメソッド
	 */
	public static String toStr(int[] intArray, String delimiter) {
		if (intArray == null || intArray.length == 0) {
			return ("");
		}

		String intArrayStr = "";

		// int配列の数値を文字列にして格納
		for (int anIntArray : intArray) {
			// The delimiter goes before every element except the first, so {1, 2, 3} gives "1 2
			// 3".
			if (intArrayStr.length() > 0) {
				intArrayStr += delimiter;
			}
			intArrayStr += anIntArray;
		}

		return intArrayStr;
	}

}
