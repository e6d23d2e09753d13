/*
 * Merges a register mark's front and rear table entries back into one row. For each selected row,
 * actionPerformed calls updateComponent. That method retargets the info to BOTH_FLIPPED_H, looks
 * for an adjacent row of the same mark type (previous row first, then next), adds that row to the
 * manager's delete list, removes it from the model and fixes the selection. Afterwards the manager
 * refreshes edit-button enablement, so setMarkSettingManager must be called first.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.AMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.AbstractMarkSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.AbstractMarkSettingButtonListener;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.unit.pmgr.ResourceImage;

/**
 * レジスタマーク用 統合ボタン
 *
 */
public class RegisterMarkMergeButtonListener extends AbstractMarkSettingButtonListener {

    /**
     * レジスタマーク用 マークセッティングマネージャとする。
     */
    private AbstractMarkSettingManager mMarkSettingManager;

    /**
     * コンストラクタ
     */
    public RegisterMarkMergeButtonListener(JComponent tagert, Mark.TYPE type, SettingModel model) {
        super(tagert, type, model);
    }

    /**
     * マークセッティングマネージャを設定します。
     *
     */
    public void setMarkSettingManager(AbstractMarkSettingManager markSettingManager) {
        this.mMarkSettingManager = markSettingManager;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        JXTableEx table = getTable();
        if (table == null || table.getModel() == null) {
            return;
        }

        // The selected rows are read once before the loop. Each updateComponent call removes a row
        // and resets the selection, and its partner search uses the current selected row rather
        // than the loop's row.
        for (int row : getTable().getSelectedRows()) {

            AMarkDetailInfo info = ((RegisterMarkTableModel) table.getModel()).getRegisterMarkInfo(
                    row);

            updateComponent(info);
        }

        //ボタンの選択可否のリストアップ
        mMarkSettingManager.updateEnableEditButtons();
        table.repaint();
        table.requestFocus();
    }

    /**
     * Merging picks no resource, so there is nothing to fill in.
     */
    @Override
    protected void updateInfo(AMarkDetailInfo info, ResourceImage resImg, Mark.TYPE markType,
            String subType) {
    }

    @Override
    protected AMarkDetailInfo getMarkInfo() {
        JXTableEx table = getTable();
        if (table == null) {
            return null;
        }
        // Returns the selected row's existing info instead of creating a new one.
        int selectRow = getTable().getSelectedRow();
        RegisterMarkDetailInfo info = ((RegisterMarkTableModel)table.getModel())
                .getRegisterMarkInfo(selectRow);
        return info;
    }

    @Override
    protected void updateComponent(AMarkDetailInfo info) {

        JXTableEx table = getTable();
        if (table == null || table.getModel() == null) {
            return;
        }

        info.setTarget(AMarkDetailInfo.Target.BOTH_FLIPPED_H.getName());

        RegisterMarkDetailInfo removeInfo = null;

        int selectRow = getTable().getSelectedRow();
        int compRow = selectRow;

        // 前の行、次の行の順に同じ種類のマークを探す
        if (selectRow != 0) {
            compRow--;
            RegisterMarkDetailInfo compInfo = ((RegisterMarkTableModel)table.getModel()).getRegisterMarkInfo(compRow);
            // compInfo != info skips the kept entry itself; a match needs equal MarkDetailType
            // values.
            if (compInfo != info && compInfo.getMarkType().getValue().equals(info.getMarkType().getValue())) {
                removeInfo = compInfo;
            }
        }

        // The next row is tried only when the previous row did not match.
        if (removeInfo == null) {
            compRow = selectRow + 1;
            RegisterMarkDetailInfo compInfo = ((RegisterMarkTableModel)table.getModel()).getRegisterMarkInfo(compRow);
            if (compInfo != info && compInfo.getMarkType().getValue().equals(info.getMarkType().getValue())) {
                removeInfo = compInfo;
            }
        }

        if (mMarkSettingManager != null) {
            mMarkSettingManager.addDeleteMarkInfoList(removeInfo);
        }

        ((RegisterMarkTableModel) table.getModel()).removeInfo(removeInfo);

        //画面選択行更新
        if (compRow < selectRow) {
            // Removing the previous row shifts the kept entry up by one, so compRow now holds it.
            // For example, with row 3 selected and row 2 removed, row 2 is selected.
            table.setRowSelectionInterval(compRow, compRow);
        } else {
            // The next row was removed, or none matched, so the kept entry is still at selectRow
            // and is selected again.
            table.clearSelection();
            table.setRowSelectionInterval(selectRow, selectRow);
        }
    }

    private JXTableEx getTable() {

        JComponent tagert = getTagert();
        if (tagert == null || !(tagert instanceof JXTableEx)) {
            return null;
        }
        return (JXTableEx)tagert;
    }
}
