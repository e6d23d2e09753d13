/*
 * Supplies the base commander with an ExportReportResponse as its job response. The gatekeeper and
 * job-operation delegate are passed unchanged to AbstractJobCommander.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * 結果帳票出力を行うコマンダー
 * 
 *
 */
public class ExportReportCommander extends AbstractJobCommander{
	
	/**
	 * コンストラクタ
	 * @param gk		ゲートキーパー
	 * @param jctrl		ジョブオペレーションへの委譲機能
	 */
	public ExportReportCommander(GatekeeperInterface gk, JobOperationInterface jctrl){
		super(gk, jctrl);
	}

	/**
	 * A new response object is created on every call.
	 */
	protected JobResponseInterface createJobResponse() {
		return new ExportReportResponse();
	}


}
