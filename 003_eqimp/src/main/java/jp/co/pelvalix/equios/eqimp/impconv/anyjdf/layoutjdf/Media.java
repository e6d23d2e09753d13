package jp.co.pelvalix.equios.eqimp.impconv.anyjdf.layoutjdf;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.ServiceImplException;
import jp.co.pelvalix.equios.eqimp.impconv.anyjdf.common.xml.XMLEntity;

import org.w3c.dom.Element;

/**
 * メディアクラス.
 * スペック)
 * 	<xsd:complexType name="MediaInfo">
        <xsd:sequence>
        </xsd:sequence>
        <xsd:attribute name="Dimension" type="XYPairType" use="required"/>
        <xsd:attribute name="MediaType" type="NMTOKEN"/>
        <xsd:attribute name="ICCProfile" type="XsdAnyURI"/>
        <xsd:attribute name="Name" type="NMTOKEN"/>
        <xsd:attribute name="Caliper" type="xsd:double"/>
        <xsd:attribute name="Opacity" type="xsd:double"/>
        <xsd:attribute name="Code" type="NMTOKEN"/>
        <xsd:attribute name="ColorName" type="NMTOKEN"/>
        <xsd:attribute name="Color" type="NMTOKEN"/> [obsolete]
        <xsd:attribute name="Density" type="xsd:double"/>
        <xsd:attribute name="HardnessSide1" type="xsd:double"/>
        <xsd:attribute name="HardnessSide2" type="xsd:double"/>
        <xsd:attribute name="GrainDirection" type="Orientation"/>
        <xsd:attribute name="GlossUnit" type="xsd:integer"/>
        <xsd:attribute name="Glossiness1" type="xsd:double"/> [obsolete]
        <xsd:attribute name="Glossiness2" type="xsd:double"/> [obsolete]
        <xsd:attribute name="LightColor" type="NMTOKEN"/> [obsolete]
        <xsd:attribute name="DarkColor" type="NMTOKEN"/> [obsolete]
        <xsd:attribute name="LightColorIntensity" type="xsd:double"/> [obsolete]
        <xsd:attribute name="DarkColorIntensity" type="xsd:double"/> [obsolete]
        <xsd:attribute name="Side" type="SideType"/>
        <xsd:attribute name="PartIDKeys" type="PartIDKeysList"/>
        <xsd:attribute name="Thickness" type="xsd:double"/>
        <xsd:attribute name="Weight" type="xsd:integer"/>
        <xsd:attribute name="Grade" type="xsd:integer" default="1"/>
        <xsd:attribute name="CenterOffset" type="XYPairType"/>
        <xsd:attribute name="GripperDirection" type="SpaceDirection"/>
        <xsd:attribute name="GripperWidth" type="xsd:double"/>
        <xsd:attribute name="ImagingType" type="ImagingType"/>
        <xsd:attribute name="Punch" type="QuantityType"/>
        <xsd:attribute name="PunchName" type="UniqueName"/>
        <xsd:attribute name="Punchings" type="IntegerList" use="optional"/>
	
		<xsd:element name="Media" type="MediaInfo" (*)
	
 */
public class Media extends XMLEntity
{
	public static final String NODE_MEDIA = "Media";
	
	public static final String ATT_DIMENSION		= "Dimension";
	public static final String ATT_MEDIATYPE 		= "MediaType";
	public static final String ATT_SIDE			= "Side";
	public static final String ATT_PARTIDKEYS	= "PartIDKeys";
	public static final String ATT_THICKNESS 	= "Thickness";
	public static final String ATT_WEIGHT 		= "Weight";
	public static final String ATT_GRAINDIRECTION 	= "GrainDirection";
	public static final String ATT_GRADE		= "Grade";
	
	// アプリ拡張
	public static final String ATT_CENTEROFFSET		= "scr:CenterOffset";
	public static final String ATT_GRIPPERDIRECTION = "scr:GripperDirection";
	public static final String ATT_GRIPPERWIDTH	    = "scr:GripperWidth";
	
	// メディアサイズ
	private Point2D.Double	mDimension;
	// メディアタイプ
	private String	mMediaType;
	// パートキーへの参照
	private String	mPartIDKeys;
	// メディアの片/両面指定
	private String	mSide;
	// 用紙の厚さ
	private double	mThickness;
	// 用紙の重さ
	private double	mWeight;
	// GrainDirection
	private String mGrainDirection;
	// Grade
	private int mGrade;
	// 中心からのオフセット値. scr namespace
	private Point2D.Double mCenterOffset;
	// グリッパ位置. scr namespace.
	private String mGripperDirection;
	// グリッパ幅. scr namespace.
	private double mGripperWidth;
 

	// 親
	private Layout	mParent;
	
	public Media()
	{
		super( NODE_MEDIA, "" );
		
		mDimension = null;
		mMediaType = null;
		mPartIDKeys = null;
		mSide = null;
		mThickness = 0.0;
		mWeight = 0.0;
		mGrainDirection = null;
		// Same value as the schema default for Grade.
		mGrade = 1;
		mCenterOffset = null;
		mGripperDirection = null;
		// -1 means no gripper width was given. makeTextDocument omits the attribute only for
		// negative values, so 0 is still written.
		mGripperWidth = -1;
		mParent = null;
	}

