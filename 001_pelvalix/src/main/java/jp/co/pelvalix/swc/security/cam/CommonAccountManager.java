/*
 * Supplies the fixed operator name used by automatic processing; every call returns the same
 * constant.
 */
package jp.co.pelvalix.swc.security.cam;

/**
 * システムが共通に使うアカウントを管理する。
 */
public class CommonAccountManager {

	/** 自動処理(オートパイロット)が操作者として名乗る名前 */
	private static final String AUTO_PILOT_USER_NAME = "AutoPilot";

	private CommonAccountManager() {
	}

	/**
	 * @return 自動処理の操作者名
	 */
	public static String getAutoPilotUserName() {
		return AUTO_PILOT_USER_NAME;
	}
}
