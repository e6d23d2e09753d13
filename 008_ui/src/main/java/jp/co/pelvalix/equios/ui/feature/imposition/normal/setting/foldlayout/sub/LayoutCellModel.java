/*
 * Plain data holder for one layout cell panel: an orientation flag, a two-element cell matrix with
 * a separate default matrix, a flag saying whether the two match, and a reverse-stripping flag
 * with an int value. The getters and setters only read and replace fields; nothing here compares
 * the matrices or keeps the flags in step, so callers must keep them consistent.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub;

/**
 * LayoutCellパネルで使用するデータを保持する
 */
//CHECKSTYLE:OFF
public class LayoutCellModel {
    private boolean mIsVertical = false;
    /**
     * Starts as a new two-element array of zeros; the getter hands out this same array, so writing
     * into the returned array changes the model directly.
     */
    private int[] mCellMatrix = new int[2];
    /**
     * Starts true and is never derived from the two arrays here; it changes only through its
     * setter.
     */
    private boolean isEqualDefaultCellMatrix = true;
    private int[] mDefaultCellMatrix = new int[2];
    private boolean mIsReverseStripping = false;
    private int mReverseStripping = 0;

    /**
     * mIsVerticalを取得します
     * @return mIsVertical
     */
    public boolean isMIsVertical() {
        return mIsVertical;
    }

    /**
     * mIsVerticalを設定します
     * @param isVertical mIsVertical
     */
    public void setMIsVertical(boolean isVertical) {
        this.mIsVertical = isVertical;
    }

    /**
     * mCellMatrixを取得します
     * @return mCellMatrix
     */
    public int[] getMCellMatrix() {
        return mCellMatrix;
    }

    /**
     * mCellMatrixを設定します
     * @param cellMatrix mCellMatrix
     */
    public void setMCellMatrix(int[] cellMatrix) {
        // Stores the caller's array reference as given, with no copy and no length check, so a
        // null or other-length array is kept as is.
        this.mCellMatrix = cellMatrix;
    }

    /**
     * isEqualDefaultCellMatrixを取得します
     * @return isEqualDefaultCellMatrix
     */
    public boolean isEqualDefaultCellMatrix() {
        return isEqualDefaultCellMatrix;
    }

    /**
     * isEqualDefaultCellMatrixを設定します
     * @param isEqualDefaultCellMatrix isEqualDefaultCellMatrix
     */
    public void setEqualDefaultCellMatrix(boolean isEqualDefaultCellMatrix) {
        this.isEqualDefaultCellMatrix = isEqualDefaultCellMatrix;
    }

    /**
     * mDefaultCellMatrixを取得します
     * @return mDefaultCellMatrix
     */
    public int[] getMDefaultCellMatrix() {
        return mDefaultCellMatrix;
    }

    /**
     * mDefaultCellMatrixを設定します
     * @param defaultCellMatrix mDefaultCellMatrix
     */
    public void setMDefaultCellMatrix(int[] defaultCellMatrix) {
        // Same as the cell matrix setter: the reference is stored without copying or validation.
        this.mDefaultCellMatrix = defaultCellMatrix;
    }

    /**
     * mIsReverseStrippingを取得します
     * @return mIsReverseStripping
     */
    public boolean isMIsReverseStripping() {
        return mIsReverseStripping;
    }

    /**
     * mIsReverseStrippingを設定します
     * @param isReverseStripping mIsReverseStripping
     */
    public void setMIsReverseStripping(boolean isReverseStripping) {
        this.mIsReverseStripping = isReverseStripping;
    }

    /**
     * mReverseStrippingを取得します
     * @return mReverseStripping
     */
    public int getMReverseStripping() {
        return mReverseStripping;
    }

    /**
     * mReverseStrippingを設定します
     * @param reverseStripping mReverseStripping
     */
    public void setMReverseStripping(int reverseStripping) {
        this.mReverseStripping = reverseStripping;
    }
}
//CHECKSTYLE:ON
