/*
 * Supplies AbstractJobCommander with the response object for upload jobs: the constructor hands
 * the gatekeeper and job operation to the base class, and createJobResponse returns a new
 * JobUploadResponseSub on each call rather than a JobUploadResponse.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * JobUploadResponseSubを生成するCommanderの具象Class
 *
 */
public class JobUploadCommander extends AbstractJobCommander {

	/** コンストラクタ */
	public JobUploadCommander(GatekeeperInterface gk, JobOperationInterface jobOperation) {

		super(gk, jobOperation);
	}

	/**
	 * JobUploadResponseSubを生成します。
	 *
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander#createJobResponse()
	 */
	protected JobResponseInterface createJobResponse() {

		return new JobUploadResponseSub();
	}
}
