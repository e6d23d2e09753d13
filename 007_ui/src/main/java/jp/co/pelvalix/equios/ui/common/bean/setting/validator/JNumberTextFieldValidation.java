/*
 * Text field for decimal numbers that keeps the raw entry as its internal value and shows a
 * normalised form: leading zeros removed and the fraction rounded to mDecimalPoint places with
 * mRoundMode. formatValue, called by the inherited setText, builds the display text and also drops
 * trailing fraction zeros. formatValueForInnerProcess applies the same rounding but keeps the
 * scale, and feeds getVerifyValue and compareTo. On focus loss the entry is first reparsed with
 * DecimalFormat, and since isIgnoreSameValue is false setText always reapplies it; text that fails
 * to parse is left as typed.
 */
package jp.co.pelvalix.equios.ui.common.bean.setting.validator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParsePosition;

import jp.co.pelvalix.equios.ui.common.bean.setting.Verifiable;
import jp.co.pelvalix.equios.ui.common.util.LimitedDoc;
import jp.co.pelvalix.equios.ui.common.util.UnitUtil;

public class JNumberTextFieldValidation extends JTextFieldValidation {
    /**
     * Aliases of the BigDecimal rounding constants, meant as the roundingMode argument of
     * setDecimalPoint.
     */
    public static final int ROUND_UP = BigDecimal.ROUND_UP;
    public static final int ROUND_DOWN = BigDecimal.ROUND_DOWN;
    public static final int ROUND_CEILING = BigDecimal.ROUND_CEILING;
    public static final int ROUND_FLOOR = BigDecimal.ROUND_FLOOR;
    public static final int ROUND_HALF_UP = BigDecimal.ROUND_HALF_UP;
    public static final int ROUND_HALF_DOWN = BigDecimal.ROUND_HALF_DOWN;
    public static final int ROUND_HALF_EVEN = BigDecimal.ROUND_HALF_EVEN;
    public static final int ROUND_UNNECESSARY = BigDecimal.ROUND_UNNECESSARY;

    /**
     * Scale of the fraction part; a negative value turns formatting off and text passes through
     * unchanged.
     */
    private int mDecimalPoint;
    private int mRoundMode;

    public JNumberTextFieldValidation() {
        super();
    }

    public JNumberTextFieldValidation(LimitedDoc doc, String text, int columns) {
        super(doc, text, columns);
    }

    public JNumberTextFieldValidation(int columns) {
        super(columns);
    }

    public JNumberTextFieldValidation(String text) {
        super(text);
    }

    public JNumberTextFieldValidation(String text, int columns) {
        super(text, columns);
    }

    @Override
    protected void init() {
        // Called from the superclass constructor, before this class's field initialisers would
        // run, so these two fields must stay without initialisers or they would overwrite what is
        // set here.
        mRoundMode = ROUND_HALF_UP;
        mDecimalPoint = UnitUtil.getViewDecimalPoint();
    }

    /**
     * <p>
     * 数値の小数部分の有効桁数指定します。<br>
     * 引数として負の値を指定すると、数値の整形を行いません。<br>
     * </p>
     *
     * @param num 小数部分の有効桁数
     * @return 自分自身のインスタンス(equials(this))
     */
    public JNumberTextFieldValidation setDecimalPoint(int num) {
        mDecimalPoint = num;
        return this;
    }

    /**
     * <p>
     * 数値の小数部分の有効桁数指定します。<br>
     * 引数として負の値を指定すると、数値の整形を行いません。<br>
     * </p>
     *
     * @param newScale 小数部分の有効桁数
     * @param roundingMode 四捨五入の方法
     * @return 自分自身のインスタンス(equials(this))
     */
    public JNumberTextFieldValidation setDecimalPoint(int newScale, int roundingMode) {
        mDecimalPoint = newScale;
        mRoundMode = roundingMode;
        return this;
    }

