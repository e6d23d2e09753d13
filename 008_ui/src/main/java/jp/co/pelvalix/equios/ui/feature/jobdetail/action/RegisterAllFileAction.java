/*
 * Opens the multiple-file registration dialog for the current job. It switches to the file tab and
 * suspends all update watchers. It then runs a RegisterFileManager created with mode value 3, the
 * job name and the frame as parent, and resumes the watchers once start returns.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.registerfile.RegisterFileManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * A class used for bulk registration of files.
 */
public class RegisterAllFileAction extends AbstractAuthorizedAction {
    /**
     * Frame used as the dialog parent and as the source of the job name.
     */
    private JobDetailFrame mFrame;

    /**
     * A constructor.
     *
     * @param frame Parent component.
     */
    public RegisterAllFileAction(JobDetailFrame frame) {
        // A fresh AuthorizationKey is used; label and tooltip come from getPropertyAdd3Period on
        // "word.RegisterMultipleFiles".
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getPropertyAdd3Period("word.RegisterMultipleFiles"));
        putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getPropertyAdd3Period("word.RegisterMultipleFiles"));
        mFrame = frame;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "RegisterAllFileAction"));

        // Unlike RegisterFileAction, this does not call closeAllOperationDialog before switching
        // tabs.
        mFrame.getView().getOperationBar().getTglBtnFile().doClick();

        // Tickerの自動更新を抑止
        UpdateWatcherManager.getInstance().suspendAll();

        // ファイル登録ダイアログの生成
        RegisterFileManager regFileManager = new RegisterFileManager(3, mFrame.getJobDetailRepository().getJobProperty().getJobName());
        // The parent must be set before start so the dialog is placed over this frame.
        regFileManager.setParent(mFrame);

        // The watchers stay suspended for as long as start runs.
        regFileManager.start();

        // Tickerの抑止状態を復元
        UpdateWatcherManager.getInstance().resumeAll();

        LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "RegisterAllFileAction"));
    }
}
