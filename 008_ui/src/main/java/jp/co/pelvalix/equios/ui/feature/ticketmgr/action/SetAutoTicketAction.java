/*
 * Sets the auto-input ticket for the job-ticket manager from the one selected row of a ticket
 * list. A local-list selection is applied directly: the owner panel's observer is notified, the
 * table model records the name, and the window is closed. A global or history selection is first
 * copied into the local list. That copy locks the local target (and, depending on the product
 * code, the source), runs SetAutoResponse on a background thread under a progress watcher, then
 * selects the new local row and reuses the local path. Everything runs while holding the update
 * manager's lock object, with polling suspended.
 */
package jp.co.pelvalix.equios.ui.feature.ticketmgr.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobResponse;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.ProgressDetail;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.resource.system.SysResource;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.DefaultJobResponseWatcher;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.AbstractDirectoryPanel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.collaborator.list.model.AbstractResourceImageTableModel;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.AbstractResourceImageOperationResponse;
import jp.co.pelvalix.equios.ui.feature.pmngdialog.response.RedrawCallWaitable;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.ResourceTicket;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.GlobalTicketPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.JobTicketListBasePanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.LocalTicketPanel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.collaborator.list.model.ResourceTicketTableModel;
import jp.co.pelvalix.equios.ui.feature.ticketmgr.dialog.AbstractTicketPanel;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.equios.unit.gk.bean.ResponseData;
import jp.co.pelvalix.equios.unit.pmgr.DirectoryImageManager;
import jp.co.pelvalix.equios.unit.pmgr.FmngException;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.FileMgr;
import jp.co.pelvalix.swc.net.rac.ProtocolException;
import jp.co.pelvalix.swc.net.rac.cache.CacheException;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

import org.jdesktop.swingx.JXTable;

/**
 * 自動投入Ticket設定アクション<br>
 * 
 */
public class SetAutoTicketAction extends AbstractResourceImageAction {

	/**
	 * クラス名
	 */
	private String CLASS_NAME = "SetAutoTicketAction";

	/** アクション初期化終了フラグ **/
	private boolean mIsInitialized = false;

	/**
	 * 自動投入Ticket設定コンストラクタ<br>
	 * 
	 * @param dirPanel オーナパネル
	 */
	public SetAutoTicketAction(AbstractTicketPanel dirPanel) {

		super(dirPanel, new AuthorizationKey());

		// The action starts disabled, and mIsInitialized is set only after this line, so the
		// detailed check in setEnabled is skipped for any call made before construction finishes.
		setEnabled(false);

		// アクション初期化終了
		mIsInitialized = true;
	}

	/* (非 Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {

		// Holding the update manager's lock object for the whole action keeps other holders of
		// that lock out until polling is resumed and the work is done.
		synchronized (getTargetDirectoryPanel().getUpdateManager().getLockObj()) {

			// DEBUG: begin
			LoggerHolder.getLogger().notice(
					new LogMessage("-- begin --",
							"actionPerformed(ActionEvent)", getClassName()));

			// ポーリングを抑制する。
			getDirectoryBasePanel().suspendPolling();

			// 選択行が1個だけの場合の処理
			if (getTargetDirectoryPanel().getTable().getSelectedRowCount() == 1) {

				// Only an exact single-row selection does anything; zero or several selected rows
				// fall through to resumePolling with no change.
				if (getTargetDirectoryPanel() instanceof LocalTicketPanel) {
					actionFromLocal();
				}
				else {
					actionFromGlobalOrHistory();
				}

			}

			// ポーリングの抑制を解除する。
			getDirectoryBasePanel().resumePolling();

			// DEBUG: end
			LoggerHolder.getLogger().notice(
					new LogMessage("-- end --", "actionPerformed(ActionEvent)",
							getClassName()));
		}
	}

	/**
	 * The base rule is applied first, and the extra check below can only switch the action off,
	 * never on, and only for the local list.
	 */
	@Override
	public void setEnabled(boolean newValue) {

		super.setEnabled(newValue);

		// 自動投入Ticketよりも詳細な判定を行う。
		if (mIsInitialized && isEnabled()
				&& getTargetDirectoryPanel() instanceof LocalTicketPanel) {

			JXTable table = getTargetDirectoryPanel().getTable();

			ResourceTicketTableModel model = (ResourceTicketTableModel) table
					.getModel();

			// The view row is bounds-checked against the model and then converted to a model
			// index, because sorting can make view and model order differ.
			int row = table.getSelectedRow();

			if (row >= 0 && row < model.getRowCount()) {
				ResourceTicket autoTicket = model.getResourceTicket(table
						.convertRowIndexToModel(row));

				if (autoTicket != null) {
					String name = autoTicket.getName();

					// The action stays off when the selected ticket already is the main auto
					// ticket (exact, case-sensitive equals) or when the panel reports a sub auto
					// ticket selected.
					if ((model.getMainAutoSettingTicketName() != null && model
							.getMainAutoSettingTicketName().equals(name))
							|| ((LocalTicketPanel) getTargetDirectoryPanel())
									.isSubAutoTicketSelected()) {

						super.setEnabled(false);
					}
				}

			}
		}
	}