    /**
     * 数値の小数部分の有効桁数を返します。<br>
     *
     * @return 小数部分の有効桁数
     */
    public int getDecimalPoint() {
        return mDecimalPoint;
    }

    /**
     * Normalises an integer string through BigDecimal, stripping leading zeros and a plus sign;
     * null, blank or non-numeric input throws NumberFormatException. Strings of 18 or more
     * characters are processed in 18-character slices parsed separately. Example: eighteen zeros
     * followed by 12 gives one all-zero slice, which is skipped, and a two-character tail parsed
     * as 12, so the result is "12".
     */
    protected String formatIntegralPart(String integer) throws NumberFormatException {
        if (integer == null) throw new NumberFormatException(integer);
        integer = integer.trim();
        int length = 0;

        if ((length = integer.length()) == 0) {
            throw  new NumberFormatException(integer);
        }

        int lengthForLong = 18;
        int numberOfdigitGroups = length / lengthForLong;
        StringBuffer buffer = new StringBuffer();

        if (numberOfdigitGroups == 0) {
            buffer.append((new BigDecimal(integer)).toString());
        } else {
            // The minus sign is written once up front; the first slice still contains it but is
            // read through abs, so the sign is not repeated.
            buffer.append(integer.charAt(0) == '-' ? "-" : "");
            int signLength = buffer.length();

            for (int index = 0; index < numberOfdigitGroups; index ++) {
                String raw = integer.substring(index * lengthForLong, (index + 1) * lengthForLong);
                String group = (new BigDecimal(raw)).abs().toString();

                // Once a non-zero digit has been written, later slices are copied verbatim to keep
                // their inner zeros; before that, all-zero slices are dropped and leading zeros
                // trimmed.
                if (buffer.length() > signLength) {
                    buffer.append(raw);
                } else if (!group.equals("0")) {
                    buffer.append(group);
                }
            }

            int remains = length % lengthForLong;

            if (remains > 0) {
                int prefix = length - remains;

                if (prefix == 0) {
                    buffer.append((new BigDecimal(integer)).toString());
                } else {
                    long rest = Long.parseLong(integer.substring(prefix));
                    // The tail follows the same rule: copied raw after earlier digits, otherwise
                    // reparsed as a long to trim its leading zeros.
                    buffer.append(buffer.length() > signLength ? integer.substring(prefix) : String.valueOf(rest));
                }
            }
        }

        // An unsigned input made only of zeros leaves the buffer empty and becomes "0".
        return buffer.length() == 0 ? "0" : new String(buffer);
    }

    /**
     * Treats the digits after the point as a fraction of one and rounds it to mDecimalPoint
     * places, so a carry can surface as a leading 1. With scale 2 and HALF_UP, "456" gives "0.46"
     * and "996" gives "1.00". A blank part, or one containing a sign or a second point, throws
     * NumberFormatException.
     */
    protected String formatDecimalPart(String decimal) throws NumberFormatException {
        if (decimal == null) throw new NumberFormatException(decimal);
        decimal = decimal.trim();
        int length = 0;

        if ((length = decimal.length()) == 0) {
            throw  new NumberFormatException(decimal);
        }

        String validValue = "0.".concat(decimal);

        return new BigDecimal(validValue).setScale(mDecimalPoint, mRoundMode).toPlainString();
    }

    /**
     * Recombines a normalised integral part with the rounded fraction by adding magnitudes and
     * reapplying the sign, which also absorbs a carry. Example: "-12" and "0.46" give 12 plus
     * 0.46, which is 12.46, negated to "-12.46". Both arguments must be non-empty because their
     * first characters are read.
     */
    protected String formatValue(String integralStr, String decimalStr) {
        char integralFirstChar = integralStr.charAt(0);
        char decimalFirstChar = decimalStr.charAt(0);
        String tmp = null;

        //整数部の符号が負の場合
        if (integralFirstChar == '-') {
            //小数部の符号が正の場合
            if (decimalFirstChar != '-') {
                tmp = multiply("-1", add(integralStr.substring(1), decimalStr));
            } else {
                tmp = add(integralStr.substring(1), decimalStr.substring(1));
            }
        } else {
            if (decimalFirstChar != '-') {
                tmp = add(integralStr, decimalStr);
            } else {
                tmp = multiply("-1", add(integralStr, decimalStr.substring(1)));
            }
        }

        return tmp;
    }

