/*
 * Holds static string helpers for the versioning plan screen. They check whether input is numeric
 * or a non-negative integer, and whether it contains forbidden characters. They also build regular
 * expressions that match base and versioning PDF file names from the "Page.prefix",
 * "BaseFile.prefix" and "VersioningFile.identifier" resource entries, read a page number back out
 * of a base file name, and sanitise text for display. The three pattern builders escape resource
 * text through correctRegexPattern before joining it into a pattern. Each builder logs and returns
 * null when it fails, so callers must check the result before using it.
 */
package jp.co.pelvalix.equios.ui.feature.versioning.planning;

import java.io.UnsupportedEncodingException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResourceHolder;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.Logger;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * バージョニング計画で使用する文字列処理をまとめたユーティリティです。
 *
 */
final class StringUtil {
        
    /** ロガーオブジェクト */
    private static Logger logger;
    /** リソース */
    private static SysResource sSysResource;

    static {
        // The logger and the versioning system resource are each loaded once, when the class
        // loads, and every static method shares them.
        logger = LoggerHolder.getLogger();
        sSysResource = SysResourceHolder.getResource("feature/versioning/versioning.res");
    }
    
    /**
     * Only static members are used; the private constructor keeps the class from being
     * instantiated.
     */
    private StringUtil() {
        super();
    }
    

    /**
     * 指定された文字列が数値かどうか判断する。小数点も true
     * @param input チェックする文字列
     * @return numericならtrue、それ以外はfalse
     */
    public static boolean isNumeric(String input) {
        try {
            // Anything Double.parseDouble accepts counts as numeric, so "1.5", "1e3" and "NaN" all
            // return true. A null input throws NullPointerException, which this catch does not
            // handle.
            Double.parseDouble(input);
            return true;
        } catch(NumberFormatException ex) {
            return false;
        }
    }

    /**
     * 指定された文字列が整数かどうか判断する
     * @param input 判断する文字列
     * @return 負でない整数の場合はtrue
     */
    public static boolean isValidInteger(String input) {
        boolean isValid = false;
        try {
            // There are two stages. For "1.5", isNumeric passes but parseInt throws, so the result
            // is false. "3000000000" overflows int, so it is false too. "-3" parses but fails the
            // '-' check. "+7" passes both and is true.
            if (!isNumeric(input)) {
                isValid = false;
            } else {
                Integer.parseInt(input);
                isValid = (input.indexOf("-") < 0);
            }
        } catch(NumberFormatException ex) {
            isValid = false;
        }

        return isValid;
    }

    /**
     * 入力された文字列に無効な文字が含まれているか判断する。
     * @param inputString 判定する文字列
     * @param invalidChar 無効な文字と判断する文字列
     * @return 無効な文字が含まれていればtrue、それ以外はfalse
     */
    public static boolean isContainInvalidChar(String inputString, CharSequence invalidChar) {
        boolean isFailed = false;
        // Stops at the first character of invalidChar found in inputString. An empty invalidChar
        // therefore always yields false.
        for (int i = 0; i < invalidChar.length(); i++) {
            if (inputString.indexOf(invalidChar.charAt(i)) >= 0) {
                isFailed = true;
                break;
            }
        }
        return isFailed;
    }


    /**
     * 文字列が指定した文字パターンと一致するか判断する。
     * @param pattern 文字パターン
     * @param str 判定する文字列
     * @return 指定した文字パターンと文字列が一致すればtrue、それ以外はfalse。
     */
    public static boolean isStringMatchPattern(Pattern pattern, String str) {
        boolean matches = false;
        // matches() must cover the whole string, so a pattern without ^ and $ anchors still has to
        // consume all of str.
        Matcher m = pattern.matcher(str);
        if(m.matches()){
            matches = true;
        }

        return matches;
    }

