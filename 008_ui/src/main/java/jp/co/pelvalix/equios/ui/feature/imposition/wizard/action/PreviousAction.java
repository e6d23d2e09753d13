/*
 * Wizard Previous command: it clicks the nearest visible toggle button before the currently
 * selected one on the operation bar. The same backward lookup decides whether the action may be
 * enabled, so Previous turns off on the first visible step.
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
 * 「前へ」コマンドを処理するアクションクラス<br>
 */
public class PreviousAction extends AbstractAuthorizedAction {

    /** 操作ボタンパネル */
    private ImpWizardOperationBar mOperationBar;

    /**
     * 「前へ」コマンドを処理するアクションクラスを生成する。<br>
     * 
     * @param optionBar 操作ボタンパネル
     */
    public PreviousAction(final ImpWizardOperationBar optionBar) {
        super(new AuthorizationKey(), getResource().getProperty("word.Prev"));
        putValue(Action.SHORT_DESCRIPTION, getResource().getProperty(
                "word.Prev"));
        this.mOperationBar = optionBar;
    }

    /**
     * 「前へ」コマンドのActionListnerインターフェースに対するメソッド<br>
     * 現在選択されているトグルボタンより上で最初に表示されているトグルボタンをアクティブにし、<br>
     * ユーザーチェックは行わない<br>
     */
    public void actionPerformed(final ActionEvent e) {

        // 前の設定ボタンを取得する
        JToggleButton prevButton = getPrevButton();

        // The button is clicked as it is; nothing here enables it or checks whether the operation
        // bar is showing.
        if (prevButton != null) {
            
            prevButton.doClick();
        }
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

    /**
     * アクションの状態を設定する<br>
     */
    @Override
    public void setEnabled(final boolean b) {
        // A false request disables without scanning; a true one holds only when an earlier visible
        // button exists.
        super.setEnabled(b && enabled());
    }

    /**
     * 前のボタンを取得する
     * @return 現在選択されているボタンより上で最初に表示されているボタン。　なければnull
     */
    private JToggleButton getPrevButton() {

        JToggleButton[] butAry = mOperationBar.getToggleButtons();

        // Example: buttons [Basic visible, Print hidden, Layout selected] give Basic. With the
        // selected button at index 0, or no button selected, the result is null. Only the first
        // selected button found is used.
        for (int i = 0; i < butAry.length; i++) {

            if (butAry[i].isSelected()) {

                // 上にあるボタンのうち表示されているもの
                for (int j = i-1; j >= 0; j--) {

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
     * 有効状態を判断する<br>
     * 現在位置より上に表示されているボタンが存在するかを判定<br>
     * @return true:上に表示されている設定ボタンが存在する場合
     */
    private boolean enabled() {

        // Exceptions from the lookup, such as a null operation bar, are treated as disabled.
        try {

            if (getPrevButton() != null) {
                return true;
            }

        } catch (Exception e) {
            return false;
        }

        return false;
    }
}
