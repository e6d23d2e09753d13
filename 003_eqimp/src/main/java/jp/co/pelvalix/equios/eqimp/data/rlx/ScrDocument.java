/*
 * Maps one XML element named Document, in a fixed schema namespace, onto a Java object and back:
 * five string attributes, three single child objects and thirteen ordered lists of repeated child
 * objects. Input arrives through the constructors and setup overloads, which funnel a file, URL,
 * system id, stream, InputSource, reader, DOM document or RStack down to init, where the
 * attributes are read first and the child elements are then matched against one interleave
 * pattern. Output goes the other way, through makeElement for DOM trees and three makeTextElement
 * overloads for text, each writing the attributes and then the children in one fixed kind order.
 * Every child setter and adder makes a non-null child point back at this object as its parent
 * node, and rGetRNodes returns the children for tree walks. The static isMatch methods test an
 * element against the same child pattern without building an object.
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
 * Document要素を表すクラス。
 * 以下の要素へのアプローチを提供する：
 * <ul>
 *   <li>要素：
 *     <ul>
 *       <li>Document</li>
 *       <li>Identification</li>
 *       <li>Information</li>
 *       <li>UnitType</li>
 *       <li>ColorPool</li>
 *       <li>ScrPageInformation</li>
 *       <li>Assembly</li>
 *       <li>ScrSection</li>
 *       <li>FoldCatalog</li>
 *       <li>PlatePaperTemplate</li>
 *       <li>Mark</li>
 *       <li>Device</li>
 *       <li>Media</li>
 *       <li>CuttingParams</li>
 *       <li>RunList</li>
 *       <li>ScrFlatningLayout</li>
 *       <li>ScrTemplateSection</li>
 *     </ul>
 *   </li>
 * </ul>
 */
