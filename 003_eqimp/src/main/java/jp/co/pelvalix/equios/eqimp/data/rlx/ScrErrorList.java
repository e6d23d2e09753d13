/*
 * Holds an ordered list of error-info child entries for an ErrorList element in one fixed XML
 * namespace, and converts between that list and XML. Input of any kind (file, URL, string, stream,
 * source, reader, DOM node or RStack) becomes a DOM element that init reads, pulling matching
 * children off an RStack one at a time. Output goes to DOM through makeElement or to text through
 * the makeTextElement overloads, which walk the same list in order. A namespace context and a
 * parent link are the shared state, and every add or set path links a non-null new child back to
 * this list.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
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
 * 例外情報要素コンテナ（XML構造の定義）
*/
public class ScrErrorList implements Serializable, Cloneable, IRNSContainer, IRNode {

    /**
     * 名前空間コンテキスト。
     */
    private RNSContext rNSContext_ = new RNSContext(this,
                                                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

    /**
     * デフォルトコンストラクタ。
     *
     */
    public ScrErrorList() {
        // Field initializers run before any constructor body, so the list is already empty and a
        // namespace context already exists here and whenever a setup call below runs.
        return;
    }

    /**
     * コピーコンストラクタ。
     *
     * @param parent コピー元
     *
     */
    public ScrErrorList(ScrErrorList parent) {
        // Children are deep-copied through each child's clone(). The namespace context and the
        // parent link are not taken from the source, so the copy starts with its own fresh context
        // and no parent.
        setup(parent);
        return;
    }

    /**
     * RStackから構築します。
     *
     * @param parent DOM解析から得られたRStack
     *
     */
    public ScrErrorList(RStack parent) {
        // Consumes the top element of the given stack, as described at setup(RStack).
        setup(parent);
        return;
    }

    /**
     * Documentから構築します。
     *
     * @param parent DOM解析から得られたDocument
     *
     */
    public ScrErrorList(Document parent) {
        // Reads the document's root element. Nothing on this path checks that the root is actually
        // named ErrorList.
        setup(parent.getDocumentElement());
        return;
    }

    /**
     * 要素(element)から構築します。
     *
     * @param parent DOM解析から得られた要素。
     *
     */
    public ScrErrorList(Element parent) {
        setup(parent);
        return;
    }

    /**
     * XML文書のファイルから構築します。
     *
     * @param file XML文書が書き込まれているファイル
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public ScrErrorList(File file) throws IOException,
                                          SAXException,
                                          ParserConfigurationException {
        // Reads by way of the file's URL, as setup(File) does.
        setup(file);
        return;
    }

    /**
     * XML文書の文字列から構築します。
     *
     * @param xml XML文書
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public ScrErrorList(String xml) throws IOException,
                                           SAXException,
                                           ParserConfigurationException {
        // The string is parsed as XML text, not used as a file name or URL.
        setup(xml);
        return;
    }

    /**
     * URL指定して先にあるXML文書から構築します。
     *
     * @param url URI
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public ScrErrorList(URL url) throws IOException,
                                        SAXException,
                                        ParserConfigurationException {
        // The URL's content is fetched and parsed. Any of the listed exceptions aborts
        // construction.
        setup(url);
        return;
    }

    /**
     * XML文書データを含むinputStreamによって構築します。
     *
     * @param inputStream XML文書データを含むinputStream
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public ScrErrorList(InputStream inputStream) throws IOException,
                                                        SAXException,
                                                        ParserConfigurationException {
        setup(inputStream);
        return;
    }

    /**
     * XML文書データを含むinputSourceから構築します。
     *
     * @param inputSource XML文書データを含むinputSource
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public ScrErrorList(InputSource inputSource) throws IOException,
                                                        SAXException,
                                                        ParserConfigurationException {
        setup(inputSource);
        return;
    }

    /**
     * XML文書データを含むreaderから構築します。
     *
     * @param reader XML文書データを含むreader
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public ScrErrorList(Reader reader) throws IOException,
                                              SAXException,
                                              ParserConfigurationException {
        setup(reader);
        return;
    }

    /**
     * 要素が一つも無い状態にしてparentのコピーをします。
     *
     * @param parent コピー元
     *
     */
    public void setup(ScrErrorList parent) {
        /* 要素の初期化 */
        scrErrorInfo_.clear();
        // The source must not hold null entries, because each entry is cloned in the loop below.
        int length0 = parent.scrErrorInfo_.size();
        for (int i0 = 0; i0 < length0; i0++) {
            // addScrErrorInfo sets each clone's parent link to this object, not to the source
            // list.
            addScrErrorInfo((ScrErrorListErrorInfo)parent.getScrErrorInfo(i0).clone());
        }
        return;
    }

    /**
     * Documentから構築します。
     *
     * @param parent DOM解析から得られたDocument
     *
     */
    public void setup(Document parent) {
        // This is the same path that the parse-based setups end in.
        setup(parent.getDocumentElement());
        return;
    }

    /**
     * 要素(element)から構築します。
     *
     * @param parent DOM解析から得られたelement
     *
     */
    public void setup(Element parent) {
        // Existing entries are replaced, not merged, because init clears the list before reading.
        init(parent);
        return;
    }

    /**
     * RStackから構築します。
     *
     * @param parent DOM解析から得られたRStack
     *
     */
    public void setup(RStack parent) {
        // popElement removes the ErrorList entry from the caller's stack, so later reads of that
        // stack see what follows it. init then reads that element's own children through a new
        // RStack.
        init(parent.popElement());
        return;
    }

    /**
     * 解析を行って、このデータモデルを構築します。
     *
     * @param parent 要素
     *
     */
    private void init(Element parent) {
        // A separate RStack over the given element is used for its children, so no caller's stack
        // is touched here.
        RStack elements0 = new RStack(parent);
        // The source element is given to the namespace context before any child is read.
        rNSContext_.declareNamespace(parent);
        /* 要素の初期化 */
        scrErrorInfo_.clear();
        // Children are read in order until the next one fails ScrErrorListErrorInfo.isMatch. The
        // loop ends only because each ScrErrorListErrorInfo(RStack) construction advances
        // elements0. With no matching child the list stays empty, and init ignores anything left
        // on the stack after the first non-match.
        while (ScrErrorListErrorInfo.isMatch(elements0)) {
            addScrErrorInfo(new ScrErrorListErrorInfo(elements0));
        }
        return;
    }

    /**
     * 複製を作って返します。
     */
    public Object clone() {
        // Produces a deep copy through the copy constructor; see the note there about the
        // namespace context and parent.
        return new ScrErrorList(this);
    }

    /**
     * Nodeにデータモデルから作成したDOM Element要素の子要素を追加します。
     *
     * @param ownerNode 要素を追加する新しい所有者
     *
     */
    public void makeElement(Node ownerNode) {
        /* Document情報の作成 */
        Document factory0;
        // A Document has no owner document, so getOwnerDocument would give null for it. This
        // branch lets the ErrorList element be added directly as a document's root.
        if (ownerNode instanceof Document) {
            factory0 = (Document)ownerNode;
        } else {
            factory0 = ownerNode.getOwnerDocument();
        }
        /* element要素生成 */
        Element work0 = factory0.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                                                 "ErrorList");
        // Namespace setup is applied to the new element before any child is built under it.
        rNSContext_.setupNamespace(work0);
        /* scrErrorInfo */
        int length2 = scrErrorInfo_.size();
        for (int i3 = 0; i3 < length2; i3++) {
            ((ScrErrorListErrorInfo)scrErrorInfo_.get(i3)).makeElement(work0);
        }
        // Children are appended into work0 first, and work0 is attached to ownerNode last, so
        // ownerNode gains one complete ErrorList subtree.
        ownerNode.appendChild(work0);
        return;
    }

