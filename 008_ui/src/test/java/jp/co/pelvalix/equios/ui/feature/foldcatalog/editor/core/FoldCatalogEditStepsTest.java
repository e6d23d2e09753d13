package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.NumberUp;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.Sheet;

import org.junit.Test;

/**
 * Editing a fold catalog the way the editor's base settings and fold buttons do: a sheet of 4 x 2
 * pages is folded up, then down (both folds halve the pages across), then the last fold is undone
 * and redone.
 */
public class FoldCatalogEditStepsTest {

	@Test
	public void foldsSheetAndUndoesAndRedoesTheLastFold() {
		FoldCatalogHolder.newInstance();
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		manager.setPrintType(FoldCatalogLoader.FoldCatalogType.SHEET);
		manager.setSheetNum(1);
		Sheet sheet = manager.getSheetList()[0];
		sheet.setNumberUpX(4);
		sheet.setNumberUpY(2);

		manager.addUndoHistory();
		manager.addFoldUpStep(2);
		assertNumberUp(2, 2, manager.getCurrentNumberUp());
		manager.addUndoHistory();
		manager.addFoldDownStep(1);
		assertNumberUp(1, 2, manager.getCurrentNumberUp());
		assertEquals(2, manager.getStepList().length);
		// front and back of the 4 x 2 sheet
		assertEquals(16, manager.getAllPageNum());

		assertTrue(manager.isValidUndo());
		manager.undo();
		assertEquals(1, manager.getStepList().length);
		assertNumberUp(2, 2, manager.getCurrentNumberUp());
		assertTrue(manager.isValidRedo());
		manager.redo();
		assertEquals(2, manager.getStepList().length);
		assertNumberUp(1, 2, manager.getCurrentNumberUp());
		assertFalse(manager.isValidRedo());
	}

	private static void assertNumberUp(int x, int y, NumberUp numberUp) {
		assertEquals(x, numberUp.getNumberUpX());
		assertEquals(y, numberUp.getNumberUpY());
	}
}
