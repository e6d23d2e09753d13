/*
 * Receives JMF documents over HTTP POST, runs every processor registered for each message's
 * runtime class, and returns their responses in one reply JMF. Processors are added with entryJMF
 * into a static map that all instances share, so registrations must happen before requests arrive
 * and are seen by every servlet of this class. doAction reads the body through getJMF and parses
 * it. It then stamps each message with the sender name and remote IP, dispatches it, and exports
 * the collected responses.
 */
package jp.co.pelvalix.equios.job.imp.acc.servlet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.job.imp.acc.base.IAccessoryProcessor;
import jp.co.pelvalix.equios.job.server.call.MIStoRcFileServlet;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class AccessoryProcessingServlet extends PostServlet {

	// CLASS_NAME
	public static final String CLASS_NAME = "AccessoryProcessingServlet";

	// LOG SenderName
	private static final String SENDER_NAME = "AccProc";

	// LOG SenderID
	private static final String SENDER_ID = "EQUIOS ["
			+ FlcConfigMap.getIPAdress() + "]";

	/**
	 * JMFListManager
	 */
	private static Map<String, List<IAccessoryProcessor>> mJMFListManager = new HashMap<String, List<IAccessoryProcessor>>();


	/* =========================================================================
	 ***** 既存処理群
	=========================================================================== */
	/**
	 * コンストラクタ
	 */
	public AccessoryProcessingServlet() {
		super();
		initialize();
	}

	/**
	 * initialize
	 */
	protected void initialize() {

	}

	/**
	 * doAction
	 */
	public void doAction(HttpRequest httpreq, HttpResponse httpres)
			throws RequestException {

		// getJMF is called outside the try, so its BadRequestException for a missing or
		// undecodable body reaches the caller unchanged.
		String jmf = this.getJMF(httpreq);

		// responce
		JMFRoot jmfres = new JMFRoot();
		jmfres.setSenderID(SENDER_ID);
		jmfres.setScrSenderName(SENDER_NAME);

		// request
		JMFRoot jmfreq = new JMFRoot();
		try {
			// A parse failure is thrown here so that the catch below turns it into a
			// BadRequestException, like any other error in the block.
			if (!jmfreq.importJMFString(jmf)) {
				throw new NullPointerException("cannot parse JMF");
			}
			List<Message> messageList = jmfreq.getMessageList();

			int nMessages = (null == messageList) ? 0 : messageList.size();
			List<Response> rResponse = new ArrayList<Response>();
			for (int i = 0; i < nMessages; ++i) {
				Message message = messageList.get(i);
				message.setScrSenderName(jmfreq.getScrSenderName());
				message.setScrSenderIP(this.getConnection().getInetAddress()
						.getHostAddress());

				// The lookup uses the fully qualified runtime class name, so entryJMF must be
				// given exactly that string; a message with no registered processor produces no
				// response.
				List<IAccessoryProcessor> mJMFlistener = mJMFListManager.get(message.getClass().getName());
				if (mJMFlistener != null) {
					// リスナーを起動
					for (IAccessoryProcessor listener : mJMFlistener) {

						// Processors run in registration order. A null result adds nothing, and a
						// non-null result that is not a Response fails the cast and ends as a
						// BadRequestException.
						Object responseObject = listener.execProcess(message);
						if(responseObject != null) {
							rResponse.add((Response)responseObject);
						}
					}
				}
			}

			for (int i = 0; i < rResponse.size(); ++i) {
				jmfres.addMessageList((Message) rResponse.get(i));
			}
			// The reply is attached even when no processor answered, giving a JMF with sender
			// fields but no messages.
			httpres.setAttachedDocument(jmfres.exportJMFString(), false);
		} catch (Exception ex) {
			// request が null の場合
			LoggerHolder.getLogger().error(new LogMessage("request is null.", "doAction", CLASS_NAME));
			// Any exception in the block, whatever its cause, is logged with the same text and
			// reported as this one exception.
			throw new BadRequestException("request is null");
		}

	}

	/**
	 * リスナーの登録
	 * 
	 * @param inJMFClassName
	 *            メッセージのクラス名
	 * @param inObject
	 *            IAccessoryListener実装オブジェクト
	 */
	public void entryJMF(String inJMFClassName, IAccessoryProcessor inObject) {
		List<IAccessoryProcessor> mJMFLocalList = null;
		// クラス名からリスナー取得
		if (mJMFListManager.containsKey(inJMFClassName)) {
			// listを拡張
			mJMFLocalList = mJMFListManager.get(inJMFClassName);
			mJMFLocalList.add(inObject);
		} else {
			// listを生成し、value登録
			mJMFLocalList = new ArrayList<IAccessoryProcessor>();
			mJMFLocalList.add(inObject);
			mJMFListManager.put(inJMFClassName, mJMFLocalList);
		}
	}

	/**
	 * リスナーの登録
	 * 
	 * @param inPathName
	 *            URLパス名
	 * @param inObject
	 *            HTTPServlet実装オブジェクト
	 */
	public void setMessageReceiver(String inPathName, MIStoRcFileServlet inObject) {

		try {
			// Binds the given servlet for POST on the configured EQ port under this class's name;
			// a NullPointerException is printed and then rethrown.
			HttpServletFacade.addUserServlet(CLASS_NAME, "post", inPathName, FlcConfigMap.getEQPortNo(), inObject);
		} catch (NullPointerException ex) {
			ex.printStackTrace();
			throw ex;
		}
	}

	/**
	 * JMFを取得する
	 * 
	 * @param httprequest
	 *            リクエスト
	 * @return JMF文字列
	 */
	protected String getJMF(HttpRequest httprequest) throws RequestException {

		String JMFString = null;
		try {
			// The body is decoded as UTF-8. A null body is logged and rejected, and a decoding
			// failure is also reported as a bad request.
			JMFString = httprequest.getRequestBody().getBodyString("UTF-8");
			if (JMFString == null) {
				LoggerHolder.getLogger().notice(new LogMessage("\n---- request jmf message ---\n" + "one ...",
						"doAction(HttpRequest, HttpResponse)", CLASS_NAME));
				throw new BadRequestException("JMF is null.");
			} else {
				LoggerHolder.getLogger().notice(new LogMessage("\n---- request jmf message ---\n" + JMFString,
						"doAction(HttpRequest, HttpResponse)", CLASS_NAME));
			}
		} catch (UnsupportedEncodingException ex) {

			throw new BadRequestException(ex.toString());
		}
		return JMFString;
	}
}
