/*
 * Command handler for template-job copy that passes the gatekeeper and controller to
 * AbstractJobCommander and supplies a JobTemplateCopyResponse as its response object.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * テンプレートジョブのコピーを処理するコマンダークラスです。
 *
 */
public class JobTemplateCopyCommander extends AbstractJobCommander {

	/**
	 * コンストラクタです。
	 * @param inGatekeeper ゲートキーパー
	 * @param inController コントローラ
	 */
	public JobTemplateCopyCommander(GatekeeperInterface inGatekeeper,
			JobOperationInterface inController) {
		super(inGatekeeper, inController);
	}
	
	/**
	 * テンプレートジョブのコピー処理を行うレスポンスを作成します。
	 * @return テンプレートジョブのコピー処理を行うレスポンス
	 */
	protected JobResponseInterface createJobResponse() {
		// Each call builds a new response, so no response state carries over from one call to the
		// next.
		return new JobTemplateCopyResponse();
	}

}
