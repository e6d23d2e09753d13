/*
 * Base class for handlers that each execute one received JMF message. Subclasses supply invoke,
 * getJMFType and writeJmfLog, and callers run doTask. doTask turns any exception from invoke into
 * a logged error and a null result. Each executor holds the MIME data and log writer passed to its
 * constructor, plus an optional message set later. createRecieveJmfHistory records each receipt
 * through RecieveJmfListCreator, using a sender ID built from the local host address, which is
 * looked up once when the class loads.
 */
package jp.co.pelvalix.equios.form.jmfEx.mis;

import java.net.InetAddress;

import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.ReceivedJMF;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.RecieveJmfListCreator;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.SaveJmfLog;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * MISによるJMFコマンド実行抽象クラス
 * 
 */
public abstract class JMFExecutor {

	public static final String MIS_SENDER_ID = "JDF Creator";

	// クラス名
	private static final String CLASS_NAME = "JMFExecutor";

	/** MimeData */
	protected MimeData _MimeData;

	/** 受信メッセージ */
	protected Message _Message = null;

	/**
	 * Looked up once for all instances; if the lookup fails the field stays null, and getSenderID
	 * then returns "EQUIOS preform[null]".
	 */
	private static String sIPAddress;

	static {
		// IPAddress(キャッシュ)
		try {
			sIPAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	protected SaveJmfLog mLogWriter;

	protected boolean mOriginFlag = false;

	/**
	 * コンストラクタ
	 * 
	 * @param theMimeData
	 */
	public JMFExecutor(MimeData theMimeData, SaveJmfLog logWriter) {
		_MimeData = theMimeData;
		mLogWriter = logWriter;
	}

	/**
	 * 実行処理
	 * 
	 * @return 実行結果
	 */
	public Object doTask() {
		// Null is returned both when invoke returns null and when it throws, so the caller cannot
		// tell the two cases apart.
		Object obj = null;

		try {
			// 抽象メソッド
			obj = this.invoke();
		} catch (Exception e) {
			LoggerHolder.getLogger().error(
					new LogMessage("Internal error occured." + e.getMessage(),
							"doTask()", CLASS_NAME));

			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 実行処理
	 * 
	 * @return 実行結果
	 */
	protected abstract Object invoke() throws Exception;

	/**
	 * メッセージを取得する
	 * 
	 * @return 受信メッセージ
	 */
	public Message getMessage() {
		return _Message;
	}

	/**
	 * メッセージを設定する
	 * 
	 * @param theMessage
	 */
	public void setMessage(Message theMessage) {
		_Message = theMessage;
	}

	/**
	 * JMF Receiveの履歴登録する
	 * 
	 * @param theResponse
	 * @param theJMF
	 * @param executeResult
	 */
	protected void createRecieveJmfHistory(Response theResponse, String theJMF,
			boolean executeResult) {

		// With no response, the history entry gets an empty ID and return code 0.
		String aId = "";
		int aCode = 0;
		if (theResponse != null) {
			aCode = theResponse.getReturnCode();
			aId = theResponse.getRefID();
		}

		createHistoryRecieveJmfList(theJMF, aId, aCode, executeResult);
	}

	/**
	 * JMF Receiveの履歴登録する
	 * 
	 * @param theJMF
	 * @param theId
	 * @param retCode
	 * @param executeResult
	 */
	private void createHistoryRecieveJmfList(String theJMF, String theId,
			int retCode, boolean executeResult) {

		// The return code is passed as text; for example, 0 becomes "0".
		RecieveJmfListCreator.addJmfReceive(this.getJMFType(), theJMF, theId,
				this.getSenderID(), String.valueOf(retCode), executeResult, _MimeData);
	}

	/**
	 * JMFコマンドの種類を取得する
	 * 
	 * @return JMFコマンドの種類
	 */
	protected abstract String getJMFType();

	/**
	 * SenderID を取得する。
	 * 
	 * @return "EQUIOS preform["+SenderIP+"]"
	 */
	protected String getSenderID() {
		return "EQUIOS preform[" + sIPAddress + "]";
	}

	protected abstract void writeJmfLog(ReceivedJMF receivedJmf);

	protected void updateJmfLogStatus(ReceivedJMF receivedJmf) {
		// Uses the writer given to the constructor; if that writer was null, this call throws
		// NullPointerException.
		mLogWriter.updateReceivedJMF(receivedJmf);
	}

}
