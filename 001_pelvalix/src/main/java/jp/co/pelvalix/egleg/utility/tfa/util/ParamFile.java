/*
 * Loads a parameter file of "**key: value" lines into a Properties map, one entry per non-blank
 * line. load opens the file and passes each line to parseLine, which splits off the key; the
 * static helpers turn keys and values back into the written form for a caller that saves entries.
 */
package jp.co.pelvalix.egleg.utility.tfa.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.Properties;

/**
 * パラメータファイル("**キー: 値" の行の並び)
 * <p>
 * 値は書かれたまま(引用符、後ろの空白を含む)保持します。
 */
public class ParamFile extends Properties {

	private static final long serialVersionUID = 1L;

	/** キーの接頭辞 */
	private static final String KEY_PREFIX = "**";

	/** キーと値の区切り */
	private static final char KEY_SEPARATOR = ':';

	/**
	 * パラメータファイルを読み込みます。
	 * @param path ファイルのパス
	 * @return パラメータ(読み込めなければnull)
	 */
	public static ParamFile load(String path) {
		return load(new File(path));
	}

	/**
	 * パラメータファイルを読み込みます。
	 * @param file ファイル
	 * @return パラメータ(読み込めなければnull)
	 */
	public static ParamFile load(File file) {
		// A missing path or a directory gives null, the same as a read error.
		if (null == file || !file.isFile()) {
			return null;
		}
		ParamFile params = new ParamFile();
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			String line;
			while (null != (line = reader.readLine())) {
				params.parseLine(line);
			}
		} catch (IOException e) {
			// A read error drops any lines already parsed and gives null.
			return null;
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					// 読み込みは済んでいる
				}
			}
		}
		return params;
	}

	/**
	 * 1行を読み取ります。"キー: 値" の形、区切りがなければ最初の空白で分けます。
	 * @param line 行
	 */
	private void parseLine(String line) {
		String text = line;
		while (0 < text.length() && Character.isWhitespace(text.charAt(0))) {
			text = text.substring(1);
		}
		if (0 == text.length()) {
			return;
		}
		int sep = text.indexOf(KEY_SEPARATOR);
		int space = -1;
		for (int i = 0; i < text.length(); i++) {
			if (Character.isWhitespace(text.charAt(i))) {
				space = i;
				break;
			}
		}
		// The key ends at the colon if it comes before the first whitespace, else at that
		// whitespace: "**Width: 210 " gives key "**Width" and value "210 ", "**Mode fast" gives
		// "**Mode" and "fast", and "**A b:c" gives "**A" and "b:c".
		int end = (0 <= sep && (space < 0 || sep < space)) ? sep : space;
		String key;
		String value;
		if (end < 0) {
			key = text;
			value = "";
		} else {
			key = text.substring(0, end);
			// The colon itself is skipped and so are the spaces after either separator; trailing
			// spaces stay in the value.
			int start = (end == sep) ? end + 1 : end;
			while (start < text.length() && Character.isWhitespace(text.charAt(start))) {
				start++;
			}
			value = text.substring(start);
		}
		// The key keeps its "**" prefix; a repeated key overwrites the earlier value.
		setProperty(key, value);
	}

	/**
	 * 書き出せる項目か判定します(キーと値が文字列で、キーが空でない)。
	 * @param entry 項目
	 * @return 書き出せればtrue
	 */
	protected static boolean checkForm(Map.Entry entry) {
		return (entry.getKey() instanceof String) && (entry.getValue() instanceof String)
				&& 0 < ((String) entry.getKey()).trim().length();
	}

	/**
	 * キーを "**キー:" の形にします。
	 * @param key キー
	 * @return 書き出すキー
	 */
	protected static String convertKeyFormat(String key) {
		// e.g. " Width: " becomes "**Width:", and "**Width" becomes "**Width:" without a second
		// prefix.
		String k = key.trim();
		if (k.endsWith(String.valueOf(KEY_SEPARATOR))) {
			k = k.substring(0, k.length() - 1).trim();
		}
		if (!k.startsWith(KEY_PREFIX)) {
			k = KEY_PREFIX + k;
		}
		return k + KEY_SEPARATOR;
	}

	/**
	 * 値を書き出す形にします。
	 * @param value 値
	 * @param quoting 引用符で囲むか(囲まれていれば重ねない)
	 * @return 書き出す値
	 */
	protected static String convertValueFormat(String value, boolean quoting) {
		// A value counts as already quoted only if it has at least two characters and starts and
		// ends with a quote.
		if (!quoting || (1 < value.length() && value.startsWith("\"") && value.endsWith("\""))) {
			return value;
		}
		return "\"" + value + "\"";
	}
}
