package jp.co.pelvalix.egleg.dfw.dif;

/**
 * デバイスプラグイン(RIP、プレートセッタ、レコーダ等)。JMFを受け取り、応答のJMFを返す。
 */
public interface Device {

	/**
	 * @param jmf 受け取ったJMF
	 * @return 応答のJMF(応答しない場合null)
	 */
	String receiveJMF(String jmf);
}
