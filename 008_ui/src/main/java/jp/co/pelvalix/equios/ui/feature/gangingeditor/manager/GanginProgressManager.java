/*
 * Abstract progress counter: a subclass sets mProcessSize in calculateProgressSize, then each
 * countUpProgress call writes the next percentage to a lazily created ProgressDetail.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.manager;

import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;

/**
 * 統合処理の実行時に必要とされる進捗計算機。<br>
 * 計算部分をこのクラスにて実行しProgressDetailを保持する。<br>
 * <br>
 * 【注意】<br>
 * 本クラスから派生させる場合、「calculateProgressSize」を実装する必要がある。<br>
 *
 */
public abstract class GanginProgressManager {

	protected int    						mProcessSize;
	private   ProgressDetail 			mProgressDetail;
	private 	Integer					mProgressCnt = new Integer(1);

	/***
	 * ProgressDetailの進捗計算関数<br>
	 * 呼び出すと進捗計算を内部で行う。<br>
	 */
	public void countUpProgress() {
		// The counter starts at 1, so with a size of 4 the calls give 25, 50, 75 and 100.
		int percent = (int) (100.0 * mProgressCnt.intValue() / mProcessSize);
		getProgressDetail().setPercent((int) (100.0 * mProgressCnt.intValue() / mProcessSize));
		mProgressCnt++;
	}

	abstract public void calculateProgressSize();

	public ProgressDetail getProgressDetail() {
		if (mProgressDetail == null) {
			mProgressDetail = new ProgressDetail("");
		}
		return mProgressDetail;
	}
}
