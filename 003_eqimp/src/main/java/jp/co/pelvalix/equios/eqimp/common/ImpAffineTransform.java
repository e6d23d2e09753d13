/*
 * Represents a 2D affine mapping as a PlaneTrf matrix plus a translation offset: transform maps
 * point p to matrix·p + offset. Instances are immutable, so invert, adjustOffset, scaling and
 * concat each return a new object. The six-element array form [a, b, c, d, tx, ty] read by valueOf
 * and written by toArray means x' = a·x + c·y + tx and y' = b·x + d·y + ty. That array is also the
 * bridge to JDFMatrix and java.awt.geom.AffineTransform.
 */
package jp.co.pelvalix.equios.eqimp.common;

import java.awt.geom.AffineTransform;

import org.cip4.jdflib.core.JDFElement;
import org.cip4.jdflib.datatypes.JDFMatrix;

/**
 * 2Dのアフィン変換クラスです。
 */
public class ImpAffineTransform {

    /////////////////////////////////////////////////////////////////////////
    // instance variables
    private final PlaneTrf mMatrix2D;
    private final DoubleXyPair mOffset;

    /////////////////////////////////////////////////////////////////////////
    // Statics
    /** 単位変換です。 */
    public static final ImpAffineTransform UNIT = new ImpAffineTransform( PlaneTrf.getUnitTrf(),
            DoubleXyPair.ZERO );

    /////////////////////////////////////////////////////////////////////////
    // Hash Code
    private static final int HASH_INIT = 17;
    private static final int HASH_MULTIPLIER = 37;

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /**
     * 単位変換のインスタンスを生成します。
     */
    public ImpAffineTransform() {
        mMatrix2D = PlaneTrf.getUnitTrf();
        mOffset = DoubleXyPair.ZERO;
    }

    /**
     *　インスタンスを生成します。
     * 
     * @param inputMatrix
     * @param inCtrlPt
     */
    public ImpAffineTransform( PlaneTrf inputMatrix, DoubleXyPair inCtrlPt ) {
        // Stores both references as given with no null check; equals calls methods on them, so
        // callers pass non-null values.
        this.mMatrix2D = inputMatrix;
        this.mOffset = inCtrlPt;
    }

    /**
     * double[] からインスタンスを生成します。
     * 
     * @param aryOfDouble
     * @return
     */
    public static ImpAffineTransform valueOf( double[] aryOfDouble ) {
        // Null or fewer than four elements yields the identity rather than an exception; four or
        // five elements give a zero offset.
        if ( aryOfDouble == null || aryOfDouble.length < 4 ) {
            return new ImpAffineTransform();
        }
        // Indexes 1 and 2 swap because PlaneTrf stores rows (x' = e0·x + e1·y) while the array
        // lists a, b, c, d by column; e.g. {0, 1, -1, 0} gives e1 = -1, e2 = 1, so (1, 0) maps to
        // (0, 1).
        final PlaneTrf matrix = new PlaneTrf( aryOfDouble[0], aryOfDouble[2], aryOfDouble[1], aryOfDouble[3] );
        DoubleXyPair ctrlpt;
        if ( aryOfDouble.length >= 6 ) {
            ctrlpt = new DoubleXyPair( aryOfDouble[4], aryOfDouble[5] );
        } else {
            ctrlpt = DoubleXyPair.ZERO;
        }
        return new ImpAffineTransform( matrix, ctrlpt );
    }

    /////////////////////////////////////////////////////////////////////////
    // Accessors
    /**
     * 行列部を返します。
     * 
     * @return 行列部
     */
    public PlaneTrf getMatrix2D() {
        return mMatrix2D;
    }

    /**
     * 位置部を返します。
     * 
     * @return 位置部
     */
    public DoubleXyPair getOffset() {
        return mOffset;
    }

    /**
     * 回転角度を返します。
     * 
     * @return 回転角度 [deg]
     * @throws TrfArithmeticException
     *             回転部から角度を求める際にエラーが発生した場合です。
     */
    public double getRotateDeg() throws TrfArithmeticException {
        return mMatrix2D.getRotateDeg();
    }

