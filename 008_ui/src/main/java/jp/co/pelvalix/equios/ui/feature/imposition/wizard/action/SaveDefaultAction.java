/*
 * Wizard Save as Default command: it pushes the shown setting board's parameters into the model,
 * copies them into the model's default UI setting data through the wizard dialog, saves that data
 * and reports success or failure in a dialog. The success text depends on the binding type held by
 * the imposition service's basic setting. Enabling requires every visible step button on the
 * operation bar to be enabled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.data.bean.ImpConst;
import jp.co.pelvalix.equios.eqimp.ifc.data.uisetting.DefaultUISettingData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;

/**
 * 「デフォルトとして保存」コマンドを処理するアクションクラス<br>
 */
public class SaveDefaultAction extends AbstractAuthorizedAction {

    /**
     * 面付け設定ウィザード<br>
     */
    protected ImpWizardDlg mWizardDlg;

    /**
     * 「デフォルトとして保存」コマンドを処理するアクションクラスを生成する。<br>
     * 
     * @param wizardDlg 面付け設定ウィザード
     */
    public SaveDefaultAction(final ImpWizardDlg wizardDlg) {
        super(new AuthorizationKey(), "word.SaveAsDefault");
        putValue(Action.SHORT_DESCRIPTION, "word.SaveAsDefault");
        
        // The dialog supplies the view, the model and the title used for the result messages.
        this.mWizardDlg = wizardDlg;
    }

    /**
     * リソース取得メソッド<br>
     * 
     * @return リソース
     */
    private static LangResource getResource() {

        return (LangResourceHolder
                .getResource("/feature/imposition/imposition.res"));
    }

    /**
     * 「デフォルトとして保存」コマンドのActionListnerインターフェースに対するメソッド<br>
     * 現在の設定をデフォルトとして保存し、結果を表示する<br>
     */
    public void actionPerformed( ActionEvent e )
    {
        // 現在表示されている設定ボードのパラメーターをモデルへ渡す
        if( mWizardDlg.getView().getSettingBoardManager().updateParams() )
        {
            // Only reached when updateParams succeeds; on false nothing is saved and no message is
            // shown.
            DefaultUISettingData defaultUISettingData 
                = mWizardDlg.getModel().getDefaultUISettingData();

            // 各モデルの持つParamからDefaultUISettingDataを編集する
            mWizardDlg.updateDefaultUISetting( defaultUISettingData );
            
            // 保存処理
            if ( defaultUISettingData.save() )
            {
                // The binding type is read after saving, from the service's basic setting rather
                // than from the saved data.
                String message
                = getSucceededMessage( mWizardDlg.getModel().getEQImpositionService().getBasicSetting().getBindingType() );
                
                JOptionPaneEx.showExDialog( mWizardDlg
                    , message
                    , JOptionPane.INFORMATION_MESSAGE
                    , -1
                    , mWizardDlg.getTitle()
                    , false
                    , false
                    , JOptionPaneEx.TEXT_OK
                    , null ); 

            }
            else
            {
                // The failure path shows the same dialog layout, but with the error message type.
                JOptionPaneEx.showExDialog( mWizardDlg
                    , getResource().getProperty( "msg.err.FailedToSaveAsDefault" )
                    , JOptionPane.ERROR_MESSAGE
                    , -1
                    , mWizardDlg.getTitle()
                    , false
                    , false
                    , JOptionPaneEx.TEXT_OK
                    , null ); 
                    
            }
            
            // load is called after both the success path and the failure path.
            defaultUISettingData.load();
        }
    }
    
    /**
     * Chooses the success text: null gives the general message, the SADDLE binding name gives the
     * saddle-stitching message, and any other non-null value gives the perfect-bound message. It
     * is protected, so subclasses can replace the wording.
     */
    protected String getSucceededMessage(String bindingType)
    {

        String rtn;
        if(bindingType != null)
        {
            if( bindingType.equals(ImpConst.BindingType.SADDLE.getName())) 
            {
                rtn = getResource().getProperty( "msg.inf.SavedAsDefaultsForSaddleStitching" );
            }
            else
            {
                rtn = getResource().getProperty( "msg.inf.SavedAsDefaultsForPerfectBound" );
            }
        }
        else
        {
            rtn = getResource().getProperty( "msg.inf.SavedAsDefaults" );
        }
        return rtn;

    }

    /**
     * アクションの状態を設定する<br>
     */
    public void setEnabled(final boolean b) {
        // A false request disables without checking the buttons.
        super.setEnabled(b && enabled());
    }

    /**
     * 有効状態を判断する<br>
     * 表示されているトグルボタンがすべて有効な場合に有効<br>
     * @return 有効化情報
     */
    private boolean enabled() {

        try {

            // Same rule as OK: a visible disabled button disables this action, hidden buttons are
            // ignored, and any exception also disables it.
            JToggleButton[] butAry = mWizardDlg.getView().getOperationBar()
                    .getToggleButtons();

            for (int i = 0; i < butAry.length; i++) {

                if (butAry[i].isVisible()) {

                    if (!butAry[i].isEnabled()) {
                        return false;
                    }
                }
            }

        } catch (Exception e) {
            return false;
        }

        return true;
    }
}
