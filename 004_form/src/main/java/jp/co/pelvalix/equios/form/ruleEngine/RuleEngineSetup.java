/*
 * Loads the paths and settings the rule engine needs, in two stages. The constructor first reads
 * Flc.properties under the install folder into three static values (center folder, work folder,
 * port). It then reads RuleEngineSetup.txt under that center folder into instance fields and a
 * per-instance map. Each value passes through convertStr, which puts the work folder in place of
 * %EquiosWork% and strips some characters. The static getters build a throwaway instance whenever
 * their value is still null, so the first call of any getter triggers the whole load. Failures
 * surface as RuleEngineException with error code 9999.
 */
package jp.co.pelvalix.equios.form.ruleEngine;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.ruleEngine.RuleEngineException;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Reads the install folder from the EQ_INSTALL_DIR setting (system property, else environment
 * variable). Flc.properties values go into static fields shared by all instances, and
 * RuleEngineSetup.txt goes into a map held by each instance.
 */
public class RuleEngineSetup {

    /** CLASS NAME */
    private static final String CLASS_NAME = "RuleEngineSetup";

    /** キー値. スクリプト配置先ルートフォルダ */
    public static final String KEY_SCRIPT_ROOT   = "**SCRIPT_ROOT";

    /** キー値. マクロファイル */
    public static final String KEY_MACRO_FILE   = "**MACRO_FILE";

    /** キー値. ファイル上書きモード */
    public static final String KEY_FILE_OVERTYPE_MODE = "**FILE_OVERTYPE_MODE";

    /** キー値. ジョブテンプレートルートフォルダ */
    public static final String KEY_JOB_TPL_ROOT = "**JOB_TPL_ROOT";

    /** キー値. ジョブ登録サマリフォルダ */
    public static final String KEY_JOB_LIST_SUMMARY_FOLDER = "**JOB_LIST_SUMMARY_FOLDER";

    /** キー値. ジョブルートフォルダ */
    public static final String KEY_JOB_ROOT = "**JOB_ROOT";

    /** キー値. 格納フォルダ */
    public static final String KEY_SAVE_FOLDER = "**SAVE_FOLDER";

    /** キー値. フォルダ監視対象拡張子 */
    public static final String KEY_INPUT_FILE_EXTENTION_TYPE = "**INPUT_FILE_EXTENTION_TYPE";

    /** マクロ設定 EquiosWork*/
    private static final String EQ_WORK_MACRO = "%EquiosWork%";

    /** RuleEngine設定情報 スクリプト配置先ルートフォルダ */
    private String mScriptRoot = null;

    /** RuleEngine設定情報 マクロファイルパス */
    private String mMacroFilePath = null;

    /** RuleEngine設定情報 ファイル上書きモード */
    private String mFileOverTypeMode = "1";

    /** RuleEngine設定情報 ジョブテンプレートルートフォルダ */
    private String mJobTplRoot = null;

    /** RuleEngine設定情報 ジョブルートフォルダ */
    private String mJobRoot = null;

    /** RuleEngine設定情報 格納フォルダ */
    private String mSaveFolder = null;

    /** RuleEngine設定情報 フォルダ監視対象拡張子*/
    private String mExtentionType = null;

    /** RuleEngine設定情報 ジョブ登録サマリ結果ファイル */
    private String mJobListSummaryFile = null;

    /** TruFlowセンタフォルダ */
    private static String mEqCenter = null;

    /** TruFlowワークフォルダ */
    private static String mEqWork = null;

    /** ポート番号*/
    private static String mEqPort = null;

    /** RuleEngine設定情報Map */
    private Map<String, String> mRuleEngineConfig = null;

