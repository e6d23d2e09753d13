package jp.co.pelvalix.equios.eqimp.ifc.data;

import java.io.Serializable;

/**
 * 折り配置設定データ保持クラス
 */
public class PreFoldPosition extends PrePosition implements Cloneable, Serializable{

    private static final long serialVersionUID = -5608032944771036911L;
	/**
	 * An index of -1 means the fold or repeat index is not set.
	 */
	private long mRefFoldID = 0;
    private int mFoldIndex = -1;
    private int mRepeatIndex = -1;
    private boolean mIsFlip = false;


    @Override
    public PreFoldPosition clone() {
        // The cast holds only if PrePosition.clone returns an instance of the runtime class. This
        // class adds only primitive fields, so no further copying is needed here.
        return (PreFoldPosition) super.clone();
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

    /**
     * IsFlip を取得します。
     * @return mIsFlip
     */
    public boolean isIsFlip(){
        return mIsFlip;
    }


    /**
     * IsFlip をセットします。
     * @param isFlip IsFlip
     */
    public void setIsFlip(boolean isFlip) {
        this.mIsFlip = isFlip;
    }


}
