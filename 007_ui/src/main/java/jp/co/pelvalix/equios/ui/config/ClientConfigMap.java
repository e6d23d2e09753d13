/*
 * Keeps client settings in static fields and builds folder paths from them. Callers set the config
 * file path and the product name first, then call loadClientConfigFile, which reads a properties
 * file into the fields. The getters then join either the install folder (the JVM working
 * directory) or the per-user work folder with the raw values that were read. Every path goes
 * through getCanonicalPath, which turns a failure into a null result instead of an exception. Only
 * the loaded values are kept, so the working directory and home folder are read again on each
 * call.
 */
package jp.co.pelvalix.equios.ui.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Properties;

/**
 * 
 * 製品に関する情報を保持するクラス<br><br>
 * 目的：<br>
 * 製品に関する情報を管理する
 * 
 */
public class ClientConfigMap {
    /** サーバに接続する際のポート番号のキー */
    private static final String KEY_SERVER_PORT = "Server.Port";

    /** 配布指示ファイルのディレクトリ名のキー: Binary */
    private static final String KEY_SYS_DIR_BINARY = "Sys.Dir.Binary";
    /** 配布指示ファイルのディレクトリ名のキー: Config */
    private static final String KEY_SYS_DIR_CONFIG = "Sys.Dir.Config";
    /** 配布指示ファイルのディレクトリ名のキー: Document */
    private static final String KEY_SYS_DIR_DOCUMNET = "Sys.Dir.Document";
    /** 配布指示ファイルのディレクトリ名のキー: Control */
    private static final String KEY_SYS_DIR_CONTROL = "Sys.Dir.Control";
    /** 配布指示ファイルのディレクトリ名のキー: Outside */
    private static final String KEY_SYS_DIR_OUTSIDE = "Sys.Dir.Outside";
    /** 配布指示ファイルのディレクトリ名のキー: Java */
    private static final String KEY_SYS_DIR_JAVA = "Sys.Dir.Java";
    /** 配布指示ファイルのディレクトリ名のキー: Plugin */
    private static final String KEY_SYS_DIR_PLUGIN = "Sys.Dir.Plugin";
    /** 配布指示ファイルのディレクトリ名のキー: Plugin/Preform */
    private static final String KEY_SYS_DIR_PLUGIN_PREFORM =
        "Sys.Dir.Plugin.Preform";
    /** 配布指示ファイルのディレクトリ名のキー: Plugin/Resource */
    private static final String KEY_SYS_DIR_PLUGIN_RESOUEE =
        "Sys.Dir.Plugin.Resource";
    /** 配布指示ファイルのディレクトリ名のキー: Resource */
    private static final String KEY_SYS_DIR_RESOUECE = "Sys.Dir.Resource";
    /** 配布指示ファイルのディレクトリ名のキー: Resource/Errorfiles */
    private static final String KEY_SYS_DIR_RESOUECE_ERRORFILES =
        "Sys.Dir.Resource.Errorfiles";
    /** 配布指示ファイルのディレクトリ名のキー: Tool */
    private static final String KEY_SYS_DIR_TOOL = "Sys.Dir.Tool";
    /** 配布指示ファイルのディレクトリ名のキー: Resource/OperationLog */
    private static final String KEY_SYS_DIR_RESOURCE_OPERATIONLOG =
        "Sys.Dir.Resource.OperationLog";

    /** 端末キャッシュ作業フォルダ。 */
    private static final String KEY_WORK_DIR_CACHE = "Work.Dir.Cache";
    /** UserConfigの作業フォルダ。 */
    private static final String KEY_WORK_DIR_USER_CONFIG =
        "Work.Dir.UserConfig";
    /** Logの作業フォルダ。 */
    private static final String KEY_WORK_DIR_LOG = "Work.Dir.Log";
    /** 端末Temp作業フォルダ。 */
    private static final String KEY_WORK_DIR_TEMP = "Work.Dir.Temp";

