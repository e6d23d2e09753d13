/*
 * Writes a one-section resource file to disk, then has a new storage, which never read that file
 * into its cache, mark the path and write. The bytes on disk must still be exactly the text first
 * written.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.util.reslib;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Resource files marked for writing are rewritten from the cached sections.
 */
public class BaseStorageTest {

	@Rule
	public TemporaryFolder mTmp = new TemporaryFolder();

	@Test
	public void aMarkedFileNotReadIntoTheCacheKeepsItsContent() throws Exception {
		File file = mTmp.newFile("lang.res");
		String text = "[Login]\r\ntitle = Ab\r\n";
		Files.write(file.toPath(), text.getBytes("US-ASCII"));
		// An empty anonymous subclass, so only BaseStorage's own behaviour is exercised.
		BaseStorage storage = new BaseStorage() {};

		// The call with a path marks the file, and the call with no arguments then writes every
		// marked file.
		storage.writeProperties(file.getAbsolutePath());
		storage.writeProperties();

		assertEquals(text, new String(Files.readAllBytes(file.toPath()), "US-ASCII"));
	}
}
