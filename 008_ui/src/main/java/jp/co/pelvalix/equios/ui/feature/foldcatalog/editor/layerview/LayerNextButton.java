/*
 * A Next button that records undo history, ends bind editing through endEditBind and refreshes the
 * step view. Its label is resolved once when the class loads.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

public class LayerNextButton extends JButton implements ActionListener {

	private static String strNextLabel = FoldCatalogEditorUtils
			.getResourceString("word.FoldCatalogEditor.Next");

	public LayerNextButton() {
		super(strNextLabel);
		super.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		// Undo is recorded before endEditBind changes the state.
		manager.addUndoHistory();
		manager.endEditBind();
		WindowUpdateManager.updateStep();
	}
}
