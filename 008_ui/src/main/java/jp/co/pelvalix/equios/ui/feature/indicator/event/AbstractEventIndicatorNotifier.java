/*
 * Holds the latest event array received through notify and tells each registered Accepter about
 * it, while the isKeeping flag suppresses repeat notices until a reader calls getEventDetailList
 * or the event count changes. The held list feeds three paths. updateCheck records the largest
 * event ID as the last checked ID through the base class. getEventDetailRequester turns the list
 * into pairs of event ID and log file name for a background fetch. isEventDetailList reports
 * whether anything is held. Subclasses supply updateAllCheck and the isMatched filter.
 */
package jp.co.pelvalix.equios.ui.feature.indicator.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import jp.co.pelvalix.egleg.coreutil.Accepter;
import jp.co.pelvalix.egleg.log.EventAccepter;
import jp.co.pelvalix.egleg.log.EventDetail;
import jp.co.pelvalix.equios.client.sysinfo.JMFSender;

/**
 * {@link EventDetail}を利用するインジケータの情報保持クラス。
 * <p><b>概要</b><br>
 * 受け取った{@link EventDetail}を保持し、登録された{@link Accepter}へ通知する。
 * @see EventDetailRequester
 * @see ErrorIndicatorNotifier
 */
public abstract class AbstractEventIndicatorNotifier extends AbstractIndicatorNotifier
implements EventAccepter{

	/**
	 * notify replaces this list as a whole under the instance lock rather than changing it in
	 * place, so a reader that copies it with toArray sees one whole array.
	 */
	protected List mEventDetailList = new ArrayList();

	// 通知先に新しい情報を通知するかの判断
	// true : 通知しない。
	// false : 通知する。
	protected boolean isKeeping = false;

	/**
	 * Handed to each requester built by getEventDetailRequester; it stays null until setJMFSender
	 * is called.
	 */
	protected JMFSender mJMFSender;

	/**
	 * 
	 * @param serverIPAddress サーバーのIPアドレス
	 */
	public AbstractEventIndicatorNotifier(String serverIPAddress) {
		super(serverIPAddress);
	}

	/**
	 * 新しく取得した{@link EventDetail}を受け取る。<br>
	 * 件数が前回と異なるか、前回の通知後に取得されていれば通知先に通知する。
	 * @param eventDetails イベント配列
	 */
	public void notify(EventDetail[] eventDetails) {
		// A null array counts as zero events for the size comparison below.
		int length = null == eventDetails ? 0 : eventDetails.length;
		
		// A change in count clears isKeeping, so the accepters are told even if nobody has read
		// the previous list; for example, holding 3 events and receiving 4 forces a notice.
		if(mEventDetailList.size() != length){
			isKeeping = false;
		}
		
		synchronized (this) {
			mEventDetailList = Arrays.asList(eventDetails);
		}
		
		// While isKeeping is true, a same-size update is stored silently; only the first update
		// after a read, or after a count change, notifies.
		if(isKeeping){
		}else{
			isKeeping = true;
			// The accepters are copied to an array first, so an accepter that registers or removes
			// itself during its notify call does not disturb iteration over the HashSet.
			Accepter[] accepters = new Accepter[mAccepters.size()];
			mAccepters.toArray(accepters);
			for(int i=0; i<accepters.length; i++){
				accepters[i].notify("Received Indicator Event");
			}
		}

	}

	/**
	 * 取得したイベント配列を返す。
	 * @return イベント配列。一つも取得していなければ空要素
	 */
	public EventDetail[] getEventDetailList() {
		EventDetail[] detailList = null;

		synchronized (this) {
			detailList = (EventDetail[]) mEventDetailList.toArray(new EventDetail[0]);
			// Reading the list clears isKeeping, so the next notify call alerts the accepters
			// again.
			isKeeping = false;
		}

		return detailList;
	}

	/**
	 * 取得済みのイベントログについて新着確認済み処理を実行する。
	 */
	public void updateCheck() {
		EventDetail[] detailList = null;
		detailList = (EventDetail[]) mEventDetailList.toArray(new EventDetail[0]);
		if (detailList == null || detailList.length == 0) return;

		// The largest event ID becomes the last checked ID, and it is written to the properties
		// once a key has been set.
		updateLastCheckedEventID(getLastEventID(detailList));
	}

	/**
	 * 受け取ったイベントログについて強制確認済み処理を実行する。
	 */
	abstract public void updateAllCheck();

	/**
	 * 引数で指定された{@link EventDetail[]}の中から
	 * 最も最新であるイベントの発生日時または確認日時を返す。
	 * @param eventDetails 調べる{@link EventDetail[]}
	 * @return 求めた最新の日時
	 */
	protected Date getLastTime(EventDetail[] eventDetails) {
		if (eventDetails == null || eventDetails.length == 0) return null;

		long lastTimeInMillis = 0L;
		Date lastTime = null;
		
		// Every event is scanned, and the result is the largest of all happened and chosen times,
		// whichever field holds it; the scan direction has no effect on the result. If every time
		// is zero or less, the result is the epoch date.
		for (int i=eventDetails.length-1; 0 <= i; i--) {
			EventDetail detail = eventDetails[i];
			
			if (lastTimeInMillis < detail.getHappenedDate()) {
				lastTimeInMillis = detail.getHappenedDate();
			}
			if (lastTimeInMillis < detail.getChosenDate()) {
				lastTimeInMillis = detail.getChosenDate();
			}
		}

		lastTime = new Date(lastTimeInMillis);

		return lastTime;
	}

	/**
	 * 引数で指定された{@link EventDetail}が
	 * 所望の種類のイベントログかどうかを調べる。
	 * @param eventDetail 調べる{@link EventDetail}
	 * @return 所望の種類ならtrueを返す
	 */
	abstract protected boolean isMatched(EventDetail eventDetail);

	/**
	 * このインジケータに対応する
	 * {@link EventDetailRequester}を生成する。
	 * @return 生成された{@link EventDetailRequester}
	 */
	public EventDetailRequester getEventDetailRequester() {
		EventDetailRequester requester = new EventDetailRequester();
		requester.setJMFSender(mJMFSender);

		String[][] detailDefs = null;
		EventDetail[] eventDetails
			= (EventDetail[]) mEventDetailList.toArray(new EventDetail[0]);
		// With no events held, detailDefs stays null, and the requester then refuses to start.
		if (null != mEventDetailList && 0 < eventDetails.length) {
			detailDefs = new String[eventDetails.length][2];
			for (int i = 0; i < eventDetails.length; i++) {
				// Each row pairs an event ID with its log file name, which is the form the
				// requester sorts and sends in batches.
				detailDefs[i][0] = eventDetails[i].getEventID();
				detailDefs[i][1] = eventDetails[i].getEventLogFileName();
			}
		}
		requester.setEventDefs(detailDefs);

		return requester;
	}

	/**
	 * 保持しているイベントが一件以上あるかを判別する。
	 * @return 一件以上あればtrue
	 */
	public boolean isEventDetailList() {
		boolean isList = false;
		EventDetail[] eventDetails
			= (EventDetail[]) mEventDetailList.toArray(new EventDetail[0]);
			
		if (null != mEventDetailList
				&& 0 < eventDetails.length) {
			isList = true;
		}
		return isList;
	}

	/**
	 * EventDetailリストから最新のイベントのEventIDを返す
	 * @param eventDetails イベントリスト
	 */
	protected String getLastEventID(EventDetail[] eventDetails) {
		String lastEventID = "";
		if (null == eventDetails) return lastEventID;

		for (int i = 0; i < eventDetails.length; i++) {
			// IDs are compared as strings, starting from the empty string; for example, IDs "9"
			// and "10" yield "9", because "9" sorts after "10". An empty array yields the empty
			// string.
			if (0 <= lastEventID.compareTo(eventDetails[i].getEventID())) continue;
			lastEventID = eventDetails[i].getEventID();
		}
		return lastEventID;
	}

	/**
	 * {@link JMFSender}を設定する。
	 * @param sender {@link JMFSender}
	 */
	public void setJMFSender(JMFSender sender) {
		mJMFSender = sender;
	}

}
