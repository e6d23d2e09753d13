/*
 * Receives a POSTed JMF document and parses it into messages. Each message is dispatched to every
 * JCIObjectInterface handler registered for the message's runtime class name, and the collected
 * responses are returned as one JMF document. Handlers are stored through entryJMF in a static
 * map, so registrations are shared by all servlet instances. The device and sender IDs set on this
 * instance are stamped on the reply root. Any exception during handling, including one from a
 * handler, is rethrown as BadRequestException.
 */
package jp.co.pelvalix.equios.job.wing.jci.servlet;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import jp.co.pelvalix.egleg.jmfrw.JMFRoot;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.equios.job.wing.jci.base.JCIObjectInterface;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 *	JCIサーバまで到達するServlet
 *
 */
public class JCIServlet extends PostServlet {

	/** クラス名 */
	public static final String CLASS_NAME = "JCIServlet";
	/** JCI 送信者名  */
	private static final String SENDER_NAME_JCI = "jci";
	/** DeviceID  */
	private String mDeviceID = null;
	/** SenderID  */
	private String mSenderID = null;
	/** JMF受信時の処理マップ*/
	private static Map<String, ArrayList<JCIObjectInterface>> mJMFListManager = new HashMap<String, ArrayList<JCIObjectInterface>>();

	/**
	 * デバイス ID を設定する。
	 *
	 * @param deviceID デバイス ID
	 */
	public void setDeviceID(String deviceID) {
		mDeviceID = deviceID;
	}

	/**
	 * SenderID を設定する。
	 *
	 * @param senderID SenderID
	 */
	public void setSenderID(String senderID) {
		mSenderID = senderID;
	}

	/**
	 *	リクエストを受信・レスポンスを送信する。
	 * @param request リクエスト
	 * @param response レスポンス
	 *
	 * @throws RequestException リクエストで何らかの問題が発生
	 */
	public void doAction(HttpRequest request, HttpResponse response)
		throws RequestException {
		String myMethod = "doAction";

		try {
			//リクエストの取得
			String requestCommand = this.getRequestCommand(request);
			// The body is logged before the null check, so a missing body is logged as "null"
			// first.
			LoggerHolder.getLogger()
						.debug(new LogMessage("request:\n" + requestCommand,
												"doAction()", CLASS_NAME));
			if (null == requestCommand) {
				LoggerHolder.getLogger().error(
					new LogMessage("request is null.", myMethod, CLASS_NAME));
				throw new BadRequestException("request is null");
			}

			// JMFRoot に変換
			JMFRoot jmfRoot = new JMFRoot();
			if (!jmfRoot.importJMFString(requestCommand)) {
				LoggerHolder.getLogger().error(
					new LogMessage(
						"failed to import JMF : " + request,
						myMethod, CLASS_NAME));
				throw new BadRequestException("failed to import JMF");
			}
			
			// 実行
			ArrayList<?> jmfListForReceive = (ArrayList<?>)jmfRoot.getMessageList();
			ArrayList<Response> responsList = new ArrayList<Response>();
			Response responseForPlugined = null;
			// Message を実行
			for (int i=0; i<jmfListForReceive.size(); i++) {
				Message tempMessage = (Message)jmfListForReceive.get(i);
				// JMFRoot の senderName を Message に設定
				tempMessage.setScrSenderName(jmfRoot.getScrSenderName());
				tempMessage.setScrSenderIP(
						this.getConnection().getInetAddress().getHostAddress());
				// The lookup key is the fully qualified runtime class name. entryJMF must
				// therefore be called with that exact name, and a subclass of a registered message
				// type will not match.
				String messageName = tempMessage.getClass().getName();
				if (mJMFListManager.containsKey(messageName)) {
					// JCIサーバまで実行してResponseがある場合に返すようにする
					ArrayList<JCIObjectInterface> tempList = mJMFListManager.get(messageName);
					// Handlers run in registration order, and every non-null result is kept, so
					// one message can produce several responses. An exception from any handler
					// ends the request with no reply.
					for (int j=0; j<tempList.size(); j++) {
						responseForPlugined = tempList.get(j).runObject(tempMessage);
						if (null != responseForPlugined) {
							responsList.add(responseForPlugined);
						}
					}
				} else {
					// Unregistered messages are only logged and get no response.
					LoggerHolder.getLogger().warning(new LogMessage(
							"It is not found distributing ahead. : "
							+ messageName, myMethod, CLASS_NAME));
				}
			}
			// レスポンスを返す
			if (!responsList.isEmpty()) {
				JMFRoot resJmfRoot = new JMFRoot();
				// DeviceID 設定
				resJmfRoot.setDeviceID(mDeviceID);
				// SenderName 設定
				resJmfRoot.setScrSenderName(SENDER_NAME_JCI);
				// SenderID 設定
				resJmfRoot.setSenderID(mSenderID);
				for (int i=0; i<responsList.size(); i++) {
					// Each Response is cast to Message, so a response type that is not a Message
					// fails the whole request here.
					resJmfRoot.addMessageList(
									(Message)responsList.get(i));
				}
				response.setAttachedDocument(resJmfRoot.exportJMFString(), false);
			}

		}  catch (Exception e) {
			// The BadRequestExceptions thrown above are caught here too and wrapped again, so
			// their text becomes the original exception's toString.
			throw new BadRequestException(e.toString());
		}
	}

	/**
	 * リクエストからリクエストコマンドを取得する。
	 * @param request リクエスト
	 *
	 * @return リクエストコマンド
	 * @throws BadRequestException BadRequestExceptionが発生
	 * @throws UnsupportedEncodingException UnsupportedEncodingExceptionが発生
	 */
	private String getRequestCommand(HttpRequest request)
		throws BadRequestException, UnsupportedEncodingException {

		// The body is decoded as UTF-8 whatever charset the request declares.
		return request.getRequestBody().getBodyString("UTF-8");
	}
	
	/**
	 * JMF受信時の処理マップにJCIObjectInterfaceを追加する。
	 * 
	 * @param jmfName JMFクラス名
	 * @param jciObject JCIObjectInterface
	 */
	public void entryJMF(String jmfName, JCIObjectInterface jciObject) {
		ArrayList<JCIObjectInterface> clientList = null;
		// Duplicates are not checked, so the same handler registered twice under one name runs
		// twice for each message.
		if (mJMFListManager.containsKey(jmfName)) {
			clientList = mJMFListManager.get(jmfName);
			// 登録
			clientList.add(jciObject);
		} else {
			clientList = new ArrayList<JCIObjectInterface>();
			clientList.add(jciObject);
			mJMFListManager.put(jmfName, clientList);
		}
	}

}
