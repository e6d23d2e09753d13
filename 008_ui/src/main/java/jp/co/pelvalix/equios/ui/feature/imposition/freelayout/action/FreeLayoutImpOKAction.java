/*
 * Validates a free layout imposition and, if every check passes, saves it and closes the edit
 * dialog. The checks run in a fixed order. A signature error stops with a message. More total
 * pages than section pages stops with an error, while fewer asks the user and, on Yes, sets the
 * total to the section count. Then every ImpositionEditDlgListener must agree to save, and
 * warnings need the user's confirmation. The save itself is the inherited saveImposition. On
 * failure the dialog stays open with refreshed error info, and on success the return code becomes
 * OK and the dialog closes.
 */
package jp.co.pelvalix.equios.ui.feature.imposition.freelayout.action;

import java.awt.event.ActionEvent;
import java.util.List;

import jp.co.pelvalix.equios.eqimp.flatting.main.EQImpErrorNumber;
import jp.co.pelvalix.equios.eqimp.ifc.EQImpositionService;
import jp.co.pelvalix.equios.eqimp.ifc.data.SignatureData;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlg;
import jp.co.pelvalix.equios.ui.feature.imposition.ImpositionEditDlgListener;
import jp.co.pelvalix.equios.ui.feature.imposition.action.OKAction;
import jp.co.pelvalix.equios.ui.feature.impositionmgr.common.IImpEditor;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class FreeLayoutImpOKAction extends OKAction {

    /**
     * Constructor
     * @param frame imposition edit dialog
     */
    public FreeLayoutImpOKAction(ImpositionEditDlg frame) {
        super(frame);
    }

    /**
     * Validates the free layout imposition, saves it and closes the dialog.
     *
     * @param e action event
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "FreeLayoutImpOKAction"));
        EQImpositionService imposition = mFrame.getEQImpositionService();

        // The error type is read once, before any page count change, and is used both for the
        // error test here and for the warning test further down.
        int errType = imposition.getImpositionErrorData().getSigErrorType();
        if (EQImpErrorNumber.hasError(errType)) {

            JOptionPaneEx
                .showExDialog(mFrame.getView()
                        , mResource.getProperty("msg.err.ImpDocError")
                        ,

                        JOptionPaneEx.ERROR_MESSAGE
                        , JOptionPaneEx.DEFAULT_OPTION
                        , mResource.getProperty("word.Error")
                        , false, false
                        , JOptionPaneEx.TEXT_OK
                        , null);
            return;
        }

        // Compare the total page count with the page count of the sections
        int totalPage = imposition.getBasicSetting().getPageNum();
        int sectionPage = imposition.getSectionPagesNum();
        // Example: 16 total pages against 12 section pages gives delPage 4, which is an error; 8
        // total against 12 gives -4, which leads to the Yes/No question.
        int delPage = totalPage - sectionPage;
        if (delPage > 0) {
            JOptionPaneEx
                .showExDialog(mFrame.getView()
                        , mResource.getProperty("msg.err.OverTotalPageNum")
                        ,

                        JOptionPaneEx.ERROR_MESSAGE
                        , JOptionPaneEx.DEFAULT_OPTION
                        , mResource.getProperty("word.Error")
                        , false, false
                        , JOptionPaneEx.TEXT_OK
                        , null);
            return;
        } else if (delPage < 0){
            // Although the message is shown as information, it offers Yes and No, and any answer
            // other than YES, including closing the box, ends the action.
            int select = JOptionPaneEx
                .showExDialog(mFrame.getView()
                        , mResource.getProperty("msg.war.UnderTotalPageNum")
                        ,
                        JOptionPaneEx.INFORMATION_MESSAGE
                        , JOptionPaneEx.YES_NO_OPTION
                        , mResource.getProperty("word.Warning")
                        , false, false
                        , JOptionPaneEx.TEXT_OK
                        , null);
            if (JOptionPaneEx.YES_OPTION != select) {
                return;
            }
            // The total page count is raised to the section count, for example from 8 to 12, and
            // this new value stays even if a later check stops the save.
            imposition.getBasicSetting().setPageNum(sectionPage);
        }

        // Any listener that returns false from canSave stops the save without a message from this
        // method.
        for (ImpositionEditDlgListener listener : mFrame.getImpositionEditDlgListeners()) {
            if (!listener.canSave()) {
                return;
            }
        }
        // Ask for confirmation when the imposition has warnings
        if (EQImpErrorNumber.hasWarning(errType)) {
            // The confirmation offers No as its default button, so the user has to choose Yes
            // explicitly to save an imposition that has warnings.
            int select = JOptionPaneEx
                .showExDialog(mFrame.getView()
                        , mResource.getProperty("msg.war.ImpDocWarning")
                        ,
                        JOptionPaneEx.WARNING_MESSAGE
                        , JOptionPaneEx.YES_NO_OPTION
                        , mResource.getProperty("word.Warning")
                        , false, false
                        , JOptionPaneEx.TEXT_NO
                        , null);

            if (JOptionPaneEx.YES_OPTION != select) {
                return;
            }
        }

        // saveImposition is inherited from OKAction and reports success as a boolean.
        boolean state = saveImposition(imposition);

        if (!state) {
            JOptionPaneEx.showExDialog(mFrame.getView()
                    , mResource.getProperty("msg.err.FailedSaveImposition")
                    , JOptionPaneEx.ERROR_MESSAGE, JOptionPaneEx.DEFAULT_OPTION
                    , mResource.getProperty("word.Error"), false, false, JOptionPaneEx.TEXT_OK, null);
            // The error display is refreshed from the service's current error data so that the
            // user can see why the save failed, and the dialog stays open.
            mFrame.updateErrorInfo(imposition.getImpositionErrorData());

        } else {
            // Only a successful save sets the OK return code and closes the edit dialog.
            mFrame.setReturnCode(IImpEditor.RETURN.OK);
            mFrame.close();
        }
        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "FreeLayoutImpOKAction"));
    }


    /**
     * Returns whether this action may be enabled.
     * @return true if the action may be enabled
     */
    @Override
    protected boolean enabled() {

        // The action is disabled in view mode, when the fold pair list is null or empty, or when
        // the service reports no modification since the last save state.
        boolean enabled = true;

        do {
            if (mFrame == null) {
                break;
            }
            if (mFrame.getMode() == IImpEditor.MODE.VIEW) {
                enabled = false;
                break;
            }
            List<SignatureData> dataList = mFrame.getEQImpositionService().getFoldPairDataList();
            if (dataList == null || dataList.size() == 0) {
                enabled = false;
                break;
            }
            if (!mFrame.getEQImpositionService().isModify()) {
                enabled = false;
                break;
            }
        } while (false);
        return enabled;
    }
}
