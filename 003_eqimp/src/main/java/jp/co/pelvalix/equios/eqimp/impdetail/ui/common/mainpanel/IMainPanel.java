package jp.co.pelvalix.equios.eqimp.impdetail.ui.common.mainpanel;

import java.awt.Component;

import javax.swing.JTabbedPane;

import jp.co.pelvalix.equios.eqimp.impdetail.ui.common.module.reappear.IReappear;

/**
 * アプリケーションのメイン表示領域
 *
 */
public interface IMainPanel extends IReappear {

    /**
     * タブをダブルクリックした通知
     *
     * @param tabbedPane タブ
     * @param index インデックス
     */
    void notifyDoubleClickedTabAt(JTabbedPane tabbedPane, int index);

    /**
     * メイン表示領域を取得
     * @return MainPanel
     */
    Component getMainPanel();
}
