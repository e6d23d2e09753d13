/*
 * Radio button that handles its own clicks by writing the come-and-go and go-and-go flags into the
 * holder, then refreshing the base setting panel and resizing the catalog preview.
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
 * 行きっ放しラジオボタンクラス
 * </P>
 */

public class ComeAndGoRadioButton extends JRadioButton implements ActionListener {
    private static String comeAndGoLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.ComeAndGo");

    public ComeAndGoRadioButton(boolean isSelect) {
        super(comeAndGoLabel, isSelect);
        super.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        FoldCatalogEditManager catalogEdit = FoldCatalogHolder.getInstance();
        // The two flags are always written as opposites, and GoAndGoRadioButton writes the same
        // pair from the other side. Example: selected gives come-and-go true and go-and-go false.
        catalogEdit.setComeAndGo(isSelected());
        catalogEdit.setGoAndGo(!isSelected());
        WindowUpdateManager.updateBaseSettingPanel();
        WindowUpdateManager.updateCatalogPreviewResize();
    }
}
