package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルの出力ボックス選択行("%%PDFSelectBox 番号")。
 */
public class PDFSelectBox extends InfoLine {

	/**
	 * @param line 行("%%PDFSelectBox 2")
	 */
	public PDFSelectBox(String line) {
		super(line);
	}

	/** @return 選択したボックスの番号 */
	public String getSelectBox() {
		return getValue();
	}
}
