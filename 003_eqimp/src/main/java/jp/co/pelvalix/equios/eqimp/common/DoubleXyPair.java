package jp.co.pelvalix.equios.eqimp.common;

import java.io.Serializable;

/**
 * double型のx、y座標平面の点（またはサイズ）を表します。
 */
public class DoubleXyPair implements Serializable {

    /** X座標 */
    private final double mX;

    /** Y座標 */
    private final double mY;

    /** 原点 */
    public final static DoubleXyPair ZERO = new DoubleXyPair( 0.0, 0.0 );

    /**
     * インスタンスを生成します。
     * 
     * @param x x座標
     * @param y y座標
     */
    public DoubleXyPair( double x, double y ) {
        mX = x;
        mY = y;
    }

    /**
     * x座標を返します。
     * @return x
     */
    public double getX() {
        return mX;
    }

    /**
     * y座標を返します。
     * @return y
     */
    public double getY() {
        return mY;
    }

    /**
     * 加算した点を返します。
     * @param p 加える点
     * @return this + p
     */
    public DoubleXyPair plus( DoubleXyPair p ) {
        return new DoubleXyPair( mX + p.mX, mY + p.mY );
    }

    /**
     * 減算した点を返します。
     * @param p 引く点
     * @return this - p
     */
    public DoubleXyPair minus( DoubleXyPair p ) {
        return new DoubleXyPair( mX - p.mX, mY - p.mY );
    }

    /**
     * 拡大縮小した点を返します。
     * @param scale 倍率
     * @return this * scale
     */
    public DoubleXyPair scaling( double scale ) {
        return new DoubleXyPair( mX * scale, mY * scale );
    }

    /**
     * double配列に戻します。
     * @return 先頭からx,yが格納された配列
     */
    public double[] toArray() {
        return new double[] { mX, mY };
    }

    /**
     * NMTOKENS形式（"x y"）の文字列を返します。
     * @return 文字列
     */
    public String toNMTOKENS() {
        return DoubleRect.format( toArray() );
    }

    /**
     * double配列からインスタンスを生成します。
     * @param inArray 先頭からx,yが格納された配列
     * @return インスタンス
     * @throws IllegalArgumentException 要素数が2未満の場合
     * @throws NullPointerException inArrayがnullの場合
     */
    public static DoubleXyPair valueOf( double[] inArray ) {
        if ( inArray == null ) {
            throw new NullPointerException( "inArray is null." );
        }
        if ( inArray.length < 2 ) {
            throw new IllegalArgumentException( "inArray.length is less than 2." );
        }
        return new DoubleXyPair( inArray[0], inArray[1] );
    }

    /**
     * NMTOKENS形式（"x y"）の文字列からインスタンスを生成します。
     * @param str 文字列
     * @return インスタンス
     * @throws NumberFormatException 数値でない場合
     */
    public static DoubleXyPair valueOf( String str ) {
        return valueOf( DoubleRect.parse( str ) );
    }

    @Override
    public boolean equals( Object o ) {
        if ( o == this ) {
            return true;
        }
        if ( !( o instanceof DoubleXyPair ) ) {
            return false;
        }
        final DoubleXyPair t = (DoubleXyPair) o;
        return Double.compare( mX, t.mX ) == 0 && Double.compare( mY, t.mY ) == 0;
    }

    @Override
    public int hashCode() {
        return 37 * Double.valueOf( mX ).hashCode() + Double.valueOf( mY ).hashCode();
    }

    @Override
    public String toString() {
        return "( " + mX + " , " + mY + " )";
    }
}
