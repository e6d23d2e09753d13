/*
 * Moves the selection in the active layout document 20 units right each time the action fires,
 * then raises the display-mismatch flag. This mirrors LeftArrowAction with the opposite x offset.
 * It checks its own enabled state and has no re-entry flag, and failures appear in an error
 * dialog.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * <pre>
 * 右矢印（→）ショートカットキー実行用クラス
 * 
 * </pre>
 */
public class RightArrowAction extends AbstractAction {

    /*
     * ドキュメント移動値
     */
    Point2D.Double mOffset = new Point2D.Double(20, 0);

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public RightArrowAction(String name) {
        // The offset (20, 0) comes from the field initializer, so the constructors only set the
        // name and icon.
        super(name);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public RightArrowAction(String name, Icon icon) {
        super(name, icon);
    }

    /*
     * (非 Javadoc)
     * 
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.
     * ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // Direct calls to actionPerformed skip the enabled check Swing does for key bindings, so
        // this guard keeps a disabled action from moving anything.
        if (!isEnabled()) {
            return;
        }

        // ダイアログ取得
        Dialog dialog = SystemManager.window().getDialog();

        // With offset (20, 0), an item at x = 100 moves to x = 120; the flag is raised only after
        // translate succeeds.
        try {
            // ドキュメント移動
            SystemManager.window().getSelectDocument().translate(mOffset);
            // 表示内容相違確認フラグオン
            LayoutActionMap.setProviderToRecipient();
        } catch (ServiceException serviceEx) {
            // ServiceException details are shown under the arrow error title; other exceptions get
            // the generic message.
            SystemManager.message().showErrorMessageDialog(dialog, serviceEx, "title.Error.Arrow");
        } catch (Exception exception) {
            SystemManager.message().showErrorMessageDialog(dialog, "title.Error.Arrow",
                    "msg.err.UnexceptedError");
        }

    }

}
