/*
 * Commander for job cache download. It passes the gatekeeper and job-operation delegate unchanged
 * to AbstractJobCommander and supplies a new JobCacheDownloadResponse each time createJobResponse
 * is called.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ジョブのキャッシュダウンロードを行う
 * 
 *
 */
public class JobCacheDownloadCommander extends AbstractJobCommander{

	
	
	
	/**
	 * コンストラクタ
	 * @param gk ゲートキーパー
	 * @param jctrl ジョブオペレーションへの委譲機能
	 */
	public JobCacheDownloadCommander(GatekeeperInterface gk, JobOperationInterface jctrl){
		super(gk, jctrl);
	}
	
	protected JobResponseInterface createJobResponse() {
		return new JobCacheDownloadResponse();
	}

}
