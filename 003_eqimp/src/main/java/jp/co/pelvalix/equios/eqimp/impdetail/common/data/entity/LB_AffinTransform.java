/*
 * Wraps AffineTransform to map absolute layout coordinates to screen coordinates. The zoom and
 * offset setters copy the current matrix into the cached array mCTM, change entries and write it
 * back, so mCTM matches the matrix only after those calls. The convert methods apply the inherited
 * transform and then flip y about the zoomed origin. The rubber methods compute from mCTM directly
 * and do not flip.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity;

import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;

/**
 * Graphics2D用のgetTransformクラスのラパースラス.
 * Point、Rectangle関連の座標系変換のためのクラス。
 *
 * AffinTransformを継承しているので<br>
 * 不必要なメソッドも多い。<br>
 *
 */
public
class LB_AffinTransform extends AffineTransform {

	/**
	 * getOrigin returns this live object, while setOrigin copies coordinates into it. Its y is the
	 * axis that convert flips about.
	 */
	private FWPoint2D mOrigin = new FWPoint2D(0.0, 0.0);
	/**
	 * Cache in getMatrix order: [0] x scale, [1] y shear, [2] x shear, [3] y scale, [4] x offset,
	 * [5] y offset. It stays all zero until setZoom, setOffset, moveOffset or the copy constructor
	 * fills it, so getZoom returns 0.0 before then.
	 */
	private double[] mCTM = new double[6];
	private Point2D.Double mScrSpt = new FWPoint2D();
	private Point2D.Double mScrEpt = new FWPoint2D();
	private Point2D.Double mDstSpt = new FWPoint2D();
	private Point2D.Double mDstEpt = new FWPoint2D();
	
	public LB_AffinTransform() {
	}
	
	/**
	 * @return　原点を返す。
	 */
	public Point2D.Double getOrigin() {
		return (mOrigin);
	}
	public void setOrigin(Point2D.Double newOrigine) {
		mOrigin.x = newOrigine.x;
		mOrigin.y = newOrigine.y;
	}
		
	/**
	 * @return　ズーム率を返す。
	 */
	public double getZoom() {
		return ( this.mCTM[0]);
	}
	
	/**
	 * ズーム率を設定する。
	 */
	public void setZoom(double newZoom) {
		this.getMatrix(this.mCTM);
		this.mCTM[0] = newZoom;
		this.mCTM[3] = newZoom;
		this.setTransform(this.mCTM[0], this.mCTM[1], this.mCTM[2], this.mCTM[3], this.mCTM[4], this.mCTM[5]);
	}
		
	public void setOffset(double newOffsetX, double newOffsetY) {
		this.getMatrix(this.mCTM);
		// X offset is stored negated and y as given. Because transformRubber subtracts mCTM[5],
		// both offsets pull points the same way there.
		this.mCTM[4] = -(newOffsetX);
		this.mCTM[5] = newOffsetY;
		this.setTransform(this.mCTM[0], this.mCTM[1], this.mCTM[2], this.mCTM[3], this.mCTM[4], this.mCTM[5]);
	}
	
	/**
	 * 絶対座標系を画面座標系に変換する。
	 * @param src 絶対座標
	 * @param dst 画面座標
	 * @return　Rectangle2D.Double
	 */
	public Rectangle2D.Double convertRubber(Rectangle2D.Double src, Rectangle2D.Double dst) {
		// Width and height are read as the opposite corner, not as a size. The result's size is
		// the difference between the two mapped corners.
		mScrSpt.setLocation(src.x, src.y);
		mScrEpt.setLocation(src.width, src.height);
		transformRubber(mScrSpt, mDstSpt);
		transformRubber(mScrEpt, mDstEpt);
		
		dst.x = mDstSpt.x;
		dst.y = mDstSpt.y;
		dst.width = mDstEpt.x - mDstSpt.x;
		dst.height = mDstEpt.y - mDstSpt.y;
		
		return (dst);
	}
	
	public Point2D.Double transformRubber(Point2D.Double src, Point2D.Double dst) {

		// Example: with zoom 2 after setOffset(10, 4), (3, 5) maps to (6 - 10, 10 - 4) = (-4, 6).
		dst.x = ((mCTM[0] * src.x) + (mCTM[1] * src.y) + mCTM[4]);
		dst.y = ((mCTM[2] * src.x) + (mCTM[3] * src.y) - mCTM[5]);
		
		return (dst);
	}
	
	/**
	 * 絶対座標系に変換した座標配列を返す。
     * @param src	絶対点配列
     * @param dst	画面点配列
	 * @return Point2D.Double[]
	 */
	public Point2D.Double[] convert(Point2D.Double[] src, Point2D.Double[] dst) {
		
		// dst must hold non-null points, at least as many as src, and each is filled in place.
		for ( int i = 0; i < src.length; i++ )
		{
			this.transform(src[ i ], dst[i]);
			//y軸反転
			dst[i].y = ( mCTM[0] * mOrigin.y ) - dst[i].y; 
		}	
		
		return( dst );
	}
	
