/*
 * Maps one empty XML element with four string attributes (an unqualified ID plus three attributes
 * in the class's namespace) to and from a Java object. Every input form (file, URL, stream,
 * reader, DOM document or element, or an RStack) is reduced to a DOM element and read by init.
 * Output goes either to a DOM tree through makeElement or to text through the three
 * makeTextElement variants, which write the same attributes in the same order. All readers and
 * writers share rNSContext_, so replacing it with rSetRNSContext changes the prefixes and
 * declarations used by later output. The static isMatch methods let a caller test an element, or
 * the top of an RStack, before building an instance from it.
 */
package jp.co.pelvalix.equios.eqimp.data.rlx;

/**
 * DTD参照無しの名前空間埋め込みのRELAX Core実装コード
 */
public class PlatePaperTemplate implements java.io.Serializable,Cloneable,
        IRNSContainer,IRNode {
    /** RELAX Core namespace コンテキスト */
    private RNSContext rNSContext_ = new RNSContext (this,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");

    /*-- attributes --*/
    private java.lang.String ID_;
    /**
     * These three fields stay null until set or read, and a null field is left out of both DOM and
     * text output.
     */
    private java.lang.String platePaperTemplateName_;
    private java.lang.String originalPlatePaperTemplateURL_;
    private java.lang.String localPlatePaperTemplateURL_;

    /**
     * Only ID_ starts as an empty string while the other three stay null, so a fresh instance
     * writes ID="" but none of the other attributes.
     */
    public PlatePaperTemplate () {
        /*-- プリミティブ属性初期化 --*/
        ID_ = "";
    }
    /**
     * Copies the four attribute values only; the new object gets its own RNSContext from the field
     * initializer and has no parent node.
     */
    public PlatePaperTemplate (PlatePaperTemplate node) {
        setup (node);
    }
    /**
     * Consumes one element from the caller's stack, as described at setup(RStack).
     */
    public PlatePaperTemplate (RStack stack) {
        setup (stack);
    }
    public PlatePaperTemplate (org.w3c.dom.Document docNode) {
        setup (docNode);
    }
    public PlatePaperTemplate (org.w3c.dom.Element elementNode) {
        setup (elementNode);
    }
    /**
     * The File, String, URL, InputStream, InputSource and Reader constructors all parse the input
     * into a DOM document and read its root element; parser and I/O errors propagate as the
     * declared exceptions.
     */
    public PlatePaperTemplate (java.io.File file)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (file);
    }
    public PlatePaperTemplate (java.lang.String systemID)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (systemID);
    }
    public PlatePaperTemplate (java.net.URL url)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (url);
    }
    public PlatePaperTemplate (java.io.InputStream is)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (is);
    }
    public PlatePaperTemplate (org.xml.sax.InputSource ins)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (ins);
    }
    public PlatePaperTemplate (java.io.Reader reader)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        setup (reader);
    }

    /**
     * 値のコピーを行う。
     */
    public void setup (PlatePaperTemplate srcRNode) {
        // The setters only assign, so both objects hold the same String references, which cannot
        // change because String is immutable.
        setID (srcRNode.getID());
        setPlatePaperTemplateName (srcRNode.getPlatePaperTemplateName());
        setOriginalPlatePaperTemplateURL (srcRNode.getOriginalPlatePaperTemplateURL());
        setLocalPlatePaperTemplateURL (srcRNode.getLocalPlatePaperTemplateURL());
    }
    public void setup (org.w3c.dom.Document docNode) {
        // Only the root element is read; anything else in the document is ignored.
        setup (docNode.getDocumentElement());
    }
    public void setup (org.w3c.dom.Element elementNode) {
        init (elementNode);
    }
    public void setup (RStack rstack) {
        // popElement removes the element from the caller's stack, so the caller's position
        // advances by exactly one element even though this instance keeps no reference to the
        // stack.
        init (rstack.popElement());
    }
    /**
     * Records the element's namespace declarations in rNSContext_ first, then overwrites all four
     * fields from the element's attributes: ID is looked up without a namespace, the other three
     * under the class's namespace URI.
     */
    private void init (org.w3c.dom.Element elementNode) {
        RStack rstack = new RStack (elementNode);
        rNSContext_.declareNamespace (elementNode);

        /*-- attributes期待順 --*/
        /* 1 */ ID_ = URelaxer.getAttributePropertyAsString (elementNode,"ID");
        /* 2 */ platePaperTemplateName_ = URelaxer2.getAttributePropertyAsString (elementNode,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","PlatePaperTemplateName");
        /* 3 */ originalPlatePaperTemplateURL_ = URelaxer2.getAttributePropertyAsString (elementNode,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginalPlatePaperTemplateURL");
        /* 4 */ localPlatePaperTemplateURL_ = URelaxer2.getAttributePropertyAsString (elementNode,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","LocalPlatePaperTemplateURL");

    }
    /**
     * この構造体を複製する。
     * 新しくインスタンスが生成され、
     * 配下のプロパティセットもすべて複製が作られる。
     */
    public java.lang.Object clone () {
        // Because the copy constructor does the work, the clone gets a fresh namespace context and
        // a null parent rather than this object's.
        return new PlatePaperTemplate (this);
    }
    /**
     * Accepts either a Document or any node inside one; a Document is used directly because
     * getOwnerDocument on a Document returns null in DOM.
     */
    public void makeElement (org.w3c.dom.Node ownerNode) {
        org.w3c.dom.Document doc;
        if (ownerNode instanceof org.w3c.dom.Document) {
            doc = (org.w3c.dom.Document)ownerNode;
        }
        else {
            doc = ownerNode.getOwnerDocument();
        }
        org.w3c.dom.Element elementNode = doc.createElementNS ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","PlatePaperTemplate");
        rNSContext_.setupNamespace (elementNode);

        // Null fields are skipped, but an empty string is still written as an attribute with an
        // empty value.
        if (ID_ != null) {
            URelaxer.setAttributePropertyByString (elementNode,"ID",ID_);
        }
        if (platePaperTemplateName_ != null) {
            URelaxer2.setAttributePropertyByString (elementNode,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","PlatePaperTemplateName",platePaperTemplateName_,
                    rNSContext_);
        }
        if (originalPlatePaperTemplateURL_ != null) {
            URelaxer2.setAttributePropertyByString (elementNode,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginalPlatePaperTemplateURL",originalPlatePaperTemplateURL_,
                    rNSContext_);
        }
        if (localPlatePaperTemplateURL_ != null) {
            URelaxer2.setAttributePropertyByString (elementNode,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","LocalPlatePaperTemplateURL",localPlatePaperTemplateURL_,
                    rNSContext_);
        }
        // The new element becomes the last child of ownerNode; when ownerNode is a Document this
        // makes it the root, which DOM allows only if the document has no root element yet.
        ownerNode.appendChild (elementNode);
    }
    public void setup (java.io.File file)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        // File input is turned into a URL so that it follows the URL parsing path.
        setup (file.toURL());
    }
    public void setup (java.lang.String systemID)
            throws java.io.IOException,org.xml.sax.SAXException,javax.xml.parsers.ParserConfigurationException {
        // Each parsing overload hands the parsed document to setup(Document), so every source ends
        // in init.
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
     * Builds a new, empty document whose root element is this object, added by makeElement.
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
            // Later makeElement and makeTextElement calls take their prefixes and declarations
            // from the context given here.
            rNSContext_ = rns;
    }
    //------- プロパティAPI ----------------------

    /**
     * jdf:jdf.ID
     */
    public final java.lang.String getID () {
        return ID_;
    }
    public final void setID (java.lang.String value) {
        // Setters accept any value without checks; passing null drops that attribute from both
        // kinds of output.
        ID_ = value;
    }
    /**
     * jdf:jdf.PlatePaperTemplateName
     */
    public final java.lang.String getPlatePaperTemplateName () {
        return platePaperTemplateName_;
    }
    public final void setPlatePaperTemplateName (java.lang.String value) {
        platePaperTemplateName_ = value;
    }
    /**
     * jdf:jdf.OriginalPlatePaperTemplateURL
     */
    public final java.lang.String getOriginalPlatePaperTemplateURL () {
        return originalPlatePaperTemplateURL_;
    }
    public final void setOriginalPlatePaperTemplateURL (java.lang.String value) {
        originalPlatePaperTemplateURL_ = value;
    }
    /**
     * jdf:jdf.LocalPlatePaperTemplateURL
     */
    public final java.lang.String getLocalPlatePaperTemplateURL () {
        return localPlatePaperTemplateURL_;
    }
    public final void setLocalPlatePaperTemplateURL (java.lang.String value) {
        localPlatePaperTemplateURL_ = value;
    }
    //--- テキスト文書展開コード群 ---
    public java.lang.String makeTextDocument () {
        // Builds the whole text form in one StringBuffer through the StringBuffer overload of
        // makeTextElement.
        StringBuffer st = new StringBuffer();
        makeTextElement (st);
        return new java.lang.String (st);
    }
    public void makeTextElement (StringBuffer st) {
        // The prefix bound to the class namespace is looked up once and used for both the start
        // and end tag, so the two tags always match.
        java.lang.String elementQName = rNSContext_.getPrefixByUri ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        st.append ("<");
        URelaxer.makeQName (elementQName,"PlatePaperTemplate",st);
        rNSContext_.makeNSMappings (st);
        // Attributes follow the same order as makeElement, and each value passes through
        // escapeAttrQuot because it sits inside double quotes; an ID of "A1" is written as
        // ID="A1".
        if (ID_ != null) {
            st.append (" ");
            rNSContext_.makeQName ("","ID",st);
            st.append ("=\"");
            st.append (URelaxer.escapeAttrQuot (URelaxer.getString (getID())));
            st.append ("\"");
        }
        if (platePaperTemplateName_ != null) {
            st.append (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","PlatePaperTemplateName",st);
            st.append ("=\"");
            st.append (URelaxer.escapeAttrQuot (URelaxer.getString (getPlatePaperTemplateName())));
            st.append ("\"");
        }
        if (originalPlatePaperTemplateURL_ != null) {
            st.append (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginalPlatePaperTemplateURL",st);
            st.append ("=\"");
            st.append (URelaxer.escapeAttrQuot (URelaxer.getString (getOriginalPlatePaperTemplateURL())));
            st.append ("\"");
        }
        if (localPlatePaperTemplateURL_ != null) {
            st.append (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","LocalPlatePaperTemplateURL",st);
            st.append ("=\"");
            st.append (URelaxer.escapeAttrQuot (URelaxer.getString (getLocalPlatePaperTemplateURL())));
            st.append ("\"");
        }
        // The element never has content, yet it is written as an explicit start tag and end tag
        // rather than a self-closing tag.
        st.append (">");
        st.append ("</");
        URelaxer.makeQName (elementQName,"PlatePaperTemplate",st);
        st.append (">");
    }
    /**
     * Writes the same text as the StringBuffer version to a Writer; a failed write propagates as
     * IOException partway through the element.
     */
    public void makeTextElement (java.io.Writer writer) throws java.io.IOException {
        java.lang.String elementQName = rNSContext_.getPrefixByUri ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.write ("<");
        URelaxer.makeQName (elementQName,"PlatePaperTemplate",writer);
        rNSContext_.makeNSMappings (writer);
        if (ID_ != null) {
            writer.write (" ");
            rNSContext_.makeQName ("","ID",writer);
            writer.write ("=\"");
            writer.write (URelaxer.escapeAttrQuot (URelaxer.getString (getID())));
            writer.write ("\"");
        }
        if (platePaperTemplateName_ != null) {
            writer.write (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","PlatePaperTemplateName",writer);
            writer.write ("=\"");
            writer.write (URelaxer.escapeAttrQuot (URelaxer.getString (getPlatePaperTemplateName())));
            writer.write ("\"");
        }
        if (originalPlatePaperTemplateURL_ != null) {
            writer.write (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginalPlatePaperTemplateURL",writer);
            writer.write ("=\"");
            writer.write (URelaxer.escapeAttrQuot (URelaxer.getString (getOriginalPlatePaperTemplateURL())));
            writer.write ("\"");
        }
        if (localPlatePaperTemplateURL_ != null) {
            writer.write (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","LocalPlatePaperTemplateURL",writer);
            writer.write ("=\"");
            writer.write (URelaxer.escapeAttrQuot (URelaxer.getString (getLocalPlatePaperTemplateURL())));
            writer.write ("\"");
        }
        writer.write (">");
        writer.write ("</");
        URelaxer.makeQName (elementQName,"PlatePaperTemplate",writer);
        writer.write (">");
    }
    /**
     * Writes the same text again; PrintWriter methods do not throw, so write errors have to be
     * checked with checkError on the writer.
     */
    public void makeTextElement (java.io.PrintWriter writer) {
        java.lang.String elementQName = rNSContext_.getPrefixByUri ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        writer.print ("<");
        URelaxer.makeQName (elementQName,"PlatePaperTemplate",writer);
        rNSContext_.makeNSMappings (writer);
        if (ID_ != null) {
            writer.print (" ");
            rNSContext_.makeQName ("","ID",writer);
            writer.print ("=\"");
            writer.print (URelaxer.escapeAttrQuot (URelaxer.getString (getID())));
            writer.print ("\"");
        }
        if (platePaperTemplateName_ != null) {
            writer.print (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","PlatePaperTemplateName",writer);
            writer.print ("=\"");
            writer.print (URelaxer.escapeAttrQuot (URelaxer.getString (getPlatePaperTemplateName())));
            writer.print ("\"");
        }
        if (originalPlatePaperTemplateURL_ != null) {
            writer.print (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","OriginalPlatePaperTemplateURL",writer);
            writer.print ("=\"");
            writer.print (URelaxer.escapeAttrQuot (URelaxer.getString (getOriginalPlatePaperTemplateURL())));
            writer.print ("\"");
        }
        if (localPlatePaperTemplateURL_ != null) {
            writer.print (" ");
            rNSContext_.makeQName ("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","LocalPlatePaperTemplateURL",writer);
            writer.print ("=\"");
            writer.print (URelaxer.escapeAttrQuot (URelaxer.getString (getLocalPlatePaperTemplateURL())));
            writer.print ("\"");
        }
        writer.print (">");
        writer.print ("</");
        URelaxer.makeQName (elementQName,"PlatePaperTemplate",writer);
        writer.print (">");
    }
    public void makeTextAttribute (StringBuffer st) {
    }
    public void makeTextAttribute (java.io.Writer writer) throws java.io.IOException {
    }
    public void makeTextAttribute (java.io.PrintWriter writer) {
    }
    //--- プロパティ文字列取得API群 ---
    public java.lang.String getIDAsString () {
        // Every property is already a String, so the AsString getters only pass the value through
        // URelaxer.getString and the ByString setters delegate straight to the plain setters.
        return URelaxer.getString (getID());
    }
    public java.lang.String getPlatePaperTemplateNameAsString () {
        return URelaxer.getString (getPlatePaperTemplateName());
    }
    public java.lang.String getOriginalPlatePaperTemplateURLAsString () {
        return URelaxer.getString (getOriginalPlatePaperTemplateURL());
    }
    public java.lang.String getLocalPlatePaperTemplateURLAsString () {
        return URelaxer.getString (getLocalPlatePaperTemplateURL());
    }
    //--- プロパティ文字列セットAPI群 ---
    public void setIDByString (java.lang.String value) {
        setID (value);
    }
    public void setPlatePaperTemplateNameByString (java.lang.String value) {
        setPlatePaperTemplateName (value);
    }
    public void setOriginalPlatePaperTemplateURLByString (java.lang.String value) {
        setOriginalPlatePaperTemplateURL (value);
    }
    public void setLocalPlatePaperTemplateURLByString (java.lang.String value) {
        setLocalPlatePaperTemplateURL (value);
    }
    //------- メソッドAPI ----------------------
    /**
     * 既定のテキスト文書出力
     */
    public java.lang.String toString () {
        // Any exception while building the text falls back to Object.toString, so this method does
        // not throw from text generation.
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
     * Nothing in this class assigns the parent, so it stays null until a caller sets it.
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
        // The element has no child nodes, so the list stays empty and an empty array is always
        // returned.
        java.util.List v = new java.util.ArrayList();
        return (IRNode[])v.toArray (new IRNode[v.size()]);
    }

    //--------------- Matcher ----------------------
    /**
     * 要素がjdf:PlatePaperTemplateであり、ID属性を持ち、
     * それ以外に残る内容が無いかを判定する。
     */
    public static boolean isMatch (org.w3c.dom.Element elementNode) {
        //--- 入力ノードtypeのFilter
        if (!URelaxer2.isTargetElement (elementNode,"http://www.pelvalix.co.jp/JDF/JDFSchema_3_0","PlatePaperTemplate")) {
            return false;
        }
        // The check consumes attributes from a new stack built over the element, so the caller's
        // stack is never changed by it.
        RStack rstack = new RStack (elementNode);
        //--- ElementのAttribute Stream部
        int ai = 0;
        // Only ID is required here; the three namespaced attributes are not consumed, and the
        // result then depends on what isEmptyElement reports for the remaining content.
        if (!URelaxer.hasAttributeHungry (rstack,"ID")) {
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
     * rstackの先頭の要素がjdf:PlatePaperTemplateにマッチするかを判定する。
     * rstackは変更しない。
     */
    public static boolean isMatch (RStack rstack) {
        // A stack with nothing on top gives false rather than an exception.
        org.w3c.dom.Element e0 = rstack.peekElement();
        if (e0 == null) {
            return false;
        }
        return isMatch (e0);
    }
    /**
     * rstackの先頭の要素がjdf:PlatePaperTemplateにマッチするかを判定する。
     * マッチした場合は、その要素をrstackから取り除く。
     */
    public static boolean isMatchHungry (RStack rstack) {
        org.w3c.dom.Element e0 = rstack.peekElement();
        if (e0 == null) {
            return false;
        }
        if (isMatch (e0)) {
            // The element is popped only after a successful match, so a failed test leaves the
            // stack as it was.
            rstack.popElement();
            return true;
        }
        else {
            return false;
        }
    }

}
