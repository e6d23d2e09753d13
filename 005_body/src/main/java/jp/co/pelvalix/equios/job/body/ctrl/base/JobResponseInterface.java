package jp.co.pelvalix.equios.job.body.ctrl.base;

import java.util.List;

/**
 * ジョブレスポンスのインタフェース。
 * Runnableとして実行される。
 * 
 */
public interface JobResponseInterface extends Runnable {

	/**
	 * 初期位相
	 */
	int PHASE_READY = 0;

	/**
	 * キャンセル位相
	 */
	int PHASE_CANCEL = -1;

	/**
	 * 最後位相
	 */
	int PHASE_FINISHED = -2;

	/**
	 * ユースケースを中断する。
	 */
	void cancel();
	
	/**
	 * ジョブコントローラーの状態を取得して、Statusとして返す。
	 * @return ステータス
	 */
	Status getStatus();

	/**
	 * JobResponseの実行状況に関する詳細な情報を返す。
	 * @return 実行状況
	 */
	List<ProgressDetail> getProgressDetailList();
	
	/**
	 * JobResponseが返したレスポンスの詳細情報を返す。
	 * @return 実情報
	 */
	List<ResponseDetail> getResponseDetailList();
	
	/**
	 * 実行中のユースケースのフェーズを取得する。
	 * @return 実行中のユースケースのフェーズ
	 */
	int getPhase();

	/**
	 * ジョブコントローラーステータス
	 */
	enum Status {
		/**
		 * 実行中
		 */
		RUNNING,
		/**
		 * 正常終了
		 */
		COMPLETED,
		/**
		 * キャンセルによる中断
		 */
		CANCELED,
		/**
		 * 異常終了
		 */
		ABORTED,
	}
	
}
