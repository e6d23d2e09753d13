/*
 * Builds the free-layout imposition editing screen from three parts: the operation bar, the
 * signature preview main board and the signature progress board. Each part is made on its first
 * request and reused afterwards. The mode setters and the UI-state setter drive these parts by
 * clicking the bar's toggles and by enabling, disabling or hiding controls in the board's
 * signature list, work area and setting tables. clear detaches the work area's imposition document
 * and empties the progress panel.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.view.FreeLayoutImpSigPreviewBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.progress.SigProgressBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListOperationPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;

/**
 * フリーレイアウトの面付け編集画面を表すクラス<BR><BR>
 */
public class FreeLayoutImpEditContentPane extends ImpositionEditContentPane {

    /**
     * 操作定義バー
     */
    private FreeLayoutImpOperationBar           mOperationBar;

    /**
     * メインプレビューボード
     */
    private FreeLayoutImpSigPreviewBoard        mSigPreviewBoard;

    private SigProgressBoard                    mSigProgressBorad;

    /**
     * コンストラクタ
     * 
     * @param prop プロパティ
     */
    public FreeLayoutImpEditContentPane(GUIProperties prop) {
        super(prop);
    }

    /**
     * {@link FreeLayoutImpOperationBar}を返す。<BR>
     */
    @Override
    public FreeLayoutImpOperationBar getOperationBar() {
        // Created on the first call and then cached, so every caller, including the mode setters
        // below, acts on the same bar.
        if (this.mOperationBar == null) {
            this.mOperationBar = new FreeLayoutImpOperationBar();
        }
        return this.mOperationBar;
    }

    /**
     * {@link FreeLayoutImpSigPreviewBoard}を返す。<BR>
     */
    @Override
    public FreeLayoutImpSigPreviewBoard getMainBoard() {
        if (this.mSigPreviewBoard == null) {
            // The board is built from the GUI properties held by the superclass, on the first call
            // only.
            this.mSigPreviewBoard = new FreeLayoutImpSigPreviewBoard(getGUIProp());
        }
        return this.mSigPreviewBoard;
    }

    @Override
    public SigProgressBoard getSigProgressBoard() {
        if (this.mSigProgressBorad == null) {
            // Lazily created and cached like the other two parts; clear reaches its progress panel
            // through this getter.
            this.mSigProgressBorad = new SigProgressBoard();
        }
        return this.mSigProgressBorad;
    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane#setPreviewMode(boolean)
     */
    @Override
    public void setPreviewMode(boolean preview){
        WorkAreaPanel workAreaPanel = getMainBoard().getWorkAreaPanel();
        if(preview){
            // doClick fires the toggle's action listeners as a real click would, so whatever is
            // wired to the preview toggle also runs here.
            getOperationBar().getTglBtnShowSigPreview().doClick();

            // When the select tool is active, the hand tool is clicked while the select tool's
            // action is still enabled; that action is disabled only further down.
            if(workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().isSelected()){
                workAreaPanel.getWorkAreaOperationPanel().getToggleBtnHand().doClick();
            }
        }
        // Both enabling lines run in either mode, so leaving preview (false) re-enables the
        // signature table and the select tool's action.
        getMainBoard().getSigListPanel().getTable().setEnabled(!preview);
        workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().getAction().setEnabled(!preview);
    }


    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane#setPropertyEditMode(boolean)
     */
    @Override
    public void setPropertyEditMode(boolean editMode){
        if(editMode){
            // Only entering edit mode clicks the preview toggle; leaving it just makes the
            // signature list cells editable again.
            getOperationBar().getTglBtnShowSigPreview().doClick();
        }
        getMainBoard().getSigListPanel().getTableModel().setCellEditable(!editMode);
    }

    @Override
    public void setImpUIStateSetting(ImpUIStateSetting setting) {

        // A null setting, or one that reports no setting, leaves every control as it was.
        if(setting == null || !setting.isSetting()) return;

        getOperationBar().getTglBtnBasicSet().setVisible(setting.isVisibleControl("BasicSetting"));
        
        boolean   isVisiblePrintSetting = setting.isVisibleControl("PrintSetting");
        boolean   isVisibleLayoutSetting = setting.isVisibleControl("FoldLayoutSetting");
        boolean   isVisibleAccessoryEdit = setting.isVisibleControl("AccessorySetting");
        
        // The signature-settings menu button stays visible while at least one of its print, fold
        // layout or accessory items is visible, and is hidden when all three are hidden.
        getOperationBar().getTglBtnSignatureSet().setVisible(isVisiblePrintSetting || isVisibleLayoutSetting || isVisibleAccessoryEdit);
        getOperationBar().getMenuItemPrintSetting().setVisible(isVisiblePrintSetting);
        getOperationBar().getMenuItemLayoutSetting().setVisible(isVisibleLayoutSetting);
        getOperationBar().getMenuItemAccessorySetting().setVisible(isVisibleAccessoryEdit);
        // The accessory edit item is shown whatever the setting says.
        getOperationBar().getMenuItemAccessoryEdit().setVisible(true);

        getOperationBar().getBtnShowSigProperty().setVisible(setting.isVisibleControl("PageProperty"));

        SigListOperationPanel sigListOperationPanel = getMainBoard().getSigListPanel().getSigListOperationPanel();
        // The signature list buttons are updated only when the list panel supplies an operation
        // panel; each button is paired with its own control key.
        if(sigListOperationPanel != null){
            setControlState(setting, sigListOperationPanel.getBtnAdd(), "SignatureCreate");
            setControlState(setting, sigListOperationPanel.getBtnDelete(), "SignatureDelete");
            setControlState(setting, sigListOperationPanel.getBtnCopy(), "SignatureCopy");
            setControlState(setting, sigListOperationPanel.getBtnDown(), "SignatureDown");
            setControlState(setting, sigListOperationPanel.getBtnUp(), "SignatureUp");
            setControlState(setting, sigListOperationPanel.getBtnSetIncreaseAndDecreaseTarget(), "SignatureSetNumVariable");
            setControlState(setting, sigListOperationPanel.getBtnReleaseIncreaseAndDecreaseTarget(), "SignatureSetNumFixed");
        }

        // The same setting is also passed to the signature list table model and to the basic info
        // and signature info table models.
        getMainBoard().getSigListPanel().getTableModel().setImpUIStateSetting(setting);
        getMainBoard().getSettingInfoBoard().getImpBasicInfoBoard().getImpBasicInfoPanel().getTableModel().setImpUIStateSetting(setting);
        getMainBoard().getSettingInfoBoard().getSignatureInfoBoard().getSignatureInfoPanel().getTableModel().setImpUIStateSetting(setting);

    }

    /* (非 Javadoc)
     * @see jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane#clear()
     */
    @Override
    public void clear() {

        //ワークエリア削除
        getMainBoard().getWorkAreaPanel().setImpositionDocument(null);
        //進捗削除
        getSigProgressBoard().getSigProgressPanel().clear();
    }
    
}
