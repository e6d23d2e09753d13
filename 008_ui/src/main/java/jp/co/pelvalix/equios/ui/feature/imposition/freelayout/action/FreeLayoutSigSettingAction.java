/*
 * Opens the free layout setting dialog with the FOLD edit type for the one signature selected in
 * the list. A start page ID given to the constructor chooses both the action's display name and
 * which setting-board button is clicked when the dialog opens. Without an ID, the generic name is
 * used and the first visible button is clicked. As with the basic setting action, the editor is in
 * preview mode while the dialog is up, and setEnabled refuses to enable the action in preview mode
 * or without exactly one selected row.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.action;

import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JToggleButton;

import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.table.JXTableEx;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.freelayout.settingedit.FreeLayoutSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.settingedit.ImpSettingEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.view.signature.workarea.WorkAreaPanel;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * Action that opens the signature setting dialog of a free layout imposition.
 *
 */
public class FreeLayoutSigSettingAction extends AbstractAuthorizedAction {

    /**
     * Imposition edit dialog
     */
    private ImpositionEditDlg mFrame;
    /**
     * The start page ID is compared against the same four strings in the constructor and in
     * actionPerformed; any other non-null value keeps the generic name and clicks no page button.
     */
    private String mStartPageID;

    /**
     * Constructor
     * @param frame imposition edit dialog
     * @param startPageID setting page shown first, or null for the first visible page
     */
    public FreeLayoutSigSettingAction(ImpositionEditDlg frame, String startPageID) {
        // The base class gets the generic signature setting name, which the NAME value set below
        // replaces.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SignatureSetting"));
        String actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.SignatureSetting");

        mStartPageID = startPageID;
        // Matching uses equals, so an ID must match one of the four strings exactly, including
        // "Signature Eidt Accessory" as spelled here, or it falls back to the generic name.
        if (mStartPageID != null) {
            if (mStartPageID.equals("Signature Setting Print")) {
                actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.PrintSetting");
            } else if (mStartPageID.equals("Signature Setting Fold")) {
                actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.Layout");
            } else if (mStartPageID.equals("Signature Setting Accessory")) {
                actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.MarkSetting");
            } else if (mStartPageID.equals("Signature Eidt Accessory")) {
                actionName = LangResourceHolder.getResource("/feature/imposition/imposition.res").getProperty("word.MarkEdit");
            }
        }

        // Setting NAME after construction replaces the label passed to super with the one chosen
        // from the start page ID.
        this.putValue(NAME, actionName);
        this.putValue(SHORT_DESCRIPTION, actionName);
        mFrame = frame;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "GangingSheetSettingAction"));
        int[] index = mFrame.getView().getMainBoard()
            .getSigListPanel().getTable().getSelectedRows();

        // With no row or several rows selected, the method returns at once, which also skips
        // unselecting the source toggle button at the end.
        if (index.length != 1) {
            return;
        }

        // The table model maps the selected row indices to signatures, and the dialog is opened
        // only when exactly one signature comes back.
        SignatureData[] sigData = mFrame.getView().getMainBoard()
            .getSigListPanel().getTableModel().getSignatureDatas(index);

        WorkAreaPanel workAreaPanel = mFrame.getView().getMainBoard().getWorkAreaPanel();

        if (sigData != null && sigData.length == 1) {

            // Switching from the select tool to the hand tool and clearing the page selection
            // leaves no work area selection active while the dialog is open.
            if (workAreaPanel.getWorkAreaOperationPanel().getToggleBtnSelectTool().isSelected()) {
                workAreaPanel.getWorkAreaOperationPanel().getToggleBtnHand().doClick();
            }

            workAreaPanel.clearPageSelection();

            EQImpositionService eqService = mFrame.getEQImpositionService();
            SignatureData signatureData = sigData[0];

            // When the fold pair list exists, the signature at the same row index in that list
            // replaces the table model's signature, so table row order must match the list order.
            if (eqService.getFoldPairDataList() != null) {
                signatureData = eqService.getFoldPairDataList().get(index[0]);
            }

            FreeLayoutSettingEditDlg dlg = null;
            if (mFrame.isDialog()) {
                // In both branches the editor mode VIEW maps to the dialog mode VIEW and every
                // other mode maps to EDIT; only the parent window differs.
                dlg = new FreeLayoutSettingEditDlg(mFrame.getDialog(), mFrame, eqService, signatureData
                        , mFrame.getMode() == IImpEditor.MODE.VIEW ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT, ImpSettingEditDlg.EDIT_TYPE.FOLD);
            } else {
                dlg = new FreeLayoutSettingEditDlg(mFrame.getFrame(), mFrame, eqService, signatureData
                        , mFrame.getMode() == IImpEditor.MODE.VIEW ? ImpSettingEditDlg.MODE.VIEW : ImpSettingEditDlg.MODE.EDIT, ImpSettingEditDlg.EDIT_TYPE.FOLD);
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

                // Without a start page ID, the first visible setting-board button is clicked; if
                // the array is null or no button is visible, no page is selected here.
                if (mStartPageID == null) {
                    JToggleButton[] tglBtnArray = dlg.getView().getSettingBoardSelectBar().getSettingBoardButtons();

                    if (tglBtnArray != null) {
                        for (JToggleButton tglBtn : tglBtnArray) {
                            if (tglBtn.isVisible()) {
                                tglBtn.doClick();
                                break;
                            }
                        }
                    }
                } else {
                    // The IDs map to buttons as follows: Print to print settings, Fold to free
                    // layout settings, Accessory to accessory settings, and "Signature Eidt
                    // Accessory" to accessory editing.
                    if (mStartPageID.equals("Signature Setting Print")) {
                        dlg.getView().getSettingBoardSelectBar().getTglBtnPrintSet().doClick();
                    } else if (mStartPageID.equals("Signature Setting Fold")) {
                        dlg.getView().getSettingBoardSelectBar().getTglBtnFreeLayoutSet().doClick();
                    } else if (mStartPageID.equals("Signature Setting Accessory")) {
                        dlg.getView().getSettingBoardSelectBar().getTglBtnAccessorySet().doClick();
                    } else if (mStartPageID.equals("Signature Eidt Accessory")) {
                        dlg.getView().getSettingBoardSelectBar().getTglBtnAccessoryEdit().doClick();
                    }
                }

                // Preview mode is switched on before showDialog; a false result switches it off
                // here, while a true result leaves it on at this point.
                mFrame.setPreviewMode(true);
                if (!dlg.showDialog()) {
                    mFrame.setPreviewMode(false);
                }
            }
        }

        // The source toggle button is unselected only after the dialog has returned, so it stays
        // pressed while the dialog is shown.
        if (e.getSource() instanceof JToggleButton) {
            ((JToggleButton) e.getSource()).setSelected(false);
        }

        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "GangingSheetSettingAction"));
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

        // The checks run in order: no frame, preview mode, no basic setting, or an empty table
        // each disable the action.
        boolean enabled = true;

        do {
            if (mFrame == null) {
                enabled = false;
                break;
            }

            if (mFrame.isPreviewMode()) {
                enabled = false;
                break;
            }

            if (mFrame.getEQImpositionService().getBasicSetting() == null) {
                enabled = false;
                break;
            }

            JXTableEx table = mFrame.getView().getMainBoard()
                .getSigListPanel().getTable();

            if (table.getModel().getRowCount() == 0) {
                enabled = false;
                break;
            }

            // Exactly one selected row leaves the block with the result still true, while any
            // other selected row count falls through and sets it to false.
            if (table.getSelectedRowCount() == 1) {
                break;
            }
            enabled = false;
        } while (false);
        return enabled;
    }
}
