package jp.co.pelvalix.equios.job.server.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.JobTestEnv;

/**
 * MIS interface: a SubmitQueueEntry command posted to the jdf servlet reaches the job creation
 * command, which with no BASE-IF-MIS_LINK-LIC licence creates no job and answers error 80100.
 */
public class MISServletTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
		RapiAccessorHolder.set(null);
	}

	@After
	public void tearDown() {
		JobTestEnv.finish();
	}

	@Test
	public void submitQueueEntryWithoutLicenceIsRefused() throws Exception {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"MIS\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C0001\" Type=\"SubmitQueueEntry\">"
				+ "<QueueSubmissionParams URL=\"file:///tmp/job.jdf\"/>"
				+ "</Command></JMF>";

		JobTestEnv.Reply reply = JobTestEnv.call(new MISServlet(), "POST", "/jdf", body);

		assertEquals(reply.body, 200, reply.status);
		JMFRoot root = new JMFRoot();
		assertTrue(reply.body, root.importJMFString(reply.body));
		Response response = (Response) root.getMessageList().get(0);
		assertEquals("SubmitQueueEntry", response.getType());
		assertEquals(2, response.getReturnCode());
		assertTrue(reply.body, reply.body.contains("80100"));
	}
}
