package jp.co.pelvalix.equios.ui.common.util.comparator;

import java.util.Comparator;

/**
 *<PRE>
 * Priorityからソートするためのcomparatorクラス
 *</PRE>
 * 
 */
public class PriorityComparator implements Comparator<String> {
	/**
	 * "Top"と"High"文字列の定義 優先順位の高い順から並べること
	 * getPriorityGradeIntを変更する場合はこちらも変更すること
	 */

	/**
	 * TOP
	 */
	private final String TOP = "Top";

	/**
	 * HIGH
	 */
	private final String HIGH = "High";

	/**
	 * "Top"と"High"それぞれの数値の定義 上の文字列で定義した文字列の優先順位の高い方の数値を大きくすること
	 */

	/**
	 * TOP。TOPの数値を大きく定義する。
	 */
	private final int top = 2;

	/**
	 * HIGH。
	 */
	private final int high = 1;

	/**
	 * それ以外。
	 */
	private final int normal = 0;

	//o1>o2なら1
	@Override
	public int compare(String o1, String o2) {

		// nullの場合
		if (o2 == null) {
			// Nulls sort last.
			return -1;
		} else if (o1 == null) {
			return 1;
		}

		// 同値の場合は0を返す
		if (o1.equals(o2)) {
			return 0;
		}
		// A higher grade sorts first: "Top" (2), then "High" (1), then anything else (0). Two
		// different strings that are neither, such as "Low" and "Normal", compare as equal.
		return (getPriorityGradeInt(o2) - getPriorityGradeInt(o1));
	}

	/**
	 * 引数の文字列が"Top"の場合は一番高い数値を、"High"の場合はその次の数値を、その他は0を返す。
	 * 例：小文字の"top"が渡された場合は0を返す
	 * 例：小文字の"high"が渡された場合も0を返す
	 * @param str 優先度を調べたい文字列を渡す
	 * @return "Top"か"High"の場合は数値を返す。それ以外は0を返す。
	 */
	private int getPriorityGradeInt(String str) {
		if (str.equals(TOP)) {
			return top;
		} else if (str.equals(HIGH)) {
			return high;
		}
		return normal;
	}
}
