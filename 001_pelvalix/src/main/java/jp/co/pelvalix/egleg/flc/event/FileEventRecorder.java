/*
 * Records each event as a properties file named by a fresh event ID, appends it to that day's XML
 * event log, and rewrites two index files listing open error events and events waiting for an
 * operator choice. initialize must run before any registration; it sets the ID generator and
 * folder and reloads the error index, keeping only IDs whose event file still exists.
 * registerEvent records the event, remembers any option receiver, then notifies listeners;
 * indicateEvent forwards a choice to that receiver and drops it once the receiver returns false.
 * Both indexes live in memory and are written out in full by saveIndex on each change and at
 * shutdown.
 */
package jp.co.pelvalix.egleg.flc.event;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import jp.co.pelvalix.egleg.capi.event.ErrorEventIndex;
import jp.co.pelvalix.egleg.evt.EventInitializer;
import jp.co.pelvalix.egleg.evt.EventListenerHolder;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOptionReciver;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventReactionMessage;
import jp.co.pelvalix.egleg.evt.EventRecorder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.bar.ShutdownListener;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEQUIOSJob;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEvent;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventBody;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventLog;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxEventSource;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxHandlingOption;
import jp.co.pelvalix.egleg.rlx.eventlog.RlxOption;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;

/**
 * イベントをイベントログのフォルダに1件1ファイル(&lt;イベントID&gt;.properties)で記録し、
 * 登録された{@link jp.co.pelvalix.egleg.evt.EventListener}に配る。
 * クライアントが読むように、その日のイベントログ(Event&lt;yyyyMMdd&gt;.xml の EventLog)にも加え、
 * 未処理のエラーイベントを索引(ErrorEventIndex.xml)に、選択を待つイベントを
 * EventOptionReceiverIndex.xml に残す。
 */
public class FileEventRecorder implements EventRecorder, ShutdownListener {

	/** 索引のファイル名 */
	public static final String INDEX_FILE = ErrorEventIndex.FILE_NAME;
	/** 選択を待つイベントの索引のファイル名 */
	public static final String OPTION_INDEX_FILE = "EventOptionReceiverIndex.xml";
	/** イベントのファイルの拡張子 */
	public static final String EVENT_FILE_SUFFIX = ".properties";

	/** ジョブのイベントの初期化(null可) */
	private final EventInitializer mInitializer;
	/** ID の発行 */
	private EventIDGenerator mIDGenerator;
	/** イベントログのフォルダ */
	private File mLogDir;
	/** 未処理のエラーイベントのID */
	private final Map<String, String> mIndex = new LinkedHashMap<String, String>();
	/** 選択を待つイベント(ID → 受け取るもの) */
	private final Map<String, EventOptionReciver> mWaiting = new HashMap<String, EventOptionReciver>();
	/** 選択を待つイベントの索引の項目(ID → EventID、ErrorCode、EventLogFile の属性) */
	private final Map<String, String> mWaitingIndex = new LinkedHashMap<String, String>();

	/**
	 * Without an initializer, removing index entries touches no job records.
	 */
	public FileEventRecorder() {
		this(null);
	}

	/**
	 * @param initializer ジョブのイベントの初期化
	 */
	public FileEventRecorder(EventInitializer initializer) {
		mInitializer = initializer;
	}

	/**
	 * @param generator ID の発行
	 * @param logDir イベントログのフォルダ
	 * @throws WrongNotifyEventException フォルダを使えない場合
	 */
	public synchronized void initialize(EventIDGenerator generator, File logDir) throws WrongNotifyEventException {
		// An existing folder is reused; if it cannot be created the recorder stays uninitialized.
		if (!logDir.isDirectory() && !logDir.mkdirs()) {
			throw new WrongNotifyEventException("cannot create " + logDir);
		}
		mIDGenerator = generator;
		mLogDir = logDir;
		// With no index file, the in-memory error index starts empty.
		if (new File(logDir, INDEX_FILE).isFile()) {
			ErrorEventIndex index = new ErrorEventIndex(logDir);
			try {
				index.load();
			} catch (Exception e) {
				throw new WrongNotifyEventException("cannot read " + INDEX_FILE + ": " + e);
			}
			// ids and files are parallel arrays taken from the same index, so files[i] is the log
			// file of ids[i].
			String[] ids = index.getAllErrorEventIDs();
			String[] files = index.getEventLogFiles(ids);
			for (int i = 0; i < ids.length; i++) {
				// Entries whose event file is gone are dropped, and the next saveIndex writes the
				// pruned list.
				if (new File(logDir, ids[i] + EVENT_FILE_SUFFIX).isFile()) {
					mIndex.put(ids[i], files[i]);
				}
			}
		}
	}

