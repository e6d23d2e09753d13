/*
 * Holds the settings of one backbone mark (a validity flag, four numbers, a text string, and
 * FoldNoInfo and ColorInfo children) and moves them to and from XML. Attributes are read and
 * written as strings through getAttribute and setAttribute, keyed by the ATT_ constants. Child
 * elements are parsed into new FoldNoInfo or ColorInfo objects in setChildNode. Saving has two
 * paths that emit the same element: makeTextChildNode streams into an ImpDocSaveVisitor, while
 * makeTextDocument returns a string. Both paths write the attributes first and then the children
 * in a fixed order.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.spinemark;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.ImpDocSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 背マークデータ<BR>
 */
public class BackboneMarkData extends XMLEntity{

	/**
	 * These names are the XML element and attribute names; the save methods pass the ATT_ names to
	 * the inherited helper, and the same strings are matched in getAttribute and setAttribute.
	 */
	public static final String NODE_BACKBONEMARKDATA = "BackboneMarkData";
	public static final String ATT_ISVALID = "IsValid";
	public static final String ATT_STARTPOINT = "StartPoint";
	public static final String ATT_WIDTH = "Width";
	public static final String ATT_HEIGHT = "Height";
	public static final String ATT_TRAVEL = "Travel";
	public static final String ATT_BACKBONESTRING = "BackboneString";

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
	 * 背の文字列<BR>
	 */
	private String mBackboneString = null;

	/**
	 * 折り番号情報<BR>
	 */
	private FoldNoInfo mFoldNoInfo = new FoldNoInfo();

	/**
	 * 色情報<BR>
	 */
	private ColorInfo mColorInfo = new ColorInfo();

	/**
	 * コンストラクタ<BR>
	 */
	public BackboneMarkData() {
		super(NODE_BACKBONEMARKDATA, "");
	}

    /**
     * コンストラクタ<BR>
     * @param src BackboneMarkData
     */
    public BackboneMarkData(BackboneMarkData src) {
        // The superclass copies its own state first; copy then fills this class's fields, building
        // new FoldNoInfo and ColorInfo objects so that the copy and the source don't share child
        // objects.
        super(src);
        copy(src);
    }

