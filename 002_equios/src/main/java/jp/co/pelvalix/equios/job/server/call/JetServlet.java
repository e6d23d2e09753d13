/*
 * Handles JMF commands and queries posted over HTTP by dispatching each message, by its type, to
 * one of three private handlers: remove a queue entry, execute a print, or report queue status.
 * The constructor builds the dispatch table. doAction parses the body, stamps the sender name and
 * remote IP on each message, invokes the matching handler and collects any Message results into
 * one reply. queueStatus keeps state between requests in this instance: the printer list, two maps
 * handed to QueueStatus, and the time of the last successful query.
 */
package jp.co.pelvalix.equios.job.server.call;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.egleg.jmfrw.JMFRootSub;
import jp.co.pelvalix.egleg.jmfrw.common.Message;
import jp.co.pelvalix.egleg.jmfrw.response.Response;
import jp.co.pelvalix.egleg.ofa.OfaException;
import jp.co.pelvalix.egleg.ofa.printer.LocalPrinterUtility;
import jp.co.pelvalix.egleg.ofa.printer.Printer;
import jp.co.pelvalix.egleg.tfa.util.TfaSystemInformation;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandRemoveQueueEntry;
import jp.co.pelvalix.equios.form.jmfrw.command.CommandScrExecPrint;
import jp.co.pelvalix.equios.form.jmfrw.query.QueryQueueStatus;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionaljob.OptionalJobProperty;
import jp.co.pelvalix.equios.job.body.model.impl.xml.optionalprogress.OptionalProgress;
import jp.co.pelvalix.equios.job.server.jet.command.RemoveQueueEntry;
import jp.co.pelvalix.equios.job.server.jet.command.ScrExecPrint;
import jp.co.pelvalix.equios.job.server.jet.query.QueueStatus;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.err.InternalServerErrorException;
import jp.co.pelvalix.swc.net.http.err.ProcJobPublishingException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.ArgumentRelatedMethodInvoker;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

public class JetServlet extends PostServlet {

	private static final String CLASS_NAME = "JetServlet";

	/**
	 * Dispatch table built once by setMethodInvoker in the constructor; doAction depends on it
	 * being set before any request arrives.
	 */
	private ArgumentRelatedMethodInvoker mMethodInvoker;

	/**
	 * Local host address, looked up on the first request and reused after that.
	 */
	private String mIPAddress;

	private List<Printer> mPrinterList;
	
	private Map<String, OptionalJobProperty> mOptionalJobPropertyMap = null;
	
    private Map<String, OptionalProgress> mOptionalProgressMap = null;

	/**
	 * Time in milliseconds of the last status query whose return code was 0; it stays zero until a
	 * query succeeds.
	 */
	private long mLastQueryTime = 0;

	public JetServlet() {
		super();
		setMethodInvoker();
	}

	/**
	 * リスナーの登録
	 * @param inPathName	URLパス名
	 * @param inObject		HTTPServlet実装オブジェクト
	 */
	public void setMessageReceiver(
			String inPathName,
			JetServlet inObject) {

		try 
		{
			// Binds the given instance for POST on the configured EQ port; any
			// NullPointerException is passed on unchanged.
			HttpServletFacade.addUserServlet("JetServlet", "post", inPathName, FlcConfigMap.getEQPortNo(), inObject);
		} 
		catch (NullPointerException ex) 
		{
		    throw ex;
		}
	}

