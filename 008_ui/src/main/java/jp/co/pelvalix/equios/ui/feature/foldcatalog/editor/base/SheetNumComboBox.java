/*
 * A combo box of sheet-count strings. On each selection it parses the chosen count, stores it in
 * the shared editor, and then refreshes the sheet-count views and the base-setting panel.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * 
 * <p>
 * ベース設定パネル：シート数のコンボボックス
 * <p>
 */
public class SheetNumComboBox extends JComboBox implements ActionListener {

    /**
     * @param items
     */
    public SheetNumComboBox(Object[] items, int selectedIndex) {
        super(items);
        // The index is set before the listener is attached, so the initial selection does not
        // write a count into the editor.
        super.setSelectedIndex(selectedIndex);
        super.addActionListener(this);
    }

    /**
     *  リスナメソッド
     */
    public void actionPerformed(ActionEvent ae) {
        // An index of -1 means nothing is selected, and the editor is left unchanged.
        if (this.getSelectedIndex() == -1) return;
        // Items must be Strings, or this cast throws.
        String str = (String) this.getSelectedItem();
        FoldCatalogEditManager baseSettingWorker =
            FoldCatalogHolder.getInstance();
        int sheetNum = 0;
        // An empty item becomes a count of 0; a non-empty, non-numeric item makes parseInt throw.
        if (!"".equals(str)) {
            sheetNum = Integer.parseInt(str);
        }
        baseSettingWorker.setSheetNum(sheetNum);
        // The sheet-count update runs before the full panel refresh.
        WindowUpdateManager.updateSheetNum();
        WindowUpdateManager.updateBaseSettingPanel();
    }
}
