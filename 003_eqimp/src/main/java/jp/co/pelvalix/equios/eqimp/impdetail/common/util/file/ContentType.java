/*
 * Maps a file name's extension to a Content-Type string, using a properties table loaded once from
 * content-type.properties in the system config directory. type(File) passes the file's name to
 * type(String), which takes the text after the last dot via Extensions and looks it up. A null
 * input, a missing extension or an unmapped extension all yield application/octet-stream.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * MimeType class.
 *
 */
public class ContentType {

    /**
     * properties
     */
    private static final Properties prop = new Properties();

    static {
        // Runs once at class initialization; on IOException the stack trace is printed and prop
        // stays empty, so every lookup then falls back to the default.
        try {
            File propFile = new File(SystemManager.getSystemConfigDirectory(),
                    "content-type.properties");
            prop.load(new FileInputStream(propFile));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * このファイル名の拡張子に対応するContent-Typeを返します。
     * 取得できない場合はデフォルトのContent-Typeを返します。
     *
     * @param file キーの基になるファイル
     * @return Content-Type
     */
    public static final String type(File file) {
        if (file != null) {
            return type(file.getName());
        }
        return "application/octet-stream";
    }

    /**
     * この拡張キーのContent-Typeを返します。
     * 取得できない場合はデフォルトのContent-Typeを返します。
     *
     * @param key キー
     * @return Content-Type
     */
    public static final String type(String key) {
        if (key == null) {
            return "application/octet-stream";
        }

        // 拡張子からContent-Typeを取得します。
        String ext = Extensions.getExtensions(key);
        // Null when there is no dot or the only dot is the first character, e.g. ".profile" gives
        // lastIndexOf 0 and so no extension.
        if (ext == null) {
            return "application/octet-stream";
        }

        // The lookup is case-sensitive on the text after the last dot: "a.tar.gz" looks up "gz",
        // and "a.PDF" looks up "PDF", not "pdf".
        String contentType = prop.getProperty(ext);
        if (contentType == null) {
            return "application/octet-stream";
        }
        return contentType;
    }

    /**
     * ユーティリティクラス：ファイル名から拡張子を取得します
     *
     */
    public static class Extensions {

        /**
         * ドットから後ろを取得します
         *
         * @param file ファイル
         * @return ドットから後ろの文字列＝拡張子<br>
         *         ※nullまたはディレクトリの場合はnullを戻り値とします<br>
         */
        public static final String getExtensions(File file) {
            if (file == null || file.isDirectory()) {
                return null;
            }
            return getExtensions(file.getName());
        }

        /**
         * ドットから後ろを取得します <br>
         * 該当する拡張子がなければnullを返します<br>
         *
         */
        public static final String getExtensions(String value) {
            // A null value throws NullPointerException here, which is why type(String) checks for
            // null before calling.
            int ext = value.lastIndexOf('.');
            if (ext > 0)
                return value.substring(ext + 1); // .から後ろ
            return null;
        }
    }
}
