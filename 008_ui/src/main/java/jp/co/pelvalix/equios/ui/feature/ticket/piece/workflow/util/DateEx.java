/*
 * Holds one instant in a Calendar and converts it to and from text. The optional time zone, fixed
 * at construction, decides the calendar used for both parsing and formatting; when it is null the
 * default zone is used. setDateTime(String) keeps only tokens made of numbers and month
 * abbreviations. getCalendar then finds the time token and picks one of three layouts by its
 * position, with divideString, toMonth and StringToInt pulling the numbers out. Failures travel
 * through the internal ExMsg throwable and end as false, null or -1 rather than as exceptions to
 * the caller.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

/**
 * String型とCalendar型を相互変換するクラス.<br>
 * <br>
 * String型の日付は、以下の形式に対応しています。<br>
 * dd-MMM-yy HH:mm:ss<br>
 * MMM dd HH:mm:ss yyyy<br>
 * dd MMM yyyy HH:mm:ss<br>
 * <br>
 * Calendar型で値を保持しており、<br>
 * TimeZone設定有り or TimeZone設定無しのどちらでもOK。<br>
 */
public class DateEx {
    /**
     * Null means the JVM default zone. It is set only by the constructor and is used each time a
     * Calendar is created or a date is formatted.
     */
    private TimeZone m_TimeZone = null;
    /**
     * Replaced whole by setDateTime(String), and null once a parse fails. After that, getDateTime
     * returns -1, the string getters return null and setDateTime(long) returns false.
     */
    private Calendar m_Calendar = null;

    /**
     * toMonth matches these case-sensitively, and an entry's index plus one is its month number,
     * so "Mar" gives 3.
     */
    private static final String[] MONTHS = {
        "Jan",
        "Feb",
        "Mar",
        "Apr",
        "May",
        "Jun",
        "Jul",
        "Aug",
        "Sep",
        "Oct",
        "Nov",
        "Dec"
    };

    // 実行モード(デバッグ情報を表示するか、否か)
    private static final boolean DEBUGMODE = false;

    // デバッグログ出力ファイルのパス
    private static final String LOG_FILEPATH = null;

    //=========================================================//
    //    constructor
    //=========================================================//
    public DateEx() {
        this((TimeZone)null);
    }
    public DateEx(long inDate) {
        this((TimeZone)null, inDate);
    }
    public DateEx(String inDateTime) {
        this((TimeZone)null, inDateTime);
    }
    /**
     * Every other constructor runs this first, so the calendar starts at the current time before
     * any given value is applied.
     */
    public DateEx(TimeZone inTimeZone) {
        m_TimeZone = inTimeZone;
        if (m_TimeZone != null) {
            m_Calendar = Calendar.getInstance(m_TimeZone);
        } else {
            m_Calendar = Calendar.getInstance();
        }
        setDateTime((new Date()).getTime());
    }
    public DateEx(TimeZone inTimeZone, long inDate) {
        this(inTimeZone);
        setDateTime(inDate);
    }
    /**
     * If the string cannot be parsed, the object is left with no calendar rather than with the
     * current time.
     */
    public DateEx(TimeZone inTimeZone, String inDateTime) {
        this(inTimeZone);
        setDateTime(inDateTime);
    }

    //=========================================================//
    //    interface
    //=========================================================//
    /** 日付の経過時間を返す。
     */
    public long getDateTime() {
        if (m_Calendar == null) {
            return -1;
        }
        return m_Calendar.getTime().getTime();
    }

    /** 日付を文字列に変換して返す。<br>
     */
    public String getStringDate() {
        try {
            if (m_Calendar == null) {
                throw new ExMsg("don't have Calendar.");
            }
            Date date = m_Calendar.getTime();
            // Date.toString renders in the default zone, so when this object has a zone the same
            // layout is formatted in that zone instead.
            if (m_TimeZone != null) {
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
                sdf.setTimeZone(m_TimeZone);
                return sdf.format(date);
            }
            // Without a zone, Date.toString gives the same layout in the default zone. Such output
            // parses back through setDateTime(String) as the "MMM dd HH:mm:ss yyyy" case, because
            // the weekday token and a zone name made of letters are dropped.
            return date.toString();
        } catch (ExMsg eMsg) {
            ErrorOut("toString()", eMsg.getMessage());
        } catch (Exception e) {
            ErrorOut("toString()", e);
        }
        return null;
    }
    /** 日付をDateFormatの形式の文字列に変換して返す。<br>
     */
    public String getStringDate(DateFormat inDateFormat) {
        try {
            if (m_Calendar == null) {
                throw new ExMsg("don't have Calendar.");
            }
            if (inDateFormat == null) {
                throw new ExMsg("The param(inDateFormat) is null.");
            }
            Date date = m_Calendar.getTime();
            if (m_TimeZone != null) {
                // Works on a clone so that the caller's DateFormat keeps its own zone.
                DateFormat df = (DateFormat)inDateFormat.clone();
                df.setTimeZone(m_TimeZone);
                return df.format(date);
            }
            return inDateFormat.format(date);
        } catch (ExMsg eMsg) {
            ErrorOut("toString()", eMsg.getMessage());
        } catch (Exception e) {
            ErrorOut("toString()", e);
        }
        return null;
    }

