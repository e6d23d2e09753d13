/*
 * Holds one process-wide single-thread executor that runs submitted thumbnail tasks one at a time,
 * in submission order. getInstance creates the only instance lazily under the class lock. Both
 * shutdown callbacks stop new submissions while already queued tasks still run.
 */
package jp.co.pelvalix.equios.job.flight.progress.status.type.thumb;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.co.pelvalix.egleg.flc.bar.ShutdownListener;

/**
 * サムネイル作成リクエストキュークラス
 * サムネイル作成リクエストを受け取り、順次処理する
 *
 */
public class ThumbnailRequestQueue implements ShutdownListener {

	/** インスタンス */
	private static ThumbnailRequestQueue mMe = null;

	/** 実行サービス スレッド数:1 */
	private final ExecutorService mExServ = Executors.newSingleThreadExecutor();

	/**
	 * インスタンス取得
	 * @return インスタンス
	 */
	public synchronized static ThumbnailRequestQueue getInstance() {
		if (mMe == null) {
			mMe = new ThumbnailRequestQueue();
		}

		return mMe;
	}

	/**
	 * コンストラクタ
	 */
	private ThumbnailRequestQueue(){
		// Do Nothing
	}

	/**
	 * タスクを追加する
	 * @param runner タスク
	 */
	public void execute(Runnable runner){
		try {
			// A task submitted after shutdown is rejected by the executor; the exception is
			// printed and the task is dropped.
			mExServ.execute(runner);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * シャットダウン処理
	 * キューの中身を全て処理して終了させる
	 * @see jp.co.pelvalix.egleg.flc.bar.ShutdownListener#shutdown()
	 */
	public void shutdown() {
		mExServ.shutdown();
	}

	/** シャットダウン通知
	 * @see jp.co.pelvalix.egleg.flc.bar.ShutdownListener#notifyShutdown()
	 */
	public void notifyShutdown() {
		mExServ.shutdown();
	}
}
