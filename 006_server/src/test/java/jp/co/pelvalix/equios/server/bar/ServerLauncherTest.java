package jp.co.pelvalix.equios.server.bar;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The server starts from the shipped settings in a working folder of its own and answers a MIS
 * KnownMessages query at jdf on loopback. With no licence present the MIS licence gate refuses it
 * (error 80100, return code 2). The server then stops on a termination signal.
 */
public class ServerLauncherTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process server;

	@After
	public void stopTheServer() {
		if (server != null) {
			server.destroyForcibly();
		}
	}

	@Test
	public void theServerAnswersMisOnLoopbackAndStops() throws Exception {
		File dir = tmp.newFolder("system");
		copy(new File("system").toPath(), dir.toPath());
		int port;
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

		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dpelvalix.license.dir=" + new File(dir, "license"), "-cp", System.getProperty("java.class.path"),
				ServerLauncher.class.getName()).directory(dir).redirectErrorStream(true)
				.redirectOutput(File.createTempFile("server", ".log", tmp.getRoot())).start();
		String answer = null;
		for (int i = 0; i < 120 && answer == null; i++) {
			try {
				answer = post("http://127.0.0.1:" + port + "/jdf", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
						+ "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" SenderID=\"test\""
						+ " TimeStamp=\"2026-12-15T01:00:00+00:00\" Version=\"1.3\">"
						+ "<Query ID=\"q1\" Type=\"KnownMessages\"/></JMF>");
			} catch (IOException notYet) {
				assertTrue("the server ended", server.isAlive());
				Thread.sleep(500);
			}
		}
		assertTrue(answer, answer.contains("refID=\"q1\"") && answer.contains("ReturnCode=\"2\"")
				&& answer.contains("80100"));

		server.destroy();
		assertTrue("the server did not stop", server.waitFor(60, TimeUnit.SECONDS));
	}

	private static String post(String url, String jmf) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.setRequestProperty("Content-Type", "application/vnd.cip4-jmf+xml");
		try (OutputStream out = c.getOutputStream()) {
			out.write(jmf.getBytes("UTF-8"));
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = c.getInputStream()) {
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
		}
		return body.toString("UTF-8");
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
