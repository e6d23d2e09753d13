/*
 * Commander for direct section submission. It passes the gatekeeper and operation objects to
 * AbstractJobCommander unchanged, and its response factory returns a DirectSectionResponse.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * 直接入稿を行うためのIJobCommander
 *
 */
public class DirectSectionCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ
	 *
	 * @param g 指揮者
	 * @param j オペレーター
	 */
	public DirectSectionCommander(
			GatekeeperInterface g,
			JobOperationInterface j)
	{
	    super(g, j);
	}

	/**
	 * Responseを生成する.<br>
	 *
	 * @return 上記結果
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
	    // A new response is created on each call, so each request gets its own argument and status
	    // state.
	    return new DirectSectionResponse();
	}
}
