package jp.co.pelvalix.egleg.util.fstr;

import static org.junit.Assert.assertEquals;

import java.util.Properties;

import org.junit.After;
import org.junit.Test;

/**
 * Paths come from the folder structure settings, with the call's arguments in place of {n}.
 */
public class FolderStructureTest {

	@After
	public void reloadSettings() throws Exception {
		FolderStructureReader.initialize();
	}

	@Test
	public void jobPathsAreBuiltFromTheSettingsAndTheArguments() throws Exception {
		FolderStructureReader.initialize();
		assertEquals("J1/product/P1/S1.db/section.xml", JobFolderStructure.getSectionXmlPath("J1", "P1", "S1"));
		assertEquals("J1/product/P1/S1.db/imp.db/imposition",
				JobFolderStructure.getProductSectionImpPath("J1", "P1", "S1", "imp"));
		// Callers take the folder part below the job with substring(1) of an empty job name.
		assertEquals("original", JobFolderStructure.getOriginalPath("").substring(1));
	}

	@Test
	public void settingsAddedLaterOverrideTheDefaults() {
		Properties pre4m = new Properties();
		pre4m.setProperty("webdav.JobJobrootPath", "pre4m/jobs");
		FolderStructureReader.getFolderProp().putAll(pre4m);
		assertEquals("pre4m/jobs", WebDAVFolderStructure.getJobJobrootPath());
		assertEquals("job/summary", WorkFolderStructure.getSummaryJobPath());
	}
}
