/*
 * Collects the record lines of one device in the order addRecord receives them. getRecords returns
 * the live list, so later records appear in it too.
 */
package jp.co.pelvalix.egleg.logsearch.reclog;

import java.util.ArrayList;
import java.util.List;

/**
 * レコーダの出力の記録(1行が1回の出力)。
 */
public class RecordingOutputLog {

	/** デバイスID */
	private final String mDeviceID;
	/** 記録の行 */
	private final List<String> mRecords = new ArrayList<String>();

	/**
	 * @param deviceID デバイスID
	 */
	public RecordingOutputLog(String deviceID) {
		mDeviceID = deviceID;
	}

	public String getDeviceID() {
		return mDeviceID;
	}

	/** @param record 記録の行 */
	public void addRecord(String record) {
		mRecords.add(record);
	}

	/** @return 記録の行(古い順) */
	public List<String> getRecords() {
		return mRecords;
	}
}
