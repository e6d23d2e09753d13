/*
 * Holds one mark's attribute element as an XML entity: a type, an extension string, a title, a
 * comment, a size, a drawing area and an offset in millimetres, plus at most one nested
 * RegisterMarkInfo. While a document is read, setAttribute receives each attribute as a name and a
 * string value and routes it to a typed setter that parses the text, and setChildNode builds the
 * nested entity from its child element. For writing, getAttribute turns each field back into text,
 * and both makeTextDocument and makeTextChildNode emit the opening tag with the seven attribute
 * names, then the nested entity, then the closing tag. copy() gives a duplicate that includes the
 * nested entity, and clear() empties the instance and its child.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWRectangle2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * マークデータの「属性」要素です。<br>
 */
public class MarkInfo extends XMLEntity {
    /** マーク属性 */
    public static final String NODE_MARKINFO = "MarkInfo";

    /** 属性：Type */
    public static final String ATT_TYPE = "Type";
    /** 属性：EXT */
    public static final String ATT_EXT = "Ext";
    /** 属性：Title */
    public static final String ATT_TITLE = "Title";
    /** 属性：Comment */
    public static final String ATT_COMMENT = "Comment";
    /** 属性：Size */
    public static final String ATT_SIZE = "Size";
    /** 属性：Area */
    public static final String ATT_AREA = "Area";
    /** 属性：Offset */
    public static final String ATT_OFFSET = "Offset";

    /** マーク要素 */
    public static final String NODE_REGISTERMARKINFO = "RegisterMarkInfo";

    /** マークの分類     */
    private String mType = "";

    /** 拡張属性     */
    private String mExt = "";

    /** マークタイトル     */
    private String mTitle = "";

    /** マークのコメント     */
    private String mComment = "";

    /** マークのサイズ(ミリ)     */
    private FWPoint2D mSize = new FWPoint2D();

    /** マークの仮想面付け上の描画範囲(ミリ単位)     */
    private FWRectangle2D mArea = new FWRectangle2D();

    /** マークのオフセット(原点からのオフセット)(ミリ単位)     */
    private FWPoint2D mOffset = new FWPoint2D();

    /**「マーク要素」     */
    private RegisterMarkInfo mRegisterMarkInfo = null;

    /**
     * コンストラクタ。
     *
     */
    public MarkInfo() {
        // The element name MarkInfo is handed to the base class together with an empty second
        // argument; the fields keep their initialisers, so a new instance starts with empty
        // strings and freshly made point and rectangle objects.
        super(NODE_MARKINFO, "");
    }

    /**
     * {@inheritDoc}
     */
    public void clear() {
        // Every field is set to null rather than back to its default, so afterwards the getters
        // return null and getAttribute returns null for each known name; the setters can fill the
        // instance again.
        mType = null;
        mExt = null;
        mTitle = null;
        mComment = null;
        mSize = null;
        mArea = null;
        mOffset = null;

        // The nested entity is cleared before the reference is dropped so that its own fields are
        // released too; with no nested entity there is nothing more to do.
        if (mRegisterMarkInfo != null) {
            mRegisterMarkInfo.clear();
            mRegisterMarkInfo = null;
        }
    }

    // **********************************************************
    // Get メソッド
    // **********************************************************
    /**
     * 属性：マークの分類を返します。<br>
     *
     * @return マークの分類
     */
    public String getAttType() {
        return mType;
    }

    /**
     * 属性：拡張属性を返します。<br>
     *
     * @return 拡張属性
     */
    public String getAttEXT() {
        return mExt;
    }

    /**
     * 属性：マークタイトルを返します。<br>
     *
     * @return マークタイトル
     */
    public String getAttTitle() {
        return mTitle;
    }

    /**
     * 属性：マークのコメントを返します。<br>
     *
     * @return マークのコメント
     */
    public String getAttComment() {
        return mComment;
    }

    /**
     * 属性：マークのサイズを返します。<br>
     *
     * @return マークのサイズ
     */
    public Point2D.Double getAttSize() {
        // Returns the stored object itself, not a copy, so a caller that changes the returned
        // point changes this entity; the same holds for the area and offset getters.
        return mSize;
    }

    /**
     * 属性：マークの仮想面付け上の描画範囲を返します。<br>
     *
     * @return マークの仮想面付け上の描画範囲
     */
    public Rectangle2D.Double getAttArea() {
        return mArea;
    }

    /**
     * 属性：マークのオフセットを返します。<br>
     *
     * @return マークのオフセット
     */
    public Point2D.Double getAttOffset() {
        return mOffset;
    }

    /**
     * 要素：「マーク要素」を返します。<br>
     *
     * @return 「マーク要素」
     */
    public RegisterMarkInfo getNodeRegisterMarkInfo() {
        // Null until setChildNode has read a RegisterMarkInfo element or the setter has been
        // called, and null again after clear().
        return mRegisterMarkInfo;
    }

