/*
 * Reads one JmfReceive element. Its attributes become the command, type, response and sender ids,
 * an origin flag, a return code and a numeric time stamp. A scan of its direct children then picks
 * up a JmfExecuteInfo child and a CDATA section holding the JDF text. JdfRecord creates one of
 * these for each JmfReceive element in the log file.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis.jdfReceiver;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * 受信JMFオブジェクト。
 * 
 * 
 */
public class JmfReceive {
	/** ノード名 */
	public static final String NODE_NAME = "JmfReceive";
	/** 属性名定義 */
	private static final String ATTR_COMMAND = "Command";
	/**
	 * Like JmfExecuteInfo, string fields stay null when their attribute is missing.
	 */
	private static final String ATTR_COMMAND_TYPE = "CommandType";
	private static final String ATTR_JMF_RESPONCE_ID = "JmfResponseID";
	private static final String ATTR_JMF_SENDER_ID = "JmfSenderID";
	private static final String ATTR_ORIGIN = "Origin";
	private static final String ATTR_RETURN_CODE = "ReturnCode";
	private static final String ATTR_TIME_STAMP = "TimeStamp";

	/** コマンド */
	private String mCommand = null;
	/** コマンドタイプ */
	private String mCommandType = null;
	/** JMF応答ID */
	private String mJmfResponseID = null;
	/** JMF送信ID */
	private String mJmfSenderID = null;
	/** オリジン */
	private boolean mOrigin = false;
	/** 返回コード */
	private String mReturnCode = null;
	/** タイムスタンプ */
	private long mTimeStamp = 0;
	/** ジョブ情報 */
	private String mJdf = null;
	/** 実行JDF情報 */
	private JmfExecuteInfo mJmfExecuteInfo = null;

	/**
	 * コンストラクタ。
	 * @param elem エレメントオブジェクト
	 */
	public JmfReceive(Element elem) {
		// All parsing happens here, so a bad attribute value makes the constructor fail.
		initialize(elem);
	};

	/**
	 * 受信情報オブジェクトに情報をセットします。
	 * @param element
	 */
	private void initialize(Element element) {
		// 属性から情報を取得してセットする。
		if (element.hasAttribute(ATTR_COMMAND)) {
			mCommand = element.getAttribute(ATTR_COMMAND);
		}
		if (element.hasAttribute(ATTR_COMMAND_TYPE)) {
			mCommandType = element.getAttribute(ATTR_COMMAND_TYPE);
		}
		if (element.hasAttribute(ATTR_JMF_RESPONCE_ID)) {
			mJmfResponseID = element.getAttribute(ATTR_JMF_RESPONCE_ID);
		}
		if (element.hasAttribute(ATTR_JMF_SENDER_ID)) {
			mJmfSenderID = element.getAttribute(ATTR_JMF_SENDER_ID);
		}
		if (element.hasAttribute(ATTR_ORIGIN)) {
			// Boolean.valueOf gives true only for "true" in any case; other text, including an
			// empty value, gives false, the same as a missing attribute.
			mOrigin = Boolean.valueOf(element.getAttribute(ATTR_ORIGIN));
		}
		if (element.hasAttribute(ATTR_RETURN_CODE)) {
			mReturnCode = element.getAttribute(ATTR_RETURN_CODE);
		}
		if (element.hasAttribute(ATTR_TIME_STAMP)) {
			// Long.valueOf throws NumberFormatException on non-numeric text such as an empty
			// value, and that exception leaves the constructor and JdfRecord.
			mTimeStamp = Long.valueOf(element.getAttribute(ATTR_TIME_STAMP));
		}
		// JDFや実行情報を取得する。
		Node node = element.getFirstChild();
		// Only direct children are scanned. If several JmfExecuteInfo children or CDATA sections
		// occur, the last one wins.
		while (node != null) {
			String nodeName = node.getNodeName();
			if (nodeName.equals(JmfExecuteInfo.NODE_NAME)) {
				Element executeInfoElem = (Element) node;
				mJmfExecuteInfo = new JmfExecuteInfo(executeInfoElem);
			}
			else if (nodeName.indexOf("#cdata-section") != -1) {
				mJdf = node.getNodeValue();
			}
			// Walking siblings visits each direct child once in document order.
			node = node.getNextSibling();
		}
	}
	/**
	 * @return mCommand を戻します
	 */
	public String getCommand() {
		return mCommand;
	}
	/**
	 * @mCommand mCommand を設定
	 */
	public void setCommand(String command) {
		mCommand = command;
	}
	/**
	 * @return mCommandType を戻します
	 */
	public String getCommandType() {
		return mCommandType;
	}
	/**
	 * @mCommandType mCommandType を設定
	 */
	public void setCommandType(String commandType) {
		mCommandType = commandType;
	}
	/**
	 * @return mJmfResponseID を戻します
	 */
	public String getJmfResponseID() {
		return mJmfResponseID;
	}
	/**
	 * @mJmfResponseID mJmfResponseID を設定
	 */
	public void setJmfResponseID(String jmfResponseID) {
		mJmfResponseID = jmfResponseID;
	}
	/**
	 * @return mJmfSenderID を戻します
	 */
	public String getJmfSenderID() {
		return mJmfSenderID;
	}
	/**
	 * @mJmfSenderID mJmfSenderID を設定
	 */
	public void setJmfSenderID(String jmfSenderID) {
		mJmfSenderID = jmfSenderID;
	}
	/**
	 * @return mOrigin を戻します
	 */
	public boolean isOrigin() {
		// False when the Origin attribute is missing or is not "true".
		return mOrigin;
	}
	/**
	 * @mOrigin mOrigin を設定
	 */
	public void setOrigin(boolean origin) {
		mOrigin = origin;
	}
	/**
	 * @return mReturnCode を戻します
	 */
	public String getReturnCode() {
		return mReturnCode;
	}
	/**
	 * @mReturnCode mReturnCode を設定
	 */
	public void setReturnCode(String returnCode) {
		mReturnCode = returnCode;
	}
	/**
	 * @return mTimeStamp を戻します
	 */
	public long getTimeStamp() {
		// 0 when the TimeStamp attribute is missing.
		return mTimeStamp;
	}
	/**
	 * @mTimeStamp mTimeStamp を設定
	 */
	public void setTimeStamp(long timeStamp) {
		mTimeStamp = timeStamp;
	}
	/**
	 * @return mJdf を戻します
	 */
	public String getJdf() {
		// Null unless the element had a CDATA child.
		return mJdf;
	}
	/**
	 * @mJdf mJdf を設定
	 */
	public void setJdf(String jdf) {
		mJdf = jdf;
	}
	/**
	 * @return mJmfExecuteInfo を戻します
	 */
	public JmfExecuteInfo getJmfExecuteInfo() {
		// Null when the element has no JmfExecuteInfo child.
		return mJmfExecuteInfo;
	}
	/**
	 * @mJmfExecuteInfo mJmfExecuteInfo を設定
	 */
	public void setJmfExecuteInfo(JmfExecuteInfo jmfExecuteInfo) {
		mJmfExecuteInfo = jmfExecuteInfo;
	}
}
