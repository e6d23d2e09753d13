package jp.co.pelvalix.equios.ui.feature.gangingeditor.window.presssurface.action;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import jp.co.pelvalix.equios.eqimp.impdetail.manager.SystemManager;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.gangingeditor.manager.GangingImpositionManager;
import jp.co.pelvalix.equios.ui.feature.impdetail.common.resource.ImpDetailResource;

/**
 * Delete action that executing delete sheet by selected pressno .
 * 
 *
 */
public class PressSurfaceTreeDeleteAction extends PressSurfaceTreeAction
    implements IPressSurfaceTreeAction {

    //******************************************************//
    // Constructor
    //******************************************************//
    /**
     * Creates a new PressSurfaceTreeDeleteAction.
     */
    public PressSurfaceTreeDeleteAction() {
        super("word.delete", 206);
    }

    /**
     * delete selected pressno's sheet after confirmation.
     * <p>
     * <li>no selected tree path -> delete action is disabled.
     * <li>one selected tree path -> delete action is enabled.
     * <li>over two selected tree path -> delete action is disabled.
     * </p>
     */
    @Override
    protected void syncActionPerformed(ActionEvent e) {
        // The action can only fire when exactly one press layout node is selected, as decided by
        // the inherited setEnabled.
        String msg = getResourceValue("msg.inf.ConfirmRemoveSheet");
        int messageType = JOptionPane.INFORMATION_MESSAGE;
        int optionType = JOptionPane.YES_NO_OPTION;
        String title = ImpDetailResource.getValue(
            "title.Confirm.DeleteParts", getResourceValue("word.sheet"));
        boolean focusRight = false;
        boolean fillLineFeed = false;
        // No is the default button, so the dialog opens with the non-destructive choice
        // preselected.
        String defaultButton = JOptionPaneEx.TEXT_NO;
        Component focusComponent = null;

        int returnValue = JOptionPaneEx.showExDialog(SystemManager.window().getDialog(), msg, messageType,
            optionType, title, focusRight, fillLineFeed, defaultButton, focusComponent);

        // Any return value other than YES_OPTION cancels the delete, and the surface is left as it
        // is.
        if (returnValue != JOptionPane.YES_OPTION) return;
        // delete this selected pressNo.

        GangingImpositionManager mgr = getManager();
        // This uses the press number stored at the last selection change.
        mgr.deleteGangingSurface(getSelectedPressNo());
    }

}
