/*
 * Refreshes the page order list held by the frame's page order board on every notification. It
 * does no filtering on the update info's type or restructuring flag. The refresh runs between
 * verbose begin and end log entries.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.observer;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * ページ順リストの更新を通知する UpdateObserver。<br>
 *
 */
public class PageOrderListUpdateObserver implements UpdateObserver {
	
	/** フレーム */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ。<br>
	 * @param frame フレーム
	 */
	public PageOrderListUpdateObserver(final JobDetailFrame frame) {
		// The frame is used unconditionally on each notification, so it must be non-null when
		// updates start.
		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 */
	public void notifyUpdated(final UpdateInfo info) {
        
		// 開始ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- begin --", "notifyUpdated()",
					       PageOrderListUpdateObserver.class.getSimpleName()));

		// ＵＩ更新
		this.updateUI();
		
		// 終了ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- end --", "notifyUpdated()",
					       PageOrderListUpdateObserver.class.getSimpleName()));
	}


	// 以下 Private Method

    /**
     * ＵＩ更新します。
     */
    private void updateUI() {
        // リストのデータ更新
        this.mFrame.getView().getPageOrderBoard().getPageOrderList().updateData();
    }

    
}