    /** ジョブ抽象化層で利用するポーリング間隔。 */
    private static final String KEY_POLLING_INTERVAL = "Polling.Interval.Job";

    /** システムのパス区切り */
    private static final String FILE_SEPARATOR = System
        .getProperty("file.separator");

    /** 製品名。 */
    private static String sProductName;

    /** クライアント設定ファイルパス */
    private static String sClientConfigFilePath;

    /** サーバの通信時に使用するポート */
    private static String sServerPort;

    /** 配布指示ファイルのディレクトリ名: Binary */
    private static String sSysDirBinary;
    /** 配布指示ファイルのディレクトリ名: Config */
    private static String sSysDirConfig;
    /** 配布指示ファイルのディレクトリ名: Document */
    private static String sSysDirDocument;
    /** 配布指示ファイルのディレクトリ名: Control */
    private static String sSysDirControl;
    /** 配布指示ファイルのディレクトリ名: Outside */
    private static String sSysDirOutside;
    /** 配布指示ファイルのディレクトリ名: Java */
    private static String sSysDirJava;
    /** 配布指示ファイルのディレクトリ名: Plugin */
    private static String sSysDirPlugin;
    /** 配布指示ファイルのディレクトリ名: Plugin/Preform */
    private static String sSysDirPluginPreform;
    /** 配布指示ファイルのディレクトリ名: Plugin/Resouece */
    private static String sSysDirPluginRes;
    /** 配布指示ファイルのディレクトリ名: Resource */
    private static String sSysDirResource;
    /** 配布指示ファイルのディレクトリ名: Resource/Errorfiles */
    private static String sSysDirResourceErrorfiles;
    /** 配布指示ファイルのディレクトリ名: Tool */
    private static String sSysDirTool;
    /** 配布指示ファイルのディレクトリ名: Resource/OperationLog */
    private static String sSysDirResourceOperationLog;

    /** 端末キャッシュ作業フォルダ。 */
    private static String sWorkDirChache;
    /** UserConfigの作業フォルダ。 */
    private static String sWorkDirUerConfig;
    /** Logの作業フォルダ。 */
    private static String sWorkDirLog;
    /** 端末Temp作業フォルダ。 */
    private static String sWorkDirTemp;

    /** ジョブ抽象化層で利用するポーリング間隔。 */
    private static String sPollingIntervalJob;

    /** 操作データログ保存最大件数 */
    private static int mMaxLogFileNumber = 0;
    /** 操作データログファイルサイズ */
    private static int mMaxLogFileSize = 0;

    /**
     * クライアント設定ファイルパス設定
     * 
     * @param aClientConfigFilePath クライアント設定ファイルパス
     */
    public static void setClientConfigFilePath(String aClientConfigFilePath) {
        // Stored as given and canonicalized only when the file is located, so a relative path
        // resolves against the working directory at load time.
        sClientConfigFilePath = aClientConfigFilePath;
    }

    /**
     * 製品名設定
     * 
     * @param aProductName 製品名
     */
    public static void setProductName(String aProductName) {
        // Forms the last segment of the work folder path; until it is set, string concatenation
        // puts the text "null" there.
        sProductName = aProductName;
    }

    /**
     * 引数に指定されたパスから正規化したパスを取得する
     * 
     * @param aPath パス
     * @return 正規化したパス。Exceptionが発生した場合はnull
     */
    public static String getCanonicalPath(String aPath) {
        // Stays null when the path cannot be resolved. A null argument makes the File constructor
        // throw NullPointerException, which the catch also turns into a null return.
        String w_sPath = null;
        try {
            // Makes the path absolute and removes "." and ".." segments: "/opt/app/./conf/../bin"
            // becomes "/opt/app/bin". It may also resolve symbolic links.
            w_sPath = new File(aPath).getCanonicalPath();
        } catch (Exception ex) {
            System.err.println(ClientConfigMap.class.toString()
                + ".getCanonicalPath( String ) : " + ex.getMessage());
        }
        return w_sPath;
    }

