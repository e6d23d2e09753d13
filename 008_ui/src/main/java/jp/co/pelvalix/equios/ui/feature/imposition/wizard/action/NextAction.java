/*
 * Wizard Next command: it moves the operation bar's selection to the first visible toggle button
 * after the currently selected one by enabling and clicking it. The same lookup decides whether
 * the action may be enabled, so Next turns off on the last visible step.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardOperationBar;

/**
 * 「次へ」コマンドを処理するアクションクラス<br>
 */
public class NextAction extends AbstractAuthorizedAction {

    /** 操作ボタンパネル */
    private ImpWizardOperationBar mOperationBar;

    /**
     * 「次へ」コマンドを処理するアクションクラスを生成する。<br>
     * 
     * @param optionBar 操作ボタンパネル
     */
    public NextAction(final ImpWizardOperationBar optionBar) {
        super(new AuthorizationKey(), getResource().getProperty("word.Next"));
        putValue(Action.SHORT_DESCRIPTION, getResource().getProperty(
                "word.Next"));
        this.mOperationBar = optionBar;
    }

    /**
     * 「次へ」コマンドのActionListnerインターフェースに対するメソッド<br>
     * 現在選択されているトグルボタンより下で最初に表示されているトグルボタンをアクティブにし、<br>
     * ユーザーチェックは行わない<br>
     */
    public void actionPerformed(final ActionEvent e) {

        // Does nothing while the operation bar is not on screen, so a press cannot change steps on
        // a hidden wizard.
        if (!mOperationBar.isShowing()) {
            return;
        }

        // 次の設定ボタンを取得する
        JToggleButton nextButton = getNextButton();

        if (nextButton != null) {
            
            // The target may be disabled; it is enabled first because doClick on a disabled button
            // would not fire its action.
            nextButton.setEnabled(true);
            nextButton.doClick();
        }
    }

    /**
     * アクションの状態を設定する<br>
     */
    public void setEnabled(final boolean b) {
        super.setEnabled(b && enabled());
    }

    /**
     * アクションの有効化判定<br>
     * 現在位置より下に表示されているボタンが存在するかを判定<br>
     * @return 有効な場合 true
     */
    private boolean enabled() {

        // Lookup failures, for example a null operation bar, make the action disabled instead of
        // throwing.
        try {

            if (getNextButton() != null) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }

        return false;
    }

    /**
     * 次のボタンを取得する
     * @return 現在選択されているボタンより下で最初に表示されているボタン　なければnull
     */
    private JToggleButton getNextButton() {

        JToggleButton[] butAry = mOperationBar.getToggleButtons();

        // Example: buttons [Basic selected, Print hidden, Layout visible] give Layout. If the
        // selected button is last, or no button is selected, the result is null. Only the first
        // selected button is considered.
        for (int i = 0; i < butAry.length; i++) {

            if (butAry[i].isSelected()) {

                // 下にあるボタンのうち表示されているもの
                for (int j = i+1; j < butAry.length; j++) {
                    if (butAry[j].isVisible()) {
                        return butAry[j];
                    }
                }
                return null;
                
            }
        }
        return null;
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
