/*
 * Wizard Cancel command: it records a cancel return code on the wizard dialog and then asks the
 * dialog to close by posting a window-closing event to it.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * 「キャンセル」コマンドを処理するアクションクラス<br>
 */
public class CancelAction extends AbstractAuthorizedAction {

    /**
     * 面付け設定ウィザード<br>
     */
    private ImpWizardDlg mWizardDlg;

    /**
     * 「キャンセル」コマンドを処理するアクションクラスを生成する。<br>
     */
    public CancelAction(final ImpWizardDlg wizardDlg) {
        super(new AuthorizationKey(), getResource().getProperty("word.Next"));
        putValue(Action.SHORT_DESCRIPTION, getResource().getProperty(
                "word.Next"));
        // The dialog is used by actionPerformed, which sets the CANCEL code before dispatching
        // WINDOW_CLOSING so the dialog's closing listeners already see it; the close goes through
        // the normal window-closing handling instead of disposing the dialog directly.
        this.mWizardDlg = wizardDlg;
    }

    /**
     * リソース取得メソッド<br>
     * 
     * @return リソース
     */
    private static LangResource getResource() {

        // Each call looks the imposition resource up again through the holder; nothing is cached
        // in this class.
        return (LangResourceHolder
                .getResource("/feature/imposition/imposition.res"));
    }

    /**
     * 「キャンセル」コマンドのActionListnerインターフェースに対するメソッド<br>
     * 戻り値にIImpEditor.RETURN.CANCELを設定し、画面クローズ<br>
     */
    public void actionPerformed(final ActionEvent e) {

        // 戻り値を設定する
        mWizardDlg.setReturnCode(IImpEditor.RETURN.CANCEL);

        // 画面をクローズする
        mWizardDlg
                .dispatchEvent(new WindowEvent(mWizardDlg,
                        WindowEvent.WINDOW_CLOSING));
    }
}
