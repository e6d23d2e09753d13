/*
 * Opens the environment settings dialog. The dialog is built on first use and reused afterwards;
 * each call re-centres it over the system window's dialog, calls input() on it, and shows it.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.action;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.common.env.EnvironmentDialog;

/**
 * 環境設定ダイアログを開く場合に発生するアクション。
 * 
 *
 */
public class CallEnvironmentAction
    extends AbstractAction {

    /**
     * Null until the first call to getConfigurationDialog, then kept for the life of this action
     * so every invocation shows the same instance.
     */
    private EnvironmentDialog dialog;

    /**
     * 環境設定ダイアログを開く。
     * 一つの環境設定ダイアログのみ保持し、表示・非表示を替えて使いまわす。
     */
    public void actionPerformed(ActionEvent e) {
        // The local variable shadows the field but holds the same cached instance.
        EnvironmentDialog dialog = getConfigurationDialog();
        dialog.setLocationRelativeTo(SystemManager.window().getDialog());
        dialog.input();
        dialog.setVisible(true);
    }

    /**
     * 環境設定ダイアログを取得する。
     * 
     * @return 環境設定ダイアログ
     */
    private EnvironmentDialog getConfigurationDialog() {
        if (dialog == null) {
            dialog = new EnvironmentDialog(SystemManager.window().getDialog());
        }
        return dialog;
    }
}
