package jp.co.pelvalix.equios.job.server.call;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jp.co.pelvalix.egleg.flc.bar.FlcConfigMap;
import jp.co.pelvalix.equios.form.jmfEx.JMFRoot;
import jp.co.pelvalix.equios.form.jmfEx.common.Message;
import jp.co.pelvalix.equios.form.jmfEx.mis.JMFExecutor;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.MisException;
import jp.co.pelvalix.equios.form.jmfEx.mis.common.ResErrInfo;
import jp.co.pelvalix.equios.form.jmfEx.mis.history.SaveJmfLog;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.DSMimeBodyPart;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.DSMimeTemp;
import jp.co.pelvalix.equios.form.jmfEx.mis.mime.MimeData;
import jp.co.pelvalix.equios.form.jmfEx.response.Response;
import jp.co.pelvalix.equios.job.server.mis.command.ExecuteCommand;
import jp.co.pelvalix.equios.job.server.mis.query.ExecuteQuery;
import jp.co.pelvalix.equios.job.server.mis.signal.ExecuteSignal;
import jp.co.pelvalix.equios.job.server.mis.status.SendStatusToMISInterface;
import jp.co.pelvalix.swc.net.http.HttpRequest;
import jp.co.pelvalix.swc.net.http.HttpResponse;
import jp.co.pelvalix.swc.net.http.HttpServletFacade;
import jp.co.pelvalix.swc.net.http.RequestException;
import jp.co.pelvalix.swc.net.http.err.BadRequestException;
import jp.co.pelvalix.swc.net.http.err.InternalServerErrorException;
import jp.co.pelvalix.swc.net.http.servlet.PostServlet;
import jp.co.pelvalix.swc.util.log.LogMessage;
import jp.co.pelvalix.swc.util.log.LoggerHolder;

/**
 * MISからのリクエストを受け取る。
 */
public class MISServlet extends PostServlet implements SendStatusToMISInterface
{

	private static final String CLASS_NAME = "MISServlet";

	/**
	 * レスポンスのJMFに設定するSenderID<br>
	 * EQUIOS _ + IPアドレス
	 */
	private static final String SENDER_ID = "EQUIOS _"+FlcConfigMap.getIPAdress();

	private boolean line_end;
	
	public void setMessageReceiver(String class_name,MISServlet servlet)
	{
		try {
			// A NullPointerException here is printed and rethrown, so registration failure reaches
			// the caller.
			HttpServletFacade.addUserServlet(CLASS_NAME, "post",
						class_name, FlcConfigMap.getEQPortNo(), servlet);
		}catch(NullPointerException e){
			e.printStackTrace();
			throw e;
		}


	}

	protected String getJMF(HttpRequest req) throws RequestException {
		String jmf = null;
		try {
			// A body that decodes to null is rejected as a bad request before anything is logged
			// as content.
			jmf = req.getRequestBody().getBodyString("UTF-8");
			if (jmf == null) {
				LoggerHolder.getLogger().notice(
						new LogMessage("\n---- request jmf message ---\none ...",
								"doAction(HttpRequest, HttpResponse)", CLASS_NAME));
				throw new BadRequestException("JMF is null.");
			}
			LoggerHolder.getLogger().notice(
					new LogMessage("\n---- request jmf message ---\n" + jmf,
							"doAction(HttpRequest, HttpResponse)", CLASS_NAME));

		} catch (UnsupportedEncodingException e) {
			throw new BadRequestException(e.toString());
		}
		return jmf;
	}

