/*
 * Enables the commit command for the press surface tree only when one press layout node is
 * selected and its ganging surface has a layout document with paper and an undetermined fold. On
 * perform, it makes that press the current surface in the shared GangingImpositionManager and then
 * commits it. The base class works out the selected press number, and this class then narrows the
 * enabled state.
 */
package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.action;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreePath;

import jp.co.pelvalix.equios.eqimp.impdetail.common.data.entity.ILayoutDocument;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingSurface;

/**
 * Commit sheet's action.(Commit sheet button/menu/popupmenu's action.)
 * 
 *
 */
public class PressSurfaceTreeCommitAction extends PressSurfaceTreeAction
    implements IPressSurfaceTreeAction {

    //******************************************************//
    // Construcors
    //******************************************************//
    /**
     * Creates a PressSurfaceTreeCommitAction.
     */
    public PressSurfaceTreeCommitAction() {
        super("word.commit", 152);
    }

    //******************************************************//
    // AbstractAction
    //******************************************************//
    /**
     * {@inheritDoc}
     */
    @Override
    public void setEnabled(TreePath[] paths) {
        // The base call resets the selected press number to -1, or stores the number of the single
        // selected layout node, and sets an enabled state that is overwritten below.
        super.setEnabled(paths);

        boolean enable = false;
        int selectedPressNo = getSelectedPressNo();
        // -1 covers an empty selection, several selections and non-layout nodes, so the manager is
        // never queried for those.
        if (selectedPressNo != -1) {
            GangingSurface surface = getManager().getGangingSurface(selectedPressNo);
            if (surface != null) {
                ILayoutDocument layoutDoc = surface.getMLayoutDoc();
                // All three conditions must hold; a missing surface or layout document leaves the
                // action disabled.
                enable = layoutDoc != null && layoutDoc.hasPaper() && surface.hasIndeterminationFold();
            }
        }

        setEnabled(enable);
    }

    //******************************************************//
    // AbstarctAction
    //******************************************************//
    /**
     * Commit pressno's sheet.
     */
    @Override
    protected void syncActionPerformed(ActionEvent e) {
        // make the selected press no the active ganging surface before committing it.
        GangingImpositionManager mgr = getManager();
        mgr.setCurrentGangingSurface(getSelectedPressNo());
        mgr.commitActiveGangingSurface();
    }

}
