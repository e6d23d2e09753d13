/*
 * Checks that LayoutDocument reports I/O failure as a ServiceException, both when loading a path
 * that does not exist and when saving under a subfolder that was never created.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;

/**
 * A file that cannot be read or written is reported to the caller.
 */
public class LayoutDocumentTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test(expected = ServiceException.class)
	public void loadOfMissingFileThrows() throws Exception {
		new LayoutDocument(0).load(new File(folder.getRoot(), "missing.xml").getPath());
	}

	@Test(expected = ServiceException.class)
	public void saveIntoMissingFolderThrows() throws Exception {
		new LayoutDocument(0).save(new File(folder.getRoot(), "missing/layout.xml").getPath());
	}
}
