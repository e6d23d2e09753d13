/*
 * Holds the settings of one collation mark (a validity flag, four numbers, and six child objects
 * for shape, colour, white-out and repeat settings) and moves them to and from XML. getAttribute
 * and setAttribute convert the scalar attributes to and from strings, keyed by the ATT_ constants.
 * setChildNode turns each known child element into a new child object. Saving is done by two
 * parallel methods: makeTextChildNode streams into an ImpDocSaveVisitor and makeTextDocument
 * returns a string. Both write the opening tag with its attributes, then the six children in the
 * same fixed order, then the closing tag.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 照合マークデータ<BR>
 */
public class CollationMarkData extends XMLEntity{

	/**
	 * These are the XML element and attribute names; the save methods and the string accessors
	 * must use the same constants for an attribute to round-trip.
	 */
	public static final String NODE_COLLATIONMARKDATA = "CollationMarkData";
	public static final String ATT_ISVALID = "IsValid";
	public static final String ATT_STARTPOINT = "StartPoint";
	public static final String ATT_WIDTH = "Width";
	public static final String ATT_HEIGHT = "Height";
	public static final String ATT_TRAVEL = "Travel";

	/**
	 * 有効フラグ<BR>
	 */
	private boolean mIsValid = false;

	/**
	 * 開始位置<BR>
	 */
	private double mStartPoint = 0.0;

	/**
	 * 幅<BR>
	 */
	private double mWidth = 0.0;

	/**
	 * 高さ<BR>
	 */
	private double mHeight = 0.0;

	/**
	 * 移動量<BR>
	 */
	private double mTravel = 0.0;

	/**
	 * 図形情報<BR>
	 */
	private ShapeInfo mShapeInfo = new ShapeInfo();

	/**
	 * 色情報<BR>
	 */
	private ColorInfo mColorInfo = new ColorInfo();

	/**
	 * 白抜き情報<BR>
	 */
	private WhiteInfo mWhiteInfo = new WhiteInfo();

	/**
	 * 繰り返し指定情報<BR>
	 */
	private RepeatSpecifiedInfo mRepeatSpecifiedInfo = new RepeatSpecifiedInfo();

	/**
	 * 繰り返し方向情報<BR>
	 */
	private RepeatDirectionInfo mRepeatDirectionInfo = new RepeatDirectionInfo();

	/**
	 * 繰り返しマーク情報<BR>
	 */
	private RepeatMarkInfo mRepeatMarkInfo = new RepeatMarkInfo();


	/**
	 * コンストラクタ<BR>
	 */
	public CollationMarkData() {
		super(NODE_COLLATIONMARKDATA, "");
	}

    /**
     * コンストラクタ<BR>
     * @param src CollationMarkData
     */
    public CollationMarkData(CollationMarkData src) {
        // The superclass copies its own part first; copy then handles the scalars and rebuilds
        // each child through its copy constructor, so edits to the copy's children don't reach the
        // source.
        super(src);
        copy(src);
    }

    /**
     * データコピー
     * @param src CollationMarkData
     */
    private void copy(CollationMarkData src) {
        mIsValid           = src.mIsValid;
        mStartPoint        = src.mStartPoint;
        mWidth             = src.mWidth;
        mHeight            = src.mHeight;
        mTravel            = src.mTravel;

        // For each child that is null in the source, the copy keeps the new default object from
        // its field initializer instead of null.
        if (src.mShapeInfo != null)
            mShapeInfo     = new ShapeInfo(src.mShapeInfo);
        if (src.mColorInfo != null)
            mColorInfo     = new ColorInfo(src.mColorInfo);
        if (src.mWhiteInfo != null)
            mWhiteInfo     = new WhiteInfo(src.mWhiteInfo);
        if (src.mRepeatSpecifiedInfo != null)
            mRepeatSpecifiedInfo = new RepeatSpecifiedInfo(src.mRepeatSpecifiedInfo);
        if (src.mRepeatDirectionInfo != null)
            mRepeatDirectionInfo = new RepeatDirectionInfo(src.mRepeatDirectionInfo);
        if (src.mRepeatMarkInfo != null)
            mRepeatMarkInfo      = new RepeatMarkInfo(src.mRepeatMarkInfo);
    }

