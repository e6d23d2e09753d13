/*
 * Handles the new-plate action by opening a modal PlateSetUpDialog over the list dialog's owner.
 * On OK with a non-empty name, it adds a PlateData to the view, and only if the view accepts it
 * does it register the name and four CMYK values with the CoreBase colour table.
 */
package jp.co.pelvalix.equios.ui.feature.ticket.plugin.common.plate;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

import jp.co.pelvalix.egleg.coreutil.CoreBase;

public class ColorListNewCtrl implements ActionListener {

    private ColorListDlgView m_View = null;
    private CoreBase m_CoreBase = null;

    public ColorListNewCtrl(ColorListDlgView view, CoreBase coreBase) {
        m_View = view;
        m_CoreBase = coreBase;
    }

    public void actionPerformed(ActionEvent e) {

        PlateSetUpDialog plgSetDlg = new PlateSetUpDialog(
                m_View.getModel().getOwner());
        boolean appe = m_View.getModel().isAppe();
        // GetParent
        JDialog parent = m_View.getModel().getOwner();
        if (parent != null) {
            // Aligns the new dialog's bottom edge with the owner's. For example, an owner at y=100
            // with height 400 and a dialog 290 high gives y=210.
            plgSetDlg.setLocation(parent.getX(), parent.getY() + (
                    parent.getHeight() - plgSetDlg.getSize().height));
        }

        plgSetDlg.setAppe(appe);
        // Blocks until the modal dialog closes, so getOperation then reads the final choice.
        plgSetDlg.show();
        if (plgSetDlg.getOperation() == PlateSetUpDialog.OK_OPERATION) {
            String plateName = plgSetDlg.getPlateName();
            if (null == plateName || plateName.length() == 0) {
                return;
            }
            PlateData pltData = new PlateData(plateName,
                    plgSetDlg.getCMYKtoString());
            if (m_View.addPlateData(pltData)) {
                float[] cmyk = plgSetDlg.getCMYK();
                m_CoreBase.setColorTable(new String[]{
                        plateName,
                        Float.toString(cmyk[0]),
                        Float.toString(cmyk[1]),
                        Float.toString(cmyk[2]),
                        Float.toString(cmyk[3]),
                });
            }
        }
    }

}
