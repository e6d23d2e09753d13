/*
 * Caches one language resource per full path, built from the resource folder, the default locale's
 * language and the given path, and links each non-common resource to the common one for lookups
 * that miss.
 */
package jp.co.pelvalix.equios.ui.common.resource.lang;

import java.util.Hashtable;
import java.util.Locale;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.resource.lang.common.LangKeyCommon;

/**
 * 言語リソースを保持するホルダー<br>
 * リソースは &lt;Sys.Dir.Resource&gt;/lang/&lt;言語&gt;/&lt;パス&gt; から読み込み、パスごとに保持する。<br>
 * インスタンス化不可
 */
public class LangResourceHolder {

	/** リソース格納用 */
	private static Hashtable<String, LangResource> mPool = new Hashtable<String, LangResource>();

	/**
	 * コンストラクタ
	 */
	private LangResourceHolder() {
	}

	/**
	 * リソースを取得する
	 * @param path リソースのパス(例: /common/common.res)
	 * @return LangResource
	 */
	public static synchronized LangResource getResource(String path) {
		String fullPath = createLocalePath(path);
		LangResource resource = mPool.get(fullPath);
		// Caching before linking means the recursive call for the common path re-enters this
		// synchronized method on the same thread and ends at that path, since the common resource
		// gets no link of its own.
		if (resource == null) {
			resource = new LangResource(fullPath);
			mPool.put(fullPath, resource);
			// 共通リソース以外は、共通リソースを参照する
			if (!fullPath.equals(createLocalePath(LangKeyCommon.RESOURCE_PATH))) {
				resource.mCommonResource = getResource(LangKeyCommon.RESOURCE_PATH);
			}
		}
		return resource;
	}

	/**
	 * 指定したリソースパスを言語ごとのフルパスに変換
	 * @param path リソースのパス
	 * @return フルパス
	 */
	private static String createLocalePath(String path) {
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirResource()
				+ "/lang/" + Locale.getDefault().getLanguage() + "/" + path);
	}
}
