package jp.co.pelvalix.equios.job.server.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.jmfrw.JMFRootSub;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobList;
import jp.co.pelvalix.equios.job.body.model.impl.xml.joblist.JobListMemory;

/**
 * Printer interface: a RemoveQueueEntry command posted to the eji servlet is dispatched to its
 * handler by the command's class; a queue entry that no job of the job list carries is answered
 * with return code 2 and error 201.
 */
public class JetServletTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
		// the job list as the server reads it at its start: no jobs
		JobListMemory.setJoblistMemory(new JobList());
	}

	@After
	public void tearDown() {
		JobListMemory.setJoblistMemory(null);
		JobTestEnv.finish();
	}

	@Test
	public void removeQueueEntryOfUnknownJobAnswersError201() throws Exception {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"Printer\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C0001\" Type=\"RemoveQueueEntry\">"
				+ "<QueueEntryDef QueueEntryID=\"NoSuchJob\"/>"
				+ "</Command></JMF>";

		JobTestEnv.Reply reply = JobTestEnv.call(new JetServlet(), "POST", "/eji", body);

		assertEquals(reply.body, 200, reply.status);
		JMFRootSub root = new JMFRootSub();
		assertTrue(reply.body, root.importJMFString(reply.body));
		Response response = (Response) root.getMessageList().get(0);
		assertEquals("RemoveQueueEntry", response.getType());
		assertEquals(2, response.getReturnCode());
		assertTrue(reply.body, reply.body.contains("ErrorID=\"201\""));
	}
}
