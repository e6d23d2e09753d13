package jp.co.pelvalix.swc.util;

import java.util.ArrayList;
import java.util.List;

/**
 * CSVの1行。<br>
 * 行を構成するフィールドを順に保持する。
 */
public class CSVLine {

	/** フィールド */
	private final List<String> mFields = new ArrayList<String>();

	/**
	 * フィールドを末尾に追加する。
	 * @param field フィールド
	 */
	public void addField(String field) {
		mFields.add(field);
	}

	/**
	 * フィールドをすべて末尾に追加する。
	 * @param fields フィールド
	 */
	public void addAllFields(String[] fields) {
		for (String field : fields) {
			mFields.add(field);
		}
	}

	/**
	 * @param index 位置
	 * @return 位置のフィールド（範囲外はnull）
	 */
	public String getField(int index) {
		return index < mFields.size() ? mFields.get(index) : null;
	}

	/**
	 * @return すべてのフィールド
	 */
	public String[] getAllFields() {
		return mFields.toArray(new String[mFields.size()]);
	}
}
