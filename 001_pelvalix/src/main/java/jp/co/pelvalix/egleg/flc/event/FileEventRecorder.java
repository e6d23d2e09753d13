package jp.co.pelvalix.egleg.flc.event;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import jp.co.pelvalix.egleg.evt.EventInitializer;
import jp.co.pelvalix.egleg.evt.EventListenerHolder;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOptionReciver;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.evt.EventReactionMessage;
import jp.co.pelvalix.egleg.evt.EventRecorder;
import jp.co.pelvalix.egleg.evt.WrongNotifyEventException;
import jp.co.pelvalix.egleg.flc.bar.ShutdownListener;
import jp.co.pelvalix.egleg.utility.evt.util.SimpleErrorInfo;

/**
 * イベントをイベントログのフォルダに1件1ファイル(&lt;イベントID&gt;.properties)で記録し、
 * 登録された{@link jp.co.pelvalix.egleg.evt.EventListener}に配る。
 * 未処理のエラーイベントのIDは索引(ErrorIndex.properties)に残す。
 */
public class FileEventRecorder implements EventRecorder, ShutdownListener {

	/** 索引のファイル名 */
	public static final String INDEX_FILE = "ErrorIndex.properties";
	/** イベントのファイルの拡張子 */
	public static final String EVENT_FILE_SUFFIX = ".properties";

	/** ジョブのイベントの初期化(null可) */
	private final EventInitializer mInitializer;
	/** ID の発行 */
	private EventIDGenerator mIDGenerator;
	/** イベントログのフォルダ */
	private File mLogDir;
	/** 未処理のエラーイベントのID */
	private final Set<String> mIndex = new LinkedHashSet<String>();
	/** 選択を待つイベント(ID → 受け取るもの) */
	private final Map<String, EventOptionReciver> mWaiting = new HashMap<String, EventOptionReciver>();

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
		if (!logDir.isDirectory() && !logDir.mkdirs()) {
			throw new WrongNotifyEventException("cannot create " + logDir);
		}
		mIDGenerator = generator;
		mLogDir = logDir;
		Properties index = load(new File(logDir, INDEX_FILE));
		for (String id : index.stringPropertyNames()) {
			if (new File(logDir, id + EVENT_FILE_SUFFIX).isFile()) {
				mIndex.add(id);
			}
		}
	}

	public String registerEvent(EventMessage message, Object optionReceiver, EventOriginInfo originInfo)
			throws WrongNotifyEventException {
		String id = record(message, originInfo);
		if (optionReceiver instanceof EventOptionReciver) {
			synchronized (this) {
				mWaiting.put(id, (EventOptionReciver) optionReceiver);
			}
		}
		EventListenerHolder.fireEvent(id, message, originInfo);
		return id;
	}

	public String registerEquiosJobEvent(EventMessage message, EventOriginInfo originInfo)
			throws WrongNotifyEventException {
		return registerEvent(message, null, originInfo);
	}

	public void indicateEvent(String eventID, String selectedOption) throws WrongNotifyEventException {
		EventOptionReciver receiver;
		synchronized (this) {
			receiver = mWaiting.get(eventID);
		}
		if (receiver == null) {
			throw new WrongNotifyEventException("no event waits for an indication: " + eventID);
		}
		if (!receiver.indicateEventMessage(new EventReactionMessage(eventID, selectedOption))) {
			synchronized (this) {
				mWaiting.remove(eventID);
			}
		}
	}

	/**
	 * 未処理のエラーイベントの索引から外す。
	 * @param ids イベントID
	 * @throws WrongNotifyEventException 索引に無いIDがある、または索引を書けない場合
	 */
	public synchronized void removeErrorEventFromIndex(String[] ids) throws WrongNotifyEventException {
		for (int i = 0; i < ids.length; i++) {
			if (!mIndex.remove(ids[i])) {
				throw new WrongNotifyEventException("not in the index: " + ids[i]);
			}
			if (mInitializer != null) {
				mInitializer.removeRecord(ids[i]);
			}
		}
		saveIndex();
	}

	/**
	 * 停止の前に索引を書き残す。
	 */
	public synchronized void notifyShutdown() {
		if (mLogDir != null) {
			try {
				saveIndex();
			} catch (WrongNotifyEventException e) {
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
			for (int i = 0; add != null && i < add.length; i++) {
				put(p, "AdditionalMessage." + i, add[i]);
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
			store(p, new File(mLogDir, id + EVENT_FILE_SUFFIX));
			mIndex.add(id);
			saveIndex();
			return id;
		} catch (IOException e) {
			throw new WrongNotifyEventException(e.toString());
		}
	}

	private void saveIndex() throws WrongNotifyEventException {
		Properties p = new Properties();
		for (String id : mIndex) {
			p.setProperty(id, "");
		}
		try {
			store(p, new File(mLogDir, INDEX_FILE));
		} catch (IOException e) {
			throw new WrongNotifyEventException(e.toString());
		}
	}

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
