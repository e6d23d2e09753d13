/*
 * Takes JMF documents POSTed to registered server paths and sends them to the JmfReceiver
 * registered for that path. Device bridges get the raw text and return the raw answer. For every
 * other receiver the document is parsed, and each Command or Query is mapped by its Type to a
 * method found by reflection on the receiver. The method's result or failure is turned into one
 * Response element with a ReturnCode. Signals are not answered. They are passed to ProgressParser
 * and, when they are Notifications, to the receiver's event-registration method. The full reply is
 * serialised back into the HTTP response.
 */
package jp.co.pelvalix.egleg.flc.call;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import jp.co.pelvalix.egleg.cfw.chef.ProcJobRegisterInfo;
import jp.co.pelvalix.egleg.evt.ErrorInfomation;
import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.flc.dev.DeviceBridge;
import jp.co.pelvalix.egleg.flc.dev.SimpleDeviceProxy;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.err.ProcJobPublishingException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * サーバのパス(flc、デバイス名 …)にPOSTされたJMFを、そのパスに登録された{@link JmfReceiver}に渡す。
 * <p>
 * デバイスへの橋渡し({@link DeviceBridge}、{@link SimpleDeviceProxy})にはJMFをそのまま渡す。それ以外の受信者には、
 * メッセージごとにその種別の操作(abortQueueEntry など、下の表)を呼び、結果をResponseで返す。
 * 受信者に操作が無い種別はReturnCode 5(実装されていない)、{@link JmfExecuteException}はその
 * ReturnCode、その他の失敗は1(一般エラー)になる。シグナルは{@link ProgressParser}に渡し、通知シグナルは
 * 受信者のイベントの登録(notifyEvent など)に渡す(応答は無い)。
 * イベントの問い合わせ(scr:EventDetails)には、見つかったイベントを scr:EventDetails 要素で返す。
 */
public class JmfMessenger extends PostServlet {

	private static final String CLASS_NAME = "JmfMessenger";

	/** JDFの名前空間 */
	private static final String JDF_NS = "http://www.CIP4.org/JDFSchema_1_1";

	/** 受信者 */
	private final JmfReceiver mReceiver;

	private JmfMessenger(JmfReceiver receiver) {
		mReceiver = receiver;
	}

	/**
	 * パスに受信者を登録する。
	 * @param path サーバのルートからのパス
	 * @param receiver 受信者
	 */
	public static void setMessageReceiver(String path, JmfReceiver receiver) {
		// Registers the exact path only, so JMF sent to a path below it is not routed here.
		setMessageReceiver(path, receiver, false);
	}

	/**
	 * パスに受信者を登録する。
	 * @param path サーバのルートからのパス
	 * @param receiver 受信者
	 * @param withSubPaths パスの下(path/…)に送られたJMFも受ける場合true
	 */
	public static void setMessageReceiver(String path, JmfReceiver receiver, boolean withSubPaths) {
		if (receiver == null) {
			throw new NullPointerException("JmfReceiver is null: " + path);
		}
		// The receiver's ID becomes its registration path.
		receiver.setReceiverID(path);
		JmfMessenger servlet = new JmfMessenger(receiver);
		// One servlet instance is shared by the exact path and, if requested, the path/.* pattern,
		// so both routes reach the same receiver on the EQ port.
		HttpServletFacade.addUserServlet(CLASS_NAME, "post", path, FlcConfigMap.getEQPortNo(), servlet);
		if (withSubPaths) {
			HttpServletFacade.addUserServlet(CLASS_NAME, "post", path + "/.*",
					FlcConfigMap.getEQPortNo(), servlet);
		}
	}

