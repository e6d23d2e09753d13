/*
 * Builds scr-namespace JMF messages as strings, posts them with PlayClient to the server's flc
 * URL, and checks the ReturnCode of the first Response in the answer. eventDetails and
 * clearErrorEvents build EventDef bodies and let send's JmfrwException through. chooseEventOption
 * builds an EventOption and only prints a failure.
 */
package jp.co.pelvalix.equios.client.sysinfo;

import java.io.StringReader;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.JMFUtility;
import jp.co.pelvalix.egleg.jmfrw.response.ResponseScrEventDetails;
import jp.co.pelvalix.egleg.rlx.base.UJAXP;
import jp.co.pelvalix.egleg.rlx.base.URelaxer;
import jp.co.pelvalix.equios.ui.config.ClientConfigMap;
import jp.co.pelvalix.swc.net.rac.dav.PlayClient;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * サーバ(http://&lt;ホスト&gt;:&lt;Server.Port&gt;/flc)へイベントのJMFを送る。
 * 問い合わせ scr:EventDetails(scr:EventDef の EventID、EventLogFile)、コマンド
 * scr:ClearErrorEvents(scr:EventDef の EventID、無ければすべて)と scr:ChooseEventOption
 * (scr:EventOption の EventID、Number、Name)を送ります。
 */
public class PlayJmf implements JMFSender {

	/** 送り先 */
	private final String mURL;

	/**
	 * @param host サーバのホスト
	 */
	public PlayJmf(String host) {
		// The port is read from ClientConfigMap once, when the instance is built.
		mURL = "http://" + host + ":" + ClientConfigMap.getServerPort() + "/flc";
	}

	public ResponseScrEventDetails eventDetails(String[][] eventDefs, boolean useIndex) throws JmfrwException {
		StringBuffer defs = new StringBuffer();
		// Each row holds the event ID at 0 and the log file at 1. For example, {"E1", "log1"} with
		// useIndex false gives <scr:EventDef EventID="E1"/>.
		for (int i = 0; i < eventDefs.length; i++) {
			defs.append("<scr:EventDef EventID=\"").append(URelaxer.escapeAttrQuot(eventDefs[i][0])).append('"');
			if (useIndex && null != eventDefs[i][1]) {
				defs.append(" EventLogFile=\"").append(URelaxer.escapeAttrQuot(eventDefs[i][1])).append('"');
			}
			defs.append("/>");
		}
		String answer = send("Query", "EventDetails", defs.toString());
		JMFRoot root = new JMFRoot();
		// send has already rejected any ReturnCode other than 0. Null comes back only when the
		// answer does not import or holds no message, and otherwise the first message is taken as
		// the reply.
		if (!root.importJMFString(answer) || root.getMessageList().isEmpty()) {
			return null;
		}
		return (ResponseScrEventDetails) root.getMessageList().get(0);
	}

	public void clearErrorEvents(String[] eventIDs) throws JmfrwException {
		StringBuffer defs = new StringBuffer();
		// A null array sends an empty body, which the interface treats as all events.
		for (int i = 0; null != eventIDs && i < eventIDs.length; i++) {
			defs.append("<scr:EventDef EventID=\"").append(URelaxer.escapeAttrQuot(eventIDs[i])).append("\"/>");
		}
		send("Command", "ClearErrorEvents", defs.toString());
	}

	/**
	 * イベントの対処を選ぶ。送れなければ記録だけ残す。
	 * @param deviceID 送り先のデバイスID(無ければnull)
	 * @param eventID イベントID
	 * @param number 選択肢の番号
	 * @param name 選択肢の名前
	 */
	public void chooseEventOption(String deviceID, String eventID, String number, String name) {
		try {
			// The DeviceID attribute is left out when deviceID is null.
			send("Command", "ChooseEventOption", "<scr:EventOption EventID=\"" + URelaxer.escapeAttrQuot(eventID)
					+ "\" Number=\"" + URelaxer.escapeAttrQuot(number) + "\" Name=\"" + URelaxer.escapeAttrQuot(name)
					+ "\"" + (null == deviceID ? "" : " DeviceID=\"" + URelaxer.escapeAttrQuot(deviceID) + "\"")
					+ "/>");
		} catch (JmfrwException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @return 応答のJMF
	 * @throws JmfrwException 送れない、応答を読めない、または失敗が返った場合
	 */
	private String send(String family, String type, String body) throws JmfrwException {
		String jmf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><JMF xmlns=\"http://www.CIP4.org/JDFSchema_1_1\" xmlns:"
				+ JMFUtility.getScrNamespacePrefix() + "=\"" + JMFUtility.getScrNamespaceURI() + "\" SenderID=\"Client\""
				+ " Version=\"1.3\"><" + family + " ID=\"M" + System.currentTimeMillis() + "\" Type=\""
				+ JMFUtility.getScrNamespacePrefix() + ":" + type + "\">" + body + "</" + family + "></JMF>";
		try {
			String answer = PlayClient.send(jmf, mURL);
			// Response is matched in any namespace. If there is none, code is null and the send
			// fails just as it does for a nonzero code.
			NodeList responses = UJAXP.getDocument(new StringReader(answer), UJAXP.FLAG_NAMESPACE_AWARE)
					.getElementsByTagNameNS("*", "Response");
			String code = 0 == responses.getLength() ? null : ((Element) responses.item(0)).getAttribute("ReturnCode");
			if (!"0".equals(code)) {
				throw new JmfrwException(type + " failed: ReturnCode " + code);
			}
			return answer;
		} catch (JmfrwException e) {
			throw e;
		} catch (Exception e) {
			throw new JmfrwException(e.toString());
		}
	}
}
