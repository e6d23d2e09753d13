/*
 * Holds the Style and CustomizedLocale attributes of a DateInfo XML element and serialises it as
 * an empty element with an opening and a closing tag. Attributes are read and written through the
 * typed accessors, or by name through setAttribute and getAttribute. Output goes either to a
 * returned string (makeTextDocument) or to a save visitor (makeTextChildNode), and both write
 * Style before CustomizedLocale. The VAL_ constants name values such as System, C and several
 * languages, but the setters store any string they are given without checking it against them.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.information;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IImpositionDocumentSaveVisitor;
import jp.co.pelvalix.equios.eqimp.impdetail.common.xml.XMLEntity;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

import org.w3c.dom.Element;

/**
 * 日付情報のエンティティクラス
 */
public class DateInfo extends XMLEntity {

    /** DateInfoノード */
    public final static String NODE_DATEINFO = "DateInfo";
    /** Styleアトリビュート */
    public final static String ATT_STYLE = "Style";
    /** CustomizedLocaleアトリビュート */
    public final static String ATT_CUSTOMIZEDLOCALE = "CustomizedLocale";

    /** System 値 */
    public final static String VAL_SYSTEM = "System";
    /** C 値 */
    public final static String VAL_C = "C";
    /** English 値 */
    public final static String VAL_ENGLISH = "English";
    /** Japanese 値 */
    public final static String VAL_JAPANESE = "Japanese";
    /** German 値 */
    public final static String VAL_GERMAN = "German";
    /** French 値 */
    public final static String VAL_FRENCH = "French";
    /** Italian 値 */
    public final static String VAL_ITALIAN = "Italian";

    /** アトリビュートの値：Styleアトリビュート */
    private String mStyle = "";
    /** アトリビュートの値：CustomizedLocaleアトリビュート */
    private String mCustomizedLocale = "";

    /**
     * コンストラクタ。
     */
    public DateInfo() {
        // NODE_DATEINFO is passed to the superclass and is also the name written into both tags by
        // the serialisers.
        super(NODE_DATEINFO, "");
    }

    /**
     *  自コンポーネントで使用されるオブジェクトの開放を行います。
     */
    public void clear(){
        // After clear both fields are null, not "", so getAttStyle, getAttCustomizedLocale and
        // getAttribute all return null until new values are set.
        this.mStyle = null;
        this.mCustomizedLocale = null;
    }

    /** Styleアトリビュートを取得します。
     * @return  Styleアトリビュート
     */
    public String getAttStyle(){
        return this.mStyle;
    }

    /** CustomizedLocaleアトリビュートを取得します。
     * @return  CustomizedLocaleアトリビュート
     */
    public String getAttCustomizedLocale(){
        return this.mCustomizedLocale;
    }

    /** Styleアトリビュートを設定します。
     * @param aStyle Styleアトリビュート
     */
    public void setAttStyle(String aStyle){
        this.mStyle = aStyle;
    }

    /** CustomizedLocaleアトリビュートを設定します。
     * @param aCustomizedLocale CustomizedLocaleアトリビュート
     */
    public void setAttCustomizedLocale(String aCustomizedLocale){
        this.mCustomizedLocale = aCustomizedLocale;
    }
    /**
     * アトリビュートを設定します。
     * @param aAttribute アトリビュートの種別
     * @param aValue アトリビュート値
     */
    public void setAttribute(final String aAttribute, final String aValue) {
        // A null name throws NullPointerException from equals. Any name other than exactly "Style"
        // or "CustomizedLocale", including one that differs only in case, is silently ignored.
        if(aAttribute.equals(ATT_STYLE)) {
            setAttStyle(aValue);
        } else if(aAttribute.equals(ATT_CUSTOMIZEDLOCALE)) {
            setAttCustomizedLocale(aValue);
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
        // null comes back for an unknown name and also for a field cleared by clear, and the two
        // cases look the same to the caller.
        if(aAttribute.equals(ATT_STYLE)){
            return this.mStyle;
        } else if(aAttribute.equals(ATT_CUSTOMIZEDLOCALE)) {
            return this.mCustomizedLocale;
        }
        return null;
    }

    /**
     * ドキュメントを作成します。
     * @return 文字列バッファ
     * @throws ServiceException ノードの設定に失敗
     */
    public String makeTextDocument() throws ServiceException{
        // The result starts with "<DateInfo", continues with whatever the inherited
        // makeTextDocument appends for Style and then CustomizedLocale, and ends with
        // ">\n</DateInfo>\n".
        StringBuffer buffer = new StringBuffer();
        // DateInfoNode
        buffer.append("<" + NODE_DATEINFO);
        // アトリビュート
        makeTextDocument(buffer, ATT_STYLE);              // Style
        makeTextDocument(buffer, ATT_CUSTOMIZEDLOCALE);   // CustomizedLocale
        buffer.append(">\n");
        // </DateInfo>
        buffer.append("</" + NODE_DATEINFO + ">\n");
        return buffer.toString();
    }

    /**
     * 自ノードのドキュメントをビジターへ出力します。<br>
     * 自コンポーネントは子ノードを持ちません。
     * @param aVisitor ImpositionDocumentのビジター
     */
    public void makeTextChildNode(IImpositionDocumentSaveVisitor aVisitor) {
        // Returns without writing anything if the visitor is null. Otherwise the attribute text is
        // gathered in a local buffer and passed to the visitor between the tag start and ">\n", so
        // the pieces arrive in element order.
        if(aVisitor == null) return;
        StringBuffer buffer = new StringBuffer();
        // DateInfoNode
        aVisitor.appentXmlString("<" + NODE_DATEINFO);
        // アトリビュート
        makeTextDocument(buffer, ATT_STYLE);              // Style
        makeTextDocument(buffer, ATT_CUSTOMIZEDLOCALE);   // CustomizedLocale
        aVisitor.appentXmlString(buffer.toString());
        aVisitor.appentXmlString(">\n");
        // </DateInfo>
        aVisitor.appentXmlString("</" + NODE_DATEINFO + ">\n");
    }
}
