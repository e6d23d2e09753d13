/*
 * Lets the user assign a fold number to the selected folds through a modal fold property dialog.
 * actionPerformed delegates to setFoldNo, which first hides the fold catalog dialog if it is
 * shown, then prefills the property dialog with the first selected fold's number. On OK, it writes
 * the entered number to every selected fold and refreshes the reverse-side models, the fold number
 * field and the panel. The action can be enabled only when the panel and operation panel are
 * enabled and all selected folds share one name.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.SelectFoldCatalogDialog;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldproperty.FoldPropertyDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.foldproperty.FoldPropertyMainPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel.Fold;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;

/**
 * 折番号の設定用のアクション.<br>
 * 
 */
public class SetFoldNoAction extends FoldLayoutPanelAction {

    /**
     * コンストラクタ
     * 
     * @param panel
     *            割り付け設定画面
     */
    public SetFoldNoAction(NormalFoldLayoutPanel panel, DialogItemUpdateChecker dlgItemUpdateChecker) {
        super(panel, dlgItemUpdateChecker,
                new AuthorizationKey(), getResource().getProperty("word.Property"));

    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent ae) {

        System.err.println("SetFoldNoAction: actionPerformed!");

        // All the work is in setFoldNo, which is public, so it can also be called without an
        // ActionEvent.
        setFoldNo();
    }

    /**
     * @see javax.swing.AbstractAction#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean inIsEnabled) {
        // Enabling needs both the caller's request and enabled(); a false request always disables.
        super.setEnabled(inIsEnabled && this.enabled());
    }

    /**
     * 実際の有効状態を算出する
     * 
     * @return enabled
     */
    private boolean enabled() {
        NormalFoldLayoutPanel m = this.getMPanel();
        if (m == null) {
            return false;
        }

        if (!m.isEnabled()) {
            return false;
        }

        if (!m.getPnlFoldLayoutPreview().getFoldLayoutPreviewOperationPanel().isEnabled()) {
            return false;
        }

        // Beyond the panel checks, the selection must be consistent; no selected tab, or an empty
        // or absent selection, still counts as enabled.
        LayoutPanel layoutPanel = (LayoutPanel) m.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();

        if (layoutPanel != null) {
            FoldSelectionModel foldSelectionModel = layoutPanel.getFoldSelectionModel();
            if (foldSelectionModel != null) {
                Fold[] foldArray = foldSelectionModel.getSelectFoldsAsArray();

                //選択されている折の配列が同じ名称の折の配列かどうかを判定します。
                if (foldArray != null && foldArray.length > 0) {
                    // Names are compared with the first fold's name; folds named A, A and B
                    // disable the action, and the first differing name returns at once.
                    String foldName = foldArray[0].getName();
                    for (int i = 1; i < foldArray.length; i++) {
                        if (!foldName.equals(foldArray[i].getName())) {
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * 折番号の設定を行います。
     */
    public void setFoldNo() {

        // Check PnlFoldLayout not None
        NormalFoldLayoutPanel m = this.getMPanel();
        if (m == null) {
            return;
        }

        SelectFoldCatalogDialog selectFoldNameCatalogDlg = m.getSelectFoldCatalogDialog();

        // The catalog dialog is hidden first, so the two dialogs are not shown at the same time.
        if (selectFoldNameCatalogDlg != null && selectFoldNameCatalogDlg.isVisible()) {
            selectFoldNameCatalogDlg.hideDlg();
        }

        // Without a selected tab, a selection model or a selected fold, the method ends having
        // only hidden the catalog dialog.
        LayoutPanel layoutPanel = (LayoutPanel) m.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();

        if (layoutPanel != null) {
            FoldSelectionModel foldSelectionModel = layoutPanel.getFoldSelectionModel();
            if (foldSelectionModel != null) {
                Fold[] foldArray = foldSelectionModel.getSelectFoldsAsArray();

                if (foldArray != null && foldArray.length > 0) {

                    // The owner window is cast to JDialog, so this panel is expected to be hosted
                    // inside a dialog.
                    FoldPropertyDlg foldDlg = new FoldPropertyDlg((JDialog) SwingUtilities.getWindowAncestor(m));

                    if (foldDlg != null) {
                        foldDlg.setModal(true);
                        // パラメータ保持
                        FoldPropertyMainPanel.FoldPropertyParam param = foldDlg.getFoldPropertyPnlMain().getFoldPropertyParam();

                        // 選択している折の折番号をセットします。
                        param.setFoldNo(foldArray[0].getFoldNo());

                        // Dialogに反映
                        foldDlg.getFoldPropertyPnlMain().setFoldPropertyParamtoUI();

                        // Because the dialog was made modal, this call blocks until it closes, so
                        // the OK check can follow directly; the dialog opens showing only the
                        // first selected fold's number, even when several folds are selected.
                        foldDlg.setVisible(true);

                        // Cancelling leaves the folds and the change flag untouched.
                        if (foldDlg.isOKButtonPressed()) {
                            // データ更新のチェック
                            getDlgItemUpdateChecker().setChange(true);
                            
                            // 折番号
                            int newFoldNo = param.getFoldNo();

                            // 折番号設定
                            for (int i = 0; i < foldArray.length; i++) {
                                // Each selected fold gets the entered number, loses its management
                                // name and is flagged as edited; entering 4 for two folds numbered
                                // 2 makes both 4.
                                foldArray[i].setFoldNo(newFoldNo);
                                
                                // 折で管理されているパラメータの設定名を初期化します。
                                foldArray[i].setMManagementName(null);
                                
                                // 編集済みと見なします。
                                foldArray[i].setMIsEdited(true);
                            }
                            
                            //表ずれ、裏面の回転を更新するために呼び出します。
                            updataWorkAndTurnTumble();
                            
                            //「折No」のテキストフィールドに反映するために呼び出します。
                            updateSelectFoldNo();

                            // The whole panel is repainted rather than only the tab, since the
                            // fold number field outside the tab was also updated.
                            m.repaint();
                        }

                    }

                }
            }
        }

    }

}
