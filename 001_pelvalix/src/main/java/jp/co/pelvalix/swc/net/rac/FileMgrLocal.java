/*
 * Gives the data folder path for resources that the server itself publishes, taken directly from
 * FlcConfigMap.getWorkDir.
 */
package jp.co.pelvalix.swc.net.rac;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;

/**
 * サーバ自身が公開しているリソースをローカルのファイルとして扱うための情報。
 * URLのパスは、データフォルダ(作業フォルダ)からの相対パスになる。
 */
public class FileMgrLocal {

	/**
	 * @return 公開しているリソースの置き場所(データフォルダ)のパス
	 */
	public static String getDataFolderPath() {
		return FlcConfigMap.getWorkDir();
	}
}
