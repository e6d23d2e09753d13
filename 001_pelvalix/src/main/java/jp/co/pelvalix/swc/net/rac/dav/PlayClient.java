package jp.co.pelvalix.swc.net.rac.dav;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileProperties;
import jp.co.pelvalix.swc.net.rac.FileProperty;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.Reception;

/**
 * URLのリソースを操作する入口。<br>
 * URLのプロトコルに対応する{@link ProtocolService}({@link #addProtocolService}で登録)へ処理を渡す。
 */
public class PlayClient {

	/** プロトコル名ごとのサービス */
	private static final Map<String, ProtocolService> sServices = new HashMap<String, ProtocolService>();

	private PlayClient() {
	}

	/**
	 * サービスを登録する。同じプロトコルのサービスは置き換える。
	 *
	 * @param service サービス
	 */
	public static synchronized void addProtocolService(ProtocolService service) {
		sServices.put(service.getProtocol().toLowerCase(), service);
	}

	/**
	 * @param protocol プロトコル名
	 * @return サービスが登録されていればtrue
	 */
	public static synchronized boolean hasEntryProtrocolService(String protocol) {
		return protocol != null && sServices.containsKey(protocol.toLowerCase());
	}

	/**
	 * @param url URL
	 * @return URLのプロトコルのサービス
	 * @throws ProtocolException サービスが登録されていない場合
	 */
	public static synchronized ProtocolService getService(URL url) throws ProtocolException {
		ProtocolService s = sServices.get(url.getProtocol().toLowerCase());
		if (s == null) {
			throw new ProtocolException("Unsupported Protocol: " + url.getProtocol());
		}
		return s;
	}

	/**
	 * @param url リソース
	 * @return リソースが存在すればtrue。接続できない、プロトコルが扱えない場合はfalse
	 */
	public static boolean isActive(URL url) {
		try {
			return getService(url).head(url);
		} catch (ProtocolException e) {
			return false;
		} catch (ConnectException e) {
			return false;
		}
	}

	/**
	 * @param url リソース
	 * @return リソースが存在すればtrue
	 */
	public static boolean head(URL url) throws ProtocolException, ConnectException {
		return getService(url).head(url);
	}

	/**
	 * 存在を確かめる。接続に失敗した場合は指定回数まで繰り返す。
	 *
	 * @param url リソース
	 * @param retry 接続失敗時に繰り返す回数
	 * @return リソースが存在すればtrue
	 */
	public static boolean head(URL url, int retry) throws ProtocolException, ConnectException {
		for (int i = 0;; i++) {
			try {
				return head(url);
			} catch (ConnectException e) {
				if (i >= retry) {
					throw e;
				}
			}
		}
	}

	/**
	 * リソースをファイルへ取得する。
	 *
	 * @param url リソース
	 * @param path 書き込み先のファイルのパス
	 * @return 取得できればtrue(コレクション、存在しない場合はfalse)
	 */
	public static boolean get(URL url, String path) throws ProtocolException, ConnectException {
		return getService(url).get(url, new File(path), 0L).isSuccessed();
	}

	/**
	 * リソースの内容を取得する。内容は応答の最初のプロパティの{@link FileProperty#readDocument}で読む。
	 *
	 * @param url リソース
	 * @param ifModifiedSince この時刻より新しい場合だけ取得する(0なら常に)
	 * @return 応答
	 */
	public static Reception requestGetFile(URL url, long ifModifiedSince)
			throws ProtocolException, ConnectException {
		File tmp;
		try {
			tmp = File.createTempFile("rac", ".get");
		} catch (java.io.IOException e) {
			throw new ConnectException(e);
		}
		tmp.deleteOnExit();
		Reception r = getService(url).get(url, tmp, ifModifiedSince);
		if (!r.isSuccessed()) {
			tmp.delete();
			return r;
		}
		FileProperty p = new FileProperty(url, false, tmp.lastModified(), tmp.length());
		try {
			p.setDocument(new TempFileInputStream(tmp));
		} catch (FileNotFoundException e) {
			throw new ConnectException(e);
		}
		FileProperties props = new FileProperties();
		props.append(p);
		return new Reception(r.getStatusCode(), props);
	}

	/** 閉じると一時ファイルを削除するストリーム */
	private static class TempFileInputStream extends FileInputStream {
		private final File mFile;

		TempFileInputStream(File file) throws FileNotFoundException {
			super(file);
			mFile = file;
		}

		public void close() throws java.io.IOException {
			super.close();
			mFile.delete();
		}
	}

