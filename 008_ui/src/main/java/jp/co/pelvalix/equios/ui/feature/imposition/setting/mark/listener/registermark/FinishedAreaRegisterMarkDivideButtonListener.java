/*
 * Builds the mark manager dialog that the finished-area divide button opens, as an override of
 * RegisterMarkDivideButtonListener. The dialog gets an editor-factory map for the listener's mark
 * type and shows its category tree. Only the corner, spread-spine and cross register-mark
 * sub-categories are passed to it. Once those are set, it is limited to leaf selection and
 * preselects the requested sub-type.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.listener.registermark;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;

import jp.co.pelvalix.equios.ui.feature.impdetail.factory.MarkEditorFactoryHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.SettingModel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.Mark;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.mark.dialog.MarkManagerDlg;

/**
 * 実（完成）寸面の特殊マークの分割ボタンリスナー
 */
@SuppressWarnings("serial")
public class FinishedAreaRegisterMarkDivideButtonListener extends RegisterMarkDivideButtonListener {

    /**
     * コンストラクタ
     */
    public FinishedAreaRegisterMarkDivideButtonListener(JComponent tagert, Mark.TYPE markType, SettingModel model) {
        super(tagert, markType, model);
    }

    /**
     *
     * マーク管理ダイアログの生成
     *
     * @param subType マーク管理ダイアログのサブタイプ
     */
    @Override
    protected MarkManagerDlg getMarkManagerDlg(String subType) {
        MarkManagerDlg dlg = null;
        Window window = getWindow();
        // Returns null when there is no owning window to parent the dialog to.
        if (window == null) {
            return null;
        }
        if (window instanceof JFrame) {
            dlg = new MarkManagerDlg((JFrame) window, MarkEditorFactoryHolder.createMarkEditorFactoryMap(getMarkType()));

        } else if (window instanceof JDialog) {
            dlg = new MarkManagerDlg((JDialog) window,
                    MarkEditorFactoryHolder.createMarkEditorFactoryMap(getMarkType()));
        }
        // The dialog is built only for a JFrame or JDialog owner; any other Window type leaves dlg
        // null, and that null is returned.
        if (dlg == null) {
            return null;
        }
        // The category tree is visible here, unlike the base add listener, which hides it.
        dlg.setCategoryTreeVisible(true);
        dlg.setSubCategoryVisible(
                "word.RegisterMark",
                true,
                // コーナーマーク
                "word.CornerRegisterMark",
                // 綴じ中マーク
                "word.SpreadSpineRegisterMark",
                // クロスマーク
                "word.CrossRegisterMark"
                );
        dlg.setSelectableLeafOnly();
        // Uses the sub-type label passed in by the caller, so the dialog opens with the matching
        // leaf selected.
        dlg.selectMarkType(getMarkType(), subType);
        return dlg;
    }
}
