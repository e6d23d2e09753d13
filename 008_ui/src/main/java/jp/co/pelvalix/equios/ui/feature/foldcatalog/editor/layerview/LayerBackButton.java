/*
 * A Back button that returns the layer view to the step before it. When a custom-setting panel
 * exists and the free page has no data, the user must confirm first. After that it flags the
 * custom panel to reload its data, resets the list data info and records undo history. It then
 * deletes the last step and refreshes the screen.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.layerview;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

public class LayerBackButton extends JButton implements ActionListener {

	/**
	 * Resolved once when the class loads, so every instance shows the same label.
	 */
	private static String strBackLabel = FoldCatalogEditorUtils
			.getResourceString("word.FoldCatalogEditor.Back");

	public LayerBackButton() {
		super(strBackLabel);
		super.addActionListener(this);
	}

	public void actionPerformed(ActionEvent e) {
		// 現在のステップを階層画面直前のステップとして操作を戻す
		FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
		if (WindowUpdateManager.getCustomSettingPanel() != null) {
			if (manager.isFreePageNoData()) {
				String msg = FoldCatalogEditorUtils.getResourceString(
						"msg.FoldCatalogEditor.CustomError");
				String title = FoldCatalogEditorUtils.getResourceString(
						"word.FoldCatalogEditor.CustomizeFreely");
				// Only YES continues; NO, or closing the dialog, returns before any state is
				// changed.
				if (JOptionPaneEx.showConfirmDialog(
						WindowUpdateManager.getSettingPanel(), msg, title,
						JOptionPane.YES_NO_OPTION)
						!= JOptionPane.YES_OPTION) {		// Yes(0)以外は処理を中断する
					return;
				}
				WindowUpdateManager.getCustomSettingPanel().getCheckBox().isSelected();
			}
		}
		// This is checked separately from the block above, so the reload flag is set whether or
		// not the confirmation was shown.
		if (WindowUpdateManager.getCustomSettingPanel() != null) {
			WindowUpdateManager.getCustomSettingPanel().setIsLoadData(true);
		}
		manager.resetDataOfListDataInfo();
		// Undo history is recorded before the step is deleted, the same order LayerNextButton uses
		// before endEditBind.
		manager.addUndoHistory();
		manager.deleteLastStep();

		// 画面更新
		WindowUpdateManager.updateStep();
	}
}
