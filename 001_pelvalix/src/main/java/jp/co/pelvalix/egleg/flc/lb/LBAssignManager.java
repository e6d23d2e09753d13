/*
 * Keeps two load-balancing limits, the minimum free space on the work disk and the estimated bytes
 * per page, in one lazily created shared instance. The getter and both setters are synchronized,
 * so a long value written by one thread is seen whole by others.
 */
package jp.co.pelvalix.egleg.flc.lb;

/**
 * 負荷分散でタスクを割り当てるときの基準: 作業ディスクの空きの下限と、1ページあたりの見積もり量。
 */
public class LBAssignManager {

	private static LBAssignManager sInstance;

	/** 作業ディスクの空きの下限(バイト) */
	private long mThreshold;
	/** 1ページあたりの見積もり量(バイト) */
	private long mOnePageEstimateUseSize;

	private LBAssignManager() {
	}

	/** @return 唯一のインスタンス */
	public static synchronized LBAssignManager getInstans() {
		if (sInstance == null) {
			sInstance = new LBAssignManager();
		}
		return sInstance;
	}

	/** @param threshold 作業ディスクの空きの下限(バイト) */
	public synchronized void setThreshold(long threshold) {
		mThreshold = threshold;
	}

	/** @param size 1ページあたりの見積もり量(バイト) */
	public synchronized void setOnePageEstimateUseSize(long size) {
		mOnePageEstimateUseSize = size;
	}
}
