/*
 * Model of the ticket control UI. It forwards most workflow and folder requests to the
 * WorkFlowManager and FolderManager that it gets from the TicketCtrlBn, and it drives the view for
 * painting, edit mode and frame visibility. Selection changes between the folder and a process are
 * coordinated here: the previously selected process's UI gets notifyCloseTicket, the new one gets
 * notifyOpenTicket, the folder selection is toggled, and then the SelectionListener is told. The
 * notify methods send add, remove, move, set-ticket and cancel events to the process UIs in index
 * order. setTicketCtrlBn and setTicketCtrlViw must be called before any method that reaches the
 * managers or the view, because both fields start null.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ticketctrl;

import java.awt.Component;
import java.awt.Window;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.UIDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.WarningOKOptionMessageDialog;
import jp.co.pelvalix.equios.ui.feature.ticket.common.glasspane.GlassPane;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.PluginAccessor;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.SelectionListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder.FolderManager;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.util.WorkFlowUtil;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowManager;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketException;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.util.RepaintManagerEx;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * チケット管理ＵＩ [Ｍ]
 */
public class TicketCtrlMdl {
	/**
	 * チケット管理ＵＩ [ＢＮ] インスタンス変数
	 */
	private TicketCtrlBn m_TicketCtrlBn;

	/**
	 * チケット管理ＵＩ [Ｖ] インスタンス変数
	 */
	private TicketCtrlViw m_TicketCtrlViw;

	/**
	 * 選択状態を受け取るインスタンス変数
	 */
	private SelectionListener m_SelectionListener;

	public TicketCtrlMdl() {
	}

	/**
	 * Only one listener is kept, so a later call replaces the earlier one. Passing null clears it,
	 * and every place that notifies checks for null first.
	 */
	public void addSelectionListener(final SelectionListener listener) {
		m_SelectionListener = listener;
	}

	/**
	 * ActionIdTicketProcessが有効かチェックする。<br>
	 * 設定可能な場合はtrueを返す。
	 * @param process TicketProcessUIEx
	 * @return boolean
	 */
	private boolean canSetAction(final TicketProcessUIEx process) {
		return WorkFlowUtil.canSetAction(process.getTicketProcessUI().getTicketProcess());
	}

	/**
	 * ActionIdTicketProcessが有効かチェックする。<br>
	 * 設定可能な場合はtrueを返す。
	 * @param process TicketProcessUIEx
	 * @param otherProcess TicketProcessUIEx
	 * @return boolean
	 */
	private boolean canSetAction(final TicketProcessUIEx process, final TicketProcessUIEx otherProcess) {
		return WorkFlowUtil.canSetAction(process.getTicketProcessUI().getTicketProcess(),
				otherProcess.getTicketProcessUI().getTicketProcess());
	}

	/**
	 * ワークフロー制御の整合性チェック
	 * @param process TicketProcessUIEx
	 * @param otherProcess TicketProcessUIEx
	 * @return boolean
	 */
	public boolean checkAddAction(final TicketProcessUIEx process, final TicketProcessUIEx otherProcess) {
		// Two checks run in order. First, otherProcess on its own must accept an action. Second,
		// the pair must be allowed. The first failure shows one warning and returns false, so at
		// most one dialog appears. Both failures give the same text, prefixed by otherProcess's
		// name in brackets, for example "[Name]" followed by the error-code message.
		final LangResource res = LangResourceHolder.getResource("/feature/ticket/ticket.res");

		if (!canSetAction(otherProcess)) {
			final String orgErrCode = res.getProperty("msg.err.WorkFlow.ErrorCode.13");
			showWarningOKDlg("[" + otherProcess.getTicketProcessUI().getName() + "]" + orgErrCode);
			return false;
		}

		if (!canSetAction(process, otherProcess)) {
			final String orgErrCode = res.getProperty("msg.err.WorkFlow.ErrorCode.13");
			showWarningOKDlg("[" + otherProcess.getTicketProcessUI().getName() + "]" + orgErrCode);
			return false;
		}

		return true;
	}

	public void addAction(final TicketProcessUIEx process, final TicketProcessUIEx otherProcess) {
		getWorkFlowManager().addAction(process, otherProcess);
	}

