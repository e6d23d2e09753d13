/*
 * Adapts the signature list model for the sheet list by reporting that cover settings are not
 * handled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.sheet;

import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel;

class GangingSheetListTableModel extends SigListTableModel {

    // 表紙の設定は扱わない
    /*
     * (非 Javadoc)
     *
     * @see jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListTableModel#
     * isSettingCover()
     */
    @Override
    public boolean isSettingCover() {
        // Fixed to false, whatever data the model holds.
        return false;
    }
}
