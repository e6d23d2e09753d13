package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;

/**
 * 右矢印選択アクション
 */
public class SRightArrowAction extends AbstractAction {

    /** 移動量 */
    Point2D.Double mOffset = new Point2D.Double( 1.0, 0.0 );

    /**
     * Creates a new instance of SRightArrowAction
     * 
     * @param name 矢印名
     */
    public SRightArrowAction( String name ) {
        super( name );
    }

    /**
     * Creates a new instance of SRightArrowAction
     * 
     * @param name 矢印名
     * @param icon アイコン
     */
    public SRightArrowAction( String name, Icon icon ) {
        super( name, icon );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    public void actionPerformed( ActionEvent evt ) {
        // Direct calls to actionPerformed skip Swing's enabled check, so a disabled action returns
        // here without moving anything.
        if ( !isEnabled() ) {
            return;
        }

        Dialog dialog = SystemManager.window().getDialog();
        // Each call shifts the selection by mOffset, 1.0 in x and 0.0 in y; three calls move it
        // 3.0 along x.
        try {
            // Move All Select Objects
            SystemManager.window().getSelectDocument().translate( mOffset );
            // Runs only when translate returned without throwing.
            LayoutActionMap.setProviderToRecipient();
        } catch ( ServiceException e ) {
            // A ServiceException shows its own message; any other exception gets the generic text.
            SystemManager.message().showErrorMessageDialog( dialog, e, "title.Error.Arrow" ); //$NON-NLS-1$
        } catch ( Exception e ) {
            SystemManager.message().showErrorMessageDialog( dialog, "title.Error.Arrow", "msg.err.UnexceptedError" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
