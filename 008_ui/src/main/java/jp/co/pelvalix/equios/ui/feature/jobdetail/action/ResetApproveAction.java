/*
 * Resets approval state through the approve flow of AbstractApproveAction. actionPerformed only
 * calls approve(). This subclass fills the overridden hooks with reset-specific messages from
 * mResource and the approve type "None", and preCheck decides whether a confirmation is asked
 * first.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class ResetApproveAction extends AbstractApproveAction {

    public ResetApproveAction(JobDetailFrame frame) {
        // mResource is referenced inside the super call, before this instance exists, so it has to
        // be a static member reachable from the base class.
        super(new AuthorizationKey(), mResource
                .getProperty("word.ResetApprove"), frame);
        this.putValue(Action.SHORT_DESCRIPTION, mResource
                .getProperty("word.ResetApprove"));
    }

    @Override
    protected String getApprovePageAbortedMessage() {
        return mResource.getProperty("msg.err.FailedToResetApprovePage");
    }

    @Override
    protected String getApprovePageResponseMessage() {
        return mResource.getProperty("word.ResetApprovePage");
    }

    @Override
    protected String getApproveProofAbortedMessage() {
        return mResource.getProperty("msg.err.FailedToResetApproveSurface");
    }

    @Override
    protected String getApproveProofResponseMessage() {
        return mResource.getProperty("word.ResetApproveSurface");
    }

    @Override
    protected String getApproveType() {
        // The approve type this action hands to the base flow; the other hooks only supply message
        // texts.
        return "None";
    }

    public void actionPerformed(ActionEvent evt) {
        LoggerHolder.getLogger().verbose(
                new LogMessage("-- begin --",
                        "actionPerformed(ActionEvent)", "ResetApproveAction"));

        approve();

        LoggerHolder.getLogger().verbose(
                new LogMessage("-- end --",
                        "actionPerformed(ActionEvent)", "ResetApproveAction"));
    }

    @Override
    protected boolean preCheck() {
        // Reads the frame's approve status counts. When either the first or the second count is
        // zero, the check passes without asking anything. Otherwise an information message about
        // the reset is shown, and the check passes only if showInfomationMessage returns true.
        Integer[] counts = getJobDetailFrame().getApproveStatusCount();
        if (counts[0] == 0 || counts[1] == 0) {
            return true;
        }
        if (!showInfomationMessage(mResource.getProperty("msg.err.ResetApproveOK"))) {
            return false;
        }
        return true;
    }

    @Override
    protected String getHasDetailPageMessage() {
        return mResource.getProperty("msg.err.HasFailedResetApprovePage");
    }

    @Override
    protected String getHasDetailProofMessage() {
        return mResource.getProperty("msg.err.HasFailedResetApproveSurface");
    }
}
