/*
 * Commander that differs from its base AbstractJobCommander only by creating a new
 * PageApproveResponse for each job operation.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

public class PageApproveCommander extends AbstractJobCommander {
	public PageApproveCommander(GatekeeperInterface pGatekeeperInterface,
			JobOperationInterface pJobOperation) {
		super(pGatekeeperInterface, pJobOperation);
	}

	@Override
	protected JobResponseInterface createJobResponse() {
		return new PageApproveResponse();
	}
}
