/*
 * Static helpers for null and empty checks, equality that ignores case for Strings, conversions
 * among arrays, Vectors and delimited text, and merging or subtracting int arrays. It also finds
 * the Frame or Dialog that owns an AWT component. Numeric text is converted between a stored
 * "point" value and the system display unit through UnitUtil. File names are checked against
 * Windows rules. Those checks read two mutable static settings, the prohibited-character list and
 * the maximum byte length, and the setters change both for every caller in the process.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit.UnitUtil;

/**
 * ユーティリティクラス
 */
public class JFWUtil {

	/**
	 * 許容文字 String型 True
	 */
	public static final String TRUE = "True";

	/**
	 * 許容文字 String型 False
	 */
	public static final String FALSE = "False";

	/**
	 * Window用禁則文字 初期値
	 */
	private static String[] mProhibitionChars = { ",", "*", "?", ">", "&", "=", "%", "<", ";", ":", "\"", "|", "/", "\\", };

	/**
	 * Windows 対応文字数
	 */
	private static int mSupportFaileNameLength = 48;

	/**
	 * Mapのオブジェクトが存在するか調べる
	 */
	public static boolean isEmpty(Map map) {
		if (map == null || map.isEmpty()) {
			return true;
		}
		return false;
	}

	/**
	 * Listのオブジェクトが存在するか調べる
	 */
	public static boolean isEmpty(List list) {
		if (list == null || list.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Objectのオブジェクトが存在するか調べる
	 */
	public static boolean isEmpty(Object[] obj) {
		if (obj == null || obj.length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * 文字が存在するかチェック
	 */
	public static boolean isEmpty(String str) {
		if (str == null) {
			return true;
		}
		// Whitespace-only text counts as empty, unlike the other overloads, which check only null
		// and size.
		if (str.trim().length() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * int型の配列が存在するか調べる
	 */
	public static boolean isEmpty(int[] obj) {
		if (obj == null || obj.length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * double型の配列が存在するか調べる
	 */
	public static boolean isEmpty(double[] obj) {
		if (obj == null || obj.length == 0) {
			return true;
		}
		return false;
	}

	/**
	 * String の値が一致するか調べる(大文字小文字の区別なし)
	 */
	public static boolean isEqual(String str1, String str2) {
		// compareToIgnoreCase returns 0 only for strings that match apart from case, so "ABC"
		// equals "abc". Two nulls are equal, and one null against a string is not.
		return (compareTo(str1, str2, true, true) == 0);
	}

	/**
	 * String の値が一致するか調べる(大文字小文字を区別する)
	 */
	public static boolean isEqual2(String str1, String str2) {
		// The case-sensitive branch of compareTo returns only 0 or -1, so it answers equality but
		// gives no ordering.
		return (compareTo(str1, str2, true, false) == 0);
	}

	/**
	 * オブジェクトの値が一致するか調べる
	 */
	public static boolean isEqual(Object obj1, Object obj2) {
		if (obj1 == null && obj2 == null) {
			return true;
		}
		if (obj1 == null || obj2 == null) {
			return false;
		}

		// Two Strings are compared ignoring case, so "A" and "a" are equal here although equals
		// would say no.
		if (obj1 instanceof String && obj2 instanceof String) {
			return JFWUtil.isEqual((String) obj1, (String) obj2);
		} else {
			return obj1.equals(obj2);
		}
	}

	/**
	 * List同士の値が一致するか調べる
	 */
	public static boolean isEqual(List list1, List list2) {
		boolean result = false;
		// Both lists must be non-empty; two null or empty lists give false.
		if (!JFWUtil.isEmpty(list1) && !JFWUtil.isEmpty(list2)) { // null check
			if (list1.size() != list2.size()) {
				return false;
			}
			for (int i = 0; i < list1.size(); i++) {
				// Membership is tested with contains, so repeat counts are ignored. For example,
				// [1,1,2] and [1,2,2] compare equal.
				if (!list2.contains(list1.get(i))) {
					return false;
				}
			}
			return true;
		}
		return result;
	}

	/**
	 * BooleanをStringに置き換えるメソッド
	 */
	public static String booleanToString(boolean isFlag) {
		String result = null;
		if (isFlag) {
			result = JFWUtil.TRUE;
		} else {
			result = JFWUtil.FALSE;
		}
		return result;
	}

	/**
	 * StringをBooleanに置き換えるメソッド
	 */
	public static boolean StringToBoolean(String isFlag) {
		// The Boolean(String) constructor gives true only for "true" in any case; null or any
		// other text gives false.
		return (new Boolean(isFlag));
	}

	/**
	 * int の配列から、String型の配列へ置き換え
	 */
	public static String[] convertToString(int[] intVal) {
		// Null or empty input gives null, not an empty array.
		if (JFWUtil.isEmpty(intVal)) {
			return null;
		}

		int length = intVal.length;
		String[] stringVal = new String[length];
		for (int i = 0; i < length; i++) {
			stringVal[i] = String.valueOf(intVal[i]);
		}
		return stringVal;
	}

	/**
	 * String配列を文字連結
	 */
	public static String toString(Object[] obj, String splitStr) {
		if (obj == null) {
			return null;
		}
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < obj.length; i++) {
			result.append(obj[i]);
			// The separator goes only between elements, so {a,b,c} with "," gives "a,b,c". A null
			// element is appended as "null".
			if (i < obj.length - 1) {
				result.append(splitStr);
			}
		}
		return result.toString();
	}

	/**
	 * ObjectType２次元配列を Vectorに置き換える
	 */
	public static Vector convertToVector(Object[][] objs) {
		if (objs == null) {
			return null;
		}

		Vector<Vector<Object>> result = new Vector<Vector<Object>>(objs.length);
		for (int i = 0; i < objs.length; i++) {
			// Each row becomes its own Vector, and a null row becomes a null element.
			result.addElement(convertToVector(objs[i]));
		}
		return result;
	}

	/**
	 * ObjectType配列を Vectorに置き換える
	 */
	public static Vector convertToVector(Object[] obj) {
		if (obj == null) {
			return null;
		}

		Vector<Object> result = new Vector<Object>(obj.length);
		for (int i = 0; i < obj.length; i++) {
			result.addElement(obj[i]);
		}
		return result;
	}

	/**
	 * String比較
	 *
	 * @param isNullFirst
	 *            Null の場合 最初に表示 true.. 最初に表示 , false:最後に表示
	 * @param isIgnoreCase
	 *            大文字小文字を無視する true.. 無視する , false：区別する
	 * @return 左辺 < 右辺 -> 0 未満の値 <br>
	 *         左辺 = 右辺 -> 0 <br>
	 *         左辺 > 右辺 -> 0 より大きい値
	 */
	private static int compareTo(String str1, String str2, boolean isNullFirst, boolean isIgnoreCase) {
		if (str1 == null && str2 == null) {
			return 0;
		}

		if (str1 == null) {
			return (isNullFirst == true) ? 1 : -1;
		}

		if (str2 == null) {
			return (isNullFirst == true) ? -1 : 1;
		}

		if (isIgnoreCase == true) {
			return str1.compareToIgnoreCase(str2);
		} else {
			return (str1.equals(str2) == true) ? 0 : -1;
		}
	}

	/**
	 * int 配列の結合 (マージ)<br>
	 * 引数1が null の場合、引数2の配列を返す<br>
	 * 引数2が null の場合、引数1の配列を返す<br>
	 * 引数の配列no 順を優先します。
	 */
	public static int[] appendArray(int[] org, int[] dest) {
		// When either array is empty, the other array object itself is returned. Duplicates are
		// kept, so {1,2} plus {2,3} gives {1,2,2,3}.
		if (JFWUtil.isEmpty(org)) {
			return dest;
		}
		if (JFWUtil.isEmpty(dest)) {
			return org;
		}

		Vector vector = new Vector();
		for (int i = 0; i < org.length; i++) {
			vector.add(new Integer(org[i]));
		}
		for (int i = 0; i < dest.length; i++) {
			vector.add(new Integer(dest[i]));
		}

		int[] result = new int[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			result[i] = ((Integer) vector.get(i)).intValue();
		}

		return result;
	}

	/**
	 * int 配列から指定された配列を引いた配列を取得します。
	 */
	public static int[] removeArray(int[] org, int[] remove) {

		// Every occurrence of a listed value is dropped, so {1,2,2,3} minus {2} gives {1,3}. An
		// empty org, or a result with no elements left, gives null.
		if (JFWUtil.isEmpty(org)) {
			return null;
		}
		if (JFWUtil.isEmpty(remove)) {
			return org;
		}

		Vector vector = new Vector();
		for (int i = 0; i < org.length; i++) {
			int anInt = org[i];
			if (!JFWUtil.contains(anInt, remove)) {
				vector.add(new Integer(anInt));
			}
		}
		if (JFWUtil.isEmpty(vector)) {
			return null;
		}

		int[] result = new int[vector.size()];
		for (int i = 0; i < vector.size(); i++) {
			result[i] = ((Integer) vector.get(i)).intValue();
		}
		return result;
	}

	/**
	 * int 配列にint値が含まれているか調べる
	 */
	public static boolean contains(int value, int[] array) {
		if (JFWUtil.isEmpty(array)) {
			return false;
		}

		for (int i = 0; i < array.length; i++) {
			if (array[i] == value) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Object 配列に object値が含まれているか調べる
	 */
	public static boolean contains(Object value, Object[] array) {
		// A null value gives false even if the array holds null. Elements are compared with
		// isEqual, so String elements match regardless of case.
		if (JFWUtil.isEmpty(array) || value == null) {
			return false;
		}

		for (int i = 0; i < array.length; i++) {
			if (JFWUtil.isEqual(array[i], value)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * List に object配列を追加する
	 */
	public static List addAll(List list, Object[] values) {
		if (values == null) {
			return list;
		}
		if (list == null) {
			list = new ArrayList();
		}
		for (int i = 0; i < values.length; i++) {
			// Values already present by equals are skipped, including repeats within values
			// itself. The given list is changed in place and returned.
			if (!list.contains(values[i])) {
				list.add(values[i]);
			}
		}
		return list;
	}

	/**
	 * component のOwner を返す
	 *
	 * @throws HeadlessException
	 */
	public static Window getOwner(Component comp) throws HeadlessException {
		if (comp == null) {
			return null;
		}
		// Walks up the parent chain until it reaches a Frame or a Dialog; when there is no such
		// ancestor, the result is null.
		if (!(comp instanceof Frame) && !(comp instanceof Dialog)) {
			return getOwner(comp.getParent());
		}
		return ((Window) comp);
	}

	/**
	 * 数値文字列 を表示用に変換
	 * 値は "point" 単位として扱い、システム表示単位に変換します。
	 */
	public static String convViewNumber1(String dbValue) {
		// nullの場合 解析しない
		if (dbValue != null && UnitUtil.isNumeric(dbValue)) {
			// デフォルトの表示単位を取得
			String defUnit = UnitUtil.getSystemUnit();

			int decimalPoint = UnitUtil.decimalPoint(defUnit) - 1; // -1 するこによって、次の単位になったとき、x0 が表示されるのを防ぐため

			// The input is read as a point value and converted to the system unit at one decimal
			// place fewer than that unit's decimalPoint. Non-numeric or null input is returned
			// unchanged, and a failed conversion gives null.
			Double tmpdouble = UnitUtil.convert(defUnit, dbValue + "point", decimalPoint);

			if (tmpdouble == null) {
				return null;
			} else {
				// The double is rounded HALF_UP at the same scale, and toPlainString keeps
				// exponent notation out of the text.
				dbValue = new BigDecimal(tmpdouble.doubleValue()).setScale(decimalPoint, BigDecimal.ROUND_HALF_UP).toPlainString();
			}
		}
		return dbValue;
	}

	/**
	 * 数値文字列 を表示用に変換 （単位付加）
	 */
	public static String convViewNumber2(String dbValue) {
		return (JFWUtil.convViewNumber1(dbValue) + " " + UnitUtil.getSystemUnit());

	}

	/**
	 * 数値文字列 を表示用に変換
	 * 単位なしの場合はシステム表示単位として扱います。
	 */
	public static String convViewNumber3(String dbValue) {
		int decimalPoint = UnitUtil.decimalPoint(UnitUtil.getSystemUnit()) - 1; // -1 するこによって、次の単位になったとき、x0 が表示されるのを防ぐため
		return (convViewNumber5(dbValue, decimalPoint));
	}

	/**
	 * 数値文字列 を表示用に変換 （単位付加）
	 * 単位なしの場合はシステム表示単位として扱います。
	 */
	public static String convViewNumber4(String dbValue) {
		return (JFWUtil.convViewNumber3(dbValue) + " " + UnitUtil.getSystemUnit());
	}

	/**
	 * 数値文字列 を指定の小数点桁数で表示用に変換
	 * 単位なしの場合はシステム表示単位として扱います。
	 */
	public static String convViewNumber5(String dbValue, int setDecimalPoint) {
		// nullの場合 解析しない
		if (dbValue != null && UnitUtil.isNumeric(dbValue)) {
			// デフォルトの表示単位を取得
			String defUnit = UnitUtil.getSystemUnit();

			dbValue = dbValue.trim();
			// Text that carries no unit gets the system unit appended, so convert reads it in that
			// unit.
			if (!UnitUtil.isUnit(dbValue)) {
				dbValue = dbValue + defUnit;
			}
			Double tmpdouble = UnitUtil.convert(defUnit, dbValue, setDecimalPoint);

			if (tmpdouble == null) {
				return null;
			} else {
				dbValue = new BigDecimal(tmpdouble.doubleValue()).setScale(setDecimalPoint, BigDecimal.ROUND_HALF_UP).toPlainString();
			}
		}
		return dbValue;
	}

	/**
	 * 編集された数値文字列を 元の数値に変換
	 */
	public static String convActualNumber(String editTxt) {
		// nullの場合 解析しない

		if (editTxt == null) {
			return null;
		}

		// デフォルトの表示単位を取得
		String defUnit = UnitUtil.getSystemUnit();

		editTxt = editTxt.trim();
		if (!UnitUtil.isUnit(editTxt)) {
			editTxt = editTxt + defUnit;
		}

		// 実際の取得ユニットは、最下位単位で取得する
		String constUnit = UnitUtil.getPOINT();

		// Converts to the point unit at that unit's own decimal places. Double.toString can return
		// exponent form for very large or very small values.
		Double tmpdouble = UnitUtil.convert(constUnit, editTxt, UnitUtil.decimalPoint(constUnit));

		if (tmpdouble == null) {
			return null;
		} else {
			return tmpdouble.toString();
		}
	}

	/**
	 * 入力された List を追加します（引数１ List に入力された List を追加する）<br>
	 * 引数1が null の場合、引数2の配列を返す<br>
	 * 引数2が null の場合、引数1の配列を返す<br>
	 * 引数1が引数2の List のリストが追加されます（引数2が加わる）<br>
	 */
	public static List append(List list1, List list2) {
		if (list1 == null) {
			return list2;
		}
		if (list2 == null) {
			return list1;
		}

		// list1 itself is changed and returned.
		list1.addAll(list2);
		return list1;
	}

	/**
	 * 完全なファイル名を指定し、対応可能なファイル名かのチェックを行います。
	 *
	 * @param fileName
	 *            Windows 対応ファイルか調べるファイル名
	 * @return
	 *         -1:問題なし<br>
	 *         0:ファイル名が無い場合<br>
	 *         1:文字数OVER<br>
	 *         2:先頭 または最後が（空白またはドット） <br>
	 *         3:禁則文字を含む
	 */
	public static int isSupportedFileName(String fileName) {
		// The checks run in order and the first failure decides the code. With the default limit
		// of 48, a 60-byte name ending in "." returns 1, not 2.
		if (isEmpty(fileName)) {
			return (0);
		}
		if (isSupportLength(fileName) == false) {
			// ファイル名文字数OVER
			return (1);
		}
		if (isContainTopEndSpaceDot(fileName) == true) {
			// 先頭または、最後が空白またはドットになっている
			return (2);
		}
		if (isContainErrChar(fileName) == true) {
			// 禁則文字を含む、
			return (3);
		}
		return (-1);
	}

	/**
	 * ファイル名の長さ(byte)が対応可能かのチェックを行います。
	 *
	 * @param fileName
	 *            Windows 対応ファイルか調べるファイル名
	 * @return 正しい場合：true
	 */
	private static boolean isSupportLength(String fileName) {
		if (isEmpty(fileName)) {
			// ファイル名が問題なし
			return (true);
		}
		// 文字数をチェック
		int lens = fileName.getBytes().length;
		return (lens <= getSupportedFileNameLength());
	}

	/**
	 * 先頭の文字が空白またはドットになっている場合は該当する<br>
	 * もしくは、最後の文字が空白またはドットになっている場合は該当する<br>
	 *
	 * @param fileName
	 *            Windows 対応ファイルか調べるファイル名
	 * @return 該当する場合：true
	 */
	private static boolean isContainTopEndSpaceDot(String fileName) {
		if (isEmpty(fileName)) {
			// ファイル名が問題なし
			return (false);
		}

		// isEmpty has already rejected blank names, so the name has at least one character and
		// both substrings are in range.
		String top = fileName.substring(0, 1);
		if (isEqual(top, " ") || isEqual(top, ".")) {
			return (true);
		}

		String end = fileName.substring(fileName.length() - 1, fileName.length());
		if (isEqual(end, " ") || isEqual(end, ".")) {
			return (true);
		}
		return (false);
	}

	/**
	 * 対応可能なファイル名の長さ(byte)
	 */
	public static int getSupportedFileNameLength() {
		return mSupportFaileNameLength;
	}

	/**
	 * 保持する禁則文字を取得します。
	 */
	public static String[] getProhibitionChars() {
		return mProhibitionChars;
	}

	/**
	 * 完全なファイル名を指定し、禁則文字を含むファイルかのチェックを行う<br>
	 * 禁則 true：含む false：含まない
	 *
	 * @param fileName
	 *            Windows 対応ファイルか調べるファイル名
	 */
	private static boolean isContainErrChar(String fileName) {
		if (isEmpty(fileName)) {
			return (false);
		}

		String[] num = getProhibitionChars();
		if (isEmpty(num)) {
			return (false);
		}

		for (int i = 0; i < num.length; i++) {
			// lastIndexOf is used only to test whether the character is present.
			if (fileName.lastIndexOf(num[i]) != -1) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 対応可能な禁則文字を設定します。<br>
	 *
	 * @param allProhibitionChars
	 *            禁則文字 空白区切りで指定。
	 */
	public static void setProhibitionChars(String allProhibitionChars) {
		try {

			Vector<String> errVector = new Vector<String>();
			if (allProhibitionChars != null) {
				StringTokenizer st = new StringTokenizer(allProhibitionChars, " ");
				while (st.hasMoreTokens()) {
					errVector.add(st.nextToken());
				}
			}
			// On Mac the yen sign is added whatever list is passed in.
			if (SystemUtil.isMac()) {
				// 円記号
				Character val = new Character('\u00A5');
				errVector.add(val.toString());
			}
			// Vectorを配列に変換
			mProhibitionChars = errVector.toArray(new String[errVector.size()]);
		} catch (Exception e) {
			// エラーは無視
		}
	}

	/**
	 * 対応可能なbyte長さを指定します。 例えば、len=80 だったら、80byteまで使用可能。<br>
	 *
	 * @param len
	 *            ファイル名の長さを設定。
	 */
	public static void setSupportedFileNameLength(int len) {
		// The value is not checked; 0 or less makes every non-blank name fail the length check.
		mSupportFaileNameLength = len;
	}

	/**
	 * デフォルト値カスタマイズ用<br>
	 * 文字タイプをdoubleにキャストし、doubleタイプを返す。<br>
	 * キャスト時にエラーがあった場合、デフォルト値を返す。<br>
	 *
	 * @param inStr
	 *            文字列
	 * @param defultValue
	 *            エラーがあった場合の処理
	 * @return doubleタイプ
	 */
	public static double strToDouble(String inStr, double defultValue) {
		double outReturn = 0;
		try {
			outReturn = Double.parseDouble(inStr);
		} catch (Exception e) {
			// Any parse failure, including a null inStr, returns the default and writes a message
			// to stderr.
			outReturn = defultValue;
			System.err.println("inStr is not number.");
		}
		return (outReturn);
	}

}
