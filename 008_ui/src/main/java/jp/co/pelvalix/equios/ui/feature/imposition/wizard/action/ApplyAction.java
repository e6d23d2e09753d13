/*
 * Wizard Apply command: it finds the operation bar's toggle button that is both selected and
 * visible and, when that button's action is a SettingAction, asks it to apply its parameters.
 * Enabling and applying both depend on that same lookup, so the action is usable only while such a
 * button exists.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.common.ApplyCommand;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardOperationBar;

/**
 * 「適用」コマンドを処理するアクションクラス<br>
 */
public class ApplyAction extends AbstractAuthorizedAction implements ApplyCommand {

    /** 操作ボタンパネル */
    private ImpWizardOperationBar mOperationBar;

    /**
     * 「適用」コマンドを処理するアクションクラスを生成する。<br>
     * 
     * @param optBar 操作ボタンパネル
     */
    public ApplyAction(final ImpWizardOperationBar optBar) {
        super(new AuthorizationKey(), getResource().getProperty("word.Apply"));
        putValue(Action.SHORT_DESCRIPTION, getResource().getProperty(
                "word.Apply"));
        this.mOperationBar = optBar;
    }

    /**
     * 「適用」コマンドのActionListnerインターフェースに対するメソッド<br>
     */
    public void actionPerformed(final ActionEvent e) {
        applyParam(false);
    }

    /**
     * アクションの状態を設定する<br>
     */
    public void setEnabled(final boolean b) {
        // Short-circuit: a false request disables without scanning the buttons, and a true request
        // is granted only when a selected, visible button exists.
        super.setEnabled(b && enabled());
    }

    private boolean enabled() {

        // Any exception from the lookup, for example a null operation bar, is reported as disabled
        // rather than thrown.
        try {

            if (getSettingButton() != null) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 設定画面ボタンを取得する<br>
     * @return 設定画面ボタン
     */
    private JToggleButton getSettingButton() {

        JToggleButton[] butAry = mOperationBar.getToggleButtons();

        // Scans in array order and returns the first match, so if several buttons were selected
        // the earliest visible one wins; a selected but hidden button is skipped.
        for (int i = 0; i < butAry.length; i++) {

            if (butAry[i].isSelected() && butAry[i].isVisible()) {
                return butAry[i];
            }

        }

        return null;
    }

    /**
     * パラメータ適用処理<br>
     * 
     * @param isChecked ユーザーチェックスキップフラグ
     * @return パラメータが適用された場合true 
     */
    public boolean applyParam(boolean isChecked) {

        // 現在アクティブな設定ボタンを取得する
        JToggleButton butt = getSettingButton();

        if (butt == null) {
            return false;
        }

        // The button is re-enabled before its action is used. The result is false when no button
        // matches or when its action is not a SettingAction.
        butt.setEnabled(true);

        if (butt.getAction() instanceof SettingAction) {
            ((SettingAction) butt.getAction()).applyParam();
            return true;
        }

        return false;
    }

    /**
     * リソース取得メソッド<br>
     * 
     * @return リソース
     */
    private static LangResource getResource() {

        return (LangResourceHolder
                .getResource("/feature/imposition/imposition.res"));
    }

}
