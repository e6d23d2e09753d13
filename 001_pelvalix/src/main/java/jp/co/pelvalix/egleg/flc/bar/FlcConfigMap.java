/*
 * Loads the server settings into one static Properties object and serves them through typed static
 * getters. initialize reads the classpath defaults, overlays config/Flc.properties when it exists,
 * and then checks the required keys. initializeOption later merges config/FlcOption.properties
 * into the same object, so its values replace earlier ones. Every getter goes through prop() and
 * get(), which throw IllegalStateException before initialize or when a key is missing. Path
 * getters resolve relative values against the system or work folder, so initialize must come
 * before any of them.
 */
package jp.co.pelvalix.egleg.flc.bar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Properties;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サーバ(FLC)の設定値を保持するクラス
 * <p>
 * 既定値は本パッケージの Flc.properties、起動フォルダの config/Flc.properties で上書きします。
 * config/FlcOption.properties があれば initializeOption() で読み込みます。
 */
public class FlcConfigMap {

	/**
	 * Used as the class name on startup log messages.
	 */
	private static final String CLASS_NAME = FlcConfigMap.class.getSimpleName();

	/** 既定値(クラスパス上) */
	private static final String DEFAULT_RESOURCE = "Flc.properties";
	/** サーバ設定ファイル */
	private static final String CONFIG_FILE = "config/Flc.properties";
	/** オプション設定ファイル */
	private static final String OPTION_FILE = "config/FlcOption.properties";

	/** 設定値 */
	private static Properties sProp;

	/** FC イベントの登録設定(FcEventSetupConfig) */
	private static Object sFcEventSetupConfig;

	private FlcConfigMap() {
	}

	/**
	 * 設定を読み込みます。
	 * @throws IOException 読み込み失敗
	 */
	public static synchronized void initialize() throws IOException {
		// Keys in the config file replace defaults because both loads fill this one object; a
		// missing config file is skipped, which leaves the defaults alone.
		Properties prop = new Properties();
		InputStream in = FlcConfigMap.class.getResourceAsStream(DEFAULT_RESOURCE);
		if (null == in) {
			throw new IOException(DEFAULT_RESOURCE + " not found.");
		}
		try {
			prop.load(in);
		} finally {
			in.close();
		}
		load(prop, new File(CONFIG_FILE));
		// This is assigned before the checks because the check getters read through prop(); a
		// failing check still leaves these properties installed.
		sProp = prop;
		// 必須項目の確認
		getSystemDir();
		getWorkDir();
		// A missing key throws IllegalStateException and a non-numeric port throws
		// NumberFormatException, both out of initialize.
		getInt("EQ_PORT_NO");
	}

	/**
	 * オプション設定を読み込みます。
	 * @throws IOException 読み込み失敗
	 */
	public static synchronized void initializeOption() throws IOException {
		File file = new File(OPTION_FILE);
		if (file.isFile()) {
			// Calling this before initialize throws IllegalStateException from prop().
			load(prop(), file);
		}
	}

	/**
	 * ワークフォルダと、その一時フォルダを作成します。
	 * @throws IOException 作成失敗
	 */
	public static void initializedWorkFolder() throws IOException {
		// A relative temporary path is resolved under the work folder, so it lands inside that
		// folder unless it is configured as absolute.
		File[] dirs = { new File(getWorkDir()), new File(getTemporaryPath()) };
		for (int i = 0; i < dirs.length; i++) {
			// An existing directory is left alone; creation makes missing parents too, and a
			// failure aborts before the next folder.
			if (!dirs[i].isDirectory() && !dirs[i].mkdirs()) {
				throw new IOException("Failed to create " + dirs[i].getAbsolutePath());
			}
		}
	}

	/**
	 * 起動時の設定をログに出力します。
	 */
	public static void logoutSystemStartupInformation() {
		String[] keys = { "VERSION", "PROTOCOL_VERSION", "TRUEFLOW_ROOT_DIR", "TRUEFLOW_WORK_DIR", "EQ_PORT_NO",
				"DEVICE_ID", "LOG_LEVEL", "DEBUG_MODE", "RITECONTROL" };
		StringBuffer buf = new StringBuffer("System startup information:");
		buf.append(" HOST=").append(getHostName()).append(" IP=").append(getIPAdress());
		for (int i = 0; i < keys.length; i++) {
			// Absent keys print as empty values here instead of throwing as get would.
			buf.append(' ').append(keys[i]).append('=').append(prop().getProperty(keys[i], ""));
		}
		LoggerHolder.getLogger().notice(new LogMessage(buf.toString(), "logoutSystemStartupInformation()", CLASS_NAME));
	}

	private static void load(Properties prop, File file) throws IOException {
		if (file.isFile()) {
			InputStream in = new FileInputStream(file);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		}
	}

