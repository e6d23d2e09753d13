/*
 * Maps an empty XML element that carries a single unqualified rRef attribute, in the namespace the
 * class is bound to, to and from a Java object. Every input form, from files and streams to DOM
 * nodes and RStacks, ends in init reading one element. Every output form, DOM through makeElement
 * and text through makeTextElement, writes rRef only when it is non-null. The shared rNSContext_
 * supplies the element's prefix and namespace declarations for output, and the static isMatch
 * methods test an element or the top of an RStack before an instance is built.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

/**
 * DTD参照無しの名前空間埋め込みのRELAX Core実装コード
 */
public class PlatePaperTemplateRef implements java.io.Serializable,Cloneable,
        IRNSContainer,IRNode {
    /** RELAX Core namespace コンテキスト */
    private RNSContext rNSContext_ = new RNSContext (this,"http://www.CIP4.org/JDFSchema_1_1");

    /*-- attributes --*/
    private java.lang.String rRef_;

    /**
     * rRef_ starts as an empty string, so a default instance is written with rRef="" rather than
     * with the attribute left out.
     */
    public PlatePaperTemplateRef () {
        /*-- プリミティブ属性初期化 --*/
        rRef_ = "";
    }
    /**
     * Only rRef is copied; the new object keeps its own fresh RNSContext and has no parent node.
     */
    public PlatePaperTemplateRef (PlatePaperTemplateRef node) {
        setup (node);
    }
    /**
     * Pops one element from the caller's stack through setup(RStack).
     */
    public PlatePaperTemplateRef (RStack stack) {
        setup (stack);
    }
    public PlatePaperTemplateRef (org.w3c.dom.Document docNode) {
        setup (docNode);
    }
    public PlatePaperTemplateRef (org.w3c.dom.Element elementNode) {
        setup (elementNode);
    }
    /**
     * The File, String, URL, InputStream, InputSource and Reader constructors parse the input into
     * a DOM document and read its root element; parser and I/O errors propagate as the declared
     * exceptions.
     */
    public PlatePaperTemplateRef (java.io.File file)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (file);
    }
    public PlatePaperTemplateRef (java.lang.String systemID)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (systemID);
    }
    public PlatePaperTemplateRef (java.net.URL url)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (url);
    }
    public PlatePaperTemplateRef (java.io.InputStream is)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (is);
    }
    public PlatePaperTemplateRef (org.xml.sax.InputSource ins)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (ins);
    }
    public PlatePaperTemplateRef (java.io.Reader reader)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (reader);
    }

    /**
     * 値のコピーを行う。
     */
    public void setup (PlatePaperTemplateRef srcRNode) {
        setRRef (srcRNode.getRRef());
    }
    public void setup (org.w3c.dom.Document docNode) {
        // Only the document's root element is read.
        setup (docNode.getDocumentElement());
    }
    public void setup (org.w3c.dom.Element elementNode) {
        init (elementNode);
    }
    public void setup (RStack rstack) {
        // The caller's stack loses its top element here, whether or not that element is a
        // PlatePaperTemplateRef, since no match check is made first.
        init (rstack.popElement());
    }
    /**
     * Stores the element's namespace declarations in rNSContext_ before reading rRef, which is
     * looked up without a namespace.
     */
    private void init (org.w3c.dom.Element elementNode) {
        RStack rstack = new RStack (elementNode);
        rNSContext_.declareNamespace (elementNode);

        /*-- attributes期待順 --*/
        /* 1 */ rRef_ = URelaxer.getAttributePropertyAsString (elementNode,"rRef");

    }
    /**
     * この構造体を複製する。
     * 新しくインスタンスが生成され、
     * 配下のプロパティセットもすべて複製が作られる。
     */
    public java.lang.Object clone () {
        // The clone is built by the copy constructor, so it has a fresh namespace context and a
        // null parent.
        return new PlatePaperTemplateRef (this);
    }
    /**
     * A Document is used as is because DOM returns null from getOwnerDocument on a Document; any
     * other node supplies its owning document.
     */
    public void makeElement (org.w3c.dom.Node ownerNode) {
        org.w3c.dom.Document doc;
        if (ownerNode instanceof org.w3c.dom.Document) {
            doc = (org.w3c.dom.Document)ownerNode;
        }
        else {
            doc = ownerNode.getOwnerDocument();
        }
        org.w3c.dom.Element elementNode = doc.createElementNS ("http://www.CIP4.org/JDFSchema_1_1","PlatePaperTemplateRef");
        rNSContext_.setupNamespace (elementNode);

        // A null rRef_ leaves the attribute out, while an empty string is still written.
        if (rRef_ != null) {
            URelaxer.setAttributePropertyByString (elementNode,"rRef",rRef_);
        }
        // When ownerNode is a Document the element becomes its root, which DOM allows only if the
        // document has no root element yet.
        ownerNode.appendChild (elementNode);
    }
    public void setup (java.io.File file)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        // File input is turned into a URL so that it follows the URL parsing path.
        setup (file.toURL());
    }
    public void setup (java.lang.String systemID)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        // Each parsing overload passes its document to setup(Document), so every source ends in
        // init.
        setup (UJAXP.getDocument (systemID,2));
    }
    public void setup (java.net.URL url)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (UJAXP.getDocument (url,2));
    }
    public void setup (java.io.InputStream is)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (UJAXP.getDocument (is,2));
    }
    public void setup (org.xml.sax.InputSource ins)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (UJAXP.getDocument (ins,2));
    }
    public void setup (java.io.Reader reader)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (UJAXP.getDocument (reader,2));
    }
    /**
     * Returns a new document whose only root element is this object.
     */
    public org.w3c.dom.Document makeDocument () throws javax.xml.parsers.ParserConfigurationException {
        org.w3c.dom.Document doc = UJAXP.makeDocument();
        makeElement (doc);
        return doc;
    }
    /**
     * RELAX Core namespace API.<p>
     * <b>注意:</b> <br>
     * このクラス下のすべての要素/属性のXML namespaceのprofileは
     * この実装コードを作成する時に入力されたnamespace定義に
     * 制約される.
     * このクラスで直接命名したXML要素/XML属性のnamespace変更は可能本APIを介して変更できるが、
     * 配下のcomponentでnamespace指定された要素以下は変更されずそのままの値を維持する。
     */
    public final RNSContext rGetRNSContext () {
        return rNSContext_;
    }
    /**
     * RELAX Core namespace API.<p>
     * <b>注意:</b> <br>
     * このクラス下のすべての要素/属性のXML namespaceのprofileは
     * この実装コードを作成する時に入力されたnamespace定義に
     * 制約される.
     * このクラスで直接命名したXML要素/XML属性のnamespace変更は可能本APIを介して変更できるが、
     * 配下のcomponentでnamespace指定された要素以下は変更されずそのままの値を維持する。
     */
    public final void rSetRNSContext (RNSContext rns) {
            // Later DOM and text output take prefixes and declarations from the context given
            // here.
            rNSContext_ = rns;
    }
    //------- プロパティAPI ----------------------

    /**
     * jdf:jdf.rRef
     */
    public final java.lang.String getRRef () {
        return rRef_;
    }
    public final void setRRef (java.lang.String value) {
        // No check is made on the value; null drops the attribute from output.
        rRef_ = value;
    }
    //--- テキスト文書展開コード群 ---
    public java.lang.String makeTextDocument () {
        StringBuffer st = new StringBuffer();
        makeTextElement (st);
        return new java.lang.String (st);
    }
    public void makeTextElement (StringBuffer st) {
        // One prefix lookup serves both the start and end tag, keeping the two tags identical.
        java.lang.String elementQName = rNSContext_.getPrefixByUri ("http://www.CIP4.org/JDFSchema_1_1");
        st.append ("<");
        URelaxer.makeQName (elementQName,"PlatePaperTemplateRef",st);
        rNSContext_.makeNSMappings (st);
        // The value is escaped with escapeAttrQuot because it sits inside double quotes; an rRef
        // of "P1" is written as rRef="P1".
        if (rRef_ != null) {
            st.append (" ");
            rNSContext_.makeQName ("","rRef",st);
            st.append ("=\"");
            st.append (URelaxer.escapeAttrQuot (URelaxer.getString (getRRef())));
            st.append ("\"");
        }
        // The element has no content but is still written as a start and end tag pair, never
        // self-closing.
        st.append (">");
        st.append ("</");
        URelaxer.makeQName (elementQName,"PlatePaperTemplateRef",st);
        st.append (">");
    }
    /**
     * Same text as the StringBuffer version, written to a Writer; a failed write propagates as
     * IOException.
     */
    public void makeTextElement (java.io.Writer writer) throws java.io.IOException {
        java.lang.String elementQName = rNSContext_.getPrefixByUri ("http://www.CIP4.org/JDFSchema_1_1");
        writer.write ("<");
        URelaxer.makeQName (elementQName,"PlatePaperTemplateRef",writer);
        rNSContext_.makeNSMappings (writer);
        if (rRef_ != null) {
            writer.write (" ");
            rNSContext_.makeQName ("","rRef",writer);
            writer.write ("=\"");
            writer.write (URelaxer.escapeAttrQuot (URelaxer.getString (getRRef())));
            writer.write ("\"");
        }
        writer.write (">");
        writer.write ("</");
        URelaxer.makeQName (elementQName,"PlatePaperTemplateRef",writer);
        writer.write (">");
    }
    /**
     * PrintWriter methods do not throw, so write errors show only through checkError on the
     * writer.
     */
    public void makeTextElement (java.io.PrintWriter writer) {
        java.lang.String elementQName = rNSContext_.getPrefixByUri ("http://www.CIP4.org/JDFSchema_1_1");
        writer.print ("<");
        URelaxer.makeQName (elementQName,"PlatePaperTemplateRef",writer);
        rNSContext_.makeNSMappings (writer);
        if (rRef_ != null) {
            writer.print (" ");
            rNSContext_.makeQName ("","rRef",writer);
            writer.print ("=\"");
            writer.print (URelaxer.escapeAttrQuot (URelaxer.getString (getRRef())));
            writer.print ("\"");
        }
        writer.print (">");
        writer.print ("</");
        URelaxer.makeQName (elementQName,"PlatePaperTemplateRef",writer);
        writer.print (">");
    }
    public void makeTextAttribute (StringBuffer st) {
    }
    public void makeTextAttribute (java.io.Writer writer) throws java.io.IOException {
    }
    public void makeTextAttribute (java.io.PrintWriter writer) {
    }
    //--- プロパティ文字列取得API群 ---
    public java.lang.String getRRefAsString () {
        // rRef is already a String, so the AsString and ByString variants only route through
        // URelaxer.getString and setRRef.
        return URelaxer.getString (getRRef());
    }
    //--- プロパティ文字列セットAPI群 ---
    public void setRRefByString (java.lang.String value) {
        setRRef (value);
    }
    //------- メソッドAPI ----------------------
    /**
     * 既定のテキスト文書出力
     */
    public java.lang.String toString () {
        // On any exception while building the text, Object.toString is returned instead.
        try {
            return makeTextDocument ();
        }
        catch (java.lang.Exception e) {
            return super.toString();
        }
    }

    //--------------- IRNode ----------------------
    private IRNode parentRNode_;
    /**
     * No code in this class sets the parent, so it stays null until a caller sets it.
     */
    public final IRNode rGetParentRNode () {
        return parentRNode_;
    }
    public final void rSetParentRNode (IRNode _newNode) {
        parentRNode_ = _newNode;
    }
    /**
     * Traverse API.
     */
    public IRNode[] rGetRNodes () {
        // There are no child nodes, so an empty array is always returned.
        java.util.List v = new java.util.ArrayList();
        return (IRNode[])v.toArray (new IRNode[v.size()]);
    }

    //--------------- Matcher ----------------------
    /**
     * 要素がjdf:PlatePaperTemplateRefであり、rRef属性を持ち、
     * それ以外に残る内容が無いかを判定する。
     */
    public static boolean isMatch (org.w3c.dom.Element elementNode) {
        //--- 入力ノードtypeのFilter
        if (!URelaxer2.isTargetElement (elementNode,"http://www.CIP4.org/JDFSchema_1_1","PlatePaperTemplateRef")) {
            return false;
        }
        // Attributes are consumed from a new stack over the element, never from a stack the caller
        // holds.
        RStack rstack = new RStack (elementNode);
        //--- ElementのAttribute Stream部
        int ai = 0;
        // rRef is the only attribute required; the result then rests on isEmptyElement finding
        // nothing else left.
        if (!URelaxer.hasAttributeHungry (rstack,"rRef")) {
            return false;
        }
        ai++;
        //--- 残りの内容が空であることを確認
        if (rstack.isEmptyElement()) {
        }
        else {
            return false;
        }
        return true;
    }
    /**
     * rstackの先頭の要素がjdf:PlatePaperTemplateRefにマッチするかを判定する。
     * rstackは変更しない。
     */
    public static boolean isMatch (RStack rstack) {
        // An empty stack gives false instead of an exception, and the stack is only peeked, never
        // popped.
        org.w3c.dom.Element e0 = rstack.peekElement();
        if (e0 == null) {
            return false;
        }
        return isMatch (e0);
    }
    /**
     * rstackの先頭の要素がjdf:PlatePaperTemplateRefにマッチするかを判定する。
     * マッチした場合は、その要素をrstackから取り除く。
     */
    public static boolean isMatchHungry (RStack rstack) {
        org.w3c.dom.Element e0 = rstack.peekElement();
        if (e0 == null) {
            return false;
        }
        if (isMatch (e0)) {
            // The element is removed only on a match, so a failed test leaves the stack unchanged.
            rstack.popElement();
            return true;
        }
        else {
            return false;
        }
    }

}
