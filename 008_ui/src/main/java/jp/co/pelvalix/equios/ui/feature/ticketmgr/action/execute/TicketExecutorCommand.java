package jp.co.pelvalix.equios.ui.feature.ticketmgr.action.execute;

import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 *	TicketMgr <-> TicketExecutor間のコマンドインターフェイス
 *
 */
public interface TicketExecutorCommand {
    /**
	 *	指定されたResImg(ticket)がExecutor側で有効か調べる
	 *
	 * @param resImg
	 * @return
	 */
	public boolean isValidTicket(ResourceImage resImg);

	/**
	 *	指定されたticketを実行する
	 *
	 * @param ticketURL
	 */
	public void execute(String ticketURL);
}
