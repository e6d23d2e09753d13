/*
 * Opens the free layout setting dialog on its basic page for the imposition being edited in the
 * owning edit dialog. actionPerformed unselects the toggle button that fired it, stops when the
 * imposition has no basic setting, and passes a signature only when exactly one list row is
 * selected. The editor is put into preview mode while the dialog is up, and the overridden
 * setEnabled refuses to enable the action while preview mode is on.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.FreeLayoutSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Action that opens the basic setting dialog of a free layout imposition.
 *
 */
public class FreeLayoutImpBasicSettingAction extends AbstractAuthorizedAction{

    /**
     * Imposition edit dialog
     */
    private ImpositionEditDlg mFrame;

    /**
     * Constructor
     * @param frame imposition edit dialog
     */
    public FreeLayoutImpBasicSettingAction(ImpositionEditDlg frame) {
        // The action name and the tooltip both come from the "word.BasicSetting" entry of the
        // imposition resource, and a new AuthorizationKey is handed to the authorized base class.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.BasicSetting"));
        this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.BasicSetting"));
        mFrame = frame;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "FreeLayoutImpBasicSettingAction"));
        // Unselecting the source toggle button makes it behave like a push button, so it does not
        // stay pressed after the click.
        if (e.getSource() instanceof JToggleButton) {
            ((JToggleButton) e.getSource()).setSelected(false);
        }

        EQImpositionService imposition = mFrame.getEQImpositionService();

        // Without a basic setting there is nothing to edit, so the method returns before opening a
        // dialog and without writing the end log line.
        if (imposition.getBasicSetting() == null) {
            return;
        }

        // Only a selection of exactly one row yields a signature; with zero or several selected
        // rows sigData stays null and the dialog opens without one.
        int[] indices = mFrame.getView().getMainBoard().getSigListPanel().getTable().getSelectedRows();
        SignatureData sigData = null;
        if (indices != null && indices.length == 1) {
            sigData = mFrame.getView().getMainBoard().getSigListPanel().getTableModel().getSignatureData(indices[0]);
        }

        ImpSettingEditDlg dlg = null;
        // The dialog is parented to whichever window hosts the editor; in both branches the editor
        // mode VIEW maps to the dialog mode VIEW and every other mode maps to EDIT.
        if (mFrame.isDialog()) {
            dlg = new FreeLayoutSettingEditDlg(mFrame.getDialog(), mFrame, imposition, sigData
                    , mFrame.getMode() == IImpEditor.MODE.VIEW ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT, ImpSettingEditDlg.EDIT_TYPE.BASIC);
        } else {
            dlg = new FreeLayoutSettingEditDlg(mFrame.getFrame(), mFrame, imposition, sigData
                    , mFrame.getMode() == IImpEditor.MODE.VIEW ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT, ImpSettingEditDlg.EDIT_TYPE.BASIC);
        }

        if (dlg != null) {
            // Closing the dialog through its window frame turns preview mode off again.
            dlg.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    mFrame.setPreviewMode(false);
                }
            });

            dlg.setImpUIStateSetting(mFrame.getImpUIStateSetting());
            // Preview mode is switched on before showDialog; a false result switches it off here,
            // while a true result leaves it on at this point.
            mFrame.setPreviewMode(true);
            if (!dlg.showDialog()) {
                mFrame.setPreviewMode(false);
            }
        }
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "FreeLayoutImpBasicSettingAction"));
    }


    @Override
    public void setEnabled(boolean enabled) {
        // The action is enabled only when the caller asks for it and enabled() also allows it, so
        // a request to enable during preview mode still disables the action.
        enabled = enabled && enabled();
        super.setEnabled(enabled);
    }

    /**
     * Returns whether this action may be enabled.
     * @return true if the action may be enabled
     */
    private boolean enabled() {

        boolean enabled = true;

        // The do/while(false) is a block that break can leave early; the first failing check sets
        // the result to false and skips the rest.
        do {
            if (mFrame == null) {
                enabled = false;
                break;
            }

            if (mFrame.isPreviewMode()) {
                enabled = false;
                break;
            }

        } while (false);
        return enabled;
    }
}
