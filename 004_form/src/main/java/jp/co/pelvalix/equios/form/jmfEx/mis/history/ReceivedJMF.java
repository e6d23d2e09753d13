package jp.co.pelvalix.equios.form.jmfEx.mis.history;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * 受信JMF MISDBクラス
 *
 */
public class ReceivedJMF{
	
	/**
	 * One received JMF log entry, stored as attributes of a ReceivedJMF element inside
	 * ReceivedJMFList.
	 */
	private static final String ELEMENT_NAME = "ReceivedJMF";
	
	private static final String ATTRIBUTE_ID = "ID";
	private static final String ATTRIBUTE_TIME_STAMP = "TimeStamp";
	private static final String ATTRIBUTE_SENDER_ID = "SenderID";
	private static final String ATTRIBUTE_JOB_NAME = "JobName";
	private static final String ATTRIBUTE_MESSAGE_TYPE = "MessageType";
	private static final String ATTRIBUTE_JMF_TYPE = "JMFType";
	private static final String ATTRIBUTE_PROCESS_STATUS = "ProcessStatus";
	private static final String ATTRIBUTE_JDF_FILE = "JDFFile";
	
	/**
	 * 受信JMFログエレメント名を取得します。
	 * @return 受信JMFログエレメント名
	 */
	public static String getElementName() {
		return ELEMENT_NAME;
	}
	
	/** １ログのID */
	private int mID = (int)(Math.random() * 99999999);
	/** タイムスタンプ */
	private String mTimeStamp;
	/** 送信元ID */
	private String mSenderID;
	/** ジョブ名 */
	private String mJobName;
	/** メッセージタイプ */
	private String mMessageType;
	/** JMFタイプ */
	private String mJMFType;
	/** 処理状況 */
	private String mProcessStatus;
	/** JDFフォルダ名 */
	private String mJDFFile;
	
	/**
	 * １ログのIDを取得します。
	 * @return １ログのID
	 */
	public int getID() {
		return mID;
	}
	
	/**
	 * １ログのIDを設定します。
	 * @param id １ログのID
	 */
	public void setID(int id) {
		mID = id;
	}
	
	/**
	 * タイムスタンプを取得します。
	 * @return タイムスタンプ
	 */
	public String getTimeStamp() {
		return mTimeStamp;
	}
	
	/**
	 * タイムスタンプを設定します。
	 * @param timeStamp タイムスタンプ
	 */
	public void setTimeStamp(String timeStamp) {
		mTimeStamp = timeStamp;
	}
	
	/**
	 * 送信元IDを取得します。
	 * @return 送信元ID
	 */
	public String getSenderID() {
		return mSenderID;
	}
	
	/**
	 * 送信元IDを設定します。
	 * @param senderID 送信元ID
	 */
	public void setSenderID(String senderID) {
		mSenderID = senderID;
	}
	
	/**
	 * ジョブ名を取得します。
	 * @return ジョブ名
	 */
	public String getJobName() {
		return mJobName;
	}
	
	/**
	 * ジョブ名を設定します。
	 * @param jobName ジョブ名
	 */
	public void setJobName(String jobName) {
		mJobName = jobName;
	}
	
	/**
	 * メッセージタイプを取得します。
	 * @return メッセージタイプ
	 */
	public String getMessageType() {
		return mMessageType;
	}
	
	/**
	 * メッセージタイプを設定します。
	 * @param messageType メッセージタイプ
	 */
	public void setMessageType(String messageType) {
		mMessageType = messageType;
	}
	
	/**
	 * JMFタイプを取得します。
	 * @return JMFタイプ
	 */
	public String getJMFType() {
		return mJMFType;
	}
	
	/**
	 * JMFタイプを設定します。
	 * @param jmfType JMFタイプ
	 */
	public void setJMFType(String jmfType) {
		mJMFType = jmfType;
	}
	
	/**
	 * 処理状況を取得します。
	 * @return 処理状況
	 */
	public String getProcessStatus() {
		return mProcessStatus;
	}
	
	/**
	 * 処理状況を設定します。
	 * @param processStatus 処理状況
	 */
	public void setProcessStatus(String processStatus) {
		mProcessStatus = processStatus;
	}
	
	/**
	 * JDFフォルダ名を取得します。
	 * @return JDFフォルダ名
	 */
	public String getJDFFile() {
		return mJDFFile;
	}
	
	/**
	 * JDFフォルダ名を設定します。
	 * @param jdfFile JDFフォルダ名
	 */
	public void setJDFFile(String jdfFile) {
		mJDFFile = jdfFile;
	}
	
	/**
	 * 引数のElementからMISDBクラスを組み立てます。
	 * @param element 受信JMFログエレメント
	 * @return 成功した場合true、失敗した場合はfalse
	 */
	public boolean parse(Element element) {
		// An absent or non-numeric ID attribute makes Integer.parseInt throw
		// NumberFormatException, so the caller sees an exception rather than a false return.
		mID = Integer.parseInt(element.getAttribute(ATTRIBUTE_ID));
		mTimeStamp = element.getAttribute(ATTRIBUTE_TIME_STAMP);
		mSenderID = element.getAttribute(ATTRIBUTE_SENDER_ID);
		mJobName = element.getAttribute(ATTRIBUTE_JOB_NAME);
		mMessageType = element.getAttribute(ATTRIBUTE_MESSAGE_TYPE);
		mJMFType = element.getAttribute(ATTRIBUTE_JMF_TYPE);
		mProcessStatus = element.getAttribute(ATTRIBUTE_PROCESS_STATUS);
		mJDFFile = element.getAttribute(ATTRIBUTE_JDF_FILE);
		// The result depends only on isValid, which returns true, so parse returns true whenever
		// no exception is thrown.
		return isValid();
	}
	
	/**
	 * 受信JMFログドキュメントを構築します。<br>
	 * 受信JMFログエレメント組み立て後、親のDocumentに追加します。<br>
	 * 
	 * @param document 受信JMFログエレメントを追加する親のDocument
	 * @param parentElement 受信JMFログエレメントを追加する親のElement
	 * @return 成功した場合true、失敗した場合はfalse
	 */
	public boolean build(Document document, Element parentElement) {
		// Nothing is appended when validation fails, so the parent is left unchanged.
		if (!isValid()) {
			return false;
		}
		
		Element element = document.createElement(getElementName());
		element.setAttribute(ATTRIBUTE_ID, String.valueOf(mID));
		element.setAttribute(ATTRIBUTE_TIME_STAMP, mTimeStamp);
		element.setAttribute(ATTRIBUTE_SENDER_ID, mSenderID);
		element.setAttribute(ATTRIBUTE_JOB_NAME, mJobName);
		element.setAttribute(ATTRIBUTE_MESSAGE_TYPE, mMessageType);
		element.setAttribute(ATTRIBUTE_JMF_TYPE, mJMFType);
		element.setAttribute(ATTRIBUTE_PROCESS_STATUS, mProcessStatus);
		element.setAttribute(ATTRIBUTE_JDF_FILE, mJDFFile);

		// Entries are written in the order build is called, which ReceivedJMFList keeps as list
		// order.
		parentElement.appendChild(element);
		return true;
	}
	
	/**
	 * 各プロパティの値がすべて正しい場合trueそれ以外の場合はfalseを返却します。<br>
	 * 
	 * @return 各プロパティの値がすべて正しい場合はtrue、それ以外の場合はfalse
	 */
	public boolean isValid() {
		return true;
	}
}
