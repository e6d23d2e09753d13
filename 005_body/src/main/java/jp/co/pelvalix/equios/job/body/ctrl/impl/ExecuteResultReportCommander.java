/*
 * Commander for the result-report step: it passes the gatekeeper and parent operation to
 * AbstractJobCommander and, whenever the base class asks, supplies a new
 * ExecuteResultReportResponse to carry out the work.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * Job Body ExecuteResultReportのCommanderクラス。
 *
 */
public class ExecuteResultReportCommander extends AbstractJobCommander {

	public ExecuteResultReportCommander
			(GatekeeperInterface aGatekeeper, JobOperationInterface aParent) {
		super (aGatekeeper, aParent);
	}

	@Override
	protected JobResponseInterface createJobResponse() {
		return new ExecuteResultReportResponse();
	}
}
