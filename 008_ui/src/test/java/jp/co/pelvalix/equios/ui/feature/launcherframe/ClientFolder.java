package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Properties;

/**
 * Starts the client once per test run through its own start (ClientLauncher) from the client folder
 * as shipped (src/main/client), against the server RunningServer starts on this machine, at the
 * address its job root URLs name (127.0.0.1): the install folder is that folder, the client settings
 * are a copy of its ClientConfig.properties with that server's Server.Port, the work folders lie
 * under a temporary home, and the imposition editors' config/Flc.properties is copied to the folder
 * the tests run in. The client keeps its setup in statics.
 */
public final class ClientFolder {

	private static LauncherFrame sFrame;

	private ClientFolder() {
	}

	public static synchronized void setUp() throws Exception {
		if (sFrame == null) {
			File client = new File(System.getProperty("basedir", "."), "src/main/client").getCanonicalFile();
			System.setProperty("user.dir", client.getPath());
			System.setProperty("user.home", Files.createTempDirectory("client-home").toString());
			File flc = new File("config", "Flc.properties");
			flc.getParentFile().mkdirs();
			Files.copy(new File(client, "config/Flc.properties").toPath(), flc.toPath(), StandardCopyOption.REPLACE_EXISTING);
			Properties config = new Properties();
			try (InputStream in = new FileInputStream(new File(client, "ClientConfig.properties"))) {
				config.load(in);
			}
			config.setProperty("Server.Port", String.valueOf(RunningServer.start()));
			File copy = new File(System.getProperty("user.home"), "ClientConfig.properties");
			try (OutputStream out = new FileOutputStream(copy)) {
				config.store(out, null);
			}
			sFrame = ClientLauncher.start("Client", copy.getPath(), "127.0.0.1", "Guest");
		}
	}

	/**
	 * @return the launcher frame the start built (not shown)
	 */
	public static synchronized LauncherFrame frame() throws Exception {
		setUp();
		return sFrame;
	}
}
