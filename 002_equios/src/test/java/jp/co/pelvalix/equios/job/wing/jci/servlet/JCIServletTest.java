/*
 * Starts a job test environment in class-scoped temporary folders, builds one JCI servlet with
 * device and sender IDs, and registers a SetApproval handler under the SetApproval command class
 * name before any test runs. Each test builds a SetApproval JMF command, posts it through the test
 * environment, and checks the RefID and return code of the single response message that comes
 * back.
 */
package jp.co.pelvalix.equios.job.wing.jci.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrSetApproval;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.flight.operation.SetApproval;

/**
 * The JCI command bus: a command posted to the JCI servlet goes to the handler registered for its
 * message class (here the approval handler) and the handler's response comes back in JMF. The
 * handler approves only all pages in page order, and a job with no document list is refused.
 */
public class JCIServletTest {

	/**
	 * Created before setUp runs and removed after the class, so both tests share the same system
	 * and work folders.
	 */
	@ClassRule
	public static TemporaryFolder sTemp = new TemporaryFolder();

	private static JCIServlet sServlet;

	@BeforeClass
	public static void setUp() throws Exception {
		JobTestEnv.start(sTemp.newFolder("system"), sTemp.newFolder("work"));
		sServlet = new JCIServlet();
		sServlet.setDeviceID("EQUIOS_127.0.0.1");
		sServlet.setSenderID("JCI");
		// The handler is registered before the first post, and its key is the fully qualified name
		// of the command class.
		sServlet.entryJMF(CommandScrSetApproval.class.getName(), new SetApproval());
	}

	@AfterClass
	public static void tearDown() {
		JobTestEnv.finish();
	}

	/**
	 * The job name and target are spliced into the XML as they stand, so they must not contain
	 * quotes or angle brackets. The command ID C0001 is what the response's RefID is checked
	 * against.
	 */
	private static String setApproval(String jobName, String target) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\""
				+ " xmlns:scr=\"http://www.vendor.example/JDF/JDFSchema_3_0\""
				+ " SenderID=\"Client\" TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C0001\" Type=\"scr:SetApproval\">"
				+ "<scr:JobOperationParams JobName=\"" + jobName + "\" OperatorName=\"op1\""
				+ " ApplicationName=\"Editor\"/>"
				+ "<scr:SetApprovalOption IsApproval=\"true\" Target=\"" + target + "\" TargetRange=\"-1\"/>"
				+ "</Command></JMF>";
	}

	private static Response post(String body) throws Exception {
		// The reply body is passed as the assertion message, so a failing status shows what the
		// servlet returned.
		JobTestEnv.Reply reply = JobTestEnv.call(sServlet, "POST", "/jci", body);
		assertEquals(reply.body, 200, reply.status);
		JMFRoot root = new JMFRoot();
		assertTrue(reply.body, root.importJMFString(reply.body));
		// Only the first message is read, and an empty message list throws here instead of failing
		// an assertion.
		return (Response) root.getMessageList().get(0);
	}

	@Test
	public void approvalOfAJobWithoutDocumentsIsRefused() throws Exception {
		Response response = post(setApproval("NoSuchJob", "PageOrder"));
		assertEquals("C0001", response.getRefID());
		assertEquals(-10, response.getReturnCode());
	}

	@Test
	public void approvalOtherThanAllPagesInPageOrderIsAParameterError() throws Exception {
		// The job is the same unknown one as above, yet -1 comes back instead of -10, so the
		// target check is reported before the job's documents are looked at.
		assertEquals(-1, post(setApproval("NoSuchJob", "Section")).getReturnCode());
	}
}
