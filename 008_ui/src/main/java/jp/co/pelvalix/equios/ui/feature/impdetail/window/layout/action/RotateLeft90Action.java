/*
 * Rotates the selection in the active layout document by +90 degrees and raises the
 * display-mismatch flag. The existing comment treats a positive angle as counterclockwise, and
 * RotateRight90Action passes the negated value. Failures are shown in an error dialog titled for
 * rotation.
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
 * 左90度回転用クラス
 * 
 */
public class RotateLeft90Action extends JFWAction {

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public RotateLeft90Action(String name) {
        // Both constructors pass JFWAction the fixed value 2071.
        super(name, 2071);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public RotateLeft90Action(String name, Icon icon) {
        super(name, icon, 2071);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // ダイアログ取得
        Dialog dialog = SystemManager.window().getDialog();

        // Rotation and flag share one try, so a failed rotation leaves the flag unset.
        try {
            // 左回り（反時計回り）に９０度回転
            SystemManager.window().getSelectDocument().rotateObject(90.0);
            // The flag is raised only after a successful rotation.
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
