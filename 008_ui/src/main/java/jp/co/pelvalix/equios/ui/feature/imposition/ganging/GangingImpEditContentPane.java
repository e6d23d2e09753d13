/*
 * Builds the content pane of the ganging imposition editor, which lazily creates the free-layout
 * operation bar, the ganging sheet preview board and the ganging progress board. It then drives
 * those components for preview and property modes, display limits and clearing. Each getter
 * creates its component on the first call and returns the same instance afterwards, so the setters
 * act on the components the getters hand out. setImpUIStateSetting maps named control keys from an
 * ImpUIStateSetting onto operation-bar buttons and menu items, the signature list buttons and the
 * table models of the list and info panels.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.ganging;

import jp.co.pelvalix.equios.ui.common.util.guiproperties.GUIProperties;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpUIStateSetting;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditContentPane;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.FreeLayoutImpOperationBar;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.progress.GangingProgressBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.ganging.view.sheet.GangingSheetPreviewBoard;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.siglist.SigListOperationPanel;

/**
 * ギャンギング面付編集ContentPaneクラス<br />
 * <br />
 */
public class GangingImpEditContentPane extends ImpositionEditContentPane {

    /**
     * 操作バー<br />
     */
    private FreeLayoutImpOperationBar mOperationBar = null;

    /**
     * メインボード<br />
     */
    private GangingSheetPreviewBoard mPreviewBoard = null;

    /**
     * 処理状態ボード<br />
     */
    private GangingProgressBoard mProgressBoard;

    /**
     * ギャンギング面付編集ContentPaneクラス<br />
     */
    public GangingImpEditContentPane(GUIProperties guiProp) {
        super(guiProp);
    }

    /**
     * 操作バーの取得<br />
     *
     * @return 操作バー
     */
    @Override
    public FreeLayoutImpOperationBar getOperationBar() {
        // The bar is created on first request, not in the constructor; later calls reuse it, so
        // any visibility set on it persists.
        if (this.mOperationBar == null) {
            this.mOperationBar = new FreeLayoutImpOperationBar();
        }
        return this.mOperationBar;
    }

    /**
     * メインボードの取得<br />
     *
     * @return メインボード
     */
    @Override
    public GangingSheetPreviewBoard getMainBoard() {
        if (this.mPreviewBoard == null) {
            // The board is built with the GUI properties that the constructor handed to the
            // superclass.
            this.mPreviewBoard = new GangingSheetPreviewBoard(this.getGUIProp());
        }

        return this.mPreviewBoard;
    }

    /**
     * 処理状態ボードの取得<br />
     *
     * @return 処理状態ボード
     */
    @Override
    public GangingProgressBoard getSigProgressBoard() {
        // This uses the same lazy pattern; clear() goes through this getter, so clearing before
        // first use creates the board first.
        if (this.mProgressBoard == null) {
            this.mProgressBoard = new GangingProgressBoard();
        }
        return this.mProgressBoard;
    }

    /**
     * プレビューモードの設定<br />
     *
     * @param previewMode プレビューモード
     */
    @Override
    public void setPreviewMode(boolean previewMode) {
        if (previewMode) {
            // Turning preview on clicks the signature-preview toggle, which fires its action as a
            // user click would. Turning preview off does not click it again.
            this.getOperationBar().getTglBtnShowSigPreview().doClick();
        }
        // The signature list table is disabled while preview is on and enabled again when preview
        // ends.
        this.getMainBoard().getSigListPanel().getTable().setEnabled(!previewMode);

    }

    /**
     * プロパティ編集モードの設定
     *
     *  @param showProperty プロパティ編集モード
     */
    @Override
    public void setPropertyEditMode(boolean showProperty){

        if (showProperty) {
            // Showing properties uses the same toggle click as preview mode; passing false does
            // nothing here.
            this.getOperationBar().getTglBtnShowSigPreview().doClick();
        }
    }

