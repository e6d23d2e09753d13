/*
 * Describes one page and where it moves: which job root, job name, product and section it comes
 * from, its position before the change (signature, sheet, side, fold, base ID, old order number)
 * and its position after (new signature, sheet, side, order number). The copy constructor
 * duplicates every field. isSameData decides identity from the source fields and the
 * before-position only; the old order number and all "new" fields play no part. PageOrderDataList
 * in this document filters these records by their new signature, sheet and side, and sorts them by
 * new order number.
 */
package jp.co.pelvalix.equios.eqimp.ifc.data;

public class PageOrderData {

    /** 変数エリア ----------------------------------------------------------- */
    // ---------------------- どのPDFの、どのセクションのページを指すのか -----
    private String mJobRoot = null;

    private String mJobName = null;

    private String mProductName = null;

    private String mSectionName = null;

    /**
     * Every int field starts at -1 as an unset marker; isSameData compares them as plain ints, so
     * two records both left at -1 for a field match on that field.
     */
    private int mSectionNumber = -1;

    // --------------------------------------------------- 変更前のオーダー -----
    private int mImpSignatureNo = -1;

    private int mImpSheetNo = -1;

    private int mImpSheetSide = -1;

    private int mImpFoldNo = -1;

    // -------------------------------------- 識別ということでBaseIDも持つ -----
    private int mBaseID = -1;

    // ---------------------------------------------------- 古いオーダー番号 -----
    private int mOldOrderNumber = -1;

    // --------------------------------------------------- 変更後のオーダー -----
    private int mNewImpSignatureNo = -1;

    private int mNewImpSheetNo = -1;

    private int mNewImpSheetSide = -1;

    private int mNewOrderNumber = -1;

    /** コンストラクタ ------------------------------------------------------- */
    public PageOrderData() {

    }

    /**
     * Copies all fifteen fields one by one; otherObj must not be null. The strings are shared
     * references and the ints are copied by value.
     */
    public PageOrderData(PageOrderData otherObj) {
        this.mJobRoot = otherObj.mJobRoot;
        this.mJobName = otherObj.mJobName;
        this.mProductName = otherObj.mProductName;
        this.mSectionName = otherObj.mSectionName;
        this.mSectionNumber = otherObj.mSectionNumber;

        this.mImpSignatureNo = otherObj.mImpSignatureNo;
        this.mImpSheetNo = otherObj.mImpSheetNo;
        this.mImpSheetSide = otherObj.mImpSheetSide;
        this.mImpFoldNo = otherObj.mImpFoldNo;
        this.mBaseID = otherObj.mBaseID;
        this.mOldOrderNumber = otherObj.mOldOrderNumber;

        this.mNewImpSignatureNo = otherObj.mNewImpSignatureNo;
        this.mNewImpSheetNo = otherObj.mNewImpSheetNo;
        this.mNewImpSheetSide = otherObj.mNewImpSheetSide;
        this.mNewOrderNumber = otherObj.mNewOrderNumber;
    }

    /**
     * 引数のPageOrderDataを比較する
     * @param data
     * @return
     */
    public boolean isSameData(PageOrderData data) {

        // Strings are checked first, then the ints; the first difference returns false. Because
        // isSameText rejects nulls, a record whose job root, job name, product name or section
        // name is unset never matches anything, not even a copy of itself. data must not be null.
        if (!isSameText(this.getJobRoot(), data.getJobRoot())) {
            return false;
        }
        if (!isSameText(this.getJobName(), data.getJobName())) {
            return false;
        }
        if (!isSameText(this.getProductName(), data.getProductName())) {
            return false;
        }
        if (!isSameText(this.getSectionName(), data.getSectionName())) {
            return false;
        }
        if (this.getSectionNumber() != data.getSectionNumber()) {
            return false;
        }

        // Only the before-position and base ID are compared here. Two records that differ only in
        // old order number or in any new signature, sheet, side or order value still count as the
        // same.
        if (this.getImpSignatureNo() != data.getImpSignatureNo()) {
            return false;
        }
        if (this.getImpSheetNo() != data.getImpSheetNo()) {
            return false;
        }
        if (this.getImpSheetSide() != data.getImpSheetSide()) {
            return false;
        }
        if (this.getImpFoldNo() != data.getImpFoldNo()) {
            return false;
        }
        if (this.getBaseID() != data.getBaseID()) {
            return false;
        }

        return true;
    }

