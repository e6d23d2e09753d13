/*
 * Rotates the selection in the active layout document by -90 degrees and raises the
 * display-mismatch flag. The negative angle is the clockwise counterpart of the +90 used by
 * RotateLeft90Action. Failures are shown in an error dialog titled for rotation.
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
 * 右９０度回転用クラス
 * 
 */
public class RotateRight90Action extends JFWAction {

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public RotateRight90Action(String name) {
        // Both constructors pass JFWAction the fixed value 2072.
        super(name, 2072);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public RotateRight90Action(String name, Icon icon) {
        super(name, icon, 2072);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // ダイアログ取得
        Dialog dialog = SystemManager.window().getDialog();

        // Rotation and flag share one try, so a failed rotation leaves the flag unset.
        try {
            // 右回り（時計回り）に９０度回転
            SystemManager.window().getSelectDocument().rotateObject(-90.0);
            // Reached only after rotateObject returns normally.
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