	/**
	 * {@link XMLEntity#clear()}
	 */
	@Override
	public void clear() {
		//TODO	未実装
	}


	/**
	 * {@link #mIsValid}を取得
	 * @return mIsValid
	 */
	public boolean getAttIsValid() {
		return mIsValid;
	}

	/**
	 * {@link #mStartPoint}を取得
	 * @return mStartPoint
	 */
	public double getAttStartPoint() {
		return mStartPoint;
	}

	/**
	 * {@link #mWidth}を取得
	 * @return mWidth
	 */
	public double getAttWidth() {
		return mWidth;
	}

	/**
	 * {@link #mHeight}を取得
	 * @return mHeight
	 */
	public double getAttHeight() {
		return mHeight;
	}

	/**
	 * {@link #mTravel}を取得
	 * @return mTravel
	 */
	public double getAttTravel() {
		return mTravel;
	}

	/**
	 * {@link #mShapeInfo}を取得
	 * @return mShapeInfo
	 */
	 public ShapeInfo getNodeShapeInfo(){
		 return mShapeInfo;
	 }

	 /**
	  * {@link #mColorInfo}を取得
	  * @return mColorInfo
	  */
	 public ColorInfo getNodeColorInfo(){
		 return mColorInfo;
	 }

	 /**
	  * {@link #mWhiteInfo}を取得
	  * @return mWhiteInfo
	  */
	 public WhiteInfo getNodeWhiteInfo(){
		 return mWhiteInfo;
	 }

	/**
	 * {@link #mRepeatSpecifiedInfo}を取得
	 * @return mRepeatSpecifiedInfo
	 */
	 public RepeatSpecifiedInfo getNodeRepeatSpecifiedInfo(){
		 return mRepeatSpecifiedInfo;
	 }

	 /**
	  * {@link #mRepeatDirectionInfo}を取得
	  * @return mRepeatDirectionInfo
	  */
	 public RepeatDirectionInfo getNodeRepeatDirectionInfo(){
		 return mRepeatDirectionInfo;
	 }

	 /**
	  * {@link #mRepeatMarkInfo}を取得
	  * @return mRepeatMarkInfo
	  */
	 public RepeatMarkInfo getNodeRepeatMarkInfo(){
		 return mRepeatMarkInfo;
	 }




	/**
	 * {@link #mIsValid}を設定
	 * @param isValid 有効フラグ
	 */
	public void setAttIsValid(boolean isValid) {
		this.mIsValid = isValid;
	}

	/**
	 * {@link #mStartPoint}を設定
	 * @param startPoint 開始位置
	 */
	public void setAttStartPoint(double startPoint) {
		this.mStartPoint = startPoint;
	}

	/**
	 * {@link #mWidth}を設定
	 * @param width 幅
	 */
	public void setAttWidth(double width) {
		this.mWidth = width;
	}

	/**
	 * {@link #mHeight}を設定
	 * @param height 高さ
	 */
	public void setAttHeight(double height) {
		this.mHeight = height;
	}

	/**
	 * {@link #mTravel}を設定（移動量）
	 * @param travel 移動量
	 */
	public void setAttTravel(double travel) {
		this.mTravel = travel;
	}

	/**
	 * Shape情報を設定
	 * @param info
	 */
	public void setNodeShapeInfo(ShapeInfo info) {
		this.mShapeInfo = info;
	}

	 /**
	  * Color情報を設定
	  * @param info
	  */
	public void setNodeColorInfo(ColorInfo info) {
		this.mColorInfo = info;
	}

