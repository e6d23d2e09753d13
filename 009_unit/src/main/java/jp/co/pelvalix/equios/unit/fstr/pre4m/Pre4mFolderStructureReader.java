/*
 * Reads key=value lines from a fixed config file and merges them into the shared folder property
 * set held by FolderStructureReader. initialize calls load, which reads the file line by line and
 * parses each line with getKeyValue. If reading fails, nothing is merged.
 */
package jp.co.pelvalix.equios.unit.fstr.pre4m;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;

/**
 * Pre4Mのディレクトリ構成を読み込むクラス
 *
 */
public class Pre4mFolderStructureReader {

    /**
     * The path is relative, so it resolves against the process working directory.
     */
    private static final String PRE4M_FOLDER_STRUCTURE_FILE
        = "config/Pre4mFolderStructure.properties";

    /**
     * コンストラクタ
     */
    private Pre4mFolderStructureReader() {
    }

    /**
     * フォルダプロパティの初期化
     */
    public static void initialize() {
        Properties properties = load();
        if (null != properties) {
            // putAll overwrites existing keys with the file's values; keys not in the file keep
            // their current values.
            FolderStructureReader.getFolderProp().putAll(properties);
        }
    }

    /**
     * プロパティの読み込み
     * @return プロパティ（読み込み失敗時はnull）
     */
    private static Properties load() {
        Properties prop = new Properties();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(PRE4M_FOLDER_STRUCTURE_FILE));
            // Starting with "" makes the first pass parse nothing, since there is no '='. The loop
            // ends when readLine returns null.
            String line = "";
            while (null != line) {
                String[] keyValue = getKeyValue(line);
                if (null != keyValue) {
                    // A later duplicate key replaces the earlier value.
                    prop.setProperty(keyValue[0], keyValue[1]);
                }
                line = reader.readLine();
            }
        } catch (IOException e) {
            // Any IOException, including a missing file, discards the entries read so far, so
            // initialize merges nothing.
            prop = null;
        } finally {
            if (null != reader) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return prop;
    }

    /**
     * Key-Valueペアの取得
     * @param line 1レコード
     * @return Key-Valueペア(長さが2の配列)
     */
    private static String[] getKeyValue(final String line) {
        String[] ret = null;
        if (null == line) {
            return ret;
        }
        if (line.startsWith("//")) {
            return ret;
        }
        int idx = line.indexOf('=');
        // Values below 1 reject lines with no '=' (-1) and lines with an empty key (0). The split
        // is at the first '=', so "a=b=c" gives key "a" and value "b=c", with spaces kept.
        if (1 > idx) {
            return ret;
        }
        ret = new String[] {
            line.substring(0, idx),
            line.substring(idx + 1)
        };
        return ret;
    }
}
