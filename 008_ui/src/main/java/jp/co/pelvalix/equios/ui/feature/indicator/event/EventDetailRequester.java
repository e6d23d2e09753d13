/*
 * Fetches event details from the server on a background thread, given pairs of event ID and log
 * file name. setEventDefs stores a sorted copy of the pairs, and startRequest launches run on a
 * new thread. run walks the pairs from the end in batches, sends each batch through JMFSender, and
 * prepends the parsed results to the list. The status moves from ready to running, then to
 * completed or canceled. The setters and resetStatus refuse to act while running, and resetStatus
 * is needed before the same instance can start again. Progress is the share of pairs already
 * requested.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.egleg.core.EccDefaults;
import jp.co.pelvalix.egleg.jmfrw.response.ResponseScrEventDetails;
import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.egleg.log.EventDetailParser;
import jp.co.pelvalix.equios.client.sysinfo.JMFSender;
import jp.co.pelvalix.equios.client.sysinfo.JmfrwException;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * {@link EventDetail}リストの取得を行う。<br>
 * {@link AbstractEventIndicatorNotifier}と協力して
 * 使用する。要求したイベントリストの取得が終わるまで
 * 自身のステータスは「実行中」のままである。<br>
 * 本クラスはイベント配列の末尾から先頭の順に取得を行う。
 * 取得件数が上限件数を超えた場合は取得を終了する。<br>
 * インスタンスは{@link AbstractEventIndicatorNotifier#getEventDetailRequester}メソッドで
 * 取得できる。
 */
public class EventDetailRequester implements Runnable{

	private static final String CLASS_NAME = "EventDetailRequester";

	/**
	 * A limit of -1 turns off the stop check in run.
	 */
	private static final int LIMIT_UNLIMITED = -1;

	private static final int STATUS_READY		= 10;
	private static final int STATUS_RUNNING		= 20;
	private static final int STATUS_COMPLETED	= 30;
	private static final int STATUS_CANCELED	= 40;

	/**
	 * 取得したEventDetailの一覧
	 */
	private List mEventDetailList = new ArrayList();

	/**
	 * 取得中止件数
	 */
	private int mLimit;

	/**
	 * 1回の要求で取得するEventDetail数
	 */
	private int mCountPerRequest;

	/**
	 * 実行状態
	 */
	private int mStatus;

	/**
	 * EventIDとEventLogFileNameの組の配列(EventID順にソート済み)
	 */
	private String[][] mEventDefs = null;

	/**
	 * 実行するThread
	 */
	private Thread mThread;

	/**
	 * EventDef並べ替え用comparator
	 */
	private Comparator mEventDefComparator = new Comparator() {
		// Orders pairs by event ID as strings, with null rows first; this ordering is what keeps
		// mEventDefs in ascending ID order.
		public int compare(Object o1, Object o2) {
			int compare = 0;
			if (null != o1 && null != o2) {
				compare = ((String[])o1)[0].compareTo(((String[])o2)[0]);
			} else if (null == o1 && null != o2) {
				compare = -1;
			} else if (null != o1 && null == o2) {
				compare = 1;
			}
			return compare;
		}
	};

	private JMFSender mJMFSender;
	private EventDetailParser mEventDetailParser;

	/** EventDetail要求済み件数 */
	private int mQueryCount;


	/**
	 * 限界値などをプロパティから設定してインスタンスを生成する。
	 * @see EccDefaults#getDefaultProperties
	 */
	public EventDetailRequester() {
		// Both properties must hold integers; a missing or non-numeric "EventMax" or "EventSize"
		// makes parseInt throw, and no instance is built.
		Properties defaultProp = new EccDefaults().getDefaultProperties();
		mStatus = STATUS_READY;
		mLimit = Integer.parseInt(defaultProp.getProperty("EventMax"));
		mCountPerRequest = Integer.parseInt(defaultProp.getProperty("EventSize"));
		mEventDetailParser = EventDetailParser.getInstance();
		mQueryCount = 0;
	}

	/**
	 * 取得したイベント配列を返す。
	 * @return 取得したイベント配列
	 * <br>まだ一つも取得していない場合は空の配列を返す
	 */
	public EventDetail[] getEventDetailList() {
		EventDetail[] logList = (EventDetail[]) mEventDetailList.toArray(new EventDetail[0]);
		return logList;
	}

	/**
	 * 取得したイベント件数を返す。
	 * @return 取得したイベント件数
	 */
	public int getCount() {
		return mEventDetailList.size();
	}