	public String registerEvent(EventMessage message, Object optionReceiver, EventOriginInfo originInfo)
			throws WrongNotifyEventException {
		// record has already put the new ID into mIndex, which the EventLogFile attribute below
		// looks up.
		String id = record(message, originInfo);
		// Only an EventOptionReciver is kept; any other non-null object is ignored.
		if (optionReceiver instanceof EventOptionReciver) {
			synchronized (this) {
				mWaiting.put(id, (EventOptionReciver) optionReceiver);
				// The attribute text is built once and pasted as is by saveIndex; a message
				// without error info gets an empty ErrorCode.
				mWaitingIndex.put(id, "EventID=\"" + URelaxer.escapeAttrQuot(id) + "\" ErrorCode=\""
						+ (message.getErrorInfo() == null ? "" : message.getErrorInfo().getUniqueCode())
						+ "\" EventLogFile=\"" + mIndex.get(id) + "\"");
				saveIndex();
			}
		}
		// Listeners are notified after the files and indexes are written and outside the lock.
		EventListenerHolder.fireEvent(id, message, originInfo);
		return id;
	}

	public String registerEquiosJobEvent(EventMessage message, EventOriginInfo originInfo)
			throws WrongNotifyEventException {
		// Job events take the same path with no option receiver.
		return registerEvent(message, null, originInfo);
	}

	public void indicateEvent(String eventID, String selectedOption) throws WrongNotifyEventException {
		EventOptionReciver receiver;
		synchronized (this) {
			// The receiver is looked up under the lock but called outside it, so a slow receiver
			// does not block other recordings.
			receiver = mWaiting.get(eventID);
		}
		if (receiver == null) {
			throw new WrongNotifyEventException("no event waits for an indication: " + eventID);
		}
		// A true return keeps the event waiting for more choices; false ends the wait and removes
		// it from the option index.
		if (!receiver.indicateEventMessage(new EventReactionMessage(eventID, selectedOption))) {
			synchronized (this) {
				mWaiting.remove(eventID);
				mWaitingIndex.remove(eventID);
				saveIndex();
			}
		}
	}

	/**
	 * 未処理のエラーイベントの索引から外す。
	 * @param ids イベントID(null ならすべて)
	 * @throws WrongNotifyEventException 索引に無いIDがある、または索引を書けない場合
	 */
	public synchronized void removeErrorEventFromIndex(String[] ids) throws WrongNotifyEventException {
		if (ids == null) {
			// null means clear every open error event; the keys are copied first so removal does
			// not disturb iteration.
			ids = mIndex.keySet().toArray(new String[mIndex.size()]);
		}
		for (int i = 0; i < ids.length; i++) {
			// Stops at the first unknown ID; entries removed before it stay removed in memory, but
			// saveIndex is not reached, so the file keeps them until the next save.
			if (null == mIndex.remove(ids[i])) {
				throw new WrongNotifyEventException("not in the index: " + ids[i]);
			}
			if (mInitializer != null) {
				// Each removed ID is also passed to the initializer's removeRecord.
				mInitializer.removeRecord(ids[i]);
			}
		}
		saveIndex();
	}

	/**
	 * 停止の前に索引を書き残す。
	 */
	public synchronized void notifyShutdown() {
		// Skips saving when initialize never ran, since there is no folder to write to.
		if (mLogDir != null) {
			try {
				saveIndex();
			} catch (WrongNotifyEventException e) {
				// Errors are only printed, so shutdown continues.
				e.printStackTrace();
			}
		}
	}

	private synchronized String record(EventMessage message, EventOriginInfo originInfo)
			throws WrongNotifyEventException {
		if (mLogDir == null) {
			throw new WrongNotifyEventException("FileEventRecorder is not initialized.");
		}
		Properties p = new Properties();
		// The timestamp is milliseconds since the epoch and is reused below for the XML event, so
		// both records carry the same time.
		put(p, "DateTime", String.valueOf(System.currentTimeMillis()));
		put(p, "EventType", message.getEventType());
		put(p, "Status", message.getStatus());
		SimpleErrorInfo info = message.getErrorInfo();
		if (info != null) {
			put(p, "ErrorClass", info.getErrorClass());
			put(p, "Info", info.getInfo());
			put(p, "UniqueCode", String.valueOf(info.getUniqueCode()));
			put(p, "Message", info.getMessage());
			put(p, "Other", info.getOther());
			String[] add = info.getAdditionalMessage();
			// Additional messages are numbered from 0 and buttons from 1, e.g. two buttons give
			// Button.1 and Button.2.
			for (int i = 0; add != null && i < add.length; i++) {
				put(p, "AdditionalMessage." + i, add[i]);
			}
			for (int i = 1; i <= info.getButtonCount(); i++) {
				put(p, "Button." + i, info.getBottunString(i));
			}
		}
		if (originInfo != null) {
			put(p, "ErrorType", originInfo.getErrorType());
			put(p, "EquiosJobID", originInfo.getEquiosJobID());
			put(p, "EquiosJobName", originInfo.getEquiosJobName());
			put(p, "EquiosJobRoot", originInfo.getEquiosJobRoot());
			put(p, "EquiosJobOperator", originInfo.getEquiosJobOperator());
			put(p, "EquiosJobTarget", originInfo.getEquiosJobTarget());
		}
		try {
			String id = mIDGenerator.generateID();
			put(p, "Host", InetAddress.getLocalHost().getHostName());
			store(p, new File(mLogDir, id + EVENT_FILE_SUFFIX));
			String logFile = "Event" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".xml";
			File dayFile = new File(mLogDir, logFile);
			// The day's log is loaded when present so the new event is appended; otherwise a new
			// empty log is started, giving one file per calendar day.
			RlxEventLog log = dayFile.isFile() ? new RlxEventLog(dayFile.getPath()) : new RlxEventLog();
			log.addEvent(toRlxEvent(id, Long.parseLong(p.getProperty("DateTime")), message, originInfo));
			write(log.makeTextDocument(), dayFile);
			// Every recorded event enters the error index, which is how registerEvent finds its
			// log file name.
			mIndex.put(id, logFile);
			saveIndex();
			return id;
		} catch (Exception e) {
			// Any failure, including writing the ID file or the log, becomes
			// WrongNotifyEventException with the original's text; the ID may already be used up.
			throw new WrongNotifyEventException(e.toString());
		}
	}

