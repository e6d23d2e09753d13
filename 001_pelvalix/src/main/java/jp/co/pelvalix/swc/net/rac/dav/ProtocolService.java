package jp.co.pelvalix.swc.net.rac.dav;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * 1つのプロトコル(http, file …)でリソースを操作するサービス。<br>
 * {@link PlayClient}に登録され、URLのプロトコルで選ばれる。
 */
public abstract class ProtocolService {

	/** @return 扱うプロトコル名(例 "http") */
	public abstract String getProtocol();

	/**
	 * @param url リソース
	 * @return 存在すればtrue
	 */
	public abstract boolean head(URL url) throws ConnectException, ProtocolException;

	/**
	 * リソースを取得してファイルに書く。
	 *
	 * @param url リソース
	 * @param dest 書き込み先
	 * @param ifModifiedSince この時刻より新しい場合だけ取得する(0なら常に取得)
	 * @return 応答(取得しなかった場合は304、コレクションは405)
	 */
	public abstract Reception get(URL url, File dest, long ifModifiedSince)
			throws ConnectException, ProtocolException;

	/**
	 * ファイルをリソースとして置く。
	 *
	 * @param url リソース
	 * @param src 内容
	 * @return 応答
	 */
	public abstract Reception put(URL url, File src) throws ConnectException, ProtocolException;

	/** リソースまたはコレクションを配下ごと削除する。 */
	public abstract Reception delete(URL url) throws ConnectException, ProtocolException;

	/** コレクションを作成する(親は既にあること)。 */
	public abstract Reception mkcol(URL url) throws ConnectException, ProtocolException;

	/** リソースを移動する(移動先は上書き)。 */
	public abstract Reception move(URL from, URL to) throws ConnectException, ProtocolException;

	/** リソースを複製する(複製先は上書き)。 */
	public abstract Reception copy(URL from, URL to) throws ConnectException, ProtocolException;

	/**
	 * リソースとその配下のプロパティを取得する。
	 *
	 * @param url リソース
	 * @param depth 深さ(0: 自身のみ, 1: 直下まで, 2以上: さらに下まで)
	 * @return 応答(プロパティを含む)
	 */
	public abstract Reception requestProperties(URL url, int depth)
			throws ConnectException, ProtocolException;

	/**
	 * 文字列を送信し、応答の本文を返す。
	 *
	 * @param url 送信先
	 * @param message 本文
	 * @return 応答の本文
	 */
	public abstract String post(URL url, String message) throws ConnectException, ProtocolException;

	/**
	 * PROPFINDの応答(multistatus)のXMLを返す。
	 *
	 * @param url リソース
	 * @param depth 深さ
	 * @return XMLのストリーム
	 */
	public InputStream propfindGetData(URL url, int depth) throws ConnectException, ProtocolException {
		Reception r = requestProperties(url, depth);
		if (!r.isSuccessed()) {
			throw new ProtocolException("PROPFIND failed(" + r.getStatusCode() + "): " + url);
		}
		try {
			return new ByteArrayInputStream(toMultiStatus(r.getFileProperties()).getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * プロパティをWebDAVのmultistatusのXMLにする。
	 *
	 * @param props プロパティ
	 * @return XML
	 */
	public static String toMultiStatus(FileProperties props) {
		SimpleDateFormat fmt = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
		fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
		StringBuffer buf = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		buf.append("<D:multistatus xmlns:D=\"DAV:\">\n");
		props.reset();
		while (props.hasNextFileProperty()) {
			FileProperty p = props.getNextFileProperty();
			buf.append("<D:response><D:href>").append(escape(p.getHref().toExternalForm()))
					.append("</D:href><D:propstat><D:prop><D:resourcetype>")
					.append(p.isCollection() ? "<D:collection/>" : "")
					.append("</D:resourcetype><D:getlastmodified>")
					.append(fmt.format(new Date(p.getLastModifiedTime())))
					.append("</D:getlastmodified><D:getcontentlength>").append(p.getContentLength())
					.append("</D:getcontentlength></D:prop><D:status>HTTP/1.1 200 OK</D:status>")
					.append("</D:propstat></D:response>\n");
		}
		props.reset();
		return buf.append("</D:multistatus>\n").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
