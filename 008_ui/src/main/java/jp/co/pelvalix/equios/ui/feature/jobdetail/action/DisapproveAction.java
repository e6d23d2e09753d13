/*
 * Applies the "Rejected" approval type to the job detail screen's pending pages or proofs. The
 * overrides supply that type, the messages for results and failures, and a pre-check for the
 * approval that approve() runs. actionPerformed only logs before and after that call.
 */
package jp.co.pelvalix.equios.ui.feature.jobdetail.action;

import java.awt.event.ActionEvent;

import jp.co.pelvalix.equios.ui.common.util.authoritzation.FunctionKeys;
import jp.co.pelvalix.equios.ui.feature.jobdetail.JobDetailFrame;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 校了NGフラグを立てる
 * <P>ジョブ詳細画面の「校了NG」を押下した際に実行される。</P>
 */
public class DisapproveAction extends AbstractApproveAction {

	/**
	 * コンストラクタ
	 *
	 * @param frame  ジョブ詳細画面
	 */
	public DisapproveAction(JobDetailFrame frame) {
		// mResource is used before super() completes, which Java allows only for a static field,
		// so it must be the base class's static resource.
		super(
				FunctionKeys.getFunction_Disapproval(),
				mResource.getProperty("word.Disapprove"),
				frame);
		this.putValue(SHORT_DESCRIPTION, mResource.getProperty("word.Disapprove"));
	}

	/**
	 * 校了NGフラグを立てる
	 */
	public void actionPerformed(ActionEvent e) {
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- begin --", "actionPerformed(ActionEvent)", "DisapproveAction"));
		approve();
		LoggerHolder.getLogger().verbose(
				new LogMessage("-- end --", "actionPerformed(ActionEvent)", "DisapproveAction"));
	}

	@Override
	protected String getApproveType() {
		return "Rejected";
	}

	@Override
	protected String getApprovePageResponseMessage() {
		return mResource.getProperty("word.DisppprovePage");
	}

	@Override
	protected String getApprovePageAbortedMessage() {
		return mResource.getProperty("msg.err.FailedToDisapprovePage");
	}

	@Override
	protected String getApproveProofResponseMessage() {
		return mResource.getProperty("word.DisppproveSurface");
	}

	@Override
	protected String getApproveProofAbortedMessage() {
		return mResource.getProperty("msg.err.FailedToDisapproveSurface");
	}

	@Override
	protected boolean preCheck() {
		// 承認待ちでないものと承認待ちのものが混在する場合は、続けるか確認する
		Integer[] statusCount = getJobDetailFrame().getWaitingStatusCount();
		// Example: if both counts are non-zero, for instance 3 and 2, the confirmation appears and
		// declining it returns false. If either count is 0, no question is asked and the run
		// continues.
		if (((statusCount[0].intValue() != 0) && (statusCount[1].intValue() != 0))
				&& !showInfomationMessage(mResource.getProperty("msg.err.DisapproveOK"))) {
			return false;
		}
		return true;
	}

	@Override
	protected String getHasDetailPageMessage() {
		return mResource.getProperty("msg.err.HasFailedDisapprovePage");
	}

	@Override
	protected String getHasDetailProofMessage() {
		return mResource.getProperty("msg.err.HasFailedDisapproveSurface");
	}
}
