/*
 * Wizard OK command: it checks the current signature against the flatting-size limit, lets the
 * user back out through a warning, validates and captures the setting boards, and only then
 * records an OK return code, marks the imposition service as modified and closes the dialog. Each
 * early return leaves the dialog open with no return code set. Enabling requires every visible
 * step button on the operation bar to be enabled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;

/**
 * 「OK」コマンドを処理するアクションクラス<br>
 */
public class OKAction extends AbstractAuthorizedAction {

    /**
     * 面付け設定ウィザード<br>
     */
    protected ImpWizardDlg mWizardDlg;

    /**
     * 「OK」コマンドを処理するアクションクラスを生成する。<br>
     * 
     * @param wizardDlg 面付け設定ウィザード
     */
    public OKAction(final ImpWizardDlg wizardDlg) {
        super(new AuthorizationKey(), getResource().getProperty("word.Next"));
        putValue(Action.SHORT_DESCRIPTION, getResource().getProperty(
                "word.Next"));
        this.mWizardDlg = wizardDlg;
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
     * 「OK」コマンドのActionListnerインターフェースに対するメソッド<br>
     * 戻り値にIImpEditor.RETURN.OKを設定し、画面クローズ<br>
     */
    public void actionPerformed(final ActionEvent e) {

        // メインの設定ボードが最大化されている場合
        if(mWizardDlg.getView().isMaximizeMainPanel()){
            
            // While the main setting board is maximized, OK is ignored entirely.
            return;
        }

        // 折丁ごとにチェック（メモリ使用量の制限チェック）
        SignatureData[] signs = new SignatureData[1];
        // The check takes an array, so the single current signature is wrapped in a one-element
        // array.
        signs[0] = mWizardDlg.getModel().getSignatureData();

        // フラットサイズの制限チェック
        if (mWizardDlg.getModel().getEQImpositionService()
                .checkFlattingSize(signs)) {

            String message = LangResourceHolder.getResource(
                    "/feature/imposition/imposition.res")
                    .getProperty("msg.err.MaxFlattingMemorySize");

            // This is a Yes/No warning: a result of 1 cancels OK, and any other result continues
            // with saving.
            int res = JOptionPaneEx.showExDialog(mWizardDlg,
                    message, JOptionPane.WARNING_MESSAGE,
                    JOptionPane.YES_NO_OPTION, getResource().getProperty(
                            "word.Warning"), false, false, "", null);

            // [いいえ]押下
            // [OK]押下時の処理はキャンセルしない
            if (res == 1) {
                return;
            }
        }

        // 保存時のパラメータ受け取りはupdateParamsOnSaveを呼び出す
        // Validation処理とモデルスナップショットの取得処理
        if (mWizardDlg.getView().getSettingBoardManager().updateParamsOnSave() == false) {
        	// A false result from updateParamsOnSave stops here, so the dialog stays open and
        	// nothing is marked modified.
        	return;
        }

        // 戻り値を設定する
        mWizardDlg.setReturnCode(IImpEditor.RETURN.OK);

        // フラグをtrueにする
        mWizardDlg.getModel().getEQImpositionService().setIsModify(
                true);

        // 画面をクローズする
        mWizardDlg
                .dispatchEvent(new WindowEvent(mWizardDlg,
                        WindowEvent.WINDOW_CLOSING));

    }

    @Override
    public void setEnabled(final boolean b) {
        // A false request always disables; a true request is granted only when enabled() agrees.
        super.setEnabled(b && enabled());
    }

    /**
     * ボタンの有効化処理:現在表示されているトグルボタンがすべて有効
     */
    private boolean enabled() {

        try {

            // Example: three visible buttons with one disabled give false. Hidden buttons are
            // ignored even when disabled, and an empty array gives true.
            JToggleButton[] butAry = mWizardDlg.getView().getOperationBar()
                    .getToggleButtons();

            for (int i = 0; i < butAry.length; i++) {

                if (butAry[i].isVisible()) {

                    if (!butAry[i].isEnabled()) {
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            // Any failure while reaching the view or the operation bar disables OK.
            return false;
        }

        return true;
    }
}
