/*
 * Holds the layout settings of one output page. These are its sequence and template numbers, blank
 * flag and rotation, its fold position and two-part location within that fold, its creep offsets
 * and matrix point, and its order in the physical and logical stack. Each member is a plain getter
 * or setter over its own field, with no checks and no links between fields. Values come back
 * exactly as the caller stored them, and unset numbers stay at 0.
 */
package jp.co.pelvalix.equios.eqimp.anyjdf.output;

/**
 * ページの割付け
 *
 */
public class PageOutParam {


    /**
     * Stays null until setCreepMatrixPoint is called, so readers must allow for null.
     */
    private String mCreepMatrixPoint = null;

    /**
     * Both creep offsets default to 0.0 until set.
     */
    private double creepOffsetX;
    private double creepOffsetY;
    private int pageSeqNo;

    /**
     * ページのテンプレートNo
     */
    private int pageTempNo;

    /**
     * 白ページフラグ
     */
    private boolean isBlank;

    /**
     * ページの回転
     */
    private int pageRotate;

    /**
     * 折位置
     * 面付けの折での折り位置IDを設定する
     */
    private int foldID = 0;

    /**
     * ページ配置
     * [0] : 段位置（折位置が左の場合は0）
     * [1] : 段内での配置位置
     */
    private int[] pageLocation = new int[2];

    /**
     * 物理スタックとしての順序
     */
    private int mOrd = 0;

    /**
     * 論理スタックとしての順序
     */
    private int mLogicalStackOrd = 0;

    /**
     * 折位置の設定
     *
     * @param foldID
     * 折位置のID
     */
    public void setFoldID(int foldID) {
        this.foldID = foldID;
    }

    /**
     * 折位置の取得
     *
     * @return
     * 折位置のID
     */
    public int getFoldID() {
        return this.foldID;
    }

    /**
     * ページ配置の設定
     * [0] : 段の位置　（折位置が左の場合は0）
     * [1] : 段内での配置位置
     *
     * @param PL ページ配置
     */
    public void setPageLocation(int[] PL) {
        // Only indices 0 and 1 are copied into the existing array, so any extra elements in PL are
        // ignored. A null PL throws NullPointerException, and an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        pageLocation[0] = PL[0];
        pageLocation[1] = PL[1];
    }

    /**
     * ページ配置の取得
     * [0] : 段の位置　（折位置が左の場合は0）
     * [1] : 段内での配置位置
     *
     * @return ページ配置
     */
    public int[] getPageLocation() {
        // Returns the internal array itself, so writing into the result changes this page's
        // location without going through setPageLocation.
        return this.pageLocation;
    }

    public double getCreepOffsetX() {
        return creepOffsetX;
    }

    public void setCreepOffsetX(double creepOffsetX) {
        this.creepOffsetX = creepOffsetX;
    }

    public double getCreepOffsetY() {
        return creepOffsetY;
    }

    public void setCreepOffsetY(double creepOffsetY) {
        this.creepOffsetY = creepOffsetY;
    }

    public String getCreepMatrixPoint() {
        return mCreepMatrixPoint;
    }

    public void setCreepMatrixPoint(String creepMatrixPoint) {
        this.mCreepMatrixPoint = creepMatrixPoint;
    }

    public int getPageSeqNo() {
        return pageSeqNo;
    }

    public void setPageSeqNo(int pageSeqNo) {
        this.pageSeqNo = pageSeqNo;
    }

    public int getPageTempNo() {
        return pageTempNo;
    }

    public void setPageTempNo(int pageTempNo) {
        this.pageTempNo = pageTempNo;
    }


    /**
     * @return isBlank
     */
    public boolean isBlank() {
        return isBlank;
    }

    /**
     * @param isBlank セットする isBlank
     */
    public void setBlank(boolean isBlank) {
        this.isBlank = isBlank;
    }

    /**
     * @return pageRotate
     */
    public int getPageRotate() {
        return pageRotate;
    }

    /**
     * @param pageRotate セットする pageRotate
     */
    public void setPageRotate(int pageRotate) {
        this.pageRotate = pageRotate;
    }

    /**
     * 物理スタックとしての順序をセットする。
     *
     * @param ord 物理スタックとしての順序
     */
    public void setOrd(int ord) {

        // The physical order is stored separately from the logical stack order, and nothing here
        // keeps the two consistent.
        mOrd = ord;
    }

    /**
     * 物理スタックとしての順序を取得する。
     *
     * @return 物理スタックとしての順序
     */
    public int getOrd() {

        return mOrd;
    }

    /**
     * 論理スタックとしての順序をセットする。
     *
     * @param logicalStackOrd 論理スタックとしての順序
     */
    public void setLogicalStackOrd(int logicalStackOrd) {

        mLogicalStackOrd = logicalStackOrd;
    }

    /**
     * 論理スタックとしての順序を取得する。
     *
     * @return 論理スタックとしての順序
     */
    public int getLogicalStackOrd() {

        return mLogicalStackOrd;
    }
}