    private final String add(String s1, String s2) {
        return (new BigDecimal(s1)).add(new BigDecimal(s2)).toString();
    }

    private final String multiply(String s1, String s2) {
        return (new BigDecimal(s1)).multiply(new BigDecimal(s2)).toString();
    }

    /**
     * Display form. The input comes back unchanged when formatting is off, the input is null, or
     * any part fails to parse. Integers go straight through formatIntegralPart; decimals are split
     * at the first point, recombined, then printed by DecimalFormat without grouping, which drops
     * trailing zeros. With two places and HALF_UP, "0012.345" becomes "12.35", "5.999" becomes
     * 6.00 and then "6", and "1.2.3" stays as typed.
     */
    protected String formatValue(String termin) {
        String terminatedString = termin;

        if ((mDecimalPoint >= 0) && (terminatedString != null)) {
            int cursor = terminatedString.indexOf(".");

            try {
                //小数点が含まれない場合
                if (cursor == -1) {
                    return formatIntegralPart(terminatedString);
                } else {
                    String integralString = terminatedString.substring(0, cursor);

                    //整数部が「-0」の場合
                    if (integralString.equals("-0")) {
                        // formatIntegralPart would turn "-0" into "0" and lose the sign, so the
                        // raw "-0" is passed and formatValue still negates the fraction: "-0.456"
                        // yields "-0.46".
                        terminatedString = formatValue(integralString, formatDecimalPart(terminatedString.substring(cursor + 1)));
                    } else {
                        terminatedString = formatValue(formatIntegralPart(integralString),
                                                      formatDecimalPart(terminatedString.substring(cursor + 1)));
                    }
                }

                // A failure here is only logged and leaves the recombined string in place.
                try {
                    DecimalFormat nf = new DecimalFormat();
                    nf.setGroupingUsed(false);
                    nf.setMaximumFractionDigits(getDecimalPoint());
                    terminatedString = nf.format(new BigDecimal(terminatedString)).toString();
                } catch (Exception e) {
                    System.err.println(terminatedString + " " + e.getMessage());
                }
            } catch (NumberFormatException e) {
                // Every NumberFormatException above is thrown before terminatedString is
                // reassigned, so the caller's original text comes back.
                return terminatedString;
            }
        }

        return terminatedString;
    }

    /**
     * Same normalising and rounding as formatValue but without the DecimalFormat step, so the
     * scale is kept: with two places "5.999" gives "6.00" and "7" stays "7".
     */
    protected String formatValueForInnerProcess(String termin) {
        String terminatedString = termin;

        if ((mDecimalPoint >= 0) && (terminatedString != null)) {
            int cursor = terminatedString.indexOf(".");

            try {
                //小数点が含まれない場合
                if (cursor == -1) {
                    terminatedString = formatIntegralPart(terminatedString);
                } else {
                    String integralString = terminatedString.substring(0, cursor);

                    //整数部が「-0」の場合
                    if (integralString.equals("-0")) {
                        terminatedString = formatValue(integralString, formatDecimalPart(terminatedString.substring(cursor + 1)));
                    } else {
                        terminatedString = formatValue(formatIntegralPart(integralString),
                                                      formatDecimalPart(terminatedString.substring(cursor + 1)));
                    }
                }
            } catch (NumberFormatException e) {
                return terminatedString;
            }
        }

        return terminatedString;
    }

