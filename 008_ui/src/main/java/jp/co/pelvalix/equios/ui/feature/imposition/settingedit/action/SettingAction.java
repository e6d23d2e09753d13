/*
 * Switches the settings dialog to the page of one setting board when that board's toggle button or
 * menu item fires. A click forces pending text-field validation, unselects the current board's
 * button, and routes a menu-item click through the board button so the switch logic runs once with
 * the button as source. When the dialog is visible, the switch happens only if the dialog allows
 * the target page and applying the current parameters succeeds; otherwise the old selection is
 * restored. Either way, the dialog's change flag is then reset to its value from before parameters
 * were applied.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.settingedit.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.FocusManager;

import jp.co.pelvalix.equios.ui.common.bean.button.JMenuItemExAction;
import jp.co.pelvalix.equios.ui.common.bean.button.JToggleButtonExAction;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;

/**
 * 設定画面ダイアログのアクション
 * 
 */
public class SettingAction extends AbstractAuthorizedAction {

    /**
     * 設定画面ダイアログ
     */
    protected ImpSettingEditDlg mDlg;

    /**
     * SettingBoard
     */
    private SettingBoard mSettingBoard;

    /**
     * コンストラクタ
     * 
     * @param dlg
     *            setiingディアログ
     * @param settingBoard
     *            設定ボード
     */
    public SettingAction(ImpSettingEditDlg dlg, SettingBoard settingBoard) {
        // The board manager's name serves both as the authorization name passed up and as the
        // tooltip text.
        super(new AuthorizationKey(), settingBoard.getManager().getName());
        putValue(SHORT_DESCRIPTION, settingBoard.getManager().getName());

        this.mDlg = dlg;
        this.mSettingBoard = settingBoard;
    }

    /**
     * 設定画面メンバアクション
     */
    public void actionPerformed(ActionEvent e) {

        Component focusComp = FocusManager.getCurrentManager()
                .getFocusOwner();
        // フォーカスが切り替わるようにする。
        if (focusComp instanceof JTextFieldValidation) {
            // A synthetic focus-lost event lets the field run its focus-lost handling on pending
            // input before the page changes.
            focusComp.dispatchEvent(new FocusEvent(focusComp,
                    FocusEvent.FOCUS_LOST));
        }

        SettingBoard currentBoard = mDlg.getView().getSettingBoardManager()
                .getCurrentBoard();
        // カレントのボタンを切り替える
        if (currentBoard != null) {
            currentBoard.getButton().setSelected(false);
        }

        // 選択中のメニューを切り替える。
        if (e.getSource() instanceof JToggleButtonExAction) {
            ((JToggleButtonExAction) e.getSource()).setSelected(true);
        } else if (e.getSource() instanceof JMenuItemExAction) {
            // Unselecting first makes doClick select the button, and the click re-enters this
            // method with the toggle button as source; returning here keeps the menu pass from
            // switching a second time.
            mSettingBoard.getButton().setSelected(false);
            // 対応するボタンをクリックして切り替える。
            mSettingBoard.getButton().doClick();
            return;
        }

        // When the target is already the current board there is nothing to switch, so no page
        // check or apply runs.
        if (currentBoard == mSettingBoard) {
            return;
        }

        boolean isCanged = mDlg.getDlgItemUpdateChecker().isCanged();
        boolean applyFlag = true;
        try {
            // 画面を表示している時だけチェックする。
            if (mDlg.isVisible()) {
                applyFlag = mDlg
                        .canShowPage((AbstractImpositionSettingManager) mSettingBoard
                                .getManager());
                // Re-read after canShowPage so any change it records is kept, while changes made
                // by applyParam below are undone by the finally block.
                isCanged = mDlg.getDlgItemUpdateChecker().isCanged();
                // Short-circuit evaluation means applyParam runs only when the page may be shown.
                if (!applyFlag || !mDlg.applyParam(true)) {
                    applyFlag = false;
                }
            }

            if (applyFlag == true) {
                // 閉じる時のイベント通知
                if (currentBoard != null) {
                    currentBoard.notifyClose();
                }
                // 選択した設定画面を表示
                mDlg.getView().showCardPanel(mSettingBoard);
                // 開いた時のイベント通知
                if (!mSettingBoard.isOpening()) {
                    mSettingBoard.notifyOpen();
                }
                // 組付け編集ツールを設定
                mDlg.installEditTool(mSettingBoard, currentBoard);
                setActionEnabled(true, "Apply", "OK", "Cancel",
                        "SaveDefault");
            } else {
                // 選択中のメニューを戻す。
                if (e.getSource() instanceof JToggleButtonExAction) {
                    ((JToggleButtonExAction) e.getSource()).setSelected(false);
                } else if (e.getSource() instanceof JMenuItemExAction) {
                    ((JMenuItemExAction) e.getSource()).setSelected(true);
                }
                if (currentBoard != null) {
                    currentBoard.getButton().setSelected(true);
                }
            }
        } finally {
            // Runs even when a check throws, so the apply step cannot leave its own change mark
            // behind after a page switch.
            mDlg.getDlgItemUpdateChecker().setChange(isCanged);
        }
    }

    /**
     * アクションの状態を変更する。
     *
     * @param actionEnabled
     * @param strKey
     */
    public void setActionEnabled(boolean actionEnabled, String... strKey) {
        // Keys missing from the dialog's action map are skipped; with no keys nothing changes.
        for (String key : strKey) {
            if (mDlg.getActionMap().get(key) != null) {
                mDlg.getActionMap().get(key).setEnabled(actionEnabled);
            }
        }
    }
}
