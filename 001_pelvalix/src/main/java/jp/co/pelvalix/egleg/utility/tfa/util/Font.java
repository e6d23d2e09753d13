package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルのフォント行("%%Font フォント名 種類")。
 */
public class Font extends InfoLine {

	/**
	 * @param line 行("%%Font Goudy-Bold Mac")
	 */
	public Font(String line) {
		super(line);
	}

	/** @return フォント名 */
	public String getFontName() {
		String[] values = getValues();
		return values.length == 0 ? "" : values[0];
	}
}
