package jp.co.pelvalix.egleg.evt;

import java.util.Properties;

/**
 * イベントログに記録された1件のイベントの詳細(項目名 → 値)。
 */
public class ErrorInfomation {

	/** イベントID */
	private final String mEventID;
	/** 記録された項目 */
	private final Properties mFields;

	/**
	 * @param eventID イベントID
	 * @param fields 記録された項目
	 */
	public ErrorInfomation(String eventID, Properties fields) {
		mEventID = eventID;
		mFields = fields;
	}

	/** @return イベントID */
	public String getEventID() {
		return mEventID;
	}

	/**
	 * @param name 項目名(EventType, ErrorClass, Info, Message …)
	 * @return 値(無ければnull)
	 */
	public String getField(String name) {
		return mFields.getProperty(name);
	}
}
