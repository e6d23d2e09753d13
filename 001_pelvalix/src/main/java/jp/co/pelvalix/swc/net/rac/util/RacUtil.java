/*
 * Static helpers over java.net.URL that extract the host, build a host-plus-decoded-path name,
 * decide whether the host is this machine, and percent-decode or percent-encode paths. A malformed
 * URL gives null or false instead of an exception.
 */
package jp.co.pelvalix.swc.net.rac.util;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.net.UnknownHostException;

/**
 * リソースアクセスで使うURLのユーティリティ。
 */
public class RacUtil {

	private RacUtil() {
	}

	/**
	 * @param url URLの文字列
	 * @return 接続先のホスト名(IPアドレス)。URLでなければnull
	 */
	public static String getHostIP(String url) {
		try {
			return new URL(url).getHost();
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/**
	 * @param url URLの文字列
	 * @return 「ホスト名 + パス」(例 "host/dav/a")。URLでなければnull
	 */
	public static String getHostDirName(String url) {
		try {
			URL u = new URL(url);
			return u.getHost() + decode(u.getPath());
		} catch (MalformedURLException e) {
			return null;
		}
	}

	/**
	 * @param url URLの文字列
	 * @return 接続先がこのマシン(ループバックまたは自身のアドレス)ならtrue
	 */
	public static boolean isLocalHostFromUrl(String url) {
		String host = getHostIP(url);
		if (host == null) {
			return false;
		}
		if (host.length() == 0) {
			return true;
		}
		try {
			InetAddress addr = InetAddress.getByName(host);
			return addr.isLoopbackAddress() || addr.isAnyLocalAddress()
					|| java.net.NetworkInterface.getByInetAddress(addr) != null;
		} catch (UnknownHostException e) {
			return false;
		} catch (java.net.SocketException e) {
			return false;
		}
	}

	/**
	 * URLのパスの%エンコードを戻す。
	 *
	 * @param path パス
	 * @return 戻したパス
	 */
	public static String decode(String path) {
		try {
			// URLDecoder turns "+" into a space, so each "+" is first rewritten as "%2B" to keep
			// it literal. A bad escape such as "%zz" makes decode throw, and the path is then
			// returned unchanged.
			return URLDecoder.decode(path.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		} catch (IllegalArgumentException e) {
			return path;
		}
	}

	/**
	 * パスの各要素を%エンコードする("/"はそのまま)。
	 *
	 * @param path パス
	 * @return エンコードしたパス
	 */
	public static String encodePath(String path) {
		StringBuffer buf = new StringBuffer();
		// The limit -1 keeps trailing empty items, so "a/" stays "a/". URLEncoder writes a space
		// as "+", which becomes "%20", so "a b/c+d" gives "a%20b/c%2Bd".
		String[] items = path.split("/", -1);
		try {
			for (int i = 0; i < items.length; i++) {
				if (i > 0) {
					buf.append('/');
				}
				buf.append(URLEncoder.encode(items[i], "UTF-8").replace("+", "%20"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return buf.toString();
	}
}
