package jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea;

/**
 * 重複番号モデル
 *
 */
public class OverlapNumberModel {
    /** mCurrentOverlapIndex */
    private int mCurrentOverlapIndex = 1;
    /** mOverlapCount */
    private int mOverlapCount = 0;

	/**
	 * 重複数設定値を設定する。
	 * @param overlapIndex 重複番号
	 */
	public void setOverlapIndex(int overlapIndex) {
		// Not checked against the count. The index starts at 1 while the count starts at 0.
		mCurrentOverlapIndex = overlapIndex;
	}

	/**
	 * 重複数設定値を取得する。
	 * @return overlapIndex 重複番号
	 */
	public int getOverlapIndex() {
		return mCurrentOverlapIndex ;
	}

	/**
	 * 重複数を設定する。
	 * @param overlapCount 重複数
	 */
	public void setOverlapCount(int overlapCount) {
		mOverlapCount = overlapCount;
	}

	/**
	 * 重複数を取得する。
	 * @return 重複数
	 */
	public int getOverlapCount() {
		return mOverlapCount;
	}
}
