/*
 * Rotates every selected fold of the current preview tab by 180 degrees, marks the dialog as
 * changed, rebuilds the reverse-side models through updataWorkAndTurnTumble and repaints the tab.
 * Its enabled state is further limited by the panel and the preview operation panel both being
 * enabled.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.action;

import java.awt.event.ActionEvent;
import java.util.Iterator;

import jp.co.pelvalix.equios.ui.common.util.DialogItemUpdateChecker;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.NormalFoldLayoutPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldModel.Fold;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.FoldSelectionModel;
import jp.co.pelvalix.equios.ui.feature.imposition.normal.setting.foldlayout.sub.layout.LayoutPanel;

/**
 * 折回転用のアクション.<br>
 * 
 */
public class FoldRotateAction extends FoldLayoutPanelAction {

    /**
     * コンストラクタ
     * 
     * @param panel
     *            割り付け設定画面
     */
    public FoldRotateAction(NormalFoldLayoutPanel panel, DialogItemUpdateChecker dlgItemUpdateChecker) {
        super(panel, dlgItemUpdateChecker, new AuthorizationKey(), getResource().getProperty("word.rotate180"));

    }

    /**
     * {@inheritDoc}
     */
    public void actionPerformed(ActionEvent ae) {

        System.err.println("FoldRotateAction: actionPerformed!");

        // Check NormalFoldLayoutPanel not None
        NormalFoldLayoutPanel m = this.getMPanel();
        if (m == null) {
            return;
        }

        // Nothing happens when no preview tab is selected or when the tab lacks a fold model or
        // selection model.
        LayoutPanel layoutPanel = (LayoutPanel) m.getPnlFoldLayoutPreview().getFoldLayoutPreviewTab().getSelectedComponent();

        if (layoutPanel != null) {

            FoldModel foldModel = layoutPanel.getFoldModel();
            FoldSelectionModel foldSelectionModel = layoutPanel.getFoldSelectionModel();

            if (foldModel != null && foldSelectionModel != null) {

                // The change flag is set before the loop, so it is raised even when the selection
                // iterator yields no folds.
                getDlgItemUpdateChecker().setChange(true);

                Iterator<?> iter = foldSelectionModel.getSelectFolds();
                while (iter.hasNext()) {
                    Fold aFold = (Fold) iter.next();

                    if (aFold != null) {
                        // For angles in 0..359 the result stays in that range: 90 becomes 270, and
                        // 270 becomes 450, which wraps to 90; only one 360 is subtracted.
                        int rotate = aFold.getRotate();
                        rotate += 180;
                        if (rotate >= 360) {
                            rotate -= 360;
                        }
                        // Rotations are written before the reverse side is rebuilt below, so the
                        // rebuild uses the new front-side angles.
                        aFold.setRotate(rotate);
                    }
                }

                //編集中の作業データと表ずれの情報を更新
                updataWorkAndTurnTumble();

                // repaint pReview
                layoutPanel.repaint();
            }

        }

    }

    /**
     * @see javax.swing.AbstractAction#setEnabled(boolean)
     */
    @Override
    public void setEnabled(boolean inIsEnabled) {
        // A request to enable is honoured only when enabled() also agrees; a request to disable
        // always passes through.
        super.setEnabled(inIsEnabled && this.enabled());
    }

    /**
     * 実際の有効状態を算出する
     * 
     * @return enabled
     */
    private boolean enabled() {
        // Returns true only when the panel exists, is enabled, and its preview operation panel is
        // enabled.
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

        return true;
    }
}
