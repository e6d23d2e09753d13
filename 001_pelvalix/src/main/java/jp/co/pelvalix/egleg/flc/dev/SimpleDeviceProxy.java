package jp.co.pelvalix.egleg.flc.dev;

import jp.co.pelvalix.egleg.dfw.dif.Device;
import jp.co.pelvalix.egleg.flc.call.JmfMessenger;
import jp.co.pelvalix.egleg.flc.call.JmfReceiver;

/**
 * 実行サーバのデバイスの受け口。パスに送られたJMFをそのままデバイスに渡す
 * ({@link JmfMessenger}に登録する)。
 */
public class SimpleDeviceProxy extends JmfReceiver {

	/** 渡し先 */
	private final Device mDevice;

	/**
	 * @param device 渡し先のデバイス
	 * @throws IllegalArgumentException デバイスがnullの場合
	 */
	public SimpleDeviceProxy(Device device) {
		if (device == null) {
			throw new IllegalArgumentException("device is null");
		}
		mDevice = device;
	}

	/**
	 * @param jmf 受け取ったJMF
	 * @return デバイスの応答のJMF
	 */
	public String receiveJMF(String jmf) {
		return mDevice.receiveJMF(jmf);
	}
}
