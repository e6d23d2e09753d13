package jp.co.pelvalix.egleg.flc.dev;

import jp.co.pelvalix.egleg.flc.call.JmfMessenger;
import jp.co.pelvalix.egleg.flc.call.JmfReceiver;

/**
 * デバイス名のパスに送られたJMFを、そのままデバイスに渡す({@link JmfMessenger}に登録する)。
 */
public class DeviceBridge extends JmfReceiver {

	/** 渡し先 */
	private final DeviceProxy mProxy;

	/**
	 * @param proxy 渡し先のデバイス
	 */
	public DeviceBridge(DeviceProxy proxy) {
		mProxy = proxy;
	}

	/**
	 * @param jmf 受け取ったJMF
	 * @return デバイスの応答のJMF
	 */
	public String receiveJMF(String jmf) {
		return mProxy.receiveJMF(jmf);
	}
}
