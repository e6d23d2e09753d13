/*
 * Keeps one instance per host string. On the first getVersionInfo call it fetches
 * LicenseInfo.property from the server through FileMgr, parses it as properties, and caches the
 * VersionInfo built from it. Both the pool lookup and the version load are synchronized, so
 * concurrent callers share one instance and wait for one load.
 */
package jp.co.pelvalix.equios.client.sysinfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.Properties;

import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.net.rac.FileMgr;

/**
 * 接続先サーバのシステム情報<br>
 * サーバのシステム情報フォルダ(http://&lt;ホスト&gt;:&lt;Server.Port&gt;/sysinfo/)にある
 * ライセンス情報ファイル(LicenseInfo.property)から、製品とバージョンの情報を読み込む。<br>
 * インスタンスはホストごとに {@link #getSystemInfo(String)} で取得する。
 */
public class SystemInfo {

	/** システム情報フォルダ内のライセンス情報ファイルのパス */
	private static final String LICENSE_INFO_PATH = "sysinfo/LicenseInfo.property";

	/** ホストごとのシステム情報 */
	private static Hashtable<String, SystemInfo> mPool = new Hashtable<String, SystemInfo>();

	/** サーバのベースURL */
	private String mBaseURL;

	/** バージョン情報 */
	private VersionInfo mVersionInfo;

	/**
	 * コンストラクタ
	 * @param host ホスト
	 */
	private SystemInfo(String host) {
		// The base URL ends in a slash, so appending LICENSE_INFO_PATH yields the sysinfo file
		// path.
		mBaseURL = "http://" + host + ":" + ClientConfigMap.getServerPort() + "/";
	}

	/**
	 * ホストのシステム情報を取得する
	 * @param host ホスト
	 * @return システム情報
	 */
	public static synchronized SystemInfo getSystemInfo(String host) {
		SystemInfo info = mPool.get(host);
		// Entries are never removed, so a host's cached version info lasts for the life of the
		// process.
		if (info == null) {
			info = new SystemInfo(host);
			mPool.put(host, info);
		}
		return info;
	}

	/**
	 * サーバのバージョン情報を取得する(初回のみサーバから読み込む)
	 * @return バージョン情報
	 * @throws Exception サーバからの読み込みに失敗した場合
	 */
	public synchronized VersionInfo getVersionInfo() throws Exception {
		// mVersionInfo is set only after a successful read. If loading throws, it stays null and
		// the next call tries again.
		if (mVersionInfo == null) {
			Properties prop = load(FileMgr.getResource(new URL(mBaseURL + LICENSE_INFO_PATH)));
			VersionInfo info = new VersionInfo();
			// A key missing from the file is passed on as null.
			info.setProductType(prop.getProperty("ProductType"));
			info.setProductTypeName(prop.getProperty("ProductTypeName"));
			info.setStyle(prop.getProperty("Style"));
			info.setDongleNumber(prop.getProperty("DongleNumber"));
			info.setProductCopyright(prop.getProperty("ProductCopyright"));
			info.setProductShortName(prop.getProperty("ProductShortName"));
			info.setLatestBaseVersion(prop.getProperty("LatestBaseVersion"));
			info.setLatestPatchVersion(prop.getProperty("LatestPatchVersion"));
			mVersionInfo = info;
		}
		return mVersionInfo;
	}

	/**
	 * プロパティファイルを読み込む
	 * @param file ファイル
	 * @return プロパティ
	 * @throws IOException 読み込みに失敗した場合
	 */
	private static Properties load(File file) throws IOException {
		Properties prop = new Properties();
		InputStream in = new FileInputStream(file);
		try {
			prop.load(in);
		} finally {
			in.close();
		}
		return prop;
	}
}
