/*
 * Value that identifies one page by section name, signature number, sheet number, side and page
 * order; it can be built from the raw values or copied out of a SectionPageInfo. It has no
 * setters. Equality uses the section name, signature number, sheet number and page order, and
 * ignores the front/back flag. equals also accepts a SectionPageInfo and compares the same four
 * values read from it.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.layout.common;

import jp.co.pelvalix.equios.ui.feature.jobdetail.layout.SectionPageInfo;

/**
 * ページの情報保持用Value
 * 単ページとしての情報
 */
public class LayoutPageInfo {

    /**
     * セクション名
     */
    private String mSectionName;

    /**
    * ページのサインナンバー
    */
    private int mSigNumber;

    /**
     * ページのシートナンバー
     */
    private int mSheetNumber;

    /**
     * ページの表裏
     */
    private boolean mIsFront;

    /**
     * ページ順列用情報
     */
    private int mPageOrder;

    /**
     * コンストラクタ
     *
     * @param sectionName セクション名
     * @param sigNumber サインナンバー
     * @param sheetNumber シートナンバー
     * @param isFront 表面の場合true
     * @param pageOrder ページ順列用情報
     */
    public LayoutPageInfo(String sectionName,int sigNumber, int sheetNumber,boolean isFront, int pageOrder) {
        mSectionName = sectionName;
        mSigNumber = sigNumber;
        mSheetNumber = sheetNumber;
        mIsFront = isFront;
        mPageOrder = pageOrder;
    }

    /**
     * コンストラクタ
     *
     * @param sectionPageInfo セクション情報
     */
    public LayoutPageInfo(SectionPageInfo sectionPageInfo) {
        // The section name comes from the section property and the order from the section page, so
        // both must be non-null or a NullPointerException is thrown.
        this(sectionPageInfo.getSectionProperty().getSectionName(),
             sectionPageInfo.getSigNumber(),
             sectionPageInfo.getSheetNumber(),
             sectionPageInfo.isFront(),
             sectionPageInfo.getSectionPage().getOrder());
    }

    /**
     * @return セクション名
     */
    public String getSectionName() {
        return mSectionName;
    }
    /**
     * @return mSigNumber サインナンバー
     */
    public int getSigNumber() {
        return mSigNumber;
    }
    /**
     * @return mSheetNumber シートナンバー
     */
    public int getSheetNumber() {
        return mSheetNumber;
    }
    /**
     * @return ページ順列用情報
     */
    public int getPageOrder() {
        return mPageOrder;
    }
    /**
     * @return 表面の場合true
     */
    public boolean isFront() {
        return mIsFront;
    }

    @Override
    public boolean equals(Object obj) {
        // A SectionPageInfo is compared using the same getters as the converting constructor, so a
        // LayoutPageInfo built from one equals that SectionPageInfo.
        if (obj instanceof SectionPageInfo) {
            final SectionPageInfo sectionPageInfo = (SectionPageInfo)obj;
            return equals(sectionPageInfo.getSectionProperty().getSectionName(),
                          sectionPageInfo.getSigNumber(),
                          sectionPageInfo.getSheetNumber(),
                          sectionPageInfo.getSectionPage().getOrder());
        } else if (obj instanceof LayoutPageInfo) {
            final LayoutPageInfo pageInfo = (LayoutPageInfo)obj;
            return equals(pageInfo.getSectionName(),
                          pageInfo.getSigNumber(),
                          pageInfo.getSheetNumber(),
                          pageInfo.getPageOrder());
        }
        // For null or any other type this gives false, because Object.equals matches only the very
        // same reference.
        return super.equals(obj);
    }

    /**
     * 等価判定
     *
     * @param sectionName セクション名
     * @param sigNumber サインナンバー
     * @param sheetNumber シートナンバー
     * @param pageOrder ページ順列用情報
     * @return 等しければtrue
     */
    public boolean equals(String sectionName, int sigNumber, int sheetNumber, int pageOrder) {
        // The front/back flag is not compared. For example, pages ("A",1,2,3) on the front and on
        // the back are equal. A null sectionName argument throws, while a null stored name just
        // gives false.
        return    sectionName.equals(getSectionName())
               && sigNumber == getSigNumber()
               && sheetNumber == getSheetNumber()
               && pageOrder == getPageOrder();
    }
}
