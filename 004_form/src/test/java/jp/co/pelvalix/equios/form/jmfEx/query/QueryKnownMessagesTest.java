/*
 * Round-trips a KnownMessages query through JMF text. One JMFRoot writes the query, a second
 * parses that text, and the first message it reads must carry the same ID.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;

/**
 * A KnownMessages query is written and read back with its ID.
 */
public class QueryKnownMessagesTest {

	@Test
	public void queryIsWrittenAndReadBack() {
		QueryKnownMessages query = new QueryKnownMessages();
		query.setID("Q0001");

		JMFRoot out = new JMFRoot();
		out.setSenderID("MIS");
		out.addMessageList(query);
		String jmf = out.exportJMFString();
		assertNotNull(jmf);

		JMFRoot in = new JMFRoot();
		// Parsing reports success as true; the cast below then needs the message rebuilt as a
		// QueryKnownMessages.
		assertTrue(in.importJMFString(jmf));
		assertEquals("Q0001", ((QueryKnownMessages) in.getMessageList().get(0)).getID());
	}
}