	/**
	 * @return イベントログの Event 要素(EventMessage の中身と発生元の EQUIOS ジョブ)
	 */
	private static RlxEvent toRlxEvent(String id, long time, EventMessage message, EventOriginInfo originInfo)
			throws IOException {
		RlxEvent event = new RlxEvent();
		event.setID(id);
		event.setHost(InetAddress.getLocalHost().getHostName());
		event.setDateTime(time);
		event.setStatus(message.getStatus());
		SimpleErrorInfo info = message.getErrorInfo();
		if (info != null) {
			event.setLevel(info.getErrorClass());
			RlxEventBody body = new RlxEventBody();
			body.setCode(info.getUniqueCode());
			body.setTitle(info.getInfo());
			body.setDescription(info.getMessage());
			body.setDetail(info.getOther());
			event.setEventBody(body);
			if (0 < info.getButtonCount()) {
				RlxHandlingOption handling = new RlxHandlingOption();
				for (int i = 1; i <= info.getButtonCount(); i++) {
					RlxOption option = new RlxOption();
					option.setNumber(i);
					option.setName(info.getBottunString(i));
					handling.addOption(option);
				}
				event.setHandlingOption(handling);
			}
		}
		RlxEventSource source = new RlxEventSource();
		// Without origin info the source type falls back to the message's event type.
		source.setType(originInfo == null ? message.getEventType() : originInfo.getErrorType());
		// A job element is added only when a job ID is known.
		if (originInfo != null && originInfo.getEquiosJobID() != null) {
			RlxEQUIOSJob job = new RlxEQUIOSJob();
			job.setID(originInfo.getEquiosJobID());
			job.setName(originInfo.getEquiosJobName());
			job.setRoot(originInfo.getEquiosJobRoot());
			job.setOperator(originInfo.getEquiosJobOperator());
			job.setTarget(originInfo.getEquiosJobTarget());
			source.addContent(job);
		}
		event.setEventSource(source);
		return event;
	}

	private void saveIndex() throws WrongNotifyEventException {
		// Both index files are rebuilt from the in-memory maps each time, in insertion order since
		// both maps are LinkedHashMaps.
		StringBuffer errors = new StringBuffer("<ErrorEventIndex>");
		for (Map.Entry<String, String> e : mIndex.entrySet()) {
			errors.append("<ErrorEvent EventID=\"").append(URelaxer.escapeAttrQuot(e.getKey()))
					.append("\" EventLogFile=\"").append(e.getValue()).append("\"/>");
		}
		StringBuffer options = new StringBuffer("<EventOptionReceiverIndex>");
		for (String attributes : mWaitingIndex.values()) {
			options.append("<EventOptionReceiver ").append(attributes).append("/>");
		}
		try {
			// The error index is written first; if that write fails, the option index is not
			// attempted.
			write(errors.append("</ErrorEventIndex>").toString(), new File(mLogDir, INDEX_FILE));
			write(options.append("</EventOptionReceiverIndex>").toString(), new File(mLogDir, OPTION_INDEX_FILE));
		} catch (IOException e) {
			throw new WrongNotifyEventException(e.toString());
		}
	}

	/**
	 * Overwrites the file with a UTF-8 XML declaration followed by the given text.
	 */
	private static void write(String xml, File file) throws IOException {
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml);
		} finally {
			out.close();
		}
	}

	/**
	 * Properties rejects null values, so null fields are left out here.
	 */
	private static void put(Properties p, String key, String value) {
		if (value != null) {
			p.setProperty(key, value);
		}
	}

	private static void store(Properties p, File file) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			p.store(out, null);
		} finally {
			out.close();
		}
	}

	/**
	 * @param file 読むファイル
	 * @return 読んだ項目(読めなければ空)
	 */
	static Properties load(File file) {
		// A missing file and a read error both yield an empty Properties; anything partly read is
		// discarded by clear.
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
