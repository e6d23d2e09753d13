/*
 * Rotates the selection in the active layout document by 180 degrees and raises the
 * display-mismatch flag. Failures are shown in an error dialog titled for rotation.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * <pre>
 * 180度回転用クラス
 * 
 */
public class Rotate180Action extends JFWAction {

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public Rotate180Action(String name) {
        // Both constructors pass JFWAction the fixed value 2073.
        super(name, 2073);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public Rotate180Action(String name, Icon icon) {
        super(name, icon, 2073);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // ダイアログ取得
        Dialog dialog = SystemManager.window().getDialog();

        try {
            // The flag is set only if rotateObject returns normally; at 180 degrees the sign of
            // the angle makes no difference to the result.
            SystemManager.window().getSelectDocument().rotateObject(180.0);
            LayoutActionMap.setProviderToRecipient();
        } catch (ServiceException serviceEx) {
            // ServiceException details are shown under the rotation error title; other exceptions
            // get the generic message.
            SystemManager.message().showErrorMessageDialog(dialog, serviceEx, "title.Error.Rotate");
        } catch (Exception exception) {
            SystemManager.message().showErrorMessageDialog(dialog, "title.Error.Rotate",
                    "msg.err.UnexceptedError");
        }

    }

}
