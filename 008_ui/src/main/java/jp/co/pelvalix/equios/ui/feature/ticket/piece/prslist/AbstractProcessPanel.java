/*
 * Base panel for one process entry. It holds a TicketProcessUIEx and hands out copies of it, and
 * subclasses supply the icon component and the drop class.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import javax.swing.JPanel;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.feature.ticket.common.IconPanel;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

abstract class AbstractProcessPanel extends JPanel {

    protected TicketProcessUIEx m_Ticket;

    public abstract IconPanel getProcessComponent();

    public abstract Class getDropClass();

    public void setTicketProcessUIEx(TicketProcessUIEx ticket) {
        m_Ticket = ticket;
    }

    public TicketProcessUIEx getCloneTicketProcessUIEx() {
        return cloneTicketProcessUIEx();
    }

    /**
     * Returns null when no ticket is set, when clone returns null, or when the ticket has no UI or
     * process. Otherwise it sets a separately cloned TicketProcess on the clone's UI.
     */
    private TicketProcessUIEx cloneTicketProcessUIEx() {
        if (m_Ticket == null) {
            return null;
        }
        TicketProcessUIEx clone = (TicketProcessUIEx) m_Ticket.clone();
        if (clone != null) {
            if (m_Ticket.getTicketProcessUI() == null
                    || m_Ticket.getTicketProcessUI().getTicketProcess() == null) {
                return null;
            }
            TicketProcess tp = (TicketProcess) m_Ticket.getTicketProcessUI()
                    .getTicketProcess().clone();
            clone.getTicketProcessUI().setTicketProcess(tp);
        }
        return clone;
    }
}
