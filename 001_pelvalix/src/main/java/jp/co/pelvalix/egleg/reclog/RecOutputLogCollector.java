/*
 * Reads one device's RecordingOutput.log from the device work folder. It keeps the lines whose
 * leading millisecond time falls in a period, limited to the last given number of them in file
 * order. makeRecordingOutputLog() must return true before getRecordingOutputLog() gives the new
 * log. Before any successful call, getRecordingOutputLog() gives null.
 */
package jp.co.pelvalix.egleg.reclog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.LinkedList;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.logsearch.reclog.RecordingOutputLog;

/**
 * デバイスの作業フォルダにある出力の記録(&lt;デバイス種別&gt;/&lt;デバイスID&gt;/RecordingOutput.log、
 * 1行が「出力した時刻(ミリ秒),内容」)から、期間と件数で絞った記録を集める。
 */
public class RecOutputLogCollector {

	/** 記録ファイルの名前 */
	public static final String LOG_FILE_NAME = "RecordingOutput.log";

	private final String mDeviceID;
	private final String mDeviceType;
	/**
	 * Replaced only by a successful read, so a failed call leaves the previous log.
	 */
	private RecordingOutputLog mLog;

	/**
	 * @param deviceID デバイスID
	 * @param deviceType デバイス種別
	 */
	public RecOutputLogCollector(String deviceID, String deviceType) {
		mDeviceID = deviceID;
		mDeviceType = deviceType;
	}

	/**
	 * @param start 期間の始め(nullなら制限なし)
	 * @param end 期間の終わり(nullなら制限なし)
	 * @param number 新しいものからの件数(nullなら全て)
	 * @return 記録を読めた場合true
	 */
	public boolean makeRecordingOutputLog(Date start, Date end, Integer number) {
		if (mDeviceID == null || mDeviceType == null) {
			return false;
		}
		File file = new File(new File(new File(FlcConfigMap.getDeviceWorkDir(), mDeviceType), mDeviceID),
				LOG_FILE_NAME);
		LinkedList<String> lines = new LinkedList<String>();
		try {
			// The file is read as UTF-8.
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
			try {
				String line;
				while ((line = in.readLine()) != null) {
					int comma = line.indexOf(',');
					// The time is the text before the first comma, or the whole line when it has
					// no comma. A line whose time is not a number, including a blank line, fails
					// the whole read, and no log is made.
					long time = Long.parseLong((comma < 0 ? line : line.substring(0, comma)).trim());
					// Both period bounds are inclusive.
					if ((start == null || time >= start.getTime()) && (end == null || time <= end.getTime())) {
						lines.add(line);
						// Keeps a sliding window. With number 2 and in-period lines A, B and C,
						// adding C makes the size 3, so A is dropped and B and C remain. A number
						// of 0 keeps no lines.
						if (number != null && lines.size() > number.intValue()) {
							lines.removeFirst();
						}
					}
				}
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return false;
		} catch (NumberFormatException e) {
			return false;
		}
		mLog = new RecordingOutputLog(mDeviceID);
		// Records are added in file order.
		for (String line : lines) {
			mLog.addRecord(line);
		}
		return true;
	}

	/** @return 集めた記録 */
	public RecordingOutputLog getRecordingOutputLog() {
		return mLog;
	}
}
