/*
 * Holds the serial type in a static string; null is stored as an empty string, so the field never
 * holds null.
 */
package jp.co.pelvalix.egleg.tfa.exec;

/**
 * デバイスの出力に付ける通し番号の種別(設定 DEVICE_SERIAL_TYPE)。
 */
public class SerialNumberGenerator {

	private static String sSerialType = "";

	private SerialNumberGenerator() {
	}

	/** @param serialType 通し番号の種別 */
	public static synchronized void setSerialType(String serialType) {
		sSerialType = serialType == null ? "" : serialType;
	}
}
