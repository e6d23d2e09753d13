/*
 * Stand-in for a Windows native library (JNI) that reads ICC profile information with the
 * vendor's colour library. That library is not available here: this plain stand-in reports that
 * the profile could not be read, and no type.
 */
package jp.co.pelvalix.swc.plaf.wapi.ni;

/**
 * ICCプロファイルの情報を読むネイティブ呼び出しの代わり。
 */
public class WiDSICCUtil {

	/** 最後に読んだプロファイルの種別(読めていなければ0) */
	private static int sIccType = 0;

	private WiDSICCUtil() {
	}

	/**
	 * @param profilePath プロファイルのパス
	 * @return 読めたらtrue(この代わりでは常に読めない)
	 */
	public static synchronized boolean DSICC_GetIccProfileInfo(String profilePath) {
		sIccType = 0;
		return false;
	}

	/** @return 最後に読んだプロファイルの種別(読めていなければ0) */
	public static synchronized int getICCType() {
		return sIccType;
	}
}
