/*
 * Redoes the last undone operation of the active layout document through the document manager,
 * using its ID. The selected document is captured before the redo and compared with the one
 * selected afterwards, so the Window menu can be updated when it is showing. The display-mismatch
 * flag is raised every time, even when the redo fails.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * <pre>
 * 再処理コマンド用アクションクラス
 * 
 */
public class RedoAction extends JFWAction {

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     */
    public RedoAction(String name) {
        // Both constructors pass JFWAction the fixed value 202.
        super(name, 202);
    }

    /**
     * コンストラクタ
     * 
     * @param name
     *            Action名
     * @param icon
     *            アイコン
     */
    public RedoAction(String name, Icon icon) {
        super(name, icon, 202);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        /*
         * アクティブなドキュメントの再処理メソッド呼出し。
         * 再処理出来ない場合は、ServiceException発生。
         */
        ILayoutDocument oldDocument = SystemManager.window().getSelectDocument();
        // Only ServiceException is caught, and it is just printed; there is no dialog, and the
        // menu and flag steps below still run.
        try {
            // 再処理
            SystemManager.document().redo(oldDocument.getDocID());
        } catch (ServiceException ex) {
            ex.printStackTrace();
        }
        // Windowメニュー表示中の場合
        if (SystemManager.menu().isShowWindowMenu()) {
            // アクティブなドキュメントを取得
            ILayoutDocument newDocument = SystemManager.window().getSelectDocument();
            // Windowメニューを更新
            SystemManager.menu().changeWindowMenu(oldDocument, newDocument);
        }
        // This runs even after a failed redo, so the mismatch flag is set on every call.
        LayoutActionMap.setProviderToRecipient();
    }
}
