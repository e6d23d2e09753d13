/*
 * Adds the plates selected in the color list table when the Add button is pressed or a table row
 * is double-clicked. Both paths read the selection from the view and pass it to the model, which
 * converts it and notifies the ColorListChangeListeners.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

/**
 * カラーリスト色データ追加のイベント制御.
 *
 */
public class ColorListAddCtrl implements ActionListener, MouseListener {
    private ColorListDlgView m_View;

    /**
     * カラーリストダイアログＶｉｅｗ.
     *
     * @param view ＶＩＥＷ
     */
    public ColorListAddCtrl(ColorListDlgView view) {
        m_View = view;
    }

    /**
     * A null selection does nothing here; the model also returns early on an empty selection, so
     * no event is sent in either case.
     */
    private void addPlate() {
        ArrayList plateData = m_View.getSelectedPlateData();
        if (plateData == null) {
            return;
        }
        m_View.getModel().addPlateData(plateData);
    }
    /**
     * テーブル剤確定を追加.
     *
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) {
        addPlate();
    }
    /**
     * テーブル選択時.
     *
     * @param e MouseEvent
     */
    public void mouseClicked(MouseEvent e) {
        // Only a double click adds; single clicks take no action in this class.
        if (e.getClickCount() == 2) {
            addPlate();
        }
    }
    public void mousePressed(MouseEvent e) {
    }
    public void mouseReleased(MouseEvent e) {
    }
    public void mouseEntered(MouseEvent e) {
    }
    public void mouseExited(MouseEvent e) {
    }
}
