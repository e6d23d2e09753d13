/*
 * Drives the accessory preview for the register-mark table. getSelectIndex turns a selection event
 * source into a single row index, and getPreviewData maps that index to the row's detail info and
 * passes it to the inherited convertToFWObj. focusLost hides the popup preview unless focus moves
 * into the line-width cell editor. The table reference is kept here and exposed through getTarget.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.listener;

import java.awt.event.FocusEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableModel;

import jp.co.pelvalix.equios.eqimp.ifc.data.acs.detail.RegisterMarkDetailInfo;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.feature.imposition.component.preview.AccessoryPreviewPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.accessory.sub.registermark.RegisterMarkTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.PopupPreviewManager;

/**
 * 登録マークの選択リスナクラス。<br>
 *
 */
public class RegisterMarkSelectionListener extends AccessorySelectionListener {

    /**
     * テーブル
     */
    private JXTableEx mTarget;
    
    /**
     * コンストラクタ。<br>
     * 
     * @param target テーブル
     * @param previewPanel プレビューパネル
     * @param popupPreviewManager ポップアッププレビューマネージャ
     */
    public RegisterMarkSelectionListener(JXTableEx target, AccessoryPreviewPanel previewPanel,
            PopupPreviewManager popupPreviewManager) {
        super(previewPanel, popupPreviewManager);
        mTarget = target;
    }

    @Override
    public int getSelectIndex(Object selSource) {
        int retIdx = -1;
        if (selSource instanceof ListSelectionModel) {
            ListSelectionModel lsm = (ListSelectionModel)selSource;
            if (lsm != null) {
                // A row counts only when exactly one is selected: rows 2..2 give 2, rows 2..4 give
                // -1, and an empty selection gives -1 since both bounds are -1.
                retIdx = (lsm.getMinSelectionIndex() == lsm.getMaxSelectionIndex()) ? lsm.getMinSelectionIndex() : -1;
            }
        }
        return retIdx;
    }

    @Override
    public FWObject getPreviewData(int selIndex) {
        RegisterMarkDetailInfo selInfo = null;
        if (selIndex != -1) {
            // 登録マーク詳細リスト取得
            TableModel tableModel = getTarget().getModel();
            // Index -1, a model of another type, or a missing info list all pass null to
            // convertToFWObj.
            if (tableModel != null && tableModel instanceof RegisterMarkTableModel
                    && ((RegisterMarkTableModel) tableModel).getRegisterMarkInfo() != null) {
                selInfo = ((RegisterMarkTableModel) tableModel).getRegisterMarkInfo()
                        .get(selIndex);
            }
        }
        return convertToFWObj(selInfo);
    }
    
    /**
     * テーブルの取得。<br>
     * 
     * @return テーブル
     */
    @Override
    public JXTableEx getTarget() {
        return mTarget;
    }

    @Override
    public void focusLost(FocusEvent evt) {

        // 太さのセルエディタを取得。
        DefaultCellEditor cellEditor = (DefaultCellEditor) this.getTarget().getColumnExt("word.LineWidth").getCellEditor();

        // Focus lost to no component, e.g. to another application, also hides the popup; moving
        // into the line-width editor keeps it, so the preview stays while the width is typed.
        if (evt.getOppositeComponent() == null || !evt.getOppositeComponent().equals(cellEditor.getComponent())) {
            // 太さエディタにフォーカスが移る以外なら非表示
            this.getPopupPreviewManager().hidePopupPreview();
        }
    }
}
