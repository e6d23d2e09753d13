/*
 * Compares values by their toString text in natural order. Each string is split into runs of
 * digits and non-digits, and the runs are compared pair by pair: digit runs by numeric value,
 * other runs by String order. Case is folded unless isDistinction is true. Blank strings sort
 * first, and when one run list is a prefix of the other, the shorter one comes first. Which of two
 * differing runs comes first is decided by sorting a two-element array and checking which value
 * lands at index 0.
 */
package jp.co.pelvalix.equios.ui.common.util.comparator;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * 文字列整列 XPStringComparator <BR>
 * 数字部分は数値として比較する。
 */
public class XPStringComparator implements Comparator<Object> {

	/** ソートする必要がないを表す定数 */
	public static final int SORT_NO_NEED = -1;

	/** 同じ順位を表す定数 */
	public static final int SORT_EQUAL = 0;

	/** ソートする必要がある */
	public static final int SORT_NEED = 1;

	/** 大文字小文字を判別する場合に利用する */
	private boolean mIsDistinction;

	/**
	 * コンストラクタ<BR>
	 * 大文字小文字は区別しない。
	 */
	public XPStringComparator() {
		// The default is case-insensitive comparison.
		this(false);
	}

	/**
	 * コンストラクタ<BR>
	 * @param isDistinction trueのとき、大文字小文字を区別する、falseのとき大文字小文字は区別しない。
	 */
	public XPStringComparator(boolean isDistinction) {
		mIsDistinction = isDistinction;
	}

	/**
	 * 文字列をソートした配列を返す。
	 * @param str ソートする文字列
	 * @return ソートした文字列配列
	 */
	private static String[] sortString(String[] str) {

		//引き数をリストに詰め替える
		ArrayList<String> al = new ArrayList<String>();

		// The sort writes back into the caller's array and returns that same array, using natural
		// String order by char value.
		for (int i = 0; i < str.length; i++) {
			al.add(str[i]);
		}

		//文字列を並べ替える
		Collections.sort(al);

		//配列に格納し直す
		for (int i = 0; i < str.length; i++) {
			str[i] = al.get(i);
		}

		return str;
	}

	/**
	 * 数字をソートした配列を返す。
	 * @param n ソートする数字
	 * @return ソートした数字配列
	 */
	private BigInteger[] sortNumber(BigInteger[] n) {

		//引き数をリストに詰め替える
		ArrayList<BigInteger> al = new ArrayList<BigInteger>();

		for (int i = 0; i < n.length; i++) {
			al.add(n[i]);
		}

		//数字を並べ替える
		Collections.sort(al);

		//配列に格納し直す
		for (int i = 0; i < n.length; i++) {
			n[i] = al.get(i);
		}

		return n;
	}

	/**
	 * 渡された文字が数字かどうかを判定する。
	 * @param c 判定する文字
	 * @return 数字の場合、true
	 *         それ以外、false
	 */
	private boolean isNumber(char c) {
		// Only ASCII '0' to '9' count as digits; any other character is treated as text.
		if (c >= '0' && c <= '9') {
			return true;
		}
		return false;
	}

	/**
	 * 文字列中の最初のひとかたまり(数字もしくは文字)だけを切り出し文字列を返す。
	 * @param str ひとかたまりを切り出す文字列
	 * @return 数字もしくは文字
	 */
	private String cutStringToNextPiece(String str) {
		//最初の文字に着目
		char c = str.charAt(0);

		String tempStr;
		//最初の文字が数字かどうかを見る
		boolean isFirstStrInt = isNumber(c);

		// The input must be non-empty, because charAt(0) is read unconditionally; the callers loop
		// only while length != 0. For example, "ab12c" yields "ab" and "12c" yields "12".
		StringBuffer sb = new StringBuffer(String.valueOf(c));

		for (int i = 1; i < str.length(); i++) {
			tempStr = String.valueOf(str.charAt(i));

			//最初の文字と同じ種類(数字か文字)かどうかチェック
			if (isNumber(str.charAt(i)) == isFirstStrInt) {
				sb.append(tempStr);
			} else {
				break;
			}
		}

		return sb.toString();
	}

