/*
 * Reads the HF_Setup.txt parameter file from the system setup folder into a process-wide
 * singleton, and exposes each setting through a getter. Each value comes from the file or from a
 * built-in default. convertValue strips ignorable characters and outer double quotes from it, and
 * numeric settings are then parsed with Integer.parseInt. The ignore-file setting is kept as one
 * comma-separated string, and the first getIgnoreFileList call turns it into a list of regular
 * expressions. When ParamFile.load returns null, an error is logged and an empty Properties is
 * used, so every setting takes its default.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * HFSetup.txtから必要なレコードを読み込む。
 */

public class HFSetup {

	private static final String CLASS_NAME = "HFSetup";

	// --記述子定義
	private final static String KEY_SYMC = "**SYNC"; // 呼び出しモードの取得
	private final static String KEY_WATCHTIME = "**WATCHTIME"; // スキャン間隔
	private final static String KEY_RETRYCOUNT = "**RETRYCOUNT"; // リトライ回数
	private final static String KEY_ROLLINGCHECK = "**ROLLINGCHECK"; // ローリングチェック間隔

	private final static String KEY_FC_PORT = "**FC_PORT"; // FC連携ポート
	private final static String KEY_EQ_PORT = "**EQ_PORT"; // EQ連携ポート
	private final static String KEY_IGNORE_FILE = "**IGNORE_FILE"; // 無視ファイル名

	private final static String KEY_SHAREDROOT_POLLINGTIME = "**SHAREDROOT_POLLINGTIME"; // 共有ルートのポーリング間隔
	private final static String KEY_DELETE_SPAN = "**DELETE_SPAN"; // EQJobItem削除保存期間

	private final static String KEY_COPYMODE_TXT = "**COPYMODE_TXT"; // テキスト押しだし
	private final static String KEY_COPYMODE_LIST = "**COPYMODE_LIST"; // LIST押しだし
	private final static String KEY_COPYMODE_PS = "**COPYMODE_PS"; // PS押しだし
	private final static String KEY_COPYMODE_EPS = "**COPYMODE_EPS"; // EPS押しだし
	private final static String KEY_COPYMODE_PDF = "**COPYMODE_PDF"; // PDF押しだし
	private final static String KEY_COPYMODE_JTF = "**COPYMODE_JTF"; // JTF押しだし
	private final static String KEY_COPYMODE_TIF = "**COPYMODE_TIF"; // TIF押しだし

	private final static String KEY_PROCJOB_RETRY_LIMIT = "**PROCJOB_RETRY_LIMIT"; // リトライ回数の上限
	private final static String KEY_PROCJOB_RETRY_INTERVAL = "**PROCJOB_RETRY_INTERVAL"; // リトライ間隔

	// --無視ファイル定義
	public final static String IGNORE_FILE_ICON = ":ICON";
	/**
	 * These are the same wildcard patterns that appear in the built-in IGNORE_FILE default.
	 */
	public final static String IGNORE_FILE_DOT_START = ".*";
	public final static String IGNORE_FILE_TEMP_START = "temp_*";
	public final static String IGNORE_FILE_THUMBS = "Thumbs.db";
	public final static String IGNORE_FILE_DESKTOP = "desktop.ini";
	public final static String IGNORE_FILE_LOCK = "*@*.lock";

	/**
	 * The instance is built when the class initializes, so the file is read once and later edits
	 * are not seen. A non-integer value under a numeric key makes Integer.parseInt throw, and that
	 * fails class initialization.
	 */
	private static HFSetup mSingleton = new HFSetup();

	private int mSYNC = 0;
	private int mWatchTime = 0;
	private int mRetryCount = 0;
	private int mRollingCheck = 0;
	private String mFC_Port = null;
	private String mEQ_Port = null;
	private String mIgnoreFile = null;

	private int mSharedRootPollingTime = 0;
	private int mDeleteSpan = 0;

	private int mCopyModeTxt = 0;
	private int mCopyModeList = 0;
	private int mCopyModePS = 0;
	private int mCopyModeEPS = 0;
	private int mCopyModePDF = 0;
	private int mCopyModeJTF = 0;
	private int mCopyModeTIF = 0;

