package jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.watcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import jp.co.pelvalix.equios.ui.common.jobmodel.JobWatcher;
import jp.co.pelvalix.equios.ui.common.jobmodel.jobwatcher.observer.UpdateObserver;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcher;
import jp.co.pelvalix.equios.ui.common.util.updatewatcher.UpdateWatcherManager;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * This class stores resources of watcher.
 *
 */
public abstract  class AbstractWatcher implements Runnable, UpdateWatcher {

	/** Scheduled executor */
	private ScheduledExecutorService mService;

	/** execution control flag */
	private boolean mIsPolling;

	/** Update notification observers of each model */
	private Map<String, ArrayList<UpdateObserver>> mObserversMap = new HashMap<>();

	/** Job watcher */
	private JobWatcher mJobWatcher;

	/** Synchronize the lock to the execution thread */
	private Object mLock = new Object();

	/**
	 * Constructor
	 * @param jobWatcher		instance to JobWatcher
	 */
	public AbstractWatcher(JobWatcher jobWatcher) {
		this.mJobWatcher = jobWatcher;
		// One thread, so scheduled runs of this watcher never overlap one another.
		this.mService = Executors.newScheduledThreadPool(1);
		// Polling starts here, before the subclass constructor has set its fields. run() still
		// does nothing until resumePolling(), because mIsPolling starts false.
		schedule();
	}

	/**
	 * The job watcher is achieved
	 * Sub-class exclusively used
	 * @return job watcher
	 */
	protected JobWatcher getJobWatcher() {
		return mJobWatcher;
	}


	/**
	 * watching Start
	 */
	public void schedule() {
		// Fixed delay: each run starts the configured number of milliseconds after the previous
		// run ends. For example, with 1000 ms and a 300 ms watch, runs start about 1300 ms apart.
		mService.scheduleWithFixedDelay(this, 0, ClientConfigMap.getPollingIntervalJob(), TimeUnit.MILLISECONDS);
	}

	/**
	 * Watch thread execution
	 */
	@Override
	public void run() {

		// mLock keeps a scheduled run and watchForcibly from running watch at the same time.
		synchronized (mLock) {
			if (isPolling()) {
				try {
					watch(true, false);
				} catch (Exception e) {
					e.printStackTrace();
					LoggerHolder.getLogger().debug(
							new LogMessage("Caught Exception. [" + e.getMessage() + "]", "run()", getClassName()));
				}
			}
		}
	}

	/**
	 * Watch sub-class with need for processing
	 *
	 * @param isUpdatedOnly : Whether to only detect updates
	 * @param isForce : Ignore the suspension.
	 */
	public abstract void watch(boolean isUpdatedOnly, boolean isForce);

	/**
	 * The update detection is suspended.
	 */
	@Override
	public void suspendPolling() {
		mIsPolling = false;
	}

	/**
	 * The update detection is resumed.
	 */
	@Override
	public void resumePolling() {
		mIsPolling = true;
	}

	/**
	 * Register the update notification observer
	 * @param key Model ID
	 * @param observer Update notification observers
	 */
	public void addUpdateObserver(String key, UpdateObserver observer) {

		// Registration changes are guarded by the map's own monitor.
		synchronized (mObserversMap) {
			if (mObserversMap.containsKey(key)) {
				mObserversMap.get(key).add(observer);
			} else {
				ArrayList<UpdateObserver> list = new ArrayList<>();
				list.add(observer);
				mObserversMap.put(key, list);
			}
		}
	}

	/**
	 * Delete the update notification observers
	 * @param key Model ID
	 * @param observer Update notification observers
	 */
	public void removeUpdateObserver(String key, UpdateObserver observer) {

		synchronized (mObserversMap) {
			if (mObserversMap.containsKey(key)) {
				mObserversMap.get(key).remove(observer);
			}
		}
	}

	/**
	 * Delete all the observers of the update notification
	 * @param key Model ID
	 */
	public void removeAllUpdateObserver(String key) {

		synchronized (mObserversMap) {
			// Drops the whole observer list for the key. A later add creates a new one.
			mObserversMap.remove(key);
		}
	}

	/**
	 * Execution Thread is terminated
	 */
	public void finish() {
		// Cancels further runs and interrupts one that is in progress. The executor cannot be
		// scheduled again afterwards.
		mService.shutdownNow();
	}

	/**
	 * Start the update monitoring.
	 * @param isUpdatedOnly Whether to only detect updates
	 *
	 */
	public void watchForcibly(boolean isUpdatedOnly) {
		// Runs watch with isForce false and without taking mLock or touching the polling flag.
		watch(isUpdatedOnly, false);
	}

	/**
	 * Start the update monitoring.
	 * @param isUpdatedOnly Whether to only detect updates
	 * @param isForce : Ignore the suspension
	 *
	 */
	public void watchForcibly(boolean isUpdatedOnly, boolean isForce) {
		synchronized (mLock) {
			// The polling flag is saved, cleared for the duration of the watch, then restored. A
			// suspend or resume called in between is overwritten by the restore.
			boolean local = mIsPolling;
			mIsPolling = false;
			watch(isUpdatedOnly, isForce);
			mIsPolling = local;
		}
	}

	/**
	 * Observers map is got.
	 * @return Observers map
	 */
	public Map<String, ArrayList<UpdateObserver>> getObserversMap() {
		// Returns the live map, not a copy.
		return mObserversMap;
	}

	/**
	 * The suspension of the update detecting processing flag is got
	 * @return : Control flag for update detecting processing
	 */
	public boolean isLocalPollingFlg() {
		return mIsPolling;
	}

	/**
	 * It is determined whether update detection is possible.
	 * （If all polling is suspended or the update monitoring flag is off, return FALSE）
	 * @return Whether update detection is possible
	 */
	private boolean isPolling() {

		// Detection runs only when global polling is not suspended and this watcher's own flag is
		// on.
		return !UpdateWatcherManager.getInstance().isAllPollingSuspended() && mIsPolling;
	}

	/**
	 * Class name for using in log
	 * @return class name
	 */
	protected abstract String getClassName();
}
