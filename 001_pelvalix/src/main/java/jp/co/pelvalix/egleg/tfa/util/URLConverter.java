package jp.co.pelvalix.egleg.tfa.util;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.swc.plaf.wapi.UNC;

/**
 * サーバのURL、UNCパスとローカルパスを相互に変換するクラス
 * <p>
 * サーバのWebDAVのルートはワークフォルダです(http://IP:ポート/パス はワークフォルダ/パス)。
 * UNCパスの変換は {@link UNC}(管理共有の形)によります。
 */
public class URLConverter {

	private static final String FILE_PROTOCOL = "file:";

	/**
	 * コンストラクタ(パス変換として登録するとき)
	 */
	public URLConverter() {
	}

	/**
	 * URLをローカルのファイルに変換します。
	 * @param url URL(http、file、またはローカルパス)
	 * @return ファイル(変換できなければnull)
	 */
	public static File URLtoFile(String url) {
		try {
			return URLtoFileThrowExceptions(url);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * URLをローカルのファイルに変換します。
	 * @param url URL(http、file、またはローカルパス)
	 * @return ファイル
	 * @throws Exception 変換できない場合
	 */
	public static File URLtoFileThrowExceptions(String url) throws Exception {
		if (null == url) {
			throw new MalformedURLException("url is null.");
		}
		if (url.regionMatches(true, 0, FILE_PROTOCOL, 0, FILE_PROTOCOL.length())) {
			return URLUNCtoLocalPath(url);
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return new File(url);
		}
		URL u = new URL(url);
		String path = URLDecoder.decode(u.getPath(), "UTF-8");
		return new File(FlcConfigMap.getWorkDir(), path.replace('/', File.separatorChar));
	}

	/**
	 * サーバのURLをローカルのファイルに変換します。
	 * @param url URL
	 * @return ファイル(変換できなければnull)
	 */
	public static File URLtoLocalFile(String url) {
		return URLtoFile(url);
	}

	/**
	 * file:// 形式のUNCパス(またはローカルパス)をローカルのファイルに変換します。
	 * このマシンの管理共有(\\ホスト\C$\…)はドライブのパスになり、それ以外はそのままです。
	 * @param url "file://\\ホスト\C$\パス" など
	 * @return ファイル
	 */
	public static File URLUNCtoLocalPath(String url) {
		String path = url;
		if (path.regionMatches(true, 0, FILE_PROTOCOL, 0, FILE_PROTOCOL.length())) {
			path = path.substring(FILE_PROTOCOL.length());
			if (path.startsWith("//") && !path.startsWith("///") && !path.startsWith("//\\")) {
				// file://host/path
				path = "\\\\" + path.substring(2);
			} else {
				while (path.startsWith("//")) {
					path = path.substring(1);
				}
				if (path.startsWith("/\\\\")) {
					path = path.substring(1);
				}
			}
		}
		return new File(UNC.uncPathToLocalPath(path));
	}

	/**
	 * ローカルのファイルを、ホスト名の file:// 形式のUNCパスに変換します。
	 * @param file ファイル
	 * @return UNCのURL
	 */
	public static String localPathToURLUNC(File file) {
		return FILE_PROTOCOL + "//" + UNC.localPathToUNCPath(file.getAbsolutePath());
	}

	/**
	 * ローカルのパスを、IPアドレスの file:// 形式のUNCパスに変換します。
	 * @param path パス
	 * @return UNCのURL
	 */
	public static String localPathToURLUNCByAdress(String path) {
		return FILE_PROTOCOL + "//" + UNC.localPathToUNCPathByAdress(new File(path).getAbsolutePath());
	}
}
