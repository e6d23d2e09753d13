/*
 * Opens a plate setup dialog, with edit mode turned off, showing the name and color of the
 * selected plate.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import jp.co.pelvalix.equios.ui.common.util.GuiUtilities;

/**
 * カラーリスト詳細のイベント制御.
 *
 */
public class ColorListDetailCtrl implements ActionListener {
    private ColorListDlgView m_View;

    /**
     * カラーリストダイアログView.
     *
     * @param view ＶＩＥＷ
     */
    public ColorListDetailCtrl(ColorListDlgView view) {
        m_View = view;
    }

    /**
     * 詳細ボタン.
     *
     * @param e イベント
     */
    public void actionPerformed(ActionEvent e) {
        PlateData plate = m_View.getSelectPlateData();
        // A null selection opens nothing.
        if (plate == null) {
            return;
        }
        String plateName = plate.getPlateName();
        String colorInfo = plate.getColorInfo();
        JDialog owner = m_View.getModel().getOwner();
        // Color info is a space-separated string, such as "1 0 0.5 0" built by
        // ColorListDlgModel.setColorTable, so a space is passed as the separator.
        float[] colorValArray = GuiUtilities.getRGBfromString(" ", colorInfo);
        PlateSetUpDialog plateSetUp = new PlateSetUpDialog(owner, colorValArray, plateName);
        plateSetUp.setEditMode(false);
        plateSetUp.show();
    }
}
