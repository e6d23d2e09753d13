/*
 * Base class for periodic receivers that does its work at most once per interval. Each onPeriod
 * call compares the given time with the time of the last run. When at least one interval has
 * passed, it records the new time and calls action. A RuntimeException from action is logged and
 * does not stop later runs.
 */
package jp.co.pelvalix.egleg.flc.cln;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 一定の間隔で処理(action)を行うもの。周期の通知({@link #onPeriod(long)})を受けるたびに、前回の処理から
 * 間隔が過ぎていれば処理します。処理中の例外はログに残し、次の周期でまた処理します。
 */
public abstract class DefaultPeriodicProcessor implements PeriodicReceiver {

	/** 処理の間隔(ミリ秒) */
	private final long mInterval;
	/** 前回処理した時刻(ミリ秒、未処理なら負) */
	private long mLastTime = -1;

	/**
	 * @param interval 処理の間隔(ミリ秒)
	 */
	public DefaultPeriodicProcessor(long interval) {
		mInterval = interval;
	}

	/** @return 処理の間隔(ミリ秒) */
	public long getInterval() {
		return mInterval;
	}

	/**
	 * 周期の通知を受けます。
	 * @param currentTime 現在時刻(ミリ秒)
	 */
	public synchronized void onPeriod(long currentTime) {
		// The first call always runs. With a 5000 ms interval and a last run at 10000, a call at
		// 14000 is skipped and a call at 15000 runs.
		if (0 <= mLastTime && currentTime - mLastTime < mInterval) {
			return;
		}
		// The time is recorded before action, so a failed action is also retried only after a full
		// interval.
		mLastTime = currentTime;
		try {
			action();
		} catch (RuntimeException e) {
			LoggerHolder.getLogger().error(new LogMessage("periodic action failed : " + e, "onPeriod(long)",
					getClass().getSimpleName()));
		}
	}

	/** 周期ごとの処理 */
	protected abstract void action();
}
