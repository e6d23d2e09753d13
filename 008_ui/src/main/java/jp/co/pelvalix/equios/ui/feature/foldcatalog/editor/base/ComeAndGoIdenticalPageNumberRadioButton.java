/*
 * Radio button that handles its own clicks by writing two come-and-go flags into the holder, then
 * refreshing the base setting panel and resizing the catalog preview. It stores the mirror image
 * of what ComeAndGoTwoFoldsRadioButton stores.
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
 * 行きっ放し、同じページ数のラジオボタン
 * </P>
 */

public class ComeAndGoIdenticalPageNumberRadioButton extends JRadioButton implements ActionListener {
    private static String strComeAndGoIdenticalPageNumberLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.ComeAndGo.IdenticalPageNumber");

    public ComeAndGoIdenticalPageNumberRadioButton(boolean isSelect) {
        super(strComeAndGoIdenticalPageNumberLabel, isSelect);
        super.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        FoldCatalogEditManager catalogEdit = FoldCatalogHolder.getInstance();
        // Example: when selected, two-folds becomes false and identical page number true; when not
        // selected, both are reversed.
        catalogEdit.setComeAndGoTwoFolds(!isSelected());
        catalogEdit.setComeAndGoIdenticalPageNumber(isSelected());
        WindowUpdateManager.updateBaseSettingPanel();
        WindowUpdateManager.updateCatalogPreviewResize();
    }
}
