/*
 * Holds the text, font, colours and optional frame size of a mark object, and converts them to and
 * from string attributes and XML-like element text. setAttribute parses strings into the typed
 * fields through the setters, and getAttribute formats them back. Both dispatch on the ATT_ key
 * constants and hand unknown keys to the superclass. The makeTextDocument variants and
 * makeTextChildNode emit attributes one key at a time through the inherited makeTextDocument(buf,
 * key). iniGlyph lays the mark string out as glyph rows, writes the resulting extent into mSize
 * and then refreshes position data. The copy constructors let the superclass copy shared state
 * first and then copy this class's fields with copy.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.data.rlx.enums.DSStrippingEnum;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.JFWUtil;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWUIObject;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

import org.w3c.dom.Element;

public class FolioMark extends FWObject {
	/**
	 * Set----FolioMark Node値
	 */
	public static final String NODE_FOLIOMARK = "FolioMark";
	
	/**
	 * Attribute key names: getAttribute and setAttribute dispatch on them, and the output methods
	 * pass them to makeTextDocument.
	 */
	public static final String ATT_FOLIOMARKSTRING = "FolioMarkString";
	public static final String ATT_AREASIZE = "AreaSize";
	public static final String ATT_PRIFIX = "Prifix";
	public static final String ATT_SUFIX = "Sufix";
	public static final String ATT_TEXTCOLOR = "TextColor";
	public static final String ATT_FONTNAME = "FontName";
	public static final String ATT_FONTSIZE = "FontSize";
	public static final String ATT_BACKGROUNDCOLORFLAG = "BackGroundColorFlag";
	public static final String ATT_BACKGROUNDCOLOR = "BackGroundColor";
	public static final String ATT_AREASPECIFIED = "AreaSpecified";
	public static final String ATT_TEXTCOLORTYPE = "TextColorType";
	public static final String ATT_TEXTPROCESSCOLOR = "TextProcessColor";
	public static final String ATT_TEXTREGISTRATIONCOLOR = "TextRegistrationColor";

	/**
	 * Stays null until set; getAttribute then reports mColorInfo for the colour type key instead.
	 */
	private String mTextColorType ;
	/**
	 * These two defaults (registration 1, process {0,0,0,1}) are the same values setAttribute
	 * restores when it receives a null value for either key.
	 */
	private double mTextColorRegistration  = 1d ;
	private double[] mTextColorProcess = new double[] {0.0f,0.0f,0.0f,1.0f};
	/**
	 * カラー型情報-定数（文字列）
	 */
	protected String mColorInfo;
	
	/**
	 * To Attribute 
	 * 可変引数
	 * String  帳合いマーク表示文字
	 */
	private String mFolioMarkString = "" ;
	/**
	 * To Attribute 
	 * 可変引数
	 * String  接頭文字列
	 */
	private String mPrifix = "";
	/**
	 * To Attribute 
	 * 可変引数
	 * String  接尾文字列
	 */
	private String mSufix = "";
	/**
	 * To Attribute 
	 * 可変引数
	 * long  文字色（ＲＧＢ値）
	 */
	private long mTextColor = 0x0008L;
	/**
	 * To Attribute 
	 * 可変引数
	 * String  フォント名称
	 */
	private String mFontName = null;
	/**
	 * To Attribute 
	 * 可変引数
	 * double  フォントサイズ(ps)
	 */
	private double mFontSize = 0d;
	/**
	 * To Attribute 
	 * 可変引数
	 * int  背景色設定
	 */
	private int mBackGroundColorFlag = 0 ;
	/**
	 * To Attribute 
	 * 可変引数
	 * double[] 背景色（ＣＭＹＫ値）
	 */
	private double[] mBackGroundColor =  new double[] {0.0f,0.0f,0.0f,0.0f};
	/**
	 * To Attribute 
	 * 可変引数
	 * boolean 枠指定の有無
	 */
	private boolean mAreaSpecified = false ;
	/**
	 * To Attribute 
	 * 可変引数
	 * Point2D.Double 枠サイズ
	 */
	private FWPoint2D mAreaSize = new FWPoint2D(0.0f,0.0f) ;
	/**
	 * 文字列から生成されたグリフベクター
	 */
	protected transient GlyphVector mGlyph = null ; 
	
	/**
	 * Created once, on the first iniGlyph call, and reused afterwards; transient like mGlyph, so
	 * it is not part of the serialized state.
	 */
	private transient FontRenderContext context = null ; 
	/**
	 * Scratch point that iniGlyph reuses to set each glyph's position.
	 */
	private FWPoint2D point = new FWPoint2D() ;
	
	
	/**
	 * コンストラクタ
	*/
	public FolioMark() {
		// Passes the node name to the superclass, then sets both base point types to 0 (top-left
		// per the field comments), leaves the object unconnected and immovable, and sets no
		// connected object.
		super(NODE_FOLIOMARK);
		
		//クリープ情報の初期値
		mBasePtType = 0;  //左上
		mParentBasePtType = 0;	//左上
		mIsConnect = false ;
		mMovable = false ;
		mConnectObject = null ;
	}
	
	/**
	 * コンストラクタ
	 * @param pSource
	 */
	public FolioMark(FolioMark pSource){
		super(pSource);
        // Runs after super(pSource), so inherited state is already copied when this class's own
        // fields are filled in.
        copy(pSource);
	}


	/**
	 * コンストラクタ
	 * @param pSource
	 * @param pAllOverride (FWObjectを継承している場合、準固定がある為、そのＯＢＪも処理対象とするか、しないか。)
	 */
	public FolioMark(FolioMark pSource,boolean pAllOverride){
		super(pSource,pAllOverride);
		copy(pSource);
	}

	/**
	 * コンストラクタ
	 * @param pSource　Anchorもコピーする対象のＯＢＪ
	 * @param pParent　新しいＯＢＪを接続するＯＢＪ
	 */
	public FolioMark(FolioMark pSource,IFWObject pParent){
		super(pSource,pParent);
		copy(pSource);
	}

	/**
	 * コピーファンクション
	 * 与えられたＯＢＪからデータ項目を指定して、コピーする。
	 * @param pSource コピー元ＯＢＪ
	 */
	private void copy(FolioMark pSource){
		// Strings and scalars are assigned directly, while the array and point fields get their
		// own storage so the copy does not share them with the source.
		this.mFolioMarkString = pSource.mFolioMarkString ;
		this.mColorInfo = pSource.mColorInfo ;
		this.mTextColorType = pSource.mTextColorType ;
		this.mTextColorRegistration = pSource.mTextColorRegistration ;
		// Cloned so later writes to the source's process array do not reach this copy; a null
		// source array stays null.
		this.mTextColorProcess = pSource.mTextColorProcess == null ? null : pSource.mTextColorProcess.clone() ;
		this.mPrifix = pSource.mPrifix ;
		this.mSufix = pSource.mSufix ;
		this.mFontName = pSource.mFontName ;
		this.mFontSize = pSource.mFontSize ;
		this.mTextColor = pSource.mTextColor ;
		this.mBackGroundColorFlag = pSource.mBackGroundColorFlag ;
		
		// Writes the values into this object's own array rather than taking the source's
		// reference; the loop runs over this array's length, which is 4 for the array created at
		// construction.
		if ( pSource.mBackGroundColor != null ){
			for ( int cnt = 0 ; cnt <  mBackGroundColor.length ; cnt++ ){
				this.mBackGroundColor[cnt] = pSource.mBackGroundColor[cnt] ;
			}
		}
		
		this.mAreaSpecified = pSource.mAreaSpecified ; 
		
		// Copies the coordinates into this object's existing point; if the source point is null,
		// the default (0,0) is kept.
		if ( pSource.mAreaSize != null ){  
			this.mAreaSize.setLocation(pSource.mAreaSize) ;
		}

	}
	/**
	 * 帳合いマーク表示文字セッタ
	 * @param pFolioMarkString 帳合いマーク表示文字
	 */
	public void setAttFolioMarkString(String pFolioMarkString) {
		// The mark string, prefix and suffix setters only store the value; every other setter
		// below also calls notifyFWObjectUpdate.
		this.mFolioMarkString = pFolioMarkString;
		
	}	

	/**
	 * 接頭文字列セッタ
	 * @param pPrifix 接頭文字列
	 */
	public void setAttPrifix(String pPrifix) {
		this.mPrifix = pPrifix;
		
	}	

	/**
	 * 接尾文字列セッタ
	 * @param pSufix 接尾文字列
	 */
	public void setAttSufix(String pSufix) {
		this.mSufix = pSufix;
		
	}	

	/**
	 * フォント名称セッタ
	 * @param pFontName フォント名称
	 */
	public void setAttFontName(String pFontName) {
		this.mFontName = pFontName;
		this.notifyFWObjectUpdate();
	}	

	/**
	 * フォントサイズ(ps)セッタ
	 * @param pFontSize フォントサイズ(ps)
	 */
	public void setAttFontSize(double pFontSize) {
		this.mFontSize = pFontSize;
		this.notifyFWObjectUpdate();
	}	

	/**
	 * テキスト色（ＲＧＢ値）セッタ
	 * @param pTextColor テキスト色（ＲＧＢ値）
	 */
	public void setAttTextColor(long pTextColor) {
		this.mTextColor = pTextColor;
		this.notifyFWObjectUpdate();
	}	

	/**
	 * 背景色設定セッタ
	 * @param pBackGroundColorFlag 背景色設定
	 */
	public void setAttBackGroundColorFlag(int pBackGroundColorFlag) {
		this.mBackGroundColorFlag = pBackGroundColorFlag;
		this.notifyFWObjectUpdate();
	}	

	/**
	 * 背景色設定セッタ
	 * @param pBackGroundColorFlag 背景色設定
	 */
	public void setAttBackGroundColorFlag(boolean pBackGroundColorFlag) {
		// Uses the same encoding as the int overload: true becomes 1 and false becomes 0, which
		// getAttribute then writes as "1" or "0".
		this.mBackGroundColorFlag = pBackGroundColorFlag ? 1 : 0 ;
		this.notifyFWObjectUpdate();
	}	
	/**
	 * 背景色セッタ
	 * @param pBackGroundColor 背景色（ＣＭＹＫ値）
	 */
	public void setAttBackGroundColor(double[] pBackGroundColor) {
		// Keeps the caller's array reference, so later changes the caller makes to that array show
		// up here.
		this.mBackGroundColor = pBackGroundColor;
		this.notifyFWObjectUpdate();
	}	
	
	/**
	 * 枠指定の有無セッタ
	 * @param pAreaSpecified 枠指定の有無
	 */
	public void setAttAreaSpecified(boolean pAreaSpecified) {
		this.mAreaSpecified = pAreaSpecified;
		this.notifyFWObjectUpdate();
	}	
	
	/**
	 * 枠サイズセッタ
	 * @param pAreaSize 枠サイズ
	 */
	public void setAttAreaSize(Point2D.Double pAreaSize) {
		// Copies the coordinates into the existing mAreaSize instead of keeping the argument
		// object.
		this.mAreaSize.setLocation(pAreaSize)  ;
		this.notifyFWObjectUpdate();
	}
	
	/**
	 * カラー型情報-定数セッタ。
	 * @param pColorInfo カラー型情報
	 */
	public void setAttColorInfo(String pColorInfo) {
		this.mColorInfo = pColorInfo;
		this.notifyFWObjectUpdate();
	}
	
	public void setAttTextColorType(String pTextColorType){
		this.mTextColorType = pTextColorType ;
		this.notifyFWObjectUpdate();
	}

	/**
	 * 版情報のReviewデータセッターです。
	 * @param pAttTextColorRegistration 版情報のReviewデータ
	 */
	public void setAttTextColorRegistration(double pAttTextColorRegistration){
		this.mTextColorRegistration = pAttTextColorRegistration ;
		this.notifyFWObjectUpdate();
	}

	/**
	 * 版情報のProcessデータセッターです。
	 * @param pAttTextColor 版情報のProcessデータ
	 */
	public void setAttTextColorProcess(double[] pAttTextColor){
		// Stores the caller's array reference itself; getAttribute later reads indexes 0 to 3 from
		// it.
		this.mTextColorProcess = pAttTextColor ;
		this.notifyFWObjectUpdate();
	}
	    
	/** 帳合いマーク表示文字ゲッター */
	public String getAttFolioMarkString() {
		return mFolioMarkString;
	}
	/** 接頭文字列ゲッター */
	public String getAttPrifix() {
		return mPrifix;
	}
	/** 接尾文字列ゲッター */
	public String getAttSufix() {
		return mSufix;
	}
	/** フォント名称ゲッター */
	public String getAttFontName() {
		return mFontName;
	}

	/** フォントサイズ(ps)ゲッター */
	public double getAttFontSize() {
		return mFontSize;
	}

	/** テキスト色（ＲＧＢ値）ゲッター */
	public long getAttTextColor() {
		return mTextColor;
	}

	/** 背景色設定ゲッター */
	public int getAttBackGroundColorFlag() {
		return mBackGroundColorFlag;
	}
	/** 背景色ゲッター */
	public double[] getAttBackGroundColor() {
		return mBackGroundColor;
	}
	
	/** 枠指定の有無ゲッター */
	public boolean getAttAreaSpecified() {
		return mAreaSpecified;
	}

	/** 枠サイズゲッター */
	public Point2D.Double getAttAreaSize() {
		// Returns the internal point itself, so changes the caller makes to it alter the area size
		// without a notifyFWObjectUpdate call.
		return mAreaSize;
	}
	/** カラー型情報ゲッター */
	public String getAttColorInfo() {
		return mColorInfo;
	}
	
	/**
	 * 版情報のカラータイプデータゲッターです。
	 * @return 版情報のカラータイプデータ
	 */	
	public String getAttTextColorType(){
		return mTextColorType;
	}
	
	/**
	 * 版情報のReviewデータゲッターです。
	 * @return 版情報のReviewデータ
	 */	
	public double getAttTextColorRegistration(){
		return mTextColorRegistration;
	}

	/**
	 * 版情報のProcessデータゲッターです。
	 * @return 版情報のProcessデータ
	 */	
	public double[] getAttTextColorProcess(){
			// Returns the internal array, not a copy.
			return mTextColorProcess;
	}

	
	/** 
	 *　共通プロパティー値取得
	 *　当FolioMarkクラスでは固有に処理する属性がないため、
	 *　共通取得値から取得を行う。
	 * */

	public String getValue(String pKey){
		// FolioMark adds no keys of its own here, so the value is whatever the superclass returns
		// for pKey.
		String value = "";
		
		value = super.getValue(pKey);

		return value;
	}
	
	/**
	 * (内部)共通プロパティー値設定用関数を提供する。<br>
	 * @param pKey 設定対象キー値
	 * @param pValue 設定対象値
	 */
