/*
 * Moves the bindery entry at its index one step left through moveLeftNumberUp and refreshes the
 * layer view. Instances share one icon, and each gets its index from LayerComponentManager, which
 * LayerViewManager never calls for index 0.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;
import jp.co.pelvalix.equios.ui.resource.icon.feature.foldcatalog.editor.IconKeyFoldCatalogEditor;

public class MoveLeftButton extends JButton implements ActionListener {
	private int index;
	private static ImageIcon leftIcon = new ImageIcon(
			IconKeyFoldCatalogEditor.FOLD_CATALOG_EDITOR_MOVE_LEFT);

	public MoveLeftButton(int index) {
		this.index = index;
		setIcon(leftIcon);
		super.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		FoldCatalogHolder.getInstance().moveLeftNumberUp(index);
		WindowUpdateManager.updateEditLayer();
	}
}
