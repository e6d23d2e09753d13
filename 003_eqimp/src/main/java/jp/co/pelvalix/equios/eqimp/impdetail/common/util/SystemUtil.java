package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

/**
 * 実行環境に関するユーティリティ。
 */
public class SystemUtil {

	/**
	 * Mac OSで動作しているかを返します。
	 * @return Mac OSの場合true
	 */
	public static boolean isMac() {
		return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
	}
}