	public void doAction(HttpRequest req, HttpResponse res)throws RequestException
	{
		res.setContentType("application/vnd.cip4-jmf+xml");

		List<Response>   responseList = new ArrayList<Response>();

		String dirpath = FlcConfigMap.getWorkDir()+"/temp/jdf/";
		File dir = new File(dirpath);
		if (!dir.exists()) {
			dir.mkdirs();// ディレクトリがなければ作成
		}


		// The name is a random whole number below 99999999 plus .jmf, e.g. 4821907.jmf.
		String filepath = dirpath
				+String.valueOf((long)( Math.random()*99999999))+".jmf";

		// HTTPリクエストで送られたデータをファイルに保存
		writeSendData(req,filepath);

		MimeData mimeData = null;//MimeBodyPartも含む

		try {
			// checkMime deletes this file on success. A MisException is rethrown as
			// NullPointerException with the same message.
			mimeData = checkMime(filepath);
		} catch (MisException e1) {
			throw new NullPointerException(e1.getMessage());
		}

		JMFRoot jmfroot = new JMFRoot();
		// 解析
		if (!jmfroot.importJMFString(mimeData.getJmf())) {
			//取れた部分でファイル作成し再解析。

			String filepath_omajinai = dirpath
			+String.valueOf((long)( Math.random()*99999999))+".jmf";

			// The JMF text already extracted is saved alone to a fresh file and run through
			// checkMime and parsing once more. A second parse failure throws.
			writeSendData(mimeData.getJmf(),filepath_omajinai);

			try {
				mimeData = checkMime(filepath_omajinai);
			} catch (MisException e1) {
				throw new NullPointerException(e1.getMessage());
			}

			if (!jmfroot.importJMFString(mimeData.getJmf())) {
				// 解析失敗
				throw new NullPointerException("cannot parse JMF");
			}


		}


		// senderID の設定
		mimeData.setScrSenderName(jmfroot.getScrSenderName());
		mimeData.setSenderID(jmfroot.getSenderID());

		// ここでMessageの数だけ処理を実行させる
		List<Message> messageList = jmfroot.getMessageList();
		// A null message list counts as empty, and then no response body is attached.
		int messageListNum = (null == messageList) ? 0 : messageList.size();

		SaveJmfLog logsave = new SaveJmfLog();

		// Runs before any executor is built, so every message in this request sees the flag
		// already cleared.
		addMimeData(mimeData);

		for (int i = 0; i < messageListNum; i++) {
			Message msg = messageList.get(i);
			String family = msg.getFamily();
			JMFExecutor exe = null; 	// 前のループのためnullにしておく。


			// SenderName,SenderIPのいれかえ
			msg.setScrSenderName(jmfroot.getScrSenderName());
			// The connection's remote address replaces whatever sender IP the message carried.
			msg.setScrSenderIP(getConnection().getInetAddress().getHostAddress());


			if (family.equals("Command")) {
				exe = new ExecuteCommand(mimeData,logsave);
				exe.setMessage(msg);
			} else if (family.equals("Query")) {
				exe = new ExecuteQuery(mimeData,logsave);
				exe.setMessage(msg);
			} else if (family.equals("Signal")) {
				exe = new ExecuteSignal(mimeData,logsave);
				exe.setMessage(msg);
				// Any Signal in the request turns off keep-alive for the whole response.
				res.setKeepAlive(false);
			} else if (family.equals("Acknowledge")) {
				//fcore.jmf.MessageがAcknowledgeの場合得た場合の処理をやらせるところ
				continue;
			} else {
				// 来る訳がない感じのやつ もしかしたら来るけど
				throw new NullPointerException("JMF method is null.");
			}

			// メッセージ毎の処理
			Object retObject = exe.doTask();
			// Only Response results are kept; any other return value is dropped.
			if (retObject instanceof Response) {
				responseList.add((Response)retObject);
			}
			
		}



		if( (responseList==null ? 0 : responseList.size() ) > 0 ){
			// 要求が終了したのち、結果準備ができたのでそれに構築して返す(コネクション単位)
			res.setAttachedDocument(createResponseStr(responseList),false);//mime無し
		}

		// Closed only after all messages are done, because every executor shares this mimeData.
		if(mimeData.getMimeBodyPart()!=null){
			mimeData.getMimeBodyPart().close();
		}
	}

	/**
	 * 外部から非適化されたNotificationのために実行メソッド
	 * (その場合、MimeData・SaveJmfLogもらう必要あり)
	 * @param mimeData 非適化によってもらうmimeData。
	 * @param message signal
	 * @return Response Response
	 */
	public Response doAction(MimeData mimeData,Message message) throws MisException{

		JMFExecutor exe = null;
		SaveJmfLog logsave = new SaveJmfLog();


		if (message.getFamily().equals("Command")) {
			exe = new ExecuteCommand(mimeData,logsave);
			exe.setMessage(message);
		} else if (!message.getFamily().equals("Query")
				&& !message.getFamily().equals("Signal")
				&& !message.getFamily().equals("Acknowledge")) {
			// 来る訳がない感じのやつ もしかしたら来るけど
			throw new NullPointerException("JMF method is null.");
		}


		// メッセージ毎の処理
		Object retObject = (exe == null) ? null : exe.doTask();
		if (retObject instanceof Response) {//Commandの場合レスポンス(CommandResponse)返す
			return (Response)retObject;
		}

		return null;
	}

