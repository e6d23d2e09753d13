/*
 * Keeps one process-wide resource folder path in a static field, replaced by each call to the
 * setter.
 */
package jp.co.pelvalix.swc.util;

/**
 * デフォルト色(プロセスカラー)のリソースの置き場所(クライアントのリソースフォルダ)
 */
public class DefaultColorResourceDef {

	/** リソースフォルダのパス */
	private static String sFolderPath;

	private DefaultColorResourceDef() {
	}

	/**
	 * リソースフォルダのパスを設定する
	 * @param path リソースフォルダのパス
	 */
	public static void setDefaultColorResFolderPath(String path) {
		sFolderPath = path;
	}
}
