/*
 * Runs as a background worker that takes requests from a SimpleEditRequestQueue and runs each one
 * as a SimpleEditAccessor, without end. A failing request is printed and logged as a warning, and
 * the loop moves on to the next one.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * フォーマット受信要求を実行するスレッド
 */
public class SimpleEditReceiveRequest extends Thread {
	private final String CLASS_NAME = "SimpleEditReceiveRequest";

	/** リクエストキュー */
	private final SimpleEditRequestQueue requestQueue;

	/**
	 * コンストラクタ<br>
	 * @param queue リクエストキュー
	 */
	public SimpleEditReceiveRequest(SimpleEditRequestQueue queue) {
		this.requestQueue = queue;

	}

	@Override
	public void run() {
		String methodName = "run()";
		// Has no exit condition; the thread runs until the process stops.
		while(true) {
			try {
				// キューを取得
				SimpleEditAccessor accessor = (SimpleEditAccessor)requestQueue.getRequest();
				// 取得できればフォーマット情報を登録
				if(accessor != null) {
					accessor.exec();
					accessor = null;
				}
			} catch(Exception e) {
				e.printStackTrace();
				LoggerHolder.getLogger().warning(new LogMessage("Faild to execute simpleEdit request object.", methodName, CLASS_NAME));
			}
		}
	}
}
