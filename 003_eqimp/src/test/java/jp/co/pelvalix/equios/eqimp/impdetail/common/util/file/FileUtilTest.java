/*
 * Checks that FileUtil.copyFolder returns false when a folder is copied into its own parent, where
 * it would land on itself, and that the file inside keeps its content.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.common.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A folder copied into its own parent folder would land on itself.
 */
public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void copyingAFolderIntoItsOwnParentIsRefusedAndKeepsItsFiles() throws Exception {
		File job = tmp.newFolder("job");
		File page = new File(job, "page.txt");
		Files.write(page.toPath(), "page 1".getBytes("UTF-8"));

		// tmp.getRoot() is the parent of job, so the copy target would be job itself.
		assertFalse(FileUtil.copyFolder(job, tmp.getRoot()));
		assertEquals("page 1", new String(Files.readAllBytes(page.toPath()), "UTF-8"));
	}
}
