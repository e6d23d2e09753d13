/*
 * Checks that Pre4mFolderStructureReader applies a properties overlay over the platform folder
 * structure, that reinitializing FolderStructureReader brings back the platform path, and that
 * OneByOneImposeConfigMap maps print styles to templates.
 */
package jp.co.pelvalix.equios.unit.fstr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Properties;

import jp.co.pelvalix.egleg.util.fstr.FolderStructureReader;
import jp.co.pelvalix.equios.unit.ServerConfig;
import jp.co.pelvalix.equios.unit.fstr.center.OneByOneImposeConfigMap;
import jp.co.pelvalix.equios.unit.fstr.pre4m.Pre4mFolderStructureReader;
import jp.co.pelvalix.equios.unit.fstr.pre4m.Pre4mJobFolderStructure;

import org.junit.After;
import org.junit.Test;

/**
 * The folder structure overlay: config/Pre4mFolderStructure.properties overrides the platform's
 * folder structure ("//" lines are comments), and config/1x1_impose.properties maps print styles
 * to imposition templates.
 */
public class FolderStructureOverlayTest {

	/**
	 * Restores the platform structure and deletes the overlay after each test, so that later tests
	 * see the platform paths.
	 */
	@After
	public void reload() throws Exception {
		FolderStructureReader.initialize();
		new File("config/Pre4mFolderStructure.properties").delete();
	}

	@Test
	public void overlayOverridesThePlatformPaths() throws Exception {
		FolderStructureReader.initialize();
		String platform = Pre4mJobFolderStructure.getRecordOperationPath("J1");
		File overlay = new File("config/Pre4mFolderStructure.properties");
		overlay.getParentFile().mkdirs();
		OutputStream out = new FileOutputStream(overlay);
		// The "//" line must be skipped as a comment, and {0} is replaced by the job name, so "J1"
		// gives "J1/pre4m/opelog".
		out.write("// Pre4M\njob.RecordOperationPath={0}/pre4m/opelog\n".getBytes("ISO-8859-1"));
		out.close();
		Pre4mFolderStructureReader.initialize();
		assertEquals("J1/pre4m/opelog", Pre4mJobFolderStructure.getRecordOperationPath("J1"));
		// Reinitializing only the platform reader removes the overlay's effect, even though the
		// overlay file is still on disk.
		FolderStructureReader.initialize();
		assertEquals(platform, Pre4mJobFolderStructure.getRecordOperationPath("J1"));

		Properties impose = new Properties();
		impose.setProperty("Simplex", "1x1_simplex.xml");
		ServerConfig.write(new File("config/1x1_impose.properties"), impose);
		OneByOneImposeConfigMap.initialize();
		assertEquals("1x1_simplex.xml", OneByOneImposeConfigMap.getImposiTemplate("Simplex"));
		assertEquals("Simplex", OneByOneImposeConfigMap.getPrintStyle("Simplex"));
		// The print-style lookup is case-sensitive: "simplex" does not match the key "Simplex".
		assertNull(OneByOneImposeConfigMap.getPrintStyle("simplex"));
	}
}
