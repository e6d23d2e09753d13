/*
 * Handles surface list changes within a section that need no restructuring. It first clears the
 * job model's colorant settings and then runs updateUI. updateUI remaps the section's signature in
 * the section list with the flag false, refreshes the selection model, and refreshes the layout
 * panel only in icon or thumbnail view. It then resets the frame's displayed information and
 * notifies the layout selection mediator.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.observer;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.SectionChangeInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サーフェスリストの変更を通知する UpdateObserver。<br>
 *
 */
public class SurfacelistUpdateObserver implements UpdateObserver {
	
	/** フレーム */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ。<br>
	 * @param frame 
	 */
	public SurfacelistUpdateObserver(final JobDetailFrame frame) {
		// The frame supplies both the repository and the view, and both are used on every accepted
		// notification.
		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 */
	public void notifyUpdated(final UpdateInfo info) {
        
		// 開始ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- begin --", "notifyUpdated()",
					       SurfacelistUpdateObserver.class.getSimpleName()));

		// 更新情報の展開
		if (info.getExtraInfo() instanceof SectionChangeInfo && !info.isNeedsRestructuring()) {
			
			// The instanceof check guards this cast. The colorant settings are cleared before the
			// UI refresh, so the refreshed views read the model after clearing.
			SectionChangeInfo extraInfo = (SectionChangeInfo) info.getExtraInfo();

			// ColorantSettingクリア
			this.mFrame.getJobDetailRepository().getJobModel().clearColorantSettings();
			
			// ＵＩ更新
			this.updateUI(extraInfo.getSectionName());
		}
		
		// 終了ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- end --", "notifyUpdated()",
					       SurfacelistUpdateObserver.class.getSimpleName()));
	}


	// 以下 Private Method

    /**
     * ＵＩ更新します。
     * @param sectionName セクション名
     */
    private void updateUI(final String sectionName) {
        
        // セクションリストのマッピングシグネチャ更新
        this.mFrame.getView().getLayoutBoard().getSectionList().mappingSignatureToNode(sectionName, false);
        
        // 選択モデル更新
        this.mFrame.getView().getLayoutBoard().updateSelectionModel();

        // サムネイル更新
        {
            // アイコン・サムネイル表示の場合はレイアウトパネル更新
            String view = this.mFrame.getView().getLayoutBoard().getSelectedViewName();
            // Only "icon" and "thumbnail" trigger the panel update here, while the section
            // observer does this only for "list". A null name skips the update.
            if (view != null && (view.equals("icon") || view.equals("thumbnail"))) {
                // Passes false, as the other observers in this package do when they refresh the
                // layout panel.
                this.mFrame.getView().getLayoutBoard().updateLayoutPanelData(false);
            }
        }

        // 顧客情報などを画面上に反映
        this.mFrame.resetInformation();
        
		// フレーム配下のＵＩのセクション選択依存状態を更新
		this.mFrame.getLayoutSelectionMediator().notifyLayoutSelectionChanged();
    }
}
