/*
 * Prompts for a vertical spacing value and spreads the selected parts of the active layout
 * document by it, following the same steps as Interval_BottomAction. The dialog is seeded from the
 * vertical spacing in the environment settings. The accepted value is saved to those settings and
 * then applied inside one try, so a failure in either step is reported in an error dialog. An
 * inherited flag keeps a second dialog from opening while the first is showing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.allign.AllignDialog;

/**
 * <pre>
 * 上下間隔実行用クラス
 * 
 * </pre>
 */
public class Interval_TopAction extends JFWAction {

    /* タイトル */
    private String mTitle = ImpDetailResource.getValue("title.VerticalSpace");
    /* キャプション */
    private String mCaption = ImpDetailResource.getValue("word.VerticalSpace");

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public Interval_TopAction(String name) {
        // Both constructors pass 4043 to JFWAction, the same value Interval_BottomAction uses.
        super(name, 4043);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public Interval_TopAction(String name, Icon icon) {
        super(name, icon, 4043);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Re-entry guard: while the modal dialog is open the flag is true, so repeated triggers
        // return immediately.
        if (m_SynchroFlag) {
            return;
        }
        m_SynchroFlag = true;

        // 環境設定より、縦間隔の値を取得
        double space = SystemManager.setup().getEnvironmentConfig().getVSpaceAlign();
        // ダイアログ取得
        Dialog dialog = SystemManager.window().getDialog();

        // 入力ダイアログを生成
        AllignDialog msgDialog = new AllignDialog(dialog, mTitle, mCaption,
                1, space);
        // 位置合わせ用ダイアログの表示
        try {
            msgDialog.setModal(true);
            // The modal setVisible call blocks until the dialog closes, and exceptions from it are
            // ignored; the isOK check below then decides whether to continue.
            msgDialog.setVisible(true);
        } catch (Exception ex) {
            // 例外は無視する
        } finally {
            // 二重起動防止フラグの解除
            m_SynchroFlag = false;
        }

        // キャンセルボタン押下の場合は、処理終了
        if (msgDialog.isOK() == false) {
            return;
        }

        // Saving and applying share this try, so if the save throws, intervalObject is skipped.
        try {
            // 縦間隔の入力値を環境設定へ格納
            SystemManager.setup().getEnvironmentConfig().setVSpaceAlign(msgDialog.getInputValue());
            // 選択状態の部品の上下間隔を空ける
            SystemManager.window().getSelectDocument().intervalObject(
                    7, msgDialog.getInputValue());
            // 表示内容相違確認フラグオン
            LayoutActionMap.setProviderToRecipient();
        } catch (ServiceException serviceEx) {
            // ServiceException details are shown; other exceptions map to the generic
            // unexpected-error message.
            SystemManager.message().showErrorMessageDialog(dialog, serviceEx,
                    "title.Error.SpaceSpacing");
        } catch (Exception exception) {
            SystemManager.message().showErrorMessageDialog(dialog, "title.Error.SpaceSpacing",
                    "msg.err.UnexceptedError");
        }

    }

}
