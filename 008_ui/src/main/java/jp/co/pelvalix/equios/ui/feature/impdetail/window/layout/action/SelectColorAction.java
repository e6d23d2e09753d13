/*
 * Lets the user edit the selection colours and the selection transparency that are kept in static
 * fields of FWObject. The current values seed a modal dialog, and on OK each value the dialog
 * returns replaces the shared one. Because the fields are static, a change applies to every reader
 * of them.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.data.entity.FWObject;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.selectcolor.SelectColorDialog;

/**
 * 選択色設定アクションクラス
 */
public class SelectColorAction extends JFWAction {

    /**
     * Creates a new instance of SelectColorAction
     * 
     * @param name 選択色設定名
     */
    public SelectColorAction( String name ) {
        super( name, 2 );
    }

    /**
     * Creates a new instance of SelectColorAction
     * 
     * @param name 選択色設定名
     * @param icon アイコン
     */
    public SelectColorAction( String name, Icon icon ) {
        super( name, icon, 2 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        // Unlike most actions in this package, no try/catch wraps this method, so any exception
        // from building or showing the dialog reaches the caller of actionPerformed.
        Dialog dialog = SystemManager.window().getDialog();
        //フォーム
        SelectColorDialog dlg = new SelectColorDialog( dialog,
                FWObject.mSuperSelectColor,
                FWObject.mPrimarySelectColor,
                FWObject.mSecondarySelectColor,
                FWObject.mSelComp.getAlpha() );
        // The dialog is modal, so show() blocks until it closes and isOK() below reads its final
        // state.
        dlg.setModal( true );
        dlg.show();
        if ( dlg.isOK() ) {
            Color superColor = null;
            // A null result from a getter leaves that colour as it was, and only a non-null result
            // overwrites the shared field.
            if ( ( superColor = dlg.getSuperSelectColor() ) != null ) {
                FWObject.mSuperSelectColor = superColor;
            }
            Color primaryColor = null;
            if ( ( primaryColor = dlg.getPrimarySelectColor() ) != null ) {
                FWObject.mPrimarySelectColor = primaryColor;
            }
            Color secondaryColor = null;
            if ( ( secondaryColor = dlg.getSecondarySelectColor() ) != null ) {
                FWObject.mSecondarySelectColor = secondaryColor;
            }
            Float transFloat = null;
            if ( ( transFloat = dlg.getTransparency() ) != null ) {
                // The alpha must lie in 0.0 to 1.0 or AlphaComposite.getInstance throws
                // IllegalArgumentException. For example, 0.5 gives a half-opaque source-over
                // composite, and getAlpha() then returns 0.5 the next time the dialog is opened.
                FWObject.mSelComp =
                        AlphaComposite.getInstance( AlphaComposite.SRC_OVER, transFloat.floatValue() );
            }
        }
    }

}
