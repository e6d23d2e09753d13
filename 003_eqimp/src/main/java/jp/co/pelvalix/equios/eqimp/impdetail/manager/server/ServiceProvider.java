/*
 * Creates RemoteAccess objects for URLs. It receives its cache directory from ProviderRegister and
 * can release all its locks and clear its cache.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.manager.server;

import java.io.File;
import java.io.Serializable;
import java.net.URL;

/**
 * リモートアクセスを生成するサービスプロバイダです。
 *
 */
public interface ServiceProvider extends Serializable {
	RemoteAccess createRemoteAccess(URL url);
	
	/**
	 * リモートサーバー上のリソースをキャッシュするためのディレクトリを定義します。
	 */
	void cache(File cacheDirectory);
	
	void unlockAll();
	
	void clearCache();
}
