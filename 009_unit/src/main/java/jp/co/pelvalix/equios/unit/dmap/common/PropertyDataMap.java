/*
 * Reads and writes properties-style text through the base key-value map by supplying a separator,
 * comment prefixes and no multi-value keys. getProperty and setProperty go through the
 * single-value accessors, so they see whatever the last read or set left in the map.
 */
package jp.co.pelvalix.equios.unit.dmap.common;

import java.util.HashSet;
import java.util.Set;

public class PropertyDataMap extends AbstractKeyValueDataMap {

	/**
	 * Lines are split at the first '=', ':' or whitespace character, and both sides are trimmed:
	 * "size: 10" gives key "size" and value "10".
	 */
	private static final String SPLIT_KEY_VALUE_REGEX = "[=:\\s]";

	private static final String IGNORE_PREFIX_EXCLAMATION_MARK = "!";
	private static final String IGNORE_PREFIX_NUMBER_SIGN = "#";

	/**
	 * Left empty, so every key holds one value: a key repeated in a file keeps the last line read,
	 * and get and set never throw the array-key exception.
	 */
	private static Set<String> ARRAY_DATA_KEY_SET = new HashSet<String>();
	/**
	 * An empty target set makes isTargetLine fall through to the ignore set, so lines starting
	 * with '!' or '#' are skipped as comments.
	 */
	private static Set<String> TARGET_PREFIX_SET = new HashSet<String>();
	private static Set<String> IGNORE_PREFIX_SET = new HashSet<String>();

	static {
		IGNORE_PREFIX_SET.add(IGNORE_PREFIX_EXCLAMATION_MARK);
		IGNORE_PREFIX_SET.add(IGNORE_PREFIX_NUMBER_SIGN);
	}


	/**
	 *<p>
	 * 指定されたキーに対するプロパティ値文字列を取得します。
	 *</p>
	 * 
	 * @param key キー文字列
	 * @return プロパティ値文字列
	 */
	public String getProperty(String key) {
		return getValueAsString(key);
	}

	/**
	 *<p>
	 * 指定されたキーに対するプロパティ値文字列を設定します。
	 *</p>
	 * 
	 * @param key キー文字列
	 * @param value 値文字列
	 * @return 設定前のプロパティ値文字列
	 */
	public String setProperty(String key, String value) {
		return setValueAsString(key, value);
	}


	@Override
	protected String getSplitKeyValueRegex() {
		return SPLIT_KEY_VALUE_REGEX;
	}

	@Override
	protected Set<String> getArrayDataKeySet() {
		return ARRAY_DATA_KEY_SET;
	}

	@Override
	protected Set<String> getTargetPrefixSet() {
		return TARGET_PREFIX_SET;
	}

	@Override
	protected Set<String> getIgnorePrefixSet() {
		return IGNORE_PREFIX_SET;
	}

}
