package jp.co.pelvalix.equios.unit.external;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import jp.co.pelvalix.swc.net.rac.dav.LocalProtocolService;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The external application selector tells whether a local path or a URL that the user is about to
 * open exists.
 */
public class ExternalApplicationSelectorTest {

	@Rule
	public TemporaryFolder mTemp = new TemporaryFolder();

	@Test
	public void pathsAndURLsAreCheckedBeforeOpening() throws Exception {
		File file = mTemp.newFile("a.pdf");
		assertTrue(ExternalApplicationSelector.exists(file.getAbsolutePath()));
		// b.pdf is never created, so this path in the same folder must be reported missing.
		assertFalse(ExternalApplicationSelector.exists(new File(mTemp.getRoot(), "b.pdf").getAbsolutePath()));
		PlayClient.addProtocolService(new LocalProtocolService());
		assertTrue(ExternalApplicationSelector.exists("file://" + file.getAbsolutePath()));
		assertFalse(ExternalApplicationSelector.exists("file://" + new File(mTemp.getRoot(), "b.pdf").getAbsolutePath()));
	}
}
