/*
 * Supplies AbstractJobCommander with the response object for unlock jobs: the constructor passes
 * the gatekeeper and job operation to the base class, and createJobResponse returns a fresh
 * JobUnlockResponse on each call.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

public class JobUnlockCommander extends AbstractJobCommander {

	/** コンストラクタ */
	public JobUnlockCommander(GatekeeperInterface gk, JobOperationInterface jobOperation) {

		super(gk, jobOperation);
	}


	/**
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander#createJobResponse()
	 */
	protected JobResponseInterface createJobResponse() {

		return new JobUnlockResponse();
	}
}
