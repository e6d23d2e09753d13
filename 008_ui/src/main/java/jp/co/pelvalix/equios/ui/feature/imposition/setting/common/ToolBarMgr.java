package jp.co.pelvalix.equios.ui.feature.imposition.setting.common;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/***
 * ツールバーのインターフェースクラス<br>
 */
public interface ToolBarMgr {

    /** 編集ツールバーを取得する */
    public JComponent getEditToolBar();

    /** 編集ポップアップメニューを取得する */
    public JPopupMenu getEditPopupMenu();

}
