package jp.co.pelvalix.equios.unit.dmap.common;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 *<p>
 * key-value 形式の文字列データを扱う抽象クラスです。<br>
 * テキストファイルの読み込み・書き込み処理を持ち、
 * キーにより値を取得・更新するメソッドを定義します。
 *</p>
 *<p>
 * key-value 形式文字列を一列のデータとして読み込んで HashMap に格納します。<br>
 *</p>
 * 
 */
public abstract class AbstractKeyValueDataMap {

	private static final String	KEY_FILE_ENCODING	= "file.encoding";
	private static final String	ENCODING_UTF8		= "UTF8";
	private static final String	ERROR_MESSAGE_BROKEN_DATA	= "contains broken data.";
	private static final String	ERROR_MESSAGE_STRING_DATA	= "specified string data.";
	private static final String	ERROR_MESSAGE_ARRAY_DATA	= "specified array data.";

	/**
	 * Every list here holds at least one value, because read and setValueAsString add one right
	 * after creating a list. getValueAsString relies on this when it takes element 0.
	 */
	private Map<String, List<String>> mDataMap = new HashMap<String, List<String>>();

	/**
	 *<p>
	 * テキストファイルを読み込んで、格納しているデータを更新します。
	 *</p>
	 *<p>
	 * ファイルのエンコーディングは規定値を使用します。
	 *</p>
	 * @param file テキストファイル
	 * @exception IOException テキストファイルの読み込みに失敗した時
	 */
	public void read(File file) throws IOException {
		// Uses the file.encoding system property, falling back to "UTF8" only when that property
		// is unset. write(File) uses the same rule, so a file written and read back in one JVM
		// uses one encoding.
		read(file, System.getProperty(KEY_FILE_ENCODING, ENCODING_UTF8));
	}

