/*
 * Converts an EventBody element to fields and back. The element has five mandatory attributes, two
 * optional ones and any number of Additional children. parse reads the attributes and converts
 * Code to an int. It then parses each scr-namespaced Additional child into a ScrAdditional held in
 * a list created on first add. build appends an EventBody in the scr namespace, writes the
 * attributes, and asks each held ScrAdditional to build itself beneath it. Both methods check
 * isValid, which covers the four string attributes but not Code.
 */
package jp.co.pelvalix.equios.form.jmfEx.part;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.common.JMFUtility;

import org.cip4.jdflib.core.KElement;
import org.cip4.jdflib.core.VElement;

/**
 * 共通のEventBody
 */
public class ScrEventBody extends PartElement {

    /** スキーマ名 */
    private static final String ELEMENT_NAME = "EventBody";
    /** 属性「DateTime」 */
    private static final String ATTRIBUTE_DATETIME = "DateTime";
    /** 属性「Level」 */
    private static final String ATTRIBUTE_LEVEL = "Level";
    /** 属性「Title」 */
    private static final String ATTRIBUTE_TITLE = "Title";
    /** 属性「Code」 */
    private static final String ATTRIBUTE_CODE = "Code";
    /** 属性「Description」 */
    private static final String ATTRIBUTE_DESCRIPTION = "Description";
    /** 属性「Detail」 */
    private static final String ATTRIBUTE_DETAIL = "Detail";
    /** 属性「scr:Operator」 */
    private static final String ATTRIBUTE_SCR_OPERATOR = "scr:Operator";
    /** DateTime (必須) */
    private String mDateTime;
    /** Level (必須) */
    private String mLevel;
    /** Title (必須) */
    private String mTitle;
    /** Code (必須) */
    private int mCode;
    /** Description (必須) */
    private String mDescription;
    /** Detail */
    private String mDetail;
    /** scr:Operator */
    private String mScrOperator;

    /**
     * mDateTimeを取得します。
     * 
     * @return mDateTime
     */
    public String getDateTime() {
        return mDateTime;
    }

    /**
     * mDateTimeを設定します。
     * 
     * @param mDateTime
     *            mDateTime
     */
    public void setDateTime(String mDateTime) {
        this.mDateTime = mDateTime;
    }

    /**
     * mLevelを取得します。
     * 
     * @return mLevel
     */
    public String getLevel() {
        return mLevel;
    }

    /**
     * mLevelを設定します。
     * 
     * @param mLevel
     *            mLevel
     */
    public void setLevel(String mLevel) {
        this.mLevel = mLevel;
    }

    /**
     * mTitleを取得します。
     * 
     * @return mTitle
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * mTitleを設定します。
     * 
     * @param mTitle
     *            mTitle
     */
    public void setTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    /**
     * mCodeを取得します。
     * 
     * @return mCode
     */
    public int getCode() {
        return mCode;
    }

    /**
     * mCodeを設定します。
     * 
     * @param mCode
     *            mCode
     */
    public void setCode(int mCode) {
        this.mCode = mCode;
    }

    /**
     * mDescriptionを取得します。
     * 
     * @return mDescription
     */
    public String getDescription() {
        return mDescription;
    }

    /**
     * mDescriptionを設定します。
     * 
     * @param mDescription
     *            mDescription
     */
    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    /**
     * mDetailを取得します。
     * 
     * @return mDetail
     */
    public String getDetail() {
        return mDetail;
    }

    /**
     * mDetailを設定します。
     * 
     * @param mDetail
     *            mDetail
     */
    public void setDetail(String mDetail) {
        this.mDetail = mDetail;
    }

    /**
     * mScrOperatorを取得します。
     * 
     * @return mScrOperator
     */
    public String getScrOperator() {
        return mScrOperator;
    }

    /**
     * mScrOperatorを設定します。
     * 
     * @param mScrOperator
     *            mScrOperator
     */
    public void setScrOperator(String mScrOperator) {
        this.mScrOperator = mScrOperator;
    }

