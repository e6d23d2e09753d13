/*
 * Handles the audit sum-up button on the job detail information board. When run, it writes an
 * operation-log entry for the current job through GatekeeperClientAccessor and then asks the
 * board's audit panel to show the summed amounts for the selected audit rows. The function key
 * given to the parent ties the action to a permission, and the same localized label serves as both
 * the button text and the tooltip.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.information.action;

import java.awt.event.ActionEvent;
import java.net.InetAddress;
import java.net.UnknownHostException;

import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperClientAccessor;
import jp.co.pelvalix.equios.ui.common.repository.ClientRepository;
import jp.co.pelvalix.equios.ui.common.resource.lang.LangResourceHolder;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.AbstractAuthorizedAction;
import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobdetail.information.InfomationBoard;
import jp.co.pelvalix.equios.unit.gk.opelog.OperationLogConstant;

/**
 * 内部情報(監査情報)"用紙・インク使用量の集計"ボタンを処理するクラスです。
 */
public class AuditAmountAction extends AbstractAuthorizedAction {

  /** 情報パネル */
  private InfomationBoard mBoard;

  /**
   * コンストラクター
   * 
   * @param board 情報パネル
   */
  public AuditAmountAction(InfomationBoard board) {
    super(FunctionKeys.getFunction_Job_Other_AuditAmount(), LangResourceHolder.getResource(
        "/feature/jobdetail/jobdetail.res").getProperty("word.audit.SumUp"));
    this.putValue(SHORT_DESCRIPTION, LangResourceHolder.getResource(
        "/feature/jobdetail/jobdetail.res").getProperty("word.audit.SumUp"));
    mBoard = board;
  }

  /**
   * {@inheritDoc}
   */
  public void actionPerformed(ActionEvent e) {
    // Logging happens before the amounts are shown. The job name fills both the target and the
    // detail slots, and no process job IDs are passed.
    try {
      GatekeeperClientAccessor gka = new GatekeeperClientAccessor();
      String jobName = mBoard.getJobDetailRepository().getJobProperty().getJobName();
      gka.writeOperationLog(OperationLogConstant.OPERATION_CATEGORY_JOB, jobName, jobName,
        "eqlog.Job.Other.AuditAmount", null, "Audit sum up", ClientRepository
            .getInstance().getLoginInfo().getUserID(), InetAddress.getLocalHost().getHostAddress(),
        ClientRepository.getInstance().getTargetURL() + WebDAVFolderStructure.getDbPath());
    } catch (UnknownHostException e1) {
      // If the local address cannot be resolved, the log entry is skipped, but the amounts are
      // still shown below.
      e1.printStackTrace();
    }

    // 監査情報総和
    mBoard.getAuditInfo().showAmount();
  }

}
