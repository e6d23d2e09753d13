/*
 * Refreshes the job detail frame after a document change that needs no restructuring.
 * notifyUpdated accepts only a DocumentChangedInfo whose restructuring flag is false and then
 * calls updateUI. updateUI refreshes the layout panel when the list view is shown, reloads the job
 * table, and then tells the frame's layout selection mediator to update the state that depends on
 * the selected section. Verbose begin and end log entries wrap every call, whether or not the
 * update is accepted.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.observer;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.DocumentChangedInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * XmlModelのドキュメントノードの更新を通知する UpdateObserver。<br>
 *
 */
public class DocumentUpdateObserver implements UpdateObserver {
	
	/** フレーム */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ。<br>
	 * @param frame
	 */
	public DocumentUpdateObserver(final JobDetailFrame frame) {
		// The frame is kept for the observer's lifetime and is dereferenced on every accepted
		// notification, so a null frame would fail at the first update.
		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 * 
     * <p>
     * 構造変化を伴わないドキュメントの変更時に、
     * リスト・ジョブテーブルなどの画面表示を更新します。<br>
     * 
	 */
	public void notifyUpdated(final UpdateInfo info) {
        
		// 開始ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- begin --", "notifyUpdated()",
					       DocumentUpdateObserver.class.getSimpleName()));

		// 更新情報の展開
		if (info.getExtraInfo() instanceof DocumentChangedInfo && !info.isNeedsRestructuring()) {
			
            // ＵＩ更新
            this.updateUI();
		}
		
		// 終了ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- end --", "notifyUpdated()",
					       DocumentUpdateObserver.class.getSimpleName()));
	}
    
	
	// 以下 PrivateMethod

    /**
     * ＵＩ更新します。
     */
    private void updateUI() {
        
        // A null view name skips the list refresh, and so does any name other than "list"; the job
        // table and the mediator are updated in every case.
        String view = this.mFrame.getView().getLayoutBoard().getSelectedViewName();
        if (view != null && view.equals("list")) {
            // リスト更新
            // ※セクション選択状態即時更新は下のnotifyLayoutSelectionChangedで行う
            this.mFrame.getView().getLayoutBoard().updateLayoutPanelData(false);
        }

        // ジョブテーブル更新
        this.mFrame.getView().getInfomationBoard().getJobInfo().updateData();
        
		// フレーム配下のＵＩのセクション選択依存状態を更新
		this.mFrame.getLayoutSelectionMediator().notifyLayoutSelectionChanged();
    }
}
