/*
 * Holds the four string attributes of a ControlInfo XML element (ValidOffset, InvalidOffset,
 * ValidExpose, InvalidExpose) and writes them back out as an element with no children. Values come
 * in through the typed setters or through setAttribute, which picks the field by attribute name.
 * getAttribute reads them back by name in the same way. Serialisation has two routes that build
 * the same sequence of text: makeTextDocument returns it as one string, and makeTextChildNode
 * sends it in pieces to a save visitor. Every field starts as an empty string and becomes null
 * only after clear.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * コントロール情報のエンティティクラス
 */
public class ControlInfo extends XMLEntity {

    /** ControlInfoノード */
    public final static String NODE_CONTROLINFO = "ControlInfo";
    /** ValidOffsetアトリビュート */
    public final static String ATT_VALIDOFFSET = "ValidOffset";
    /** InvalidOffsetアトリビュート */
    public final static String ATT_INVALIDOFFSET = "InvalidOffset";
    /** ValidExposeアトリビュート */
    public final static String ATT_VALIDEXPOSE = "ValidExpose";
    /** InvalidExposeアトリビュート */
    public final static String ATT_INVALIDEXPOSE = "InvalidExpose";

    /** アトリビュート値：ValidOffsetアトリビュート */
    private String mValidOffset = "";
    /** アトリビュート値：InvalidOffsetアトリビュート */
    private String mInvalidOffset = "";
    /** アトリビュート値：ValidExposeアトリビュート */
    private String mValidExpose = "";
    /** アトリビュート値：InvalidExposeアトリビュート */
    private String mInvalidExpose = "";
    /**
     * コンストラクタ。
     */
    public ControlInfo() {
        // The node name handed to XMLEntity is the same constant used for the opening and closing
        // tags written by both serialisers below.
        super(NODE_CONTROLINFO,"");
    }
    /**
     *  自コンポーネントで使用されるオブジェクトの開放を行います。
     */
    public void clear(){
        // Sets every field to null, not back to "". After clear, the getters and getAttribute
        // return null for all four attributes, which is also what getAttribute returns for an
        // unknown name.
        this.mValidOffset = null;
        this.mInvalidOffset = null;
        this.mValidExpose = null;
        this.mInvalidExpose = null;
    }

    /** ValidOffsetアトリビュートを取得します。
     * @return  ValidOffsetアトリビュート値
     */
    public String getAttValidOffset(){
        return this.mValidOffset;
    }
    /** InvalidOffsetアトリビュートを取得します。
     * @return  InvalidOffsetアトリビュート値
     */
    public String getAttInvalidOffset(){
        return this.mInvalidOffset;
    }
    /** ValidExposeアトリビュートを取得します。
     * @return  ValidExposeアトリビュート値
     */
    public String getAttValidExpose(){
        return this.mValidExpose;
    }
    /** InvalidExposeアトリビュートを取得します。
     * @return  InvalidExposeアトリビュート値
     */
    public String getAttInvalidExpose(){
        return this.mInvalidExpose;
    }

    /** ValidOffsetアトリビュートを設定します。
     * @param aValidOffset ValidOffsetアトリビュート値
     */
    public void setAttValidOffset(String aValidOffset){
        this.mValidOffset = aValidOffset;
    }
    /** InvalidOffsetアトリビュートを設定します。
     * @param aInvalidOffset InvalidOffsetアトリビュート値
     */
    public void setAttInvalidOffset(String aInvalidOffset){
        this.mInvalidOffset = aInvalidOffset;
    }
    /** ValidExposeアトリビュートを設定します。
     * @param aValidExpose ValidExposeアトリビュート値
     */
    public void setAttValidExpose(String aValidExpose){
        this.mValidExpose = aValidExpose;
    }
    /** InvalidExposeアトリビュートを設定します。
     * @param aInvalidExpose InvalidExposeアトリビュート値
     */
    public void setAttInvalidExpose(String aInvalidExpose){
        this.mInvalidExpose = aInvalidExpose;
    }

