/*
 * Reads LegacySys.properties into static fields that the getters then return. Server start-up
 * reads a file under the working directory. Client start-up builds an http URL from host and port
 * and lets FileMgr supply a File for the sysinfo copy on the server. Both paths go through
 * getPropertyFile and then initialize, so a missing file only logs a warning and leaves the
 * earlier values in place, which are null on first use. The last successful initialization sets
 * the values for the whole process.
 */
package jp.co.pelvalix.equios.unit.env;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * LegacySys用パラメーター保持クラスです。 <br />
 * 
 */
public class LegacySysMap {

    /**
     * ファイル名
     */
    private static final String FILE_NAME_LEGACY_SYS_PROPERTIES = "LegacySys.properties";
    
    /**
     * ファイルパスのセパレータ文字
     */
    private static final char URL_SEPARATOR_CHAR = '/';
    
    /**
     * プロパティファイルパス
     */
    private static final String DEFAULT_PROP_PATH = ".\\config\\sysinfo\\LegacySys.properties";

    /**
     * Keys looked up in the loaded properties; a key absent from the file makes its field null.
     */
    private static String PORT_NUMBER = "legacy.port.number";
    private static String COLOR_TABLE_URL = "legacy.color.table.url";
    private static String SYS_COLOR_LIST_LOCAL = "legacy.sys.color.list.local";
    private static String WORK_JOB_ROOT_LOCAL = "legacy.work.job.root.local";
    private static final String SYS_SYSTEM_URL = "legacy.sys.system.url";
    private static final String CONFIG_JOB_URL = "legacy.config.job.url";
    private static final String TEMPLATES_URL = "legacy.templates.url";

    /**
     * Null until initialize has loaded a file; a later successful load overwrites every one of
     * them, with null for any key the file lacks.
     */
    private static String mPortNumber = null;
    private static String mColorTableURL = null;
    private static String mSysColorListLocal = null;
    private static String mWorkJobRootLocal = null;
    private static String mSysSystemURL = null;
    private static String mConfigJobURL = null;
    private static String mTemplatesURL = null;

    /**
     * サーバ用の初期化を行います。<br />
     * 読み込むファイルは、デフォルトパスのLegacySys.propertiesです。<br />
     * 
     * @throws Exception 初期化に失敗した場合にスローされます。
     */
    public static void initializeForServer() throws Exception {
        File file = null;
        try {
            // Two null arguments select the default relative path, so the result depends on the
            // process working directory.
            file = getPropertyFile(null, null);
            initialize(file);
        } catch (FileNotFoundException e) {
            LoggerHolder.getLogger().warning(new LogMessage("LegacySys.propertiesForServer not found."));
        } catch (Exception e) {
            LoggerHolder.getLogger().error(new LogMessage("initializeForServer failed. path=" + file.getAbsolutePath()));
            throw e;
        }
    }

    /**
     * クライアント用の初期化を行います。<br />
     * 内部的に、サーバ上のWebDAV上のファイルを、ネットワークを通して読み込みを行います。<br />
     * 
     * @param inIPAdress サーバのIPアドレス
     * @param inPortNumber サーバのポート番号
     * 
     * @throws Exception 初期化に失敗した場合にスローされます。<br />
     */
    public static void initializeForClient(String inIPAdress, String inPortNumber) throws Exception {
        File file = null;
        try {
            // Host and port must both be non-null; if only one is set, getPropertyFile throws a
            // plain Exception that reaches the rethrowing branch.
            file = getPropertyFile(inIPAdress, inPortNumber);
            initialize(file);
        } catch (FileNotFoundException e) {
            // As on the server side, a path that is missing or is not a regular file produces only
            // a warning.
            LoggerHolder.getLogger().warning(new LogMessage("LegacySys.propertiesForClient not found."));
        } catch (Exception e) {
            // ファイル取得前に失敗した場合はfileがnullのまま
            LoggerHolder.getLogger().error(new LogMessage("initializeForClient failed. path=" + (file != null ? file.getAbsolutePath() : null)));
            throw e;
        }
    }

