/*
 * Passes processes chosen from a process list on to a workflow: each process given to addProcess
 * is added to the WorkFlow supplied at construction.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.hjclient.common.ticket;

import jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist.ProcessListInterface;
import jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.WorkFlow;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

/**
 * <jp>
 * ProcessSelectCtrlクラス
 * </jp>
 *
 *
 */
public class ProcessSelectCtrl implements ProcessListInterface {

    /**
     * <jp>ワークフロー表示に使う</jp>
     *
     *
     */
    private WorkFlow    m_Workflow; // Control
    /**
     *
     *
     * @param wf ワークフロー
     */
    public ProcessSelectCtrl(WorkFlow wf) {
        // The workflow is kept for the object's lifetime and receives every call.
        m_Workflow = wf;
    }

    /**
     * <jp>工程をワークフローに追加</jp>
     *
     *
     * @param Proc 追加する工程
     * @see ProcessListInterface#addProcess(TicketProcessUIEx)
     */
    public void addProcess(TicketProcessUIEx Proc) {
        // The process is handed to the workflow as is, with no check here.
        m_Workflow.addProcess(Proc);
    }
}
