/*
 * Models one gap entry as six optional numeric values, two Long IDs and four Double widths, each
 * null until set, and maps them to and from the attributes of a GapInformation XML element that
 * has no children. Reading goes through setAttribute, which parses the text and ignores empty
 * values and unknown names. Writing goes through makeTextDocument or makeTextChildNode, which emit
 * the same element and drop any attribute whose field is null. getAttribute exposes the same six
 * values as text, and the copy constructor carries all six over to a new instance.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.fold.gutter;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 面付け情報エンティティの中で保持するGap情報です。<br/>
 * 
 */
public class GapInformation extends XMLEntity {
    /** XMLノード : GapInformation */
    public static final String NODE_GAP_INFOMATION = "GapInformation";

    /** 属性 : GapID */
    public static final String ATT_GAPID = "GapID";
    /** 属性 : CustomGapID */
    public static final String ATT_CUSTOMGAPID = "CustomGapID";
    /** 属性 : SpineWidth */
    public static final String ATT_SPINEWIDTH = "SpineWidth";
    /** 属性 : MillingWidth */
    public static final String ATT_MILLINGWIDTH = "MillingWidth";
    /** 属性 : MarginWidth */
    public static final String ATT_MARGINWIDTH = "MarginWidth";
    /** 属性 : OverFoldWidth */
    public static final String ATT_OVERFOLDWIDTH = "OverFoldWidth";

    // GapID
    private Long mGapID = null;
    // CustomGapID
    private Long mCustomGapID = null;
    // 背幅
    private Double mSpineWidth = null;
    // マージン幅
    private Double mMarginWidth = null;
    // ミーリング幅
    private Double mMillingWidth = null;
    // オーバーフォールド幅
    private Double mOverFoldWidth = null;


    /**
     * コンストラクタ
     */
    public GapInformation() {
        super(NODE_GAP_INFOMATION, "");
    }

