/*
 * Holds one process-wide folder path in a static field set by a static method, and the private
 * constructor keeps the class from being instantiated.
 */
package jp.co.pelvalix.swc.util;

/**
 * ヘキサクロームのリソースの置き場所(クライアントのリソースフォルダ)
 */
public class HexaColorResourceDef {

	/** リソースフォルダのパス */
	private static String sFolderPath;

	private HexaColorResourceDef() {
	}

	/**
	 * リソースフォルダのパスを設定する
	 * @param path リソースフォルダのパス
	 */
	public static void setHexaColorResFolderPath(String path) {
		sFolderPath = path;
	}
}
