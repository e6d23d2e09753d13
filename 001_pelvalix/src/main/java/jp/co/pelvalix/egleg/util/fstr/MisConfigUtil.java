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
	/**
	 * 総合製本方法の設定
	 */
	public enum TOTAL_BINDING_TYPE_SETTING {
		/** JDF の Assembly の Order に従う */
		FOLLOWJDF,
		/** ジョブテンプレートの製本方法のまま */
		TEMPLATE
	}

	/**
	 * 値が空なら null を返します。
	 * @param inKey 設定キー
	 * @return 設定値
	 */
	private static String getOptional(String inKey) {
		String value = get(inKey);
		return (null == value || value.trim().length() == 0) ? null : value.trim();
	}

	/**
	 * @param inKey 設定キー
	 * @return true/false の設定値(未設定は false)
	 */
	private static boolean getBoolean(String inKey) {
		return Boolean.parseBoolean(getOptional(inKey));
	}

	/**
	 * @param inKey 設定キー
	 * @return 数値の設定値(未設定は 0)
	 */
	private static int getInt(String inKey) {
		String value = getOptional(inKey);
		return (null == value) ? 0 : Integer.parseInt(value);
	}

	/**
	 * @return 面付種別(Normal / FreeLayout)
	 */
	public static String getImpositionType() {
		return get("ImpositionType");
	}

	/**
	 * @return StrippingParams に WorkStyle がないときの WorkStyle
	 */
	public static String getDefaultWorkStyle() {
		return get("DefaultWorkStyle");
	}

	/**
	 * @return NamedFeatures がないときのジョブテンプレート名
	 */
	public static String getDefaultJobTemplate() {
		return get("DefaultJobTemplate");
	}

	/**
	 * @return 同じ JobID の SubmitQueueEntry で既存ジョブを更新する場合 true
	 */
	public static boolean getSubmitQueueEntryMode() {
		return getBoolean("SubmitQueueEntryMode");
	}

	/**
	 * @return RemoveQueueEntry でジョブを自動削除する場合 true
	 */
	public static boolean getAutoRemoveMode() {
		return getBoolean("AutoRemoveMode");
	}

	/**
	 * @return CustomerInfo をジョブに取り込む場合 true
	 */
	public static boolean isCustomerIndicateMode() {
		return getBoolean("CustomerIndicateMode");
	}

	/**
	 * @return ジョブ作成時に自動ギャンギングを実行する場合 true
	 */
	public static boolean getAutoGangingExe() {
		return getBoolean("AutoGangingExe");
	}

	/**
	 * @return 進捗ステータスを自動で通知する場合 true
	 */
	public static Boolean getAutoProgressNotification() {
		return Boolean.valueOf(getBoolean("AutoProgressNotification"));
	}

	/**
	 * @return ReturnQueueEntry の返却処理方式
	 */
	public static int getReturnQueueEntryMode() {
		return getInt("ReturnQueueEntryMode");
	}

	/**
	 * @return ReturnQueueEntry のエンコード方式(0～4)
	 */
	public static int getReturnQueueEntryEncoding() {
		return getInt("ReturnQueueEntryEncoding");
	}

	/**
	 * @return 総合製本方法の設定(未設定は null)
	 */
	public static TOTAL_BINDING_TYPE_SETTING getTotalBindingTypeSetting() {
		String value = getOptional("TotalBindingTypeSetting");
		return (null == value) ? null : TOTAL_BINDING_TYPE_SETTING.valueOf(value.toUpperCase());
	}

	/**
	 * @return MISDetails の CostType(未設定は null)
	 */
	public static String getCostType() {
		return getOptional("CostType");
	}

	/**
	 * @return MISDetails の DeviceOperationMode(未設定は null)
	 */
	public static String getDeviceOperationMode() {
		return getOptional("DeviceOperationMode");
	}

	/**
	 * @return MISDetails の WorkType(未設定は null)
	 */
	public static String getWorkType() {
		return getOptional("WorkType");
	}

	/**
	 * @return MISDetails の WorkTypeDetails(未設定は null)
	 */
	public static String getWorkTypeDetails() {
		return getOptional("WorkTypeDetails");
	}
}
