/*
 * Commander for the optional job list. It hands the base commander a new
 * GetOptionalJobListResponse, which fetches and parses the list, and passes the gatekeeper and
 * delegate through unchanged.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * オプショナルジョブリストの取得
 * 
 *
 */
public class GetOptionalJobListCommander extends AbstractJobCommander{
	
	
	/**
	 * コンストラクタ
	 * @param gk ゲートキーパー
	 * @param jctrl ジョブオペレーションへの委譲機能
	 */
	public GetOptionalJobListCommander(GatekeeperInterface gk, JobOperationInterface jctrl){
		super(gk, jctrl);
	}
	
	/**
	 * A new instance is created per call.
	 */
	protected JobResponseInterface createJobResponse() {
		return new GetOptionalJobListResponse();
	}

}
