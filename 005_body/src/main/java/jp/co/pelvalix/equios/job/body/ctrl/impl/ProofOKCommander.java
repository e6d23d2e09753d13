/*
 * Makes this commander produce a new ProofOKResponse on every createJobResponse call; the
 * constructor only forwards the gatekeeper and job operation interfaces to the base class.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * 校正OKコマンダ
 *
 */
public class ProofOKCommander extends AbstractJobCommander {
	
	public ProofOKCommander(GatekeeperInterface gatekeeperInterface, JobOperationInterface jobOperationInterface) {
		super(gatekeeperInterface, jobOperationInterface);
	}
	
	@Override
	protected JobResponseInterface createJobResponse() {
		return new ProofOKResponse();
	}
}
