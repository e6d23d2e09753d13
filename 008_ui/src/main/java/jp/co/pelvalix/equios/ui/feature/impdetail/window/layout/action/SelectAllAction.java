package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * 全選択アクションクラス
 */
public class SelectAllAction extends JFWAction {

    /**
     * Creates a new instance of SelectAllAction
     * 
     * @param name 名称
     */
    public SelectAllAction( String name ) {
        // Both constructors pass 208 to JFWAction; keep the two calls identical.
        super( name, 208 );
    }

    /**
     * Creates a new instance of SelectAllAction
     * 
     * @param name 名称
     * @param icon アイコン
     */
    public SelectAllAction( String name, Icon icon ) {
        super( name, icon, 208 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        Dialog dialog = SystemManager.window().getDialog();
        try {
            SystemManager.window().getSelectDocument().selectAll();
            // The menu is refreshed right after selectAll returns, before setProviderToRecipient
            // runs.
            LayoutActionMap.getLayoutWindow().updateMenu();
            LayoutActionMap.setProviderToRecipient();
        } catch ( ServiceException e ) {
            // A ServiceException carries its own message; anything else falls through to the
            // generic unexpected-error message.
            SystemManager.message().showErrorMessageDialog( dialog, e, "title.Error.SelectAll" ); //$NON-NLS-1$
        } catch ( Exception e ) {
            SystemManager.message().showErrorMessageDialog( dialog, "title.Error.SelectAll", "msg.err.UnexceptedError" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
