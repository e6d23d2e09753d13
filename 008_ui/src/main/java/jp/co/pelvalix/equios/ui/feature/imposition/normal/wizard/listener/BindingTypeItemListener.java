/*
 * Reacts to a new binding-type choice by comparing it with the dialog's default binding type. If
 * they differ and the view reports signature data being set, it asks the user to confirm with a
 * warning. On a yes it rebuilds the default signature settings from the model's default UI data
 * for the new type.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.listener;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.wizard.NormalWizardDlg;

/**
 * 綴じタイプコンボボックス選択時のリスナ.<br>
 *<br>
 * <br>
 *
 */
public class BindingTypeItemListener implements ItemListener {

    /**
     * The dialog supplies the view, the model and the default binding type, all read again on each
     * event.
     */
    private NormalWizardDlg mNormalWizardDlg;

    /**
    * コンストラクタ.
    * @param normalWizardDlg - normalWizardDlg
    * */
    public BindingTypeItemListener(NormalWizardDlg normalWizardDlg) {
        this.mNormalWizardDlg = normalWizardDlg;
    }

    /**
     * 項目が選択された時の実行処理<br>
     *
     * @param e ItemEvent
     */
    @Override
    public void itemStateChanged(ItemEvent e) {

        // A combo change fires DESELECTED for the old item and SELECTED for the new one, so this
        // check runs the logic only once per change.
        if (e.getStateChange() != ItemEvent.SELECTED) {
            return;
        }

        //現状のコンボボックスの綴じ方を比較
        String bindingType = mNormalWizardDlg.getView().getBasicBoard().getBasicPanel().getCmbBindingType().getValue();

        //表紙つき無線綴じ・糸綴じだった場合無線綴じ・糸綴じと同じ折区になるため環境依存をさける
        if (bindingType.equals(ImpConst.BindingType.PERFECT_BOUND_WITH_COVER.getName())) {
            // Perfect bound with cover uses the same folds as perfect bound, so both compare as
            // one type. Example: default perfect bound, user picks the with-cover type, no prompt
            // follows.
            bindingType = ImpConst.BindingType.PERFECT_BOUND.getName();
        }

        String defBindingType = mNormalWizardDlg.getDefaultBindingType();

        // With no default recorded, nothing is compared or reset.
        if (defBindingType == null) {
            return;
        }

        //綴じ方が変更された場合
        if (!defBindingType.equals(bindingType)) {
            //現状の綴じ方によってはデフォルト折区を生成させるかを判断する
            if (mNormalWizardDlg.getView().isSeetingSignatureData()) {
                //綴じ方変更の警告メッセージを表示する
                int result = JOptionPane.showConfirmDialog(
                        mNormalWizardDlg,
                        getLangResource().getProperty("msg.war.BindingTypeChanged"),
                        mNormalWizardDlg.getTitle(), JOptionPane.YES_NO_OPTION,
                        JOptionPane.WARNING_MESSAGE);

                //綴じ方変更の警告メッセージで処理内容が「はい」だった場合デフォルトの折区の確認を行う
                if (result == JOptionPane.YES_OPTION) {
                    // Only a yes reaches this call. A no keeps the current signature settings, and
                    // the combo still shows the new choice.
                    mNormalWizardDlg.setDefaultSigSetting(mNormalWizardDlg.getModel().getDefaultUISettingData(), bindingType);
                }
            }
        }
    }

    private LangResource getLangResource() {
        // The bundle is fetched on each call and supplies the warning text for
        // msg.war.BindingTypeChanged.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }

}
