/*
 * Commander for page assignment info. It hands the gatekeeper and operation unchanged to
 * AbstractJobCommander and supplies a new PageAssignInfoResponse as its createJobResponse result.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ページ割り付け
 * 
 *
 */
public class PageAssignInfoCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ
	 * 
	 * @param gatekeeper_p ゲートキーパー
	 * @param operation_p オペレーション
	 */
	public PageAssignInfoCommander(GatekeeperInterface gatekeeper_p, JobOperationInterface operation_p ) {
		super(gatekeeper_p, operation_p);
	}

	/**
	 * JobResponseの作成
	 * 
	 * @return JobResponse
	 */
	protected JobResponseInterface createJobResponse() {
		// A new instance per call keeps argument and result state separate between calls.
		return new PageAssignInfoResponse();
	}


}
