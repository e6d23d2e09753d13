/*
 * Radio button that handles its own clicks by writing the go-and-go and come-and-go flags into the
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
 * 行って帰る設定のラジオボタンクラス
 * </P>
 */

public class GoAndGoRadioButton extends JRadioButton implements ActionListener {
    private static String goAndGoLabel = FoldCatalogEditorUtils.getResourceString("word.FoldCatalogEditor.GoAndGo");

    public GoAndGoRadioButton(boolean isSelect) {
        super(goAndGoLabel, isSelect);
        super.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        FoldCatalogEditManager catalogEdit = FoldCatalogHolder.getInstance();
        // Written as opposites, mirroring ComeAndGoRadioButton. Example: selected gives go-and-go
        // true and come-and-go false, and not selected gives the reverse.
        catalogEdit.setGoAndGo(isSelected());
        catalogEdit.setComeAndGo(!isSelected());
        WindowUpdateManager.updateBaseSettingPanel();
        WindowUpdateManager.updateCatalogPreviewResize();
    }
}
