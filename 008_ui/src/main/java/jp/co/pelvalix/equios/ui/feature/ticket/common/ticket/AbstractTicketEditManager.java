/*
 * Base for ticket-edit managers. It holds the TicketProcessUI given through setTicketProcessUI,
 * which subclasses read directly through the protected field, and declares package-private
 * setEditMode and updateSystem hooks that subclasses in this package implement.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.common.ticket;

import jp.co.pelvalix.equios.ui.feature.ticket.plugin.TicketProcessUI;

/**
 * チケット編集のビジネス管理を行うabstractクラス<br>
 * <br>
 */
public abstract class AbstractTicketEditManager{
	
	/** TicketProcessオブジェクト */
	protected TicketProcessUI m_TicketProcessUI = null;

	/**
	 * ticketProcessUIを設定する。
	 * 
	 * @param ticketProcessUI
	 */
	public void setTicketProcessUI(TicketProcessUI ticketProcessUI){
		m_TicketProcessUI = ticketProcessUI;
	}

	/**
	 * ticketProcessUIを返す。
	 * 
	 * @return
	 */
	public TicketProcessUI getTicketProcessUI(){
		return m_TicketProcessUI;
	}

	/**
	 * 編集モードを設定する
	 * @param flag
	 */
	abstract void setEditMode(boolean flag);

	/**
	 * システムを更新する
	 *
	 */
	abstract void updateSystem();	
}