	/**
	 * 取得した割合を0～100%で返す。
	 * <p><b>注意</b><br>
	 * setEventDefsメソッドで要求するイベントを設定する必要がある。
	 * @return 0.0～100.0
	 */
	public double getPercentCompleted() {
		double percent = 0.0D;
		if (null != mEventDefs) {
			// mQueryCount counts pairs sent, not events received; for example, 30 of 120 pairs
			// gives 25.0. An empty pair array gives NaN.
			percent = ((double)mQueryCount)*100.0D/((double)mEventDefs.length);
		} else {
			LoggerHolder.getLogger().debug(new LogMessage(
					"not set mEventDefs",
					"getPercentCompleted()", CLASS_NAME));
		}
		return percent;
	}

	/**
	 * 状態が「準備完了」であることを返す
	 * @return 準備完了時にtrue
	 */
	public boolean isReady() {
		return (STATUS_READY == mStatus);
	}

	/**
	 * 状態が「実行中」であることを返す
	 * @return 実行中にtrue
	 */
	public boolean isRunning() {
		return (STATUS_RUNNING == mStatus);
	}

	/**
	 * 状態が「完了」であることを返す
	 * @return 完了にtrue
	 */
	public boolean isCompleted() {
		return (STATUS_COMPLETED == mStatus);
	}

	/**
	 * 状態が「キャンセル済」であることを返す
	 * @return キャンセル済にtrue
	 */
	public boolean isCanceled() {
		return (STATUS_CANCELED == mStatus);
	}

	/**
	 * 中止件数を設定する。
	 * @param limit 中止件数
	 */
	public void setLimit(int limit) {
		if (!isRunning()) {
			mLimit = limit;
		} else {
			LoggerHolder.getLogger().debug(new LogMessage(
					"cannot set limit : running now",
					"setLimit(int)", CLASS_NAME));
		}
	}

	/**
	 * 一度に要求するイベント件数を設定する。
	 * @param count 一度に要求するイベント件数
	 */
	public void setCountPerRequest(int count) {
		if (!isRunning()) {
			mCountPerRequest = count;
		} else {
			LoggerHolder.getLogger().debug(new LogMessage(
					"cannot set count : running now",
					"setCountPerRequest(int)", CLASS_NAME));
		}
	}

	/**
	 * 要求するイベントID・イベントログファイル名の組を設定する。
	 * @param eventDefs 要求するイベントID・EventLogFileNameの組
	 */
	public void setEventDefs(String[][] eventDefs) {
		if (!isRunning()) {
			if (null == eventDefs) {
				mEventDefs = null;
				return;
			}
			// 元配列をコピーしてソートする。
			int length = eventDefs.length;
			String defs[][] = new String[length][2];
			// Only row references are copied, so the rows are shared with the caller, but sorting
			// leaves the order of the caller's outer array untouched.
			System.arraycopy(eventDefs, 0, defs, 0, length);
			Arrays.sort(defs, mEventDefComparator);
			mEventDefs = defs;
		} else {
			LoggerHolder.getLogger().debug(new LogMessage(
					"cannot set EventDef : running now",
					"setEventDefs(String[][])", CLASS_NAME));
		}
	}

	/**
	 * インスタンスに残った情報を破棄、初期化する。<br>
	 * {@link #setJMFSender(JMFSender)}と{@link #setEventDefs(String[][])}で設定した内容は
	 * 初期化されない。
	 * 取得したイベントリストの内容は破棄される。
	 */
	public void resetStatus() {
		if (!isRunning()) {
			// After completion or cancellation, this returns the status to ready so that
			// startRequest can run again.
			mStatus = STATUS_READY;
			mQueryCount = 0;
			mEventDetailList.clear();
		} else {
			LoggerHolder.getLogger().debug(new LogMessage(
					"cannot reset status : running now",
					"resetStatus()", CLASS_NAME));
		}
	}

	/**
	 * JMFを送信するインスタンスを設定する。
	 * @param jmfSender JMFを送信するjmfSender
	 */
	public void setJMFSender(JMFSender jmfSender) {
		if (!isRunning()) {
			mJMFSender = jmfSender;
		} else {
			LoggerHolder.getLogger().debug(new LogMessage(
					"cannot set JMFSender : running now",
					"setJMFSender(JMFSender)", CLASS_NAME));
		}
	}

