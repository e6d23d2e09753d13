/*
 * Callback the model calls with the entry a user selects while editing is allowed.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.prslist;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public interface ProcessListInterface {

    public void addProcess(TicketProcessUIEx tp);
}