    /**
     * 文字列の比較
     * @param source1 文字列１
     * @param source2 文字列２
     * @return boolean true:同一∥false:異なる
     */
    private boolean isSameText(String source1, String source2) {
        // A null on either side gives false, so isSameText(null, null) is false. Only two
        // non-null, equal strings give true.
        if (source1 == null) {
            return false;
        }
        if (source2 == null) {
            return false;
        }
        return source1.equals(source2);
    }

    /** セッター、ゲッター --------------------------------------------------- */
    public void setJobRoot(String jobRoot) {
        this.mJobRoot = jobRoot;
    }

    public String getJobRoot() {
        return this.mJobRoot;
    }

    public void setJobName(String jobName) {
        this.mJobName = jobName;
    }

    public String getJobName() {
        return this.mJobName;
    }

    public void setProductName(String productName) {
        this.mProductName = productName;
    }

    public String getProductName() {
        return this.mProductName;
    }

    public void setSectionName(String sectionName) {
        this.mSectionName = sectionName;
    }

    public String getSectionName() {
        return this.mSectionName;
    }

    public int getSectionNumber() {
        return this.mSectionNumber;
    }

    public void setSectionNumber(int sectionNumber) {
        this.mSectionNumber = sectionNumber;
    }

    public void setImpSignatureNo(int impSignatureNo) {
        this.mImpSignatureNo = impSignatureNo;
    }

    public int getImpSignatureNo() {
        return this.mImpSignatureNo;
    }

    public void setImpSheetNo(int impSheetNo) {
        this.mImpSheetNo = impSheetNo;
    }

    public int getImpSheetNo() {
        return this.mImpSheetNo;
    }

    public void setImpSheetSide(int impSheetSide) {
        this.mImpSheetSide = impSheetSide;
    }

    public int getImpSheetSide() {
        return this.mImpSheetSide;
    }

    public void setImpFoldNo(int impFoldNo) {
        this.mImpFoldNo = impFoldNo;
    }

    public int getImpFoldNo() {
        return this.mImpFoldNo;
    }

    public void setBaseID(int baseID) {
        this.mBaseID = baseID;
    }

    public int getBaseID() {
        return this.mBaseID;
    }

    /**
     * Kept for reference and printed by PageOrderDataList.debugOutput; it has no part in
     * isSameData or in sorting.
     */
    public void setOldOrderNumber(int orderNumber) {
        this.mOldOrderNumber = orderNumber;
    }

    public int getOldOrderNumber() {
        return this.mOldOrderNumber;
    }

    /**
     * The new signature, sheet and side are the keys that PageOrderDataList.getSheetPageOrderData
     * filters on.
     */
    public void setNewImpSignatureNo(int impSignatureNo) {
        this.mNewImpSignatureNo = impSignatureNo;
    }

    public int getNewImpSignatureNo() {
        return this.mNewImpSignatureNo;
    }

    public void setNewImpSheetNo(int impSheetNo) {
        this.mNewImpSheetNo = impSheetNo;
    }

    public int getNewImpSheetNo() {
        return this.mNewImpSheetNo;
    }

    public void setNewImpSheetSide(int impSheetSide) {
        this.mNewImpSheetSide = impSheetSide;
    }

    public int getNewImpSheetSide() {
        return this.mNewImpSheetSide;
    }

    /**
     * The new order number is the only key used when PageOrderDataList.sort orders the records.
     */
    public void setNewOrderNumber(int orderNumber) {
        this.mNewOrderNumber = orderNumber;
    }

    public int getNewOrderNumber() {
        return this.mNewOrderNumber;
    }
}
