/*
 * Splits CSV text into CSVLine objects in a single character-by-character pass. CSVFileParser uses
 * parseLines for whole files, and parseCSVLine returns the fields of the first line only.
 */
package jp.co.pelvalix.swc.util;

import java.util.ArrayList;
import java.util.List;

/**
 * CSVの文字列をフィールドに分解する。<br>
 * ダブルクォートで囲まれたフィールドはカンマや改行を含むことができ、二重のダブルクォートは1つになる。
 */
public class CSVStringParser {

	/**
	 * CSVの1行を分解する。
	 * @param line 行の文字列（末尾の改行はあってもなくてもよい）
	 * @return フィールド
	 */
	public static String[] parseCSVLine(String line) {
		List<CSVLine> lines = parseLines(line);
		// Text with no fields still yields one empty field.
		return lines.isEmpty() ? new String[] { "" } : lines.get(0).getAllFields();
	}

	/**
	 * CSVの文字列を行に分解する。空行は読み飛ばす。
	 * @param text 文字列
	 * @return 行
	 */
	static List<CSVLine> parseLines(String text) {
		List<CSVLine> lines = new ArrayList<CSVLine>();
		CSVLine line = new CSVLine();
		StringBuilder field = new StringBuilder();
		boolean quoted = false;
		boolean empty = true;
		int n = text.length();
		for (int i = 0; i < n; i++) {
			char c = text.charAt(i);
			if (quoted) {
				if (c != '"') {
					field.append(c);
				} else if (i + 1 < n && text.charAt(i + 1) == '"') {
					field.append('"');
					i++;
				} else {
					quoted = false;
				}
			} else if (c == '"') {
				quoted = true;
				empty = false;
			} else if (c == ',') {
				line.addField(field.toString());
				field.setLength(0);
				empty = false;
			} else if (c == '\r' || c == '\n') {
				if (c == '\r' && i + 1 < n && text.charAt(i + 1) == '\n') {
					i++;
				}
				// A line with no characters is skipped, while "" or "," still counts as content.
				// CRLF is consumed as a single break.
				if (!empty || field.length() != 0) {
					line.addField(field.toString());
					lines.add(line);
				}
				line = new CSVLine();
				field.setLength(0);
				empty = true;
			} else {
				field.append(c);
				empty = false;
			}
		}
		if (!empty || field.length() != 0) {
			line.addField(field.toString());
			lines.add(line);
		}
		return lines;
	}
}
