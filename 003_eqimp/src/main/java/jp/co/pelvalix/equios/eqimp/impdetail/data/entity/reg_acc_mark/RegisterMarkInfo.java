/*
 * Holds the RegisterMarkInfo element nested in a mark's MarkInfo: a type string and four two-value
 * points, the horizontal and vertical bleed values and cut widths. It is read attribute by
 * attribute through setAttribute, which parses the text forms, and it has no child elements, so
 * setChildNode accepts none. getAttribute turns the fields back into space-separated text, and
 * makeTextDocument and makeTextChildNode write an element with these attributes and an empty body.
 * getNodeNameText reads the type as an integer code and maps it to a name through EntityKeyMapper.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.reg_acc_mark;

import java.awt.geom.Point2D;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.FWPoint2D;
import jp.co.pelvalix.equios.eqimp.impdetail.common.util.StrTo;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.EntityKeyMapper;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 印刷マークデータの「マーク要素」の要素です。<br>
 */
public class RegisterMarkInfo extends XMLEntity {

    /** マーク要素 */
    public static final String NODE_REGISTERMARKINFO = "RegisterMarkInfo";

    /** 属性：Type */
    public static final String ATT_TYPE = "Type";

    /** 属性：HBleed */
    public static final String ATT_HBLEED = "HBleed";
    /** 属性：VBleed */
    public static final String ATT_VBLEED = "VBleed";
    /** 属性：HCutWidth */
    public static final String ATT_HCUTWIDTH = "HCutWidth";
    /** 属性：VCutWidth */
    public static final String ATT_VCUTWIDTH = "VCutWidth";

    /** マークの分類     */
    private String mType = "";

    /** 水平方向のトンボ拡張値（記録用）     */
    private FWPoint2D mHBleed = new FWPoint2D();

    /** 垂直方向のトンボ拡張値（記録用）     */
    private FWPoint2D mVBleed = new FWPoint2D();

    /** 水平方向のトンボ切り落とし幅 */
    private FWPoint2D mHCutWidth = new FWPoint2D();

    /** 垂直方向のトンボ切り落とし幅 */
    private FWPoint2D mVCutWidth = new FWPoint2D();

    /**
     * コンストラクタ。
     *
     */
    public RegisterMarkInfo() {
        // Passes the element name to the base class; the fields start as an empty type string and
        // newly made points.
        super(NODE_REGISTERMARKINFO, "");
    }

    /**
     * {@inheritDoc}
     */
    public void clear() {
        // Sets every field to null; afterwards the getters return null, getAttribute returns null
        // for each name, and copy() and getNodeNameText() cannot succeed until the fields are set
        // again.
        mType = null;
        mHBleed = null;
        mVBleed = null;
        mHCutWidth = null;
        mVCutWidth = null;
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
        // The type is held as text; getNodeNameText() reads it as an integer.
        return mType;
    }

    /**
     * 属性：水平方向のトンボ拡張値（記録用）を返します。
     * @return 水平方向のトンボ拡張値（記録用）
     */
    public Point2D.Double getAttHBleed() {
        return mHBleed;
    }

    /**
     * 属性：垂直方向のトンボ拡張値（記録用）を返します。
     * @return 垂直方向のトンボ拡張値（記録用）
     */
    public Point2D.Double getAttVBleed() {
        return mVBleed;
    }

    /**
     * 属性：水平方向のトンボ切り落とし幅を返します。
     * @return 水平方向のトンボ切り落とし幅
     */
    public Point2D.Double getAttHCutWidth() {
        return mHCutWidth;
    }

    /**
     * 属性：垂直方向のトンボ切り落とし幅を返します。
     * @return 垂直方向のトンボ切り落とし幅
     */
    public Point2D.Double getAttVCutWidth() {
        return mVCutWidth;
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
     * 属性：水平方向のトンボ拡張値（記録用）を設定します。
     * @param hBleed 水平方向のトンボ拡張値（記録用）
     */
    public void setAttHBleed(Point2D.Double hBleed) {
        mHBleed = FWPoint2D.convPoint2FWPoint(hBleed);
    }

    /**
     * 属性：水平方向のトンボ拡張値（記録用）を設定します。
     * @param hBleed 水平方向のトンボ拡張値（記録用）
     */
    public void setAttHBleed(String hBleed) {
        // Parses the document's text through StrTo into a point, then converts it as the point
        // overload does; the other three text setters follow the same path.
        mHBleed = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(hBleed));
    }

    /**
     * 属性：垂直方向のトンボ拡張値（記録用）を設定します。
     * @param vBleed 垂直方向のトンボ拡張値（記録用）
     */
    public void setAttVBleed(Point2D.Double vBleed) {
        mVBleed = FWPoint2D.convPoint2FWPoint(vBleed);
    }

