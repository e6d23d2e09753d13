/*
 * Keeps the system information folder in a static field and builds the full paths of
 * ProcessSetInfo.xml and AppliSetInfo.xml inside it. initialize must be called before either path
 * getter, which otherwise throws IllegalStateException; calling it again replaces the folder.
 */
package jp.co.pelvalix.egleg.stuff.config;

import java.io.File;

/**
 * システム情報フォルダにある設定ファイルの場所を保持するクラス
 */
public class SystemMainConfig {

	/** プロセスの設定情報ファイル */
	private static final String PROCESS_SET_INFO = "ProcessSetInfo.xml";

	/** アプリケーションの設定情報ファイル */
	private static final String APPLI_SET_INFO = "AppliSetInfo.xml";

	/** システム情報フォルダ */
	private static File sSysInfoDir;

	private SystemMainConfig() {
	}

	/**
	 * 初期化します。
	 * @param sysInfoDir システム情報フォルダ
	 */
	public static synchronized void initialize(String sysInfoDir) {
		sSysInfoDir = new File(sysInfoDir);
	}

	private static synchronized File getSysInfoDir() {
		if (null == sSysInfoDir) {
			throw new IllegalStateException("SystemMainConfig is not initialized.");
		}
		return sSysInfoDir;
	}

	/** @return プロセスの設定情報ファイルのパス */
	public static String getProcessSetInfoPath() {
		// A folder "sysinfo" gives "sysinfo", the platform separator, then "ProcessSetInfo.xml".
		return new File(getSysInfoDir(), PROCESS_SET_INFO).getPath();
	}

	/** @return アプリケーションの設定情報ファイルのパス */
	public static String getAppliSetInfoPath() {
		return new File(getSysInfoDir(), APPLI_SET_INFO).getPath();
	}
}