    /**
     * パラメーターの初期化を行います。<br />
     * 
     * @param inFile プロパティファイル
     * @throws Exception 初期化に失敗した場合にスローされます。
     */
    private static void initialize(File inFile) throws Exception {
        FileInputStream fis = null;
        try {
            Properties props = new Properties();
            // Properties.load on a byte stream reads the file as ISO 8859-1 text.
            fis = new FileInputStream(inFile);
            // Fields are assigned only after load succeeds, so a read error leaves all previous
            // values intact.
            props.load(fis);
            
            // パラメータの設定
            mPortNumber = props.getProperty(PORT_NUMBER);
            mColorTableURL = props.getProperty(COLOR_TABLE_URL);
            mSysColorListLocal = props.getProperty(SYS_COLOR_LIST_LOCAL);
            mWorkJobRootLocal = props.getProperty(WORK_JOB_ROOT_LOCAL);
            mSysSystemURL = props.getProperty(SYS_SYSTEM_URL);
            mConfigJobURL = props.getProperty(CONFIG_JOB_URL);
            mTemplatesURL = props.getProperty(TEMPLATES_URL);

        } finally {
            // The stream is closed whether or not loading threw, and a close failure is ignored so
            // it cannot replace the original exception or fail a good load.
            if (null != fis) {
                try {
                    fis.close();
                } catch (IOException e) {
                    ;
                }
                fis = null;
            }
        }
    }

    /**
     * サーバURLのルートを作成します。
     *
     * @param inIP IPアドレス
     * @param inPortNumber ポートアドレス
     * @return サーバURLのルート
     */
    private static String makeServerURLRoot(String inIP, String inPortNumber) {
        StringBuffer sb = new StringBuffer();
        sb.append("http://");
        sb.append(inIP);
        sb.append(':');
        sb.append(inPortNumber);
        return sb.toString();
    }

    /**
     * クライアント環境用のLegacySys.propertiesの格納パスを取得<br />
     * サーバ上のファイルをFileMgr経由で取得し、そのローカルパスを返します。<br />
     * 
     * @throws MalformedURLException URL形式でない場合にスローされます。
     * @throws ProtocolException プロトコルエラーとなった場合にスローされます。
     * @throws ConnectException 接続エラーとなった場合にスローされます。
     * @throws CacheException キャッシュ処理で失敗した場合にスローされます。
     * @param inServerUrlRoot http形式のURLルート
     * @return クライアント環境用のLegacySys.propertiesの格納パス
     */
    private static String getLegacySysPropertiesPathForClient(String inServerUrlRoot) throws Exception {
        // Builds the root, a slash, the sysinfo path from WebDAVFolderStructure, a slash, and
        // LegacySys.properties.
        StringBuffer buffer = new StringBuffer();
        buffer.append(inServerUrlRoot);
        buffer.append(URL_SEPARATOR_CHAR);
        buffer.append(WebDAVFolderStructure.getSysinfoPath());
        buffer.append(URL_SEPARATOR_CHAR);
        buffer.append(FILE_NAME_LEGACY_SYS_PROPERTIES);        
        URL url = null;
        try{
            // Each catch in this method prints the stack trace and rethrows the same exception, so
            // callers see its original type.
            url = new URL(buffer.toString());
        }catch(MalformedURLException e) {
            e.printStackTrace();
            throw e;
        }

        File file = null;
        try{
            // The returned path comes from the File that FileMgr.getResource gives for this URL;
            // getPropertyFile then checks that it is a regular file.
            file = FileMgr.getResource(url);
        }catch(ProtocolException e){
            e.printStackTrace();
            throw e;
        }catch(ConnectException e){
            e.printStackTrace();
            throw e;
        }catch(CacheException e){
            e.printStackTrace();
            throw e;
        }

        return file.getAbsolutePath();
    }
    