    /**
     * 逆行列を返します。
     * 
     * @return 逆行列
     * @throws TrfArithmeticException
     *             逆行列が求められない場合
     */
    public ImpAffineTransform invert() throws TrfArithmeticException {
        final PlaneTrf invertedTrfMat = mMatrix2D.getInvert();
        // Solving q = M·p + t for p gives p = M⁻¹·q − M⁻¹·t, so the new offset is −(M⁻¹·t); e.g. M
        // = 2·I, t = (4, 6) yields offset (−2, −3). A matrix with |det| ≤ 0.000001 throws
        // TrfArithmeticException first.
        final DoubleXyPair adjustedCtrPt = DoubleXyPair.ZERO.minus( invertedTrfMat.transform( mOffset, DoubleXyPair.ZERO ) );
        return new ImpAffineTransform( invertedTrfMat, adjustedCtrPt );
    }

    /**
     * アフィン変換を行います。
     * 
     * @param inPoint
     * @return 変換後の位置
     */
    public DoubleXyPair transform( DoubleXyPair inPoint ) {
        return mMatrix2D.transform( inPoint, mOffset );
    }

    /**
     * アフィン変換を行います。変換はDoubleRectの最小点と最大点に対して行い、変換後の点を含む最小の矩形を求めて返却します。
     * 
     * @param inRect
     * @return 変換後の点を含む最小の、軸に平行な矩形
     */
    public DoubleRect transform( DoubleRect inRect ) {
        // Only the min and max corners are mapped, and the box spanning their images is returned.
        return mMatrix2D.transform( inRect, mOffset );
    }

    /**
     * 変換が正則か返します。
     * 
     * @return true:正則 false:特異
     */
    public boolean isRegular() {
        return mMatrix2D.isRegular();
    }

    /**
     * 文字列に変換します。
     * 
     * @return 文字列
     */
    @Override
    public String toString() {
        return "matrix:" + mMatrix2D.toString() + "," + "offset:" + mOffset.toString();
    }

    /**
     * 比較します。
     * 
     * @param o
     * @return true：等しい false：等しくない
     */
    @Override
    public boolean equals( Object o ) {
        if ( o == this ) {
            return true;
        }
        if ( !( o instanceof ImpAffineTransform ) ) {
            return false;
        }

        final ImpAffineTransform t = (ImpAffineTransform) o;
        return ( t.mMatrix2D.equals( mMatrix2D ) && t.mOffset.equals( mOffset ) );
    }

    /**
     * ハッシュ値を求めます。
     * 
     * @return ハッシュ値
     */
    @Override
    public int hashCode() {
        int result = HASH_INIT;
        result = HASH_MULTIPLIER * result + ( mMatrix2D == null ? 0 : mMatrix2D.hashCode() );
        result = HASH_MULTIPLIER * result + ( mOffset == null ? 0 : mOffset.hashCode() );
        return result;
    }

    /**
     * double[]形式に変換します。
     * 
     * @return double[]形式
     */
    public double[] toArray() {
        // Undoes the index swap of valueOf(double[]), so valueOf(t.toArray()) rebuilds an equal
        // transform.
        final double[] trfArray = { mMatrix2D.getElement( 0 ), mMatrix2D.getElement( 2 ), mMatrix2D.getElement( 1 ), mMatrix2D.getElement( 3 ), mOffset.getX(),
                mOffset.getY() };
        return trfArray;
    }

    /**
     * オフセットを移動します。
     * 
     * @param inRefInGPt
     *            任意の点
     * @param inRefOutGPt
     *            任意の点
     * @return inRefInGPtを変換するとinRefOutGPtになるように調整されたImpAffineTransformインスタンスを生成します。
     */
    public ImpAffineTransform adjustOffset( DoubleXyPair inRefInGPt, DoubleXyPair inRefOutGPt ) {
        // New offset = out − M·in, so transform(in) = M·in + out − M·in = out; e.g. identity, in =
        // (1, 1), out = (5, 5) gives offset (4, 4).
        final DoubleXyPair adjustCtrlPt = inRefOutGPt.minus( mMatrix2D.transform( inRefInGPt ) );
        return new ImpAffineTransform( mMatrix2D, adjustCtrlPt );
    }

