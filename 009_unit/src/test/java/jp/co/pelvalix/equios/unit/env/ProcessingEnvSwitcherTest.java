/*
 * Checks that a marker file in the working folder makes ServerSystemProductInfo report the DFE
 * product and family, and then checks that ProcessingEnvSwitcher builds its server URLs from the
 * settings written by ServerConfig.start and the legacy properties file.
 */
package jp.co.pelvalix.equios.unit.env;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.unit.ServerConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Product and environment: the product is told by the marker file in the working folder, and the
 * server's URLs come from the legacy system settings (config/sysinfo/LegacySys.properties) and the
 * server settings.
 */
public class ProcessingEnvSwitcherTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void serverProductAndURLsComeFromItsSettings() throws Exception {
		// The marker is created in the process's working folder and deleted in the finally block,
		// so a failing assertion does not leave it behind for later tests.
		File marker = new File("RunAsDFE.env");
		marker.createNewFile();
		try {
			ServerSystemProductInfo info = new ServerSystemProductInfo();
			assertEquals(SystemProductInfoInterface.PRODUCT_CODE_DFE, info.getSystemProductCode());
			assertEquals(SystemProductInfoInterface.PRODUCT_FAMILY_CODE_DFE, info.getSystemProductFamilyCode());
		} finally {
			marker.delete();
		}

		// The system folder is root/system, so the total system root expected at the end is its
		// parent, root.
		File system = mTemp.newFolder("root", "system");
		ServerConfig.start(system, mTemp.newFolder("work"));
		Properties legacy = new Properties();
		legacy.setProperty("legacy.port.number", "8080");
		legacy.setProperty("legacy.color.table.url", "/sys/color");
		legacy.setProperty("legacy.sys.system.url", "/sys/system");
		ServerConfig.write(new File("config/sysinfo/LegacySys.properties"), legacy);
		LegacySysMap.initializeForServer();

		ProcessingEnvSwitcher.initializeForServer(SystemProductInfoInterface.SYSTEMTYPE_SERVER);
		ProcessingEnvSwitcher env = ProcessingEnvSwitcher.getInstance();
		String ip = FlcConfigMap.getIPAdress();
		// The ticket URL takes legacy.port.number (8080), while the color table and job setup URLs
		// take EQ_PORT_NO (50067) from Flc.properties and add their path after the legacy URL
		// prefix.
		assertEquals("http://" + ip + ":8080/flc", env.getTicketPostURL());
		assertEquals("http://" + ip + ":50067/sys/color/TF_ColorTable.txt", env.getTFColorTableURL());
		assertEquals("http://" + ip + ":50067/sys/system/setup/EQ_JobSetup.txt", env.getEQJobSetupTxtURL());
		assertEquals(system.getParentFile().getAbsolutePath(), env.getTotalSystemRoot());
	}
}
