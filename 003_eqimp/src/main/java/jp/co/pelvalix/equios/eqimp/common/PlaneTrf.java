/*
 * Immutable 2×2 matrix stored row-wise as e0..e3, mapping (x, y) to (e0·x + e1·y, e2·x + e3·y),
 * optionally plus an offset added afterwards. The constructor fixes the elements and caches
 * whether |determinant| exceeds 0.000001. getInvert and getRotateDeg check that flag and throw
 * TrfArithmeticException for a singular matrix. Rectangle transforms map only the min and max
 * corners and return the box around them. ImpAffineTransform holds one as its linear part.
 */
package jp.co.pelvalix.equios.eqimp.common;

/**
 * 2Dの行列クラスです。行列はコンストラクタで受け取り、生成後の変更はできません。<br>
 * <br>
 * このクラスは{@link ImpAffineTransform}から参照されます。<br>
 */
public class PlaneTrf {

    /** 単位行列 */
    private final static PlaneTrf UNIT_MATRIX = new PlaneTrf( 1d, 0d, 0d, 1d );

    //////////////////////////////////////////////////////////////////////////
    // instance variables

    /** 行列要素 [element0, element1, element2, element3] */
    private final double[] mElement = new double[4];

    /** 正則判定 || |trfMat| | > 0.000001 */
    private final boolean mIsRegular;

    /** 許容誤差 */
    private static final double EPSILON_PLANE_TRF = 0.000001d;

    //////////////////////////////////////////////////////////////////////////
    // Hash Code
    /** 初期ハッシュ値 17 */
    private static final int HASH_INIT = 17;
    /** ハッシュ乗数 37 */
    private static final int HASH_MULTIPLIER = 37;

    ///////////////////////////////////////////////////////////////////////
    // Constructors

    /**
     * 単位変換である行列を返します。
     * U*A=Aが得られる行列になります。
     */
    public static PlaneTrf getUnitTrf() {
        // Returns one shared instance; no shown method changes mElement after construction.
        return UNIT_MATRIX;
    }

    /**
     * double型配列からPlaneTrf型に変換します。 <br>
     * 変換元配列の要素数は最低4あることが必要です。五番目以降の要素は無視されます。
     * 
     * @param inArrDouble
     *            変換元double型配列
     * @throws IllegalArgumentException
     *             変換元配列（inArrDouble）の要素が4未満の場合
     * @return PlaneTrfインスタンス
     */
    static public PlaneTrf valueOf( double[] inArrDouble ) throws IllegalArgumentException {
        // Takes elements in row order as given, unlike ImpAffineTransform.valueOf(double[]), which
        // swaps indexes 1 and 2; a null array throws NullPointerException at the length check.
        if ( inArrDouble.length < 4 ) {
            throw new IllegalArgumentException( "inArray.length is smaller than 4." );
        }
        return new PlaneTrf( inArrDouble[0], inArrDouble[1], inArrDouble[2], inArrDouble[3] );
    }

    /**
     * インスタンスを生成します。
     * 
     * @param inElement0
     * @param inElement1
     * @param inElement2
     * @param inElement3
     */
    public PlaneTrf( double inElement0, double inElement1, double inElement2, double inElement3 ) {
        mElement[0] = inElement0;
        mElement[1] = inElement1;
        mElement[2] = inElement2;
        mElement[3] = inElement3;
        // Determinant e0·e3 − e1·e2, computed once; e.g. (1, 0, 0, 1e-7) has determinant 1e-7 and
        // counts as singular.
        mIsRegular = ( Math.abs( mElement[0] * mElement[3] - mElement[1] * mElement[2] ) > EPSILON_PLANE_TRF );
    }

    ///////////////////////////////////////////////////////////////////////
    // Accessors

    /**
     * 行列が正則か返します。
     * 
     * @return true : 正則,false : 特異
     */
    public boolean isRegular() {
        return mIsRegular;
    }

