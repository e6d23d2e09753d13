package jp.co.pelvalix.equios.ui.feature.launcherframe;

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
import java.util.Comparator;
import java.util.Properties;
import java.util.concurrent.TimeUnit;
import java.util.stream.Stream;

import jp.co.pelvalix.equios.server.bar.ServerLauncher;

/**
 * Starts the server once per test run, the way it is shipped: a java process on the test class path
 * in a temporary copy of 006_server/system, with a free port written to config/Flc.properties
 * (EQ_PORT_NO), to the job root URLs of work/job/summary/jobrootlink.xml and jobtpllist.xml and to the legacy port of both
 * LegacySys.properties, and no licence. start() returns once the port answers; a shutdown hook stops it and
 * deletes the copy.
 */
public final class RunningServer {

	private static int sPort;

	private RunningServer() {
	}

	/**
	 * @return the port the server answers on
	 */
	public static synchronized int start() throws Exception {
		if (sPort != 0) {
			return sPort;
		}
		File from = new File(System.getProperty("basedir", "."), "../006_server/system").getCanonicalFile();
		final Path dir = Files.createTempDirectory("server");
		try (Stream<Path> paths = Files.walk(from.toPath())) {
			for (Path p : (Iterable<Path>) paths::iterator) {
				Path target = dir.resolve(from.toPath().relativize(p).toString());
				if (Files.isDirectory(p)) {
					Files.createDirectories(target);
				} else {
					Files.copy(p, target);
				}
			}
		}
		int port;
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		Properties flc = new Properties();
		File settings = dir.resolve("config/Flc.properties").toFile();
		try (InputStream in = new FileInputStream(settings)) {
			flc.load(in);
		}
		flc.setProperty("EQ_PORT_NO", String.valueOf(port));
		try (OutputStream out = new FileOutputStream(settings)) {
			flc.store(out, null);
		}
		for (String file : new String[] { "work/job/summary/jobrootlink.xml", "work/job/summary/jobtpllist.xml",
				"config/sysinfo/LegacySys.properties", "work/sysinfo/LegacySys.properties" }) {
			Path p = dir.resolve(file);
			Files.write(p, new String(Files.readAllBytes(p), "UTF-8").replace(":50080/", ":" + port + "/")
					.replace("=50080", "=" + port).getBytes("UTF-8"));
		}
		final Process server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dpelvalix.license.dir=" + dir.resolve("license"), "-cp", System.getProperty("java.class.path"),
				ServerLauncher.class.getName()).directory(dir.toFile()).redirectErrorStream(true)
				.redirectOutput(dir.resolve("server.log").toFile()).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				server.destroyForcibly();
				try (Stream<Path> paths = server.waitFor(30, TimeUnit.SECONDS) ? Files.walk(dir) : Stream.empty()) {
					paths.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
				} catch (Exception e) {
					// the run ends anyway
				}
			}
		});
		for (int i = 0; ; i++) {
			try {
				HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/").openConnection();
				c.getResponseCode();
				break;
			} catch (IOException notYet) {
				if (!server.isAlive() || i == 240) {
					throw new IllegalStateException("the server did not come up, see " + dir.resolve("server.log"), notYet);
				}
				Thread.sleep(250);
			}
		}
		sPort = port;
		return port;
	}
}
