/*
 * Fills in AbstractApproveAction for the approve case: actionPerformed calls the inherited
 * approve(), and the overrides supply the approval type "Approved" and the page and proof messages
 * from the language resource.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 校了フラグを立てる
 * <P>ジョブ詳細画面の「校了」を押下した際に実行される。</P>
 * 
 */
public class ApproveAction extends AbstractApproveAction {

	/**
	 * コンストラクタ
	 * 
	 * @param frame  ジョブ詳細画面
	 */
	public ApproveAction(JobDetailFrame frame) {
		// mResource is used in the super call arguments, so it has to be a static member reachable
		// before the instance exists.
		super(
				FunctionKeys.getFunction_Approval(), 
				mResource.getProperty("word.Approve"),
				frame);
		this.putValue(SHORT_DESCRIPTION, mResource.getProperty("word.Approve"));
	}

	/**
	 * 校了フラグを立てる
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "ApproveAction"));

		approve();

		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)", "ApproveAction"));
	}

	@Override
	protected String getApproveType() {
		// The approval type string passed to the shared approve flow.
		return "Approved";
	}

	@Override
	protected String getApprovePageResponseMessage() {
		return mResource.getProperty("word.ApprovePage");
	}

	@Override
	protected String getApprovePageAbortedMessage() {
		return mResource.getProperty("msg.err.FailedToApprovePage");
	}

	@Override
	protected String getApproveProofResponseMessage() {
		return mResource.getProperty("word.ApproveSurface");
	}

	@Override
	protected String getApproveProofAbortedMessage() {
		return mResource.getProperty("msg.err.FailedToApproveSurface");
	}

	@Override
	protected boolean preCheck() {
		// preCheck stops the approval only when the first two counts are both non-zero and
		// showInfomationMessage returns false; counts [2, 0] skip the message and allow it.
		Integer[] statusCount = getJobDetailFrame().getWaitingStatusCount();
		if (((statusCount[0].intValue() != 0) && (statusCount[1].intValue() != 0))
				&& !showInfomationMessage(mResource.getProperty("msg.err.ApproveOK"))) {
			return false;
		}
		return true;
	}

	@Override
	protected String getHasDetailPageMessage() {
		return mResource.getProperty("msg.err.HasFailedApprovePage");
	}

	@Override
	protected String getHasDetailProofMessage() {
		return mResource.getProperty("msg.err.HasFailedApproveSurface");
	}
}
