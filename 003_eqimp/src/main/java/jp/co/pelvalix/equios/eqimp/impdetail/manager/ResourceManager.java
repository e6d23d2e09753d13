/*
 * Keeps one resource wrapper per canonical file path and hands it out reloaded. get expands bind
 * values in the path and resolves it to a canonical path. On the first request for that path it
 * asks the suffix finder to create a wrapper and stores it in the pool. Every call, including the
 * first, reloads the pooled wrapper before returning it. The finder gets its XML and properties
 * wrapper prototypes in the constructor, so that setup precedes any lookup. Pool entries are never
 * removed.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.PropertiesResourceWrapper;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceSuffixFinder;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.ResourceWrapper;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.SimplifiedResourceWrapper;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.WritableResourceWrapper;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.resource.XMLResourceWrapper;

/**
 * リソースのラッパーを生成するclass<br />
 * 
 * 無駄なインスタンスの生成を避けるためにpoolで管理する<br />
 * 
 */
@SuppressWarnings("unchecked")
public class ResourceManager implements Serializable {

	/**
	 * suffixの管理及び、wrapperの取得
	 */
	private ResourceSuffixFinder finder;

	/** オブジェクトプール */
	private Map resources = new HashMap();

	/**
	 * {@link ResourceWrapper}を取得します。
	 * 
	 * @param path
	 *            リソースのパス
	 * @return ResourceWrapper
	 */
	public ResourceWrapper get(String path) {
		// Canonicalising first lets "conf/../a.xml" and "a.xml", resolved against the same
		// directory, share one pool entry.
		String canonicalPath = toCannonicalPath(path);
		if (!this.resources.containsKey(canonicalPath)) {
			// プールにない場合はWrapperインスタンスを生成してプールする
			SimplifiedResourceWrapper newWrapper = this.finder
					.createResourceWrapper(canonicalPath);
			// A wrapper is created only once per canonical path; later calls reuse the same
			// instance, which get then reloads.
			this.resources.put(canonicalPath, newWrapper);
		}

		// プールしているwrapperを取得
		SimplifiedResourceWrapper wrapper = (SimplifiedResourceWrapper) this.resources
				.get(canonicalPath);

		// Reload
		wrapper.load();

		// wrapperを返却
		return wrapper;

	}

	/**
	 * リソースに書き込みをする場合のwrapperを取得します。
	 * 
	 * @param path
	 *            リソースのパス
	 * @return WritableResourceWrapper
	 */
	public WritableResourceWrapper getWritableResourceWrapper(String path) {
		// Returns the same pooled instance that get returned, already reloaded; the cast throws
		// ClassCastException unless the wrapper the finder created for this path implements
		// WritableResourceWrapper.
		return (WritableResourceWrapper) get(path);
	}

	/**
	 * 絶対パスに直します
	 * 
	 * @param path
	 *            リソースのパス
	 * @return リソースの正規パス
	 */
	protected String toCannonicalPath(String path) {
		// Bind values are replaced before the path is resolved, so the pool key reflects the
		// expanded path rather than the raw one.
		path = ResourceWrapper.replaceBindValue(path);
		File file = new File(path);
		return toCannonicalPath(file);
	}

	/**
	 * 絶対パスに直します
	 * 
	 * @param file
	 *            ファイルまたはフォルダ
	 * @return 正規パス
	 */
	protected String toCannonicalPath(File file) {
		try {
			// getCanonicalPath removes "." and ".." segments and can throw IOException when the
			// file system cannot resolve the path.
			return file.getCanonicalPath();
		} catch (IOException ignore) {
			// 失敗しても続ける
			SystemManager.log().thrown(ignore,
					"toCannonicalPath(" + file + ")", getClass());
			// The absolute path keeps ".." segments as written, so a path that fails
			// canonicalisation may get a pool entry separate from its normalised form.
			return file.getAbsolutePath();
		}
	}

	/**
	 * コンストラクタ
	 */
	public ResourceManager() {
		// Both prototypes are registered here, so every manager starts with the same two wrapper
		// kinds available to the finder.
		this.finder = new ResourceSuffixFinder();
		this.finder.addResourceWrapper(new XMLResourceWrapper());
		this.finder.addResourceWrapper(new PropertiesResourceWrapper());
	}
}
