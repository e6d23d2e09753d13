package jp.co.pelvalix.egleg.evt;

import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;

/**
 * 記録するイベントの内容
 */
public class EventMessage {

	/** イベントの内容 */
	private final SimpleErrorInfo mErrorInfo;

	/** イベント種別(System、EQUIOSJob、Control、Task など) */
	private final String mEventType;

	/** 状態 */
	private String mStatus;

	/**
	 * @param errorInfo イベントの内容
	 * @param eventType イベント種別
	 */
	protected EventMessage(SimpleErrorInfo errorInfo, String eventType) {
		mErrorInfo = errorInfo;
		mEventType = eventType;
	}

	/** @return イベントの内容 */
	public SimpleErrorInfo getErrorInfo() {
		return mErrorInfo;
	}

	/** @return イベント種別 */
	public String getEventType() {
		return mEventType;
	}

	/** @return 状態 */
	public String getStatus() {
		return mStatus;
	}

	/** @param status 状態 */
	public void setStatus(String status) {
		mStatus = status;
	}
}
