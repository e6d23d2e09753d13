package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルの1行("%%キー 値 …")。行の文字列をそのまま保持し、キーと値に分けて返す。
 */
abstract class InfoLine {

	/** 行 */
	private final String mLine;

	/**
	 * @param line 行("%%キー 値 …")
	 */
	InfoLine(String line) {
		mLine = line == null ? "" : line.trim();
	}

	/** @return キー("%%"を含む) */
	String getKey() {
		String[] items = StringDivider.divideString(mLine);
		return items.length == 0 ? "" : items[0];
	}

	/** @return キーの後ろの値(前後の空白を除く) */
	String getValue() {
		String key = getKey();
		return mLine.substring(key.length()).trim();
	}

	/** @return 値を空白で区切ったもの */
	String[] getValues() {
		return StringDivider.divideString(getValue());
	}

	/** @return 行 */
	@Override
	public String toString() {
		return mLine;
	}
}