    /**
     * Order matters here: readRuleEngineSetup builds its file path from mEqCenter and expands
     * macros with mEqWork, so both must be loaded from Flc.properties first.
     */
    public RuleEngineSetup() {
        String METHOD_NAME = "RuleEngineSetup";
        // Every constructor call overwrites the three static values. Any failure other than
        // RuleEngineException ends in error code 9999, for example an unset install folder or a
        // missing Flc.properties.
        try {
            // インストールフォルダ(設定 EQ_INSTALL_DIR)
            String mEqCenter_tmp = getInstallDir();

            // flc file
            String flcFile = mEqCenter_tmp + File.separator + "config" + File.separator + "Flc.properties";
            Properties property = new Properties();
            property.load(new FileInputStream(flcFile));
            // A key missing from Flc.properties leaves its static value null, so the matching
            // getter keeps re-running this constructor on every call.
            mEqCenter = property.getProperty("TRUEFLOW_ROOT_DIR");
            mEqWork = property.getProperty("TRUEFLOW_WORK_DIR");
            mEqPort = property.getProperty("EQ_PORT_NO");

            // RuleEngineSetup.txt
            if (mRuleEngineConfig == null) {
            	// On a new instance the map field is always null here, so every construction reads
            	// RuleEngineSetup.txt again.
            	readRuleEngineSetup();
            }
        } catch (RuleEngineException re) {
            // Rethrown as is, so the 9999 error from readRuleEngineSetup keeps its own method name
            // and message instead of being replaced by the Flc.properties message below.
            throw re;
        } catch (Exception e) {
            // If getInstallDir returns null, the path becomes "null/config/Flc.properties", the
            // load fails, and control ends here.
            Map<String, String> input = new HashMap<String, String>();
            input.put("ERROR_CODE","9999");
            input.put("CLASS_NAME", CLASS_NAME);
            input.put("METHOD_NAME", METHOD_NAME);
            input.put("MESSAGE", "faild to load Flc.properties.");
            throw new RuleEngineException(input);
        }
    }

    /**
     * インストールフォルダを返す。システムプロパティ EQ_INSTALL_DIR、なければ環境変数 EQ_INSTALL_DIR の値。
     * @return インストールフォルダ（未設定はnull）
     */
    public static String getInstallDir() {
        return System.getProperty("EQ_INSTALL_DIR", System.getenv("EQ_INSTALL_DIR"));
    }

    public static String getEqCenter() {
        // Lazy load: the new instance is discarded, and only its side effect on the static fields
        // is kept.
        if (mEqCenter == null) {
            new RuleEngineSetup();
        }
        return mEqCenter;
    }

    public static String getEqWork() {
        if (mEqWork == null) {
            new RuleEngineSetup();
        }
        return mEqWork;
    }

    public static String getPort() {
        if (mEqPort == null) {
            new RuleEngineSetup();
        }
        return mEqPort;
    }

    /**
     * * RuleEngineSetup.txtからの設定取得
     */
    private void readRuleEngineSetup() {
        final String METHOD_NAME = "readRuleEngineSetup";
        LogMessage io_info = null;
        // The map is replaced before reading, so a failed read still leaves an empty map rather
        // than null.
        this.mRuleEngineConfig = new HashMap<String, String>();
        // "$(EQ_CENTER_DIR)/proc/data/preference/setup/RuleEngineSetup.txt"
        String strServerSetup
                = mEqCenter + File.separator + "proc" + File.separator + "data" + File.separator + "preference"
                + File.separator + "setup" + File.separator + "RuleEngineSetup.txt";
        try {
            Properties properties = ParamFile.load(strServerSetup);
            // A null result is logged and swapped for empty Properties, so every key then takes
            // its built-in default instead of failing.
            if (properties == null) {
                io_info = new LogMessage("Properties is null. : " + strServerSetup, METHOD_NAME, CLASS_NAME);
                LoggerHolder.getLogger().error(io_info);
                properties = new Properties();
            }
            // 設定項目（マクロファイル）
            mMacroFilePath = properties.getProperty(KEY_MACRO_FILE, "%EquiosWork%/RuleEngine/Rule/Macro.txt");
            // Each setting is stored twice, in its own field and in the map under the same key
            // that was looked up in the file.
            mMacroFilePath = convertStr(mMacroFilePath);
            mRuleEngineConfig.put(KEY_MACRO_FILE, mMacroFilePath);
            // 設定項目（スクリプト配置先ルートフォルダ）
            mScriptRoot = properties.getProperty(KEY_SCRIPT_ROOT, "%EquiosWork%/RuleEngine/Script");
            mScriptRoot = convertStr(mScriptRoot);
            mRuleEngineConfig.put(KEY_SCRIPT_ROOT, mScriptRoot);
            // 設定項目（ファイル上書きモード）
            mFileOverTypeMode = properties.getProperty(KEY_FILE_OVERTYPE_MODE, "1");
            mFileOverTypeMode = convertStr(mFileOverTypeMode);
            mRuleEngineConfig.put(KEY_FILE_OVERTYPE_MODE, mFileOverTypeMode);
            // 設定項目（ジョブテンプレートルートフォルダ）
            mJobTplRoot = properties.getProperty(KEY_JOB_TPL_ROOT, "%EquiosWork%/templates/job");
            mJobTplRoot = convertStr(mJobTplRoot);
            mRuleEngineConfig.put(KEY_JOB_TPL_ROOT, mJobTplRoot);
            // 設定項目（ジョブ登録サマリ結果ファイル）
            mJobListSummaryFile = properties.getProperty(KEY_JOB_LIST_SUMMARY_FOLDER,
            		"%EquiosWork%/summary/job");
            mJobListSummaryFile = convertStr(mJobListSummaryFile);
            mRuleEngineConfig.put(KEY_JOB_LIST_SUMMARY_FOLDER, mJobListSummaryFile);
            // 設定項目（ジョブルートフォルダ）
            mJobRoot = properties.getProperty(KEY_JOB_ROOT, "%EquiosWork%/job");
            mJobRoot = convertStr(mJobRoot);
            mRuleEngineConfig.put(KEY_JOB_ROOT, mJobRoot);
            // 設定項目（格納フォルダ）
            mSaveFolder = properties.getProperty(KEY_SAVE_FOLDER, "%EquiosWork%/RuleEngine/saveFolder");
            mSaveFolder = convertStr(mSaveFolder);
            mRuleEngineConfig.put(KEY_SAVE_FOLDER, mSaveFolder);
            // 設定項目（フォルダ監視対象拡張子）
            mExtentionType = properties.getProperty(KEY_INPUT_FILE_EXTENTION_TYPE, "pdf,ps,eps,master");
            mExtentionType = convertStr(mExtentionType);
            mRuleEngineConfig.put(KEY_INPUT_FILE_EXTENTION_TYPE, mExtentionType);

        } catch (Exception ex) {
            // Any failure inside, including a null work folder hitting the macro replacement, ends
            // in this 9999 error.
            Map<String, String> input = new HashMap<String, String>();
            input.put("ERROR_CODE","9999");
            input.put("CLASS_NAME", CLASS_NAME);
            input.put("METHOD_NAME", METHOD_NAME);
            input.put("MESSAGE", "faild to read RuleEngineSetup.txt");
            throw new RuleEngineException(input);
        }
    }