	/**
	 * 解放処理を行う.
	 */
	public void clear()
	{
		// Restores exactly the constructor defaults, including Grade 1 and GripperWidth -1.
		mDimension = null;
		mMediaType = null;
		mPartIDKeys = null;
		mSide = null;
		mThickness = 0.0;
		mWeight = 0.0;
		mGrainDirection = null;
		mGrade = 1;
		mCenterOffset = null;
		mGripperDirection = null;
		mGripperWidth = -1;
		mParent = null;
	}

	/**
	 * Dimensionを取得する.
	 * @return
	 */
	public Point2D.Double getAttDimension()
	{
		return mDimension;
	}
	
	/**
	 * MediaTypeを取得する.
	 * @return
	 */
	public String getAttMediaType()
	{
		return mMediaType;
	}

	/**
	 * Sideを取得する.
	 * @return
	 */
	public String getAttSide()
	{
		return mSide;
	}
	
	/**
	 * PartIDKeysを取得する.
	 * @return
	 */
	public String getAttPartIDKeys()
	{
		return mPartIDKeys;
	}

	/**
	 * Thicknessを取得する.
	 * @return
	 */
	public double getAttThickness()
	{
		return mThickness;
	}

	/**
	 * Weightを取得する.
	 * @return
	 */
	public double getAttWeight()
	{
		return mWeight;
	}

	/**
	 * GrainDirectionを取得する.
	 * @return
	 */
	public String getGrainDirection() {
		return mGrainDirection;
	}
 
	/**
	 * Gradeを取得する.
	 * @return
	 */
	public int getGrade() {
		return mGrade;
	}


	/**
	 * CenterOffsetを取得する.
	 * @return
	 */
	public Point2D.Double getAttCenterOffset() {
		return mCenterOffset;
	}

	/**
	 * GripperDirectionを取得する.
	 * @return
	 */
	public String getAttGripperDirection() {
		return mGripperDirection;
	}

	/**
	 * GripperWidthを取得する.
	 * @return
	 */
	public double getAttGripperWidth() {
		return mGripperWidth;
	}
	
	
	/**
	 * グリッパー面を取得する.
	 * グリッパーがセットされていない場合、返されるRectangle2D.Doubleの幅と
	 * 高さは0
	 * @return グリッパー面
	 */
	public Rectangle2D.Double getGripperArea(){
		// An unset or unrecognised direction yields a zero-size rectangle at the origin. The
		// string match is case-sensitive. Any recognised direction needs a Dimension, or this
		// throws NullPointerException.
		Rectangle2D.Double ret = new Rectangle2D.Double( 0, 0, 0, 0 );
		if( "Bottom".equals( mGripperDirection )){
			ret.x = 0;
			ret.width = mDimension.x;
			// The strip lies along the far edge. With Dimension (1000, 700) and width 30, Bottom
			// gives (0, 670, 1000, 30).
			ret.y = mDimension.y - mGripperWidth;
			ret.height = mGripperWidth;
		}else if( "Top".equals( mGripperDirection )){
			ret.x = 0;
			ret.width = mDimension.x;
			ret.y = 0;
			ret.height = mGripperWidth;
		}else if( "Left".equals( mGripperDirection )){
			ret.x = 0;
			ret.width = mGripperWidth;
			ret.y = 0;
			ret.height = mDimension.y;
		}else if( "Right".equals( mGripperDirection )){
			// With Dimension (1000, 700) and width 30, Right gives x = 970, the strip spanning
			// full height.
			ret.x = mDimension.x - mGripperWidth;
			ret.width = mGripperWidth;
			ret.y = 0;
			ret.height = mDimension.y;
		}
		return ret;
	}
	
	// 設定
	/**
	 * Dimensionを設定する.
	 * @param size
	 */
	public void setAttDimension( Point2D.Double size )
	{
		mDimension = size;
	}

	/**
	 * Dimensionを設定する.
	 * @param str
	 */
	public void setAttDimension( String str )
	{
		mDimension = StrTo.StrToPoint2DDouble( str );
	}
	
	/**
	 * MediaTypeを設定する.
	 * @param mediaType
	 */
	public void setAttMediaType( String mediaType )
	{
		mMediaType = mediaType;
	}

	/**
	 * PartIDKeysを設定する.
	 * @param partIDKeys
	 */
	public void setAttPartIDKeys( String partIDKeys )
	{
		mPartIDKeys = partIDKeys;
	}
	
	/**
	 * Sideを設定する.
	 * @param side
	 */
	public void setAttSide( String side )
	{
		mSide = side;
	}

	/**
	 * Thicknessを設定する.
	 * @param str
	 */
	public void setAttThickness(String str)
	{
		// A null or empty value keeps the current thickness. Non-numeric text throws
		// NumberFormatException.
		if(null == str || 0 == str.length())
			return;
		
		mThickness = new Double( str).doubleValue();
	}

