/*
 * Commander for job backup. It gives the base commander a new JobBackupResponse on each
 * createJobResponse call and passes the gatekeeper and job-operation delegate unchanged to
 * AbstractJobCommander.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ジョブのバックアップを行う
 * 
 * 
 */
public class JobBackupCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ
	 */
	public JobBackupCommander(GatekeeperInterface gk, JobOperationInterface jctrl) {
		super(gk, jctrl);
	}

	/**
	 * JobResponseの作成
	 * 
	 * @return JobResponse
	 */
	protected JobResponseInterface createJobResponse() {
		return new JobBackupResponse();
	}
}
