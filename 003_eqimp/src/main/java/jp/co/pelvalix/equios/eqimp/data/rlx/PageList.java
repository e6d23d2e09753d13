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
 * <code>PageList</code>--------ページリスト---------ページに関する情報を管理する
 */
public class PageList
        implements Serializable, Cloneable, IRNSContainer, IRNode {

    // <element name="PageList" (relax:ns="http://www.CIP4.org/JDFSchema_1_1")>

    /**
     * <code>rNSContext_</code> -------NSContext-------
     */
    private RNSContext rNSContext_ = new RNSContext(this,
            "http://www.CIP4.org/JDFSchema_1_1");

    /**
     * <p>
     * AssemblyIDs<br>
     * -------------ページが関連付けられる仕上品のID--------------
     * </p>
     * <p>
     * (NMTOKEN)
     * </p>
     * <p>
     * 指定されていれば必須。スペースで区切ってリスト可能割組面用の組版版、PageData、
     * Template小面的属性依赖關係Partition
     * </p>
     */
    private String assemblyIDs_;

    /**
     * <p>
     * HasBleeds<br>
     * -------------面が仕上塗り787足領域を含むかどうか--------------
     * </p>
     * <p>
     * (boolean) default - "false"
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private boolean hasBleeds_ = false;

    /**
     * <p>
     * IsBlank<br>
     * -------------空白の面を記述する--------------
     * </p>
     * <p>
     * (boolean) default - "false"
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private boolean isBlank_ = false;

    /**
     * <p>
     * IsPrintable<br>
     * -------------面を直接印刷するかどうか--------------
     * </p>
     * <p>
     * (boolean) default - "false"
     * </p>
     * <p>
     * 値がtrueの場合、面は直接印刷できる
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private boolean isPrintable_ = false;

    /**
     * <p>
     * IsTrapped<br>
     * -------------面が重ね填め処理されているかどうか--------------
     * </p>
     * <p>
     * (boolean) default - "false"
     * </p>
     * <p>
     * 属性がtrueの場合、面は重ね填めを行う
     * </p>
     * <p>
     * 属性がfalseの場合、重ね填めの必要がないことを示す
     * </p>
     * <p>
     * 属性の値が挿入されない場合、重ね填め行うかどうか不明であることを示す
     * </p>
     * <p>
     * 画像のレイアウトが決定された後才会使用。
     * レイアウトを行っている場合、このパラメータを設定しないか又はfalse設定
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private boolean isTrapped_ = false;

    /**
     * <p>
     * JobID <br>
     * -------------ジョブID--------------
     * </p>
     * <p>
     * (string)
     * </p>
     * <p>
     * 指定されていれば必須。
     * PageData、Templateの属性依賴關係
     * </p>
     */
    private String jobID_;

    /**
     * <p>
     * PageLabelPrefix<br>
     * -------------ページラベルのprefix--------------
     * </p>
     * <p>
     * (string)
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private String pageLabelPrefix_;

    /**
     * <p>
     * PageLabelSuffix<br>
     * -------------ページラベルのsuffix--------------
     * </p>
     * <p>
     * (string)
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private String pageLabelSuffix_;

    /**
     * <p>
     * SourceTrimBox<br>
     * -------------面のトリムボックス--------------
     * </p>
     * <p>
     * (shape)
     * </p>
     * <p>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private String sourceTrimBox_;

    /**
     * <p>
     * SourceBleedBox<br>
     * -------------面の塗りつぶしボックス--------------
     * </p>
     * <p>
     * (shape)
     * </p>
     * <p>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private String sourceBleedBox_;

    /**
     * <p>
     * SourceClipBox<br>
     * -------------面のクリップボックス--------------
     * </p>
     * <p>
     * (shape)
     * </p>
     * <p>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     * <p>
     * Partition
     * </p>
     */
    private String sourceClipBox_;

    /**
     * <p>
     * Template<br>
     * -------------面がテンプレートかどうか--------------
     * </p>
     * <p>
     * (boolean) default - "false"
     * </p>
     * <p>
     * 属性の値がtrueの場合、組版工程でこの面に対して何の操作もできない
     * </p>
     * <p>
     * 属性の値がfalseの場合、ユーザーが画像をレイアウトすることができる
     * </p>
     */
    private boolean template_ = false;

    /**
     * <p>
     * Assembly<br>
     * -------------ページが関連付けられる仕上品のID--------------
     * </p>
     * <p>
     * (IDREF)
     * </p>
     * <p>
     * 指定されていれば必須。PageData、TemplateのAssembly属性依賴關係よくぶん割組面用の組版版
     * </p>
     */
    private String assembly_;

    /**
     * <p>
     * ColorPool<br>
     * -------------仕上品上下文で色奣離参照--------------
     * </p>
     * <p>
     * (IDREF)
     * </p>
     * <p>
     * PageData、Templateの属性依賴關係
     * </p>
     */
    private String colorPool_;

    /**
     * <p>
     * ContentList<br>
     * -------------仕上品の媒体素材リストを集約参照--------------
     * </p>
     * <p>
     * (IDREF)
     * </p>
     * <p>
     * PageData、Templateの属性依賴關係
     * </p>
     */
    private String contentList_;

    /**
     * <p>
     * ElementColorParams<br>
     * -------------要素の色变换パラメータ--------------
     * </p>
     * <p>
     * (IDREF)
     * </p>
     * <p>
     * PageData、Templateの属性依賴關係
     * </p>
     */
    private String elementColorParams_;

    /**
     * <p>
     * ImageCompressionParams<br>
     * -------------圧縮パラメータ--------------
     * </p>
     * <p>
     * (IDREF)
     * </p>
     * <p>
     * PageData、Templateの属性依賴關係
     * </p>
     */
    private String imageCompressionParams_;

    /**
     * <p>
     * ScreeningParams<br>
     * -------------スクリーン化法--------------
     * </p>
     * <p>
     * (IDREF)
     * </p>
     * <p>
     * PageData、Templateの属性依賴關係
     * </p>
     */
    private String screeningParams_;

    /**
     * <p>
     * PageData<br>
     * -------------ページ情報--------------
     * </p>
     * <p>
     * <p>&lt;element ref="CIP4:PageData" maxOccurs="unbounded" relax:mace="interleave" /></p>
     * </p>
     * <p>
     * 面のグラフィック的要素
     * </p>
     */
    private List pageData_ = new ArrayList();

    /**
     * <p>
     * SeparationSpec<br>
     * -------------カラー版の既定--------------
     * </p>
     * <p>
     * <p>&lt;element ref="CIP4:SeparationSpec" maxOccurs="unbounded" relax:mace="interleave" /></p>
     * </p>
     */
    private List separationSpec_ = new ArrayList();

    /**
     * <code>parentRNode_</code>
     */
    private IRNode parentRNode_;

    /** Creates a new instance of PageList */
    public PageList() {
        super();
        // Only these seven strings start empty; the six reference attributes, Assembly through
        // ScreeningParams, stay null. Output skips null strings but writes empty ones. A fresh
        // instance therefore serializes with 12 attributes: these 7 as empty values plus the 5
        // booleans.
        this.assemblyIDs_ = "";
        this.jobID_ = "";
        this.pageLabelPrefix_ = "";
        this.pageLabelSuffix_ = "";
        this.sourceTrimBox_ = "";
        this.sourceBleedBox_ = "";
        this.sourceClipBox_ = "";
    }

    /**
     * Creates new copy.
     *
     * @param source source object
     */
    public PageList(final PageList source) {
        // Delegates to setup(PageList); see there for what is and is not copied.
        super();
        setup(source);
    }

    /**
     * Creates element data targeted by RStack.
     *
     * @param rstack element pointed by stack top
     */
    public PageList(final RStack rstack) {
        // Consumes the stack top; see setup(RStack) for the ordering rule with isMatch and
        // isMatchHungry.
        super();
        setup(rstack);
    }

    /**
     * Creates element data.
     *
     * @param doc document
     */
    public PageList(final Document doc) {
        super();
        // The document's root element is taken as the PageList without checking its name.
        // isMatch(Element) is the check for that.
        final Element e = doc.getDocumentElement();
        setup(e);
    }

    /**
     * Creates element data.
     *
     * @param e the element node
     */
    public PageList(final Element e) {
        super();
        setup(e);
    }

    /**
     * Creates element data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public PageList(final File src)
            throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(src);
    }

    /**
     * Creates element data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public PageList(final String src)
            throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(src);
    }

    /**
     * Creates element data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public PageList(final URL src)
            throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(src);
    }

    /**
     * Creates element data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public PageList(final InputStream src)
            throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(src);
    }

    /**
     * Creates element data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public PageList(final InputSource src)
            throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(src);
    }

    /**
     * Creates element data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public PageList(final Reader src)
            throws IOException, SAXException, ParserConfigurationException {
        super();
        setup(src);
    }

    // ////////////////////////////////////
    // 以下基礎インターフェイスの実装
    // ////////////////////////////////////

    /**
     * Initializes element data with given data.
     *
     * @param source source data
     */
    public void setup(final PageList source) {
        // Attribute values are copied by reference, which is enough for strings and primitives.
        // The namespace context and the parent node are not copied. The target keeps its own
        // context, and its parent stays as it was, which is null for a new copy.
        this.setAssemblyIDs(source.getAssemblyIDs());
        this.setHasBleeds(source.getHasBleeds());
        this.setIsBlank(source.getIsBlank());
        this.setIsPrintable(source.getIsPrintable());
        this.setIsTrapped(source.getIsTrapped());
        this.setJobID(source.getJobID());
        this.setPageLabelPrefix(source.getPageLabelPrefix());
        this.setPageLabelSuffix(source.getPageLabelSuffix());
        this.setSourceTrimBox(source.getSourceTrimBox());
        this.setSourceBleedBox(source.getSourceBleedBox());
        this.setSourceClipBox(source.getSourceClipBox());
        this.setTemplate(source.getTemplate());
        this.setAssembly(source.getAssembly());
        this.setColorPool(source.getColorPool());
        this.setContentList(source.getContentList());
        this.setElementColorParams(source.getElementColorParams());
        this.setImageCompressionParams(source.getImageCompressionParams());
        this.setScreeningParams(source.getScreeningParams());
        // Clearing first makes this a replacement rather than an append. Calling setup on an
        // existing object leaves none of its earlier children behind.
        this.pageData_.clear();
        final int pageData_SIZE = source.pageData_.size();
        for (int pageData_I = 0; pageData_I < pageData_SIZE; pageData_I++) {
            // Each child is cloned rather than shared. addPageData then points the clone's parent
            // at this object, not at source.
            this.addPageData((PageData) source.getPageData(pageData_I).clone());
        }
        this.separationSpec_.clear();
        final int separationSpec_SIZE = source.separationSpec_.size();
        for (int separationSpec_I = 0; separationSpec_I < separationSpec_SIZE;
                separationSpec_I++) {
            // Same per-child clone as for PageData above, with the parent set to this object.
            this.addSeparationSpec((SeparationSpec) source.getSeparationSpec(separationSpec_I).
            clone());
        }
    }

    /**
     * Initializes element data with given data.
     *
     * @param doc document
     */
    public void setup(final Document doc) {
        final Element e = doc.getDocumentElement();
        setup(e);
    }

    /**
     * Initializes element data with given data.
     *
     * @param e the element node
     */
    public void setup(final Element e) {
        init(e);
    }

    /**
     * Initializes element data targeted by RStack.
     *
     * @param rstack element pointed by stack top
     */
    public void setup(final RStack rstack) {
        // Pops the stack top and reads it without checking its name. Callers confirm it first with
        // isMatch(RStack), which only peeks. Pairing this with isMatchHungry would pop twice.
        init(rstack.popElement());
    }

    /**
     * Initializes element data.
     *
     * @param e the element node
     */
    private void init(final Element e) {
        // Every attribute field is reassigned from e, whether or not e carries that attribute, so
        // no earlier attribute value survives on a reused instance. The child lists follow a
        // different rule; see the interleave below.
        final RStack rstack = new RStack(e);
        this.rNSContext_.declareNamespace(e);
        // attributes
        this.assemblyIDs_ = URelaxer.getAttributePropertyAsString(e,
                "AssemblyIDs");
        this.hasBleeds_ = URelaxer.getAttributePropertyAsBoolean(e, "HasBleeds");
        this.isBlank_ = URelaxer.getAttributePropertyAsBoolean(e, "IsBlank");
        this.isPrintable_ = URelaxer.getAttributePropertyAsBoolean(e,
                "IsPrintable");
        this.isTrapped_ = URelaxer.getAttributePropertyAsBoolean(e, "IsTrapped");
        this.jobID_ = URelaxer.getAttributePropertyAsString(e, "JobID");
        this.pageLabelPrefix_ = URelaxer.getAttributePropertyAsString(e,
                "PageLabelPrefix");
        this.pageLabelSuffix_ = URelaxer.getAttributePropertyAsString(e,
                "PageLabelSuffix");
        this.sourceTrimBox_ = URelaxer.getAttributePropertyAsString(e,
                "SourceTrimBox");
        this.sourceBleedBox_ = URelaxer.getAttributePropertyAsString(e,
                "SourceBleedBox");
        this.sourceClipBox_ = URelaxer.getAttributePropertyAsString(e,
                "SourceClipBox");
        this.template_ = URelaxer.getAttributePropertyAsBoolean(e, "Template");
        this.assembly_ = URelaxer.getAttributePropertyAsString(e, "Assembly");
        this.colorPool_ = URelaxer.getAttributePropertyAsString(e, "ColorPool");
        this.contentList_ = URelaxer.getAttributePropertyAsString(e,
                "ContentList");
        this.elementColorParams_ = URelaxer.getAttributePropertyAsString(e,
                "ElementColorParams");
        this.imageCompressionParams_ = URelaxer.getAttributePropertyAsString(e,
                "ImageCompressionParams");
        this.screeningParams_ = URelaxer.getAttributePropertyAsString(e,
                "ScreeningParams");
        // elements
        // <rm:interleave>(1)
        {
            // begin-interleave(1)
            final RInterleave interleave = new RInterleave(rstack);
            interleave.addElementSlot(PageData.class, "*");
            interleave.addElementSlot(SeparationSpec.class, "*");
            // When the interleave does not match, neither list is touched. On a reused instance
            // the earlier PageData and SeparationSpec entries then stay in place, while the
            // attributes above have all been overwritten.
            if (interleave.isMatch()) {
                // Each list is replaced wholesale and holds only its own class. The relative order
                // of PageData and SeparationSpec siblings in the source is therefore not kept.
                setPageData((PageData[]) interleave.getPropertyList(PageData.class));
                setSeparationSpec((SeparationSpec[]) interleave.getPropertyList(
                        SeparationSpec.class));
            }
            // end-interleave
        }
    }

    /**
     * Clones element data.
     *
     * @return cloned object
     */
    @Override
    public Object clone() {
        // Built through the copy constructor instead of Object.clone. The result gets cloned
        // children, its own namespace context and no parent.
        return new PageList(this);
    }

    /**
     * Makes this element and appends it to the given node.
     *
     * @param node parent node
     */
    public void makeElement(final Node node) {
        final Document doc;
        // A Document has no owner document of its own, so it is used directly. Any other node
        // supplies its owner document, and the new element is created in that document.
        if (node instanceof Document) {
            doc = (Document) node;
        } else {
            doc = node.getOwnerDocument();
        }
        // The qualified name carries no prefix; namespace setup for the element is left to the
        // setupNamespace call below.
        final Element e = doc.createElementNS(
                "http://www.CIP4.org/JDFSchema_1_1",
                "PageList");
        this.rNSContext_.setupNamespace(e);
        // attributes
        if (this.assemblyIDs_ != null) {
            URelaxer.setAttributePropertyByString(e, "AssemblyIDs",
                    this.assemblyIDs_);
        }
        URelaxer.setAttributePropertyByBoolean(e, "HasBleeds", this.hasBleeds_);
        URelaxer.setAttributePropertyByBoolean(e, "IsBlank", this.isBlank_);
        URelaxer.setAttributePropertyByBoolean(e, "IsPrintable",
                this.isPrintable_);
        URelaxer.setAttributePropertyByBoolean(e, "IsTrapped", this.isTrapped_);
        if (this.jobID_ != null) {
            URelaxer.setAttributePropertyByString(e, "JobID", this.jobID_);
        }
        if (this.pageLabelPrefix_ != null) {
            URelaxer.setAttributePropertyByString(e, "PageLabelPrefix",
                    this.pageLabelPrefix_);
        }
        if (this.pageLabelSuffix_ != null) {
            URelaxer.setAttributePropertyByString(e, "PageLabelSuffix",
                    this.pageLabelSuffix_);
        }
        if (this.sourceTrimBox_ != null) {
            URelaxer.setAttributePropertyByString(e, "SourceTrimBox",
                    this.sourceTrimBox_);
        }
        if (this.sourceBleedBox_ != null) {
            URelaxer.setAttributePropertyByString(e, "SourceBleedBox",
                    this.sourceBleedBox_);
        }
        if (this.sourceClipBox_ != null) {
            URelaxer.setAttributePropertyByString(e, "SourceClipBox",
                    this.sourceClipBox_);
        }
        URelaxer.setAttributePropertyByBoolean(e, "Template", this.template_);
        if (this.assembly_ != null) {
            URelaxer.setAttributePropertyByString(e, "Assembly", this.assembly_);
        }
        if (this.colorPool_ != null) {
            URelaxer.setAttributePropertyByString(e, "ColorPool",
                    this.colorPool_);
        }
        if (this.contentList_ != null) {
            URelaxer.setAttributePropertyByString(e, "ContentList",
                    this.contentList_);
        }
        if (this.elementColorParams_ != null) {
            URelaxer.setAttributePropertyByString(e, "ElementColorParams",
                    this.elementColorParams_);
        }
        if (this.imageCompressionParams_ != null) {
            URelaxer.setAttributePropertyByString(e, "ImageCompressionParams",
                    this.imageCompressionParams_);
        }
        if (this.screeningParams_ != null) {
            URelaxer.setAttributePropertyByString(e, "ScreeningParams",
                    this.screeningParams_);
        }
        // elements
        final int pageData_SIZE = this.pageData_.size();
        for (int pageData_I = 0; pageData_I < pageData_SIZE; pageData_I++) {
            ((PageData) this.pageData_.get(pageData_I)).makeElement(e);
        }
        final int separationSpec_SIZE = this.separationSpec_.size();
        for (int separationSpec_I = 0; separationSpec_I < separationSpec_SIZE;
                separationSpec_I++) {
            ((SeparationSpec) this.separationSpec_.get(separationSpec_I)).
                    makeElement(e);
        }
        // e is filled in completely before it is attached. When node is a Document, e becomes its
        // root element. DOM allows only one root, so calling this on a Document that already has
        // one fails with a DOMException.
        node.appendChild(e);
    }

    /**
     * Initializes element data with given data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public void setup(final File src)
            throws IOException, SAXException, ParserConfigurationException {
        // The file is turned into a URL and read through setup(URL), so both paths parse the same
        // way.
        final URL url = src.toURL();
        setup(url);
    }

    /**
     * Initializes element data with given data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public void setup(final String src)
            throws IOException, SAXException, ParserConfigurationException {
        // Fields change only after a document has been built. When parsing throws, the object
        // keeps its previous state.
        final Document doc = UJAXP.getDocument(src, 2);
        setup(doc);
    }

    /**
     * Initializes element data with given data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public void setup(final URL src)
            throws IOException, SAXException, ParserConfigurationException {
        // Same as the other parsing overloads: a parse or configuration failure propagates before
        // any field is touched.
        final Document doc = UJAXP.getDocument(src, 2);
        setup(doc);
    }

    /**
     * Initializes element data with given data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public void setup(final InputStream src)
            throws IOException, SAXException, ParserConfigurationException {
        final Document doc = UJAXP.getDocument(src, 2);
        setup(doc);
    }

    /**
     * Initializes element data with given data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public void setup(final InputSource src)
            throws IOException, SAXException, ParserConfigurationException {
        final Document doc = UJAXP.getDocument(src, 2);
        setup(doc);
    }

    /**
     * Initializes element data with given data.
     *
     * @param src input
     * @exception IOException I/O error
     * @exception SAXException SAX error
     * @exception ParserConfigurationException configuration error
     */
    public void setup(final Reader src)
            throws IOException, SAXException, ParserConfigurationException {
        final Document doc = UJAXP.getDocument(src, 2);
        setup(doc);
    }

    /**
     * Makes Document.
     *
     * @return created Document
     * @exception ParserConfigurationException configuration error
     */
    public Document makeDocument()
            throws ParserConfigurationException {
        // The element becomes the root of a new, empty document, so the one-root limit noted in
        // makeElement is not hit here.
        final Document doc = UJAXP.makeDocument();
        makeElement(doc);
        return doc;
    }

    /**
     * Gets IRNSContainer instance.
     *
     * @return NSContext
     */
    public final RNSContext rGetRNSContext() {
        return this.rNSContext_;
    }

    /**
     * Sets IRNSContainer attribute value.
     *
     * @param rNSContext NSContext
     */
    public final void rSetRNSContext(final RNSContext rNSContext) {
        // Replaces the context used for namespace prefixes and declarations in all later output.
        // The reference is stored as given.
        this.rNSContext_ = rNSContext;
    }

    /**
     * <p>
     * Gets AssemblyIDs attribute value.
     * </p>
     * <p>
     * (NMTOKEN)<br>
     * 指定されていれば必須。スペースで区切ってリスト可能
     * 割組面用の組版版、PageData、Template小面的属性依賴關係Partition
     * </p>
     *
     * @return attribute value
     */
    public final String getAssemblyIDs() {
        return this.assemblyIDs_;
    }

    /**
     * <p>
     * Sets AssemblyIDs attribute value.
     * </p>
     * <p>
     * (NMTOKEN)<br>
     * 指定されていれば必須。スペースで区切ってリスト可能
     * 割組面用の組版版、PageData、Template小面的属性依賴關係Partition
     * </p>
     *
     * @param value attribute value
     */
    public final void setAssemblyIDs(final String value) {
        this.assemblyIDs_ = value;
    }

    /**
     * <p>
     * Gets HasBleeds attribute value.
     * </p>
     * <p>
     * (boolean)
     * </p>
     *
     * @return attribute value
     */
    public final boolean getHasBleeds() {
        return this.hasBleeds_;
    }

    /**
     * <p>
     * Sets HasBleeds attribute value.
     * </p>
     * <p>
     * (boolean)
     * </p>
     *
     * @param value attribute value
     */
    public final void setHasBleeds(final boolean value) {
        this.hasBleeds_ = value;
    }

    /**
     * <p>
     * Gets IsBlank attribute value.
     * </p>
     * <p>
     * (boolean)
     * </p>
     *
     * @return attribute value
     */
    public final boolean getIsBlank() {
        return this.isBlank_;
    }

    /**
     * <p>
     * Sets IsBlank attribute value.
     * </p>
     * <p>
     * (boolean)
     * </p>
     *
     * @param value attribute value
     */
    public final void setIsBlank(final boolean value) {
        this.isBlank_ = value;
    }

    /**
     * <p>
     * Gets IsPrintable attribute value.
     * </p>
     * <p>
     * (boolean)<br>
     * 値がtrueの場合、面は直接印刷できる
     * </p>
     *
     * @return attribute value
     */
    public final boolean getIsPrintable() {
        return this.isPrintable_;
    }

    /**
     * <p>
     * Sets IsPrintable attribute value.
     * </p>
     * <p>
     * (boolean)<br>
     * 値がtrueの場合、面は直接印刷できる
     * </p>
     *
     * @param value attribute value
     */
    public final void setIsPrintable(final boolean value) {
        this.isPrintable_ = value;
    }

    /**
     * <p>
     * Gets IsTrapped attribute value.
     * </p>
     * <p>
     * (boolean)<br>
     * 属性がtrueの場合、面は重ね填めを行う
     * 属性がfalseの場合、重ね填めの必要がないことを示す
     * 属性の値が挿入されない場合、重ね填め行うかどうか不明であることを示す
     * 画像のレイアウトが決定された後才会使用。
     * レイアウトを行っている場合、このパラメータを設定しないか又はfalse設定
     * </p>
     *
     * @return attribute value
     */
    public final boolean getIsTrapped() {
        return this.isTrapped_;
    }

    /**
     * <p>
     * Sets IsTrapped attribute value.
     * </p>
     * <p>
     * (boolean)<br>
     * 属性がtrueの場合、面は重ね填めを行う
     * 属性がfalseの場合、重ね填めの必要がないことを示す
     * 属性の値が挿入されない場合、重ね填め行うかどうか不明であることを示す
     * 画像のレイアウトが決定された後才会使用。
     * レイアウトを行っている場合、このパラメータを設定しないか又はfalse設定
     * </p>
     *
     * @param value attribute value
     */
    public final void setIsTrapped(final boolean value) {
        this.isTrapped_ = value;
    }

    /**
     * <p>
     * Gets JobID attribute value.
     * </p>
     * <p>
     * (string)<br>
     * 指定されていれば必須。
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value
     */
    public final String getJobID() {
        return this.jobID_;
    }

    /**
     * <p>
     * Sets JobID attribute value.
     * </p>
     * <p>
     * (string)<br>
     * 指定されていれば必須。
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param value attribute value
     */
    public final void setJobID(final String value) {
        this.jobID_ = value;
    }

    /**
     * <p>
     * Gets PageLabelPrefix attribute value.
     * </p>
     * <p>
     * (string)
     * </p>
     *
     * @return attribute value
     */
    public final String getPageLabelPrefix() {
        return this.pageLabelPrefix_;
    }

    /**
     * <p>
     * Sets PageLabelPrefix attribute value.
     * </p>
     * <p>
     * (string)
     * </p>
     *
     * @param value attribute value
     */
    public final void setPageLabelPrefix(final String value) {
        this.pageLabelPrefix_ = value;
    }

    /**
     * <p>
     * Gets PageLabelSuffix attribute value.
     * </p>
     * <p>
     * (string)
     * </p>
     *
     * @return attribute value
     */
    public final String getPageLabelSuffix() {
        return this.pageLabelSuffix_;
    }

    /**
     * <p>
     * Sets PageLabelSuffix attribute value.
     * </p>
     * <p>
     * (string)
     * </p>
     *
     * @param value attribute value
     */
    public final void setPageLabelSuffix(final String value) {
        this.pageLabelSuffix_ = value;
    }

    /**
     * <p>
     * Gets SourceTrimBox attribute value.
     * </p>
     * <p>
     * (shape)<br>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @return attribute value
     */
    public final String getSourceTrimBox() {
        return this.sourceTrimBox_;
    }

    /**
     * <p>
     * Sets SourceTrimBox attribute value.
     * </p>
     * <p>
     * (shape)<br>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @param value attribute value
     */
    public final void setSourceTrimBox(final String value) {
        this.sourceTrimBox_ = value;
    }

    /**
     * <p>
     * Gets SourceBleedBox attribute value.
     * </p>
     * <p>
     * (shape)<br>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @return attribute value
     */
    public final String getSourceBleedBox() {
        return this.sourceBleedBox_;
    }

    /**
     * <p>
     * Sets SourceBleedBox attribute value.
     * </p>
     * <p>
     * (shape)<br>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @param value attribute value
     */
    public final void setSourceBleedBox(final String value) {
        this.sourceBleedBox_ = value;
    }

    /**
     * <p>
     * Gets SourceClipBox attribute value.
     * </p>
     * <p>
     * (shape)<br>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @return attribute value
     */
    public final String getSourceClipBox() {
        return this.sourceClipBox_;
    }

    /**
     * <p>
     * Sets SourceClipBox attribute value.
     * </p>
     * <p>
     * (shape)<br>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @param value attribute value
     */
    public final void setSourceClipBox(final String value) {
        this.sourceClipBox_ = value;
    }

    /**
     * <p>
     * Gets Template attribute value.
     * </p>
     * <p>
     * (boolean)<br>
     * 属性の値がtrueの場合、組版工程でこの面に対して
     * 何の操作もできない
     * 属性の値がfalseの場合、ユーザーが画像をレイアウトすることができる
     * </p>
     *
     * @return attribute value
     */
    public final boolean getTemplate() {
        return this.template_;
    }

    /**
     * <p>
     * Sets Template attribute value.
     * </p>
     * <p>
     * (boolean)<br>
     * 属性の値がtrueの場合、組版工程でこの面に対して
     * 何の操作もできない
     * 属性の値がfalseの場合、ユーザーが画像をレイアウトすることができる
     * </p>
     *
     * @param value attribute value
     */
    public final void setTemplate(final boolean value) {
        this.template_ = value;
    }

    /**
     * <p>
     * Gets Assembly attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * 指定されていれば必須。PageData、TemplateのAssembly属性依賴關係
     * よくぶん割組面用の組版版
     * </p>
     *
     * @return attribute value
     */
    public final String getAssembly() {
        return this.assembly_;
    }

    /**
     * <p>
     * Sets Assembly attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * 指定されていれば必須。PageData、TemplateのAssembly属性依賴關係
     * よくぶん割組面用の組版版
     * </p>
     *
     * @param value attribute value
     */
    public final void setAssembly(final String value) {
        this.assembly_ = value;
    }

    /**
     * <p>
     * Gets ColorPool attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value
     */
    public final String getColorPool() {
        return this.colorPool_;
    }

    /**
     * <p>
     * Sets ColorPool attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param value attribute value
     */
    public final void setColorPool(final String value) {
        this.colorPool_ = value;
    }

    /**
     * <p>
     * Gets ContentList attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value
     */
    public final String getContentList() {
        return this.contentList_;
    }

    /**
     * <p>
     * Sets ContentList attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param value attribute value
     */
    public final void setContentList(final String value) {
        this.contentList_ = value;
    }

    /**
     * <p>
     * Gets ElementColorParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value
     */
    public final String getElementColorParams() {
        return this.elementColorParams_;
    }

    /**
     * <p>
     * Sets ElementColorParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param value attribute value
     */
    public final void setElementColorParams(final String value) {
        this.elementColorParams_ = value;
    }

    /**
     * <p>
     * Gets ImageCompressionParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value
     */
    public final String getImageCompressionParams() {
        return this.imageCompressionParams_;
    }

    /**
     * <p>
     * Sets ImageCompressionParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param value attribute value
     */
    public final void setImageCompressionParams(final String value) {
        this.imageCompressionParams_ = value;
    }

    /**
     * <p>
     * Gets ScreeningParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value
     */
    public final String getScreeningParams() {
        return this.screeningParams_;
    }

    /**
     * <p>
     * Sets ScreeningParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param value attribute value
     */
    public final void setScreeningParams(final String value) {
        this.screeningParams_ = value;
    }

    /**
     * <p>
     * Gets PageData property.
     * </p>
     * <p>
     * (<code>PageData</code>)
     * </p>
     *
     * @return rule
     */
    public final PageData[] getPageData() {
        // Returns a new array. Reordering or replacing its slots does not change this object, but
        // the elements themselves are shared.
        final PageData[] result = new PageData[this.pageData_.size()];
        return (PageData[]) this.pageData_.toArray(result);
    }

    /**
     * <p>
     * Sets PageData property.
     * </p>
     * <p>
     * (<code>PageData</code>)
     * </p>
     *
     * @param rules rule data
     */
    public final void setPageData(final PageData[] rules) {
        // rules must be non-null, and an empty array leaves the list empty. Entries dropped by
        // this clear keep their parent reference to this object.
        this.pageData_.clear();
        final int rules_SIZE = rules.length;
        for (int rules_I = 0; rules_I < rules_SIZE; rules_I++) {
            this.addPageData(rules[rules_I]);
        }
        for (int rules_I = 0; rules_I < rules_SIZE; rules_I++) {
            rules[rules_I].rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Sets PageData property.
     * </p>
     * <p>
     * (<code>PageData</code>)
     * </p>
     *
     * @param rule rule state
     */
    public final void setPageData(final PageData rule) {
        // Passing null leaves a list holding one null entry, not an empty list; clearPageData is
        // the way to empty it.
        this.pageData_.clear();
        this.addPageData(rule);
        if (rule != null) {
            rule.rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Adds PageData values. <br>
     * </p>
     *
     * @param rule rule data
     */
    public final void addPageData(final PageData rule) {
        // Duplicates and null are accepted. A null entry is stored but gets no parent reference.
        this.pageData_.add(rule);
        if (rule != null) {
            rule.rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Adds PageData values. <br>
     * </p>
     *
     * @param rule rule data
     */
    public final void addPageData(final PageData[] rule) {
        // Appends after the existing entries instead of replacing them, unlike
        // setPageData(PageData[]).
        final int rule_SIZE = rule.length;
        for (int rule_I = 0; rule_I < rule_SIZE; rule_I++) {
            this.addPageData(rule[rule_I]);
        }
        for (int rule_I = 0; rule_I < rule_SIZE; rule_I++) {
            rule[rule_I].rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Gets size of PageData value. <br>
     * </p>
     *
     * @return size
     */
    public final int sizePageData() {
        return this.pageData_.size();
    }

    /**
     * <p>
     * Gets PageData property.
     * </p>
     * <p>
     * (<code>PageData</code>)
     * </p>
     *
     * @param index index
     * @return rule
     */
    public final PageData getPageData(final int index) {
        return (PageData) this.pageData_.get(index);
    }

    /**
     * <p>
     * Sets PageData property.
     * </p>
     * <p>
     * (<code>PageData</code>)
     * </p>
     *
     * @param index index
     * @param rule rule data
     */
    public final void setPageData(final int index, final PageData rule) {
        // index must lie in 0..size-1, otherwise IndexOutOfBoundsException. The entry that is
        // replaced keeps its parent reference.
        this.pageData_.set(index, rule);
        if (rule != null) {
            rule.rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Inserts PageData values. <br>
     * </p>
     *
     * @param index index
     * @param rule rule data
     */
    public final void addPageData(final int index, final PageData rule) {
        // index may equal size, which appends; outside 0..size it throws
        // IndexOutOfBoundsException. Later entries shift up by one.
        this.pageData_.add(index, rule);
        if (rule != null) {
            rule.rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Removes PageData values. <br>
     * </p>
     *
     * @param index index
     */
    public final void removePageData(final int index) {
        // Removes by position and shifts later entries down. The removed child keeps its parent
        // reference.
        this.pageData_.remove(index);
    }

    /**
     * <p>
     * Removes PageData values. <br>
     * </p>
     *
     * @param value value
     */
    public final void removePageData(final PageData value) {
        // Resolves to List.remove(Object). Only the first entry equal to value is removed, and
        // nothing happens when none matches.
        this.pageData_.remove(value);
    }

    /**
     * <p>
     * Clears PageData values. <br>
     * </p>
     */
    public final void clearPageData() {
        // Children removed here keep their parent reference to this object.
        this.pageData_.clear();
    }

    /**
     * <p>
     * Gets SeparationSpec property.
     * </p>
     * <p>
     * (<code>SeparationSpec</code>)
     * </p>
     *
     * @return rule
     */
    public final SeparationSpec[] getSeparationSpec() {
        // Returns a new array; the slots are independent of this object, but the elements are
        // shared.
        final SeparationSpec[] result = new SeparationSpec[this.separationSpec_.
                                                           size()];
        return (SeparationSpec[]) this.separationSpec_.toArray(result);
    }

    /**
     * <p>
     * Sets SeparationSpec property.
     * </p>
     * <p>
     * (<code>SeparationSpec</code>)
     * </p>
     *
     * @param rules rule data
     */
    public final void setSeparationSpec(final SeparationSpec[] rules) {
        // Same rules as setPageData(PageData[]): rules must be non-null, and dropped entries keep
        // their parent reference.
        this.separationSpec_.clear();
        final int rules_SIZE = rules.length;
        for (int rules_I = 0; rules_I < rules_SIZE; rules_I++) {
            this.addSeparationSpec(rules[rules_I]);
        }
        for (int rules_I = 0; rules_I < rules_SIZE; rules_I++) {
            rules[rules_I].rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Sets SeparationSpec property.
     * </p>
     * <p>
     * (<code>SeparationSpec</code>)
     * </p>
     *
     * @param rule rule state
     */
    public final void setSeparationSpec(final SeparationSpec rule) {
        // Passing null leaves a single null entry rather than an empty list.
        this.separationSpec_.clear();
        this.addSeparationSpec(rule);
        if (rule != null) {
            rule.rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Adds SeparationSpec values. <br>
     * </p>
     *
     * @param rule rule data
     */
    public final void addSeparationSpec(final SeparationSpec rule) {
        // Duplicates and null are accepted; only a non-null entry gets its parent set.
        this.separationSpec_.add(rule);
        if (rule != null) {
            rule.rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Adds SeparationSpec values. <br>
     * </p>
     *
     * @param rule rule data
     */
    public final void addSeparationSpec(final SeparationSpec[] rule) {
        // Appends after the existing entries instead of replacing them.
        final int rule_SIZE = rule.length;
        for (int rule_I = 0; rule_I < rule_SIZE; rule_I++) {
            this.addSeparationSpec(rule[rule_I]);
        }
        for (int rule_I = 0; rule_I < rule_SIZE; rule_I++) {
            rule[rule_I].rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Gets size of SeparationSpec value. <br>
     * </p>
     *
     * @return size
     */
    public final int sizeSeparationSpec() {
        return this.separationSpec_.size();
    }

    /**
     * <p>
     * Gets SeparationSpec property.
     * </p>
     * <p>
     * (<code>SeparationSpec</code>)
     * </p>
     *
     * @param index index
     * @return rule
     */
    public final SeparationSpec getSeparationSpec(final int index) {
        return (SeparationSpec) this.separationSpec_.get(index);
    }

    /**
     * <p>
     * Sets SeparationSpec property.
     * </p>
     * <p>
     * (<code>SeparationSpec</code>)
     * </p>
     *
     * @param index index
     * @param rule rule data
     */
    public final void setSeparationSpec(final int index,
            final SeparationSpec rule) {
        // index must lie in 0..size-1; the replaced entry keeps its parent reference.
        this.separationSpec_.set(index, rule);
        if (rule != null) {
            rule.rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Inserts SeparationSpec values. <br>
     * </p>
     *
     * @param index index
     * @param rule rule data
     */
    public final void addSeparationSpec(final int index,
            final SeparationSpec rule) {
        // index may equal size to append; later entries shift up by one.
        this.separationSpec_.add(index, rule);
        if (rule != null) {
            rule.rSetParentRNode(this);
        }
    }

    /**
     * <p>
     * Removes SeparationSpec values. <br>
     * </p>
     *
     * @param index index
     */
    public final void removeSeparationSpec(final int index) {
        // Removes by position; the removed child keeps its parent reference.
        this.separationSpec_.remove(index);
    }

    /**
     * <p>
     * Removes SeparationSpec values. <br>
     * </p>
     *
     * @param value value
     */
    public final void removeSeparationSpec(final SeparationSpec value) {
        // Removes only the first entry equal to value, and does nothing when none matches.
        this.separationSpec_.remove(value);
    }

    /**
     * <p>
     * Clears SeparationSpec values. <br>
     * </p>
     */
    public final void clearSeparationSpec() {
        this.separationSpec_.clear();
    }

    /**
     * Makes XML text document.
     *
     * @return XML text
     */
    public String makeTextDocument() {
        // Returns only the element text; nothing here prepends an XML declaration.
        final StringBuffer b = new StringBuffer();
        makeTextElement(b);
        return new String(b);
    }

    /**
     * Make XML text element.
     *
     * @param b buffer(output)
     */
    public void makeTextElement(final StringBuffer b) {
        // The prefix is looked up once and reused for the closing tag, so the open and close names
        // match.
        final String rns_ = this.rNSContext_.getPrefixByUri(
                "http://www.CIP4.org/JDFSchema_1_1");
        b.append("<");
        URelaxer.makeQName(rns_, "PageList", b);
        // Namespace declarations go right after the element name, ahead of all attributes.
        this.rNSContext_.makeNSMappings(b);
        // String values are escaped because they sit inside double quotes. Boolean values below go
        // through getString without that escaping.
        if (this.assemblyIDs_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "AssemblyIDs", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getAssemblyIDs())));
            b.append("\"");
        }
        // Booleans are written unconditionally, matching makeElement. HasBleeds, IsBlank,
        // IsPrintable, IsTrapped and Template therefore appear on every output.
        b.append(" ");
        this.rNSContext_.makeQName("", "HasBleeds", b);
        b.append("=\"");
        b.append(URelaxer.getString(getHasBleeds()));
        b.append("\"");
        b.append(" ");
        this.rNSContext_.makeQName("", "IsBlank", b);
        b.append("=\"");
        b.append(URelaxer.getString(getIsBlank()));
        b.append("\"");
        b.append(" ");
        this.rNSContext_.makeQName("", "IsPrintable", b);
        b.append("=\"");
        b.append(URelaxer.getString(getIsPrintable()));
        b.append("\"");
        b.append(" ");
        this.rNSContext_.makeQName("", "IsTrapped", b);
        b.append("=\"");
        b.append(URelaxer.getString(getIsTrapped()));
        b.append("\"");
        if (this.jobID_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "JobID", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));
            b.append("\"");
        }
        if (this.pageLabelPrefix_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "PageLabelPrefix", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getPageLabelPrefix())));
            b.append("\"");
        }
        if (this.pageLabelSuffix_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "PageLabelSuffix", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getPageLabelSuffix())));
            b.append("\"");
        }
        if (this.sourceTrimBox_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "SourceTrimBox", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceTrimBox())));
            b.append("\"");
        }
        if (this.sourceBleedBox_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "SourceBleedBox", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceBleedBox())));
            b.append("\"");
        }
        if (this.sourceClipBox_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "SourceClipBox", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceClipBox())));
            b.append("\"");
        }
        // Template is written between SourceClipBox and Assembly. Output order is fixed and must
        // stay the same in all three text writers.
        b.append(" ");
        this.rNSContext_.makeQName("", "Template", b);
        b.append("=\"");
        b.append(URelaxer.getString(getTemplate()));
        b.append("\"");
        if (this.assembly_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "Assembly", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(getAssembly())));
            b.append("\"");
        }
        if (this.colorPool_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "ColorPool", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(getColorPool())));
            b.append("\"");
        }
        if (this.contentList_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "ContentList", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getContentList())));
            b.append("\"");
        }
        if (this.elementColorParams_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "ElementColorParams", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getElementColorParams())));
            b.append("\"");
        }
        if (this.imageCompressionParams_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "ImageCompressionParams", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getImageCompressionParams())));
            b.append("\"");
        }
        if (this.screeningParams_ != null) {
            b.append(" ");
            this.rNSContext_.makeQName("", "ScreeningParams", b);
            b.append("=\"");
            b.append(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getScreeningParams())));
            b.append("\"");
        }
        // The start tag is always closed with '>' and an end tag always follows. An element
        // without children is written as an open and close pair, not self-closed.
        b.append(">");
        // Children follow in the same grouped order as makeElement: all PageData, then all
        // SeparationSpec.
        final int pageData_SIZE = this.pageData_.size();
        for (int pageData_I = 0; pageData_I < pageData_SIZE; pageData_I++) {
            ((PageData) this.pageData_.get(pageData_I)).makeTextElement(b);
        }
        final int separationSpec_SIZE = this.separationSpec_.size();
        for (int separationSpec_I = 0; separationSpec_I < separationSpec_SIZE;
                separationSpec_I++) {
            ((SeparationSpec) this.separationSpec_.get(separationSpec_I)).
                    makeTextElement(b);
        }
        b.append("</");
        URelaxer.makeQName(rns_, "PageList", b);
        b.append(">");
    }

    /**
     * Make XML text element.
     *
     * @param t writer(output)
     */
    public void makeTextElement(final Writer t)
            throws IOException {
        // Mirrors the StringBuffer version attribute for attribute. A change to one must be made
        // in all three makeTextElement methods and in makeElement. Write failures surface as
        // IOException.
        final String rns_ = this.rNSContext_.getPrefixByUri(
                "http://www.CIP4.org/JDFSchema_1_1");
        t.write("<");
        URelaxer.makeQName(rns_, "PageList", t);
        this.rNSContext_.makeNSMappings(t);
        if (this.assemblyIDs_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "AssemblyIDs", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
            t.write("\"");
        }
        t.write(" ");
        this.rNSContext_.makeQName("", "HasBleeds", t);
        t.write("=\"");
        t.write(URelaxer.getString(getHasBleeds()));
        t.write("\"");
        t.write(" ");
        this.rNSContext_.makeQName("", "IsBlank", t);
        t.write("=\"");
        t.write(URelaxer.getString(getIsBlank()));
        t.write("\"");
        t.write(" ");
        this.rNSContext_.makeQName("", "IsPrintable", t);
        t.write("=\"");
        t.write(URelaxer.getString(getIsPrintable()));
        t.write("\"");
        t.write(" ");
        this.rNSContext_.makeQName("", "IsTrapped", t);
        t.write("=\"");
        t.write(URelaxer.getString(getIsTrapped()));
        t.write("\"");
        if (this.jobID_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "JobID", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));
            t.write("\"");
        }
        if (this.pageLabelPrefix_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "PageLabelPrefix", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getPageLabelPrefix())));
            t.write("\"");
        }
        if (this.pageLabelSuffix_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "PageLabelSuffix", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getPageLabelSuffix())));
            t.write("\"");
        }
        if (this.sourceTrimBox_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "SourceTrimBox", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceTrimBox())));
            t.write("\"");
        }
        if (this.sourceBleedBox_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "SourceBleedBox", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceBleedBox())));
            t.write("\"");
        }
        if (this.sourceClipBox_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "SourceClipBox", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceClipBox())));
            t.write("\"");
        }
        t.write(" ");
        this.rNSContext_.makeQName("", "Template", t);
        t.write("=\"");
        t.write(URelaxer.getString(getTemplate()));
        t.write("\"");
        if (this.assembly_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "Assembly", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(getAssembly())));
            t.write("\"");
        }
        if (this.colorPool_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "ColorPool", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(getColorPool())));
            t.write("\"");
        }
        if (this.contentList_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "ContentList", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(getContentList())));
            t.write("\"");
        }
        if (this.elementColorParams_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "ElementColorParams", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getElementColorParams())));
            t.write("\"");
        }
        if (this.imageCompressionParams_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "ImageCompressionParams", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getImageCompressionParams())));
            t.write("\"");
        }
        if (this.screeningParams_ != null) {
            t.write(" ");
            this.rNSContext_.makeQName("", "ScreeningParams", t);
            t.write("=\"");
            t.write(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getScreeningParams())));
            t.write("\"");
        }
        t.write(">");
        final int pageData_SIZE = this.pageData_.size();
        for (int pageData_I = 0; pageData_I < pageData_SIZE; pageData_I++) {
            ((PageData) this.pageData_.get(pageData_I)).makeTextElement(t);
        }
        final int separationSpec_SIZE = this.separationSpec_.size();
        for (int separationSpec_I = 0; separationSpec_I < separationSpec_SIZE;
                separationSpec_I++) {
            ((SeparationSpec) this.separationSpec_.get(separationSpec_I)).
                    makeTextElement(t);
        }
        t.write("</");
        URelaxer.makeQName(rns_, "PageList", t);
        t.write(">");
    }

    /**
     * Make XML text element.
     *
     * @param s stream(output)
     */
    public void makeTextElement(final PrintWriter s) {
        // Produces the same text as the other two writers. PrintWriter does not throw on write
        // failure, so callers check checkError() on the stream afterwards.
        final String rns_ = this.rNSContext_.getPrefixByUri(
                "http://www.CIP4.org/JDFSchema_1_1");
        s.print("<");
        URelaxer.makeQName(rns_, "PageList", s);
        this.rNSContext_.makeNSMappings(s);
        if (this.assemblyIDs_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "AssemblyIDs", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAssemblyIDs())));
            s.print("\"");
        }
        s.print(" ");
        this.rNSContext_.makeQName("", "HasBleeds", s);
        s.print("=\"");
        s.print(URelaxer.getString(getHasBleeds()));
        s.print("\"");
        s.print(" ");
        this.rNSContext_.makeQName("", "IsBlank", s);
        s.print("=\"");
        s.print(URelaxer.getString(getIsBlank()));
        s.print("\"");
        s.print(" ");
        this.rNSContext_.makeQName("", "IsPrintable", s);
        s.print("=\"");
        s.print(URelaxer.getString(getIsPrintable()));
        s.print("\"");
        s.print(" ");
        this.rNSContext_.makeQName("", "IsTrapped", s);
        s.print("=\"");
        s.print(URelaxer.getString(getIsTrapped()));
        s.print("\"");
        if (this.jobID_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "JobID", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(getJobID())));
            s.print("\"");
        }
        if (this.pageLabelPrefix_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "PageLabelPrefix", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getPageLabelPrefix())));
            s.print("\"");
        }
        if (this.pageLabelSuffix_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "PageLabelSuffix", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getPageLabelSuffix())));
            s.print("\"");
        }
        if (this.sourceTrimBox_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "SourceTrimBox", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceTrimBox())));
            s.print("\"");
        }
        if (this.sourceBleedBox_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "SourceBleedBox", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceBleedBox())));
            s.print("\"");
        }
        if (this.sourceClipBox_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "SourceClipBox", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getSourceClipBox())));
            s.print("\"");
        }
        s.print(" ");
        this.rNSContext_.makeQName("", "Template", s);
        s.print("=\"");
        s.print(URelaxer.getString(getTemplate()));
        s.print("\"");
        if (this.assembly_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "Assembly", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(getAssembly())));
            s.print("\"");
        }
        if (this.colorPool_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "ColorPool", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(getColorPool())));
            s.print("\"");
        }
        if (this.contentList_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "ContentList", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(getContentList())));
            s.print("\"");
        }
        if (this.elementColorParams_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "ElementColorParams", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getElementColorParams())));
            s.print("\"");
        }
        if (this.imageCompressionParams_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "ImageCompressionParams", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getImageCompressionParams())));
            s.print("\"");
        }
        if (this.screeningParams_ != null) {
            s.print(" ");
            this.rNSContext_.makeQName("", "ScreeningParams", s);
            s.print("=\"");
            s.print(URelaxer.escapeAttrQuot(URelaxer.getString(
                    getScreeningParams())));
            s.print("\"");
        }
        s.print(">");
        final int pageData_SIZE = this.pageData_.size();
        for (int pageData_I = 0; pageData_I < pageData_SIZE; pageData_I++) {
            ((PageData) this.pageData_.get(pageData_I)).makeTextElement(s);
        }
        final int separationSpec_SIZE = this.separationSpec_.size();
        for (int separationSpec_I = 0; separationSpec_I < separationSpec_SIZE;
                separationSpec_I++) {
            ((SeparationSpec) this.separationSpec_.get(separationSpec_I)).
                    makeTextElement(s);
        }
        s.print("</");
        URelaxer.makeQName(rns_, "PageList", s);
        s.print(">");
    }

    /**
     * Make XML text attribute.
     *
     * @param b buffer(output)
     */
    public void makeTextAttribute(final StringBuffer b) {
    }

    /**
     * Make XML text attribute.
     *
     * @param t writer(output)
     */
    public void makeTextAttribute(final Writer t) throws
            IOException {
    }

    /**
     * Make XML text attribute.
     *
     * @param s stream(output)
     */
    public void makeTextAttribute(final PrintWriter s) {
    }

    /**
     * <p>
     * Gets AssemblyIDs attribute value.
     * </p>
     * <p>
     * (NMTOKEN)<br/>
     * 指定されていれば必須。スペースで区切ってリスト可能
     * 割組面用の組版版、PageData、Template小面的属性依賴關係Partition
     * </p>
     *
     * @return attribute value string
     */
    public String getAssemblyIDsAsString() {
        return URelaxer.getString(getAssemblyIDs());
    }

    /**
     * <p>
     * Gets HasBleeds attribute value.
     * </p>
     * <p>
     * (boolean)
     * </p>
     *
     * @return attribute value string
     */
    public String getHasBleedsAsString() {
        return URelaxer.getString(getHasBleeds());
    }

    /**
     * <p>
     * Gets IsBlank attribute value.
     * </p>
     * <p>
     * (boolean)
     * </p>
     *
     * @return attribute value string
     */
    public String getIsBlankAsString() {
        return URelaxer.getString(getIsBlank());
    }

    /**
     * <p>
     * Gets IsPrintable attribute value.
     * </p>
     * <p>
     * (boolean)<br/>
     * 値がtrueの場合、面は直接印刷できる
     * </p>
     *
     * @return attribute value string
     */
    public String getIsPrintableAsString() {
        return URelaxer.getString(getIsPrintable());
    }

    /**
     * <p>
     * Gets IsTrapped attribute value.
     * </p>
     * <p>
     * (boolean)<br/>
     * 属性がtrueの場合、面は重ね填めを行う
     * 属性がfalseの場合、重ね填めの必要がないことを示す
     * 属性の値が挿入されない場合、重ね填め行うかどうか不明であることを示す
     * 画像のレイアウトが決定された後才会使用。
     * レイアウトを行っている場合、このパラメータを設定しないか又はfalse設定
     * </p>
     *
     * @return attribute value string
     */
    public String getIsTrappedAsString() {
        return URelaxer.getString(getIsTrapped());
    }

    /**
     * <p>
     * Gets JobID attribute value.
     * </p>
     * <p>
     * (string)<br/>
     * 指定されていれば必須。
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value string
     */
    public String getJobIDAsString() {
        return URelaxer.getString(getJobID());
    }

    /**
     * <p>
     * Gets PageLabelPrefix attribute value.
     * </p>
     * <p>
     * (string)
     * </p>
     *
     * @return attribute value string
     */
    public String getPageLabelPrefixAsString() {
        return URelaxer.getString(getPageLabelPrefix());
    }

    /**
     * <p>
     * Gets PageLabelSuffix attribute value.
     * </p>
     * <p>
     * (string)
     * </p>
     *
     * @return attribute value string
     */
    public String getPageLabelSuffixAsString() {
        return URelaxer.getString(getPageLabelSuffix());
    }

    /**
     * <p>
     * Gets SourceTrimBox attribute value.
     * </p>
     * <p>
     * (shape)<br/>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @return attribute value string
     */
    public String getSourceTrimBoxAsString() {
        return URelaxer.getString(getSourceTrimBox());
    }

    /**
     * <p>
     * Gets SourceBleedBox attribute value.
     * </p>
     * <p>
     * (shape)<br/>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @return attribute value string
     */
    public String getSourceBleedBoxAsString() {
        return URelaxer.getString(getSourceBleedBox());
    }

    /**
     * <p>
     * Gets SourceClipBox attribute value.
     * </p>
     * <p>
     * (shape)<br/>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @return attribute value string
     */
    public String getSourceClipBoxAsString() {
        return URelaxer.getString(getSourceClipBox());
    }

    /**
     * <p>
     * Gets Template attribute value.
     * </p>
     * <p>
     * (boolean)<br/>
     * 属性の値がtrueの場合、組版工程でこの面に対して
     * 何の操作もできない
     * 属性の値がfalseの場合、ユーザーが画像をレイアウトすることができる
     * </p>
     *
     * @return attribute value string
     */
    public String getTemplateAsString() {
        return URelaxer.getString(getTemplate());
    }

    /**
     * <p>
     * Gets Assembly attribute value.
     * </p>
     * <p>
     * (IDREF)<br/>
     * 指定されていれば必須。PageData、TemplateのAssembly属性依賴關係
     * よくぶん割組面用の組版版
     * </p>
     *
     * @return attribute value string
     */
    public String getAssemblyAsString() {
        return URelaxer.getString(getAssembly());
    }

    /**
     * <p>
     * Gets ColorPool attribute value.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value string
     */
    public String getColorPoolAsString() {
        return URelaxer.getString(getColorPool());
    }

    /**
     * <p>
     * Gets ContentList attribute value.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value string
     */
    public String getContentListAsString() {
        return URelaxer.getString(getContentList());
    }

    /**
     * <p>
     * Gets ElementColorParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value string
     */
    public String getElementColorParamsAsString() {
        return URelaxer.getString(getElementColorParams());
    }

    /**
     * <p>
     * Gets ImageCompressionParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value string
     */
    public String getImageCompressionParamsAsString() {
        return URelaxer.getString(getImageCompressionParams());
    }

    /**
     * <p>
     * Gets ScreeningParams attribute value.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @return attribute value string
     */
    public String getScreeningParamsAsString() {
        return URelaxer.getString(getScreeningParams());
    }

    /**
     * <p>
     * Sets AssemblyIDs attribute value by String.
     * </p>
     * <p>
     * (NMTOKEN)<br/>
     * 指定されていれば必須。スペースで区切ってリスト可能
     * 割組面用の組版版、PageData、Template小面的属性依賴關係Partition
     * </p>
     *
     * @param arg attribute value string
     */
    public void setAssemblyIDsByString(final String arg) {
        // The string is stored unchanged; no NMTOKEN check is made here.
        setAssemblyIDs(arg);
    }

    /**
     * <p>
     * Sets HasBleeds attribute value by String.
     * </p>
     * <p>
     * (boolean)
     * </p>
     *
     * @param arg attribute value string
     */
    public void setHasBleedsByString(final String arg) {
        // new Boolean(arg) is true only for "true" in any letter case. null, "1", "yes" and "on"
        // all give false, and no parse error is raised.
        setHasBleeds((new Boolean(arg)).booleanValue());
    }

    /**
     * <p>
     * Sets IsBlank attribute value by String.
     * </p>
     * <p>
     * (boolean)
     * </p>
     *
     * @param arg attribute value string
     */
    public void setIsBlankByString(final String arg) {
        // Same parsing as setHasBleedsByString: only "true", ignoring case, gives true.
        setIsBlank((new Boolean(arg)).booleanValue());
    }

    /**
     * <p>
     * Sets IsPrintable attribute value by String.
     * </p>
     * <p>
     * (boolean)<br/>
     * 値がtrueの場合、面は直接印刷できる
     * </p>
     *
     * @param arg attribute value string
     */
    public void setIsPrintableByString(final String arg) {
        // Only "true", ignoring case, gives true; any other text or null gives false.
        setIsPrintable((new Boolean(arg)).booleanValue());
    }

    /**
     * <p>
     * Sets IsTrapped attribute value by String.
     * </p>
     * <p>
     * (boolean)<br/>
     * 属性がtrueの場合、面は重ね填めを行う
     * 属性がfalseの場合、重ね填めの必要がないことを示す
     * 属性の値が挿入されない場合、重ね填め行うかどうか不明であることを示す
     * 画像のレイアウトが決定された後才会使用。
     * レイアウトを行っている場合、このパラメータを設定しないか又はfalse設定
     * </p>
     *
     * @param arg attribute value string
     */
    public void setIsTrappedByString(final String arg) {
        // Only "true", ignoring case, gives true. Since the field is a primitive, an absent value
        // cannot be told apart from false.
        setIsTrapped((new Boolean(arg)).booleanValue());
    }

    /**
     * <p>
     * Sets JobID attribute value by String.
     * </p>
     * <p>
     * (string)<br/>
     * 指定されていれば必須。
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param arg attribute value string
     */
    public void setJobIDByString(final String arg) {
        setJobID(arg);
    }

    /**
     * <p>
     * Sets PageLabelPrefix attribute value by String.
     * </p>
     * <p>
     * (string)
     * </p>
     *
     * @param arg attribute value string
     */
    public void setPageLabelPrefixByString(final String arg) {
        setPageLabelPrefix(arg);
    }

    /**
     * <p>
     * Sets PageLabelSuffix attribute value by String.
     * </p>
     * <p>
     * (string)
     * </p>
     *
     * @param arg attribute value string
     */
    public void setPageLabelSuffixByString(final String arg) {
        setPageLabelSuffix(arg);
    }

    /**
     * <p>
     * Sets SourceTrimBox attribute value by String.
     * </p>
     * <p>
     * (shape)<br/>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @param arg attribute value string
     */
    public void setSourceTrimBoxByString(final String arg) {
        setSourceTrimBox(arg);
    }

    /**
     * <p>
     * Sets SourceBleedBox attribute value by String.
     * </p>
     * <p>
     * (shape)<br/>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @param arg attribute value string
     */
    public void setSourceBleedBoxByString(final String arg) {
        setSourceBleedBox(arg);
    }

    /**
     * <p>
     * Sets SourceClipBox attribute value by String.
     * </p>
     * <p>
     * (shape)<br/>
     * 画像をレイアウトする前とページサイズ時に、面のボックス大きさを定義する
     * </p>
     *
     * @param arg attribute value string
     */
    public void setSourceClipBoxByString(final String arg) {
        setSourceClipBox(arg);
    }

    /**
     * <p>
     * Sets Template attribute value by String.
     * </p>
     * <p>
     * (boolean)<br/>
     * 属性の値がtrueの場合、組版工程でこの面に対して
     * 何の操作もできない
     * 属性の値がfalseの場合、ユーザーが画像をレイアウトすることができる
     * </p>
     *
     * @param arg attribute value string
     */
    public void setTemplateByString(final String arg) {
        // Only "true", ignoring case, gives true; any other text or null gives false.
        setTemplate((new Boolean(arg)).booleanValue());
    }

    /**
     * <p>
     * Sets Assembly attribute value by String.
     * </p>
     * <p>
     * (IDREF)<br/>
     * 指定されていれば必須。PageData、TemplateのAssembly属性依賴關係
     * よくぶん割組面用の組版版
     * </p>
     *
     * @param arg attribute value string
     */
    public void setAssemblyByString(final String arg) {
        setAssembly(arg);
    }

    /**
     * <p>
     * Sets ColorPool attribute value by String.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param arg attribute value string
     */
    public void setColorPoolByString(final String arg) {
        setColorPool(arg);
    }

    /**
     * <p>
     * Sets ContentList attribute value by String.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param arg attribute value string
     */
    public void setContentListByString(final String arg) {
        setContentList(arg);
    }

    /**
     * <p>
     * Sets ElementColorParams attribute value by String.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param arg attribute value string
     */
    public void setElementColorParamsByString(final String arg) {
        setElementColorParams(arg);
    }

    /**
     * <p>
     * Sets ImageCompressionParams attribute value by String.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param arg attribute value string
     */
    public void setImageCompressionParamsByString(final String arg) {
        setImageCompressionParams(arg);
    }

    /**
     * <p>
     * Sets ScreeningParams attribute value by String.
     * </p>
     * <p>
     * (IDREF)<br/>
     * PageData、Templateの属性依賴關係
     * </p>
     *
     * @param arg attribute value string
     */
    public void setScreeningParamsByString(final String arg) {
        setScreeningParams(arg);
    }

    /**
     * Overrides toString().
     *
     * @return content
     */
    @Override
    public String toString() {
        try {
            // Any Exception while building the text falls back to Object's class-name-and-hash
            // form, so no Exception from serialization escapes toString.
            return makeTextDocument();
        } catch (Exception ex) {
            return super.toString();
        }
    }

    // ////////////////////////////////////
    // 以下補助インターフェイスの実装
    // ////////////////////////////////////
    /**
     * Gets parent node.
     *
     * @return parent node object
     */
    public final IRNode rGetParentRNode() {
        return this.parentRNode_;
    }

    /**
     * Sets parent node.
     *
     * @param parent parent node object
     */
    public final void rSetParentRNode(final IRNode parent) {
        // Only the reference is stored. This object does not add itself to the parent's child
        // lists.
        this.parentRNode_ = parent;
    }

    /**
     * Gets child nodes.
     *
     * @return child nodes
     */
    public IRNode[] rGetRNodes() {
        // A new array on every call. PageData children come first, then SeparationSpec, matching
        // the output order. Null entries in the lists are passed through as null.
        final List nodes = new ArrayList();
        nodes.addAll(this.pageData_);
        nodes.addAll(this.separationSpec_);
        return (IRNode[]) nodes.toArray(new IRNode[nodes.size()]);
    }

    /**
     * Checks whether the element matches PageList.
     *
     * @param element element
     * @return match
     */
    public static boolean isMatch(final Element element) {
        // <element> (1)
        if (!(URelaxer2.isTargetElement(element,
                "http://www.CIP4.org/JDFSchema_1_1",
                "PageList"))) {
            // Both the namespace and the local name must match before any attribute is looked at.
            return false;
        }
        // A separate stack over the element, so the checks below do not move the caller's stack.
        final RStack rstack = new RStack(element);
        // <rm:rules> (2)
        {
            // begin-rules(2)
            // <attributes> (3)
            {
                // begin-attributes(3)
                // <attribute 'AssemblyIDs'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "AssemblyIDs")) {
                        // The first failing attribute check rejects the element at once; the
                        // remaining checks are skipped.
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'HasBleeds'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "HasBleeds")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'IsBlank'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "IsBlank")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'IsPrintable'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "IsPrintable")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'IsTrapped'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "IsTrapped")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'JobID'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "JobID")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'PageLabelPrefix'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "PageLabelPrefix")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'PageLabelSuffix'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "PageLabelSuffix")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'SourceTrimBox'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "SourceTrimBox")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'SourceBleedBox'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "SourceBleedBox")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'SourceClipBox'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "SourceClipBox")) {
                        return false;
                    }
                    // end-attribute
                }
                // <attribute 'Template'> (4)
                {
                    // begin-attribute(4)
                    if (!URelaxer.hasAttributeHungry(rstack, "Template")) {
                        return false;
                    }
                    // end-attribute
                }
                // end-attributes
            }
            // <rm:interleave> (3)
            {
                // begin-interleave(3)
                final RInterleave interleave = new RInterleave(
                        rstack);
                interleave.addElementSlot(PageData.class, "*");
                interleave.addElementSlot(SeparationSpec.class, "*");
                // matching consumes the child elements from the stack
                if (interleave.isMatch()) {
                }
                // end-interleave
            }
            // end-rules
        }
        // After the attribute checks and the interleave, the verdict rests on isEmptyElement of
        // the local stack.
        if (!rstack.isEmptyElement()) {
            return false;
        }
        return true;
    }

    /**
     * Checks whether the element at the stack top matches PageList.
     *
     * @param rstack stack
     * @return match
     */
    public static boolean isMatch(final RStack rstack) {
        // Only peeks, leaving the stack unchanged. An empty stack, where the top is null, is no
        // match.
        final Element element = rstack.peekElement();
        if (element == null) {
            return false;
        }
        return isMatch(element);
    }

    /**
     * Checks whether the element at the stack top matches PageList
     * and pops it from the stack on a match.
     *
     * @param rstack stack
     * @return match
     */
    public static boolean isMatchHungry(final RStack rstack) {
        final Element element = rstack.peekElement();
        if (element == null) {
            return false;
        }
        if (isMatch(element)) {
            // Pops only on a match, so a failed check leaves the stack as it was. Do not follow a
            // true result with setup(RStack) or the RStack constructor. Both pop again and would
            // take the next element instead of this one.
            rstack.popElement();
            return true;
        }
        return false;
    }
}