	/**
	 * Same as the two-argument form, but the index is passed on so the manager can place the
	 * action at that position.
	 */
	public void addAction(final int index, final TicketProcessUIEx process, final TicketProcessUIEx otherProcess) {
		getWorkFlowManager().addAction(index, process, otherProcess);
	}

	public void addProcess(final TicketProcessUIEx process) {
		getWorkFlowManager().addProcess(process);
	}

	public void addProcess(final int index, final TicketProcessUIEx process) {
		getWorkFlowManager().addProcess(index, process);
	}

	public void movedProcess(final int index, final TicketProcessUIEx process) {
		getWorkFlowManager().movedProcess(index, process);
	}

	public void setPluginAccessor(final PluginAccessor accessor) {
		getWorkFlowManager().setPluginAccessor(accessor);
	}

	/**
	 * 現在選択されているプロセスを取得する。
	 * @return TicketProcessUIEx
	 */
	public TicketProcessUIEx getSelectedProcess() {
		return getWorkFlowManager().getSelectedProcess();
	}

	/**
	 * チケットルートを取得する。
	 * @return TicketRoot
	 */
	public TicketRoot getTicket() {
		return getWorkFlowManager().getTicket();
	}

	/**
	 * 指定したプロセスのコンポーネントを取得する。
	 * @param process TicketProcessUIEx
	 * @return Component
	 */
	public Component getProcessComponent(final TicketProcessUIEx process) {
		return getWorkFlowManager().getProcessComponent(process);
	}

	/**
	 * 指定したプロセスのインデックスを返す。
	 * @param process TicketProcessUIEx
	 * @return int
	 */
	public int getIndex(final TicketProcessUIEx process) {
		return getWorkFlowManager().getIndex(process);
	}

	public TicketProcessUIEx getProcess(final int index) {
		return getWorkFlowManager().getProcess(index);
	}

	public TicketProcessUIEx getProcess(final TicketProcess process) {
		return getWorkFlowManager().getProcess(process);
	}

	public TicketProcessUIEx getAction(final TicketProcessUIEx process, final int index) {
		// A null process gives null without calling the manager; the private getAction overload
		// below relies on this when a process cannot be resolved.
		if (process == null) {
			return null;
		}

		return getWorkFlowManager().getAction(process, index);
	}

	public int getProcessSize() {
		return getWorkFlowManager().getProcessSize();
	}

	/**
	 * processのActionの数を返す。
	 * @param processUI TicketProcessUI
	 * @return アクションの数 - int
	 */
	public int getActionSize(final TicketProcessUI processUI) {
		return getWorkFlowManager().getActionSize(processUI);
	}

	public Component getComponent() {
		return m_TicketCtrlViw.getComponent();
	}

	/**
	 * フォルダが選択されている場合はtrueを返す。
	 * @return boolean
	 */
	public boolean isSelectedFolder() {
		return getFolderManager().isSelected();
	}

	/**
	 * Drag&DropのAnimationを行う場合はtrueをセットする。
	 * @param run boolean
	 */
	public void setRunDDAnimation(final boolean run) {
		getFolderManager().setRunDDAnimation(run);
	}

	public void setEnabledDragDropFiles(final boolean enabled) {
		getFolderManager().setEnabledDragDropFiles(enabled);
	}

	public boolean isEnabledDragDropFiles() {
		return getFolderManager().isEnabledDragDropFiles();
	}

	/**
	 * フォルダのアイコンを変更する。
	 * @param icon ImageIcon
	 */
	public void setFolderIcon(final ImageIcon icon) {
		getFolderManager().setIcon(icon);
	}

	/**
	 * アイコンのアニメーション画像を設定する。<br>
	 * ※ 画像は小さい順番に設定すること。(ﾄｯﾌﾟが大きい ⇒ ﾎﾞﾄﾑが小さい)<br>
	 * @param aniImages ImageIcon[]
	 */
	public void setDropFileAnimationIcons(final ImageIcon[] aniImages) {
		getFolderManager().setDropFileAnimationIcons(aniImages);
	}

