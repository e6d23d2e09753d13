/*
 * One "%%Image" line of the Info file, kept as read.
 */
package jp.co.pelvalix.egleg.utility.tfa.util;

/**
 * InfoファイルのOPI画像行("%%Image …")。
 */
public class OPIImage extends InfoLine {

	/**
	 * @param line 行("%%Image …")
	 */
	public OPIImage(String line) {
		super(line);
	}
}
