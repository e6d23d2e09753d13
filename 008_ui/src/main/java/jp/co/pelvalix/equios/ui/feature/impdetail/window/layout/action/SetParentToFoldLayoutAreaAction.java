/*
 * Calls resetParentObject on the selected layout document with the type key "FoldLayoutArea" and
 * shows an error box when that call returns false. It then refreshes every window and the
 * provider-to-recipient state.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * 親割付可折り版割付設定アクションクラス
 */
public class SetParentToFoldLayoutAreaAction extends JFWAction {

    /**
     * Creates a new instance of SetParentToFoldLayoutAreaAction
     * 
     * @param name 名称
     */
    public SetParentToFoldLayoutAreaAction( String name ) {
        super( name, 216 );
    }

    /**
     * Creates a new instance of SetParentToFoldLayoutAreaAction
     * 
     * @param name 名称
     * @param icon アイコン
     */
    public SetParentToFoldLayoutAreaAction( String name, Icon icon ) {
        super( name, icon, 216 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {

        // The dialog is fetched before the try so it can own both the failure box and the error
        // dialogs.
        Dialog dialog = SystemManager.window().getDialog();
        try {
            // The selected document is not checked for null here. A null document raises an
            // exception that the generic catch reports as an unexpected error.
            boolean result = SystemManager.window().getSelectDocument().resetParentObject( "FoldLayoutArea" );
            if ( result == false ) {
                // A false result is not an exception. It is reported with the resource texts for
                // the set-up message and the failed-set title.
                JOptionPane.showMessageDialog( dialog,
                        ImpDetailResource.getValue( "msg.inf.SetupRefObject" ),
                        ImpDetailResource.getValue( "title.Failed.Set" ),
                        JOptionPane.ERROR_MESSAGE );
            }
            // This runs whether or not the reset succeeded, so the windows redraw after either
            // outcome.
            SystemManager.window().updateAllWindows();
            LayoutActionMap.setProviderToRecipient();
        } catch ( ServiceException e ) {
            SystemManager.message().showErrorMessageDialog( dialog, e, "title.Error.SetRefObject" ); //$NON-NLS-1$
        } catch ( Exception e ) {
            SystemManager.message().showErrorMessageDialog( dialog, "title.Error.SetRefObject", "msg.err.UnexceptedError" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