	/**
	 * 白抜き情報を設定
	 * @param info
	 */
	public void setNodeWhiteInfo(WhiteInfo info) {
		this.mWhiteInfo = info;
	}

	/**
	 * 繰り返し指定情報を設定
	 * @param info
	 */
	public void setNodeRepeatSpecifiedInfo(RepeatSpecifiedInfo info) {
		this.mRepeatSpecifiedInfo = info;
	}

	/**
	 * 繰り返し方向情報を設定
	 * @param info
	 */
	public void setNodeRepeatDirectionInfo(RepeatDirectionInfo info) {
		this.mRepeatDirectionInfo = info;
	}

	/**
	 * 繰り返しマーク情報を設定
	 * @param info
	 */
	public void setNodeRepeatMarkInfo(RepeatMarkInfo info) {
		this.mRepeatMarkInfo = info;
	}


	/**
	 * 引数で指定されたタグ名のアトリビュートを取得する。<BR>
	 * @param name 要素タグ
	 * @return 指定されたアトリビュート値
	 */
	public String getAttribute(String name) {
		// Values are turned into text by concatenation, for example true gives "true" and a start
		// point of 3.0 gives "3.0". An unknown name returns null, and a null name throws
		// NullPointerException.
		if (name.equals(ATT_ISVALID)) {
			return "" + mIsValid;
		}
		else if (name.equals(ATT_STARTPOINT)) {
			return "" + mStartPoint;
		}
		else if (name.equals(ATT_WIDTH)) {
			return "" + mWidth;
		}
		else if (name.equals(ATT_HEIGHT)) {
			return "" + mHeight;
		}
		else if (name.equals(ATT_TRAVEL)) {
			return "" + mTravel;
		}

		return null;
	}

	/**
	 * 引数で指定されたタグ名のアトリビュートを設定する。<BR>
	 * @param name 要素タグ
	 * @param value アトリビュートの値
	 * @exception ServiceException
	 */
	public void setAttribute(String name,String value) throws ServiceException {
		// The flag is true only for "true" in any letter case; other text or null gives false. A
		// malformed or null number throws from Double.parseDouble before the field changes. Names
		// outside the five constants are ignored.
		if (name.equals(ATT_ISVALID)) {
			setAttIsValid(Boolean.valueOf(value));
		}
		else if (name.equals(ATT_STARTPOINT)) {
			setAttStartPoint(Double.parseDouble(value));
		}
		else if (name.equals(ATT_WIDTH)) {
			setAttWidth(Double.parseDouble(value));
		}
		else if (name.equals(ATT_HEIGHT)) {
			setAttHeight(Double.parseDouble(value));
		}
		else if (name.equals(ATT_TRAVEL)) {
			setAttTravel(Double.parseDouble(value));
		}

	}