	/**
	 * ファイルをリソースとして置く。
	 *
	 * @param url リソース
	 * @param file 内容
	 * @return 成功したらtrue
	 */
	public static boolean put(URL url, File file) throws ProtocolException, ConnectException {
		return getService(url).put(url, file).isSuccessed();
	}

	/**
	 * ファイルをリソースとして置く。
	 *
	 * @param url リソース
	 * @param file 内容
	 * @param makeParents 親のコレクションが無ければ作成する場合true
	 * @return 応答
	 */
	public static Reception put(URL url, File file, boolean makeParents)
			throws ProtocolException, ConnectException {
		if (makeParents) {
			createParents(url);
		}
		return getService(url).put(url, file);
	}

	/**
	 * 空のリソースを作成する。
	 *
	 * @param url リソースのURLの文字列
	 * @return 成功したらtrue(URLでない、失敗した場合はfalse)
	 */
	public static boolean create(String url) {
		File empty = null;
		try {
			empty = File.createTempFile("rac", ".empty");
			return put(new URL(url), empty);
		} catch (Exception e) {
			return false;
		} finally {
			if (empty != null) {
				empty.delete();
			}
		}
	}

	/**
	 * コレクションを作成する。親のコレクションが無ければ作成する。
	 *
	 * @param url コレクション
	 * @return 作成したか、既にあればtrue
	 */
	public static boolean createFolder(URL url) throws ProtocolException, ConnectException {
		createParents(url);
		ProtocolService s = getService(url);
		return s.mkcol(url).isSuccessed() || s.head(url);
	}

	private static void createParents(URL url) throws ProtocolException, ConnectException {
		String path = url.getPath();
		if (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		int slash = path.lastIndexOf('/');
		if (slash <= 0) {
			return;
		}
		URL parent;
		try {
			parent = new URL(url, path.substring(0, slash + 1));
		} catch (MalformedURLException e) {
			throw new ProtocolException(e.getMessage());
		}
		ProtocolService s = getService(parent);
		if (!s.head(parent)) {
			createParents(parent);
			s.mkcol(parent);
		}
	}

	/**
	 * リソースを削除する。
	 *
	 * @param url リソース
	 * @return 削除したらtrue
	 */
	public static boolean delete(URL url) throws ProtocolException, ConnectException {
		return getService(url).delete(url).isSuccessed();
	}

	/**
	 * リソースを移動する。
	 *
	 * @param from 移動元
	 * @param to 移動先
	 * @return 成功したらtrue
	 */
	public static boolean move(URL from, URL to) throws ProtocolException, ConnectException {
		return getService(from).move(from, to).isSuccessed();
	}

	/**
	 * リソースを複製する。
	 *
	 * @param from 複製元
	 * @param to 複製先
	 * @return 成功したらtrue
	 */
	public static boolean copy(URL from, URL to) throws ProtocolException, ConnectException {
		return getService(from).copy(from, to).isSuccessed();
	}

	/**
	 * リソースと直下のプロパティを取得する。
	 *
	 * @param url リソース
	 * @return 応答
	 */
	public static Reception requestProperties(URL url) throws ProtocolException, ConnectException {
		return getService(url).requestProperties(url, 1);
	}

	/**
	 * リソース自身のプロパティを取得する。
	 *
	 * @param url リソース
	 * @return 応答
	 */
	public static Reception requestProperty(URL url) throws ProtocolException, ConnectException {
		return getService(url).requestProperties(url, 0);
	}

	/**
	 * リソースと直下のプロパティを、PROPFINDの応答のXMLで取得する。
	 *
	 * @param url リソース
	 * @return XMLのストリーム
	 */
	public static InputStream getSubResourcePath(URL url) throws ProtocolException, ConnectException {
		return getService(url).propfindGetData(url, 1);
	}

	/**
	 * メッセージ(JMF等)を送信し、応答を返す。
	 *
	 * @param message メッセージ
	 * @param url 送信先
	 * @return 応答の本文
	 */
	public static String send(String message, String url) throws ProtocolException, ConnectException {
		URL u;
		try {
			u = new URL(url);
		} catch (MalformedURLException e) {
			throw new ProtocolException(e.getMessage());
		}
		return getService(u).post(u, message);
	}

	/**
	 * メッセージ(JMF等)を送信する。
	 *
	 * @param message メッセージ
	 * @param url 送信先
	 * @param needResponse 応答の本文を返す場合true。falseならnullを返す
	 * @return 応答の本文
	 */
	public static String send(String message, String url, boolean needResponse)
			throws ProtocolException, ConnectException {
		String response = send(message, url);
		return needResponse ? response : null;
	}
}