    /**
     * XMLファイルから構築します。
     *
     * @param f XML文書が書き込まれているファイル
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public void setup(File f) throws IOException,
                                     SAXException,
                                     ParserConfigurationException {
        // File input is routed through the file's URL, so it ends in the same
        // UJAXP.getDocument(URL, 2) parse as setup(URL).
        setup(f.toURL());
        return;
    }

    /**
     * XML文書の文字列から構築します。
     *
     * @param xml XML文書
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public void setup(String xml) throws IOException,
                                          SAXException,
                                          ParserConfigurationException {
        // Each parse-based setup passes the same second argument, 2, to UJAXP.getDocument and then
        // builds from the resulting Document's root. If parsing fails, the exception propagates
        // before init runs, so the current list is left as it was.
        setup(UJAXP.getDocument(xml, 2));
        return;
    }

    /**
     * URL指定して先にあるXML文書から構築します。
     *
     * @param url URI
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public void setup(URL url) throws IOException,
                                       SAXException,
                                       ParserConfigurationException {
        setup(UJAXP.getDocument(url, 2));
        return;
    }

    /**
     * inputStreamから構築します。
     *
     * @param inputStream XML文書データを含むinputStream
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public void setup(InputStream inputStream) throws IOException,
                                                       SAXException,
                                                       ParserConfigurationException {
        setup(UJAXP.getDocument(inputStream, 2));
        return;
    }

    /**
     * inputSourceから構築します。
     *
     * @param inputSource XML文書データを含むinputSource
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public void setup(InputSource inputSource) throws IOException,
                                                      SAXException,
                                                      ParserConfigurationException {
        setup(UJAXP.getDocument(inputSource, 2));
        return;
    }

    /**
     * readerから構築します。
     *
     * @param reader XML文書データを含むreader
     *
     * @exception IOException 識別子が無効
     * @exception SAXException 解析エラー
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public void setup(Reader reader) throws IOException,
                                            SAXException,
                                            ParserConfigurationException {
        setup(UJAXP.getDocument(reader, 2));
        return;
    }

    /**
     * データモデルから作成したDOM Documentを返します。
     *
     * @return データモデルから作成したDOM Document
     *
     * @exception ParserConfigurationException 指定されたパーサ設定の解析エラー
     *
     */
    public Document makeDocument() throws ParserConfigurationException {
        // A new Document from UJAXP receives the ErrorList element as its root, through the
        // Document branch of makeElement.
        Document work0 = UJAXP.makeDocument();
        makeElement(work0);
        return work0;
    }

