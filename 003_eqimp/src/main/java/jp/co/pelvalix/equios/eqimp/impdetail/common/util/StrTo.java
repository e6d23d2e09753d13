/*
 * Parses whitespace-separated text into numbers, points, rectangles and arrays. It also reads and
 * writes ISO 8601-style dates through Calendar, and evaluates arithmetic expressions given as
 * text. The geometry and array parsers follow one pattern: null or empty input returns null, a
 * StringTokenizer splits on default whitespace, and a token count that does not fit the target
 * shape returns null, while a malformed number throws NumberFormatException. Expression evaluation
 * starts in calculateStr, which reduces the innermost parenthesised group first through
 * calculateUnitStr. That method builds parallel operator and operand lists with getExpresionList,
 * then lets calculate fold multiplication and division before addition and subtraction.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.StringTokenizer;

/**
 * 文字列と他のオブジェクトの変換ユーティリティです
 */
public class StrTo {

    /**
     * String2Double演算時の演算子定数
     */
    private static final int MULTIPLY = 0;
    /**
     * These codes are what getExpresionList stores in the operator list and what calculate
     * compares against, so each must stay distinct.
     */
    private static final int DIVIDE = 1;
    private static final int PLUS = 2;
    private static final int MINUS = 3;

    /**
     * Select which operator pair calculate reduces: the primary pass handles MULTIPLY and DIVIDE,
     * the secondary handles PLUS and MINUS, and calculateUnitStr runs them in that order so that *
     * and / bind tighter.
     */
    private static final int TYPE_PRIMARYCALC = 1;
    private static final int TYPE_SECONDARYCALC = 2;


    /**
     * 文字列をintに変換します
     *
     * @param str 変換する文字列
     *
     * @return 文字列をintに変換した値
     *
     * @throws NumberFormatException number parse error occur
     */
    public static int StrToInt(String str) {
        // Throws NumberFormatException for null, empty or non-integer text, including text with
        // surrounding spaces, since nothing is trimmed.
        return Integer.parseInt(str);
    }

    /**
     * 文字列をdoubleに変換します
     *
     * @param str 変換する文字列
     *
     * @return 文字列をdoubleに変換した値
     *
     * @throws NumberFormatException number parse error occur
     */
    public static double StrToDouble(String str) {
        // Unlike StrToInt, leading and trailing whitespace is accepted by Double.parseDouble,
        // while null raises NullPointerException rather than NumberFormatException.
        return Double.parseDouble(str);
    }

    /**
     * 文字列をbooleanに変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をbooleanに変換した値
     */
    public static boolean StrToBoolean(String str) {
        // Only "true" in any letter case gives true; null and any other text give false, and
        // nothing is thrown.
        return Boolean.valueOf(str).booleanValue();
    }

