package jp.co.pelvalix.equios.eqimp.common;

import java.io.Serializable;

/**
 * int型のx、y座標平面の点を表します。
 */
public class IntXyPair implements Serializable {

    /////////////////////////////////////////////////////////////////////////
    // instance variables
    /** X座標 */
    private final int mX;

    /** Y座標 */
    private final int mY;

    /////////////////////////////////////////////////////////////////////////
    // Statics
    /** 原点 */
    public final static IntXyPair ZERO = new IntXyPair();

    /////////////////////////////////////////////////////////////////////////
    // Hash Code
    private static final int HASH_INIT = 17;
    private static final int HASH_MULTIPLIER = 37;

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /**
     * インスタンスを生成します。
     */
    public IntXyPair() {
        mX = 0;
        mY = 0;
    }

    /**
     * インスタンスを生成します。
     * 
     * @param x
     *            x座標
     * @param y
     *            y座標
     */
    public IntXyPair( int x, int y ) {
        mX = x;
        mY = y;
    }

    /**
     * インスタンスを生成します。
     * 
     * @param aryOfDouble2
     *            配列
     */
    public IntXyPair( int[] aryOfDouble2 ) {
        // No checks here, unlike valueOf: null throws NullPointerException, and fewer than 2
        // elements throw ArrayIndexOutOfBoundsException.
        mX = aryOfDouble2[0];
        mY = aryOfDouble2[1];
    }

    /////////////////////////////////////////////////////////////////////////
    // Accessors
    /**
     * x座標を返します。
     * 
     * @return x
     */
    public int getX() {
        return mX;
    }

    /**
     * y座標を返します。
     * 
     * @return y
     */
    public int getY() {
        return mY;
    }

    /**
     * オブジェクトを比較します。
     * 
     * @param o
     *            比較オブジェクト
     * @return true：等しい、false：等しくない
     */
    @Override
    public boolean equals( Object o ) {
        if ( o == this ) {
            return true;
        }
        if ( !( o instanceof IntXyPair ) ) {
            return false;
        }
        final IntXyPair t = (IntXyPair) o;
        return mX == t.getX() && mY == t.getY();
    }

    /**
     * ハッシュコードを求めます。
     * 
     * @return ハッシュコード
     */
    @Override
    public int hashCode() {
        int result = HASH_INIT;
        result = HASH_MULTIPLIER * result + mX;
        result = HASH_MULTIPLIER * result + mY;
        return result;
    }

    /**
     * 文字列を返します。
     * 
     * @return 文字列
     */
    @Override
    public String toString() {
        return "( " + Integer.toString( mX ) + " , " + Integer.toString( mY ) + " )";
    }

    /**
     * int配列に戻します。
     * @return 先頭からx,yが格納されたint配列
     */
    public int[] toArray() {
        final int[] array = { mX, mY };
        return array;
    }

    /**
     * int配列からIntXyPairインスタンスを生成します。
     * @param inArray int配列　先頭からx,yが格納されていること。
     * @throws IllegalArgumentException　inArrayの要素数が2未満の場合
     * @throws NullPointerException　inArrayがnullの場合
     * @return IntXyPairインスタンス
     */
    public static IntXyPair valueOf( int[] inArray ) throws IllegalArgumentException, NullPointerException {
        if ( inArray == null ) {
            throw new NullPointerException( "inArray is null." );
        }
        if ( inArray.length < 2 ) {
            throw new IllegalArgumentException( "inArray.length is less than 2." );
        }
        final IntXyPair outInstance = new IntXyPair( inArray[0], inArray[1] );
        return outInstance;
    }

    /**
     * ターゲットBOXの中で、回転した後の点の位置を求めます。
     * @param pnt 対象点
     * @param targetBox ターゲットBOX
     * @param degree　回転角度 0,90,180,270
     * @return 回転後の位置。引数がnullまたは角度が不正な場合はnull
     */
    public static IntXyPair rotateIndex( IntXyPair pnt, IntXyPair targetBox, int degree ) {
        if ( pnt == null || targetBox == null ) {
            return null;
        }

        // Unlike flipH and flipV, no 1 is subtracted, so a pnt within 0..targetBox stays within
        // 0..targetBox on the swapped axes. Example: box (3, 2) and point (1, 0) at 90 give (2,
        // 1); at 270 they give (0, 2).
        switch ( degree ) {
        case 90:
            return new IntXyPair( targetBox.getY() - pnt.getY(), pnt.getX() );
        case 180:
            return new IntXyPair( targetBox.getX() - pnt.getX(), targetBox.getY() - pnt.getY() );
        case 270:
            return new IntXyPair( pnt.getY(), targetBox.getX() - pnt.getX() );
        case 0:
            // Returns the same instance, not a copy.
            return pnt;
        // Only 0, 90, 180 and 270 are accepted; 360 or -90 return null.
        default:
            return null;
        }
    }

    /**
     * ターゲットBOXの中で、自身を回転した後の位置を求めます。
     * @param targetBox ターゲットBOX
     * @param degree 回転角度 0,90,180,270
     * @return 回転後の位置
     */
    public IntXyPair rotateIndex( IntXyPair targetBox, int degree ) {
        return rotateIndex( this, targetBox, degree );
    }

    /**
     * 左右反転をします。
     * @param inGalRectW 幅
     * @return 反転後の位置
     */
    public IntXyPair flipH( int inGalRectW ) {
        // Mirrors the index range 0..w-1: with width 4, x 0 becomes 3 and x 3 becomes 0.
        return new IntXyPair( inGalRectW - 1 - mX, mY );
    }

    /**
     * 上下反転をします。
     * @param inGalRectH　高さ
     * @return 反転後の位置
     */
    public IntXyPair flipV( int inGalRectH ) {
        // Same mirroring on y: with height 4, y 1 becomes 2.
        return new IntXyPair( mX, inGalRectH - 1 - mY );
    }
}
