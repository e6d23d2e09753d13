/*
 * Holds an axis-aligned rectangle as two immutable corner points and derives the center, size and
 * relative points from them, along with scaling and the bounding box of two rectangles. It
 * converts to and from a four-number array and the space-separated NMTOKENS text. DoubleXyPair
 * shares the parse and format helpers for its two-number form. The corners are stored as given,
 * without reordering, so width and height come out negative when min lies above max.
 */
package jp.co.pelvalix.equios.eqimp.common;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * double型の矩形（最小点と最大点）を表します。
 */
public class DoubleRect implements Serializable {

    /** 最小点 */
    private final DoubleXyPair mMin;

    /** 最大点 */
    private final DoubleXyPair mMax;

    /**
     * インスタンスを生成します。
     * @param minX 最小x
     * @param minY 最小y
     * @param maxX 最大x
     * @param maxY 最大y
     */
    public DoubleRect( double minX, double minY, double maxX, double maxY ) {
        // The four numbers are in the same minX, minY, maxX, maxY order that toArray and
        // valueOf(double[]) use.
        this( new DoubleXyPair( minX, minY ), new DoubleXyPair( maxX, maxY ) );
    }

    /**
     * インスタンスを生成します。
     * @param min 最小点
     * @param max 最大点
     */
    public DoubleRect( DoubleXyPair min, DoubleXyPair max ) {
        // The points are stored as passed, not copied; DoubleXyPair has only final fields and no
        // setters, so a shared point cannot change this rectangle.
        mMin = min;
        mMax = max;
    }

    public DoubleXyPair getMin() {
        return mMin;
    }

    public DoubleXyPair getMax() {
        return mMax;
    }

    public double getMinX() {
        return mMin.getX();
    }

    public double getMinY() {
        return mMin.getY();
    }

    public double getMaxX() {
        return mMax.getX();
    }

    public double getMaxY() {
        return mMax.getY();
    }

    /**
     * This is the midpoint of the two corners; for example, min x 10 and max x 30 give 20.
     */
    public double getCenterX() {
        return ( mMin.getX() + mMax.getX() ) / 2.0;
    }

    public double getCenterY() {
        return ( mMin.getY() + mMax.getY() ) / 2.0;
    }

    /**
     * 幅を返します。
     * @return 幅
     */
    public double width() {
        return mMax.getX() - mMin.getX();
    }

    /**
     * 高さを返します。
     * @return 高さ
     */
    public double height() {
        return mMax.getY() - mMin.getY();
    }

    /**
     * サイズ（幅、高さ）を返します。
     * @return サイズ
     */
    public DoubleXyPair size() {
        return new DoubleXyPair( width(), height() );
    }

    /**
     * 矩形内の相対位置（0：最小、1：最大）にある点を返します。
     * @param ratio 相対位置
     * @return 点
     */
    public DoubleXyPair basePt( DoubleXyPair ratio ) {
        // Interpolates each axis from the min corner. For (10, 20)-(30, 60) and ratio (0.5, 1.0),
        // x is 10 + 20 * 0.5 = 20 and y is 20 + 40 * 1.0 = 60. The 0-to-1 form matches
        // BasePtRotater.entityKeyToXyPair, and ratios outside 0 to 1 give points outside the
        // rectangle.
        return new DoubleXyPair( getMinX() + width() * ratio.getX(), getMinY() + height() * ratio.getY() );
    }

    /**
     * 拡大縮小した矩形を返します。
     * @param scale 倍率
     * @return 矩形
     */
    public DoubleRect scaling( double scale ) {
        // Both corners are multiplied, so scaling is about the origin and not the center: (10,
        // 20)-(30, 60) at 0.5 becomes (5, 10)-(15, 30). A negative scale swaps which corner holds
        // the smaller values.
        return new DoubleRect( mMin.scaling( scale ), mMax.scaling( scale ) );
    }