    /**
     * 名前空間コンテキストを取得します。
     *
     * @return 名前空間コンテキスト
     *
     */
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }

    /**
     * 名前空間コンテキストを設定します。
     *
     * @param param 名前空間コンテキスト
     *
     */
    public final void rSetRNSContext(RNSContext param) {
        // The replacement context supplies the prefix and namespace declarations for later
        // makeElement and makeTextElement calls. It is not checked for null.
        rNSContext_ = param;
    }

    /**
     * 要素scrErrorInfoを取得します。
     *
     * @return 要素scrErrorInfo
     *
     */
    public final ScrErrorListErrorInfo[] getScrErrorInfo() {
        // Returns a new array each time, so resizing or reordering it leaves the list unchanged.
        // The entries themselves are still the live child objects.
        ScrErrorListErrorInfo[] work0 = new ScrErrorListErrorInfo[scrErrorInfo_.size()];
        work0 = (ScrErrorListErrorInfo[])scrErrorInfo_.toArray(work0);
        return work0;
    }

    /**
     * 要素scrErrorInfoを設定します。
     *
     * @param param 要素scrErrorInfo
     *
     */
    public final void setScrErrorInfo(ScrErrorListErrorInfo[] param) {
        // Replaces the whole list, and an empty array leaves it empty. A null array fails at
        // param.length after the list has already been cleared.
        scrErrorInfo_.clear();
        for (int i0 = 0; i0 < param.length; i0++) {
            addScrErrorInfo(param[i0]);
        }
        /* 親ノードを設定する */
        for (int i1 = 0; i1 < param.length; i1++) {
            param[i1].rSetParentRNode(this);
        }
        return;
    }

    /**
     * 要素scrErrorInfoを設定します。
     *
     * @param param 要素scrErrorInfo
     *
     */
    public final void setScrErrorInfo(ScrErrorListErrorInfo param) {
        // A null argument still clears the list and then stores a single null entry, since
        // addScrErrorInfo accepts null.
        scrErrorInfo_.clear();
        addScrErrorInfo(param);
        /* 親ノードを設定する */
        if (param != null) {
            param.rSetParentRNode(this);
        }
        return;
    }

    /**
     * 要素scrErrorInfoを追加します。
     *
     * @param param 要素scrErrorInfo
     *
     */
    public final void addScrErrorInfo(ScrErrorListErrorInfo param) {
        // Null is stored as an entry but gets no parent link.
        scrErrorInfo_.add(param);
        /* 親ノードを設定する */
        if (param != null) {
            param.rSetParentRNode(this);
        }
        return;
    }

    /**
     * 要素scrErrorInfoを追加します。
     *
     * @param param 要素scrErrorInfo
     *
     */
    public final void addScrErrorInfo(ScrErrorListErrorInfo param[]) {
        // Entries are appended in array order after the existing ones.
        for (int i0 = 0; i0 < param.length; i0++) {
            addScrErrorInfo(param[i0]);
        }
        /* 親ノードを設定する */
        for (int i1 = 0; i1 < param.length; i1++) {
            param[i1].rSetParentRNode(this);
        }
        return;
    }

    /**
     * 要素scrErrorInfoの数を返します。
     *
     * @return 要素scrErrorInfoの数
     *
     */
    public final int sizeScrErrorInfo() {
        return scrErrorInfo_.size();
    }

    /**
     * 要素scrErrorInfoを取得します。
     *
     * @param i 参照する要素scrErrorInfoの位置
     *
     * @return 要素scrErrorInfo
     *
     */
    public final ScrErrorListErrorInfo getScrErrorInfo(int i) {
        // Indexes follow parse order or insertion order. An index outside 0..size-1 makes the list
        // throw IndexOutOfBoundsException.
        return (ScrErrorListErrorInfo)scrErrorInfo_.get(i);
    }

    /**
     * 要素scrErrorInfoを設定します。
     *
     * @param param 要素scrErrorInfo
     *
     */
    public final void setScrErrorInfo(int i, ScrErrorListErrorInfo param) {
        // Replaces the entry at i, which must already exist (0..size-1). The replaced entry keeps
        // its parent link.
        scrErrorInfo_.set(i, param);
        /* 親ノードを設定する */
        if (param != null) {
            param.rSetParentRNode(this);
        }
        return;
    }

    /**
     * 要素scrErrorInfoを追加します。
     *
     * @param param 要素scrErrorInfo
     *
     */
    public final void addScrErrorInfo(int i, ScrErrorListErrorInfo param) {
        // Inserts at i and shifts later entries up, and i may equal the current size to append.
        // For example, in a list of 2, index 2 appends and index 3 throws.
        scrErrorInfo_.add(i, param);
        /* 親ノードを設定する */
        if (param != null) {
            param.rSetParentRNode(this);
        }
        return;
    }

    /**
     * 要素scrErrorInfoを削除します。
     *
     * @param i 削除する位置
     *
     */
    public final void removeScrErrorInfo(int i) {
        // Later entries shift down by one. The removed entry keeps its parent link.
        scrErrorInfo_.remove(i);
        return;
    }

    /**
     * 要素scrErrorInfoを削除します。
     *
     * @param scrErrorInfo 削除する要素
     *
     */
    public final void removeScrErrorInfo(ScrErrorListErrorInfo scrErrorInfo) {
        // Removes only the first entry that equals the argument under equals. Nothing happens if
        // no entry does.
        scrErrorInfo_.remove(scrErrorInfo);
        return;
    }

    /**
     * 要素scrErrorInfoを全て削除します。
     */
    public final void clearScrErrorInfo() {
        // Entries are dropped without clearing their parent links, and the namespace context is
        // kept.
        scrErrorInfo_.clear();
        return;
    }

    /* 要素scrErrorInfo */
    private List scrErrorInfo_ = new ArrayList();

    /**
     * データモデルから作成したXMLの文字列を返します。
     *
     * @return データモデルから作成したXMLの文字列
     *
     */
    public String makeTextDocument() {
        // Builds the text in memory through the StringBuffer overload. The result has no XML
        // declaration, only the ErrorList element and its content.
        StringBuffer work0 = new StringBuffer();
        makeTextElement(work0);
        return new String(work0);
    }

    /**
     * データモデルから作成したXMLの文字列を書き込みます。
     *
     * @param buffer 書き込み先
     *
     */
    public void makeTextElement(StringBuffer buffer) {
        // The prefix is looked up once for the fixed namespace URI, and the same value is used for
        // the start and end tags so the two always agree. With no children, nothing is written
        // between the start tag's ">" and the "</".
        String work0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        buffer.append("<");
        URelaxer.makeQName(work0, "ErrorList", buffer);
        /* 名前空間属性の作成 */
        rNSContext_.makeNSMappings(buffer);
        buffer.append(">");
        int length0 = scrErrorInfo_.size();
        // Each child writes its own text into the same buffer, in list order.
        for (int i0 = 0; i0 < length0; i0++) {
            ((ScrErrorListErrorInfo)scrErrorInfo_.get(i0)).makeTextElement(buffer);
        }
        buffer.append("</");
        URelaxer.makeQName(work0, "ErrorList", buffer);
        buffer.append(">");
        return;
    }

    /**
     * データモデルから作成したXMLの文字列を書き込みます。
     *
     * @param out 書き込み先
     *
     * @exception IOException 識別子が無効
     *
     */
    public void makeTextElement(Writer out) throws IOException {
        // Writes the same output as the StringBuffer overload, straight to the Writer. An
        // IOException from the writer stops output part-way, leaving a partial element written.
        // The three makeTextElement overloads must be changed together to keep their output
        // identical.
        String work0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        out.write("<");
        URelaxer.makeQName(work0, "ErrorList", out);
        /* 名前空間属性の作成 */
        rNSContext_.makeNSMappings(out);
        out.write(">");
        int length0 = scrErrorInfo_.size();
        for (int i0 = 0; i0 < length0; i0++) {
            ((ScrErrorListErrorInfo)scrErrorInfo_.get(i0)).makeTextElement(out);
        }
        out.write("</");
        URelaxer.makeQName(work0, "ErrorList", out);
        out.write(">");
        return;
    }

    /**
     * データモデルから作成したXMLの文字列を書き込みます。
     *
     * @param out 書き込み先
     *
     */
    public void makeTextElement(PrintWriter out) {
        // PrintWriter does not throw IOException on print, so this overload declares none.
        // Otherwise it mirrors the other two.
        String work0 = rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        out.print("<");
        URelaxer.makeQName(work0, "ErrorList", out);
        /* 名前空間属性の作成 */
        rNSContext_.makeNSMappings(out);
        out.print(">");
        int length0 = scrErrorInfo_.size();
        for (int i0 = 0; i0 < length0; i0++) {
            ((ScrErrorListErrorInfo)scrErrorInfo_.get(i0)).makeTextElement(out);
        }
        out.print("</");
        URelaxer.makeQName(work0, "ErrorList", out);
        out.print(">");
        return;
    }

    /**
     * 属性をXML文字列にします。
     *
     * @param buffer 書き込み先
     * @see #makeTextElement(StringBuffer)
     * 
     */
    public void makeTextAttribute(StringBuffer buffer) {
    }

    /**
     * 属性をXML文字列にします。
     *
     * @param out 書き込み先
     *
     * @exception IOException 識別子が無効
     *
     */
    public void makeTextAttribute(Writer out) throws IOException {
    }

    /**
     * 属性をXML文字列にします。
     *
     * @param out 書き込み先
     *
     */
    public void makeTextAttribute(PrintWriter out) {
    }

    /**
     * データモデルから作成したXMLの文字列を返します。
     *
     * @return データモデルから作成したXMLの文字列
     *
     */
    public String toString() {
        // Any exception during serialization is swallowed, and the default Object.toString result
        // is returned instead.
        try {
            return makeTextDocument();
        } catch (Exception e) { /* NOP */ }
        return super.toString();
    }

    /**
     * この要素の親要素RNodeを取得します。
     *
     * @return 親要素(このオブジェクトを要素として持っている親要素)
     *
     */
    public final IRNode rGetParentRNode() {
        // Null until rSetParentRNode is called; no method in this class sets it on itself.
        return parentRNode_;
    }

    /**
     * この要素の親要素RNodeを設定します。
     *
     * @param param 親要素(このオブジェクトを要素として持っている親要素)
     *
     */
    public final void rSetParentRNode(IRNode param) {
        parentRNode_ = param;
    }

    /**
     * この要素が持っている要素クラス群の参照を返します。
     *
     * @return 要素への参照
     *
     */
    public IRNode[] rGetRNodes() {
        // The children are copied into a new array, so the returned array is detached from the
        // list. Null entries, if any were added, appear in it as null.
        List work0 = new ArrayList();
        work0.addAll(scrErrorInfo_);
        IRNode[] work2 = new IRNode[work0.size()];
        work2 = (IRNode[])work0.toArray(work2);
        return work2;
    }

    /* この要素の親要素 */
    private IRNode parentRNode_;

    /**
     * このクラスがマッチする要素か調べます。
     *
     * @param  element マッチする要素が含まれるDOMエレメント
     * @return マッチする場合は、trueを返す。そうでない場合は、falseを返す。
     * 
     */
    public static boolean isMatch(Element element) {
        // Checks the element's namespace URI and local name first, and a differently named element
        // fails without its children being inspected.
        if (!URelaxer2.isTargetElement(element,
                                       "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                                       "ErrorList")) {
            return false;
        }
        // The loop below greedily pops every leading child that ScrErrorListErrorInfo accepts; its
        // body is empty because isMatchHungry both tests and advances. The element matches only if
        // isEmptyElement then reports nothing left, so a remaining child that was not accepted
        // makes the match fail. An ErrorList with no error-info children reaches that check with
        // nothing popped.
        RStack elements0 = new RStack(element);
        /* scrErrorInfo */
        while (ScrErrorListErrorInfo.isMatchHungry(elements0));
        if (!elements0.isEmptyElement()) return false;
        return true;
    }

    /**
     * このクラスがマッチする要素か調べます。
     *
     * @param  elements マッチする要素を保持したRStack
     * @return マッチする場合は、trueを返す。そうでない場合は、falseを返す。
     * 
     */
    public static boolean isMatch(RStack elements) {
        // Only peeks, so the stack is left unchanged whether or not the top matches, unlike
        // isMatchHungry. An empty stack gives false.
        Element peek0 = elements.peekElement();
        if (peek0 == null) {
            return false;
        }
        return isMatch(peek0);
    }

    /**
     * このクラスがマッチする要素か調べます。
     *
     * @param  elements マッチする要素を保持したRStack
     * @return マッチする場合は、trueを返す。そうでない場合は、falseを返す。
     * 
     */
    public static boolean isMatchHungry(RStack elements) {
        Element peek0 = elements.peekElement();
        if (peek0 == null) {
            return false;
        }
        // The top element is removed only on a match, so repeated calls consume a run of
        // consecutive ErrorList elements and stop at the first element that is not one.
        if (isMatch(peek0)) {
            elements.popElement();
            return true;
        }
        return false;
    }

}