	/**
	 * 絶対座標を表示座標に変換する。
	 * @param src	絶対点
	 * @param dst	画面点
	 * @return 画面点
	 */
	public Point2D.Double convert(Point2D.Double src, Point2D.Double dst) {
		
		this.transform( src, dst );
		// Flip y around the zoomed origin. With zoom 2, setOffset(10, 4) and origin y 100, (3, 5)
		// transforms to y = 10 + 4 = 14, then becomes 200 - 14 = 186.
		dst.y = ( mCTM[0] * mOrigin.y ) - dst.y;
				
		return( dst );
	}
	
	/**
	 * 絶対座標系に変換された矩型領域を返す。
     * @param rect	絶対点存領域
	 * @return　矩形領域
	 */
	public Rectangle2D.Double convert(Rectangle2D.Double rect) {
		Rectangle2D.Double ret = new Rectangle2D.Double();

		mScrSpt.setLocation( rect.x, rect.y );
		mScrEpt.setLocation( rect.width, rect.height );
	
		this.transform( mScrSpt, mDstSpt );
		this.transform( mScrEpt, mDstEpt );
	
		ret.x = mDstSpt.x;
		// The top comes from the flipped end corner, while the height is taken before flipping.
		ret.y = ( mCTM[0] * mOrigin.y ) - mDstEpt.y;
		ret.width = mDstEpt.x - mDstSpt.x;
		ret.height = mDstEpt.y - mDstSpt.y;
		
		return( ret );
	}
		
	/**
	 * 絶対座標系に変換された座標配列を返す。
     * @param src	絶対点配列
	 * @return　画面点配列
	 */
	public Point2D.Double[] convert(Point2D.Double[] src) {
		
		Point2D.Double[] dst = new Point2D.Double[src.length];
				
		for ( int i = 0; i < src.length; i++ )
		{
			dst[ i ] = new Point2D.Double();
			this.transform(src[ i ], dst[ i ]);	
			//y軸反転
			dst[ i ].y = ( mCTM[0] * mOrigin.y ) - dst[ i ].y;
		}
		
		return( dst );
	}
	
	/**
	 * 絶対座標に変換された座標を返す。
     * @param src	絶対点
	 * @return　画面点
	 */
	public Point2D.Double convert(Point2D.Double src) {
		
		Point2D.Double dst = new Point2D.Double();
				
		this.transform( src, dst );	
		//y軸反転
		dst.y = ( mCTM[0] * mOrigin.y ) - dst.y;
		
		return( dst );
	}

	/**
	 * Constructor.
	 * @param other other
	 */
	public LB_AffinTransform( LB_AffinTransform other ) {
		super( (AffineTransform)other);
		// The origin is not copied and stays at (0, 0).
		other.getMatrix( mCTM );
	}
   
	
	public void moveOffset(double sx, double sy){
		this.getMatrix(this.mCTM);
		// Adds to the current offsets with the same sign rules as setOffset. After setOffset(10,
		// 4), moveOffset(5, 3) leaves [4] = -15 and [5] = 7.
		this.mCTM[4] += -(sx);
		this.mCTM[5] += sy;
		this.setTransform(this.mCTM[0], this.mCTM[1], this.mCTM[2], this.mCTM[3], this.mCTM[4], this.mCTM[5]);		
	}
	
   
	/**
	 * Prints the cached mCTM, which inherited AffineTransform methods do not update.
	 */
	public void Trace(){
		
		/**
		 * AffineTransform  ( coordinate system )
		 * 
		 * this.transform( Point2D( user space coord.), array Point2D( devise space coord.) );
		 * 
		 *  user space(input):      array Point2D		  device space(output)
		 *  [0.5, 0.5]   X      [0], [1]		 -m->	  x1=[0]*CTM[0]+[1]*CTM[2]+CTM[4]
		 *               Y      [2], [3]      		      y1=[0]*CTM[1]+[1]*CTM[3]+CTM[5]
		 *                    CTM[4], CTM[5]
		 *                 ( offset x, offset y )
		 */
		
		System.out.println( "***************** LB_AffinTransform *****************" );
		System.out.print("Origin["); 
		System.out.print(this.mOrigin.x);
		System.out.print(",");
		System.out.print(this.mOrigin.y);
		System.out.println("]");
		
		System.out.print("CTM:");
		
		System.out.println("[0] "+ this.mCTM[0]);
		System.out.println("[1] "+ this.mCTM[1]);
		System.out.println("[2] "+ this.mCTM[2]);
		System.out.println("[3] "+ this.mCTM[3]);
		System.out.println("[4] "+ this.mCTM[4] + "<- offsetX");
		System.out.println("[5] "+ this.mCTM[5] + "<- offsetY");
	
	}	
  
}
