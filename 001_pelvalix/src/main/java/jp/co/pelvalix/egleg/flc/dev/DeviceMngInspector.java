package jp.co.pelvalix.egleg.flc.dev;

import java.util.Map;

import jp.co.pelvalix.egleg.dfw.dif.Device;

/**
 * デバイスへのタスクの割り当てを見るもの。
 */
public interface DeviceMngInspector {

	/**
	 * @param deviceName デバイス名
	 * @param myID 問い合わせるもののID
	 * @return まだタスクを受けられる場合true
	 */
	boolean hasThroughputMargin(String deviceName, String myID);

	/**
	 * @param deviceName デバイス名
	 * @param myID 割り当てるもののID
	 * @param taskID タスクID
	 * @param isAssigning 割り当て中にする場合true、外す場合false
	 * @return 設定できた場合true
	 */
	boolean setAssigning(String deviceName, String myID, String taskID, boolean isAssigning);

	/** 実行中のタスクを加える。 */
	void addExecutingTask(String deviceName, String taskName);

	/** 実行中のタスクを外す。 */
	void removeExecutingTask(String deviceName, String taskName);

	/** デバイスの実行中のタスクを全て外す。 */
	void removeAllExecutingTasks(String deviceName);

	/** @return デバイス名 → デバイス */
	Map<String, Device> getDeviceMap();
}