    /**
     * 行列要素を取得します。
     * 
     * @param inIndex
     *            インデクス番号
     * @return 行列要素
     * @throws IndexOutOfBoundsException
     *             行列のインデクス番号が大きすぎるか、負の数の時。
     */
    public double getElement( int inIndex ) {
        if ( !( mElement.length > inIndex && inIndex >= 0 ) ) {
        }
        // An index outside 0..3 fails at this array access with ArrayIndexOutOfBoundsException.
        return mElement[inIndex];
    }

    /**
     * 比較します。双方の行列の各要素の誤差が0.000001未満の場合に同じとみなします。
     * 
     * @param o
     * @return true :等しい false：等しくない
     */
    @Override
    public boolean equals( Object o ) {
        if ( o == this ) {
            return true;
        }
        if ( !( o instanceof PlaneTrf ) ) {
            return false;
        }
        final PlaneTrf t = (PlaneTrf) o;

        boolean isEquals = true;
        for ( int i = 0; i < mElement.length; ++i ) {
            // All four elements must lie within 0.000001; once false the flag stays false.
            isEquals &= ( Math.abs( mElement[i] - t.getElement( i ) ) < EPSILON_PLANE_TRF );
        }
        return isEquals;
    }

    /**
     * ハッシュ値を返します。各要素を加算します。NaNは常に等しいハッシュ値を持ちます。
     * 
     * @return 行列のハッシュ値
     */
    @Override
    public int hashCode() {
        int result = HASH_INIT;
        for ( int i = 0; i < mElement.length; ++i ) {
            // doubleToLongBits maps every NaN to one bit pattern, and the cast keeps its low 32
            // bits.
            result = HASH_MULTIPLIER * result + (int) Double.doubleToLongBits( mElement[i] );
        }
        result = HASH_MULTIPLIER * result + ( mIsRegular ? 0 : 1 );
        return result;
    }

