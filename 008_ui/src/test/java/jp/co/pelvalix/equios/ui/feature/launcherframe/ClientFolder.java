package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Starts the client once per test run through its own start (ClientLauncher) from the client folder
 * as shipped (src/main/client), against no server on this machine: the install folder is that
 * folder, the work folders lie under a temporary home, and the imposition editors' config/Flc.properties
 * is copied to the folder the tests run in. The client keeps its setup in statics.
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
			sFrame = ClientLauncher.start("Client", new File(client, "ClientConfig.properties").getPath(), "localhost", "Guest");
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
