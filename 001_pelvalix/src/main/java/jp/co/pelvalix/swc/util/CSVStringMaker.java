/*
 * Renders fields as one CSV line ending with the platform line separator, quoting only the fields
 * that need it.
 */
package jp.co.pelvalix.swc.util;

/**
 * フィールドの配列からCSVの1行の文字列を作成する。<br>
 * ダブルクォート、カンマ、改行を含むフィールドはダブルクォートで囲み、中のダブルクォートは二重にする。
 */
public class CSVStringMaker {

	/** 改行 */
	static final String LINE_SEPARATOR = System.getProperty("line.separator");

	/**
	 * CSVの1行を作成する。
	 * @param fields フィールド（nullは空のフィールド）
	 * @return 行の文字列（末尾に改行を含む）
	 */
	public static String makeCSVLine(String[] fields) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < fields.length; i++) {
			if (i != 0) {
				sb.append(',');
			}
			sb.append(quote(fields[i]));
		}
		return sb.append(LINE_SEPARATOR).toString();
	}

	/**
	 * 1フィールドを必要ならダブルクォートで囲む。
	 * @param field フィールド
	 * @return CSV上の表記
	 */
	static String quote(String field) {
		if (field == null) {
			return "";
		}
		if (field.indexOf('"') < 0 && field.indexOf(',') < 0 && field.indexOf('\n') < 0 && field.indexOf('\r') < 0) {
			return field;
		}
		// For example, a"b becomes "a""b" and a,b becomes "a,b". Null and the empty string both
		// become an empty field.
		return '"' + field.replace("\"", "\"\"") + '"';
	}
}
