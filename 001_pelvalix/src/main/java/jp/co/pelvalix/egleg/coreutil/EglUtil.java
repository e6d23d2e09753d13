package jp.co.pelvalix.egleg.coreutil;

import java.net.URL;

/**
 * パスとURLの補助処理
 */
public class EglUtil {

	private EglUtil() {
	}

	/**
	 * パス(またはURL)の1つ上の階層を返す。例: "/a/b/c.xml" は "/a/b"
	 * @param path パス
	 * @return 1つ上の階層(区切りがなければ空文字)
	 */
	public static String getHigherURL(String path) {
		int index = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
		return (index < 0) ? "" : path.substring(0, index);
	}

	/**
	 * URLのホスト名からドメインを除いた名前を返す。例: "http://host.example.com:80/x" は "host"。
	 * IPアドレスはそのまま返す。
	 * @param url URL
	 * @return ホスト名(URLとして解釈できなければ null)
	 */
	public static String getHostNameWithoutSuffix(String url) {
		String host;
		try {
			host = new URL(url).getHost();
		} catch (Exception e) {
			return null;
		}
		if (host.matches("[0-9.]+") || host.indexOf(':') >= 0) {
			return host;
		}
		int dot = host.indexOf('.');
		return (dot < 0) ? host : host.substring(0, dot);
	}
}
