package jp.co.pelvalix.equios.job.server.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.tfa.util.TfaInitializedException;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.egleg.util.fstr.SystemFolderStructure;
import jp.co.pelvalix.equios.job.JobTestEnv;

/**
 * Profile registration: a RegisterICCProfile command posted to the sys servlet is parsed,
 * handed to its handler and answered in JMF; a printer the server does not know gets return
 * code 2, and a body that is not JMF is a bad request.
 */
public class SysServletTest {

	@ClassRule
	public static TemporaryFolder sTemp = new TemporaryFolder();

	@BeforeClass
	public static void setUp() throws Exception {
		File system = sTemp.newFolder("system");
		// the printers the server knows: none
		File printers = new File(system, SystemFolderStructure.getPrinterPath());
		printers.mkdirs();
		Writer out = new OutputStreamWriter(new FileOutputStream(new File(printers, "printerlist.xml")), "UTF-8");
		out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><PrinterList/>");
		out.close();
		JobTestEnv.start(system, sTemp.newFolder("work"));
		try {
			TfaSystemInformation.initialize("localhost", "127.0.0.1", new File(system, "proc"), system);
		} catch (TfaInitializedException e) {
			// set once per JVM; any system folder without printers serves
		}
	}

	@AfterClass
	public static void tearDown() {
		JobTestEnv.finish();
	}

	@Test
	public void registerIccProfileForUnknownPrinterAnswersReturnCode2() throws Exception {
		String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
				+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"ColorTool\""
				+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">"
				+ "<Command ID=\"C0001\" Type=\"RegisterICCProfile\">"
				+ "<RegisterICCProfileParams DeviceName=\"NoSuchPrinter\" MediaGroup=\"Paper\""
				+ " MediaType=\"Coated\" ForceOverWrite=\"true\" ProfileFolder=\""
				+ sTemp.newFolder("profiles").toURI() + "\"/>"
				+ "</Command></JMF>";

		JobTestEnv.Reply reply = JobTestEnv.call(new SysServlet(), "POST", "/sys", body);

		assertEquals(reply.body, 200, reply.status);
		JMFRoot root = new JMFRoot();
		assertTrue(reply.body, root.importJMFString(reply.body));
		Response response = (Response) root.getMessageList().get(0);
		assertEquals("RegisterICCProfile", response.getType());
		assertEquals(2, response.getReturnCode());
	}

	@Test
	public void bodyThatIsNotJmfIsABadRequest() throws Exception {
		JobTestEnv.Reply reply = JobTestEnv.call(new SysServlet(), "POST", "/sys", "not a JMF");
		assertEquals(400, reply.status);
	}
}
