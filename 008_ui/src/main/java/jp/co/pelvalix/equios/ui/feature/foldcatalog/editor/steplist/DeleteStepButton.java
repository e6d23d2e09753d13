/*
 * On an action event, removes the last step from the shared edit manager, recording undo history
 * first, then refreshes the step windows.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.steplist;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * Delete step button.
 * 
 */
public class DeleteStepButton extends JButton implements ActionListener {

	public void actionPerformed(ActionEvent e) {
		FoldCatalogEditManager editManager = FoldCatalogHolder.getInstance();
		// History is recorded before the deletion, so it captures the state that still holds the
		// step.
		editManager.addUndoHistory();

		editManager.deleteLastStep();

		WindowUpdateManager.updateStep();
	}

}
