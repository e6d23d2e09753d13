/*
 * Moves the fold selection of the current preview tab to the folds numbered one higher than the
 * first selected fold, then fires the selection event and repaints. The action can be enabled only
 * when the panel is enabled and the selected tab holds more than one fold.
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
 * 次折の選択
 * 
 */
public class NextFoldNoAction extends FoldLayoutPanelAction {

    /**
     * コンストラクタ
     * 
     * @param panel
     */
    public NextFoldNoAction(NormalFoldLayoutPanel panel, DialogItemUpdateChecker dlgItemUpdateChecker) {
        super(panel, dlgItemUpdateChecker, new AuthorizationKey(), getResource().getProperty("word.Next"));
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent ae) {
        System.err.println("NextFoldNoAction: actionPerformed!");

        LayoutPanel layoutPanel = (LayoutPanel) this.getMPanel().getPnlFoldLayoutPreview()
                .getFoldLayoutPreviewTab().getSelectedComponent();
        FoldSelectionModel foldSelectionModel = layoutPanel.getFoldSelectionModel();
        FoldModel foldModel = layoutPanel.getFoldModel();

        // folds
        Fold[] foldArray = foldSelectionModel.getSelectFoldsAsArray();
        // The whole model is fetched so that the search below can find matching folds anywhere,
        // not just near the current selection.
        Fold[] folds = foldModel.getAllFolds();

        // nothing selected
        if (foldArray == null || foldArray.length == 0) {
            return;
        }

        // Only the first selected fold decides the target; if it has number 3, every fold numbered
        // 4 in the model is gathered.
        Fold nextPage = foldArray[0];

        List<Fold> list = new ArrayList<Fold>();

        int nextFoldNo = nextPage.getFoldNo() + 1;

        for (int i = 0; i < folds.length; i++) {

            if (nextFoldNo == folds[i].getFoldNo()) {
                list.add(folds[i]);
            }
        }

        // check array of next page
        Fold[] tmpFolds = null;

        // When no fold carries the next number, the current selection is kept, so at the highest
        // number the action does nothing.
        if (list.size() > 0) {
            tmpFolds = list.toArray(new Fold[0]);
        }

        // Update Selection
        if (tmpFolds != null) {
            
            // The old selection is cleared before the new folds are set, and the event is
            // dispatched only after the new set is in place.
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
        // Enabling requires both the caller's request and enabled(); a false request always
        // disables.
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
        
        // 折データが2件以上存在すれば、「次折」を有効化
        LayoutPanel layoutPanel = (LayoutPanel) m.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();
        // folds
        if(layoutPanel != null){
            // With fewer than two folds, or no selected tab, the action stays disabled because
            // there is nothing to step to.
            Fold[] folds = layoutPanel.getFoldModel().getAllFolds();
            if(folds != null && folds.length > 1){
                return true;
            }
        }

        return false;
    }

}