    /**
     * リソースファイルのベースファイルの文字パターンからパターンマッチングを構築します。
     * @return パターンマッチングをする文字パターン
     */
    public static Pattern buildBaseFilePattern(){
        Pattern basePattern = null;
        String basePatternString = "";
        try {
            // The pattern is case-insensitive: the escaped base prefix, any text, the escaped page
            // prefix, then 1 to 4 digits. The '.' before "pdf" is left as a regex wildcard.
            basePatternString += "^(?i)";
            basePatternString += "(";
            basePatternString += "(" + correctRegexPattern(sSysResource.getPropertyString("BaseFile.prefix")) + ")";
            basePatternString += ".*";
            basePatternString += "(";
            basePatternString += correctRegexPattern(sSysResource.getPropertyString("Page.prefix"));
            basePatternString += "[0-9]{1,4}.pdf)";
            basePatternString += ")$";
            
            basePattern = Pattern.compile(basePatternString);
            logger.debug(new LogMessage("Base file Regex: " + basePatternString, "buildBaseFilePattern()", "StringUtril"));

        } catch(Exception e){
            logger.error(new LogMessage(e.getMessage(), "buildBaseFilePattern()", "StringUtril"));
        }
        
        return basePattern;
    }


    /**
     * リソースファイルのバージョニングファイルの文字パターンからパターンマッチングを構築します。
     * @return パターンマッチングをする文字パターン
     */
    public static Pattern buildVersionningFilePattern(){
        Pattern versioningPattern = null;
        String versioningPatternString = "";
        try {
            String versioningFormat = sSysResource.getPropertyString("VersioningFile.identifier");
            // The identifier must contain a lowercase 'x' at index 1 or later. A format with no
            // 'x', or one that starts with 'x', is logged and gives null. For example, "Vx_"
            // splits into before "V" and after "_".
            int x = versioningFormat.indexOf("x");
            if(x > 0){
                String before = versioningFormat.substring(0,x);
                String after = versioningFormat.substring(x+1, versioningFormat.length());

                versioningPatternString += "(?i)";
                versioningPatternString += "(";
                versioningPatternString += ".*";
                versioningPatternString += correctRegexPattern(before);
                // ".+" matches the version text that stands where 'x' was. The page prefix is
                // appended here without escaping, unlike before and after.
                versioningPatternString += ".+";
                versioningPatternString += correctRegexPattern(after);
                versioningPatternString += sSysResource.getPropertyString("Page.prefix");
                versioningPatternString += "[0-9]{1,4}.pdf)";
                
                versioningPattern = Pattern.compile(versioningPatternString);
                logger.debug(new LogMessage("Version file Regex: " + versioningPatternString, "buildVersionningFilePattern()", "StringUtril"));
            } else {
                logger.debug(new LogMessage("Versioning file format invalid  : + versioningFormat)", "buildVersionningFilePattern()", "StringUtril"));
            }
        } catch(Exception e){
            logger.error(new LogMessage(e.getMessage(), "buildVersionningFilePattern()", "StringUtril"));
        }
        
        return versioningPattern;
    }

    /**
     * 入力値とリソースのバージョニングファイル書式から文字パターンを構築します。
     * 入力値をそのまま文字パターンにすると、version.Yならば、.*y.*.pdfといってしまうため。
     * @param prefix バージョンのプレフィックス
     * @param middle プレフィックスの後に続く文字パターン
     * @param postfix バージョンのポストフィックス
     * @return パターンマッチングをする文字パターン
     */
    public static Pattern buildVersionningFilePatternWithInputData(String prefix, String middle, String postfix){
        Pattern versioningPattern = null;
        String versioningPatternString = "";
        try {
            String versioningFormat = sSysResource.getPropertyString("VersioningFile.identifier");
            int x = versioningFormat.indexOf("x");
            if(x > 0){
                String before = versioningFormat.substring(0,x);
                String after = versioningFormat.substring(x+1, versioningFormat.length());

                // Here the 'x' slot is filled with the escaped prefix. middle and postfix are
                // appended as raw regex text, so callers control their meaning.
                versioningPatternString += "(?i)";
                versioningPatternString += "(";
                versioningPatternString += ".*";
                versioningPatternString += correctRegexPattern(before);
                versioningPatternString += correctRegexPattern(prefix);
                versioningPatternString += correctRegexPattern(after);
                versioningPatternString += middle;
                // The leading '+' quantifies whatever token ends the text before it, which is
                // usually the last token of middle. Its effect therefore depends on how middle
                // ends.
                versioningPatternString += "+[0]*+"; // 先頭の0を許容するため「[0]*+」とする。
                versioningPatternString += postfix;
                versioningPatternString += ".pdf)";
                
                versioningPattern = Pattern.compile(versioningPatternString);
            } else {
                logger.debug(new LogMessage("Versioning file format invalid: " + versioningFormat, "buildVersionningFilePatternWithInputData()", "StringUtril"));
            }
        } catch(Exception e){
            logger.error(new LogMessage(e.getMessage(), "buildVersionningFilePatternWithInputData()", "StringUtril"));
        }
        
        return versioningPattern;
    }    

