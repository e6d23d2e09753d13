/*
 * Holds one section of a form job ticket (its name, index, page count, page size, and binding
 * direction and type) and converts it to and from a Section XML element. parse copies whichever
 * attributes the node carries into the fields through the setters. build writes the non-null
 * fields back as attributes of a new Section child in the namespace given by JMFUtility. Both
 * depend on isValid, which asks only for a name or an index, so every other field is optional.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;
import jp.co.pelvalix.equios.form.jmfrw.common.XYPair;

/**
 * Sectionの処理をするクラス(帳票版)
 *
 */
public class Section extends PartElement{

	public static String getElementName(){
        return ELEMENT_NAME;
    }

    /**
     * Local element name only; build prefixes it with the namespace prefix from JMFUtility, so the
     * written tag reads prefix:Section.
     */
    private static final String ELEMENT_NAME = "Section";

    private static final String ATTRIBUTE_SECTION_NAME = "SectionName";
    private static final String ATTRIBUTE_SECTION_INDEX = "SectionIndex";
    private static final String ATTRIBUTE_NPAGES = "NPages";
    private static final String ATTRIBUTE_PAGE_SIZE = "PageSize";
    private static final String ATTRIBUTE_BINDING_DIRECTION = "BindingDirection";
    private static final String ATTRIBUTE_BINDING_TYPE = "BindingType";

    /**
     * 左とじ
     */
    public static final String BINDING_DIRECTION_LEFT="Left";
    /**
     * 右とじ
     */
    public static final String BINDING_DIRECTION_RIGHT="Right";
    /**
     * 上とじ
     */
    public static final String BINDING_DIRECTION_TOP="Top";
    /**
     * 下とじ
     */
    public static final String BINDING_DIRECTION_BOTTOM="Bottom";

    /**
     * 左綴じ
     */
    public static final String BINDING_TYPE_PERFECT_BOUND="PerfectBound";
    /**
     * カバー付き左綴じ
     */
    public static final String BINDING_TYPE_PERFECT_BOUND_WITH_COVER="PerfectBoundWithCover";
    /**
     * 中綴じ
     */
    public static final String BINDING_TYPE_SADDLE_STITCH="SaddleStitch";

    /**
     * Each field starts null, meaning the attribute is absent; parse fills only those present and
     * build skips those still null.
     */
    private String mSectionName = null;
    private Integer mSectionIndex = null;
    private Integer mNPages = null;
    private XYPair mPageSize = null;
    private String mBindingDirection = null;
    private String mBindingType = null;


    /**
     * セクション名を取得します。
     *
     * @return セクション名
     */
    public String getSectionName() {
        return mSectionName;
    }
    /**
     * セクション名を設定します。
     *
     * @param sectionName セクション名
     */
    public void setSectionName(String sectionName) {
        mSectionName = sectionName;
    }
    /**
     * セクションインデックスを取得します。
     *
     * @return セクションインデックス
     */
    public Integer getSectionIndex() {
        return mSectionIndex;
    }
    /**
     * セクションインデックスを設定します。
     *
     * @param sectionIndex セクションインデックス
     */
    public void setSectionIndex(Integer sectionIndex) {
        mSectionIndex = sectionIndex;
    }

    /**
     * ページ数を取得します。
     *
     * @return ページ数
     */
    public Integer getNPages() {
        return mNPages;
    }
    /**
     * ページ数を設定します。
     *
     * @param nPages ページ数
     */
    public void setNPages(Integer nPages) {
        mNPages = nPages;
    }
    /**
     * ページサイズを取得します。
     *
     * @return ページサイズ
     */
    public XYPair getPageSize() {
        return mPageSize;
    }
    /**
     * ページサイズを設定します。
     *
     * @param pageSize ページサイズ
     */
    public void setPageSize(XYPair pageSize) {
        mPageSize = pageSize;
    }
    /**
     * 綴じ方向を取得します。
     *
     * @return 綴じ方向
     */
    public String getBindingDirection() {
        return mBindingDirection;
    }
    /**
     * 綴じ方向を設定します。
     *
     * @param bindingDirection 綴じ方向
     */
    public void setBindingDirection(String bindingDirection) {
        mBindingDirection = bindingDirection;
    }
    /**
     * 綴じタイプを取得します。
     *
     * @return 綴じタイプ
     */
    public String getBindingType() {
        return mBindingType;
    }
    /**
     * 綴じタイプを設定します。
     *
     * @param bindingType 綴じタイプ
     */
    public void setBindingType(String bindingType) {
        mBindingType = bindingType;
    }

