/*
 * Checks that PdfRipResourceUpdater.updateScrRippedFileSpec fails with TfHFMigrationException when
 * the legacy PdfRip setup gives STROKE_ADJUST the value 5. Both setup files are written under the
 * system folder's hfmig/setup before JobTestEnv.start points the server settings at that folder.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf.conv;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.equios.job.JobTestEnv;
import jp.co.pelvalix.equios.job.flight.migration.hf.TFPluginType.ProcessDetailPluginType;
import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;
import jp.co.pelvalix.equios.job.flight.nticket.merge.parts.RecipeMaker;

/**
 * Hot folder migration, a PDF RIP process: its ripped file spec is converted with the RIP setups
 * of the legacy system.
 */
public class PdfRipResourceUpdaterTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@After
	public void tearDown() {
		// Removes the config/Flc.properties that start wrote, and the config folder if it is left
		// empty.
		JobTestEnv.finish();
	}

	@Test(expected = TfHFMigrationException.class)
	public void anUnknownStrokeAdjustFailsTheConversion() throws Exception {
		File system = mTemp.newFolder("system");
		FileUtils.writeStringToFile(new File(system, "hfmig/setup/PdfRip_setup.txt"), "**STROKE_ADJUST: \"5\"\n", "UTF-8");
		FileUtils.writeStringToFile(new File(system, "hfmig/setup/RipMain_Setup.txt"), "**PROXY_OF_COLOR: \"0\"\n", "UTF-8");
		JobTestEnv.start(system, mTemp.newFolder("work"));

		// The expected exception is the test's only assertion; nothing else is checked after the
		// call.
		PdfRipResourceUpdater.updateScrRippedFileSpec(RecipeMaker.createResource("scr:RippedFileSpec"), null, true,
				null, ProcessDetailPluginType.TIFF_CNV);
	}
}
