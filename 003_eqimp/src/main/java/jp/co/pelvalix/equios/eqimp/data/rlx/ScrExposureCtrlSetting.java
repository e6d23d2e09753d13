/*
 * Maps one ExposureCtrlSetting element of the JDFSchema_3_0 namespace to an object that holds an
 * optional ColorName attribute and one FileSpec child, and writes it back out. Input from a file,
 * path, URL, stream, InputSource or Reader is parsed by UJAXP into a Document. The root Element of
 * that Document reaches init, which reads the attribute and builds the child from a stack over the
 * element. Output goes either to a DOM tree through makeElement or to text through the
 * makeTextElement variants. Each of these writes the tag, namespace mappings, attribute and child
 * in the same order. The static isMatch methods check an element's shape without building an
 * object.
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
 * XML Schema complexType scr:ExposureCtrlSetting のRNodeです。
 */

public class ScrExposureCtrlSetting
    implements java.io.Serializable, Cloneable, IRNSContainer, IRNode {

    /**
     * rNSContext_
     */
    private RNSContext rNSContext_ = new RNSContext(this,
        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

    /**
     * ColorName属性
     */
    private String colorName_;

    /**
     * FileSpec要素
     * REQUIRED
     */
    private FileSpec fileSpec_;

    /**
     * 親RNode
     */
    private IRNode parentRNode_;

    /**
     * デフォルトコンストラクタ
     */
    public ScrExposureCtrlSetting() {
    }

    /**
     * コピーコンストラクタ
     * @param obj <code>ScrExposureCtrlSetting</code> object to be copied
     */
    public ScrExposureCtrlSetting(ScrExposureCtrlSetting obj) {
        // Copies field values through setup(ScrExposureCtrlSetting). The new object keeps the
        // fresh namespace context from its field initializer rather than taking the source's
        // context.
        setup(obj);
    }

    /**
     * コンストラクタ
     * @param stack RNodeスタック
     * 先頭要素を取り出して構築する
     */
    public ScrExposureCtrlSetting(RStack stack) {
        // The front element is taken off the caller's stack, so that stack has moved past it when
        // this returns.
        setup(stack);
    }

    /**
     * コンストラクタ
     * @param doc <code>Document</code> 設定するDocument
     */
    public ScrExposureCtrlSetting(Document doc) {
        // Only the root element of the Document is read.
        setup(doc.getDocumentElement());
    }

    /**
     * コンストラクタ
     * @param e <code>Element</code> 設定するNode
     */
    public ScrExposureCtrlSetting(Element e) {
        setup(e);
    }

    /**
     * コンストラクタ
     * @param file <code>File</code> 設定するXMLファイル
     */
    public ScrExposureCtrlSetting(File file)
        throws IOException, SAXException, ParserConfigurationException {
        setup(file);
    }

    /**
     * コンストラクタ
     * @param path <code>String</code> XMLファイルの絶対パス
     */
    public ScrExposureCtrlSetting(String path)
        throws IOException, SAXException, ParserConfigurationException {
        setup(path);
    }

    /**
     * コンストラクタ
     * @param url <code>URL</code> 設定するXMLファイルのURL
     */
    public ScrExposureCtrlSetting(URL url)
        throws IOException, SAXException, ParserConfigurationException {
        setup(url);
    }

    /**
     * コンストラクタ
     * @param is <code>InputStream</code> 設定するXMLドキュメントのInputStream
     */
    public ScrExposureCtrlSetting(InputStream is)
        throws IOException, SAXException, ParserConfigurationException {
        setup(is);
    }

    /**
     * コンストラクタ
     * @param input <code>InputSource</code> 設定するXMLドキュメントのInputSource
     */
    public ScrExposureCtrlSetting(InputSource input)
        throws IOException, SAXException, ParserConfigurationException {
        setup(input);
    }

    /**
     * コンストラクタ
     * @param reader <code>Reader</code> 設定するXMLドキュメントのReader
     */
    public ScrExposureCtrlSetting(Reader reader)
        throws IOException, SAXException, ParserConfigurationException {
        setup(reader);
    }

    /**
     * オブジェクトを初期化する
     * @param obj <code>ScrExposureCtrlSetting</code> object to be copied
     */
    public void setup(ScrExposureCtrlSetting obj) {
        // The ColorName string reference is assigned as is. The FileSpec is cloned so the copy and
        // the source do not share one child, and setFileSpec then points the clone's parent link
        // at this object.
        setColorName(obj.getColorName());
        // When the source has no FileSpec, this object's own fileSpec_ is left unchanged rather
        // than cleared.
        if (obj.fileSpec_ != null) {
            setFileSpec((FileSpec)obj.getFileSpec().clone());
        }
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
        // popElement consumes the element from the caller's stack before it is read.
        init(stack.popElement());
    }

    /**
     * Node からオブジェクトを構築する
     */
    private void init(Element e) {
        // The stack is built over e so that the FileSpec child can be read from e's own content.
        // It is local, so no caller's stack is touched.
        RStack stack = new RStack(e);
        rNSContext_.declareNamespace(e);
        colorName_ = URelaxer2.getAttributePropertyAsString(e,
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorName");
        // The FileSpec is built from the stack rather than from e, and setFileSpec links it back
        // to this object as its parent.
        setFileSpec(new FileSpec(stack));
    }

    /**
     * オブジェクトをコピーする
     */
    public Object clone() {
        return new ScrExposureCtrlSetting(this);
    }

    /**
     * DOM Elementを構築する
     * @param parent parent node of the new Element
     */
    public void makeElement(Node parent) {
        // A Document parent is used directly as the owner, since a Document's getOwnerDocument
        // gives null. Any other node supplies its owner document.
        Document doc = (parent instanceof Document) ?
            (Document)parent : parent.getOwnerDocument();
        Element e= doc.createElementNS(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
            "ExposureCtrlSetting");
        rNSContext_.setupNamespace(e);
        // ColorName is optional, so the attribute is left off when the field is null.
        if (colorName_ != null) {
            URelaxer2.setAttributePropertyByString(e,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "ColorName",
                colorName_, rNSContext_);
        }
        // The FileSpec child is written unconditionally, so fileSpec_ must be set before this
        // call. A null value ends in a NullPointerException. The child is added to e before e is
        // attached to parent.
        fileSpec_.makeElement(e);
        parent.appendChild(e);
    }

    /**
     * オブジェクトを初期化する
     * @param file 設定するXMLファイル
     */
    public void setup(File file)
            throws IOException, SAXException, ParserConfigurationException {
        // The File is handed on in its URL form, so parsing follows the same path as setup(URL).
        setup(file.toURL());
    }

    /**
     * オブジェクトを初期化する
     * @param systemID <code>String</code> XMLファイルの絶対パス
     */
    public void setup(String systemID)
            throws IOException, SAXException, ParserConfigurationException {
        // UJAXP parses the source into a Document, then setup(Document) reads only its root
        // element. The URL, stream, InputSource and Reader versions below follow the same two
        // steps.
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
        // The new element is appended straight onto the empty Document, so it becomes the root.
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
     * @return ColorName の値
     */
    public final String getColorName() {
        return colorName_;
    }

    /**
     * @param colorName ColorName の値
     */
    public final void setColorName(String colorName) {
        colorName_ = colorName;
    }

    /**
     * @return FileSpec 要素
     */
    public final FileSpec getFileSpec() {
        return fileSpec_;
    }

    /**
     * @param fileSpec FileSpec 要素
     */
    public final void setFileSpec(FileSpec fileSpec) {
        // A non-null FileSpec also gets this object as its parent, so rGetParentRNode on the child
        // leads back here. Passing null simply clears the field.
        fileSpec_ = fileSpec;
        if (fileSpec != null) {
            fileSpec_.rSetParentRNode(this);
        }
    }

    /**
     * XMLで表現した文字列を返す
     * @return String object
     */
    public String makeTextDocument() {
        StringBuffer buf = new StringBuffer();
        makeTextElement(buf);
        return new String(buf);
    }

    /**
     * XMLで表現した文字列を返す
     * @param buf <code>StringBuffer</code>
     */
    public void makeTextElement(StringBuffer buf) {
        // The prefix is looked up once and used for both the opening and the closing tag, so the
        // two always match.
        String qname1 = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buf.append("<");
        URelaxer.makeQName(qname1, "ExposureCtrlSetting", buf);
        // Namespace mappings are written inside the opening tag, ahead of the ColorName attribute.
        rNSContext_.makeNSMappings(buf);
        if (colorName_ != null) {
            buf.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ColorName", buf);
            buf.append("=\"");
            // The value passes through getString and escapeAttrQuot before it is placed between
            // the double quotes.
            buf.append(URelaxer.escapeAttrQuot(
                URelaxer.getString(getColorName())));
            buf.append("\"");
        }
        buf.append(">");
        // The child's text goes between the tags. As in makeElement, fileSpec_ must not be null
        // here.
        fileSpec_.makeTextElement(buf);
        buf.append("</");
        URelaxer.makeQName(qname1, "ExposureCtrlSetting", buf);
        buf.append(">");
    }

    /**
     * XMLで表現した文字列を返す
     * @param writer <code>Writer</code> object
     */
    public void makeTextElement(Writer writer)
        throws IOException {
        // Produces the same output as the StringBuffer version but writes it to a Writer. Any
        // IOException from the writer passes to the caller.
        String qname1 = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write("<");
        URelaxer.makeQName(qname1, "ExposureCtrlSetting", writer);
        rNSContext_.makeNSMappings(writer);
        if (colorName_ != null) {
            writer.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ColorName", writer);
            writer.write("=\"");
            writer.write(URelaxer.escapeAttrQuot(
                URelaxer.getString(getColorName())));
            writer.write("\"");
        }
        writer.write(">");
        fileSpec_.makeTextElement(writer);
        writer.write("</");
        URelaxer.makeQName(qname1, "ExposureCtrlSetting", writer);
        writer.write(">");
    }

    /**
     * XMLで表現した文字列を返す
     * @param writer <code>PrintWriter</code> object
     */
    public void makeTextElement(PrintWriter writer) {
        // Produces the same output again for a PrintWriter, whose print calls declare no
        // IOException.
        String qname1 = rNSContext_.getPrefixByUri(
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print("<");
        URelaxer.makeQName(qname1, "ExposureCtrlSetting", writer);
        rNSContext_.makeNSMappings(writer);
        if (colorName_ != null) {
            writer.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ColorName", writer);
            writer.print("=\"");
            writer.print(URelaxer.escapeAttrQuot(
                URelaxer.getString(getColorName())));
            writer.print("\"");
        }
        writer.print(">");
        fileSpec_.makeTextElement(writer);
        writer.print("</");
        URelaxer.makeQName(qname1, "ExposureCtrlSetting", writer);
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
     * ColorName の値をString表現で返す
     * @see #getColorName()
     * @return <code>String</code> ColorName の値のString値
     */
    public String getColorNameAsString() {
        return URelaxer.getString(getColorName());
    }

    /**
     * ColorName の値をString表現から設定する
     * @see #getColorName()
     * @see #setColorName(String)
     * @param val ColorName の値のString値
     */
    public void setColorNameByString(String val) {
        setColorName(val);
    }

    /**
     * 内容を文字列で表現する
     * @return 内容の文字列表現
     */
    public String toString() {
        try {
            // If building the text throws, for example because fileSpec_ is null, Object's default
            // text is returned instead of the exception.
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
        // The array holds the FileSpec child only when it is set, so its length is 0 or 1.
        List children = new ArrayList();
        if (fileSpec_ != null) {
            children.add(fileSpec_);
        }
        return (IRNode[])children.toArray(new IRNode[children.size()]);
    }

    /**
     * ScrExposureCtrlSetting をチェックする
     * @param e <code>Element</code> チェック対象のNode
     * @return マッチしているかどうか
     */
    static public boolean isMatch(Element e) {
        // The element's namespace and local name must match before its content is examined at all.
        if (!URelaxer2.isTargetElement(e,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "ExposureCtrlSetting")) {
            return false;
        }
        // A fresh stack over e keeps the check from consuming anything on a caller's stack.
        RStack stack = new RStack(e);
        int i = 0;
        // FileSpec.isMatchHungry must take a matching FileSpec off the front of the stack. A
        // missing FileSpec, or one that is not the first child, fails the match.
        if (!FileSpec.isMatchHungry(stack)) {
            return false;
        }
        i++;
        // 未処理の内容が残っていれば不一致
        if (!stack.isEmptyElement()) {
            // Anything left after the one FileSpec, such as a second FileSpec, makes the element
            // fail, so exactly one child is accepted.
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
        // This only peeks, so the stack is unchanged whatever the result. An empty stack gives
        // false.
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
            // The element is popped only on a match, so after a false result the caller can test
            // the same element against other types.
            stack.popElement();
            return true;
        }
        return false;
    }
}
