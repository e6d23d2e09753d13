/*
 * Holds simple-edit requests in one static FIFO list shared by every instance. putRequest appends
 * and sets a flag, and getRequest polls that flag with random sleeps before it removes the head.
 * Removal and insertion both lock the class object.
 */
package jp.co.pelvalix.equios.job.wing.sei.simpleEdit;

import java.util.LinkedList;
import java.util.Queue;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * フォーマット受信要求キュー管理
 */
public class SimpleEditRequestQueue {
	private final String CLASS_NAME = "SimpleEditRequestQueue";

	/** リクエスト受信リスト */
	private static final Queue<Object> queue = new LinkedList<Object>();

	/** 受信スレッドを再開するか **/
	private static boolean mIsReceiveThreadRestart = false;

	/**
	 * フォーマット受信要求を取得します。<br>
	 *
	 * リクエストがない場合、再びリクエストされるまで待機
	 *
	 * @return フォーマット受信要求又はnull
	 */
	public synchronized Object getRequest() {
		String methodName = "getRequest";
		// Waits only when the queue is empty; the flag is cleared on leaving, so each putRequest
		// releases one waiting pass.
		if(queue.peek() == null) {
			// リクエストがキューにリクエストされるまで待機
			while(true) {
				if(mIsReceiveThreadRestart) {
					mIsReceiveThreadRestart = false;
					break;
				}

				try {
					// Sleeps between 0 and 999 ms before checking the flag again.
					int sleepTime = (int)(Math.random() * 1000);
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					LoggerHolder.getLogger().warning(new LogMessage("Faild to execute SimpleEditRequestQueue sleep process.", methodName, CLASS_NAME));
				}
			}
		}

		// Same lock as the static synchronized putRequest, so offer and remove do not interleave.
		synchronized (SimpleEditRequestQueue.class) {
			if(queue.peek() != null) {
				return queue.remove();
			}
		}
		// Returned when the queue is still empty after the wait; callers must handle null.
		return null;
	}

	/**
	 * フォーマット受信要求を登録します。<br>
	 *
	 * @param requestObject フォーマット受信要求
	 */
	public synchronized static boolean putRequest(Object requestObject) {
		boolean result = queue.offer(requestObject);
		// Wakes a waiting getRequest on its next poll.
		mIsReceiveThreadRestart = true;
		return result;
	}
}
