/*
 * Checks that FileCloneThreadHolder copies a file into a "clone" folder next to it in the
 * background, and that asking it to clone a file onto itself is refused or leaves the file intact.
 */
package jp.co.pelvalix.equios.unit.fclone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Background file copy: a registered file is copied into the "clone" folder beside it, and a file
 * cannot be cloned onto itself.
 */
public class FileCloneThreadHolderTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void fileIsClonedBesideItself() throws Exception {
		File source = mTemp.newFile("doclist.xml");
		OutputStream out = new FileOutputStream(source);
		out.write("<DocList/>".getBytes("UTF-8"));
		out.close();

		FileCloneThreadHolder.cloneFile(source);
		File clone = new File(new File(mTemp.getRoot(), "clone"), "doclist.xml");
		// The copy runs in the background, so the test polls up to 100 times at 50 ms, about 5
		// seconds, until the lengths match.
		for (int i = 0; i < 100 && clone.length() != source.length(); i++) {
			Thread.sleep(50);
		}
		assertEquals(source.length(), clone.length());
		try {
			// The target name differs from the source only in letter case, and an
			// IllegalArgumentException is expected.
			FileCloneThreadHolder.cloneFile(source, "DOCLIST.XML");
			fail("a file was cloned onto itself");
		} catch (IllegalArgumentException e) {
			// expected
		}
	}

	@Test
	public void relativeSourceIsNotClonedOntoItselfByAbsoluteFolder() throws Exception {
		File folder = new File("fclone-same");
		File source = new File(folder, "doclist.xml");
		folder.mkdirs();
		OutputStream out = new FileOutputStream(source);
		out.write("<DocList/>".getBytes("UTF-8"));
		out.close();
		try {
			// The destination is the absolute form of the source's own relative folder; whether
			// the call throws or the clone is cancelled, the source must keep its 10 bytes, the
			// length of "<DocList/>".
			FileCloneThreadHolder.cloneFile(source, folder.getAbsoluteFile());
			FileCloneThreadHolder.cancelCloneFile(source);
		} catch (IllegalArgumentException e) {
			// refused
		}
		assertEquals(10, source.length());
		source.delete();
		folder.delete();
	}
}