    /** 経過時間をCalendar型に設定する。<br>
     * 設定できない場合、falseを返す。<br>
     */
    public boolean setDateTime(long inDate) {
        try {
            m_Calendar.setTime(new Date(inDate));
            return true;
        } catch (Exception e) {
            ErrorOut("setDateTime()", e);
        }
        return false;
    }

    /** StringをCalendar型に変換する。<br>
     * 変換できない場合、falseを返す。<br>
     * <br>
     * 以前の値は使わずに、新しく変換します。<br>
     */
    public boolean setDateTime(String inDateTime) {
        try {
            if (inDateTime == null) {
                throw new ExMsg("inDateTime is null.");
            }
            // Splits on whitespace and keeps only tokens whose ':' or '-' separated parts are all
            // numbers or month abbreviations. For "Tue Jan 05 10:20:30 JST 2021" that leaves [Jan,
            // 05, 10:20:30, 2021].
            StringTokenizer st = new StringTokenizer(inDateTime);
            Vector v = new Vector();
            while (st.hasMoreTokens()) {
                String token = st.nextToken();
                if (isDateString(token)) {
                    v.addElement(token);
                }
            }
            // The previous calendar is dropped even when parsing fails, so a null result stays in
            // the field.
            m_Calendar = getCalendar(v);
            if (m_Calendar == null) {
                throw new ExMsg("failed to get Calendar.");
            }
            return true;
        } catch (ExMsg eMsg) {
            ErrorOut("setDateTime()", eMsg.getMessage());
        } catch (Exception e) {
            ErrorOut("setDateTime()", e);
        }
        return false;
    }

    /** Stringに変換。<br>
     */
    public String toString() {
        return getStringDate();
    }

    //=========================================================//
    //    private
    //=========================================================//
    /** 日付・時間の順に入ったVectorから、Calendar型を生成する。<br>
    */
    private Calendar getCalendar(Vector inDateTime) {
        try {
            // 時間を見つける
            int date = -1; // 時間が入っている要素番号
            // The last element with a colon after its first character is taken as the time, and
            // its index selects the layout: 1 for dd-MMM-yy, 2 for MMM dd HH:mm:ss yyyy and 3 for
            // dd MMM yyyy. Any other index fails.
            for (int ii = 0; ii < inDateTime.size(); ii++) {
                String dt = (String)inDateTime.elementAt(ii);
                if (dt != null) {
                    if (dt.indexOf(":") > 0) {
                        date = ii;
                    }
                }
            }
            if (date < 0) {
                throw new ExMsg("couldn't find Time in the Vector. ");
            }
            int year;
            int month;
            int day;
            switch (date) {
            case 1: // dd-MMM-yy HH:mm:ss
                {
                    Vector v = divideString((String)inDateTime.elementAt(0), "-");
                    day = StringToInt((String)v.elementAt(0), -1);
                    month = toMonth((String)v.elementAt(1));
                    year = StringToInt((String)v.elementAt(2), -1);
                    // Two-digit years pivot at 70, so "05-Jan-99" gives 1999 and "05-Jan-21" gives
                    // 2021. Four-digit years pass through unchanged.
                    if (70 <= year && year <= 99) {
                        year += 1900;
                    }
                    if (0 <= year && year < 70) {
                        year += 2000;
                    }
                }
                break;
            case 2: // MMM dd HH:mm:ss yyyy
                month = toMonth((String)inDateTime.elementAt(0));
                day = StringToInt((String)inDateTime.elementAt(1), -1);
                year = StringToInt((String)inDateTime.elementAt(3), -1);
                break;
            case 3: // dd MMM yyyy HH:mm:ss
                day = StringToInt((String)inDateTime.elementAt(0), -1);
                month = toMonth((String)inDateTime.elementAt(1));
                year = StringToInt((String)inDateTime.elementAt(2), -1);
                break;
            default:
                throw new ExMsg("The date format is wrong. ");
            }
            Calendar calendar = null;
            // A fresh calendar in this object's zone, so the parsed fields are read as local time
            // there; any zone name in the text plays no part.
            if (m_TimeZone != null) {
                calendar = Calendar.getInstance(m_TimeZone);
            } else {
                calendar = Calendar.getInstance();
            }
            // The time must have three colon-separated parts. For "10:20", the third lookup
            // throws, which is caught below and yields null.
            Vector v = divideString((String)inDateTime.elementAt(date), ":");
            int hour = StringToInt((String)v.elementAt(0), -1);
            int minute = StringToInt((String)v.elementAt(1), -1);
            int second = StringToInt((String)v.elementAt(2), -1);
            Debug("getCalendar()", "Date=" + year + "/" + month + "/" + day);
            Debug("getCalendar()", "Time=" + hour + ":" + minute + ":" + second);
            // Only the time fields are checked here; day, month and year go to the calendar as
            // they are.
            if (hour < 0 || minute < 0 || second < 0) {
                throw new ExMsg("failed to get Date and Time. ");
            }
            // Calendarをセット
            calendar.set(year, month - 1, day, hour, minute, second);
            // Calendar months count from 0, hence month - 1 above. The current milliseconds
            // carried over from getInstance are cleared so that the result depends on the text
            // alone.
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        } catch (ExMsg eMsg) {
            ErrorOut("getCalendar()", eMsg.getMessage());
        } catch (Exception e) {
            ErrorOut("getCalendar()", e);
        }
        return null;
    }

