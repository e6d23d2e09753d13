/*
 * Saves an ImpSchemeProperty to a temporary folder with only the printing method, work style and
 * creep set, then loads it into a fresh instance. The creep flag must come back as TRUE, and the
 * mixed page size flag, never set, as null rather than false.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst.PrintStyle;
import jp.co.pelvalix.equios.eqimp.data.bean.PressConst.PrintingMethod;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * A new imposition scheme, most of whose flags are still unset, is saved and loaded again.
 */
public class ImpSchemePropertyTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void aNewSchemeWithUnsetFlagsIsSavedAndReadBack() throws Exception {
		ImpSchemeProperty scheme = new ImpSchemeProperty();
		scheme.setPrintingMethod(PrintingMethod.CTP);
		scheme.setWorkStyle(PrintStyle.SIMPLEX);
		scheme.setIsCreep(true);
		scheme.saveImpSchemeProperty(tmp.getRoot().getPath());

		ImpSchemeProperty read = new ImpSchemeProperty();
		assertTrue(read.loadImpSchemeProperty(tmp.getRoot().getPath()));
		assertEquals(Boolean.TRUE, read.isCreep());
		assertNull(read.isMixedPageSize());
	}
}
