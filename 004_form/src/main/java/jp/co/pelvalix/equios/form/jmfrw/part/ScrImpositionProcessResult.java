/*
 * Carries the result held in a screen-namespace ImpositionProcessResult element: a section name,
 * plus an optional section index, page-number update result and page-size update result as
 * integers. parse reads those attributes from a given element into the fields, and build writes
 * them into a new child element appended to a given parent. Both depend on isValid, which accepts
 * the object only when the section name is non-null. build writes nothing when that check fails,
 * and parse returns the same check as its result. The class does not extend PartElement, yet it
 * exposes the same parse, build and isValid methods.
 */
package jp.co.pelvalix.equios.form.jmfrw.part;

import com.heidelberg.JDFLib.core.KElement;

import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;

/**
 * Screen.Impositionプロセス結果を扱うためのクラスです。
 * 
 */
public class ScrImpositionProcessResult {

    // Elements
    /** 要素名 */
    static private final String ELEMENT_NAME = "ImpositionProcessResult";

    // Attributes

    // /// Screen.ImpositionProcessResult Attributes ///
    /**
     * 折セクション名の属性名
     */
    static private final String ATTRIBUTE_SECTION_NAME = "SectionName";

    /**
     * セクションインデックスの属性名
     */
    static private final String ATTRIBUTE_SECTION_INDEX = "SectionIndex";

    /**
     * ページ番号の更新結果の属性名
     */
    static private final String ATTRIBUTE_PAGENUMBER_UPDATE_RESULT = "PageNumberUpdateResult";

    /**
     * ページサイズの更新結果の属性名
     */
    static private final String ATTRIBUTE_PAGESIZE_UPDATE_RESULT = "PageSizeUpdateResult";

    // Member fields

    /** セクション名 */
    private String mSectionName = null;
    /** セクションインデックス */
    private Integer mSectionIndex = null;
    /** ページ番号書換え結果 */
    private Integer mPageNumberUpdateResult = null;
    /** ページサイズ書換え結果 */
    private Integer mPageSizeUpdateResult = null;

    // //////////////////// システムメソッド //////////////////////////////////////
    /**
     * このクラスの要素名を取得します。
     * 
     * @return このクラスの要素名
     */
    public static String getElementName(){
        return ELEMENT_NAME;
    }

    /**
     * セクション名を取得します。
     * 
     * @return セクション名
     */
    public String getSectionName(){
        return mSectionName;
    }

    /**
     * セクション名を設定します。
     * 
     * @param sectionName
     *            セクション名
     */
    public void setSectionName(final String sectionName){
        mSectionName = sectionName;
    }

    /**
     * セクションインデックスを取得します。
     * 
     * @return セクションインデックス
     */
    public Integer getSectionIndex(){
        return mSectionIndex;
    }

    /**
     * セクションインデックスを設定します。
     * 
     * @param sectionIndex
     *            セクションインデックス
     */
    public void setSectionIndex(final Integer sectionIndex){
        mSectionIndex = sectionIndex;
    }

    /**
     * ページ番号書換え結果を取得します。
     * 
     * @return ページ番号書換え結果
     */
    public Integer getPageNumberUpdateResult(){
        return mPageNumberUpdateResult;
    }

    /**
     * ページ番号書換え結果を設定します。
     * 
     * @param pageNumberUpdateResult
     *            ページ番号書換え結果
     */
    public void setPageNumberUpdateResult(final Integer pageNumberUpdateResult){
        mPageNumberUpdateResult = pageNumberUpdateResult;
    }

    /**
     * ページサイズ書換え結果を取得します。
     * 
     * @return ページサイズ書換え結果
     */
    public Integer getPageSizeUpdateResult(){
        return mPageSizeUpdateResult;
    }

    /**
     * ページサイズ書換え結果を設定します。
     * 
     * @param pageSizeUpdateResult
     *            ページサイズ書換え結果
     */
    public void setPageSizeUpdateResult(final Integer pageSizeUpdateResult){
        mPageSizeUpdateResult = pageSizeUpdateResult;
    }

    // //////////////////// システムメソッド //////////////////////////////////////
    /**
     * KElement からプロパティを設定します。
     */
    public boolean parse(final KElement element){
        // SectionName
        setSectionName(element.GetAttribute(ATTRIBUTE_SECTION_NAME));

        // SectionIndex
        if(element.hasAttribute(ATTRIBUTE_SECTION_INDEX)){
            // The text must be a decimal integer, because new Integer throws NumberFormatException
            // for anything else, including an empty value. That exception leaves parse with the
            // fields read so far already set. For example "3" stores 3, while "3.0" throws.
            setSectionIndex(new Integer(element.GetAttribute(ATTRIBUTE_SECTION_INDEX)));
        }

        // PageNumberUpdateResult
        if(element.hasAttribute(ATTRIBUTE_PAGENUMBER_UPDATE_RESULT)){
            // Same conversion rule as SectionIndex; an absent attribute keeps whatever value the
            // field held before, since parse resets nothing.
            setPageNumberUpdateResult(new Integer(element
                    .GetAttribute(ATTRIBUTE_PAGENUMBER_UPDATE_RESULT)));
        }

        // PageSizeUpdateResult
        if(element.hasAttribute(ATTRIBUTE_PAGESIZE_UPDATE_RESULT)){
            setPageSizeUpdateResult(new Integer(element
                    .GetAttribute(ATTRIBUTE_PAGESIZE_UPDATE_RESULT)));
        }

        // SectionName is assigned above without a presence check, so this result depends only on
        // what GetAttribute returned for it on this element, not on any earlier value.
        return isValid();
    }

    /**
     * プロパティから KElement を設定します。
     */
    public boolean build(final KElement element){
        // 有効かチェックし、無効ならばfalseを返す
        if(!isValid()){
            // Checking first means an invalid object leaves the parent untouched, instead of
            // gaining an element that lacks SectionName.
            return false;
        }

        // 要素の作成
        final KElement imposition = element.AppendElement(JMFUtility.getScrNamespacePrefix() + ':'
                                            	+ ELEMENT_NAME, JMFUtility.getScrNamespaceURI());

        // 属性の作成
        // SectionName
        imposition.AppendAttribute(ATTRIBUTE_SECTION_NAME, getSectionName());

        // SectionIndex
        final Integer sectionIndex = getSectionIndex();
        if(null != sectionIndex){
            // Each Integer is written with toString, the decimal form that parse converts back, so
            // 12 becomes "12"; null fields are left out of the element.
            imposition.AppendAttribute(ATTRIBUTE_SECTION_INDEX, sectionIndex.toString());
        }

        // PageNumberUpdateResult
        final Integer pageNumberUpdate = getPageNumberUpdateResult();
        if(null != pageNumberUpdate){
            imposition.AppendAttribute(ATTRIBUTE_PAGENUMBER_UPDATE_RESULT,  pageNumberUpdate
            																.toString());
        }

        // PageSizeUpdateResult
        final Integer pageSizeUpdate = getPageSizeUpdateResult();
        if(null != pageSizeUpdate){
            imposition.AppendAttribute(ATTRIBUTE_PAGESIZE_UPDATE_RESULT, pageSizeUpdate.toString());
        }

        // Once the validity check passes, build reports success; the results of the attribute
        // writes are not checked.
        return true;
    }

    /**
     * このエレメントが有効な値を持っているかを返します。
     */
    public boolean isValid(){
        // SectionNameのnullチェック
        if(null != getSectionName()){
            // Only the section name is required, and an empty string still counts as valid; the
            // three integers may all be null.
            return true;
        }

        return false;
    }
}
