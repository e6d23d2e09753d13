/*
 * Pastes the clipboard content into the active layout document, centred on the middle of the
 * current view. The view centre is written into a reused point field, which is passed to
 * pasteObject. After the paste, the window menu is refreshed and the display-mismatch flag is
 * raised. Any failure, including one from looking up the window, is shown in an error dialog.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.LayoutWindow;

/**
 * <pre>
 * 貼り付け用クラス
 * 
 * </pre>
 */
public class PasteAction extends JFWAction {

    /*
     * 表示領域の中心座標
     */
    Point2D.Double mCenterPt = new Point2D.Double();

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public PasteAction(String name) {
        // Both constructors pass JFWAction the fixed value 205.
        super(name, 205);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public PasteAction(String name, Icon icon) {
        super(name, icon, 205);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // ダイアログ取得
        Dialog dialog = SystemManager.window().getDialog();

        // Every step sits in one try, so if the layout window is missing, the resulting exception
        // reaches the generic handler instead of leaving this method.
        try {
            // 表示中のWindowを取得
            LayoutWindow window = LayoutActionMap.getLayoutWindow();
            // 表示領域の中心座標を格納
            window.getCurrentViewCenter(mCenterPt);
            // アクティブなドキュメントにペースト
            SystemManager.window().getSelectDocument().pasteObject(mCenterPt);
            // The menu is refreshed after the paste so that items that depend on the new content
            // match it; this runs only if pasteObject succeeds.
            window.updateMenu();
            // 表示内容相違確認フラグオン
            LayoutActionMap.setProviderToRecipient();
        } catch (ServiceException serviceExcept) {
            // ServiceException details are shown under the paste error title; other exceptions get
            // the generic message.
            SystemManager.message().showErrorMessageDialog(dialog, serviceExcept,
                    "title.Error.Paste");
        } catch (Exception exception) {
            SystemManager.message().showErrorMessageDialog(dialog, "title.Error.Paste",
                    "msg.err.UnexceptedError");
        }

    }
}