    /**
     * Escape-Patter-String
     * @param escape Escapeされる予定の文字列。この文字列はRegExp用の文字でEscapeされていない。
     * @return 正規表現の特殊文字の前に「\」をつけた文字列
     */
    private static String correctRegexPattern(String escape){

        // A backslash is put before each character found in escapetarget, so "v(1)" becomes
        // "v\(1\)". An empty input returns "".
        String after = "";
        // &-<>|?+*.()[]{}$^\
        String escapetarget = "&-<>|?+*.()[]{}$^\\";
        for(int i = 0; i < escape.length(); i++){
            String s = String.valueOf(escape.charAt(i));
            if(StringUtil.isContainInvalidChar(s, escapetarget)){
                after += "\\" + s;
                
            } else {
                after += s;
            }
        }
        
        return after;
    }

    /**
     * ベースファイル名からターゲットページを取り出します。
     * 文字数に依存しています。怖い。
     * @param baseFileName ベースにするファイル名
     * @return ベースファイル名に含まれるターゲットページ
     */
    public static String getTargetPageFromBaseFileName(String baseFileName){
        String result = "";
        // With a prefix such as "_p", "Book_P012.pdf" is lower-cased to "book_p012.pdf". The
        // prefix is found at index 4 and ".pdf" at 9, so the result is "012". The prefix is
        // searched for, as written, in the lower-cased name.
        String targetPageFormat = sSysResource.getPropertyString("Page.prefix");

        // The ".pdf" check uses the lower-cased name, so a name ending in ".PDF" is accepted as
        // well.
        if(baseFileName.toLowerCase().indexOf(targetPageFormat) > 0 && baseFileName.toLowerCase().lastIndexOf(".pdf") > 0){
            // The slice runs from just after the first prefix occurrence to the last ".pdf"; the
            // original case of the name is kept.
            result = baseFileName.substring(baseFileName.toLowerCase().indexOf(targetPageFormat) + targetPageFormat.length(), baseFileName.toLowerCase().lastIndexOf(".pdf"));
        } else {
            // On rejection, the empty string from the initialisation above is returned.
            logger.debug(new LogMessage("Invalid base file name:" 
                        + baseFileName 
                        + " with target page format:" + targetPageFormat
                        , "getTargetPageFromBaseFileName()", "StringUtril"));
        }

        return result;
    }



    /**
     * 文字列の中にあるHTMLタグを文字列として処理したいのでエスケープします。
     */
    public static String toDisableTags(String argument)
    {
        String result = "";

        // Only '<' and '>' are replaced; every other character, including '&', is copied as is. An
        // empty string stops at once on DONE and returns "".
        StringCharacterIterator iterator = new StringCharacterIterator(argument);
        char character =  iterator.current();
        while (character != CharacterIterator.DONE )
        {
            if (character == '<') {
                result += "&lt;";
            }
            else if (character == '>') {
                result += "&gt;";
            }
            else {
                result += character;
            }

            character = iterator.next();
        }

        return result.toString();
    }
    
    /**
     * 文字列からマルチバイト文字を取り除きたい
     * @param checkedString 文字列
     * @return シングルバイト文字だけの文字列
     */
    public static String getOnlyOneByteCharacter(String checkedString) {
        String resultParts = "";
        try {
            for (int index = 0; index < checkedString.length(); index++) {
                // Each char is encoded alone in Shift_JIS and kept only if it takes one byte.
                // ASCII is kept, and kanji and full-width characters are dropped.
                if ((String.valueOf(checkedString.charAt(index))).getBytes("SJIS").length <= 1) {
                    // １バイト文字ならば
                    resultParts += checkedString.charAt(index);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // If the encoding is unavailable, the first getBytes call throws, so the result is
            // whatever was collected before it.
            logger.debug(new LogMessage(e.getMessage(), "getOnlyOneByteCharacter()", "StringUtril"));
        }
        return resultParts;
    }
}
