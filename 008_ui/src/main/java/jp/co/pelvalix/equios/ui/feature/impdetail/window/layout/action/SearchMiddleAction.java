/*
 * Runs the middle-point search on the selected layout document, then refreshes the layout window.
 * Any failure is reported in an error dialog owned by the window's dialog.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;

/**
 * 中間点検索アクション
 */
public class SearchMiddleAction extends JFWAction {

    /**
     * Creates a new instance of SearchMiddleAction
     * 
     * @param name 中間点検索名
     */
    public SearchMiddleAction( String name ) {
        // The number goes to the JFWAction constructor as given, and both constructors pass the
        // same value.
        super( name, 401 );
    }

    /**
     * Creates a new instance of SearchMiddleAction
     * 
     * @param name 中間点検索名
     * @param icon アイコン
     */
    public SearchMiddleAction( String name, Icon icon ) {
        super( name, icon, 401 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        // The dialog is fetched before the try so that both catch blocks can use it as the owner
        // of their error dialog.
        Dialog dialog = SystemManager.window().getDialog();
        try {
            SystemManager.window().getSelectDocument().searchMiddlePoint();
            LayoutActionMap.setProviderToRecipient();
            // Repainting comes last, after the search and the provider-to-recipient step, so the
            // window draws the finished state.
            LayoutActionMap.getLayoutWindow().repaint();
        } catch ( ServiceException e ) {
            // A ServiceException is shown with its own detail, while any other exception falls to
            // the generic unexpected-error message below.
            SystemManager.message().showErrorMessageDialog( dialog, e, "title.Error.SerachMiddlePoint" ); //$NON-NLS-1$
        } catch ( Exception e ) {
            SystemManager.message().showErrorMessageDialog( dialog, "title.Error.SerachMiddlePoint", "msg.err.UnexceptedError" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
