/*
 * Tests the KnownMessages handler without any servlet. It parses a query from JMF text and calls
 * executeCommand on the first message. It wraps the response in a new JMF root and checks the
 * exported text for the error code and the query ID. setUp clears the RapiAccessorHolder so the
 * handler runs with no accessor.
 */
package jp.co.pelvalix.equios.job.server.mis.query;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.JobTestEnv;

/**
 * MIS interface: a KnownMessages query from an MIS reaches its handler, and with no
 * BASE-IF-MIS_LINK-LIC licence the handler refuses it with return code 2 and error 80100.
 */
public class MisQueryLicenceTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
		// Nulled before each test so no accessor left by an earlier test applies.
		RapiAccessorHolder.set(null);
	}

	@After
	public void tearDown() {
		JobTestEnv.finish();
	}

	@Test
	public void knownMessagesWithoutLicenceIsRefused() throws Exception {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"MIS\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Query ID=\"Q0001\" Type=\"KnownMessages\"/></JMF>";
		JMFRoot root = new JMFRoot();
		// The query is built by parsing, so the handler gets a message like those the servlet
		// would pass it.
		assertTrue(root.importJMFString(body));
		Message query = (Message) root.getMessageList().get(0);

		Response response = new KnownMessages().executeCommand(query);

		assertEquals(2, response.getReturnCode());
		// The response is exported inside a fresh root so its text can be searched. Q0001 in the
		// text shows that the answer refers to the query.
		JMFRoot answer = new JMFRoot();
		answer.setSenderID("MIS Servlet");
		answer.addMessageList(response);
		String jmf = answer.exportJMFString();
		assertTrue(jmf, jmf.contains("80100"));
		assertTrue(jmf, jmf.contains("Q0001"));
	}
}
