/*
 * Radio button that handles its own clicks by writing two come-and-go flags into the holder, then
 * refreshing the base setting panel and resizing the catalog preview.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.base;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.WindowUpdateManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogEditManager;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.core.FoldCatalogHolder;

/**
 * <p>
 * 行きっ放し、一つ折設定のラジオボタンクラス
 * </P>
 */

public class ComeAndGoOneFoldRadioButton extends JRadioButton implements ActionListener {
    private static String strComeAndGoOneFoldLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.ComeAndGo.OneFold");

    public ComeAndGoOneFoldRadioButton(boolean isSelect) {
        super(strComeAndGoOneFoldLabel, isSelect);
        super.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        FoldCatalogEditManager catalogEdit = FoldCatalogHolder.getInstance();
        // No separate one-fold flag is written: when selected, both two-folds and identical page
        // number are set to false, and when not selected both are set to true.
        catalogEdit.setComeAndGoTwoFolds(!isSelected());
        catalogEdit.setComeAndGoIdenticalPageNumber(!isSelected());
        WindowUpdateManager.updateBaseSettingPanel();
        WindowUpdateManager.updateCatalogPreviewResize();
    }
}
