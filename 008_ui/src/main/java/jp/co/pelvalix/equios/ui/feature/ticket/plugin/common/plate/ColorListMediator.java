/*
 * Keeps the add, detail and delete buttons of a ColorListDlgView in step with the names selected
 * in a UseablePlatePanel. The constructor calls changeCollegue once so the buttons match the
 * starting selection, and changeCollegue can be called again later.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.util.List;

import jp.co.pelvalix.equios.ui.feature.ticket.util.PlateUtilities;

public class ColorListMediator implements ColorListMediatorInterface{

    private ColorListDlgView m_ClgView;
    private UseablePlatePanel m_ClgPnl;

    public ColorListMediator(ColorListDlgView view ,  UseablePlatePanel pnl) {
        m_ClgView = view;
        m_ClgPnl = pnl;
        changeCollegue();
    }

    public void changeCollegue() {
        if(m_ClgView == null || m_ClgPnl == null) {
            return;
        }
        List[] plateName = m_ClgPnl.getSelectedPlate();
        // Only element 1 of the selection array is read. If the array or that element is null, the
        // buttons keep their current state.
        if(null == plateName || null == plateName[1]) {
            return;
        }
        boolean flagProcess = false;
        for(int i = 0; i < plateName[1].size(); i++) {
            if(PlateUtilities.isSpecialName((String)plateName[1].get(i))) {
                flagProcess = true;
                break;
            }
        }
        if(plateName[1].size() == 0) {
            m_ClgView.setAddBtnEnabled(false);
        } else {
            m_ClgView.setAddBtnEnabled(true);
        }
        // Detail needs exactly one selection, so 0 or 2 names disable it and 1 enables it.
        if(plateName[1].size() == 0 || plateName[1].size() != 1) {
            m_ClgView.setDetailBtnEnabled(false);
        } else {
            m_ClgView.setDetailBtnEnabled(true);
        }
        if(flagProcess) {
            m_ClgView.setDeleteBtnEnabled(false);
        } else if(plateName[1].size() == 0) {
            m_ClgView.setDeleteBtnEnabled(false);
        } else {
            m_ClgView.setDeleteBtnEnabled(true);
        }
    }
}
