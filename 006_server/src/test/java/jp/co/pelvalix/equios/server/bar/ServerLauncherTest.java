package jp.co.pelvalix.equios.server.bar;

import static org.junit.Assert.assertEquals;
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
		write(new File(dir, "recorder/RecorderAllList.xml"), "<RecorderAllList><Recorder Name=\"R1\"/><Recorder Name=\"R2\"/></RecorderAllList>");
		write(new File(dir, "recorder/PtrDriveList.xml"), "<PtrDriveList><PtrDrive NickName=\"R2\" RjsIP=\"192.0.2.1\" Drive=\"P\"/></PtrDriveList>");
		write(new File(dir, "loadbalance/LoadBalance.properties"), "ExecutionServers=192.0.2.1");
		assertTrue(new File(dir, "rec/progressing/192.0.2.9").mkdir());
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
		assertAnswer(send("POST", "/flc", JMF + "<Query ID=\"Q1\" Type=\"KnownDevices\"/></JMF>"), "200",
				"ReturnCode=\"0\"", "DeviceName=&quot;DotTiffRecording&quot;");
		assertAnswer(send("POST", "/db", "<Command SenderID=\"userA\" SenderIP=\"127.0.0.1\" Type=\"Lock\">"
				+ "<Target Path=\"" + new File(dir, "config/Flc.properties").getAbsolutePath() + "\"/></Command>"),
				"200", "Status=\"Failed\"", "<Reason Code=\"3\"/>");
		// The gatekeeper logs the request in its current log, which stays below the shipped size limit.
		assertTrue(new File(dir, "log/P_.XML").isFile());
		assertAnswer(send("PUT", "/sei/order.txt", "JobName=Brochure\n"), "201");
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
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Properties flc = new Properties();
		File settings = new File(dir, "config/Flc.properties");
		try (InputStream in = new FileInputStream(settings)) {
			flc.load(in);
		}
		flc.setProperty("EQ_PORT_NO", String.valueOf(port));
		try (OutputStream out = new FileOutputStream(settings)) {
			flc.store(out, null);
		}
		return dir;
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

	/** Sends one request and returns the whole answer, status line first. */
	private String send(String method, String path, byte[] bytes) throws IOException {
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
