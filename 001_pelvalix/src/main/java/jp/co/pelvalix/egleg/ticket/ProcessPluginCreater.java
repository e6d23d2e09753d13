/*
 * Static holder for the plugin folder path; setPluginFolderPath overwrites it with whatever it is
 * given, null included.
 */
package jp.co.pelvalix.egleg.ticket;

/**
 * チケットの工程プラグインの置き場所(クライアントのプラグインフォルダ)
 */
public class ProcessPluginCreater {

	/** プラグインフォルダのパス */
	private static String sPluginFolderPath;

	private ProcessPluginCreater() {
	}

	/**
	 * プラグインフォルダのパスを設定する
	 * @param path プラグインフォルダのパス
	 */
	public static void setPluginFolderPath(String path) {
		sPluginFolderPath = path;
	}
}
