/*
 * Publishes tickets on its own thread for the request it was constructed with. Page-ticket
 * commands go to the order-page publisher when the source type is "OrderPage" and to the
 * manual-input publisher otherwise. Output-ticket commands go to the output publisher. A publisher
 * returning false is only logged as an error, because run returns nothing to the requester. Any
 * other message type only logs the start and end markers.
 */
package jp.co.pelvalix.equios.job.flight.ticket.manual;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootOutputTicket;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrShootPageTicket;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrJobOperationParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootOutputTicketParams;
import jp.co.pelvalix.equios.form.jmfrw.part.ScrShootPageTicketParams;
import jp.co.pelvalix.equios.job.flight.nticket.publish.ManualInputTicketPublisher;
import jp.co.pelvalix.equios.job.flight.nticket.publish.ManualOrderPageTicketPublisher;
import jp.co.pelvalix.equios.job.flight.nticket.publish.ManualOutputTicketPublisher;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 券発行スレッド
 * 
 * 
 */
class ManualTicketPublishThread extends Thread
{
    /**
     * クラス名
     * 
     */
    private static final String CLASS_NAME = "ManualTicketPublishThread";

    /**
     * 引数
     */
    private final Message mRequest;

    /**
     * コンストラクタ <code>ManualTicketPublishThread</code>
     * 
     * @param aRequest
     *            request
     */
    public ManualTicketPublishThread(final Message aRequest)
    {
	// Kept final and only read in run, so the request is fixed for the thread's lifetime.
	this.mRequest = aRequest;

    }

    /**
     * メイン処理。
     */
    public void run()
    {
	LoggerHolder.getLogger().verbose(
		new LogMessage("## start ##", "run", CLASS_NAME));
	
	if(mRequest instanceof CommandScrShootPageTicket){
	    ScrJobOperationParams params = 
	    	((CommandScrShootPageTicket)mRequest).getScrJobOperationParams();
	    ScrShootPageTicketParams stPara = 
	    	((CommandScrShootPageTicket)mRequest).getScrShootPageTicketParams();
	    
	    // The verbose markers bracket the publisher call so the log shows where a run stopped; the
	    // same "InputTicket" text is used for both publisher branches.
	    LoggerHolder.getLogger().verbose(
		    new LogMessage("## publish InputTicket start ##", "run", CLASS_NAME));
	    
	    // 購入需要発生元区分で処理分岐
	    if ("OrderPage".equals(stPara.getSourceType())) {
	        // 定型券発券開始
	        if (new ManualOrderPageTicketPublisher().execute(params, stPara) == false) {
    	    	// 定型券パブリッシャーエラー終了
        	    LoggerHolder.getLogger().error(
        		    new LogMessage("## publish InputTicket Error end ##", "run", CLASS_NAME));
    	    }
	    }
	    else{
	        // 定型券発券開始
	        if (new ManualInputTicketPublisher().execute(params, stPara) == false) {
    	    	// 定型券パブリッシャーエラー終了
        	    LoggerHolder.getLogger().error(
        		    new LogMessage("## publish InputTicket Error end ##", "run", CLASS_NAME));
    	    }
	    }
	    
	    // Reached only when the publisher returns normally; an exception thrown from execute
	    // propagates out of run and skips this marker and the end marker.
	    LoggerHolder.getLogger().verbose(
		    new LogMessage("## publish InputTicket end ##", "run", CLASS_NAME));
	}
	else if(mRequest instanceof CommandScrShootOutputTicket)
	{
	    // Output tickets carry their own parameter object, which is passed to the output publisher
	    // together with the job operation parameters.
	    ScrJobOperationParams params
	    	= ((CommandScrShootOutputTicket)mRequest).getScrJobOperationParams();
	    ScrShootOutputTicketParams outParams
	    	= ((CommandScrShootOutputTicket)mRequest).getScrShootOutputTicketParams();
	    
	    LoggerHolder.getLogger().verbose(
		    new LogMessage("## publish OutputTicket start ##", "run", CLASS_NAME));
	    
        // ImP定型券発券開始
        if (new ManualOutputTicketPublisher().execute(params, outParams) == false)
        {
    	// 定型券パブリッシャーエラー終了
	    LoggerHolder.getLogger().error(
		    new LogMessage("## publish OutputTicket Error end ##", "run", CLASS_NAME));
        }
	    
	    LoggerHolder.getLogger().verbose(
		    new LogMessage("## publish OutputTicket end ##", "run", CLASS_NAME));
	}

	// Logged whenever run ends normally, including when the message matched neither command type.
	LoggerHolder.getLogger().verbose(new LogMessage("## end ##", "run", CLASS_NAME));

    }
}