    /**
     * 指定の回転角度、オフセット値で新規なImpAffineTransformインスタンスを返します。<br>
     * @param inRot　角度[ deg ]
     * @param inCtrPt　回転後の任意の点の座標
     * @return インスタンス
     */
    public static ImpAffineTransform valueOf( double inRot, DoubleXyPair inCtrPt ) {
        ImpAffineTransform trf = null;

        // A gap below Double.MIN_VALUE means exact equality, so only exactly 0, 90, 180 and 270
        // use these tables, which hold exact 0 and ±1 where Math.cos(Math.PI / 2) gives about
        // 6.1e-17; 360 or −90 take the sin/cos path.
        if ( Math.abs( inRot - 0.0d ) < Double.MIN_VALUE ) {
            trf = UNIT;
        }
        if ( Math.abs( inRot - 90.0d ) < Double.MIN_VALUE ) {
            trf = valueOf( new double[]{0.0d, 1.0d, -1.0d, 0.0d, 0.0d, 0.0d} );
        }
        if ( Math.abs( inRot - 180.0d ) < Double.MIN_VALUE ) {
            trf = valueOf( new double[]{-1.0d, 0.0d, 0.0d, -1.0d, 0.0d, 0.0d} );
        }
        if ( Math.abs( inRot - 270.0d ) < Double.MIN_VALUE ) {
            trf = valueOf( new double[]{0.0d, -1.0d, 1.0d, 0.0d, 0.0d, 0.0d} );
        }
        if ( trf != null ) {
            // Adjusting from the origin makes the offset inCtrPt itself, matching the general
            // path; the result is a new instance, not UNIT.
            return trf.adjustOffset( DoubleXyPair.ZERO, inCtrPt );
        }

        final double in_sin = Math.sin( inRot * DEGREE_TO_RADIAN );
        final double in_cos = Math.cos( inRot * DEGREE_TO_RADIAN );

        // [cos, sin, −sin, cos] gives x' = cos·x − sin·y + cx and y' = sin·x + cos·y + cy, the
        // same sense as the tables above.
        final double[] tmpTrf = { in_cos, in_sin, -in_sin, in_cos, inCtrPt.getX(), inCtrPt.getY() };
        return valueOf( tmpTrf );
    }

    /**
     * 現在のオフセットをスケーリングします。
     * @param inScaleFactor　スケーリング値、小さい数字だとオフセット値も小さくなる
     * @return ImpAffineTransform
     */
    public ImpAffineTransform scaling( double inScaleFactor ) {
        // Only the offset is scaled; the matrix is reused unchanged.
        final ImpAffineTransform trf = new ImpAffineTransform( mMatrix2D, mOffset.scaling( inScaleFactor ) );
        return trf;
    }

    /**
     * Applies this transform first and inTrf second: result.transform(p) equals
     * inTrf.transform(transform(p)), the [x y 1] row-vector product this·inTrf. Example: this
     * translates by tx = 10 and inTrf scales by 2, so x' = 2·x + 20. Null inTrf throws
     * NullPointerException.
     */
    public ImpAffineTransform concat( ImpAffineTransform inTrf ) {
        final ImpAffineTransform outTrf;

        if ( inTrf == null ) {
            throw new NullPointerException( "inTrf is null." );
        }

        final double[] d1array = this.toArray();
        final double[] d2array = inTrf.toArray();
        final double[] newTrfary = {
                d1array[0] * d2array[0] + d1array[1] * d2array[2], d1array[0] * d2array[1] + d1array[1] *
                    d2array[3], d1array[2] * d2array[0] + d1array[3] * d2array[2], d1array[2] * d2array[1] + d1array[3] * d2array[3],

                d1array[4] * d2array[0] + d1array[5] * d2array[2] + d2array[4], d1array[4] * d2array[1] + d1array[5] * d2array[3] + d2array[5]};
        outTrf = valueOf( newTrfary );
        return outTrf;
    }