	/**
	 * Weightを設定する.
	 * @param str
	 */
	public void setAttWeight( String str)
	{
		if(null == str || 0 == str.length())
			return;
		
		// A null or empty value keeps the current weight. Non-numeric text throws
		// NumberFormatException.
		mWeight = new Double( str).doubleValue();
	}
			
	/**
	 * GrainDirectionを設定する.
	 * @param str
	 */
	public void setAttGrainDirection( String str){
		mGrainDirection = str;
	}
	
	/**
	 * Gradeを設定する.
	 * @param str
	 */
	public void setAttGrade( String str){
		if(null == str || 0 == str.length()){
			return;
		}
		// Only integer text is accepted. A value such as "1.5" throws NumberFormatException.
		mGrade = new Integer( str).intValue();
	}
	
	/**
	 * CenterOffsetを設定する.
	 * @param pt
	 */
	public void setAttCenterOffset(Point2D.Double pt){
		mCenterOffset = pt;
	}

	/**
	 * CenterOffsetを設定する.
	 * @param str
	 */
	public void setAttCenterOffset(String str){
		mCenterOffset = StrTo.StrToPoint2DDouble( str );
	}
	
	/**
	 * GripperDirectionを設定する.
	 * @param str
	 */
	public void setAttGripperDirection(String str){
		mGripperDirection = str;
	}
	
	/**
	 * GripperWidthを設定する.
	 * @param w
	 */
	public void setAttGripperWidth(double w){
		mGripperWidth = w;
	}
	
	/**
	 * GripperWidthを設定する.
	 * @param str
	 */
	public void setAttGripperWidth(String str){
		if(null == str || 0 == str.length())
			return;
		
		// A null or empty value leaves the -1 sentinel or earlier value in place.
		mGripperWidth = new Double( str).doubleValue();
	}


	/**
	 * 親を設定する.
	 * @param layout
	 */
	public void setParent( Layout layout )
	{
		mParent = layout;
	}

	/**
	 * 属性値を設定する.
	 * @param key 属性の種類
	 * @param value 属性値
	 */
	public void setAttribute( String key, String value )
	{
		// The key must not be null. The scr-prefixed keys match only with their literal prefix.
		// Keys not listed here, including Side and PartIDKeys, are dropped without error.
		if( key.equals( ATT_DIMENSION )){
			setAttDimension( value );
		}else if( key.equals( ATT_MEDIATYPE )){
			setAttMediaType( value );
		}else if( key.equals( ATT_CENTEROFFSET )){
			setAttCenterOffset( value );
		}else if( key.equals( ATT_GRIPPERDIRECTION )){
			setAttGripperDirection( value );
		}else if( key.equals( ATT_GRIPPERWIDTH )){
			setAttGripperWidth( value );
		}else if( key.equals( ATT_THICKNESS )){
			setAttThickness( value );
		}else if( key.equals( ATT_WEIGHT )){
			setAttWeight( value );
		}else if( key.equals( ATT_GRADE )){
			setAttGrade( value );
		}else if( key.equals( ATT_GRAINDIRECTION )){
			setAttGrainDirection( value );
		}
	}

	/**
	 * 子要素を追加する
	 * @param childNode 子要素
	 */
	public boolean setChildNode( Element childNode ) throws ServiceImplException
	{
		// Media takes no child elements, so every child is reported as not handled.
		return false;
	}

	/**
	 * TEXT文書を生成する.
	 * 
	 * @return 生成したテキスト文書
	 */
	public String makeTextDocument() throws ServiceImplException
	{
		// Writes only Dimension, MediaType, CenterOffset, GripperDirection and GripperWidth.
		// Thickness, Weight, Grade, GrainDirection, Side and PartIDKeys do not round-trip through
		// this output.
		StringBuffer sb = new StringBuffer();
		sb.append( "<Media" );
		if ( mDimension != null ){
			// Numbers use Java's double formatting. Dimension (2000, 1500) is written as
			// Dimension="2000.0 1500.0".
			sb.append( " " + ATT_DIMENSION + "=\"" + mDimension.x + " " + mDimension.y + "\"" );
		}
		if ( mMediaType != null ){
			sb.append( " " + ATT_MEDIATYPE + "=\"" + mMediaType + "\"" );
		}
		if ( mCenterOffset != null ){
			sb.append( " " + ATT_CENTEROFFSET + "=\"" + mCenterOffset.x + " "+mCenterOffset.y+"\"" );
		}
		if ( mGripperDirection != null ){
			sb.append( " " + ATT_GRIPPERDIRECTION + "=\"" + mGripperDirection +"\"");
		}
		if ( mGripperWidth >= 0 ){
			sb.append( " " + ATT_GRIPPERWIDTH + "=\"" + mGripperWidth +"\"");
		}

		// The element is always written with an explicit end tag and no content.
		sb.append( ">\n" );
 
		sb.append("</Media>\n");
		return sb.toString();
	}
}