	private int mProcJobRetryLimit = 0;
	private int mProcJobRetryInterval = 0;

	/**
	 * This list is built and cached on the first getIgnoreFileList call, and stays null until
	 * then.
	 */
	private List<String> mIgnoreFileList = null;

	/**
	 * デフォルトコンストラクタ HF_Setup.txtを読み込み、各設定値を保持する。
	 */
	private HFSetup() {
		// The path is the system directory, then the setup path, then HF/HF_Setup.txt, joined with
		// the platform separator.
		String path = FlcConfigMap.getSystemDir() + File.separator + SystemFolderStructure.getSetupPath()
				+ File.separator + "HF" + File.separator + "HF_Setup.txt";
		Properties props = ParamFile.load(path);
		if (props == null) {
			LoggerHolder.getLogger().error(new LogMessage("Properties is null. : " + path, "HFSetup()", CLASS_NAME));
			props = new Properties();
		}

		// Each value passes through convertValue before parsing. For example, the file value
		// "\"5\"" becomes "5" and parses as 5.
		mSYNC = Integer.parseInt(convertValue(props.getProperty(KEY_SYMC, "1")));
		mWatchTime = Integer.parseInt(convertValue(props.getProperty(KEY_WATCHTIME, "1")));
		mRetryCount = Integer.parseInt(convertValue(props.getProperty(KEY_RETRYCOUNT, "300")));
		mRollingCheck = Integer.parseInt(convertValue(props.getProperty(KEY_ROLLINGCHECK, "180")));
		mFC_Port = convertValue(props.getProperty(KEY_FC_PORT, "50067"));
		mEQ_Port = convertValue(props.getProperty(KEY_EQ_PORT, "50067"));
		// convertValue strips only the quotes at the very start and end of this whole string. The
		// inner quotes stay until getIgnoreFileList cleans each element.
		mIgnoreFile = convertValue(props.getProperty(KEY_IGNORE_FILE,
				"\":ICON\",\".*\",\"temp_*\",\"Thumbs.db\",\"desktop.ini\",\"*@*.lock\""));

		mSharedRootPollingTime = Integer.parseInt(convertValue(props.getProperty(KEY_SHAREDROOT_POLLINGTIME, "5")));
		mDeleteSpan = Integer.parseInt(convertValue(props.getProperty(KEY_DELETE_SPAN, "24")));

		mCopyModeTxt = Integer.parseInt(convertValue(props.getProperty(KEY_COPYMODE_TXT, "0")));
		mCopyModeList = Integer.parseInt(convertValue(props.getProperty(KEY_COPYMODE_LIST, "0")));
		mCopyModePS = Integer.parseInt(convertValue(props.getProperty(KEY_COPYMODE_PS, "1")));
		mCopyModeEPS = Integer.parseInt(convertValue(props.getProperty(KEY_COPYMODE_EPS, "1")));
		mCopyModePDF = Integer.parseInt(convertValue(props.getProperty(KEY_COPYMODE_PDF, "1")));
		mCopyModeJTF = Integer.parseInt(convertValue(props.getProperty(KEY_COPYMODE_JTF, "0")));
		mCopyModeTIF = Integer.parseInt(convertValue(props.getProperty(KEY_COPYMODE_TIF, "0")));

		mProcJobRetryLimit = Integer.parseInt(convertValue(props.getProperty(KEY_PROCJOB_RETRY_LIMIT, "3")));
		mProcJobRetryInterval = Integer.parseInt(convertValue(props.getProperty(KEY_PROCJOB_RETRY_INTERVAL, "3")));

	}

	public static HFSetup getInstance() {
		return mSingleton;
	}

	public int getCallModeFromHF() {
		return mSYNC;
	}

	public int getWatchTime() {
		return mWatchTime;
	}

	public int getRetryCount() {
		return mRetryCount;
	}

	public int getRollingInterval() {
		return mRollingCheck;
	}

