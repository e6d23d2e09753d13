/*
 * Cancel button handler that records CANCEL_OPERATION in the model before disposing the dialog, so
 * code waiting on the modal show reads cancel.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PlateSetUpCancelBtnCtrl implements ActionListener{

    private PlateSetUpDlgView m_View;

    public PlateSetUpCancelBtnCtrl(PlateSetUpDlgView view){
        m_View = view;
    }

    public void actionPerformed(ActionEvent e) {

        m_View.getModel().setOperation(PlateSetUpDialog.CANCEL_OPERATION);
        m_View.getModel().dispose();
    }

}
