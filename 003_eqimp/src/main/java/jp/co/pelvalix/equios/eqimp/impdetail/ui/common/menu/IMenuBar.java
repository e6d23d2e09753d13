package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.menu;

import java.util.List;

import javax.swing.JMenuItem;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;

/**
 * アプリケーションメニューバー
 *
 */
public interface IMenuBar extends IReappear {

    /**
     * メニュー項目の列挙を取得
     *
     * @return メニュー項目の列挙
     */
    List getMenuItemList();

    /**
     * メニュー項目登録
     *
     * @param item メニュー項目
     * @param baseMenu 基準メニュー
     */
    void addMenuItem(JMenuItem item, JMenuItem baseMenu);

    /**
     * メニュー項目削除
     *
     * @param actionCommand アクションコマンド
     */
    void removeMenuItem(String actionCommand);

    /**
     * メニュー項目名変更
     *
     * @param actionCommand アクションコマンド
     * @param name 変更後のメニュー項目名
     */
    void renameMenuItem(String actionCommand, String name);
}
