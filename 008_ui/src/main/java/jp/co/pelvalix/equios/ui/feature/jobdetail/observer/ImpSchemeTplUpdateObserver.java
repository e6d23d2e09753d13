/*
 * Reacts only to section changes that need restructuring, which is the opposite filter to the
 * non-structural section observers. It reads the section name from the SectionChangeInfo, remaps
 * that section's signature in the section list with the flag set to true, and reloads the job
 * table. Any other notification produces only the verbose begin and end log lines.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.observer;

import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.SectionChangeInfo;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.updateinfo.UpdateInfo;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 面付けスキームテンプレートによるセクションの構造変化を通知する UpdateObserver。<br>
 *
 */
public class ImpSchemeTplUpdateObserver implements UpdateObserver {
	
	/** フレーム */
	private JobDetailFrame mFrame;
	
	/**
	 * コンストラクタ。<br>
	 * @param frame 
	 */
	public ImpSchemeTplUpdateObserver(final JobDetailFrame frame) {
		// The stored frame is reached on each accepted notification, so it must be set before the
		// observer receives updates.
		this.mFrame = frame;
	}

	/**
	 * {@inheritDoc}
	 */
	public void notifyUpdated(final UpdateInfo info) {
        
		// 開始ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- begin --", "notifyUpdated()",
					       ImpSchemeTplUpdateObserver.class.getSimpleName()));

		// 更新情報の展開
		if (info.getExtraInfo() instanceof SectionChangeInfo && info.isNeedsRestructuring()) {
			// The cast cannot fail because the instanceof test on the same extra info guards it. A
			// null extra info fails that test, so the update is skipped.
			String sectionName = ((SectionChangeInfo) info.getExtraInfo()).getSectionName();
			// ＵＩ更新
            this.updateUI(sectionName);
		}
		
		// 終了ログ出力
		LoggerHolder.getLogger().verbose(
			new LogMessage("-- end --", "notifyUpdated()",
					       ImpSchemeTplUpdateObserver.class.getSimpleName()));
	}


	// 以下 Private Method

    /**
     * ＵＩ更新します。
     * @param sectionName セクション名
     */
    private void updateUI(final String sectionName) {
        // セクションリストのマッピングシグネチャ更新
        this.mFrame.getView().getLayoutBoard().getSectionList()
            .mappingSignatureToNode(sectionName, true);
        // ジョブテーブル更新
        this.mFrame.getView().getInfomationBoard().getJobInfo().updateData();
        
    }
}
