/*
 * Converts a ShootPageTicketParams element in the Scr namespace to and from fields: parse fills
 * the object from a JDFLib KElement, and build appends a matching element under a parent. Both
 * paths depend on isValid, which requires TicketPath, ProcessGroup, SourceType and PageRange.
 * SourceType defaults to Document when absent, and the two boolean flags keep their prior values
 * when absent. Optional page options and a publishing target are handled by their own classes, and
 * a failure in either makes the whole call return false.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrShootPageTicketParams extends PartElement {

    // --- パスの種類
    private static final String ELEMENT_NAME = "ShootPageTicketParams";

    // --- 属性の種類
    private static final String ATTRIBUTE_TICKET_PATH    = "TicketPath";                    // TicketPath
    private static final String ATTRIBUTE_PROCESS_GROUP = "ProcessGroup";                // ProcessGroup
    private static final String ATTRIBUTE_SOURCE_TYPE    = "SourceType";                // SourceType
    /**
     * SourceType is stored as free text; neither parse nor build checks it against these two
     * values, so any string is kept and written back.
     */
    public static final String SOURCE_TYPE_DOCUMENT   =   "Document";
    public static final String SOURCE_TYPE_ORDER_PAGE =  "OrderPage";
    private static final String ATTRIBUTE_DOC_FILE_NAME   = "DocFileName";                 // DocFileName
    private static final String ATTRIBUTE_PAGE_RANGE = "PageRange";                        // PageRange
    private static final String ATTRIBUTE_LAYERED = "Layered";                             // Layered
    private static final String ATTRIBUTE_KEEP_ASSIGN_INFO = "KeepAssignInfo";         // KeepAssignInfo

    // --- メンバ変数
    private String  mTicketPath = null;                            // TicketPath
    private String  mProcessGroup = null;                          // ProcessGroup
    /**
     * Starts as Document, so a new instance already satisfies this part of isValid;
     * setSourceType(null) makes isValid fail.
     */
    private String  mSourceType = SOURCE_TYPE_DOCUMENT;         // SourceType
    private String mDocFileName = null;                          // DocFileName
    private String mPageRange = null;                            // PageRange
    /**
     * Plain booleans default to false, and build always writes both flags, so an attribute missing
     * from the input becomes an explicit "false" in the output.
     */
    private boolean mLayered = false;                                     // Layered
    private boolean mKeepAssignInfo = false;                            // KeepAssignInfo

    // --- 子要素
    private ScrPageOption mScrPageOption = null;
    private ScrTicketPublishingTarget mScrTicketPublishingTarget = null;

    // --- getter
    public static String getElementName()
    {
        return ELEMENT_NAME;
    }
    /**
     * TicketPathのgetter
     * @return TicketPath
     */
    public String getTicketPath() {
        return mTicketPath;
    }

    /**
     * TicketPathのsetter
     * @param path TicketPath
     */
    public void setTicketPath(String path) {
        mTicketPath = path;
    }

    /**
     * ProcessGroupのgetter
     * @return ProcessGroup
     */
    public String getProcessGroup() {
        return mProcessGroup;
    }

    /**
     * ProcessGroupのsetter
     * @param processGroup ProcessGroup
     */
    public void setProcessGroup(String processGroup) {
        mProcessGroup = processGroup;
    }
    /**
     * SourceTypeのgetter
     * @return SourceType
     */
    public String getSourceType() {
        return mSourceType;
    }

    /**
     * SourceTypeのsetter
     * @param type SourceType
     */
    public void setSourceType(String type) {
        mSourceType = type;
    }
    /**
     * DocFileNameのgetter
     * @return DocFileName
     */
    public String getDocFileName() {
        return mDocFileName;
    }

    /**
     * DocFileNameのsetter
     * @param fileName DocFileName
     */
    public void setDocFileName(String fileName) {
        mDocFileName = fileName;
    }

    /**
     * PageRangeのgetter
     * @return PageRange
     */
    public String getPageRange() {
        return mPageRange;
    }

    /**
     * PageRangeのsetter
     * @param range PageRange
     */
    public void setPageRange(String range) {
        mPageRange = range;
    }

    /**
     * Layeredのgetter
     * @return Layered
     */
    public boolean getLayered() {
        return mLayered;
    }

    /**
     * Layeredのsetter
     * @param flg Layered
     */
    public void setLayered(boolean flg) {
        mLayered = flg;
    }
    /**
     * KeepAssignInfoのgetter
     * @return KeepAssignInfo
     */
    public boolean getKeepAssignInfo() {
        return mKeepAssignInfo;
    }

    /**
     * KeepAssignInfoのsetter
     * @param flg KeepAssignInfo
     */
    public void setKeepAssignInfo(boolean flg) {
        mKeepAssignInfo = flg;
    }
    /**
     * ScrPageOptionのgetter
     * @return ScrPageOption
     */
    public ScrPageOption getScrPageOption() {
        return  mScrPageOption;
    }

    /**
     * ScrPageOptionのsetter
     * @param scrPageOption ScrPageOption
     */
    public void setScrPageOption(ScrPageOption scrPageOption) {
        mScrPageOption = scrPageOption;
    }
    /**
     * ScrTicketPublishingTargetのgetter
     * @return ScrTicketPublishingTarget
     */
    public ScrTicketPublishingTarget getScrTicketPublishingTarget() {
        return mScrTicketPublishingTarget;
    }

    /**
     * ScrTicketPublishingTargetのsetter
     * @param target ScrTicketPublishingTarget
     */
    public void setScrTicketPublishingTarget(ScrTicketPublishingTarget target) {
        mScrTicketPublishingTarget = target;
    }
    //-------------------------------------------------------------------------------------------

    /**
     * 文字列の解析を行なう
     * @param element 解析対象のJDFライブラリエレメント
     * @return 解析に成功した場合にはtrueを、失敗した場合にはfalseを返す
     */
    public boolean parse(KElement element) {

        // Required attributes are read without a presence check and are validated only by isValid
        // at the end.
        String str;

        // --- TicketPathの解析
        str = element.GetAttribute(ATTRIBUTE_TICKET_PATH);
        setTicketPath(str);

        // --- ProcessGroupの解析
        str = element.GetAttribute(ATTRIBUTE_PROCESS_GROUP);
        setProcessGroup(str);

        // --- SourceTypeの解析
        if (element.hasAttribute(ATTRIBUTE_SOURCE_TYPE)) {
            str = element.GetAttribute(ATTRIBUTE_SOURCE_TYPE);
            setSourceType(str);
        }else{
            // Resetting the field here, rather than keeping it, means a reused instance does not
            // carry over an earlier SourceType.
            setSourceType(SOURCE_TYPE_DOCUMENT);    // デフォルトはDocumentで。
        }

        // --- DocFileNameの解析
        if (element.hasAttribute(ATTRIBUTE_DOC_FILE_NAME)) {
            str = element.GetAttribute(ATTRIBUTE_DOC_FILE_NAME);
            setDocFileName(str);
        }

        // --- PageRangeの解析
        str = element.GetAttribute(ATTRIBUTE_PAGE_RANGE);
        setPageRange(str);

        // --- Layeredの解析
        if (element.hasAttribute(ATTRIBUTE_LAYERED)) {
            str = element.GetAttribute(ATTRIBUTE_LAYERED);
            // new Boolean(str) is true only for "true" in any letter case, so "yes" or "1" sets
            // false; when the attribute is absent the field keeps its current value, which is
            // false on a fresh instance.
            setLayered(new Boolean(str));
        }

        // --- KeepAssignInfoの解析
        if (element.hasAttribute(ATTRIBUTE_KEEP_ASSIGN_INFO)) {
            str = element.GetAttribute(ATTRIBUTE_KEEP_ASSIGN_INFO);
            // Uses the same conversion and the same absent-attribute rule as Layered.
            setKeepAssignInfo(new Boolean(str));
        }

        // --- ScrPageOptionの解析
        if (element.HasChildElement(ScrPageOption.getElementName(), JMFUtility.getScrNamespaceURI())) {
            ScrPageOption scrPageOption = new ScrPageOption();
            // The child is looked up by name in the Scr namespace; a failed nested parse returns
            // false immediately, before the publishing target is read.
            if (!scrPageOption.parse(element.GetChildByTagName(ScrPageOption.getElementName(), JMFUtility.getScrNamespaceURI()))) {
                return false;
            } else {
                this.setScrPageOption(scrPageOption);
            }
        }

        // --- ScrTicketPublishingTargetの解析
        if (element.HasChildElement(ScrTicketPublishingTarget.getElementName(), JMFUtility.getScrNamespaceURI())) {
            ScrTicketPublishingTarget scrTicketPublishingTarget = new ScrTicketPublishingTarget();
            if (!scrTicketPublishingTarget.parse(element.GetChildByTagName(ScrTicketPublishingTarget.getElementName(), JMFUtility.getScrNamespaceURI()))) {
                return false;
            } else {
                this.setScrTicketPublishingTarget(scrTicketPublishingTarget);
            }

        }

        // Validation runs last, after SourceType has been defaulted.
        return isValid();
    }

    /**
     * 文字列の構築を行なう
     * @param parent 構築先を格納するJDF-Libraryのエレメント
     * @return 構築に成功した場合はtrueを、失敗した場合はfalseを返す
     */
    public boolean build(KElement parent) {
        // Nothing is appended when the object is invalid; once the element has been appended, a
        // failing nested build returns false and leaves the partly filled element in parent.
        if( !isValid()) {
            return false;
        }

        // --- ShootPageTicketParamsエレメントの追加
        String element_name = JMFUtility.getScrNamespacePrefix()+':'+ELEMENT_NAME;
        KElement element = parent.AppendElement(element_name,JMFUtility.getScrNamespaceURI());

        // --- TicketPathの追加
        element.AppendAttribute(ATTRIBUTE_TICKET_PATH, getTicketPath());

        // --- ProcessGroupの追加
        element.AppendAttribute(ATTRIBUTE_PROCESS_GROUP, getProcessGroup());

        // --- SourceTypeの追加
        element.AppendAttribute(ATTRIBUTE_SOURCE_TYPE, getSourceType());

        // --- DocFileNameの追加
        if(getDocFileName() != null){
            // DocFileName is the only optional attribute; PageRange, Layered and KeepAssignInfo
            // are always emitted.
            element.AppendAttribute(ATTRIBUTE_DOC_FILE_NAME, getDocFileName());
        }

        // --- PageRangeの追加
        element.AppendAttribute(ATTRIBUTE_PAGE_RANGE, getPageRange());

        // --- Layeredの追加
        element.AppendAttribute(ATTRIBUTE_LAYERED, Boolean.toString(getLayered()));
        // --- KeepAssignInfoの追加
        element.AppendAttribute(ATTRIBUTE_KEEP_ASSIGN_INFO, Boolean.toString(getKeepAssignInfo()));

        // --- ScrTicketPublishingTargetの追加
        {
            // Children are written with the publishing target first and the page option second,
            // the reverse of the order in which parse reads them.
            ScrTicketPublishingTarget scrTicketPublishingTarget = getScrTicketPublishingTarget();
            if ((scrTicketPublishingTarget != null) && !scrTicketPublishingTarget.build(element)) {
                return false;
            }
        }

        // --- ScrPageOptionの追加
        {
            // This block ends the method: it returns true when no page option is set or its build
            // succeeds, and false only when that build fails.
            ScrPageOption scrPageOption = getScrPageOption();
            if ((scrPageOption != null) && !scrPageOption.build(element)) {
                return false;
            }else {
                return true;
            }
        }
    }

    /**
     * このオブジェクトが正しいかどうか調べる
     * @return テンプレートの情報が有効である場合には、true を返す
     */
    public boolean isValid()
    {
        // DocFileName, the flags and the child elements are optional and play no part in validity.
        return (null != getTicketPath()) &&
               (null != getProcessGroup()) &&
                (null != getSourceType()) &&
                (null != getPageRange());
    }

}
