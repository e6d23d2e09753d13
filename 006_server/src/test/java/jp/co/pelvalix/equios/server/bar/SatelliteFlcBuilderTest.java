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
 * An execution-server node starts from the shipped settings in a working folder of its own,
 * answers JMF for its recorder on loopback, and a second start on the same folder is locked out.
 */
public class SatelliteFlcBuilderTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private Process node;

	@After
	public void stopTheNode() {
		if (node != null) {
			node.destroyForcibly();
		}
	}

	@Test
	public void aNodeAnswersForItsRecorderAndLocksItsFolder() throws Exception {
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

		node = start(dir);
		String answer = null;
		for (int i = 0; i < 60 && answer == null; i++) {
			try {
				answer = post("http://127.0.0.1:" + port + "/lc", "<JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\""
						+ " SenderID=\"test\" Version=\"1.3\"><Query ID=\"q1\" Type=\"Status\"/></JMF>");
			} catch (IOException notYet) {
				assertTrue("the node ended", node.isAlive());
				Thread.sleep(500);
			}
		}
		assertTrue(answer, answer.contains("refID=\"q1\"") && answer.contains("ReturnCode=\"0\""));

		Process second = start(dir);
		assertTrue("the second start did not end", second.waitFor(60, TimeUnit.SECONDS));
		assertEquals(255, second.exitValue());
		assertTrue(node.isAlive());
	}

	private Process start(File dir) throws IOException {
		return new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dpelvalix.license.dir=" + new File(dir, "license"), "-cp", System.getProperty("java.class.path"),
				SatelliteFlcBuilder.class.getName()).directory(dir).redirectErrorStream(true)
				.redirectOutput(File.createTempFile("node", ".log", tmp.getRoot())).start();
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
