/*
 * Holds the cache folder path as process-wide state and fetches resources into it through FileMgr.
 * The path defaults to rac-cache in the system temporary folder and can be replaced at any time.
 * FileMgr reads it each time it builds a cache path, so a change affects later lookups only.
 */
package jp.co.pelvalix.swc.net.rac.cache;

import java.io.File;
import java.net.URL;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;

/**
 * リソースのキャッシュを置くフォルダを管理し、リソースをキャッシュへ取得する。<br>
 * http のリソースは「キャッシュフォルダ/ホスト_ポート/パス」に置く。
 */
public class CacheFileMgr {

	/** キャッシュフォルダ */
	private static String sCacheFolderPath = new File(System.getProperty("java.io.tmpdir"), "rac-cache").getAbsolutePath();

	/** @param path キャッシュフォルダのパス */
	public static synchronized void setCacheFolderPath(String path) {
		sCacheFolderPath = path;
	}

	/** @return キャッシュフォルダのパス */
	public static synchronized String getCacheFolderPath() {
		return sCacheFolderPath;
	}

	/**
	 * リソースをキャッシュへ取得する。
	 *
	 * @param url リソース
	 * @param depth 0ならリソース自身のみ、1以上ならコレクションの配下も全て取得する
	 * @return キャッシュ
	 */
	public CacheFile getCacheFile(URL url, int depth) throws ConnectException, ProtocolException, CacheException {
		// Any positive depth fetches the whole tree through getCollections, while 0 or a negative
		// depth fetches only the single resource.
		File f = depth > 0 ? FileMgr.getCollections(url) : FileMgr.getResource(url);
		return new CacheFile(f, url);
	}
}
