package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.util.Comparator;

/**
 * リストを並び替える
 * JListの＜＞はベースファイルとバージョニングファイルクラスの順序
 */
class SortByLength implements Comparator {
	/**
	 * ファイルパス文字列の並び替え
	 * @param o1 第１要素文字列
	 * @param o2 第２要素文字列
	 * @return 対象ページ番号の昇順となる比較結果（数値でない場合は0）
	 */
	public int compare(Object o1, Object o2) {
		// Paths are ordered by numeric target page, so "3" sorts before "12". If either page is
		// not numeric, the two compare as equal.
		String f1 = StringUtil.getTargetPageFromBaseFileName((String) o1);
		String f2 = StringUtil.getTargetPageFromBaseFileName((String) o2);
		int s = 0;
		if (StringUtil.isNumeric(f1) && StringUtil.isNumeric(f2)) {
			s = Integer.parseInt(f1) - Integer.parseInt(f2);
		}

		return s;
	}// compare
}
