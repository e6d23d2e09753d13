/*
 * Command side of the QueueEntry status synchronisation job: it forwards the gatekeeper and
 * operation parts to AbstractJobCommander unchanged and supplies a fresh
 * SynchronizeQueueEntryStatusResponse from createJobResponse, which carries the JMF exchange with
 * the server.
 */
package jp.co.pelvalix.equios.job.body.ctrl.impl;

import jp.co.pelvalix.equios.job.body.ctrl.base.AbstractJobCommander;
import jp.co.pelvalix.equios.job.body.ctrl.base.GatekeeperInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobOperationInterface;
import jp.co.pelvalix.equios.job.body.ctrl.base.JobResponseInterface;

/**
 * QueueEntryのステータス同期処理の司令部クラスです。
 */
public class SynchronizeQueueEntryStatusCommander extends AbstractJobCommander{
	/**
	 * コンストラクタです。
	 * @param inGk 制御部
	 * @param inOpe 操作部
	 */
	public SynchronizeQueueEntryStatusCommander(GatekeeperInterface inGk,JobOperationInterface inOpe){
		super(inGk , inOpe);
	}
	/**
	 * QueueEntryのステータス同期処理の応答部を作成します。
	 * @return QueueEntryのステータス同期処理の応答部
	 */
	@Override
	protected JobResponseInterface createJobResponse(){
		return new SynchronizeQueueEntryStatusResponse();
	}

}