    /**
     * コピーコンストラクタ
     * 
     * @param mInfo 複製元のGapInformationEntity
     */
    public GapInformation(GapInformation mInfo) {
        super(mInfo);

        // Long and Double are immutable, so sharing the source's references gives a copy whose
        // values cannot change along with the source.
        mGapID = mInfo.getGapID();
        mCustomGapID = mInfo.getCustomGapID();
        mSpineWidth = mInfo.getMSpineWidth();
        mMarginWidth = mInfo.getMMarginWidth();
        mMillingWidth = mInfo.getMillingWidth();
        mOverFoldWidth = mInfo.getOverFoldWidth();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void clear() {

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getAttribute(String attrName) {

        if (attrName.equals(ATT_GAPID)) {

            // An unset field comes back as the text "null" through string concatenation, not as a
            // null reference; null is returned only for an unknown attribute name. For example,
            // SpineWidth 2.5 gives "2.5", and an unset GapID gives "null".
            return "" + mGapID;

        } else if (attrName.equals(ATT_CUSTOMGAPID)) {

            return "" + mCustomGapID;

        } else if (attrName.equals(ATT_SPINEWIDTH)) {

            return "" + mSpineWidth;

        } else if (attrName.equals(ATT_MARGINWIDTH)) {

            return "" + mMarginWidth;


        } else if (attrName.equals(ATT_MILLINGWIDTH)) {

            return "" + mMillingWidth;


        } else if (attrName.equals(ATT_OVERFOLDWIDTH)) {

            return "" + mOverFoldWidth;

        }

        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setAttribute(String attrName, String attrValue) throws ServiceException {

        // 空文字の場合、設定処理は行わない
        if (attrValue == null || attrValue.length() == 0) {
            // A missing or empty value leaves the field's earlier value in place rather than
            // clearing it to null.
            return;
        }

        if (attrName.equals(ATT_GAPID)) {
            // IDs are parsed as Long, so a value such as "1.5" throws NumberFormatException out of
            // this method. The widths accept any text Double.parseDouble takes, so "3" is stored
            // as 3.0. A name that matches none of the six branches changes nothing.
            setGapID(Long.parseLong(attrValue));
        } else if (attrName.equals(ATT_CUSTOMGAPID)) {
            setCustomGapID(Long.parseLong(attrValue));
        } else if (attrName.equals(ATT_SPINEWIDTH)) {
            setSpineWidth(Double.parseDouble(attrValue));
        } else if (attrName.equals(ATT_MARGINWIDTH)) {
            setMarginWidth(Double.parseDouble(attrValue));
        } else if (attrName.equals(ATT_MILLINGWIDTH)) {
            setMillingWidth(Double.parseDouble(attrValue));
        } else if (attrName.equals(ATT_OVERFOLDWIDTH)) {
            setOverFoldWidth(Double.parseDouble(attrValue));
        }
    }

    /**
     * XMLドキュメントを作成して返します。<br/>
     * 
     * @return GapInformationのXMLデータ
     */
    @Override
    public String makeTextDocument() throws ServiceException {
        StringBuffer v_sbuf = new StringBuffer();

        // ノード
        v_sbuf.append("<" + NODE_GAP_INFOMATION);

        // 属性
        if (mGapID != null) {
            // Attributes are written in a fixed order, GapID, CustomGapID, then the four widths,
            // and only when set. With GapID 1 and SpineWidth 3.0, the element carries just
            // GapID="1" SpineWidth="3.0" and is closed as an empty element.
            v_sbuf.append(" " + ATT_GAPID + "=\"" + mGapID + "\"");
        }
        // 属性
        if (mCustomGapID != null) {
            v_sbuf.append(" " + ATT_CUSTOMGAPID + "=\"" + mCustomGapID + "\"");
        }
        if (mSpineWidth != null) {
            // Double values are written through Double.toString, so a whole number appears as
            // "3.0" and very large or very small values appear in exponent form, such as "1.0E-4".
            v_sbuf.append(" " + ATT_SPINEWIDTH + "=\"" + mSpineWidth + "\"");
        }
        if (mMarginWidth != null) {
            v_sbuf.append(" " + ATT_MARGINWIDTH + "=\"" + mMarginWidth + "\"");
        }
        if (mMillingWidth != null) {
            v_sbuf.append(" " + ATT_MILLINGWIDTH + "=\"" + mMillingWidth + "\"");
        }
        if (mOverFoldWidth != null) {
            v_sbuf.append(" " + ATT_OVERFOLDWIDTH + "=\"" + mOverFoldWidth + "\"");
        }

        // 子ノード無し
        v_sbuf.append("/>\n");


        return v_sbuf.toString();
    }

    /**
     * 自ノードのXML文字列を作成し、appenderに追加する。
     * 
     * @param appender 自ノードのXMLを追加する出力先
     */
    @Override
    public void makeTextChildNode(IImpositionDocumentSaveVisitor appender) {
        // Writes exactly the text that makeTextDocument returns, in the same attribute order, but
        // in small pieces to the visitor; a null visitor gets nothing.
        if (appender == null)
            return;

        // ノード
        appender.appentXmlString("<" + NODE_GAP_INFOMATION);

        // 属性
        if (mGapID != null) {
            appender.appentXmlString(" " + ATT_GAPID + "=\"" + mGapID + "\"");
        }
        // 属性
        if (mCustomGapID != null) {
            appender.appentXmlString(" " + ATT_CUSTOMGAPID + "=\"" + mCustomGapID + "\"");
        }
        if (mSpineWidth != null) {
            appender.appentXmlString(" " + ATT_SPINEWIDTH + "=\"" + mSpineWidth + "\"");
        }
        if (mMarginWidth != null) {
            appender.appentXmlString(" " + ATT_MARGINWIDTH + "=\"" + mMarginWidth + "\"");
        }
        if (mMillingWidth != null) {
            appender.appentXmlString(" " + ATT_MILLINGWIDTH + "=\"" + mMillingWidth + "\"");
        }
        if (mOverFoldWidth != null) {
            appender.appentXmlString(" " + ATT_OVERFOLDWIDTH + "=\"" + mOverFoldWidth + "\"");
        }

        // 子ノード無し
        appender.appentXmlString("/>\n");


    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean setChildNode(Element node) throws ServiceException {
        // 子ノードは存在しない
        return false;
    }




    /**
     * @return GapID
     */
    public Long getGapID() {
        return mGapID;
    }

    /**
     * @param aGapID 設定する GapID
     */
    public void setGapID(Long aGapID) {
        // Accepts null, which removes GapID from the XML output; getAttribute then reports "null".
        mGapID = aGapID;
    }

    /**
     * @return CustomGapID
     */
    public Long getCustomGapID() {
        return mCustomGapID;
    }

    /**
     * @param mCustomGapID 設定するCustomGapID
     */
    public void setCustomGapID(Long mCustomGapID) {
        this.mCustomGapID = mCustomGapID;
    }

    /**
     * @return 背幅
     */
    public Double getMSpineWidth() {
        // Returns the raw field, which is null when SpineWidth was never set or was only given an
        // empty value.
        return mSpineWidth;
    }

    /**
     * @param mSpineWidth 設定する背幅
     */
    public void setSpineWidth(Double mSpineWidth) {
        // Null is accepted here and in the other width setters. It is the only way to unset a
        // width, since setAttribute skips empty text.
        this.mSpineWidth = mSpineWidth;
    }

    /**
     * @return マージン幅
     */
    public Double getMMarginWidth() {
        return mMarginWidth;
    }

    /**
     * @param mMarginWidth 設定するマージン幅
     */
    public void setMarginWidth(Double mMarginWidth) {
        this.mMarginWidth = mMarginWidth;
    }

    /**
     * @return ミーリング幅
     */
    public Double getMillingWidth() {
        return mMillingWidth;
    }

    /**
     * @param mMillingWidth 設定するミーリング幅
     */
    public void setMillingWidth(Double mMillingWidth) {
        this.mMillingWidth = mMillingWidth;
    }

    /**
     * @return オーバーフォールド幅
     */
    public Double getOverFoldWidth() {
        return mOverFoldWidth;
    }

    /**
     * @param mOverFoldWidth 設定するオーバーフォールド幅
     */
    public void setOverFoldWidth(Double mOverFoldWidth) {
        this.mOverFoldWidth = mOverFoldWidth;
    }



}
