/*
 * Maps a ShootOutputTicketParams element in the Scr namespace to and from plain fields. parse
 * fills the object from a JDFLib KElement, build appends an equivalent element under a parent, and
 * isValid decides whether either one succeeds. The target type steers both directions, choosing
 * whether SurfaceIDs, PageRange children or RecordRange children are carried; the other kinds of
 * target data are ignored on read and not written. Nested output options, version options and a
 * publishing target are handled by their own classes' parse and build, and a failure in any of
 * them aborts the whole call. Range lists are only ever appended to, so parsing twice into one
 * instance accumulates ranges.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;
import com.heidelberg.JDFLib.core.vElement;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.part.PartElement;

public class ScrShootOutputTicketParams extends PartElement {

    // --- パスの種類
    private static final String ELEMENT_NAME = "ShootOutputTicketParams";

    // --- 属性の種類
    private static final String ATTRIBUTE_TICKET_PATH    = "TicketPath";                    // TicketPath
    private static final String ATTRIBUTE_PROCESS_GROUP = "ProcessGroup";                // ProcessGroup
    private static final String ATTRIBUTE_SECTION_NUMBER = "SectionNumber";               // SectionNumber
    private static final String ATTRIBUTE_SECTION_NAME = "SectionName";                   // SectionName
    private static final String ATTRIBUTE_SURFACE_IDS  =  "SurfaceIDs";                   // SurfaceIDs
    private static final String ATTRIBUTE_TARGET_TYPE = "TargetType";                      // TargetType スクリブル内のデータの指定方法
    private static final String ATTRIBUTE_PRODUCT_NAME = "ProductName";                    // ProductName 出力対象のProductName
    private static final String ATTRIBUTE_LOCAL_IMP_NAME = "LocalImpName";                 // LocalImpName
    private static final String ATTRIBUTE_OUTPUT_WORK_FLOW_PART_REF_ID = "OutputWorkFlowPartRefID";   // OutputWorkFlowPartRefID 使用するWorkFlowのID
    private static final String ATTRIBUTE_OUTPUT_NOT_ASSIGNED_PAGE = "OutputNotAssignedPage";    // OutputNotAssignedPage

    // --- メンバ変数
    private String  mTicketPath = null;                  // TicketPath
    private String  mProcessGroup = null;                // ProcessGroup
    /**
     * Boxed so that null can mean "not yet set or not readable"; isValid tests this field directly
     * because getSectionNumber would throw on null.
     */
    private Integer  mSectionNumber = null;              // SectionNumber
    private String  mSectionName = null;                 // SectionName
    private String  mSurfaceIDs =  null;                 // SurfaceIDs
    /**
     * Typed as the general Enum, so setTargetType accepts any enum constant; parse, build and
     * isValid compare it only against the three TargetType values, and a value matching none of
     * them carries neither SurfaceIDs nor ranges.
     */
    private Enum mTargetType = null;                            // TargetType スクリブル内のデータの指定方法
    private String mProductName = null;                      // ProductName 出力対象のProductName
    private String mLocalImpName = null;                    // LocalImpName
    private String mOutputWorkFlowPartRefID = null;   // OutputWorkFlowPartRefID 使用するWorkFlowのID
    /**
     * Null means the attribute was absent; build writes the attribute only when this is non-null,
     * while the getter reports null as false.
     */
    private Boolean  mOutputNotAssignedPage =null;     // OutputNotAssignedPage

    // --- 子要素
    private ScrOutputVersionOption mScrOutputVersionOption = null;
    private ScrOutputOption mScrOutputOption = null;
    /**
     * Raw list of ScrPageRange entries, created lazily by addScrPageRange; it stays null until the
     * first add, so readers must handle null as well as empty.
     */
    private List mScrPageRangeList = null;
    /**
     * Same lazy scheme as the page range list, holding ScrRecordRange entries.
     */
    private List mScrRecordRangeList = null;
    private ScrTicketPublishingTarget mScrTicketPublishingTarget = null;

    // -- ターゲットのタイプ
    public enum  TargetType{
        Surface,
        Page,
        Record
    }

    // --- getter
    public static String getElementName() {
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
     * SectionNumberのgetter
     * @return SectionNumber
     */
    public int getSectionNumber() {
        // Unboxes the stored Integer, so this throws NullPointerException when no number was set
        // or parse could not read one.
        return mSectionNumber.intValue();
    }

    /**
     * SectionNumberのsetter
     * @param number SectionNumber
     */
    public void setSectionNumber(int number) {
        mSectionNumber = new Integer(number);
    }
    /**
     * SectionNameのgetter
     * @return SectionName
     */
    public String getSectionName() {
        return mSectionName;
    }

    /**
     * SectionNameのsetter
     * @param name SectionName
     */
    public void setSectionName(String name) {
        mSectionName = name;
    }

    /**
     * SurfaceIDsのgetter
     * @return SurfaceIDs
     */
    public String getSurfaceIDs() {
        return mSurfaceIDs;
    }

    /**
     * SurfaceIDsのsetter
     * @param ids SurfaceIDs
     */
    public void setSurfaceIDs(String ids) {
        mSurfaceIDs = ids;
    }
    /**
     * ScrOutputVersionOptionのgetter
     * @return ScrOutputVersionOption
     */
    public ScrOutputVersionOption getScrOutputVersionOption() {
        return mScrOutputVersionOption;
    }

    /**
     * ScrOutputVersionOptionのsetter
     * @param option ScrOutputVersionOption
     */
    public void setScrOutputVersionOption(ScrOutputVersionOption option) {
        mScrOutputVersionOption = option;
    }
    /**
     * ScrOutputOptionのgetter
     * @return ScrOutputOption
     */
    public ScrOutputOption getScrOutputOption() {
        return  mScrOutputOption;
    }

    /**
     * ScrOutputOptionのsetter
     * @param scrOutputOption ScrOutputOption
     */
    public void setScrOutputOption(ScrOutputOption scrOutputOption) {
        mScrOutputOption = scrOutputOption;
    }

    /**
     * TargetTypeのgetter
     * @return Scrible内のデータの指定方法
     */
    public Enum getTargetType() {
        return  mTargetType;
    }

    /**
     * TargetTypeのsetter
     * @param targetType Scrible内データの指定方法
     */
    public void setTargetType(Enum targetType) {
        mTargetType = targetType;
    }

    /**
     * ScrPageRangeListのgetter
     * @return ScrPageRangeList
     */
    public List getScrPageRangeList() {
        // Returns the held list itself, or null if nothing was added; entries added through it are
        // written by build.
        return mScrPageRangeList;
    }

    /**
     * ScrPageRangeListへの追加
     * @param pageRange ScrPageRange
     */
    public void addScrPageRange(ScrPageRange pageRange) {
        // Created on the first add, so an instance that never receives a page range keeps a null
        // list.
        if (mScrPageRangeList == null) {
            mScrPageRangeList = new ArrayList();
        }
        mScrPageRangeList.add(pageRange);
    }

    /**
     * RecordRangeListのgetter
     * @return RecordRangeList
     */
    public List getScrRecordRangeList() {
        return mScrRecordRangeList;
    }

    /**
     * RecordRangeListへの追加
     * @param recordRange ScrRecordRange
     */
    public void addScrRecordRange(ScrRecordRange recordRange) {
        if (mScrRecordRangeList == null) {
            mScrRecordRangeList = new ArrayList();
        }
        mScrRecordRangeList.add(recordRange);
    }
    /**
     * ProductNameのgetter
     * @return ProductName
     */
    public String getProductName() {
        return  mProductName;
    }

    /**
     * ProductNameのsetter
     * @param productName ProductName
     */
    public void setProductName(String productName) {
        mProductName = productName;
    }
    /**
     * LocalImpNameのgetter
     * @return LocalImpName
     */
    public String getLocalImpName() {
        return  mLocalImpName;
    }

    /**
     * LocalImpNameのsetter
     * @param localImpName LocalImpName
     */
    public void setLocalImpName(String localImpName) {
        mLocalImpName = localImpName;
    }
    /**
     * OutputWorkFlowPartRefIDのgetter
     * @return OutputWorkFlowPartRefID
     */
    public String getOutputWorkFlowPartRefID() {
        return  mOutputWorkFlowPartRefID;
    }

    /**
     * OutputWorkFlowPartRefIDのsetter
     * @param id OutputWorkFlowPartRefID
     */
    public void setOutputWorkFlowPartRefID(String id) {
        mOutputWorkFlowPartRefID = id;
    }

    /**
     * OutputNotAssignedPageのgetter
     * @return OutputNotAssignedPage
     */
    public Boolean getOutputNotAssignedPage() {
        // --- 必須項目ではないので入ってない場合は「false」を返す
        if (null == mOutputNotAssignedPage) {
            // Autoboxed to Boolean.FALSE, so callers cannot tell an absent value from an explicit
            // false; build reads the field instead for that reason.
            return false;
        }
        return  mOutputNotAssignedPage.booleanValue();
    }

    /**
     * OutputNotAssignedPageのsetter
     * @param flg OutputNotAssignedPage
     */
    public void setOutputNotAssignedPage(Boolean flg) {
        mOutputNotAssignedPage = flg;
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

        // Fields are filled in document order, and a failing nested part returns false at once,
        // leaving the fields set so far in place; required attributes are checked only by the
        // final isValid.
        String str;

        // --- TicketPathの解析
        str = element.GetAttribute(ATTRIBUTE_TICKET_PATH);
        setTicketPath(str);

        // --- ProcessGroupの解析
        str = element.GetAttribute(ATTRIBUTE_PROCESS_GROUP);
        setProcessGroup(str);

        // --- SectionNumberの解析
        try {
            str = element.GetAttribute(ATTRIBUTE_SECTION_NUMBER);
            // new Integer(str) throws NumberFormatException on non-numeric text, so "3" stores 3,
            // while "3a" or an empty value leaves the field as it was and, on a fresh instance,
            // makes the final isValid return false.
            setSectionNumber(new Integer(str));
        } catch (Exception e) {
            // パースに失敗した場合はこの情報は無視する。Object生成の時点でnullになっているので、後で処理がある。
        }

        // --- SectionNameの解析
        str = element.GetAttribute(ATTRIBUTE_SECTION_NAME);
        setSectionName(str);

        // --- TargetTypeの解析
        try {
            str = element.GetAttribute(ATTRIBUTE_TARGET_TYPE);
            // valueOf is case-sensitive: "Page" selects Page, while "page", an empty value or null
            // throws and falls back to Surface below, which then requires SurfaceIDs for validity.
            setTargetType(ScrShootOutputTicketParams.TargetType.valueOf(str));     // システムで取得しているEnum値を設定
        } catch (Exception e) {
            setTargetType(ScrShootOutputTicketParams.TargetType.Surface);
        }

        // --- SurfaceIDsの解析
        if (this.getTargetType().equals(ScrShootOutputTicketParams.TargetType.Surface)) {
            str = element.GetAttribute(ATTRIBUTE_SURFACE_IDS);
            setSurfaceIDs(str);
            // --- PageRangeの解析
        } else if (this.getTargetType().equals(ScrShootOutputTicketParams.TargetType.Page)) {
            vElement elementVector = element.GetChildElementVector(jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange.getElementName()); // ShootOutputTicketParams内の"PageRange"を取得
            // A null vector is treated as zero children, so a Page ticket without PageRange
            // elements parses successfully with a null range list.
            int count = (null == elementVector) ? 0 : elementVector.size();
            for (int i = 0; i < count; i++) {
                ScrPageRange range_part = new jp.co.pelvalix.equios.form.jmfrw.part.ScrPageRange(); // ScrPageRangeを作る
                // Each child is wrapped in a new KElement before parsing; the first child that
                // fails stops the loop and parse returns false, keeping the ranges already added.
                if (!range_part.parse(new KElement(elementVector.Item(i)))) {
                    return false;
                } else {
                    addScrPageRange(range_part); // ScrPageRangeを次のところに格納
                }
            }
        } else if (this.getTargetType().equals(ScrShootOutputTicketParams.TargetType.Record)) {
            vElement elementVector = element.GetChildElementVector(jp.co.pelvalix.equios.form.jmfrw.part.ScrRecordRange.getElementName()); // ShootOutputTicketParams内の"RecordRange"を取得
            // Mirrors the PageRange loop for RecordRange children, with the same zero-on-null
            // count and stop-at-first-failure rule.
            int count = (null == elementVector) ? 0 : elementVector.size();
            for (int i = 0; i < count; i++) {
                ScrRecordRange range_part = new jp.co.pelvalix.equios.form.jmfrw.part.ScrRecordRange(); // ScrRecordRangeを作る
                if (!range_part.parse(new KElement(elementVector.Item(i)))) {
                    return false;
                } else {
                    addScrRecordRange(range_part); // ScrRecordRangeを次のところに格納
                }
            }
        }

        // --- ScrOutputOptionの解析
        if (element.HasChildElement(ScrOutputOption.getElementName(), JMFUtility.getScrNamespaceURI())) {
            ScrOutputOption scrOutputOption = new ScrOutputOption();
            if (!scrOutputOption.parse(element.GetChildByTagName(ScrOutputOption.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                return false;
            } else {
                this.setScrOutputOption(scrOutputOption);
            }
        }

        // --- ScrOutputVersionOptionの解析
        if (element.HasChildElement(ScrOutputVersionOption.getElementName(), JMFUtility.getScrNamespaceURI())) {
            ScrOutputVersionOption scrOutputVersionOption = new ScrOutputVersionOption();
            if (!scrOutputVersionOption.parse(element.GetChildByTagName(ScrOutputVersionOption.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                return false;
            } else {
                this.setScrOutputVersionOption(scrOutputVersionOption);
            }
        }

        // --- ProductNameの解析 なければ入れない
        if (element.hasAttribute(ATTRIBUTE_PRODUCT_NAME)) {
            str = element.GetAttribute(ATTRIBUTE_PRODUCT_NAME);
            setProductName(str);
        }

        // --- LocalImpNameの解析 なければ入れない
        if (element.hasAttribute(ATTRIBUTE_LOCAL_IMP_NAME)) {
            str = element.GetAttribute(ATTRIBUTE_LOCAL_IMP_NAME);
            setLocalImpName(str);
        }

        // --- OutputWorkFlowPartRefIDの解析 なければ入れない
        if (element.hasAttribute(ATTRIBUTE_OUTPUT_WORK_FLOW_PART_REF_ID)) {
            str = element.GetAttribute(ATTRIBUTE_OUTPUT_WORK_FLOW_PART_REF_ID);
            setOutputWorkFlowPartRefID(str);
        }
        // --- OutputNotAssignedPageの解析 なければ入れない
        if (element.hasAttribute(ATTRIBUTE_OUTPUT_NOT_ASSIGNED_PAGE)) {
            str = element.GetAttribute(ATTRIBUTE_OUTPUT_NOT_ASSIGNED_PAGE);
            // Boolean.valueOf gives true only for "true" in any letter case; other text such as
            // "yes" or "1" stores false rather than failing.
            setOutputNotAssignedPage(Boolean.valueOf(str));
        }

        // --- ScrTicketPublishingTargetの解析
        if (element.HasChildElement(ScrTicketPublishingTarget.getElementName(), JMFUtility.getScrNamespaceURI())) {
            ScrTicketPublishingTarget scrTicketPublishingTarget = new ScrTicketPublishingTarget();
            if (!scrTicketPublishingTarget.parse(element.GetChildByTagName(ScrTicketPublishingTarget.getElementName(),
                    JMFUtility.getScrNamespaceURI()))) {
                return false;
            } else {
                this.setScrTicketPublishingTarget(scrTicketPublishingTarget);
            }

        }

        // Validation comes last, so defaults chosen above, such as the Surface fallback, are
        // checked too.
        return isValid();
    }

    /**
     * 文字列の構築を行なう
     * @param parent 構築先を格納するJDF-Libraryのエレメント
     * @return 構築に成功した場合はtrueを、失敗した場合はfalseを返す
     */
    public boolean build(KElement parent) {
        // An invalid object appends nothing to parent; later failures in nested parts return false
        // after the element has already been appended with only part of its content.
        if (!isValid()) {
            return false;
        }

        // --- ShootOutputTicketParamsエレメントの追加
        String element_name = JMFUtility.getScrNamespacePrefix()+':'+ELEMENT_NAME;
        // For a prefix p the name is "p:ShootOutputTicketParams". isValid has confirmed that
        // TicketPath, ProcessGroup, SectionNumber and SectionName are non-null, so the unboxing in
        // getSectionNumber below cannot throw.
        KElement element = parent.AppendElement(element_name, JMFUtility.getScrNamespaceURI());

        // --- TicketPathの追加
        element.AppendAttribute(ATTRIBUTE_TICKET_PATH, getTicketPath());

        // --- ProcessGroupの追加
        element.AppendAttribute(ATTRIBUTE_PROCESS_GROUP, getProcessGroup());

        // --- SectionNumberの追加
        element.AppendAttribute(ATTRIBUTE_SECTION_NUMBER, Integer.toString(getSectionNumber()));

        // --- SectionNameの追加
        element.AppendAttribute(ATTRIBUTE_SECTION_NAME, getSectionName());

        // --- TargetTypeの追加
        if (getTargetType() == null) {
            // Writes the default back into this object, so a null target type becomes Surface
            // permanently; isValid has already demanded SurfaceIDs for that case.
            setTargetType(ScrShootOutputTicketParams.TargetType.Surface);
        }
        element.AppendAttribute(ATTRIBUTE_TARGET_TYPE, getTargetType().toString());

        // --- SurfaceIDsの追加
        if (getTargetType().equals(ScrShootOutputTicketParams.TargetType.Surface)) {
            // Only the branch that matches the target type writes anything, mirroring parse, so
            // stored ranges are dropped from the output when the type is Surface.
            element.AppendAttribute(ATTRIBUTE_SURFACE_IDS, getSurfaceIDs());
        } else if (getTargetType().equals(ScrShootOutputTicketParams.TargetType.Page)) {
            // --- PageRangeListの追加
            {
                // A null list counts as empty, so a Page ticket with no ranges produces an element
                // without PageRange children; isValid does not require any.
                int count = (mScrPageRangeList == null) ? 0 : mScrPageRangeList.size();
                for (int i = 0; i < count; i++) {
                    // Entries come from a raw list and are cast one by one, so a non-ScrPageRange
                    // entry added through the returned list fails here with ClassCastException.
                    ScrPageRange range_part = (ScrPageRange) mScrPageRangeList.get(i);
                    if (!range_part.build(element)) {
                        return false;
                    }
                }
            }
        } else if (getTargetType().equals(ScrShootOutputTicketParams.TargetType.Record)) {
            // --- RecordRangeListの追加
            {
                // Same handling for record ranges: a null list counts as empty, and the first
                // failing child build ends the method with false.
                int count = (mScrRecordRangeList == null) ? 0 : mScrRecordRangeList.size();
                for (int i = 0; i < count; i++) {
                    ScrRecordRange range_part = (ScrRecordRange) mScrRecordRangeList.get(i);
                    if (!range_part.build(element)) {
                        return false;
                    }
                }
            }

        }

        // --- ProductNameの追加
        if (this.getProductName() != null) {
            // Each optional attribute is written only when its field is non-null, which matches
            // parse leaving absent attributes null.
            element.AppendAttribute(ATTRIBUTE_PRODUCT_NAME, getProductName());
        }

        // --- LocalImpNameの追加
        if (this.getLocalImpName() != null) {
            element.AppendAttribute(ATTRIBUTE_LOCAL_IMP_NAME, getLocalImpName());
        }

        // --- OutputWorkFlowPartRefIDの追加
        if (this.getOutputWorkFlowPartRefID() != null) {
            element.AppendAttribute(ATTRIBUTE_OUTPUT_WORK_FLOW_PART_REF_ID, getOutputWorkFlowPartRefID());
        }
        // --- OutputNotAssignedPageの追加
        if (mOutputNotAssignedPage != null) {
            // Tests the field rather than the getter, which turns null into false, so an unset
            // flag is omitted while an explicit false is written as "false".
            element.AppendAttribute(ATTRIBUTE_OUTPUT_NOT_ASSIGNED_PAGE, Boolean.toString(getOutputNotAssignedPage()));
        }
        // --- ScrOutputOptionの追加
        {
            // Nested children follow any range elements in this order: output option, version
            // option, publishing target. Each is skipped when unset, and a failing build stops the
            // method.
            ScrOutputOption scrOutputOption = getScrOutputOption();
            if ((scrOutputOption != null) && !scrOutputOption.build(element)) {
                return false;
            }
        }

        // --- ScrOutputVersionOptionの追加
        {
            ScrOutputVersionOption scrOutputVersionOption = getScrOutputVersionOption();
            if ((scrOutputVersionOption != null) && !scrOutputVersionOption.build(element)) {
                return false;
            }
        }

        // --- ScrTicketPublishingTargetの追加
        {
            ScrTicketPublishingTarget scrTicketPublishingTarget = getScrTicketPublishingTarget();
            if ((scrTicketPublishingTarget != null) && !scrTicketPublishingTarget.build(element)) {
                return false;
            }
        }
        // Reached only when every nested build has succeeded.
        return true;
    }

    /**
     * このオブジェクトが正しいかどうか調べる
     * @return テンプレートの情報が有効である場合には、true を返す
     */
    public boolean isValid() {
        // TargetTypeがSurfaceの場合は必ずSurfaceIDsを設定していなければ正しくない
        if ((this.getTargetType() == null) || (this.getTargetType().equals(ScrShootOutputTicketParams.TargetType.Surface))) {
            // SurfaceIDs is required when the type is Surface or still null, since build then
            // defaults to Surface; Page and Record types need no ranges at all.
            if (this.getSurfaceIDs() == null) {
                return false;
            }
        }

        // The section number is read from the field because getSectionNumber would throw on null
        // instead of reporting the object as invalid.
        return
                (null != getTicketPath()) &&
                (null != getProcessGroup()) &&
                (null != mSectionNumber) &&
                (null != getSectionName());

    }

}
