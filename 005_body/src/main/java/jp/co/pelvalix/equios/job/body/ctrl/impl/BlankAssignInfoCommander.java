/*
 * Gathers the information needed to assign blank pages. The gatekeeper and operation objects go to
 * AbstractJobCommander unchanged, and the response factory is overridden so that this commander's
 * response is a BlankAssignInfoResponse.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * 白紙のページ割付を行うための情報を収集するIJobCommander
 *
 */
public class BlankAssignInfoCommander extends AbstractJobCommander{
	/**
	 * コンストラクタ
	 *
	 * @param g 指揮者
	 * @param j オペレーター
	 */
	public BlankAssignInfoCommander(GatekeeperInterface g, JobOperationInterface j) {
		super(g, j);
	}

	/**
	 * Responseを生成する.<br>
	 *
	 * @return 上記結果
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
		// A new instance is built on each call, so no collected state is carried over from an
		// earlier response.
		return new BlankAssignInfoResponse();
	}
}
