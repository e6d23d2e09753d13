/*
 * Keeps a collection of integer ranges and single numbers and renders it as text such as "1 3-5".
 * Ranges live in a TreeMap keyed by their start and single numbers in a TreeSet. Both are created
 * lazily and may be null, which every method checks. Adding a range removes the single numbers it
 * covers, and adding a number already inside a range is refused, so no stored number is also
 * covered by a range. The string constructor and add(String) parse the same format that
 * getStringValue produces.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/*******************************************
 * 範囲のデータを作成するクラス
 *******************************************/
public class RangeCraetor {

	/*******************************************
	 * 範囲を表すデータクラス
	 * 
	 *******************************************/
	private static class Range {
		/**
		 * Both bounds are inclusive, and nothing checks that the start is not above the end.
		 */
		private final int nS;
		private final int nE;

		public Range(int s, int e) {
			this.nS = s;
			this.nE = e;
		}

		public int getBegin() {
			return nS;
		}

		public int getEnd() {
			return nE;
		}

		/**
		 * For example, Range(3,5) contains 3, 4 and 5 but not 2 or 6.
		 */
		public boolean contains(int n) {
			return (nS <= n && nE >= n);
		}

		public String getStringValue() {
			return String.format("%d%s%d", nS, RANGE_SEPARTOR, nE);
		}
	}

	private static final String SEPARATOR = " ";

	private static final String RANGE_SEPARTOR = "-";

	/**
	 * A later range with the same start replaces the earlier one, because the map is keyed by
	 * start.
	 */
	private Map<Integer, Range> mRangeMap;

	private Set<Integer> mNumberSet;

	/*******************************************
	 * デフォルトコンストラクタ
	 *******************************************/
	public RangeCraetor() {
		// ここでは何もしない.
	}

	/*******************************************
	 * コンストラクタ
	 * 
	 * @param rangeCommand
	 *            文字列による範囲指定または番号指定による値
	 *******************************************/
	public RangeCraetor(String rangeCommand) {
		add(rangeCommand);
	}

	/*******************************************
	 * 範囲と番号データをクリアする
	 * 
	 *******************************************/
	public void clear() {
		// The collections are set back to null after clearing, which returns the object to its
		// freshly constructed state.
		if (null != mRangeMap) {
			mRangeMap.clear();
			mRangeMap = null;
		}
		if (null != mNumberSet) {
			mNumberSet.clear();
			mNumberSet = null;
		}
	}

	/*******************************************
	 * 範囲指定を追加します。 既に加えている範囲以内の値は失われます。
	 * 
	 * @param start
	 *            範囲指定の始端値
	 * @param end
	 *            範囲指定の終端値
	 * @return エントリを追加できた場合はtrue
	 *******************************************/
	public boolean addRange(int start, int end) {

		// A one-element range is stored as a single number, so it renders as "4" rather than
		// "4-4".
		if (start == end) {
			return add(start);
		}

		if (null == mRangeMap) {
			mRangeMap = new TreeMap<Integer, Range>();
		}

		mRangeMap.put(start, new Range(start, end));

		// 番号指定ユニークリストを削除する
		if (null != mNumberSet) {
			// Every stored range is rechecked, not only the new one. For example, numbers {2,4}
			// followed by addRange(3,5) leave {2}. Matches are gathered first and removed after
			// the loop, so the set is not changed while its iterator is in use.
			Range[] ranges = getRangeArray();

			Iterator<Integer> it = mNumberSet.iterator();
			Set<Integer> deleteSet = new TreeSet<Integer>();
			while (it.hasNext()) {
				Integer number = it.next();
				for (Range target : ranges) {
					if (target.contains(number)) {
						deleteSet.add(number);
						break;
					}
				}
			}

			mNumberSet.removeAll(deleteSet);
		}

		return true;
	}

	/*******************************************
	 * 文字列指定から設定を追加する。
	 *******************************************/
	public void add(String rangeList) {
		// Items are split on a single space, so "1 3-5" adds the number 1 and the range 3 to 5. A
		// piece that is not an integer, including the one empty piece from an empty string, throws
		// NumberFormatException.
		String[] array = rangeList.split(SEPARATOR);
		for (int i = 0; i < array.length; i++) {
			String item = array[i];
			if (item.indexOf(RANGE_SEPARTOR) == -1) {
				// 単数指定
				add(Integer.parseInt(item));
			} else {
				String[] range = item.split(RANGE_SEPARTOR);
				addRange(Integer.parseInt(range[0]), Integer.parseInt(range[1]));
			}
		}
	}

	/*******************************************
	 * 番号指定を行います。
	 * 
	 * @param number
	 *            番号指定
	 * @return 範囲指定リストで番号の指定がない場合は追加されます。(登録された場合はtrue)
	 *******************************************/
	public boolean add(int number) {
		// Returns false both when a range already covers the number and when the number is already
		// in the set.
		Range[] rangeArray = getRangeArray();
		for (int i = 0; i < rangeArray.length; i++) {
			Range r = rangeArray[i];
			if (r.contains(number)) {
				return false;
			}
		}

		if (null == mNumberSet) {
			mNumberSet = new TreeSet<Integer>();
		}

		return mNumberSet.add(number);
	}

	public String getStringValue() {
		StringBuffer buffer = new StringBuffer();

		// Range starts and single numbers are merged into one sorted set, so output is ordered by
		// starting value. Each key is looked up as a range first and otherwise written as a
		// number, e.g. ranges {3-5} and numbers {1,8} give "1 3-5 8".
		Set<Integer> allKey = new TreeSet<Integer>();
		if (null != mNumberSet) {
			allKey.addAll(mNumberSet);
		}
		if (null != mRangeMap) {
			allKey.addAll(mRangeMap.keySet());
		}

		Iterator<Integer> it = allKey.iterator();
		while (it.hasNext()) {
			int key = it.next();
			if (null != mRangeMap) {
				Range range = mRangeMap.get(key);
				if (null != range) {
					buffer.append(String.format("%s ", range.getStringValue()));
					continue;
				}
			}

			if (null != mNumberSet && mNumberSet.contains(key)) {
				buffer.append(String.format("%d ", key));
			}
		}

		// trim drops the space appended after the last item, and an empty object gives "".
		return buffer.toString().trim();
	}

	/*******************************************
	 * 数値がロールの設定に含まれているかチェックします。
	 * 
	 * @param number
	 *            数値
	 * @return 含まれるばあいはtrue、それ以外の場合はfalse
	 *******************************************/
	public boolean contains(int number) {

		// Ranges are checked before the single numbers, and either match counts.
		Range[] rangeArray = getRangeArray();

		for (int i = 0; i < rangeArray.length; i++) {
			Range r = rangeArray[i];
			if (r.contains(number)) {
				return true;
			}
		}

		if (null != mNumberSet) {
			return mNumberSet.contains(number);
		}

		return false;
	}

	private Range[] getRangeArray() {
		// An empty array rather than null is returned when no range exists, so callers can loop
		// without a null check.
		Range[] rangeArray = new Range[0];
		if (null != mRangeMap) {
			rangeArray = mRangeMap.values().toArray(new Range[0]);
		}
		return rangeArray;
	}
}
