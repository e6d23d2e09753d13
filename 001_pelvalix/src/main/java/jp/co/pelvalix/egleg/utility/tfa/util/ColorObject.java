/*
 * Splits one color line from an Info file into a name, a normalized name and a value, keeping the
 * trimmed line for toString. A null line is treated as empty.
 */
package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルの色行("%%ColorObject "色名" 正規化した色名 値 …")。
 */
public class ColorObject {

	/** 行 */
	private final String mLine;
	/** 色名(引用符の中) */
	private final String mColorName;
	/** 正規化した色名 */
	private final String mNormalizedColorName;
	/** 値 */
	private final String mColorValue;

	/**
	 * @param line 行("%%ColorObject "PANTONE 123 C" PANTONE_123_C 0.0 0.2 0.9 0.0")
	 */
	public ColorObject(String line) {
		mLine = line == null ? "" : line.trim();
		// A line starting with "%%" but with no space leaves rest empty; a line without "%%" is
		// parsed whole.
		String rest = mLine.startsWith("%%") ? mLine.substring(mLine.indexOf(' ') < 0 ? mLine.length() : mLine.indexOf(' ')).trim() : mLine;
		String name = "";
		if (rest.startsWith("\"")) {
			int end = rest.indexOf('"', 1);
			if (end < 0) {
				end = rest.length();
			}
			name = rest.substring(1, end);
			// If there is no closing quote, everything after the opening quote becomes the name
			// and rest is empty.
			rest = end < rest.length() ? rest.substring(end + 1).trim() : "";
		} else {
			String[] items = StringDivider.divideString(rest);
			name = items.length > 0 ? items[0] : "";
			rest = rest.substring(name.length()).trim();
		}
		String[] items = StringDivider.divideString(rest);
		mColorName = name;
		mNormalizedColorName = items.length > 0 ? items[0] : name;
		// For the example, the value is "0.0 0.2 0.9 0.0". When no item comes back, the normalized
		// name is the quoted name and the value is empty.
		mColorValue = items.length > 0 ? rest.substring(items[0].length()).trim() : "";
	}

	/** @return 色名 */
	public String getColorName() {
		return mColorName;
	}

	/** @return 正規化した色名 */
	public String getNormalizedColorName() {
		return mNormalizedColorName;
	}

	/** @return 値 */
	public String getColorValue() {
		return mColorValue;
	}

	/** @return 行 */
	@Override
	public String toString() {
		return mLine;
	}
}