	private static synchronized Properties prop() {
		// Guards every getter, so any call before initialize throws.
		if (null == sProp) {
			throw new IllegalStateException("FlcConfigMap is not initialized.");
		}
		return sProp;
	}

	private static String get(String key) {
		String value = prop().getProperty(key);
		if (null == value) {
			throw new IllegalStateException(key + " is not set in " + CONFIG_FILE);
		}
		// Values are trimmed; an empty value comes back as an empty string, which the numeric
		// getters reject with NumberFormatException.
		return value.trim();
	}

	private static String path(String key, String base) {
		File file = new File(get(key));
		// With system folder /opt/sys, a value of log becomes /opt/sys/log, while an absolute
		// value is kept as given.
		if (!file.isAbsolute()) {
			file = new File(base, file.getPath());
		}
		return file.getPath();
	}

	private static String system(String key) {
		return path(key, getSystemDir());
	}

	private static String work(String key) {
		return path(key, getWorkDir());
	}

	private static int getInt(String key) {
		return Integer.parseInt(get(key));
	}

	private static long getLong(String key) {
		return Long.parseLong(get(key));
	}

	private static boolean getBoolean(String key) {
		// Boolean.valueOf gives true only for true in any letter case; any other text, including
		// yes or 1, is false.
		return Boolean.valueOf(get(key)).booleanValue();
	}

	/** @return システムフォルダ */
	public static String getSystemDir() {
		// 絶対パスで返す(サーバはシステムフォルダの親をシステムのルートにする)
		return new File(get("TRUEFLOW_ROOT_DIR")).getAbsoluteFile().toPath().normalize().toString();
	}

	/** @return ワークフォルダ */
	public static String getWorkDir() {
		// Unlike getSystemDir, this returns the value as configured, neither absolute nor
		// normalized, so a relative value depends on the current directory.
		return get("TRUEFLOW_WORK_DIR");
	}

	/** @return サーバのポート番号 */
	public static String getEQPortNo() {
		return get("EQ_PORT_NO");
	}

	/** @return サーバのIPアドレス(未設定ならこの機械のもの) */
	public static String getIPAdress() {
		String ip = prop().getProperty("EQ_IP_ADDRESS");
		// A blank value counts as unset; the fallback asks the local host for its address and, if
		// that lookup fails, uses the loopback address.
		if (null != ip && 0 < ip.trim().length()) {
			return ip.trim();
		}
		try {
			return InetAddress.getLocalHost().getHostAddress();
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress().getHostAddress();
		}
	}

	/** @return サーバのホスト名(未設定ならこの機械のもの) */
	public static String getHostName() {
		String host = prop().getProperty("EQ_HOST_NAME");
		// Uses the same fallback order as the address: the configured name, then the local host
		// name, then the loopback name.
		if (null != host && 0 < host.trim().length()) {
			return host.trim();
		}
		try {
			return InetAddress.getLocalHost().getHostName();
		} catch (UnknownHostException e) {
			return InetAddress.getLoopbackAddress().getHostName();
		}
	}

	/** @return JMF の送信者名(未設定ならホスト名) */
	public static String getServerJMFSenderName() {
		String name = prop().getProperty("SERVER_JMF_SENDER_NAME");
		// A blank sender name falls back to getHostName, which may in turn fall back to the local
		// machine.
		return (null == name || 0 == name.trim().length()) ? getHostName() : name.trim();
	}

	/**
	 * Each of these resolves its key against the system folder, so a missing key throws.
	 */
	public static String getLogDir() { return system("LOG_DIR"); }
	public static String getPluginPath() { return system("PLUGIN_PATH"); }
	public static String getCapabilityPath() { return system("CAPABILITY_PATH"); }
	public static String getDevicePluginPath() { return system("DEVICE_PLUGIN_PATH"); }
	public static String getUtilityPluginPath() { return system("UTILITY_PLUGIN_PATH"); }
	public static String getToolLibPath() { return system("TOOL_LIB_PATH"); }
	public static String getNewsOutputPath() { return system("NEWS_OUTPUT_PATH"); }
	public static String getTemplatesRoot() { return system("TEMPLATES_ROOT"); }
	public static String getDeviceConnectionPath() { return system("DEVICE_CONNECTION_PATH"); }
	public static String getProcExecControlPath() { return system("PROC_EXEC_CONTROL_PATH"); }
	public static String getCleanupConfigPath() { return system("CLEANUP_CONFIG_PATH"); }
	/** @return WebDAV 設定ファイルのシステムフォルダからの相対パス */
	public static String getDAVConfigPath() { return get("DAV_CONFIG_PATH"); }