	/**
	 * 数字のみの部分をBigIntegerにして一意の数字のみ配列を返す。
	 * @param str 文字列配列
	 * @return 数字のみをBIgIntegerにした配列を昇順にした配列
	 */
	private BigInteger[] getUniqueNumber(String[] str) {
		//ソート済みの整列
		TreeSet<BigInteger> ts = new TreeSet<BigInteger>();

		//まず一意にする
		for (int i = 0; i < str.length; i++) {
			// The TreeSet dedupes by numeric value, so "01" and "1" share one key. Every entry
			// must be digits only, or BigInteger throws NumberFormatException.
			ts.add(new BigInteger(str[i]));
		}

		//今度は昇順にする
		BigInteger[] num = new BigInteger[ts.size()];
		Iterator<BigInteger> bi = ts.iterator();
		int i = 0;
		while (bi.hasNext()) {
			num[i] = bi.next();
			i++;
		}

		return num;

	}

	/**
	 * 渡された文字列配列が全て数字の場合のみに使用する。
	 * @param str 文字列配列
	 * @return ソートした文字列配列
	 */
	private String[] sortNumberInXPOrder(String[] str) {

		//一意で昇順にする
		BigInteger[] num = sortNumber(getUniqueNumber(str));

		//一意でない元の配列を作る
		ArrayList<String> alStr = new ArrayList<String>();
		for (int i = 0; i < str.length; i++) {
			alStr.add(str[i]);
		}

		//マップにして後に昇順の順番に並び替える
		HashMap<BigInteger, String[]> hm = new HashMap<BigInteger, String[]>();

		String[] sp = null;

		for (int i = 0; i < num.length; i++) {
			//一意でない配列から現在の数字と同じものを取ってくる
			ArrayList<String> al = new ArrayList<String>();
			for (int j = 0; j < alStr.size(); j++) {
				// This collects every original string whose numeric value equals num[i], keeping
				// duplicates.
				if (num[i].compareTo(new BigInteger(alStr.get(j))) == 0) {
					al.add(alStr.get(j));
				}
			}

			//取ってきたものが仮に「01」「1」「001」だったら文字列の順に並び変わるようにする
			sp = null;

			// Runs with equal value are ordered by String order, so "1", "01" and "001" become
			// "001", "01", "1": more leading zeros come first.
			if (al.size() > 1) {
				sp = new String[al.size()];
				for (int k = 0; k < al.size(); k++) {
					sp[k] = al.get(k);
				}

				//さっきの例だと「001」「01」「1」と文字列が並び替わる
				sp = sortString(sp);
			} else {
				sp = new String[1];
				sp[0] = al.get(0);
			}

			//一意で昇順な配列とsp[]をマップで関連づけする。
			hm.put(num[i], sp);
		}

		//一意で昇順な順にsp[]をぬきとりリストに置き換える。
		ArrayList<String> al = new ArrayList<String>();
		String[] temp = null;
		// The groups are concatenated in ascending numeric order of their keys.
		for (int i = 0; i < num.length; i++) {
			temp = hm.get(num[i]);
			for (int j = 0; j < temp.length; j++) {
				al.add(temp[j]);
			}
		}

		//最後に配列に置き換える。
		String[] finalSt = new String[al.size()];

		for (int i = 0; i < al.size(); i++) {
			finalSt[i] = al.get(i);
		}

		return finalSt;
	}

	/**
	 * 昇順に並び替えるcompareを呼ぶ。
	 */
	public int compare(Object ef1, Object ef2) {
		// The two-argument form always sorts ascending.
		return compare(ef1, ef2, true);
	}

