/*
 * A two-up binding check box. When it is cleared, it switches off both the come-and-go and the
 * go-and-go settings in the shared editor. Checking it writes nothing to the editor. Both cases
 * end by refreshing the base-setting panel.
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
 * ベース設定パネル：2つ折り製本のチェックボックス
 * <p>
 */
public class TwoUpBidingCheckBox extends JCheckBox implements ActionListener 
{
	/**
	 * The label is loaded once from resources for all instances.
	 */
	private static String twoUpBidingLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.TwoUpBiding");
    
    /**
     * コンストラクタ 
     * @param selected 
     */
    public TwoUpBidingCheckBox(boolean selected) {
        super(twoUpBidingLabel, selected);
        super.addActionListener(this);
    }

	/**
	 *  リスナメソッド
	 */
	public void actionPerformed(ActionEvent ae) {
        FoldCatalogEditManager manager = FoldCatalogHolder.getInstance();
        //2つ折り製本が選択されていない場合
        if (!this.isSelected())
        {
            // isSelected() is false inside this branch, so both setters receive false.
            manager.setComeAndGo(this.isSelected());
            manager.setGoAndGo(this.isSelected());

        }
        // Runs in both states, so checking the box only triggers a redraw.
        WindowUpdateManager.updateBaseSettingPanel();
	}    
}
