/*
 * Renames a section of the job shown in the job detail frame. actionPerformed closes open
 * operation dialogs, suspends all update watchers, and lets a new SectionManager carry out the
 * rename against the frame. The watchers are resumed once renameSection returns. Before the rename
 * starts, the manager is handed a JobUploadFinalAction, which forces a "product" update through
 * the frame's job watcher when it is called.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import javax.swing.Action;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.jobdetail.section.SectionManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class RenameSectionAction extends AbstractAuthorizedAction {

    private JobDetailFrame mFrame;

    public RenameSectionAction(JobDetailFrame frame) {
        // Uses a plain AuthorizationKey; the action name and the tooltip both read
        // word.RenameSection from the job detail resource.
        super(new AuthorizationKey(),
                LangResourceHolder
                        .getResource("/feature/jobdetail/jobdetail.res")
                        .getProperty("word.RenameSection"));
        this.putValue(Action.SHORT_DESCRIPTION, LangResourceHolder
                .getResource("/feature/jobdetail/jobdetail.res").getProperty(
                        "word.RenameSection"));
        this.mFrame = frame;
    }

    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().verbose(
                new LogMessage("-- begin --",
                        "actionPerformed(ActionEvent)", "RenameSectionAction"));
        mFrame.closeAllOperationDialog();

        UpdateWatcherManager.getInstance().suspendAll();

        SectionManager manager = new SectionManager();

        // The final action is attached before renameSection is called, so it is already in place
        // for the whole rename.
        manager.setUploadFinalAction(new JobUploadFinalAction());
        manager.renameSection(mFrame);

        UpdateWatcherManager.getInstance().resumeAll();
        LoggerHolder.getLogger().verbose(
                new LogMessage("-- end --",
                        "actionPerformed(ActionEvent)", "RenameSectionAction"));
    }

    /**
     * ジョブ取り込み完了後の処理を定義します。
     *
     * @see jp.co.pelvalix.equios.ui.common.util.responsewatcher.FinalAction
     */
    private class JobUploadFinalAction implements FinalAction {
        /**
         * Reaches the frame through the outer instance and forces a "product" update on its job
         * watcher.
         */
        public void actionFinal() {
            LoggerHolder.getLogger().verbose(
                    new LogMessage("-- begin --", "actionFinal()",
                            "DeleteSectionAction"));

            RenameSectionAction.this.mFrame.getJobDetailRepository().getJobWatcher().updateForcibly("product", true);

            LoggerHolder.getLogger().verbose(
                    new LogMessage("-- end --", "actionFinal()", "DeleteSectionAction"));
        }

    }
}