	/**
	 * The same flag goes to both the workflow and the folder, so they are never enabled separately
	 * through this method.
	 */
	public void setEnabled(final boolean enabled) {
		getWorkFlowManager().setEnabled(enabled);
		getFolderManager().setEnabled(enabled);
	}

	/**
	 * フォルダが持つJComponentにフォーカスを設定する。
	 */
	public void requestFocusFolder() {
		getFolderManager().requestFocus();
	}

	/**
	 * processが持つJComponentにフォーカスを設定する。
	 * @param process TicketProcessUIEx
	 */
	public void requestFocusProcess(final TicketProcessUIEx process) {
		getWorkFlowManager().requestFocus(process);
	}

	/**
	 * The selected process is read before the workflow selection is cleared, so its UI can still
	 * get notifyCloseTicket afterwards. Unlike setSelectedProcess, nothing returns early when the
	 * folder is already selected, so each call notifies the listener again.
	 */
	public void setSelectedFolder() {
		// プロセスを選択解除する
		final TicketProcessUIEx selProcess = getWorkFlowManager().getSelectedProcess();

		// フォルダを選択する
		getFolderManager().setSelected(true);

		// プロセスの選択状態を解除する
		getWorkFlowManager().setSelectedProcess((TicketProcessUIEx) null);

		if (selProcess != null) {
			// ＵＩに状態を通知する
			selProcess.getTicketProcessUI().notifyCloseTicket();
		}

		if (m_SelectionListener != null) {
			m_SelectionListener.selectedFolder();
		}
	}

	/**
	 * プロセスを選択する。
	 * @param selProcess TicketProcessUIEx
	 */
	public void setSelectedProcess(final TicketProcessUIEx selProcess) {
		// プロセスの選択状態を取得する
		final TicketProcessUIEx oldSelProcess = getWorkFlowManager().getSelectedProcess();

		// 同一チケットの場合は何もしない
		if (selProcess != null) {
			// Selecting the process that is already selected returns at once: no close or open
			// notification and no listener call. A null selProcess skips this check, so
			// setSelectedProcess(null) always clears the folder selection and reports
			// selectedProcess(null).
			if (isEqual(selProcess, oldSelProcess)) {
				LogUtilities.debug(this, "setSelectedProcess", "already opened Process. " + getProcessUI(selProcess));
				return;
			}
		}

		// The old process is closed before the new one is opened, so at most one process UI is in
		// the open state at any moment.
		if (oldSelProcess != null) {
			// ＵＩに状態を通知する
			oldSelProcess.getTicketProcessUI().notifyCloseTicket();
		}

		if (selProcess != null) {
			// ＵＩに状態を通知する
			selProcess.getTicketProcessUI().notifyOpenTicket();
		}

		// フォルダの選択状態を解除する
		getFolderManager().setSelected(false);

		// プロセスを選択する
		getWorkFlowManager().setSelectedProcess(selProcess);

		if (m_SelectionListener != null) {
			m_SelectionListener.selectedProcess(selProcess);
		}
	}

	/**
	 * チケットをセットする。
	 * @param ticket TicketRoot
	 */
	public void setTicket(final TicketRoot ticket) {
		// プロセスのの選択状態を取得する
		final TicketProcessUIEx oldSelProcess = getSelectedProcess();

		// The old selection is closed before the manager takes the new ticket. Afterwards the
		// selection is read again from the manager, so the open notification and the listener both
		// get whatever the manager now reports.
		LogUtilities.debug(this, "setTicket", "oldSelProcess_ = " + oldSelProcess);

		// 元チケットの表示停止
		if (oldSelProcess != null) {
			oldSelProcess.getTicketProcessUI().notifyCloseTicket();
		}

		// チケットを設定する
		getWorkFlowManager().setTicket(ticket);

		// プロセスが未選択でフォルダが選択されている場合
		if ((getSelectedProcess() == null) && getFolderManager().isSelected()) {
			// If the folder is selected and no process is, only selectedFolder is reported and no
			// process UI is opened.
			if (m_SelectionListener != null) {
				m_SelectionListener.selectedFolder();
			}
			return;
		}

		final TicketProcessUIEx selProcess = getWorkFlowManager().getSelectedProcess();

		// ＵＩに状態を通知する
		if (selProcess != null) {
			selProcess.getTicketProcessUI().notifyOpenTicket();
		}

		if (m_SelectionListener == null) {
			return;
		}

		// The listener receives the manager's current selection, which may be null.
		m_SelectionListener.selectedProcess(getWorkFlowManager().getSelectedProcess());
	}

