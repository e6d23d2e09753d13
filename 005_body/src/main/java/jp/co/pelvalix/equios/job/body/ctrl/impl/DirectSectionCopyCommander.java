/*
 * Commander for copying a direct submission section. It passes the gatekeeper and operation
 * objects to AbstractJobCommander unchanged, and its response factory returns a
 * DirectSectionCopyResponse.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * 直接入稿セクションのコピーを行うためのIJobCommander
 *
 */
public class DirectSectionCopyCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ
	 *
	 * @param g 指揮者
	 * @param j オペレーター
	 */
	public DirectSectionCopyCommander(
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
	    // A new instance is created on each call, so no state from an earlier copy response is
	    // reused.
	    return new DirectSectionCopyResponse();
	}
}
