/*
 * Holds one queue entry: its ID, ticket URL, priority, status, lock owner and event IDs. The
 * object's monitor guards the mutable fields. toProperties and fromProperties convert the entry to
 * and from a flat Properties form.
 */
package jp.co.pelvalix.egleg.cfw.chef;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.egleg.flc.lb.LBAssignManager;

/**
 * プロセスジョブ(キューエントリ): チケット、優先度、状態(JDFのキューエントリの状態)、ロック、
 * 記録されたイベント。
 */
public class ProcJob {

	/** 待ち */
	public static final String WAITING = "Waiting";
	/** 実行中 */
	public static final String RUNNING = "Running";
	/** 停止中 */
	public static final String HELD = "Held";
	/** 完了 */
	public static final String COMPLETED = "Completed";
	/** 中止 */
	public static final String ABORTED = "Aborted";

	/** 負荷分散の割り当て */
	private static LBAssignManager sLBAssignManager;

	private final String mID;
	private final String mTicketURL;
	private int mPriority;
	/**
	 * New jobs start as Waiting. The status is a free string, so setStatus also accepts values
	 * other than the constants above.
	 */
	private String mStatus = WAITING;
	private String mLockOwner;
	private final List<String> mEvents = new ArrayList<String>();

	/**
	 * @param id キューエントリID
	 * @param ticketURL チケットのURL
	 * @param priority 優先度(0〜100)
	 */
	public ProcJob(String id, String ticketURL, int priority) {
		mID = id;
		mTicketURL = ticketURL;
		mPriority = priority;
	}

	/** @param manager 負荷分散の割り当て */
	public static synchronized void setLBAssignManager(LBAssignManager manager) {
		sLBAssignManager = manager;
	}

	public String getID() { return mID; }
	public String getTicketURL() { return mTicketURL; }
	public synchronized int getPriority() { return mPriority; }
	public synchronized void setPriority(int priority) { mPriority = priority; }
	public synchronized String getStatus() { return mStatus; }
	public synchronized void setStatus(String status) { mStatus = status; }
	public synchronized String getLockOwner() { return mLockOwner; }
	public synchronized void setLockOwner(String owner) { mLockOwner = owner; }

	/** @return 完了または中止した場合true */
	public synchronized boolean isFinished() {
		return COMPLETED.equals(mStatus) || ABORTED.equals(mStatus);
	}

	/** @param eventID 記録されたイベントのID */
	public synchronized void addEvent(String eventID) {
		mEvents.add(eventID);
	}

	/** @return 記録されたイベントのID */
	public synchronized List<String> getEvents() {
		// Returns a copy, so callers can iterate without holding the lock or changing the job's
		// own list.
		return new ArrayList<String>(mEvents);
	}

	/** @return 保管する項目 */
	public synchronized Properties toProperties() {
		Properties p = new Properties();
		p.setProperty("ID", mID);
		p.setProperty("Ticket", mTicketURL);
		p.setProperty("Priority", String.valueOf(mPriority));
		p.setProperty("Status", mStatus);
		// The lock owner is written only when set, because Properties rejects null values.
		if (mLockOwner != null) {
			p.setProperty("LockOwner", mLockOwner);
		}
		for (int i = 0; i < mEvents.size(); i++) {
			// Events are stored under the keys Event.0, Event.1 and so on, in order.
			p.setProperty("Event." + i, mEvents.get(i));
		}
		return p;
	}

	/**
	 * @param p 保管した項目
	 * @return プロセスジョブ
	 */
	public static ProcJob fromProperties(Properties p) {
		ProcJob job = new ProcJob(p.getProperty("ID"), p.getProperty("Ticket"),
				Integer.parseInt(p.getProperty("Priority", "50")));
		job.mStatus = p.getProperty("Status", WAITING);
		job.mLockOwner = p.getProperty("LockOwner");
		// Reading stops at the first missing index, so with Event.0 and Event.2 but no Event.1,
		// only Event.0 is restored.
		for (int i = 0; p.getProperty("Event." + i) != null; i++) {
			job.mEvents.add(p.getProperty("Event." + i));
		}
		return job;
	}
}
