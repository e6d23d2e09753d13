/*
 * Job commander for process job approval; the base class is given the gatekeeper and operation
 * objects and gets its job response from the factory method below.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * プロセスジョブ承認指示クラス.
 * 
 */
public class ProcJobApproveCommander extends AbstractJobCommander {

	/**
	 * コンストラクタです.
	 * 
	 * @param pGatekeeper  GatekeeperInterface
	 * @param pOperation   JobOperationInterface
	 */
	public ProcJobApproveCommander(GatekeeperInterface pGatekeeper,
			JobOperationInterface pOperation) {
		super(pGatekeeper, pOperation);
	}

	/** {@inheritDoc} */
	@Override
	protected JobResponseInterface createJobResponse() {
		// Each call returns a new ProcJobApproveResponse, so every command runs with its own
		// arguments and progress state.
		return new ProcJobApproveResponse();
	}

}