protected void setActulValue(String pKey, String pValue) {
		
	    		    super.setActulValue(pKey, pValue);

	}
	
	/**
	 * 共通プロパティにキー値を用いて設定される値における、<br>
	 * 内部と表示用の値の変換を行います。<br>
	 * @param pKey 設定キー値
	 * @param pValue 変換対処となる値
	 * @return 変換後の値
	 */

	 protected String convertViewValue(String pKey, String pValue) {	
		 
		 pValue =   super.convertViewValue(pKey, pValue) ;
			
		return pValue;
	}
	
	/**
	 * 共通プロパティにキー値を用いて設定される値における、<br>
	 * 保存データとしての内部と表示用の値の変換を行います。<br>
	 * @param pKey 設定キー値
	 * @param pValue 変換対処となる値
	 * @return 変換後の値
	 */
	protected String convertActualValue(String pKey, String pValue) {
		return super.convertActualValue(pKey, pValue) ;
	}

    /** 
	 *　子ノードを、分析し、ノードで保存された情報を、保持する。。
	 *  ＸＭＬ構造分、保持、子ノードから保持されるはずの値が保存されていない為、
	 *　再度、該当するデータを取得する。
	 *　当処理で対象とするのが、繰り返し項目、固定項目のみなので、それ以外は、
	 *　SUPERクラスの処理を参照、継承を行う。
	 *  @return 成功 ＴＲＵＥ 、ＦＡＬＳＥ
	 * */