    /**
     * 属性：垂直方向のトンボ拡張値（記録用）を設定します。
     * @param vBleed 垂直方向のトンボ拡張値（記録用）
     */
    public void setAttVBleed(String vBleed) {
        mVBleed = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(vBleed));
    }

    /**
     * 属性：水平方向のトンボ切り落とし幅を設定します。
     * @param attHCutWidth 水平方向のトンボ切り落とし幅
     */
    public void setAttHCutWidth(Point2D.Double attHCutWidth) {
        mHCutWidth = FWPoint2D.convPoint2FWPoint(attHCutWidth);
    }

    /**
     * 属性：水平方向のトンボ切り落とし幅を設定します。
     * @param attHCutWidth 水平方向のトンボ切り落とし幅
     */
    public void setAttHCutWidth(String attHCutWidth) {
        mHCutWidth = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(attHCutWidth));
    }

    /**
     * 属性：垂直方向のトンボ切り落とし幅を設定します。
     * @param attVCutWidth 垂直方向のトンボ切り落とし幅
     */
    public void setAttVCutWidth(Point2D.Double attVCutWidth) {
        mVCutWidth = FWPoint2D.convPoint2FWPoint(attVCutWidth);
    }

    /**
     * 属性：垂直方向のトンボ切り落とし幅を設定します。
     * @param attVCutWidth 垂直方向のトンボ切り落とし幅
     */
    public void setAttVCutWidth(String attVCutWidth) {
        mVCutWidth = FWPoint2D.convPoint2FWPoint(StrTo.StrToPoint2DDouble(attVCutWidth));
    }

    /**
     * 属性の設定を行います。<br>
     *
     * @param attName  属性名
     * @param attValue 属性値
     */
    public void setAttribute(String attName, String attValue) {
        // Matches the five attribute names exactly; any other name, including ones MarkInfo
        // accepts such as Title, is ignored. attName must be non-null because equals is called on
        // it.
        if(attName.equals(ATT_TYPE)) {
            setAttType(attValue);
        }
        else if(attName.equals(ATT_HBLEED)) {
            setAttHBleed(attValue);
        }

        else if(attName.equals(ATT_VBLEED)) {
            setAttVBleed(attValue);
        }

        else if(attName.equals(ATT_HCUTWIDTH)) {
            setAttHCutWidth(attValue);
        }

        else if(attName.equals(ATT_VCUTWIDTH)) {
            setAttVCutWidth(attValue);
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
        // This element has no children, so every child element is reported as not read.
        return false;
    }

    /**
     * 属性の参照を行います。<br>
     *
     * @param attName 属性名
     * @return 属性値
     */
    public String getAttribute(String attName) {
        // For example, an HBleed of x 3.0 and y 0.0 is returned as "3.0 0.0"; a null point or an
        // unknown name gives null, and the type string is returned unchanged.
        if(attName.equals(ATT_TYPE)) {
            return mType;
        }
        else if(attName.equals(ATT_HBLEED)) {
            return (mHBleed == null) ? null : (mHBleed.x + " " + mHBleed.y);
        }

        else if(attName.equals(ATT_VBLEED)) {
            return (mVBleed == null) ? null : (mVBleed.x + " " + mVBleed.y);
        }

        else if(attName.equals(ATT_HCUTWIDTH)) {
            return (mHCutWidth == null) ? null : (mHCutWidth.x + " " + mHCutWidth.y);
        }

        else if(attName.equals(ATT_VCUTWIDTH)) {
            return (mVCutWidth == null) ? null : (mVCutWidth.x + " " + mVCutWidth.y);
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    public String makeTextDocument() throws ServiceException {
        // Writes the start tag with the five attribute names handed to the inherited buffer
        // helper, then the end tag straight after it, since the element has no content.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("<" + NODE_REGISTERMARKINFO);
        makeTextDocument(stringBuffer, ATT_TYPE);
        makeTextDocument(stringBuffer, ATT_HBLEED);
        makeTextDocument(stringBuffer, ATT_VBLEED);
        makeTextDocument(stringBuffer, ATT_HCUTWIDTH);
        makeTextDocument(stringBuffer, ATT_VCUTWIDTH);
        stringBuffer.append(">\n");

        stringBuffer.append("</" + NODE_REGISTERMARKINFO + ">\n");
        return stringBuffer.toString();
    }

    /**
     * このインスタンスの複製を返します。
     * @return マーク情報
     */
    public RegisterMarkInfo copy() {
        // Unlike MarkInfo.copy(), no field is tested for null, so every field must be set, as it
        // is from construction until clear(); each value is rebuilt into a new object, so the copy
        // is not built on this instance's objects.
        RegisterMarkInfo data = new RegisterMarkInfo();
        data.setAttType(new String(this.mType));
        data.setAttHBleed(new Point2D.Double(this.mHBleed.x, this.mHBleed.y));
        data.setAttVBleed(new Point2D.Double(this.mVBleed.x, this.mVBleed.y));
        data.setAttHCutWidth(new Point2D.Double(this.mHCutWidth.x, this.mHCutWidth.y));
        data.setAttVCutWidth(new Point2D.Double(this.mVCutWidth.x, this.mVCutWidth.y));
        return data;
    }

    /**
     * レジスタマークに使用可能な文字列を返します。
     * @return レジスタマーク名
     */
    public String getNodeNameText() {
        // The type must be the decimal text of an int: for a type of "2" the code 2 is passed to
        // the mapper. The default empty type, a null type after clear() or any non-numeric text
        // makes Integer.parseInt throw NumberFormatException.
        int type = Integer.parseInt(this.getAttType());
        return EntityKeyMapper.convertRegisterMarkType(type);
    }

    /**
     * {@inheritDoc}
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor visitor) {

        // With no visitor nothing is written.
        if (visitor == null) {
            return;
        }

        StringBuffer stringBuffer = new StringBuffer();

        // The attributes are collected into a local buffer in the same order of names as
        // makeTextDocument() and passed to the visitor as one string before the start tag is
        // closed.
        visitor.appentXmlString("<" + NODE_REGISTERMARKINFO);
        makeTextDocument(stringBuffer, ATT_TYPE);
        makeTextDocument(stringBuffer, ATT_HBLEED);
        makeTextDocument(stringBuffer, ATT_VBLEED);
        makeTextDocument(stringBuffer, ATT_HCUTWIDTH);
        makeTextDocument(stringBuffer, ATT_VCUTWIDTH);
        visitor.appentXmlString(stringBuffer.toString());

        visitor.appentXmlString(">\n");
        // The end tag follows at once because this element has no children.
        visitor.appentXmlString("</" + NODE_REGISTERMARKINFO + ">\n");
    }
}
