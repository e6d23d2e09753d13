package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * A class used for starting-up "file reinput" (registering the selected files again).
 */
public class FileReinputProcessAction extends AbstractAuthorizedAction {

    /**
     * Parent frame, used for the view and the file reinput operation.
     */
    private JobDetailFrame mFrame;

    /**
     * A constructor.
     *
     * @param frame instance of parent component to use when this action is executed
     */
    public FileReinputProcessAction(JobDetailFrame frame) {
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.Reinput"));
        putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.Reinput"));
        mFrame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "FileReinputProcessAction"));
        // Switches to the file tab before selecting this operation's button.
        mFrame.getView().getOperationBar().getTglBtnFile().doClick();
        mFrame.getFileReinputProcessOperation().getButton().setSelected(true);
        mFrame.getView().getOperationBoard().setIsActive(true);
        mFrame.getFileReinputProcessOperation().getPnlFileReinputProcess().setVisible(true);
        LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "FileReinputProcessAction"));
    }
}
