/*
 * Implements the stop button for process jobs in the job detail progress table. After the user
 * confirms, it suspends all update watchers and shows a wait cursor. It then sends a cancel
 * request for the selected process jobs through JobController and writes an operation-log entry
 * listing the same IDs. Finally it restores the default cursor and resumes the watchers. The
 * selection is read by createProcJobIDs each time it is needed, once for the request and once for
 * the log. The function key given to the parent ties the action to a permission.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.bean.dialog.JOptionPaneEx;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.InfomationBoard;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;

/**
 * 工程/ジョブ情報の中止ボタンの実装です。
 */
public class ProcJobCancelAction extends AbstractAuthorizedAction {

  /** 情報パネル */
  private InfomationBoard mBoard;

  /**
   * コンストラクター
   * 
   * @param board 情報パネル
   */
  public ProcJobCancelAction(InfomationBoard board) {
    super(FunctionKeys.getFunction_Job_Progress_Stop(), LangResourceHolder.getResource(
        "/feature/jobdetail/jobdetail.res").getProperty("word.Stop"));
    this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
        "/feature/jobdetail/jobdetail.res").getProperty("word.Stop"));
    mBoard = board;
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {

    // 中止の確認
    String[] buttons = new String[] {
        LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Ok"),
        LangResourceHolder.getResource("/feature/jobdetail/jobdetail.res").getProperty("word.Cancel") };
    // The first button carries the OK label and is the default. Any result other than OK_OPTION
    // ends the action before the watchers are suspended, so nothing is sent or logged.
    if (JOptionPaneEx.showExDialog(mBoard.getRootPane(), LangResourceHolder.getResource(
        "/feature/jobdetail/jobdetail.res").getProperty("word.ConfirmCancel"),
        JOptionPane.QUESTION_MESSAGE, LangResourceHolder.getResource(
            "/feature/jobdetail/jobdetail.res").getProperty("word.Confirmation"), false, buttons,
        true, buttons[0], null) != JOptionPane.OK_OPTION) {
      return;
    }

    // ファイル更新を無効化
    UpdateWatcherManager.getInstance().suspendAll();
    // カーソル変更
    SwingUtilities.getWindowAncestor(mBoard).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // 実行内容
    execProcJobCancel();
    // The log entry is written after the request is sent. The job name is used as both target and
    // detail, and the selected IDs are read again from the table.
    String jobName = mBoard.getJobDetailRepository().getJobProperty().getJobName();
    GatekeeperClientAccessor gka = new GatekeeperClientAccessor();
    try {
      gka.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, jobName, jobName,
        "eqlog.Job.Progress.Stop", createProcJobIDs(), "cancel process job",
        ClientRepository.getInstance().getLoginInfo().getUserID(), InetAddress.getLocalHost().getHostAddress(),
        ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
    } catch (UnknownHostException e1) {
      // An unresolvable local address skips only the log entry; the cursor and the watchers are
      // still restored below.
      e1.printStackTrace();
    }

    // カーソル変更
    SwingUtilities.getWindowAncestor(mBoard).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // ファイル更新を有効化
    UpdateWatcherManager.getInstance().resumeAll();

  }

  /**
   * 工程中止ジョブ送信
   */
  private void execProcJobCancel() {
    // ジョブ送信

    // 工程ジョブID,host,user
    ArrayList argList = new ArrayList();
    // Argument order is fixed: the process job ID array, then the local host address as the
    // sender, the server names and ports, then the user ID as the sender name.
    argList.add(createProcJobIDs());

    // 処理実取.. login端末名
    try {
      // If the address cannot be resolved, null keeps its slot, so later entries stay in place.
      argList.add(InetAddress.getLocalHost().getHostAddress());
    } catch (UnknownHostException e) {
      e.printStackTrace();
      argList.add(null);
    }

    // The server the job detail is connected to, as the lists of server names and ports.
    argList.add(new String[] { ClientRepository.getInstance().getServerInfoList().get(0) });
    argList.add(new String[] { ClientRepository.getInstance().getServerInfoList().get(1) });

    // 処理実取.. ユーザーID
    argList.add(ClientRepository.getInstance().getLoginInfo().getUserID());

    // The call runs on the calling thread, normally the Swing event thread for an action, while
    // the wait cursor is shown and the watchers are suspended.
    JobController.getJobController().executeProcJobCancelSync(argList);

  }

  /**
   * 選択行を取得し、プロセスJOBID配列を生成する
   * 
   * @return プロセスJOBID配列
   */
  private String[] createProcJobIDs() {
    List<String> procJobIDs = new ArrayList<String>();
    // Selected view rows are converted to model rows because the progress table may be sorted. For
    // example, view row 0 can map to model row 3, and model row 3's process job ID is the one
    // added.
    for (Integer selectRow : mBoard.getProgressInfo().getTable().getSelectedRows()) {
      procJobIDs.add(mBoard.getProgressInfo().getTableModel().getRowData(
          mBoard.getProgressInfo().getTable().convertRowIndexToModel(selectRow)).getProcessJobID());
    }
    // With no row selected, the result is an empty array.
    return procJobIDs.toArray(new String[procJobIDs.size()]);

  }

}
