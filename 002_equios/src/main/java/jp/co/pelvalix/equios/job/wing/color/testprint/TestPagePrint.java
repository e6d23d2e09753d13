/*
 * Handles a test-page print command. It passes the command's parameters to
 * TestPrintTicketPublisher and answers with a queue entry that carries the returned ID in
 * "Waiting" state. A null ID or any exception from publishing sets return code -1 with no queue
 * entry instead of propagating.
 */
package jp.co.pelvalix.equios.job.wing.color.testprint;

import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.part.QueueEntry;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandTestPagePrint;
import jp.co.pelvalix.equios.form.jmfrw.response.ResponseTestPagePrint;
import jp.co.pelvalix.equios.job.flight.nticket.publish.TestPrintTicketPublisher;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;

public class TestPagePrint implements JCIObjectInterface {

	private static final String QUEUEENTRY_STATUS_WAITING = "Waiting";
	
	public Response runObject(Message msg) throws Exception {
		
		// These casts run outside the try block, so a message of another type throws straight to
		// the caller instead of yielding -1.
		CommandTestPagePrint cgs = (CommandTestPagePrint)msg;
		ResponseTestPagePrint rgs = (ResponseTestPagePrint)cgs.makeResponse();
		try {
			TestPrintTicketPublisher tptp = new TestPrintTicketPublisher();
			String qeId = tptp.execute(cgs.getTestPagePrintParams());
			if (qeId == null) {
				rgs.setReturnCode(-1);
			} else {
				QueueEntry qEntry = new QueueEntry();
				qEntry.setQueueEntryID(qeId);
				qEntry.setStatus(QUEUEENTRY_STATUS_WAITING);
				rgs.setQueueEntry(qEntry);
			}
		} catch (Exception e) {
			rgs.setReturnCode(-1);
		}
		return rgs;
	}

}
