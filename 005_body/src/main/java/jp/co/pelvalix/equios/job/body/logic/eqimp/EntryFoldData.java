package jp.co.pelvalix.equios.job.body.logic.eqimp;

import jp.co.pelvalix.equios.eqimp.ifc.data.FoldCatalogData;

/**
 * 折情報記述クラス
 */
public class EntryFoldData {
	/** 折カタログ */
	private FoldCatalogData mFoldCatalogData;
	/** 折数 */
	private int mSignatureSetNumber = 1;
	/** 表紙 */
	private boolean mIsCover = false;

	/**
	 * 折カタログのゲッタ
	 * @return 折カタログ
	 */
	public FoldCatalogData getFoldCatalogData() {
		// Null until setFoldCatalogData is called.
		return mFoldCatalogData;
	}
	/**
	 * 折カタログのセッタ
	 * @param foldCatalogData 折カタログ
	 */
	public void setFoldCatalogData(FoldCatalogData foldCatalogData) {
		this.mFoldCatalogData = foldCatalogData;
	}
	/**
	 * 折数のゲッタ
	 * @return 折数
	 */
	public int getSignatureSetNumber() {
		// Starts at 1 when never set.
		return mSignatureSetNumber;
	}
	/**
	 * 折数のセッタ
	 * @param signatureSetNumber 折数
	 */
	public void setSignatureSetNumber(int signatureSetNumber) {
		// Any int is stored without a range check.
		this.mSignatureSetNumber = signatureSetNumber;
	}
	/**
	 * 表紙のゲッタ
	 * @return 表紙
	 */
	public boolean isCover() {
		return mIsCover;
	}
	/**
	 * 表紙のセッタ
	 * @param isCover 表紙
	 */
	public void setIsCover(boolean isCover) {
		// Defaults to false.
		this.mIsCover = isCover;
	}


}