    /**
     * 自身と指定矩形を囲む外接矩形を返します。
     * @param r 矩形
     * @return 外接矩形
     */
    public DoubleRect circum( DoubleRect r ) {
        // Takes the smaller min and the larger max on each axis, so the result encloses both
        // rectangles even when they do not overlap.
        return new DoubleRect( Math.min( getMinX(), r.getMinX() ), Math.min( getMinY(), r.getMinY() ),
                Math.max( getMaxX(), r.getMaxX() ), Math.max( getMaxY(), r.getMaxY() ) );
    }

    /**
     * double配列（minX, minY, maxX, maxY）に戻します。
     * @return 配列
     */
    public double[] toArray() {
        return new double[] { getMinX(), getMinY(), getMaxX(), getMaxY() };
    }

    /**
     * NMTOKENS形式（"minX minY maxX maxY"）の文字列を返します。
     * @return 文字列
     */
    public String toNMTOKENS() {
        return format( toArray() );
    }

    /**
     * double配列（minX, minY, maxX, maxY）からインスタンスを生成します。
     * @param inArray 配列
     * @return インスタンス
     * @throws IllegalArgumentException 要素数が4未満の場合
     * @throws NullPointerException inArrayがnullの場合
     */
    public static DoubleRect valueOf( double[] inArray ) {
        // Checking length up front gives a clear exception instead of an
        // ArrayIndexOutOfBoundsException.
        if ( inArray == null ) {
            throw new NullPointerException( "inArray is null." );
        }
        // Elements past the fourth are ignored.
        if ( inArray.length < 4 ) {
            throw new IllegalArgumentException( "inArray.length is less than 4." );
        }
        return new DoubleRect( inArray[0], inArray[1], inArray[2], inArray[3] );
    }

    /**
     * NMTOKENS形式の文字列からインスタンスを生成します。
     * @param str 文字列
     * @return インスタンス
     */
    public static DoubleRect valueOf( String str ) {
        // Text with fewer than four numbers ends in the IllegalArgumentException above, a
        // non-numeric token throws NumberFormatException from parse, and tokens past the fourth
        // are ignored.
        return valueOf( parse( str ) );
    }

    @Override
    public boolean equals( Object o ) {
        if ( !( o instanceof DoubleRect ) ) {
            return false;
        }
        final DoubleRect r = (DoubleRect) o;
        // Corners are compared with DoubleXyPair.equals, which uses Double.compare, so NaN equals
        // NaN while 0.0 and -0.0 differ.
        return mMin.equals( r.mMin ) && mMax.equals( r.mMax );
    }

    @Override
    public int hashCode() {
        // Built only from the two corner hashes, so rectangles that are equal by equals also hash
        // alike.
        return 37 * mMin.hashCode() + mMax.hashCode();
    }

    @Override
    public String toString() {
        return "[ " + mMin + " - " + mMax + " ]";
    }

    /** 空白区切りの数値列を読みます。 */
    static double[] parse( String str ) {
        // trim comes first because split keeps a leading empty token when the text starts with
        // whitespace, and parseDouble would reject that token. Any run of spaces, tabs or newlines
        // counts as one separator.
        final String[] tokens = str.trim().split( "\\s+" );
        final double[] values = new double[tokens.length];
        for ( int i = 0; i < tokens.length; i++ ) {
            values[i] = Double.parseDouble( tokens[i] );
        }
        return values;
    }

    /** 数値列を空白区切りで書きます（小数点以下7桁まで、末尾の0は省きます）。 */
    static String format( double[] values ) {
        // Locale.US fixes the decimal point as '.' whatever the default locale is. The pattern
        // rounds to seven decimals (half-even by default) and drops trailing zeros, so 2.0 gives
        // "2" and 0.123456789 gives "0.1234568". A new DecimalFormat on each call keeps this
        // unsynchronized class from being shared across threads.
        final DecimalFormat df = new DecimalFormat( "0.#######", new DecimalFormatSymbols( Locale.US ) );
        final StringBuilder sb = new StringBuilder();
        for ( int i = 0; i < values.length; i++ ) {
            // A space goes before every value except the first, so there is no trailing space, and
            // an empty array gives an empty string.
            if ( i > 0 ) {
                sb.append( ' ' );
            }
            sb.append( df.format( values[i] ) );
        }
        return sb.toString();
    }
}