public boolean setChildNode( Element pNode ) throws jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException
{
	
	boolean		rtn=true;


	rtn = super.setChildNode(pNode) ;
 
	
  return rtn;
}


	/** 
	 *　共通プロパティーで設定された情報を、ＸＭＬデータ形式に変換する。
	 *  @return 成功 文字列データ、失敗 null
	 *  共通ＯＢＪ（派生）とのデータ間でのコンバートは、公用ファンクション
	 *  でコンバートするため、当メソッドでは、個別に持つＯＢＪデータのみ
	 *  コンバートを行う。
	 * */
	public String getAttribute(String pKey) {
	 	// Compares pKey with equals, so a null key throws NullPointerException. Numbers and
	 	// booleans are formatted through string concatenation, so font size 12 gives "12.0" and
	 	// the frame flag gives "true" or "false". Only the font name goes through toXMLString; the
	 	// mark string, prefix and suffix are returned unchanged.
	 	String tmp = "";
	 	
        // 一行情報確立 
        if ( pKey.equals(ATT_FOLIOMARKSTRING) ){
	            tmp = mFolioMarkString;
	 	}else if ( pKey.equals(ATT_PRIFIX) ){
	            tmp = mPrifix;
	 	}else if ( pKey.equals(ATT_SUFIX) ){
	            tmp = mSufix;
	 	}else if ( pKey.equals(ATT_FONTNAME) ){
	 		    tmp = this.toXMLString(this.mFontName);
	 	}else if ( pKey.equals(ATT_FONTSIZE) ){
	            tmp += "" + mFontSize;
	 	}else if ( pKey.equals(ATT_TEXTCOLOR) ){
	 		    tmp += "" + mTextColor;
	 	}else if ( pKey.equals(ATT_BACKGROUNDCOLORFLAG) ){
	 		    tmp += ""  + mBackGroundColorFlag;
	 	}else if ( pKey.equals(ATT_BACKGROUNDCOLOR) ){
	     	    // Joins the four channels with spaces, for example {0,0,0,0} becomes "0.0 0.0 0.0
	     	    // 0.0"; the array needs at least four elements.
	     	    tmp += mBackGroundColor[0] + " " + mBackGroundColor[1] + " " + mBackGroundColor[2] + " " + mBackGroundColor[3];
	 	}else if ( pKey.equals(ATT_AREASPECIFIED) ){
	 		    tmp += ""  + mAreaSpecified;
	 	}else if ( pKey.equals(ATT_AREASIZE) ){
	            // Writes width and height separated by a space, for example a 100 by 20 frame
	            // gives "100.0 20.0".
	            tmp += mAreaSize.x + " " + mAreaSize.y;
	 	}else if ( pKey.equals(ATT_TEXTCOLORTYPE) ){
	            // The flatting sets only mColorInfo, so it stands in when no type was set.
	            tmp += ""  + (mTextColorType != null ? mTextColorType : mColorInfo);
	 	}else if ( pKey.equals(ATT_TEXTREGISTRATIONCOLOR) ){
	 		    tmp += ""  + mTextColorRegistration;
	 	}else if ( pKey.equals(ATT_TEXTPROCESSCOLOR) ){
	 		    // Formatted the same way as the background colour, from exactly the first four
	 		    // elements.
	 		    tmp += mTextColorProcess[0] + " " + mTextColorProcess[1] + " " + mTextColorProcess[2] + " " + mTextColorProcess[3];
	 	}else{
	 		tmp = super.getAttribute(pKey);
		}
		
		return tmp;
	}
	

    /** 
	 *　ドキュメントツリーの構成を、テキストデータで表現する。
	 *　当オブジェクトで、必要とされるテキスト形集は、ほぼ、自身の
	 *　ＯＢＪの階層とう全く同じ、もので構成される。
	 *　サービス層へ提供するテキストデータは、データが全て処理された後に
	 *　別の文書整合性チェックに制御が制御が遷移する。
	 *　
	 *
	 * */

