/*
 * Calls resetParentObject on the selected layout document with the type key "Paper" and reports a
 * false result in an error box. It then refreshes all windows and the provider-to-recipient state.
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
 * 親用紙設定アクションクラス
 */
public class SetParentToPaperAction extends JFWAction {

    /**
     * Creates a new instance of SetParentToPaperAction
     * 
     * @param name 名称
     */
    public SetParentToPaperAction( String name ) {
        super( name, 212 );
    }

    /**
     * Creates a new instance of SetParentToPaperAction
     * 
     * @param name 名称
     * @param icon アイコン
     */
    public SetParentToPaperAction( String name, Icon icon ) {
        super( name, icon, 212 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        // The dialog is fetched before the try so that both catch blocks and the failure box share
        // it as owner.
        Dialog dialog = SystemManager.window().getDialog();
        try {
            // The selected document is used without a null check. A null document lands in the
            // generic catch as an unexpected error.
            boolean result = SystemManager.window().getSelectDocument().resetParentObject( "Paper" );
            if ( result == false ) {
                // A false return only triggers this message box, and processing continues to the
                // refresh below.
                JOptionPane.showMessageDialog( dialog, ImpDetailResource.getValue( "msg.inf.SetupRefObject" ),
                        ImpDetailResource.getValue( "title.Failed.Set" ), JOptionPane.ERROR_MESSAGE );
            }
            // The refresh runs whether or not the reset succeeded, so the windows always reflect
            // the document's current parent settings.
            SystemManager.window().updateAllWindows();
            LayoutActionMap.setProviderToRecipient();
        } catch ( ServiceException e ) {
            SystemManager.message().showErrorMessageDialog( dialog, e, "title.Error.SetRefObject" ); //$NON-NLS-1$
        } catch ( Exception e ) {
            SystemManager.message().showErrorMessageDialog( dialog, "title.Error.SetRefObject", "msg.err.UnexceptedError" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