    /**
     * 文字列に変換します。
     * 
     * @return 文字列
     */
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append( "[ " );
        for ( int i = 0; i < mElement.length; ++i ) {
            // Each element is followed by " , ", so the identity prints as "[ 1.0 , 0.0 , 0.0 ,
            // 1.0 ,  ]".
            sb.append( mElement[i] ).append( " , " );
        }
        sb.append( " ]" );
        return sb.toString();
    }

    ///////////////////////////////////////////////////////////////////////
    // methods

    /**
     * 逆行列を返します。
     * 
     * @throws TrfArithmeticException
     *             逆行列が存在しない場合
     * @return PlaneTrf 逆行列
     */
    public PlaneTrf getInvert() throws TrfArithmeticException {
        // determine the invert
        if ( !isRegular() ) {
            throw new TrfArithmeticException( "This is singular matrix." );
        }
        final double elm0 = mElement[0];
        final double elm1 = mElement[1];
        final double elm2 = mElement[2];
        final double elm3 = mElement[3];
        final double det = elm0 * elm3 - elm1 * elm2;
        // Adjugate divided by the determinant; e.g. (2, 0, 0, 4) inverts to (0.5, 0, 0, 0.25). The
        // regularity check above keeps det away from zero.
        return new PlaneTrf( elm3 / det, -elm1 / det, -elm2 / det, elm0 / det );
    }

    /**
     * 指定のオフセットに対してオフセットを含めた変換をします。
     * 
     * @param inPoint
     * @param inOffset
     * @return 変換後の位置
     */
    public DoubleXyPair transform( DoubleXyPair inPoint, DoubleXyPair inOffset ) {
        // The offset is added after the product and is not itself multiplied by the matrix.
        final double x = mElement[0] * inPoint.getX() + mElement[1] * inPoint.getY() + inOffset.getX();
        final double y = mElement[2] * inPoint.getX() + mElement[3] * inPoint.getY() + inOffset.getY();
        return new DoubleXyPair( x, y );
    }

    /**
     * 行列による変換をします。
     * 
     * @param inPoint
     * @return 変換後の位置
     */
    public DoubleXyPair transform( DoubleXyPair inPoint ) {
        return transform( inPoint, DoubleXyPair.ZERO );
    }

    /**
     * 指定のオフセットに対してオフセットを含めた変換をします。変換はDoubleRectの最小点と最大点に対して行い、変換後の値を含む最小の矩形を求めて返します。
     * 
     * @param inRect
     * @param inOffset
     * @return 変換後の位置
     */
    public DoubleRect transform( DoubleRect inRect, DoubleXyPair inOffset ) {
        // Only two corners are mapped; e.g. the 90° matrix (0, −1, 1, 0) on (0, 0)-(2, 1) maps
        // them to (0, 0) and (−1, 2), giving the box (−1, 0)-(0, 2).
        final DoubleXyPair p0 = transform( inRect.getMin(), inOffset );
        final DoubleXyPair p1 = transform( inRect.getMax(), inOffset );
        final DoubleXyPair min = new DoubleXyPair( Math.min( p0.getX(), p1.getX() ), Math.min( p0.getY(), p1.getY() ) );
        final DoubleXyPair max = new DoubleXyPair( Math.max( p0.getX(), p1.getX() ), Math.max( p0.getY(), p1.getY() ) );
        return new DoubleRect( min.getX(), min.getY(), max.getX(), max.getY() );
    }

    /**
     * 変換をします。変換はDoubleRectの最小点と最大点に対して行い、変換後の値を含む最小の矩形を求めて返します。
     * 
     * @param inRect
     * @return 変換後の位置
     */
    public DoubleRect transform( DoubleRect inRect ) {
        // Same two-corner rule with no offset.
        final DoubleXyPair p0 = transform( inRect.getMin() );
        final DoubleXyPair p1 = transform( inRect.getMax() );
        final DoubleXyPair min = new DoubleXyPair( Math.min( p0.getX(), p1.getX() ), Math.min( p0.getY(), p1.getY() ) );
        final DoubleXyPair max = new DoubleXyPair( Math.max( p0.getX(), p1.getX() ), Math.max( p0.getY(), p1.getY() ) );
        return new DoubleRect( min.getX(), min.getY(), max.getX(), max.getY() );
    }

    /**
     * 回転角度を取得します。
     * 
     * @throws TrfArithmeticException
     *             回転角度を算出する際に問題が発生
     * @return 回転角度 deg
     */
    public double getRotateDeg() throws TrfArithmeticException {
        if ( !isRegular() ) {
            throw new TrfArithmeticException( "getRotateDeg() failer. this is Singular!!" );
        }

        // Reads the first column (e0, e2), which for a rotation by θ from
        // ImpAffineTransform.valueOf(double, DoubleXyPair) is (cos θ, sin θ). Dividing by its
        // length cancels uniform scale.
        final double abs_a = mElement[0];
        final double abs_c = mElement[2];

        final double abs_size = Math.sqrt( abs_a * abs_a + abs_c * abs_c );
        double rotDeg = 0d;
        double rateAbs_a_size = 0d;
        try {
            rateAbs_a_size = abs_a / abs_size;
            // acos returns 0..180 degrees; a ratio pushed outside [−1, 1] by rounding gives NaN,
            // reported below.
            rotDeg = Math.acos( rateAbs_a_size );
            rotDeg = rotDeg / Math.PI * 180;
        } catch ( ArithmeticException e ) {
            throw new TrfArithmeticException( e.getMessage() );
        }

        if ( Double.isNaN( rotDeg ) ) {
            throw new TrfArithmeticException( "getRotateDeg() failer. return is Nan!!" );
        }

        // A negative sine puts the angle past 180, so it is mirrored into 180..360; e.g. e0 = 0,
        // e2 = −1 gives 90 from acos and returns 270.
        if ( abs_c < 0d ) {
            rotDeg = 360d - rotDeg;
        }

        return rotDeg;
    }

    /**
     * 歪みを求めます。
     * 
     * @return 歪み
     */
    public boolean isAlternate() {
        // True when e0 and e3 agree and e1 and e2 are opposite, each within 0.000001; a pure
        // rotation meets both.
        return Math.abs( mElement[0] - mElement[3] ) < EPSILON_PLANE_TRF &&
                Math.abs( mElement[1] + mElement[2] ) < EPSILON_PLANE_TRF;
    }
}
