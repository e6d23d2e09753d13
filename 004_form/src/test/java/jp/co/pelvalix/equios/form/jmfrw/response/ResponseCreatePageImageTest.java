/*
 * Parses a CreatePageImage response with ReturnCode 0 that holds one QueueEntry. The test checks
 * that the entry's ID is read.
 */
package jp.co.pelvalix.equios.form.jmfrw.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;

/**
 * A successful CreatePageImage response is read with its QueueEntry.
 */
public class ResponseCreatePageImageTest {

	@Test
	public void queueEntryOfASuccessfulResponseIsRead() {
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\""
				+ " SenderID=\"Server\" TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Response ID=\"R1\" refID=\"C1\" Type=\"CreatePageImage\" ReturnCode=\"0\">"
				+ "<QueueEntry QueueEntryID=\"QE1\" Status=\"Waiting\"/>"
				+ "</Response></JMF>";

		JMFRoot root = new JMFRoot();
		assertTrue(root.importJMFString(jmf));
		ResponseCreatePageImage response = (ResponseCreatePageImage) root.getMessageList().get(0);
		// The QueueEntry directly under the Response must be read into the response object with
		// its QueueEntryID.
		assertEquals("QE1", response.getQueueEntry().getQueueEntryID());
	}
}
