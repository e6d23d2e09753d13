package jp.co.pelvalix.equios.ui.feature.jobdetail.information.action;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.JobController;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.InfomationBoard;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;

/**
 * 工程/ジョブ情報の処理工程の承認ボタンの実装です。
 */
public class ProcJobApproveAction extends AbstractAuthorizedAction {

  /** 情報パネル */
  private InfomationBoard mBoard;

  /**
   * コンストラクター
   * 
   * @param board 情報パネル
   */
  public ProcJobApproveAction(InfomationBoard board) {
    super(FunctionKeys.getFunction_Approval(), LangResourceHolder.getResource(
        "/feature/jobdetail/jobdetail.res").getProperty("word.Approve"));
    this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
        "/feature/jobdetail/jobdetail.res").getProperty("word.Approve"));
    mBoard = board;
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {

    // ファイル更新を無効化
    UpdateWatcherManager.getInstance().suspendAll();
    // カーソル変更
    SwingUtilities.getWindowAncestor(mBoard).setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

    // 実行内容
    execProcJobApprove();
    // The log is written after the job has been sent. It reads the table selection again, so it
    // records whichever rows are selected at this point.
    String jobName = mBoard.getJobDetailRepository().getJobProperty().getJobName();
    GatekeeperClientAccessor gka = new GatekeeperClientAccessor();
    try {
      gka.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, jobName, jobName,
        "eqlog.Job.Progress.Approval", createProcJobIDs(),
        "cancel process job", ClientRepository.getInstance().getLoginInfo().getUserID(),
        InetAddress.getLocalHost().getHostAddress(),
        ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
    } catch (UnknownHostException e1) {
      e1.printStackTrace();
    }

    // カーソル変更
    SwingUtilities.getWindowAncestor(mBoard).setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    // ファイル更新を有効化
    UpdateWatcherManager.getInstance().resumeAll();
  }

  /**
   * 工程承認ジョブ送信
   */
  private void execProcJobApprove() {
    // ジョブ送信

    // 工程ジョブID, hostName
    ArrayList argList = new ArrayList();
    // Argument order is fixed: the process job ID array comes first, then the local host address
    // as the sender, then the server names and ports.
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
    JobController.getJobController().executeProcJobApproveSync(argList);
  }

  /**
   * 選択行を取得し、プロセスJOBID配列を生成する
   * 
   * @return プロセスJOBID配列
   */
  private String[] createProcJobIDs() {
    List<String> procJobIDs = new ArrayList<String>();
    // Each view row is converted to a model row because the two indices differ once the table is
    // sorted.
    for (Integer selectRow : mBoard.getProgressInfo().getTable().getSelectedRows()) {
      procJobIDs.add(mBoard.getProgressInfo().getTableModel().getRowData(
          mBoard.getProgressInfo().getTable().convertRowIndexToModel(selectRow)).getProcessJobID());
    }
    // With no rows selected this returns an empty array, not null.
    return procJobIDs.toArray(new String[procJobIDs.size()]);

  }

}
