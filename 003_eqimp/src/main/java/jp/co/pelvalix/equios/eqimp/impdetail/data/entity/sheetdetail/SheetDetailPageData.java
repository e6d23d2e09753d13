package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import java.io.Serializable;
import java.util.Arrays;

import jp.co.pelvalix.equios.eqimp.data.SheetArray;

/**
 * SheetDetailFoldに紐づくページデータインスタンス
 */
public class SheetDetailPageData implements Serializable {
   /** 折での通し番号 */
    private int mSignatureOrderNumber = 0;
    /** 通し番号で昇順ソートされた編集可能順番号 */
    private int mEditableNumber = 0;
    /** 編集可能なページ番号用変数 */
    private int mPageNumber = 0;

    /** 本数との関連に関わらないジョブに対応した奇数偶数配置のためのページ番号用変数 */
    private int mJobPageNumber = 0;
    /** Key  ..... 本数(FrontとBack兼用・変化しないデフォルト値) */
    private int mOrder = 0;
    /** Data  .... ページ番号(FrontとBack兼用・変化しないデフォルト値) */
    private int mBackupOrder = 0;
    /** Key  ..... ページのFrontとBack用本数(編集されて変化) */
    private int mNombre = 0;
    /** Data  .... 画像用ページ番号(FrontとBack兼用)(表1は1から4裏1は5から8) */
    private int mSheetPageNumber = 0;
    /** オブジェクトクリープ情報 ..  [0]X座標値 [1]Y座標値 */
    private double mCreepOffset[] = new double[2];
    /** オブジェクトの回転値(画面表示上の製品仕上がり角度値) */
    private int mRotate = 0;
    /** オブジェクトの回転値(画面表示上の製品仕上がり角度値) */
    private int mTumblingRotate = 0;
    /** 折の前半ページ対象フラグ */
    private boolean mFirstHalf = false;
    /** 四角形回転値 */
    private int mBaseRotate = 0;
    /** クリープ後座標値 */
    private String mCreepMatrixPoint = null;
    /** Bleed */
    private int[] mBleedType = new int[4];
    /**
     * コンストラクタ
     */
    public SheetDetailPageData() {
        mCreepOffset[0] = 0;
        mCreepOffset[1] = 0;
    }
    /**
     * コンストラクタ
     * @param pageBlockData ページブロック
     * @param sheetNo シート番号
     * @param upPageNo 何ページ
     * @param isFront true：表面 false：裏面
     */
    public SheetDetailPageData(SheetArray pageBlockData, int sheetNo, int upPageNo, boolean isFront) {

        // The block at sheetNo and upPageNo is fetched again for each field. A front page takes
        // order from the front nombre and also stores the back nombre as backupOrder. A back page
        // leaves backupOrder at 0.
        if (isFront) {
            setOrder(pageBlockData.getPageBlockData(sheetNo, upPageNo).getNombreFront());
            setNombre(pageBlockData.getPageBlockData(sheetNo, upPageNo).getPageNumFront());
            setBackupOrder(pageBlockData.getPageBlockData(sheetNo, upPageNo).getNombreBack());
            // Uses the nombre just set, which is the block's page number. A page is in the first
            // half when that number is at most getUpSheetCnt(): with a count of 8, page 8 is first
            // half and page 9 is not.
            if (pageBlockData.getUpSheetCnt() >= getNombre()) {
                setFirstHalf(true);
            } else {
                setFirstHalf(false);
            }
            setBaseRotate(pageBlockData.getPageBlockData(sheetNo, upPageNo).getPageDataDirectionFront());
        } else {
            setOrder(pageBlockData.getPageBlockData(sheetNo, upPageNo).getNombreBack());
            setNombre(pageBlockData.getPageBlockData(sheetNo, upPageNo).getPageNumBack());
            if (pageBlockData.getUpSheetCnt() >= getNombre()) {
                setFirstHalf(true);
            } else {
                setFirstHalf(false);
            }
            setBaseRotate(pageBlockData.getPageBlockData(sheetNo, upPageNo).getPageDataDirectionBack());
        }
    }
    /**
     * コピーコンストラクタ
     * @param pageData SheetDetailPageDataオブジェクト
     */
    public SheetDetailPageData(SheetDetailPageData pageData) {
        // The arrays are copied element by element, so the copy owns its own creepOffset and
        // bleedType arrays. mCreepMatrixPoint is a String and is shared. The source must be
        // non-null.
        this.mSignatureOrderNumber = pageData.mSignatureOrderNumber;
        this.mEditableNumber = pageData.mEditableNumber;
        this.mPageNumber = pageData.mPageNumber;
        this.mJobPageNumber = pageData.mJobPageNumber;
        this.mOrder = pageData.mOrder;
        this.mBackupOrder = pageData.mBackupOrder;
        this.mNombre = pageData.mNombre;
        this.mSheetPageNumber = pageData.mSheetPageNumber;
        this.mCreepOffset[0] = pageData.mCreepOffset[0];
        this.mCreepOffset[1] = pageData.mCreepOffset[1];
        this.mRotate = pageData.mRotate;
        this.mTumblingRotate = pageData.mTumblingRotate;
        this.mFirstHalf = pageData.mFirstHalf;
        this.mBaseRotate = pageData.mBaseRotate;
        this.mCreepMatrixPoint = pageData.mCreepMatrixPoint;
        this.mBleedType[0] = pageData.mBleedType[0];
        this.mBleedType[1] = pageData.mBleedType[1];
        this.mBleedType[2] = pageData.mBleedType[2];
        this.mBleedType[3] = pageData.mBleedType[3];
    }
    /**
     * @return signatureOrderNumber
     */
    public int getSignatureOrderNumber() {
        return mSignatureOrderNumber;
    }
    /**
     * @param signatureOrderNumber the signatureOrderNumber to set
     */
    public void setSignatureOrderNumber(int signatureOrderNumber) {
        this.mSignatureOrderNumber = signatureOrderNumber;
    }
    /**
     * @return editableNumber
     */
    public int getEditableNumber() {
        return mEditableNumber;
    }
    /**
     * @param editableNumber the editableNumber to set
     */
    public void setEditableNumber(int editableNumber) {
        this.mEditableNumber = editableNumber;
        // Also overwrites mJobPageNumber with the same value, so call setJobPageNumber afterwards
        // when the two must differ.
        mJobPageNumber = this.mEditableNumber;
    }
    /**
     * EditableNumber設定(PageProgressFree対応)
     * @param editableNumber EditableNumber
     */
    public void setEditableNumber4PageProgressFree(int editableNumber) {
        // Unlike setEditableNumber, this leaves mJobPageNumber as it was.
        mEditableNumber = editableNumber;
    }
    /**
     * @return pageNumber
     */
    public int getPageNumber() {
        return mPageNumber;
    }
    /**
     * @param pageNumber the pageNumber to set
     */
    public void setPageNumber(int pageNumber) {
        this.mPageNumber = pageNumber;
    }
    /**
     * @return the jobPageNumber
     */
    public int getJobPageNumber() {
        return mJobPageNumber;
    }
    /**
     * jobPageNumber を 設定
     * @param baseJobPageNumber the jobPageNumber to set
     */
    public void setJobPageNumber(int baseJobPageNumber) {
        mJobPageNumber = baseJobPageNumber;
    }
    /**
     * @return the Order
     */
    public int getOrder() {
        return mOrder;
    }
    /**
     * ページのOrder用の変数値を設定します
     * @param order the Order to set
     */
    public void setOrder(int order) {
        this.mOrder = order;
    }
    /**
     * @return the backupOrder
     */
    public int getBackupOrder() {
        return mBackupOrder;
    }
    /**
     * @param order the backupOrder to set
     */
    public void setBackupOrder(int order) {
        this.mBackupOrder = order;
    }
    /**
     * @return the Nombre
     */
    public int getNombre() {
        return mNombre;
    }
    /**
     * ページのNombre用の変数値を設定します
     * @param jobPageNombre the Nombre to set
     */
    public void setNombre(int jobPageNombre) {
        // Nombre is the edited value. resetNomble in SheetDetailFold copies order back into it,
        // and getAllNombleCnt counts distinct values of it.
        this.mNombre = jobPageNombre;
    }
    /**
     * @return the sheetPageNumber
     */
    public int getSheetPageNumber() {
        return mSheetPageNumber;
    }
    /**
     * @param sheetPageNumber the sheetPageNumber to set
     */
    public void setSheetPageNumber(int sheetPageNumber) {
        this.mSheetPageNumber = sheetPageNumber;
    }
    /**
     * クリープ値を取得します。(X)
     * @return クリープオフセット値(X)
     */
    public double getCreepOffsetX() {
        return mCreepOffset[0];
    }
    /**
     * クリープ値を取得します。(Y)
     * @return クリープオフセット値(Y)
     */
    public double getCreepOffsetY() {
        return mCreepOffset[1];
    }
    /**
     * クリープ値を配列で取得します
     * mCreepOffset[0] = X座標値
     * mCreepOffset[1] = Y座標値
     * @return the creepOffset
     */
    public double[] getCreepOffset() {
        // Returns the internal array, so writes through it change this page.
        return mCreepOffset;
    }
    /**
     * クリープ値を設定します。
     * @param offsetX X座標クリープ値
     * @param offsetY Y座標クリープ値
     */
    public void setCreepOffset(double offsetX, double offsetY) {
        this.mCreepOffset[0] = offsetX;
        this.mCreepOffset[1] = offsetY;
    }
    /**
     * クリープ値を配列で入れます
     * @param creepOffset the creepOffset to set
     */
    public void setCreepOffset(double[] creepOffset) {
        // Copies the first two values, so the argument needs at least two elements. Later changes
        // to the argument do not affect this page.
        this.mCreepOffset[0] = creepOffset[0];
        this.mCreepOffset[1] = creepOffset[1];
    }
    /**
     * オブジェクトの回転値を取得します。
     * @return the rotate
     */
    public int getRotate() {
        return mRotate;
    }
    /**
     * オブジェクトの回転値を設定します。
     * @param rotate the rotate to set
     */
    public void setRotate(int rotate) {
        this.mRotate = rotate;
    }
    /**
     * オブジェクトの回転値を取得します。
     * @return the tumblingRotate
     */
    public int getTumblingRotate() {
        return mTumblingRotate;
    }
    /**
     * オブジェクトの回転値を設定します。
     * @param tumblingRotate the tumblingRotate to set
     */
    public void setTumblingRotate(int tumblingRotate) {
        this.mTumblingRotate = tumblingRotate;
    }
    /**
     * 前半ページ対象のページ設定を行います
     * @param firstHalf true:前半対象 false:後半対象
     */
    public void setFirstHalf(boolean firstHalf) {
        mFirstHalf = firstHalf;
    }
    /**
     * 前半ページ対象フラグを取得します。
     * @return mFirstHalf true:前半対象 false:後半対象
     */
    public boolean getFirstHalf() {
        return mFirstHalf;
    }
    /**
     * コンテントオブジェクトのデータを文字列にします
     * @return 文字列
     */
    public String getPrintString() {
        // Covers only nombre, page number, sheet page number and signature order number.
        String baseString = "";
        baseString += "mNombre[" + mNombre + "]";
        baseString += " ";
        baseString += "mPageNumber[" + mPageNumber + "]";
        baseString += " ";
        baseString += "mSheetPageNumber[" + mSheetPageNumber + "]";
        baseString += " ";
        baseString += "mSignatureOrderNumber[" + mSignatureOrderNumber + "]";
        return baseString;
    }
    public int getBaseRotate() {
        return this.mBaseRotate;
    }
    public void setBaseRotate(int baseRotate) {
        this.mBaseRotate = baseRotate;
    }
    /**
     * クリープ後座標値設定
     * @param creepMatrixPoint クリープ後座標値設定
     */
    public void setCreepMatrixPoint(String creepMatrixPoint) {
        mCreepMatrixPoint = creepMatrixPoint;
    }
    /**
     * クリープ後座標値取得
     * @return クリープ後座標値取得
     */
    public String getCreepMatrixPoint() {
        return mCreepMatrixPoint;
    }
    /**
     * Bleed設定
     * @param bleedType Bleed
     */
    public void setBleedType(int[] bleedType) {
        // The argument needs at least four elements, in the order top, bottom, left, right,
        // matching the single-side setters below. Values are copied, not the array.
        mBleedType[0] = bleedType[0];
        mBleedType[1] = bleedType[1];
        mBleedType[2] = bleedType[2];
        mBleedType[3] = bleedType[3];
    }
    /**
     * 上
     * @param bleedType bleedType
     */
    public void setBleedTypeTop(int bleedType) {
        mBleedType[0] = bleedType;
    }
    /**
     * 下
     * @param bleedType bleedType
     */
    public void setBleedTypeBottom(int bleedType) {
        mBleedType[1] = bleedType;
    }
    /**
     * 左
     * @param bleedType bleedType
     */
    public void setBleedTypeLeft(int bleedType) {
        mBleedType[2] = bleedType;
    }
    /**
     * 右
     * @param bleedType bleedType
     */
    public void setBleedTypeRight(int bleedType) {
        mBleedType[3] = bleedType;
    }