    /**
     * Reads each attribute only when the node has it, so a missing one leaves the field at its
     * earlier value rather than clearing it. SectionIndex and NPages go through new Integer, which
     * throws NumberFormatException for text such as "3a"; nothing here catches it, so it reaches
     * the caller. Example: SectionIndex="3" with no SectionName sets index 3 and returns true.
     */
    @Override
	public boolean parse(KElement node) {
        if (node.hasAttribute(ATTRIBUTE_SECTION_NAME)) {
            setSectionName(node.GetAttribute(ATTRIBUTE_SECTION_NAME));
        }
        if (node.hasAttribute(ATTRIBUTE_SECTION_INDEX)) {
            setSectionIndex(new Integer(node.GetAttribute(ATTRIBUTE_SECTION_INDEX)));
        }
        if (node.hasAttribute(ATTRIBUTE_NPAGES)) {
            setNPages(new Integer(node.GetAttribute(ATTRIBUTE_NPAGES)));
        }
        if (node.hasAttribute(ATTRIBUTE_PAGE_SIZE)) {
            // The PageSize text is handed to XYPair as it stands; build turns it back into text
            // with getXYPair.
            XYPair pageSize = new XYPair(node.GetAttribute(ATTRIBUTE_PAGE_SIZE));
            setPageSize(pageSize);
        }
        if (node.hasAttribute(ATTRIBUTE_BINDING_DIRECTION)) {
            setBindingDirection(node.GetAttribute(ATTRIBUTE_BINDING_DIRECTION));
        }
        if (node.hasAttribute(ATTRIBUTE_BINDING_TYPE)) {
            setBindingType(node.GetAttribute(ATTRIBUTE_BINDING_TYPE));
        }
        // The result reports validity, not whether every attribute was read: a node with neither
        // SectionName nor SectionIndex returns false even though the other fields were set.
        return isValid();
    }

    /**
     * An invalid section appends nothing to node and returns false; otherwise the method ends by
     * returning true.
     */
    @Override
	public boolean build(KElement node) {
        if (!isValid()) {
            return false;
        }
        // The element is created with the namespace prefix and URI from JMFUtility, unlike the
        // plain element names used by SpotColor and TestPagePrintParams.
        KElement sectionNode = node.AppendElement(
                      JMFUtility.getScrNamespacePrefix() + ':' + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());

        String str;

        str = getSectionName();
        if (null != str) {
            sectionNode.AppendAttribute(ATTRIBUTE_SECTION_NAME, str);
        }

        // Integers are written with toString, so an index of 3 becomes SectionIndex="3", the same
        // form parse reads back.
        Integer intVal = getSectionIndex();
        if (null != intVal) {
            sectionNode.AppendAttribute(ATTRIBUTE_SECTION_INDEX, intVal.toString());
        }

        Integer intVal_NPages = getNPages();
        if (null != intVal_NPages) {
            sectionNode.AppendAttribute(ATTRIBUTE_NPAGES, intVal_NPages.toString());
        }

        XYPair pairVal = getPageSize();
        if (null != pairVal) {
            str = pairVal.getXYPair();
            sectionNode.AppendAttribute(ATTRIBUTE_PAGE_SIZE, str);
        }

        str = getBindingDirection();
        if (null != str) {
            sectionNode.AppendAttribute(ATTRIBUTE_BINDING_DIRECTION, str);
        }

        str = getBindingType();
        if (null != str) {
            sectionNode.AppendAttribute(ATTRIBUTE_BINDING_TYPE, str);
        }

        return true;

    }

    /**
     * Name and index are the only checked fields, and either one alone suffices: name null with
     * index 0 is valid, while both null is not.
     */
    @Override
	public boolean isValid() {
        if (null == getSectionName() && null == getSectionIndex()) {
            return false;
        }
        return true;
    }
}