public String makeTextDocument() throws ServiceException {
	
	// The public entry point returns the output-only form, not the makeTextDocument_ImpDoc form.
	return this.makeTextDocument_Output() ;
}


	
	/** 
	 *　ドキュメントツリーの構成を、テキストデータで表現する。
	 *　当オブジェクトで、必要とされるテキスト形集は、ほぼ、自身の
	 *　ＯＢＪの階層とう全く同じ、もので構成される。
	 *　サービス層へ提供するテキストデータは、データが全て処理された後に
	 *　別の文書整合性チェックに制御が制御が遷移する。
	 *　直編集及び、帳合指定後の為、＋－のみ、対応する。
	 *　
	 *
	 * */

	public String makeTextDocument_ImpDoc() throws ServiceException  {
        // Writes the opening tag, then the superclass text, then ten FolioMark attributes, and
        // closes the element immediately with no child content. The colour type, process and
        // registration keys are not part of this form.
        StringBuffer buf = new StringBuffer();
        // 一行情報確立 
        

        // 当オブジェクトを表すノードの確立
        buf.append("<"+ NODE_FOLIOMARK);

        //共通
        buf.append(super.makeTextDocument());

        //共通プロパティ値取得 
        this.makeTextDocument(buf, ATT_FOLIOMARKSTRING);//帳合しマーク表示文字
        this.makeTextDocument(buf, ATT_PRIFIX);//接頭文字列
        this.makeTextDocument(buf, ATT_SUFIX);//接尾文字列
        this.makeTextDocument(buf, ATT_FONTNAME);//フォント名称
        this.makeTextDocument(buf, ATT_FONTSIZE);//フォントサイズ
        this.makeTextDocument(buf, ATT_TEXTCOLOR);//テキスト色
        this.makeTextDocument(buf, ATT_BACKGROUNDCOLORFLAG);//背景色設定
        this.makeTextDocument(buf, ATT_BACKGROUNDCOLOR);//背景色
        this.makeTextDocument(buf, ATT_AREASPECIFIED);//枠指定の有無
        this.makeTextDocument(buf, ATT_AREASIZE);//枠サイズ
  
        buf.append(">\n");

        buf.append("</"+ NODE_FOLIOMARK +">\n");	

        return buf.toString();
	}


    /** 
	 *　ドキュメントツリーの構成を、テキストデータで表現する。
	 *　当オブジェクトで、必要とされるテキスト形集は、ほぼ、自身の
	 *　ＯＢＪの階層とう全く同じ、もので構成される。
	 *　出力専用のドキュメント
	 *　出力用のオブジェクトは、固有のファンクションとして、用意する。、テキスト
	 *　出力において、サブクラスで（ＴＳＴなど）の出力のオーバーライドで出力される。
	 *　
	 *
	 * */

