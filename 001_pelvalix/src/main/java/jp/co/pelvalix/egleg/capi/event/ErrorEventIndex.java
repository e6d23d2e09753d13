/*
 * Loads an XML index of error events from a folder and keeps each event ID with its log file name,
 * in document order. The getters return nothing until load has run.
 */
package jp.co.pelvalix.egleg.capi.event;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.rlx.base.UDOM;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;

import org.w3c.dom.Element;

/**
 * 未処理のエラーイベントの索引(ErrorEventIndex.xml: ErrorEvent 要素の EventID と EventLogFile)。
 */
public class ErrorEventIndex {

	/** 索引のファイル名 */
	public static final String FILE_NAME = "ErrorEventIndex.xml";

	/** 索引のフォルダ */
	private File mFolder;

	/** イベントID → イベントログファイル(記載順) */
	private Map<String, String> mEvents = new LinkedHashMap<String, String>();

	/**
	 * @param folder 索引のフォルダ
	 */
	public ErrorEventIndex(File folder) {
		mFolder = folder;
	}

	/**
	 * 索引を読む。
	 * @throws Exception 読めない、または XML でない場合
	 */
	public void load() throws Exception {
		Element root = UJAXP.getDocument(new File(mFolder, FILE_NAME), 0).getDocumentElement();
		// If reading or parsing throws, the earlier entries stay, because the map is cleared only
		// after the document is obtained.
		mEvents.clear();
		for (Element event : UDOM.getChildren(root, "ErrorEvent")) {
			// A repeated EventID keeps its first position in the order but takes the last log file
			// name.
			mEvents.put(event.getAttribute("EventID"), event.getAttribute("EventLogFile"));
		}
	}

	/**
	 * @return 索引にあるイベントID
	 */
	public String[] getAllErrorEventIDs() {
		return mEvents.keySet().toArray(new String[mEvents.size()]);
	}

	/**
	 * @param eventIDs イベントID
	 * @return それぞれのイベントログファイル(索引に無ければ null)
	 */
	public String[] getEventLogFiles(String[] eventIDs) {
		List<String> files = new ArrayList<String>();
		for (String id : eventIDs) {
			// The result lines up with the input array: an ID missing from the index yields null
			// at the same position.
			files.add(mEvents.get(id));
		}
		return files.toArray(new String[files.size()]);
	}
}
