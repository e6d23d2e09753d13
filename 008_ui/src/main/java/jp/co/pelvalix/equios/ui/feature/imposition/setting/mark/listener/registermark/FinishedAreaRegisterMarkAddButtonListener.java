/*
 * Builds the mark manager dialog that the finished-area add button opens. It differs from the
 * inherited add listener in two ways: the category tree is shown, and only three register-mark
 * sub-categories are passed to the dialog. Everything else, including how the chosen mark is
 * written back, comes from RegisterMarkAddButtonListener.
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
 * 実（完成）寸面の特殊マークの追加ボタンリスナー
 */
public class FinishedAreaRegisterMarkAddButtonListener extends RegisterMarkAddButtonListener {

    /**
     * コンストラクタ
     */
    public FinishedAreaRegisterMarkAddButtonListener(JComponent tagert, Mark.TYPE markType, SettingModel model) {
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
        // Without an owning window there is nothing to parent the dialog to, so null is returned.
        if (window == null) {
            return null;
        }
        if (window instanceof JFrame) {
            dlg = new MarkManagerDlg((JFrame) window, MarkEditorFactoryHolder.createMarkEditorFactoryMap(getMarkType()));

        } else if (window instanceof JDialog) {
            dlg = new MarkManagerDlg((JDialog) window,
                    MarkEditorFactoryHolder.createMarkEditorFactoryMap(getMarkType()));
        }
        // An owner that is neither a JFrame nor a JDialog leaves dlg null, and that null is
        // returned to the caller.
        if (dlg == null) {
            return null;
        }
        // The base add listener passes false here, so in this variant the user can see the
        // category tree.
        dlg.setCategoryTreeVisible(true);
        // The sub-category keys passed are corner, spread-spine and cross, where the base add
        // listener passes six.
        dlg.setSubCategoryVisible(
                "word.RegisterMark",
                true,
                // コーナーマーク
                "word.CornerRegisterMark",
                // 綴じ中マーク
                "word.SpreadSpineRegisterMark",
                // 中綴じクロスマーク
                "word.CrossRegisterMark"
                );
        dlg.setSelectableLeafOnly();
        // Preselects the entry that matches the listener's mark type and the given sub-type label,
        // so the dialog opens on the current kind of mark.
        dlg.selectMarkType(getMarkType(), subType);
        return dlg;
    }
}
