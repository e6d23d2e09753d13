/*
 * Classifies the running OS by the lower-cased prefix of os.name; when the property is missing it
 * reads as empty, so both checks return false.
 */
package jp.co.pelvalix.swc.util;

/**
 * 実行中のOSを判定する。
 */
public class OsJudge {

	private OsJudge() {
	}

	/** @return Windowsならtrue */
	public static boolean isWinOS() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("windows");
	}

	/** @return macOSならtrue */
	public static boolean isMacOS() {
		String os = System.getProperty("os.name", "").toLowerCase();
		return os.startsWith("mac") || os.startsWith("darwin");
	}
}
