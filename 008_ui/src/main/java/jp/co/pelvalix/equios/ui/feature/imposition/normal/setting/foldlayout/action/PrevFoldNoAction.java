/*
 * Moves the fold selection of the current preview tab to the folds numbered one lower than the
 * first selected fold, then dispatches the selection event and repaints. Its enabled state depends
 * only on the panel existing and being enabled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel.Fold;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;

/**
 * 前折の選択
 * 
 */
public class PrevFoldNoAction extends FoldLayoutPanelAction {

    /**
     * コンストラクタ
     * 
     * @param panel
     */
    public PrevFoldNoAction(NormalFoldLayoutPanel panel, DialogItemUpdateChecker dlgItemUpdateChecker) {
        super(panel, dlgItemUpdateChecker, new AuthorizationKey(), getResource().getProperty("word.Prev"));
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        System.err.println("PrevFoldNoAction: actionPerformed!");

        LayoutPanel layoutPanel = (LayoutPanel) this.getMPanel().getPnlFoldLayoutPreview()
                .getFoldLayoutPreviewTab().getSelectedComponent();
        FoldSelectionModel foldSelectionModel = layoutPanel.getFoldSelectionModel();
        FoldModel foldModel = layoutPanel.getFoldModel();

        // folds
        Fold[] foldArray = foldSelectionModel.getSelectFoldsAsArray();
        Fold[] folds = foldModel.getAllFolds();

        // nothing selected
        if (foldArray == null || foldArray.length == 0) {
            return;
        }

        // The first selected fold sets the target: a fold numbered 3 gives 2, and all folds
        // numbered 2 in the model become the new selection.
        Fold prevPage = foldArray[0];

        List<Fold> list = new ArrayList<Fold>();

        int nextFoldNo = prevPage.getFoldNo() - 1;

        for (int i = 0; i < folds.length; i++) {

            if (nextFoldNo == folds[i].getFoldNo()) {
                list.add(folds[i]);
            }
        }

        // check array of previous page
        Fold[] tmpFolds = null;

        // If no fold has the lower number, for example at number 1 when none is numbered 0, the
        // selection is left unchanged.
        if (list.size() > 0) {
            tmpFolds = list.toArray(new Fold[0]);
        }

        // Update Selection
        if (tmpFolds != null) {
            
            // The steps run as clear, set, then dispatch, so listeners are told about the change
            // only after the new folds are selected.
            foldSelectionModel.clearSelection();
            foldSelectionModel.setFoldSelectoin(tmpFolds);
            foldSelectionModel.dispatchSelectionEvent();

            // repaint pnl
            layoutPanel.repaint();
        } 

    }

    /**
     * @see javax.swing.AbstractAction#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean inIsEnabled) {
        // The caller's request is combined with enabled(); a false request always disables.
        super.setEnabled(inIsEnabled && this.enabled());
    }

    /**
     * 実際の有効状態を算出する
     * 
     * @return enabled
     */
    private boolean enabled() {
        // Unlike the next-fold action, no fold count is checked here; the action only needs the
        // panel to exist and be enabled.
        NormalFoldLayoutPanel m = this.getMPanel();
        if (m == null) {
            return false;
        }

        if (!m.isEnabled()) {
            return false;
        }

        return true;
    }

}