    /**
     * データコピー
     * @param src BackboneMarkData
     */
    private void copy(BackboneMarkData src) {
        mIsValid        = src.mIsValid;
        mStartPoint     = src.mStartPoint;
        mWidth          = src.mWidth;
        mHeight         = src.mHeight;
        mTravel         = src.mTravel;
        mBackboneString = src.mBackboneString;

        // When a source child is null, the copy keeps the default empty object created by its
        // field initializer, so a copy never has null children even if the source did.
        if (src.mFoldNoInfo != null)
            mFoldNoInfo = new FoldNoInfo(src.mFoldNoInfo);
        if (src.mColorInfo != null)
            mColorInfo  = new ColorInfo(src.mColorInfo);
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
	 * {@link #mBackboneString}を取得
	 * @return mBackboneString
	 */
	public String getAttBackboneString() {
		return mBackboneString;
	}

	/**
	 * {@link #mFoldNoInfo}を取得
	 * @return mFoldNoInfo
	 */
	public FoldNoInfo getNodeFoldNoInfo() {
		return mFoldNoInfo;
	}

	/**
	 * {@link #mColorInfo}を取得
	 * @return mColorInfo
	 */
	public ColorInfo getNodeColorInfo() {
		return mColorInfo;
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
	 * {@link #mTravel}を設定
	 * @param travel 移動量
	 */
	public void setAttTravel(double travel) {
		this.mTravel = travel;
	}

	/**
	 * {@link #mBackboneString}を設定
	 * @param backboneString 背の文字列
	 */
	public void setAttBackboneString(String backboneString) {
		this.mBackboneString = backboneString;
	}

	/**
	 * {@link #mFoldNoInfo}を設定
	 * @param foldNoInfo 折り番号情報
	 */
	public void setNodeFoldNoInfo(FoldNoInfo foldNoInfo) {
		this.mFoldNoInfo = foldNoInfo;
	}

	/**
	 * {@link #mColorInfo}を設定
	 * @param colorInfo 色情報
	 */
	public void setNodeColorInfo(ColorInfo colorInfo) {
		this.mColorInfo = colorInfo;
	}



	/**
	 * 引数で指定されたタグ名のアトリビュートを取得する。<BR>
	 * @param name 要素タグ
	 * @return 指定されたアトリビュート値
	 */
	public String getAttribute(String name) {
		// Numbers and the flag are turned into text by string concatenation, so false gives
		// "false" and a width of 12.5 gives "12.5". A null name throws NullPointerException, and
		// an unknown name gives null.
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
		else if (name.equals(ATT_BACKBONESTRING)) {
			// Unlike the other attributes, this one is returned as stored and may be null when no
			// string has been set.
			return mBackboneString;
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
		// Boolean.valueOf gives true only for "true" in any letter case, so "1", "yes" or null all
		// become false. Double.parseDouble throws NumberFormatException on text such as "abc" and
		// NullPointerException on null. Unknown names are ignored without error.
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
		else if (name.equals(ATT_BACKBONESTRING)) {
			setAttBackboneString(value);
		}
	}

	/**
	 * このエンティティの子要素のテキストドキュメント出力を行う
	 * @param visitor IImpositionDocumentSaveVisitor
	 */
	public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor){
		if(visitor == null){return;}
		// The cast throws ClassCastException if the visitor is any other implementation of the
		// interface.
		ImpDocSaveVisitor saveVisitor = (ImpDocSaveVisitor)visitor;
		StringBuffer buf = new StringBuffer();

		// The opening tag is left open while the attribute text collects in buf, and ">" is only
		// appended after it, so the attributes land inside the tag before the children are
		// streamed.
		saveVisitor.appentXmlString("<"+NODE_BACKBONEMARKDATA);
		makeTextDocument(buf, ATT_ISVALID);
		makeTextDocument(buf, ATT_STARTPOINT);
		makeTextDocument(buf, ATT_WIDTH);
		makeTextDocument(buf, ATT_HEIGHT);
		makeTextDocument(buf, ATT_TRAVEL);
		makeTextDocument(buf, ATT_BACKBONESTRING);
		saveVisitor.appentXmlString(buf.toString());
		saveVisitor.appentXmlString(">\n");

		// The children write straight into the same visitor, so they appear between this element's
		// opening and closing tags, FoldNoInfo before ColorInfo.
		if(mFoldNoInfo != null){mFoldNoInfo.makeTextChildNode(visitor);}
		if(mColorInfo != null){mColorInfo.makeTextChildNode(visitor);}

		saveVisitor.appentXmlString("</"+NODE_BACKBONEMARKDATA+">\n");
	}

	/**
	 * インポジションドキュメントのテキスト化
	 * @return テキスト化した文字列
	 * @throws ServiceException
	 */
	@Override
	public String makeTextDocument()throws ServiceException{
		StringBuffer buf = new StringBuffer();
		// This builds the same markup as makeTextChildNode, but as one returned string, with the
		// children's own text nested inside.
		buf.append("<"+NODE_BACKBONEMARKDATA);
		makeTextDocument(buf, ATT_ISVALID);
		makeTextDocument(buf, ATT_STARTPOINT);
		makeTextDocument(buf, ATT_WIDTH);
		makeTextDocument(buf, ATT_HEIGHT);
		makeTextDocument(buf, ATT_TRAVEL);
		makeTextDocument(buf, ATT_BACKBONESTRING);
		buf.append(">\n");
		if(mFoldNoInfo != null){
			buf.append(mFoldNoInfo.makeTextDocument());
		}
		if(mColorInfo != null){
			buf.append(mColorInfo.makeTextDocument());
		}
		buf.append("</"+NODE_BACKBONEMARKDATA+">\n");
		return buf.toString();
	}

	/**
	 * {@link XMLEntity#setChildNode(Element)}
	 */
	@Override
	public boolean setChildNode(Element element) throws ServiceException{
		String tag = element.getNodeName();
		// A recognized child element replaces the current child with a fresh object filled by
		// init. If the same tag appears twice, the last one wins. Returning false reports that the
		// tag was not one of this class's children.
		if(tag.equals("FoldNoInfo")){
			FoldNoInfo info = new FoldNoInfo();
			info.init(element);
			setNodeFoldNoInfo(info);
			return true;
		}
		else if(tag.equals(ColorInfo.NODE_COLORINFO)){
			ColorInfo info = new ColorInfo();
			info.init(element);
			setNodeColorInfo(info);
			return true;
		}
		return false;
	}



}
