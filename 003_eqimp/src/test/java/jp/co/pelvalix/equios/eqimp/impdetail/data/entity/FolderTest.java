package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.AttributeKeyNode;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemTypeEnum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Copies of a folder show the same attribute tree, built on first use, as the folder itself.
 */
public class FolderTest {

	/** The server settings that the system loader takes its folders from. */
	private static final File CONFIG = new File("config/Flc.properties");

	@ClassRule
	public static TemporaryFolder server = new TemporaryFolder();

	@BeforeClass
	public static void configure() throws Exception {
		File root = server.getRoot();
		Properties flc = new Properties();
		flc.setProperty("TRUEFLOW_ROOT_DIR", new File(root, "system").getAbsolutePath());
		flc.setProperty("TRUEFLOW_WORK_DIR", new File(root, "work").getAbsolutePath());
		flc.setProperty("EQ_PORT_NO", "50067");
		CONFIG.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(CONFIG);
		try {
			flc.store(out, null);
		} finally {
			out.close();
		}
		FlcConfigMap.initialize();
		SystemManager.addSystemLoader(SystemTypeEnum.DEFAULT, null);
	}

	/** The system is loaded again, from its own settings, by the next one that uses it. */
	@AfterClass
	public static void unconfigure() {
		SystemManager.addSystemLoader(SystemTypeEnum.DEFAULT, null);
		CONFIG.delete();
		CONFIG.getParentFile().delete();
	}

	@Test
	public void copiesShareTheAttributeTreeBuiltOnFirstUse() {
		Folder folder = new Folder();
		Folder copy = (Folder) folder.cloneFWObject();

		AttributeKeyNode root = copy.getRootAttributeKeyNode();
		assertEquals(1, root.getChildCount());
		assertEquals("Val.FileName", ((AttributeKeyNode) root.getChildAt(0)).getKey());
		folder.cloneFWObject();
		assertSame(root, folder.getRootAttributeKeyNode());
	}
}