	public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
		String jmf;
		try {
			// The body is always decoded as UTF-8.
			jmf = request.getRequestBody().getBodyString("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new BadRequestException(e.toString());
		}
		response.setContentType("application/vnd.cip4-jmf+xml");
		// Bridges bypass all parsing below. If the device returns null, no body is attached.
		if (mReceiver instanceof DeviceBridge || mReceiver instanceof SimpleDeviceProxy) {
			String answer = mReceiver instanceof DeviceBridge ? ((DeviceBridge) mReceiver).receiveJMF(jmf)
					: ((SimpleDeviceProxy) mReceiver).receiveJMF(jmf);
			if (answer != null) {
				response.setAttachedDocument(answer, false);
			}
			return;
		}
		Document in;
		try {
			DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
			// Forbidding DOCTYPE and entity expansion stops the incoming JMF from pulling in
			// external files or expanding entities. Namespace awareness is needed because
			// getLocalName is used below.
			f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			f.setXIncludeAware(false);
			f.setExpandEntityReferences(false);
			f.setNamespaceAware(true);
			in = f.newDocumentBuilder().parse(new InputSource(new StringReader(jmf)));
		} catch (Exception e) {
			throw new BadRequestException("cannot parse JMF: " + e);
		}
		Element root = in.getDocumentElement();
		// Only the local name is checked, so a root JMF element in any namespace is accepted.
		if (!"JMF".equals(root.getLocalName())) {
			throw new BadRequestException("not a JMF");
		}
		Document out;
		try {
			// This is a plain builder used only to create the empty answer document. A failure
			// here is a configuration problem, not a bad request.
			out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Element answer = out.createElementNS(JDF_NS, "JMF");
		// The scr namespace is declared on the root so that the scr-prefixed names created later,
		// such as scr:Devices and scr:EventDetails, are bound in the serialised output.
		answer.setAttribute("xmlns:" + JMFUtility.getScrNamespacePrefix(), JMFUtility.getScrNamespaceURI());
		answer.setAttribute("SenderID", "Flc[" + FlcConfigMap.getIPAdress() + "]");
		// The Z pattern writes the zone offset without a colon, as in +0900.
		answer.setAttribute("TimeStamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
		answer.setAttribute("Version", "1.3");
		out.appendChild(answer);
		// Only direct children of the root are examined. Other elements and text nodes are
		// skipped, and Responses are appended in the order the messages arrive.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ("Command".equals(n.getLocalName()) || "Query".equals(n.getLocalName()))) {
				answer.appendChild(execute((Element) n, out));
			} else if (n instanceof Element && "Signal".equals(n.getLocalName())) {
				ProgressParser.parse((Element) n);
				// Signals get no Response element, so a JMF that holds only signals is answered
				// with an empty JMF root.
				notifyEvent((Element) n);
			}
		}
		response.setAttachedDocument(toString(out), false);
	}

