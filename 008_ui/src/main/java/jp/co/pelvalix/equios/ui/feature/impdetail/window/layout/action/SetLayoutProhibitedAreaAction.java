/*
 * Replaces the layout-prohibited areas of the selected document with the list edited in a modal
 * dialog. On OK, the current children of the document's prohibited area list are collected and
 * removed in one call, and then the dialog's list is added, so old and new areas are never kept
 * together. Cancel, or having no selected document, leaves the document unchanged.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.IFWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.layoutprohibitedarea.LayoutProhibitedAreaList;
import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.setlayoutprohibitedarea.SetLayoutProhibitedAreaDialog;

/**
 * 割付禁止領域設定アクションクラス
 */
public class SetLayoutProhibitedAreaAction extends JFWAction {

    /**
     * Creates a new instance of SetLayoutProhibitedAreaAction
     * 
     * @param name 名称
     */
    public SetLayoutProhibitedAreaAction( String name ) {
        super( name, 408 );
    }

    /**
     * Creates a new instance of SetLayoutProhibitedAreaAction
     * 
     * @param name 名称
     * @param icon アイコン
     */
    public SetLayoutProhibitedAreaAction( String name, Icon icon ) {
        super( name, icon, 408 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        // A null document ends the action before the dialog is built, since both the dialog and
        // the later edits need it.
        ILayoutDocument document = SystemManager.window().getSelectDocument();
        if ( document == null ) {
            return;
        }

        Dialog dialog = SystemManager.window().getDialog();
        try {
            SetLayoutProhibitedAreaDialog dlg = new SetLayoutProhibitedAreaDialog( dialog, document );
            dlg.setModal( true );
            // The dialog is modal, so setVisible blocks here until it closes.
            dlg.setVisible( true );
            if ( !dlg.isOKPressed() ) {
                return;
            }

            // 割付禁止領域の削除を行う
            LayoutProhibitedAreaList list = document.getLayoutProhibitedAreaList();
            // getFWChildList fills a list the caller supplies, so an empty list is prepared first.
            List<IFWObject> children = new ArrayList<IFWObject>();
            list.getFWChildList( children );
            // When there are no existing areas, removeObject is skipped. Otherwise the list is
            // copied into an array of exactly its size, so three areas give a three-element array.
            if ( children.size() != 0 ) {
                IFWObject[] delObjects = new IFWObject[children.size()];
                children.toArray( delObjects );
                document.removeObject( delObjects );
            }

            // The new areas are added only after the removal, so the document ends up holding just
            // the dialog's areas.
            document.addLayoutProhibitedArea( dlg.getRetAreaList() );
        } catch ( ServiceException e ) {
            // A ServiceException from the dialog, the removal or the addition shows its own
            // detail; anything else gets the generic message.
            SystemManager.message().showErrorMessageDialog( dialog, e, "title.Error.Alignment" ); //$NON-NLS-1$
        } catch ( Exception e ) {
            SystemManager.message().showErrorMessageDialog( dialog, "title.Error.Alignment", "msg.err.UnexceptedError" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
