/*
 * Collapses every node of the tree currently shown on the job detail screen: the file list when
 * the file toggle is selected, otherwise the section list. Each collapse runs while holding the
 * job watcher's lock object for that tree, so it does not overlap other code that synchronizes on
 * the same object.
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
 * ツリーをすべて閉じるアクション。 
 * <P>ジョブ詳細画面の「すべて閉じる」を押下した際に実行される。
 * 
 */
public class AllCloseAction extends AbstractAuthorizedAction {

	/** 自分を所有する画面 */
	private JobDetailFrame mFrame;

	public AllCloseAction(JobDetailFrame frame) {
		// Authorization uses a newly built AuthorizationKey, and the label and tooltip both come
		// from word.AllClose.
		super(
				new AuthorizationKey(),
				LangResourceHolder.getResource(
						"/feature/jobdetail/jobdetail.res").getProperty(
						"word.AllClose"));
		this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
				"/feature/jobdetail/jobdetail.res").getProperty("word.AllClose"));
		this.mFrame = frame;
	}

	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)",
						"AllCloseAction"));

		// The toggle button's state decides which of the two trees is acted on.
		if (mFrame.getView().getOperationBar().getTglBtnFile().isSelected()) {
			// ファイル一覧ツリー
			JXTreeTable docListTable = mFrame.getView().getFileListBoard()
					.getTable();
			// A table that is not yet built is skipped, so the action does nothing in that case.
			if (null != docListTable) {
				synchronized (mFrame.getJobDetailRepository().getJobWatcher()
						.getLockObjDocList()) {
					docListTable.collapseAll();
				}
			}

		} else {
			// レイアウト一覧ツリー
			JXTreeTable docListTable = mFrame.getView().getLayoutBoard()
					.getSectionList().getTable();
			if (null != docListTable) {
				synchronized (mFrame.getJobDetailRepository().getJobWatcher()
						.getLockObjImposi()) {
					// 閉じる間は選択変更を調整中扱いにする
					docListTable.getSelectionModel().setValueIsAdjusting(true);
					// Because the selection model is flagged as adjusting, listeners that check
					// getValueIsAdjusting can ignore the selection changes made during the
					// collapse. Clearing the flag afterwards lets them react once.
					docListTable.collapseAll();
					docListTable.getSelectionModel().setValueIsAdjusting(false);
				}
			}
		}

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)",
						"AllCloseAction"));

	}
}