	private String createResponseStr(List<Response> responseList) {

		// レスポンス構築
		JMFRoot jroot = new JMFRoot();

		// Errors while filling the root are printed, and the JMF is exported with whatever was
		// set.
		try {
			jroot.setSenderID(SENDER_ID);
			jroot.setScrSenderName(FlcConfigMap.getIPAdress());// 自分

			int responseListNum = null == responseList ? 0 : responseList.size();
			for (int i = 0; i < responseListNum; i++) {
				jroot.addMessageList(responseList.get(i));
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jroot.exportJMFString();
	}

	/**
	 * Takes a local path, or a URL starting with http:, ftp: or file:. If the content is
	 * multipart, the first body part is the JMF; otherwise the whole body is. The input file is
	 * deleted on success. If parsing fails, the lines before the first one containing "rc HTTP"
	 * are dropped, the rest is copied to a new file, and that file is parsed again.
	 */
	private MimeData checkMime(String fileName) throws MisException{
		MimeData mimeData = null;
		String jmf = null;
		InputStream in = null;
		DSMimeBodyPart mpart = null;
		boolean mimeflg = true;
		try {
			if (fileName.startsWith("http:") || fileName.startsWith("ftp:")
					|| fileName.startsWith("file:"))
				in = new URL(fileName).openStream();
			else
				in = new FileInputStream(fileName);
			DSMimeTemp.setTempDir(FlcConfigMap.getWorkDir() + "/temp/jdf");
			DSMimeBodyPart message = new DSMimeBodyPart(in);
			mpart = message;
			in.close();

			// Both a multipart type and a boundary parameter are required here. Otherwise the body
			// is re-parsed below, which also catches a multipart nested inside a single part.
			if (message.isMimeType("multipart/*")
					&& message.getContentType().toLowerCase().indexOf(
					"boundary") >= 0) {
				InputStream ainput = message.getBodyPart(0).getInputStream();
				jmf = getBodyData(ainput);
				ainput.close();
			} else {
				InputStream buf = null;
				try {
					buf = message.getInputStream();
					DSMimeBodyPart message_buf = new DSMimeBodyPart(buf);
					if (message_buf.isMimeType("multipart/*")) {
						InputStream ainput = message_buf.getBodyPart(0).getInputStream();
						jmf = getBodyData(ainput);
						ainput.close();
						message.close();
						// The returned MimeData must point at the inner part that holds the
						// attachments, so the outer one is closed and replaced.
						mpart=message_buf;
					} else {
						// The result is marked as non-MIME only when neither the outer nor the
						// inner content is multipart.
						mimeflg = false;
						InputStream inputStream = message.getInputStream();
						jmf = getBodyData(inputStream);
						inputStream.close();
						message_buf.close();
					}
				} catch (Exception e1) {
					throw new Exception(e1.getMessage());
				} finally
				{
					buf.close();
				}
			}
			// 一旦終了
			File file = new File(fileName);
			file.delete();
		} catch (Exception e) {

			// HTTP要求の処理
			InputStream fi = null;
			try {
				String buf = "";
				fi = new FileInputStream(fileName);
				// 自前のreadLineで1行ずつ読み込む
				byte line[];
				while (true) {

					line = readLine(fi);

					if (line == null)
						break;

					int end = line.length;
					// Strips one trailing CRLF, CR or LF before matching; nothing else is trimmed.
					if (end >= 2 && line[end - 2] == '\r' && line[end - 1] == '\n') {
						buf = new String(line, 0, line.length - 2);
					} else if (end >= 1
							&& (line[end - 1] == '\r' || line[end - 1] == '\n')) {
						buf = new String(line, 0, line.length - 1);
					} else
						buf = new String(line);
					
					 
					if ( buf.indexOf("rc HTTP")!=-1) {
						break;
					}
				}
				// A null line means the whole file was read without finding the marker line.
				if (line == null) {
					// 該当する行が見つからなかった
					throw new MisException(80000, 603,"JMF format is invalid.");
				}
				String dirpath = FlcConfigMap.getWorkDir() + "/temp/jdf/";
				String filepath = dirpath
						+ String.valueOf((long) (java.lang.Math.random() * 99999999))
						+ ".jmf";
				FileOutputStream file1 = new FileOutputStream(new File(filepath),
						true);
				// 一行分が残っている
				file1.write(line);
				int c = 0;
				// 現状は全て読み込んでいるが、本当はcontent-lengthの数を読み込めばいいものだと思う
				while ((c = fi.read()) != -1) {
					file1.write(c);
				}
				file1.close();
				fi.close();
				// 一旦終了
				File file = new File(fileName);
				file.delete();
				return checkMime(filepath);
			} catch (IOException ee) {
			}

			throw new MisException(80000, 603,"JMF format is invalid.");
		}

		mimeData = new MimeData();
		mimeData.setJmf(jmf);
		mimeData.setMime(mimeflg);
		mimeData.setMimeBodyPart(mpart);

		return mimeData;
	}

	private String getBodyData(InputStream in)
	throws UnsupportedEncodingException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		try {
			byte[] byte_data = new byte[2048];
			int readSize_mime = 0;

			//ここでInputStream読むよー
			while ((readSize_mime = in.read(byte_data, 0, byte_data.length)) > 0) {

				//ここでByteArrayOutputStreamに書き込む
				data.write(byte_data, 0, readSize_mime);
			}
			in.close();
		} catch (IOException e) {
			System.err.println("MISServlet.getBodyDate() catch a IOException. "+e);
		}
		//ここでBodyデータをJMFに変換してreturn
		return data.toString("UTF8");
	}

	private ResErrInfo getResErrInfo(String mType, String refID, int errorID, String commentTxt,int returnCode) {
		ResErrInfo ret = new ResErrInfo();
		ret.setMessageType(mType);
		ret.setRefID(refID);
		ret.setErrorID(errorID);
		ret.setCommentTxt(commentTxt);
		ret.setReturnCode(returnCode);
		return ret;
	}

	//受け取ったメッセージをdoActionで処理し、そのResponseを返す
	public Response notifyEvent(MimeData mimeData,Message message){
		Response response = null;
		try {
			response = this.doAction(mimeData,message);
		} catch (MisException e) {
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * HttpServletFacade.addUserServletで設定したサーブレットで受け取った HttpRequest をファイルに保存する
	 *
	 * @param req req
	 * @param file_path file_path
	 * @exception InternalServerErrorException InternalServerErrorException
	 */
	private void writeSendData(HttpRequest req, String file_path) throws InternalServerErrorException{

		// Writes the request line, the headers and a blank line as text, then appends the raw body
		// bytes. The file then looks like an HTTP message for checkMime to parse.
		try {
			File file = new File(file_path);
			FileWriter fw = new FileWriter(file);
			fw.write(req.getMethod() + " ");
			fw.write(req.getURI() + " ");
			fw.write(req.getVersion() + "\n");
			fw.write(req.getRequestHeader().getRequestString());
			fw.write("\n");
			fw.close();

			// 再び開いて追加。
			FileOutputStream fos = new FileOutputStream(file, true);
			try {
				byte[] buf = new byte[2048];
				int read_size = 0;
				// A read of 0 bytes loops again; only -1 ends the copy.
				while ((read_size = req.getRequestBody().read(buf, 0, buf.length)) > -1) {
					fos.write(buf, 0, read_size);
				}
			} catch (IOException e2) {
				fos.close();
				String errorStr = "IOException." + e2;
				LoggerHolder.getLogger().error(new LogMessage(errorStr,"+writeSendData()", CLASS_NAME));
				throw new InternalServerErrorException();
			}
			fos.close();
		} catch (Exception e) {
			String errorStr = "Exception." + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr,"+writeSendData()", CLASS_NAME));
			throw new InternalServerErrorException();
		}
	}

	/**
	 * JMF文字列をファイルに保存する
	 *
	 * @param jmf jmf
	 * @param file_path file_path
	 * @exception InternalServerErrorException InternalServerErrorException
	 */
	private void writeSendData(String jmf, String file_path) throws InternalServerErrorException{

		try {
			File file = new File(file_path);
			FileWriter fw = new FileWriter(file);
			fw.write(jmf);
			fw.close();
		} catch (Exception e) {
			String errorStr = "Exception." + e;
			LoggerHolder.getLogger().error(new LogMessage(errorStr,"+writeSendData()", CLASS_NAME));
			throw new InternalServerErrorException();
		}
	}

	/**
	 * 1行分(最大8192バイト)を改行コードごと読み込む
	 *
	 * @param in InputStream
	 * @return 読み込んだバイト列。読み込めなかった場合はnull
	 * @exception IOException IOException
	 */
	private  byte[] readLine(InputStream in)
	throws IOException {
		// A line ends at LF or CRLF. A CR followed by any other byte keeps both bytes and reading
		// goes on. The limit counts loop passes, and a CR pass consumes two bytes, so a line may
		// exceed 8192 bytes. An empty result sets line_end and returns null.
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		int len = 8192;
		int i = 0;
		int readed = 0;
		while (i < len) {
			readed = in.read();
			if (readed < 0)
				break;
			buf.write(readed);
			if (readed == '\r') {
				readed = in.read();
				if (readed < 0)
					break;
				buf.write(readed);
				if (readed == '\n') {
					break;
				}
			} else if (readed == '\n') {
				break;
			}
			i++;
		}

		if(buf.size()==0x00)
		{
			line_end=true;
			return null;
		}
		else
		{
			line_end=false;
		}

		return buf.toByteArray();

	}

	protected void addMimeData(MimeData mimeData) {
		mimeData.setCoopRap(false);
	}

}