    /**
     * 文字列をPointに変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をPointに変換した値
     */
    public static Point StrToPoint(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        Point point = new Point();
        // Tokens are split on whitespace, so "10 20" gives x=10, y=20; the first token fills x and
        // every later token overwrites y.
        StringTokenizer st = new StringTokenizer(str);
        int i = 0;
        String token = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            switch (i) {
                case 0:
                    point.x = Integer.parseInt(token);
                    break;
                default:
                    point.y = Integer.parseInt(token);
                    break;
            }
            i++;
        }
        // Exactly two tokens are required: "5" or "1 2 3" return null, as does whitespace-only
        // text, where the loop never runs.
        if (i != 2) {
            return null;
        }
        return point;
    }

    /**
     * 文字列をPoint2D.Floatに変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をPoint2D.Floatに変換した値
     */
    public static Point2D.Float StrToPoint2DFloat(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        Point2D.Float point = new Point2D.Float();
        // Same two-token rule as StrToPoint, with each token parsed by Float.parseFloat, so "1.5
        // -2" gives (1.5, -2.0).
        StringTokenizer st = new StringTokenizer(str);
        int i = 0;
        String token = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            switch (i) {
                case 0:
                    point.x = Float.parseFloat(token);
                    break;
                default:
                    point.y = Float.parseFloat(token);
                    break;
            }
            i++;
        }
        if (i != 2) {
            return null;
        }
        return point;
    }

    /**
     * 文字列をPoint2D.Doubleに変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をPoint2D.Doubleに変換した値
     */
    public static Point2D.Double StrToPoint2DDouble(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        // Double-precision counterpart of StrToPoint2DFloat; any count other than two tokens
        // returns null.
        Point2D.Double point = new Point2D.Double();
        StringTokenizer st = new StringTokenizer(str);

        int i = 0;
        String token = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            switch (i) {
                case 0:
                    point.x = Double.parseDouble(token);
                    break;
                default:
                    point.y = Double.parseDouble(token);
                    break;
            }
            i++;
        }
        if (i != 2) {
            return null;
        }
        return point;
    }

    /**
     * 文字列をPoint2D.Float配列に変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をPoint2D.Float配列に変換した値
     */
    public static Point2D.Float[] StrToPoint2DFloatArray(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }

        // A fresh point is started after each completed pair, so the list never holds the same
        // object twice.
        Point2D.Float point = new Point2D.Float();
        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(str);

        int i = 0;
        String token = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            // Even-indexed tokens are x and odd-indexed tokens are y, so "1 2 3 4" produces (1,2)
            // and (3,4).
            switch (i % 2) {
                case 0:
                    point.x = Float.parseFloat(token);
                    break;
                case 1:
                    point.y = Float.parseFloat(token);
                    list.add(point);
                    point = new Point2D.Float();
                    break;
                default:
                    break;
            }
            i++;
        }
        // An odd count such as "1 2 3" leaves a half-filled point and returns null;
        // whitespace-only text leaves the list empty and also returns null.
        if (i % 2 != 0) {
            return null;
        }
        if (list.size() <= 0) {
            return null;
        }

        return (Point2D.Float[]) list.toArray(new Point2D.Float[list.size()]);
    }

    /**
     * 文字列をRectangle2D.Floatに変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をRectangle2D.Floatに変換した値
     */
    public static Rectangle2D.Float StrToRectangle2DFloat(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }

        Rectangle2D.Float rect = new Rectangle2D.Float();

        StringTokenizer st = new StringTokenizer(str);

        int i = 0;
        String token = null;

        // Tokens map in order to x, y, width and height; a fifth or later token lands in height,
        // but the count check below then rejects the input.
        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (i == 0) {
                rect.x = Float.parseFloat(token);
            } else if (i == 1) {
                rect.y = Float.parseFloat(token);
            } else if (i == 2) {
                rect.width = Float.parseFloat(token);
            } else {
                rect.height = Float.parseFloat(token);
            }
            i++;
        }
        // Exactly four tokens are required, for example "0 0 640 480"; fewer or more return null.
        if (i != 4) {
            return null;
        }
        return rect;
    }

    /**
     * 文字列をRectangle2D.Doubleに変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をRectangle2D.Doubleに変換した値
     */
    public static Rectangle2D.Double StrToRectangle2DDouble(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        // Double-precision counterpart of StrToRectangle2DFloat with the same four-token rule.
        Rectangle2D.Double rect = new Rectangle2D.Double();

        StringTokenizer st = new StringTokenizer(str);
        int i = 0;
        String token = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (i == 0) {
                rect.x = Double.parseDouble(token);
            } else if (i == 1) {
                rect.y = Double.parseDouble(token);
            } else if (i == 2) {
                rect.width = Double.parseDouble(token);
            } else {
                rect.height = Double.parseDouble(token);
            }
            i++;
        }
        if (i != 4) {
            return null;
        }
        return rect;
    }

    /**
     * 文字列をRectangleに変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をRectangleに変換した値
     */
    public static Rectangle StrToRectangle(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }
        // Integer version: each of the four tokens must be a whole number, otherwise
        // Integer.parseInt throws.
        Rectangle rectangle = new Rectangle();

        StringTokenizer st = new StringTokenizer(str);
        int i = 0;
        String token = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            if (i == 0) {
                rectangle.x = Integer.parseInt(token);
            } else if (i == 1) {
                rectangle.y = Integer.parseInt(token);
            } else if (i == 2) {
                rectangle.width = Integer.parseInt(token);
            } else {
                rectangle.height = Integer.parseInt(token);
            }
            i++;
        }
        if (i != 4) {
            return null;
        }
        return rectangle;
    }

    /**
     * 文字列をint配列に変換します
     *  @param str 変換する文字列
     *
     * @throws NumberFormatException number parse error occur
     *
     * @return 文字列をint配列に変換した値
     */
    public static int[] StrToIntArray(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }

        // Values are collected in a list because ranges expand into an unknown number of entries,
        // so "1 3~5" becomes 1,3,4,5.
        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(str);
        String token = null;
        Integer intValue = null;
        int prev = -1;
        int i = 0;
        int loop = 0;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            // A token containing "~" is a range; any other token is a single value.
            i = token.indexOf("~");
            if (i >= 0) {
                // is range
                if (token.equals("~")) {
                    // not 0~100 but 0 ~ 100
                    String next = st.nextToken();
                    // For a detached "~", the range starts one past the value just added and ends
                    // at the next token, so "2 ~ 5" gives 2,3,4,5 without repeating 2.
                    prev = ((Integer) list.get(list.size() - 1)).intValue() + 1;
                    loop = new Integer(next).intValue();
                } else {
                    // For a joined form such as "0~3", the bounds are the text before and after
                    // the tilde, both inclusive, giving 0,1,2,3.
                    prev = new Integer(token.substring(0, i)).intValue();
                    loop = new Integer(token.substring(i + 1, token.length())).intValue();
                }
                // If the end is below the start, the loop adds nothing, so "5~2" contributes no
                // values.
                for (int j = prev; j <= loop; j++) {
                    list.add(new Integer(j));
                }
            } else {
                // is single
                intValue = new Integer(token);
                list.add(intValue);
            }
        }
        // Whitespace-only text produces no tokens and yields null.
        if (list.size() <= 0) {
            return null;
        }

        // Boxed values are copied into a primitive array for the caller.
        int values[] = new int[list.size()];
        for (i = 0; i < list.size(); i++) {
            values[i] = ((Integer) list.get(i)).intValue();
        }
        return values;
    }

    /**
     * 文字列をdouble配列に変換します
     *  @param str 変換する文字列
     *
     * @throws NumberFormatException number parse error occur
     *
     * @return 文字列をdouble配列に変換した値
     */
    public static double[] StrToDoubleArray(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }

        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(str);

        String token = null;
        int i = 0;
        Double doubleValue = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            // Each whitespace-separated token becomes one element; unlike StrToIntArray, no range
            // syntax is recognised.
            doubleValue = new Double(token);
            list.add(doubleValue);
        }
        if (list.size() <= 0) {
            return null;
        }
        double values[] = new double[list.size()];
        for (i = 0; i < list.size(); i++) {
            values[i] = ((Double) list.get(i)).doubleValue();
        }
        return values;
    }

    /**
     * 文字列をFloat配列に変換します
     *  @param str 変換する文字列
     *
     * @throws NumberFormatException number parse error occur
     *
     * @return 文字列をFloat配列に変換した値
     */
    public static Float[] StrToFloatArray(String str, int size) {
        if (str == null || str.length() == 0) {
            return null;
        }

        // The result has exactly size slots; the count checks below return null rather than a
        // partly filled array.
        Float items[] = new Float[size];
        StringTokenizer st = new StringTokenizer(str);

        String token = null;

        int i = 0;
        while (st.hasMoreTokens()) {

            // Checked before the next token is read, so "1 2 3" with size 2 returns null as soon
            // as a third token exists.
            if (i >= size) {
                return null;
            }
            token = st.nextToken();
            items[i] = new Float(token);
            i++;
        }

        // Too few tokens, such as "1" for size 2, also return null.
        if (i != size) {
            return null;
        }
        return items;
    }


    /**
     * 文字列をfloat配列に変換します<p/>
     *  @param str 変換する文字列
     *
     * @throws NumberFormatException number parse error occur
     *
     * @return 文字列をfloat配列に変換した値
     *
     */
    public static float[] StrToFloatArray(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }

        List list = new ArrayList();
        Float floatValue = null;
        StringTokenizer st = new StringTokenizer(str);

        String token = null;
        int i = 0;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            // Each token is parsed as a Float, so "1 2.5" gives {1.0f, 2.5f}; unlike the sized
            // overload, any token count above zero is accepted.
            floatValue = new Float(token);
            list.add(floatValue);
        }
        if (list.size() <= 0) {
            return null;
        }

        float values[] = new float[list.size()];

        for (i = 0; i < list.size(); i++) {
            values[i] = ((Float) list.get(i)).floatValue();
        }
        return values;
    }

    /**
     * 文字列をint(Integer)配列に変換します
     *  @param str 変換する文字列
     *
     * @throws NumberFormatException number parse error occur
     *
     * @return 文字列をint(Integer)配列に変換した値
     */
    public static int[] StrToIntegerArray(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }

        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(str);
        String token = null;
        int i = 0;
        Integer value = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            // Plain integer list without range syntax, so "3~5" here throws NumberFormatException.
            value = new Integer(token);
            list.add(value);
        }
        if (list.size() <= 0) {
            return null;
        }
        int values[] = new int[list.size()];
        for (i = 0; i < list.size(); i++) {
            values[i] = ((Integer) list.get(i)).intValue();
        }
        return values;
    }


    /**
     * 文字列をlong配列に変換します
     *  @param str 変換する文字列
     *
     * @throws NumberFormatException number parse error occur
     *
     * @return 文字列をlong配列に変換した値
     */
    public static long[] StrToLongArray(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }

        List list = new ArrayList();
        StringTokenizer st = new StringTokenizer(str);

        String token = null;
        int i = 0;
        Long value = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            // Each token must fit a long; values outside its range throw NumberFormatException.
            value = new Long(token);
            list.add(value);
        }
        if (list.size() <= 0) {
            return null;
        }
        long values[] = new long[list.size()];
        for (i = 0; i < list.size(); i++) {
            values[i] = ((Long) list.get(i)).longValue();
        }
        return values;
    }


    /**
     * 文字列をString配列に変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をString配列に変換した値
     */
    public static String[] StrToStringArray(String str, int size) {
        if (str == null || str.length() == 0) {
            return null;
        }

        // Same exact-count contract as StrToFloatArray(String, int), but tokens are kept as text.
        String items[] = new String[size];
        StringTokenizer st = new StringTokenizer(str);

        int i = 0;
        while (st.hasMoreTokens()) {

            if (i >= size) {
                return null;
            }

            items[i] = st.nextToken();
            i++;
        }

        if (i != size) {
            return null;
        }
        return items;
    }


    /**
     * 文字列をString配列に変換します
     *  @param str 変換する文字列
     *
     * @return 文字列をString配列に変換した値
     */
    public static String[] StrToStringArray(String str) {
        if (str == null || str.length() == 0) {
            return null;
        }

        List items = new ArrayList();
        StringTokenizer st = new StringTokenizer(str);

        // Every whitespace-separated token is kept verbatim; whitespace-only text leaves the list
        // empty and returns null.
        while (st.hasMoreTokens()) {
            items.add(st.nextToken());
        }
        if (items.size() <= 0) {
            return null;
        }

        return (String[]) items.toArray(new String[items.size()]);
    }

    /**
     * ISO8601 文字列を時刻に変換します
     *
     * @param isoDate String
     * @return Calendar
     */
    public static Calendar StrToDate(String isoDate) {
        if (isoDate == null || isoDate.length() == 0) {
            return null;
        }

        // The delimiters are '-', ' ', 'T', ':' and '+', so a value shaped
        // yyyy-MM-ddTHH:mm:ss+hh:mm splits into year, month, day, hour, minute and second,
        // followed by the offset parts.
        StringTokenizer st = new StringTokenizer(isoDate, "- T : +");
        Calendar cal = Calendar.getInstance();
        // Clearing first means fields absent from the text keep their cleared defaults instead of
        // the current time, so a date-only string gives midnight.
        cal.clear();
        int i = 0;
        String token = null;

        while (st.hasMoreTokens()) {
            token = st.nextToken();
            // The token position decides the field; tokens after the sixth, such as a time-zone
            // offset, fall into the default branch and are ignored, so the result is in the
            // default time zone.
            switch (i) {
                case 0:
                    cal.set(Calendar.YEAR, new Integer(token).intValue());
                    break;
                case 1:
                    // Calendar months start at 0, so a text month of 1 becomes 0.
                    cal.set(Calendar.MONTH, new Integer(token).intValue() - 1);
                    break;
                case 2:
                    cal.set(Calendar.DAY_OF_MONTH, new Integer(token).intValue());
                    break;
                case 3:
                    cal.set(Calendar.HOUR_OF_DAY, new Integer(token).intValue());
                    break;
                case 4:
                    cal.set(Calendar.MINUTE, new Integer(token).intValue());
                    break;
                case 5:
                    cal.set(Calendar.SECOND, new Integer(token).intValue());
                    break;
                default:
                    break;
            }
            i++;
        }
        return cal;
    }

    /**
     * 時刻をISO8601 文字列に変換する
     */
    public static String DateToStr(Date date) {
        // A null date gives an empty string; any other value is read in the default time zone and
        // formatted by the Calendar overload.
        if (date == null) {
            return "";
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return DateToStr(cal);
    }


    /**
     * 時刻をISO8601 文字列に変換する
     *
     * @param cal Calendar
     * @return String ISO8601
     */
    public static String DateToStr(Calendar cal) {
        if (cal == null) {
            return "";
        }

        String isoDate = "";
        // The output has the form yyyy-MM-ddTHH:mm, with month, day, hour and minute zero-padded
        // to two digits; seconds are left out and the year is not padded.
        int year = cal.get(Calendar.YEAR);
        // Calendar months start at 0, hence the +1 so that the text shows 1 to 12.
        int month = cal.get(Calendar.MONTH) + 1;
        String monthstr = "";
        if (month < 10) {
            monthstr = "0" + month;
        } else {
            monthstr = "" + month;
        }
        int day = cal.get(Calendar.DATE);
        String daystr = "";
        if (day < 10) {
            daystr = "0" + day;
        } else {
            daystr = "" + day;
        }
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        String hourstr = "";
        if (hour < 10) {
            hourstr = "0" + hour;
        } else {
            hourstr = "" + hour;
        }
        int minute = cal.get(Calendar.MINUTE);
        String minutestr = "";
        if (minute < 10) {
            minutestr = "0" + minute;
        } else {
            minutestr = "" + minute;
        }
        isoDate = isoDate + year + '-' + monthstr + '-' + daystr + 'T' + hourstr + ':' + minutestr;
        return isoDate;
    }

    /**
     * 時刻をYYYY-MM-DD表記形式の文字列に変換する
     *
     * @param cal Calendar
     * @return String ISO8601
     */
    public static String DateToShortStr(Calendar cal) {
        // Unlike DateToStr, null input returns null here, not an empty string.
        if (cal == null) {
            return null;
        }

        String isoDate = "";
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        String monthstr = "";
        if (month < 10) {
            monthstr = "0" + month;
        } else {
            monthstr = "" + month;
        }
        int day = cal.get(Calendar.DATE);
        String daystr = "";
        if (day < 10) {
            daystr = "0" + day;
        } else {
            daystr = "" + day;
        }
        // Yields yyyy-MM-dd only; the time fields are never read.
        isoDate = isoDate + year + '-' + monthstr + '-' + daystr;
        return isoDate;
    }


    /**
     * 文字列の計算をします。
     * なお,計算文字列に記述可能な演算子は以下とする。
     * (),{},/,*,+,-
     *
     * @param str 計算するString文字列
     * @return Double 計算結果
     * @throws NumberFormatException    if bad numberformat
     * @throws ArithmeticException      if bad arithmetic state
     */
    public static Double calculateStr(String str) throws ArithmeticException, NumberFormatException {

        Double value = null;
        String operator = null;

        int s;
        int end;

        try {
            // All spaces, tabs and line breaks are removed first, so "1 + 2" is treated as "1+2".
            operator = str.replaceAll("[ \t\r\n]", "");
            // Braces are treated as ordinary parentheses, so {} and () can be mixed.
            operator = operator.replaceAll("[{]", "(");
            operator = operator.replaceAll("[}]", ")");

            // The last '(' always opens an innermost group, and the first ')' after it closes that
            // group; "2*(3+(4-1))" reduces "(4-1)" to "3.0", then "(3+3.0)" to "6.0", then the
            // whole expression to "12.0".
            while ((s = operator.lastIndexOf("(")) >= 0) {
                end = operator.indexOf(")", s + 1);
                // indexOf returns -1 when no ')' follows, and that case is reported as a
                // parenthesis error.
                if (end <= 0) {
                    throw new ArithmeticException("wrong parenthesis.");
                }
                StringBuffer sb = new StringBuffer();
                // The group is taken with its parentheses included; calculateUnitStr strips them
                // before evaluating.
                String dumpStr = operator.substring(s, end + 1);
                dumpStr = calculateUnitStr(dumpStr);
                sb.append(operator.substring(0, s));
                sb.append(dumpStr);
                // The tail is appended only when the group was not at the end of the string.
                if (end + 1 < operator.length()) {
                    sb.append(operator.substring(end + 1, operator.length()));
                }
                operator = sb.toString();
            }

            // Once no '(' is left, the remaining flat expression is evaluated, and any stray ')'
            // are removed there.
            operator = calculateUnitStr(operator);

        } catch (NumberFormatException e) {
            throw e;
        } catch (ArithmeticException e) {
            throw e;
        } catch (Exception e) {
            // NumberFormatException and ArithmeticException pass through unchanged; any other
            // failure during evaluation is rethrown as ArithmeticException with the same message.
            throw new ArithmeticException(e.getMessage());
        }

        // The final string is the Double text produced by calculateUnitStr, so it parses back to
        // the computed value.
        value = new Double(operator);

        return value;
    }


    /**
     * 最終的な演算を実施します
     */
    private static String calculateUnitStr(String str) {
        // Parentheses are dropped so the group can be evaluated as a flat expression.
        str = str.replaceAll("[(]", "");
        str = str.replaceAll("[)]", "");

        double dblSum = 0;

        ArrayList expArr = new ArrayList();

        List dblArr = new ArrayList();

        // Fills expArr with operator codes and dblArr with operands, so that operator k sits
        // between operands k and k+1.
        getExpresionList(str, expArr, dblArr);

        // 乗除算
        calculate(expArr, dblArr, TYPE_PRIMARYCALC);
        // 加減算
        calculate(expArr, dblArr, TYPE_SECONDARYCALC);

        // After both passes one operand remains, and it is the result: "2+3*4" becomes 2 and 12.0
        // after the first pass and 14.0 after the second.
        dblSum = ((Double) dblArr.get(0)).doubleValue();

        // Returned as Double text such as "14.0", which calculateStr splices back into the outer
        // expression.
        return (new Double(dblSum)).toString();
    }


    /**
     * 文字列の内部配列を作成します
     */
    private static void getExpresionList(String str, List expArr, List dblArr) {
        // stringToken
        String operator = str;

        // 文字列内の数値をリストに格納
        String[] split = null;
        // Splitting on the four operator characters leaves the operands; an empty piece means a
        // '-' served as a sign, not as an operator.
        split = operator.split("[/*+-]");

        // A leading '-', as in "-3+4", gives an empty first piece, so the sign moves onto the next
        // number and gives -3.
        if (split[0].equals("")) {
            split[1] = "-" + split[1];
        }

        for (int j = 0; j < split.length; j++) {
            if (!split[j].equals("")) {
                Double dblVal = new Double(split[j]);
                dblArr.add(dblVal);
            } else if (j > 0 && j + 1 < split.length) {
                split[j + 1] = "-" + split[j + 1];
            }
        }

        // 文字列内の各演算子毎に分解して保持
        for (int n = 1; n < operator.length(); n++) {
            char c_sub = operator.charAt(n);
            if (c_sub == '+') {
                expArr.add(new Integer(PLUS));
            } else if (c_sub == '-' && "/*+-".indexOf(operator.charAt(n - 1)) < 0) {
                expArr.add(new Integer(MINUS));
            } else if (c_sub == '/') {
                expArr.add(new Integer(DIVIDE));
            } else if (c_sub == '*') {
                expArr.add(new Integer(MULTIPLY));
            }
        }
    }


    /**
     * 各演算タイプ分の演算をします
     *
     * @param expArr 分解された計算リスト
     * @param dblArr doubleリスト
     * @param type   計算タイプ
     */
    private static void calculate(List expArr, List dblArr, int type) {
        boolean update = true;
        int i;
        int priorityNum1 = -1;
        int priorityNum2 = -1;

        // Picks the pair of operator codes this pass reduces; both members of a pair share one
        // precedence level.
        if (type == TYPE_PRIMARYCALC) {
            priorityNum1 = MULTIPLY;
            priorityNum2 = DIVIDE;
        } else {
            priorityNum1 = PLUS;
            priorityNum2 = MINUS;
        }

        Integer opeType = null;
        Double dbl1 = null;
        Double dbl2 = null;
        Double dbltmp = null;

        ListIterator iterator = null;

        // Each round applies the leftmost operator of this pass and restarts, until a full scan
        // finds none; "8/2*3" gives 4 and then 12, working left to right.
        while (update) {
            update = false;

            i = 0;
            // i tracks the index of the current operator, which is also the index of its left
            // operand in dblArr.
            iterator = expArr.listIterator();
            while (iterator.hasNext()) {

                opeType = (Integer) iterator.next();
                if (opeType.intValue() == priorityNum1) {
                    dbl1 = (Double) dblArr.get(i);
                    dbl2 = (Double) dblArr.get(i + 1);
                    if (type == TYPE_PRIMARYCALC) {
                        dbltmp = new Double(dbl1.doubleValue() * dbl2.doubleValue());
                    } else {
                        dbltmp = new Double(dbl1.doubleValue() + dbl2.doubleValue());
                    }
                    // The result replaces the left operand, and removing operator i and then
                    // operand i+1 keeps both lists aligned.
                    dblArr.set(i, dbltmp);
                    expArr.remove(i);
                    dblArr.remove(i + 1);
                    update = true;
                    // Leaving the loop at once avoids using the iterator after the list was
                    // changed directly.
                    break;
                } else if (opeType.intValue() == priorityNum2) {

                    dbl1 = (Double) dblArr.get(i);
                    dbl2 = (Double) dblArr.get(i + 1);
                    if (type == TYPE_PRIMARYCALC) {
                        // A zero divisor raises ArithmeticException instead of yielding an
                        // infinite or NaN result.
                        if (dbl2.doubleValue() == 0) {
                            throw new ArithmeticException("ZeroDivide Exception.");
                        }

                        dbltmp = new Double(dbl1.doubleValue() / dbl2.doubleValue());
                    } else {
                        dbltmp = new Double(dbl1.doubleValue() - dbl2.doubleValue());
                    }
                    dblArr.set(i, dbltmp);
                    expArr.remove(i); //列を削除する
                    dblArr.remove(i + 1); //列を削除する
                    update = true;
                    break;

                }
                i++;
            }
        }
    }
}
