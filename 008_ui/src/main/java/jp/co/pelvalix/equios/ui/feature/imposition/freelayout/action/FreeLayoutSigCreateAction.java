/*
 * Adds a new signature to a free layout imposition through the wizard dialog. Before the wizard
 * opens, the work area leaves the select tool, clears its page selection and disables the select
 * tool action. The wizard model's signature is inserted into the imposition service before the
 * wizard is shown. OK keeps it, refreshes the signature list, selects the new row and enables the
 * "OK" action, while any other result deletes the same signature again. The select tool action is
 * re-enabled after the wizard returns, whichever way it ended.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.action;

import java.awt.event.ActionEvent;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.ListSelectionModelEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.wizard.FreeLayoutWizardDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.imposition.wizard.ImpWizardDlg;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Action that adds a signature to a free layout imposition.
 *
 */
public class FreeLayoutSigCreateAction extends AbstractAuthorizedAction{

    /**
     * Imposition edit dialog
     */
    private ImpositionEditDlg mFrame;

    /**
     * Constructor
     * @param frame imposition edit dialog
     */
    public FreeLayoutSigCreateAction(ImpositionEditDlg frame) {
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.AddSignature"));
        this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.AddSignature"));
        mFrame = frame;
    }

    /**
     * Returns the imposition edit dialog.
     * @return Frame
     */
    private ImpositionEditDlg getFrame(){
        return mFrame;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "FreeLayoutSigCreateAction"));
        WorkAreaPanel workAreaPanel = getFrame()
            .getView().getMainBoard().getWorkAreaPanel();

        // If the select tool is active, clicking the hand button switches tools through that
        // button's own action, so no page selection operation stays in progress while the wizard
        // is open.
        if (workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().isSelected()) {
            workAreaPanel.getWorkAreaOperationPanel().getToggleBtnHand().doClick();
        }

        workAreaPanel.clearPageSelection();

        // The select tool action stays disabled for as long as the wizard is open and is
        // re-enabled once showDlg returns.
        workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().getAction().setEnabled(false);

        EQImpositionService imposition = getFrame().getEQImpositionService();
        // The list size is read before the insert below. With three signatures, for example, the
        // row selected afterwards is row 3, the fourth row.
        List<SignatureData> dataList = imposition.getFoldPairDataList();

        ImpWizardDlg dlg = null;
        if (getFrame().isDialog()) {
            dlg = new FreeLayoutWizardDlg(getFrame().getDialog(), imposition, ImpWizardDlg.TYPE.NEW_SIG, null
                , getFrame().getDefaultUISettingData());
        } else {
            dlg = new FreeLayoutWizardDlg(getFrame().getFrame(), imposition, ImpWizardDlg.TYPE.NEW_SIG, null
                , getFrame().getDefaultUISettingData());
        }

        if (dlg == null) {
            return;
        }

        dlg.setImpUIStateSetting(getFrame().getImpUIStateSetting());
        // The default UI setting data goes both into the wizard constructor and into
        // setDefaultSetting.
        dlg.setDefaultSetting(getFrame().getDefaultUISettingData());
        // This one SignatureData object is inserted before the wizard runs and, on cancel, is the
        // same object passed to delete.
        SignatureData data = dlg.getModel().getSignatureData();

        int[] indexs = {0};

        // The new signature is appended at the end of the list
        indexs[0] = dataList.size();

        // Insert the new signature before showing the wizard
        imposition.insert(data, null);


        // The return code is read right after showDlg, so the keep-or-delete decision depends on
        // how the wizard was left.
        dlg.showDlg();

        workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().getAction().setEnabled(true);

        if (dlg.getReturnCode() == IImpEditor.RETURN.OK) {
            // The editor is updated from the wizard model before the list refresh, so the table
            // shows the new signature when its row is selected.
            getFrame().update(dlg.getModel(), false);

            // Refresh the signature list and select the new signature
            getFrame().getView().getMainBoard()
                .getSigListPanel().getTableModel().fireTableDataChanged();
            ((ListSelectionModelEx) getFrame()
                    .getView().getMainBoard().getSigListPanel()
                    .getTable().getSelectionModel())
                    .setSelection(indexs);
            // The "OK" action is enabled because the imposition now holds an added signature.
            getFrame().setActionEnabled(true, "OK");
        } else {
            // Cancelled: remove the inserted signature again
            imposition.delete(data);
        }

        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "FreeLayoutSigCreateAction"));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The action is enabled only when the caller asks for it and enabled() also allows it.
        enabled = enabled && enabled();
        super.setEnabled(enabled);
    }

    /**
     * Returns whether this action may be enabled.
     * @return true if the action may be enabled
     */
    private boolean enabled() {

        // The action is disabled when there is no frame, in view mode, in preview mode, or when
        // the imposition has no basic setting yet.
        boolean enabled = true;

        do {

            if (getFrame() == null) {
                enabled = false;
                break;
            }

            if (getFrame().getMode() == IImpEditor.MODE.VIEW) {
                enabled = false;
                break;
            }

            if (getFrame().isPreviewMode()) {
                enabled = false;
                break;
            }

            if (getFrame().getEQImpositionService().getBasicSetting() == null) {
                enabled = false;
                break;
            }
        } while (false);
        return enabled;
    }
}
