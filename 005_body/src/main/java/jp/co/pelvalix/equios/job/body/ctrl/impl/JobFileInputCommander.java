/*
 * Commander for file placement: it keeps the base behaviour of AbstractJobCommander and only
 * supplies a JobFileInputResponse as the response object.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ファイル配置
 * 
 */
public class JobFileInputCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ
	 * @param gatekeeper Gatekeeperインターフェース
	 * @param operation 操作情報
	 */
	public JobFileInputCommander(final GatekeeperInterface gatekeeper, 
			final JobOperationInterface operation){
		// Both the Gatekeeper and the operation information are handed to the base commander
		// unchanged.
		super(gatekeeper, operation);
	}
	/**
	 * JobResponseのインスタンスを作成する
	 * @return JobResponseInterface
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
		// A new response is created on each call.
		return new JobFileInputResponse();
	}
}
