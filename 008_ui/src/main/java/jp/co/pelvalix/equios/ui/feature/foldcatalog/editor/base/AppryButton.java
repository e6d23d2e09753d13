/*
 * Apply button that handles its own clicks: it asks the registered base setting panel to apply its
 * parameters and, only when applyParam returns true, moves the editor into fold-setting editing
 * through WindowUpdateManager.updateStartEdit.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.table.DefaultTableModel;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;

/**
 * <p>
 * 適用ボタン
 * </P>
 */

public class AppryButton extends JButton implements ActionListener {
    private static String strAppryLabel = FoldCatalogEditorUtils.getResourceString("word.Apply");
    private DefaultTableModel numberUpListModel;

    public AppryButton() {
        super(strAppryLabel);
        super.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        BaseSettingPanel baseSettingPanel = WindowUpdateManager.getBaseSettingPanel();
        // The base setting panel must be registered beforehand; a false result leaves the current
        // view unchanged.
        boolean applied = baseSettingPanel.applyParam();
        if (applied) {
            WindowUpdateManager.updateStartEdit();
        }
    }

    public void setNumberUpListModel(DefaultTableModel model) {
        numberUpListModel = model;
    }

}
