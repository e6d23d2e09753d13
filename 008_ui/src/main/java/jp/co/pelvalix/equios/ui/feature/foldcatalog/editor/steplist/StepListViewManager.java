/*
 * Keeps a one-column table model in line with the edit manager's step list by adding or removing
 * rows only at the end. Existing rows are never rewritten, so the display stays correct only while
 * steps change at the tail. setStepListModel must be called before updateWindow.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.steplist;

import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogBind;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogCut;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogFold;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogRotate;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.data.FoldCatalogStep;

/**
 * Step list window management class.
 * 
 */
public class StepListViewManager {

	// Step List Table Model
	private DefaultTableModel stepListModel;

	/**
	 * Step List information to update.
	 */
	public void updateWindow() {
		FoldCatalogEditManager editManager = FoldCatalogHolder.getInstance();

		int stepListLimit = stepListModel.getRowCount();
		FoldCatalogStep stepList[] = editManager.getStepList();
		int stepListLength = stepList.length;
		// If there are 5 rows and 3 steps, rows 4 and 3 are removed. If the counts are equal, the
		// else loop runs zero times.
		if (stepListLimit > stepListLength) {
			// When the number of steps has been decreased
			for (int i = 0; i < stepListLimit - stepListLength; i++) {
				// Removing from the bottom keeps the remaining indices valid.
				stepListModel.removeRow(stepListLimit - 1 - i);
			}

		} else {
			// When the number of steps increases
			for (int i = stepListLimit; i < stepList.length; i++) {
				// If there are 2 rows and 4 steps, steps 2 and 3 are appended.
				_drawStep(stepList[i]);
			}
		}
	}

	// Plot steps
	private void _drawStep(FoldCatalogStep step) {
		// The row has one cell for the single column. A step of none of the four types gets a null
		// cell.
		String displayName[] = new String[1];
		if (step instanceof FoldCatalogCut) {
			FoldCatalogCut cutStep = (FoldCatalogCut) step;
			displayName[0] = "Cut";

		} else if (step instanceof FoldCatalogBind) {
			FoldCatalogBind bindStep = (FoldCatalogBind) step;
			displayName[0] = "Bind";

		} else if (step instanceof FoldCatalogFold) {
			FoldCatalogFold foldStep = (FoldCatalogFold) step;
			displayName[0] = "Fold";

		} else if (step instanceof FoldCatalogRotate) {
			FoldCatalogRotate rotateStep = (FoldCatalogRotate) step;
			displayName[0] = "Rotate";
		}
		stepListModel.addRow(displayName);
	}

	/**
	 * Without this call, updateWindow fails on a null model.
	 */
	public void setStepListModel(DefaultTableModel stepListModel) {
		this.stepListModel = stepListModel;
	}

}
