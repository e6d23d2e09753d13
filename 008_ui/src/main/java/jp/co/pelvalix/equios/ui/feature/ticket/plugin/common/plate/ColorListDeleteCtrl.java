/*
 * Asks for confirmation with a localized OK/Cancel message, then deletes the selected rows from
 * the color table through the view.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.ticket.common.dialog.message.InformationOKCancelOptionMessageDialog;

/**
 * カラーリスト削除処理.
 *
 */
public class ColorListDeleteCtrl implements ActionListener {
    private ColorListDlgView m_View;

    /**
     * カラーリストダイアログView.
     *
     * @param view ＶＩＥＷ
     */
    public ColorListDeleteCtrl(ColorListDlgView view) {
        m_View = view;
    }

    /**
     * 削除ボタン.
     *
     * @param e イベント
     */
    public void actionPerformed(ActionEvent e) {
        // The message text is the msg.inf.ConfirmDelete entry of the ticket resource bundle.
        String msgStr = LangResourceHolder.getResource(
                "/feature/ticket/ticket.res").getProperty("msg.inf.ConfirmDelete");
        InformationOKCancelOptionMessageDialog okCancelDlg =
            new InformationOKCancelOptionMessageDialog();
        int choice = okCancelDlg.showDlg(m_View.getComponent(), msgStr);
        // Only NO_OPTION or CLOSED_OPTION cancels; any other result goes on to delete.
        if (choice == JOptionPane.NO_OPTION || choice == JOptionPane.CLOSED_OPTION) {
            return;
        }
        m_View.deletePlateData();
    }
}
