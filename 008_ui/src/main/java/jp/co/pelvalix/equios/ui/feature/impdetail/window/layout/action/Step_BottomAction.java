/*
 * Asks for a vertical step spacing in a modal dialog, passing it the value saved in the
 * environment configuration. It then saves the entered value back and spaces the selected
 * document's objects with it. The inherited flag m_SynchroFlag stops a second trigger from opening
 * another dialog while one is showing.
 */
package jp.co.pelvalix.equios.ui.feature.impdetail.window.layout.action;

import java.awt.Dialog;
import java.awt.event.ActionEvent;

import javax.swing.Icon;

import jp.co.pelvalix.equios.eqimp.impdetail.exception.ServiceException;
import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.action.JFWAction;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;
import jp.co.pelvalix.equios.ui.feature.impdetail.dialog.allign.AllignDialog;

/**
 * 縦方向段組み設定アクションクラス
 */
public class Step_BottomAction extends JFWAction {

    /** タイトル */
    private String mTitle   = ImpDetailResource.getValue( "title.VerticalStep" ); //$NON-NLS-1$
    /** キャプション */
    private String mCaption = ImpDetailResource.getValue( "word.VerticalStep" ); //$NON-NLS-1$

    /**
     * Creates a new instance of Step_BottomAction
     * 
     * @param name 縦方向段組み設定名
     */
    public Step_BottomAction( String name ) {
        // The number goes to the JFWAction constructor as given, and both constructors pass the
        // same value.
        super( name, 4044 );
    }

    /**
     * Creates a new instance of Step_BottomAction
     * 
     * @param name 縦方向段組み設定名
     * @param icon アイコン
     */
    public Step_BottomAction( String name, Icon icon ) {
        super( name, icon, 4044 );
    }

    /**
     * アクション
     * 
     * @param evt ActionEvent
     */
    @Override
    public void actionPerformed( ActionEvent evt ) {
        // This is a re-entry guard: while the flag is set, a new call returns at once.
        if ( m_SynchroFlag == true ) {
            return;
        }
        m_SynchroFlag = true;

        double inputDef = SystemManager.setup().getEnvironmentConfig().getVStepAlign();
        Dialog dialog = SystemManager.window().getDialog();
        // The dialog receives the title and caption fields, a 0 and the spacing read above, all as
        // given.
        AllignDialog adlg = new AllignDialog( dialog, mTitle, mCaption, 0, inputDef );
        try {
            adlg.setModal( true );
            adlg.setVisible( true );
        } catch ( Exception e ) {
        } finally {
            // The flag is cleared in finally once the dialog closes, even if showing it threw. The
            // guard therefore covers only the dialog and not the apply step below.
            m_SynchroFlag = false;
        }
        // Any exception while showing the dialog is swallowed, so this check alone decides whether
        // anything is applied.
        if ( adlg.isOK() == false ) {
            return;
        }

        try {
            // 縦方向段組みの間隔設定値を保存し、選択オブジェクトに適用する
            SystemManager.setup().getEnvironmentConfig().setVStepAlign( adlg.getInputValue() );
            // The value is saved to the configuration before it is applied, so it stays stored
            // even if intervalObject_Center then fails. The 7 is passed as given, where the
            // horizontal action passes 6.
            SystemManager.window().getSelectDocument().intervalObject_Center( 7, adlg.getInputValue() );
            LayoutActionMap.setProviderToRecipient();
        } catch ( ServiceException e ) {
            // A ServiceException shows its own detail. Any other exception, including a null
            // selected document, shows the generic message.
            SystemManager.message().showErrorMessageDialog( dialog, e, "title.Error.StepSpacing" ); //$NON-NLS-1$
        } catch ( Exception e ) {
            SystemManager.message().showErrorMessageDialog( dialog, "title.Error.StepSpacing", "msg.err.UnexceptedError" ); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

}