public String makeTextDocument_Output() throws jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException
{
   // Unlike the other two forms, this one writes no superclass text, writes the frame size in
   // place of the object size, and omits the mark string and the frame attributes.
   StringBuffer buf = new StringBuffer();
   // 一行情報確立 
   
   // 当オブジェクトを表すノードの確立
   
   buf.append("<"+ NODE_FOLIOMARK);
   
   //共通プロパティ値取得 

   //出力用ドキュメントにて、共通ＯＢＪでの Ｓｉｚｅ値はＦｏｌｉｏｍａｒｋのＳｉｚｅ値ではなく
   //　枠ｓｉｚｅ値なので、値を交換する。
   
   Point2D.Double tmpSize = new Point2D.Double() ;
   // Saves the current size, swaps in the frame size so that the "Size" key emits it, then
   // restores the saved size. Without the restore, mSize would keep the frame size after output.
   tmpSize.setLocation(this.getAttSize()) ;
   this.setAttSize(this.getAttAreaSize()) ;
   
   //サイズの出力
   this.makeTextDocument(buf, "Size");//サイズ
   
   this.setAttSize(tmpSize) ;

   //フォント（固有のＯＢＪ）など
   this.makeTextDocument(buf, ATT_FONTNAME);//フォント名称
   this.makeTextDocument(buf, ATT_FONTSIZE);//フォントサイズ
   
   //接頭文字列、接尾文字列（追加の属性値） 
   this.makeTextDocument(buf, ATT_PRIFIX);//接頭文字列
   this.makeTextDocument(buf, ATT_SUFIX);//接尾文字列
   
   //色系
   this.makeTextDocument(buf, ATT_TEXTCOLOR);//テキスト色
   this.makeTextDocument(buf, ATT_BACKGROUNDCOLORFLAG);//背景色設定
   // Always writes four zero channels here, whatever the background flag and the stored background
   // colour hold.
   buf.append(" "+ ATT_BACKGROUNDCOLOR + "=\"" + "0.00000 0.00000 0.00000 0.00000" + "\"" );//背景色
   // When no colour type has been set, getAttribute supplies mColorInfo for this key.
   this.makeTextDocument(buf, ATT_TEXTCOLORTYPE);//色設定
   this.makeTextDocument(buf, ATT_TEXTPROCESSCOLOR);//色設定
   this.makeTextDocument(buf, ATT_TEXTREGISTRATIONCOLOR);//色設定

   
   //枠系、出力用の為、出力しない。
   
   buf.append(">\n");
   
   buf.append("</"+ NODE_FOLIOMARK +">\n");	
   
   return buf.toString();
}


	/**	 *　ドキュメントツリーの構成を、テキストデータで表現する。
	 *　当オブジェクトで、必要とされるテキスト形集は、ほぼ、自身の
	 *　ＯＢＪの階層とう全く同じ、もので構成される。
	 *　サービス層へ提供するテキストデータは、データが全て処理された後に
	 *　別の文書整合性チェックに制御が制御が遷移する。
	 *　直編集及び、帳合指定後の為、＋－のみ、対応する。
	 *　
	 *
	 * */