    /**
     * アトリビュートを設定します。
     * @param aAttribute アトリビュートの種別
     * @param aValue アトリビュート値
     */
    public void setAttribute(final String aAttribute, final String aValue) {
        // equals is called on aAttribute, so a null name throws NullPointerException. A name that
        // matches none of the four constants is ignored and nothing changes. Matching is
        // case-sensitive, so "validoffset" sets nothing.
        if(aAttribute.equals(ATT_VALIDOFFSET)) {
            setAttValidOffset(aValue);
        } else if(aAttribute.equals(ATT_INVALIDOFFSET)) {
            setAttInvalidOffset(aValue);
        } else if(aAttribute.equals(ATT_VALIDEXPOSE)) {
            setAttValidExpose(aValue);
        } else if(aAttribute.equals(ATT_INVALIDEXPOSE)) {
            setAttInvalidExpose(aValue);
        }
    }

    /**
     * このエンティティに子ノードを設定します。<br>
     * このエンティティの子ノードはないので処理は行いません。
     * @param aElement 子ノードのELEMENT
     * @throws ServiceException 子ノードの設定に失敗
     */
    public boolean setChildNode(final Element aElement) throws ServiceException{
        // 子ノードはない
        return false;
    }

    /**
     * 指定したアトリビュートの値を取得します。
     * @param aAttribute アトリビュートの種別
     * @return 指定したアトリビュートの値
     */
    public String getAttribute(final String aAttribute) {
        // Returns null both for an unrecognised name and for a field emptied by clear, so a caller
        // cannot tell those two cases apart from the result. A null aAttribute throws
        // NullPointerException.
        if(aAttribute.equals(ATT_VALIDOFFSET)){
            return this.mValidOffset;
        } else if(aAttribute.equals(ATT_INVALIDOFFSET)) {
            return this.mInvalidOffset;
        } else if(aAttribute.equals(ATT_VALIDEXPOSE)) {
            return this.mValidExpose;
        } else if(aAttribute.equals(ATT_INVALIDEXPOSE)) {
            return this.mInvalidExpose;
        }
        return null;
    }

    /**
     * ドキュメントを作成します。
     * @return 文字列バッファ
     * @throws ServiceException ノードの設定に失敗
     */
    public String makeTextDocument() throws ServiceException{
        // Builds "<ControlInfo", then the text that the inherited two-argument makeTextDocument
        // appends for each attribute name in a fixed order, then ">\n</ControlInfo>\n". The
        // element therefore always ends with an explicit closing tag on its own line and has no
        // content between the tags.
        StringBuffer buffer = new StringBuffer();
        // ControlInfoNode
        buffer.append("<" + NODE_CONTROLINFO);
        // アトリビュート
        makeTextDocument(buffer, ATT_VALIDOFFSET);              // ValidOffset
        makeTextDocument(buffer, ATT_INVALIDOFFSET);            // InvalidOffset
        makeTextDocument(buffer, ATT_VALIDEXPOSE);              // ValidExpose
        makeTextDocument(buffer, ATT_INVALIDEXPOSE);            // InvalidExpose
        buffer.append(">\n");
        // </ControlInfo>
        buffer.append("</" + NODE_CONTROLINFO + ">\n");
        return buffer.toString();
    }

    /**
     * 自ノードのドキュメントをビジターへ出力します。<br>
     * 自コンポーネントは子ノードを持ちません。
     * @param aVisitor ImpositionDocumentのビジター
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor aVisitor) {
        // A null visitor makes this a no-op. The attribute text is collected in a local buffer and
        // passed in a single call after the tag name. The visitor receives the tag start, the
        // attributes, ">\n" and the closing tag in that order, matching the sequence
        // makeTextDocument builds.
        if(aVisitor == null) return;
        StringBuffer buffer = new StringBuffer();
        // ControlInfoNode
        aVisitor.appentXmlString("<" + NODE_CONTROLINFO);
        // アトリビュート
        makeTextDocument(buffer, ATT_VALIDOFFSET);              // ValidOffset
        makeTextDocument(buffer, ATT_INVALIDOFFSET);            // InvalidOffset
        makeTextDocument(buffer, ATT_VALIDEXPOSE);              // ValidExpose
        makeTextDocument(buffer, ATT_INVALIDEXPOSE);            // InvalidExpose
        aVisitor.appentXmlString(buffer.toString());
        aVisitor.appentXmlString(">\n");
        // </ControlInfo>
        aVisitor.appentXmlString("</" + NODE_CONTROLINFO + ">\n");
    }
}
