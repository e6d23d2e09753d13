/*
 * Check box that handles its own clicks: each click writes its selected state into the holder's
 * come-and-go setting and then refreshes the base setting panel, a step that is skipped while no
 * panel is registered. No other holder setting is touched.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * <p>
 * 行きっ放しのチェック
 * </P>
 */

public class ComeAndGoCheckBox extends JCheckBox implements ActionListener {
    private static String strComeAndGoLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.ComeAndGo");

    public ComeAndGoCheckBox(boolean isSelect) {
        super(strComeAndGoLabel, isSelect);
        super.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        FoldCatalogHolder.getInstance().setComeAndGo(isSelected());
        WindowUpdateManager.updateBaseSettingPanel();
    }
}
