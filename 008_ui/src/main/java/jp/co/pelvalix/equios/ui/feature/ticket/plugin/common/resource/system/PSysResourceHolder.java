/*
 * Caches one PSysResource per relative path in static tables and links each new instance to its
 * parent and language resource. Links are set only when an instance is first created and cached.
 * For that reason addParentRelation and addLangRelation must be called before the first
 * getResource for that path. Resource files are found under the plugin resource directory's system
 * subfolder.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.system;

import java.util.Hashtable;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.resource.lang.PLangResourceHolder;

/**
 * プラグインリソースを保持するホルダー<br>
 * インスタンス化不可
 */
public class PSysResourceHolder {

	/**
	 * リソース格納用
	 */
	private static Hashtable<String, PSysResource> mPool
		= new Hashtable<String, PSysResource>();

	/**
	 * リソースの親子パス格納用<br>
	 * キーには子パス、値には親パスを格納
	 */
	private static Hashtable<String, String> mPoolParent
		= new Hashtable<String, String>();

	/**
	 * リソースの言語パス格納用
	 * キーには現パス、値には言語リソースパスを格納
	 */
	private static Hashtable<String, String> mPoolLang
	= new Hashtable<String, String>();

	/**
	 * コンストラクタ
	 */
	private PSysResourceHolder() {

	}

	/**
	 * リソースを取得する
	 * @param path リソースのパス
	 * @return PSysResource
	 */
	public static final PSysResource getResource(String path) {
		PSysResource psr = mPool.get(path);
		if(psr == null) {
			// A new instance is built only when the cache has none for this path, and later calls
			// return the same object.
			psr = new PSysResource(createLocalePath(path));

			// 親子関係をセット
			if(mPoolParent.containsKey(path)) {
				// The parent is fetched, or built first if needed, through this same method, so a
				// chain of relations is resolved up to its top.
				psr.setParent(getResource(mPoolParent.get(path)));
			}

			// 言語パスをセット
			if(mPoolLang.containsKey(path)) {
				psr.setLangResource(PLangResourceHolder.getResource(
						mPoolLang.get(path)));
			}

			// The instance is cached only after its links are set.
			mPool.put(path, psr);
		}
		return psr;
	}

	/**
	 * リソースの親子関係をセット
	 * @param childPath 子リソースのパス
	 * @param parentPath 親リソースのパス
	 */
	public static void addParentRelation(String childPath, String parentPath) {
		if(childPath != null && parentPath != null) {
			// A resource naming itself as parent is rejected, and null arguments are ignored
			// without error.
			if(childPath.equals(parentPath)) {
				throw new IllegalArgumentException("setting the same path!");
			}
			mPoolParent.put(childPath, parentPath);
		}
	}


	/**
	 * リソースの言語パスをセット
	 * @param childPath 現リソースのパス
	 * @param lang 言語リソースのパス
	 */
	public static void addLangRelation(String childPath, String lang) {
		if(childPath != null && lang != null) {
			// The language path is resolved later through PLangResourceHolder, which has its own
			// locale-based directory.
			if(childPath.equals(lang)) {
				throw new IllegalArgumentException("setting the same path!");
			}
			mPoolLang.put(childPath, lang);
		}
	}

	/**
	 * 指定したリソースパスをフルパスに変換
	 * @param path リソースのパス
	 * @return フルパス
	 */
	private static final String createLocalePath(String path) {
		// For example a.res becomes the canonical form of the plugin resource directory plus
		// /system/a.res.
		return ClientConfigMap.getCanonicalPath(ClientConfigMap.getSysDirPluginRes() + "/system/" + path);
	}

	/**
	 * このクラスの情報を全て出力(デバッグ用)
	 */
	public void print() {
		System.err.println(mPool);
	}

}
