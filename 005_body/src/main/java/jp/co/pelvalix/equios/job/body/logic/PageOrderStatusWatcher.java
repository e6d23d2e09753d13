/*
 * Runs a background thread for one job URL and exposes a map from page-order number to
 * PageOrderStatus, controlled by a small phase machine. startWatching moves from Waiting to
 * Running and starts the thread. suspendWatching and resumeWatching switch between Running and
 * Ready and interrupt the thread so its sleep ends early. stopWatching sets Finish, interrupts and
 * joins the thread, then returns to Waiting so the watcher can be started again. The run loop
 * wakes every three seconds, leaves on Finish and goes back to sleep while Ready.
 */
package jp.co.pelvalix.equios.job.body.logic;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/*******************************************
 * ページ順に対応した状態を管理するクラス
 ******************************************/
public class PageOrderStatusWatcher implements Runnable {
	private static final String CLASS_NAME = "PageOrderStatusWatcher";

	/** ウォッチャ */
	private Thread mWatcher = null;

	/** スレッドフェイズの種類 */
	private enum ThreadPhase {
		/** スレッドが未開始 */
		Waiting,
		/** スレッドが開始済みで稼動中 */
		Running,
		/** スレッドが停止で、再開待ち */
		Ready,
		/** スレッドの終了待ち */
		Finish;
	}

	/** スレッドフェイズ */
	private ThreadPhase mThreadPhase = ThreadPhase.Waiting;

	/** ページ順に対応した状態 */
	private Map<Integer, PageOrderStatus> mPageOrderStatusMap = new HashMap<Integer, PageOrderStatus>();

	/** ジョブのURL */
	private URL mJobUrl = null;

	/*******************************************
	 * コンストラクタ
	 * 
	 * @param _jobUrl ジョブのURL
	 ******************************************/
	public PageOrderStatusWatcher(URL _jobUrl) {
		super();
		mJobUrl = _jobUrl;
	}

	/*******************************************
	 * ウォッチャーの開始を行います。
	 ******************************************/
	public void startWatching() {
		// Only a watcher in Waiting may be started, so a second start without stopWatching in
		// between throws.
		if (ThreadPhase.Waiting != mThreadPhase) {
			throw new IllegalStateException("PageOrderStatusWatcher is already started.");
		}
		// The phase is set before the thread starts, so a suspend or stop issued straight after
		// this call sees a started watcher.
		mThreadPhase = ThreadPhase.Running;
		mWatcher = new Thread(this);
		mWatcher.start();
	}

	/*******************************************
	 * ウォッチャーを停止します。
	 ******************************************/
	public void suspendWatching() {
		if (ThreadPhase.Waiting == mThreadPhase) {
			throw new IllegalStateException("PageOrderStatusWatcheris not started.");
		}
		if (ThreadPhase.Finish == mThreadPhase) {
			throw new IllegalStateException("PageOrderStatusWatcher is already finished.");
		}
		// Suspending a watcher that is already Ready does nothing. The interrupt cuts the current
		// three-second sleep short so the new phase is noticed promptly.
		if (ThreadPhase.Running == mThreadPhase) {
			mThreadPhase = ThreadPhase.Ready;
			mWatcher.interrupt();
		}
	}

	/*******************************************
	 * ウォッチャーを再開します。
	 ******************************************/
	public void resumeWatching() {
		if (ThreadPhase.Waiting == mThreadPhase) {
			throw new IllegalStateException("PageOrderStatusWatcheris not started.");
		}
		if (ThreadPhase.Finish == mThreadPhase) {
			throw new IllegalStateException("PageOrderStatusWatcher is already finished.");
		}
		// Resume only acts from Ready; calling it while Running leaves everything as it is.
		if (ThreadPhase.Ready == mThreadPhase) {
			mThreadPhase = ThreadPhase.Running;
			mWatcher.interrupt();
		}
	}

	/*******************************************
	 * ウォッチャーの停止を行います。
	 ******************************************/
	public void stopWatching() {
		if (ThreadPhase.Waiting == mThreadPhase) {
			throw new IllegalStateException("PageOrderStatusWatcheris not started.");
		}
		if (ThreadPhase.Finish == mThreadPhase) {
			throw new IllegalStateException("PageOrderStatusWatcher is already finished.");
		}
		// mWatcher is set whenever the phase is Running or Ready, because startWatching assigns it
		// before those phases can be reached.
		if (null != mWatcher) {
			mThreadPhase = ThreadPhase.Finish;
			mWatcher.interrupt();
			try {
				// If the calling thread is interrupted during join, the exception is swallowed and
				// the reset below still runs.
				mWatcher.join();
			} catch (InterruptedException e) {
			}
			// Going back to Waiting and dropping the thread is what allows startWatching to be
			// called again after a stop.
			mThreadPhase = ThreadPhase.Waiting;
			mWatcher = null;
		}
	}

	/*******************************************
	 * ページ順に対応する状態のリストを返す
	 * 
	 * @return ページ順に対応する状態のリスト
	 ******************************************/
	public Map<Integer, PageOrderStatus> getPageOrderStatusMap() {
		// Returns the internal map itself, so callers see the same instance the watcher holds and
		// can change it.
		return mPageOrderStatusMap;
	}

	/*******************************************
	 * 処理本体
	 ******************************************/
	public void run() {
		// The first pass skips the sleep. Every later pass sleeps up to 3000 ms, less if
		// interrupted, and then checks the phase: Finish ends the loop and Ready goes straight
		// back to sleep.
		boolean isFirst = true;

		while (true) {
			if (isFirst) {
				isFirst = false;
			} else {
				try {
					Thread.sleep(3000);
				} catch (InterruptedException e) {
				}
				if (ThreadPhase.Finish == mThreadPhase) {
					break;
				} else if (ThreadPhase.Ready == mThreadPhase) {
					continue;
				}
			}
		}
	}
}
