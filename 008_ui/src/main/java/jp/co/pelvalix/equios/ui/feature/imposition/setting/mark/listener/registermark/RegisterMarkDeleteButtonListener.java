/*
 * Handles the delete button for the register-mark table. Each selected row's
 * RegisterMarkDetailInfo is passed to updateComponent, which records it in the mark setting
 * manager's delete list and then removes it from the RegisterMarkTableModel. After the loop, the
 * manager refreshes edit-button enablement, and the table is repainted and given focus. The click
 * does not call the inherited button handling, and updateInfo is a deliberate no-op.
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
 * 【特殊マークの削除ボタンリスナー】
 */
@SuppressWarnings("serial")
public class RegisterMarkDeleteButtonListener extends AbstractMarkSettingButtonListener {

    /** マーク設定マネージャ */
    private AbstractMarkSettingManager mMarkSettingManager;

    /**
     * コンストラクタ
     */
    public RegisterMarkDeleteButtonListener(JComponent tagert, Mark.TYPE markType, SettingModel model) {
        super(tagert, markType, model);
    }

    /**
     * @param markSettingManager the markSettingManager to set
     */
    public void setMarkSettingManager(AbstractMarkSettingManager markSettingManager) {
        mMarkSettingManager = markSettingManager;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        JXTableEx table = getTable();
        if (table == null || table.getModel() == null) {
            // Nothing is deleted unless the target is a JXTableEx with a model.
            return;
        }
        int[] selectedRows = getTable().getSelectedRows();
        // Rows are visited from last to first. With selected rows [1, 3], for example, row 3 is
        // read and removed before row 1, so removing one entry never shifts the index of a row
        // still waiting to be read.
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            updateComponent(((RegisterMarkTableModel) table.getModel()).getRegisterMarkInfo(selectedRows[i]));
        }
        // Called without a null check, so setMarkSettingManager must be called before the button
        // can be clicked.
        mMarkSettingManager.updateEnableEditButtons();
        table.repaint();
        table.requestFocus();
    }

    /**
     * マークの情報を取得する。
     *
     * @return マークの情報
     */
    @Override
    protected AMarkDetailInfo getMarkInfo() {
        JXTableEx table = getTable();
        if (table != null) {
            // getSelectedRow is -1 when nothing is selected, and that index is passed to the model
            // unchanged.
            int selectedRow = getTable().getSelectedRow();
            return ((RegisterMarkTableModel) table.getModel()).getRegisterMarkInfo(selectedRow);
        }
        return null;
    }

    @Override
    protected void updateComponent(AMarkDetailInfo markInfo) {
        JXTableEx table = getTable();
        if (table == null || table.getModel() == null) {
            return;
        }
        // The entry is recorded in the manager's delete list before it is removed from the model;
        // without a manager, it is only removed from the table.
        if (mMarkSettingManager != null) {
            mMarkSettingManager.addDeleteMarkInfoList(markInfo);
        }
        ((RegisterMarkTableModel) table.getModel()).removeInfo((RegisterMarkDetailInfo) markInfo);
    }

    @Override
    protected void updateInfo(AMarkDetailInfo markInfo, ResourceImage resourceImage, Mark.TYPE category, String selectSubType) {
        // 何もしない
    }

    /**
     * テーブルの取得
     */
    private JXTableEx getTable() {
        JComponent tagert = getTagert();
        if (tagert != null && tagert instanceof JXTableEx) {
            return (JXTableEx) tagert;
        }
        return null;
    }
}
