package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;

/**
 * 折り番号設定データ保持クラス
 */
public class PreFoldNumber implements Cloneable, Serializable{

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -8608205488581912923L;
    /**
     * The Before* pair and the current pair are set independently. An index of -1 means it is not
     * set.
     */
    private long mRefFoldID = 0;
    private int mBeforeFoldIndex = -1;
    private int mBeforeRepeatIndex = -1;
    private int mFoldIndex = -1;
    private int mRepeatIndex = -1;

    @Override
    public PreFoldNumber clone() {
        PreFoldNumber clone = null;
        try {
            // All fields are primitives, so the shallow copy made by Object.clone is already a
            // full copy. The class implements Cloneable, so the catch is not reached and null is
            // not returned.
            clone = (PreFoldNumber) super.clone();

        } catch (CloneNotSupportedException e) {
        }

        return clone;
    }

    /**
     * RefFoldID をセットします。
     * @param refFoldID RefFoldID
     */
    public void setRefFoldID(long refFoldID) {
        this.mRefFoldID = refFoldID;
    }

    /**
     * RefFoldID を取得します。
     * @return mRefFoldID
     */
    public long getRefFoldID() {
        return mRefFoldID;
    }

    /**
     * BeforeFoldIndex を返します。
     * @return mBeforeFoldIndex
     */
    public int getBeforeFoldIndex() {
        return mBeforeFoldIndex;
    }

    /**
     * BeforeFoldIndex をセットします。
     * @param beforeFoldIndex BeforeFoldIndex
     */
    public void setBeforeFoldIndex(int beforeFoldIndex) {
        this.mBeforeFoldIndex = beforeFoldIndex;
    }

    /**
     * BeforeRepeatIndex　を返します。
     * @return mBeforeRepeatIndex
     */
    public int getBeforeRepeatIndex() {
        return mBeforeRepeatIndex;
    }

    /**
     * BeforeRepeatIndex　をセットします。
     * @param beforeRepeatIndex BeforeRepeatIndex
     */
    public void setBeforeRepeatIndex(int beforeRepeatIndex) {
        this.mBeforeRepeatIndex = beforeRepeatIndex;
    }

    /**
     * FoldIndex を取得します。
     * @return mFoldIndex
     */
    public int getFoldIndex() {
        return mFoldIndex;
    }

    /**
     * FoldIndex をセットします。
     * @param foldIndex FoldIndex
     */
    public void setFoldIndex(int foldIndex) {
        this.mFoldIndex = foldIndex;
    }

    /**
     * RepeatIndex を取得します。
     * @return mRepeatIndex
     */
    public int getRepeatIndex() {
        return mRepeatIndex;
    }

    /**
     * RepeatIndex をセットします。
     * @param repeatIndex RepeatIndex
     */
    public void setRepeatIndex(int repeatIndex) {
        this.mRepeatIndex = repeatIndex;
    }

}
