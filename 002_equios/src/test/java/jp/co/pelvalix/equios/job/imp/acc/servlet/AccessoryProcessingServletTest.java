package jp.co.pelvalix.equios.job.imp.acc.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.imp.acc.proc.PDFAccessoryProcessor;

/**
 * Accessory processing: a PDFAccService command posted to the accproc servlet reaches the PDF
 * processor registered for it, as the server registers it; a file outside the work folder is
 * refused with return code -1, and a body that is no JMF is a bad request (400).
 */
public class AccessoryProcessingServletTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		JobTestEnv.start(mTemp.newFolder("system"), mTemp.newFolder("work"));
	}

	@After
	public void tearDown() {
		JobTestEnv.finish();
	}

	@Test
	public void pdfOutsideTheWorkFolderIsRefused() throws Exception {
		AccessoryProcessingServlet servlet = new AccessoryProcessingServlet();
		servlet.entryJMF("jp.co.pelvalix.equios.form.jmfrw.command.CommandPDFAccService", new PDFAccessoryProcessor());
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" xmlns:scr=\"" + JMFUtility.getScrNamespaceURI() + "\""
				+ " SenderID=\"Client\" TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C0001\" Type=\"scr:PDFAccService\">"
				+ "<scr:PDFAccService FilePath=\"../outside/mark.pdf\"/>"
				+ "</Command></JMF>";

		JobTestEnv.Reply reply = JobTestEnv.call(servlet, "POST", "/accproc", body);

		assertEquals(reply.body, 200, reply.status);
		JMFRoot root = new JMFRoot();
		assertTrue(reply.body, root.importJMFString(reply.body));
		assertEquals(reply.body, 1, root.getMessageList().size());
		Response response = (Response) root.getMessageList().get(0);
		assertEquals(-1, response.getReturnCode());
	}

	@Test
	public void aBodyThatIsNoJmfIsABadRequest() throws Exception {
		JobTestEnv.Reply reply = JobTestEnv.call(new AccessoryProcessingServlet(), "POST", "/accproc", "no jmf");

		assertEquals(reply.body, 400, reply.status);
	}
}