public void makeTextChildNode(IImpositionDocumentSaveVisitor pVisitor)
{
   // With a null visitor, nothing is written at all.
   if ( pVisitor == null )
   {
        return;
   }

   // Any visitor that is not an ImpDocSaveVisitor fails here with ClassCastException.
   ImpDocSaveVisitor visitor = (ImpDocSaveVisitor)pVisitor;

   StringBuffer buf = new StringBuffer();
   // 一行情報確立 
   
   // 当オブジェクトを表すノードの確立
   
   visitor.appentXmlString("<"+ NODE_FOLIOMARK);
   
   //共通
   super.makeTextChildNode(pVisitor);

   //共通プロパティ値取得 
   this.makeTextDocument(buf, ATT_FOLIOMARKSTRING);//帳合しマーク表示文字
   this.makeTextDocument(buf, ATT_PRIFIX);//接頭文字列
   this.makeTextDocument(buf, ATT_SUFIX);//接尾文字列
   this.makeTextDocument(buf, ATT_FONTNAME);//フォント名称
   this.makeTextDocument(buf, ATT_FONTSIZE);//フォントサイズ
   this.makeTextDocument(buf, ATT_TEXTCOLOR);//テキスト色
   this.makeTextDocument(buf, ATT_BACKGROUNDCOLORFLAG);//背景色設定
   this.makeTextDocument(buf, ATT_BACKGROUNDCOLOR);//背景色
   this.makeTextDocument(buf, ATT_AREASPECIFIED);//枠指定の有無
   this.makeTextDocument(buf, ATT_AREASIZE);//枠サイズ
   
   this.makeTextDocument(buf, ATT_TEXTCOLORTYPE);//色設定
   this.makeTextDocument(buf, ATT_TEXTPROCESSCOLOR);//色設定
   this.makeTextDocument(buf, ATT_TEXTREGISTRATIONCOLOR);//色設定
   
   visitor.appentXmlString(buf.toString());

   visitor.appentXmlString(">\n");



   //接続ノードがある場合、処理を行う。

        //接続ＯＢＪの＋ーのみの出力を行う。
        if ( mAnchorList != null)
        {
            // Anchor output goes between the start tag and the end tag, so connected objects
            // appear as child nodes of this element.
            mAnchorList.makeTextChildNode(pVisitor);
        }


 
   visitor.appentXmlString("</"+ NODE_FOLIOMARK +">\n");	

}

  
/**
 * GlyphVectorの初期化
 * <p>
 * 内部メンバの初期化を行う。
 * </p>
 */