    /**
     * 引数の値と画面上の値を数値として比較する
     * @return 比較結果
     */
    public int compareTo(Object obj) {
        // Numeric comparison of this field's verify value with a Verifiable, a listed Number type
        // or a numeric String, so 10 ranks above 9, unlike the text order of the base class. Other
        // types hit the String cast and throw ClassCastException, and blank or non-numeric text on
        // either side throws NumberFormatException.
        if (obj instanceof Verifiable) {
            Verifiable val = (Verifiable)obj;
            BigDecimal d1 = new BigDecimal(val.getVerifyValue());
            BigDecimal d2 = new BigDecimal(getVerifyValue());
            return d2.compareTo(d1);
        } else if (obj instanceof Number) {
            BigDecimal d1 = new BigDecimal(getVerifyValue());
            if (obj instanceof BigDecimal) {
                return d1.compareTo((BigDecimal)obj);
            }
            if (obj instanceof Integer) {
                return d1.compareTo(new BigDecimal(((Integer)obj).intValue()));
            }
            if (obj instanceof Double) {
                return d1.compareTo(BigDecimal.valueOf(((Double)obj).doubleValue()));
            }
            if (obj instanceof Long) {
                return d1.compareTo(BigDecimal.valueOf(((Long)obj).longValue()));
            }
            if (obj instanceof Float) {
                return d1.compareTo(new BigDecimal(((Float)obj).toString()));
            }
            if (obj instanceof Short) {
                return d1.compareTo(new BigDecimal(((Short)obj).intValue()));
            }
            if (obj instanceof Byte) {
                return d1.compareTo(new BigDecimal(((Byte)obj).intValue()));
            }
        }
//        文字列かどうか不明時
        BigDecimal d1 = new BigDecimal((String)obj);
        BigDecimal d2 = new BigDecimal(getVerifyValue());
        return d2.compareTo(d1);
    }

    /**
     * 画面上の値を返す(桁数オーバーなど、修正状態の値も適切な値に変換して返す) <br>
     * @return 小数部の桁数に合わせて整形した値
     */
    public String getVerifyValue() {
        // Built from the internal value rather than the displayed text, and rounded to the
        // configured scale.
        return formatValueForInnerProcess(getEntityValue());
    }

    /**
     * Text is replaced only if DecimalFormat consumes all of it, and then by the plain string of
     * the parsed number, so "12.50" becomes "12.5". For "12abc" parsing stops early and the text
     * is kept; text that does not parse at all makes parse return null, and the resulting failure
     * is swallowed. super.setText still applies this class's formatValue.
     */
    protected void setTextOnLostFocus(String text) {
        if (text == null || text.length() == 0) {
            super.setTextOnLostFocus(text);
        } else {
            String temp = text;
            try {
                ParsePosition parse = new ParsePosition(0);
                DecimalFormat num = new DecimalFormat();
                num.setGroupingUsed(false);
                String parsed = new BigDecimal(num.parse(temp, parse).toString()).toPlainString();
                if (temp.length() == parse.getIndex()) {
                    temp = parsed;
                }
            } catch (Exception e) {
                //do nothing
            }
            super.setText(temp);
        }
    }

    /**
     * @return テキストボックス表示している文字列を返す
     */
    public String getText() {
        // The displayed text is reparsed as a number when DecimalFormat consumes all of it, so
        // "007" reads as "7" and "12.50" as "12.5"; any other text is returned unchanged.
        String text = super.getText();

        if (text != null && text.length() > 0) {
            try {
                ParsePosition parse = new ParsePosition(0);
                DecimalFormat num = new DecimalFormat();
                num.setGroupingUsed(false);
                String temp = num.parse(text, parse).toString();
                if (text.length() == parse.getIndex()) {
                    text = temp;
                }
            } catch (Exception e) {
                //do nothing
            }
        }

        return text;
    }

    /**
     * 同じ値でも常に再設定する。
     */
    protected boolean isIgnoreSameValue() {
        // With this off, setText and focusLost reapply formatting even when the text matches the
        // previous value.
        return false;
    }
}
