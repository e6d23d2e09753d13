/*
 * Reloads only the job table on every notification. It ignores the contents of the update info and
 * writes no log entries.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.observer;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;

/**
 * 補助ジョブプロパティの更新を通知する UpdateObserver。<br>
 *
 */
public class OptionalJobPropertyUpdateObserver implements UpdateObserver {
	
	/** フレーム */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ。<br>
	 * @param frame フレーム
	 */
	public OptionalJobPropertyUpdateObserver(final JobDetailFrame frame) {
		// The frame is dereferenced on every notification, so it must be non-null before updates
		// arrive.
		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 * 
     * <p>
     * 変更通知のあった補助ジョブプロパティの更新を画面上で行います。<br>
     * 更新するのは、ジョブテーブルの値です。
     * </p>
     */
	public void notifyUpdated(final UpdateInfo info) {
        
		// ＵＩ更新
		{
			// ジョブテーブル更新
			this.mFrame.getView().getInfomationBoard().getJobInfo().updateData();
		}
	}
}
