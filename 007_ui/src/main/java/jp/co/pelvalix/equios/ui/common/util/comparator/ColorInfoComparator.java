/*
 * Orders lists of color-info strings so that entries with color come before an entry that is a
 * single gray-scale icon. Each list is copied to an array and analyzed by ColorInfoAnalyzer. Among
 * colored entries, those with process colors come before those without. When both have process
 * colors, a weighted score of their names decides, higher first. Ties, and the case where neither
 * has process colors, fall back to the spot-color count, more first. Null lists sort after
 * non-null ones.
 */
package jp.co.pelvalix.equios.ui.common.util.comparator;

import java.util.Comparator;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.bean.icon.GrayScaleIcon;
import jp.co.pelvalix.equios.ui.common.util.ColorInfoAnalyzer;
import jp.co.pelvalix.swc.util.ColorNameUtil;

/**
 *<PRE>
 * ColorInfoからソートするためのComparatorクラス
 * 
 * 並び順は、単色だけのグレースケールのものが後で、
 * カラーのあるものが先。
 * 比較の優先順位は、優先順位１がプロセスカラーの種類、
 * 同じなら優先順位２としてスポットカラーの数(多いほうが先)
 *</PRE>
 * 
 */
public class ColorInfoComparator implements Comparator<List<String>> {

	/**
	 * コンストラクタ
	 */
	public ColorInfoComparator() {
	}

	//o1>o2なら1
	public int compare(List<String> o1, List<String> o2) {

		//引数がnullの場合は、nullでないものを先にする
		if (o2 == null) {
			// o2 is checked first, so a non-null o1 sorts ahead of a null o2.
			return -1;
		} else if (o1 == null) {
			return 1;
		}

		String[] ColorInfo1 = o1.toArray(new String[o1.size()]);//引数を配列にする
		String[] ColorInfo2 = o2.toArray(new String[o2.size()]);

		ColorInfoAnalyzer c1 = new ColorInfoAnalyzer(ColorInfo1);
		ColorInfoAnalyzer c2 = new ColorInfoAnalyzer(ColorInfo2);

		// 単色のグレースケールの場合は後にする
		if (c2.getIconArray().length == 1
				&& c2.getIconArray()[0] instanceof GrayScaleIcon) {
			// Two single gray-scale entries are equal here and never reach the spot-color
			// comparison.
			if (c1.getIconArray().length == 1
					&& c1.getIconArray()[0] instanceof GrayScaleIcon) {
				return 0;
			}
			return -1;
		} else if (c1.getIconArray().length == 1
				&& c1.getIconArray()[0] instanceof GrayScaleIcon) {
			return 1;
		}

		// 比較開始
		byte s1; // c1カラーの優先順位を設定
		byte s2; // c2カラーの優先順位を設定

		// Having any process color is the first key; an entry with process colors sorts ahead of
		// one without.
		if (c1.getProcessColorNum() != 0 && c2.getProcessColorNum() == 0) {
			return -1;
		} else if (c1.getProcessColorNum() == 0 && c2.getProcessColorNum() != 0) {
			return 1;
		} else if (c1.getProcessColorNum() == 0 && c2.getProcessColorNum() == 0) {
			// 両方ともプロセスカラーなしの場合はスポットカラーの数で比較する

		} else {
			// c1カラーの優先順位を設定
			s1 = 0;
			// Cyan adds 8, magenta 4, yellow 2 and any other name 1. For example, cyan, magenta,
			// yellow and black give 15, which beats cyan alone at 8.
			for (int i = 0; i < c1.getProcessColorNameArray().length; i++) {
				if (ColorNameUtil.isCyan(c1.getProcessColorNameArray()[i])) {
					s1 = (byte) (s1 + 8);
				} else if (ColorNameUtil.isMagenta(c1
						.getProcessColorNameArray()[i])) {
					s1 = (byte) (s1 + 4);
				} else if (ColorNameUtil.isYellow(c1
						.getProcessColorNameArray()[i])) {
					s1 = (byte) (s1 + 2);
				} else {
					s1 = (byte) (s1 + 1);
				}
			}

			// c2カラーの優先順位を設定
			s2 = 0;
			for (int i = 0; i < c2.getProcessColorNameArray().length; i++) {
				if (ColorNameUtil.isCyan(c2.getProcessColorNameArray()[i])) {
					s2 = (byte) (s2 + 8);
				} else if (ColorNameUtil.isMagenta(c2
						.getProcessColorNameArray()[i])) {
					s2 = (byte) (s2 + 4);
				} else if (ColorNameUtil.isYellow(c2
						.getProcessColorNameArray()[i])) {
					s2 = (byte) (s2 + 2);
				} else {
					s2 = (byte) (s2 + 1);
				}
			}

			// 比較をする
			if (s1 != s2) {
				// The result s2 - s1 is negative when c1 scores higher, so the higher score sorts
				// first.
				return (s2 - s1);
			}

		}

		// This is reached when neither entry has process colors or their scores tie. For example,
		// 3 spot colors in c1 and 1 in c2 give 1 - 3 = -2, so c1 comes first.
		return c2.getSpotColorNum() - c1.getSpotColorNum();// スポットカラーが多いほうが前

	}
}
