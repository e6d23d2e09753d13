/*
 * Posts JMF bodies to MISServlet through JobTestEnv.call and checks the answer. One test sends a
 * plain XML SubmitQueueEntry. The other sends a MIME multipart ResubmitQueueEntry whose JDF
 * travels as a second part named by a cid URL. In both tests the HTTP status is 200, and the
 * outcome travels inside the JMF as return code 2. setUp clears the RapiAccessorHolder before each
 * test, so both run with no accessor.
 */
package jp.co.pelvalix.equios.job.server.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.rapi.RapiAccessorHolder;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.DSMimeTemp;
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
		// Nulled before each test so no accessor left by another test is picked up; the refusal
		// asserted below is expected with none set.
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

		// Status 200 despite the refusal: the servlet reports the error inside the JMF. The error
		// code is then looked for anywhere in the body text.
		assertEquals(reply.body, 200, reply.status);
		JMFRoot root = new JMFRoot();
		assertTrue(reply.body, root.importJMFString(reply.body));
		Response response = (Response) root.getMessageList().get(0);
		assertEquals("SubmitQueueEntry", response.getType());
		assertEquals(2, response.getReturnCode());
		assertTrue(reply.body, reply.body.contains("80100"));
	}

	@Test
	public void mimeResubmitQueueEntryReachesTheResubmitCommand() throws Exception {
		// Multipart/related body with boundary B0001 and CRLF line ends. The first part is the
		// JMF, and the second is the JDF with Content-ID <jdf0001>, which the command's URL
		// cid:jdf0001 refers to. The body ends with the closing --B0001--.
		String body = "MIME-Version: 1.0\r\n"
				+ "Content-Type: multipart/related; boundary=\"B0001\"\r\n\r\n"
				+ "--B0001\r\nContent-Type: application/vnd.cip4-jmf+xml\r\n\r\n"
				+ "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"MIS\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C0002\" Type=\"ResubmitQueueEntry\">"
				+ "<ResubmissionParams QueueEntryID=\"Q0001\" URL=\"cid:jdf0001\"/>"
				+ "</Command></JMF>\r\n"
				+ "--B0001\r\nContent-Type: application/vnd.cip4-jdf+xml\r\nContent-ID: <jdf0001>\r\n\r\n"
				+ "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n0001\" JobID=\"J0001\""
				+ " Type=\"Product\" Status=\"Waiting\" Version=\"1.3\"/>\r\n"
				+ "--B0001--\r\n";

		// DSMimeTemp keeps the first folder it was given, which an earlier test may have removed.
		if (DSMimeTemp.getTempDir() != null) {
			new File(DSMimeTemp.getTempDir()).mkdirs();
		}
		JobTestEnv.Reply reply = JobTestEnv.call(new MISServlet(), "POST", "/jdf", body);

		assertEquals(reply.body, 200, reply.status);
		// Checked as raw text rather than parsed. Type and refID C0002 show that the resubmit
		// command produced this answer, and ReturnCode 2 is the outcome with this bare setup.
		assertTrue(reply.body, reply.body.contains("Type=\"ResubmitQueueEntry\""));
		assertTrue(reply.body, reply.body.contains("refID=\"C0002\""));
		assertTrue(reply.body, reply.body.contains("ReturnCode=\"2\""));
	}
}