	@Override
	protected String getClassName() {

		return CLASS_NAME;
	}

	@Override
	protected LangResource getLangResource() {

		return LangResourceHolder
				.getResource("/feature/ticketmgr/ticketmgr.res");
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction#getSyeResource()
	 */
	@Override
	protected SysResource getSyeResource() {

		return null;
	}

	/* (非 Javadoc)
	 * @see jp.co.pelvalix.equios.ui.feature.pmngdialog.action.AbstractResourceImageAction#createResponse()
	 */
	@Override
	protected AbstractResourceImageOperationResponse createResponse() {
		// A new response object is built on each call, so no state from one run carries into the
		// next.
		return new SetAutoResponse();
	}

	/**
	 * ローカル一覧テーブルにおける処理の分岐<br>
	 */
	private void actionFromLocal() {

		// ローカル一覧テーブルに対する処理
		// -- start
		JXTable table = getTargetDirectoryPanel().getTable();
		ResourceTicketTableModel model = (ResourceTicketTableModel) table
				.getModel();

		// With no selection (-1) nothing is recorded, but the pause and window close below still
		// happen.
		if (table.getSelectedRow() >= 0) {

			ResourceTicket data = model.getResourceTicket(table
					.convertRowIndexToModel(table.getSelectedRow()));

			if (data != null) {

				// オーナパネルのActionへ所定の処理を委譲する
				// -- start
				AbstractTicketPanel ownerPanel = (AbstractTicketPanel) getPanel();
				// The observer is told first; the model then records the same name so that
				// setEnabled's main-auto check and a later resetActionEnabled see the new setting.
				ownerPanel.getMainJobAutoTicketObserver()
						.notifyAutoTicketSettingChanged(data);
				// -- end

				// 結果をテーブルモデルにもセットし、リペイントする
				// -- start
				model.setMainAutoSettingTicketName(data.getName());

				// Actionの有効化状態更新
				getPanel().resetActionEnabled();

				table.repaint();
				// -- end
			}
		}
		// -- end

		// 少し待ってからウィンドウを閉じる
		try {
			// This pauses the calling thread for 300 ms, then sends WINDOW_CLOSING to the panel's
			// window so that its closing listeners run as if the user had closed it.
			Thread.sleep(300);
		} catch (InterruptedException e) {

			e.printStackTrace();
		}
		SwingUtilities.getWindowAncestor(getPanel()).dispatchEvent(
				new WindowEvent(getWindowAncestor(),
						WindowEvent.WINDOW_CLOSING));
	}

	/**
	 * システム製品コードに応じて、Global側もロック対象とするかを返却する。<br>
	 */
	private boolean isLockGlobalTarget() {

		// Product codes 201 and 301 add the global source entry to the lock set; 101 and every
		// other code lock only the local copy.
		switch (SystemProductInfoHolder.getSystemProductInfo()
				.getSystemProductCode()) {
		case 101:
			return false;
		case 201:
			return true;
		case 301:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Global or 履歴一覧テーブルにおける処理の分岐<br>
	 */
	private void actionFromGlobalOrHistory() {

		// Global or 履歴テーブルに対する処理
		boolean isGlobalList = getTargetDirectoryPanel() instanceof GlobalTicketPanel;

		// 0. 本処理ではロック取得を行う
		// -- start
		ResponseData response = null;

		// 0.1. ローカル一覧リスト
		AbstractDirectoryPanel localList = ((JobTicketListBasePanel) getDirectoryBasePanel())
				.getLocalList();

		// The local model supplies the sub auto ticket name for the overwrite check and the rows
		// searched after a successful copy.
		ResourceTicketTableModel localModel = (ResourceTicketTableModel) localList
				.getTable().getModel();

		// 0.2. Global or 履歴リスト
		String workName = null;
		String globalOrHstBody = null;

		JXTable table = getTargetDirectoryPanel().getTable();

		ResourceTicketTableModel selModel = (ResourceTicketTableModel) table
				.getModel();

		// The selected row is read without a bounds check, relying on actionPerformed having
		// confirmed exactly one selected row.
		ResourceTicket selData = selModel.getResourceTicket(table
				.convertRowIndexToModel(table.getSelectedRow()));

		// workName always builds the source URL, while the local copy is named by the entry's name
		// for the global list but by its display name for the history list.
		workName = selData.getName();

		if (isGlobalList) {
			globalOrHstBody = selData.getName();
		}
		else {
			globalOrHstBody = selData.getDisplayName();
		}

		// 0.3. 上書きされる対象がローカルに存在する場合には、上書きするかどうかの確認ダイアログを表示する。
		boolean isAppend = true;

		// A local entry with the same name means overwrite. It is refused outright if that name is
		// the sub auto ticket; otherwise the copy proceeds only when the confirmation dialog
		// returns 0. With no match, isAppend stays true and the copy adds a new entry.
		if (getLocalResourceImageNames().contains(globalOrHstBody)) {

			if (globalOrHstBody.equals(localModel.getSubAutoSettingTicketName())) {

				JOptionPaneEx.showExDialog(
						getPanel(),
						getLangResource().getProperty(
								"msg.err.UnableTo.Overwrite.AutoTicket"),
						0, -1,
						getLangResource().getProperty("word.Error"), false,
						false, "", null);

				return;

			}

			if (0 != JOptionPaneEx.showExDialog(
					getPanel(),
					getLangResource().getProperty("msg.inf.Overwirte.AutoTicket"),
					1, 0,
					getLangResource().getProperty("word.Confirmation"), false,
					false, "", null)) {

				return;
			}
			else {

				isAppend = false;
			}
		}

		// 0.4. ロック獲得

		AbstractDirectoryPanel globalPnl = ((JobTicketListBasePanel) getDirectoryBasePanel())
				.getGlobalList();

		AbstractDirectoryPanel hstPnl = ((JobTicketListBasePanel) (getDirectoryBasePanel()))
				.getHistoryList();

		// Both request names are passed with the lock call.
		String[] reqNames = { "Lock", "SharingLock" };

		String targetUrl = null;

		String[] lockTargetUrl = null;

		if (isGlobalList) {

			// For example, a source URL of "G" and a workName of "T1" give "G/T1".
			targetUrl = globalPnl.getTargetURL() + "/" + workName;
		}
		else {

			targetUrl = hstPnl.getTargetURL() + "/" + workName;
		}

		if (isGlobalList) {

			// With a local URL of "L" and a body of "T1", the lock set is ["L/T1", "G/T1"] when
			// the global side is locked and ["L/T1"] otherwise; history always locks both. Index 0
			// is always the local target, which the failure cleanup below deletes.
			if (isLockGlobalTarget()) {
				lockTargetUrl = new String[] {
						localList.getTargetURL() + "/" + globalOrHstBody,
						targetUrl };
			}
			else {
				lockTargetUrl = new String[] { localList.getTargetURL() + "/"
						+ globalOrHstBody };
			}
		}
		else {

			lockTargetUrl = new String[] {
					localList.getTargetURL() + "/" + globalOrHstBody, targetUrl };
		}

		// If the lock fails, the same URL set is unlocked before returning, releasing any part
		// that was taken.
		response = execLock(lockTargetUrl, "Lock", reqNames);

		// ロック獲得に失敗した場合
		if (!response.getM_Status().equals("Succeed")) {

			// エラーダイアログを表示する
			JOptionPaneEx.showExDialog(getPanel(),
					getLangResource().getProperty("msg.err.lock.LockFailed"),
					0, -1,
					getLangResource().getProperty("word.Error"), false, false,
					"", null);

			// ロック解除を行う
			execLock(lockTargetUrl, "Unlock", null);

			// 処理を終了する。
			return;
		}

		AbstractJobResponse response2 = createResponse();

		// The order here must match the indexes read in SetAutoResponse.setArgumentList: copy
		// name, source URL, destination path, local image manager, append flag, and the local
		// update manager, which is cast there to RedrawCallWaitable.
		ArrayList<Object> argList = new ArrayList<Object>();

		argList.add(globalOrHstBody);
		argList.add(targetUrl);
		// The copy destination is the first temporary path returned by the lock call.
		argList.add(response.getM_TmpPath()[0]);
		argList.add(localList.getDirectoryImageManager());
		argList.add(isAppend);
		argList.add(localList.getUpdateManager());

		response2.setArgumentList(argList);

		DefaultJobResponseWatcher responseWatcher = new DefaultJobResponseWatcher(
				getWindowAncestor(), getLangResource().getProperty(
						"word.SetAutoTicket"));

		responseWatcher.setResponse(response2);
		// Cancel is hidden because run never checks for cancellation; the bar is made determinate
		// so that the percentages run sets are shown.
		responseWatcher.getProgressDialog().getBtnCancel().setVisible(false);
		responseWatcher.getProgressDialog().getProgressBar().setIndeterminate(
				false);

		// run executes on its own thread; the check below succeeds only if run has already set
		// COMPLETED when it is reached.
		new Thread(response2).start();

		// レスポンス待機ダイアログを表示する。
		responseWatcher.start();

		boolean isRedraw = false;

		if (JobResponseInterface.Status.COMPLETED == response2.getStatus()) {

			// ローカル一覧リストをカレントに設定する
			getDirectoryBasePanel().setSelected(localList);

			// Each local row whose display name equals the copied name is selected by its view
			// index. Each selection replaces the previous one, so if several rows match, the last
			// one stays selected for actionFromLocal.
			for (int i = 0; i < localModel.getResourceImage().size(); i++) {

				if (globalOrHstBody.equals((localModel
						.getResourceImage().get(i)).getDisplayName())) {

					// 当該エントリがグリッド上のどの位置にあるのかを求める
					int row = localList.getTable().convertRowIndexToView(i);

					// 当該エントリを選択状態に設定する
					localList.getTable().setRowSelectionInterval(row, row);
				}
			}

			// 最後に自動投入Ticket設定を実施する。
			actionFromLocal();

			// actionFromLocal has already sent one WINDOW_CLOSING; this flag sends a second one to
			// the panel after the locks are released.
			isRedraw = true;

		}
		else {

			// 追加処理で存在しなかった場合にはファイルの削除を実施。
			if (isAppend) {
				try {
					// A failed add removes whatever was written at the local target URL (index 0
					// of the lock set); an overwrite leaves the local target alone.
					FileMgr.delete(new URL(lockTargetUrl[0]));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// 0.4-1. ロック解除

		execLock(lockTargetUrl, "Unlock", null);

		// The close event goes to the panel itself, only after the unlock and only on success.
		if (isRedraw) {

			// アクティブパネルに対して処理を委譲する。
			getPanel().dispatchEvent(
					new WindowEvent(getWindowAncestor(),
							WindowEvent.WINDOW_CLOSING));
		}
		// -- end
	}

	/**
	 * ローカルリソースイメージ名一覧返却処理<br>
	 * ローカルリソースイメージ一覧から、リソースイメージ名のみを抽出して返却する。
	 * 
	 * @return リソースイメージ名一覧
	 */
	private ArrayList<String> getLocalResourceImageNames() {

		// ローカル一覧のテーブルモデルからリソースイメージ一覧を取得する。
		ArrayList<ResourceImage> rscImgList = ((AbstractResourceImageTableModel) ((JobTicketListBasePanel) getDirectoryBasePanel())
				.getLocalList().getTable().getModel()).getResourceImage();

		// The list holds getName values of the local model's images and is empty when the model
		// has no image list.
		ArrayList<String> rscImgNameList = new ArrayList<String>();

		if (rscImgList != null) {

			Iterator iter = rscImgList.iterator();

			while (iter.hasNext()) {

				rscImgNameList.add(((ResourceImage) iter.next()).getName());
			}
		}

		return rscImgNameList;
	}

	/**
	 * 自動投入Ticket設定レスポンス<br>
	 * 
	 */
	private static class SetAutoResponse extends
			AbstractResourceImageOperationResponse {

		/**
		 * These fields are filled by setArgumentList before the response thread starts, and run
		 * reads them without null checks.
		 */
		private String mTargetName = null;

		private String mSourcePath = null;

		private String mTargetPoolPath = null;

		private DirectoryImageManager mManager;

		private boolean isAppend;

		private RedrawCallWaitable mWaitable;

		@Override
		public void setArgumentList(List argList) {

			mTargetName = (String) argList.get(0);

			mSourcePath = (String) argList.get(1);

			mTargetPoolPath = (String) argList.get(2);

			mManager = (DirectoryImageManager) argList.get(3);

			// A null at index 4 would fail when it is unboxed here.
			isAppend = (Boolean) argList.get(4);

			mWaitable = (RedrawCallWaitable) argList.get(5);
		}

		/* (非 Javadoc)
		 * @see java.lang.Runnable#run()
		 */
		public void run() {

			// -- start
			mStatus = JobResponseInterface.Status.RUNNING;

			// One progress entry per run, labelled with the copy name, is what the watcher's
			// dialog tracks.
			ProgressDetail progressDetail = new ProgressDetail(mTargetName);

			getProgressDetailList().add(progressDetail);

			ResponseData response = null;

			try {

				// For an overwrite, the existing destination file is deleted before the active
				// check. If the destination is then reported active, or the copy returns false, no
				// update is made, response stays null and the run ends ABORTED.
				if (!isAppend) {

					// 上書きの場合は、既存ファイルを削除する。
					FileMgr.delete(new URL(mTargetPoolPath));
				}

				// 該当のファイルがオープン中の場合、処理を続行しない。
				if (PlayClient.isActive(new URL(mTargetPoolPath))) {

					// TODO 以降の処理に移行しない場合の処理を追加する。
				}
				else {
					// ファイルのコピーを行う
					if (!FileMgr.copy(new URL(mSourcePath), new URL(
							mTargetPoolPath))) {

						// TODO エラー処理を強化する。
					}
					else {

						// 進行度を20に更新
						progressDetail.setPercent(20);

						// The update request carries "Append" for a new entry and "Overwrite" for
						// a replaced one, matching isAppend.
						if (isAppend) {

							// ファイルのアップデートを行う。
							// -- start
							response = execUpdate(
									new String[] { mTargetPoolPath },
									new String[] { "Append" });

						}
						else {

							response = execUpdate(
									new String[] { mTargetPoolPath },
									new String[] { "Overwrite" });
						}

						progressDetail.setPercent(40);
					}
				}

			} catch (CacheException e) {
				e.printStackTrace();
			} catch (ProtocolException e) {
				e.printStackTrace();
			} catch (ConnectException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			}

			// Each caught exception above also leaves response null, so the run falls to ABORTED.
			if (response != null
					&& response.getM_Status().equals("Succeed")) {

				// The flag is raised before the manager is changed; the wait loop below ends only
				// when something else clears it.
				mWaitable.setWaitingRedraw(true);

				try {

					if (isAppend) {

						// DirectoryImageManagerのエントリ一覧に追加する。
						// -- start
						mManager.addEntity(mTargetName);

					}
					else {

						// DirectoryImageManagerのエントリ情報を更新する。
						mManager.updateEntity(mTargetName);
					}

					// A failure in addEntity or updateEntity aborts the run after the file was
					// already copied and updated.
					progressDetail.setPercent(60);

				} catch (FmngException e) {
					e.printStackTrace();
					mStatus = JobResponseInterface.Status.ABORTED;
					return;
				} catch (Exception e) {
					e.printStackTrace();
					mStatus = JobResponseInterface.Status.ABORTED;
					return;
				}

				// 再描画が終わるまで待機する
				while (mWaitable.isWaitingRedraw()) {

					try {
						// Each 200 ms tick adds 4, so five ticks (one second) take the bar from 60
						// to 80.
						Thread.sleep(200);

						progressDetail
								.setPercent(progressDetail.getPercent() + 4);

					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// COMPLETED is set only after the redraw wait ends, which is the status
				// actionFromGlobalOrHistory checks.
				mStatus = JobResponseInterface.Status.COMPLETED;

			}
			else {

				mStatus = JobResponseInterface.Status.ABORTED;
			}
		}

	}
}
