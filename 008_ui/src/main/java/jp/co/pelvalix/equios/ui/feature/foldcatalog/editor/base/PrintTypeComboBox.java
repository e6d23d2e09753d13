/*
 * A combo box whose selection sets the shared editor's print type and then refreshes the
 * base-setting panel.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

import jp.co.pelvalix.equios.eqimp.make.loader.FoldCatalogLoader;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * <p>
 * ベース設定パネル：小冊子順序のコンボボックス
 * <p>
 */
public class PrintTypeComboBox extends JComboBox implements ActionListener {
	
    /**
     * @param items
     */
    public PrintTypeComboBox(Object[] items) {
        super(items);
        // The listener is added after super(items) makes its initial selection, so building the
        // box does not push a print type into the editor.
        super.addActionListener(this);
    }

	/**
	 *  リスナメソッド
	 */
	public void actionPerformed(ActionEvent ae) {
		int index = this.getSelectedIndex();

		// Maps the selected position straight to a catalog type, so the item order must match
		// FoldCatalogType.get.
		FoldCatalogHolder.getInstance().setPrintType(FoldCatalogLoader.FoldCatalogType.get(index));

        WindowUpdateManager.updateBaseSettingPrintType();
        // The print-type view is always refreshed; the whole panel is refreshed only when the
        // manager allows it.
        if (WindowUpdateManager.getCanUpdateBaseSetting())
            WindowUpdateManager.updateBaseSettingPanel();
	}    
}
