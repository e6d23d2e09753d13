/*
 * Starts file registration for the current job in two ways. The action event closes open operation
 * dialogs, switches to the file tab and runs a RegisterFileManager with mode value 2.
 * startRegisterFileFromDnD wraps dropped local files as LocalFileInfo entries and runs a manager
 * with mode value 1 and those files preset. Both paths suspend all update watchers before start
 * and resume them after start returns.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.FileInfo;
import jp.co.pelvalix.egleg.coreutil.LocalFileInfo;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AuthorizationKey;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.registerfile.RegisterFileManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * A class used for registering files.
 */
public class RegisterFileAction extends AbstractAuthorizedAction {
    /**
     * Frame used as the dialog parent and as the source of the job name.
     */
    private JobDetailFrame mFrame;

    /**
     * A constructor.
     *
     * @param frame Parent component.
     */
    public RegisterFileAction(JobDetailFrame frame) {
        // A fresh AuthorizationKey is used, and the "word.RegisterFile" text serves as both the
        // label and the tooltip.
        super(new AuthorizationKey(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.RegisterFile"));
        putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.RegisterFile"));
        mFrame = frame;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        LoggerHolder.getLogger().verbose(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "RegisterFileAction"));

        // Open operation dialogs are closed first; the drag-and-drop path below skips this step.
        mFrame.closeAllOperationDialog();

        mFrame.getView().getOperationBar().getTglBtnFile().doClick();

        // Tickerの自動更新を抑止
        UpdateWatcherManager.getInstance().suspendAll();

        // ファイル登録ダイアログの生成
        RegisterFileManager regFileManager = new RegisterFileManager(2, mFrame
                .getJobDetailRepository().getJobProperty().getJobName());
        // The parent is set before start so the dialog belongs to this frame.
        regFileManager.setParent(mFrame);

        // The update watchers remain suspended until this call returns.
        regFileManager.start();

        // Tickerの抑止状態を復元
        UpdateWatcherManager.getInstance().resumeAll();

        LoggerHolder.getLogger().verbose(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "RegisterFileAction"));
    }

    /**
     * Starts-up the process of registering files when files are imported through D&D.
     *
     * @param files a list of files to be registered
     */
    public void startRegisterFileFromDnD(List<File> files) {
        // A null or empty drop returns before anything else: the tab is not switched and the
        // watchers are not touched.
        if (files == null || files.isEmpty()) {
            return;
        }

        mFrame.getView().getOperationBar().getTglBtnFile().doClick();

        UpdateWatcherManager.getInstance().suspendAll();

        RegisterFileManager regFileManager = new RegisterFileManager(1, mFrame.getJobDetailRepository().getJobProperty().getJobName());
        regFileManager.setParent(mFrame);
        // Files are handed over before start so the manager begins with the dropped list.
        regFileManager.setRegisterFiles(getRegisterFileInfos(files));
        regFileManager.start();

        // Restores the watchers suspended above, after the manager returns.
        UpdateWatcherManager.getInstance().resumeAll();
    }

    /**
     * ドラッグ＆ドロップでローカルからカレントジョブへ登録するファイルの一覧情報を取得する。<br>
     *
     * @param files 登録対象ファイル
     * @return ドラッグ＆ドロップでカレントジョブへ登録するファイルの一覧情報
     */
    private List<FileInfo> getRegisterFileInfos(List<File> files) {

        // Builds one LocalFileInfo per file from its path, in drop order; duplicate files stay as
        // separate entries.
        List<FileInfo> ans = new ArrayList<FileInfo>();

        for (File tmpFile : files) {
            ans.add(new LocalFileInfo(tmpFile.getPath()));
        }

        return ans;

    }

}
