/*
 * Callbacks from WorkFlowErrDlg: selectErrorList receives the clicked entry object, and
 * selectedTab receives the shown tab's process.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.piece.workflow.errordlg;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUIEx;

public interface WorkFlowErrDlgSelectListener {
	public void selectErrorList(
			TicketProcessUIEx ticketProcessUIEx, Object index);
	
	public void selectedTab(TicketProcessUIEx ticketProcessUIEx);
}