public void iniGlyph(){
	
	
	// The font name goes through checkFont, and the size is truncated to int, so 10.8 points
	// becomes a 10-point font.
	Font font = new Font(checkFont(getAttFontName()),Font.PLAIN,(int)getAttFontSize()) ;

	// If the user.language property contains neither "ja" nor "en", the Dialog font at the same
	// size replaces the configured font.
	String locale = System.getProperty("user.language");; 
	
	if( font == null||  (locale.toLowerCase().indexOf("ja") <0 &&
			 locale.toLowerCase().indexOf("en") <0) ){
			font = new Font("Dialog",Font.PLAIN,(int)getAttFontSize());
		}
	

	
	
	// An empty string is replaced by one space so the glyph vector has a glyph whose logical
	// bounds supply the line height.
	String str = returnCodeTransform(mFolioMarkString );
	if ( str.equals("") ){
		str = " " ;
	}
	
	
	if ( context == null ){
		// Identity transform, with antialiasing and fractional metrics both on.
		context = new FontRenderContext(new AffineTransform(),true,true) ;
	}
	

		mGlyph = font.createGlyphVector(context,str) ;

		// The height of the whole vector's logical bounds serves as the line pitch for every row.
		double point_y = mGlyph.getLogicalBounds().getHeight() ;
	Object stack_glyph = null ;
	float stack_advance = 0 ;
	
	double posx = 0 ;
	// Rows are placed at posy minus 0.2 line heights; with a line height of 20, the first row sits
	// at y=16.
	double posy = point_y ;
	
	double px = 0 ;

		// 改行文字の位置で次の行へ送り、それ以外のグリフを左から順に配置する
		for( int cnt = 0 ;  cnt < mGlyph.getNumGlyphs() ; cnt++ ){
			 
			  float sub_cnt_Advance = mGlyph.getGlyphMetrics(cnt).getAdvanceX() ;
			
				// Treats glyph index cnt as the character index into str. When that character is a
				// line feed, the glyph is left unplaced, y moves down one line and x resets to 0.
				if ( cnt == str.indexOf((char)0x000A,cnt) ){
					posy += point_y;
					posx = 0 ;
					continue ;
			}
			point.setLocation(posx,posy-(point_y * 0.2 )) ;
			mGlyph.setGlyphPosition(cnt,point) ;
			
			
			// x advances by each glyph's advance width, and px keeps the widest row reached so
			// far.
			posx += sub_cnt_Advance ;

			if ( px < posx ){
				
				px = posx ;
				
			}
		}
			
	// The size becomes the widest row by the total height. For "AB\nC" with advances of 10 and a
	// line height of 20, A and B end at x=20, the line feed moves y to 40, and C ends at x=10,
	// giving mSize (20,40).
	mSize.x = px ;
	mSize.y = posy ;

	// Called after mSize is set, so the position data is derived from the new size.
	updatePositionData();
	
}


/**
 * GlyphVectorのゲッター
 * <p>
 * 内部メンバのGlyphVectorを返す。
 * </p>
 */
