package jp.co.pelvalix.equios.server.bar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Properties;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The server starts from the shipped settings in a working folder of its own and answers on
 * loopback at each servlet and console page it registers, each to a request of its own kind. With no licence present
 * the MIS licence gate refuses MIS (error 80100, return code 2), and each licence refusal is recorded as
 * an event with the text of its event file. The server then stops on a termination signal.
 */
public class ServerLauncherTest {

	private static final String JMF = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" xmlns:scr=\"http://www.vendor.example/JDF/JDFSchema_3_0\""
			+ " SenderID=\"test\" TimeStamp=\"2026-12-15T01:00:00+00:00\" Version=\"1.3\">";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process server;

	private int port;

	@After
	public void stopTheServer() {
		if (server != null) {
			server.destroyForcibly();
		}
	}

	@Test
	public void theServerAnswersEachOfItsPathsOnLoopbackAndStops() throws Exception {
		File dir = system();
		// Recorder R2 outputs on an execution server elsewhere, R1 has no PTR drive; 192.0.2.9 is a server no longer named.
		write(new File(dir, "work/recorder/RecorderAllList.xml"), "<RecorderAllList><Recorder Name=\"R1\"/><Recorder Name=\"R2\"/></RecorderAllList>");
		write(new File(dir, "work/recorder/PtrDriveList.xml"), "<PtrDriveList><PtrDrive NickName=\"R2\" RjsIP=\"192.0.2.1\" Drive=\"P\"/></PtrDriveList>");
		write(new File(dir, "loadbalance/LoadBalance.properties"), "ExecutionServers=192.0.2.1");
		assertTrue(new File(dir, "rec/progressing/192.0.2.9").mkdir());
		int sv = freePort();
		write(new File(dir, "setup/Digital_Setup.txt"), "**USING_DP_IF: true\n**PORT_NUMBER: " + sv + "\n");
		server = start(dir, ServerLauncher.class);
		String answer = firstAnswer("/jdf", "<Query ID=\"q1\" Type=\"KnownMessages\"/>");
		assertAnswer(answer, "200", "refID=\"q1\"", "ReturnCode=\"2\"", "80100");
		Process second = start(dir, ServerLauncher.class);
		assertTrue("a second start on the same folder keeps running", second.waitFor(60, TimeUnit.SECONDS));
		assertTrue(events(dir), events(dir).contains("Message=The MIS link licence is not set."));
		assertAnswer(send("POST", "/jci", JMF + "<Command ID=\"C1\" Type=\"scr:PostPress\"/></JMF>"), "200",
				"ReturnCode=\"2\"");
		assertTrue(events(dir), events(dir).contains("Message=The post-press link licence is not set."));
		for (String mis : new String[] { "/jdf_eqo", "/jdf_rcFile" }) {
			assertAnswer(send("POST", mis, JMF + "<Command ID=\"C1\" Type=\"AbortQueueEntry\">"
					+ "<QueueEntryDef QueueEntryID=\"NoSuchJob\"/></Command></JMF>"), "200", "refID=\"C1\"", "80100");
		}
		assertAnswer(send("POST", "/eji", JMF + "<Command ID=\"C1\" Type=\"RemoveQueueEntry\">"
				+ "<QueueEntryDef QueueEntryID=\"NoSuchJob\"/></Command></JMF>"), "200", "ErrorID=\"201\"");
		assertAnswer(send("POST", "/sys", JMF + "<Command ID=\"C1\" Type=\"RegisterICCProfile\">"
				+ "<RegisterICCProfileParams DeviceName=\"NoSuchPrinter\" MediaGroup=\"Paper\" MediaType=\"Coated\""
				+ " ForceOverWrite=\"true\" ProfileFolder=\"" + tmp.newFolder("icc").toURI() + "\"/></Command></JMF>"),
				"200", "ReturnCode=\"2\"", "Type=\"RegisterICCProfile\"");
		assertAnswer(send("POST", "/jci", JMF + "<Command ID=\"C1\" Type=\"scr:SetApproval\">"
				+ "<scr:JobOperationParams JobName=\"NoSuchJob\" OperatorName=\"op1\" ApplicationName=\"Editor\"/>"
				+ "<scr:SetApprovalOption IsApproval=\"true\" Target=\"PageOrder\" TargetRange=\"-1\"/></Command></JMF>"),
				"200", "ReturnCode=\"-10\"");
		assertAnswer(send("POST", "/jci", JMF + "<Command ID=\"C2\" Type=\"scr:RegisterContents\">"
				+ "<scr:JobOperationParams JobName=\"NoSuchJob\" OperatorName=\"op1\" ApplicationName=\"Editor\"/>"
				+ "</Command></JMF>"), "200", "Type=\"scr:RegisterContents\"");
		assertAnswer(send("POST", "/accproc", JMF + "<Command ID=\"C1\" Type=\"scr:PDFAccService\">"
				+ "<scr:PDFAccService FilePath=\"../outside/mark.pdf\"/></Command></JMF>"), "200", "ReturnCode=\"-1\"");
		assertAnswer(send("POST", "/accproc", "no jmf"), "400");
		// the barcode engine (its stand-in) draws the PNG of the value, which the answer's URL serves
		String barcode = send("POST", "/accproc", JMF + "<Command ID=\"C1\" Type=\"scr:BarCodeService\">"
				+ "<scr:BarCodeService processType=\"create_png\" ParameterText=\"EQ-1\"><EQBarcode version=\"2\"><EQBarcodeData>"
				+ "<Name>B1</Name><Symbology>Code39</Symbology><Dpi>300</Dpi><Code>EQ-1</Code><DisplayCode>true</DisplayCode>"
				+ "<Font-Size>8</Font-Size><DisplayChecksum>false</DisplayChecksum><DisplayStartStopChar>false</DisplayStartStopChar>"
				+ "<Width>40</Width><Height>15</Height></EQBarcodeData></EQBarcode></scr:BarCodeService></Command></JMF>");
		assertAnswer(barcode, "200", "ReturnCode=\"0\"", "FileURL=\"http://127.0.0.1:" + port + "/pool/imp/");
		String png = barcode.replaceAll("(?s).*FileURL=\"http://[^/]*(/[^\"]*B1.png)\".*", "$1");
		assertAnswer(send("GET", png, ""), "200", "PNG");
		assertAnswer(send("POST", "/flc", JMF + "<Query ID=\"Q1\" Type=\"KnownDevices\"/></JMF>"), "200",
				"ReturnCode=\"0\"", "DeviceName=&quot;DotTiffRecording&quot;");
		assertAnswer(send("POST", "/db", "<Command SenderID=\"userA\" SenderIP=\"127.0.0.1\" Type=\"Lock\">"
				+ "<Target Path=\"" + new File(dir, "config/Flc.properties").getAbsolutePath() + "\"/><Log Type=\"process\"><Message>lock</Message></Log></Command>"),
				"200", "Status=\"Failed\"", "<Reason Code=\"3\"/>");
		// The gatekeeper logs a request's log in its current log, which stays below the shipped size limit.
		assertTrue(new File(dir, "log/P_.XML").isFile());
		// Simple edit makes the job from its template; without its name the format is refused with event 1032.
		assertAnswer(send("PUT", "/sei/order.txt", "<JOB>\nJobName\tBrochure\nJobTemplate\toriginal\nOrderID\tA100\n"), "201");
		assertAnswer(send("PUT", "/sei/order2.txt", "<JOB>\nJobTemplate\toriginal\n"), "201");
		File jobList = new File(dir, "work/job/summary/joblist.xml");
		for (int i = 0; i < 120 && !(read(jobList).contains("JobID=\"A100\"") && events(dir).contains("UniqueCode=1032")); i++) {
			Thread.sleep(500);
		}
		assertTrue(read(jobList), read(jobList).contains("JobName=\"Brochure\"") && read(jobList).contains("JobID=\"A100\""));
		assertTrue(events(dir), events(dir).contains("[Required Attribute]\\=JobName"));
		// Every request to the printer and profile interfaces is answered, not only the first.
		assertAnswer(send("POST", "/eji", JMF + "<Command ID=\"C2\" Type=\"scr:ExecPrint\"><scr:ExecPrintParams QueueEntryID=\"A100\""
				+ " OperatorName=\"op1\"><scr:ExecSection ID=\"1\" Name=\"S9\" Type=\"Section\" Range=\"0~1\"/></scr:ExecPrintParams>"
				+ "</Command></JMF>"), "200", "Type=\"scr:ExecPrint\"", "ErrorID=\"202\"");
		assertAnswer(send("POST", "/eji", JMF + "<Command ID=\"C3\" Type=\"RemoveQueueEntry\">"
				+ "<QueueEntryDef QueueEntryID=\"A100\"/></Command></JMF>"), "200", "refID=\"C3\"", "ReturnCode=\"0\"");
		assertTrue(!new File(dir, "work/job/jobroot/jobroot/Brochure").exists() && new File(dir, "work/trash/job").list().length == 1);
		assertAnswer(send("POST", "/sys", JMF + "<Command ID=\"C2\" Type=\"RegisterSpotProfile\">"
				+ "<RegisterSpotProfileParams MediaGroup=\"Paper\" MediaType=\"Coated\"/></Command></JMF>"),
				"200", "ReturnCode=\"2\"", "Type=\"RegisterSpotProfile\"");
		// The PDF analysis stand-in runs from the server's ppp_module/bin: a PDF with separations cannot be divided.
		assertAnswer(send("MKCOL", "/temp/acc", ""), "201");
		assertAnswer(send("PUT", "/temp/acc/sep.pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R/SeparationInfo<</Pages[3 0 R]>>>>endobj"
				+ " 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj 3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\n"
				+ "trailer<</Root 1 0 R>>\n%%EOF\n"), "201");
		assertAnswer(send("POST", "/accproc", JMF + "<Command ID=\"C2\" Type=\"scr:PDFAccService\">"
				+ "<scr:PDFAccService FilePath=\"temp/acc/sep.pdf\"/></Command></JMF>"), "200", "ReasonCode=\"2\"");
		// A plain PDF goes on to the divide module and the EPS converter: each page becomes an EPS of its size in the pool folder answered.
		assertAnswer(send("MKCOL", "/temp/acc", ""), "201");
		assertAnswer(send("PUT", "/temp/acc/plain.pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]"
				+ "/Count 2>>endobj 3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj 4 0 obj<</Type/Page/Parent 2 0 R"
				+ "/MediaBox[0 0 100 50]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n"), "201");
		String pdfAcc = send("POST", "/accproc", JMF + "<Command ID=\"C3\" Type=\"scr:PDFAccService\">"
				+ "<scr:PDFAccService FilePath=\"temp/acc/plain.pdf\"/></Command></JMF>");
		assertAnswer(pdfAcc, "200", "ReturnCode=\"0\"", "ReasonCode=\"0\"", "FolderURL=\"http://127.0.0.1:" + port + "/pool/pdfacc/");
		File pool = new File(dir, "work/pool/pdfacc/" + pdfAcc.replaceAll("(?s).*/pool/pdfacc/([0-9]+)\".*", "$1"));
		assertTrue(read(new File(pool, "plain_1/plain_1.eps")).contains("%%BoundingBox: 0 0 200 100")
				&& read(new File(pool, "plain_2/plain_2.eps")).contains("%%BoundingBox: 0 0 100 50") && new File(pool, "plain_2/plain_2.pdf").isFile());
		// A Notification signal as the server's own senders write it is recorded; without its ErrorID it is not.
		String signal = "<Signal ID=\"S1\" Type=\"Notification\"><Notification Class=\"Warning\" Type=\"Error\">%s"
				+ "<Comment Name=\"Title\">1050</Comment><Comment Name=\"Description\">%s</Comment></Notification></Signal></JMF>";
		assertAnswer(send("POST", "/flc", JMF + String.format(signal, "<Error ErrorID=\"1050\"/>", "Signal one")), "200");
		assertAnswer(send("POST", "/flc", JMF + String.format(signal, "", "Signal two")), "200");
		assertTrue(events(dir), events(dir).contains("Message=Signal one") && !events(dir).contains("Signal two"));
		// The SV interface names this server's device from its product name and answers each message with its ReturnCode.
		assertAnswer(send(sv, "POST", "/", JMF + "<Query ID=\"Q1\" Type=\"KnownDevices\"/></JMF>"), "200",
				"DeviceID=\"EQUIOS_127.0.0.1\"");
		assertAnswer(send(sv, "POST", "/", JMF + "<Query ID=\"Q2\" Type=\"Status\"><StatusQuParams JobID=\"NoSuchJob\"/></Query></JMF>"),
				"200", "ReturnCode=\"103\"");
		assertAnswer(send(sv, "POST", "/", JMF + "<Query ID=\"Q3\" Type=\"Status\"/></JMF>"), "200", "Type=\"Status\"",
				"ReturnCode=\"2\"");
		// the shipped printer's papers, each with its feed length
		assertAnswer(send(sv, "POST", "/", JMF + "<Query ID=\"Q4\" Type=\"KnownPapers\"/></JMF>"), "200",
				"DeviceID=\"REC001\"", "scr:MediaName=\"Uncoated 1000x700\" scr:PageFeedLenght=\"700.0\"");
		assertAnswer(send(sv, "POST", "/", JMF + "<Command ID=\"C4\" Type=\"AbortQueueEntry\"><QueueEntryDef QueueEntryID=\"NoSuchJob\"/>"
				+ "</Command></JMF>"), "200", "ReturnCode=\"102\"");
		// a job submitted from a JDF on the server (template digital, no WatchURL or ReturnJMF) whose RunList names a
		// two-page PDF with its pages is made in the job root with the PDF, and aborted
		assertAnswer(send("MKCOL", "/temp/sv", ""), "201");
		assertAnswer(send("PUT", "/temp/sv/a.pdf", "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R 4 0 R]"
				+ "/Count 2>>endobj 3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj 4 0 obj<</Type/Page/Parent 2 0 R"
				+ "/MediaBox[0 0 200 100]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n"), "201");
		assertAnswer(send("PUT", "/temp/sv/job.jdf", "<JDF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" ID=\"n1\" JobID=\"SV1\""
				+ " DescriptiveName=\"SvJob\" Type=\"DigitalPrinting\" Version=\"1.3\"><ResourcePool><RunList ID=\"r1\" Class=\"Parameter\""
				+ " Pages=\"0 ~ 1\" NPage=\"2\">"
				+ "<LayoutElement><FileSpec URL=\"http://127.0.0.1:" + port + "/temp/sv/a.pdf\"/></LayoutElement></RunList></ResourcePool>"
				+ "<ResourceLinkPool><RunListLink rRef=\"r1\" Usage=\"Input\"/></ResourceLinkPool></JDF>"), "201");
		assertAnswer(send(sv, "POST", "/", JMF + "<Command ID=\"C5\" Type=\"SubmitQueueEntry\"><QueueSubmissionParams URL=\"http://127.0.0.1:"
				+ port + "/temp/sv/job.jdf\"/></Command></JMF>"), "200", "ReturnCode=\"0\"", "QueueEntryID=\"SV1_127.0.0.1\"");
		// the job is made in the background after the answer: its list entry and job.xml come a little later,
		// and its section's imposition status, sent before the job is listed, reaches the job's progress and then its list
		// entry; the job list is rewritten in place, so the abort waits until it no longer changes
		File svJob = new File(dir, "work/job/jobroot/jobroot/SvJob/job.xml");
		long listed = -1;
		for (int i = 0; i < 120 && !(read(jobList).contains("QueueEntryID=\"SV1_127.0.0.1\"") && svJob.isFile()
				&& read(svJob).contains("Aborted=\"false\"") && read(svJob).contains("ImpositionPreparation=\"Completed\"")
				&& read(jobList).contains("Progress=\"Completed ") && listed == jobList.lastModified()); i++) {
			listed = jobList.lastModified();
			Thread.sleep(500);
		}
		assertTrue(read(svJob), read(svJob).contains("Aborted=\"false\"") && read(svJob).contains("ImpositionPreparation=\"Completed\""));
		String docs = read(new File(dir, "work/job/jobroot/jobroot/SvJob/data/doclist.xml"));
		assertTrue(docs, new File(dir, "work/job/jobroot/jobroot/SvJob/original/a.pdf").isFile() && docs.contains("FileName=\"a.pdf\"")
				&& docs.contains("Status=\"Ready\""));
		assertAnswer(send(sv, "POST", "/", JMF + "<Command ID=\"C6\" Type=\"AbortQueueEntry\"><QueueEntryDef QueueEntryID=\"SV1_127.0.0.1\"/>"
				+ "</Command></JMF>"), "200", "ReturnCode=\"0\"");
		assertTrue(read(svJob).contains("Aborted=\"true\""));
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			out.putNextEntry(new ZipEntry("a.txt"));
			out.write("a".getBytes("UTF-8"));
		}
		assertAnswer(send("ZIPPUT", "/temp/z.zip", zip.toByteArray()), "201");
		assertAnswer(send("ZIPGET", "/temp/z.zip", ""), "200", "a.txt");
		assertAnswer(send("GET", "/system/console/device", ""), "200", "DeviceName=\"DotTiffRecording\"");
		assertAnswer(send("GET", "/system/console/procjob", ""), "200", "<ProcJobList");
		assertAnswer(send("GET", "/system/console/repository", ""), "200", "<RepositoryInformation");
		// The end of the start gives the execution server a progress folder from the localhost template and keeps this host's recorders.
		File recorders = new File(dir, "work/device/dottiff/recording/progress/RecorderList.xml");
		for (int i = 0; i < 120 && !read(recorders).contains("Nickname"); i++) {
			Thread.sleep(500);
		}
		assertTrue(read(recorders), read(recorders).contains("<RecorderServer Name=\"localhost\"><Recorder Nickname=\"R1\"><EventList></EventList></Recorder></RecorderServer>"));
		assertEquals("[192.0.2.1, localhost]", new TreeSet<>(Arrays.asList(new File(dir, "rec/progressing").list())).toString());
		assertTrue(read(new File(dir, "rec/progressing/192.0.2.1/procjob/VirtualFolder.properties")).contains("Path=\\\\\\\\192.0.2.1\\\\progress"));
		assertTrue(read(new File(dir, "rec/progressing/192.0.2.1/rjs/VirtualFolder.properties")).contains("Path=\\\\\\\\192.0.2.1\\\\recprogress"));

