/*
 * Switches the imposition wizard to the setting board this action was built for, then brings the
 * imposition, preview, layout button and error table in line with it. applyParam first sends a
 * focus-lost event to a validating text field that has focus. It then asks the board manager to
 * commit the current board, and uses canShowPage to check whether the target page may open. On
 * refusal it rolls back the target board's button and returns false. On success it closes the old
 * board, shows the new card, recomputes the imposition through the model's service, runs
 * updatePreview and updateErrorInfo, and enables the wizard's navigation actions.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.wizard.action;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.FocusManager;
import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.EQImpositionDataService;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.ImpositionErrorData;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoard;
import jp.co.pelvalix.equios.ui.common.bean.setting.framework.SettingBoardManager;
import jp.co.pelvalix.equios.ui.common.bean.setting.validator.JTextFieldValidation;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResource;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpErrorInfoTableModel;
import jp.co.pelvalix.equios.ui.feature.imposition.infomation.ImpositionInfoBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.AbstractImpositionSettingManager;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.basic.BasicBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkEditBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.setting.mark.MarkLayoutBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.layout.ViewLayoutChangeButton;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardModel;

public class SettingAction extends AbstractAuthorizedAction {

    protected ImpWizardDlg mWizardDlg;

    private SettingBoard mSettingBoard;
    
    public SettingAction(ImpWizardDlg   wizardDlg , SettingBoard settingBoard  ) {
        // The authorization name and tooltip both come from the board manager's name.
        super(new AuthorizationKey(),settingBoard.getManager().getName());
        putValue(SHORT_DESCRIPTION, settingBoard.getManager().getName());
        mWizardDlg   = wizardDlg;
        mSettingBoard = settingBoard;
        // Created disabled, so something else must enable it before its buttons respond.
        setEnabled(false);
    }

    public void actionPerformed(ActionEvent e) {
        applyParam();
    }
    
    /**
     * Returns true when the switch to this board finished and false when committing the current
     * board or the page check refused it.
     */
    public boolean applyParam() {
        boolean canShow=true;
        Component currentFocusOwner=FocusManager.getCurrentManager().getFocusOwner();
        // Sending focus lost makes the field's focus-lost handling run before the board values are
        // read below, so the last typed edit is not skipped.
        if (currentFocusOwner instanceof JTextFieldValidation) {
            currentFocusOwner.dispatchEvent(new 
                    FocusEvent(currentFocusOwner, FocusEvent.FOCUS_LOST));
        }
        
        SettingBoardManager settingBoardManager=mWizardDlg.getView().getSettingBoardManager();
        SettingBoard oldBoard = settingBoardManager.getCurrentBoard();
        SettingBoard newBoard = mSettingBoard;
	
        if (oldBoard != null) {
            // A failed commit does not stop the page check below, so the warning dialog in
            // canShowPage can still appear before the switch is refused.
            if (!settingBoardManager.updateParam(oldBoard))
        		canShow = false;
        }
        // Clicking the board that is already current skips canShowPage, so its confirmation dialog
        // only appears when changing pages.
        if (oldBoard != newBoard) {
            if (!canShowPage(
                    (AbstractImpositionSettingManager)newBoard.getManager())) {
                canShow=false;
            }
        }
        // Rollback deselects the target button unless it is the current board, and a target that
        // has never been opened also gets its button disabled.
        if (!canShow) {
            if (oldBoard != newBoard) {
                newBoard.getButton().setSelected(false);
            }

            if (!newBoard.isOpened()) {
                newBoard.getButton().setEnabled(false);
            }
            return false;
        }

        // ---------------
        // 旧ボード CLOSE
        if (oldBoard != null && oldBoard != newBoard) {
            if( (oldBoard instanceof MarkEditBoard && newBoard instanceof MarkLayoutBoard) ||
            	(oldBoard instanceof MarkLayoutBoard && newBoard instanceof MarkEditBoard) ){
        	    //レイアウトと編集は、一緒に状態を変えるようにする
        	    oldBoard.getButton().setSelected(true);
            }else if (oldBoard instanceof MarkLayoutBoard) {
                // Leaving the mark layout board for any board other than mark edit also deselects
                // the board registered as "MarkSetting".
                SettingBoard markEditBoard = settingBoardManager.getSettingBoard("MarkSetting"); 

                if (markEditBoard != null) {
                    markEditBoard.getButton().setSelected(false);
                }
            } else {
                oldBoard.getButton().setSelected(false);
            }
            // Each real switch notifies the old board of closing exactly once; re-selecting the
            // same board skips it.
            oldBoard.notifyClose();
        }

        // ---------------
        // 基本設定ボードから移る場合、既定の設定情報を再適用する
        if (oldBoard instanceof BasicBoard && oldBoard != newBoard) {
            // Defaults are reapplied only when leaving the basic board while the view reports it
            // is not setting signature data.
            if (!mWizardDlg.getView().isSeetingSignatureData()) {
                mWizardDlg.setDefaultSigSetting(
                        mWizardDlg.getModel().getDefaultUISettingData());
            }
        }

        // ---------------
        // 新ボード OPEN
        boolean opend = newBoard.isOpened();
        mWizardDlg.getView().showCardPanel(newBoard.getID());
        if(newBoard != oldBoard){
        	newBoard.notifyOpen();
        }
        if (!opend) {
            newBoard.updateParam();
        }

        SignatureData sigData = mWizardDlg.getModel().getSignatureData();
        // A failure here is only printed, and the preview and error info below still refresh from
        // whatever the model holds.
        try {
            mWizardDlg.getModel().getEQImpositionService()
                    .updateImposition(sigData,true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        updatePreview();
        
        mWizardDlg.getView().installEditTool(newBoard,oldBoard);

        // Receives the old board, which is null when no board was current.
        settingBoardManager.postProcessingUpdatePram(oldBoard);

        if (sigData != null) {
            ViewLayoutChangeButton changeLayoutButton =
                mWizardDlg.getView().getWorkAreaPanel()
                .getWorkAreaOperationPanel().getBtnViewChangeLayout();
            // The back layout is offered only for a two-sided signature without reverse stripping,
            // so hasBack true with reverse stripping gives false. A null signature leaves the
            // button unchanged.
            if (sigData.hasBack() && !sigData.isReverseStripping()) {
                changeLayoutButton.setHasBack(true);
            } else {
                changeLayoutButton.setHasBack(false);
            }
        }
        updateErrorInfo();
        newBoard.getManager().getSimpleSettingPanel().requestFocusInWindow();

        // IDs that are missing from the dialog's ActionMap are skipped by setActionEnabled.
        setActionEnabled(true,
                    "Apply","OK","Prev","Next","SaveDefault");
        return true;
    }
    
    
    /**
     * Looks each ID up in the dialog's ActionMap and silently skips unknown IDs, so passing no IDs
     * does nothing.
     */
    public void setActionEnabled(boolean isEnabled, String ... actionID) {
        ActionMap actionMap = mWizardDlg.getActionMap();
        for (String id : actionID) {
            Action action = actionMap.get(id);
            if (action != null) {
                action.setEnabled(isEnabled);
            }
        }
    }
    
    /**
     * Copies the selected signature's errors into the dialog's shared error object, then pushes it
     * to the error table model, the work area and the info board.
     */
    public void updateErrorInfo() {
        ImpositionErrorData impositionErrorData
        = mWizardDlg.getErrorData();
        impositionErrorData.setSelectSigData(
                mWizardDlg.getModel().getSignatureData().getErrorData());

        ImpositionInfoBoard infoBoard=mWizardDlg.getView().getImpositionInfoBoard();
        ImpErrorInfoTableModel errorModel=infoBoard.getImpErrorInfoBoard().getImpErrorInfoPanel().getTableModel();
        errorModel.setImpositionErrorData(impositionErrorData);
        errorModel.fireTableDataChanged();
        mWizardDlg.getView().getWorkAreaPanel().setImpositionErrorData(
                impositionErrorData.getSelectSigError());
        infoBoard.updateImpErrorInfo();
    }
    
    public void updatePreview() {
        EQImpositionService eqService=mWizardDlg.getModel().getEQImpositionService();
        WorkAreaPanel workPanel=mWizardDlg.getView().getWorkAreaPanel();
        workPanel.setImpDataService((EQImpositionDataService)eqService);
        workPanel.setImpositionDocument(
                mWizardDlg.getModel().getSignatureData().getSignatureID());

        // The count stays 0 if the query throws. The index is 1 when any overlap exists and 0
        // otherwise, so a count of 3 gives index 1.
        int overLapCount=0;
        try {
            overLapCount=eqService.getOverlapFoldNmber(mWizardDlg.getModel().getSignatureData().getSignatureID());
        } catch (Exception e) {
            e.printStackTrace();
        }
        workPanel.getOverlapNumberPanel().getModel().setOverlapCount(overLapCount);
        workPanel.getOverlapNumberPanel().getModel().setOverlapIndex(overLapCount>0?1:0);
        workPanel.getOverlapNumberPanel().fireChangedData();
        // Both work areas are rescaled before the current area's scale is read below.
        workPanel.getFrontWorkArea().getLayoutScrollPane().rescale();
        workPanel.getBackWorkArea().getLayoutScrollPane().rescale();

        // Outside whole-view mode the operation panel shows the current draw scale; in whole-view
        // mode the first magnification entry is selected.
        if(!workPanel.getCurrentWorkArea().getLayoutScrollPane().isWholeViewMode()){
            workPanel.getWorkAreaOperationPanel().setScale(workPanel.getCurrentWorkArea().getLayoutScrollPane().getDrawScale());
        }else{
            workPanel.getWorkAreaOperationPanel().getCmbMagnification().setSelectedIndex(0);
        }
        int overlapIndex=workPanel.getOverlapNumberPanel().getModel().getOverlapIndex();
        // Writing the index into the text field and posting an action event makes the field's
        // action listeners react as if the value had been typed.
        workPanel.getOverlapNumberPanel().getTxtOverlapNum()
            .setText(String.valueOf(overlapIndex));
        workPanel.getOverlapNumberPanel()
            .getTxtOverlapNum().postActionEvent();
        workPanel.repaint();        
    }

    /**
     * Returns false only when the manager affects the fold layout area accessory, the signature's
     * accessory info reports an edit, and the user does not answer Yes. Closing the dialog also
     * counts as no. A Yes refreshes the finished area accessory before returning true.
     */
    protected boolean canShowPage(
            AbstractImpositionSettingManager manager) {
    	
        SignatureData sigData;    	
        ImpWizardModel wizardModel = mWizardDlg.getModel();
        boolean retModel=true;
        
        if (manager.isAffectFoldLayoutAreaAceesory()) {
            sigData = wizardModel.getSignatureData();
            if (sigData != null) {
                if (sigData.getAcessoryInfo() != null) {
                    if (sigData.getAcessoryInfo().isEditAnyOne()) {
                        int retWarn = JOptionPane.
                                 showConfirmDialog(mWizardDlg,
                                         getResource().
                                         getProperty("msg.war.EditedFoldLayoutAreaAccessory"),
                                         mWizardDlg.getTitle(),
                                         JOptionPane.YES_NO_OPTION,
                                         JOptionPane.WARNING_MESSAGE);
                        if (retWarn == JOptionPane.YES_OPTION) {
                            retModel=true;
                            EQImpositionService service=wizardModel.getEQImpositionService();
                            service.refreshFinishedAreaAccessory(sigData.getSignatureID());	                            
                        } else {
                            retModel=false;
                        }
                    }
                }
            }
        }
        return retModel;
        
    }
    
    /**
     * リソースを取得します。
     * 
     * @return the resource
     */
    private LangResource getResource() {
        // Language resource used for the confirmation message in canShowPage.
        return LangResourceHolder.getResource("/feature/imposition/imposition.res");
    }
}
