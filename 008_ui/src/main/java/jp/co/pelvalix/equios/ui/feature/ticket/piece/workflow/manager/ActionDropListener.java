/*
 * Callbacks for a target that takes dropped workflow actions: report a drop, ask whether a drop is
 * allowed, and remove an action.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.manager;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public interface ActionDropListener {

    void dropped(TicketProcessUIEx dropTicket);

    boolean canDropAction();

    void removeAction(TicketProcessUI dropTicket);

}
