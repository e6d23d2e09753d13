/*
 * Commander whose only job-specific step is creating an OperateJobListResponse; construction and
 * everything else come from AbstractJobCommander.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

public class OperateJobListCommander extends AbstractJobCommander
{
	public OperateJobListCommander(GatekeeperInterface pGatekeeperInterface,
			JobOperationInterface pJobOperation)
	{
		super(pGatekeeperInterface, pJobOperation);
	}

	@Override
	protected JobResponseInterface createJobResponse()
	{
		// A fresh response is returned on each call, so no state is carried between operations.
		return new OperateJobListResponse();
	}
}
