/*
 * Sends a JMF signal for each event whose origin is a process job that this server's job
 * controller knows. notifyEvent drops events without a job ID and events the controller rejects,
 * then hands the rest to send with the URL from getDestinationURL, which subclasses may override.
 * send builds an scr:EventDetails signal, rewrites it with toQueueEntryEvent and posts it over
 * HTTP. It is static so other listeners can reuse it with their own URL. A connection failure is
 * only logged, while an XML failure in the rewrite escapes as IllegalStateException.
 */
package jp.co.pelvalix.egleg.flc.pjm;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import jp.co.pelvalix.egleg.evt.EventListener;
import jp.co.pelvalix.egleg.evt.EventMessage;
import jp.co.pelvalix.egleg.evt.EventOriginInfo;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.pjr.ScrEventDetailsSignalCreator;
import jp.co.pelvalix.egleg.util.fstr.WebDAVFolderStructure;
import jp.co.pelvalix.swc.net.rac.ConnectException;
import jp.co.pelvalix.swc.net.rac.dav.MessageClient;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * このサーバのプロセスジョブのイベントを、シグナル(scr:EventDetails、キューエントリIDとタスクID付き)の
 * JMFで送る。
 * 送り先は{@link #getDestinationURL()}(既定はこのサーバのJCIのパス。進捗の受け手がジョブの
 * イベントログに入れる)。このサーバのジョブでないイベントは送らない。送れなければログに残す。
 */
public class JmfEventSender implements EventListener {

	/**
	 * Source name passed with every log message from this class.
	 */
	private static final String CLASS_NAME = "JmfEventSender";

	/** プロセスジョブの制御 */
	private final FlcJobControllerIF mController;

	/**
	 * @param flcJobController プロセスジョブの制御
	 */
	public JmfEventSender(FlcJobControllerIF flcJobController) {
		mController = flcJobController;
	}

	/** @return プロセスジョブの制御 */
	protected FlcJobControllerIF getController() {
		return mController;
	}

	/** @return 送り先のURL */
	protected String getDestinationURL() {
		// Rebuilt on every call from the configured address and port, so a configuration change is
		// used from the next event on.
		return "http://" + FlcConfigMap.getIPAdress() + ":" + FlcConfigMap.getEQPortNo() + "/"
				+ WebDAVFolderStructure.getJciPath();
	}

	public void notifyEvent(String eventID, EventMessage message, EventOriginInfo originInfo) {
		// Events without a job ID do not belong to any process job, so they are dropped silently.
		if (originInfo == null || originInfo.getEquiosJobID() == null) {
			return;
		}
		// getEventList serves only as a membership check and its result is discarded;
		// FlcJobException means the job is not held here, so nothing is sent.
		try {
			// このサーバのプロセスジョブか(無ければ断られる)
			mController.getEventList(originInfo.getEquiosJobID());
		} catch (FlcJobException e) {
			return;
		}
		send(getDestinationURL(), eventID, message, originInfo);
	}

	/**
	 * イベントのシグナルを送る。失敗はログに残す。
	 * @param url 送り先
	 * @param eventID イベントID
	 * @param message イベント
	 * @param originInfo 発生元
	 */
	static void send(String url, String eventID, EventMessage message, EventOriginInfo originInfo) {
		// The server's configured address serves as the terminal ID; a null result means no signal
		// could be built, and nothing is posted.
		String signal = new ScrEventDetailsSignalCreator().makeSignal(FlcConfigMap.getIPAdress(), eventID,
				originInfo, message);
		if (signal == null) {
			return;
		}
		// The rewrite runs before the post, and any exception from it is not caught here but
		// leaves notifyEvent.
		signal = toQueueEntryEvent(signal, originInfo);
		// Only ConnectException is caught, so the event is logged as unsent and the caller carries
		// on.
		try {
			new MessageClient().post(url, signal);
		} catch (ConnectException e) {
			LoggerHolder.getLogger().warning(new LogMessage("cannot send event " + eventID + " to " + url + ": " + e,
					"send", CLASS_NAME));
		}
	}

	/**
	 * 発生元のジョブはEQUIOSのジョブではなくプロセスジョブなので、scr:EventDetails にキューエントリIDと
	 * タスクIDを付け、ジョブの発行元(scr:EquiosJobPublisher)は外す。
	 */
	private static String toQueueEntryEvent(String signal, EventOriginInfo originInfo) {
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Namespace awareness is needed for the getElementsByTagNameNS lookups below; the "*"
			// wildcard then matches the local name whatever prefix the signal uses.
			f.setNamespaceAware(true);
			Document doc = f.newDocumentBuilder().parse(new InputSource(new StringReader(signal)));
			NodeList details = doc.getElementsByTagNameNS("*", "EventDetails");
			for (int i = 0; i < details.getLength(); i++) {
				Element e = (Element) details.item(i);
				// Callers pass an origin with a non-null job ID, so QueueEntryID is always set,
				// while TaskID is added only when a target is present.
				e.setAttribute("QueueEntryID", originInfo.getEquiosJobID());
				if (originInfo.getEquiosJobTarget() != null) {
					e.setAttribute("TaskID", originInfo.getEquiosJobTarget());
				}
				// The NodeList is live, so removing item 0 shrinks it; the loop ends when none are
				// left. Removing through each element's own parent also works when a publisher is
				// nested deeper.
				NodeList publishers = e.getElementsByTagNameNS("*", "EquiosJobPublisher");
				while (publishers.getLength() > 0) {
					publishers.item(0).getParentNode().removeChild(publishers.item(0));
				}
			}
			StringWriter w = new StringWriter();
			// An identity transformer turns the edited DOM back into text, and UTF-8 is declared
			// as the output encoding.
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			// Any parse, configuration or transform failure is wrapped as unchecked.
			throw new IllegalStateException(e);
		}
	}
}
