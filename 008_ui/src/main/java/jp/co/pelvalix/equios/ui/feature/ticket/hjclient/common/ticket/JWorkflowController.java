package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.workflow.WorkFlowListener;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * 工程フロー更新時に通知を受けるクラス<BR>
 *
 */
public class JWorkflowController implements WorkFlowListener {

    /**
     * <jp>ホットフォルダプロパティ格納</jp>
     *
     *
     */
    private HotFolderProperty m_HFProp;
    /**
     *
     *
     * @param prop ホットフォルダプロパティ
     */
    public JWorkflowController(HotFolderProperty prop) {
        // The property whose process list follows the workflow.
        m_HFProp = prop;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#addProcess(int, TicketProcessUIEx)
     */
    public boolean addProcess(int id, TicketProcessUIEx Proc) {
        // Hooks called before a change return true and do nothing, so this listener never blocks
        // an add, remove or move.
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#removeProcess(TicketProcessUIEx)
     */
    public boolean removeProcess(TicketProcessUIEx Proc) {
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#addedProcess(int, TicketProcessUIEx)
     */
    public boolean addedProcess(int id, TicketProcessUIEx Proc) {
        // Only the completed add and remove change anything: the hot folder property's process
        // list is kept matching the workflow.
        m_HFProp.addTicketProcessUIEx(Proc);
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#removedProcess(TicketProcessUIEx)
     */
    public boolean removedProcess(TicketProcessUIEx Proc) {
        m_HFProp.removeTicketProcessUIEx(Proc);
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#movedProcess(int, TicketProcessUIEx)
     */
    public boolean movedProcess(int MoveID, TicketProcessUIEx Proc) {
        // Moves are not recorded in the property; only adds and removes are.
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#moveProcess(int, TicketProcessUIEx)
     */
    public boolean moveProcess(int id, TicketProcessUIEx Proc) {
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#addAction(TicketProcessUIEx, TicketProcessUIEx)
     */
    public boolean addAction(TicketProcessUIEx Proc1, TicketProcessUIEx Proc2) {
        // Actions are ignored here; these handlers only return true so nothing is blocked.
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#removeAction(TicketProcessUIEx, TicketProcessUIEx)
     */
    public boolean removeAction(TicketProcessUIEx Proc1, TicketProcessUIEx Proc2) {
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#addedAction(TicketProcessUIEx, TicketProcessUIEx)
     */
    public boolean addedAction(TicketProcessUIEx Proc1, TicketProcessUIEx Proc2) {
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#removedAction(TicketProcessUIEx, TicketProcessUIEx)
     */
    public boolean removedAction(TicketProcessUIEx Proc1, TicketProcessUIEx Proc2) {
        return true;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#pressedProcess(TicketProcessUIEx)
     */
    public void pressedProcess(TicketProcessUIEx Proc) {
        // Clicks and double-clicks are ignored by this listener.
        return;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#doubleClickedProcess(TicketProcessUIEx)
     */
    public void doubleClickedProcess(TicketProcessUIEx Proc) {
        return;
    }

    /* (非 Javadoc)
     * @see WorkFlowListener#doubleClickedAction(TicketProcessUIEx)
     */
    public void doubleClickedAction(TicketProcessUIEx Proc) {
        return;
    }

}
