package jp.co.pelvalix.egleg.flc.cln;

/**
 * {@link PeriodicPublisher}から周期の通知を受けるもの。
 */
public interface PeriodicReceiver {

	/**
	 * 周期の通知を受けます。
	 * @param currentTime 現在時刻(ミリ秒)
	 */
	void onPeriod(long currentTime);
}