    /**
     * 画面の表示制限情報の設定.<br />
     * @param impUIStateData 画面の表示制限情報
     */
    @Override
    public void setImpUIStateSetting(ImpUIStateSetting impUIStateData) {
        // A null setting, or one whose isSetting() is false, leaves every control as it is;
        // nothing is reset to visible.
        if (impUIStateData != null && impUIStateData.isSetting()) {
            FreeLayoutImpOperationBar bar = this.getOperationBar();
            // OperationBar
            if (bar != null) {
                // 基本設定
                bar .getTglBtnBasicSet().setVisible(impUIStateData.isVisibleControl("BasicSetting"));
                boolean print = impUIStateData.isVisibleControl("PrintSetting");
                boolean folding = impUIStateData.isVisibleControl("FoldLayoutSetting");
                boolean accessory = impUIStateData.isVisibleControl("AccessorySetting");
                // The signature settings button stays visible while at least one of its three menu
                // items is. For example, with print hidden, fold visible and accessory hidden, the
                // button still shows, carrying only the layout item.
                bar.getTglBtnSignatureSet().setVisible(print || folding || accessory);
                bar.getMenuItemPrintSetting().setVisible(print);
                bar.getMenuItemLayoutSetting().setVisible(folding);
                bar.getMenuItemAccessorySetting().setVisible(accessory);
                // 付属物編集は常に表示
                bar.getMenuItemAccessoryEdit().setVisible(true);

                // The signature property button follows the PageProperty key alone.
                bar.getBtnShowSigProperty().setVisible(impUIStateData.isVisibleControl("PageProperty"));
            }
            // SigListOperationPanel
            SigListOperationPanel sigListOperationPanel = this.getMainBoard().getSigListPanel().getSigListOperationPanel();
            // Each list button is passed to the inherited setControlState together with its own
            // control key. The keys run from create and delete, through copy and the two move
            // directions, to setting and releasing the variable-count target.
            if (sigListOperationPanel != null) {
                // 追加
                this.setControlState(impUIStateData, sigListOperationPanel.getBtnAdd(), "SignatureCreate");
                // 削除
                this.setControlState(impUIStateData, sigListOperationPanel.getBtnDelete(), "SignatureDelete");
                // コピー
                this.setControlState(impUIStateData, sigListOperationPanel.getBtnCopy(), "SignatureCopy");
                // 下へ移動
                this.setControlState(impUIStateData, sigListOperationPanel.getBtnDown(), "SignatureDown");
                // 上へ移動
                this.setControlState(impUIStateData, sigListOperationPanel.getBtnUp(), "SignatureUp");
                // 増減可（設定）
                this.setControlState(impUIStateData, sigListOperationPanel.getBtnSetIncreaseAndDecreaseTarget(), "SignatureSetNumVariable");
                // 増減可（解除）
                this.setControlState(impUIStateData, sigListOperationPanel.getBtnReleaseIncreaseAndDecreaseTarget(), "SignatureSetNumFixed");
            }
            // TableModel
            this.getMainBoard().getSigListPanel().getTableModel().setImpUIStateSetting(impUIStateData);
            // The signature list, basic info and sheet info table models all receive the same
            // setting object; how their cells react to it is up to each model.
            this.getMainBoard().getSettingInfoBoard().getImpBasicInfoBoard().getImpBasicInfoPanel().getTableModel().setImpUIStateSetting(impUIStateData);
            this.getMainBoard().getSettingInfoBoard().getSheetInfoBoard().getSheetInfoPanel().getTableModel().setImpUIStateSetting(impUIStateData);
        }
    }

    /**
     * 変数をクリア<br />
     */
    @Override
    public void clear() {
        // Detaches the imposition document from the work area and clears the progress panel.
        // Because the getters are lazy, this builds the boards if they did not exist yet.
        this.getMainBoard().getWorkAreaPanel().setImpositionDocument(null);
        this.getSigProgressBoard().getSigProgressPanel().clear();
    }

}