public class ScrDocument implements Serializable, Cloneable, IRNSContainer, IRNode {
    /**
     * Namespace context bound to this object and the schema namespace. init records the parsed
     * element's declarations in it, makeElement uses it to put namespaces on the new element, and
     * the text writers ask it for the element prefix, the qualified attribute names and the
     * namespace mappings. A copy made through setup(ScrDocument) or clone gets its own fresh
     * context from this initializer rather than sharing the source's.
     */
    private RNSContext rNSContext_ = new RNSContext(this,
            "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
    /**
     * Attribute values exactly as read by init or set by the setters; null means absent, and every
     * writer tests these fields and leaves a null attribute out of its output.
     */
    private String scrFileName_;
    private String originalFileURL_;
    private String localFileURL_;
    private String impositionType_;
    /**
     * Kept raw, null when absent, even though getImpositionSubType reports null as "Normal"; since
     * the writers test this field rather than the getter, the default is reported to callers but
     * never serialized.
     */
    private String impositionSubType_;
    /**
     * The three children kept as single fields, filled from the slots registered with an empty
     * marker in init. makeElement and all three makeTextElement overloads dereference them with no
     * null check, so all three must be set before any of those methods runs.
     */
    private ScrFileIdentification identification_;
    private ScrFileInformation information_;
    private ScrUnit unitType_;
    /**
     * One list per repeated child kind, filled from the slots registered with "*" in init. List
     * order is output order, and the lists themselves are only cleared and refilled, never
     * reassigned, so rGetRNodes and the writers always see the current contents.
     */
    private List colorPool_ = new ArrayList();
    private List scrPageInformation_ = new ArrayList();
    private List assembly_ = new ArrayList();
    private List scrSection_ = new ArrayList();
    private List foldCatalog_ = new ArrayList();
    private List platePaperTemplate_ = new ArrayList();
    private List mark_ = new ArrayList();
    private List device_ = new ArrayList();
    private List media_ = new ArrayList();
    private List cuttingParams_ = new ArrayList();
    private List runList_ = new ArrayList();
    private List scrFlatningLayout_ = new ArrayList();
    private List scrTemplateSection_ = new ArrayList();
    /**
     * Enclosing node, set by whatever container adds this document through rSetParentRNode;
     * setup(ScrDocument) and clone do not copy it, so a copy starts with no parent.
     */
    private IRNode parentRNode_;
    /**
     * Leaves every attribute and single child null and every list empty; the three single children
     * must be set through their setters before this object can be written out.
     */
    public ScrDocument() {
    }
    /**
     * 引数付きのコンストラクタ
     * @param x 元の要素
     */
    public ScrDocument(ScrDocument x) {
        // Delegates to setup(ScrDocument), so the new object holds deep clones of the source's
        // children while its own namespace context and parent link stay fresh.
        setup(x);
    }
    /**
     * Builds from the element on top of the stack and pops it, so the caller's stack moves past
     * this Document element.
     */
    public ScrDocument(RStack st) {
        setup(st);
    }
    /**
     * Only the document's root element is read; nothing else in the DOM document is looked at.
     */
    public ScrDocument(Document dom) {
        setup(dom.getDocumentElement());
    }
    public ScrDocument(Element ele) {
        setup(ele);
    }
    /**
     * The file, system id, URL, stream, InputSource and Reader constructors all parse their input
     * with UJAXP first, so they throw the I/O, SAX and parser configuration exceptions of that
     * parsing step.
     */
    public ScrDocument(File file) throws IOException, SAXException,
            ParserConfigurationException {
        setup(file);
    }
    public ScrDocument(String sysId) throws IOException, SAXException,
            ParserConfigurationException {
        setup(sysId);
    }
    public ScrDocument(URL url) throws IOException, SAXException,
            ParserConfigurationException {
        setup(url);
    }
    public ScrDocument(InputStream io) throws IOException, SAXException,
            ParserConfigurationException {
        setup(io);
    }
    public ScrDocument(InputSource io) throws IOException, SAXException,
            ParserConfigurationException {
        setup(io);
    }
    public ScrDocument(Reader io) throws IOException, SAXException,
            ParserConfigurationException {
        setup(io);
    }
    /**
     * 指定されたオブジェクトのコピーをこのオブジェクトに作成する。
     * @param x 元の要素
     */
    public void setup(ScrDocument x) {
        // ImpositionSubType is taken from the field, so where the source leaves it out, the copy
        // does too, rather than storing the "Normal" of getImpositionSubType.
        this.setScrFileName(x.getScrFileName());
        this.setOriginalFileURL(x.getOriginalFileURL());
        this.setLocalFileURL(x.getLocalFileURL());
        this.setImpositionType(x.getImpositionType());
        this.setImpositionSubType(x.impositionSubType_);
        // Single children are cloned only when the source has them; when the source's child is
        // null, this object's current value is kept, which for the copy constructor is still null.
        if (x.identification_ != null) {
            this.setIdentification((ScrFileIdentification)x.getIdentification().clone());
        }
        if (x.information_ != null) {
            this.setInformation((ScrFileInformation)x.getInformation().clone());
        }
        if (x.unitType_ != null) {
            this.setUnitType((ScrUnit)x.getUnitType().clone());
        }
        // Each list is cleared before copying, so calling setup twice replaces rather than
        // appends; every entry is cloned and attached through addColorPool, which makes this
        // object the clone's parent.
        this.colorPool_.clear();
        int length = x.colorPool_.size();
        for (int i = 0; i < length; i++) {
            this.addColorPool((ColorPool)x.getColorPool(i).clone());
        }
        this.scrPageInformation_.clear();
        length = x.scrPageInformation_.size();
        for (int i = 0; i < length; i++) {
            this.addScrPageInformation((ScrPageInformation)x.getScrPageInformation(i).clone());
        }
        this.assembly_.clear();
        length = x.assembly_.size();
        for (int i = 0; i < length; i++) {
            this.addAssembly((Assembly)x.getAssembly(i).clone());
        }
        this.scrSection_.clear();
        length = x.scrSection_.size();
        for (int i = 0; i < length; i++) {
            this.addScrSection((ScrSection)x.getScrSection(i).clone());
        }
        this.foldCatalog_.clear();
        length = x.foldCatalog_.size();
        for (int i = 0; i < length; i++) {
            this.addFoldCatalog((FoldCatalog)x.getFoldCatalog(i).clone());
        }
        this.platePaperTemplate_.clear();
        length = x.platePaperTemplate_.size();
        for (int i = 0; i < length; i++) {
            this.addPlatePaperTemplate((PlatePaperTemplate)x.getPlatePaperTemplate(i).clone());
        }
        this.mark_.clear();
        length = x.mark_.size();
        for (int i = 0; i < length; i++) {
            this.addMark((Mark)x.getMark(i).clone());
        }
        this.device_.clear();
        length = x.device_.size();
        for (int i = 0; i < length; i++) {
            this.addDevice((Device)x.getDevice(i).clone());
        }
        this.media_.clear();
        length = x.media_.size();
        for (int i = 0; i < length; i++) {
            this.addMedia((Media)x.getMedia(i).clone());
        }
        this.cuttingParams_.clear();
        length = x.cuttingParams_.size();
        for (int i = 0; i < length; i++) {
            this.addCuttingParams((CuttingParams)x.getCuttingParams(i).clone());
        }
        this.runList_.clear();
        length = x.runList_.size();
        for (int i = 0; i < length; i++) {
            this.addRunList((RunList)x.getRunList(i).clone());
        }
        this.scrFlatningLayout_.clear();
        length = x.scrFlatningLayout_.size();
        for (int i = 0; i < length; i++) {
            this.addScrFlatningLayout((ScrFlatningLayout)x.getScrFlatningLayout(i).clone());
        }
        // The list copies keep each source list's order, so the copy serializes its children in
        // exactly the same order as the source.
        this.scrTemplateSection_.clear();
        length = x.scrTemplateSection_.size();
        for (int i = 0; i < length; i++) {
            this.addScrTemplateSection((ScrTemplateSection)x.getScrTemplateSection(i).clone());
        }
    }
    /**
     * Document要素をセットアップする。
     * @param dom DOMドキュメント
     */
    public void setup(Document dom) {
        // Only the root element is used; the rest of the DOM document, such as comments or
        // processing instructions outside it, plays no part.
        setup(dom.getDocumentElement());
    }
    /**
     * Document要素をセットアップする。
     * @param ele DOM要素
     */
    public void setup(Element ele) {
        // Unlike setup(RStack), no outer stack is consumed here; init wraps the element in its own
        // RStack for child matching.
        init(ele);
    }
    /**
     * Document要素をセットアップする。
     * @param st 解析対象のDOMツリー構築中のRStack
     */
    public void setup(RStack st) {
        // まず基底構造体を取り出す
        init(st.popElement());
    }
    /**
     * The do-while(false) block lets a failed child match break out early: the attributes read
     * above stay set, but no child field or list is touched. On success the method returns right
     * after the setters. Unlike isMatch(Element), init makes no st.isEmptyElement tail check after
     * the interleave.
     */
    private void init(Element ele) {
        final RStack st = new RStack(ele);
        // Records the parsed element's namespace declarations in this object's context before
        // anything else is read; the writers later take their prefix and mappings from this same
        // context.
        rNSContext_.declareNamespace(ele);
        do {
            {
                // Each attribute is looked up by the schema's namespace plus its local name. This
                // one's local name starts in lower case, and makeElement and the text writers use
                // the same spelling, so a read followed by a write keeps the attribute under the
                // same name.
                scrFileName_ = URelaxer2.getAttributePropertyAsString(ele,
                        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                        "scrFileName");
            }
            {
                originalFileURL_ = URelaxer2.getAttributePropertyAsString(ele,
                        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                        "OriginalFileURL");
            }
            {
                localFileURL_ = URelaxer2.getAttributePropertyAsString(ele,
                        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                        "LocalFileURL");
            }
            {
                impositionType_ = URelaxer2.getAttributePropertyAsString(ele,
                        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                        "ImpositionType");
            }
            {
                impositionSubType_ = URelaxer2.getAttributePropertyAsString(ele,
                        "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                        "ImpositionSubType");
            }
            {
                // One slot per child class is registered against the stack built over ele; the
                // marker is empty for the three children kept as single fields and "*" for the
                // thirteen kept as lists. isMatch(Element) registers the same slots in the same
                // order.
                final RInterleave or = new RInterleave(st);
                or.addElementSlot(ScrFileIdentification.class, "");
                or.addElementSlot(ScrFileInformation.class, "");
                or.addElementSlot(ScrUnit.class, "");
                or.addElementSlot(ColorPool.class, "*");
                or.addElementSlot(ScrPageInformation.class, "*");
                or.addElementSlot(Assembly.class, "*");
                or.addElementSlot(ScrSection.class, "*");
                or.addElementSlot(FoldCatalog.class, "*");
                or.addElementSlot(PlatePaperTemplate.class, "*");
                or.addElementSlot(Mark.class, "*");
                or.addElementSlot(Device.class, "*");
                or.addElementSlot(Media.class, "*");
                or.addElementSlot(CuttingParams.class, "*");
                or.addElementSlot(RunList.class, "*");
                or.addElementSlot(ScrFlatningLayout.class, "*");
                or.addElementSlot(ScrTemplateSection.class, "*");
                // Only when the whole pattern matches are the results copied into the fields; the
                // arrays from getPropertyList go through the array setters, which clear each list
                // before refilling it, so parsed children replace any earlier ones.
                if (or.isMatch()) {
                    // If getProperty yields null for a single child, the setter stores null and
                    // makes no parent link.
                    setIdentification((ScrFileIdentification) or.getProperty(ScrFileIdentification.class));
                    setInformation((ScrFileInformation) or.getProperty(ScrFileInformation.class));
                    setUnitType((ScrUnit) or.getProperty(ScrUnit.class));
                    setColorPool((ColorPool[]) or.getPropertyList(ColorPool.class));
                    setScrPageInformation((ScrPageInformation[]) or.getPropertyList(ScrPageInformation.class));
                    setAssembly((Assembly[]) or.getPropertyList(Assembly.class));
                    setScrSection((ScrSection[]) or.getPropertyList(ScrSection.class));
                    setFoldCatalog((FoldCatalog[]) or.getPropertyList(FoldCatalog.class));
                    setPlatePaperTemplate((PlatePaperTemplate[]) or.getPropertyList(PlatePaperTemplate.class));
                    setMark((Mark[]) or.getPropertyList(Mark.class));
                    setDevice((Device[]) or.getPropertyList(Device.class));
                    setMedia((Media[]) or.getPropertyList(Media.class));
                    setCuttingParams((CuttingParams[]) or.getPropertyList(CuttingParams.class));
                    setRunList((RunList[]) or.getPropertyList(RunList.class));
                    setScrFlatningLayout((ScrFlatningLayout[]) or.getPropertyList(ScrFlatningLayout.class));
                    setScrTemplateSection((ScrTemplateSection[]) or.getPropertyList(ScrTemplateSection.class));
                } else {
                    // A mismatch leaves this object with its newly read attributes and its
                    // previous children, and no exception is thrown.
                    break;
                }
            }
            return;
        } while(false);
    }
    /**
     * 複製を生成する。
     * @return 生成されたオブジェクト
     */
    public Object clone() {
        // Builds a deep copy through the copy constructor instead of Object.clone, so the parent
        // link and namespace context are not carried over to the copy.
        return new ScrDocument(this); // use copy constructor
    }
    /**
     * DOMツリーを構築する。
     * @param parent DOM要素またはドキュメント
     */
    public void makeElement(Node parent) {
        // create new Document element
        final Document doc = (parent instanceof Document)
                ? (Document)parent
                : parent.getOwnerDocument();
        // The element is created in parent itself when parent is a Document, otherwise in parent's
        // owner document, so it can be appended without importing.
        final Element ele = doc.createElementNS("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0", "Document");
        // Namespace declarations from the context are placed on the element before any attribute
        // is added.
        rNSContext_.setupNamespace(ele);
        // Each attribute is set only when its field is non-null, with the same local name init
        // reads, so an absent attribute stays absent after a read-write round trip.
        if (scrFileName_ != null) {
            URelaxer2.setAttributePropertyByString(ele,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "scrFileName",
                    scrFileName_,
                    rNSContext_);
        }
        if (originalFileURL_ != null) {
            URelaxer2.setAttributePropertyByString(ele,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "OriginalFileURL",
                    originalFileURL_,
                    rNSContext_);
        }
        if (localFileURL_ != null) {
            URelaxer2.setAttributePropertyByString(ele,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "LocalFileURL",
                    localFileURL_,
                    rNSContext_);
        }
        if (impositionType_ != null) {
            URelaxer2.setAttributePropertyByString(ele,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ImpositionType",
                    impositionType_,
                    rNSContext_);
        }
        if (impositionSubType_ != null) {
            URelaxer2.setAttributePropertyByString(ele,
                    "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ImpositionSubType",
                    impositionSubType_,
                    rNSContext_);
        }
        {
            // The three single children are written first and without null checks; a null one
            // throws NullPointerException before anything has been appended to parent, so parent
            // is left unchanged.
            identification_.makeElement(ele);
        }
        {
            information_.makeElement(ele);
        }
        {
            unitType_.makeElement(ele);
        }
        {
            // Repeated children follow, one kind after another in field declaration order and each
            // kind in list order; an empty list writes nothing.
            final int length = colorPool_.size();
            for (int i = 0; i < length; i++) {
                ((ColorPool)colorPool_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = scrPageInformation_.size();
            for (int i = 0; i < length; i++) {
                ((ScrPageInformation)scrPageInformation_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = assembly_.size();
            for (int i = 0; i < length; i++) {
                ((Assembly)assembly_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = scrSection_.size();
            for (int i = 0; i < length; i++) {
                ((ScrSection)scrSection_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = foldCatalog_.size();
            for (int i = 0; i < length; i++) {
                ((FoldCatalog)foldCatalog_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = platePaperTemplate_.size();
            for (int i = 0; i < length; i++) {
                ((PlatePaperTemplate)platePaperTemplate_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = mark_.size();
            for (int i = 0; i < length; i++) {
                ((Mark)mark_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = device_.size();
            for (int i = 0; i < length; i++) {
                ((Device)device_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = media_.size();
            for (int i = 0; i < length; i++) {
                ((Media)media_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = cuttingParams_.size();
            for (int i = 0; i < length; i++) {
                ((CuttingParams)cuttingParams_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = runList_.size();
            for (int i = 0; i < length; i++) {
                ((RunList)runList_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = scrFlatningLayout_.size();
            for (int i = 0; i < length; i++) {
                ((ScrFlatningLayout)scrFlatningLayout_.get(i)).makeElement(ele);
            }
        }
        {
            final int length = scrTemplateSection_.size();
            for (int i = 0; i < length; i++) {
                ((ScrTemplateSection)scrTemplateSection_.get(i)).makeElement(ele);
            }
        }
        // The element is attached only after all its children are built, so parent gains either
        // the complete element or, if a child throws, nothing at all.
        parent.appendChild(ele);
    }
    /**
     * Document要素をセットアップする。
     * @param file ファイル
     */
    public void setup(File file) throws IOException, SAXException,
            ParserConfigurationException {
        // Converts the file to a URL and continues through setup(URL), so files and URLs are
        // parsed the same way.
        setup(file.toURL());
    }
    /**
     * Document要素をセットアップする。
     * @param sysId システムＩＤ
     */
    public void setup(String sysId) throws IOException, SAXException,
            ParserConfigurationException {
        // Parses the system id into a DOM document with UJAXP, then reads its root element through
        // setup(Document).
        setup(UJAXP.getDocument(sysId, 2));
    }
    /**
     * Document要素をセットアップする。
     * @param url システムＩＤとしてのURL
     */
    public void setup(URL url) throws IOException, SAXException,
            ParserConfigurationException {
        // Same path as setup(String), with the URL passed to UJAXP as the system id.
        setup(UJAXP.getDocument(url, 2));
    }
    /**
     * Document要素をセットアップする。
     * @param io InputStream
     */
    public void setup(InputStream io) throws IOException, SAXException,
            ParserConfigurationException {
        // A stream has no system id of its own, so the parse gets only the bytes; the root element
        // is then read as usual.
        setup(UJAXP.getDocument(io, 2));
    }
    /**
     * Document要素をセットアップする。
     * @param io InputSource
     */
    public void setup(InputSource io) throws IOException, SAXException,
            ParserConfigurationException {
        // The InputSource may carry its own system id or encoding, which UJAXP receives with it.
        setup(UJAXP.getDocument(io, 2));
    }
    /**
     * Document要素をセットアップする。
     * @param io Reader
     */
    public void setup(Reader io) throws IOException, SAXException,
            ParserConfigurationException {
        // Character input is parsed the same way; the Reader already decides the decoding.
        setup(UJAXP.getDocument(io, 2));
    }
    /**
     * 内容からDOMツリーを構築する。
     * @return DOMドキュメント
     */
    public Document makeDocument() throws ParserConfigurationException {
        // Creates an empty DOM document and lets makeElement append this object's element as its
        // root; the same null-child rule as makeElement applies.
        final Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }
    public final RNSContext rGetRNSContext() {
        return rNSContext_;
    }
    public final void rSetRNSContext(RNSContext x) {
        // Replaces the context used by all later reads and writes of this object; nothing from the
        // old context is merged in, and children keep whatever context they hold.
        this.rNSContext_ = x;
    }
    /**
     * ScrFileName属性取得。
     * @return ScrFileName属性値
     */
    public final String getScrFileName() {
        return scrFileName_;
    }
    /**
     * ScrFileName属性セット。
     * @param t ScrFileName属性値
     */
    public final void setScrFileName(String t) {
        this.scrFileName_ = t;
    }
    /**
     * OriginalFileURL属性取得。
     * @return OriginalFileURL属性値
     */
    public final String getOriginalFileURL() {
        return originalFileURL_;
    }
    /**
     * OriginalFileURL属性セット。
     * @param t OriginalFileURL属性値
     */
    public final void setOriginalFileURL(String t) {
        this.originalFileURL_ = t;
    }
    /**
     * LocalFileURL属性取得。
     * @return LocalFileURL属性値
     */
    public final String getLocalFileURL() {
        return localFileURL_;
    }
    /**
     * LocalFileURL属性セット。
     * @param t LocalFileURL属性値
     */
    public final void setLocalFileURL(String t) {
        this.localFileURL_ = t;
    }
    /**
     * ImpositionType属性取得。
     * @return ImpositionType属性値
     */
    public final String getImpositionType() {
        return impositionType_;
    }
    /**
     * ImpositionType属性セット。
     * @param t ImpositionType属性値
     */
    public final void setImpositionType(String t) {
        this.impositionType_ = t;
    }
    /**
     * ImpositionSubType属性取得。
     * @return ImpositionSubType属性値（未設定の場合は"Normal"）
     */
    public final String getImpositionSubType() {
        // A null field reads as "Normal". The setter and the copy in setup(ScrDocument) work on
        // the raw field, so a document can report "Normal" here while storing null.
        if(impositionSubType_ == null) {
        	return "Normal";
        } else {
        	return impositionSubType_;
        }
    }
    /**
     * ImpositionSubType属性セット。
     * @param t ImpositionSubType属性値
     */
    public final void setImpositionSubType(String t) {
        this.impositionSubType_ = t;
    }
    /**
     * Identification要素取得。
     * @return オブジェクト
     */
    public final ScrFileIdentification getIdentification() {
        return identification_;
    }
    /**
     * Identification要素セット。
     * @param t オブジェクト
     */
    public final void setIdentification(ScrFileIdentification t) {
        // Stores the child and, when it is not null, points its parent at this document; the child
        // it replaces keeps its old parent link.
        this.identification_ = t;
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Information要素取得。
     * @return オブジェクト
     */
    public final ScrFileInformation getInformation() {
        return information_;
    }
    /**
     * Information要素セット。
     * @param t オブジェクト
     */
    public final void setInformation(ScrFileInformation t) {
        this.information_ = t;
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * UnitType要素取得。
     * @return オブジェクト
     */
    public final ScrUnit getUnitType() {
        return unitType_;
    }
    /**
     * UnitType要素セット。
     * @param t オブジェクト
     */
    public final void setUnitType(ScrUnit t) {
        this.unitType_ = t;
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ColorPool要素取得。
     * @return オブジェクトリスト
     */
    public final ColorPool[] getColorPool() {
        // Copies the list into a new array of exactly the list's size, so changes to the array do
        // not reach the list, though the element objects are shared.
        ColorPool[] result = new ColorPool[colorPool_.size()];
        return (ColorPool[])colorPool_.toArray(result);
    }
    /**
     * ColorPool要素設定。
     * @param t オブジェクトリスト
     */
    public final void setColorPool(ColorPool[] t) {
        // Replaces the whole list: it is cleared, then each entry is added through addColorPool,
        // which already sets the parent. The array must not be null, and the second loop calls
        // rSetParentRNode on every entry, so no entry may be null either.
        colorPool_.clear();
        for(int i=0;i<t.length;++i) {
            this.addColorPool(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ColorPool要素設定。
     * @param t オブジェクト
     */
    public final void setColorPool(ColorPool t) {
        // Leaves the list holding exactly this one entry; a null argument gives a list of one null
        // entry rather than an empty list.
        colorPool_.clear();
        this.addColorPool(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ColorPool要素追加。
     * @param t オブジェクト
     */
    public final void addColorPool(ColorPool t) {
        // Appends at the end; null is accepted into the list but gets no parent link.
        colorPool_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ColorPool要素追加。
     * @param t オブジェクトリスト
     */
    public final void addColorPool(ColorPool[] t) {
        // Appends every entry after the existing ones in array order, without clearing; the array
        // and all its entries must be non-null because of the second loop.
        for(int i=0;i<t.length;++i) {
            this.addColorPool(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ColorPool要素数取得。
     * @return 要素数
     */
    public final int sizeColorPool() {
        return colorPool_.size();
    }
    /**
     * ColorPool要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final ColorPool getColorPool(int i) {
        // Index must lie from zero to size minus one; anything else throws
        // IndexOutOfBoundsException from List.get.
        return (ColorPool)colorPool_.get(i);
    }
    /**
     * ColorPool要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setColorPool(int i, ColorPool t) {
        // Replaces an existing entry at i; the replaced object keeps its parent link to this
        // document.
        colorPool_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ColorPool要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addColorPool(int i, ColorPool t) {
        // Inserts at i and shifts later entries up; i may equal the size, which appends.
        colorPool_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ColorPool要素削除。
     * @param i インデックス
     */
    public final void removeColorPool(int i) {
        // Removes by position and shifts later entries down; the removed object still points at
        // this document as its parent.
        colorPool_.remove(i);
    }
    /**
     * ColorPool要素削除。
     * @param t オブジェクト
     */
    public final void removeColorPool(ColorPool t) {
        // Removes only the first entry equal to t under equals, and does nothing if none matches.
        colorPool_.remove(t);
    }
    /**
     * ColorPool要素クリア。
     */
    public final void clearColorPool() {
        // Empties the list; the removed children keep their parent links.
        colorPool_.clear();
    }
    /**
     * ScrPageInformation要素取得。
     * @return オブジェクトリスト
     */
    public final ScrPageInformation[] getScrPageInformation() {
        // Snapshot array in list order, which is also the order makeElement writes these children,
        // right after the ColorPool entries.
        ScrPageInformation[] result = new ScrPageInformation[scrPageInformation_.size()];
        return (ScrPageInformation[])scrPageInformation_.toArray(result);
    }
    /**
     * ScrPageInformation要素設定。
     * @param t オブジェクトリスト
     */
    public final void setScrPageInformation(ScrPageInformation[] t) {
        // Same replace-all rule as setColorPool(ColorPool[]): array and entries must be non-null;
        // init uses this to install the parsed page entries.
        scrPageInformation_.clear();
        for(int i=0;i<t.length;++i) {
            this.addScrPageInformation(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ScrPageInformation要素設定。
     * @param t オブジェクト
     */
    public final void setScrPageInformation(ScrPageInformation t) {
        // A null argument leaves one null entry, which the writers would dereference when
        // serializing.
        scrPageInformation_.clear();
        this.addScrPageInformation(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrPageInformation要素追加。
     * @param t オブジェクト
     */
    public final void addScrPageInformation(ScrPageInformation t) {
        // setup(ScrDocument) calls this with a clone of each source entry, so the copy owns its
        // own page objects.
        scrPageInformation_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrPageInformation要素追加。
     * @param t オブジェクトリスト
     */
    public final void addScrPageInformation(ScrPageInformation[] t) {
        for(int i=0;i<t.length;++i) {
            this.addScrPageInformation(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ScrPageInformation要素数取得。
     * @return 要素数
     */
    public final int sizeScrPageInformation() {
        return scrPageInformation_.size();
    }
    /**
     * ScrPageInformation要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final ScrPageInformation getScrPageInformation(int i) {
        return (ScrPageInformation)scrPageInformation_.get(i);
    }
    /**
     * ScrPageInformation要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setScrPageInformation(int i, ScrPageInformation t) {
        scrPageInformation_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrPageInformation要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addScrPageInformation(int i, ScrPageInformation t) {
        // Inserting at i moves every later entry one place down in the output order.
        scrPageInformation_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrPageInformation要素削除。
     * @param i インデックス
     */
    public final void removeScrPageInformation(int i) {
        scrPageInformation_.remove(i);
    }
    /**
     * ScrPageInformation要素削除。
     * @param t オブジェクト
     */
    public final void removeScrPageInformation(ScrPageInformation t) {
        // Matches by equals; only the first equal entry is removed.
        scrPageInformation_.remove(t);
    }
    /**
     * ScrPageInformation要素クリア。
     */
    public final void clearScrPageInformation() {
        scrPageInformation_.clear();
    }
    /**
     * Assembly要素取得。
     * @return オブジェクトリスト
     */
    public final Assembly[] getAssembly() {
        // Returns a fresh array each call; reorder the list itself, not the array, to change
        // output order.
        Assembly[] result = new Assembly[assembly_.size()];
        return (Assembly[])assembly_.toArray(result);
    }
    /**
     * Assembly要素設定。
     * @param t オブジェクトリスト
     */
    public final void setAssembly(Assembly[] t) {
        // init passes the array from getPropertyList here, so parsed Assembly children replace
        // whatever the list held before.
        assembly_.clear();
        for(int i=0;i<t.length;++i) {
            this.addAssembly(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * Assembly要素設定。
     * @param t オブジェクト
     */
    public final void setAssembly(Assembly t) {
        assembly_.clear();
        this.addAssembly(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Assembly要素追加。
     * @param t オブジェクト
     */
    public final void addAssembly(Assembly t) {
        // The parent link is set only for non-null entries; a null entry stays in the list and is
        // also returned by rGetRNodes.
        assembly_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Assembly要素追加。
     * @param t オブジェクトリスト
     */
    public final void addAssembly(Assembly[] t) {
        for(int i=0;i<t.length;++i) {
            this.addAssembly(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * Assembly要素数取得。
     * @return 要素数
     */
    public final int sizeAssembly() {
        return assembly_.size();
    }
    /**
     * Assembly要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final Assembly getAssembly(int i) {
        return (Assembly)assembly_.get(i);
    }
    /**
     * Assembly要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setAssembly(int i, Assembly t) {
        assembly_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Assembly要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addAssembly(int i, Assembly t) {
        assembly_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Assembly要素削除。
     * @param i インデックス
     */
    public final void removeAssembly(int i) {
        // Shifts later entries down by one; an index outside the list throws
        // IndexOutOfBoundsException.
        assembly_.remove(i);
    }
    /**
     * Assembly要素削除。
     * @param t オブジェクト
     */
    public final void removeAssembly(Assembly t) {
        assembly_.remove(t);
    }
    /**
     * Assembly要素クリア。
     */
    public final void clearAssembly() {
        // Clearing leaves the removed Assembly objects still pointing at this document as parent.
        assembly_.clear();
    }
    /**
     * ScrSection要素取得。
     * @return オブジェクトリスト
     */
    public final ScrSection[] getScrSection() {
        // Array in list order; these children are written fourth among the repeated kinds, after
        // Assembly.
        ScrSection[] result = new ScrSection[scrSection_.size()];
        return (ScrSection[])scrSection_.toArray(result);
    }
    /**
     * ScrSection要素設定。
     * @param t オブジェクトリスト
     */
    public final void setScrSection(ScrSection[] t) {
        // Replace-all setter used by init; the array and every entry must be non-null, because the
        // second loop dereferences each one.
        scrSection_.clear();
        for(int i=0;i<t.length;++i) {
            this.addScrSection(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ScrSection要素設定。
     * @param t オブジェクト
     */
    public final void setScrSection(ScrSection t) {
        // Clears first, so afterwards the list holds only this single entry, null or not.
        scrSection_.clear();
        this.addScrSection(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrSection要素追加。
     * @param t オブジェクト
     */
    public final void addScrSection(ScrSection t) {
        scrSection_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrSection要素追加。
     * @param t オブジェクトリスト
     */
    public final void addScrSection(ScrSection[] t) {
        for(int i=0;i<t.length;++i) {
            this.addScrSection(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ScrSection要素数取得。
     * @return 要素数
     */
    public final int sizeScrSection() {
        return scrSection_.size();
    }
    /**
     * ScrSection要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final ScrSection getScrSection(int i) {
        return (ScrSection)scrSection_.get(i);
    }
    /**
     * ScrSection要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setScrSection(int i, ScrSection t) {
        // The index must already exist; set never grows the list.
        scrSection_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrSection要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addScrSection(int i, ScrSection t) {
        scrSection_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrSection要素削除。
     * @param i インデックス
     */
    public final void removeScrSection(int i) {
        scrSection_.remove(i);
    }
    /**
     * ScrSection要素削除。
     * @param t オブジェクト
     */
    public final void removeScrSection(ScrSection t) {
        // Uses equals, so an equal but distinct ScrSection object can remove the stored one.
        scrSection_.remove(t);
    }
    /**
     * ScrSection要素クリア。
     */
    public final void clearScrSection() {
        scrSection_.clear();
    }
    /**
     * FoldCatalog要素取得。
     * @return オブジェクトリスト
     */
    public final FoldCatalog[] getFoldCatalog() {
        // Snapshot array; entries are written after the ScrSection entries and before the
        // PlatePaperTemplate entries.
        FoldCatalog[] result = new FoldCatalog[foldCatalog_.size()];
        return (FoldCatalog[])foldCatalog_.toArray(result);
    }
    /**
     * FoldCatalog要素設定。
     * @param t オブジェクトリスト
     */
    public final void setFoldCatalog(FoldCatalog[] t) {
        // Clears, then re-adds every entry with its parent set; a null array throws before the
        // list is cleared, a null entry throws only after it was added.
        foldCatalog_.clear();
        for(int i=0;i<t.length;++i) {
            this.addFoldCatalog(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * FoldCatalog要素設定。
     * @param t オブジェクト
     */
    public final void setFoldCatalog(FoldCatalog t) {
        // Single-entry replace; a null argument leaves a one-entry list holding null.
        foldCatalog_.clear();
        this.addFoldCatalog(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * FoldCatalog要素追加。
     * @param t オブジェクト
     */
    public final void addFoldCatalog(FoldCatalog t) {
        foldCatalog_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * FoldCatalog要素追加。
     * @param t オブジェクトリスト
     */
    public final void addFoldCatalog(FoldCatalog[] t) {
        // Adds after the existing entries without clearing, in array order.
        for(int i=0;i<t.length;++i) {
            this.addFoldCatalog(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * FoldCatalog要素数取得。
     * @return 要素数
     */
    public final int sizeFoldCatalog() {
        return foldCatalog_.size();
    }
    /**
     * FoldCatalog要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final FoldCatalog getFoldCatalog(int i) {
        return (FoldCatalog)foldCatalog_.get(i);
    }
    /**
     * FoldCatalog要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setFoldCatalog(int i, FoldCatalog t) {
        foldCatalog_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * FoldCatalog要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addFoldCatalog(int i, FoldCatalog t) {
        foldCatalog_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * FoldCatalog要素削除。
     * @param i インデックス
     */
    public final void removeFoldCatalog(int i) {
        // Removal by index shifts later entries down; the removed object keeps its parent link.
        foldCatalog_.remove(i);
    }
    /**
     * FoldCatalog要素削除。
     * @param t オブジェクト
     */
    public final void removeFoldCatalog(FoldCatalog t) {
        foldCatalog_.remove(t);
    }
    /**
     * FoldCatalog要素クリア。
     */
    public final void clearFoldCatalog() {
        foldCatalog_.clear();
    }
    /**
     * PlatePaperTemplate要素取得。
     * @return オブジェクトリスト
     */
    public final PlatePaperTemplate[] getPlatePaperTemplate() {
        // Snapshot array in list order; changes to it do not reach the list.
        PlatePaperTemplate[] result = new PlatePaperTemplate[platePaperTemplate_.size()];
        return (PlatePaperTemplate[])platePaperTemplate_.toArray(result);
    }
    /**
     * PlatePaperTemplate要素設定。
     * @param t オブジェクトリスト
     */
    public final void setPlatePaperTemplate(PlatePaperTemplate[] t) {
        // Replace-all setter also used by init for the parsed PlatePaperTemplate children; array
        // and entries must be non-null.
        platePaperTemplate_.clear();
        for(int i=0;i<t.length;++i) {
            this.addPlatePaperTemplate(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * PlatePaperTemplate要素設定。
     * @param t オブジェクト
     */
    public final void setPlatePaperTemplate(PlatePaperTemplate t) {
        // Afterwards the list has exactly one entry.
        platePaperTemplate_.clear();
        this.addPlatePaperTemplate(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * PlatePaperTemplate要素追加。
     * @param t オブジェクト
     */
    public final void addPlatePaperTemplate(PlatePaperTemplate t) {
        platePaperTemplate_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * PlatePaperTemplate要素追加。
     * @param t オブジェクトリスト
     */
    public final void addPlatePaperTemplate(PlatePaperTemplate[] t) {
        for(int i=0;i<t.length;++i) {
            this.addPlatePaperTemplate(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * PlatePaperTemplate要素数取得。
     * @return 要素数
     */
    public final int sizePlatePaperTemplate() {
        return platePaperTemplate_.size();
    }
    /**
     * PlatePaperTemplate要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final PlatePaperTemplate getPlatePaperTemplate(int i) {
        return (PlatePaperTemplate)platePaperTemplate_.get(i);
    }
    /**
     * PlatePaperTemplate要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setPlatePaperTemplate(int i, PlatePaperTemplate t) {
        // Replaces an existing entry; the old one keeps its parent link.
        platePaperTemplate_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * PlatePaperTemplate要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addPlatePaperTemplate(int i, PlatePaperTemplate t) {
        platePaperTemplate_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * PlatePaperTemplate要素削除。
     * @param i インデックス
     */
    public final void removePlatePaperTemplate(int i) {
        platePaperTemplate_.remove(i);
    }
    /**
     * PlatePaperTemplate要素削除。
     * @param t オブジェクト
     */
    public final void removePlatePaperTemplate(PlatePaperTemplate t) {
        // Removes only the first entry equal to t.
        platePaperTemplate_.remove(t);
    }
    /**
     * PlatePaperTemplate要素クリア。
     */
    public final void clearPlatePaperTemplate() {
        platePaperTemplate_.clear();
    }
    /**
     * Mark要素取得。
     * @return オブジェクトリスト
     */
    public final Mark[] getMark() {
        // Array in list order; marks are written after the PlatePaperTemplate entries.
        Mark[] result = new Mark[mark_.size()];
        return (Mark[])mark_.toArray(result);
    }
    /**
     * Mark要素設定。
     * @param t オブジェクトリスト
     */
    public final void setMark(Mark[] t) {
        // Clears, then adds each mark with its parent set; array and entries must be non-null.
        mark_.clear();
        for(int i=0;i<t.length;++i) {
            this.addMark(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * Mark要素設定。
     * @param t オブジェクト
     */
    public final void setMark(Mark t) {
        mark_.clear();
        this.addMark(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Mark要素追加。
     * @param t オブジェクト
     */
    public final void addMark(Mark t) {
        // Appends; a null mark is stored but gets no parent link.
        mark_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Mark要素追加。
     * @param t オブジェクトリスト
     */
    public final void addMark(Mark[] t) {
        for(int i=0;i<t.length;++i) {
            this.addMark(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * Mark要素数取得。
     * @return 要素数
     */
    public final int sizeMark() {
        return mark_.size();
    }
    /**
     * Mark要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final Mark getMark(int i) {
        return (Mark)mark_.get(i);
    }
    /**
     * Mark要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setMark(int i, Mark t) {
        mark_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Mark要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addMark(int i, Mark t) {
        // Inserts at i; i may range from zero up to the current size.
        mark_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Mark要素削除。
     * @param i インデックス
     */
    public final void removeMark(int i) {
        mark_.remove(i);
    }
    /**
     * Mark要素削除。
     * @param t オブジェクト
     */
    public final void removeMark(Mark t) {
        // Removes the first equal entry only; duplicates beyond it stay.
        mark_.remove(t);
    }
    /**
     * Mark要素クリア。
     */
    public final void clearMark() {
        mark_.clear();
    }
    /**
     * Device要素取得。
     * @return オブジェクトリスト
     */
    public final Device[] getDevice() {
        // Snapshot array; devices are written after marks and before media.
        Device[] result = new Device[device_.size()];
        return (Device[])device_.toArray(result);
    }
    /**
     * Device要素設定。
     * @param t オブジェクトリスト
     */
    public final void setDevice(Device[] t) {
        // Replace-all setter used by init; a null entry in t throws in the second loop after being
        // added.
        device_.clear();
        for(int i=0;i<t.length;++i) {
            this.addDevice(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * Device要素設定。
     * @param t オブジェクト
     */
    public final void setDevice(Device t) {
        device_.clear();
        this.addDevice(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Device要素追加。
     * @param t オブジェクト
     */
    public final void addDevice(Device t) {
        // Appends to the end, so a device added later is also written later.
        device_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Device要素追加。
     * @param t オブジェクトリスト
     */
    public final void addDevice(Device[] t) {
        for(int i=0;i<t.length;++i) {
            this.addDevice(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * Device要素数取得。
     * @return 要素数
     */
    public final int sizeDevice() {
        return device_.size();
    }
    /**
     * Device要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final Device getDevice(int i) {
        return (Device)device_.get(i);
    }
    /**
     * Device要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setDevice(int i, Device t) {
        // Replaces in place; the list size does not change.
        device_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Device要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addDevice(int i, Device t) {
        device_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Device要素削除。
     * @param i インデックス
     */
    public final void removeDevice(int i) {
        device_.remove(i);
    }
    /**
     * Device要素削除。
     * @param t オブジェクト
     */
    public final void removeDevice(Device t) {
        device_.remove(t);
    }
    /**
     * Device要素クリア。
     */
    public final void clearDevice() {
        // Empties the list; cleared devices keep their parent links.
        device_.clear();
    }
    /**
     * Media要素取得。
     * @return オブジェクトリスト
     */
    public final Media[] getMedia() {
        // Snapshot array in list order; shared element objects.
        Media[] result = new Media[media_.size()];
        return (Media[])media_.toArray(result);
    }
    /**
     * Media要素設定。
     * @param t オブジェクトリスト
     */
    public final void setMedia(Media[] t) {
        // Replace-all setter; array and entries must be non-null, and init uses it for the parsed
        // Media children.
        media_.clear();
        for(int i=0;i<t.length;++i) {
            this.addMedia(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * Media要素設定。
     * @param t オブジェクト
     */
    public final void setMedia(Media t) {
        media_.clear();
        this.addMedia(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Media要素追加。
     * @param t オブジェクト
     */
    public final void addMedia(Media t) {
        // setup(ScrDocument) adds each cloned Media here, which gives the clone this document as
        // its parent.
        media_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Media要素追加。
     * @param t オブジェクトリスト
     */
    public final void addMedia(Media[] t) {
        for(int i=0;i<t.length;++i) {
            this.addMedia(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * Media要素数取得。
     * @return 要素数
     */
    public final int sizeMedia() {
        return media_.size();
    }
    /**
     * Media要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final Media getMedia(int i) {
        return (Media)media_.get(i);
    }
    /**
     * Media要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setMedia(int i, Media t) {
        // Index must exist; IndexOutOfBoundsException otherwise.
        media_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Media要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addMedia(int i, Media t) {
        media_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * Media要素削除。
     * @param i インデックス
     */
    public final void removeMedia(int i) {
        media_.remove(i);
    }
    /**
     * Media要素削除。
     * @param t オブジェクト
     */
    public final void removeMedia(Media t) {
        // Matches by equals and removes only the first equal entry.
        media_.remove(t);
    }
    /**
     * Media要素クリア。
     */
    public final void clearMedia() {
        media_.clear();
    }
    /**
     * CuttingParams要素取得。
     * @return オブジェクトリスト
     */
    public final CuttingParams[] getCuttingParams() {
        // Snapshot array; these entries are written after media and before run lists.
        CuttingParams[] result = new CuttingParams[cuttingParams_.size()];
        return (CuttingParams[])cuttingParams_.toArray(result);
    }
    /**
     * CuttingParams要素設定。
     * @param t オブジェクトリスト
     */
    public final void setCuttingParams(CuttingParams[] t) {
        // Clears and refills; array and entries must be non-null.
        cuttingParams_.clear();
        for(int i=0;i<t.length;++i) {
            this.addCuttingParams(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * CuttingParams要素設定。
     * @param t オブジェクト
     */
    public final void setCuttingParams(CuttingParams t) {
        cuttingParams_.clear();
        this.addCuttingParams(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * CuttingParams要素追加。
     * @param t オブジェクト
     */
    public final void addCuttingParams(CuttingParams t) {
        // Appends; null is stored without a parent link.
        cuttingParams_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * CuttingParams要素追加。
     * @param t オブジェクトリスト
     */
    public final void addCuttingParams(CuttingParams[] t) {
        for(int i=0;i<t.length;++i) {
            this.addCuttingParams(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * CuttingParams要素数取得。
     * @return 要素数
     */
    public final int sizeCuttingParams() {
        return cuttingParams_.size();
    }
    /**
     * CuttingParams要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final CuttingParams getCuttingParams(int i) {
        return (CuttingParams)cuttingParams_.get(i);
    }
    /**
     * CuttingParams要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setCuttingParams(int i, CuttingParams t) {
        // Replaces the entry at i; the old entry keeps its parent link.
        cuttingParams_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * CuttingParams要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addCuttingParams(int i, CuttingParams t) {
        cuttingParams_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * CuttingParams要素削除。
     * @param i インデックス
     */
    public final void removeCuttingParams(int i) {
        // Removes by position and shifts later entries down.
        cuttingParams_.remove(i);
    }
    /**
     * CuttingParams要素削除。
     * @param t オブジェクト
     */
    public final void removeCuttingParams(CuttingParams t) {
        cuttingParams_.remove(t);
    }
    /**
     * CuttingParams要素クリア。
     */
    public final void clearCuttingParams() {
        cuttingParams_.clear();
    }
    /**
     * RunList要素取得。
     * @return オブジェクトリスト
     */
    public final RunList[] getRunList() {
        // Snapshot array in list order; run lists are written after the cutting parameters.
        RunList[] result = new RunList[runList_.size()];
        return (RunList[])runList_.toArray(result);
    }
    /**
     * RunList要素設定。
     * @param t オブジェクトリスト
     */
    public final void setRunList(RunList[] t) {
        // Replace-all setter used by init; array and entries must be non-null.
        runList_.clear();
        for(int i=0;i<t.length;++i) {
            this.addRunList(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * RunList要素設定。
     * @param t オブジェクト
     */
    public final void setRunList(RunList t) {
        runList_.clear();
        this.addRunList(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * RunList要素追加。
     * @param t オブジェクト
     */
    public final void addRunList(RunList t) {
        // Appends to the end of the output order for this kind.
        runList_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * RunList要素追加。
     * @param t オブジェクトリスト
     */
    public final void addRunList(RunList[] t) {
        for(int i=0;i<t.length;++i) {
            this.addRunList(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * RunList要素数取得。
     * @return 要素数
     */
    public final int sizeRunList() {
        return runList_.size();
    }
    /**
     * RunList要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final RunList getRunList(int i) {
        return (RunList)runList_.get(i);
    }
    /**
     * RunList要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setRunList(int i, RunList t) {
        // Replaces in place; the list keeps its size.
        runList_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * RunList要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addRunList(int i, RunList t) {
        runList_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * RunList要素削除。
     * @param i インデックス
     */
    public final void removeRunList(int i) {
        runList_.remove(i);
    }
    /**
     * RunList要素削除。
     * @param t オブジェクト
     */
    public final void removeRunList(RunList t) {
        // Removes the first entry equal to t, if any.
        runList_.remove(t);
    }
    /**
     * RunList要素クリア。
     */
    public final void clearRunList() {
        runList_.clear();
    }
    /**
     * ScrFlatningLayout要素取得。
     * @return オブジェクトリスト
     */
    public final ScrFlatningLayout[] getScrFlatningLayout() {
        // Snapshot array; these entries are written second to last among the repeated kinds.
        ScrFlatningLayout[] result = new ScrFlatningLayout[scrFlatningLayout_.size()];
        return (ScrFlatningLayout[])scrFlatningLayout_.toArray(result);
    }
    /**
     * ScrFlatningLayout要素設定。
     * @param t オブジェクトリスト
     */
    public final void setScrFlatningLayout(ScrFlatningLayout[] t) {
        // Clears and refills with parents set; array and entries must be non-null.
        scrFlatningLayout_.clear();
        for(int i=0;i<t.length;++i) {
            this.addScrFlatningLayout(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ScrFlatningLayout要素設定。
     * @param t オブジェクト
     */
    public final void setScrFlatningLayout(ScrFlatningLayout t) {
        scrFlatningLayout_.clear();
        this.addScrFlatningLayout(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrFlatningLayout要素追加。
     * @param t オブジェクト
     */
    public final void addScrFlatningLayout(ScrFlatningLayout t) {
        // Appends; a null entry is stored without a parent link.
        scrFlatningLayout_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrFlatningLayout要素追加。
     * @param t オブジェクトリスト
     */
    public final void addScrFlatningLayout(ScrFlatningLayout[] t) {
        for(int i=0;i<t.length;++i) {
            this.addScrFlatningLayout(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ScrFlatningLayout要素数取得。
     * @return 要素数
     */
    public final int sizeScrFlatningLayout() {
        return scrFlatningLayout_.size();
    }
    /**
     * ScrFlatningLayout要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final ScrFlatningLayout getScrFlatningLayout(int i) {
        return (ScrFlatningLayout)scrFlatningLayout_.get(i);
    }
    /**
     * ScrFlatningLayout要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setScrFlatningLayout(int i, ScrFlatningLayout t) {
        scrFlatningLayout_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrFlatningLayout要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addScrFlatningLayout(int i, ScrFlatningLayout t) {
        // Inserts at i and shifts later entries; i may equal the size.
        scrFlatningLayout_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrFlatningLayout要素削除。
     * @param i インデックス
     */
    public final void removeScrFlatningLayout(int i) {
        // Removes by position; the removed object keeps its parent link.
        scrFlatningLayout_.remove(i);
    }
    /**
     * ScrFlatningLayout要素削除。
     * @param t オブジェクト
     */
    public final void removeScrFlatningLayout(ScrFlatningLayout t) {
        scrFlatningLayout_.remove(t);
    }
    /**
     * ScrFlatningLayout要素クリア。
     */
    public final void clearScrFlatningLayout() {
        scrFlatningLayout_.clear();
    }
    /**
     * ScrTemplateSection要素取得。
     * @return オブジェクトリスト
     */
    public final ScrTemplateSection[] getScrTemplateSection() {
        // Snapshot array; these are the last children written inside the element.
        ScrTemplateSection[] result = new ScrTemplateSection[scrTemplateSection_.size()];
        return (ScrTemplateSection[])scrTemplateSection_.toArray(result);
    }
    /**
     * ScrTemplateSection要素設定。
     * @param t オブジェクトリスト
     */
    public final void setScrTemplateSection(ScrTemplateSection[] t) {
        // Replace-all setter used by init, the last of the thirteen it calls; array and entries
        // must be non-null.
        scrTemplateSection_.clear();
        for(int i=0;i<t.length;++i) {
            this.addScrTemplateSection(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ScrTemplateSection要素設定。
     * @param t オブジェクト
     */
    public final void setScrTemplateSection(ScrTemplateSection t) {
        scrTemplateSection_.clear();
        this.addScrTemplateSection(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrTemplateSection要素追加。
     * @param t オブジェクト
     */
    public final void addScrTemplateSection(ScrTemplateSection t) {
        // Appends, so the entry becomes the last child written by makeElement and the text
        // writers.
        scrTemplateSection_.add(t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrTemplateSection要素追加。
     * @param t オブジェクトリスト
     */
    public final void addScrTemplateSection(ScrTemplateSection[] t) {
        for(int i=0;i<t.length;++i) {
            this.addScrTemplateSection(t[i]);
        }
        for(int i=0;i<t.length;++i) {
            t[i].rSetParentRNode(this);
        }
    }
    /**
     * ScrTemplateSection要素数取得。
     * @return 要素数
     */
    public final int sizeScrTemplateSection() {
        return scrTemplateSection_.size();
    }
    /**
     * ScrTemplateSection要素取得。
     * @param i インデックス
     * @return オブジェクト
     */
    public final ScrTemplateSection getScrTemplateSection(int i) {
        return (ScrTemplateSection)scrTemplateSection_.get(i);
    }
    /**
     * ScrTemplateSection要素設定。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void setScrTemplateSection(int i, ScrTemplateSection t) {
        scrTemplateSection_.set(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrTemplateSection要素追加。
     * @param i インデックス
     * @param t オブジェクト
     */
    public final void addScrTemplateSection(int i, ScrTemplateSection t) {
        // Inserts at i; later entries move one place down in output.
        scrTemplateSection_.add(i, t);
        if(t != null) {
            t.rSetParentRNode(this);
        }
    }
    /**
     * ScrTemplateSection要素削除。
     * @param i インデックス
     */
    public final void removeScrTemplateSection(int i) {
        scrTemplateSection_.remove(i);
    }
    /**
     * ScrTemplateSection要素削除。
     * @param t オブジェクト
     */
    public final void removeScrTemplateSection(ScrTemplateSection t) {
        scrTemplateSection_.remove(t);
    }
    /**
     * ScrTemplateSection要素クリア。
     */
    public final void clearScrTemplateSection() {
        // Empties the list; removed entries keep their parent links.
        scrTemplateSection_.clear();
    }
    /**
     * Builds the whole element into one string through the StringBuffer writer; no XML declaration
     * is added in front of it.
     */
    public String makeTextDocument() {
        final StringBuffer sb = new StringBuffer();
        makeTextElement(sb);
        return new String(sb);
    }
    public void makeTextElement(StringBuffer sb) {
        // The prefix is looked up once and reused for both the opening and the closing tag, so the
        // two names always match.
        final String prefix =
                rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        sb.append("<");
        URelaxer.makeQName(prefix, "Document", sb);
        // Namespace declarations go inside the opening tag, ahead of the attributes.
        rNSContext_.makeNSMappings(sb);
        // Each non-null attribute becomes a space, its qualified name, an equals sign and a
        // double-quoted value passed through escapeAttrQuot; null attributes are skipped entirely.
        if (scrFileName_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "scrFileName",
                    sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getScrFileName())));
            sb.append("\"");
        }
        if (originalFileURL_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "OriginalFileURL",
                    sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileURL())));
            sb.append("\"");
        }
        if (localFileURL_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "LocalFileURL",
                    sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileURL())));
            sb.append("\"");
        }
        if (impositionType_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ImpositionType",
                    sb);
            sb.append("=\"");
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getImpositionType())));
            sb.append("\"");
        }
        if (impositionSubType_ != null) {
            sb.append(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ImpositionSubType",
                    sb);
            sb.append("=\"");
            // The field is non-null in this branch, so getImpositionSubType returns it as stored
            // rather than "Normal".
            sb.append(URelaxer.escapeAttrQuot(URelaxer.getString(getImpositionSubType())));
            sb.append("\"");
        }
        // The opening tag is always followed by a separate end tag, even with no children; no
        // self-closing form is produced.
        sb.append(">");
        {
            // As in makeElement, the three single children are dereferenced without a check; a
            // null one throws NullPointerException with the opening tag already in sb.
            identification_.makeTextElement(sb);
        }
        {
            information_.makeTextElement(sb);
        }
        {
            unitType_.makeTextElement(sb);
        }
        {
            // Repeated children follow in the same kind order as makeElement, so DOM and text
            // output list children identically.
            final int length = colorPool_.size();
            for (int i = 0; i < length; i++) {
                ((ColorPool)colorPool_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrPageInformation_.size();
            for (int i = 0; i < length; i++) {
                ((ScrPageInformation)scrPageInformation_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = assembly_.size();
            for (int i = 0; i < length; i++) {
                ((Assembly)assembly_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrSection_.size();
            for (int i = 0; i < length; i++) {
                ((ScrSection)scrSection_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = foldCatalog_.size();
            for (int i = 0; i < length; i++) {
                ((FoldCatalog)foldCatalog_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = platePaperTemplate_.size();
            for (int i = 0; i < length; i++) {
                ((PlatePaperTemplate)platePaperTemplate_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = mark_.size();
            for (int i = 0; i < length; i++) {
                ((Mark)mark_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = device_.size();
            for (int i = 0; i < length; i++) {
                ((Device)device_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = media_.size();
            for (int i = 0; i < length; i++) {
                ((Media)media_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = cuttingParams_.size();
            for (int i = 0; i < length; i++) {
                ((CuttingParams)cuttingParams_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = runList_.size();
            for (int i = 0; i < length; i++) {
                ((RunList)runList_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrFlatningLayout_.size();
            for (int i = 0; i < length; i++) {
                ((ScrFlatningLayout)scrFlatningLayout_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrTemplateSection_.size();
            for (int i = 0; i < length; i++) {
                ((ScrTemplateSection)scrTemplateSection_.get(i)).makeTextElement(sb);
            }
        }
        sb.append("</");
        URelaxer.makeQName(prefix, "Document", sb);
        sb.append(">");
    }
    /**
     * Same layout as the StringBuffer version, written straight to a Writer; a write failure
     * surfaces as IOException part way through, leaving a partial element in the output.
     */
    public void makeTextElement(Writer sb) throws IOException {
        final String prefix =
                rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        sb.write("<");
        URelaxer.makeQName(prefix, "Document", sb);
        rNSContext_.makeNSMappings(sb);
        if (scrFileName_ != null) {
            sb.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "scrFileName",
                    sb);
            sb.write("=\"");
            sb.write(URelaxer.escapeAttrQuot(URelaxer.getString(getScrFileName())));
            sb.write("\"");
        }
        if (originalFileURL_ != null) {
            sb.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "OriginalFileURL",
                    sb);
            sb.write("=\"");
            sb.write(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileURL())));
            sb.write("\"");
        }
        if (localFileURL_ != null) {
            sb.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "LocalFileURL",
                    sb);
            sb.write("=\"");
            sb.write(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileURL())));
            sb.write("\"");
        }
        if (impositionType_ != null) {
            sb.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ImpositionType",
                    sb);
            sb.write("=\"");
            sb.write(URelaxer.escapeAttrQuot(URelaxer.getString(getImpositionType())));
            sb.write("\"");
        }
        if (impositionSubType_ != null) {
            sb.write(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ImpositionSubType",
                    sb);
            sb.write("=\"");
            sb.write(URelaxer.escapeAttrQuot(URelaxer.getString(getImpositionSubType())));
            sb.write("\"");
        }
        sb.write(">");
        {
            // The single children must be set here too; each writes itself to the same Writer.
            identification_.makeTextElement(sb);
        }
        {
            information_.makeTextElement(sb);
        }
        {
            unitType_.makeTextElement(sb);
        }
        {
            // Each kind is written in list order, one after another, matching the StringBuffer
            // version.
            final int length = colorPool_.size();
            for (int i = 0; i < length; i++) {
                ((ColorPool)colorPool_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrPageInformation_.size();
            for (int i = 0; i < length; i++) {
                ((ScrPageInformation)scrPageInformation_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = assembly_.size();
            for (int i = 0; i < length; i++) {
                ((Assembly)assembly_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrSection_.size();
            for (int i = 0; i < length; i++) {
                ((ScrSection)scrSection_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = foldCatalog_.size();
            for (int i = 0; i < length; i++) {
                ((FoldCatalog)foldCatalog_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = platePaperTemplate_.size();
            for (int i = 0; i < length; i++) {
                ((PlatePaperTemplate)platePaperTemplate_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = mark_.size();
            for (int i = 0; i < length; i++) {
                ((Mark)mark_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = device_.size();
            for (int i = 0; i < length; i++) {
                ((Device)device_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = media_.size();
            for (int i = 0; i < length; i++) {
                ((Media)media_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = cuttingParams_.size();
            for (int i = 0; i < length; i++) {
                ((CuttingParams)cuttingParams_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = runList_.size();
            for (int i = 0; i < length; i++) {
                ((RunList)runList_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrFlatningLayout_.size();
            for (int i = 0; i < length; i++) {
                ((ScrFlatningLayout)scrFlatningLayout_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrTemplateSection_.size();
            for (int i = 0; i < length; i++) {
                ((ScrTemplateSection)scrTemplateSection_.get(i)).makeTextElement(sb);
            }
        }
        sb.write("</");
        URelaxer.makeQName(prefix, "Document", sb);
        sb.write(">");
    }
    /**
     * Same layout again for a PrintWriter, which reports write failures only through checkError
     * instead of throwing IOException.
     */
    public void makeTextElement(PrintWriter sb) {
        final String prefix =
                rNSContext_.getPrefixByUri("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0");
        sb.print("<");
        URelaxer.makeQName(prefix, "Document", sb);
        rNSContext_.makeNSMappings(sb);
        if (scrFileName_ != null) {
            sb.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "scrFileName",
                    sb);
            sb.print("=\"");
            sb.print(URelaxer.escapeAttrQuot(URelaxer.getString(getScrFileName())));
            sb.print("\"");
        }
        if (originalFileURL_ != null) {
            sb.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "OriginalFileURL",
                    sb);
            sb.print("=\"");
            sb.print(URelaxer.escapeAttrQuot(URelaxer.getString(getOriginalFileURL())));
            sb.print("\"");
        }
        if (localFileURL_ != null) {
            sb.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "LocalFileURL",
                    sb);
            sb.print("=\"");
            sb.print(URelaxer.escapeAttrQuot(URelaxer.getString(getLocalFileURL())));
            sb.print("\"");
        }
        if (impositionType_ != null) {
            sb.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ImpositionType",
                    sb);
            sb.print("=\"");
            sb.print(URelaxer.escapeAttrQuot(URelaxer.getString(getImpositionType())));
            sb.print("\"");
        }
        if (impositionSubType_ != null) {
            sb.print(" ");
            rNSContext_.makeQName("http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                    "ImpositionSubType",
                    sb);
            sb.print("=\"");
            sb.print(URelaxer.escapeAttrQuot(URelaxer.getString(getImpositionSubType())));
            sb.print("\"");
        }
        sb.print(">");
        {
            // The three single children must be non-null here as well.
            identification_.makeTextElement(sb);
        }
        {
            information_.makeTextElement(sb);
        }
        {
            unitType_.makeTextElement(sb);
        }
        {
            final int length = colorPool_.size();
            for (int i = 0; i < length; i++) {
                ((ColorPool)colorPool_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrPageInformation_.size();
            for (int i = 0; i < length; i++) {
                ((ScrPageInformation)scrPageInformation_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = assembly_.size();
            for (int i = 0; i < length; i++) {
                ((Assembly)assembly_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrSection_.size();
            for (int i = 0; i < length; i++) {
                ((ScrSection)scrSection_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = foldCatalog_.size();
            for (int i = 0; i < length; i++) {
                ((FoldCatalog)foldCatalog_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = platePaperTemplate_.size();
            for (int i = 0; i < length; i++) {
                ((PlatePaperTemplate)platePaperTemplate_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = mark_.size();
            for (int i = 0; i < length; i++) {
                ((Mark)mark_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = device_.size();
            for (int i = 0; i < length; i++) {
                ((Device)device_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = media_.size();
            for (int i = 0; i < length; i++) {
                ((Media)media_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = cuttingParams_.size();
            for (int i = 0; i < length; i++) {
                ((CuttingParams)cuttingParams_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = runList_.size();
            for (int i = 0; i < length; i++) {
                ((RunList)runList_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrFlatningLayout_.size();
            for (int i = 0; i < length; i++) {
                ((ScrFlatningLayout)scrFlatningLayout_.get(i)).makeTextElement(sb);
            }
        }
        {
            final int length = scrTemplateSection_.size();
            for (int i = 0; i < length; i++) {
                ((ScrTemplateSection)scrTemplateSection_.get(i)).makeTextElement(sb);
            }
        }
        sb.print("</");
        URelaxer.makeQName(prefix, "Document", sb);
        sb.print(">");
    }
    public void makeTextAttribute(StringBuffer sb) {
    }
    public void makeTextAttribute(Writer sb) throws IOException {
    }
    public void makeTextAttribute(PrintWriter sb) {
    }
    /**
     * ScrFileName属性取得。
     * @return ScrFileName属性値
     */
    public String getScrFileNameAsString() {
        return URelaxer.getString(getScrFileName());
    }
    /**
     * OriginalFileURL属性取得。
     * @return OriginalFileURL属性値
     */
    public String getOriginalFileURLAsString() {
        return URelaxer.getString(getOriginalFileURL());
    }
    /**
     * LocalFileURL属性取得。
     * @return LocalFileURL属性値
     */
    public String getLocalFileURLAsString() {
        return URelaxer.getString(getLocalFileURL());
    }
    /**
     * ImpositionType属性取得。
     * @return ImpositionType属性値
     */
    public String getImpositionTypeAsString() {
        return URelaxer.getString(getImpositionType());
    }
    /**
     * ImpositionSubType属性取得。
     * @return ImpositionSubType属性値
     */
    public String getImpositionSubTypeAsString() {
        // Goes through getImpositionSubType, so a missing value is converted from "Normal" rather
        // than from null.
        return URelaxer.getString(getImpositionSubType());
    }
    /**
     * ScrFileName属性セット。
     * @param t ScrFileName属性値
     */
    public void setScrFileNameByString(String t) {
        // Stores the string as given; no parsing or check is made.
        setScrFileName(t);
    }
    /**
     * OriginalFileURL属性セット。
     * @param t OriginalFileURL属性値
     */
    public void setOriginalFileURLByString(String t) {
        setOriginalFileURL(t);
    }
    /**
     * LocalFileURL属性セット。
     * @param t LocalFileURL属性値
     */
    public void setLocalFileURLByString(String t) {
        setLocalFileURL(t);
    }
    /**
     * ImpositionType属性セット。
     * @param t ImpositionType属性値
     */
    public void setImpositionTypeByString(String t) {
        setImpositionType(t);
    }
    /**
     * ImpositionSubType属性セット。
     * @param t ImpositionSubType属性値
     */
    public void setImpositionSubTypeByString(String t) {
        // Passes the value straight to setImpositionSubType; null restores the "Normal" reading of
        // the getter.
        setImpositionSubType(t);
    }
    public String toString() {
        try {
            // Any exception while building the text, for example a missing single child, makes
            // this fall back to Object.toString, so serialization exceptions do not reach the
            // caller.
            return makeTextDocument();
        } catch (Exception e) {
            return super.toString();
        }
    }
    public final IRNode rGetParentRNode() {
        return parentRNode_;
    }
    /**
     * Set by the container that adds this document; nothing here clears it on removal.
     */
    public final void rSetParentRNode(IRNode x) {
        this.parentRNode_ = x;
    }
    public IRNode[] rGetRNodes() {
        // Collects child nodes in output order: the non-null single children, then every list
        // entry kind by kind. Null single children are skipped, but list entries are copied as
        // they are, nulls included.
        final List result = new ArrayList();
        if (identification_ != null) {
            result.add(identification_);
        }
        if (information_ != null) {
            result.add(information_);
        }
        if (unitType_ != null) {
            result.add(unitType_);
        }
        result.addAll(colorPool_);
        result.addAll(scrPageInformation_);
        result.addAll(assembly_);
        result.addAll(scrSection_);
        result.addAll(foldCatalog_);
        result.addAll(platePaperTemplate_);
        result.addAll(mark_);
        result.addAll(device_);
        result.addAll(media_);
        result.addAll(cuttingParams_);
        result.addAll(runList_);
        result.addAll(scrFlatningLayout_);
        result.addAll(scrTemplateSection_);
        // Returns a new array each call; the IRNode[] passed to toArray gives the result its
        // runtime type, so the cast succeeds.
        return (IRNode[])result.toArray(new IRNode[result.size()]);
    }
    /**
     * Checks that ele is a Document element in the schema namespace, that its children fit the
     * same interleave as init, and that the stack then reports no element left. It builds no
     * object.
     */
    public static boolean isMatch(Element ele) {
        boolean test = false;
        // uri, tagName
        test = URelaxer2.isTargetElement(ele,
                "http://www.pelvalix.co.jp/JDF/JDFSchema_3_0",
                "Document");
        // A wrong name or namespace returns false before any child is examined.
        if (!test) {
            return false;
        }
        // patterns
        final RStack st = new RStack(ele);
        do {
            {
                // This slot list must stay identical to the one in init, or isMatch would accept
                // or reject elements differently from how init reads them.
                final RInterleave or = new RInterleave(st);
                or.addElementSlot(ScrFileIdentification.class, "");
                or.addElementSlot(ScrFileInformation.class, "");
                or.addElementSlot(ScrUnit.class, "");
                or.addElementSlot(ColorPool.class, "*");
                or.addElementSlot(ScrPageInformation.class, "*");
                or.addElementSlot(Assembly.class, "*");
                or.addElementSlot(ScrSection.class, "*");
                or.addElementSlot(FoldCatalog.class, "*");
                or.addElementSlot(PlatePaperTemplate.class, "*");
                or.addElementSlot(Mark.class, "*");
                or.addElementSlot(Device.class, "*");
                or.addElementSlot(Media.class, "*");
                or.addElementSlot(CuttingParams.class, "*");
                or.addElementSlot(RunList.class, "*");
                or.addElementSlot(ScrFlatningLayout.class, "*");
                or.addElementSlot(ScrTemplateSection.class, "*");
                test = or.isMatch();
                if (!test) {
                    break;
                }
            }
            // tail
            test = st.isEmptyElement();
            if (!test) {
                break;
            }
            return true;
        } while (false);
        return false;
    }
    public static boolean isMatch(RStack st) {
        // Peeks without popping, so the stack is unchanged whatever the answer.
        final Element ele = st.peekElement();
        // An empty stack has nothing to match and gives false.
        if (ele == null) {
            return false;
        }
        return isMatch(ele);
    }
    public static boolean isMatchHungry(RStack st) {
        final Element ele = st.peekElement();
        if (ele == null) {
            return false;
        }
        // Pops the element only on a match, so on false the stack still holds it for other
        // candidates.
        if (isMatch(ele)) {
            st.popElement();
            return true;
        } else {
            return false;
        }
    }
}