	public void setEnabledMoveProcess(final TicketProcessUIEx process, final boolean enabled) {
		getWorkFlowManager().setEnabledMoveProcess(process, enabled);
	}

	public void setEnabledMoveProcess(final boolean moveable) {
		getWorkFlowManager().setEnabledMoveProcess(moveable);
	}

	/**
	 * フレームが表示状態かを返す。
	 * @return boolean
	 */
	public boolean isFrameVisible() {
		return m_TicketCtrlBn.isFrameVisible();
	}

	/**
	 * フレームを表示する。<br>
	 * @param visible boolean
	 */
	public void setFrameVisible(final boolean visible) {
		// The previous visibility is captured before anything changes. The listener is told only
		// on a hidden-to-shown change: old false and visible true reports the folder or the
		// process; true to true, or any change to hidden, reports nothing.
		final boolean old = isFrameVisible();

		// The Bn, both managers and the view all get the same flag before the repaint, so the
		// view's focus policy and the managers agree on visibility.
		m_TicketCtrlBn.setFrameVisible(visible);
		getWorkFlowManager().setFrameVisible(visible);
		getFolderManager().setFrameVisible(visible);
		m_TicketCtrlViw.setFrameVisible(visible);

		// 画面に反映
		m_TicketCtrlViw.repaint();

		// 再表示の通知
		if (!old && visible) {
			if (m_SelectionListener != null) {
				if (isSelectedFolder()) {
					m_SelectionListener.selectedFolder();
				} else {
					m_SelectionListener.selectedProcess(getSelectedProcess());
				}
			}
		}
	}

	public void setFolderTitle(final String title) {
		getFolderManager().setTitle(title);
	}

	/**
	 * The view applies the flag by changing its background colour; the Bn and the manager keep
	 * their own copies.
	 */
	public void setEditMode(final boolean edit) {
		m_TicketCtrlBn.setEditMode(edit);
		m_TicketCtrlViw.setEditMode(edit);

		getWorkFlowManager().setEditMode(edit);
	}

	public List updateTicket() {
		// The manager's list is returned unchanged. checkError runs after the update so the
		// workflow's error marks reflect the updated state.
		final List errelist = getWorkFlowManager().updateTicket();
		checkError();
		return errelist;
	}

	/**
	 * selTicketを削除する。
	 * @param selTicket TicketProcessUIEx
	 */
	public void removeProcess(final TicketProcessUIEx selTicket) {
		// The close notification goes to whichever process is currently selected, which need not
		// be selTicket, before the manager removes selTicket.
		final TicketProcessUIEx oldSelProcess = getWorkFlowManager().getSelectedProcess();

		if (oldSelProcess != null) {
			// ＵＩに状態を通知する
			oldSelProcess.getTicketProcessUI().notifyCloseTicket();
		}

		getWorkFlowManager().removeProcess(selTicket);
	}

	/**
	 * 接続を削除する。
	 * @param process TicketProcessUIEx
	 * @param otherProcess TicketProcessUIEx
	 */
	public void removeAction(final TicketProcessUIEx process, final TicketProcessUIEx otherProcess) {
		getWorkFlowManager().removeAction(process, otherProcess);
	}

	/**
	 * Both getters resolve through the Bn on every call rather than caching, so they follow
	 * whatever manager the Bn currently holds.
	 */
	private WorkFlowManager getWorkFlowManager() {
		return m_TicketCtrlBn.getWorkFlowManager();
	}

	private FolderManager getFolderManager() {
		return m_TicketCtrlBn.getFolderManager();
	}

	public void setTicketCtrlBn(final TicketCtrlBn manager) {
		m_TicketCtrlBn = manager;
	}

	public void setTicketCtrlViw(final TicketCtrlViw view) {
		m_TicketCtrlViw = view;
	}

