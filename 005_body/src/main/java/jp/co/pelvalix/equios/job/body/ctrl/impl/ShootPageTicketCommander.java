/*
 * The constructor hands both interfaces to AbstractJobCommander, and createJobResponse chooses a
 * ShootPageTicketResponse as the response.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * ページ出力チケット発行を行うコマンドを発行するクラス<br>
 * [説明]<br>
 * 　指定されたページの出力チケット発行を行う
 *
 */
public class ShootPageTicketCommander extends AbstractJobCommander {

	/**
	 * コンストラクタ<br>
	 * 　引数を格納する
	 *
	 * @param gkInterface
	 *            GatekeeperInterface
	 * @param jobSqInterface
	 *            JobOperationInterface
	 */
	public ShootPageTicketCommander(GatekeeperInterface gkInterface,
			JobOperationInterface jobSqInterface) {
		super(gkInterface, jobSqInterface);
	}

	/*
	 * JobResponseの作成
	 * 　該当するJobResponseを作成する
	 *
	 */
	@Override
	protected JobResponseInterface createJobResponse() {
		// A new response object is returned on each call, and the commander keeps no reference to
		// it.
		JobResponseInterface jobResponse = new ShootPageTicketResponse();
		
		return jobResponse;
	}
}
