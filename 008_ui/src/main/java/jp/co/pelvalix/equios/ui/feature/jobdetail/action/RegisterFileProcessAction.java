/*
 * Starts file registration as an operation of the job detail frame. Authorization uses the
 * register-file function key, and the action is disabled for ganged child jobs. The action event
 * switches to the file tab and keeps the register-file operation button selected while a
 * RegisterFileManager with mode value 2 runs with update watchers suspended. It deselects the
 * button afterwards. startRegisterFileFromDnD wraps dropped local files as LocalFileInfo entries
 * and runs a manager with mode value 1, without touching the operation button.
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
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.equios.ui.feature.registerfile.RegisterFileManager;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * A class used for registering files performing "FackendProcess".
 */
public class RegisterFileProcessAction extends AbstractAuthorizedAction {
    /**
     * Frame used as the dialog parent, the job-name source and the owner of the operation button.
     */
    private JobDetailFrame mFrame;

    /**
     * A constructor.
     *
     * @param frame Parent component.
     */
    public RegisterFileProcessAction(JobDetailFrame frame) {
        // Authorization comes from the register-file function key, and "word.RegisterFile" serves
        // as both the label and the tooltip.
        super(FunctionKeys.getFunction_Job_Register_File(), LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.RegisterFile"));
        putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res")
                .getProperty("word.RegisterFile"));
        mFrame = frame;

        // 併合の子ジョブの場合は利用不可にする
        if(mFrame.getJobDetailRepository().getJobProperty().getGanging()) {
            // Disabled at construction for ganged child jobs; there is no isEnabled override, so
            // only this initial state applies.
            setEnabled(false);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Begin and end are logged at notice level, not verbose.
        LoggerHolder.getLogger().notice(new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "RegisterFileProcessAction"));

        mFrame.getView().getOperationBar().getTglBtnFile().doClick();
        // The button is selected before the watchers are suspended and stays selected while the
        // manager runs.
        mFrame.getRegisterfileProcessOperation().getButton().setSelected(true);

        // Tickerの自動更新を抑止
        UpdateWatcherManager.getInstance().suspendAll();

        // ファイル登録ダイアログの生成
        RegisterFileManager regFileManager = new RegisterFileManager(2, mFrame
                .getJobDetailRepository().getJobProperty().getJobName());
        // The parent is set before start so the dialog belongs to this frame.
        regFileManager.setParent(mFrame);

        regFileManager.start();

        // Tickerの抑止状態を復元
        UpdateWatcherManager.getInstance().resumeAll();

        // The button is deselected only after start returns and the watchers resume, so it
        // reflects the registration that was running.
        mFrame.getRegisterfileProcessOperation().getButton().setSelected(false);

        LoggerHolder.getLogger().notice(new LogMessage("-- end --", "actionPerformed(ActionEvent)", "RegisterFileProcessAction"));
    }

    /**
     * Starts-up the process of registering files when files are imported through D&D.
     *
     * @param files a list of files to be registered
     */
    public void startRegisterFileFromDnD(List<File> files) {
        // A null or empty drop leaves the tab, the button and the watchers unchanged.
        if (files == null || files.isEmpty()) {
            return;
        }

        // The drag-and-drop path switches to the file tab but does not select the operation
        // button.
        mFrame.getView().getOperationBar().getTglBtnFile().doClick();

        UpdateWatcherManager.getInstance().suspendAll();

        RegisterFileManager regFileManager = new RegisterFileManager(1, mFrame.getJobDetailRepository().getJobProperty().getJobName());
        regFileManager.setParent(mFrame);
        // Preset files must be supplied before start.
        regFileManager.setRegisterFiles(getRegisterFileInfos(files));
        regFileManager.start();

        // Resumes the watchers suspended for this drop.
        UpdateWatcherManager.getInstance().resumeAll();
    }

    /**
     * ドラッグ＆ドロップでローカルからカレントジョブへ登録するファイルの一覧情報を取得する。<br>
     *
     * @param files 登録対象ファイル
     * @return ドラッグ＆ドロップでカレントジョブへ登録するファイルの一覧情報
     */
    private List<FileInfo> getRegisterFileInfos(List<File> files) {

        // One LocalFileInfo per dropped file path, in the same order; the list is empty only if
        // the input is, which the caller excludes.
        List<FileInfo> ans = new ArrayList<FileInfo>();

        for (File tmpFile : files) {
            ans.add(new LocalFileInfo(tmpFile.getPath()));
        }

        return ans;

    }

}
