package jp.co.pelvalix.egleg.flc.call;

import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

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
 * ReturnCode、その他の失敗は1(一般エラー)になる。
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
		receiver.setReceiverID(path);
		JmfMessenger servlet = new JmfMessenger(receiver);
		HttpServletFacade.addUserServlet(CLASS_NAME, "post", path, FlcConfigMap.getEQPortNo(), servlet);
		if (withSubPaths) {
			HttpServletFacade.addUserServlet(CLASS_NAME, "post", path + "/.*",
					FlcConfigMap.getEQPortNo(), servlet);
		}
	}

	public void doAction(HttpRequest request, HttpResponse response) throws RequestException {
		String jmf;
		try {
			jmf = request.getRequestBody().getBodyString("UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new BadRequestException(e.toString());
		}
		response.setContentType("application/vnd.cip4-jmf+xml");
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
			f.setNamespaceAware(true);
			in = f.newDocumentBuilder().parse(new InputSource(new StringReader(jmf)));
		} catch (Exception e) {
			throw new BadRequestException("cannot parse JMF: " + e);
		}
		Element root = in.getDocumentElement();
		if (!"JMF".equals(root.getLocalName())) {
			throw new BadRequestException("not a JMF");
		}
		Document out;
		try {
			out = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		Element answer = out.createElementNS(JDF_NS, "JMF");
		answer.setAttribute("xmlns:" + JMFUtility.getScrNamespacePrefix(), JMFUtility.getScrNamespaceURI());
		answer.setAttribute("SenderID", "Flc[" + FlcConfigMap.getIPAdress() + "]");
		answer.setAttribute("TimeStamp", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date()));
		answer.setAttribute("Version", "1.3");
		out.appendChild(answer);
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ("Command".equals(n.getLocalName()) || "Query".equals(n.getLocalName()))) {
				answer.appendChild(execute((Element) n, out));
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
		res.setAttribute("ID", "R" + message.getAttribute("ID"));
		res.setAttribute("refID", message.getAttribute("ID"));
		res.setAttribute("Type", type);
		int code = 0;
		try {
			Object result = invoke(type, message);
			if (result != null) {
				Element entry = out.createElementNS(JDF_NS, resultElement(type));
				entry.setAttribute(resultAttribute(type), String.valueOf(result));
				res.appendChild(entry);
			}
		} catch (NoSuchMethodException e) {
			code = 5;
		} catch (InvocationTargetException e) {
			Throwable t = e.getTargetException();
			if (t instanceof JmfExecuteException) {
				code = ((JmfExecuteException) t).getReturnCode();
			} else if (t instanceof ProcJobPublishingException) {
				throw (ProcJobPublishingException) t;
			} else {
				LoggerHolder.getLogger().error(new LogMessage(type + ": " + t, "execute", CLASS_NAME));
				code = 1;
			}
		} catch (IllegalAccessException e) {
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
			return c.getMethod("cancelQueueEntry", String.class).invoke(mReceiver, id);
		} else if ("SetQueueEntryPriority".equals(type)) {
			return c.getMethod("setQueueEntryPriority", String.class, String.class).invoke(mReceiver, id,
					attribute(message, "QueueEntryPriParams", "Priority"));
		} else if ("SubmitQueueEntry".equals(type)) {
			String priority = attribute(message, "QueueSubmissionParams", "Priority");
			ProcJobRegisterInfo info = new ProcJobRegisterInfo(attribute(message, "QueueSubmissionParams", "URL"),
					priority == null || priority.length() == 0 ? 50 : Integer.parseInt(priority));
			return c.getMethod("submitQueueEntry", ProcJobRegisterInfo.class).invoke(mReceiver, info);
		} else if ("KnownDevices".equals(type)) {
			return c.getMethod("getDeviceList", String.class).invoke(mReceiver,
					attribute(message, "DeviceFilter", "DeviceDetails"));
		}
		throw new NoSuchMethodException(type);
	}

	private static String resultElement(String type) {
		return "KnownDevices".equals(type) ? "DeviceList" : "QueueEntry";
	}

	private static String resultAttribute(String type) {
		return "KnownDevices".equals(type) ? "scr:Devices"
				: "SubmitQueueEntry".equals(type) ? "QueueEntryID" : "Status";
	}

	/** @return メッセージの下の要素の属性(無ければnull) */
	private static String attribute(Element message, String element, String name) {
		NodeList l = message.getElementsByTagNameNS("*", element);
		if (l.getLength() == 0 || !((Element) l.item(0)).hasAttribute(name)) {
			return null;
		}
		return ((Element) l.item(0)).getAttribute(name);
	}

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
