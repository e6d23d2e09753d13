/*
 * Holds the media description used in conversion: an ID, type, two-element dimension, gripper type
 * and value, anchors, offsets, an invalid area, a centre offset, and a finished-area offset and
 * anchor. Anchor fields are stored as DSStrippingEnum.Anchor string values, and the int overloads
 * convert a code to that string through Anchor.getEnum. As in the mark data, array setters copy
 * elements, while array getters return the object's own arrays.
 */
package jp.co.pelvalix.equios.eqimp.impconv.data;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;

public class ImpConvMediaData {

	/**
	 * Defaults to "Media_1", while mMediaType stays null until setMediaType is called.
	 */
	private  String  mMediaID     = "Media_1";
	private  String  mMediaType   = null;
	private  double  [] mDimension   = new   double  [2]  ;
	private  String  mGripperType = "Bottom";
	/**
	 * No initialiser, so the value is 0.0 until setGripperValue is called.
	 */
	private  double  mGripperValue;
	/**
	 * Both anchors default to CENTER, while mFinishedAreaAnchor defaults to BOTTOM_CENTER.
	 */
	private  String  mRefAnchor   = DSStrippingEnum.Anchor.CENTER.getValue();
	private  String  mAnchor      = DSStrippingEnum.Anchor.CENTER.getValue();
	private  double  [] mOffset      = new   double  [2]  ;
	/**
	 * Four zeros until setInvalidArea copies exactly four entries into it.
	 */
	private  double  [] mInvalidArea  = new   double  [4];
	private  double  [] mCenterOffset  = new   double  [2];
	private  double  []	mFinishedAreaOffset  = new   double  [2];
	private  String  mFinishedAreaAnchor      = DSStrippingEnum.Anchor.BOTTOM_CENTER.getValue();

	/* ============================================== */
	/*   Setter
	/* ============================================== */
 	public  void setMediaID( String mediaID){
		mMediaID = mediaID  ;
	}

 	public  void setMediaType( String mediaType){
		mMediaType = mediaType  ;
	}

 	public  void setDimension( double []d){
		mDimension[0] = d[0]  ;
		mDimension[1] = d[1]  ;
	}

 	public  void setDimension( double x, double y){
		mDimension[0] = x  ;
		mDimension[1] = y  ;
	}

 	public  void setGripperType( String gt){
		mGripperType = gt  ;
	}

 	public  void setGripperValue( double g){
		mGripperValue = g  ;
	}

 	public  void setRefAnchor( String anchor){
		mRefAnchor = anchor  ;
	}

 	public  void setRefAnchor( int anchor){
 	    // Stores the same string form that the String overload accepts, so either overload leaves
 	    // getRefAnchor returning an Anchor value string.
 	    mRefAnchor = DSStrippingEnum.Anchor.getEnum(anchor).getValue();
	}

 	public  void setAnchor( String anchor){
		mAnchor = anchor  ;
	}

 	public  void setAnchor( int anchor){
 	    mAnchor = DSStrippingEnum.Anchor.getEnum(anchor).getValue();
 	}

 	public  void setOffset( double []d){
		mOffset[0] = d[0]  ;
		mOffset[1] = d[1]  ;
	}

 	public  void setOffset( double x, double y){
		mOffset[0] = x  ;
		mOffset[1] = y  ;
	}

	public void setInvalidArea(double []invalidArea) {
		mInvalidArea[0] = invalidArea[0];
		mInvalidArea[1] = invalidArea[1];
		mInvalidArea[2] = invalidArea[2];
		mInvalidArea[3] = invalidArea[3];
	}

	public void setCenterOffset(double []centerOffset) {
		mCenterOffset[0] = centerOffset[0];
		mCenterOffset[1] = centerOffset[1];
	}

	public void setCenterOffset(double x, double y) {
		mCenterOffset[0] = x;
		mCenterOffset[1] = y;
	}
	/* ============================================== */
	/*   Getter
	/* ============================================== */
	public  String  getMediaID(){
		return mMediaID ;
	}
	public  String  getMediaType(){
		return mMediaType ;
	}

	public  double  []getDimension( ){
		return mDimension ;
	}

	public  String  getGripperType(){
		return mGripperType ;
	}

	public  double  getGripperValue (){
		return mGripperValue ;
	}

	public  String  getRefAnchor(){
		return mRefAnchor ;
	}
	public  String  getAnchor (){
		return mAnchor ;
	}
	/**
	 * Returns the internal array, so writing into it changes this object's offset.
	 */
	public  double  []getOffset( ){
		return mOffset ;
	}

	public double[] getInvalidArea() {
		return mInvalidArea;
	}

	public double[] getCenterOffset() {
		return mCenterOffset;
	}

	public double[] getFinishedAreaOffset(){
		return mFinishedAreaOffset;
	}

	/**
	 * The finished-area offset can be set only as two numbers, and its anchor only as an int code
	 * through setFinishedAreaAnchor.
	 */
	public void setFinishedAreaOffset(double x, double y){
		mFinishedAreaOffset[0] = x;
		mFinishedAreaOffset[1] = y;
	}

	public String getFinishedAreaAnchor() {
		return mFinishedAreaAnchor;
	}

	public void setFinishedAreaAnchor(int anchor){
		mFinishedAreaAnchor = DSStrippingEnum.Anchor.getEnum(anchor).getValue();
	}
}
