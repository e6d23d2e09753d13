/*
 * Abstract base for ticket action UIs, adding only an owner-process lookup to CommonProcessUI.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin;

/**
 * TicketActionUIの実装クラス用規定クラス
 */
public abstract class TicketActionUI extends CommonProcessUI {

	
	/**
	 * 同一の関連を持つTicketProcess返す
	 * 
	 * 未実装。常にnullを返す。
	 * 
	 * @return TicketProcessUI
	 */
	public TicketProcessUI getOwnerProcess(){
		return null;
	}
}
