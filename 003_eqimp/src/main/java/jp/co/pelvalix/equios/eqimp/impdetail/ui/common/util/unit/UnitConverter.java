package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.util.unit;

/**
 * 配置特別仕様書画面の数値コンバートクラス.<BR>
 *
 *
 */
public class UnitConverter {
    /**
     * ポイント単位.
     *
     */
    public final static double POINT_VALUE = 72.d;

    /**
     * インチ単位.
     *
     */
    public final static double INCH_VALUE = 1.d;

    /**
     * センチ単位.
     *
     */
   public final static double CM_VALUE = 2.54d;

    /**
     * ミリ単位.
     *
     */
    public final static double MM_VALUE = 25.4d;

    /**
     * 小数点以下の桁数.
     */
    private static final double DECIMALS = 5d;

    /**
     * 許容範囲.
     *
     */
    public static double getTolerance() {
        // 小数点以下の桁数をtolerance（許容範囲）として返す
        return ( 1 / Math.pow(10, DECIMALS));
    }

    /**
     * 数値を四捨五入する. 小数点以下の桁数DECIMALSで丸める.
     *
     * @param number 丸める小数
     * @return 丸められた小数
     */
    protected static double round(double number) {
        // DECIMALS is a double, so this binds to the double overload; 5 places matches
        // getTolerance, 0.00001.
        return round(number, DECIMALS);
    }

    /**
     * 数値を四捨五入する. 小数点以下の桁数decimalsで丸める.
     *
     * @param number 丸める小数
     * @param decimals 小数点以下の桁数
     * @return 丸められた小数
     */
    protected static double round(double number, int decimals) {
        return round(number, new Double(decimals).doubleValue());
    }

    /**
     * 数値を四捨五入する. 小数点以下の桁数decimalsで丸める.
     *
     * @param number 丸める小数
     * @param decimals 小数点以下の桁数
     * @return 丸められた小数
     */
    protected static double round(double number, double decimals) {
        // Scales by 10^decimals, rounds half up via Math.round and scales back, e.g. 0.1234567 at
        // 5 places is 12345.67, then 12346, then 0.12346. A half rounds toward positive infinity,
        // and Math.round saturates at the long range, so very large values are clipped.
        return Math.round(number * Math.pow(10, decimals)) / Math.pow(10, decimals);
    }

    /**
     * 変換処理(pt → mm).<BR>
     *
     * @param pt ポイント
     * @return ミリ単位で表される値
     */
    public static double ptToMm(double pt) {
        double value = calculate(MM_VALUE, POINT_VALUE, pt);
        // For example, ptToMm(10) is 10 * 25.4 / 72 = 3.527777..., which rounds to 3.52778.
        return round(value);
    }


    /**
     * 変換処理(pt → mm).<BR>
     *
     * @param pt ポイント
     * @return ミリ単位で表される値
     */
    public static String ptToMm(String pt) {
        // Only a bare number parses; a unit suffix or non-numeric text throws
        // NumberFormatException, and null throws NullPointerException.
        return String.valueOf(ptToMm(Double.parseDouble(pt)));
    }


    /**
     * 変換処理(pt → inch).<BR>
     *
     * @param pt ポイント
     * @return インチ単位で表される値
     */
     public static double ptToInch(double pt) {
        double value = calculate(INCH_VALUE, POINT_VALUE, pt);
        return round(value);
     }

    /**
     * 変換処理(pt → inch).<BR>
     *
     * @param pt ポイント
     * @return インチ単位で表される値
     */
     public static String ptToInch(String pt) {
        return String.valueOf(ptToInch(Double.parseDouble(pt)));
     }

    /**
     * 変換処理(mm → pt).<BR>
     *
     * @param mm ミリ
     * @return ポイント単位で表される値
     */
    public static double mmToPt(double mm) {
        double value = calculate(POINT_VALUE, MM_VALUE, mm);
        return round(value);
     }

    /**
     * 変換処理(mm → pt).<BR>
     *
     * @param mm ミリ
     * @return ポイント単位で表される値
     */
    public static String mmToPt(String mm) {
        return String.valueOf(mmToPt(Double.parseDouble(mm)));
     }

    /**
     * 変換処理(inch → mm).<BR>
     *
     * @param inch インチ
     * @return ミリ単位で表される値
     */
    public static double inchToMm(double inch) {
        double value = calculate(MM_VALUE, INCH_VALUE, inch);
        // Returned unrounded, unlike the pt conversions; use the overload with decimalpoint to
        // round.
        return value;
    }

    /**
     * 変換処理(inch → mm).<BR>
     *
     * @param inch インチ
     * @param decimalpoint 小数点以下の桁数
     * @return ミリ単位で表される値
     */
    public static double inchToMm(double inch, int decimalpoint) {
        double value = calculate(MM_VALUE, INCH_VALUE, inch);
        return round(value, decimalpoint);
    }

    /**
     * 変換処理(mm → inch).<BR>
     *
     * @param mm ミリ
     * @return インチ単位で表される値
     */
    public static double mmToInch(double mm) {
        double value = calculate(INCH_VALUE, MM_VALUE, mm);
        return value;
    }


    /**
     * 変換処理(mm → inch).<BR>
     *
     * @param mm ミリ
     * @param decimalpoint 小数点以下の桁数
     * @return インチ単位で表される値
     */
    public static double mmToInch(double mm, int decimalpoint) {
        double value = calculate(INCH_VALUE, MM_VALUE, mm);
        return round(value, decimalpoint);
    }

    /**
     * 変換処理(入力された数値 * (変換後の単位 / 変換前の単位)).<BR>
     *
     * @param to 変換後の単位
     * @param from 変換前の単位
     * @param number 変換する値
     * @return 変換後の値
     */
    protected static double calculate(double to, double from, double number) {
    		// to and from are amounts per inch (72 pt, 1 inch, 2.54 cm, 25.4 mm), so to/from is
    		// the ratio between units, e.g. 36 pt to mm is 36 * (25.4 / 72) = 12.7. A from of 0
    		// gives Infinity or NaN, not an exception.
    		return number * ( to / from );
    }
}
