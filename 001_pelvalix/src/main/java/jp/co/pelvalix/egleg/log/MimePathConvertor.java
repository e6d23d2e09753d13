package jp.co.pelvalix.egleg.log;

import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.swc.net.rac.util.RacUtil;

/**
 * URL のパスを接続に使える形(各要素を%エンコード)にする。
 */
public class MimePathConvertor {

	private MimePathConvertor() {
	}

	/**
	 * @param url URL の文字列
	 * @return パスを%エンコードした URL の文字列
	 * @throws MalformedURLException URL でない場合
	 */
	public static String encode(String url) throws MalformedURLException {
		URL u = new URL(url);
		String authority = null == u.getAuthority() ? "" : "//" + u.getAuthority();
		return u.getProtocol() + ":" + authority + RacUtil.encodePath(u.getPath());
	}
}
