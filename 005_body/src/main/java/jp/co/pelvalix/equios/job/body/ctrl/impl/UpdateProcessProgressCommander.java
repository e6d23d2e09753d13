/*
 * Command side of the process progress update job: the constructor hands the gatekeeper and
 * operation parts to AbstractJobCommander, and createJobResponse supplies a new
 * UpdateProcessProgressResponse, which builds and sends the SCR update JMF.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * 工程進捗更新処理(工程進捗更新)の司令部です。
 *
 */
public class UpdateProcessProgressCommander extends AbstractJobCommander {

	/**
	 * 工程進捗更新処理(工程進捗更新)の司令部を構築します。
	 * @param inGk 制御部
	 * @param inOpe 操作部
	 */
	public UpdateProcessProgressCommander(GatekeeperInterface inGk, JobOperationInterface inOpe) {
		super(inGk, inOpe);
	}

	/*
	 * (non-Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander#createJobResponse()
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
		return new UpdateProcessProgressResponse();
	}

}
