/*
 * Handles section changes that need no restructuring. It takes the section name from the
 * SectionChangeInfo, refreshes the layout board's selection model, and refreshes the layout panel
 * only in list view. It then notifies the frame's layout selection mediator, so the
 * selection-dependent UI follows the updated model. Other notifications log only the verbose begin
 * and end entries.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.observer;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.SectionChangeInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * XmlModelの「セクションの構造」ではない変更を通知する UpdateObserver。<br>
 *
 */
public class SectionUpdateObserver implements UpdateObserver {
	
	/** フレーム */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ。<br>
	 * @param frame 
	 */
	public SectionUpdateObserver(final JobDetailFrame frame) {
		// The frame is dereferenced for every accepted notification, so it must be non-null before
		// updates arrive.
		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 */
	public void notifyUpdated(final UpdateInfo info) {
        
		// 開始ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- begin --", "notifyUpdated()",
					       SectionUpdateObserver.class.getSimpleName()));

		// 更新情報の展開
		if (info.getExtraInfo() instanceof SectionChangeInfo && !info.isNeedsRestructuring()) {
			
			// The instanceof check on the same extra info guards this cast; a null extra info
			// fails that check and skips the update.
			String sectionName = ((SectionChangeInfo) info.getExtraInfo()).getSectionName();
			
            // ＵＩ更新
            this.updateUI(sectionName);
		}
		
		// 終了ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- end --", "notifyUpdated()",
					       SectionUpdateObserver.class.getSimpleName()));
	}
    
	
	// 以下 PrivateMethod

    /**
     * ＵＩ更新します。
     * @param sectionName セクション名
     */
    private void updateUI(final String sectionName) {
        
        // 選択モデル更新
        this.mFrame.getView().getLayoutBoard().updateSelectionModel();

        // ＵＩ更新
        {
            // リスト表示の場合はリスト更新
            String view = this.mFrame.getView().getLayoutBoard().getSelectedViewName();
            // Only the list view is refreshed here. With a null or any other view name the panel
            // is left as it is, while the selection model and the mediator are still updated.
            if (view != null && view.equals("list")) {
                this.mFrame.getView().getLayoutBoard().updateLayoutPanelData(false);
            }
        }
        
        // フレーム配下のＵＩのセクション選択依存状態を更新
        this.mFrame.getLayoutSelectionMediator().notifyLayoutSelectionChanged();
    }
}
