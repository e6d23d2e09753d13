/*
 * Checks FileUtil and FileOperation on real files in a temporary folder. Each test builds a small
 * tree with the write helper, runs the operations, then asserts on file lengths, modification
 * times and whether paths exist.
 */
package jp.co.pelvalix.swc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Copies keep the tree and the modification times, never copy a folder into itself, and moves
 * replace a file of the same name.
 */
public class FileUtilTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Creates any missing parent folders first, so nested paths such as "product/p.xml" can be
	 * written in one call. The text is written as UTF-8, so the ASCII text "<p/>" gives a 4-byte
	 * file.
	 */
	private static File write(File f, String text) throws IOException {
		f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f;
	}

	@Test
	public void copyFolderPutsTheTreeUnderTheDestination() throws IOException {
		File job = tmp.newFolder("job");
		File xml = write(new File(job, "product/p.xml"), "<p/>");
		// A fixed modification time, so the assertion below shows that the copy carries over the
		// source's time.
		xml.setLastModified(1000000000000L);
		File dest = tmp.newFolder("dest");

		assertTrue(FileUtil.copyFolder(job, dest));
		// copyFolder puts the source folder itself under the destination, so the file ends up at
		// dest/job/product/p.xml, not at dest/product/p.xml.
		File copy = new File(dest, "job/product/p.xml");
		assertEquals(4, copy.length());
		assertEquals(xml.lastModified(), copy.lastModified());

		// A destination inside the source must be refused, and the next line checks that nothing
		// was created there.
		assertFalse(FileUtil.duplicateFolder(job, new File(job, "product/inner")));
		assertFalse(new File(job, "product/inner").exists());
	}

	@Test
	public void moveFileReplacesAndDeleteFileRemovesTheEmptiedFolder() throws IOException {
		File src = write(new File(tmp.getRoot(), "a/x.txt"), "new");
		File old = write(new File(tmp.getRoot(), "b/x.txt"), "old text");

		assertTrue(FileUtil.moveFile(src, old.getParentFile()));
		// 3 is the length of "new", so the 8-byte "old text" in b was replaced by the moved file.
		assertEquals(3, old.length());
		assertFalse(src.exists());

		assertTrue(FileUtil.deleteFile(old));
		// Deleting the only file in b also removes the now-empty folder b.
		assertFalse(old.getParentFile().exists());
		File c = new File(tmp.getRoot(), "c");
		// Only the last extension is replaced: "doc.tar.info" becomes "doc.tar.pdf".
		assertEquals(new File(c, "doc.tar.pdf"), FileUtil.convertExtension(new File(c, "doc.tar.info"), "pdf"));
	}

	@Test
	public void capacityCountsEveryLevelOfTheTree() throws IOException {
		File root = tmp.newFolder("cap");
		write(new File(root, "a/b/x.txt"), "1234567");
		// Folder lengths depend on the file system, so the expected total adds the File.length of
		// each folder level and of the file, rather than fixing a number.
		long expected = 0;
		for (String name : new String[] { "a", "a/b", "a/b/x.txt" }) {
			expected += new File(root, name).length();
		}
		assertEquals(expected, FileOperation.getCapacity(root.getPath()));
	}
}