    /**
     * EventBodyを解析します。
     */
    @Override
    public boolean parse(KElement formElement) {
        // These attribute names carry no prefix, unlike the child lookup below; scr:Operator
        // instead has a fixed "scr:" written into its name.
        mDateTime = formElement.getAttribute(ATTRIBUTE_DATETIME);
        mLevel = formElement.getAttribute(ATTRIBUTE_LEVEL);
        mTitle = formElement.getAttribute(ATTRIBUTE_TITLE);
        try {
            // Integer.parseInt throws NumberFormatException on a null or non-decimal value: "12"
            // gives 12, but "1a" fails. The broad catch prints the trace and returns false, with
            // DateTime, Level and Title already assigned.
            mCode = Integer.parseInt(formElement.getAttribute(ATTRIBUTE_CODE));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        mDescription = formElement.getAttribute(ATTRIBUTE_DESCRIPTION);
        // Optional attributes are read only when present, so a Detail or Operator set earlier
        // survives parsing an element that lacks them.
        if (formElement.hasAttribute(ATTRIBUTE_DETAIL)) {
            mDetail = formElement.getAttribute(ATTRIBUTE_DETAIL);
        }
        if (formElement.hasAttribute(ATTRIBUTE_SCR_OPERATOR)) {
            mScrOperator = formElement.getAttribute(ATTRIBUTE_SCR_OPERATOR);
        }
        // Additional要素を解析する。
        VElement vElement = formElement.getChildElementVector(JMFUtility
                .getScrNamespacePrefix()
                + ":"
                + ELEMENT_NAME_SCR_ADDITIONAL, JMFUtility.getScrNamespaceURI());
        int length = vElement == null ? 0 : vElement.size();
        // Every Additional child must parse; the first failure returns false, and the children
        // before it stay in the list.
        for (int j = 0; j < length; j++) {
            KElement element = vElement.item(j);
            ScrAdditional additional = new ScrAdditional();

            if (!additional.parse(element)) {
                return false;
            }
            // Adds to any existing list, so parsing twice into one object piles up Additional
            // children.
            addScrAdditional(additional);
        }

        // The result depends only on the four string attributes; a Code of 0, the default of a new
        // object, is never rejected.
        return isValid();
    }

    /**
     * EventBodyを作成します。
     */
    @Override
    public boolean build(KElement jmfElement) {
        // This is the same check parse ends with, so an object filled through setters needs
        // DateTime, Level, Title and Description before anything is appended.
        if (!isValid())
            return false;

        // 要素の作成
        KElement eventBody = jmfElement.appendElement(JMFUtility
                .getScrNamespacePrefix()
                + ":" + ELEMENT_NAME, JMFUtility.getScrNamespaceURI());

        // 属性の作成
        eventBody.appendAttribute(ATTRIBUTE_DATETIME, mDateTime, null, null,
                false);
        eventBody.appendAttribute(ATTRIBUTE_LEVEL, mLevel, null, null, false);
        eventBody.appendAttribute(ATTRIBUTE_TITLE, mTitle, null, null, false);
        // mCode is a primitive, so it is always written, as "0" when it was never set.
        eventBody.appendAttribute(ATTRIBUTE_CODE, String.valueOf(mCode), null,
                null, false);
        eventBody.appendAttribute(ATTRIBUTE_DESCRIPTION, mDescription, null,
                null, false);
        // A null optional field produces no attribute at all, not an empty one.
        if (mDetail != null)
            eventBody.appendAttribute(ATTRIBUTE_DETAIL, mDetail, null, null,
                    false);
        if (mScrOperator != null)
            eventBody.appendAttribute(ATTRIBUTE_SCR_OPERATOR, mScrOperator,
                    null, null, false);

        // 必須要素なし

        // 任意要素
        int length = getScrAdditionalLength();
        // The length check only guards the loop; with no Additional children the EventBody is
        // still complete and build returns true.
        if (0 < length) {
            for (int j = 0; j < length; j++) {
                // The EventBody is already in the parent when a child fails, so a false return
                // leaves a partial element behind.
                if (!mScrAdditionalList.get(j).build(eventBody)) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isValid() {
        // Code, Detail, Operator and the Additional children are not part of this check.
        if (mDateTime == null || mLevel == null || mTitle == null
                || mDescription == null)
            return false;

        return true;
    }

    /** ScrAdditional保持リスト */
    private List<ScrAdditional> mScrAdditionalList;
    /** スキーマ名 */
    private static final String ELEMENT_NAME_SCR_ADDITIONAL = "Additional";

    /**
     * ScrAdditional要素の取得
     * 
     * @return ScrAdditional要素
     */
    public ScrAdditional[] getScrAdditional() {
        // Returns null when nothing was added or after clearScrAdditional; otherwise it returns a
        // new array copy of the list.
        return mScrAdditionalList == null ? null : mScrAdditionalList
                .toArray(new ScrAdditional[] {});
    }

    /**
     * ScrAdditional要素数の取得
     * 
     * @return ScrAdditional要素数
     */
    public int getScrAdditionalLength() {
        // Returns 0 both when the list was never filled and when it was cleared.
        return mScrAdditionalList == null ? 0 : mScrAdditionalList.size();
    }

    /**
     * ScrAdditionalの追加
     * 
     * @param additional
     *            追加対象
     */
    public void addScrAdditional(ScrAdditional additional) {
        if (mScrAdditionalList == null) {
            mScrAdditionalList = new ArrayList<ScrAdditional>();
        }
        mScrAdditionalList.add(additional);
    }

    /**
     * ScrAdditionalのクリア
     */
    public void clearScrAdditional() {
        // Dropping the list instead of emptying it restores the never-filled state, which the
        // getters and build treat as having no Additional children.
        mScrAdditionalList = null;
    }
}
