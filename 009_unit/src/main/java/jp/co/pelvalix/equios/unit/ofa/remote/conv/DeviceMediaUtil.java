/*
 * Reads two on/off switches from the EQ_JobSetup.txt settings, loaded either from a local setup
 * folder or from a URL depending on the system type. Each public query loads the properties,
 * strips ignorable characters and the surrounding quotes from the stored value, and reports true
 * only when the result parses to 1. Missing keys, empty values and load failures all yield false.
 */
package jp.co.pelvalix.equios.unit.ofa.remote.conv;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.egleg.utility.tfa.util.ParamFile;
import jp.co.pelvalix.equios.unit.env.ProcessingEnvSwitcher;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;

/**
 * EQ_JobSetupの設定値を取得するユーティリティクラス.
 * 
 */
public class DeviceMediaUtil {

    /** プロパティファイル：パンチ穴エリア無視. */
    static final String KEY_IGNORE_PUNCH_HOLE_AREA = "**IGNORE_PUNCH_HOLE_AREA_AT_IMPOSITION";

    /** プロパティファイル：ジョグ縦位置調整有無. */
    static final String KEY_UPDATE_JOGEDGE_LINKEDWITH_BINDINGEDGE = "**UPDATE_JOGEDGE_LINKEDWITH_BINDINGEDGE";

    /**
     * パンチ穴エリアを考慮せずに面付結果を出力するかを返します.
     * @return パンチ穴エリアを考慮せずに面付結果を出力する場合はtrue、考慮する場合はfalse
     */
    public static boolean ignorePuchHoleArea() {

        // EQ_JobSetupからの情報取得に失敗したら無視しない
        if (getProperties() == null) {
            return false;
        }

        // EQ_JobSetupから指定の値を取得
        String value = convertValue(getProperties().getProperty(KEY_IGNORE_PUNCH_HOLE_AREA, ""));

        // 取得できなかった場合は無視しない
        if (value == null || value.length() == 0) {
            return false;
        }
        // Only the integer 1 enables the switch: a stored "1" becomes 1 after convertValue and
        // returns true, while 0 or 2 return false.
        if (Integer.valueOf(value).intValue() == 1) {
            return true;
        }

        return false;
    }

    /**
     * ジョグ縦位置調整有無を返します.
     * @return ジョグ縦位置調整有無
     */
    public static boolean updateJogEdgeLinkedWithBindingEdge() {

        // EQ_JobSetupからの情報取得に失敗したら調整しない
        if (getProperties() == null) {
            return false;
        }

        // EQ_JobSetupから指定の値を取得
        String value = convertValue(getProperties().getProperty(KEY_UPDATE_JOGEDGE_LINKEDWITH_BINDINGEDGE, ""));

        // 取得できなかった場合は調整しない
        if (value == null || value.length() == 0) {
            return false;
        }
        // Same rule as ignorePuchHoleArea: only 1 turns the adjustment on, and the settings are
        // reloaded on every call because getProperties keeps no cache.
        if (Integer.valueOf(value).intValue() == 1) {
            return true;
        }

        return false;
    }

    /**
     * 特殊文字を除外する（無視可能な制御文字、ダブルクォーテーション(先頭と末尾のみ)）.
     */
    private static String convertValue(String value) {
        // getProperty is always given an empty default, so value is never null here and an absent
        // key produces an empty result.
        int itemLength = value.length();
        String result = "";
        if (itemLength == 0) {
            return result;
        } else {
            StringBuffer resultBuf = new StringBuffer(itemLength + 500);
            for (int j = 0; j < value.length(); j ++) {
                char c = value.charAt(j);
                // Characters that Character.isIdentifierIgnorable reports (non-whitespace ISO
                // control characters and format characters) are dropped wherever they occur.
                if (Character.isIdentifierIgnorable(c)) {
                    continue;
                }
                switch (c) {
                    // Quote positions are checked against the raw string, so "12" with quotes
                    // becomes 12, an inner quote is kept, and an ignorable character in front of a
                    // leading quote keeps that quote.
                    case 0x22: // "
                        // 先頭と末尾の"のみ削除
                        if (j == 0 || j == value.length() - 1) {
                            continue;
                        }
                        resultBuf.append(c);
                        break;
                    default:
                        resultBuf.append(c);
                        break;
                }
            }
            result = new String(resultBuf);
        }
        return result;
    }

    /**
     * プロパティファイルをロードします.
     */
    private static java.util.Properties getProperties() {
        java.util.Properties properties = null;

        // System type 100 reads EQ_JobSetup.txt from the setup folder under the system directory;
        // every other type fetches it through the URL that ProcessingEnvSwitcher supplies.
        if (SystemProductInfoHolder.getSystemProductInfo().getSystemType() == 100) {
            String filePath = FlcConfigMap.getSystemDir() + File.separatorChar + SystemFolderStructure.getSetupPath() + File.separatorChar
                    + "EQ_JobSetup.txt";
            try {
                properties = ParamFile.load(filePath);
            } catch (Exception e) {
                // A load failure is only printed, leaving properties null so that callers fall
                // back to false.
                e.printStackTrace();
            }
        } else {
            URL path = null;
            try {
                path = new URL(ProcessingEnvSwitcher.getInstance().getEQJobSetupTxtURL());
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            try {
                // Only the three remote exceptions listed are caught here; on any of them
                // properties stays null.
                properties = ParamFile.load(FileMgr.getResource(path));
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (ConnectException e) {
                e.printStackTrace();
            } catch (CacheException e) {
                e.printStackTrace();
            }
        }

        return properties;
    }
}
