/*
 * Receives JMF by HTTP POST and answers every message in it. doAction reads the body as UTF-8 and
 * imports it into a JMFRoot through analyzeRequest. It dispatches each message by family to a
 * command, query or signal executor, collects each result, and hands the results to sendResponse
 * for the reply. Any failure, including an empty body, an unknown family or a JMF that will not
 * import, is answered with a 606 error response added after the results already collected.
 */
package jp.co.pelvalix.equios.job.server.call;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.job.server.sv.JMFSvExecutor;
import jp.co.pelvalix.equios.job.server.sv.command.ExecuteCommand;
import jp.co.pelvalix.equios.job.server.sv.common.JmfUtil;
import jp.co.pelvalix.equios.job.server.sv.query.ExecuteQuery;
import jp.co.pelvalix.equios.job.server.sv.signal.ExecuteSignal;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * 制御下位-上位通信を受信するサーブレットです。
 */
public class SvServlet extends PostServlet {
	private final static String CLASS_NAME = "SvServlet";
	
	/**
	 * ポートを指定していないため、デフォルトの受信ポートは
	 * "50010"となります。
	 *
	 *  Sv受信部の登録<br>
	 * 
	 * @param context　HttpContext
	 * @param servlet　SvServlet
	 */
	public void setMessageReceiver(String context, SvServlet servlet) {
		try{
			HttpServletFacade.addUserServlet(CLASS_NAME, "post", context, "50010", servlet);
		}catch(NullPointerException npe){
			npe.printStackTrace();
			throw npe;
		}
		
	}
	
	/**
	 * ポートを指定可能な拡張メソッドです。
	 * @param context
	 * @param port
	 * @param servlet
	 */
	public void setMessageReceiver(String context, String port, SvServlet servlet) {
		// Same registration as the overload above, but on the caller's port; a
		// NullPointerException is printed and rethrown.
		try{
			HttpServletFacade.addUserServlet(CLASS_NAME, "post", context, port, servlet);
		}catch(NullPointerException npe){
			npe.printStackTrace();
			throw npe;
		}
		
	}
	public void doAction(HttpRequest request, HttpResponse response) throws RequestException{
		List responseList = null;
		Message msg = null;
		responseList = new ArrayList();
		try{
			String requestMessage = null;
			try {
				requestMessage = getRequestCommand(request);
				LoggerHolder.getLogger().verbose(new LogMessage("RequestMessage = " + requestMessage, "doAction", CLASS_NAME));
			} catch (UnsupportedEncodingException uee) {
				// An encoding failure is answered with a single 606 error that refers to no
				// message, and processing stops.
				responseList.add(JmfUtil.makeErrorResponse(null, "606", "The requested command cannot be processed. (invalid job status)"));
				sendResponse(responseList, response);
				return;
			}
			// A null or empty body gets the same 606 reply without any parsing.
			if (requestMessage == null || requestMessage.equals("")) {
				responseList.add(JmfUtil.makeErrorResponse(null, "606", "The requested command cannot be processed. (invalid job status)"));
				sendResponse(responseList, response);
				return;
			}
			JMFRoot jmfRoot = analyzeRequest(requestMessage);
			List messageList = jmfRoot.getMessageList();
			int messageListCount = (null == messageList) ? 0 : messageList.size();

			for (int messageListType=0; messageListType<messageListCount; messageListType++) {
				msg = null;
				JMFSvExecutor executor = null;
				msg = (Message)messageList.get(messageListType);
				msg.setScrSenderName(jmfRoot.getScrSenderName());
				// The sender IP comes from the live connection, not from the JMF.
				msg.setScrSenderIP(getConnection().getInetAddress().getHostAddress());
				String type = msg.getFamily();
				
				if (type.equals("Command")) {
					executor = new ExecuteCommand(msg);
				} else if (type.equals("Query")) {
					executor = new ExecuteQuery(msg);
				} else if (type.equals("Signal")) {
					executor = new ExecuteSignal(msg);
					// A Signal also turns off keep-alive for this HTTP response.
					response.setKeepAlive(false);
				}  else {
					// An unknown family ends the loop; the catch below logs it and appends a 606
					// error after the results already collected.
					throw new NullPointerException("JMF method is null.");
				}
				// sendResponse casts each result to String, so executors must return the reply
				// text.
				responseList.add(executor.doTask());
			}
			sendResponse(responseList, response);
		}catch(Exception e){
			LoggerHolder.getLogger().error(new LogMessage(e.getMessage(), "doAction", CLASS_NAME));			
			// msg is the message in progress when the failure happened, or null if the failure
			// came before the loop, for example when analyzeRequest rejects the JMF.
			responseList.add(JmfUtil.makeErrorResponse(msg, "606", "The requested command cannot be processed. (invalid job status)"));
			sendResponse(responseList, response);
		}
	}
	
	
	private String getRequestCommand(HttpRequest request) throws RequestException, UnsupportedEncodingException{
		return request.getRequestBody().getBodyString("UTF-8");		
	}
	
	/**
	 * Returns the imported JMFRoot. A syntax or schema failure is logged with the full text and
	 * thrown as IllegalArgumentException, which doAction turns into a 606 reply.
	 */
	private JMFRoot analyzeRequest(String request){
		LoggerHolder.getLogger().verbose(new LogMessage("inJMFString = " + request, "analyzeRequest", CLASS_NAME));
		
		JMFRoot jmfRoot = new JMFRoot();
		boolean result = jmfRoot.importJMFString(request);
		
		if (!result){ //構文・スキーマ エラー
			LoggerHolder.getLogger().error(new LogMessage("failed to import JMF : " + request, "analyzeRequest", CLASS_NAME));
			throw new IllegalArgumentException("failed to import JMF");
		}
		
		return jmfRoot;
	}

	/**
	 * 実行結果から送信データの生成を行う。
	 */
	private void sendResponse(List responList, HttpResponse response) {
		// Calls setAttachedDocument once per result, in list order; a null or empty list attaches
		// nothing.
		int responseCount = (responList==null) ? 0 : responList.size();
		if(responseCount > 0){
			for (int i=0; i<responseCount; i++) {
				response.setAttachedDocument((String)responList.get(i), false);
			}
		}
	}
}
