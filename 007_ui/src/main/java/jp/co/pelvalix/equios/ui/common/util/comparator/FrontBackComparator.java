package jp.co.pelvalix.equios.ui.common.util.comparator;

import java.util.Comparator;

/**
 * <PRE>
 * 表裏  Comparatorクラス
 * </PRE>
 *
 */
public class FrontBackComparator implements Comparator<Boolean> {

	/**
	 * コンストラクタ
	 */
	public FrontBackComparator() {
	}

	/**
	 * 両論理値の大小関係を判定する。
	 * 
	 * @param presentValue 比較対象である一方の論理値を指定
	 * @param comparingValue 比較対象である他方の論理値を指定
	 * @return 一方がfalseで他方がtrueの場合は1、等しい場合は0、それ以外は-1を返す。
	 */
	@Override
	public int compare(Boolean presentValue, Boolean comparingValue) {
		// true sorts ahead of false: (false, true) returns 1, which moves false after true.
		if (presentValue == comparingValue) {
			return 0;
		} else if (presentValue == false && comparingValue == true) {
			return 1;
		} else {
			return -1;
		}
	}

}