    private int toMonth(String inMonth) {
        int dd = -1;
        // A numeric string returns its value with no range check. A month abbreviation returns 1
        // to 12, and anything else returns a negative value.
        int m = StringToInt(inMonth, dd);
        if (m < 0) {
            for (int ii = 0; ii < MONTHS.length; ii++) {
                if (inMonth.compareTo(MONTHS[ii]) == 0) {
                    return ii + 1;
                }
            }
            return m;
        }
        return m;
    }

    private boolean isNumeral(String s) {
        try {
            // Long decides what counts as a number here, so digits beyond int range still pass,
            // although StringToInt later turns them into its default.
            new Long(s).longValue();
            return true;
        } catch (NumberFormatException e) {}
        return false;
    }

    private boolean isDateString(String time) {
        Vector v = new Vector();
        v.addElement(":");
        v.addElement("-");
        // Empty parts, as in "10:" or "-", make the token fail, because "" is neither a number nor
        // a month. "05-Jan-21" passes.
        Vector d = divideString(time, v);
        for (int ii = 0; ii < d.size(); ii++) {
            String dd = (String)d.elementAt(ii);
            if (isNumeral(dd) == false && toMonth(dd) < 0) {
                return false;
            }
        }
        return true;
    }

    /** 変換に失敗した場合、引数のデフォルト値を返す。<br>
     */
    private int StringToInt(String inString, int inDefault) {
        try {
            // Any failure, including null or a number outside int range, returns inDefault.
            return Integer.valueOf(inString).intValue();
        } catch (Exception e) {}
        return inDefault;
    }

    /** 境界文字を境に要素を分割。<br>
     * 戻り値のVectorには、分割された全要素が格納される。<br>
     * @param inString 分割対象の文字列
     * @param inSplitChar 境界文字
     * @return 分割された文字列を配列にしたVector
     */
    private Vector divideString(String inString, String inSplitChar) {
        Vector vec = new Vector();
        String s = inString;
        int pos;
        // Empty pieces are kept, so "a--b" gives [a, , b], and a string without the separator
        // gives a one-element Vector. Each cut skips one character, so separators are taken as
        // single characters.
        while ((pos = s.indexOf(inSplitChar)) >= 0) {
            vec.addElement(s.substring(0, pos));
            s = s.substring(pos + 1);
        }
        vec.addElement(s);
        return vec;
    }
    /** 複数の境界文字のうち、最も手前にあるものを境に要素を分割。<br>
     */
    private Vector divideString(String inString, Vector inSplitChars) {
        Vector vec = new Vector();
        String s = inString;
        int min;
        int tmp;
        String splitChar;
        while (true) {
            min = -1;
            // Each round cuts at the earliest of the non-null separators, so "05-Jan-21" with ":"
            // and "-" gives [05, Jan, 21]. Empty pieces stay, and one character is skipped per
            // cut.
            for (int ii = 0; ii < inSplitChars.size(); ii++) {
                splitChar = (String)inSplitChars.elementAt(ii);
                if (splitChar == null) {
                    continue;
                }
                if ((tmp = s.indexOf(splitChar)) >= 0) {
                    if (min < 0 || tmp < min) {
                        min = tmp;
                    }
                }
            }
            if (min < 0) {
                break;
            }
            vec.addElement(s.substring(0, min));
            s = s.substring(min + 1);
        }
        vec.addElement(s);
        return vec;
    }

    private void Debug(String inFunctionName, String inErrMsg) {
    }

    private void ErrorOut(String inFunctionName, String inErrMsg) {
    }

    private void ErrorOut(String inFunctionName, Exception inException) {
    }

    //=========================================================//
    //    Inner Class
    //=========================================================//
    private class ExMsg extends Throwable {
        /**
         * ExMsg extends Throwable rather than Exception, so only the catch (ExMsg) clauses catch
         * it, and never the catch (Exception) clauses that follow them.
         */
        public ExMsg(String inMessage) {
            super(inMessage);
        }
    }

}