	/**
	 * イベントログに関する情報の取得を開始する。<br>
	 * 状態が「準備完了」で、{@link JMFSender}とイベント定義が設定されている必要がある。<br>
	 * 開始した場合、それ以降のステータスは「実行中」とする。
	 * @return 取得を開始した場合はtrue、しなかった場合はfalseを返す
	 * @see #resetStatus()
	 */
	public boolean startRequest() {
		boolean started = false;
		// All three conditions must hold; when starting fails, each unmet condition is logged
		// separately.
		if (isReady() && null != mJMFSender && null != mEventDefs) {
			// The status is set before the thread starts, so isRunning is already true when
			// startRequest returns and the setters are locked.
			mStatus = STATUS_RUNNING;
			mThread = new Thread(this);
			mThread.start();
			started = true;
		} else {
			if (!isReady()) {
				LoggerHolder.getLogger().debug(new LogMessage(
						"cannot start request : not ready to run",
						"startRequest()", CLASS_NAME));
			}
			if (null == mJMFSender) {
				LoggerHolder.getLogger().debug(new LogMessage(
						"cannot start request : not set JMFSender",
						"startRequest()", CLASS_NAME));
			}
			if (null == mEventDefs) {
				LoggerHolder.getLogger().debug(new LogMessage(
						"cannot start request : not set EventDef",
						"startRequest()", CLASS_NAME));
			}
		}
		return started;
	}

	/**
	 * 取得を中断する。状態が「キャンセル済」に移行する。
	 * 既に取得されたリストは破棄されない。
	 */
	public void cancelRequest() {
		if (isRunning()) {
			// An interrupt ends run at its next sleep; join waits up to 5 seconds, and the status
			// becomes canceled whether or not the thread has ended by then.
			mThread.interrupt();
			try {
				mThread.join(5000);
			} catch (InterruptedException ie) {
			}
			mStatus = STATUS_CANCELED;
		} else {
			LoggerHolder.getLogger().debug(new LogMessage(
					"cannot cancel request : not running",
					"cancelRequest()", CLASS_NAME));
		}
	}


	public void run() {

		LoggerHolder.getLogger().debug(new LogMessage("started", "run()", CLASS_NAME));
		
		// Starts from the last pair, which holds the largest event ID after sorting.
		int index = mEventDefs.length-1;

		// 配列の末尾から順に、1回あたりの取得件数ごとにリクエストを投げる。
		while (0 <= index) {

			// 1ms後に再開
			try {
				// This sleep is the point where an interrupt from cancelRequest is noticed; the
				// early return leaves the status as cancelRequest sets it.
				Thread.sleep(1L);
			} catch (InterruptedException ie) {
				LoggerHolder.getLogger().debug(new LogMessage(
						"finished by InterruptedException", "run()", CLASS_NAME));
				return;
			}

			// 今回要求するEventDefの範囲を決定する。
			// 最終回の場合は残りを全て取得する。
			int startIndex = index-mCountPerRequest;
			if (startIndex < 0) startIndex = 0;
			int defCount = index-startIndex+1;
			String eventDefs[][] = new String[defCount][2];
			System.arraycopy(mEventDefs, startIndex, eventDefs, 0, defCount);

			// リクエスト送信
			try {
				ResponseScrEventDetails response = mJMFSender.eventDetails(eventDefs, true);
				if(null != response){
					EventDetail[] detailLists
					= mEventDetailParser.getEventDetailList(response.getScrEventDetails());
					// Batches run from the end toward the start, so prepending each batch's
					// results keeps earlier pairs' events ahead of later ones.
					mEventDetailList.addAll(0, Arrays.asList(detailLists));
				}
			} catch (JmfrwException e) {
				LoggerHolder.getLogger().debug(new LogMessage(
						"caught JmfrwException", "run()", CLASS_NAME));
				e.printStackTrace();
			}
			mQueryCount += defCount;

			// 次の送信範囲へ移る
			index -= defCount;

			// 上限件数を超えたら終了する。
			if (LIMIT_UNLIMITED != mLimit && mLimit < getCount()) {
					LoggerHolder.getLogger().debug(new LogMessage(
							"reached limit : "+getCount(), "run()", CLASS_NAME));
					break;
			}
		}

		// Reached after all pairs are processed or the limit is hit, but not when an interrupt
		// ends the loop.
		mStatus = STATUS_COMPLETED;

		LoggerHolder.getLogger().debug(new LogMessage("finished", "run()", CLASS_NAME));
	}

}
