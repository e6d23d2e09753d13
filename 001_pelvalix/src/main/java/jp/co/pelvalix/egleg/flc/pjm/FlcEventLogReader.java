/*
 * Looks up stored events by ID in the log folder and wraps their properties in ErrorInfomation.
 * When a long key name is requested and the event has an ErrorClass, the error definition file of
 * that name is read. Its entry "<Info>.<long key>" is then added as LongMessage.
 * getEventInfoDirect repeats the lookup for each key row and drops rows that return nothing.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import jp.co.pelvalix.egleg.evt.ErrorInfomation;
import jp.co.pelvalix.egleg.evt.EventLogReader;
import jp.co.pelvalix.egleg.flc.event.FileEventRecorder;

/**
 * {@link FileEventRecorder}が記録したイベントを読み出す。長いキーを求められた場合は、
 * エラー定義のフォルダにある、イベントのエラー定義ファイル(ErrorClass の名前)から
 * 「Info.長いキー」の文を LongMessage として加える。
 */
public class FlcEventLogReader implements EventLogReader {

	/** イベントログのフォルダ */
	private final File mLogDir;
	/** エラー定義のフォルダ */
	private final File mErrorFileDir;

	/**
	 * @param logDir イベントログのフォルダ
	 * @param errorFileDir エラー定義のフォルダ
	 */
	public FlcEventLogReader(File logDir, File errorFileDir) {
		mLogDir = logDir;
		mErrorFileDir = errorFileDir;
	}

	public ErrorInfomation getEventInfo(String eventID, String longKeyName) {
		File file = new File(mLogDir, eventID + FileEventRecorder.EVENT_FILE_SUFFIX);
		if (!file.isFile()) {
			// An unknown event ID gives null, not an exception.
			return null;
		}
		Properties p = load(file);
		if (longKeyName != null && p.getProperty("ErrorClass") != null) {
			// For example, Info E12 and long key Detail look up "E12.Detail". A missing definition
			// file gives empty properties, so no LongMessage is added.
			String text = load(new File(mErrorFileDir, p.getProperty("ErrorClass")))
					.getProperty(p.getProperty("Info") + "." + longKeyName);
			if (text != null) {
				p.setProperty("LongMessage", text);
			}
		}
		return new ErrorInfomation(eventID, p);
	}

	public ErrorInfomation[] getEventInfoDirect(String[][] keys, String longKeyName) {
		List<ErrorInfomation> list = new ArrayList<ErrorInfomation>();
		for (int i = 0; i < keys.length; i++) {
			// Only the first element of each row is used as the event ID. Null or empty rows, and
			// IDs with no log file, are skipped.
			ErrorInfomation info = keys[i] == null || keys[i].length == 0 ? null : getEventInfo(keys[i][0], longKeyName);
			if (info != null) {
				list.add(info);
			}
		}
		return list.toArray(new ErrorInfomation[list.size()]);
	}

	/**
	 * Returns empty properties for a missing file. When reading fails partway, any partly loaded
	 * entries are cleared, so callers never see an I/O error.
	 */
	private static Properties load(File file) {
		Properties p = new Properties();
		if (file.isFile()) {
			try {
				FileInputStream in = new FileInputStream(file);
				try {
					p.load(in);
				} finally {
					in.close();
				}
			} catch (IOException e) {
				p.clear();
			}
		}
		return p;
	}
}
