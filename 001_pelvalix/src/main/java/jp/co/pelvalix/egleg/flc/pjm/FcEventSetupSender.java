/*
 * Writes each recorded event into the configured output folder as a properties file named after
 * its event ID, creating the folder when it is missing. Event ID and type are always written.
 * Error class, info and message are added only when the event has error info. I/O failures are
 * logged as errors and not rethrown, so the notifier keeps running.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import jp.co.pelvalix.egleg.evt.EventListener;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 記録されたイベントを、変換サーバが読むフォルダ(設定の OUTPUT_DIR)に1件1ファイル
 * (&lt;イベントID&gt;.properties)で書き出す。
 */
public class FcEventSetupSender implements EventListener {

	private static final String CLASS_NAME = "FcEventSetupSender";

	/** 書き出すフォルダ */
	private final File mOutputDir;

	/**
	 * @param setting 設定(OUTPUT_DIR: 書き出すフォルダ)
	 */
	public FcEventSetupSender(Properties setting) {
		// OUTPUT_DIR must be set, because new File throws NullPointerException for a null path.
		mOutputDir = new File(setting.getProperty("OUTPUT_DIR"));
	}

	public void notifyEvent(String eventID, EventMessage message, EventOriginInfo originInfo) {
		Properties p = new Properties();
		p.setProperty("EventID", eventID);
		p.setProperty("EventType", String.valueOf(message.getEventType()));
		SimpleErrorInfo info = message.getErrorInfo();
		// String.valueOf turns a null field into the text "null" instead of leaving the key out.
		if (info != null) {
			p.setProperty("ErrorClass", String.valueOf(info.getErrorClass()));
			p.setProperty("Info", String.valueOf(info.getInfo()));
			p.setProperty("Message", String.valueOf(info.getMessage()));
		}
		try {
			// mkdirs is tried only when the folder is missing. Its failure is turned into an
			// IOException so that it is logged the same way as a write failure.
			if (!mOutputDir.isDirectory() && !mOutputDir.mkdirs()) {
				throw new IOException("cannot create " + mOutputDir);
			}
			// A later event with the same ID overwrites the earlier file.
			FileOutputStream out = new FileOutputStream(new File(mOutputDir, eventID + ".properties"));
			try {
				// Properties.store escapes keys and values, so line breaks in a message do not
				// break the file format.
				p.store(out, null);
			} finally {
				out.close();
			}
		} catch (IOException e) {
			LoggerHolder.getLogger().error(new LogMessage(e.toString(), "notifyEvent", CLASS_NAME));
		}
	}
}
