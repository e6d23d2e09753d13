/*
 * Clears the main auto-run ticket setting from the ticket list. actionPerformed runs under the
 * update manager's lock object with polling suspended, and when exactly one row is selected it
 * notifies the main auto-ticket observer with null, clears the table model's main auto ticket
 * name, refreshes action states and repaints. setEnabled keeps the action enabled only while the
 * local list reports a main auto ticket selected.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.LocalTicketPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.model.ResourceTicketTableModel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.JXTable;

/**
 * 自動起動チケットの解除を行うアクション。
 *
 */
public class ReleaseAutoTicketAction extends AbstractResourceImageAction {

	/** クラス名 */
	private String CLASS_NAME = "ReleaseAutoTicketAction";

	/** 初期化完了フラグ */
	private boolean mIsInitialized;

	/**
	 * コンストラクタ
	 */
	public ReleaseAutoTicketAction(AbstractTicketPanel jobTicketPanel) {

		// This setEnabled(false) runs before mIsInitialized is set, so the LocalTicketPanel check
		// is skipped.
		super(jobTicketPanel, new AuthorizationKey());
		setEnabled(false);
		// Set last, so any setEnabled call made during construction, including from the superclass
		// constructor, skips the panel lookup.
		mIsInitialized = true;

	}

	/**
	 * {@inheritDoc}
	 */
	public void actionPerformed(ActionEvent e) {

		// The whole sequence holds the target panel's update manager lock object, so code
		// synchronizing on the same object cannot interleave with it.
		synchronized (this.getTargetDirectoryPanel().getUpdateManager().getLockObj()) {

				LoggerHolder.getLogger().notice(new LogMessage("-- begin --"
						, "actionPerformed(ActionEvent)", getClassName()));

				// ポーリングを止める
				this.getDirectoryBasePanel().suspendPolling();

				// 選択行が1つの時
				if (this.getTargetDirectoryPanel().getTable().getSelectedRowCount() == 1){

					// Only the count of selected rows is checked; the selected row itself is not
					// read, and the main auto setting is cleared whatever ticket it points at.
					JXTable table
						= this.getTargetDirectoryPanel().getTable();
					ResourceTicketTableModel tableModel
						= (ResourceTicketTableModel) table.getModel();

					// 自動実行チケットの解除を通知
					((AbstractTicketPanel) this.getPanel()).getMainJobAutoTicketObserver()
						.notifyAutoTicketSettingChanged(null);

					// 選択解除を設定
					tableModel.setMainAutoSettingTicketName(null);

					// アクションの有効状態を更新
					this.getPanel().resetActionEnabled();

					// 再描画を行う
					table.repaint();

				}

				// ポーリングを再開する。
				this.getDirectoryBasePanel().resumePolling();


				// Polling resumes whether or not the one-row branch ran.
				LoggerHolder.getLogger().notice(new LogMessage("-- end --"
						, "actionPerformed(ActionEvent)", getClassName()));

		}

	}

	@Override
	public void setEnabled(boolean e) {

		super.setEnabled(e);

		// メインの自動実行チケット設定がされている場合のみ有効
		if(mIsInitialized && isEnabled()){
			// A second call narrows the result: a true request stays true only if the local list
			// has a main auto ticket selected, while a false request stays false.
			super.setEnabled(((LocalTicketPanel)
					this.getTargetDirectoryPanel()).isMainAutoTicketSelected());
		}

	}

	@Override
	protected AbstractResourceImageOperationResponse createResponse() {

		return null;
	}

	@Override
	protected String getClassName() {
		return CLASS_NAME;
	}

	@Override
	protected LangResource getLangResource() {
		return LangResourceHolder.getResource("/feature/ticketmgr/ticketmgr.res");
	}

}
