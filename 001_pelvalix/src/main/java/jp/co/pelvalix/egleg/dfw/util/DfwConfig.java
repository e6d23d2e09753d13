/*
 * Records the folders the device framework uses in static fields, which initialize sets only after
 * checking the system folder and creating the other two folders.
 */
package jp.co.pelvalix.egleg.dfw.util;

import java.io.File;

/**
 * デバイスの枠組みの設定: デバイスが使うフォルダ。
 */
public class DfwConfig {

	private static File sSystemDir;
	private static File sDeviceWorkDir;
	private static File sProcessJobRoot;
	private static boolean sDebugMode;
	private static File sOutputRescue;

	private DfwConfig() {
	}

	/**
	 * フォルダを設定する。作業フォルダとプロセスジョブのフォルダは無ければ作る。
	 * @param systemDir システムフォルダ
	 * @param deviceWorkDir デバイスの作業フォルダ
	 * @param processJobRoot プロセスジョブのフォルダ
	 * @param debugMode デバッグ時true(作業ファイルを残す)
	 * @throws DfwInitializedException システムフォルダが無い、またはフォルダを作れない場合
	 */
	public static synchronized void initialize(String systemDir, String deviceWorkDir, String processJobRoot,
			boolean debugMode) throws DfwInitializedException {
		File system = new File(systemDir);
		if (!system.isDirectory()) {
			throw new DfwInitializedException("no system folder: " + system);
		}
		File work = mkdirs(deviceWorkDir);
		File procJob = mkdirs(processJobRoot);
		// Fields are assigned only after every check passes, so a failure keeps the earlier
		// values; a work folder created before a later failure stays on disk.
		sSystemDir = system;
		sDeviceWorkDir = work;
		sProcessJobRoot = procJob;
		sDebugMode = debugMode;
	}

	private static File mkdirs(String path) throws DfwInitializedException {
		File dir = new File(path);
		// An existing directory passes untouched; a path that exists as a plain file fails both
		// tests and throws.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new DfwInitializedException("cannot create " + dir);
		}
		return dir;
	}

	/** @param outputRescue 出力できなかったものを避難させるフォルダ */
	public static synchronized void setOutputRescue(File outputRescue) {
		sOutputRescue = outputRescue;
	}
}
