/*
 * Checks that a HoldQueueEntry response read from JMF text keeps its Queue when it is written out
 * again. The text is parsed into a JMFRoot and exported from the same root.
 */
package jp.co.pelvalix.equios.form.jmfEx.response;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;

/**
 * A HoldQueueEntry response is written back with the Queue it was read with.
 */
public class ResponseHoldQueueEntryTest {

	@Test
	public void queueOfAHoldQueueEntryResponseIsWrittenBack() {
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"Device\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Response ID=\"R1\" refID=\"Q1\" Type=\"HoldQueueEntry\" ReturnCode=\"0\">"
				+ "<Queue DeviceID=\"Dev1\" Status=\"Waiting\">"
				+ "<QueueEntry QueueEntryID=\"QE1\" Status=\"Held\"/></Queue>"
				+ "</Response></JMF>";

		JMFRoot root = new JMFRoot();
		assertTrue(root.importJMFString(jmf));
		String written = root.exportJMFString();
		assertNotNull(written);
		// Only the Queue's DeviceID attribute is looked for; the QueueEntry and the statuses are
		// not checked. The written text is the failure message.
		assertTrue(written, written.contains("DeviceID=\"Dev1\""));
	}
}