    /**
     * Bleed取得
     * @return Bleed
     */
    public int[] getBleedType() {
        // Returns the internal array, indexed 0 top, 1 bottom, 2 left, 3 right. Writes through it
        // change this page.
        return mBleedType;
    }
    /**
     * 上
     * @return bleedType 上
     */
    public int getBleedTypeTop() {
        return mBleedType[0];
    }
    /**
     * 下
     * @return bleedType 下
     */
    public int getBleedTypeBottom() {
        return mBleedType[1];
    }
    /**
     * 左
     * @return bleedType 左
     */
    public int getBleedTypeLeft() {
        return mBleedType[2];
    }
    /**
     * 右
     * @return bleedType 右
     */
    public int getBleedTypeRight() {
        return mBleedType[3];
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder();
        // Starts with the Object.toString output of class name and hash code, which differs
        // between instances even when all fields are equal.
        b.append(super.toString());
        b.append("\n\tsignatureOrderNumber=");
        b.append(mSignatureOrderNumber);
        b.append("\n\teditableNumber=");
        b.append(mEditableNumber);
        b.append("\n\tpageNumber=");
        b.append(mPageNumber);
        b.append("\n\tjobPageNumber=");
        b.append(mJobPageNumber);
        b.append("\n\torder=");
        b.append(mOrder);
        b.append("\n\tbackupOrder=");
        b.append(mBackupOrder);
        b.append("\n\tnombre=");
        b.append(mNombre);
        b.append("\n\tsheetPageNumber=");
        b.append(mSheetPageNumber);
        b.append("\n\tcreepOffset=");
        b.append(Arrays.toString(mCreepOffset));
        b.append("\n\trotate=");
        b.append(mRotate);
        b.append("\n\ttumblingRotate=");
        b.append(mTumblingRotate);
        b.append("\n\tfirstHalf=");
        b.append(mFirstHalf);
        b.append("\n\tbaseRotate=");
        b.append(mBaseRotate);
        b.append("\n\tcreepMatrixPoint=");
        b.append(mCreepMatrixPoint);
        b.append("\n\ttumblingRotate=");
        b.append(mTumblingRotate);
        b.append("\n\tbleedType=");
        b.append(Arrays.toString(mBleedType));
        return b.toString();
    }
}
