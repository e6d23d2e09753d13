/*
 * Covers both sides of a SubmissionMethods query. The query is round-tripped through JMF text with
 * its ID. Its error response is exported, and the Notification markup is matched against a
 * pattern.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;

/**
 * A SubmissionMethods query is written and read back with its ID, and its error response is
 * written with the error ID and description.
 */
public class QuerySubmissionMethodsTest {

	@Test
	public void queryIsWrittenAndReadBack() {
		QuerySubmissionMethods query = new QuerySubmissionMethods();
		query.setID("Q0001");

		JMFRoot out = new JMFRoot();
		out.setSenderID("MIS");
		out.addMessageList(query);
		String jmf = out.exportJMFString();
		assertNotNull(jmf);

		JMFRoot in = new JMFRoot();
		assertTrue(in.importJMFString(jmf));
		assertEquals("Q0001", ((QuerySubmissionMethods) in.getMessageList().get(0)).getID());
	}

	@Test
	public void errorResponseIsWrittenWithItsErrorDetails() {
		QuerySubmissionMethods query = new QuerySubmissionMethods();
		query.setID("Q0001");

		JMFRoot out = new JMFRoot();
		out.setSenderID("Device");
		// Only 646 is checked below, as the Error's ErrorID, together with the description; the
		// first argument is not asserted.
		out.addMessageList(query.makeErrorResponse(103, 646, "Not allowed."));
		String jmf = out.exportJMFString();
		assertNotNull(jmf);
		// (?s) lets the dots run across line breaks, so indentation does not matter. The
		// Notification must hold an empty Error element with ErrorID 646, followed by a Comment
		// whose text is the description, and then close.
		assertTrue(jmf, jmf.matches("(?s).*<Notification[^>]*>\\s*<Error[^>]*ErrorID=\"646\"[^>]*/>"
				+ "\\s*<Comment[^>]*>Not allowed.</Comment>\\s*</Notification>.*"));
	}
}
