package jp.co.pelvalix.egleg.flc.dev;

/**
 * デバイスの稼働を見守るもの(タスクの割り当て先)。
 */
public interface DeviceActivityWatcher {

	/**
	 * @param deviceManager 見守るデバイスの管理
	 */
	void setDeviceManager(DeviceManager deviceManager);
}
