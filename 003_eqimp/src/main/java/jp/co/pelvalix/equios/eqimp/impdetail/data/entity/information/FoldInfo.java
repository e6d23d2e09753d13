/*
 * Holds the NumberStyle, Top and Bottom attributes of a FoldInfo XML element and writes it out as
 * an empty element with separate opening and closing tags. Values enter through the typed setters
 * or through setAttribute by name. They are read back through the getters, getAttribute, or the
 * two serialisers. makeTextDocument returns the whole element as a string, and makeTextChildNode
 * sends the same pieces to a save visitor; both emit the attributes in the order NumberStyle, Top,
 * Bottom. VAL_ARAB and VAL_CHINA name numbering styles, but nothing here checks NumberStyle
 * against them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 折り情報のエンティティクラス
 */
public class FoldInfo extends XMLEntity {

    /** FoldInfoノード */
    public final static String NODE_FOLDINFO = "FoldInfo";
    /** NumberStyleアトリビュート */
    public final static String ATT_NUMBERSTYLE = "NumberStyle";
    /** Topアトリビュート */
    public final static String ATT_TOP = "Top";
    /** Bottomアトリビュート */
    public final static String ATT_BOTTOM = "Bottom";

    /** ArabicNumerals 値 */
    public final static String VAL_ARAB = "ArabicNumerals";
    /** ChineseNumerals 値 */
    public final static String VAL_CHINA = "ChineseNumerals";

    /** アトリビュートの値：NumberStyleアトリビュート */
    private String mNumberStyle = "";
    /** アトリビュートの値：Topアトリビュート */
    private String mTop = "";
    /** アトリビュートの値：Bottomアトリビュート */
    private String mBottom = "";

    /**
     * コンストラクタ。
     */
    public FoldInfo() {
        // The superclass receives NODE_FOLDINFO, the same name that the serialisers write into the
        // tags.
        super(NODE_FOLDINFO, "");
    }
    /**
     *  自コンポーネントで使用されるオブジェクトの開放を行います。
     */
    public void clear(){
        // Leaves all three fields null instead of the initial "", so every later read through a
        // getter or getAttribute returns null.
        this.mNumberStyle = null;
        this.mTop = null;
        this.mBottom = null;
    }
    /** NumberStyleアトリビュートを取得します。
     * @return  NumberStyleアトリビュート値
     */
    public String getAttNumberStyle(){
        return this.mNumberStyle;
    }
    /** Topアトリビュートを取得します。
     * @return  Topアトリビュート値
     */
    public String getAttTop(){
        return this.mTop;
    }
    /** Bottomアトリビュートを取得します。
     * @return  Bottomアトリビュート値
     */
    public String getAttBottom(){
        return this.mBottom;
    }
    /** NumberStyleアトリビュートを設定します。
     * @param aNumberStyle NumberStyleアトリビュート値
     */
    public void setAttNumberStyle(String aNumberStyle){
        this.mNumberStyle = aNumberStyle;
    }
    /** Topアトリビュートを設定します。
     * @param aTop Topアトリビュート値
     */
    public void setAttTop(String aTop){
        this.mTop = aTop;
    }
    /** Bottomアトリビュートを設定します。
     * @param aBottom Bottomアトリビュート値
     */
    public void setAttBottom(String aBottom){
        this.mBottom = aBottom;
    }
    /**
     * アトリビュートを設定します。
     * @param aAttribute アトリビュートの種別
     * @param aValue アトリビュート値
     */
    public void setAttribute(final String aAttribute, final String aValue) {
        // Chooses the field by the exact, case-sensitive attribute name. An unknown name changes
        // nothing, and a null name throws NullPointerException.
        if(aAttribute.equals(ATT_NUMBERSTYLE)) {
            setAttNumberStyle(aValue);
        } else if(aAttribute.equals(ATT_TOP)) {
            setAttTop(aValue);
        } else if(aAttribute.equals(ATT_BOTTOM)) {
            setAttBottom(aValue);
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
        // Falls through to null for any other name, which looks the same to the caller as a field
        // emptied by clear.
        if(aAttribute.equals(ATT_NUMBERSTYLE)){
            return this.mNumberStyle;
        } else if(aAttribute.equals(ATT_TOP)) {
            return this.mTop;
        } else if(aAttribute.equals(ATT_BOTTOM)) {
            return this.mBottom;
        }
        return null;
    }

    /**
     * ドキュメントを作成します。
     * @return 文字列バッファ
     * @throws ServiceException ノードの設定に失敗
     */
    public String makeTextDocument() throws ServiceException{
        // The output is "<FoldInfo", then the attribute text from the inherited makeTextDocument
        // for NumberStyle, Top and Bottom in that order, then ">\n</FoldInfo>\n".
        StringBuffer buffer = new StringBuffer();
        // FoldInfoNode
        buffer.append("<" + NODE_FOLDINFO);
        // アトリビュート
        makeTextDocument(buffer, ATT_NUMBERSTYLE);              // NumberStyle
        makeTextDocument(buffer, ATT_TOP);                      // Top
        makeTextDocument(buffer, ATT_BOTTOM);                   // Bottom
        buffer.append(">\n");
        // </FoldInfo>
        buffer.append("</" + NODE_FOLDINFO + ">\n");
        return buffer.toString();
    }

    /**
     * 自ノードのドキュメントをビジターへ出力します。<br>
     * 自コンポーネントは子ノードを持ちません。
     * @param aVisitor ImpositionDocumentのビジター
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor aVisitor) {
        // Writes nothing for a null visitor. The attribute text is built locally and sent as one
        // string after "<FoldInfo", so the visitor receives the same sequence that
        // makeTextDocument returns.
        if(aVisitor == null) return;
        StringBuffer buffer = new StringBuffer();
        // FoldInfoNode
        aVisitor.appentXmlString("<" + NODE_FOLDINFO);
        // アトリビュート
        makeTextDocument(buffer, ATT_NUMBERSTYLE);              // NumberStyle
        makeTextDocument(buffer, ATT_TOP);                      // Top
        makeTextDocument(buffer, ATT_BOTTOM);                   // Bottom
        aVisitor.appentXmlString(buffer.toString());
        aVisitor.appentXmlString(">\n");
        // </FoldInfo>
        aVisitor.appentXmlString("</" + NODE_FOLDINFO + ">\n");
    }
}
