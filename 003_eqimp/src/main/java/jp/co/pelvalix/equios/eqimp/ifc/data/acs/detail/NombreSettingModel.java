/*
 * Mutable holder for a page range and how it is labelled. The range is given by zero-based start
 * and end page indexes. The labelling is a string-only flag, a prefix, a suffix, a beginning page
 * number and a fixed string. Every field starts at 0, false or an empty string, so the getters
 * return non-null strings unless a setter was given null. Accessor names keep the field's m
 * prefix, as in getMStartPageOrder.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail;

public class NombreSettingModel {
    /** 開始ページインデックス（基準0） */
    private int mStartPageOrder = 0;
    /** 終了ページインデックス（基準0） */
    private int mEndPageOrder = 0;
    /** 文字列のみ*/
    private boolean mIsStringOnly = false;
    /** 接頭辞 */
    private String mPrefix = "";
    /** 接尾辞 */
    private String mSuffix = "";
    /** 開始ページ番号 */
    private int mBeginningPageNumber = 0;
    /** 固定文字列 */
    private String mFixString = "";    

    /**
     * Leaves all fields at their defaults. No setter checks that the start index is at or before
     * the end index, or that any number is non-negative.
     */
    public NombreSettingModel(){
    }
    public int getMStartPageOrder() {
        return mStartPageOrder;
    }
    public void setMStartPageOrder(int mStartPageOrder) {
        this.mStartPageOrder = mStartPageOrder;
    }
    public int getMEndPageOrder() {
        return mEndPageOrder;
    }
    public void setMEndPageOrder(int mEndPageOrder) {
        this.mEndPageOrder = mEndPageOrder;
    }
    public boolean isMIsStringOnly() {
        return mIsStringOnly;
    }
    public void setMIsStringOnly(boolean mIsStringOnly) {
        this.mIsStringOnly = mIsStringOnly;
    }
    public String getMPrefix() {
        return mPrefix;
    }
    public void setMPrefix(String mPrefix) {
        this.mPrefix = mPrefix;
    }
    public String getMSuffix() {
        return mSuffix;
    }
    public void setMSuffix(String mSuffix) {
        this.mSuffix = mSuffix;
    }
    public int getMBeginningPageNumber() {
        return mBeginningPageNumber;
    }
    public void setMBeginningPageNumber(int mBeginningPageNumber) {
        this.mBeginningPageNumber = mBeginningPageNumber;
    }
    public String getMFixString() {
        return mFixString;
    }
    public void setMFixString(String mFixString) {
        this.mFixString = mFixString;
    }
}