public GlyphVector getGlyph(){
	// Returns null until iniGlyph has run.
	return mGlyph;
}

	/**
	 * フォント存在チェックです。
	 * 指定のフォントが使用可能かチェックを行う。
	 * 存在する場合は、引数で与えられたフォント名称を<br>
	 * 存在しない場合は、デフォルトを表すフォント名称が<br>
	 * 取得される。
	 * @param pFontName チェック対象のフォント名称
	 * @return フォント名称
	 */
	protected final String checkFont(String pFontName) {

		// フォント存在チェック 
		String[] fontArray = SystemManager.font().getFontNames();

		// Linear search through the font names from SystemManager; when there is no match,
		// including a null name that matches nothing, the inherited DEFAULT_FONT_NAME is returned.
		for (int cnt = 0; cnt < fontArray.length; cnt++) {
			if (JFWUtil.isEqual(fontArray[cnt], pFontName)) {
				return pFontName;
			}
		}

		return DEFAULT_FONT_NAME;
	}



	public IFWObject cloneFWObject(){
		// The three clone methods map one to one onto the three copy constructors.
		return new FolioMark(this);
	}
	/**
	 * 自身をコピーし、新しいオブジェクトを生成する。
	 * <p>
	 * 本オブジェクトはIFWObjectを実装しており、他のオブジェクトとの<br>
	 * 関連性は"接続オブジェクト"を保持している。<br>
	 * 自身とすでに"関連性のある"ノードは同時にコピーされ、Setされる。
	 * </p>
	 * @param         pAllOverride オプションのオブジェクトもコピーする。
	 * @return クローンオブジェクト
	 */
	public IFWObject cloneFWObject(boolean pAllOverride){
		return new FolioMark(this,pAllOverride);
	}

	/**
	 * 自身をコピーし、与えられたオブジェクトに新しく接続されたオブジェクトを<br>
	 * 生成する。
	 * <p>
	 * 生成したオブジェクトは渡されたオブジェクトに関連付けるために"接続オブジェクト"<br>
	 * としてセットが行われる。
	 * </p>
	 * @param pObject   クローンされたオブジェクトが関連付けられるオブジェクト
	 * @return クローンオブジェクト
	 */
	public IFWObject cloneFWObjectToConnect(IFWObject pObject){
		return new FolioMark(this,pObject);
	}

	@Override
	public int getMarkType() {
		return 5;
	}

	@Override
	public IFWUIObject getFWUIObject() {
		// The UI object is looked up by its fully qualified class name, so moving or renaming
		// FolioMarkUI requires changing this string.
		return FWUIObject.getUIObject("jp.co.pelvalix.equios.eqimp.impdetail.data.entity.foliomark.FolioMarkUI", this);
	}
	
	/**
	 * 原点オフセットを枠サイズの中心に更新する。
	 */
	@Override
	public void updateObjOriginOffset() {
		// Uses the frame size, not mSize: a 100 by 20 frame gives an origin offset of (50,10).
		setAttObjOriginOffset(new Point2D.Double(getAttAreaSize().x / 2.0, getAttAreaSize().y / 2.0));
	}
	
	/*---------------------------------------------
	 Utility method
	 ---------------------------------------------*/
	/**
	 * FolioMark属性、値設定
	 * @param attribute 属性名
	 * @param value 属性値の文字列
	 */
	public void setAttribute(String attribute,String value){
		// Numeric keys are parsed with parseDouble, parseLong or parseInt, so malformed or null
		// text throws NumberFormatException. The frame flag is false for any text other than
		// "true" (case-insensitive). The font name goes through toNormalString, the counterpart of
		// toXMLString in getAttribute.
		if(attribute.equals(ATT_FOLIOMARKSTRING)){
			this.setAttFolioMarkString(value);
		}else if(attribute.equals(ATT_PRIFIX)){
			this.setAttPrifix(value);
		}else if(attribute.equals(ATT_SUFIX)){
			this.setAttSufix(value);
		}else if(attribute.equals(ATT_FONTNAME)){
			this.setAttFontName(toNormalString(value));
		}else if(attribute.equals(ATT_FONTSIZE)){
			this.setAttFontSize(java.lang.Double.parseDouble(value));
		}else if(attribute.equals(ATT_TEXTCOLOR)){
			this.setAttTextColor(Long.parseLong(value));
		}else if(attribute.equals(ATT_BACKGROUNDCOLORFLAG)){
			this.setAttBackGroundColorFlag(Integer.parseInt(value));
		}else if(attribute.equals(ATT_BACKGROUNDCOLOR)){
			this.setAttBackGroundColor(StrTo.StrToDoubleArray(value));
		}else if(attribute.equals(ATT_AREASPECIFIED)){
			this.setAttAreaSpecified(Boolean.valueOf(value).booleanValue());
		}else if(attribute.equals(ATT_AREASIZE)){
			this.setAttAreaSize(StrTo.StrToPoint2DDouble(value));
		}else if(attribute.equals(ATT_TEXTCOLORTYPE)){
			// Only the three text colour keys accept null: they fall back to PROCESS_4C, {0,0,0,1}
			// and 1 respectively.
			if(value != null){
				this.setAttTextColorType(value);
			}else{
				this.setAttTextColorType(DSStrippingEnum.enumColorInfo.PROCESS_4C.getValue());
			}
		}else if(attribute.equals(ATT_TEXTPROCESSCOLOR)){
			if(value != null){
				this.setAttTextColorProcess(StrTo.StrToDoubleArray(value));
			}else{
				this.setAttTextColorProcess(new double[]{0.0f,0.0f,0.0f,1.0f});
			}
		}else if(attribute.equals(ATT_TEXTREGISTRATIONCOLOR)){
			if(value != null){
				this.setAttTextColorRegistration(java.lang.Double.parseDouble(value));
			}else{
				this.setAttTextColorRegistration(1D);
			}
		}else{
			super.setAttribute(attribute,value);
		}
	}

}
