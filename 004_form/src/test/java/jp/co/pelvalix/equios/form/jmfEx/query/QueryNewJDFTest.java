/*
 * Round-trips a NewJDF query that carries NewJDFQuParams. The params hold a job ID and a job part
 * ID and are attached to the query. One JMFRoot writes the query and a second parses the text, and
 * both IDs must come back on the params of the query that is read.
 */
package jp.co.pelvalix.equios.form.jmfEx.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.part.NewJDFQuParams;

/**
 * A NewJDF query written with its NewJDFQuParams is read back with the same job.
 */
public class QueryNewJDFTest {

	@Test
	public void newJDFQuParamsAreWrittenAndReadBack() {
		NewJDFQuParams params = new NewJDFQuParams();
		params.setJobID("J01");
		params.setJobPartID("P01");
		QueryNewJDF query = new QueryNewJDF();
		query.setID("Q0001");
		query.setNewJDFQuParams(params);

		JMFRoot out = new JMFRoot();
		out.setSenderID("MIS");
		out.addMessageList(query);
		String jmf = out.exportJMFString();
		assertNotNull(jmf);

		JMFRoot in = new JMFRoot();
		assertTrue(in.importJMFString(jmf));
		// The first message must be rebuilt as a QueryNewJDF, or the cast fails the test.
		QueryNewJDF read = (QueryNewJDF) in.getMessageList().get(0);
		// The written JMF text is the failure message, so a missing NewJDFQuParams shows what was
		// exported.
		assertNotNull(jmf, read.getNewJDFQuParams());
		assertEquals("J01", read.getNewJDFQuParams().getJobID());
		assertEquals("P01", read.getNewJDFQuParams().getJobPartID());
	}
}