	@Override
	public void doAction(HttpRequest httpreq, HttpResponse httpres)
			throws RequestException, ProcJobPublishingException {


		try {

			// This call is inside the outer try, so even getJMF's BadRequestException is caught
			// below and rethrown as a new BadRequestException built from its text.
			String jmf = this.getJMF(httpreq);

			// responce
			JMFRootSub jmfres = new JMFRootSub();
			if (null == mIPAddress) {
				// If the lookup fails, mIPAddress stays null, so the sender ID becomes "Flc[null]"
				// and the lookup is tried again on the next request.
				try {
					mIPAddress = InetAddress.getLocalHost().getHostAddress();
				} catch (UnknownHostException ex) {
					LoggerHolder.getLogger().warning(new LogMessage(ex.getMessage(), "+doAction(HTTPRequest,HTTPResponse)", CLASS_NAME));
				}
			}
			jmfres.setSenderID("Flc[" + mIPAddress + "]");
			jmfres.setScrSenderName(mIPAddress);

			// request
			JMFRootSub jmfreq = new JMFRootSub();
			if (!jmfreq.importJMFString(jmf)) {
				throw new NullPointerException("cannot parse JMF");
			}

			List<Message> messageList = jmfreq.getMessageList();

			int nMessages = (null == messageList) ? 0 : messageList.size();
			for (int i = 0; i < nMessages; ++i) {
				Object reobj = null;

				// Each message is stamped with the request's sender name and the connection's
				// remote address, then passed to the handler the invoker selects for it.
				try {
					messageList.get(i).setScrSenderName(jmfreq.getScrSenderName());
					messageList.get(i).setScrSenderIP(
							getConnection().getInetAddress().getHostAddress());

					// command実行
					reobj = mMethodInvoker.invokeMethod(
							new Object[] { messageList.get(i) });

				} catch (Exception ex) {
				    
				    // A ProcJobPublishingException thrown inside a handler arrives wrapped by
				    // reflection and is unwrapped here so it reaches the caller as itself. Every
				    // other dispatch failure ends the request as an InternalServerErrorException,
				    // and any remaining messages are skipped.
				    if(ex instanceof InvocationTargetException)
				    {
				        InvocationTargetException ite = (InvocationTargetException) ex;
				        if (ite.getTargetException() instanceof ProcJobPublishingException)
				        {
				            throw (ProcJobPublishingException) ite.getTargetException();
				        }
				    }
                    throw new InternalServerErrorException();
				}
				// Only Message results join the reply; null and any other kind of object are
				// ignored.
				if (null != reobj && reobj instanceof Message) {
					// レスポンス追加
					jmfres.addMessageList((Message) reobj);
				}
			}

			// メッセージが存在しない場合は応答不要
			List<Message> responceMessages = jmfres.getMessageList();
			// No document is attached when no handler returned a message.
			if (null != responceMessages
					&& 0 < responceMessages.size()) {

				httpres.setAttachedDocument(jmfres.exportJMFString(), false);
			}
		} catch( Exception ex ) {
		    // The two exception types raised on purpose above pass through unchanged; anything
		    // else, such as a parse failure, becomes a BadRequestException.
		    if (ex instanceof ProcJobPublishingException) {
		        throw (ProcJobPublishingException) ex;
		    }
		    if (ex instanceof InternalServerErrorException) {
		        throw (InternalServerErrorException) ex;
		    }
		    // 上記以外の処理中の例外は不正リクエストとして返す
			ex.printStackTrace();
			throw new BadRequestException(ex.toString());
		}
	}

	/**
	 * JMFを取得する
	 *
	 * @param httprequest	リクエスト
	 * @return	JMF文字列
	 */
	protected String getJMF(
			HttpRequest httprequest)
			throws RequestException {

		String JMFString = null;
		try {
			// The body is decoded as UTF-8; a null body is logged and rejected as a bad request.
			JMFString = httprequest.getRequestBody().getBodyString("UTF-8");
			if (JMFString == null) {
				LoggerHolder.getLogger().notice(
						new LogMessage(
								"\n---- request jmf message ---\n" + "one ...",
								"doAction(HttpRequest, HttpResponse)",
								CLASS_NAME));
				throw new BadRequestException("JMF is null.");
			} else {
				LoggerHolder.getLogger().notice(
						new LogMessage("\n---- request jmf message ---\n"
								+ JMFString,
								"doAction(HttpRequest, HttpResponse)",
								CLASS_NAME));
			}
		} catch (UnsupportedEncodingException ex) {

			throw new BadRequestException(ex.toString());
		}
		return JMFString;
	}

