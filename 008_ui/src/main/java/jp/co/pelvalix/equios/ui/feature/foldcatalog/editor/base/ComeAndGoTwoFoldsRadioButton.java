/*
 * Radio button that handles its own clicks by writing the two-folds and identical-page-number
 * flags into the holder, then refreshing the base setting panel and resizing the catalog preview.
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
 * 行きっ放し、二つ折設定ラジオボタン
 * </P>
 */

public class ComeAndGoTwoFoldsRadioButton extends JRadioButton implements ActionListener {
    private static String strComeAndGoTwoFoldsLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.ComeAndGo.TwoFolds");

    public ComeAndGoTwoFoldsRadioButton(boolean isSelect) {
        super(strComeAndGoTwoFoldsLabel, isSelect);
        super.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        FoldCatalogEditManager catalogEdit = FoldCatalogHolder.getInstance();
        // The two flags are always written as opposites. Example: selected gives two-folds true
        // and identical page number false, and ComeAndGoIdenticalPageNumberRadioButton writes the
        // reverse.
        catalogEdit.setComeAndGoTwoFolds(isSelected());
        catalogEdit.setComeAndGoIdenticalPageNumber(!isSelected());
        WindowUpdateManager.updateBaseSettingPanel();
        WindowUpdateManager.updateCatalogPreviewResize();
    }
}
