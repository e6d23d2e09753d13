package jp.co.pelvalix.swc.net.rac.dav;

import java.net.MalformedURLException;
import java.net.URL;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * HTTPでメッセージの送信とプロパティの取得を行うクライアント。<br>
 * 失敗は全て{@link ConnectException}で返す。
 */
public class MessageClient {

	/**
	 * リソースと配下のプロパティを取得する。
	 *
	 * @param url リソース
	 * @param depth 深さ
	 * @return 応答
	 * @throws ConnectException 取得に失敗した場合
	 */
	public Reception requestProperties(URL url, int depth) throws ConnectException {
		try {
			return HttpConnectionPool.getClient(url).requestProperties(url, depth);
		} catch (ProtocolException e) {
			throw new ConnectException(e);
		}
	}

	/**
	 * メッセージを送信し、応答の本文を返す。
	 *
	 * @param url 送信先
	 * @param message メッセージ
	 * @return 応答の本文
	 * @throws ConnectException 送信に失敗した場合
	 */
	public String post(String url, String message) throws ConnectException {
		try {
			URL u = new URL(url);
			return HttpConnectionPool.getClient(u).post(u, message);
		} catch (MalformedURLException e) {
			throw new ConnectException(e);
		} catch (ProtocolException e) {
			throw new ConnectException(e);
		}
	}
}
