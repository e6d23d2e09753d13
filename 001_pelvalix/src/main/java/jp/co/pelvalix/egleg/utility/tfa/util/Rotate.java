package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * Infoファイルの回転行("%%Rotate 角度の番号")。
 */
public class Rotate extends InfoLine {

	/**
	 * @param line 行("%%Rotate 0")
	 */
	public Rotate(String line) {
		super(line);
	}

	/** @return 回転の値 */
	public String getRotate() {
		return getValue();
	}
}
