/*
 * Immutable value holding one device's connection attributes as read from a Device element of the
 * connection file.
 */
package jp.co.pelvalix.egleg.flc.dev;

/**
 * 接続するデバイスの変わらない情報(接続設定から作る)。
 */
public class StaticDeviceInfo {

	/**
	 * Key for the manager's device and task maps and the DeviceName shown in the console list.
	 */
	private final String mDeviceName;
	private final String mDeviceID;
	/**
	 * Becomes 0 when the Number attribute is missing or not an integer.
	 */
	private final int mDeviceNumber;
	private final String mDeviceType;
	private final String mHostName;
	private final String mURL;
	private final boolean mJmfSupport;
	/**
	 * Compared in hasThroughputMargin against executing plus assigning tasks; any negative value
	 * means no limit.
	 */
	private final int mMaxTaskCount;

	/**
	 * @param deviceName デバイス名(JMFの受け口のパス)
	 * @param deviceID デバイスID
	 * @param deviceNumber デバイスの番号
	 * @param deviceType デバイス種別(プラグイン名)
	 * @param hostName デバイスのあるホスト
	 * @param url デバイスのURL
	 * @param jmfSupport JMFを直接受ける場合true
	 */
	public StaticDeviceInfo(String deviceName, String deviceID, int deviceNumber, String deviceType,
			String hostName, String url, boolean jmfSupport) {
		// The shorter constructor sets the task limit to -1, which DeviceManager treats as
		// unlimited.
		this(deviceName, deviceID, deviceNumber, deviceType, hostName, url, jmfSupport, -1);
	}

	/**
	 * @param maxTaskCount 同時に実行するタスクの上限(負なら制限なし)
	 */
	public StaticDeviceInfo(String deviceName, String deviceID, int deviceNumber, String deviceType,
			String hostName, String url, boolean jmfSupport, int maxTaskCount) {
		mDeviceName = deviceName;
		mDeviceID = deviceID;
		mDeviceNumber = deviceNumber;
		mDeviceType = deviceType;
		mHostName = hostName;
		mURL = url;
		mJmfSupport = jmfSupport;
		mMaxTaskCount = maxTaskCount;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	public int getDeviceNumber() {
		return mDeviceNumber;
	}

	public String getDeviceType() {
		return mDeviceType;
	}

	public String getHostName() {
		return mHostName;
	}

	public String getURL() {
		return mURL;
	}

	public boolean canJmfSupport() {
		return mJmfSupport;
	}

	public int getMaxTaskCount() {
		return mMaxTaskCount;
	}
}