    /**
     * クライアントインストールフォルダ取得<br>
     * クライアントをインストールした際のルートフォルダ。
     * 
     * @return クライアントインストールフォルダのパス
     */
    public static String getClientInstallFolderPath() {
        // This is the JVM working directory, so the result depends on where the client was
        // launched, not on where its classes live.
        return getCanonicalPath(System.getProperty("user.dir"));
    }

    /**
     * クライアント作業フォルダ取得
     * 
     * @return クライアント作業フォルダのパス<br>
     *         OS作業フォルダ/製品名
     */
    public static String getClientWorkFolderPath() {
        // Example: home "/home/u" on a non-Mac system with product name "Client" gives
        // "/home/u/Application Data/Client".
        return getCanonicalPath(getClientOSWorkFolderPath() + FILE_SEPARATOR
            + getProductName());
    }

    /**
     * OS作業フォルダ取得<br>
     * Macの場合はユーザホーム配下の「Library/Application Support」<br>
     * それ以外の場合はユーザホーム配下の「Application Data」
     * 
     * @return OS作業フォルダのパス
     */
    public static String getClientOSWorkFolderPath() {
        String w_sUserHomePath = System.getProperty("user.home");
        // Default for every system not detected as Mac.
        String w_sUserWorkFolder = "Application Data";
        if (isMacOS())
            w_sUserWorkFolder = "Library/Application Support";
        return getCanonicalPath(w_sUserHomePath + FILE_SEPARATOR
            + w_sUserWorkFolder);
    }

    /**
     * 製品名取得
     * 
     * @return 製品名
     */
    public static String getProductName() {
        return sProductName;
    }

