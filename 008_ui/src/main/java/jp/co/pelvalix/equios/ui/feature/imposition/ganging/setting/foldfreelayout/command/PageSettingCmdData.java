/*
 * Extends PageSettingData with a set of boolean Same flags for page size, bleed, trim margin,
 * milling and wrap values, each starting true. The copy constructor takes the settings and the
 * edit flag from an existing PageSettingData but leaves every Same flag true, so callers must
 * clear flags through the setters. The getters and setters only read and write their flag.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.setting.foldfreelayout.command;

import jp.co.pelvalix.equios.eqimp.ifc.data.PageSettingData;

public class PageSettingCmdData extends PageSettingData {

    /**
     * Every flag starts true, so a new instance reports each value as the same until a setter
     * clears it.
     */
    private boolean mSamePageSizeX = true;
    private boolean mSamePageSizeY = true;
    /**
     * The bleed and trim margin flags come in sets of four, with suffixes 0 to 3; this class does
     * not say which entry each suffix refers to.
     */
    private boolean mSameBleed_0 = true;
    private boolean mSameBleed_1 = true;
    private boolean mSameBleed_2 = true;
    private boolean mSameBleed_3 = true;
    private boolean mSameTrimMargin_0 = true;
    private boolean mSameTrimMargin_1 = true;
    private boolean mSameTrimMargin_2 = true;
    private boolean mSameTrimMargin_3 = true;
    private boolean mSameMillingWidth = true;
    private boolean mSameWrapPos = true;
    private boolean mSameWrapWidth = true;

    /**
     * Inherited settings keep whatever the PageSettingData constructor gives them.
     */
    public PageSettingCmdData() {
    }

    /**
     * A null source gives the same result as the no-argument constructor.
     */
    public PageSettingCmdData(PageSettingData data) {

        if ( data != null ) {

            // Page size, bleed and trim margin are passed through clone(); the remaining values
            // are set as returned.
            setPageSize(data.getPageSize().clone());
            setBleed(data.getBleed().clone());
            setTrimMargin(data.getTrimMargin().clone());
            setMillingWidth(data.getMillingWidth());
            setWrapPos(data.getWrapPos());
            setWrapWidth(data.getWrapWidth());
            // The edit flag is copied, but none of the Same flags are; they all stay true.
            setIsEditSomeOne(data.isEditSomeOne());
        }
    }

    public boolean isSamePageSizeX() {
        return mSamePageSizeX;
    }

    public void setSamePageSizeX(boolean samePageSizeX) {
        mSamePageSizeX = samePageSizeX;
    }

    public boolean isSamePageSizeY() {
        return mSamePageSizeY;
    }

    public void setSamePageSizeY(boolean samePageSizeY) {
        mSamePageSizeY = samePageSizeY;
    }

    public boolean isSameBleed_0() {
        return mSameBleed_0;
    }

    public void setSameBleed_0(boolean sameBleed_0) {
        mSameBleed_0 = sameBleed_0;
    }

    public boolean isSameBleed_1() {
        return mSameBleed_1;
    }

    public void setSameBleed_1(boolean sameBleed_1) {
        mSameBleed_1 = sameBleed_1;
    }

    public boolean isSameBleed_2() {
        return mSameBleed_2;
    }

    public void setSameBleed_2(boolean sameBleed_2) {
        mSameBleed_2 = sameBleed_2;
    }

    public boolean isSameBleed_3() {
        return mSameBleed_3;
    }

    public void setSameBleed_3(boolean sameBleed_3) {
        mSameBleed_3 = sameBleed_3;
    }

    public boolean isSameTrimMargin_0() {
        return mSameTrimMargin_0;
    }

    public void setSameTrimMargin_0(boolean sameTrimMargin_0) {
        mSameTrimMargin_0 = sameTrimMargin_0;
    }

    public boolean isSameTrimMargin_1() {
        return mSameTrimMargin_1;
    }

    public void setSameTrimMargin_1(boolean sameTrimMargin_1) {
        mSameTrimMargin_1 = sameTrimMargin_1;
    }

    public boolean isSameTrimMargin_2() {
        return mSameTrimMargin_2;
    }

    public void setSameTrimMargin_2(boolean sameTrimMargin_2) {
        mSameTrimMargin_2 = sameTrimMargin_2;
    }

    public boolean isSameTrimMargin_3() {
        return mSameTrimMargin_3;
    }

    public void setSameTrimMargin_3(boolean sameTrimMargin_3) {
        mSameTrimMargin_3 = sameTrimMargin_3;
    }

    public boolean isSameMillingWidth() {
        return mSameMillingWidth;
    }

    public void setSameMillingWidth(boolean sameMillingWidth) {
        mSameMillingWidth = sameMillingWidth;
    }

    public boolean isSameWrapPos() {
        return mSameWrapPos;
    }

    public void setSameWrapPos(boolean sameWrapPos) {
        mSameWrapPos = sameWrapPos;
    }

    public boolean isSameWrapWidth() {
        return mSameWrapWidth;
    }

    public void setSameWrapWidth(boolean sameWrapWidth) {
        mSameWrapWidth = sameWrapWidth;
    }
}
