/*
 * Holds one process-wide work folder, which is set and read under the class lock, and derives a
 * subfolder from it for each host.
 */
package jp.co.pelvalix.egleg.coreutil;

import java.io.File;

/**
 * 作業フォルダのパスを作成するクラス
 */
public class WorkPathCreater {

	/** 作業フォルダ */
	private static String sWorkFolderPath;

	private WorkPathCreater() {
	}

	/**
	 * 作業フォルダを設定します。
	 * @param path 作業フォルダのパス
	 */
	public static synchronized void setWorkFolderPath(String path) {
		sWorkFolderPath = path;
	}

	/**
	 * @return 作業フォルダのパス(未設定ならnull)
	 */
	public static synchronized String getWorkFolderPath() {
		return sWorkFolderPath;
	}

	/**
	 * 接続先ごとの作業フォルダのパスを返します(作業フォルダ/接続先)。
	 * @param host 接続先のIPアドレス
	 * @return 作業パス
	 */
	public static String makeWorkPath(String host) {
		String work = getWorkFolderPath();
		if (null == work) {
			throw new IllegalStateException("Work folder is not set.");
		}
		// Colons become underscores, so host:8080 maps to work/host_8080; with no work folder set,
		// an IllegalStateException is thrown instead.
		return new File(work, host.replace(':', '_')).getPath();
	}
}