    /**
     * サーバの通信時に使用するポートを取得
     * 
     * @return サーバの通信時に使用するポート
     */
    public static String getServerPort() {
        // Null until loadClientConfigFile runs or when the key is missing; returned as text and
        // not parsed.
        return sServerPort;
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Binary
     * 
     * @return 配布指示ファイルのディレクトリ名: Binary
     */
    public static String getSysDirBinary() {
        // The property value is appended with no separator, so it must start with one: install
        // folder "/opt/app" and Sys.Dir.Binary "/bin" give "/opt/app/bin". Before loading, or with
        // the key missing, the text "null" is appended instead. Every Sys.Dir getter below follows
        // the same rule.
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirBinary);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Config
     * 
     * @return 配布指示ファイルのディレクトリ名: Config
     */
    public static String getSysDirConfig() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirConfig);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Control
     * 
     * @return 配布指示ファイルのディレクトリ名: Control
     */
    public static String getSysDirControl() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirControl);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Document
     * 
     * @return 配布指示ファイルのディレクトリ名: Document
     */
    public static String getSysDirDocument() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirDocument);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Java
     * 
     * @return 配布指示ファイルのディレクトリ名: Java
     */
    public static String getSysDirJava() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirJava);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Outside
     * 
     * @return 配布指示ファイルのディレクトリ名: Outside
     */
    public static String getSysDirOutside() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirOutside);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Plugin
     * 
     * @return 配布指示ファイルのディレクトリ名: Plugin
     */
    public static String getSysDirPlugin() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirPlugin);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Plugin/Preform
     * 
     * @return 配布指示ファイルのディレクトリ名: Plugin/Preform
     */
    public static String getSysDirPluginPreform() {
        return getCanonicalPath(getClientInstallFolderPath()
            + sSysDirPluginPreform);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Plugin/Resouece
     * 
     * @return 配布指示ファイルのディレクトリ名: Plugin/Resouece
     */
    public static String getSysDirPluginRes() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirPluginRes);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Resource
     * 
     * @return 配布指示ファイルのディレクトリ名: Resource
     */
    public static String getSysDirResource() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirResource);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Resource/Errorfiles
     * 
     * @return 配布指示ファイルのディレクトリ名: Resource/Errorfiles
     */
    public static String getSysDirResourceErrorfiles() {
        return getCanonicalPath(getClientInstallFolderPath()
            + sSysDirResourceErrorfiles);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Tool
     * 
     * @return 配布指示ファイルのディレクトリ名: Tool
     */
    public static String getSysDirTool() {
        return getCanonicalPath(getClientInstallFolderPath() + sSysDirTool);
    }

    /**
     * 配布指示ファイルのディレクトリ名取得: Resource/OperationLog
     * 
     * @return 配布指示ファイルのディレクトリ名: Resource/OperationLog
     */
    public static String getSysDirResourceOperationLog() {
        return getCanonicalPath(getClientInstallFolderPath()
            + sSysDirResourceOperationLog);
    }

    /**
     * 端末キャッシュ作業フォルダ取得
     * 
     * @return 端末キャッシュ作業フォルダ
     */
    public static String getWorkDirChache() {
        // Same joining rule as the Sys.Dir getters but based on the per-user work folder, so the
        // product name must already be set.
        return getCanonicalPath(getClientWorkFolderPath() + sWorkDirChache);
    }

    /**
     * Log作業フォルダ取得
     * 
     * @return Log作業フォルダ
     */
    public static String getWorkDirLog() {
        return getCanonicalPath(getClientWorkFolderPath() + sWorkDirLog);
    }

    /**
     * 端末Temp作業フォルダ取得
     * 
     * @return 端末Temp作業フォルダ
     */
    public static String getWorkDirTemp() {
        return getCanonicalPath(getClientWorkFolderPath() + sWorkDirTemp);
    }

    /**
     * UserConfigの作業フォルダ取得
     * 
     * @return UserConfigの作業フォルダ
     */
    public static String getWorkDirUerConfig() {
        return getCanonicalPath(getClientWorkFolderPath() + sWorkDirUerConfig);
    }

    /**
     * ジョブ抽象化層で利用するポーリング間隔取得
     * 
     * @return ジョブ抽象化層で利用するポーリング間隔
     */
    public static int getPollingIntervalJob() {
        // Parsed on every call. Before loading, or with a missing or non-numeric value,
        // Integer.valueOf throws NumberFormatException.
        return Integer.valueOf(sPollingIntervalJob);
    }

    /**
     * 操作データログファイルが保存出来る最大件数取得
     * 
     * @return 操作データログファイルが保存出来る最大件数
     */
    public static final int getMaxLogFileNumber() {
        // Zero until loadClientConfigFile has parsed the value.
        return mMaxLogFileNumber;
    }

    /**
     * 操作データログファイルサイズ取得
     * 
     * @return 操作データログファイルサイズ
     */
    public static final int getMaxLogFileSize() {
        return mMaxLogFileSize;
    }

    /**
     * クライアント設定ファイルのロード
     * 
     * @throws Exception クライアント設定ファイルが読み込めない
     */
    public static void loadClientConfigFile() throws Exception {
        // The catch rethrows the same exception, so any failure, including a missing file, reaches
        // the caller unchanged.
        try {
            Properties w_clientConfigInfo = new Properties();
            // getClientConfigFile checks the path first, so a missing path or file fails with
            // FileNotFoundException before anything is read.
            w_clientConfigInfo.load(new FileInputStream(new File(
                getClientConfigFile().getAbsolutePath())));
            // String values are stored without validation. A missing key sets the field to null,
            // replacing any value from an earlier load.
            sServerPort = w_clientConfigInfo.getProperty(KEY_SERVER_PORT);

            sSysDirBinary = w_clientConfigInfo.getProperty(KEY_SYS_DIR_BINARY);
            sSysDirConfig = w_clientConfigInfo.getProperty(KEY_SYS_DIR_CONFIG);
            sSysDirDocument = w_clientConfigInfo
                .getProperty(KEY_SYS_DIR_DOCUMNET);
            sSysDirControl = w_clientConfigInfo
                .getProperty(KEY_SYS_DIR_CONTROL);
            sSysDirOutside = w_clientConfigInfo
                .getProperty(KEY_SYS_DIR_OUTSIDE);
            sSysDirJava = w_clientConfigInfo.getProperty(KEY_SYS_DIR_JAVA);
            sSysDirPlugin = w_clientConfigInfo.getProperty(KEY_SYS_DIR_PLUGIN);
            sSysDirPluginPreform = w_clientConfigInfo
                .getProperty(KEY_SYS_DIR_PLUGIN_PREFORM);
            sSysDirPluginRes = w_clientConfigInfo
                .getProperty(KEY_SYS_DIR_PLUGIN_RESOUEE);
            sSysDirResource = w_clientConfigInfo
                .getProperty(KEY_SYS_DIR_RESOUECE);
            sSysDirResourceErrorfiles = w_clientConfigInfo
                .getProperty(KEY_SYS_DIR_RESOUECE_ERRORFILES);
            sSysDirTool = w_clientConfigInfo.getProperty(KEY_SYS_DIR_TOOL);
            sSysDirResourceOperationLog = w_clientConfigInfo
                .getProperty(KEY_SYS_DIR_RESOURCE_OPERATIONLOG);

            sWorkDirChache = w_clientConfigInfo.getProperty(KEY_WORK_DIR_CACHE);
            sWorkDirUerConfig = w_clientConfigInfo
                .getProperty(KEY_WORK_DIR_USER_CONFIG);
            sWorkDirLog = w_clientConfigInfo.getProperty(KEY_WORK_DIR_LOG);
            sWorkDirTemp = w_clientConfigInfo.getProperty(KEY_WORK_DIR_TEMP);
            sPollingIntervalJob = w_clientConfigInfo
                .getProperty(KEY_POLLING_INTERVAL);
            // These two keys are required and parsed immediately. A missing or non-numeric value
            // throws NumberFormatException after every field above has already been assigned, so
            // those fields keep their new values.
            mMaxLogFileSize = Integer.parseInt(w_clientConfigInfo
                .getProperty("MAX_LOG_FILE_SIZE"));
            mMaxLogFileNumber = Integer.parseInt(w_clientConfigInfo
                .getProperty("MAX_LOG_FILE_NUMBER"));
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * クライアントコンフィグファイル取得
     * 
     * @return クライアントコンフィグファイル
     * @throws FileNotFoundException ファイルが見つからない
     */
    private static File getClientConfigFile() throws FileNotFoundException {
        // getClientConfigFilePath returns null both when no path was set and when canonicalization
        // failed, so both cases give the "not set" message.
        if (getClientConfigFilePath() != null) {
            File w_configFile = new File(getClientConfigFilePath());
            // A directory at the path counts as not found.
            if (w_configFile.exists() && w_configFile.isFile()) {
                return w_configFile;
            } else {
                throw new FileNotFoundException(
                    "client config file not found. path = "
                        + w_configFile.getAbsolutePath());
            }
        } else {
            throw new FileNotFoundException(
                "The pass of the client config file is not set.");
        }
    }

    /**
     * クライアント設定ファイルパス取得
     * 
     * @return クライアント設定ファイルパス
     */
    private static String getClientConfigFilePath() {
        return getCanonicalPath(sClientConfigFilePath);
    }

    /**
     * MacOS判定
     * 
     * @return OSがMacの場合trueを返す。
     */
    private static boolean isMacOS() {
        String w_sProfix = "Mac";
        String w_sOSName = System.getProperty("os.name");
        // A case-sensitive substring test on os.name. A missing property gives false, so the
        // non-Mac folder is used.
        return ((w_sOSName != null) && (w_sOSName.indexOf(w_sProfix) >= 0));
    }

}
