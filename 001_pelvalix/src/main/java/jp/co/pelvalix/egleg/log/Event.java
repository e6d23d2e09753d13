/*
 * Holds a reference to an event by its ID and status and, for an event imported from a process
 * job, the URL of the process job folder it came from.
 */
package jp.co.pelvalix.egleg.log;

/**
 * イベントの参照(ID と、取り込まれたイベントならその取り込み元)。
 */
public class Event extends EventBase {

	/** イベントID */
	private String mID;
	/** 処理ジョブから取り込まれたイベントか */
	private boolean mIsImported;
	/** 取り込み元の処理ジョブフォルダのURL */
	private String mImportedEventURL;
	/** 状態 */
	private String mStatus;

	public String getID() {
		return mID;
	}

	public void setID(String id) {
		mID = id;
	}

	/**
	 * False until setIsImported is called, since a boolean field starts as false.
	 */
	public boolean isImported() {
		return mIsImported;
	}

	public void setIsImported(boolean isImported) {
		mIsImported = isImported;
	}

	public String getImportedEventURL() {
		return mImportedEventURL;
	}

	public void setImportedEventURL(String importedEventURL) {
		mImportedEventURL = importedEventURL;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		mStatus = status;
	}
}
