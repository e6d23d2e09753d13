package jp.co.pelvalix.egleg.flc.bar;

/**
 * サーバの停止を受け取るもの
 */
public interface ShutdownListener {

	/**
	 * サーバが停止するときに呼ばれます。
	 */
	void notifyShutdown();
}