    /**
     * プロパティファイルを取得します。 <br />
     * サーバとポートのパラメーターが指定された場合は、クライアント環境用のファイルを取得します。<br />
     * どちらも指定されない場合は、サーバ環境用のファイルを取得します。<br />
     * 
     * @param inServerHN サーバのHN
     * @param inPort サーバのポート番号
     * @return プロパティファイル
     * @throws Exception プロパティファイルの判別が行えない場合にスローされます。<br />
     *          サーバ・クライアント用URLのルートがおかしい場合にも送出されます。
     * @throws FileNotFoundException プロパティファイルが存在しない場合にスローされます。
     */
    private static File getPropertyFile(String inServerHN, String inPort) throws Exception, FileNotFoundException {
        // The default path is written with backslashes and converted to the platform separator, so
        // on any OS it resolves to config/sysinfo/LegacySys.properties under the working
        // directory.
        File result = null;

        // サーバ環境用のファイルを判断
        if ((null == inServerHN) && (null == inPort)) {
            // A relative path, resolved against the working directory.
            result = new File(DEFAULT_PROP_PATH.replace('\\', File.separatorChar));
        } else if ((null == inServerHN) || (null == inPort)){
            // 片方のみ指定された場合
            LoggerHolder.getLogger().error(new LogMessage("get LegacySys.propertiesPathForClient failed."));
            // When exactly one argument is null, this plain Exception is thrown; callers rethrow
            // it rather than treat it as a missing file.
            throw new Exception("Illegal value.");
        } else {
            // クライアント環境用のファイル取得（WebDAV上のファイルを取得）
            String serverURLRoot = makeServerURLRoot(inServerHN, inPort);
            String pathLegacySysProperties = null;
            // Any failure while building the URL or fetching through FileMgr is logged with the
            // server root and rethrown.
            try {
                pathLegacySysProperties = getLegacySysPropertiesPathForClient(serverURLRoot);
                result = new File(pathLegacySysProperties);
            } catch (Exception e) {
                LoggerHolder.getLogger().error(new LogMessage("get LegacySys.propertiesPathForClient failed. path=" + serverURLRoot));
                throw e;
            }
        }

        // isFile is false both for a missing path and for a directory, and either case becomes
        // FileNotFoundException, which the public initializers log only as a warning.
        if (result.isFile()) {
            return result;
        } else {
            throw new FileNotFoundException("LegacySys.properties not found. path="+result.getAbsolutePath());
        }
    }
    
    /**
     * ポート番号の取得
     * 
     * @return ポート番号
     */
    public static String getPortNumber() {
        // Null until a file is loaded or when the key is absent; ProcessingEnvSwitcher treats null
        // as a missing required property for the server system type.
        return mPortNumber;
    }
    
    
    /**
     * カラーテーブルURLの取得
     * 
     * @return カラーテーブルURL
     */
    public static String getColorTableURL() {
        return mColorTableURL;
    }
    
    /**
     * システム版 カラーリストローカルの取得
     * 
     * @return システム版 カラーリストローカル
     */
    public static String getSysColorListLocal() {
        // Used by getTopLimitPathList as a suffix appended to the system folder's parent.
        return mSysColorListLocal;
    }
    
    /**
     * ワーク版 システムジョブフォルダーローカルの取得
     * 
     * @return ワーク版 システムジョブフォルダーローカル
     */
    public static String getWorkJobRootLocal() {
        return mWorkJobRootLocal;
    }
    
    /**
     * 上限フォルダパスのリストを取得します。<br />
     * リストは以下の順番でListに格納します。<br />
     * （パスはエンドデバイスのフルパスを取得します）<br />
     * [0]:システムフォルダパス<br />
     * [1]:ワークフォルダパス<br />
     * 
     * @return リスト
     */
    public static List<String> getTopLimitPathList() {
        
        // Each entry is the parent of a configured folder joined directly to a property value with
        // no separator added, so the value must start with one; e.g. parent /opt/eq plus /jobs
        // gives /opt/eq/jobs.
        String workPath;
        String systemJobPath;
        
        workPath = new File(FlcConfigMap.getWorkDir()).getParent();
        systemJobPath = new File(FlcConfigMap.getSystemDir()).getParent();
        
        List<String> list = new ArrayList<String>();
        // If the property was never loaded, the entry ends with the text null instead of failing.
        list.add(systemJobPath + LegacySysMap.getSysColorListLocal());    // システムジョブフォルダーローカル + カラーリストローカル
        list.add(workPath + LegacySysMap.getWorkJobRootLocal());        // ワークフォルダパス

        return list;
    }
    
    /**
     * システム版 システムフォルダURLを取得します。
     * 
     * @return システム版 システムフォルダURL
     */
    public static String getSysSystemURL() {
        // ProcessingEnvSwitcher uses this as the path part of the JobSetup URL for the server
        // system type.
        return mSysSystemURL;
    }

    /**
     * コンフィグジョブURLを取得します。
     * 
     * @return コンフィグジョブURL
     */
    public static String getConfigJobURL() {
        return mConfigJobURL;
    }
    
    /**
     * ワーク版 Postscriptテンプレートフォルダーを取得します。<br />
     * 
     * @return ワーク版 Postscriptテンプレートフォルダー
     */
    public static String getTemplatesURL() {
        return mTemplatesURL;
    }
}
