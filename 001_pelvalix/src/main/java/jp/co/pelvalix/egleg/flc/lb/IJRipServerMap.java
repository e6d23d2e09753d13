/*
 * Loads a properties file that maps printer names to task counts once, on the first getInstance
 * call, and answers lookups from that in-memory copy, so later edits to the file are not seen.
 */
package jp.co.pelvalix.egleg.flc.lb;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * インクジェットのRIPサーバの割り当て(プリンタごとのタスク数)
 * <p>
 * システムフォルダ/負荷分散フォルダ/IJRipServerMap.properties の "プリンタ名=タスク数" を読みます。
 */
public class IJRipServerMap {

	private static final String CLASS_NAME = IJRipServerMap.class.getSimpleName();

	private static final String FILE_NAME = "IJRipServerMap.properties";

	private static IJRipServerMap sInstance;

	/** プリンタ名ごとのタスク数 */
	private final Properties mTaskAmounts = new Properties();

	private IJRipServerMap() {
		File file = new File(new File(FlcConfigMap.getSystemDir(), SystemFolderStructure.getLoadBalancePath()), FILE_NAME);
		// A missing file leaves the map empty, so every lookup returns 0.
		if (file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				try {
					mTaskAmounts.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				// A read failure is only logged; the instance is still created, and lookups for
				// entries that were not loaded return 0.
				LoggerHolder.getLogger().warning(new LogMessage("Failed to read " + file, e, "IJRipServerMap()", CLASS_NAME));
			}
		}
	}

	/**
	 * @return 割り当て(初回に読み込みます)
	 */
	public static synchronized IJRipServerMap getInstance() {
		if (null == sInstance) {
			sInstance = new IJRipServerMap();
		}
		return sInstance;
	}

	/**
	 * @param printerName プリンタ名
	 * @return タスク数(割り当てがなければ0)
	 */
	public int getTaskAmountOfPrinter(String printerName) {
		String value = mTaskAmounts.getProperty(printerName);
		try {
			// Spaces around the number are trimmed, so "PrinterA = 4 " gives 4. A non-numeric
			// value such as "four" is treated like a missing entry and gives 0.
			return (null == value) ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