	/**
	 * 文字列を整列した結果、ef1のほうが先に来るなら-1、同じ位置なら0、ef2のほうがくるなら1を返す。
	 * @param ef1 比較文字1
	 * @param ef2 比較文字2
	 * @param isInc falseのとき比較結果の順番を反転する。
	 * @return 上記参照。
	 * @throws NullPointerException 引数で渡されたものがどれかnullの場合に投げる
	 */
	public int compare(Object ef1, Object ef2, boolean isInc) {

		int isLower = SORT_NO_NEED;
		int isSame = SORT_EQUAL;
		int isHigher = SORT_NEED;

		//昇順の場合
		if (isInc) {
			// Descending swaps the -1 and 1 results; equality stays 0.
			isLower = SORT_NO_NEED;
			isHigher = SORT_NEED;
		} else {
			//降順の場合は結果を逆にする
			isLower = SORT_NEED;
			isHigher = SORT_NO_NEED;
		}

		//引数がnullの場合は例外を投げる。
		if (ef1 == null || ef2 == null) {
			throw new NullPointerException("Param is null");
		}

		String org1 = ef1.toString();
		String org2 = ef2.toString();

		//大文字小文字を区別しない場合
		if (!mIsDistinction) {
			// toLowerCase uses the default locale.
			org1 = org1.toLowerCase();
			org2 = org2.toLowerCase();
		}

		//空白のみの場合に対処する
		//２つとも空白の場合は同じにする
		//空白のみの文字列のほうが先にするようにする。
		if (org1.trim().length() == 0 && org2.trim().length() > 0) {
			// A whitespace-only or empty string sorts before any non-blank one; two blank strings
			// are equal.
			return isLower;
		} else if (org1.trim().length() > 0 && org2.trim().length() == 0) {
			return isHigher;
		} else if (org1.trim().length() == 0 && org2.trim().length() == 0) {
			return isSame;
		}

		//空白以外での評価を行う。
		if (ef1.equals(ef2)) {
			// This tests the original objects, not the folded text. "A" and "a" are unequal here,
			// but with case folded every run matches, so they reach the final isSame.
			return isSame;
		}

		ArrayList<String> al1 = new ArrayList<String>();
		ArrayList<String> al2 = new ArrayList<String>();
		String temp = null;
		//共通処理
		int maxLength = 0;

		// For example, "file10b" splits into "file", "10" and "b".
		while (org1.length() != 0) {
			temp = cutStringToNextPiece(org1);
			al1.add(temp);
			org1 = org1.substring(temp.length());
		}

		while (org2.length() != 0) {
			temp = cutStringToNextPiece(org2);
			al2.add(temp);
			org2 = org2.substring(temp.length());
		}

		//最大ひとかたまりの数を調べる
		//ひとかたまりが多いほうの数が最大値となる。
		if (al1.size() > al2.size()) {
			maxLength = al1.size();
			//要素数が多い方で比較する。
			//多い方と同じ数まで処理を行う。
		} else {
			maxLength = al2.size();
		}

		//ソートしようとする２つの文字どちらも最初のほうが同じだったときの処理をここで行う。
		//要素数が少ない方を先にする。
		String[] tempsTwo = null;

		for (int i = 0; i < maxLength; i++) {
			// When all shared runs match, the string with fewer runs comes first. For example,
			// "file" against "file10" returns isLower.
			if (i == al1.size() && i < al2.size()) {
				return isLower;
			} else if (i < al1.size() && i == al2.size()) {
				return isHigher;
			}

			org1 = al1.get(i);
			org2 = al2.get(i);

			if (org1.equals(org2)) {
				continue;
			}
			tempsTwo = new String[] { org1, org2 };
			String[] ret = null;
			// Numeric order applies only when both runs start with a digit. "9" against "10" puts
			// "9" first, so ef2 wins and isHigher is returned. A digit run against a text run is
			// ordered by String order.
			if (isNumber(org1.charAt(0)) && isNumber(org2.charAt(0))) {
				//数字の順位で決める
				ret = sortNumberInXPOrder(tempsTwo);
			} else {
				ret = sortString(tempsTwo);
			}

			// If ef1's run lands at index 0, ef1 comes first.
			if (org1.equals(ret[0])) {
				//ef1が先のもの
				return isLower;
			} else {
				//ef2が先のもの
				return isHigher;
			}
		}

		// This is reached when every run matches, for example strings that differ only in case
		// while case is folded.
		return isSame;
	}

}