	/**
	 * Returns the **FC_PORT value, which defaults to "50067".
	 */
	public String getTFPort() {
		return mFC_Port;
	}

	public String getEQPort() {
		return mEQ_Port;
	}

	/**
	 * 無視ファイル名リストを取得します。各要素はワイルドカード指定の無視ファイル名を正規表現文字列に変換したものです。
	 * 
	 * @return 正規表現文字列にした無視ファイル名のリスト。
	 */
	public List<String> getIgnoreFileList() {
		if (mIgnoreFileList == null) {
			mIgnoreFileList = new ArrayList<String>();
			// Splitting on commas means no pattern can contain a comma. The default yields six
			// elements; the second, "\".*\"", is reduced by convertValue to ".*".
			String[] filelist = mIgnoreFile.split(",");
			for (int i = 0; i < filelist.length; i++) {
				String src = convertValue(filelist[i]);
				// Example: ".*" becomes the regular expression "^\..*", which matches names
				// starting with a dot.
				String result = getConvertStr(src);
				mIgnoreFileList.add(convertValue(result));

			}
		}
		return mIgnoreFileList;
	}

	/**
	 * Converts a wildcard name into a regular expression: '.' becomes a literal dot, '*' matches
	 * any run and '?' matches one character. A leading '.', '?' or '*' also gets a '^' anchor. For
	 * example "*@*.lock" becomes "^.*@.*\.lock" and "Thumbs.db" becomes "Thumbs\.db".
	 */
	public String getConvertStr(String str) {
		String result = str;
		// A null or empty input is returned unchanged.
		if ((result != null) && (result.length() != 0)) {
			if (result.startsWith(".")) {
				result = result.replaceFirst("\\.", "^.");
			}
			if (result.startsWith("?")) {
				result = result.replaceFirst("\\?", "^?");
			}
			if (result.startsWith("*")) {
				result = result.replaceFirst("\\*", "^*");
			}
			// Dots must be escaped before '*' and '?' are replaced; otherwise the dots those
			// replacements add would be escaped too.
			result = result.replace(".", "\\.").replace("*", ".*").replace("?", ".");
		}
		return result;
	}

	public int getSharedRootPollingInterval() {
		return mSharedRootPollingTime;
	}

	public int getDeleteSpan() {
		return mDeleteSpan;
	}

	public int getCopyModeTxt() {
		return mCopyModeTxt;
	}

	public int getCopyModeList() {
		return mCopyModeList;
	}

	public int getCopyModePS() {
		return mCopyModePS;
	}

	public int getCopyModeEPS() {
		return mCopyModeEPS;
	}

	public int getCopyModePDF() {
		return mCopyModePDF;
	}

	public int getCopyModeJTF() {
		return mCopyModeJTF;
	}

	public int getCopyModeTIF() {
		return mCopyModeTIF;
	}

	public int getProcJobRetryLimit() {
		return mProcJobRetryLimit;
	}

	public int getProcJobRetryInterval() {
		return mProcJobRetryInterval;
	}

	// 無視可能文字と先頭・末尾のダブルクォートを取り除く
	private String convertValue(String aValue) {
		// aValue must not be null, because length() is called on it. Every caller passes a
		// property with a default or a split element.
		String newValue = "";
		int len = aValue.length();
		if (len == 0) {
			return newValue;
		}

		StringBuffer buf = new StringBuffer(len + 500);
		for (int i = 0; i < aValue.length(); ++i) {
			char c = aValue.charAt(i);
			// Characters that Character.isIdentifierIgnorable reports, such as U+FEFF and control
			// characters other than whitespace like tab and newline, are dropped.
			if (Character.isIdentifierIgnorable(c)) {
				continue;
			}

			switch (c) {
			case '"':
				// A quote is dropped only at index 0 or the last index of the original string; in
				// every other position it falls through to default and is kept. For example, a
				// quote that follows a leading U+FEFF sits at index 1 and survives.
				if ((i == 0) || (i == (aValue.length() - 1))) {
					continue;
				}
			default:
				buf.append(c);
			}
		}

		newValue = new String(buf);

		return newValue;
	}

}
