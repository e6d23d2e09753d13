/*
 * Opens the fold layout area dialog for the selected layout document and, when the user confirms,
 * stores the offset the dialog returns on that document. Nothing changes when no document is
 * selected or when the dialog ends with any result other than OK_YES.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.bean.dialog.OptionDialog;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setfoldlayoutarea.SetFoldLayoutAreaDialog;

/**
 * 折り版割付領域設定アクションクラス
 */
public class SetFoldLayoutAreaAction extends JFWAction {

    /**
     * Creates a new instance of SetFoldLayoutAreaAction
     * 
     * @param name 名称
     */
    public SetFoldLayoutAreaAction( String name ) {
        super( name, 407 );
    }

    /**
     * Creates a new instance of SetFoldLayoutAreaAction
     * 
     * @param name 名称
     * @param icon アイコン
     */
    public SetFoldLayoutAreaAction( String name, Icon icon ) {
        super( name, icon, 407 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        // Without a selected document there is nothing to edit, so the action returns before any
        // dialog is built.
        ILayoutDocument document = SystemManager.window().getSelectDocument();
        if ( document == null ) {
            return;
        }

        Dialog dialog = SystemManager.window().getDialog();
        try {
            SetFoldLayoutAreaDialog dlg = new SetFoldLayoutAreaDialog( dialog, document );
            // showDlg blocks until the dialog closes and returns the button result. Cancel or any
            // other result leaves the document untouched.
            if ( dlg.showDlg() != OptionDialog.RETURN.OK_YES ) {
                return;
            }

            // The offset is read only after confirmation, so a cancelled dialog never reaches
            // setFoldLayoutArea.
            document.setFoldLayoutArea( dlg.getFoldLayoutAreaOffset() );
        } catch ( ServiceException e ) {
            // A ServiceException shows its own detail under this title key. Any other exception
            // shows the generic unexpected-error message under the same title.
            SystemManager.message().showErrorMessageDialog( dialog, e, "title.Error.Alignment" ); //$NON-NLS-1$
        } catch ( Exception e ) {
            SystemManager.message().showErrorMessageDialog( dialog, "title.Error.Alignment", "msg.err.UnexceptedError" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
