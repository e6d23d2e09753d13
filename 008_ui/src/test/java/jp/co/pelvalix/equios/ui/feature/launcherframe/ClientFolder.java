package jp.co.pelvalix.equios.ui.feature.launcherframe;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.equios.unit.env.ClientSystemProductInfo;
import jp.co.pelvalix.equios.unit.env.SystemProductInfoHolder;
import jp.co.pelvalix.swc.net.rac.dav.HttpProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

/**
 * Sets the client up from the client folder as shipped (src/main/client), the way the client's
 * start does: the install folder is that folder, the client config is read from it, the language is
 * Japanese, the work folders under a temporary home; then the protocol services, product
 * information and the server (this machine) as the start sets them. The client keeps this in statics, so it is
 * done once per test run.
 */
public final class ClientFolder {

	private static boolean sDone;

	private ClientFolder() {
	}

	public static synchronized void setUp() throws Exception {
		if (!sDone) {
			File client = new File(System.getProperty("basedir", "."), "src/main/client").getCanonicalFile();
			System.setProperty("user.dir", client.getPath());
			System.setProperty("user.home", Files.createTempDirectory("client-home").toString());
			Locale.setDefault(Locale.JAPANESE);
			ClientConfigMap.setProductName("Client");
			ClientConfigMap.setClientConfigFilePath(new File(client, "ClientConfig.properties").getPath());
			ClientConfigMap.loadClientConfigFile();
			// the steps of the client start that the windows rely on; the server is this machine
			PlayClient.addProtocolService(new HttpProtocolService());
			PlayClient.addProtocolService(new LocalProtocolService());
			SystemProductInfoHolder.setSystemProductInfo(new ClientSystemProductInfo());
			ClientRepository.initialize("localhost", "Guest");
			sDone = true;
		}
	}
}
