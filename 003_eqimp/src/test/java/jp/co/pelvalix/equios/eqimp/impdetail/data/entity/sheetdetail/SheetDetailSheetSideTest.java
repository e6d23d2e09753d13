/*
 * Adds two SheetDetailFold objects with identical press keys (section, workflow, signature, sheet,
 * side, fold and base ID) to one side, then checks that both the page count and the ImpFoldData
 * list count them only once.
 */
package jp.co.pelvalix.equios.eqimp.impdetail.data.entity.sheetdetail;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.data.ImpFoldData;

import org.junit.Test;

/**
 * Two folds of one side that stand for the same press fold are counted once.
 */
public class SheetDetailSheetSideTest {

	private static SheetDetailFold pressFold() {
		SheetDetailFold fold = new SheetDetailFold();
		fold.setPressSectionNumber(1);
		fold.setPressWorkFlowID(1);
		fold.setPressImpSignatureNo(1);
		fold.setPressImpSheetNo(1);
		fold.setPressImpSheetSide(0);
		fold.setPressImpFoldNo(1);
		fold.setPressBaseID(5);
		fold.setMaxWidth(2);
		fold.setMaxHeight(2);
		return fold;
	}

	@Test
	public void samePressFoldIsCountedOnce() {
		SheetDetailSheetSide side = new SheetDetailSheetSide();
		side.addSheetDetailFold(pressFold());
		side.addSheetDetailFold(pressFold());

		// 4 is the 2 x 2 of a single fold; counting both folds would give 8.
		assertEquals(4, side.calcAllPageCnt());
		List<ImpFoldData> folds = new ArrayList<ImpFoldData>();
		// The list is filled in place by the call, starting empty.
		side.getImpFoldDataList(folds, 0);
		assertEquals(1, folds.size());
	}
}
