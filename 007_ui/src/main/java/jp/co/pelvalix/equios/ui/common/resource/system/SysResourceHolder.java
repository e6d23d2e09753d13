/*
 * Caches one system resource per full path under the resource folder's system directory and links
 * each non-common resource to the common one, which getCommonResource fetches through the same
 * cache.
 */
package jp.co.pelvalix.equios.ui.common.resource.system;

import java.util.Hashtable;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.system.common.SysKeyCommon;

/**
 * システムリソースを保持するホルダー<br>
 * リソースは &lt;Sys.Dir.Resource&gt;/system/&lt;パス&gt; から読み込み、パスごとに保持する。<br>
 * インスタンス化不可
 */
public class SysResourceHolder {

	/** リソース格納用 */
	private static Hashtable<String, SysResource> mPool = new Hashtable<String, SysResource>();

	/**
	 * コンストラクタ
	 */
	private SysResourceHolder() {
	}

	/**
	 * リソースを取得する
	 * @param path リソースのパス(例: common/common.res)
	 * @return SysResource
	 */
	public static synchronized SysResource getResource(String path) {
		String fullPath = createPath(path);
		SysResource resource = mPool.get(fullPath);
		if (resource == null) {
			resource = new SysResource(fullPath);
			mPool.put(fullPath, resource);
			// 共通リソース以外は、共通リソースを参照する
			if (!fullPath.equals(createPath(SysKeyCommon.RESOURCE_PATH))) {
				resource.mCommonResource = getCommonResource();
			}
		}
		return resource;
	}

	/**
	 * 共通リソースを取得する
	 * @return 共通リソース
	 */
	public static SysResource getCommonResource() {
		return getResource(SysKeyCommon.RESOURCE_PATH);
	}

	/**
	 * 指定したリソースパスをフルパスに変換
	 * @param path リソースのパス
	 * @return フルパス
	 */
	private static String createPath(String path) {
		// No locale enters the path, so every language shares one system file.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource() + "/system/" + path);
	}
}
