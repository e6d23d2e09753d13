/*
 * Reads the completion percentage of queue entries from Status signals that JmfMessenger passes
 * on, and writes each one to the log. Parsing is switched on once by entryProgressParser, which
 * stores a single shared instance. Until then parse returns immediately.
 */
package jp.co.pelvalix.egleg.flc.call;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * デバイスが{@link JmfMessenger}のパスへ送る Status シグナルから、キューエントリの進捗率
 * (JobPhase の QueueEntryID と PercentCompleted)を読み取り、ログに残す。
 * {@link #entryProgressParser()}で登録するまでは何もしない。
 */
public class ProgressParser {

	private static final String CLASS_NAME = "ProgressParser";

	/** 登録された変換 */
	private static ProgressParser sParser;

	private ProgressParser() {
	}

	/**
	 * 進捗率の変換を登録する。
	 */
	public static synchronized void entryProgressParser() {
		// Repeated calls keep the first instance.
		if (sParser == null) {
			sParser = new ProgressParser();
		}
	}

	/**
	 * 登録されていれば、シグナルの JobPhase ごとに進捗率を読み取る。
	 * @param signal Signal 要素
	 */
	static void parse(Element signal) {
		ProgressParser parser;
		// The read is done under the same class lock as entryProgressParser, so a registration
		// made on another thread is seen here.
		synchronized (ProgressParser.class) {
			parser = sParser;
		}
		if (parser == null || !"Status".equals(signal.getAttribute("Type"))) {
			return;
		}
		NodeList phases = signal.getElementsByTagNameNS("*", "JobPhase");
		for (int i = 0; i < phases.getLength(); i++) {
			Element phase = (Element) phases.item(i);
			String id = phase.getAttribute("QueueEntryID");
			String percent = phase.getAttribute("PercentCompleted");
			// A missing attribute reads as an empty string, so phases without an ID or a
			// percentage are skipped silently.
			if (id.length() == 0 || percent.length() == 0) {
				continue;
			}
			try {
				// The value is rounded and then clamped to 0–100 for the log. "42.6" logs 43%,
				// "120" logs 100% and "-3" logs 0%. Text that is not a number is logged as a
				// warning and the loop goes on.
				int rate = (int) Math.round(Double.parseDouble(percent));
				LoggerHolder.getLogger().notice(new LogMessage(id + ": " + Math.max(0, Math.min(100, rate)) + "%",
						"parse", CLASS_NAME));
			} catch (NumberFormatException e) {
				LoggerHolder.getLogger().warning(new LogMessage(id + ": bad PercentCompleted " + percent, "parse",
						CLASS_NAME));
			}
		}
	}
}
