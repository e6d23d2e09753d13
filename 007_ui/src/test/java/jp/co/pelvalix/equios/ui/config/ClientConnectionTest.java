/*
 * Checks the client configuration read at startup: folders and limits from the config file, the
 * server URL built by ClientRepository, and window settings kept per user. setUp prepares the
 * environment once and keeps its root folder, which the tests use to build expected paths. One
 * test points the config path at a missing file and restores it in a finally block, so tests that
 * run after it, in whatever order, still see the real file.
 */
package jp.co.pelvalix.equios.ui.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Arrays;

import jp.co.pelvalix.equios.ui.ClientTestEnv;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.util.PropertiesEx;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIPropHolder;
import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Job 1: the client config file, the server it connects to, and the window settings kept per user.
 */
public class ClientConnectionTest {

	private static File sRoot;

	@BeforeClass
	public static void setUp() throws Exception {
		sRoot = ClientTestEnv.setUp();
	}

	@Test
	public void configFileGivesFoldersAndServerUrl() throws Exception {
		assertEquals(new File(sRoot, "resource").getPath(), ClientConfigMap.getSysDirResource());
		assertEquals(1024, ClientConfigMap.getMaxLogFileSize());
		assertEquals(1000, ClientConfigMap.getPollingIntervalJob());

		ClientRepository.initialize("equios-server", "user1");
		assertEquals("http://equios-server:8080/", ClientRepository.getInstance().getTargetURL());
		// The server info list splits the target into a host string and a port string.
		assertEquals(Arrays.asList("equios-server", "8080"), ClientRepository.getInstance().getServerInfoList());
	}

	@Test
	public void missingConfigFileIsReported() throws Exception {
		ClientConfigMap.setClientConfigFilePath(new File(sRoot, "none.properties").getPath());
		try {
			ClientConfigMap.loadClientConfigFile();
			fail("a missing config file must not load");
		} catch (FileNotFoundException e) {
			// expected
		} finally {
			ClientConfigMap.setClientConfigFilePath(new File(sRoot, "ClientConfig.properties").getPath());
		}
		// the settings read before stay
		assertEquals("8080", ClientConfigMap.getServerPort());
	}

	@Test
	public void windowSettingsAreSavedAndRestoredPerUser() throws Exception {
		GUIProperties prop = GUIPropHolder.getGUIProp("ClientConnectionTest");
		prop.setWindowSize(new Dimension(640, 480));
		prop.setWindowLocation(new Point(10, 20));
		GUIPropHolder.writeAllProperties();

		File file = new File(GUIPropHolder.PATH, "ClientConnectionTest.properties");
		// The saved file must resolve under the user's home folder, which is what keeps the
		// settings per user.
		assertTrue(file.getPath(), file.getCanonicalPath().startsWith(System.getProperty("user.home")));
		// read back from the file, as the next start of the client does
		PropertiesEx restored = new PropertiesEx(file.getPath());
		assertEquals(new Dimension(640, 480), restored.getPropertyDimension("windowSize", null));
		assertEquals(new Point(10, 20), restored.getPropertyPoint("windowLocation", null));
	}
}
