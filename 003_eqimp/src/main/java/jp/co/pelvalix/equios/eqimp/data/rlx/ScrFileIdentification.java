/*
 * Maps one FileIdentification element of the JDFSchema_3_0 namespace to an object holding two
 * string attributes, Identification and FormatVersion, with no child content. Sources such as a
 * file, path, URL, stream, InputSource or Reader are parsed by UJAXP into a Document. The root
 * Element of that Document reaches init, which reads both attributes. The object is written back
 * either as a DOM element through makeElement or as text through three makeTextElement variants,
 * which emit the same tag, namespace mappings and attributes in the same order. The static isMatch
 * methods check that an element carries both attributes with nothing left over, without building
 * an object.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * XML Schema complexType scr:FileIdentification のRNodeです。
 */

public class ScrFileIdentification
    implements java.io.Serializable, Cloneable, IRNSContainer, IRNode {

    /**
     * rNSContext_
     */
    private RNSContext rNSContext_ = new RNSContext(this,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

    /**
     * Identification属性
     * 固定の識別文字列
     * FIXED
     */
    private String identification_ = "SCREEN JOB DATA XML";

    /**
     * FormatVersion属性
     * This must be the string 1.00.000.00.00
     * FIXED
     */
    private String formatVersion_ = "1.00.000.00.00";

    /**
     * 親RNode
     */
    private IRNode parentRNode_;

    /**
     * デフォルトコンストラクタ
     */
    public ScrFileIdentification() {
    }

    /**
     * コピーコンストラクタ
     * @param obj <code>ScrFileIdentification</code> object to be copied
     */
    public ScrFileIdentification(ScrFileIdentification obj) {
        // Copies both attribute values. The namespace context and the parent link are not copied,
        // so the copy keeps its own fresh context and a null parent.
        setup(obj);
    }

    /**
     * コンストラクタ
     * @param stack RNodeスタック
     * 先頭要素を取り出して構築する
     */
    public ScrFileIdentification(RStack stack) {
        // The front element is consumed from the caller's stack before it is read.
        setup(stack);
    }

    /**
     * コンストラクタ
     * @param doc <code>Document</code> 設定するDocument
     */
    public ScrFileIdentification(Document doc) {
        // Only the Document's root element is read.
        setup(doc.getDocumentElement());
    }

    /**
     * コンストラクタ
     * @param e <code>Element</code> 設定するNode
     */
    public ScrFileIdentification(Element e) {
        setup(e);
    }

    /**
     * コンストラクタ
     * @param file <code>File</code> 設定するXMLファイル
     */
    public ScrFileIdentification(File file)
        throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * コンストラクタ
     * @param path <code>String</code> XMLファイルの絶対パス
     */
    public ScrFileIdentification(String path)
        throws IOException, SAXException, ParserConfigurationException {
        setup(path);
    }

    /**
     * コンストラクタ
     * @param url <code>URL</code> 設定するXMLファイルのURL
     */
    public ScrFileIdentification(URL url)
        throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    /**
     * コンストラクタ
     * @param is <code>InputStream</code> 設定するXMLドキュメントのInputStream
     */
    public ScrFileIdentification(InputStream is)
        throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    /**
     * コンストラクタ
     * @param input <code>InputSource</code> 設定するXMLドキュメントのInputSource
     */
    public ScrFileIdentification(InputSource input)
        throws IOException, SAXException, ParserConfigurationException {
        setup(input);
    }

    /**
     * コンストラクタ
     * @param reader <code>Reader</code> 設定するXMLドキュメントのReader
     */
    public ScrFileIdentification(Reader reader)
        throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * オブジェクトを初期化する
     * @param obj <code>ScrFileIdentification</code> object to be copied
     */
    public void setup(ScrFileIdentification obj) {
        // Values are assigned without any check, so a null in the source becomes null here as
        // well.
        setIdentification(obj.getIdentification());
        setFormatVersion(obj.getFormatVersion());
    }

    /**
     * オブジェクトを初期化する
     * @param document <code>Document</code> 設定するDocument
     */
    public void setup(Document document) {
        setup(document.getDocumentElement());
    }

    /**
     * オブジェクトを初期化する
     * @param e <code>Element</code> 設定するNode
     */
    public void setup(Element e) {
        init(e);
    }

    /**
     * オブジェクトを初期化する
     * @param stack RNodeスタック
     * 先頭要素を取り出して構築する
     */
    public void setup(RStack stack) {
        // popElement takes the element off the caller's stack, so that stack has moved past it
        // afterwards.
        init(stack.popElement());
    }

    /**
     * Node からオブジェクトを構築する
     */
    private void init(Element e) {
        RStack stack = new RStack(e);
        rNSContext_.declareNamespace(e);
        // Whatever these calls return replaces the values from the field initializers. Those
        // initial strings therefore remain only in objects that are never set up from XML.
        identification_ = URelaxer2.getAttributePropertyAsString(e,
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Identification");
        formatVersion_ = URelaxer2.getAttributePropertyAsString(e,
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FormatVersion");
    }

    /**
     * オブジェクトをコピーする
     */
    public Object clone() {
        // Cloning runs the copy constructor, so the clone carries both values but not this
        // object's parent link or namespace context.
        return new ScrFileIdentification(this);
    }

    /**
     * DOM Elementを構築する
     * @param parent parent node of the new Element
     */
    public void makeElement(Node parent) {
        // A Document parent is used directly as the owner, because a Document's getOwnerDocument
        // gives null. Any other node supplies its owner document.
        Document doc = (parent instanceof Document) ?
            (Document)parent : parent.getOwnerDocument();
        Element e= doc.createElementNS(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
            "FileIdentification");
        rNSContext_.setupNamespace(e);
        // Each attribute is written only when its field is non-null. A default-constructed object
        // therefore writes both initial strings.
        if (identification_ != null) {
            URelaxer2.setAttributePropertyByString(e,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Identification",
                identification_, rNSContext_);
        }
        if (formatVersion_ != null) {
            URelaxer2.setAttributePropertyByString(e,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FormatVersion",
                formatVersion_, rNSContext_);
        }
        // The element gets only its attributes and no children before it is attached to parent.
        parent.appendChild(e);
    }

    /**
     * オブジェクトを初期化する
     * @param file 設定するXMLファイル
     */
    public void setup(File file)
            throws IOException, SAXException, ParserConfigurationException {
        // The File is converted to a URL and then follows the same path as setup(URL).
        setup(file.toURL());
    }

    /**
     * オブジェクトを初期化する
     * @param systemID <code>String</code> XMLファイルの絶対パス
     */
    public void setup(String systemID)
            throws IOException, SAXException, ParserConfigurationException {
        // UJAXP parses the source into a Document, and setup(Document) then reads its root. The
        // URL, stream, InputSource and Reader versions below do the same.
        setup(UJAXP.getDocument(systemID, 2));
    }

    /**
     * オブジェクトを初期化する
     * @param url <code>URL</code> 設定するXMLファイルのURL
     */
    public void setup(URL url)
        throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
    }

    /**
     * オブジェクトを初期化する
     * @param is <code>InputStream</code> 設定するXMLドキュメントのInputStream
     */
    public void setup(InputStream is)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(is, 2));
    }

    /**
     * オブジェクトを初期化する
     * @param input <code>InputSource</code> 設定するXMLドキュメントのInputSource
     */
    public void setup(InputSource input)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(input, 2));
    }

    /**
     * オブジェクトを初期化する
     * @param reader <code>Reader</code> 設定するXMLドキュメントのReader
     */
    public void setup(Reader reader)
            throws IOException, SAXException, ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
    }

    /**
     * Documentを構築する
     */
    public Document makeDocument()
        throws ParserConfigurationException {
        Document document = UJAXP.makeDocument();
        // The new element becomes the root of the new, empty Document.
        makeElement(document);
        return document;
    }

    /**
     * NSContextを返す
     */
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    /**
     * NSContextを設定する
     */
    public final void rSetRNSContext(RNSContext rNSContext) {
        rNSContext_ = rNSContext;
    }

    /**
     * @return Identification の値
     */
    public final String getIdentification() {
        return identification_;
    }

    /**
     * @param identification Identification の値
     */
    public final void setIdentification(String identification) {
        // Stores the value as given, including null. A null value leaves Identification out of
        // both the DOM and the text output.
        identification_ = identification;
    }

    /**
     * @return FormatVersion の値
     */
    public final String getFormatVersion() {
        return formatVersion_;
    }

    /**
     * @param formatVersion FormatVersion の値
     */
    public final void setFormatVersion(String formatVersion) {
        // A null value drops FormatVersion from the output in the same way.
        formatVersion_ = formatVersion;
    }

    /**
     * XMLで表現した文字列を返す
     * @return String object
     */
    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        // makeTextElement fills the buffer, and the whole buffer is returned as one string.
        makeTextElement(buf);
        return new String(buf);
    }

    /**
     * XMLで表現した文字列を返す
     * @param buf <code>StringBuffer</code>
     */
    public void makeTextElement(StringBuffer buf) {
        // The prefix is fetched once so that the opening and closing tags use the same one.
        String qname1 = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buf.append("<");
        URelaxer.makeQName(qname1, "FileIdentification", buf);
        rNSContext_.makeNSMappings(buf);
        // Attributes are written Identification first, then FormatVersion. Each is written only if
        // non-null and is escaped by escapeAttrQuot before going between double quotes. A default
        // object thus gets both initial strings as attribute values.
        if (identification_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Identification", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getIdentification())));
            buf.append("\"");
        }
        if (formatVersion_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "FormatVersion", buf);
            buf.append("=\"");
            buf.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getFormatVersion())));
            buf.append("\"");
        }
        // With no child content, the element is closed at once by a separate end tag rather than
        // by a self-closing tag.
        buf.append(">");
        buf.append("</");
        URelaxer.makeQName(qname1, "FileIdentification", buf);
        buf.append(">");
    }

    /**
     * XMLで表現した文字列を返す
     * @param writer <code>Writer</code> object
     */
    public void makeTextElement(Writer writer)
        throws IOException {
        // Produces the same output as the StringBuffer version, sent to a Writer. IOExceptions
        // from the writer pass to the caller.
        String qname1 = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(qname1, "FileIdentification", writer);
        rNSContext_.makeNSMappings(writer);
        if (identification_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Identification", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getIdentification())));
            writer.write("\"");
        }
        if (formatVersion_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "FormatVersion", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getFormatVersion())));
            writer.write("\"");
        }
        writer.write(">");
        writer.write("</");
        URelaxer.makeQName(qname1, "FileIdentification", writer);
        writer.write(">");
    }

    /**
     * XMLで表現した文字列を返す
     * @param writer <code>PrintWriter</code> object
     */
    public void makeTextElement(PrintWriter writer) {
        // Produces the same output for a PrintWriter, whose print calls declare no IOException.
        String qname1 = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print("<");
        URelaxer.makeQName(qname1, "FileIdentification", writer);
        rNSContext_.makeNSMappings(writer);
        if (identification_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Identification", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getIdentification())));
            writer.print("\"");
        }
        if (formatVersion_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "FormatVersion", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getFormatVersion())));
            writer.print("\"");
        }
        writer.print(">");
        writer.print("</");
        URelaxer.makeQName(qname1, "FileIdentification", writer);
        writer.print(">");
    }

    /**
     * StringBufferに属性文字列を追加する
     * @param buf <code>StringBuffer</code> object
     */
    public void makeTextAttribute(StringBuffer buf) {
    }

    /**
     * Writer に属性文字列を出力する
     * @param writer <code>Writer</code>
     */
    public void makeTextAttribute(Writer writer)
        throws IOException {
    }

    /**
     * Writer に属性文字列を出力する
     * @param writer <code>PrintWriter</code>
     */
    public void makeTextAttribute(PrintWriter writer) {
    }

    /**
     * Identification の値をString表現で返す
     * @see #getIdentification()
     * @return <code>String</code> Identification の値のString値
     */
    public String getIdentificationAsString() {
        // Returns the stored value through URelaxer.getString, which every text writer here also
        // uses before escaping.
        return URelaxer.getString(getIdentification());
    }

    /**
     * FormatVersion の値をString表現で返す
     * @see #getFormatVersion()
     * @return <code>String</code> FormatVersion の値のString値
     */
    public String getFormatVersionAsString() {
        return URelaxer.getString(getFormatVersion());
    }

    /**
     * Identification の値をString表現から設定する
     * @see #getIdentification()
     * @see #setIdentification(String)
     * @param val Identification の値のString値
     */
    public void setIdentificationByString(String val) {
        // Stores the value as is through setIdentification, with no conversion.
        setIdentification(val);
    }

    /**
     * FormatVersion の値をString表現から設定する
     * @see #getFormatVersion()
     * @see #setFormatVersion(String)
     * @param val FormatVersion の値のString値
     */
    public void setFormatVersionByString(String val) {
        // Stores the value as is through setFormatVersion, with no conversion.
        setFormatVersion(val);
    }

    /**
     * 内容を文字列で表現する
     * @return 内容の文字列表現
     */
    public String toString() {
        try {
            // Falls back to Object's default text form if building the XML text throws.
            return makeTextDocument();
        } catch (Exception _ex) {
            return super.toString();
        }
   }

    /**
     * 親RNodeを返す
     */
    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }

    /**
     * 親RNodeを設定する
     */
    public final void rSetParentRNode(IRNode parent_) {
        parentRNode_ = parent_;
    }

    /**
     * 子RNodeを返す
     */
    public IRNode[] rGetRNodes() {
        // This type holds no child nodes, so the list stays empty and the returned array always
        // has length 0.
        List children = new ArrayList();
        return (IRNode[])children.toArray(new IRNode[children.size()]);
    }

    /**
     * ScrFileIdentification をチェックする
     * @param e <code>Element</code> チェック対象のNode
     * @return マッチしているかどうか
     */
    static public boolean isMatch(Element e) {
        // The element's namespace and local name are checked before its attributes.
        if (!URelaxer2.isTargetElement(e,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "FileIdentification")) {
            return false;
        }
        // A local stack over e lets the check consume the attributes without touching any caller's
        // stack.
        RStack stack = new RStack(e);
        int i = 0;
        // Identification must be present, tested on the stack built from e.
        if (!URelaxer2.hasAttributeHungry(stack,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Identification")) {
            return false;
        }
        i++;
        // FormatVersion must be present too. Only presence is tested, since no expected value is
        // passed.
        if (!URelaxer2.hasAttributeHungry(stack,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "FormatVersion")) {
            return false;
        }
        i++;
        // 未処理の内容が残っていれば不一致
        if (!stack.isEmptyElement()) {
            return false;
        }
        return true;
    }

    /**
     * 正しいかどうかをチェックする
     * @param stack スタック
     * @return マッチしているかどうか
     * 成否に限らず要素の取得はない
     */
    static public boolean isMatch(RStack stack){
        // This only peeks, leaving the stack unchanged. An empty stack yields false.
        Element e = stack.peekElement();
        if (e == null) {
            return false;
        }
        return isMatch(e);
    }

    /**
     * スタックの先頭要素を検査し，マッチすれば取り出す
     * @param stack スタック
     * @return マッチしているかどうか
     */
    static public boolean isMatchHungry(RStack stack) {
        Element e = stack.peekElement();
        if (e == null) {
            return false;
        }
        if (isMatch(e)) {
            // The element is popped only on a match, so after a false result the caller can try
            // another type against it.
            stack.popElement();
            return true;
        }
        return false;
    }
}
