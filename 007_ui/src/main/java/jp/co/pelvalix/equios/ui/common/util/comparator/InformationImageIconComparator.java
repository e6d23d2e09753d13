/*
 * Orders space-separated token strings by how many tokens are exactly "true", more first. Ties are
 * broken by a weight sum over those tokens, where position 0 counts 4, position 1 counts 2 and any
 * later one counts 1, larger first. Null strings sort after non-null ones.
 */
package jp.co.pelvalix.equios.ui.common.util.comparator;

import java.util.Comparator;

/**
 *<PRE>
 * INFORMATION-IMAGEからソートするためのComparatorクラス。
 * 
 * 比較の優先順位は、
 * 優先順位１位として"true"の項目の数（多いほうが先）
 * 優先順位２位として"true"の項目の重み（先頭から4、2、それ以降は1）の合計（大きいほうが先）
 * 
 * 並び順は優先順位１位を考慮
 * するが、その値が等しい場合は優先順位２位を考慮する。
 *</PRE>
 * 
 * 
 */
public class InformationImageIconComparator implements Comparator<String> {

	/**
	 * コンストラクタ
	 */
	public InformationImageIconComparator() {
	}

	// o1 > o2なら1
	@Override
	public int compare(String o1, String o2) {
		// nullの場合
		if (o2 == null) {
			return -1;
		} else if (o1 == null) {
			return 1;
		}

		// スペースで分割し配列に格納する
		String[] ii1 = o1.split(" ");
		String[] ii2 = o2.split(" ");

		// 優先順位1位と2位の評価点数を計算する
		int p1 = 0;// ii1の優先順位1位の値
		int p2 = 0;// ii2の優先順位1位の値
		int k1 = 0;// ii1の優先順位2位の値
		int k2 = 0;// ii2の優先順位2位の値

		// For example, "true false true" gives p1 = 2 and k1 = 4 + 1 = 5, and "false true true"
		// gives p2 = 2 and k2 = 2 + 1 = 3. Since k2 - k1 = -2, the first string sorts ahead.
		for (int i = 0; i < ii1.length; i++) {
			// The match is exact and case-sensitive, so "TRUE" or an empty token from a double
			// space adds nothing.
			if (ii1[i].equals(String.valueOf(true))) {
				if (i == 0) {
					k1 = k1 + 4;
				}// 先頭の項目
				else if (i == 1) {
					k1 = k1 + 2;
				}// 2番目の項目
				else {
					k1++;
				}// その他の項目
				p1++;
			}
		}

		for (int i = 0; i < ii2.length; i++) {
			if (ii2[i].equals(String.valueOf(true))) {
				if (i == 0) {
					k2 = k2 + 4;
				}// 先頭の項目
				else if (i == 1) {
					k2 = k2 + 2;
				}// 2番目の項目
				else {
					k2++;
				}// その他の項目
				p2++;
			}
		}

		// 優先順位1位を評価
		if (p1 > p2) {
			return -1;
		} else if (p1 < p2) {
			return 1;
		}

		// 優先順位１位が等しい場合は優先順位2位を評価
		return (k2 - k1);
	}
}
