/*
 * Queue for job list updates that names itself in CLASS_NAME and hands the base queue a new
 * JobListUpdater whenever it asks for a signal receiver.
 */
package jp.co.pelvalix.equios.auto.jobList;

import jp.co.pelvalix.equios.unit.gk.automation.BaseQueue;
import jp.co.pelvalix.equios.unit.gk.automation.signalHandler.SignalReceiver;

/**
 * ジョブリスト更新キュークラス。<br>
 *
 */
public class JobListUpdaterQueue extends BaseQueue {

	/**
	 * コンストラクタ。
	 */
	public JobListUpdaterQueue() {
		// クラス名更新
		CLASS_NAME = "JobListUpdaterQueue";
	}

	/**
	 * シグナルレシーバーを生成し、返す。
	 * @return 生成したシグナルレシーバー。
	 */
	protected SignalReceiver createSignalReceiver() {
		return new JobListUpdater();
	}

}
