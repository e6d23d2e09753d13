/*
 * Reacts to every notification without reading the update info. In order, it reloads the job
 * table, reloads the customer information table, and asks the frame to reset its displayed
 * information. It writes no log entries.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.observer;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;

/**
 * XmlModelのジョブプロパティの更新を通知する UpdateObserver。<br>
 *
 */
public class JobPropertyUpdateObserver implements UpdateObserver {
	
	/** フレーム */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ。<br>
	 * @param frame
	 */
	public JobPropertyUpdateObserver(final JobDetailFrame frame) {
		// The frame is used on every notification, so a null frame would fail at the first call.
		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 * 
     * <p>
     * 変更通知のあったジョブプロパティの更新を画面上で行います。<br>
     * 更新するのは、ジョブテーブルおよび顧客情報テーブルの値です。
     * </p>
     */
	public void notifyUpdated(final UpdateInfo info) {
        
		// ＵＩ更新
		{
			// ジョブテーブル更新
			this.mFrame.getView().getInfomationBoard().getJobInfo().updateData();
		
			// 顧客情報テーブル更新
			this.mFrame.getView().getInfomationBoard().getCustomerInfo().updateData();
			
			// 顧客情報などを画面上に反映
			this.mFrame.resetInformation();
		}
	}
}
