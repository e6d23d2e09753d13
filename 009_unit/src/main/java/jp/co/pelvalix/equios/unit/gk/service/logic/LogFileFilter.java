/*
 * Filters directory entries down to log file names for one prefix, comparing upper-cased names so
 * case is ignored.
 */
package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.io.FilenameFilter;

/**
 * ログファイルフィルター
 * 
 */
public class LogFileFilter implements FilenameFilter {

    /** ファイル名接頭辞 */
    private String fileNamePrefix = "";
    
    /** 拡張子 */
    private static final String EXTENSION = ".XML";
        
    /**
     * コンストラクタ
     * @param prefix
     */
    LogFileFilter(String prefix) {
        fileNamePrefix = prefix.toUpperCase();
    }
    
    /**
     * ファイル名が「接頭辞.xml」または「接頭辞yyyyMMddThhmmss.xml」の書式にフィットするものを採用
     * @param file ファイル
     * @param filename ファイル名
     */
    public boolean accept(File file, String filename) {
        boolean result = false;
            
        // A null directory or name is rejected.
        if ((file != null) && (filename != null)) {

            String compFilename = filename.toUpperCase();

            // Accepts PREFIX.XML, or PREFIX, eight digits, T, six digits and .XML; with prefix
            // "gk", "gk.xml" and "gk12345678t123456.xml" pass, but "gk1234.xml" does not.
            if (compFilename.equals(fileNamePrefix + EXTENSION)) {
                result = true;
            } else if (compFilename.matches(fileNamePrefix
                    + "\\d{8}T\\d{6}" + EXTENSION)) {
                result = true;
            }
        }

        return result;
    }
}
