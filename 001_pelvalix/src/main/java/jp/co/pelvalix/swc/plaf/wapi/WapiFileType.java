/*
 * Keeps one process-wide folder path in a static field, replaced by each call to the synchronized
 * setter.
 */
package jp.co.pelvalix.swc.plaf.wapi;

/**
 * ファイルの種類を調べるための設定。PDLがアウトライン化済みかを調べるツールのあるフォルダを持つ。
 */
public class WapiFileType {

	/** ツールのフォルダ */
	private static String sOutlinePDLExePath;

	private WapiFileType() {
	}

	/** @param path ツールのフォルダ(システムフォルダからの相対パス) */
	public static synchronized void setIsOutlinePDLExePath(String path) {
		sOutlinePDLExePath = path;
	}
}
