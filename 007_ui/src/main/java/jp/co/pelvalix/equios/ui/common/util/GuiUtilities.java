/*
 * Static helpers shared by the UI. They detect the operating system, build read-only message areas
 * for option panes, set scroll increments, compare and split strings with null handling, convert
 * CMYK fractions to a Color, and parse numbers and booleans. Other helpers copy hashtables and
 * format a duration as hours, minutes and seconds. The only shared state is the cached time
 * separator, which formatProcessingTime fills on first use.
 */
package jp.co.pelvalix.equios.ui.common.util;

import java.awt.Color;
import java.awt.Component;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.TimeZone;

import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * 汎用GUIユーティリティクラス
 */
public class GuiUtilities {

    /**
     * Written by getBooleanString and matched case-insensitively by getBooleanValue.
     */
    public static final String TRUE = "True";

    public static final String FALSE = "False";

    /**
     * Pixel step applied by both installDefaultIncrement overloads.
     */
    public static final int UNIT_INCREMENT = 35;

    /**
     * Null until the first formatProcessingTime call, then fixed for the life of the class.
     */
    private static String mTimeSeparator = null;

    /**
     * 現在アクセスしているOSがMacintoshかどうかを通知します。
     *
     * @return Macintoshの場合はtrue
     */
    public static boolean isMacOS() {
        // A substring test, so any os.name containing "Mac" counts; a missing property gives
        // false.
        String os = System.getProperty("os.name");
        if (os != null) {
            if (os.indexOf("Mac") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 現在アクセスしているOSがWIndowsかどうかを通知します。
     *
     * @return Windowsの場合はtrue
     */
    public static boolean isWinOS() {
        String os = System.getProperty("os.name");
        if (os != null) {
            if (os.indexOf("Windows") >= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * JOptionPaneのMessageに指定する文字列を編集するためのテキストエリアを
     * 画面共通で統一的に作成するためのユーティリティです。
     * テキストエリアはJOptionPaneに表示する時のルックアンドフィールを
     * 考慮して作成されます。
     *
     * @param lines JOptionPaneに表示したい文字列
     * @return 編集済みのテキストエリア
     */
    public static JTextArea createOptionPaneTextArea(String lines) {
        // The text is wrapped at 500 pixels using this area's own font; for null or empty input
        // breakLines returns null, which leaves the area empty.
        JTextArea result = new JTextArea();

        /* 常にfalse、JOptionPaneに表示する前提のみのロジックのため */
        result.setEditable(false);
        result.setFocusable(true);

        /* 折り返し処理 */
        result.setText(LineBreaker.breakLines(lines, 500, result.getFontMetrics(result.getFont())));

        // Uses the look-and-feel background so the area blends into the option pane.
        result.setBackground(UIManager.getColor("OptionPane.background"));

        return result;
    }

    /**
     * JOptionPaneのMessageに指定する文字列を編集するためのテキストエリアを
     * 画面共通で統一的に作成するためのユーティリティです。
     *
     * テキストエリアはJOptionPaneに表示する時のルックアンドフィールを
     * 考慮して作成されます。
     *
     * @param text JOptionPaneに表示したい文字列
     * @param editable 未使用
     *
     * @return 編集済みのテキストエリア
     */
    public static JTextArea createOptionPaneTextArea(String text,
        boolean editable) {

        // The editable flag has no effect; the result is always the read-only area built by the
        // one-argument overload.
        JTextArea result = createOptionPaneTextArea(text);
        result.setFocusable(true);

        return result;
    }

    /**
     * スクロールバーに対するデフォルトのインクリメント値を設定します。
     *
     * @param scrollbar デフォルトを設定するスクロールバー
     */
    public static void installDefaultIncrement(JScrollBar scrollbar) {
        scrollbar.setUnitIncrement(UNIT_INCREMENT);
    }

    /**
     * スクロールペーンのスクロールバーに対するデフォルトのインクリメント値を設定します。
     *
     * @param scroll スクロールバーを持つスクロールペーン
     */
    public static void installDefaultIncrement(JScrollPane scroll) {

        // Both bars get the same increment of 35.
        JScrollBar hScroll = null;
        JScrollBar vScroll = null;

        hScroll = scroll.getHorizontalScrollBar();
        vScroll = scroll.getVerticalScrollBar();

        installDefaultIncrement(hScroll);
        installDefaultIncrement(vScroll);
    }

    /**
     * 二つの文字列を大文字小文字を区別せずに比較します。
     * "null=null" の場合は"0"が返却されます。
     *
     * @param obj1 比較する文字列
     * @param obj2 比較する文字列
     * @param last nullを後ろに並べる場合はtrue
     *
     * @return -1：文字列1<文字列2、0:文字列1==文字列2、1:文字列1>文字列2
     */
    public static int compareTo(String obj1, String obj2, boolean last) {
        // Any return value may be outside -1..1, since compareToIgnoreCase returns a difference,
        // e.g. "a" against "c" gives -2; callers should test only the sign. With last true,
        // compareTo(null, "a", true) is 1, so nulls sort after values.
        if (obj1 == null && obj2 == null) {
            return 0;
        } else if (obj1 == null) {
            return (last == true) ? 1 : -1;
        } else if (obj2 == null) {
            return (last == true) ? -1 : 1;
        }

        return obj1.compareToIgnoreCase(obj2);
    }

    /**
     * List(もしくはそのSub-Interfaces)が未設定か判定します。
     *
     * @param values List
     *
     * @return 未設定の場合はtrue
     */
    public static boolean isEmpty(List values) {
        // A null list and a list with no elements are both treated as empty.
        if (values == null || values.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 対象の下端のy座標を通知します。
     *
     * @param target 座標取得対象
     *
     * @return 下端のy座標
     */
    public static int getBottom(Component target) {
        // Location is relative to the parent, so the result is in the parent's coordinates.
        return target.getLocation().y + target.getSize().height;
    }

    /**
     * 対象の右端のx座標を通知します。
     *
     * @param target 座標取得対象
     *
     * @return 右端のx座標
     */
    public static int getRight(Component target) {
        return target.getLocation().x + target.getSize().width;
    }

    /**
     * CMYK値からRGB値を生成するユーティリティです。
     *
     * @param c CMYKのシアン値
     * @param m CMYKのマゼンダ値
     * @param y CMYKのイエロー値
     * @param k CMYKのブラック値
     *
     * @return 生成したカラー情報
     */
    public static Color getRGB(float c, float m, float y, float k) {

        // Each channel is 1 minus its ink minus black, then clamped to 0..1: c=0.2, k=0.1 gives
        // r=0.7, while c=0.8, k=0.5 gives -0.3, clamped to 0.
        float r = 1.0f - c - k;
        float g = 1.0f - m - k;
        float b = 1.0f - y - k;

        r = (r < 0.0f) ? 0.0f : r;
        r = (r > 1.0f) ? 1.0f : r;
        g = (g < 0.0f) ? 0.0f : g;
        g = (g > 1.0f) ? 1.0f : g;
        b = (b < 0.0f) ? 0.0f : b;
        b = (b > 1.0f) ? 1.0f : b;

        return new Color(r, g, b);
    }

    /**
     * 文字列を最初に現れる区切り文字列の前後で分割します。
     * 区切り文字列が見つからない場合は、index[0]に全体の文字列が入ります。
     * 区切り文字列が先頭にある場合は、index[0]に区切り文字列以降の文字列が入ります。
     * 全体の文字列が区切り文字列と等しい場合、または全体の文字列がnullの場合はnullが返却されます。
     * index[0]が区切り文字列の前、index[1]が後ろの文字列(無い場合はnull)となります。
     * @param totalStr 全体の文字列
     * @param dat 区切り文字列
     * @return 処理結果
     */
    public static String [] divideStr(String totalStr, String dat) {

        // Traces with "=": "a=b" gives ["a","b"], "a=" gives ["a",null], "=b" gives ["b",null] and
        // "=" gives null; only the first separator splits, so "a=b=c" gives ["a","b=c"].
        if (totalStr == null) {
            return null;
        }
        String [] result = new String[2];
        int index1 = totalStr.indexOf(dat);

        if (index1 < 0) {//dat無し
            result[0] = totalStr;
            result[1] = null;
        } else if (index1 == 0) { //先頭がdat
            if (totalStr.length() == dat.length()) { //totalStr == dat
                return null;
            } else {
                result[0] = totalStr.substring(dat.length());
                result[1] = null;
            }
        } else {
            result[0] = totalStr.substring(0, index1);
            int index2 = index1 + dat.length();
            if (index2 < totalStr.length()) {
                result[1] = totalStr.substring(index2);
            } else {
                result[1] = null;
            }
        }
        return result;
    }

    /**
     * 文字列から数値型へ変換します。
     *
     * @param val 文字列
     * @param vacant 文字列が無効な場合のデフォルト値
     *
     * @return 数値型に変換したオブジェクト(変換失敗時はvacant)
     *
     */
    public static int strToInt(String val, int vacant) {
        int result = 0;
        try {
            // Any failure, including null or "12a", yields vacant, e.g. strToInt("12a", -1)
            // returns -1.
            result = new Integer(val).intValue();
        } catch (Exception e) {
            result = vacant;
        }
        return result;
    }

    /**
     * 入力された文字列から、
     * カラーを表現する4つのデータを分割し、配列として返却します。
     * 色データに変換した時点で不具合が起きたらnullを返却します。
     *
     * @param pattern セパレータ
     * @param value 入力された文字列
     * @return CMYKデータの配列
     */

    public static float [] getRGBfromString(String pattern, String value) {
        if (pattern == null || value == null) {
            return null;
        }

        // The separator is a regular expression; only the first four parts are used, so extra
        // parts are ignored and fewer than four give null through the index exception.
        String [] cmyk = value.split(pattern);

        float [] result = new float[4];

        try {
            result[0] = Float.valueOf(cmyk[0]).floatValue();
            result[1] = Float.valueOf(cmyk[1]).floatValue();
            result[2] = Float.valueOf(cmyk[2]).floatValue();
            result[3] = Float.valueOf(cmyk[3]).floatValue();
        } catch (NumberFormatException e) {
            return null; //数値に変換できない場合はnull
        } catch (ArrayIndexOutOfBoundsException e) {
            return null;
        }
        return result;
    }

    /**
     * obj1とobj2が等しいかを返却します。
     *
     * @param obj1 任意のオブジェクト
     * @param obj2 任意のオブジェクト
     *
     * @return obj1とobj2が等しい場合はtrue、等しくない場合はfalse
     */
    public static boolean isEqual(Object obj1, Object obj2) {
        boolean result = true;
        if (obj1 == null && obj2 == null) {
            //NULL == NULL
            return result;
        } else if (obj1 != null && obj2 == null) {
            //非NULL != NULL
            return false;
        } else if (obj1 == null && obj2 != null) {
            //NULL != 非NULL
            return false;
        } else { // 非NULL同士
            // Two strings are compared ignoring case, so "ABC" and "abc" are equal; any other pair
            // falls back to equals.
            if (obj1 instanceof String && obj2 instanceof String ) {
                result = isEqual((String) obj1, (String) obj2);

            } else {
                result = obj1.equals(obj2);
            }
        }

        return result;
    }

    /**
     * 文字列str1とstr2(MAY null)が等しいかを返却します。
     *
     * @param str1 文字列
     * @param str2 文字列
     *
     * @return str1とstr2が等しい場合はtrue、等しくない場合はfalse
     */
    public static boolean isEqual(String str1, String str2) {
        // Two nulls compare as 0 and count as equal; a null and a non-null string never do.
        return (compareTo(str1, str2, true) == 0);
    }

    /**
     * 真偽値をテーブルに格納する際の文字列に変換するユーティリティです。
     *
     * @param value 変換する真偽値
     *
     * @return true→"True" or false→"False"
     */
    public static String getBooleanString(boolean value) {
        if (value) {
            return TRUE;
        } else {
            return FALSE;
        }
    }

    /**
     * String値をBoolean値へ変換します。
     * @param value 変換する文字列
     * @return true　value="True"の場合　false それ以外の場合
     */
    public static boolean getBooleanValue(String value) {
        if (value == null) {
            return false;
        }
        // "True", "true" and "TRUE" give true; every other string, e.g. "yes", gives false.
        if (TRUE.compareToIgnoreCase(value) == 0){
            return true;
        }
        return false;
    }

    /**
     * Propertyの情報をコピーします。
     * 本メソッドはHashTableのコピーです。
     *
     * @param org コピー元
     * @param dest コピー先
     */
    public static void copyProperty( Properties org, Properties dest) {
        // For Properties, only the entries in the table itself are copied, not any default list
        // behind them.
        copyHashTable(org, dest);
    }

    /**
     * Hashtableの情報をコピーします。
     *
     * @param org コピー元
     * @param dest コピー先
     */
    public static void copyHashTable (Hashtable org, Hashtable dest) {

        // Copying is shallow: keys and values are shared, entries already in dest with the same
        // keys are overwritten, and its other entries are kept.
        if ((org == null) || (dest == null)) {
            return;
        }

        Enumeration enumeration = org.keys();
        Object key = null;
        while (enumeration.hasMoreElements()) {
            key = enumeration.nextElement();
            dest.put(key, org.get(key));
        }

    }

    /**
     * 処理時間(ミリ秒)を「時間:分:秒」形式の文字列に変換します。
     * 区切り文字は時刻表記に"."を使うロケールの場合は"."となります。
     *
     * @param processingTime 処理時間(ミリ秒)
     * @return 整形した文字列
     */
    public static String formatProcessingTime(long processingTime) {

        // The separator is detected once, by formatting the current time in the default locale's
        // short style; if that fails, it stays ":".
        if (GuiUtilities.mTimeSeparator == null) {

            GuiUtilities.mTimeSeparator = ":";

            try {
                DateFormat df =
                    DateFormat.getTimeInstance(DateFormat.SHORT);
                String timeString =
                    df.format(new Date(System.currentTimeMillis()));
                if (timeString.indexOf(".") > -1) {
                    GuiUtilities.mTimeSeparator = ".";
                }
            } catch(Exception e) {
            }
        }

        // Formatting the duration as a UTC date gives minutes and seconds within the hour; e.g.
        // 3,723,000 ms gives "02:03".
        SimpleDateFormat format =
            new SimpleDateFormat("mm" + GuiUtilities.mTimeSeparator + "ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));

        String minsec =
            format.format(new Date(processingTime));

        // Hours are computed separately and never wrap at 24, so 3,723,000 ms becomes "1:02:03"
        // and 90,000,000 ms starts with "25".
        long hour = ((((processingTime / 1000) / 60) / 60));

        return hour + GuiUtilities.mTimeSeparator + minsec;
    }
}