	/**
	 * このエンティティの子要素のテキストドキュメント出力を行う
	 * @param visitor IImpositionDocumentSaveVisitor
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor){
		if(visitor == null){return;}
		// This cast fails with ClassCastException for any visitor that is not an
		// ImpDocSaveVisitor.
		ImpDocSaveVisitor saveVisitor = (ImpDocSaveVisitor)visitor;
		StringBuffer buf = new StringBuffer();

		// Attribute text is gathered in buf and appended before ">", so the attributes stay inside
		// the opening tag.
		saveVisitor.appentXmlString("<"+NODE_COLLATIONMARKDATA);
		makeTextDocument(buf, ATT_ISVALID);
		makeTextDocument(buf, ATT_STARTPOINT);
		makeTextDocument(buf, ATT_WIDTH);
		makeTextDocument(buf, ATT_HEIGHT);
		makeTextDocument(buf, ATT_TRAVEL);

		saveVisitor.appentXmlString(buf.toString());
		saveVisitor.appentXmlString(">\n");

		// Null children are skipped. The others write directly to the visitor, in the same order
		// that makeTextDocument uses, so both save paths produce the same child sequence.
		if(mShapeInfo != null){mShapeInfo.makeTextChildNode(visitor);}
		if(mColorInfo != null){mColorInfo.makeTextChildNode(visitor);}
		if(mWhiteInfo != null){mWhiteInfo.makeTextChildNode(visitor);}
		if(mRepeatSpecifiedInfo != null){mRepeatSpecifiedInfo.makeTextChildNode(visitor);}
		if(mRepeatDirectionInfo != null){mRepeatDirectionInfo.makeTextChildNode(visitor);}
		if(mRepeatMarkInfo != null){mRepeatMarkInfo.makeTextChildNode(visitor);}

		saveVisitor.appentXmlString("</"+NODE_COLLATIONMARKDATA+">\n");
	}

	/**
	 * インポジションドキュメントのテキスト化
	 * @return テキスト化した文字列
	 * @throws ServiceException
	 */
	@Override
	public String makeTextDocument()throws ServiceException{
		// This builds the same element as makeTextChildNode, but as a returned string, with each
		// child's text inserted between the tags.
		StringBuffer buf = new StringBuffer();
		buf.append("<"+NODE_COLLATIONMARKDATA);
		makeTextDocument(buf, ATT_ISVALID);
		makeTextDocument(buf, ATT_STARTPOINT);
		makeTextDocument(buf, ATT_WIDTH);
		makeTextDocument(buf, ATT_HEIGHT);
		makeTextDocument(buf, ATT_TRAVEL);
		buf.append(">\n");

		if(mShapeInfo != null){
			buf.append(mShapeInfo.makeTextDocument());
		}
		if(mColorInfo != null){
			buf.append(mColorInfo.makeTextDocument());
		}
		if(mWhiteInfo != null){
			buf.append(mWhiteInfo.makeTextDocument());
		}
		if(mRepeatSpecifiedInfo != null){
			buf.append(mRepeatSpecifiedInfo.makeTextDocument());
		}
		if(mRepeatDirectionInfo != null){
			buf.append(mRepeatDirectionInfo.makeTextDocument());
		}
		if(mRepeatMarkInfo != null){
			buf.append(mRepeatMarkInfo.makeTextDocument());
		}

		buf.append("</"+NODE_COLLATIONMARKDATA+">\n");
		return buf.toString();
	}

	/**
	 * {@link XMLEntity#setChildNode(Element)}
	 */
	@Override
	public boolean setChildNode(Element element) throws ServiceException{
		String tag = element.getNodeName();
		// Tag names are compared as exact strings; only ColorInfo uses its class constant. A match
		// builds a new child, lets init read the element, and replaces the current child, so a
		// repeated tag keeps the last one. Returning false tells the caller the element was not
		// consumed here.
		if(tag.equals("ShapeInfo")){
			ShapeInfo info = new ShapeInfo();
			info.init(element);
			setNodeShapeInfo(info);
			return true;
		}
		else if(tag.equals(ColorInfo.NODE_COLORINFO)){
			ColorInfo info = new ColorInfo();
			info.init(element);
			setNodeColorInfo(info);
			return true;
		}
		else if(tag.equals("WhiteInfo")){
			WhiteInfo info = new WhiteInfo();
			info.init(element);
			setNodeWhiteInfo(info);
			return true;
		}
		else if(tag.equals("RepeatSpecifiedInfo")){
			RepeatSpecifiedInfo info = new RepeatSpecifiedInfo();
			info.init(element);
			setNodeRepeatSpecifiedInfo(info);
			return true;
		}
		else if(tag.equals("RepeatDirectionInfo")){
			RepeatDirectionInfo info = new RepeatDirectionInfo();
			info.init(element);
			setNodeRepeatDirectionInfo(info);
			return true;
		}
		else if(tag.equals("RepeatMarkInfo")){
			RepeatMarkInfo info = new RepeatMarkInfo();
			info.init(element);
			setNodeRepeatMarkInfo(info);
			return true;
		}

		return false;
	}



}
