/*
 * Pairs a regular expression (index 0) with a format name (index 1) for input checks.
 * RegularExpressionValidator matches index 0 against the whole trimmed input and maps index 1 to a
 * message word. main compiles some of the patterns and prints true or false for sample strings.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.util.regex.Pattern;

/**
 * <pre>
 * RegularExpression
 * 
 * 入力チェックに使用する正規表現と、その形式名の組
 * </pre>
 * 
 * 
 */
public class RegularExpression {

    /**
     * Matching uses matches(), so the pattern must cover the whole string. "+1233233" is true, but
     * "+1233233.0" is false because the dot is outside the pattern.
     */
    public final static String[] INTEGER = { "[-+]?[0-9]+", "Integer" };
    /**
     * The fraction group is optional and may be empty after the dot, so "12." passes.
     * "-12.33233.0" fails because only one dot group is allowed.
     */
    public final static String[] DECIMAL = { "[-+]?[0-9]+(\\.[0-9]*)?",
            "DecimalPoint" };
    public final static String[] MOBILE_PHONE = { "090-[\\d]{4}?-[\\d]{4}?",
            "MobilePhone" };
    /**
     * [\d[a-z]] is the union of digits and lowercase letters. The three alternatives allow one,
     * two or three trailing segments after the domain.
     */
    public final static String[] MAIL_ADDRESS = {
            "[\\d[a-z]]+@[\\d[a-z]]+.[a-z]+|[\\d[a-z]]+@[\\d[a-z]]+.[a-z]+.[a-z]+|[\\d[a-z]]+@[\\d[a-z]]+.[a-z]+.[a-z]+.[a-z]+",
            "MailAddress" };
    public final static String[] POST_CODE = { "[\\d]{3}?-[\\d]{4}?",
            "PostCode" };
    public final static String[] HTTP_URL = {
            "s?https?://[-_.!~*'()a-zA-Z0-9;/?:@&=+$,%#]+", "Http_URL" };
    public final static String[] FILE_URL = {
            "file://?/?/?([-_.!~*'()a-zA-Z0-9;?:@&=+$,%#]+)+([-_.!~*'()a-zA-Z0-9;/?:@&=+$,%#\\S]+)",
            "File_URL" };
    /**
     * The groups capture the scheme, the host, an optional ":port", a path that must start with
     * "/", and an optional "#fragment".
     */
    public final static String[] URL = { "(\\S+)://([^:/]+)(:(\\d+))?(/[^#\\s]*)(#(\\S+))?",
            "URL" };

    /**
     * メソッド名 メイン処理
     * 
     * @param args
     */
    public static void main(String[] args) {
        // Expected output for the three checks below is true, true, false. For the decimal checks
        // it is true, true, true, false, true.
        System.out.println("// /数値");
        Pattern pattern = Pattern.compile(INTEGER[0]);
        System.out.println(pattern.matcher("1233233").matches());
        System.out.println(pattern.matcher("+1233233").matches());
        System.out.println(pattern.matcher("+1233233.0").matches());

        System.out.println("// 小数点アリ");
        Pattern pattern2 = Pattern.compile(DECIMAL[0]);
        System.out.println(pattern2.matcher("1233233").matches());
        System.out.println(pattern2.matcher("+1233233").matches());
        System.out.println(pattern2.matcher("+1233233.0").matches());
        System.out.println(pattern2.matcher("-12.33233.0").matches());
        System.out.println(pattern2.matcher("-1233233.000000000").matches());

        System.out.println("// URL");
        Pattern pattern5 = Pattern.compile(HTTP_URL[0]);
        // Expected output is false here and true for the five http samples that follow.
        System.out.println(pattern5.matcher("aaa://localhost/").matches());
        System.out.println(pattern5.matcher("http://localhost/").matches());
        System.out.println(pattern5.matcher("http://localhost:6282/").matches());
        System.out.println(pattern5.matcher(
                "http://www.host.example/~someone").matches());
        System.out.println(pattern5.matcher(
                "http://www.host.example:6282/~someone").matches());
        System.out.println(pattern5.matcher(
                "http://www.host.example:6282/~someone?param=a").matches());

    }
}
