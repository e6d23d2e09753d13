/*
 * Commander for job ID publication. It passes the gatekeeper and job-operation interfaces to
 * AbstractJobCommander and supplies JobIDPublishResponse as the response object the base class
 * creates.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * Job ID発行のコマンダクラス。
 */
public class JobIDPublishCommander extends AbstractJobCommander{

	/**
	 * コンストラクタ。
	 * @param gi Gatekeeperインターフェース
	 * @param joi JobOperationインターフェース
	 */
	public JobIDPublishCommander(GatekeeperInterface gi
								, JobOperationInterface joi){
		super(gi, joi);
	}

	/* (non Javadoc)
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.
	 * AbstractJobCommander#createJobResponse()
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
		// Each call returns a new instance, so the responses it creates share no argument or
		// status fields.
		return new JobIDPublishResponse();
	}
}
