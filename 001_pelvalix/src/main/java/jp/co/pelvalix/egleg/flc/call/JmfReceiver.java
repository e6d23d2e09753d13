package jp.co.pelvalix.egleg.flc.call;

/**
 * サーバが受け取ったJMFを実行するもの
 */
public abstract class JmfReceiver {

	/** 受信者ID */
	private String mReceiverID;

	/**
	 * @param receiverID 受信者ID
	 */
	public void setReceiverID(String receiverID) {
		mReceiverID = receiverID;
	}

	/**
	 * @return 受信者ID
	 */
	public String getReceiverID() {
		return mReceiverID;
	}
}
