/*
 * Switches the work area into accessory editing when the mode button becomes selected. It installs
 * the layout board's object selector and toolbar-manager popup menu on the work area panel and
 * clears any page selection.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.AccessoryLayoutBoard;

/**
 * 付属物編集モードボタン押下時リスナ
 *
 */
public class AccessoryEditModeBtnItemListener implements ItemListener {
    private AccessoryLayoutBoard mAccLayoutBoard;
    /**
     * コンストラクタ。
     * @param layoutBoard 付属物レイアウトボード
     */
    public AccessoryEditModeBtnItemListener(AccessoryLayoutBoard layoutBoard){
        this.mAccLayoutBoard = layoutBoard;
    }
    @Override
    public void itemStateChanged(ItemEvent e) {
        // Only the SELECTED change acts; deselecting the button leaves the work area as it is.
        if(e.getStateChange() == ItemEvent.SELECTED){
            // レイアウトボードのFWオブジェクトセレクタをセットする。
            mAccLayoutBoard.getWorkAreaPanel().setSelector(mAccLayoutBoard.getFWObjectSelector());
            mAccLayoutBoard.getWorkAreaPanel().setPopupMenu(mAccLayoutBoard.getToolBarMgr());
            mAccLayoutBoard.getWorkAreaPanel().clearPageSelection();
        }
    }
}
