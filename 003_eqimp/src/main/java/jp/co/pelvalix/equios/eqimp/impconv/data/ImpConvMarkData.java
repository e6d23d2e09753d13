/*
 * Holds the placement data for one mark during conversion: paths, a six-element transform, a
 * derived rotation, boxes, size, anchors, offsets, side, type and snap settings. setCTM and
 * setRotate each keep mRotate and the first four transform entries in step, so whichever is called
 * last decides both. A mark can hold a list of group marks and one spread mark, and updateMarkPath
 * passes this mark's path down into them. Array setters copy elements into the object's own
 * arrays, but array getters hand out those arrays, so a caller writing into a returned array
 * changes this mark.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;

public class ImpConvMarkData {

    private  String  mMarkPath          = null;
    private  String  mAccMarkPath          = null;

    /**
     * Six transform entries; getAngle reads only the first two or three, setRotate rewrites only
     * the first four, and entries 4 and 5 change only through setCTM.
     */
    private  double[] mCTM               = new  double[6];

    private  int     mOrd               = -1;

	private  int     mRotate            = 0;
	private  double  [] mAbsoluteBox    = new double [4];
	/**
	 * Stays null until setClipBox runs, so getClipBox can return null and callers must check for
	 * it.
	 */
	private  double  [] mClipBox  = null;

	/**
	 * The fixed-size arrays below start at zero and are filled in place by their setters.
	 */
	private  double  [] mMarkSize           = new  double   [2];
	private  String  mMarkContext       = DSStrippingEnum.enumMarkContext.FOLD_LAYOUT_AREA.getValue();
	private  String  mRefAnchor         = DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue();
	private  String  mAnchor            = DSStrippingEnum.Anchor.BOTTOM_LEFT.getValue();
	private  double  [] mOffset         = new  double   [2];
	private  String  mMarkSide          = DSStrippingEnum.enumMarkSide.FRONT.getValue();

	private String   mMarkType               = AMarkDetailInfo.MarkDetailType.ACCESSORY.getValue();
	private boolean  mIsSnapRegisterMark     = false;
	private String   mReverse                = DSStrippingEnum.enumReverse.NONE.getValue();
	private int      [] mGridPoint               = new int      [2];
	private List<ImpConvMarkData> mGroupMarkDataList    = new ArrayList<ImpConvMarkData>();
	private ImpConvMarkData       mSpreadMarkData       = null;

	private boolean  mIsAutoClip             = true;
	private double   mEscapeAmount           = 0;
	/**
	 * Starts at -1, like mOrd and mSigIndex, until a setter is called.
	 */
	private int      mSnapPoint              = -1;
	private double   [] mSnapOffset             = new double   [2];
	
	private int 	mSigIndex               = -1;				// 自身のシグネチャ内でのインデックス
	private boolean mIsMixedPath;								// 複数パス情報を含むかどうか

	public ImpConvMarkData(){
		// Both grid coordinates start at -1 rather than the array default of 0.
		mGridPoint[0] = -1;
		mGridPoint[1] = -1;
	}

	/* ============================================== */
	/*   Setter
	/* ============================================== */
	/**
	 * 現在の足し込み行列より、回転角度を算出する
	 */
	private double getAngle() {

	    // Returns degrees in [0, 360) and uses only mCTM[0] (a), mCTM[1] (b) and mCTM[2] (c).
	    double angle;

	    // When a is exactly 0, only the sign of b matters, and b = 0 also gives 90.
	    if( mCTM[0]==0 ) {
	        if(mCTM[1] < 0) {
	            angle = 270.0;
	        }
	        else {
	            angle =  90.0;
	        }
	    }
	    else if( mCTM[2]==0 ) {
	        // When c is 0 (and a is not), only the sign of a matters and b is ignored;
	        // {1,0.5,0,...} gives 0.
	        if( mCTM[0] < 0 ) {
	            angle = 180.0;
	        }
	        else {
	            angle = 0.0;
	        }

	    }
	    else {
	        // In the general case atan(b/a) lies within ±90 degrees, so the branches below fold it
	        // into the right quadrant from the signs of a and b.
	        angle = Math.atan(mCTM[1]/mCTM[0]);
	        angle = Math.toDegrees(angle);

	        if( angle>0 ) {
	            if( mCTM[0]>0 && mCTM[1]>0 ) {
	            }
	            else {
	                // A positive atan with both signs negative is the third quadrant; for a=-1,
	                // b=-1, 45 becomes 225.
	                angle = angle + 180.0;
	            }
	        }
	        else {
	            if( mCTM[0]>0 && mCTM[1]<0 ) {
	                // For a=1, b=-1, atan gives -45, and adding 360 gives 315.
	                angle = 360+angle;
	            }
	            else {
	                // Here a is negative and b is positive or zero; for a=-1, b=1, -45 becomes
	                // 135.
	                angle = angle + 180.0;
	            }
	        }
	    }

	    return  angle;
	}

	public  void setMarkPath(String path){
        mMarkPath = path;
	}

    public  void setAccMarkPath(String path){
        mAccMarkPath = path;
    }

	public  void setCTM (double []ctm){
	         // Exactly six entries are read, so a shorter array throws
	         // ArrayIndexOutOfBoundsException.
	         mCTM[0] = ctm[0];
	         mCTM[1] = ctm[1];
	         mCTM[2] = ctm[2];
	         mCTM[3] = ctm[3];
	         mCTM[4] = ctm[4];
	         mCTM[5] = ctm[5];

	         // The cast truncates toward zero, so 44.99 is stored as 44; such values do not match
	         // any case in setRotate's switch.
	         mRotate = (int)getAngle();
	}

    public  void setOrd( int ord){
        mOrd = ord;
    }

	/**
	 * Only 0, 90, 180 and 270 rebuild the transform; any other value is stored in mRotate, but the
	 * matrix keeps its old entries.
	 */
	public  void setRotate( int rotate){

		mRotate = rotate;

	    switch (mRotate) {
	    case 0:
	        mCTM[0] =  1.0;
	        mCTM[1] =  0.0;
	        mCTM[2] =  0.0;
	        mCTM[3] =  1.0;
	        break;

	    case 90:
	        // {0,1,-1,0} gives a = 0 and b > 0, so getAngle maps it back to 90.
	        mCTM[0] =  0.0;
	        mCTM[1] =  1.0;
	        mCTM[2] = -1.0;
	        mCTM[3] =  0.0;
	        break;

	    case 180:
            mCTM[0] = -1.0;
            mCTM[1] =  0.0;
            mCTM[2] =  0.0;
            mCTM[3] = -1.0;
	        break;

	    case 270:
            mCTM[0] =  0.0;
            mCTM[1] = -1.0;
            mCTM[2] =  1.0;
            mCTM[3] =  0.0;
	        break;
	    default:
	        break;
	    }
    }


    public  void setAbsoluteBox(double []absbox){
         mAbsoluteBox[0] = absbox[0];
         mAbsoluteBox[1] = absbox[1];
         mAbsoluteBox[2] = absbox[2];
         mAbsoluteBox[3] = absbox[3];
    }

    public  void setClipBox(double []clipBox){
        // A new array is allocated on each call, unlike the other setters, which fill arrays that
        // already exist.
        mClipBox = new double[4];
        mClipBox[0] = clipBox[0];
        mClipBox[1] = clipBox[1];
        mClipBox[2] = clipBox[2];
        mClipBox[3] = clipBox[3];
    }

    public  void setMarkSize( double []size){
        mMarkSize[0] = size[0];
        mMarkSize[1] = size[1];
    }

    public  void setMarkSize( double x, double y){
        mMarkSize[0] = x;
        mMarkSize[1] = y;
    }

    public  void setMarkContext( String   markContext){
         mMarkContext = markContext;
    }

    public  void setRefAnchor( String   anchor){
         mRefAnchor = anchor;
    }

    public  void setAnchor( String   anchor){
         mAnchor = anchor;
    }

    public  void setOffset( double []offset){
         mOffset[0] = offset[0];
         mOffset[1] = offset[1] ;
    }


    public  void setOffset( double x, double y){
         mOffset[0] = x;
         mOffset[1] = y ;
    }

    public  void setMarkSide( String   markside){
         mMarkSide = markside;
    }

	public void setMarkType(String markType) {
	    mMarkType = markType;
	}

	public void setIsSnapRegisterMark(boolean isRegisterMark) {
	    mIsSnapRegisterMark = isRegisterMark;
	}

	public void setReverse(String reverse) {
	    mReverse = reverse;
	}

	public void setGridPoint(int[] gridPoint) {
	    mGridPoint[0] = gridPoint[0];
	    mGridPoint[1] = gridPoint[1];
	}

	public void addGroupMark(ImpConvMarkData gMarkData) {
	    // No null or duplicate check, so the same mark added twice is stored twice.
	    mGroupMarkDataList.add(gMarkData);
	}

	public void setSpreadMarkData(ImpConvMarkData sMarkData) {
	    mSpreadMarkData = sMarkData;
	}

	public void setIsAutoClip(boolean isAutoClip) {
	    mIsAutoClip = isAutoClip;
	}

	public void setEscapeAmount(double amount) {
	    mEscapeAmount = amount;
	}

	public void setSnapPoint(int point) {
	    mSnapPoint = point;
	}

	public void setSnapOffset(double[] snapOffset) {
	    mSnapOffset[0] = snapOffset[0];
	    mSnapOffset[1] = snapOffset[1];
	}


    /* ============================================== */
	/*   Getter
	/* ============================================== */
    public  String  getMarkPath(){
         return  mMarkPath;
    }

    public  String  getAccMarkPath(){
        return  mAccMarkPath;
    }

    public  double[] getCTM (){
         return  mCTM;
    }

    public  int    getOrd(){
         return  mOrd;
    }

	public  int    getRotate(){
	    return  mRotate;
	}

	public  double[] getAbsoluteBox(){
         return  mAbsoluteBox;
    }

	public  double[] getClipBox(){
         return  mClipBox;
    }

	public  double[] getMarkSize( ) {
		return mMarkSize;
	}

	public  String  getMarkContext( ) {
		return mMarkContext;
	}

	public  String  getRefAnchor( ) {
		return mRefAnchor;
	}

	public  String  getAnchor( ) {
		return mAnchor;
	}

	public  double[] getOffset( ) {
		return mOffset;
	}

	public  String  getMarkSide( ) {
		return mMarkSide;
	}

	public String getMarkType() {
	    return mMarkType;
	}

	public boolean isSnapRegisterMark() {
	    return mIsSnapRegisterMark;
	}

	public String getReverse() {
	    return mReverse;
	}

	public int[] getGridPoint() {
	    return mGridPoint;
	}

	public int getGroupMarkDataNum() {
	    return mGroupMarkDataList.size();
	}

	public List<ImpConvMarkData> getGroupMarkDataList() {
	    return mGroupMarkDataList;
	}

	public ImpConvMarkData getGroupMarkData(int markNo) {
	    // An index outside 0..size-1 returns null instead of throwing.
	    if(markNo >= mGroupMarkDataList.size() || markNo<0) {
	        return null;
	    }
	    return mGroupMarkDataList.get(markNo);
	}

	public ImpConvMarkData getSpreadMarkData() {
	    return mSpreadMarkData;
	}

	public boolean isAutoClip() {
	    return mIsAutoClip;
	}

	public double getEscapeAmount() {
	    return mEscapeAmount;
	}

	public int getSnapPoint() {
	    return mSnapPoint;
	}

	public double[] getSnapOffset() {
	    return mSnapOffset;
	}

	public boolean isRegisterMark() {
	    // Every type outside the seven register kinds listed below returns false, including the
	    // default ACCESSORY.
	    AMarkDetailInfo.MarkDetailType markType = AMarkDetailInfo.MarkDetailType.getEnum(mMarkType);
	    switch (markType) {
		    case REG_CORNER:
            case REG_FOLD_CENTER:
	        case REG_PAGE_CENTER:
	        case REG_SPREAD:
	        case REG_FACE_SPREAD:
	        case REG_CLOSS:
	        case REG_OTHER:
	            return true;
	    default:
	            return false;
	    }
	}

	public boolean isSpineMark() {
	    // Only the three spine kinds listed below return true.
	    AMarkDetailInfo.MarkDetailType markType = AMarkDetailInfo.MarkDetailType.getEnum(mMarkType);
	    switch (markType) {
	        case SPINE_SPINE:
	        case SPINE_COLLATION:
            case SPINE_ORIENTAION:
	            return true;
	    default:
	            return false;
	    }
	}
	
	/**
	 * マークパスを更新する。
	 * グループマーク、両面マークが存在した場合、そのマークパスにも設定
	 */
	public void updateMarkPath() {
	    // Each direct group mark gets this mark's current path, but the group marks' own group and
	    // spread marks are not visited from here.
	    for(ImpConvMarkData  gMarkData : mGroupMarkDataList) {
	        gMarkData.setMarkPath(getMarkPath());
	    }
	    if(getSpreadMarkData() != null) {
	        // The spread mark keeps its own path; this call only makes it push that path to its
	        // own group marks and spread mark.
	        getSpreadMarkData().updateMarkPath();
	    }
	}

	 public void setIsMixedPath( boolean isMixedPath ){
	 	this.mIsMixedPath = isMixedPath;
	 }

	public boolean isMixedPath(){
		return this.mIsMixedPath;
	}
	
	 public void setSigIndex( int sigIndex ){
	 	this.mSigIndex = sigIndex;
	 }

	public int getSigIndex(){
		return this.mSigIndex;
	}
}