	/**
	 * 1つのメッセージを受信者の操作で実行し、Response要素を作る。
	 */
	private Element execute(Element message, Document out) throws ProcJobPublishingException {
		String type = message.getAttribute("Type");
		Element res = out.createElementNS(JDF_NS, "Response");
		// The Response ID is the message ID prefixed with R, so a message with ID Q7 is answered
		// by Response ID R7 with refID Q7.
		res.setAttribute("ID", "R" + message.getAttribute("ID"));
		res.setAttribute("refID", message.getAttribute("ID"));
		res.setAttribute("Type", type);
		// Stays 0 (success) unless one of the catch blocks below sets it.
		int code = 0;
		try {
			Object result = invoke(type, message);
			// A List result comes from scr:EventDetails, and each element is cast to
			// ErrorInfomation and turned into one scr:EventDetails child.
			if (result instanceof List) {
				for (Object info : (List) result) {
					res.appendChild(eventDetails((ErrorInfomation) info, out));
				}
			} else if (result != null) {
				// A single result becomes one child element. For KnownDevices it is DeviceList
				// with the scr:Devices attribute. For SubmitQueueEntry it is QueueEntry with
				// QueueEntryID. For every other type it is QueueEntry with Status. Each value is
				// written with String.valueOf.
				Element entry = out.createElementNS(JDF_NS, resultElement(type));
				entry.setAttribute(resultAttribute(type), String.valueOf(result));
				res.appendChild(entry);
			}
		} catch (NoSuchMethodException e) {
			// The Type is not in the table in invoke, or the receiver has no public method of that
			// name and signature.
			code = 5;
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof JmfExecuteException) {
				code = ((JmfExecuteException) t).getReturnCode();
			} else if (t instanceof ProcJobPublishingException) {
				// Rethrown instead of being turned into a ReturnCode, so it leaves doAction as the
				// request's failure and no reply document is written.
				throw (ProcJobPublishingException) t;
			} else {
				LoggerHolder.getLogger().error(new LogMessage(type + ": " + t, "execute", CLASS_NAME));
				code = 1;
			}
		} catch (IllegalAccessException e) {
			// The method was found but could not be called reflectively.
			code = 1;
		}
		res.setAttribute("ReturnCode", String.valueOf(code));
		return res;
	}

	/**
	 * 種別に対応する受信者の操作を呼ぶ。
	 * @return 操作の結果(無ければnull)
	 * @throws NoSuchMethodException 対応する操作が無い場合
	 */
	private Object invoke(String type, Element message)
			throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
		// Read once for all queue-entry types. If the message has no QueueEntryDef or no
		// QueueEntryID attribute, the operation receives null.
		String id = attribute(message, "QueueEntryDef", "QueueEntryID");
		Class<?> c = mReceiver.getClass();
		if ("AbortQueueEntry".equals(type)) {
			return c.getMethod("abortQueueEntry", String.class).invoke(mReceiver, id);
		} else if ("HoldQueueEntry".equals(type)) {
			return c.getMethod("holdQueueEntry", String.class).invoke(mReceiver, id);
		} else if ("ResumeQueueEntry".equals(type)) {
			return c.getMethod("resumeQueueEntry", String.class).invoke(mReceiver, id);
		} else if ("RemoveQueueEntry".equals(type)) {
			return c.getMethod("removeQueueEntry", String.class).invoke(mReceiver, id);
		} else if ("scr:StopQueueEntry".equals(type)) {
			// The scr:StopQueueEntry type maps to the receiver's cancelQueueEntry method.
			return c.getMethod("cancelQueueEntry", String.class).invoke(mReceiver, id);
		} else if ("SetQueueEntryPriority".equals(type)) {
			return c.getMethod("setQueueEntryPriority", String.class, String.class).invoke(mReceiver, id,
					attribute(message, "QueueEntryPriParams", "Priority"));
		} else if ("SubmitQueueEntry".equals(type)) {
			// A missing or empty Priority defaults to 50, and "70" becomes 70. The URL is null
			// when QueueSubmissionParams has no URL attribute.
			String priority = attribute(message, "QueueSubmissionParams", "Priority");
			ProcJobRegisterInfo info = new ProcJobRegisterInfo(attribute(message, "QueueSubmissionParams", "URL"),
					priority == null || priority.length() == 0 ? 50 : Integer.parseInt(priority));
			return c.getMethod("submitQueueEntry", ProcJobRegisterInfo.class).invoke(mReceiver, info);
		} else if ("scr:ClearErrorEvents".equals(type)) {
			String[] ids = attributes(message, "EventDef", "EventID");
			return c.getMethod("removeErrorEventFromIndex", String[].class).invoke(mReceiver,
					(Object) (ids.length == 0 ? null : ids));
		} else if ("scr:ChooseEventOption".equals(type)) {
			return c.getMethod("chooseEventOption", String.class, String.class).invoke(mReceiver,
					attribute(message, "EventOption", "EventID"), attribute(message, "EventOption", "Name"));
		} else if ("scr:EventDetails".equals(type)) {
			String[] ids = attributes(message, "EventDef", "EventID");
			String[] files = attributes(message, "EventDef", "EventLogFile");
			List<Object> keys = new ArrayList<Object>();
			for (int i = 0; i < ids.length; i++) {
				// When EventID and EventLogFile counts match, each key is an {id, file} pair and
				// the flag below is true. For example, two ids and two files give two String[2]
				// keys. Two ids and one file give two plain String keys and false. No ids at all
				// gives an empty list and true.
				keys.add(ids.length == files.length ? new String[] { ids[i], files[i] } : ids[i]);
			}
			return c.getMethod("getEventDatails", List.class, String.class, boolean.class).invoke(mReceiver, keys,
					null, ids.length == files.length);
		} else if ("KnownDevices".equals(type)) {
			return c.getMethod("getDeviceList", String.class).invoke(mReceiver,
					attribute(message, "DeviceFilter", "DeviceDetails"));
		}
		// Any Type not listed above, including a missing Type (an empty string), gets ReturnCode 5
		// in execute.
		throw new NoSuchMethodException(type);
	}

	/**
	 * 通知シグナル(Notification)を受信者のイベントの登録に渡す。ジョブの絞り込み(scr:EquiosJobFilter)が
	 * あれば notifyEquiosJobEvent、無ければ notifyEvent。受信者にその操作が無ければ何もしない。
	 */
	private void notifyEvent(Element signal) {
		// Only signals with Type Notification that contain at least one Notification element go
		// further.
		if (!"Notification".equals(signal.getAttribute("Type"))
				|| signal.getElementsByTagNameNS("*", "Notification").getLength() == 0) {
			return;
		}
		// Class is taken from the first Notification element found anywhere below the signal.
		String errorClass = attribute(signal, "Notification", "Class");
		String title = null;
		String description = null;
		String detail = null;
		List<String> additional = new ArrayList<String>();
		List<String> buttons = new ArrayList<String>();
		// A repeated Title, Description or Detail Comment keeps the last one. Button and
		// Additional Comments are collected in document order.
		NodeList comments = signal.getElementsByTagNameNS("*", "Comment");
		for (int i = 0; i < comments.getLength(); i++) {
			String name = ((Element) comments.item(i)).getAttribute("Name");
			String text = comments.item(i).getTextContent();
			if ("Title".equals(name)) {
				title = text;
			} else if ("Description".equals(name)) {
				description = text;
			} else if ("Detail".equals(name)) {
				detail = text;
			} else if ("Button".equals(name)) {
				buttons.add(text);
			} else if ("Additional".equals(name)) {
				additional.add(text);
			}
		}
		String[] add = additional.toArray(new String[additional.size()]);
		Class<?> c = mReceiver.getClass();
		try {
			// When the Error element or its ErrorID is missing, parseInt gets null and throws. The
			// generic catch then only logs, and nothing is registered.
			int code = Integer.parseInt(attribute(signal, "Error", "ErrorID"));
			// The job-filter variant is chosen only if the signal contains that element. Its
			// attributes are passed as null when absent.
			if (signal.getElementsByTagNameNS("*", "EquiosJobFilter").getLength() > 0) {
				c.getMethod("notifyEquiosJobEvent", String.class, String.class, String[].class, String[].class,
						String.class, String.class, int.class, String.class, String.class, String.class, String.class,
						String.class, String.class).invoke(mReceiver, errorClass, title, add,
						buttons.toArray(new String[buttons.size()]), description, detail, code,
						attribute(signal, "EquiosJobFilter", "JobID"), attribute(signal, "EquiosJobFilter", "JobName"),
						attribute(signal, "EquiosJobFilter", "JobRoot"), attribute(signal, "EquiosJobFilter", "Operator"),
						attribute(signal, "EquiosJobFilter", "Target"), attribute(signal, "EquiosJobFilter", "NotifyURL"));
			} else {
				// This is the plain variant. Button texts are not passed here.
				c.getMethod("notifyEvent", String.class, String.class, String[].class, String.class, String.class,
						int.class).invoke(mReceiver, errorClass, title, add, description, detail, code);
			}
		} catch (NoSuchMethodException e) {
			// この受信者はイベントを登録しない
		} catch (Exception e) {
			LoggerHolder.getLogger().error(new LogMessage("Notification: " + e, "notifyEvent", CLASS_NAME));
		}
	}

	/**
	 * Chooses the element that carries a single result.
	 */
	private static String resultElement(String type) {
		return "KnownDevices".equals(type) ? "DeviceList" : "QueueEntry";
	}

	/**
	 * Chooses the attribute that carries the result, as described in execute.
	 */
	private static String resultAttribute(String type) {
		return "KnownDevices".equals(type) ? "scr:Devices"
				: "SubmitQueueEntry".equals(type) ? "QueueEntryID" : "Status";
	}

	/** @return メッセージの下の要素の属性(無ければnull) */
	private static String attribute(Element message, String element, String name) {
		// Searches all descendants in any namespace and uses only the first match.
		NodeList l = message.getElementsByTagNameNS("*", element);
		// getAttribute would return an empty string for a missing attribute, so hasAttribute is
		// checked to return null instead. Callers can then tell absent from empty.
		if (l.getLength() == 0 || !((Element) l.item(0)).hasAttribute(name)) {
			return null;
		}
		return ((Element) l.item(0)).getAttribute(name);
	}

	/** @return メッセージの下の同じ名前の要素すべての属性(属性の無い要素は除く) */
	private static String[] attributes(Element message, String element, String name) {
		// Collects the attribute from every matching descendant in document order, so the result
		// can be shorter than the element count.
		NodeList l = message.getElementsByTagNameNS("*", element);
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < l.getLength(); i++) {
			if (((Element) l.item(i)).hasAttribute(name)) {
				values.add(((Element) l.item(i)).getAttribute(name));
			}
		}
		return values.toArray(new String[values.size()]);
	}

	/**
	 * @return 記録されたイベントの scr:EventDetails 要素
	 */
	private static Element eventDetails(ErrorInfomation info, Document out) {
		// Attributes whose field is null are left out. EventSource uses ErrorType and falls back
		// to EventType.
		String ns = JMFUtility.getScrNamespaceURI();
		String prefix = JMFUtility.getScrNamespacePrefix() + ":";
		Element details = out.createElementNS(ns, prefix + "EventDetails");
		String[][] attributes = { { "EventID", info.getEventID() }, { "Class", info.getField("ErrorClass") },
				{ "Code", info.getField("UniqueCode") }, { "DateTime", info.getField("DateTime") },
				{ "Host", info.getField("Host") }, { "EventStatus", info.getField("Status") }, { "Title", info.getField("Info") },
				{ "Description", info.getField("Message") },
				{ "EventSource", null == info.getField("ErrorType") ? info.getField("EventType") : info.getField("ErrorType") } };
		for (String[] a : attributes) {
			if (null != a[1]) {
				details.setAttribute(a[0], a[1]);
			}
		}
		// The Other field, when present, is nested as EventBody, then Detail, with the text in a
		// Detail attribute.
		if (null != info.getField("Other")) {
			Element detail = out.createElementNS(ns, prefix + "Detail");
			detail.setAttribute("Detail", info.getField("Other"));
			details.appendChild(out.createElementNS(ns, prefix + "EventBody")).appendChild(detail);
		}
		if (null != info.getField("Button.1")) {
			Element handling = out.createElementNS(ns, prefix + "EventHandlingOption");
			// Buttons are read from Button.1 upward and stop at the first missing number. With
			// Button.1, Button.2 and Button.4, only options 1 and 2 are written.
			for (int i = 1; null != info.getField("Button." + i); i++) {
				Element option = out.createElementNS(ns, prefix + "Option");
				option.setAttribute("Number", String.valueOf(i));
				option.setAttribute("Name", info.getField("Button." + i));
				handling.appendChild(option);
			}
			details.appendChild(handling);
		}
		// The publisher element is added only when a job ID was recorded. Its other attributes are
		// each copied only if present.
		if (null != info.getField("EquiosJobID")) {
			Element job = out.createElementNS(ns, prefix + "EquiosJobPublisher");
			String[][] jobAttributes = { { "ID", "EquiosJobID" }, { "Name", "EquiosJobName" }, { "Root", "EquiosJobRoot" },
					{ "User", "EquiosJobOperator" }, { "Target", "EquiosJobTarget" } };
			for (String[] a : jobAttributes) {
				if (null != info.getField(a[1])) {
					job.setAttribute(a[0], info.getField(a[1]));
				}
			}
			details.appendChild(job);
		}
		return details;
	}

	/**
	 * The identity Transformer writes an XML declaration naming UTF-8. Failures are unexpected, so
	 * they are wrapped as IllegalStateException.
	 */
	private static String toString(Document doc) {
		try {
			StringWriter w = new StringWriter();
			javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
			t.transform(new DOMSource(doc), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
