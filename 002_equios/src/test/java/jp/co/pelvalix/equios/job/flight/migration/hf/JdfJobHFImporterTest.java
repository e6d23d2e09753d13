/*
 * Checks that JdfJobHFImporter.createMigrateData throws TfHFMigrationException when the hot
 * folder's .template file holds plain text instead of a ticket.
 */
package jp.co.pelvalix.equios.job.flight.migration.hf;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.equios.job.flight.migration.hf.exception.TfHFMigrationException;

/**
 * Hot folder migration of a JDF job hot folder: its template ticket is converted.
 */
public class JdfJobHFImporterTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test(expected = TfHFMigrationException.class)
	public void aTemplateThatCannotBeReadFailsTheMigration() throws Exception {
		final File src = mTemp.newFolder("Src");
		FileUtils.writeStringToFile(new File(src, "HF1/.template"), "not a ticket", "UTF-8");
		// getTempSrcDir is overridden to return Src. The original name set below matches the HF1
		// subfolder there that holds the .template.
		LegacyHF hf = new LegacyHF(mTemp.newFolder("HF1")) {
			public File getTempSrcDir() {
				return src;
			}
		};
		hf.setOriginalName("HF1");
		HFImporter importer = new JdfJobHFImporter(hf, null);

		importer.createMigrateData();
	}
}
