/*
 * Lets the error dialog walk the workflow processes in order and map a TicketProcess back to its
 * UI wrapper.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg;

import jp.co.pelvalix.egleg.ticket.TicketProcess;
import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public interface WorkFlowAccessor {
	public int getWorkFlowProcessSize();

	public TicketProcessUIEx getWorkFlowProcess(int index);
	
	public TicketProcessUIEx getTicketProcessUIEx(TicketProcess process);
}
