/*
 * Handles a manual ticket request. A page-ticket command is published synchronously, through the
 * order-page or the manual-input publisher depending on its source type. Any other message is
 * handed to a background publishing thread. The response is built from the request itself, and it
 * gets return code -1 only when the synchronous publisher reports failure.
 */
package jp.co.pelvalix.equios.job.flight.ticket.manual;

import jp.co.pelvalix.egleg.jmfrw.command.Command;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootPageTicket;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootPageTicketParams;
import jp.co.pelvalix.equios.job.flight.nticket.publish.ManualInputTicketPublisher;
import jp.co.pelvalix.equios.job.flight.nticket.publish.ManualOrderPageTicketPublisher;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;

/**
 * 手動券発行処理。
 */
public class ManualTicketProcessor implements JCIObjectInterface
{

    /**
     * 処理実行.
     *
     * Manual
     * 
     * @param jci1
     *            リクエスト
     */
    public Response runObject(Message jci1) throws Exception
    {

	Response response = null;
	boolean result = true;

	if(jci1 instanceof CommandScrShootPageTicket)
	{
			ScrJobOperationParams params = ((CommandScrShootPageTicket)jci1).getScrJobOperationParams();
			ScrShootPageTicketParams stPara = ((CommandScrShootPageTicket)jci1).getScrShootPageTicketParams();

			// 購入需要発生元区分で処理分岐
			if ("OrderPage".equals(stPara.getSourceType())) {
			    // 定型券発券開始
			    result = new ManualOrderPageTicketPublisher().execute(params, stPara);
			}
			else{
			    // 定型券発券開始
			    result = new ManualInputTicketPublisher().execute(params, stPara);
			}
	}
	else
	{

		// The thread runs after the response is returned, so result stays true and its publishing
		// failures never reach the caller's return code.
		ManualTicketPublishThread thread = new ManualTicketPublishThread(jci1);
		thread.start();

	}

	// Requires the request to be a Command; any other message fails this cast with
	// ClassCastException.
	response = ((Command)jci1).makeResponse();

	if ( result == false ) {
	    response.setReturnCode(-1);
	}

		return response;
    }

}
