/*
 * Holds shared string and integer constants for the versioning planning screens. The private
 * constructor keeps the class from being instantiated.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

/**
 * 定数クラス
 *
 *
 */
final class Constants {
    // プロパティ
    public static final String PROCESSING_METHOD_TOOK = "Processing method took #0# second to execute.";
    public static final String BACK_SLASH = "\\";
    /**
     * Regex fragment that matches any run of characters, so ".*" + term + ".*" matches the term
     * anywhere in a line.
     */
    public static final String DOT_MUTIPLE = ".*";
    /**
     * Inline regex flag that makes the whole pattern ignore case when placed at its start.
     */
    public static final String REGEX_IGNORE_CASE = "(?i)";
    public static final String NEW_LINE = "\n";
    public static final String CRLF = "\r\n";
    public static final String OPEN_PARENTHESE = "(";
    public static final String CLOSE_PARENTHESE = ")";
    public static final String STRING_PDF_EXTENTIONS = ".pdf";

    // アクション
    public static final int ACTION_REFRESH = 0;
    public static final int ACTION_INPUT_PROCESSING = 1;
    public static final int ACTION_EXECUTE = 2;
    public static final int ACTION_GET_DATA_FROM_TABLE = 4;
    public static final int ACTION_CLEAR_AND_REFRESH = 5;

    // String
    public static final String EMPTY_STRING = "";
    public static final String REGEX_SPECIAL_CHARACTER = "&-<>|?+*.()[]{}$^\\";
    public static final String SJIS_ENCODING = "SJIS";
    public static final String X_CHARACTER = "x";

    /**
     * インスタンス作成を防ぐ
     */
    private Constants() {
    }
}
