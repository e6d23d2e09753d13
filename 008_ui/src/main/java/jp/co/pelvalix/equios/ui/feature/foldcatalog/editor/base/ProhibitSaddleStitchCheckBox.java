/*
 * A check box, labeled from a resource string, that copies its state into the shared editor's
 * prohibit-saddle-stitch flag on each action and then redraws the base-setting panel.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * <p>
 * ベース設定パネル：中綴じ禁止のチェックボックス
 * <p>
 */
public class ProhibitSaddleStitchCheckBox extends JCheckBox implements ActionListener {
	/**
	 * The label is resolved once when the class loads and is shared by every instance.
	 */
	private static String strProhibitSaddleStitch = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.ProhibitSaddleStitch"); 
    
    /**
     * @param selected 
     */
    public ProhibitSaddleStitchCheckBox(boolean selected) {
        super(strProhibitSaddleStitch, selected);
        // Passing selected to super fires no action event, so the editor flag is first written
        // only when the box is clicked.
        super.addActionListener(this);
    }

	/**
	 *  リスナメソッド
	 */
	public void actionPerformed(ActionEvent ae) {
        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();

        manager.setProhibitSaddleStitch(this.isSelected());
        
        // Runs after the flag is stored, so the refreshed panel reads the new value.
        WindowUpdateManager.updateBaseSettingPanel();
	}    
}