	public void paintImmediatelyWorkFlow() {
		m_TicketCtrlViw.paintImmediatelyWorkFlow();
	}

	/**
	 * processが保持するPluginコンポーネントを再描画する。
	 * @param process TicketProcessUIEx
	 */
	public void paintImmediatelyPlugin(final TicketProcessUIEx process) {
		// Returns without painting when the component is null, not showing, or not a JComponent.
		// Otherwise a RepaintManagerEx bound to that component marks it dirty and paints the dirty
		// regions straight away.
		final Component comp = getProcessComponent(process);

		if (comp == null) {
			return;
		}
		if (!comp.isShowing()) {
			return;
		}
		if (!(comp instanceof JComponent)) {
			return;
		}

		// バッファの無効化と描画を実行するマネージャ
		final RepaintManagerEx manager = new RepaintManagerEx(comp);
		manager.addDirtyRegion((JComponent) comp);
		// 再描画
		manager.paintDirtyRegions();
	}

	public void changedUnit() {
		getWorkFlowManager().changedUnit();
	}

	public boolean isAllWorkFlowConnected() {
		return getWorkFlowManager().isAllConnected();
	}

	public void setGlassPane(final GlassPane glassPane) {
		getWorkFlowManager().setGlassPane(glassPane);
	}

	/**
	 * The owner is stored in the Bn as well, because warning dialogs and plugin owner windows take
	 * their parent from the Bn.
	 */
	public void setOwner(final Window owner) {
		getWorkFlowManager().setOwner(owner);
		m_TicketCtrlBn.setOwner(owner);
	}

	private boolean isEqual(final Object obj1, final Object obj2) {
		return GuiUtilities.isEqual(obj1, obj2);
	}

	private TicketProcessUI getProcessUI(final TicketProcessUIEx processEx) {
		if (processEx == null) {
			return null;
		}

		return processEx.getTicketProcessUI();
	}

	/**
	 * Each process, by index and including the new one if it is already listed, gets
	 * notifyAddTicket. A TicketException shows its message and sets the result to false, but the
	 * loop goes on. For example, with three processes of which two reject, two dialogs appear and
	 * false is returned. A null process counts as success.
	 */
	public boolean notifyAddProcess(final TicketProcessUIEx process) {
		if (process == null) {
			return true;
		}

		boolean sucess = true;

		for (int i = 0; i < getProcessSize(); i++) {
			final TicketProcessUI targetUI = getProcessUI(getProcess(i));
			try {
				targetUI.notifyAddTicket(process.getTicketProcessUI());
			} catch (final TicketException ex) {
				showWarningOKDlg(ex.getMessage());
				sucess = false;
			}
		}

		return sucess;
	}

	/**
	 * Sent after the addition. No TicketException is caught here; each process is simply informed
	 * in index order.
	 */
	public void notifyAddedProcess(final TicketProcessUIEx process) {
		if (process == null) {
			return;
		}

		for (int i = 0; i < getProcessSize(); i++) {
			final TicketProcessUI targetUI = getProcessUI(getProcess(i));
			targetUI.notifyAddedTicket(process.getTicketProcessUI());
		}
	}

	public boolean notifyRemoveProcess(final TicketProcessUIEx process) {
		if (process == null) {
			return true;
		}
		boolean sucess = true;
		final TicketProcessUI removeUI = getProcessUI(process);

		try {
			// The removed process is told about its own removal first. The loop below skips it,
			// matched by isEqual, so it is not asked twice. Every failure shows its own dialog and
			// makes the result false.
			removeUI.notifyRemoveTicket(removeUI);
		} catch (final TicketException ex) {
			showWarningOKDlg(ex.getMessage());
			sucess = false;
		}

		// 他のノードに通知
		for (int i = 0; i < getProcessSize(); i++) {
			final TicketProcessUI targetUI = getProcessUI(getProcess(i));
			if (isEqual(targetUI, removeUI)) {
				continue;
			}
			try {
				targetUI.notifyRemoveTicket(removeUI);
			} catch (final TicketException ex) {
				showWarningOKDlg(ex.getMessage());
				sucess = false;
			}
		}
		return sucess;
	}

