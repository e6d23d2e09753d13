/*
 * Opens the print-process panel in the job detail frame. It switches to the layout tab and selects
 * the print-process button. When the job has exactly one section and no surface is selected, it
 * selects that section's row. It then activates the operation board and shows the panel.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * A class used for starting-up "print process".
 */
public class PrintProcessAction extends AbstractAuthorizedAction {
    /**
     * Frame whose view, layout board and print-process operation this action drives.
     */
    private JobDetailFrame mFrame;

    /**
     * A constructor.
     *
     * @param frame instance of parent component to use when this action is executed
     */
    public PrintProcessAction(JobDetailFrame frame) {
        // Authorization uses the ticket publish/output function key, so the label is set
        // separately through NAME.
        super(FunctionKeys.getFunction_Ticket_Publish_Output());
        putValue(NAME, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.PrintProcess"));
        putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.PrintProcess"));
        mFrame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "PrintProcessAction"));
        // Layout tab first, then the print-process button.
        mFrame.getView().getOperationBar().getTglBtnLayout().doClick();
        mFrame.getPrintProcessOperation().getButton().setSelected(true);

        // Example: a job with one section link and an empty surface selection gets row 0 selected,
        // so the panel has a target. With two sections, or any surface already selected, the
        // selection is left unchanged.
        if(mFrame.getJobDetailRepository().getJobModel().getProductProperty().sizeSectionLink() == 1 &&
           mFrame.getSelectedSurfaceInfoList().size() == 0) {
            mFrame.getView().getLayoutBoard().getSectionList().getTable().setActive(true);
            mFrame.getView().getLayoutBoard().getSectionList().getTable().getSelectionModel().setSelectionInterval(0, 0);
        }

        // The operation board is activated before the panel is shown.
        mFrame.getView().getOperationBoard().setIsActive(true);
        mFrame.getPrintProcessOperation().getPnlPrintProcess().setVisible(true);

        LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "PrintProcessAction"));
    }

}
