/*
 * Holds one event as read from an event log or a JMF message. Fields without setters are
 * package-private so that EventDetailParser in this package fills them directly. Only the ID, log
 * file name, status and chosen number have public setters.
 */
package jp.co.pelvalix.egleg.log;

/**
 * イベントの詳細: ID、記録されたイベントログファイル、レベル(Fatal, Error, Warning, ...)、
 * 種類(発生元の種類、発生元が無ければ System)、発生ホストと日時、コード、題名、説明、詳細、報告、
 * 状態(Valid, Past)、対処の選択肢と選ばれた番号(1 から、未選択は 0)・日時、発生元。
 */
public class EventDetail extends EventBase {

	/** 発生元の無いイベントの種類 */
	static final String TYPE_SYSTEM = "System";

	private String mEventID;
	private String mEventLogFileName;
	String mLevel;
	/**
	 * Starts as System, so an event whose source is never set reports the System type.
	 */
	String mType = TYPE_SYSTEM;
	String mHost;
	long mHappenedDate;
	String mCode;
	String mTitle;
	String mDescription;
	String mDetail;
	String mReport;
	private String mStatus;
	/**
	 * Stays zero until the parser copies in the handling option's chosen value.
	 */
	private int mChosenNumber;
	long mChosenDate;
	/**
	 * Starts as an empty array, not null, so callers of getOptionList can loop without a null
	 * check.
	 */
	EventOption[] mOptionList = new EventOption[0];
	EventSourceInterface mEventSource;

	public String getEventID() {
		return mEventID;
	}

	public void setEventID(String eventID) {
		mEventID = eventID;
	}

	public String getEventLogFileName() {
		return mEventLogFileName;
	}

	public void setEventLogFileName(String eventLogFileName) {
		mEventLogFileName = eventLogFileName;
	}

	public String getLevel() {
		return mLevel;
	}

	public String getType() {
		return mType;
	}

	public String getHost() {
		return mHost;
	}

	/**
	 * @return 発生日時(ミリ秒)
	 */
	public long getHappenedDate() {
		return mHappenedDate;
	}

	public String getCode() {
		return mCode;
	}

	public String getTitle() {
		return mTitle;
	}

	public String getDescription() {
		return mDescription;
	}

	public String getDetail() {
		return mDetail;
	}

	public String getReport() {
		return mReport;
	}

	public String getStatus() {
		return mStatus;
	}

	public void setStatus(String status) {
		mStatus = status;
	}

	public int getChosenNumber() {
		return mChosenNumber;
	}

	public void setChosenNumber(int chosenNumber) {
		mChosenNumber = chosenNumber;
	}

	/**
	 * @return 選択された日時(ミリ秒、未選択は 0)
	 */
	public long getChosenDate() {
		return mChosenDate;
	}

	/**
	 * @return 対処の選択肢(無ければ空)
	 */
	public EventOption[] getOptionList() {
		return mOptionList;
	}

	/**
	 * @return 発生元(無ければ null)
	 */
	public EventSourceInterface getEventSource() {
		return mEventSource;
	}
}
