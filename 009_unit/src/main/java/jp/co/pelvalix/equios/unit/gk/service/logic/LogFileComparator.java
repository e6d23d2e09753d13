package jp.co.pelvalix.equios.unit.gk.service.logic;

import java.io.File;
import java.util.Comparator;

/**
 * Compares log files by name. The file named prefix + ".XML" sorts after all others.
 * 
 */
public class LogFileComparator implements Comparator {

    /** ファイル名接頭辞 */
    private String fileNamePrefix = "";
    
    /** 拡張子 */
    private static final String EXTENSION = ".XML";

    /**
     * Constructor.
     * @param prefix
     */
    LogFileComparator(String prefix) {
        // The prefix is upper-cased once, and names are upper-cased in compare, so matching
        // ignores case. A null prefix throws NullPointerException.
        fileNamePrefix = prefix.toUpperCase();
    }
    
    /**
     * Compares the upper-cased file names; the file named prefix + ".XML" is treated as the greatest.
     * @param o1 file
     * @param o2 file
     * @return 1 if o1 is the prefix file, -1 if o2 is, otherwise the name comparison result
     */
    public int compare(Object o1, Object o2) {
        
        File file1 = null;
        File file2 = null;
        String name1 = null;
        String name2 = null;

        int result = 0;

        // Arguments that are not Files throw ClassCastException.
        file1 = (File) o1;
        file2 = (File) o2;

        name1 = file1.getName().toUpperCase();
        name2 = file2.getName().toUpperCase();

        if (name1.equals(fileNamePrefix + EXTENSION)) {
            result = 1;
        } else if (name2.equals(fileNamePrefix + EXTENSION)) {
            result = -1;
        } else {
            // Fixed-width digit suffixes compare by string in numeric order, so stamped files sort
            // oldest first and the plain prefix file sorts last.
            result = name1.compareTo(name2);
        }
        return result;
    }
}
