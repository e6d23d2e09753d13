/*
 * Turns a list of page-order numbers into a space-separated range text such as "1 3-5". It groups
 * consecutive runs in list order and passes them to RangeCraetor, which sorts and renders them.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.ArrayList;
import java.util.List;

/*******************************************
 * 範囲処理を制御するインタフェースを変換するクラス
 ******************************************/
public class RangeCoordinator {
	private RangeCoordinator() {
	}

	/*******************************************
	 * ページ順の数字のリストを文字列(例. "1 3-5")に変換
	 * 
	 * @param pageOrderNumberList
	 * @return 例"1 3-5"
	 ******************************************/
	public static String convertPageOrderNumberToString(List<Integer> pageOrderNumberList) {
		// ページ順の数字のリストを文字列(例. "1 3-5")に変換
		RangeCraetor range = new RangeCraetor();
		List<Integer> subList = new ArrayList<Integer>();
		for (Integer pageOrderNumber : pageOrderNumberList) {
			// Each number is compared with the last one in the current run. For [1,3,4,5], the run
			// [1] is flushed as a single number when 3 arrives, then [3,4,5] is flushed at the end
			// as 3-5, giving "1 3-5".
			if (subList.size() == 0) {
				subList.add(pageOrderNumber);
			} else {
				// 連続する数値か判定
				if (pageOrderNumber.intValue() == subList.get(subList.size() - 1).intValue() + 1) {
					// 連続する数値
					subList.add(pageOrderNumber);
				} else {
					if (subList.size() == 1) {
						// sizeが1の時は単体で追加
						range.add(subList.get(0));
					} else {
						// 1つの範囲として追加
						range.addRange(subList.get(0), subList.get(subList.size() - 1));
					}
					// subListの初期化
					subList.clear();
					subList.add(pageOrderNumber);
				}
			}
		}
		// 最後は範囲として追加
		if (0 < subList.size()) {
			// A final run of one element also goes through addRange, which stores start == end as
			// a single number.
			range.addRange(subList.get(0), subList.get(subList.size() - 1));
		}
		return range.getStringValue();
	}
}
