/*
 * Reads the test resource mediadb.xml into RlxMediaDB, saves it with MediaDBUtil into a temporary
 * folder and compares the two files as UTF-8 text. Any change in attribute order, whitespace or
 * content fails the test.
 */
package jp.co.pelvalix.egleg.rlx.mediadb;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.co.pelvalix.equios.tool.mediadbutil.util.MediaDBUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A media DB read into the binding classes and saved again is the same file.
 */
public class RlxMediaDBRoundTripTest {

	/**
	 * TemporaryFolder removes the saved copy after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void readAndSaveKeepsTheContent() throws Throwable {
		File in = new File(getClass().getResource("mediadb.xml").toURI());
		File out = tmp.newFile("mediadb.xml");

		MediaDBUtil.saveMediaDB(new RlxMediaDB(in), out.getPath());

		// Compared as text so the failure shows a readable diff.
		assertEquals(new String(Files.readAllBytes(in.toPath()), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
	}
}
