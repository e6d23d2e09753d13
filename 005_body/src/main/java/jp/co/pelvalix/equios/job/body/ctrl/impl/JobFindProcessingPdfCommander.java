/*
 * Commander for the search for a PDF being printed: the base commander does all the work, and this
 * class only provides a JobFindProcessingPdfResponse.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * 印刷中PDF検索コマンダ
 * 
 */
public class JobFindProcessingPdfCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ
	 * @param gatekeeper Gatekeeperインターフェース
	 * @param operation 操作情報
	 */
	public JobFindProcessingPdfCommander(final GatekeeperInterface gatekeeper, 
			final JobOperationInterface operation){
		// Gatekeeper and operation information go straight to AbstractJobCommander.
		super(gatekeeper, operation);
	}
	/**
	 * JobResponseのインスタンスを作成する
	 * @return JobResponseInterface
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
		// A new response is created on each call, so no search state is shared between runs.
		return new JobFindProcessingPdfResponse();
	}
}
