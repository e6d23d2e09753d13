/*
 * Prompts for a horizontal spacing value and spreads the selected parts of the active layout
 * document by it. The dialog is seeded from the horizontal spacing in the environment settings. An
 * accepted value is stored back there before the spacing is applied. The steps and the values
 * passed match Interval_LeftAction, and an inherited flag blocks a second dialog while one is
 * open.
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
 * 左右間隔実行用クラス
 * 
 * </pre>
 */
public class Interval_RightAction extends JFWAction {

    /* タイトル */
    private String mTitle = ImpDetailResource.getValue("title.HorizontalSpace");
    /* キャプション */
    private String mCaption = ImpDetailResource.getValue("word.HorizontalSpace");

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public Interval_RightAction(String name) {
        // Both constructors pass 4041 to JFWAction, the same value Interval_LeftAction uses.
        super(name, 4041);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public Interval_RightAction(String name, Icon icon) {
        super(name, icon, 4041);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // Re-entry guard: the flag stays set for as long as the modal dialog is showing, so extra
        // events are dropped.
        if (m_SynchroFlag) {
            return;
        }
        m_SynchroFlag = true;

        // 環境設定より、横間隔の値を取得
        double space = SystemManager.setup().getEnvironmentConfig().getHSpaceAlign();
        // ダイアログ取得
        Dialog dialog = SystemManager.window().getDialog();

        // 入力ダイアログを生成
        AllignDialog msgDialog = new AllignDialog(dialog, mTitle, mCaption,
                1, space);
        // 位置合わせ用ダイアログの表示
        try {
            msgDialog.setModal(true);
            // Because the modal setVisible call blocks, the finally clause clears the flag only
            // once the dialog has closed; errors while showing it are swallowed and fall through
            // to the isOK check.
            msgDialog.setVisible(true);
        } catch (Exception ex) {
            // 例外は無視する
        } finally {
            // 二重起動防止フラグの解除
            m_SynchroFlag = false;
        }

        // キャンセルボタン押下の場合は、処理終了
        if (msgDialog.isOK() == false) {
            // Cancel ends here, so the stored spacing keeps its old value.
            return;
        }

        // 横間隔の入力値を環境設定へ格納
        SystemManager.setup().getEnvironmentConfig().setHSpaceAlign(msgDialog.getInputValue());

        // The new spacing is already saved at this point, so a failure below leaves the setting
        // changed but the selection unmoved.
        try {
            // 選択状態の部品の左右間隔を空ける
            SystemManager.window().getSelectDocument().intervalObject(
                    6, msgDialog.getInputValue());
            // 表示内容相違確認フラグオン
            LayoutActionMap.setProviderToRecipient();
        } catch (ServiceException serviceEx) {
            // ServiceException details are shown directly; anything else is reported with the
            // generic unexpected-error text.
            SystemManager.message().showErrorMessageDialog(dialog, serviceEx,
                    "title.Error.SpaceSpacing");
        } catch (Exception exception) {
            SystemManager.message().showErrorMessageDialog(dialog, "title.Error.SpaceSpacing",
                    "msg.err.UnexceptedError");
        }

    }
}
