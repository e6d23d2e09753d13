package jp.co.pelvalix.egleg.util.fstr;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * MIS 連携の設定を読み込むクラス
 * <p>
 * 既定値は本パッケージの MisConfig.properties、作業ディレクトリの
 * config/MisConfig.properties があればその値で上書きします。
 */
public class MisConfigUtil {

	/** 既定の設定(クラスパス上) */
	private static final String DEFAULT_CONFIG_RESOURCE = "MisConfig.properties";

	/** 上書き用の設定 */
	private static final String CONFIG_FILE = "config/MisConfig.properties";

	/** 設定 */
	private static Properties sConfig;

	/**
	 * コンストラクタ
	 */
	private MisConfigUtil() {
	}

	/**
	 * 設定を読み込みます。
	 */
	public static synchronized void loadApplicationConfig() {
		Properties prop = new Properties();
		try {
			InputStream in = MisConfigUtil.class.getResourceAsStream(DEFAULT_CONFIG_RESOURCE);
			if (null == in) {
				throw new IllegalStateException(DEFAULT_CONFIG_RESOURCE + " not found.");
			}
			try {
				prop.load(in);
			} finally {
				in.close();
			}
			File file = new File(CONFIG_FILE);
			if (file.isFile()) {
				InputStream fin = new FileInputStream(file);
				try {
					prop.load(fin);
				} finally {
					fin.close();
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException("Failed to read the MIS config.", e);
		}
		sConfig = prop;
	}

	/**
	 * 設定値を返します。未読み込みなら読み込みます。
	 * @param inKey 設定キー
	 * @return 設定値
	 */
	private static synchronized String get(String inKey) {
		if (null == sConfig) {
			loadApplicationConfig();
		}
		return sConfig.getProperty(inKey);
	}

	/**
	 * @return 面付で作る Device リソースの ID
	 */
	public static String getDeviceRef() {
		return get("DeviceRef");
	}

	/**
	 * @return 面付で作る Media リソースの ID
	 */
	public static String getMediaRef() {
		return get("MediaRef");
	}

	/**
	 * @return 用紙にくわえ幅の指定がないときのくわえ幅
	 */
	public static String getDefaultGutterSize() {
		return get("DefaultGutterSize");
	}
}
