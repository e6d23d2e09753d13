/*
 * Caches one HttpProtocolService per host and port. Each is created on the first request and kept
 * in the static map afterwards.
 */
package jp.co.pelvalix.swc.net.rac.dav;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 接続先(ホストとポート)ごとのHTTPクライアントを保持する。
 */
public class HttpConnectionPool {

	/** 接続先ごとのクライアント */
	private static final Map<String, HttpProtocolService> sClients = new HashMap<String, HttpProtocolService>();

	private HttpConnectionPool() {
	}

	/**
	 * @param url 接続先のURL
	 * @return 接続先のクライアント
	 */
	public static synchronized HttpProtocolService getClient(URL url) {
		String key = url.getHost() + ":" + (url.getPort() < 0 ? url.getDefaultPort() : url.getPort());
		HttpProtocolService client = sClients.get(key);
		if (client == null) {
			client = new HttpProtocolService();
			sClients.put(key, client);
		}
		return client;
	}
}