    /**
     * 文字列変換処理
     * <P>
     * 文字列から制御文字を取り除く。先頭・末尾の"も取り除く。
     * マクロを実際の値に置き換える。
     * </p>
     * @param str 変換対象文字列
     * @return 変換結果
     */
    private String convertStr(String str) {

        String converted = null;
        int strLen = 0;

        // The macro is replaced with the static work folder from Flc.properties. If that value is
        // null, String.replace throws, which the caller turns into a RuleEngineException.
        if (str.indexOf(EQ_WORK_MACRO) != -1) {
            str = str.replace(EQ_WORK_MACRO, this.mEqWork);
        }

        // 空文字列の場合
        if (str.length() == 0) {
            // This check runs after macro replacement, so an input that was only the macro is not
            // treated as empty unless the work folder is empty.
            return "";
        }
        // The extra 500 is only spare initial capacity; output is never longer than the input.
        strLen = str.length() + 500;
        StringBuffer buff = new StringBuffer(strLen);
        char wk;
        for (int i = 0; i < str.length(); i++) {
            wk = str.charAt(i);
            // 目視で\t,\n,\rと思われるものは制御文字では無い為はずさない。
            if (!Character.isIdentifierIgnorable(wk)) {
                switch (wk) {
                case '\"':
                    // Only a quote at the very first or very last position is dropped. For
                    // example, "\"a\"b\"" becomes a"b, because the inner quote at index 2 stays.
                    if (i != 0 && i != str.length() - 1) {
                        buff.append(wk);
                    }
                    break;
                default:
                    buff.append(wk);
                }
            }
        }
        converted = new String(buff);
        return converted;
    }

    public Map<String, String> getRuleEngineSetup() {
        // The map is filled by the constructor, which otherwise throws, so a constructed instance
        // never returns null here.
        return this.mRuleEngineConfig;
    }

    /**
     * Windowsのコマンドを実行します。
     * @param command 実行するコマンドと引数
     * @return コマンドの標準出力。失敗した場合はnull
     */
    public static String execWindowsCommand(String[] command) {
        BufferedInputStream stream = null;
        Process p = null;
        StringBuffer sb = null;
        try {
            // Only standard output is read; standard error is not consumed.
            p = new ProcessBuilder(command).start();
            stream = new BufferedInputStream(p.getInputStream());
            sb = new StringBuffer();
            int buff = -1;
            while ((buff = stream.read()) != -1) {
                // Each byte becomes one char of value 0–255, so multibyte output is not decoded
                // into its original characters.
                sb.append((char)buff);
            }
            String result = sb.toString();
            stream.close();
            return result;
        } catch (IOException ie) {
            // A failure to start the process or to read its output is reported as null, not as an
            // exception.
            return null;
        }
    }
}
