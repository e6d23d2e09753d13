package jp.co.pelvalix.equios.unit.gk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Moving files and folders by copy and delete: a source is removed only once it is safely at its
 * destination.
 */
public class FileLibTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void fileMovedIntoItsOwnFolderKeepsItsData() throws Exception {
		File file = mTemp.newFile("job.xml");
		FileUtils.writeStringToFile(file, "<Job/>", "UTF-8");

		assertTrue(FileLib.moveFile(file, mTemp.getRoot()));
		assertEquals("<Job/>", FileUtils.readFileToString(file, "UTF-8"));
	}

	@Test
	public void folderIsKeptWhenOneOfItsFilesCannotBeCopied() throws Exception {
		File source = mTemp.newFolder("source");
		FileUtils.writeStringToFile(new File(source, "a.pdf"), "A", "UTF-8");
		FileUtils.writeStringToFile(new File(source, "b.pdf"), "B", "UTF-8");
		File dest = mTemp.newFolder("dest");
		// a folder named like a source file: that file cannot be written there
		new File(dest, "b.pdf").mkdir();

		assertFalse(FileLib.moveDir(source, dest));
		assertEquals("B", FileUtils.readFileToString(new File(source, "b.pdf"), "UTF-8"));
	}
}