    /**
     * Builds a diagonal scale with zero offset; only exactly 90 or 270 swaps the factors, e.g. (2,
     * 3) at 90 gives x' = 3·x, y' = 2·y, while 450 or −90 keeps the order.
     */
    static public ImpAffineTransform scalingMatrixOf( DoubleXyPair inScaling, int inRotDeg ) {
        if ( inScaling == null ) {
            throw new NullPointerException( "inScaling is null." );
        }
        double out_x = inScaling.getX();
        double out_y = inScaling.getY();
        if ( inRotDeg == 90 || inRotDeg == 270 ) {
            out_x = inScaling.getY();
            out_y = inScaling.getX();
        }
        final double[] trfMat = {out_x, 0d, 0d, out_y, 0d, 0d};
        return ImpAffineTransform.valueOf( trfMat );
    }

    /**
     * Copies the a, b, c, d, tx, ty of a JDFMatrix built from the orientation and size into the
     * array form of valueOf(double[]).
     */
    static public ImpAffineTransform orientationMatrixOf( JDFElement.EnumOrientation inDeg, double inWidth, double inHeight ) {
        final JDFMatrix jdfMatrix = new JDFMatrix( inDeg, inWidth, inHeight );
        return ImpAffineTransform.valueOf( new double[]{jdfMatrix.getA(), jdfMatrix.getB(), jdfMatrix.getC(), jdfMatrix.getD(), jdfMatrix.getTx(),
                jdfMatrix.getTy()} );
    }

    static public ImpAffineTransform orientationMatrixOf( int inDeg, double inWidth, double inHeight ) {
        final JDFElement.EnumOrientation deg;
        // Java's % keeps the sign, so 450 becomes 90 but −90 stays −90 and, like any non-multiple
        // of 90, ends in IllegalArgumentException.
        switch ( inDeg % 360 ) {
        case 270:
            deg = JDFElement.EnumOrientation.Rotate270;
            break;
        case 180:
            deg = JDFElement.EnumOrientation.Rotate180;
            break;
        case 90:
            deg = JDFElement.EnumOrientation.Rotate90;
            break;
        case 0:
            deg = JDFElement.EnumOrientation.Rotate0;
            break;
        default:
            throw new IllegalArgumentException( "Invalid value in inDeg:" + inDeg );
        }
        return orientationMatrixOf( deg, inWidth, inHeight );
    }

    /** point to mm */
    private final static double POINT_TO_MM = 0.35277777777777775d;
    /** degree epsilon */
    private final static double DEG_EPSILON = Double.MIN_VALUE;
    /** degree to radian */
    private final static double DEGREE_TO_RADIAN = Math.PI / 180d;

    public String toString_inMm() {
        // 1 pt is 25.4 / 72 mm; only the offset is converted, the matrix prints unchanged.
        return scaling( POINT_TO_MM ).toString();
    }

    public AffineTransform toAffineTransform() {
        final double[] atrf = toArray();
        return new JDFMatrix( atrf[0], atrf[1], atrf[2], atrf[3], atrf[4], atrf[5] ).getAffineTransform();
    }

    /**
     * Builds the orientation matrix from the rectangle's size, then shifts the offset by org.min −
     * box.min so the transformed box starts at inOrgRect's min corner. Angle rules follow
     * orientationMatrixOf(int, double, double).
     */
    static public ImpAffineTransform orientationMatrixOf( int inDeg, DoubleRect inOrgRect ) {
        final ImpAffineTransform trf = orientationMatrixOf( inDeg, inOrgRect.width(), inOrgRect.height() );
        final DoubleRect smplRect = trf.transform( inOrgRect );
        final DoubleXyPair ctrl = trf.getOffset().plus( inOrgRect.getMin().minus( smplRect.getMin() ) );
        final ImpAffineTransform outTrf = new ImpAffineTransform( trf.getMatrix2D(), ctrl );
        return outTrf;
    }
}