	/**
	 *<p>
	 * テキストファイルを読み込んで、格納しているデータを更新します。
	 *</p>
	 * @param file テキストファイル
	 * @param encode ファイルのエンコーディング
	 * @exception IOException テキストファイルの読み込みに失敗した時
	 */
	public void read(File file, String encode) throws IOException {
		// Lines are collected into a new map that replaces the stored data only after the whole
		// file has parsed. An IOException or a broken line leaves the previous data untouched.
		Map<String,List<String>> tmpDataMap = new HashMap<String,List<String>>();

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), encode));
			Set<String> arrayDataKeySet = getArrayDataKeySet();
			// The loop is seeded with a blank line so that readLine runs in the update step. The
			// blank seed is dropped by the length check below, and a null from readLine ends the
			// loop.
			for (String line = ""; null != line; line = reader.readLine()) {
				// Lines are trimmed before the prefix checks, so indentation in front of a prefix
				// does not matter.
				String trimLine = line.trim();
				if ((0 < trimLine.length()) && isTargetLine(trimLine)) {
					String[] kvary = parseOneLine(trimLine);
					if (null == kvary) {
						// One target line that cannot be split rejects the whole file.
						throw new IOException(ERROR_MESSAGE_BROKEN_DATA);
					}
					String key = kvary[0];
					String val = kvary[1];

					List<String> valList = null;
					// ARRAY_DATA_KEY_SET に含まれるキーの場合は複数データを許可する
					if (arrayDataKeySet.contains(key) && tmpDataMap.containsKey(key)) {
						valList = tmpDataMap.get(key);
					} else {
						// For a key outside the array set, a repeated key replaces the list, so
						// the last occurrence in the file wins. Values of array keys are appended
						// in file order.
						valList = new ArrayList<String>();
						tmpDataMap.put(key, valList);
					}
					valList.add(val);
				}
			}
			mDataMap = tmpDataMap;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 *<p>
	 * テキストファイルへ格納しているデータを出力します。
	 *</p>
	 *<p>
	 * ファイルのエンコーディングは規定値を使用します。
	 *</p>
	 * @param file テキストファイル
	 * @exception IOException テキストファイルの書き込みに失敗した時
	 */
	public void write(File file) throws IOException {
		write(file, System.getProperty(KEY_FILE_ENCODING, ENCODING_UTF8));
	}

	/**
	 *<p>
	 * テキストファイルへ格納しているデータを出力します。
	 *</p>
	 * @param file テキストファイル
	 * @param encode ファイルのエンコーディング
	 * @exception IOException テキストファイルの書き込みに失敗した時
	 */
	public void write(File file, String encode) throws IOException {

		BufferedWriter writer = null;
		try {
			writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), encode));

			Set<String> keySet = mDataMap.keySet();
			// Keys come out in HashMap order, not file order. The values of one key keep their
			// list order.
			for (String key : keySet) {
				List<String> valList = mDataMap.get(key);
				for (String value : valList) {
					String oneLine = makeOneLine(key, value);
					writer.write(oneLine);
					writer.newLine();
				}
			}
			writer.close();
			writer = null;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			if (null != writer) {
				try {
					// Flush and close are tried separately, so a failed flush still lets the file
					// be closed. Their exceptions are only printed, not rethrown.
					writer.flush();
				} catch (IOException e) {
					e.printStackTrace();
				}
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 *<p>
	 * 読み込んだ一行のデータを key 文字列と value 文字列に分割して取得します。
	 *</p>
	 *<p>
	 * フォーマットが異なりデータを分割することができない場合は null を返し、
	 * 分割することのできた key 文字列と value 文字列を格納する配列を返します。
	 *</p>
	 * @param line 読み込んだ行
	 * @return 読み込んだ行を key 文字列と value 文字列に分割した配列
	 */
	protected String[] parseOneLine(String line) {
		// With limit 2 only the first separator splits the line, so the value may contain more
		// separators. A line ending right after the separator gives an empty value. A line with no
		// separator gives one element and returns null.
		String[] kvary = line.split(getSplitKeyValueRegex(), 2);
		if (2 != kvary.length) {
			return null;
		}
		kvary[0] = kvary[0].trim();
		kvary[1] = kvary[1].trim();
		return kvary;
	}

	/**
	 *<p>
	 * key 文字列と value 文字列を一行のデータの文字列に変換します。
	 *</p>
	 * @param key キー文字列
	 * @param value 値文字列
	 * @return 一行のデータの文字列
	 */
	protected String makeOneLine(String key, String value) {
		return key + getSplitKeyValueRegex().charAt(0) + value;
	}

	/**
	 *<p>
	 * 指定された key に対する複数の値を文字列のリストとして取得します。
	 *</p>
	 * 
	 * @param key キー文字列
	 * @return 値文字列リスト
	 */
	protected List<String> getValueAsList(String key) {
		// Only keys in the array set may be read as a list. A key in the set that never appeared
		// returns null.
		if (! getArrayDataKeySet().contains(key)) {
			throw new IllegalArgumentException(ERROR_MESSAGE_STRING_DATA);
		}
		return mDataMap.get(key);
	}

	/**
	 *<p>
	 * 指定された key に対する値を文字列として取得します。
	 *</p>
	 * 
	 * @param key キー文字列
	 * @return 値文字列
	 */
	protected String getValueAsString(String key) {
		// Array keys are rejected here and are read only through getValueAsList. A missing key
		// returns null; otherwise the first value is returned.
		if (getArrayDataKeySet().contains(key)) {
			throw new IllegalArgumentException(ERROR_MESSAGE_ARRAY_DATA);
		}
		String value = null;
		List<String> valList = mDataMap.get(key);
		if (null != valList) {
			value = valList.get(0);
		}
		return value;
	}

	/**
	 *<p>
	 * 指定された key に対する値を数値として取得します。
	 *</p>
	 *<p>
	 * 値文字列が "" であったりして数値文字列に変換できない場合、例外をスローします。
	 *</p>
	 * 
	 * @param key キー文字列
	 * @return 値数値
	 */
	protected Integer getValueAsInteger(String key) {
		Integer integer = null;
		// A missing key yields null. A value outside int range throws NumberFormatException, like
		// any other non-numeric text.
		String valueString = getValueAsString(key);
		if (null != valueString) {
			integer = new Integer(valueString);
		}
		return integer;
	}

	/**
	 *<p>
	 * 指定された key に対する値を真偽値として取得します。
	 *</p>
	 *<p>
	 * 値文字列が "true" 以外であれば、false[Boolean] を返します。
	 * 値が取得できなかった場合は、null を返します。
	 *</p>
	 * 
	 * @param key キー文字列
	 * @return 値真偽値
	 */
	protected Boolean getValueAsBoolean(String key) {
		Boolean bool = null;
		String valueString = getValueAsString(key);
		if (null != valueString) {
			// The comparison ignores case, so "TRUE" and "True" also give true.
			bool = new Boolean(valueString);
		}
		return bool;
	}

	/**
	 *<p>
	 * 指定された key に対する値として、指定された値を設定します。
	 *</p>
	 * 
	 * @param key キー文字列
	 * @param value 値文字列
	 * @return 登録前の値文字列
	 */
	protected String setValueAsString(String key, String value) {
		if (getArrayDataKeySet().contains(key)) {
			throw new IllegalArgumentException(ERROR_MESSAGE_ARRAY_DATA);
		}
		String oldValue = null;
		// An existing list is cleared and reused, so the key keeps a single value. The returned
		// value is the first previous value, or null for a new key.
		List<String> valList = mDataMap.get(key);
		if (null != valList) {
			oldValue = valList.get(0);
			valList.clear();
		} else {
			valList = new ArrayList<String>();
			mDataMap.put(key, valList);
		}
		valList.add(value);
		return oldValue;
	}

	/**
	 *<p>
	 * 一行のデータの文字列が、格納対象とするデータ行かどうかを判定します。
	 *</p>
	 *<p>
	 * 対象とする接頭語のセットが空でない場合は、いずれかの接頭語で始まる行を対象とします。
	 * そうでなく無視する接頭語のセットが空でない場合は、いずれの接頭語でも始まらない行を対象とします。
	 * どちらも空の場合は全行を対象とします。
	 *</p>
	 * 
	 * @param line 読み込んだ行
	 * @return 対象とするデータ行の場合 true
	 */
	private boolean isTargetLine(String line) {
		// A non-empty target set wins, and the ignore set is then not consulted at all. Lines
		// arrive here already trimmed and non-empty.
		if (! getTargetPrefixSet().isEmpty()) {
			return startsTargetPrefix(line);
		} else if (! getIgnorePrefixSet().isEmpty()) {
			return startsIgnorePrefix(line);
		}
		return true;
	}

	/**
	 *<p>
	 * 目的のデータとする一行の文字列の先頭文字列がセット内に存在するかを返します。
	 *</p>
	 * 
	 * @param line 一行の文字列
	 * @return 目的のデータ行の場合 true
	 */
	private boolean startsTargetPrefix(String line) {
		boolean valid = false;
		for (String str : getTargetPrefixSet()) {
			if (line.startsWith(str)) {
				valid = true;
				break;
			}
		}
		return valid;
	}

	/**
	 *<p>
	 * 一行の文字列が、無視する接頭語のセット内のいずれでも始まらないかを返します。
	 *</p>
	 * 
	 * @param line 一行の文字列
	 * @return 目的のデータ行の場合 true
	 */
	private boolean startsIgnorePrefix(String line) {
		boolean valid = true;
		for (String str : getIgnorePrefixSet()) {
			if (line.startsWith(str)) {
				valid = false;
				break;
			}
		}
		return valid;
	}

	/**
	 *<p>
	 * key文字列と value文字列を区切る記号を返します。
	 *</p>
	 * 
	 * @return key文字列と value文字列を区切る記号の正規表現
	 */
	protected abstract String getSplitKeyValueRegex();

	/**
	 *<p>
	 * データが文字列配列であるキーのセットを返します。
	 *</p>
	 * 
	 * @return 文字列配列キーのセット
	 */
	protected abstract Set<String> getArrayDataKeySet();

	/**
	 *<p>
	 * 対象とする一行の文字列が持つことのできる接頭語のセットを返します。
	 * 一つ以上の接頭語を持つ場合に、一致する一行を対象とします。
	 *</p>
	 * 
	 * @return 接頭語のセット
	 */
	protected abstract Set<String> getTargetPrefixSet();

	/**
	 *<p>
	 * 無視する一行の文字列が持つことのできる接頭語のセットを返します。
	 * 一つ以上の接頭語を持つ場合に、一致しない一行を対象とします。
	 *</p>
	 * 
	 * @return 接頭語のセット
	 */
	protected abstract Set<String> getIgnorePrefixSet();
}
