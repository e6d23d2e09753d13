/*
 * Controller for the ticket screen. It takes folder, workflow, drag-and-drop and process-state
 * events, changes the model TicketCtrlMdl, repaints the view TicketCtrlViw, and forwards each
 * event kind to at most one registered listener. Adding, moving and removing a process share one
 * pattern: the model changes first, every TicketProcessUI gets a fresh shared list, and then
 * listener checks and model notifications run in a chain in which the first false stops the rest
 * and rolls the model back. setTicketCtrlMdl and setTicketCtrlViw must be called before any event
 * arrives, since both objects are used without null checks.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.ticketctrl;

import java.io.File;
import java.util.Vector;

import jp.co.pelvalix.egleg.ticket.TicketRoot;
import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;
import jp.co.pelvalix.equios.ui.feature.ticket.dnd.DragDropListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.folder.FolderListener;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeEvent;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.ProcessStateChangeListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;
import jp.co.pelvalix.equios.ui.feature.ticket.util.log.LogUtilities;

/**
 * チケット画面のメインとなるコントローラクラス
 * フォルダ、ワークフロー、ドラッグ＆ドロップのイベントを処理する
 *
 */
public class TicketCtrlCtrl implements
    FolderListener, WorkFlowListener, DragDropListener,
    ProcessStateChangeListener {

    /**
     * Model and view used by nearly every event method; both must be set through their setters
     * beforehand.
     */
    private TicketCtrlMdl m_TicketCtrlMdl;
    private TicketCtrlViw m_TicketCtrlViw;

    /**
     * One listener per kind: the add*Listener methods replace the previous one, and null means
     * events are not forwarded.
     */
    private WorkFlowListener m_WorkFlowListener;

    private FolderListener m_FolderListener;

    private DragDropListener m_DragDropListener;

    /** 追加処理中の数 */
    private int m_AddProcessNum = 0;

    /**
     * 選択処理を設定する
     * @param ex 処理
     */
    public void setSelectedProcess(TicketProcessUIEx ex) {
        m_TicketCtrlMdl.setSelectedProcess(ex);
    }

    /**
     * 選択フォルダを設定する
     */
    public void setSelectedFolder() {
        m_TicketCtrlMdl.setSelectedFolder();
    }

    /**
     * フォルダがクリックされた時のイベント
     * 
     * @param folderIndex
     *            フォルダのインデックス
     */
    public void clickedFolder(int folderIndex) {
        // Only forwarded; unlike pressedFolder, the model's selection is not touched here.
        if (m_FolderListener != null) {
            m_FolderListener.clickedFolder(folderIndex);
        }
    }
    
    /**
     * フォルダが押された時のイベント
     * 観察者に通知した後に選択フォルダを設定する
     *
     */
    public void pressedFolder() {
        // The listener runs before the model selects the folder, so it still sees the previous
        // selection.
        if (m_FolderListener != null) {
            m_FolderListener.pressedFolder();
        }

        // 選択フォルダの設定
        m_TicketCtrlMdl.setSelectedFolder();
        m_TicketCtrlViw.repaint();
    }

    /**
     * 処理が押された時のイベント
     * 
     * @param inProcess
     *            処理
     */
    public void pressedProcess(final TicketProcessUIEx inProcess) {

        // inProcess must be non-null: the log message dereferences it before anything else runs.
        LogUtilities.debug(this, "pressedProcess", "inProcess = "
                + inProcess.getTicketProcessUI());

        // The old selection is kept so the repaint can be skipped when it did not change; the
        // listener is notified either way.
        TicketProcessUIEx oldProcess = m_TicketCtrlMdl.getSelectedProcess();
        m_TicketCtrlMdl.setSelectedProcess(inProcess);
        // 観察者に処理が押されたことを通知する
        if (m_WorkFlowListener != null) {
            m_WorkFlowListener.pressedProcess(inProcess);
        }
        // 選択が変わっていなければ再描画しない
        if (isEqual(oldProcess, inProcess)) {
            return;
        }
        m_TicketCtrlViw.repaint();
    }

    /**
     * 処理の移動をした時のイベント
     * 
     * @param toIndex
     *            目的地
     * @param inProcess
     *            処理
     * @return 移動できた場合はtrue
     */
    public boolean moveProcess(int toIndex, TicketProcessUIEx inProcess) {
        // toIndex is an insertion point. Inserting just before or just after the process's own
        // slot leaves the order unchanged, e.g. a process at 2 with toIndex 2 or 3, so the method
        // returns true without notifying anyone.
        int oldIndex = m_TicketCtrlMdl.getIndex(inProcess);
        // 移動先が現在の位置と変わらない場合は処理しない
        if (oldIndex == toIndex || oldIndex == toIndex - 1) {
            return true;
        }

        // 選択されたインデックスに挿入する
        m_TicketCtrlMdl.movedProcess(toIndex, inProcess);
        // Listeners and model notifications below already see the new order, because the model was
        // reordered first.
        setListInTicketProcessUI();

        boolean isMove = true;

        // Chain: listener moveProcess, model notifyMoveProcess, listener movedProcess, then model
        // notifyMovedProcess; each step runs only if all earlier steps returned true.
        if (isMove && m_WorkFlowListener != null) {
            isMove = m_WorkFlowListener.moveProcess(toIndex, inProcess);
        }

        if (isMove) {
            isMove = m_TicketCtrlMdl.notifyMoveProcess(inProcess);
        }

        if (isMove && m_WorkFlowListener != null) {
            isMove = m_WorkFlowListener.movedProcess(toIndex, inProcess);
        }

        if (isMove) {
            m_TicketCtrlMdl.notifyMovedProcess(inProcess);
        }

        // Rollback reuses movedProcess with the saved oldIndex and then refreshes the shared
        // process list again.
        if (!isMove) {
            // 前処理で挿入を行っているので、元の位置が後ろなら１個ずらす
            if (oldIndex > toIndex) {
                m_TicketCtrlMdl.movedProcess(oldIndex + 1, inProcess);
            } else {
                m_TicketCtrlMdl.movedProcess(oldIndex, inProcess);
            }

            setListInTicketProcessUI();
        }
        
        // 移動した処理にフォーカスを当てる
        m_TicketCtrlMdl.requestFocusProcess(inProcess);
        
        m_TicketCtrlViw.repaint();

        return isMove;
    }

    /**
     * 移動処理が行われた後のイベント
     * 
     * @param toIndex
     * @param inProcess
     * @return
     */
    public boolean movedProcess(int toIndex, TicketProcessUIEx inProcess) {
        // Always true and changes nothing.
        return true;
    }

    /**
     * 処理が追加された時のイベント
     * 
     * @param index 選択しているインデックス
     * @param addProcess 処理
     */
    public boolean addProcess(int index, TicketProcessUIEx addProcess) {
        
        // オーナーウィンドウを設定して初期化する
        initTicketProcessUIEx(addProcess);
        
        // デフォルトデータを展開する
        addProcess.expandDefaultInformation();

        // Counts addProcess calls in progress. Only the outermost call (count 1) selects and
        // focuses the new process, so an add started while another is still running does not take
        // over the selection.
        m_AddProcessNum++;

        // フォルダが選択されていたかどうかを管理する
        boolean isSelectedFolder = m_TicketCtrlMdl.isSelectedFolder();
        // The earlier folder or process selection is saved so a refused add can restore it.
        TicketProcessUIEx oldSelectedProcess = m_TicketCtrlMdl.getSelectedProcess();

        // 処理をセットする
        m_TicketCtrlMdl.addProcess(index, addProcess);

        if (m_AddProcessNum == 1) {
            m_TicketCtrlMdl.setSelectedProcess(addProcess);
            m_TicketCtrlMdl.requestFocusProcess(addProcess);
        }

        setListInTicketProcessUI();

        // Chain: listener addProcess, model notifyAddProcess, the process's start(), listener
        // addedProcess, then model notifyAddedProcess; each step runs only if all earlier ones
        // returned true.
        boolean isAdd = true;

        // 処理が追加された通知を行う
        if (m_WorkFlowListener != null) {
            isAdd = m_WorkFlowListener.addProcess(index, addProcess);
        }
        
        if (isAdd) {
            // The workflow is painted synchronously before the model notification and start(), so
            // the new process is already on screen while they run.
            paintImmediatelyWorkFlow();
            // 処理が追加された通知を行う
            isAdd = m_TicketCtrlMdl.notifyAddProcess(addProcess);
            if (isAdd) {
                // 新たな処理を起動する
                isAdd = addProcess.getTicketProcessUI().start();
                
                if (isAdd) {
                    // 処理が追加された後のイベントを発行する
                    if (m_WorkFlowListener != null) {
                        isAdd = m_WorkFlowListener.addedProcess(index, addProcess);
                    }
                    
                    if (isAdd) {
                        // 処理が追加された後の通知を行う
                        m_TicketCtrlMdl.notifyAddedProcess(addProcess);
                    }
                }
                
            }
        }

        // Rollback removes the process from the model, sends a removal notification, restores
        // whichever of folder or process was selected before, and refreshes the shared list.
        if (!isAdd) {
            // 処理を追加する前の状態にする
            m_TicketCtrlMdl.removeProcess(addProcess);
            m_TicketCtrlMdl.notifyRemoveProcess(addProcess);

            // フォルダが選択されているかどうかを設定する
            if (isSelectedFolder) {
                m_TicketCtrlMdl.setSelectedFolder();
                m_TicketCtrlMdl.requestFocusFolder();
            } else {
                // 以前の選択処理を設定する
                m_TicketCtrlMdl.setSelectedProcess(oldSelectedProcess);
                m_TicketCtrlMdl.requestFocusProcess(oldSelectedProcess);
            }            
            
            setListInTicketProcessUI();
        }

        m_TicketCtrlViw.repaint();

        // Decremented only after the rollback and repaint, so the counter covers the whole add.
        m_AddProcessNum--;

        return isAdd;
    }
    
    /**
     * チケット処理にオーナーウィンドウを設定して初期化する
     * 
     * @param inProcess
     */
    private void initTicketProcessUIEx(TicketProcessUIEx inProcess) {
        // The owner window is set before initialize(), so initialization already has it.
        m_TicketCtrlMdl.setOwnerWindow(inProcess.getTicketProcessUI());
        inProcess.getTicketProcessUI().initialize();
    }

    /**
     * 処理が追加された後のイベント
     * 
     * @param index
     * @param inProcess
     * @return
     */
    public boolean addedProcess(int index, TicketProcessUIEx inProcess) {
        // Always true and changes nothing.
        return true;
    }

    /**
     * 処理が削除された時のイベント
     * 
     * @param index
     *            選択インデックス
     */
    public void removeProcess(int index) {
        // Looks up the process by position and delegates; the returned result is not passed on.
        TicketProcessUIEx ex = m_TicketCtrlMdl.getProcess(index);
        removeProcess(ex);
    }

    /**
     * 処理が削除された時のイベント
     * 
     * @param removeProcess
     *            処理
     */
    public boolean removeProcess(TicketProcessUIEx removeProcess) {

        // 削除前に処理の内容を更新する
        if (removeProcess != null) {
            final TicketProcessUI ui = removeProcess.getTicketProcessUI();
            ui.update(true);
        }
        
        // インデックスを退避
        final int oldIndex = m_TicketCtrlMdl.getIndex(removeProcess);

        // After removal the folder becomes the selection, because the removed process may have
        // been the selected one.
        m_TicketCtrlMdl.removeProcess(removeProcess);
        // 選択処理を削除しているので
        m_TicketCtrlMdl.setSelectedFolder();
        m_TicketCtrlMdl.requestFocusFolder();

        setListInTicketProcessUI();

        boolean isRemove = true;

        // Same chain as moveProcess: listener removeProcess, model notifyRemoveProcess, listener
        // removedProcess, then model notifyRemovedProcess.
        if (isRemove && m_WorkFlowListener != null) {
            isRemove = m_WorkFlowListener.removeProcess(removeProcess);
        }

        if (isRemove) {
            isRemove = m_TicketCtrlMdl.notifyRemoveProcess(removeProcess);
        }

        if (isRemove && m_WorkFlowListener != null) {
            isRemove = m_WorkFlowListener.removedProcess(removeProcess);
        }

        if (isRemove) {
            m_TicketCtrlMdl.notifyRemovedProcess(removeProcess);
        }

        // Rollback reinserts the process at its saved position, selects and focuses it, and
        // refreshes the shared list.
        if (!isRemove) {
            // 戻す
            m_TicketCtrlMdl.addProcess(oldIndex, removeProcess);

            // 戻した処理を選択する
            m_TicketCtrlMdl.setSelectedProcess(removeProcess);
            m_TicketCtrlMdl.requestFocusProcess(removeProcess);
            setListInTicketProcessUI();
        }

        m_TicketCtrlViw.repaint();
        return isRemove;
    }

    /**
     * TicketProcessUIにVectorを設定する
     *
     */
    private void setListInTicketProcessUI() {
        // Builds one new Vector and hands the same instance to every process, so all processes
        // share one ordered snapshot of the model. It must run again after any change to order or
        // membership, including after a rollback.
        Vector processes = createTicketProcessUIList();
        for (int i = 0; i < processes.size(); i++) {
            TicketProcessUI tpu = (TicketProcessUI) processes
                .elementAt(i);
            tpu.setTicketProcessUIList(processes);
        }
    }

    /**
     * TicketProcessUIExからTicketProcessUIのListにする
     * 
     * @return Vector TicketProcessUIのList
     */
    private Vector createTicketProcessUIList() {
        // Collects each process's TicketProcessUI in the model's order.
        Vector processes = new Vector();
        int size = m_TicketCtrlMdl.getProcessSize();
        for (int i = 0; i < size; i++) {
            TicketProcessUIEx ex = m_TicketCtrlMdl.getProcess(i);
            processes.add(ex.getTicketProcessUI());
        }
        return processes;
    }

    /**
     * 処理が削除された後のイベント
     * 
     * @param inProcess
     * @return
     */
    public boolean removedProcess(TicketProcessUIEx inProcess) {
        // Always true and changes nothing.
        return true;
    }

    /**
     * 処理のアクションが追加された時のイベント
     * 
     * @param inActionProcess
     *            アクション処理
     * @param inParentProcess
     *            親処理
     */
    public boolean addAction(TicketProcessUIEx inActionProcess,
        TicketProcessUIEx inParentProcess) {

        // オーナーウィンドウを設定して初期化する
        initTicketProcessUIEx(inActionProcess);

        // デフォルトデータを展開する
        inActionProcess.expandDefaultInformation();

        // 親処理にアクション処理の追加を行う
        m_TicketCtrlMdl.addAction(inActionProcess, inParentProcess);

        // アクションを追加できるかの検査を行う
        boolean isAdd = m_TicketCtrlMdl.checkAddAction(inActionProcess,
            inParentProcess);

        // checkAddAction runs after the action was already added to the parent, so it checks the
        // model with the action in place.
        if (isAdd) {
            if (m_WorkFlowListener != null) {
                isAdd = m_WorkFlowListener.addAction(inActionProcess,
                    inParentProcess);
            }

            if (isAdd) {

                // アクション処理を開始する
                TicketProcessUI processUI = getProcessUI(inActionProcess);
                if (processUI != null) {
                    isAdd = processUI.start();
                }

                if (isAdd) {
                    
                    // The action is updated only after start() succeeds and before the listener's
                    // addedAction.
                    processUI.update(true);
                    
                    if (m_WorkFlowListener != null) {
                        isAdd = m_WorkFlowListener.addedAction(inActionProcess,
                            inParentProcess);
                    }
                }
            }
        }

        // On any refusal the action is taken off the parent again and false is returned.
        if (!isAdd) {
            // 追加したアクションを削除する
            m_TicketCtrlMdl.removeAction(inActionProcess, inParentProcess);
            m_TicketCtrlViw.repaint();
            return false;
        }

        m_TicketCtrlViw.repaint();
        return true;
    }

    /**
     * アクションが追加された後のイベント
     * 
     * @param inActionProcess
     * @param inParentProcess
     * @return
     */
    public boolean addedAction(TicketProcessUIEx inActionProcess,
        TicketProcessUIEx inParentProcess) {
        return true;
    }

    /**
     * 処理のアクションが削除されたイベント
     * 
     * @param inActionProcess
     *            アクション処理
     * @param inParentProcess
     *            親処理
     */
    public boolean removeAction(TicketProcessUIEx inActionProcess,
        TicketProcessUIEx inParentProcess) {

        // 戻せるようにインデックスを退避する
        int actionIndex = getActionIndex(inActionProcess, inParentProcess);
        // The index was saved beforehand so a rollback can put the action back at the same
        // position.
        m_TicketCtrlMdl.removeAction(inActionProcess, inParentProcess);

        boolean isRemove = true;

        if (isRemove && m_WorkFlowListener != null) {
            isRemove = m_WorkFlowListener.removeAction(inActionProcess,
                inParentProcess);
        }

        if (isRemove) {
            // アクションが削除された後のイベントを発生させる
            if (m_WorkFlowListener != null) {
                isRemove = m_WorkFlowListener.removedAction(inActionProcess,
                    inParentProcess);
            }
        }

        // Rollback reinserts the action at the saved index.
        if (!isRemove) {
            LogUtilities.print(this, "removeAction", "run");
            m_TicketCtrlMdl.addAction(actionIndex, inActionProcess,
                inParentProcess);
        }
        m_TicketCtrlViw.repaint();
        return true;
    }

    /**
     * Delegates to GuiUtilities.isEqual so selection and action comparisons share one rule.
     */
    private boolean isEqual(Object o1, Object o2) {
        return GuiUtilities.isEqual(o1, o2);
    }

    /**
     * 親処理のアクションの中で、指定のアクションのインデックスを探す
     * 
     * @param inActionProcess
     * @param inParentProcess
     * @return 見つからなければ-1
     */
    private int getActionIndex(TicketProcessUIEx inActionProcess,
        TicketProcessUIEx inParentProcess) {
        // Linear scan of the parent's actions; inParentProcess must be non-null, and -1 is
        // returned if the action is not among them.
        int length = m_TicketCtrlMdl
            .getActionSize(inParentProcess.getTicketProcessUI());
        for (int i = 0; i < length; i++) {
            // 処理を取り出し、アクションと同じであればそのインデックスを返す
            Object action = m_TicketCtrlMdl.getAction(
                inParentProcess, i);
            if (isEqual(action, inActionProcess)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * アクションが削除された後のイベント
     * 
     * @param inActionProcess
     * @param inParentProcess
     * @return
     */
    public boolean removedAction(TicketProcessUIEx inActionProcess,
        TicketProcessUIEx inParentProcess) {
        // Always true and changes nothing.
        return true;
    }

    /**
     * TicketCtrlMdlを設定する
     * 
     * @param mdl
     */
    public void setTicketCtrlMdl(TicketCtrlMdl mdl) {
        m_TicketCtrlMdl = mdl;
    }
    
    /**
     * TicketCtrlViwを設定する
     * 
     * @param viw
     */
    public void setTicketCtrlViw(TicketCtrlViw viw) {
        m_TicketCtrlViw = viw;
    }
    
    
    /**
     * TicketProcessがダブルクリックされた時
     * 
     */
    public void doubleClickedProcess(TicketProcessUIEx ex) {
    }
    
    /**
     * TicketActionProcessがダブルクリックされた時
     * 
     * @param ex
     */
    public void doubleClickedAction(TicketProcessUIEx ex) {
        // ex must be non-null, since getProcessUI returns null for null. On a successful start the
        // action is updated; otherwise its current edit mode is applied again. The listener is
        // notified in both cases.
        TicketProcessUI processUI = getProcessUI(ex);
        boolean flag = processUI.start();
        if (flag) {
            processUI.update(true);
        } else {
            processUI.setEditMode(processUI.isEditMode());
        }
        
        if (m_WorkFlowListener != null) {
            m_WorkFlowListener.doubleClickedAction(ex);
        }
    }
    
    /**
     * WorkFlowを同期で描画をする
     * 
     */
    private void paintImmediatelyWorkFlow() {
        m_TicketCtrlMdl.paintImmediatelyWorkFlow();
    }

    /**
     * WorkFlowListnerを追加する
     * 
     * @param lisner
     */
    public void addWorkFlowListener(WorkFlowListener lisner) {
        // Replaces any earlier listener; only one workflow listener is kept.
        m_WorkFlowListener = lisner;
    }

    /**
     * フォルダリスナーを追加する
     * 
     * @param lisner
     */
    public void addFolderListener(FolderListener lisner) {
        m_FolderListener = lisner;
    }

    /**
     * DragDropListnerを追加する
     * 
     * @param lisner
     */
    public void addFileDragDropListener(DragDropListener lisner) {
        m_DragDropListener = lisner;
    }

    /**
     * 処理からTicket処理に変換する
     * 
     * @param inProcess 内部用の処理
     * @return TicketPorcessUI
     */
    private TicketProcessUI getProcessUI(TicketProcessUIEx inProcess) {
        // Maps null to null; otherwise returns the wrapped TicketProcessUI.
        if (inProcess == null) {
            return null;
        }
        return inProcess.getTicketProcessUI();
    }

    /**
     * チケットを設定する
     * 
     * @param ticket
     */
    public void setTicket(TicketRoot ticket) {
        // setTicket is the only place in this class that synchronizes on the controller, so its
        // three steps are not interleaved with other code holding the same lock; the event methods
        // do not take it.
        synchronized (this) {
            // 内部のチケットをセットする
            m_TicketCtrlMdl.setTicket(ticket);
            m_TicketCtrlMdl.notifySetTicket();
            setListInTicketProcessUI();
        }
    }

    /**
     * Drag-and-drop events are only forwarded, and dropped when no listener is set.
     */
    public void dragDroped(File[] files) {
        if (m_DragDropListener != null) {
            m_DragDropListener.dragDroped(files);
        }
    }

    public void dragEntered() {
        if (m_DragDropListener != null) {
            m_DragDropListener.dragEntered();
        }
    }

    public void dragExited() {
        if (m_DragDropListener != null) {
            m_DragDropListener.dragExited();
        }
    }

    /**
     * Passed to the model; this controller keeps no visibility state of its own.
     */
    public void setFrameVisible(boolean b) {
        m_TicketCtrlMdl.setFrameVisible(b);
    }

    /**
     * 編集キャンセルされた場合のイベント
     *
     */
    public void notifyCancelEdit() {
        m_TicketCtrlMdl.notifyCancelEdit();
    }

    public void checkError() {
        m_TicketCtrlMdl.checkError();
    }
    
    /**
     * The event source must be a TicketProcessUI. Any exception, including a failed cast, is
     * printed and swallowed, so the repaint is skipped for that event.
     */
    public void changedIcon(ProcessStateChangeEvent e) {
        try {
            // Iconが変化した場合は、Iconを設定して再描画する
            m_TicketCtrlMdl.updateProcessIcon((TicketProcessUI) e.getSource());
            m_TicketCtrlViw.repaint();
        }catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No action is taken for size or name changes.
     */
    public void changedComponentSize(ProcessStateChangeEvent e) {
    }

    public void changedContentNames(ProcessStateChangeEvent e) {
    }
}