	public void notifyRemovedProcess(final TicketProcessUIEx process) {
		if (process == null) {
			return;
		}
		// The removed process is informed about itself first, then every process returned by index
		// gets notifyRemovedTicket.
		getProcessUI(process).notifyRemovedTicket(getProcessUI(process));

		// 他のノードに通知
		for (int i = 0; i < getProcessSize(); i++) {
			final TicketProcessUI targetUI = getProcessUI(getProcess(i));
			targetUI.notifyRemovedTicket(process.getTicketProcessUI());
		}
	}

	/**
	 * Follows the same pattern as notifyAddProcess: every process, including the moved one, is
	 * asked. Each rejection shows a dialog and makes the result false without stopping the loop.
	 */
	public boolean notifyMoveProcess(final TicketProcessUIEx movedProcess) {
		if (movedProcess == null) {
			return true;
		}

		boolean success = true;
		// 他のノードに通知
		for (int i = 0; i < getProcessSize(); i++) {
			final TicketProcessUI process = getProcessUI(getProcess(i));
			try {
				process.notifyMoveTicket(movedProcess.getTicketProcessUI());
			} catch (final TicketException ex) {
				showWarningOKDlg(ex.getMessage());
				success = false;
			}
		}
		return success;
	}

	public void notifyMovedProcess(final TicketProcessUIEx movedProcess) {
		if (movedProcess == null) {
			return;
		}

		for (int i = 0; i < getProcessSize(); i++) {
			final TicketProcessUI process = getProcessUI(getProcess(i));
			process.notifyMovedTicket(movedProcess.getTicketProcessUI());
		}
	}

	/**
	 * チケットをセットしたことを通知する。<br>
	 */
	public void notifySetTicket() {
		// Each process is notified first, then each of its actions in index order. Actions are
		// looked up through the private getAction overload, and a null result is skipped.
		for (int i = 0; i < getProcessSize(); i++) {
			final TicketProcessUI process = getProcessUI(getProcess(i));
			process.notifySetTicket();

			final int size = getActionSize(process);
			for (int j = 0; j < size; j++) {
				final TicketProcessUI action = getAction(process, j);
				if (action == null) {
					continue;
				}
				action.notifySetTicket();
			}
		}
	}

	/**
	 * 編集の中止を通知する。
	 */
	public void notifyCancelEdit() {
		// Uses the same walk as notifySetTicket (process first, then its non-null actions), with
		// notifyCancelEdit.
		for (int i = 0; i < getProcessSize(); i++) {
			final TicketProcessUI process = getProcessUI(getProcess(i));
			process.notifyCancelEdit();

			final int size = getActionSize(process);
			for (int j = 0; j < size; j++) {
				final TicketProcessUI action = getAction(process, j);
				if (action == null) {
					continue;
				}
				action.notifyCancelEdit();
			}
		}
	}

	/**
	 * Maps the UI back to its TicketProcessUIEx through its TicketProcess, fetches the action at
	 * index, and unwraps it. Each step passes null through, so a process the manager cannot find
	 * gives null.
	 */
	private TicketProcessUI getAction(final TicketProcessUI process, final int index) {
		if (process == null) {
			return null;
		}

		return getProcessUI(getAction(getProcess(process.getTicketProcess()), index));
	}

	/**
	 * Dialogs are parented to the Bn's owner, so setOwner should come before any check that can
	 * warn.
	 */
	private void showWarningOKDlg(final String msg) {
		UIDialog.showDlg(new WarningOKOptionMessageDialog(), m_TicketCtrlBn.getOwner(), msg);
	}

	/**
	 * Workflow内にErrorがひとつでもあるかチェック
	 */
	public void checkError() {
		getWorkFlowManager().checkError();
	}

	public void updateProcessIcon(final TicketProcessUI process) {
		getWorkFlowManager().updateProcessIcon(process);
	}

	/**
	 * A null process is ignored. Otherwise the plugin receives the same owner window that dialogs
	 * use.
	 */
	public void setOwnerWindow(final TicketProcessUI process) {
		if (process == null) {
			return;
		}

		process.setOwnerWindow(m_TicketCtrlBn.getOwner());
	}
}
