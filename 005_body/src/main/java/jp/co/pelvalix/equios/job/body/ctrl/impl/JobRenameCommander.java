/*
 * Command handler for job rename that passes the gatekeeper and controller to AbstractJobCommander
 * and supplies a JobRenameResponse as its response object.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ジョブのリネームを処理するコマンダークラスです。
 *
 */
public class JobRenameCommander extends AbstractJobCommander {

	/**
	 * コンストラクタです。
	 * @param inGatekeeper ゲートキーパー
	 * @param inController コントローラ
	 */
	public JobRenameCommander(GatekeeperInterface inGatekeeper, JobOperationInterface inController) {
		super(inGatekeeper, inController);
	}
	
	/**
	 * レスポンスのオブジェクトを作成します。
	 * @return JobResponseInterface
	 */
	protected JobResponseInterface createJobResponse() {
		// Each call builds a new response, so no response state is shared between calls.
		return new JobRenameResponse();
	}

}