	/**
	 * These resolve relative values against the work folder, not the system folder.
	 */
	public static String getDAVroot() { return work("DAV_ROOT"); }
	public static String getContentsRoot() { return work("CONTENTS_ROOT"); }
	public static String getProcessJobRoot() { return work("PROCESS_JOB_ROOT"); }
	public static String getDeviceWorkDir() { return work("DEVICE_WORK_DIR"); }
	public static String getDisposeRoot() { return work("DISPOSE_ROOT"); }
	public static String getTrashRoot() { return work("TRASH_ROOT"); }
	public static String getResourceRoot() { return work("RESOURCE_ROOT"); }
	public static String getTemporaryPath() { return work("TEMPORARY_PATH"); }
	public static String getEventLog() { return work("EVENT_LOG"); }
	public static String getEventIdGenerateRoot() { return work("EVENT_ID_GENERATE_ROOT"); }
	public static String getProcJobIdGenarateRoot() { return work("PROC_JOB_ID_GENERATE_ROOT"); }

	/** @return ホットフォルダのルート(カンマ区切りの設定、相対ならワークフォルダから) */
	public static String[] getHotFolderRoots() {
		String value = get("HOT_FOLDER_ROOTS");
		// get has already trimmed the whole value, so a blank setting yields an empty array.
		if (0 == value.length()) {
			return new String[0];
		}
		String[] roots = value.split(",");
		for (int i = 0; i < roots.length; i++) {
			File file = new File(roots[i].trim());
			// For example, hot1, /abs/hot2 with work folder /w becomes /w/hot1 and /abs/hot2; each
			// entry is trimmed before the check.
			roots[i] = (file.isAbsolute() ? file : new File(getWorkDir(), file.getPath())).getPath();
		}
		return roots;
	}

	/**
	 * Numeric getters parse on every call, so a malformed value throws NumberFormatException at
	 * the call site, not during initialize.
	 */
	public static int getLogLevel() { return getInt("LOG_LEVEL"); }
	public static long getMaxLogFileSize() { return getLong("MAX_LOG_FILE_SIZE"); }
	public static int getMaxLogFileNumber() { return getInt("MAX_LOG_FILE_NUMBER"); }
	public static long getMaxConnectionLogFileSize() { return getLong("MAX_CONNECTION_LOG_FILE_SIZE"); }
	public static int getMaxConnectionLogFileNumber() { return getInt("MAX_CONNECTION_LOG_FILE_NUMBER"); }
	public static int getMaxMemoryUsageLogFileNumber() { return getInt("MAX_MEMORY_USAGE_LOG_FILE_NUMBER"); }
	public static long getCleanupPeriod() { return getLong("CLEANUP_PERIOD"); }
	public static long getProcessPeriod() { return getLong("PROCESS_PERIOD"); }
	public static long getDisposeTime() { return getLong("DISPOSE_TIME"); }
	public static long getExecuteServerListFileUpdatePeriod() { return getLong("EXECUTE_SERVER_LIST_FILE_UPDATE_PERIOD"); }
	public static long getLicenceCheckInterval() { return getLong("LICENCE_CHECK_INTERVAL"); }
	public static int getLicenceNotifyRemainDays() { return getInt("LICENCE_NOTIFY_REMAIN_DAYS"); }
	public static int getProcJobKeepingDays() { return getInt("PROC_JOB_KEEPING_DAYS"); }
	public static int getRecQuMax() { return getInt("REC_QU_MAX"); }
	public static long getDeviceErrorDiskSpace() { return getLong("DEVICE_ERROR_DISK_SPACE"); }
	public static long getTaskErrorDiskSpace() { return getLong("TASK_ERROR_DISK_SPACE"); }
	public static long getTaskOutputWorkSpace() { return getLong("TASK_OUTPUT_WORK_SPACE"); }
	public static long getWorkSpace() { return getLong("WORK_SPACE"); }
	public static String getDeviceID() { return get("DEVICE_ID"); }
	public static String getDeviceSerialType() { return get("DEVICE_SERIAL_TYPE"); }
	public static String getProtocolVersion() { return get("PROTOCOL_VERSION"); }
	public static String getVersion() { return get("VERSION"); }
	public static String getRCJobMngURL() { return get("RC_JOB_MNG_URL"); }
	/** @return チケットの投入先のURL(未設定ならnull) */
	public static String getTicketPostURL() {
		// The key must exist, but an empty value means no URL and returns null.
		String url = get("TICKET_POST_URL");
		return url.length() == 0 ? null : url;
	}
	public static boolean isDebugMode() { return getBoolean("DEBUG_MODE"); }
	public static boolean isRitecontrol() { return getBoolean("RITECONTROL"); }

	/**
	 * @return CTS 変換サーバのリスナを登録できるか(設定が有効で、FC イベント設定があるとき)
	 */
	public static boolean canRegisterCTSConListener() {
		// The flag is read first, so a missing key throws even when no setup config is held; the
		// result is true only when the flag is true and the config is non-null.
		return getBoolean("REGISTER_CTS_CON_LISTENER") && null != sFcEventSetupConfig;
	}

	/** @return FC イベントの登録設定 */
	public static Object getFcEventSetupConig() {
		return sFcEventSetupConfig;
	}
}