	private void setMethodInvoker() {

		// Each entry pairs a method name on this servlet with the fully qualified class name of
		// its one parameter. The handlers are private and reached only through these strings, so
		// renaming a handler or moving a JMF class requires changing the matching string here.
		String jetPackage = "jp.co.pelvalix.equios.form.jmfrw";
		String cmdPackage = jetPackage.concat(".command");
		String qryPackage = jetPackage.concat(".query");

		mMethodInvoker = new ArgumentRelatedMethodInvoker();
		mMethodInvoker.addMethod(
				this, "removeQueueEntry",
				new String[]{cmdPackage.concat(".CommandRemoveQueueEntry")});

		mMethodInvoker.addMethod(
				this, "execPrintParams",
				new String[]{cmdPackage.concat(".CommandScrExecPrint")});

		mMethodInvoker.addMethod(
				this, "queueStatus",
				new String[]{qryPackage.concat(".QueryQueueStatus")});

	}

	/**
	 * <p>
	 * 印刷情報取得
	 * </p>
	 * @param inQueueStatus	印刷情報取得クエリ
	 * @return レスポンス
	 */
	private Response queueStatus(QueryQueueStatus inQueueStatus) {

		// The printer list and both maps are created on the first query and then kept, so
		// QueueStatus sees the same maps on every call. If loading the printers failed, the list
		// stays null and loading is tried again next time.
		if (mPrinterList==null) {
			loadPrinterList();
		}
		if (mOptionalJobPropertyMap==null) {
			mOptionalJobPropertyMap = new HashMap<String, OptionalJobProperty>();
		}
		if (mOptionalProgressMap==null) {
			mOptionalProgressMap = new HashMap<String, OptionalProgress>();
		}
		QueueStatus instance = new QueueStatus(inQueueStatus);
		Date date = Calendar.getInstance().getTime();
		// The time is read before execute runs, so a successful query records when it started, not
		// when it finished.
		long currentTime = date.getTime();

        LoggerHolder.getLogger().verbose(new LogMessage("mLastQueryTime = " + mLastQueryTime,
            "queueStatus(QueryQueueStatus)", CLASS_NAME));
		Response reponse = instance.execute(mPrinterList,
					mOptionalJobPropertyMap,
					mOptionalProgressMap,
					mLastQueryTime);
		if (reponse.getReturnCode()==0) {
			// Only a return code of 0 advances mLastQueryTime, so after a failure the next query
			// gets the same earlier time. For example, after a success at 1000 and a failure at
			// 2000, the query at 3000 still passes 1000.
			mLastQueryTime = currentTime;
		}
		return reponse;
	}

	/**
	 * <p>
	 * 印刷情報を実行する
	 * </p>
	 * @param inCommandScrExecPrint 印刷情報実行コマンド
	 * @return レスポンス
	 */
	private Response execPrintParams(CommandScrExecPrint inCommandScrExecPrint) {

		ScrExecPrint instance = new ScrExecPrint(inCommandScrExecPrint);
		return instance.execute();

	}

	/**
	 * <p>
	 * ホットフォルダのキューから削除する
	 * </p>
	 * @param inCommandRemoveQueueEntry ホットフォルダッ削除コマンド
	 * @return レスポンス
	 */
	private Response removeQueueEntry(CommandRemoveQueueEntry inCommandRemoveQueueEntry) {

		RemoveQueueEntry instance = new RemoveQueueEntry(inCommandRemoveQueueEntry);
		return instance.execute();
	}

	/**
	 * <p>
	 * 送り先プリンタ情報の取得
	 * </p>
	 */
	private void loadPrinterList() {
		try {
			// The printer utility is initialized with the EQ root path before the list is read; on
			// an OfaException the error is printed and mPrinterList keeps its previous value.
			LocalPrinterUtility.initialize(TfaSystemInformation.getEqRootPath().getAbsolutePath());
			mPrinterList = LocalPrinterUtility.getPrinterList();
		} catch (OfaException ex) {
			ex.printStackTrace();
		}
	}
}
