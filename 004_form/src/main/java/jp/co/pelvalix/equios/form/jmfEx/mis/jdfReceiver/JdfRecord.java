/*
 * Loads an XML log file and turns every JmfReceive element below its root into a JmfReceive
 * object. The objects are kept in document order in a list that callers can read or replace.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.jdfReceiver;

import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.unit.gk.common.ToolLib;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * JDFLoggerから出力されるリスト情報オブジェクトです。
 * 
 */
public class JdfRecord {
	/** JmfReceiveList */
	private List<JmfReceive> mJmfReceiverList = new ArrayList<JmfReceive>();

	public static void main(String[] args) {
		new JdfRecord("C:\\received_list.xml");
		System.out.print("");
	}
	/**
	 * コンストラクタ。
	 * 
	 * @param xmlFile
	 */
	public JdfRecord(String xmlFile) {
		// The file is parsed once, inside the constructor.
		this.initialize(xmlFile);
	}

	/**
	 * JmfReceive情報をセットする。
	 * @param xmlFile
	 */
	private void initialize(String xmlFile) {
		// XMLファイルをエレメントに変換
		Element elem = ToolLib.loadXML(xmlFile).getDocumentElement();
		// JmfReceiveリストを取得。
		NodeList nodeList = elem.getElementsByTagName(JmfReceive.NODE_NAME);
		// getElementsByTagName searches all descendants in document order, not only direct
		// children of the root.
		for (int index = 0; index < nodeList.getLength(); index++) {
			Element tmpSenderElem = (Element) nodeList.item(index);
			JmfReceive tmpSenderInfo = new JmfReceive(tmpSenderElem);
			this.addJmfReceiverList(tmpSenderInfo);
		}
	}

	/**
	 * JmfReceiveリストを返します。
	 * 
	 * @return mJmfReceiverList JmfReceiveリスト
	 */
	public List<JmfReceive> getJmfReceiverList() {
		return mJmfReceiverList;
	}

	/**
	 * JmfReceiveリストを設定します。
	 * 
	 * @param jmfReceiveList JmfReceiveリスト
	 */
	public void setJmfReceiverList(List<JmfReceive> jmfReceiveList) {
		mJmfReceiverList = jmfReceiveList;
	}

	/**
	 * JmfReceiveリストに追加します。
	 * 
	 * @param jmfReceive JmfReceive要素
	 */
	private void addJmfReceiverList(JmfReceive jmfReceive) {
		// Called only from initialize; outside callers can only swap the whole list through
		// setJmfReceiverList.
		mJmfReceiverList.add(jmfReceive);
	}
}