		server.destroy();
		assertTrue("the server did not stop", server.waitFor(60, TimeUnit.SECONDS));
	}

	/** The printers' queue at eji lists a one-section job to be output on the shipped printer REC001. */
	@Test
	public void thePrinterQueueListsAJobOnTheShippedPrinter() throws Exception {
		File dir = system();
		File roots = new File(dir, "work/job/summary/jobrootlink.xml");
		write(roots, read(roots).replace(":50080/", ":" + port + "/"));
		write(new File(dir, "work/job/summary/joblist.xml"), "<JobList><JobSummary JobID=\"QJ\" JobName=\"QJ\" JobRoot=\"http://127.0.0.1:"
				+ port + "/job/jobroot/jobroot\" Path=\"work/job/jobroot/jobroot/QJ\" StartDate=\"0\" DueDate=\"0\" EndDate=\"0\"/></JobList>");
		write(new File(dir, "work/job/summary/optionaljoblist.xml"), "<OptionalJobList><OptionalJobProperty JobID=\"QJ\" LastUpdateDate=\"0\">"
				+ "<JobDetail SectionNum=\"1\" PrinterName=\"REC001\"/></OptionalJobProperty></OptionalJobList>");
		assertTrue(new File(dir, "work/job/jobroot/jobroot/QJ/progress").mkdirs());
		write(new File(dir, "work/job/jobroot/jobroot/QJ/optionaljob.xml"), "<OptionalJobProperty LastUpdateDate=\"0\"><SectionPropList>"
				+ "<SectionProp SectionName=\"S1\" PrinterName=\"REC001\" ExecutableSheetRange=\"1\" ImpositionType=\"Normal\""
				+ " MediaName=\"Coated 1300x900\"/></SectionPropList></OptionalJobProperty>");
		write(new File(dir, "work/job/jobroot/jobroot/QJ/progress/optionalprogress.xml"), "<OptionalProgress/>");
		server = start(dir, ServerLauncher.class);
		// the queue lists the job once the started server has read its job list
		String answer = firstAnswer("/eji", "<Query ID=\"Q1\" Type=\"QueueStatus\"/>");
		for (int i = 0; i < 120 && !answer.contains("QueueEntryID"); i++) {
			Thread.sleep(500);
			answer = send("POST", "/eji", JMF + "<Query ID=\"Q1\" Type=\"QueueStatus\"/></JMF>");
		}
		assertAnswer(answer, "200", "ReturnCode=\"0\"", "QueueEntryID=\"QJ\"", "<Device DeviceType=\"DotTiffRecording\"",
				"<Media Name=\"Coated 1300x900\"/>");
	}

	/** The standalone start serves the process-job executor at flc from the same shipped settings. */
	@Test
	public void theStandaloneStartAnswersAtFlc() throws Exception {
		server = start(system(), FlcLauncher.class);
		assertAnswer(firstAnswer("/flc", "<Query ID=\"Q1\" Type=\"KnownDevices\"/>"), "200", "ReturnCode=\"0\"", "DotTiffRecording");
	}

	/**
	 * An execution-server node answers JMF for its recorder at lc from the same shipped settings, and
	 * a second start on the same folder is locked out.
	 */
	@Test
	public void aNodeAnswersForItsRecorderAndLocksItsFolder() throws Exception {
		File dir = system();
		server = start(dir, SatelliteFlcBuilder.class);
		assertAnswer(firstAnswer("/lc", "<Query ID=\"q1\" Type=\"Status\"/>"), "200", "refID=\"q1\"", "ReturnCode=\"0\"");
		Process second = start(dir, SatelliteFlcBuilder.class);
		assertTrue("the second start did not end", second.waitFor(60, TimeUnit.SECONDS));
		assertEquals(255, second.exitValue());
		assertTrue(server.isAlive());
	}

	/**
	 * Simple edit registers a file into a job made by <JOB>; a page image of it reads the job's colour
	 * settings from the gatekeeper's copies, which a lock makes: past the total colour setting it stops
	 * at the output colour the request names.
	 */
	@Test
	public void simpleEditRegistersAFileIntoAJob() throws Exception {
		File dir = serverWithJob();
		File pdf = pdf("a.pdf");
		assertTrue(simpleEdit(dir, "reg.txt", "<REGISTER>\n%%\tJobName\tFilePath\n%1\tBrochure\t" + pdf + "\n").contains("[Result]:OK"));
		File job = new File(dir, "work/job/jobroot/jobroot/Brochure");
		assertTrue(new File(job, "original/a.pdf").isFile() && read(new File(job, "data/doclist.xml")).contains("FileName=\"a.pdf\""));
		assertAnswer(send("POST", "/db", "<Command SenderID=\"userA\" SenderIP=\"127.0.0.1\" Type=\"Lock\"><Target Path=\""
				+ new File(job, "localsetting/color/jobtotal/totalcolor.xml").getAbsolutePath() + "\"/></Command>"), "200", "Status=\"Succeed\"");
		send("POST", "/jci", JMF + "<Command ID=\"C1\" Type=\"scr:CreatePageImage\"><scr:CreatePageImageParams JobName=\"Brochure\""
				+ " DocFileName=\"a.pdf\" Page=\"1\" DeviceName=\"REC001\" MediaGroup=\"Paper\" MediaType=\"Coated\" ImageType=\"PNG\""
				+ " Resolution=\"72\" OutputFolder=\"\" ProfileFolder=\"\" OutputColorXMLFolderName=\"outputcolor.1\"/></Command></JMF>");
		String log = read(tmp.getRoot().listFiles((d, name) -> name.startsWith("server"))[0]);
		assertTrue(log, log.contains("outputcolor.1/outputcolor.xml is not found") && !log.contains("totalcolor.xml is not found"));
	}

	/** Simple edit renames a file in its folder; without the new name the format is refused with event 1032. */
	@Test
	public void simpleEditRenamesAFile() throws Exception {
		File dir = serverWithJob();
		File pdf = pdf("a.pdf");
		assertTrue(simpleEdit(dir, "ren.txt", "<RENAME>\n%%\tFilePath\tReFileName\n%1\t" + pdf + "\tb.pdf\n").contains("[Result]:OK"));
		assertTrue(!pdf.exists() && new File(pdf.getParentFile(), "b.pdf").isFile());
		assertTrue(simpleEdit(dir, "ren2.txt", "<RENAME>\n%%\tFilePath\n%1\t" + pdf + "\n").contains("[Required Attribute]=ReFileName"));
	}

	/** A <JOB> whose only attribute line has no value is refused with event 1032, naming the required attributes. */
	@Test
	public void simpleEditRefusesAJobWithoutItsRequiredAttributes() throws Exception {
		File dir = system();
		server = start(dir, ServerLauncher.class);
		firstAnswer("/flc", "<Query ID=\"q1\" Type=\"KnownDevices\"/>");
		String log = simpleEdit(dir, "order.txt", "<JOB>\nJobName\t\n");
		assertTrue(log, log.contains("[Required Attribute]=") && log.contains("JobTemplate"));
	}

	/** Simple edit sets a section of a job made by <JOB>: its page count and nombre. */
	@Test
	public void simpleEditSetsAJobsSection() throws Exception {
		File dir = serverWithJob();
		assertTrue(simpleEdit(dir, "sec.txt", "<SECTION>\n%%\tJobName\tSectionName\tPages\tNombrePrefix\tNombreStart\n"
				+ "%1\tBrochure\tS1\t8\tP\t3\n").contains("[Result]:OK"));
		String section = read(new File(dir, "work/job/jobroot/jobroot/Brochure/product/product1/S1.db/section.xml"));
		assertTrue(section, section.contains("NPages=\"8\"") && section.contains("Pagenation=\"P10\""));
	}

	/**
	 * Simple edit sets a section of a job whose job detail added a section as it writes one (no
	 * binding type, no pages, no first-branch index): the job is saved with its sections in order.
	 */
	@Test
	public void simpleEditSetsASectionOfAJobWithASectionAddedInTheJobDetail() throws Exception {
		File dir = serverWithJob();
		File product = new File(dir, "work/job/jobroot/jobroot/Brochure/product/product1");
		new File(product, "Insert.db").mkdirs();
		write(new File(product, "Insert.db/section.xml"), "<SectionProperty ImpositionType=\"Normal\" JobPartID=\"Insert\" SectionNumber=\"2\""
				+ " PageAssignMethod=\"Normal\" SectionName=\"Insert\"><SectionPageSetting/></SectionProperty>");
		write(new File(product, "Insert.db/autopilot4section.xml"), read(new File(product, "S1.db/autopilot4section.xml")));
		write(new File(product, "product.xml"), read(new File(product, "product.xml"))
				.replace("<SectionLink SectionName=\"S1\"/>", "<SectionLink SectionName=\"S1\"/><SectionLink SectionName=\"Insert\"/>"));
		String log = simpleEdit(dir, "sec.txt", "<SECTION>\n%%\tJobName\tSectionName\tPages\n%1\tBrochure\tS1\t8\n");
		assertFalse(log, log.contains("[Result]:NG"));
		assertTrue(read(new File(product, "S1.db/section.xml")).contains("NPages=\"8\""));
		assertTrue(read(new File(product, "product.xml")).matches("(?s).*\"S1\".*\"Insert\".*"));
	}

	/** Simple edit makes a job again from one made by <JOB>, then deletes it by its ID; with neither name nor ID the delete answers event 1110. */
	@Test
	public void simpleEditRecyclesAJobAndDeletesIt() throws Exception {
		File dir = serverWithJob();
		assertTrue(simpleEdit(dir, "rec.txt", "<RECYCLEJOB>\nRelatedJobID\tA100\nJobID\tA101\nJobName\tBrochure2\nComment\tagain\n")
				.contains("[Result]:OK"));
		File copy = new File(dir, "work/job/jobroot/jobroot/Brochure2");
		assertTrue(read(new File(copy, "job.xml")).contains("Comment=\"again\"")
				&& read(new File(dir, "work/job/summary/joblist.xml")).contains("JobID=\"A101\""));
		assertTrue(simpleEdit(dir, "del.txt", "<DELETEJOB>\n%%\tJobID\n%1\tA101\n").contains("[Result]:OK"));
		assertTrue(!copy.exists() && new File(dir, "work/job/jobroot/jobroot/Brochure").isDirectory());
		assertTrue(simpleEdit(dir, "del2.txt", "<DELETEJOB>\n%%\tJobName\n%1\t\n").contains("[Result]:NG"));
		assertTrue(events(dir), events(dir).contains("UniqueCode=1110"));
	}

	/** A co-op job command at jci that names no CoopType, which the command leaves out at will, makes the job, and the answer names its JobID. */
	@Test
	public void aCoopJobWithoutItsCoopTypeIsMade() throws Exception {
		File dir = system();
		server = start(dir, ServerLauncher.class);
		firstAnswer("/flc", "<Query ID=\"q1\" Type=\"KnownDevices\"/>");
		assertAnswer(send("POST", "/jci", JMF + "<Command ID=\"C1\" Type=\"scr:CreateCoopJob\"><scr:JobSpecification JobName=\"CoopA\""
				+ " TemplateName=\"original\" IsWaitResponse=\"true\"/><scr:UserInfo UserName=\"op1\" ApplicationName=\"Editor\"/>"
				+ "</Command></JMF>"), "200", "JobName=\"CoopA\"", "ReturnCode=\"0\"", "<scr:JobOperationParams JobID=\"");
		assertTrue(new File(dir, "work/job/jobroot/jobroot/CoopA/job.xml").isFile());
	}

	/**
	 * A file registered into a job goes to the input workflow whose general application condition
	 * names the file's producer, as the document analysis reads it (its creator is another application).
	 */
	@Test
	public void aRegisteredFileGoesToTheWorkflowThatNamesItsProducer() throws Exception {
		File dir = serverWithJob();
		write(new File(dir, "document/analyzingrule"), "<DocumentAnalyzingRule><ConditionCategoryList><ConditionCategory ID=\"String\">"
				+ "<Condition Type=\"Equals\"/></ConditionCategory></ConditionCategoryList><ParameterKeyList><ParameterKey ID=\"GeneralAppli\""
				+ " ConditionCategoryRefID=\"String\"/></ParameterKeyList><InputFileTypeList><InputFileType Category=\"PS\"/>"
				+ "<InputFileType Category=\"PDF\"><DetailFileType Name=\"GenericPDF\"/><ParameterKeyRef RefID=\"GeneralAppli\"/>"
				+ "</InputFileType></InputFileTypeList></DocumentAnalyzingRule>");
		File job = new File(dir, "work/job/jobroot/jobroot/Brochure");
		File autopilot = new File(job, "autopilot.xml");
		write(autopilot, read(autopilot).replaceFirst("<InputWorkFlowList ([^>]*)/>", "<InputWorkFlowList $1><InputWorkFlow IsEnable=\"true\""
				+ " Type=\"None\" TargetID=\"\" ProcessList=\"\" ID=\"1\" DivideDoc=\"true\"><InputConditionList ValidationRule=\"And\""
				+ " InputFileType=\"All\"><InputCondition Type=\"GeneralAppli\" Operator=\"Equals\" StringValue=\"MakerP\"/>"
				+ "</InputConditionList></InputWorkFlow></InputWorkFlowList>"));
		File pdf = new File(tmp.newFolder(), "a.pdf");
		write(pdf, "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj"
				+ " 3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj 4 0 obj<</Creator(MakerC)/Producer(MakerP)>>endobj\n"
				+ "trailer<</Root 1 0 R/Info 4 0 R>>\n%%EOF\n");
		assertTrue(simpleEdit(dir, "reg.txt", "<REGISTER>\n%%\tJobName\tFilePath\n%1\tBrochure\t" + pdf + "\n").contains("[Result]:OK"));
		// the workflow chosen is written in the job's operation log; a file that no workflow takes raises event 12004
		File operation = new File(job, "record/operation");
		String log = "";
		for (int i = 0; i < 120 && !log.contains("eqlog.Ticket.Select.Input.Auto") && !events(dir).contains("UniqueCode=12004"); i++) {
			Thread.sleep(500);
			log = "";
			for (File f : operation.listFiles()) {
				log += read(f);
			}
		}
		assertTrue(events(dir), log.contains("eqlog.Ticket.Select.Input.Auto,\"a.pdf,,1\""));
	}

	/** Starts the server and makes the job Brochure (ID A100) from the template original with the simple edit <JOB>. */
	private File serverWithJob() throws Exception {
		File dir = system();
		server = start(dir, ServerLauncher.class);
		firstAnswer("/flc", "<Query ID=\"q1\" Type=\"KnownDevices\"/>");
		assertTrue(simpleEdit(dir, "order.txt", "<JOB>\nJobName\tBrochure\nJobTemplate\toriginal\nOrderID\tA100\n").contains("[Result]:OK"));
		return dir;
	}

	/** PUTs a simple-edit format file and returns its log, written once its commands have run. */
	private String simpleEdit(File dir, String name, String format) throws Exception {
		assertAnswer(send("PUT", "/sei/" + name, format), "201");
		for (int i = 0; i < 120; i++) {
			File[] log = new File(dir, "work/simpleedit/log").listFiles((d, n) -> n.endsWith("_" + name + ".log"));
			if (log != null && log.length == 1) {
				return read(log[0]);
			}
			Thread.sleep(500);
		}
		throw new AssertionError("no simple-edit log of " + name);
	}

	/** @return a one-page PDF of that name in a folder outside the server's */
	private File pdf(String name) throws IOException {
		File pdf = new File(tmp.newFolder(), name);
		write(pdf, "%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj"
				+ " 3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 100]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n");
		return pdf;
	}

	/** Sends a JMF message once the started server listens, and returns its answer. */
	private String firstAnswer(String path, String message) throws Exception {
		for (int i = 0; i < 120; i++) {
			try {
				return send("POST", path, JMF + message + "</JMF>");
			} catch (IOException notYet) {
				assertTrue("the server ended", server.isAlive());
				Thread.sleep(500);
			}
		}
		throw new AssertionError("the server does not answer");
	}

	/** @return a copy of the shipped system folder whose settings name a free port */
	private File system() throws IOException {
		File dir = tmp.newFolder("system");
		copy(new File("system").toPath(), dir.toPath());
		port = freePort();
		Properties flc = new Properties();
		File settings = new File(dir, "config/Flc.properties");
		try (InputStream in = new FileInputStream(settings)) {
			flc.load(in);
		}
		flc.setProperty("EQ_PORT_NO", String.valueOf(port));
		try (OutputStream out = new FileOutputStream(settings)) {
			flc.store(out, null);
		}
		// The job roots' URLs and the legacy port name the server's port too.
		for (String file : new String[] { "work/job/summary/jobrootlink.xml", "work/job/summary/jobtpllist.xml",
				"config/sysinfo/LegacySys.properties", "work/sysinfo/LegacySys.properties" }) {
			File f = new File(dir, file);
			write(f, read(f).replace(":50080/", ":" + port + "/").replace("=50080", "=" + port));
		}
		return dir;
	}

	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	private Process start(File dir, Class<?> launcher) throws IOException {
		return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dpelvalix.license.dir=" + new File(dir, "license"), "-cp", System.getProperty("java.class.path"),
				launcher.getName()).directory(dir).redirectErrorStream(true)
				.redirectOutput(File.createTempFile("server", ".log", tmp.getRoot())).start();
	}

	private static void assertAnswer(String answer, String status, String... parts) {
		assertTrue(answer, answer.startsWith("HTTP/1.1 " + status + " "));
		for (String part : parts) {
			assertTrue(answer, answer.contains(part));
		}
	}

	/** @return the events the server recorded, one properties file after another */
	private static String events(File dir) throws IOException {
		StringBuilder all = new StringBuilder();
		for (File f : new File(dir, "work/log/event").listFiles((d, name) -> name.endsWith(".properties"))) {
			all.append(new String(Files.readAllBytes(f.toPath()), "UTF-8"));
		}
		return all.toString();
	}

	private static String read(File file) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private static void write(File file, String text) throws IOException {
		Files.write(file.toPath(), text.getBytes("UTF-8"));
	}

	private String send(String method, String path, String body) throws IOException {
		return send(method, path, body.getBytes("UTF-8"));
	}

	private String send(String method, String path, byte[] bytes) throws IOException {
		return send(port, method, path, bytes);
	}

	private String send(int port, String method, String path, String body) throws IOException {
		return send(port, method, path, body.getBytes("UTF-8"));
	}

	/** Sends one request to the port and returns the whole answer, status line first. */
	private static String send(int port, String method, String path, byte[] bytes) throws IOException {
		try (Socket s = new Socket("127.0.0.1", port)) {
			OutputStream out = s.getOutputStream();
			out.write((method + " " + path + " HTTP/1.1\r\nHost: 127.0.0.1:" + port + "\r\nContent-Length: "
					+ bytes.length + "\r\nConnection: close\r\n\r\n").getBytes("ISO-8859-1"));
			out.write(bytes);
			out.flush();
			ByteArrayOutputStream answer = new ByteArrayOutputStream();
			InputStream in = s.getInputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				answer.write(buf, 0, n);
			}
			return answer.toString("UTF-8");
		}
	}

	private static void copy(Path from, Path to) throws IOException {
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
				}
			}
		}
	}
}
