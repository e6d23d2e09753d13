package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ジョブ一覧のコマンダクラス。<br>
 * JobOperationInterface, GatekeeperInterface の登録、
 * および ジョブ一覧のレスポンスオブジェクト生成を行う。<br>
 * <br>
 *
 */
public class JobListCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ。<br>
	 * 引数の補完。<br>
	 * <br>
	 * @param gate Gatekeeperインターフェース
	 * @param mo JobOperationインターフェース
	 */
	public JobListCommander(final GatekeeperInterface gate,
			final JobOperationInterface mo) {
		super(gate, mo);
	}

	/** .
	 * (non Javadoc)
	 * @return JobListResponse
	 *   @see jp.co.pelvalix.equios.job.body.ctrl.base.
	 *   AbstractJobCommander#createJobResponse()
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
		// Returns a new JobListResponse per call, so each listing request reads and parses the job
		// list XML into its own model.
		return new JobListResponse();
	}
}
