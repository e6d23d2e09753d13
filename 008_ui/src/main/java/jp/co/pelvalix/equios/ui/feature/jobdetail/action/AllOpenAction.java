/*
 * Expands every node of the tree currently shown on the job detail screen: the file list when the
 * file toggle is selected, otherwise the section list. Each expansion runs while holding the job
 * watcher's lock object for that tree, so it does not overlap other code that synchronizes on the
 * same object.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.JXTreeTable;

/**
 * ツリーをすべて開くアクション。
 * <P>ジョブ詳細画面の「すべて開く」を押下した際に実行される。
 * 
 */
public class AllOpenAction extends AbstractAuthorizedAction {

	/** 自分を所有する画面 */
	private JobDetailFrame mFrame;

	public AllOpenAction(JobDetailFrame frame) {
		// Authorization uses a newly built AuthorizationKey, and the label and tooltip both come
		// from word.AllOpen.
		super(new AuthorizationKey(),
			LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.AllOpen"));
		this.putValue(SHORT_DESCRIPTION,
				LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.AllOpen"));
		this.mFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "AllOpenAction"));
				
		// The file toggle button's state decides which tree is expanded.
		if (mFrame.getView().getOperationBar().getTglBtnFile().isSelected()) {
			// ファイル一覧ツリー
			JXTreeTable docListTable = mFrame.getView().getFileListBoard().getTable();
			// A table that is not yet built is skipped, leaving the action with no effect.
			if (null != docListTable) {
				synchronized (mFrame.getJobDetailRepository().getJobWatcher().getLockObjDocList()) {
					docListTable.expandAll();
				}
			}

		} else {
			// レイアウト一覧ツリー
			JXTreeTable docListTable = mFrame.getView().getLayoutBoard().getSectionList().getTable();
			if (null != docListTable) {
				synchronized (mFrame.getJobDetailRepository().getJobWatcher().getLockObjImposi()) {
					// 開く間は選択変更を調整中扱いにする
					docListTable.getSelectionModel().setValueIsAdjusting(true);
					// Selection changes fired during the expansion arrive while the model is
					// flagged as adjusting, and resetting the flag lets listeners handle a single
					// final change.
					docListTable.expandAll();
					docListTable.getSelectionModel().setValueIsAdjusting(false);
				}
			}
		}

		LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "AllOpenAction"));
	}
}
