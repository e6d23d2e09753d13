/*
 * Closes the color list window when Close is pressed by disposing the owner dialog held by the
 * model, the same dialog that the window's close box disposes.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * カラーリスト閉じる処理イベント.
 *
 */
public class ColorListCloseCtrl implements ActionListener {
    private ColorListDlgView m_View;

    /**
     * カラーリストダイアログView.
     *
     * @param view ＶＩＥＷ
     */
    public ColorListCloseCtrl(ColorListDlgView view) {
        m_View = view;
    }

    /**
     * 閉じる.
     *
     * @param e イベント
     */
    public void actionPerformed(ActionEvent e) {
        m_View.getModel().dispose();
    }
}
