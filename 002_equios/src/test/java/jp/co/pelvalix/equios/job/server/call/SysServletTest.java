/*
 * Shares one class-level fixture across all tests. The fixture copies the shipped media DB into a
 * temporary system folder and writes an empty printer list. It starts JobTestEnv and initialises
 * TfaSystemInformation, which can be set only once per JVM. Each test posts a JMF command to
 * SysServlet and reads the return code of the first response message, mostly through returnCode.
 * Files a handler writes stay in place for the later tests of the class, since setUp and tearDown
 * run once. The ICC registration must come before the spot registration, because the spot lines
 * refer to the ICC file it writes.
 */
package jp.co.pelvalix.equios.job.server.call;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

import org.apache.commons.io.FileUtils;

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
 * code 2, and a body that is not JMF is a bad request. On the shipped printer's media DB a profile
 * becomes the print condition's ParamICC file and spot colours are recorded.
 */
public class SysServletTest {

	@ClassRule
	public static TemporaryFolder sTemp = new TemporaryFolder();

	/**
	 * Kept so tests can find files the handlers wrote under the system folder.
	 */
	private static File sSystem;

	@BeforeClass
	public static void setUp() throws Exception {
		// Runs once for the class, so every test sees the same system and work folders.
		File system = sTemp.newFolder("system");
		sSystem = system;
		// the shipped printer's media DB
		FileUtils.copyDirectory(new File("../006_server/system/work/media"),
				new File(system, SystemFolderStructure.getMediaPath()));
		// the printers the server knows: none
		File printers = new File(system, SystemFolderStructure.getPrinterPath());
		// An empty PrinterList gives the server no printers, so NoSuchPrinter below is unknown.
		printers.mkdirs();
		Writer out = new OutputStreamWriter(new FileOutputStream(new File(printers, "printerlist.xml")), "UTF-8");
		out.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><PrinterList/>");
		out.close();
		// Started only once the media DB and printer list are in place under the system folder.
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
		// Return code 2 for a device the server does not know.
		assertEquals(2, response.getReturnCode());
	}

	@Test
	public void registerIccAndSpotProfileOnShippedPrinter() throws Exception {
		// The profile is Java's built-in gray profile; its bytes are later compared exactly with
		// the file the handler stores.
		File profiles = sTemp.newFolder("icc");
		byte[] icc = ICC_Profile.getInstance(ColorSpace.CS_GRAY).getData();
		FileUtils.writeByteArrayToFile(new File(profiles, "Coated.icc"), icc);
		// A shared tail of attributes: it closes the Params start tag and adds an OptionParam
		// child, so both commands target printer REC001, media Coated 1300x900 with SpeedMode
		// Fast.
		String media = " DeviceName=\"REC001\" MediaGroup=\"Paper\" MediaType=\"Coated 1300x900\">"
				+ "<OptionParam Name=\"SpeedMode\" Value=\"Fast\"/>";

		assertEquals(0, returnCode("<Command ID=\"C1\" Type=\"RegisterICCProfile\"><RegisterICCProfileParams"
				+ " ForceOverWrite=\"true\" ProfileFolder=\"" + profiles.toURI() + "\"" + media
				+ "</RegisterICCProfileParams></Command>"));
		// The handler is expected to store the profile under REC001 in the media path as
		// Coated.icc, byte for byte.
		File paramIcc = new File(sSystem, SystemFolderStructure.getMediaPath() + "/REC001/Coated.icc");
		assertArrayEquals(icc, FileUtils.readFileToByteArray(paramIcc));

		// Must run after the ICC registration, since each spot line carries the path of the ICC
		// file written above.
		assertEquals(0, returnCode("<Command ID=\"C2\" Type=\"RegisterSpotProfile\"><RegisterSpotProfileParams"
				+ media + "<SpotColor Name=\"Red\" DeviceN=\"4\" DeviceNColor=\"0 1 1 0\"/>"
				+ "<SpotColor Name=\"Blue\" DeviceN=\"4\" DeviceNColor=\"1 0.5 0 0\"/>"
				+ "</RegisterSpotProfileParams></Command>"));
		List<String> spots = FileUtils.readLines(
				new File(sSystem, SystemFolderStructure.getSysProcColor() + "/PE_DataManage.env"), "UTF-8");
		assertEquals(spots.toString(), 2, spots.size());
		// Lines are tab-separated, in SpotColor order: the name, 1, the ICC file's absolute path
		// and the colour values rewritten as floats. For example, "0 1 1 0" becomes "0.0 1.0 1.0
		// 0.0".
		assertEquals("Red\t1\t" + paramIcc.getAbsolutePath() + "\t0.0 1.0 1.0 0.0", spots.get(0));
		assertEquals("Blue\t1\t" + paramIcc.getAbsolutePath() + "\t1.0 0.5 0.0 0.0", spots.get(1));
	}

	/**
	 * Wraps the command in a JMF root with no XML declaration, posts it, requires HTTP 200 and a
	 * parsable reply, and returns the first message's return code.
	 */
	private static int returnCode(String command) throws Exception {
		JobTestEnv.Reply reply = JobTestEnv.call(new SysServlet(), "POST", "/sys",
				"<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"ColorTool\""
						+ " TimeStamp=\"2026-12-14T10:00:00+09:00\" Version=\"1.3\">" + command + "</JMF>");
		assertEquals(reply.body, 200, reply.status);
		JMFRoot root = new JMFRoot();
		assertTrue(reply.body, root.importJMFString(reply.body));
		return ((Response) root.getMessageList().get(0)).getReturnCode();
	}

	@Test
	public void bodyThatIsNotJmfIsABadRequest() throws Exception {
		JobTestEnv.Reply reply = JobTestEnv.call(new SysServlet(), "POST", "/sys", "not a JMF");
		// A body that is not JMF is rejected at HTTP level here, unlike the sv servlet.
		assertEquals(400, reply.status);
	}
}
