/*
 * A menu item that opens the page-size-ratio dialog without initial values and reads nothing back
 * from it.
 */
package jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.flatview;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.FoldCatalogEditorUtils;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.psr.PageSizeRatioSettingDialog;
import jp.co.pelvalix.equios.ui.feature.foldcatalog.editor.util.UtilMenuItem;

public class SetPageSizeRatioMenu extends UtilMenuItem {
    
    /**
     * コンストラクタ。
     * 
     * @param	 menuName	メニュー名
     */
    public SetPageSizeRatioMenu(String menuName){
        super(menuName);
    }

    /**
     * メニュー選択時のアクションをここで取り扱う。
     * @param e ActionEvent
     */
	protected void selectMenu(ActionEvent e) {
		// The parent window is cast to Frame, so this item must sit under a Frame or no window at
		// all; a Dialog parent would throw ClassCastException.
		PageSizeRatioSettingDialog dlg = new PageSizeRatioSettingDialog(
				(Frame)FoldCatalogEditorUtils.getParentWindow(this));
		dlg.setVisible(true);
	}

}