    // **********************************************************
    // Set メソッド
    // **********************************************************
    /**
     * 属性：マークの分類を設定します。<br>
     *
     * @param attType マークの分類
     */
    public void setAttType(String attType) {
        mType = attType;
    }

    /**
     * 属性：拡張属性を設定します。<br>
     *
     * @param attEXT 拡張属性
     */
    public void setAttEXT(String attEXT) {
        mExt = attEXT;
    }

    /**
     * 属性：マークタイトルを設定します。<br>
     *
     * @param attTitle マークタイトル
     */
    public void setAttTitle(String attTitle) {
        mTitle = attTitle;
    }

    /**
     * 属性：マークのコメントを設定します。<br>
     *
     * @param attComment マークのコメント
     */
    public void setAttComment(String attComment) {
        mComment = attComment;
    }

    /**
     * 属性：マークのサイズを設定します。<br>
     *
     * @param attSize マークのサイズ
     */
    public void setAttSize(Point2D.Double attSize) {
        // The point is passed through FWPoint2D.convPoint2FWPoint so that the field holds an
        // FWPoint2D, which the getter hands out as a Point2D.Double.
        mSize = FWPoint2D.convPoint2FWPoint(attSize);
    }

    /**
     * 属性：マークのサイズを設定します。<br>
     *
     * @param attSize マークのサイズ
     */
    public void setAttSize(String attSize) {
        // Text form read from the document: StrTo parses it into a point, which is then converted
        // as in the point overload; getAttribute writes this attribute back as the x and y values
        // separated by one space.
        mSize = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(attSize));
    }

    /**
     * 属性：マークの仮想面付け上の描画範囲を設定します。<br>
     *
     * @param attArea マークの仮想面付け上の描画範囲
     */
    public void setAttArea(Rectangle2D.Double attArea) {
        mArea = FWRectangle2D.convRect2FWRect(attArea);
    }

    /**
     * 属性：マークの仮想面付け上の描画範囲を設定します。<br>
     *
     * @param attArea マークの仮想面付け上の描画範囲
     */
    public void setAttArea(String attArea) {
        // Same path as the size text setter but through the rectangle parser and converter; the
        // text written back has four space-separated values, x, y, width and height.
        mArea = FWRectangle2D.convRect2FWRect(StrTo.StrToRectangle2DDouble(attArea));
    }

    /**
     * 属性：マークのオフセットを設定します。<br>
     *
     * @param attOffset マークのオフセット
     */
    public void setAttOffset(Point2D.Double attOffset) {
        mOffset = FWPoint2D.convPoint2FWPoint(attOffset);
    }

    /**
     * 属性：マークのオフセットを設定します。<br>
     *
     * @param attOffset マークのオフセット
     */
    public void setAttOffset(String attOffset) {
        mOffset = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(attOffset));
    }

    /**
     * 要素：「マーク要素」を設定します。<br>
     *
     * @param nodeRegisterMarkInfo 「マーク要素」
     */
    public void setNodeRegisterMarkInfo(RegisterMarkInfo nodeRegisterMarkInfo) {
        mRegisterMarkInfo = nodeRegisterMarkInfo;
    }

    /**
     * 属性の設定を行います。<br>
     *
     * @param attName  属性名
     * @param attValue 属性値
     */
    public void setAttribute(String attName, String attValue) {
        // Names are matched exactly and case-sensitively against the seven attribute constants; an
        // unknown name is ignored without error, and attName must not be null because equals is
        // called on it. Size, Area and Offset go through the text setters that parse them, while
        // the other values are stored as given.
        if(attName.equals(ATT_TYPE)) {
            setAttType(attValue);
        }

        else if(attName.equals(ATT_EXT)) {
            setAttEXT(attValue);
        }

        else if(attName.equals(ATT_TITLE)) {
            setAttTitle(attValue);
        }

        else if(attName.equals(ATT_COMMENT)) {
            setAttComment(attValue);
        }

        else if(attName.equals(ATT_SIZE)) {
            setAttSize(attValue);
        }

        else if(attName.equals(ATT_AREA)) {
            setAttArea(attValue);
        }

        else if(attName.equals(ATT_OFFSET)) {
            setAttOffset(attValue);
        }
    }


    /**
     * 子要素の読み込みを行います。<br>
     *
     * @param child 子要素
     * @return 読取可否
     * @throws ServiceException サービスエラー
     */
    public boolean setChildNode(Element child) throws ServiceException {
        // Only a RegisterMarkInfo child is accepted; true tells the caller that the element was
        // consumed, and false is returned for any other name so the caller can deal with it. A
        // second such child replaces the first.
        if(child.getNodeName().equals(NODE_REGISTERMARKINFO)) {
            RegisterMarkInfo RegisterMarkInfo = new RegisterMarkInfo();
            // The new entity is initialised from the child element before it is attached, so if
            // init throws a ServiceException the previous child stays in place.
            RegisterMarkInfo.init(child);
            setNodeRegisterMarkInfo(RegisterMarkInfo);
            return true;
        }
        return false;
    }

    /**
     * 属性の参照を行います。<br>
     *
     * @param attName 属性名
     * @return 属性値
     */
    public String getAttribute(String attName) {
        // Converts the fields to the text written into the document. For example, a size of x 10.0
        // and y 5.0 gives "10.0 5.0", and an area at 1.0, 2.0 with width 30.0 and height 40.0
        // gives "1.0 2.0 30.0 40.0". Null fields and unknown names give null.
        if(attName.equals(ATT_TYPE)) {
            return mType;
        }

        else if(attName.equals(ATT_EXT)) {
            return mExt;
        }

        else if(attName.equals(ATT_TITLE)) {
            return mTitle;
        }

        else if(attName.equals(ATT_COMMENT)) {
            return mComment;
        }

        else if(attName.equals(ATT_SIZE)) {
            return (mSize == null) ? null : mSize.x + " " + mSize.y;
        }

        else if(attName.equals(ATT_AREA)) {
            return (mArea == null) ? null : (mArea.x + " " + mArea.y +" " + mArea.width + " " + mArea.height);
        }

        else if(attName.equals(ATT_OFFSET)) {
            return (mOffset == null) ? null : (mOffset.x + " " + mOffset.y);
        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String makeTextDocument() throws ServiceException {
        // Builds the whole element as one string: the opening tag, the attribute names handed in
        // turn to the inherited buffer helper, the bracket that closes the start tag, the nested
        // element's text if there is one, and the end tag, with a newline after each tag.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<" + NODE_MARKINFO);
        makeTextDocument(stringBuffer, ATT_TYPE);
        makeTextDocument(stringBuffer, ATT_EXT);
        makeTextDocument(stringBuffer, ATT_TITLE);
        makeTextDocument(stringBuffer, ATT_COMMENT);
        makeTextDocument(stringBuffer, ATT_SIZE);
        makeTextDocument(stringBuffer, ATT_AREA);
        makeTextDocument(stringBuffer, ATT_OFFSET);
        stringBuffer.append(">\n");

        // With no nested entity the element is written with nothing between its start and end
        // tags.
        if (mRegisterMarkInfo != null) {
            stringBuffer.append(mRegisterMarkInfo.makeTextDocument());
        }

        stringBuffer.append("</" + NODE_MARKINFO + ">\n");
        return stringBuffer.toString();
    }

    /**
     * このインスタンスの複製を返します。
     * @return マークInfo
     */
    public MarkInfo copy() {
        // Starts from a fresh instance, so any field that is null here, as after clear(), keeps
        // the new instance's default value in the copy instead of becoming null.
        MarkInfo data = new MarkInfo();
        if (this.mType != null) {
            data.setAttType(new String(this.mType));
        }
        if (this.mExt != null) {
            data.setAttEXT(new String(this.mExt));
        }
        if (this.mTitle != null) {
            data.setAttTitle(new String(this.mTitle));
        }
        if (this.mComment != null) {
            data.setAttComment(new String(this.mComment));
        }
        if (this.mSize != null) {
            // Strings are copied into new objects and geometry is rebuilt from its coordinates, so
            // the copy is not built on the original's objects; the nested entity is duplicated
            // through its own copy().
            data.setAttSize(new Point2D.Double(this.mSize.x,this.mSize.y));
        }
        if (this.mArea != null) {
            data.setAttArea(new Rectangle2D.Double(this.mArea.x,this.mArea.y,this.mArea.width,this.mArea.height));
        }
        if (this.mOffset != null) {
            data.setAttOffset(new Point2D.Double(this.mOffset.x,this.mOffset.y));
        }
        if (mRegisterMarkInfo != null) {
            data.setNodeRegisterMarkInfo(mRegisterMarkInfo.copy());
        }
        return data;
    }

    /**
     * {@inheritDoc}
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {

        // With no visitor the method returns at once and writes nothing.
        if (visitor == null) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();

        // The attributes are gathered into a local buffer, using the same sequence of names as
        // makeTextDocument(), and passed to the visitor in one piece between the tag opening and
        // the bracket that closes it.
        visitor.appentXmlString("<" + NODE_MARKINFO);
        makeTextDocument(stringBuffer, ATT_TYPE);
        makeTextDocument(stringBuffer, ATT_EXT);
        makeTextDocument(stringBuffer, ATT_TITLE);
        makeTextDocument(stringBuffer, ATT_COMMENT);
        makeTextDocument(stringBuffer, ATT_SIZE);
        makeTextDocument(stringBuffer, ATT_AREA);
        makeTextDocument(stringBuffer, ATT_OFFSET);
        visitor.appentXmlString(stringBuffer.toString());

        visitor.appentXmlString(">\n");

        if (mRegisterMarkInfo != null) {
            // The nested entity writes itself through the same visitor, so its text lands between
            // this element's start and end tags.
            mRegisterMarkInfo.makeTextChildNode(visitor);
        }

        visitor.appentXmlString("</" + NODE_MARKINFO + ">\n");
    }
}
