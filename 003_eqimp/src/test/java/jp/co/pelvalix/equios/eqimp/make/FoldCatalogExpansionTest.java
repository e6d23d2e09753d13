package jp.co.pelvalix.equios.eqimp.make;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.File;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.data.PageBlockData;
import jp.co.pelvalix.equios.eqimp.data.SheetArray;
import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;

import org.junit.Test;

/**
 * Expands a one-fold catalog (two pages across, folded once) into its sheet and page order.
 */
public class FoldCatalogExpansionTest {

	@Test
	public void folioBoundLeftPutsPagesTwoAndThreeOnTheFrontAndOneAndFourOnTheBack() throws Exception {
		File catalog = new File(getClass().getResource("folio.xml").toURI());

		List<SheetArray> sheets = EQImpSignatureProgressMaker.makeSheetArrayList(catalog,
				ImpConst.StichType.LEFT.getID(), ImpConst.BagDirection.HEAD.getID(), true);

		assertNotNull(sheets);
		assertEquals(1, sheets.size());
		List<PageBlockData>[][] sheet = sheets.get(0).getSheet();
		assertEquals(1, sheet.length);
		assertEquals(2, sheet[0].length);
		PageBlockData left = sheet[0][0].get(0);
		PageBlockData right = sheet[0][1].get(0);
		assertEquals(2, left.getPageNumFront());
		assertEquals(3, right.getPageNumFront());
		assertEquals(1, left.getPageNumBack());
		assertEquals(4, right.getPageNumBack());
	}

	/**
	 * A sheet laid right, three panels across, folded at line 2 and then at line 1: the pages are
	 * those of the same fold laid left, mirrored.
	 */
	@Test
	public void letterFoldLaidRightGivesTheLeftLaidPagesMirrored() throws Exception {
		File catalog = new File(getClass().getResource("letter_right.xml").toURI());

		List<SheetArray> sheets = EQImpSignatureProgressMaker.makeSheetArrayList(catalog,
				ImpConst.StichType.RIGHT.getID(), ImpConst.BagDirection.HEAD.getID(), true);

		assertNotNull(sheets);
		StringBuilder pages = new StringBuilder();
		for (List<PageBlockData> cell : sheets.get(0).getSheet()[0]) {
			pages.append(cell.get(0).getPageNumFront()).append('/').append(cell.get(0).getPageNumBack()).append(' ');
		}
		assertEquals("2/1 3/4 6/5 ", pages.toString());
	}
}
