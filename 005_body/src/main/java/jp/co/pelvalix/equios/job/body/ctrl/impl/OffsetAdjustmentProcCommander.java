/*
 * Provides the job commander for offset adjustment. Its constructor hands the gatekeeper
 * controller and the parent operation interface to AbstractJobCommander. Its createJobResponse
 * factory returns a new OffsetAdjustmentProcResponse each time it is called.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * OffsetAdjustmentProcコマンダークラス.<br>
 */
public class OffsetAdjustmentProcCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ.
	 * @param pGatekeeperMainController gatekeeper
	 * @param pJobOperation 上位構造のオペレーションIF
	 */
	public OffsetAdjustmentProcCommander(GatekeeperInterface pGatekeeperMainController, JobOperationInterface pJobOperation) {
		super(pGatekeeperMainController, pJobOperation);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander#createJobResponse()
	 */
	@Override
	protected JobResponseInterface createJobResponse() {

		return new OffsetAdjustmentProcResponse();
	}
}
